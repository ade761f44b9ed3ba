package com.devbrackets.android.exomedia.ui.widget;

/** Stand-in for ExoMedia's video controls: it keeps the duration it is given. */
public class VideoControlsCore {
    long duration;

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
