package com.devbrackets.android.exomedia.listener;

/** Stand-in for ExoMedia's listener: playback failed; true marks the error as handled. */
public interface OnErrorListener {
    boolean onError(Exception e);
}
