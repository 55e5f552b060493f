/*
 * Tests the follow feed fragment that the plugin app returns from loadResource 2, hosted in a
 * plain FragmentActivity against a stub backend serving focus.json. showFeed may sign a user in,
 * takes the first fragment from the blocking observable and commits it at once so its view exists;
 * feed pulls the RecyclerView out of the pull-to-refresh wrapper, and follows counts the backend's
 * follow records for one user. The tests cover a full feed with likes, comments, sharing, avatar
 * and paging, a page that arrives after the fragment is removed, an empty feed with recommended
 * users, and a follow tapped while signed out.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.ui;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.common.app.KGCommonApplication;
import com.zaltatro.fanxing.widget.PullToRefreshRecyclerView;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.app.SvPlayApplication;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.FxMusicSvFocusAdapter;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.adapter.FxMusicSvFocusItemView;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog2;
import com.zaltatro.shortvideoplay.shortvideo.share.SvShareDialogPanel;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FxSvMusicCollectionFocusFragmentTest {

    private StubBackend backend;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        KGCommonApplication.setContext(RuntimeEnvironment.getApplication());
        backend = StubBackend.start(new File("src/test/resources/backend/focus.json")).useAsProxy();
    }

    @After
    public void tearDown() {
        backend.stop();
        // Sign-out runs after every test, so a sign-in made inside a test does not leak into the
        // next one.
        GlobalUser.signOut();
    }

    /** The fragment of loadResource 2 in a host page. */
    private View showFeed(long kugouId, int userId) {
        // A kugouId of zero or less leaves the user signed out, which
        // signedOutFollowWaitsForSignIn relies on.
        if (kugouId > 0) {
            GlobalUser.signIn(new GlobalUser.UserInfo(kugouId, userId, "viewer", "", "token"));
        }
        // toBlocking().first() blocks the test thread until the observable emits the fragment.
        Fragment fragment = SvPlayApplication.getInstance().getPluginApp()
                .<Fragment>loadResource(2, RuntimeEnvironment.getApplication(), null).toBlocking().first();
        // Every call builds a new host activity and overwrites host, so later intent checks read
        // from the latest host.
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView is already non-null when
        // returned.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    private static RecyclerView feed(View view) {
        return ((PullToRefreshRecyclerView) view.findViewById(R.id.focus_refresh_list)).getRefreshableView();
    }

    private int follows(long userId) {
        int n = 0;
        for (com.google.gson.JsonElement f : backend.list("follows")) {
            // Records are matched on their userId field, which is the user id given at sign-in
            // (for example 5109), not the kugou id.
            n += f.getAsJsonObject().get("userId").getAsLong() == userId ? 1 : 0;
        }
        return n;
    }

    @Test
    public void feedListsFollowedVideosWithHotCommentsHeadsLikesCommentsAndLoadsMore() throws Exception {
        View view = showFeed(5001, 5101);
        RecyclerView list = feed(view);
        FxMusicSvFocusAdapter adapter = (FxMusicSvFocusAdapter) list.getAdapter();
        // The first page holds 30 videos.
        await(() -> adapter.getVideoCount() == 30);
        // Position 0 holds the head strip row, so entity 1 is the first video.
        assertEquals("5201", adapter.getEntity(1).getVideo().id);
        // The head strip lists the followed users.
        RecyclerView heads = (RecyclerView) list.findViewById(R.id.focus_head_list);
        await(() -> heads.getAdapter() != null && heads.getAdapter().getItemCount() >= 2);

        FxMusicSvFocusItemView first = (FxMusicSvFocusItemView) list.getLayoutManager().findViewByPosition(1);
        // The hot comment line joins the commenter name and the comment text with a colon.
        assertEquals("anchor5103:hot one", first.getHotContentTv().getText().toString());
        assertEquals("2", first.getCommentNumTv().getText().toString());
        // A published video (status 1) says what the video circle says of one.
        assertEquals(host.getString(R.string.sv_circle_checking), ((TextView) first.findViewById(R.id.bn)).getText().toString());

        // Like goes to the server and shows the new count.
        TextView like = (TextView) first.findViewById(R.id.bt);
        like.performClick();
        // Waits for both the server record and the view's count text, because they update
        // separately; the count shows 1 after the like.
        await(() -> backend.list("videoLikes").size() == 1 && "1".equals(like.getText().toString()));
        // The hot comment's like goes to the comment endpoints.
        first.getHotCommentLike().performClick();
        await(() -> backend.list("comment_likes").size() == 1);
        // The hot comment's shown like count becomes 6 after the tap.
        assertEquals("6", first.getHotCommentLike().getText().toString());

        // The comment count opens the comment panel, the hot comment the reply to it, share the share panel.
        first.getCommentNumTv().performClick();
        // Each dialog is dismissed before the next tap so getLatestDialog then returns the newly
        // opened one.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommentDialog2);
        ShadowDialog.getLatestDialog().dismiss();
        first.getHotCommentLayout().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommentDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        first.getShareIv().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SvShareDialogPanel && ShadowDialog.getLatestDialog().isShowing());
        // The author's avatar opens the user page.
        first.getAvatarIv().performClick();
        Intent page = shadowOf(host).getNextStartedActivity();
        assertEquals(PageRouter.ACTION_OPEN_PAGE, page.getAction());
        // The avatar opens the page of the video's author, 5102, not of the signed-in viewer.
        assertEquals(5102L, page.getLongExtra("target_user_id", 0));

        // Scrolling to the end loads the last page.
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == adapter.getItemCount() - 1);
        // A one-pixel scroll followed by stopScroll produces a scroll event and a return to idle,
        // which is what sets off loading the next page here.
        list.smoothScrollBy(0, 1);
        list.stopScroll();
        // 30 videos plus the 2 on the last page gives 32.
        await(() -> adapter.getVideoCount() == 32);

        // Opened again, the feed shows both likes; a second tap takes each back on the server.
        RecyclerView again = feed(showFeed(5001, 5101));
        await(() -> again.getLayoutManager().findViewByPosition(1) != null);
        FxMusicSvFocusItemView item = (FxMusicSvFocusItemView) again.getLayoutManager().findViewByPosition(1);
        TextView likeAgain = (TextView) item.findViewById(R.id.bt);
        assertEquals(like.getCurrentTextColor(), likeAgain.getCurrentTextColor());
        assertEquals(first.getHotCommentLike().getCurrentTextColor(), item.getHotCommentLike().getCurrentTextColor());
        likeAgain.performClick();
        item.getHotCommentLike().performClick();
        // After the unlike taps both backend lists must be empty again.
        await(() -> backend.list("videoLikes").isEmpty() && backend.list("comment_likes").isEmpty());
    }

    @Test
    public void feedClosedWhileMoreIsLoadingDropsTheLatePage() throws Exception {
        RecyclerView list = feed(showFeed(5001, 5101));
        FxMusicSvFocusAdapter adapter = (FxMusicSvFocusAdapter) list.getAdapter();
        await(() -> adapter.getVideoCount() == 30);
        list.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition() == adapter.getItemCount() - 1);
        list.smoothScrollBy(0, 1);
        list.stopScroll();
        // The fragment is removed after load-more has been set off but before page 2 has answered.
        host.getSupportFragmentManager().beginTransaction()
                .remove(host.getSupportFragmentManager().findFragmentById(android.R.id.content)).commitNow();
        // Page 2 comes back to a closed feed and is dropped.
        await(() -> backend.requests().stream().anyMatch(r -> r.contains("focus/v2 {page=2")));
        // Half a second of wall-clock time gives a late response the chance to reach the adapter;
        // the count must still be 30.
        long settled = System.currentTimeMillis() + 500;
        await(() -> System.currentTimeMillis() > settled);
        assertEquals(30, adapter.getVideoCount());
    }

    @Test
    public void emptyFeedShowsRecommendedUsersAndFollowReachesTheServer() throws Exception {
        View view = showFeed(5009, 5109);
        // With nothing followed, the recommended-user view appears, and b2 is the follow control
        // of its first user.
        await(() -> view.findViewById(R.id.b2) != null);
        View followAll = view.findViewById(R.id.b4);
        // The go-on button stays disabled until at least one follow has succeeded.
        assertTrue(!followAll.isEnabled());

        // The first recommended user, singer5102, has videos.
        view.findViewById(R.id.b2).performClick();
        await(() -> follows(5109) == 1);
        await(followAll::isEnabled);
        // Going on to the feed now shows the followed user's videos.
        followAll.performClick();
        await(() -> ((FxMusicSvFocusAdapter) feed(view).getAdapter()).getVideoCount() > 0);
    }

    @Test
    public void signedOutFollowWaitsForSignIn() throws Exception {
        View view = showFeed(0, 0);
        await(() -> view.findViewById(R.id.b2) != null);
        view.findViewById(R.id.b2).performClick();
        // A follow tapped while signed out sends nothing to the server yet.
        assertEquals(0, follows(5109));
        GlobalUser.signIn(new GlobalUser.UserInfo(5009, 5109, "newcomer", "", "token"));
        // Signing in alone, with no further tap, completes the pending follow.
        await(() -> follows(5109) == 1);
    }
}
