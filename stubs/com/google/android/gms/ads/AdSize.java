/*
 * Stand-in for the Google Mobile Ads service, which no registry here serves: the banner size that
 * AndroidLauncher asks for.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
