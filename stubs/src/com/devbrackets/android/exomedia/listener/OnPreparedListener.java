package com.devbrackets.android.exomedia.listener;

/** Stand-in for ExoMedia's listener: the player is ready to play. */
public interface OnPreparedListener {
    void onPrepared();
}
