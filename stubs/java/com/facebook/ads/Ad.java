/*
 * Stand-in for the Facebook SDK and Audience Network, which no registry here serves: only the
 * members that the app calls. No placement is served here, so each banner load ends in onError
 * with a no-fill AdError, posted to the main looper.
 */
package com.facebook.ads;

public interface Ad {
}
