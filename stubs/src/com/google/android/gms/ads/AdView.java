package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Stand-in for AdMob's banner: no network; a solid placeholder of banner height showing its ad unit id. */
public class AdView extends TextView {
    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(255, 193, 7));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
        setText(adUnitId);
    }

    public String getAdUnitId() {
        return getText().toString();
    }

    public void setAdSize(AdSize size) {
        setHeight((int) (size.heightDp * getResources().getDisplayMetrics().density));
    }

    public void loadAd(AdRequest request) {
    }
}
