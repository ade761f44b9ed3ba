/*
 * Plays a stream whose URL arrives as the "data" intent extra in a fullscreen ExoMedia VideoView,
 * and restarts the same URL after any playback error. When AppConstants.Interstitial1 is
 * non-empty, it also shows one banner and runs two interstitials side by side, one from Google
 * AdMob and one from Facebook Audience Network. Each interstitial is shown through a Handler two
 * minutes after it loads. Closing it or failing to load it starts another load, so ads keep coming
 * while the activity lives. onDestroy clears pending shows and frees the player.
 */
package lab.hitech.apps.tensports;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import lab.hitech.apps.tensports.Utils.AppConstants;

public class PlayerActivity extends AppCompatActivity implements OnPreparedListener, OnErrorListener {

    VideoView video_view;
     private final String TAG = PlayerActivity.class.getSimpleName();
    /**
     * Facebook Audience Network interstitial. It stays null when setUpAds skips ads, which is why
     * onDestroy checks it.
     */
    private InterstitialAd interstitialAd;
    /**
     * AdMob interstitial, fully qualified to tell it apart from the Facebook class of the same
     * name.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;

    /**
     * Created in onCreate on the main thread, so the delayed show runnables run there; onDestroy
     * removes them all.
     */
    private Handler mHandler;
    /**
     * Stream address from the "data" extra, reused on every restart after an error.
     */
    String url;
    FrameLayout ad;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_player);
        // Must exist before setUpAds runs, because the ad callbacks post to it.
        mHandler = new Handler();
        url=getIntent().getStringExtra("data");

        video_view=findViewById(R.id.video_view);
        ad=findViewById(R.id.adView);
        // The player is set up before the ads, so playback starts even when ads are off.
        setUpPlayer();
        setUpAds();


    }

    private void setUpAds()
    {
        // An empty Interstitial1, as when MainActivity restored a cache without that key, turns
        // off the banner and both interstitials. The banner uses bannerID1 even though only
        // Interstitial1 is checked.
        if (!AppConstants.Interstitial1.isEmpty()) {
            AdView ad = new AdView(PlayerActivity.this);
            ad.setAdUnitId(AppConstants.bannerID1);
            ad.setAdSize(AdSize.SMART_BANNER);

            this.ad.addView(ad);

            Bundle extras = new Bundle();
            extras.putString("max_ad_content_rating", "G");

            AdRequest adRequest = new AdRequest.Builder()
                    .addKeyword("Insurance")

                    .addKeyword("Loans")
                    .addKeyword("Mortgage")
                    .addKeyword("Attorney")
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();

            ad.loadAd(adRequest);

            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(AppConstants.Interstitial1);


            loadAd();

            // After a load, the ad is shown two minutes later. After a failure or a close, a new
            // load starts.
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                    showAdmobAdWithDelay();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    loadAd();
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    loadAd();
                    // Code to be executed when when the interstitial ad is closed.
                }
            });

            // Uses the placement ID from AppConstants.FBAdID; the dismiss and error callbacks both
            // reload it.
            interstitialAd = new InterstitialAd(this, AppConstants.FBAdID);

            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.");
                    interstitialAd.loadAd();


                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    showAdWithDelay();


                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            });

            interstitialAd.loadAd();
        }


    }
    /**
     * Shows the Facebook ad 120000 ms (two minutes) after it loaded. The checks run when the delay
     * ends, because the ad may have been destroyed or have expired in the meantime.
     */
    private void showAdWithDelay() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Check if interstitialAd has been loaded successfully
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    return;
                }
                // Check if ad is already expired or invalidated, and do not show ad if that is the case.
                if (interstitialAd.isAdInvalidated()) {
                    return;
                }
                // Show the ad
                interstitialAd.show();
            }
        }, 120000);
    }

    /**
     * The AdMob counterpart: waits the same two minutes, then showAd checks isLoaded before
     * showing.
     */
    private void showAdmobAdWithDelay() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAd();
            }
        }, 120000);
    }

    /**
     * Called from several listener callbacks. Each call builds a fresh request with the banner's
     * keywords and no network extras.
     */
    public void loadAd() {
        Log.e("DATA","Load Ad");
        AdRequest adRequest = new AdRequest.Builder()
                .addKeyword("Insurance")

                .addKeyword("Loans")
                .addKeyword("Mortgage")
                .addKeyword("Attorney")

                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showAd() {
        Log.e("DATA","Show Ad");
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    @Override
    public boolean onError(Exception e) {
        video_view.stopPlayback();
        video_view.setVideoURI(Uri.parse(url));
        return true;
    }

    @Override
    public void onPrepared() {
        video_view.start();

    }

    private void setUpPlayer()
    {
        // Listeners are attached before the URI is set, so the first prepare and any early error
        // reach this activity.
        video_view.setOnPreparedListener(this);
        video_view.setOnErrorListener(this);
        video_view.overridePosition(true);
        // The view and its controls are given a zero duration in place of whatever the stream
        // reports.
        video_view.overrideDuration(0);
        video_view.getVideoControlsCore().setDuration(0);
        video_view.setVideoURI(Uri.parse(url));



    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending runnable, so a delayed show cannot fire after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        // Playback is stopped before release frees the player's resources.
        video_view.stopPlayback();

        video_view.release();
        super.onDestroy();
    }



}
