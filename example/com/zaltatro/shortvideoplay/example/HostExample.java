/*
 * Runs the plug-in inside one Robolectric test the way a host would, and prints what it shows. run
 * reads the id and the path from system properties, and bundleFor builds the extras for that pair.
 * run then either builds a host page, adds a fragment, or follows the chain of activities that
 * start launches. settle moves the main looper's clock and real time forward together, and print
 * walks the shown window. The backend is started before anything else and stopped in the finally
 * block, so it is stopped even when a step throws.
 */
package com.zaltatro.shortvideoplay.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;
import com.zaltatro.fanxing.shortvideo.musiccollection.MusicCollectionCache;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.fanxing.shortvideo.videocircle.VideoCircleActivity;
import com.zaltatro.shortvideo.SvFragmentContainerActivity;
import com.zaltatro.shortvideo.play.ISvPlay;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The host's part, run under Robolectric: starts the stand-in backend with example/data.json,
 * points the proxy setting at it, signs a user in, asks the plug-in for the screen of the given
 * id (-Dsv.start=ID through start, or -Dsv.load=ID through loadResource), lets it load and prints
 * the texts it shows and any toast.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample {

    /**
     * Read twice: by StubBackend.start to serve answers, and by bundleFor to build the player's
     * video list, so both see the same videos.
     */
    private static final File DATA = new File("example/data.json");

    @Test
    public void run() throws Exception {
        // useAsProxy sends the plug-in's network requests to this backend, so it must run before
        // any page is opened.
        StubBackend backend = StubBackend.start(DATA).useAsProxy();
        try {
            ShadowChoreographer.setPaused(true); // endless animations (the player's disc) draw only as the clock moves
            // The user is signed in before any page is built, so pages that read the signed-in
            // user find user 1001.
            GlobalUser.signIn(new GlobalUser.UserInfo(1001, 1001, "host user", "", "token"));
            // setup takes the activity through create, start and resume, so fragments can be
            // committed to it at once.
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            ISvPlay plugin = SvPlayApplication.getInstance().getPluginApp();
            String load = System.getProperty("sv.load");
            // sv.load wins over sv.start, and with neither set the id is 1 through start. For
            // example, -Dsv.load=3 gives id 3 on the loadResource path.
            int id = Integer.parseInt(load != null ? load : System.getProperty("sv.start", "1"));
            Bundle bundle = bundleFor(id, load != null);
            Activity shown = host;
            if (load != null && (id == 0 || id == 3)) { // the host's own pages for these ids call loadResource
                // Id 0 opens the player and id 3 the video circle; the bundle goes in as the
                // intent's extras, where those pages read it.
                Class<? extends Activity> page = id == 0 ? ShortVideoPlayerActivity.class : VideoCircleActivity.class;
                shown = Robolectric.buildActivity(page, new Intent().putExtras(bundle)).setup().get();
            } else if (load != null) {
                // toBlocking().first() waits on this thread for the first fragment the plug-in
                // emits.
                Fragment fragment = plugin.<Fragment>loadResource(id, host, bundle).toBlocking().first();
                if (fragment != null) {
                    // The arguments are set before the fragment is added; a null fragment adds
                    // nothing, and the host's empty window is printed.
                    fragment.setArguments(bundle);
                    // commitNow builds the fragment's views before settle runs, so the text dump
                    // sees them.
                    host.getSupportFragmentManager().beginTransaction()
                            .add(android.R.id.content, fragment).commitNow();
                }
            } else {
                plugin.start(id, host, bundle);
                // Robolectric records started intents instead of launching them, so each one is
                // built here by its class name.
                Intent next = shadowOf(host).getNextStartedActivity();
                while (next != null) { // an activity that hands on and closes (the entrance) is followed
                    shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    // The chain is followed only past an activity that finished during its own
                    // setup, as DKEntranceActivity does. If start launched nothing, shown stays
                    // the host.
                    next = shown.isFinishing() ? shadowOf(shown).getNextStartedActivity() : null;
                }
            }
            settle();
            System.out.println("== " + (load != null ? "loadResource " : "start ") + id + ": "
                    + shown.getClass().getSimpleName());
            // The dump starts at the decor view, so the title bar's and the content's texts are
            // both included.
            print(shown.getWindow().getDecorView());
            // Only the latest toast is printed; earlier toasts in the same run are not.
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
        } finally {
            backend.stop();
        }
    }

    /** What the host hands in for each id. */
    private static Bundle bundleFor(int id, boolean load) throws Exception {
        Bundle b = new Bundle();
        // The ternary binds looser than ||, so this is id 0 on the loadResource path, or id 6 or 7
        // on the start path.
        if (load ? id == 0 : id == 6 || id == 7) { // the player: the list the host showed, from its first video
            String json = new String(Files.readAllBytes(DATA.toPath()), "UTF-8");
            // The videos array of the data file becomes the list the host would have shown, and
            // position 0 starts the player at its first video.
            OpusInfo[] videos = new Gson().fromJson(JsonParser.parseString(json).getAsJsonObject().get("videos"), OpusInfo[].class);
            b.putParcelableArrayList("key.videos.list", new ArrayList<>(Arrays.asList(videos)));
            b.putInt("key.position", 0);
        } else if (!load && id == 0) {
            // Through start, id 0 opens with a topic id; through loadResource, id 0 takes the
            // player branch above instead.
            b.putString("videoTopicId", "1201");
        } else if (!load && id == 2) {
            b.putString("audio_id", "1301");
            b.putString("songName", "Tide");
            b.putString("singer", "Mei");
            b.putString("hash", "h1301");
            b.putLong("mixid", 1301);
            AudioEntity song = new AudioEntity(); // the host hands the page's song over before it opens the page
            song.audio_id = 1301;
            song.audio_name = "Tide";
            song.author_name = "Mei";
            MusicCollectionCache.instance().setAudio(song);
        } else if (!load && id == 5) {
            b.putInt("KEY_CATEGORY_TYPE", 2);
            b.putBoolean("EXTRA_FROM_ACTIVITY", true);
        } else if (!load && id == 8) {
            b.putLong("kugouId", 1001);
            b.putLong("userId", 1001);
        } else if (!load && id == 9) {
            // The container activity creates the fragment named here by its class name and uses
            // the title string beside it.
            b.putString(SvFragmentContainerActivity.SV_EXTRA_CLASS,
                    "com.zaltatro.shortvideoplay.shortvideo.topic.ui.VideoTopicListFragment");
            b.putString("title", "topics");
        }
        // Ids with no branch get an empty bundle, not null.
        return b;
    }

    /** Lets the network answers reach the main thread and the screen update. */
    private static void settle() throws InterruptedException {
        // Thirty rounds of 100 ms give about three seconds in both clocks.
        for (int i = 0; i < 30; i++) {
            // idleFor moves the main looper's clock forward and runs what is due. With the
            // choreographer paused, frames are drawn only as this clock advances.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets background network threads finish and post their answers to the
            // main looper before the next round.
            Thread.sleep(100);
        }
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            // A view that is GONE or INVISIBLE is skipped together with all its children.
            return;
        }
        // Buttons and edit fields are TextViews too, so their labels are printed; views with empty
        // text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
