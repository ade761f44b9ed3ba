package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** Stand-in for the AdMob SDK's entry point: no network; it logs the app id it is given. */
public class MobileAds {
    public static void initialize(Context context, String appId) {
        Log.i("MobileAds", "initialize " + appId);
    }
}
