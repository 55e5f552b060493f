/*
 * Drives the topic list page opened by plugin entry 1 against topic.json: the first page,
 * pull-to-refresh, the next page on scroll, opening a topic and a video, a pull that overtakes a
 * page load, and the error state with a retry. setUp sets the context and starts the stub as the
 * proxy before each test. The static helpers startNext, nextStarted and pullWhileTheNextPageLoads
 * are also used by the topic detail and fragment tests.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.ui;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.widget.listview.PullToRefreshListView;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;
import com.zaltatro.shortvideoplay.shortvideo.topic.adapter.VideoTopicAdapter;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoTopicListActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        KGCommonApplication.setContext(RuntimeEnvironment.getApplication());
        backend = StubBackend.start(new File("src/test/resources/backend/topic.json")).useAsProxy();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The activity that the last start asked for, created from its intent. */
    static <T extends Activity> T startNext(Class<T> cls) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Each call takes one recorded intent, so calls must come in the order the starts happened.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void listsTopicsRefreshesLoadsMoreAndOpensTopicsAndVideos() throws Exception {
        SvPlayApplication.getInstance().getPluginApp().start(1, RuntimeEnvironment.getApplication(), new Bundle());
        VideoTopicListActivity activity = startNext(VideoTopicListActivity.class);
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.a3)).getRefreshableView();
        VideoTopicAdapter adapter = (VideoTopicAdapter) list.getAdapter();
        // The first page holds 20 topics.
        await(() -> adapter.getCount() == 20);
        View row = adapter.getView(0, null, list);
        assertEquals("#T1#", ((TextView) row.findViewById(R.id.a7)).getText().toString());
        assertEquals(4, ((ViewGroup) row.findViewById(R.id.a5)).getChildCount());

        // sent is the request count before the pull, so requests().get(sent) is the first request
        // the pull made, and it must ask for page 1.
        int sent = backend.requests().size();
        ((PullToRefreshListView) activity.findViewById(R.id.a3)).setRefreshing();
        await(() -> backend.requests().size() > sent);
        assertTrue(backend.requests().get(sent).startsWith("/mfx-shortvideo/topic/list {page=1"));

        // Selecting row 19, the last of 20, and running the looper's queue makes the list ask for
        // page 2, which adds three topics.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> adapter.getCount() == 23);

        // row came from getView outside the list, yet its click listeners still start pages; this
        // tap must open the detail page of topic 4001.
        row.findViewById(R.id.a6).performClick();
        Intent detail = nextStarted();
        assertEquals(VideoTopicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4001", detail.getStringExtra("videoTopicId"));

        ((ViewGroup) row.findViewById(R.id.a5)).getChildAt(1).findViewById(R.id.a_).performClick();
        Intent play = nextStarted();
        assertEquals(ShortVideoPlayerActivity.class.getName(), play.getComponent().getClassName());
        List<OpusInfo> videos = play.getParcelableArrayListExtra("key.videos.list");
        assertEquals(4, videos.size());
        assertEquals(1, play.getIntExtra("key.position", -1));
        assertEquals(45, play.getIntExtra("key.from", 0));
    }

    @Test
    public void aPullWhileTheNextPageLoadsShowsTheFirstPageAgain() throws Exception {
        SvPlayApplication.getInstance().getPluginApp().start(1, RuntimeEnvironment.getApplication(), new Bundle());
        VideoTopicListActivity activity = startNext(VideoTopicListActivity.class);
        pullWhileTheNextPageLoads(backend, (PullToRefreshListView) activity.findViewById(R.id.a3));
    }

    /** Scrolls the topic list to its end and pulls before page 2's answer is handled; page 1 shows again. */
    static void pullWhileTheNextPageLoads(StubBackend backend, PullToRefreshListView pull) throws Exception {
        ListView list = pull.getRefreshableView();
        VideoTopicAdapter adapter = (VideoTopicAdapter) list.getAdapter();
        await(() -> adapter.getCount() == 20);
        // A new title for topic 4001 marks the reload of page 1, because only a fresh first page
        // shows it.
        backend.find("topics", "id", "4001").addProperty("title", "#T1 new#");

        // the scroll asks for page 2, and the pull comes before its answer is handled
        list.setSelection(19);
        // Measuring and laying out at the list's current size makes the selection take effect now
        // rather than on a later layout pass.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        pull.setRefreshing();
        // Passes only when at least 20 rows show and the first carries the new title, meaning page
        // 1 was loaded again after the pull.
        await(() -> adapter.getCount() >= 20 && "#T1 new#".equals(adapter.getItem(0).title));
        assertEquals("#T1 new#", adapter.getItem(0).title);
    }

    @Test
    public void showsTheErrorStateWhenNoServerAnswersAndRetriesOnATap() throws Exception {
        // With port 1 as the HTTP proxy no server answers, so the page shows its error state. It
        // is set before the start so that the first load fails.
        System.setProperty("http.proxyPort", "1");
        SvPlayApplication.getInstance().getPluginApp().start(1, RuntimeEnvironment.getApplication(), new Bundle());
        VideoTopicListActivity activity = startNext(VideoTopicListActivity.class);
        TextView message = (TextView) activity.findViewById(2131887842);
        await(() -> message.isShown());
        assertEquals(activity.getString(2131428635), message.getText().toString());

        // The proxy points back at the stub before the retry tap, so the reload reaches the data
        // and fills 20 rows.
        backend.useAsProxy();
        activity.findViewById(2131887841).performClick();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.a3)).getRefreshableView();
        await(() -> list.getAdapter().getCount() == 20);
    }
}
