/*
 * Opens the short-video player through plugin entry 6 against a stub backend built from
 * player.json, then follows an author from the page and from a guide dialog and opens the author's
 * page. setUp starts the stub as the proxy and signs in user 2901 before each test, and tearDown
 * undoes both, so no follow or sign-in carries into the next test. openPlayer builds the activity
 * from the intent the entry asks for, and currentPage polls the fragment tree for the page on
 * screen. follows reads the stub's follows list, which is how each follow action is checked.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.google.gson.JsonElement;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.JsonUtils;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;
import com.zaltatro.shortvideoplay.shortvideo.player.event.SVFollowGuideEvent;
import com.zaltatro.shortvideoplay.shortvideo.player.ui.SVPlayerFragment;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/** Follow from the side menu and from the follow guide, and the author page, as SvPlayImpl start 6 opens the player. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuFollowTest {
    /**
     * One stub per test, started in setUp and stopped in tearDown; its data changes as the app
     * writes to it.
     */
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/player.json")).useAsProxy();
        // follows matches records on user id 2901, so it must agree with the id signed in here.
        GlobalUser.signIn(new GlobalUser.UserInfo(2901, 2901, "Eve", "", "t"));
    }

    @After
    public void tearDown() {
        backend.stop();
        GlobalUser.signOut();
    }

    /** The player as the host opens it: SvPlayImpl start 6 with the list of videos, then the activity it starts. */
    static ShortVideoPlayerActivity openPlayer(StubBackend backend, String... ids) {
        // Each id is looked up in the stub's videos collection and parsed with the app's own Gson,
        // so the fields come out as the app's parser reads them.
        ArrayList<OpusInfo> videos = new ArrayList<>();
        for (String id : ids) {
            videos.add(JsonUtils.getGson().fromJson(backend.find("videos", "id", id), OpusInfo.class));
        }
        // The page's endless disc and note animations: frames run only as the clock moves (await).
        ShadowChoreographer.setPaused(true);
        Bundle args = new Bundle();
        args.putParcelableArrayList("key.videos.list", videos);
        // Entry 6 only asks for an activity, and Robolectric records that intent without creating
        // anything. The next two lines take the intent back and build the activity, and setup runs
        // it through to resumed.
        SvPlayApplication.getInstance().getPluginApp().start(6, RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(ShortVideoPlayerActivity.class, intent).setup().get();
    }


    /** The root view of the page the user sees, once it is there. */
    static View currentPage(ShortVideoPlayerActivity activity) throws Exception {
        // A one-slot array, because the lambda can't assign a local. The search runs inside the
        // polled condition and the last result stays in the slot.
        View[] page = new View[1];
        await(() -> (page[0] = find(activity.getSupportFragmentManager())) != null);
        assertNotNull(page[0]);
        return page[0];
    }

    /**
     * Searches depth-first over the fragments and their child managers. An SVPlayerFragment counts
     * only if it is user visible, resumed and has a view, so player pages that exist but aren't on
     * screen are passed over. It returns null while nothing matches, which keeps currentPage
     * polling.
     */
    private static View find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SVPlayerFragment && f.getUserVisibleHint() && f.isResumed() && f.getView() != null) {
                return f.getView();
            }
            View v = f.getChildFragmentManager() == null ? null : find(f.getChildFragmentManager());
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /**
     * True once the stub holds a follow record from user 2901 to targetId; the search stops at the
     * first match.
     */
    private boolean follows(long targetId) {
        for (JsonElement e : backend.list("follows")) {
            if (e.getAsJsonObject().get("userId").getAsLong() == 2901 && e.getAsJsonObject().get("targetId").getAsLong() == targetId) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followsTheAuthorFromTheSideMenuAndTheGuideAndOpensTheAuthorPage() throws Exception {
        ShortVideoPlayerActivity activity = openPlayer(backend, "2001", "2002", "2003");
        View page = currentPage(activity);
        View follow = page.findViewById(R.id.cv);
        await(() -> follow.getVisibility() == View.VISIBLE);

        follow.performClick();
        // The follow goes through the stub, so the test waits on the stub's data rather than on
        // the view; only after that is cv expected to be hidden.
        await(() -> follows(2101));
        assertEquals(true, follows(2101));
        await(() -> follow.getVisibility() == View.GONE);
        assertEquals(View.GONE, follow.getVisibility());

        // Tapping ct starts a page through PageRouter's open action. The page id is checked as a
        // raw number, and the target user must be the author just followed, 2101.
        page.findViewById(R.id.ct).performClick();
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageRouter.ACTION_OPEN_PAGE, author.getAction());
        assertEquals(364476874, author.getIntExtra(PageRouter.EXTRA_PAGE_ID, 0));
        assertEquals(2101, author.getLongExtra("target_user_id", 0));

        // The guide after a share: its confirm follows too (author 2101 was unfollowed meanwhile).
        backend.list("follows").remove(0);
        // remove(0) expects the follow made above to be the first record. The guide dialog is read
        // right after the post without waiting, so the dialog must be shown within the post
        // itself.
        EventBus.getDefault().post(new SVFollowGuideEvent("2001", SVFollowGuideEvent.TYPE_SHARE));
        Dialog guide = ShadowDialog.getLatestDialog();
        assertNotNull(guide);
        guide.findViewById(R.id.fx_short_video_player_guide_confirm).performClick();
        await(() -> follows(2101));
        assertEquals(true, follows(2101));
    }
}
