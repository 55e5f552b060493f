/*
 * Checks the like entry points of the player page against a StubBackend seeded from player.json.
 * tap() feeds matching DOWN/UP pairs at one point into the bu view; doubleTap() is two such pairs.
 * likeIcon() reads the resource id the cx icon's drawable was created from, and likes() reads
 * video 2001's like count on the server. The first test covers single taps, double taps, the
 * redirect to the login activity (LOGIN) when signed out and the server increment when signed in.
 * The second checks that the icon follows the server's like state after sign-in and after a swipe.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The like button and a double tap like the video on the server (signed out, they open the sign-in page); the icon shows the server's like state. */
@RunWith(RobolectricTestRunner.class)
public class LikeDelegateTest {
    private static final String LOGIN = "com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity";
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/player.json")).useAsProxy();
    }

    @After
    public void tearDown() {
        backend.stop();
        GlobalUser.signOut();
    }

    /** Taps the view at the given screen point the given number of times in a row. */
    private static void tap(View view, float x, float y, int times) {
        // Events are i * 60 ms apart from one start time: times = 2 gives DOWN at 0, UP at 60,
        // DOWN at 120 and UP at 180 ms.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 2 * times; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 60L * i, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, x, y, 0);
            view.dispatchTouchEvent(e);
            // Each obtained event goes back to the pool once it has been dispatched.
            e.recycle();
        }
    }

    private static void doubleTap(View view) {
        tap(view, 100, 200, 2);
    }

    /** The drawable the like icon shows, by resource id. */
    private static int likeIcon(View page) {
        Drawable d = ((ImageView) page.findViewById(R.id.cx)).getDrawable();
        // No drawable gives 0, so comparisons in await simply fail until the icon is set.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    private int likes() {
        return backend.find("videos", "id", "2001").get("likes").getAsInt();
    }

    @Test
    public void doubleTapLikesWhenSignedInAndAsksToSignInWhenSignedOut() throws Exception {
        ShortVideoPlayerActivity activity = SideMenuFollowTest.openPlayer(backend, "2001", "2002", "2003");
        await(() -> PlayerListTest.visiblePage(activity.getSupportFragmentManager()) != null);
        View page = PlayerListTest.visiblePage(activity.getSupportFragmentManager());
        assertNotNull(page);

        // a single tap on the picture does not like; one on the like button does (signed out: the sign-in page)
        tap(page.findViewById(R.id.bu), 100, 200, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        View button = page.findViewById(R.id.cx);
        int[] at = new int[2];
        button.getLocationOnScreen(at);
        // The tap goes to the bu view at the centre of cx's on-screen position; signed out, this
        // starts the login activity.
        tap(page.findViewById(R.id.bu), at[0] + button.getWidth() / 2, at[1] + button.getHeight() / 2, 1);
        assertEquals(LOGIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        doubleTap(page.findViewById(R.id.bu));
        // getNextStartedActivity consumes the intent, so the following null shows the double tap
        // started only one login.
        assertEquals(LOGIN, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // one double tap asks once
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The seed's 3 likes are unchanged because no like reached the server while signed out.
        assertEquals(3, likes());

        GlobalUser.signIn(new GlobalUser.UserInfo(2901, 2901, "Eve", "", "t"));
        // Signed in, the same double tap reaches the server: the count becomes 4 and a videoLikes
        // record for 2001 appears.
        doubleTap(page.findViewById(R.id.bu));
        await(() -> likes() == 4);
        assertEquals(4, likes());
        assertNotNull(backend.find("videoLikes", "videoId", "2001"));
        TextView count = (TextView) page.findViewById(R.id.cy);
        // The count view updates from the server's result, so it is awaited rather than read at
        // once.
        await(() -> "4".contentEquals(count.getText()));
        assertEquals("4", count.getText().toString());
    }

    @Test
    public void showsTheLikeStateFromTheServerOnSignInAndAfterASwipe() throws Exception {
        // Video 2003 comes first here, so it is the page checked before the swipe.
        ShortVideoPlayerActivity activity = SideMenuFollowTest.openPlayer(backend, "2003", "2002", "2001");
        View page = SideMenuFollowTest.currentPage(activity);
        // the page's details have loaded (it then asks for its pendant); signed out, the icon shows unliked
        await(() -> backend.requests().stream().anyMatch(r -> r.startsWith("/shortvideo/video/pendant {id=2003")));
        assertEquals(R.drawable.c6, likeIcon(page));

        GlobalUser.signIn(new GlobalUser.UserInfo(2901, 2901, "Eve", "", "t"));
        // No tap happens after sign-in, so the icon reaching c0 means the page fetched the like
        // state again for user 2901.
        await(() -> likeIcon(page) == R.drawable.c0);

        ((ViewPager) activity.findViewById(R.id.bv)).setCurrentItem(1);
        // A one-element array lets the lambda store the page it found for the assertion after the
        // await.
        View[] next = new View[1];
        // Waits both for a page other than the old one to be visible and for that page to show c0
        // as well.
        await(() -> (next[0] = PlayerListTest.visiblePage(activity.getSupportFragmentManager())) != page
                && likeIcon(next[0]) == R.drawable.c0);
        assertEquals(R.drawable.c0, likeIcon(next[0]));
    }
}
