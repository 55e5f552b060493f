/*
 * Checks that the list handed to the player plays in order. visiblePage() searches the fragment
 * tree for the visible SVPlayerFragment and is shared with the other player tests; player() takes
 * its cc view as a ShortViewPlayerView, and awaitPlaying() waits until that player is playing a
 * given URL. The test opens three videos, swipes to the second, checks that the first has stopped,
 * then swipes to the last page and waits for a list request that brings the pager to five pages.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import static com.zaltatro.shortvideoplay.Await.await;
import static com.zaltatro.shortvideoplay.shortvideo.player.delegate.SideMenuFollowTest.openPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.shortvideo.widget.ShortViewPlayerView;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.ui.SVPlayerFragment;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;

/** The handed-in list plays, a swipe plays the next video, and at the list's end more videos load. */
@RunWith(RobolectricTestRunner.class)
public class PlayerListTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/player.json")).useAsProxy();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The page the user sees, or null. */
    static View visiblePage(FragmentManager fm) {
        // Depth first, a fragment before its children; the first match is returned.
        for (Fragment f : fm.getFragments()) {
            // The ViewPager keeps neighbouring pages alive, so the user-visible hint is what picks
            // out the page on screen, and fragments without a view are skipped.
            if (f instanceof SVPlayerFragment && f.getUserVisibleHint() && f.getView() != null) {
                return f.getView();
            }
            View p = visiblePage(f.getChildFragmentManager());
            if (p != null) {
                return p;
            }
        }
        return null;
    }

    private static ShortViewPlayerView player(FragmentManager fm) {
        View page = visiblePage(fm);
        // Null when no page is visible yet, so polling callers can check it before use.
        return page == null ? null : (ShortViewPlayerView) page.findViewById(R.id.cc);
    }

    private static void awaitPlaying(ShortVideoPlayerActivity activity, String url) throws Exception {
        FragmentManager fm = activity.getSupportFragmentManager();
        // player(fm) is looked up again on every check because the visible page changes as the
        // pager moves.
        await(() -> player(fm) != null && player(fm).isPlaying() && url.equals(player(fm).getDataSource().getPath()));
        assertTrue(player(fm).isPlaying());
        assertEquals(url, player(fm).getDataSource().getPath());
    }

    @Test
    public void playsTheListSwipesToTheNextVideoAndLoadsMoreAtTheEnd() throws Exception {
        ShortVideoPlayerActivity activity = openPlayer(backend, "2001", "2002", "2003");
        awaitPlaying(activity, "http://video.example/2001.mp4");
        ShortViewPlayerView first = player(activity.getSupportFragmentManager());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.bv);
        pager.setCurrentItem(1);
        awaitPlaying(activity, "http://video.example/2002.mp4");
        // The first page's player is held in a reference from before the swipe, so this checks
        // that leaving its page stops it.
        assertFalse(first.isPlaying());

        pager.setCurrentItem(2);
        // Reaching the last of three pages makes the player request /shortvideo/video/list, after
        // which the pager holds 5 pages.
        await(() -> pager.getAdapter().getCount() == 5);
        assertEquals(5, pager.getAdapter().getCount());
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/shortvideo/video/list")));
    }
}
