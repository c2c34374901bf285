/*
 * Removes the title bar for every activity that extends it; subclasses must call super.onCreate
 * before setContentView.
 */
package com.welrarex.funnyvideos.videoactvity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Window;

public class SunBaseActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
