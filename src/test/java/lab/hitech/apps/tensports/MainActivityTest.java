/*
 * Robolectric tests of MainActivity against a MockWebServer events service and the file-backed
 * Firestore class in stubs. Before each test, setUp points AppConstants.baseUrl at the server and
 * writes an empty store. launch drives the main looper until the loading dialog closes, and rows
 * and banner then read back what the screen shows. AppConstants fields are static and keep their
 * values between tests in one JVM, so tests set or reset the ones they check.
 */
package lab.hitech.apps.tensports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import lab.hitech.apps.tensports.Utils.AppConstants;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Two events holding three channels in all. Two has no url, so the expected rows are One, Two,
     * Three, and only Two leads to NoContentFoundActivity.
     */
    static final String EVENTS = "{\"events\": ["
            + "{\"channels\": [{\"name\": \"One\", \"url\": \"http://s/one\"}, {\"name\": \"Two\"}]},"
            + "{\"channels\": [{\"name\": \"Three\", \"url\": \"http://s/three\"}]}]}";
    /**
     * One document in the Ads collection. Its id and field names are the ones MainActivity looks
     * up; adsFromFirestoreDocumentAreCached checks where each value lands.
     */
    static final String DOC = "{\"Ads\": {\"wZgFCuIy0H78BX3B54mu\": {\"adMobAppID\": \"app\", \"Interstitial1\": \"i1\","
            + " \"Interstitial2\": \"i2\", \"bannerID1\": \"b1\", \"bannerID2\": \"b2\", \"FBAppID\": \"fa\", \"FBAd1\": \"fb\"}}}";

    MockWebServer server = new MockWebServer();
    Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only paths under /events get the EVENTS body. Anything else, such as
                // /gone/events, gets a 404, which errorStatusDismissesLoading relies on.
                return request.getPath().startsWith("/events") ? new MockResponse().setBody(EVENTS)
                        : new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        // start() picks the port, so the url can only be read after it; url("/") ends in the slash
        // Retrofit needs.
        AppConstants.baseUrl = server.url("/").toString();
        // MainActivity sets the banner ids, and static values outlive a test, so they are cleared
        // to keep one test's ads out of the next.
        AppConstants.bannerID1 = AppConstants.bannerID2 = "";
        // An empty store has no Ads document, the case missingAdDocumentShowsNoBanner checks.
        store("{}");
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Points the Firestore stand-in at a file holding json, or at no file when json is null. */
    static void store(String json) throws Exception {
        // createTempFile gives a unique real path. For null, the file is deleted so reading it
        // fails, which adsWhenFirestoreFails needs.
        File file = File.createTempFile("firestore", ".json");
        if (json == null) {
            file.delete();
        } else {
            Files.write(file.toPath(), json.getBytes());
        }
        // The Firestore class in stubs reads this property on every get(), so it must be set
        // before launch.
        System.setProperty("firestore.file", file.getPath());
    }

    /** Starts MainActivity and runs the main looper until the loading dialog is gone. */
    static MainActivity launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls at most 200 times at 25 ms, about 5 s in all. Sleeping lets OkHttp's real thread
        // answer, and idling runs the Retrofit callback it posts to the main looper. This requires
        // MainActivity to have shown a dialog during setup, since getLatestDialog is null
        // otherwise.
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        // The extra 100 ms runs callbacks posted after the dialog closes, before the caller
        // inspects the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static List<String> rows(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Each child is cast to TextView, so this needs item_channel's root to be the name
            // TextView. Only children laid out on screen are counted.
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    static String banner(MainActivity activity, int frame) {
        FrameLayout layout = activity.findViewById(frame);
        // Gives null when the frame holds no banner; otherwise the first child is read as the
        // AdView.
        return layout.getChildCount() == 0 ? null : ((AdView) layout.getChildAt(0)).getAdUnitId();
    }

    @Test
    public void showsEveryChannelOfEveryEventInOrder() throws Exception {
        MainActivity activity = launch();
        assertEquals(List.of("One", "Two", "Three"), rows(activity));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The query holds limit then version, and no key, because Retrofit drops a null query
        // value.
        assertEquals("/events?limit=" + AppConstants.eventLimit + "&version=1.0.3", server.takeRequest().getPath());
    }

    @Test
    public void failedRequestShowsToast() throws Exception {
        // With the server shut, the connection is refused and the call fails without any response.
        server.shutdown();
        MainActivity activity = launch();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rows(activity).isEmpty());
    }

    @Test
    public void errorStatusDismissesLoading() throws Exception {
        // With /gone/ as the base, the request is /gone/events, which gets a 404. A response
        // arrives but with an error status, so the list stays empty while the dialog still has to
        // close.
        AppConstants.baseUrl = server.url("/gone/").toString();
        MainActivity activity = launch();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(rows(activity).isEmpty());
    }

    @Test
    public void tappingRowOpensPlayerOrNoContent() throws Exception {
        MainActivity activity = launch();
        RecyclerView list = activity.findViewById(R.id.list);
        // Child 0 is One, which has a url; child 1 is Two, which has none.
        list.getChildAt(0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("http://s/one", player.getStringExtra("data"));
        list.getChildAt(1).performClick();
        assertEquals(NoContentFoundActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void md5Hex() {
        // "hello" hashes to this lowercase hex; null gives an empty string rather than throwing.
        assertEquals("5d41402abc4b2a76b9719d911017c592", MainActivity.md5Hex("hello"));
        assertEquals("", MainActivity.md5Hex(null));
    }

    @Test
    public void adsFromFirestoreDocumentAreCached() throws Exception {
        store(DOC);
        MainActivity activity = launch();
        assertEquals("i1", AppConstants.Interstitial1);
        assertEquals("fb", AppConstants.FBAdID);
        SharedPreferences pref = context.getSharedPreferences("MyPref", 0);
        // MyPref is where MainActivity caches the ad ids, and "ad" marks that a cache exists;
        // adsWhenFirestoreFails reads that cache on its second launch.
        assertTrue(pref.getBoolean("ad", false));
        assertEquals("b2", pref.getString("bannerID2", null));
        assertEquals("app", pref.getString("admob_id", null));
        assertEquals("b1", banner(activity, R.id.adView1));
        assertEquals("b2", banner(activity, R.id.adView2));
    }

    @Test
    public void adsWhenFirestoreFails() throws Exception {
        store(null);
        MainActivity activity = launch();
        // With Firestore failing and no cache, banner and Audience Network ids come from the app's
        // string resources.
        assertEquals(activity.getString(R.string.banner_ad_unit_id), banner(activity, R.id.adView1));
        assertEquals(1, ((FrameLayout) activity.findViewById(R.id.adView2)).getChildCount());
        assertEquals(activity.getString(R.string.fb_ad_id), AppConstants.FBAdID);
        // The Firestore stub's log line is the event name followed by the Bundle's toString;
        // status=No records the failed fetch.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg.startsWith("TASK_COMPLETE Bundle[{status=No}]"));

        // commit writes synchronously, so the cache is in place before the second launch.
        // Firestore still fails, so only the cache can supply cached1 and cachedI.
        context.getSharedPreferences("MyPref", 0).edit().putBoolean("ad", true)
                .putString("bannerID1", "cached1").putString("Interstitial1", "cachedI").commit();
        activity = launch();
        assertEquals("cached1", banner(activity, R.id.adView1));
        assertEquals("cachedI", AppConstants.Interstitial1);
    }

    @Test
    public void missingAdDocumentShowsNoBanner() throws Exception {
        MainActivity activity = launch();
        // A document that does not exist leaves both frames empty, unlike the failure case, where
        // resource ids fill them.
        assertEquals(null, banner(activity, R.id.adView1));
        assertEquals(null, banner(activity, R.id.adView2));
    }
}
