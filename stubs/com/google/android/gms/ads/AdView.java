/*
 * Stand-in for the Google Mobile Ads service, which no registry here serves: the banner is a plain
 * view that AndroidLauncher lays out, shows and hides; it loads and draws no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    /** The stand-in shows no ad, so it keeps neither the size nor the unit id. */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** No network here: the request is taken and nothing is fetched. */
    public void loadAd(AdRequest request) {
    }
}
