/*
 * Stand-in for the Google Mobile Ads SDK, which is not served by any registry here: only the members
 * that the app calls. Loads end in onAdLoaded with a blank ad, posted to the main looper.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final int FULL_WIDTH = -1;
    final int width;
    final int height;

    /** In dp; FULL_WIDTH takes the width the ad's container gives it. */
    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
