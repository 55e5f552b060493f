/*
 * Hosts the topic list fragment from plugin loadResource 1 in a bare FragmentActivity and checks
 * its list, the player intent a video tap builds, a pull during a page load, and the empty hint.
 * showFragment starts a stub from the given files, which may be none, and returns the fragment's
 * view.
 */
package com.zaltatro.shortvideoplay.shortvideo.topic.ui;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.widget.listview.PullToRefreshListView;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoTopicListFragmentTest {

    private StubBackend backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The fragment of loadResource 1 in a host page. */
    private View showFragment(File... data) throws Exception {
        KGCommonApplication.setContext(RuntimeEnvironment.getApplication());
        backend = StubBackend.start(data).useAsProxy();
        Fragment fragment = SvPlayApplication.getInstance().getPluginApp()
                .<Fragment>loadResource(1, RuntimeEnvironment.getApplication(), null).toBlocking().first();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void listsTopicsAndPlaysATopicsVideo() throws Exception {
        View view = showFragment(new File("src/test/resources/backend/topic.json"));
        ListView list = ((PullToRefreshListView) view.findViewById(R.id.topic_list_view)).getRefreshableView();
        await(() -> list.getAdapter().getCount() == 20);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("#T1#", ((TextView) row.findViewById(R.id.a7)).getText().toString());

        ((ViewGroup) row.findViewById(R.id.a5)).getChildAt(2).findViewById(R.id.a_).performClick();
        Intent play = VideoTopicListActivityTest.nextStarted();
        // The third video of the first topic gives position 2 and from 48, where the activity test
        // sees from 45, plus the topic code 4001.
        assertEquals(2, play.getIntExtra("key.position", -1));
        assertEquals(48, play.getIntExtra("key.from", 0));
        assertEquals("4001", play.getStringExtra("key.topic.code"));
    }

    @Test
    public void aPullWhileTheNextPageLoadsShowsTheFirstPageAgain() throws Exception {
        View view = showFragment(new File("src/test/resources/backend/topic.json"));
        VideoTopicListActivityTest.pullWhileTheNextPageLoads(backend, (PullToRefreshListView) view.findViewById(R.id.topic_list_view));
    }

    @Test
    public void showsTheEmptyHintWhenTheServerHasNoTopics() throws Exception {
        // Without data files the stub has no topics.
        View view = showFragment();
        // The hint is looked up from the window's root view by a raw id number, and the wait
        // checks it for null as well.
        TextView message = (TextView) view.getRootView().findViewById(2131887842);
        await(() -> message != null && message.isShown());
        assertEquals("暂时没有新内容了", message.getText().toString());
    }
}
