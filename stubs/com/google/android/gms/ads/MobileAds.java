/*
 * Stand-in for the Google Mobile Ads service, which no registry here serves: the members that
 * AndroidLauncher calls, with no network and no ads.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** The real service starts its SDK for this app id; the stand-in has nothing to start. */
    public static void initialize(Context context, String applicationId) {
    }
}
