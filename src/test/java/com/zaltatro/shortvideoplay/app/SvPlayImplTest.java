/*
 * Checks the plug-in entry's routing under Robolectric. start, startForResult and loadResource are
 * called with numeric ids, and the intents that the application or activity records, or the class
 * a host page is asked to show, are compared with the screen each id should open. Started
 * activities are read back one at a time with next(), so each assertion matches the call just
 * before it.
 */
package com.zaltatro.shortvideoplay.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.zaltatro.common.activity.ActivityTracker;
import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.common.base.AbsFrameworkFragment;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.shortvideo.SvFragmentContainerActivity;
import com.zaltatro.shortvideo.play.ISvPlay;
import com.zaltatro.shortvideoplay.shortvideo.entrance.DKEntranceActivity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionActivity;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui.FxSvMusicCollectionFocusFragment;
import com.zaltatro.shortvideoplay.shortvideo.player.ui.ShortVideoPlayerFragment;
import com.zaltatro.shortvideoplay.shortvideo.topic.ui.VideoTopicDetailActivity;
import com.zaltatro.shortvideoplay.shortvideo.topic.ui.VideoTopicListActivity;
import com.zaltatro.shortvideoplay.shortvideo.topic.ui.VideoTopicListFragment;
import com.zaltatro.shortvideoplay.shortvideo.ui.ShortVideoSubCategoryFragment;
import com.zaltatro.shortvideoplay.shortvideo.usercenter.SvpUserOpusFragment;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.ui.VideoCircleFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** What the entry itself decides: which screen each id opens, how, and with what. */
@RunWith(RobolectricTestRunner.class)
public class SvPlayImplTest {

    /**
     * The entry is read once from the application singleton; the last test checks that releasing
     * the plug-in keeps that same object.
     */
    private final ISvPlay plugin = SvPlayApplication.getInstance().getPluginApp();
    private Application app;

    /** A host page that records what it is asked to show. */
    public static class HostPage extends AbsFrameworkFragment {
        Class<?> shown;
        Bundle shownArgs;

        @Override
        public void startFragment(Class<? extends Fragment> cls, Bundle args) {
            shown = cls;
            shownArgs = args;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The shared application context is pointed at Robolectric's application before each test.
        KGCommonApplication.setContext(app);
    }

    private static Bundle bundle(int id) {
        Bundle b = new Bundle();
        // The id is also put in the bundle, so the started intent or the shown arguments prove the
        // bundle was passed through.
        b.putInt("id", id);
        return b;
    }

    private Intent next() {
        // Returns null once no started intent is left.
        return shadowOf(app).getNextStartedActivity();
    }

    /** An Activity target started directly, with the bundle as extras. */
    private static void assertActivity(Class<?> cls, int id, boolean newTask, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getIntExtra("id", -1));
        // Activities started from a non-Activity context need FLAG_ACTIVITY_NEW_TASK, so the flag
        // is checked in both directions.
        assertEquals(newTask, (intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** A Fragment target shown in the host's container activity, with the bundle as arguments. */
    private static void assertInContainer(Class<?> cls, int id, Intent intent) {
        assertEquals(SvFragmentContainerActivity.class.getName(), intent.getComponent().getClassName());
        // The Fragment's class name travels in the SV_EXTRA_CLASS extra.
        assertEquals(cls.getName(), intent.getStringExtra(SvFragmentContainerActivity.SV_EXTRA_CLASS));
        assertEquals(id, intent.getIntExtra("id", -1));
    }

    @Test
    public void eachStartIdOpensItsScreenWithTheBundleAndAnUnknownIdNothing() {
        // Indexed by id: 0, 1, 2, 6, 7 and 9 are Activity targets, and the null slots are the
        // Fragment targets 5 and 8 and the unknown ids 3 and 4, which are tested below.
        Class<?>[] activities = {VideoTopicDetailActivity.class, VideoTopicListActivity.class,
                FxSvMusicCollectionActivity.class, null, null, null, ShortVideoPlayerActivity.class,
                DKEntranceActivity.class, null, SvFragmentContainerActivity.class};
        for (int id = 0; id < activities.length; id++) {
            if (activities[id] != null) {
                plugin.start(id, app, bundle(id));
                // Started from the application context, so each intent carries the new-task flag.
                assertActivity(activities[id], id, true, next());
            }
        }
        plugin.start(5, app, bundle(5));
        assertInContainer(ShortVideoSubCategoryFragment.class, 5, next());
        // From a real Activity, Fragment target 8 still goes to the container, and Activity target
        // 0 starts without the new-task flag.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        plugin.start(8, activity, bundle(8));
        assertInContainer(SvpUserOpusFragment.class, 8, next());
        plugin.start(0, activity, bundle(0));
        assertActivity(VideoTopicDetailActivity.class, 0, false, next());

        // Ids 3, 4, 10 and -1 start nothing through any of the three entry points, whether from
        // the application, a null page or an Activity.
        for (int id : new int[]{3, 4, 10, -1}) {
            plugin.start(id, app, bundle(id));
            plugin.start(id, (AbsFrameworkFragment) null, bundle(id));
            plugin.startForResult(id, activity, bundle(id), 1);
            assertNull(next());
        }
    }

    @Test
    public void startFromAHostPageShowsFragmentsInItAndActivitiesFromItsActivity() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HostPage page = new HostPage();
        // commitNow attaches the page at once, so it has its activity before start is called.
        activity.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        // A Fragment target started from a host page is handed to the page's startFragment and
        // starts no activity.
        plugin.start(5, page, bundle(5));
        assertSame(ShortVideoSubCategoryFragment.class, page.shown);
        assertEquals(5, page.shownArgs.getInt("id"));
        assertNull(next());
        plugin.start(0, page, bundle(0));
        assertActivity(VideoTopicDetailActivity.class, 0, false, next());
        // Id 8 goes to the container even from a host page.
        plugin.start(8, page, bundle(8));
        assertInContainer(SvpUserOpusFragment.class, 8, next());

        // without a page: Fragment targets through the launcher, Activity targets as a new task
        plugin.start(5, (AbsFrameworkFragment) null, bundle(5));
        assertInContainer(ShortVideoSubCategoryFragment.class, 5, next());
        plugin.start(0, (AbsFrameworkFragment) null, bundle(0));
        assertActivity(VideoTopicDetailActivity.class, 0, true, next());
    }

    @Test
    public void startForResultStartsFromTheGivenOrTheTrackedActivity() {
        // The tracker is created before the activity is built, so that activity is the one the
        // later calls find in front.
        ActivityTracker.getInstance();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        plugin.startForResult(0, activity, bundle(0), 7);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertActivity(VideoTopicDetailActivity.class, 0, false, started.intent);

        // From the application context, the call lands on the tracked activity, which records
        // request code 8.
        plugin.startForResult(1, app, bundle(1), 8);
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(8, started.requestCode);
        assertActivity(VideoTopicListActivity.class, 1, false, started.intent);

        // a Fragment target goes through the launcher, so no result comes back
        plugin.startForResult(5, activity, bundle(5), 9);
        started = shadowOf(activity).getNextStartedActivityForResult();
        // -1 is how Robolectric records a start without a result.
        assertEquals(-1, started.requestCode);
        assertInContainer(ShortVideoSubCategoryFragment.class, 5, started.intent);

        // no Activity context and none in front: nothing starts
        activity.finish();
        // Clearing the application's queue makes the null below mean only that the last call
        // started nothing.
        shadowOf(app).clearNextStartedActivities();
        plugin.startForResult(1, app, bundle(1), 10);
        assertNull(next());
    }

    @Test
    public void loadResourceGivesEachIdsFragmentOnceAndNullForAnUnknownId() {
        Class<?>[] fragments = {ShortVideoPlayerFragment.class, VideoTopicListFragment.class,
                FxSvMusicCollectionFocusFragment.class, VideoCircleFragment.class};
        for (int id = 0; id < fragments.length; id++) {
            // loadResource returns an RxJava Observable, and toBlocking().single() waits for its
            // one value.
            Object fragment = plugin.loadResource(id, app, bundle(id)).toBlocking().single();
            assertTrue(fragments[id].isInstance(fragment));
        }
        // Id 4 emits a single null rather than an error or no value.
        assertNull(plugin.loadResource(4, app, bundle(4)).toBlocking().single());

        // releasing the plug-in keeps its entry: the host reaches the same one afterwards
        plugin.releasePlugin();
        assertSame(plugin, SvPlayApplication.getInstance().getPluginApp());
    }
}
