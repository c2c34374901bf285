/*
 * Stand-in for the Facebook SDK and Audience Network, which no registry here serves: only the
 * members that the app calls. No placement is served here, so each banner load ends in onError
 * with a no-fill AdError, posted to the main looper.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    public static void sdkInitialize(Context context, String applicationId) {
    }
}
