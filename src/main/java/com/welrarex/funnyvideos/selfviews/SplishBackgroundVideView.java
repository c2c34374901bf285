/*
 * VideoView that takes the full size its parent offers instead of the size super.onMeasure picks.
 */
package com.welrarex.funnyvideos.selfviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class SplishBackgroundVideView extends VideoView {
    public SplishBackgroundVideView(Context context) {
        super(context);
    }

    public SplishBackgroundVideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplishBackgroundVideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize with a suggested size of 0 returns the spec size for EXACTLY and AT_MOST
        // and 0 for UNSPECIFIED. This overrides the measured size set just above.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

    }
}
