/*
 * Stand-in for the Google Mobile Ads service, which no registry here serves: the banner is a plain
 * view that AndroidLauncher lays out, shows and hides; it loads and draws no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** No network here: the request is taken and nothing is fetched. */
    public void loadAd(AdRequest request) {
    }
}
