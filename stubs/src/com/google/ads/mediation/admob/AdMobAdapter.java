package com.google.ads.mediation.admob;

/** Stand-in for the AdMob adapter class that keys network extras. */
public class AdMobAdapter {
}
