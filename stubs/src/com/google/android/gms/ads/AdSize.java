package com.google.android.gms.ads;

/** Stand-in for AdMob's ad sizes: the banner's height in dp. */
public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    AdSize(int heightDp) {
        this.heightDp = heightDp;
    }
}
