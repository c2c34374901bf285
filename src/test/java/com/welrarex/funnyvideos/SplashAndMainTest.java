/*
 * Robolectric tests for the splash buttons and links, the main screen's three tabs, the banner on
 * the about page, the interstitial controller's preload and reload, and the page analytics.
 * Several checks read MobclickAgent log lines through Waits.logged.
 */
package com.welrarex.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.welrarex.funnyvideos.videoactvity.FunnyMainActivity;
import com.welrarex.funnyvideos.videoactvity.LauncherSplishAty;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashAndMainTest {
    /**
     * The five arrays are indexed alike by tab: 0 calls, 1 videos, 2 about.
     */
    private static final int[] TABS = {R.id.funny_callreal, R.id.funny_videoreal, R.id.funny_aboutreal};
    private static final int[] ICONS = {R.id.funny_callimgview, R.id.funny_videosimgview, R.id.funny_aboutimgview};
    private static final int[] TEXTS = {R.id.funny_calltextview, R.id.funny_videostextview, R.id.funny_abouttextview};
    private static final int[] SELECTED = {R.drawable.call_setter, R.drawable.video_setter, R.drawable.about_setter};
    private static final int[] UNSELECTED = {R.drawable.call_set, R.drawable.video_set, R.drawable.about_set};

    @Before
    public void freshInterstitials() {
        // Clears the static instance before each test, so no controller state carries over between
        // tests through that field.
        GirlFakeInsterController.instance = null;
    }

    private static Activity splash() {
        return Robolectric.buildActivity(LauncherSplishAty.class).setup().get();
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startButtonOpensTheMainScreenAndClosesTheSplash() {
        Activity splash = splash();
        Intent next = click(splash, R.id.launch_start);
        assertEquals(FunnyMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashLinksOpenThePolicyAndMailTheTerms() {
        Activity splash = splash();
        Intent privacy = click(splash, R.id.launch_privicy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy.example/policy", privacy.getDataString());
        Intent terms = click(splash, R.id.launch_trmsof);
        assertEquals(Intent.ACTION_SENDTO, terms.getAction());
        assertEquals("mailto", terms.getData().getScheme());
        assertEquals("contact@mail.example", terms.getData().getSchemeSpecificPart());
    }

    private static void assertOnlyTabSelected(Activity main, int tab) {
        assertEquals(tab, ((ViewPager) main.findViewById(R.id.funny_viewpager)).getCurrentItem());
        for (int i = 0; i < 3; i++) {
            ImageView icon = main.findViewById(ICONS[i]);
            TextView text = main.findViewById(TEXTS[i]);
            assertEquals(i == tab ? SELECTED[i] : UNSELECTED[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            // The selected tab's text is blue and the others white, so exactly one tab shows as
            // selected.
            assertEquals(i == tab ? Color.parseColor("#184CE2") : Color.WHITE, text.getCurrentTextColor());
        }
    }

    @Test
    public void tappingATabSelectsItsPageAndHighlightsOnlyIt() {
        Activity main = Robolectric.buildActivity(FunnyMainActivity.class).setup().get();
        assertOnlyTabSelected(main, 0);
        // Going 2, 1, 0 moves the selection away from every tab at least once, so stale highlights
        // would show up.
        for (int tab : new int[] {2, 1, 0}) {
            main.findViewById(TABS[tab]).performClick();
            assertOnlyTabSelected(main, tab);
        }
    }

    @Test
    public void swipingToAPageHighlightsItsTabAndShowsItsBannerThroughTheFallback() throws Exception {
        Activity main = Robolectric.buildActivity(FunnyMainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.funny_viewpager)).setCurrentItem(2);
        assertOnlyTabSelected(main, 2);
        // The banner is filled after setup returns, so the test waits for its first child before
        // checking it.
        final ViewGroup banner = main.findViewById(R.id.go_banner);
        Waits.idleUntil(new Waits.Condition() {
            public boolean met() {
                return banner.getChildCount() > 0;
            }
        });
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Exactly one AdView, so one banner is added to the layout.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);
    }

    @Test
    public void aboutPrivacyLinkOpensThePolicy() {
        Activity main = Robolectric.buildActivity(FunnyMainActivity.class).setup().get();
        main.findViewById(R.id.funny_aboutreal).performClick();
        Intent privacy = click(main, R.id.go_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://app-site.example/privacypolicy", privacy.getDataString());
    }

    @Test
    public void splashPreloadIsShownOnStartRecordedAndReloaded() {
        Activity splash = splash();
        GirlFakeInsterController ads = GirlFakeInsterController.getGirlFakeInstance();
        // The ad the splash loaded ahead of time; the start tap must show this very object.
        InterstitialAd preloaded = ads.interAd;
        splash.findViewById(R.id.launch_start).performClick();
        assertSame(preloaded, ads.showingAd);
        // The show is recorded as a click event for the launcher placement.
        assertTrue(Waits.logged("MobclickAgent", "event click", "ad_place=launcher", "type=show"));
        assertNotSame("fewer than 2 cached: a new load starts", preloaded, ads.interAd);

        // the shown ad left the cache, and the reload has not arrived: this show does nothing
        ads.showBaseInster(splash, "FakecallMain");
        // No new ad is shown and no FakecallMain event is logged.
        assertSame(preloaded, ads.showingAd);
        assertFalse(Waits.logged("MobclickAgent", "ad_place=FakecallMain"));
    }

    @Test
    public void resumeAndPauseReachTheAnalytics() {
        ActivityController<FunnyMainActivity> main = Robolectric.buildActivity(FunnyMainActivity.class).setup();
        // Setup alone must log a page start for FunnyMainActivity, and pause must log its page
        // end.
        assertTrue(Waits.logged("MobclickAgent", "page start FunnyMainActivity"));
        main.pause();
        assertTrue(Waits.logged("MobclickAgent", "page end FunnyMainActivity"));
    }
}
