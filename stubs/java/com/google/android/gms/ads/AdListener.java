/*
 * Stand-in for the Google Mobile Ads SDK, which is not served by any registry here: only the members
 * that the app calls. Loads end in onAdLoaded with a blank ad, posted to the main looper.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }
}
