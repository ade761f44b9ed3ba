/*
 * Robolectric tests of PlayerActivity opened with a stream url in the "data" extra, as
 * ChannelsAdapter sends it. The ExoMedia VideoView in stubs wraps an Android VideoView, so the
 * tests reach that inner child and drive it through ShadowVideoView. Ads are checked through the
 * views and logs of the ad classes in stubs. AppConstants ids are static, so each test sets the
 * ones it needs before opening.
 */
package lab.hitech.apps.tensports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;


import com.google.android.gms.ads.AdView;

import java.time.Duration;

import lab.hitech.apps.tensports.Utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivityTest {
    static final String URL = "http://streams/live.m3u8";

    static ActivityController<PlayerActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class);
        // setup() runs create, start and resume, so the player already holds URL when open
        // returns.
        return Robolectric.buildActivity(PlayerActivity.class, intent.putExtra("data", URL)).setup();
    }

    @Test
    public void playsReloadsAfterErrorAndReleases() {
        AppConstants.Interstitial1 = "";
        ActivityController<PlayerActivity> controller = open();
        // video_view is the ExoMedia view; its child 0 is the Android VideoView it created.
        VideoView player = (VideoView) ((ViewGroup) controller.get().findViewById(R.id.video_view)).getChildAt(0);
        ShadowVideoView shadow = shadowOf(player);
        assertEquals(URL, shadow.getVideoURIString());
        // Calling the prepared listener by hand takes the place of media loading; the activity
        // answers by starting playback.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());

        // Switching to another uri first shows that the error handler sets URL again rather than
        // keeping the current uri.
        player.setVideoURI(Uri.parse("http://other"));
        // With what 1 and extra 0, the handler reports the error as handled, stops playback and
        // loads URL again.
        assertTrue(shadow.getOnErrorListener().onError(null, 1, 0));
        assertEquals(URL, shadow.getVideoURIString());
        assertEquals(ShadowVideoView.STOP, shadow.getCurrentVideoState());

        // Destroy releases the player, which the ExoMedia VideoView in stubs turns into suspend(),
        // and leaves adView empty.
        controller.destroy();
        assertEquals(ShadowVideoView.SUSPEND, shadow.getCurrentVideoState());
        assertEquals(0, ((FrameLayout) controller.get().findViewById(R.id.adView)).getChildCount());
    }

    @Test
    public void showsBannerAndBothInterstitialsTwoMinutesAfterLoading() {
        AppConstants.Interstitial1 = "inter1";
        AppConstants.bannerID1 = "banner1";
        PlayerActivity activity = open().get();
        FrameLayout ad = activity.findViewById(R.id.adView);
        assertEquals("banner1", ((AdView) ad.getChildAt(0)).getAdUnitId());

        // At 119 s no interstitial has shown. One more second reaches 120 s after loading, when
        // inter1 is shown, and the PlayerActivity log gets the second interstitial's display
        // message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(119));
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("show inter1", ShadowLog.getLogsForTag("InterstitialAd").get(0).msg);
        assertTrue(ShadowLog.getLogsForTag("PlayerActivity").stream().anyMatch(l -> l.msg.equals("Interstitial ad displayed.")));
    }
}
