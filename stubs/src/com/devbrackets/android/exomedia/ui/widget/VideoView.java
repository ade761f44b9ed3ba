package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnErrorListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/** Stand-in for ExoMedia's VideoView: it hands playback on to Android's own VideoView. */
public class VideoView extends FrameLayout {
    private final android.widget.VideoView player;
    private final VideoControlsCore controls = new VideoControlsCore();
    /**
     * These two override values are only stored and nothing here reads them, whereas ExoMedia uses
     * them for the position and duration it reports.
     */
    boolean overridePosition;
    long overriddenDuration;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
    }

    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                return listener.onError(new Exception("MediaPlayer error " + what + ", " + extra));
            }
        });
    }

    public void overridePosition(boolean override) {
        overridePosition = override;
    }

    public void overrideDuration(long duration) {
        overriddenDuration = duration;
    }

    public VideoControlsCore getVideoControlsCore() {
        return controls;
    }

    public void setVideoURI(Uri uri) {
        player.setVideoURI(uri);
    }

    public void start() {
        player.start();
    }

    public void stopPlayback() {
        player.stopPlayback();
    }

    public void release() {
        player.suspend();
    }
}
