/*
 * Shows a vertical list of streaming channels fetched from a sports events web service, and fills
 * two banner slots with ads whose unit IDs come from a Firestore document. onCreate wires the list
 * to an adapter over a shared ArrayList, starts the Retrofit call, then calls getAdData. Both
 * requests are asynchronous and can finish in either order. getAdData writes the ad IDs into
 * static AppConstants fields, which PlayerActivity reads later, and caches them in
 * SharedPreferences so a later launch that cannot reach Firestore can reuse them. setUpAds builds
 * the banners from whichever IDs were chosen.
 */
package lab.hitech.apps.tensports;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.security.MessageDigest;
import java.util.ArrayList;

import lab.hitech.apps.tensports.Adapters.ChannelsAdapter;
import lab.hitech.apps.tensports.Model.Channel;
import lab.hitech.apps.tensports.Model.ResponseModelForService;
import lab.hitech.apps.tensports.Utils.AppConstants;
import lab.hitech.apps.tensports.Utils.WebServiceFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import se.simbio.encryption.Encryption;

public class MainActivity extends AppCompatActivity {
    RecyclerView list;
    ArrayList<Channel> channels;
    ChannelsAdapter adapter;
    /**
     * Layout containers that each receive one AdView, built at run time in setUpAds.
     */
    FrameLayout ad1,ad2;
    /**
     * Blocking progress dialog shown while the channel request runs; both Retrofit callbacks
     * dismiss it.
     */
    KProgressHUD loading;
    SharedPreferences pref;
    /**
     * Editor obtained once in onCreate and reused by getAdData to persist the fetched ad IDs.
     */
    SharedPreferences.Editor editor;
    /**
     * Set by setUpAds before any view is created. The Firestore failure listener checks it so the
     * banners are not added a second time after the complete listener has already fallen back.
     */
    boolean adsSetUp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSupportActionBar().setTitle("Ten Sports Live");
        // Starts the ads SDK with the app ID bundled in resources; getAdData initializes it again
        // once the fetched or cached ID is known.
        MobileAds.initialize(this, getString(R.string.app_id));
        list=findViewById(R.id.list);
        ad1=findViewById(R.id.adView1);
        ad2=findViewById(R.id.adView2);

        // Private preferences file shared by this activity's reads and writes of the cached ad
        // IDs; the "ad" flag marks that a full set was stored.
        pref=getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
         editor=pref.edit();
        // setCancellable(false) keeps the user from dismissing the dialog, so it stays up until a
        // Retrofit callback runs.
        loading = KProgressHUD.create(MainActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setLabel("Please wait")
                .show();
        channels=new ArrayList<>();
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        list.setLayoutManager(layoutManager);
        // The adapter keeps a reference to channels, which starts empty and is filled in place
        // when the response arrives.
        adapter=new ChannelsAdapter(this,channels);
        list.setAdapter(adapter);
        // Requests up to AppConstants.eventLimit events. The API key is stored encrypted and is
        // decrypted here with the key and salt from AppConstants; decryptOrNull gives null rather
        // than throwing if that fails.
        Call<ResponseModelForService> call= WebServiceFactory.getInstanceSports().getEvents(AppConstants.eventLimit, Encryption.getDefault(AppConstants.encryptionKey,AppConstants.encryptionSalt,new byte[16]).decryptOrNull(AppConstants.encryptedApiKey),"1.0.3");
        call.enqueue(new Callback<ResponseModelForService>() {
            @Override
            public void onResponse(Call<ResponseModelForService> call, Response<ResponseModelForService> response) {
                // Every event's channels are merged into one flat list. The adapter holds this
                // same list instance, so adding items and then notifying refreshes the screen
                // without a new adapter.
                // An error status has no body, and then no channels are added.
                if(response.body()!=null)
                for(ResponseModelForService.Event event: response.body().getEvents()){
                    channels.addAll(event.getChannels());

                }
                adapter.notifyDataSetChanged();
                loading.dismiss();


            }

            @Override
            public void onFailure(Call<ResponseModelForService> call, Throwable t) {
                // Any transport failure, not only missing connectivity, shows this message. The
                // list stays empty and the dialog is closed so the screen can be used.
                Toast.makeText(MainActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
                loading.dismiss();

            }
        });

        // Runs alongside the channel request, so the banners may appear before or after the list
        // is filled.
        getAdData();
    }
    private void getAdData()
    {
        // Ad IDs are read from one fixed document in the Ads collection.
        FirebaseFirestore db= FirebaseFirestore.getInstance();
        db.collection("Ads").document("wZgFCuIy0H78BX3B54mu").get()
                .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // A successful read of a document that does not exist sets nothing and
                        // never calls setUpAds, so no banners show for this launch and the cache
                        // keeps its earlier values.
                        if(task.isSuccessful())
                        {
                            DocumentSnapshot document = task.getResult();
                            if (document.exists()) {
                                // The six IDs are copied into static AppConstants fields, which
                                // PlayerActivity reads later; a field missing from the document
                                // yields null here.
                                AppConstants.Interstitial1=document.getString("Interstitial1");
                                AppConstants.Interstitial2=document.getString("Interstitial2");
                                AppConstants.bannerID1=document.getString("bannerID1");
                                AppConstants.bannerID2=document.getString("bannerID2");
                                AppConstants.FBAppId=document.getString("FBAppID");
                                AppConstants.FBAdID=document.getString("FBAd1");
                                // The flag and the values are saved together so a later launch
                                // that cannot reach Firestore can restore this exact set. The
                                // AdMob app ID is stored under admob_id rather than under its
                                // document field name.
                                editor.putBoolean("ad", true);
                                editor.putString("bannerID1", AppConstants.bannerID1);
                                editor.putString("bannerID2", AppConstants.bannerID2);
                                editor.putString("FBAppID", AppConstants.FBAppId);
                                editor.putString("FBAd1", AppConstants.FBAdID);
                                editor.putString("Interstitial1", AppConstants.Interstitial1);
                                editor.putString("Interstitial2", AppConstants.Interstitial2);
                                editor.putString("admob_id", document.getString("adMobAppID"));
                                // commit writes synchronously, so the cache is on disk before
                                // setUpAds runs.
                                editor.commit();

                                // Re-initializes the ads SDK with the app ID from the document
                                // before any banner is requested.
                                MobileAds.initialize(MainActivity.this, document.getString("adMobAppID"));

                                setUpAds();


                            }
                        }
                        else {

                            // This branch logs "TASK_COMPLETE" with status "No" before falling
                            // back. The failure listener below, which runs after this one, then
                            // finds the ads set up and skips its copy of the fallbacks.
                            Bundle params = new Bundle();
                            params.putString("status", "No");
                            FirebaseAnalytics.getInstance(MainActivity.this).logEvent("TASK_COMPLETE", params);
                            // Fallback order: first the IDs cached by an earlier successful fetch,
                            // and only if none were ever stored, the IDs bundled in string
                            // resources.
                            if(pref.getBoolean("ad",false)) {

                                // A missing key reads as the empty string, and PlayerActivity
                                // skips all ads when Interstitial1 is empty.
                                AppConstants.Interstitial1 = pref.getString("Interstitial1", "");
                                AppConstants.Interstitial2 = pref.getString("Interstitial2", "");
                                AppConstants.bannerID1 = pref.getString("bannerID1", "");
                                AppConstants.bannerID2 = pref.getString("bannerID2", "");
                                AppConstants.FBAppId = pref.getString("FBAppID", "");
                                AppConstants.FBAdID = pref.getString("FBAd1", "");

                                MobileAds.initialize(MainActivity.this, pref.getString("admob_id", ""));

                                setUpAds();
                            }
                            else
                            {
                                // Both interstitial slots share one resource ID, while the two
                                // banners have separate ones.
                                AppConstants.Interstitial1 = getString(R.string.admob_ful_ad_unit_id);
                                AppConstants.Interstitial2 = getString(R.string.admob_ful_ad_unit_id);
                                AppConstants.bannerID1 = getString(R.string.banner_ad_unit_id);
                                AppConstants.bannerID2 = getString(R.string.banner_ad_unit_id2);
                                AppConstants.FBAppId = getString(R.string.fb_app_id);
                                AppConstants.FBAdID = getString(R.string.fb_ad_id);

                                MobileAds.initialize(MainActivity.this, getString(R.string.app_id));

                                setUpAds();
                            }
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // Returns early when the complete listener has already placed the banners,
                        // so each frame gets only one AdView.
                        if(adsSetUp) return;
                        // Same two-level fallback as in the complete listener: cached IDs first,
                        // bundled resources otherwise.
                        if(pref.getBoolean("ad",false)) {

                            AppConstants.Interstitial1 = pref.getString("Interstitial1", "");
                            AppConstants.Interstitial2 = pref.getString("Interstitial2", "");
                            AppConstants.bannerID1 = pref.getString("bannerID1", "");
                            AppConstants.bannerID2 = pref.getString("bannerID2", "");
                            AppConstants.FBAppId = pref.getString("FBAppID", "");
                            AppConstants.FBAdID = pref.getString("FBAd1", "");

                            MobileAds.initialize(MainActivity.this, pref.getString("admob_id", ""));

                            setUpAds();
                        }
                        else
                        {
                            AppConstants.Interstitial1 = getString(R.string.admob_ful_ad_unit_id);
                            AppConstants.Interstitial2 = getString(R.string.admob_ful_ad_unit_id);
                            AppConstants.bannerID1 = getString(R.string.banner_ad_unit_id);
                            AppConstants.bannerID2 = getString(R.string.banner_ad_unit_id2);
                            AppConstants.FBAppId = getString(R.string.fb_app_id);
                            AppConstants.FBAdID = getString(R.string.fb_ad_id);

                            MobileAds.initialize(MainActivity.this, getString(R.string.app_id));

                            setUpAds();
                        }
                    }
                });

    }
    /**
     * Builds one smart banner per frame from bannerID1 and bannerID2. Each banner is loaded with
     * its own request carrying the same keywords and a G maximum content rating extra.
     */
    private void setUpAds()
    {
        // Set first so the failure listener, which may run right after, sees that the ads are
        // already in place.
        adsSetUp = true;
        AdView ad=new AdView(MainActivity.this);
        ad.setAdUnitId(AppConstants.bannerID1);
        ad.setAdSize(AdSize.SMART_BANNER);

        AdView ad2=new AdView(MainActivity.this);
        ad2.setAdUnitId(AppConstants.bannerID2);
        ad2.setAdSize(AdSize.SMART_BANNER);

        this.ad1.addView(ad);
        this.ad2.addView(ad2);

        // One extras bundle is shared by both requests; it asks AdMob for content rated no higher
        // than G.
        Bundle extras = new Bundle();
        extras.putString("max_ad_content_rating", "G");

        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("Insurance")

                .addKeyword("Loans")
                .addKeyword("Mortgage")
                .addKeyword("Attorney")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        AdRequest adRequest2 = new AdRequest.Builder()
                .addKeyword("Insurance")

                .addKeyword("Loans")
                .addKeyword("Mortgage")
                .addKeyword("Attorney")
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();

        ad.loadAd(adRequest);
        ad2.loadAd(adRequest2);

    }

    /**
     * Returns the MD5 digest of plainText as 32 lowercase hex characters, or the empty string if
     * hashing throws. The bytes are taken with the platform default charset.
     */
    public static final String md5Hex(String plainText) {
        try {
            // Create MD5 Hash
            MessageDigest digest = java.security.MessageDigest
                    .getInstance("MD5");
            digest.update(plainText.getBytes());
            byte messageDigest[] = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF turns the signed byte into 0..255. For example, byte -1 gives
                // 255 and "ff", whereas Integer.toHexString(-1) alone would give "ffffffff".
                String h = Integer.toHexString(0xFF & aMessageDigest);
                // Pads single-digit values: byte 10 gives "a", which becomes "0a", so every byte
                // takes exactly two characters.
                while (h.length() < 2)
                    h = "0" + h;
                hexString.append(h);
            }
            return hexString.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was caught. A null plainText also ends here, because
        // getBytes throws inside the try.
        return "";
    }
}
