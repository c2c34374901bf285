/*
 * Runs the Videos tab against CatalogueServer, a refused port or a one-route HttpServer, reached
 * by pointing the http.proxyHost and http.proxyPort system properties at loopback. These
 * properties are global to the JVM, so the @After step stops whichever servers a test started and
 * clears both properties. Tests that need the catalogue wait for the grid adapter to fill; the
 * others wait for the log line the app writes on an error or on the body it received.
 */
package com.welrarex.funnyvideos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.welrarex.funnyvideos.videoactvity.FunnyMainActivity;
import com.welrarex.funnyvideos.videoactvity.VideoPlayDetailPage;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import funvideos.CatalogueServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.Arrays;

/** The Videos tab against the catalogue replacement in stubs/, reached through the proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {
    /**
     * Prefix of every video URL in stubs/catalogue.tsv that the assertions compare against.
     */
    private static final String MEDIA = "http://media-host.example/fun_videos/";
    private CatalogueServer server;
    private HttpServer answer;

    private static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        // Each test starts only one kind of server, so either field may still be null here.
        if (server != null) {
            server.stop();
        }
        if (answer != null) {
            answer.stop(0);
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private static Activity openVideosTab() {
        Activity main = Robolectric.buildActivity(FunnyMainActivity.class).setup().get();
        main.findViewById(R.id.funny_videoreal).performClick();
        return main;
    }

    private GridView filledGrid(Activity main) throws Exception {
        final GridView grid = main.findViewById(R.id.many_videos);
        Waits.idleUntil(new Waits.Condition() {
            public boolean met() {
                return grid.getAdapter().getCount() > 0;
            }
        });
        return grid;
    }

    private Activity videosTabWithCatalogue() throws Exception {
        // Port 0 lets the server take any free port, which getPort reports back for the proxy
        // setting.
        server = new CatalogueServer(0, Paths.get("stubs/catalogue.tsv"));
        proxyTo(server.getPort());
        return openVideosTab();
    }

    @Test
    public void gridHoldsTheCategorysVideosAndTheHeaderPlaysOne() throws Exception {
        Activity main = videosTabWithCatalogue();
        GridView grid = filledGrid(main);
        // One duration per tile in catalogue order, so the grid must hold exactly these four
        // tiles.
        String[] durations = {"00:31", "01:05", "00:47", "02:10"};
        assertEquals(durations.length, grid.getAdapter().getCount());
        for (int i = 0; i < durations.length; i++) {
            TextView length = grid.getAdapter().getView(i, null, grid).findViewById(R.id.video_lenth);
            assertEquals(durations[i], length.getText().toString());
        }
        String header = shadowOf((VideoView) main.findViewById(R.id.main_video)).getVideoURIString();
        // Any of these five catalogue URLs is accepted for the header video.
        assertTrue(header, Arrays.asList(MEDIA + "cat_piano.mp4", MEDIA + "dog_skateboard.mp4", MEDIA + "goat_scream.gif",
                MEDIA + "baby_laughing.mp4", MEDIA + "parrot_singing.mp4").contains(header));
    }

    @Test
    public void withoutACatalogueTheHeaderLoopsTheBuiltInVideo() throws Exception {
        // Opening and closing the socket leaves a port with nothing listening, so the proxied
        // request is refused.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        proxyTo(closed.getLocalPort());
        Activity main = openVideosTab();
        Waits.idleUntil(new Waits.Condition() {
            public boolean met() {
                return Waits.logged("=======>", "creat HttpUrlConnection error");
            }
        });
        assertEquals(0, ((GridView) main.findViewById(R.id.many_videos)).getAdapter().getCount());
        // Pins the resource id, so the literal URIs below name the built-in splash clip.
        assertEquals(2131492877, R.raw.splashanime);
        assertEquals("android.resource://com.welrarex.funnyvideos/2131492877",
                shadowOf((VideoView) main.findViewById(R.id.main_video)).getVideoURIString());
    }

    @Test
    public void aCatalogueWithNoVideosOrNoListKeepsTheBuiltInVideo() throws Exception {
        // One body has an empty "frontlink" array and the other has no "frontlink" key; both must
        // leave the grid empty and the built-in clip in the header.
        for (final String body : new String[]{"{\"frontlink\":[]}", "{\"videos\":[]}"}) {
            answer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            answer.createContext("/", new HttpHandler() {
                public void handle(HttpExchange exchange) throws IOException {
                    // body.length() counts chars, which equals the UTF-8 byte count here because
                    // both bodies are ASCII.
                    exchange.sendResponseHeaders(200, body.length());
                    exchange.getResponseBody().write(body.getBytes(StandardCharsets.UTF_8));
                    exchange.close();
                }
            });
            answer.start();
            proxyTo(answer.getAddress().getPort());
            Activity main = openVideosTab();
            Waits.idleUntil(new Waits.Condition() {
                public boolean met() {
                    return Waits.logged("=======>", body);
                }
            });
            // Stopped within the loop because the next pass assigns a new server to the same
            // field; @After stops only the last one.
            answer.stop(0);
            assertEquals(0, ((GridView) main.findViewById(R.id.many_videos)).getAdapter().getCount());
            assertEquals("android.resource://com.welrarex.funnyvideos/2131492877",
                    shadowOf((VideoView) main.findViewById(R.id.main_video)).getVideoURIString());
        }
    }

    @Test
    public void tappingATileOpensItsVideoWhichRestartsOnResumeAndClosesWithBack() throws Exception {
        Activity main = videosTabWithCatalogue();
        GridView grid = filledGrid(main);
        // Tile 1 holds the second catalogue entry, whose URL the detail page must receive under
        // the "video" extra.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayDetailPage.class.getName(), detail.getComponent().getClassName());
        assertEquals(MEDIA + "dog_skateboard.mp4", detail.getStringExtra("video"));

        ActivityController<VideoPlayDetailPage> page = Robolectric.buildActivity(VideoPlayDetailPage.class, detail).setup();
        VideoView video = page.get().findViewById(R.id.show_detail);
        assertEquals(MEDIA + "dog_skateboard.mp4", shadowOf(video).getVideoURIString());
        page.pause();
        // Playback is stopped by hand between pause and resume, so the START state below can only
        // come from onResume.
        video.stopPlayback();
        page.resume();
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        page.get().findViewById(R.id.go_back).performClick();
        assertTrue(page.get().isFinishing());
    }
}
