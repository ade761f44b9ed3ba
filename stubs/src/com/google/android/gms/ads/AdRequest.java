package com.google.android.gms.ads;

import android.os.Bundle;

/** Stand-in for AdMob's ad request; the stand-in ads fill every request alike. */
public class AdRequest {
    public static class Builder {
        public Builder addKeyword(String keyword) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
