/*
 * Keeps a small queue of preloaded interstitial ads behind one shared instance. loadInterAd
 * requests an ad and appends it to the queue when it loads. showBaseInster shows and removes the
 * oldest queued ad, reports its show and its clicks, and requests a replacement when fewer than
 * two remain. With an empty queue nothing is shown and nothing is loaded, so loadInterAd must run
 * first.
 */
package com.welrarex.funnyvideos;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class GirlFakeInsterController {

    public static GirlFakeInsterController instance;
    InterstitialAd interAd;
    InterstitialAd showingAd;
    private List<InterstitialAd> interAdCache = new ArrayList<>();

    public static GirlFakeInsterController getGirlFakeInstance() {
        if (instance == null) {
            instance = new GirlFakeInsterController();
        }
        return instance;
    }

    /**
     * Only requests while the queue holds at most two ads, so with one load at a time the queue
     * tops out at three.
     */
    public void loadInterAd(final Context context) {
        if (interAd != null) {
            interAd = null;
        }
        Log.v("jijijij", "load");
        interAd = new InterstitialAd(context);
        interAd.setAdUnitId("YOUR_ADX_INTERSTITIAL_AD_UNIT_ID");
        if (interAdCache.size() <= 2) {
            // Kept in a local because a later call may replace interAd before this load finishes,
            // and the callback must queue the ad it belongs to.
            final InterstitialAd loadingAd = interAd;
            interAd.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    interAdCache.add(loadingAd);
                    Log.v("jijijij", "success");
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Log.v("jijijij", "error" + i);
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();

                }
            });
            AdRequest adRequest = new AdRequest.Builder().build();
            interAd.loadAd(adRequest);
        }
    }

    public void showBaseInster(final Context context, final String placeName) {

        try {
            if (interAdCache.size() > 0) {
                showingAd = interAdCache.get(0);
                showingAd.show();
                UmDataUtils.commitClickEvent(context, placeName, "show");
                // Swaps in a listener that reports clicks under the same place name and clears
                // showingAd when the ad closes.
                showingAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        UmDataUtils.commitClickEvent(context, placeName, "click");
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        showingAd = null;
                    }
                });
                // Example: with two queued, index 0 is shown and removed, one is left, and since 1
                // < 2 a new load starts.
                interAdCache.remove(0);
                if (interAdCache.size() < 2) {
                    loadInterAd(context);
                }
            }
        } catch (Exception e) {
            // Errors are only logged, so the caller's flow continues.
            e.printStackTrace();
            Log.e("crash_error", "" + e.getMessage());
        }
    }
}
