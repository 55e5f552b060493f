package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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

/** J9: a double tap likes the video on the server; signed out, it opens the sign-in page instead. */
@RunWith(RobolectricTestRunner.class)
public class LikeDelegateTest {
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

    private static void doubleTap(View view) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + 60L * i, actions[i], 100, 200, 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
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

        doubleTap(page.findViewById(R.id.bu));
        assertEquals("com.zaltatro.common.useraccount.app.KgUserLoginAndRegActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(3, likes());

        GlobalUser.signIn(new GlobalUser.UserInfo(2901, 2901, "Eve", "", "t"));
        doubleTap(page.findViewById(R.id.bu));
        await(() -> likes() == 4);
        assertEquals(4, likes());
        assertNotNull(backend.find("videoLikes", "videoId", "2001"));
        TextView count = (TextView) page.findViewById(R.id.cy);
        await(() -> "4".contentEquals(count.getText()));
        assertEquals("4", count.getText().toString());
    }
}
