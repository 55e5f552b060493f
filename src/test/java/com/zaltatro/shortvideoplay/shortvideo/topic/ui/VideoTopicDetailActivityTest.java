/*
 * Opens topic 4001's detail page through plugin entry 0 against topic.json and checks the header,
 * paging on scroll, playing a video, sharing, the author page, and refresh by a pull or by the
 * refresh timer. openTopic sets the context, starts the stub and waits for the title, so each test
 * calls it first, after signing in if it needs to. The helpers of VideoTopicListActivityTest read
 * back the activities the page starts.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.ui;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.android.app.swipeback.KGPullListView;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.fanxing.FanxingBootstrap;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTopicDetailActivityTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
        GlobalUser.signOut();
    }

    /** Starts topic 4001's page as SvPlayImpl start 0 does, once its title shows. */
    private VideoTopicDetailActivity openTopic() throws Exception {
        KGCommonApplication.setContext(RuntimeEnvironment.getApplication());
        backend = StubBackend.start(new File("src/test/resources/backend/topic.json")).useAsProxy();
        Bundle args = new Bundle();
        args.putString("videoTopicId", "4001");
        SvPlayApplication.getInstance().getPluginApp().start(0, RuntimeEnvironment.getApplication(), args);
        VideoTopicDetailActivity activity = VideoTopicListActivityTest.startNext(VideoTopicDetailActivity.class);
        TextView title = (TextView) activity.findViewById(R.id.s);
        // The title shows without the stub's # marks; the later stub title "#T1 new#" is awaited
        // as "T1 new".
        await(() -> "T1".equals(String.valueOf(title.getText())));
        return activity;
    }

    @Test
    public void showsTheTopicAndItsVideosLoadsMorePlaysSharesAndRefreshesOnAPull() throws Exception {
        GlobalUser.signIn(new GlobalUser.UserInfo(4999, 4999, "Me", "", "t"));
        VideoTopicDetailActivity activity = openTopic();
        TextView title = (TextView) activity.findViewById(R.id.s);
        assertEquals("@O1", ((TextView) activity.findViewById(R.id.y)).getText().toString());
        ListView list = activity.getKGPullListDelegate().getListView();
        ListAdapter rows = list.getAdapter();
        // One header row, then seven rows for the first page.
        assertEquals(1 + 7, rows.getCount());

        // Selecting the last row and running the main looper's queue lets the list's scroll
        // handling ask for page 2, which adds two rows, giving 1 + 9.
        list.setSelection(rows.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> rows.getCount() == 1 + 9);

        ((ViewGroup) rows.getView(2, null, list)).getChildAt(1).performClick();
        // The play intent carries the whole video list, 25 items here, and the index of the tapped
        // video, 4, which is video 4105.
        Intent play = VideoTopicListActivityTest.nextStarted();
        assertEquals(4, play.getIntExtra("key.position", -1));
        List<OpusInfo> videos = play.getParcelableArrayListExtra("key.videos.list");
        assertEquals(25, videos.size());
        assertEquals("4105", videos.get(4).id);

        activity.findViewById(R.id.rn).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        activity.findViewById(R.id.y).performClick();
        assertEquals(4901, VideoTopicListActivityTest.nextStarted().getLongExtra("target_user_id", 0));

        // A new title in the stub data makes the refresh visible on screen.
        backend.find("topics", "id", "4001").addProperty("title", "#T1 new#");
        // The pull is sent only once the list is back at its first row.
        list.setSelection(0);
        await(() -> list.getFirstVisiblePosition() == 0);
        KGPullListView pull = activity.getKGPullListDelegate().getPullListView();
        // rest is the header's height before the drag. The move drags 200 pixels down, from y 10
        // to 210, and the release is sent only after the header has grown past rest.
        int rest = pull.getSlideHeaderView().getHeight();
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 210, 0));
        await(() -> pull.getSlideHeaderView().getHeight() > rest);
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 210, 0));
        await(() -> "T1 new".equals(String.valueOf(title.getText())));
        // After the refresh only the first page shows again, one header and seven rows, not the
        // nine rows loaded before.
        assertEquals(1 + 7, rows.getCount());
    }

    @Test
    public void aTimedRefreshLetsTheNextScrollLoadPageTwo() throws Exception {
        VideoTopicDetailActivity activity = openTopic();
        TextView title = (TextView) activity.findViewById(R.id.s);

        backend.find("topics", "id", "4001").addProperty("title", "#T1 new#");
        // Advancing the main looper's clock by the refresh interval fires the timed refresh
        // without a pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FanxingBootstrap.getRefreshInterval()));
        await(() -> "T1 new".equals(String.valueOf(title.getText())));
        ListView list = activity.getKGPullListDelegate().getListView();
        // After the timed refresh, scrolling to the end still loads page 2 (1 + 9 rows), so the
        // refresh leaves paging ready for the next page.
        list.setSelection(list.getAdapter().getCount() - 1);
        await(() -> list.getAdapter().getCount() == 1 + 9);
        assertEquals(1 + 9, list.getAdapter().getCount());
    }
}
