package com.zaltatro.shortvideoplay.shortvideo.player.delegate;

import static com.zaltatro.shortvideoplay.Await.await;
import static com.zaltatro.shortvideoplay.shortvideo.player.delegate.SideMenuFollowTest.currentPage;
import static com.zaltatro.shortvideoplay.shortvideo.player.delegate.SideMenuFollowTest.openPlayer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltatro.common.widget.listview.PullToRefreshListView;
import com.zaltatro.fanxing.shortvideo.player.ui.ShortVideoPlayerActivity;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.ShortVideoCommentDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.shortvideoplay.shortvideo.player.widget.CommentFlipper;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** J11: the comment count, the comment strip and the comment list dialog, as SvPlayImpl start 6 opens the player. */
@RunWith(RobolectricTestRunner.class)
public class CommentDelegateTest {
    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/player.json"),
                new File("src/test/resources/backend/comments.json")).useAsProxy();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private static String firstRow(CommentFlipper strip) {
        strip.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        strip.layout(0, 0, 720, 400);
        View row = strip.getChildCount() == 0 ? null : strip.getChildAt(0).findViewById(R.id.e4);
        return row == null ? "" : ((TextView) row).getText().toString();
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
    }
}
