/*
 * Resolves the launcher activity from the package manager with a MAIN and LAUNCHER intent limited
 * to the app's package, builds it by class name and checks the splash clip and the start button,
 * so the test follows the manifest rather than naming the splash class.
 */
package com.welrarex.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app the way its host does: the launcher activity that the manifest names. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void launcherShowsTheSplash() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The running application object must be FunnyVideosApp, so the manifest's application
        // class is in use.
        assertTrue(context instanceof FunnyVideosApp);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        // The class name comes from ResolveInfo; asSubclass fails the test if the resolved class
        // is not an Activity.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(type, main).setup().get();

        VideoView video = splash.findViewById(R.id.fully_screen);
        assertEquals("android.resource://com.welrarex.funnyvideos/" + R.raw.splashanime, shadowOf(video).getVideoURIString());
        assertNotNull(splash.findViewById(R.id.launch_start));
    }
}
