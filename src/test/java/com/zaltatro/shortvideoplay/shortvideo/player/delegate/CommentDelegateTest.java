package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import static com.zaltatro.shortvideoplay.Await.await;
import static com.zaltatro.shortvideoplay.shortvideo.player.delegate.SideMenuFollowTest.currentPage;
import static com.zaltatro.shortvideoplay.shortvideo.player.delegate.SideMenuFollowTest.openPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zaltatro.common.widget.listview.PullToRefreshListView;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.ShortVideoCommentDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.CommentFlipper;
import com.zaltatro.shortvideoplay.shortvideo.share.SvShareDialogPanel;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.stream.Stream;

/** The comment count, the comment strip and the comment list dialog, as SvPlayImpl start 6 opens the player; no auto-next under the list or the share panel. */
@RunWith(RobolectricTestRunner.class)
public class CommentDelegateTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = startBackend();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static StubBackend startBackend() throws Exception {
        return StubBackend.start(new File("src/test/resources/backend/player.json"),
                new File("src/test/resources/backend/comments.json")).useAsProxy();
    }

    /** The comment list requests the backend served, in order. */
    private static Stream<String> listRequests(StubBackend backend) {
        return backend.requests().stream().filter(r -> r.startsWith("/shortvideo/comment/list"));
    }

    @After
    public void tearDown() {
        backend.stop();
        GlobalUser.signOut();
    }

    private static String firstRow(CommentFlipper strip) {
        strip.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        strip.layout(0, 0, 720, 400);
        View row = strip.getChildCount() == 0 ? null : strip.getChildAt(0).findViewById(R.id.e4);
        return row == null ? "" : ((TextView) row).getText().toString();
    }

    /** Runs the main looper's clock for the given seconds a tick at a time (one idleFor jumps it and runs the player's tick once). */
    private static void runClock(int seconds) {
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Test
    public void showsTheCountAndTheStripAndOpensTheListDialog() throws Exception {
        ShortVideoPlayerActivity activity = openPlayer(backend, "2001", "2002");
        View page = currentPage(activity);
        TextView count = page.findViewById(R.id.d1);
        await(() -> "2".equals(count.getText().toString()));
        assertEquals("2", count.getText().toString());

        // The strip opens 3 s after the page shows, newest comment first.
        CommentFlipper strip = page.findViewById(R.id.di);
        await(() -> "thanks".equals(firstRow(strip)));
        assertEquals(View.VISIBLE, page.findViewById(R.id.dg).getVisibility());
        assertEquals("thanks", firstRow(strip));

        page.findViewById(R.id.cz).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ShortVideoCommentDialog && dialog.isShowing());
        ListView list = ((PullToRefreshListView) dialog.findViewById(R.id.ioj)).getRefreshableView();
        await(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("2", ((TextView) dialog.findViewById(R.id.iog)).getText().toString());
        assertEquals("nice rain", ((SVComment) list.getItemAtPosition(list.getHeaderViewsCount() + 1)).content);

        // Auto-next (after two 3 s loops) waits while the comment list or the share panel is open.
        ViewPager pager = activity.findViewById(R.id.bv);
        runClock(7);
        assertEquals(0, pager.getCurrentItem());
        dialog.dismiss();
        page.findViewById(R.id.d2).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof SvShareDialogPanel && share.isShowing());
        runClock(7);
        assertEquals(0, pager.getCurrentItem());
        share.dismiss();
        runClock(7);
        assertEquals(1, pager.getCurrentItem());
    }

    /** Closing the comment input while the strip's 3 s timer runs keeps one timer: each comment shows once. */
    @Test
    public void closingTheInputBeforeTheStripOpensShowsEachCommentOnce() throws Exception {
        GlobalUser.signIn(new GlobalUser.UserInfo(2901, 2901, "Eve", "", "t"));
        ShortVideoPlayerActivity activity = openPlayer(backend, "2001", "2002");
        View page = currentPage(activity);
        CommentFlipper strip = page.findViewById(R.id.di);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        page.findViewById(R.id.dj).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        runClock(5);
        assertEquals("thanks", firstRow(strip));
        assertEquals(2, strip.getAdapter().getItemCount());
    }

    /** A failed next page of the strip is asked for again, not skipped. */
    @Test
    public void theStripAsksAgainForANextPageThatFailed() throws Exception {
        // Four comments, so the strip flips round and asks for the next page.
        for (String id : new String[]{"2603", "2604"}) {
            JsonObject comment = backend.find("comments", "id", "2601").deepCopy();
            comment.addProperty("id", id);
            backend.list("comments").add(comment);
        }
        ShortVideoPlayerActivity activity = openPlayer(backend, "2001", "2002");
        View page = currentPage(activity);
        CommentFlipper strip = page.findViewById(R.id.di);
        await(() -> !firstRow(strip).isEmpty());
        // The share panel holds the page while the strip comes round to its end.
        page.findViewById(R.id.d2).performClick();
        backend.route("/shortvideo/comment/list", req -> "{\"err_code\":500,\"msg\":\"busy\"}");
        await(() -> { runClock(1); return listRequests(backend).anyMatch(r -> r.contains("page=2")); });
        backend.stop();
        backend = startBackend();
        await(() -> { runClock(1); return listRequests(backend).findAny().isPresent(); });
        String next = listRequests(backend).findFirst().get();
        assertTrue(next, next.contains("page=2"));
    }
}
