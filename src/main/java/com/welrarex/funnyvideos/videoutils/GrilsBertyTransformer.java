package com.welrarex.funnyvideos.videoutils;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/*
 * Raises the card that comes to the front of the pager as it scrolls, toward
 * getBaseElevation() * MAX_ELEVATION_FACTOR, and with scaling enabled grows it slightly; the card it
 * leaves eases back. Registers itself on the pager for its scroll events.
 */
public class GrilsBertyTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {
    private static final float SCALE_GROWTH = 0.1f;
    private GrilsAdapter mAdapter;
    private boolean mScalingEnabled;

    public GrilsBertyTransformer(ViewPager viewPager, GrilsAdapter adapter) {
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
    }

    @Override
    public void transformPage(View page, float position) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < mAdapter.getCount(); i++) {
            raiseCard(i, Math.max(0, 1 - Math.abs(i - position - positionOffset)));
        }
    }

    /* front is 1 for the card in front, 0 for a card one page or more away */
    private void raiseCard(int position, float front) {
        CardView card = mAdapter.getCardViewAt(position);
        if (card == null) {
            return;
        }
        float base = mAdapter.getBaseElevation();
        card.setCardElevation(base + base * (GrilsAdapter.MAX_ELEVATION_FACTOR - 1) * front);
        if (mScalingEnabled) {
            card.setScaleX(1 + SCALE_GROWTH * front);
            card.setScaleY(1 + SCALE_GROWTH * front);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
