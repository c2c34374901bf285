/*
 * Robolectric tests that follow a fake call from the main screen's cards and list, through the
 * setup screen's delay and style choices, to each ringing screen, its answered screen and the
 * video call. Each hop reads the next started intent from the current activity's shadow and builds
 * the target activity from it, checking on the way that the caller extra went along. The @Before
 * step sets a host ringtone that ShadowMediaPlayer can play and records every MediaPlayer created,
 * so players.get(0) is the first player a test creates.
 */
package com.welrarex.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welrarex.funnyvideos.funnybean.FakeCallRecyData;
import com.welrarex.funnyvideos.griladapter.FakeCallPagerAdapter;
import com.welrarex.funnyvideos.videoactvity.FunnyFakeCallActivity;
import com.welrarex.funnyvideos.videoactvity.FunnyMainActivity;
import com.welrarex.funnyvideos.videoactvity.LineAnswerCallActivity;
import com.welrarex.funnyvideos.videoactvity.LineCallActivity;
import com.welrarex.funnyvideos.videoactvity.MessAnswerCallActivity;
import com.welrarex.funnyvideos.videoactvity.MessengerCallActivity;
import com.welrarex.funnyvideos.videoactvity.VideoAllActivity;
import com.welrarex.funnyvideos.videoactvity.WeiXinCallActivity;
import com.welrarex.funnyvideos.videoactvity.WeiXinVideoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FakeCallTest {
    /**
     * A system ringtone path that the test registers with ShadowMediaPlayer, so the ringing
     * screens have media they can prepare.
     */
    private static final String RINGTONE = "file:///system/media/audio/ringtones/ring.ogg";
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the create listener in creation order and built fresh for each test instance, so
     * indexes 0 and 1 are the first and second players of one test.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    /** The host's default ringtone, which the host can play. */
    @Before
    public void ringtone() {
        // Makes this path the default ringtone; ringtoneCannotBePrepared overrides it with a path
        // that has no media info.
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, RINGTONE);
        // MediaInfo(3000, 0) declares media 3000 ms long that prepares with no delay, so a player
        // on this URI can start at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(RINGTONE)), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(player);
            }
        });
    }

    /** The fourth caller of the list, as FakeCallFragment hands it on. */
    private static Intent setupIntent() {
        // Matches the fourth caller of the list: name, phone, avatar colour and the raw clip id
        // that the video call test expects in the clip URI.
        return new Intent(RuntimeEnvironment.getApplication(), FunnyFakeCallActivity.class).putExtra("mfakecall",
                new FakeCallRecyData(R.drawable.call_recycle_cril2, 4, "Ashley", "5550100104", R.color.vatar_back2, R.raw.grils_funnyvideo4));
    }

    private static FunnyFakeCallActivity setupScreen() {
        return Robolectric.buildActivity(FunnyFakeCallActivity.class, setupIntent()).setup().get();
    }

    /**
     * Checks that the started intent targets the expected class and still carries the "Ashley"
     * caller, then builds and sets up that activity; it fails if nothing was started.
     */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertEquals("Ashley", ((FakeCallRecyData) next.getSerializableExtra("mfakecall")).getRecyname());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Picks a call style on the setup screen, taps "Call" and opens the ringing screen it starts. */
    private static <T extends Activity> ActivityController<T> ring(int style, Class<T> expected) {
        // A fresh setup screen per call, so the style and delay choices of one ring do not leak
        // into the next.
        FunnyFakeCallActivity setup = setupScreen();
        setup.findViewById(style).performClick();
        setup.findViewById(R.id.funnyfake_recall).performClick();
        return follow(setup, expected);
    }

    /**
     * Every caller tap on the main screen must open the setup screen; the returned extra lets the
     * test compare names.
     */
    private static FakeCallRecyData caller(Intent intent) {
        assertEquals(FunnyFakeCallActivity.class.getName(), intent.getComponent().getClassName());
        return (FakeCallRecyData) intent.getSerializableExtra("mfakecall");
    }

    private static int resId(android.graphics.drawable.Drawable drawable) {
        // Reads the resource id the shadow recorded when the drawable was inflated, which is how
        // the tests tell selected and unselected images apart.
        return shadowOf(drawable).getCreatedFromResId();
    }

    private void assertRinging() throws InterruptedException {
        // The ringtone player must already be playing when setup returns, while vibration is
        // checked as a condition handed to Waits.idleUntil.
        assertTrue(players.get(0).isPlaying());
        final Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        Waits.idleUntil(new Waits.Condition() {
            public boolean met() {
                return shadowOf(vibrator).isVibrating();
            }
        });
    }

    private static void assertTimerCounts(final TextView timer) throws InterruptedException {
        Waits.idleUntil(new Waits.Condition() {
            public boolean met() {
                // "00:01" is the timer text after one second of the call.
                return "00:01".equals(timer.getText().toString());
            }
        });
    }

    private static void assertClosedBy(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A screen counts as closed once finish() has been called; the controllers are torn down
        // by each test afterwards.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fakeCallTabShowsCardsAndRowsAndOpensTheTappedCaller() {
        FunnyMainActivity main = Robolectric.buildActivity(FunnyMainActivity.class).setup().get();
        ViewPager cards = main.findViewById(R.id.fralayut_viewPager);
        FakeCallPagerAdapter cardAdapter = (FakeCallPagerAdapter) cards.getAdapter();
        ListView list = main.findViewById(R.id.list_container);
        ListAdapter rows = list.getAdapter();
        // Five cards above thirteen list rows.
        assertEquals(5, cardAdapter.getCount());
        assertEquals(13, rows.getCount());
        for (int i = 0; i < 13; i++) {
            boolean bigImage = rows.getView(i, null, list).findViewById(R.id.callone_img) != null;
            // Rows 0, 2, 4 and 6 use the layout with the large image; row 8 is even but past 7, so
            // it uses the small layout that holds Caroline.
            assertEquals("row " + i, i <= 7 && i % 2 == 0, bigImage);
        }
        View caroline = rows.getView(8, null, list);
        assertEquals("Caroline", ((TextView) caroline.findViewById(R.id.calltwo_name)).getText().toString());
        assertEquals("5550100109", ((TextView) caroline.findViewById(R.id.calltwo_phone)).getText().toString());
        assertEquals(app.getResources().getColor(R.color.vatar_back2),
                ((ColorDrawable) caroline.findViewById(R.id.calltwo_back).getBackground()).getColor());

        // Tapping the image of card 2 must start the setup screen for Moberly, and clicking list
        // row 8 must start it for Caroline.
        cardAdapter.getCardViewAt(2).findViewById(R.id.fake_adapterimg).performClick();
        assertEquals("Moberly", caller(shadowOf(main).getNextStartedActivity()).getRecyname());
        list.performItemClick(caroline, 8, 8);
        assertEquals("Caroline", caller(shadowOf(main).getNextStartedActivity()).getRecyname());
    }

    @Test
    public void scrollingTheCardsRaisesTheCardInFront() {
        FunnyMainActivity main = Robolectric.buildActivity(FunnyMainActivity.class).setup().get();
        ViewPager cards = main.findViewById(R.id.fralayut_viewPager);
        FakeCallPagerAdapter cardAdapter = (FakeCallPagerAdapter) cards.getAdapter();
        float base = cardAdapter.getBaseElevation();
        assertTrue(base > 0);
        // Without smooth scrolling the pager settles on page 2 with no offset, so card 2 is fully
        // in front and card 1 sits a whole page away.
        cards.setCurrentItem(2, false);
        CardView front = cardAdapter.getCardViewAt(2);
        CardView left = cardAdapter.getCardViewAt(1);
        // Eight times the base elevation in front, the base alone one page away.
        assertEquals(base * 8, front.getCardElevation(), 0.01);
        assertEquals(base, left.getCardElevation(), 0.01);
        assertTrue(front.getScaleX() > left.getScaleX());
    }

    @Test
    public void setupScreenShowsTheCallerAndHighlightsOnlyTheChoices() {
        FunnyFakeCallActivity setup = setupScreen();
        assertEquals("Ashley", ((TextView) setup.findViewById(R.id.funnyfake_textname)).getText().toString());
        assertEquals("5550100104", ((TextView) setup.findViewById(R.id.funnyfake_textphone)).getText().toString());

        int[] delays = {R.id.funnyfake_10min, R.id.funnyfake_15min, R.id.funnyfake_30min, R.id.funnyfake_60min, R.id.funnyfake_600min};
        // Picking 60 minutes must highlight only that delay; every other delay keeps the grey
        // background.
        setup.findViewById(R.id.funnyfake_60min).performClick();
        for (int delay : delays) {
            int expected = delay == R.id.funnyfake_60min ? R.drawable.time_back : R.drawable.time_hui_back;
            assertEquals(expected, resId(setup.findViewById(delay).getBackground()));
        }

        // The three arrays line up by index; after tapping whatimg, index 1 is the only style
        // showing its selected drawable.
        int[] styles = {R.id.funnyfake_messimg, R.id.funnyfake_whatimg, R.id.funnyfake_weixinimg, R.id.funnyfake_callimg};
        int[] selected = {R.drawable.grils_weixin, R.drawable.grils_msg, R.drawable.grils_line, R.drawable.grils_lunch};
        int[] unselected = {R.drawable.grils_weixin_out, R.drawable.grils_msg_out, R.drawable.grils_line_out, R.drawable.grils_lunch_out};
        setup.findViewById(R.id.funnyfake_whatimg).performClick();
        for (int i = 0; i < 4; i++) {
            assertEquals(i == 1 ? selected[i] : unselected[i], resId(((ImageView) setup.findViewById(styles[i])).getDrawable()));
        }
    }

    @Test
    public void callTypeSelectsTheRingingScreenAndVideoOpensTheVideoCall() {
        int[] styles = {R.id.funnyfake_messimg, R.id.funnyfake_whatimg, R.id.funnyfake_weixinimg, R.id.funnyfake_callimg};
        // messimg and weixinimg both start WeiXinCallActivity, whatimg starts
        // MessengerCallActivity and callimg starts LineCallActivity.
        Class<?>[] screens = {WeiXinCallActivity.class, MessengerCallActivity.class, WeiXinCallActivity.class, LineCallActivity.class};
        FunnyFakeCallActivity setup = setupScreen();
        for (int i = 0; i < 4; i++) {
            setup.findViewById(styles[i]).performClick();
            setup.findViewById(R.id.funnyfake_recall).performClick();
            // Reading the next started intent also removes it, so each pass sees only the call its
            // own tap started.
            assertEquals(screens[i].getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
        }
        // The video button bypasses the style choice and always opens VideoAllActivity.
        setup.findViewById(R.id.funnyfake_revideo).performClick();
        assertEquals(VideoAllActivity.class.getName(), shadowOf(setup).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPickedDelayHoldsTheCallBackUntilItHasPassed() {
        FunnyFakeCallActivity setup = setupScreen();
        setup.findViewById(R.id.funnyfake_15min).performClick();
        setup.findViewById(R.id.funnyfake_recall).performClick();
        // After 14 of the 15 minutes nothing has started; the remaining minute releases the
        // delayed call, which opens the default WeiXin ringing screen because no style was picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(14));
        assertNull(shadowOf(setup).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        follow(setup, WeiXinCallActivity.class);
    }

    @Test
    public void weiXinCallRingsAnswersWithATimerAndHangsUp() throws Exception {
        ActivityController<WeiXinCallActivity> call = ring(R.id.funnyfake_messimg, WeiXinCallActivity.class);
        WeiXinCallActivity screen = call.get();
        assertRinging();
        assertEquals(View.GONE, screen.findViewById(R.id.beautycall_endreal).getVisibility());
        // Answering must end the ringtone player, swap the answer controls for the end controls
        // and start the call timer.
        screen.findViewById(R.id.beautycall_answer).performClick();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        assertEquals(View.GONE, screen.findViewById(R.id.beautycall_answerreal).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.beautycall_endreal).getVisibility());
        assertTimerCounts((TextView) screen.findViewById(R.id.beautycall_time));
        assertClosedBy(screen, R.id.beautycall_endimg);
        call.pause().stop().destroy();

        // The second ring of this test creates players.get(1); declining and destroying the screen
        // must end that player too.
        ActivityController<WeiXinCallActivity> declined = ring(R.id.funnyfake_weixinimg, WeiXinCallActivity.class);
        assertClosedBy(declined.get(), R.id.beautycall_decline);
        declined.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
    }

    @Test
    public void messengerCallAnswersOnItsOwnScreenAndDeclines() throws Exception {
        ActivityController<MessengerCallActivity> call = ring(R.id.funnyfake_whatimg, MessengerCallActivity.class);
        assertRinging();
        assertClosedBy(call.get(), R.id.msgcall_answer);
        // The shadow keeps the intent started by the answer tap, so follow can still read it after
        // the ringing screen is destroyed.
        call.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
        ActivityController<MessAnswerCallActivity> answered = follow(call.get(), MessAnswerCallActivity.class);
        assertTimerCounts((TextView) answered.get().findViewById(R.id.msganswcall_time));
        assertClosedBy(answered.get(), R.id.msganswcall_endimg);
        answered.pause().stop().destroy();

        ActivityController<MessengerCallActivity> declined = ring(R.id.funnyfake_whatimg, MessengerCallActivity.class);
        assertClosedBy(declined.get(), R.id.msgcall_decline);
        declined.pause().stop().destroy();
    }

    @Test
    public void lineCallAnswersOnItsOwnScreenAndEnds() throws Exception {
        ActivityController<LineCallActivity> call = ring(R.id.funnyfake_callimg, LineCallActivity.class);
        assertRinging();
        assertClosedBy(call.get(), R.id.linecall_answer);
        call.pause().stop().destroy();
        ActivityController<LineAnswerCallActivity> answered = follow(call.get(), LineAnswerCallActivity.class);
        assertTimerCounts((TextView) answered.get().findViewById(R.id.linecallan_time));
        assertClosedBy(answered.get(), R.id.linecallan_endimg);
        answered.pause().stop().destroy();

        ActivityController<LineCallActivity> declined = ring(R.id.funnyfake_callimg, LineCallActivity.class);
        assertClosedBy(declined.get(), R.id.linecall_decline);
        declined.pause().stop().destroy();
    }

    @Test
    public void ringingScreensOpenAndAnswerWhenTheRingtoneCannotBePrepared() {
        // No MediaInfo is registered for this path, so the ringtone cannot be prepared, yet
        // answering must still open each answered screen.
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, "file:///system/media/audio/ringtones/missing.ogg");
        ActivityController<MessengerCallActivity> messenger = ring(R.id.funnyfake_whatimg, MessengerCallActivity.class);
        messenger.get().findViewById(R.id.msgcall_answer).performClick();
        assertNotNull(follow(messenger.get(), MessAnswerCallActivity.class).get());
        messenger.pause().stop().destroy();

        ActivityController<LineCallActivity> line = ring(R.id.funnyfake_callimg, LineCallActivity.class);
        line.get().findViewById(R.id.linecall_answer).performClick();
        assertNotNull(follow(line.get(), LineAnswerCallActivity.class).get());
        line.pause().stop().destroy();
    }

    @Test
    public void videoCallShowsTheCallerDeclinesAndPlaysTheCallersClipWhenAnswered() {
        FunnyFakeCallActivity setup = setupScreen();
        setup.findViewById(R.id.funnyfake_revideo).performClick();
        VideoAllActivity declined = follow(setup, VideoAllActivity.class).get();
        assertEquals("Ashley", ((TextView) declined.findViewById(R.id.videoall_textview)).getText().toString());
        assertClosedBy(declined, R.id.videoall_decline);

        setup.findViewById(R.id.funnyfake_revideo).performClick();
        VideoAllActivity incoming = follow(setup, VideoAllActivity.class).get();
        // Answering the video call finishes VideoAllActivity and starts WeiXinVideoActivity with
        // the same caller.
        assertClosedBy(incoming, R.id.videoall_answer);
        WeiXinVideoActivity video = follow(incoming, WeiXinVideoActivity.class).get();
        VideoView clip = video.findViewById(R.id.weixinvideo_show);
        // The clip URI is the package's android.resource path plus the caller's raw clip id.
        assertEquals("android.resource://com.welrarex.funnyvideos/" + R.raw.grils_funnyvideo4, shadowOf(clip).getVideoURIString());
        assertClosedBy(video, R.id.weixinvideo_endimg);
    }
}
