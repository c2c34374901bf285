/*
 * Lets callers get card views by position, the card count and the base elevation.
 */
package com.welrarex.funnyvideos.videoutils;

import android.support.v7.widget.CardView;

public interface GrilsAdapter {
    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
