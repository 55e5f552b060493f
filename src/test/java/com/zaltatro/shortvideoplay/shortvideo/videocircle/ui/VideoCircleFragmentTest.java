/*
 * Robolectric tests of the followed-users video feed in VideoCircleActivity, run against a
 * StubBackend loaded from circle.json and used as proxy. Each test builds the activity, whose
 * fragment sits in android.R.id.content and loads the feed asynchronously, and waits on the
 * adapter's state before acting. The checks cover playback, likes and comments sent to the
 * backend, opening the author's page, uploads inserted through EventBus, paging at the end of the
 * list, and the error and retry path when no user is signed in. Sign-in is left to each test, and
 * tearDown stops the backend and signs out.
 */
package com.zaltatro.shortvideoplay.shortvideo.videocircle.ui;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.router.PageRouter;
import com.zaltatro.fanxing.shortvideo.videocircle.VideoCircleActivity;
import com.zaltatro.shortvideo.upload.UploadVideoSuccessEvent;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.widget.FocusVideoLayout;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog;
import com.zaltatro.shortvideoplay.shortvideo.player.comment.CommentDialog2;
import com.zaltatro.shortvideoplay.shortvideo.share.SvShareDialogPanel;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.adapter.VideoCircleAdapter;
import com.zaltatro.shortvideoplay.shortvideo.videocircle.adapter.VideoItemView;
import com.zaltatro.stubbackend.StubBackend;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class VideoCircleFragmentTest {

    private StubBackend backend;

    @Before
    public void setUp() throws Exception {
        // No user is signed in here, because the third test needs the signed-out error state.
        backend = StubBackend.start(new File("src/test/resources/backend/circle.json")).useAsProxy();
    }

    @After
    public void tearDown() {
        backend.stop();
        GlobalUser.signOut();
    }


    private static void signIn(long kugouId, int userId) {
        GlobalUser.signIn(new GlobalUser.UserInfo(kugouId, userId, "viewer", "", "token"));
    }

    @Test
    public void feedListsFollowedVideosPlaysLikesCommentsOpensAuthorTakesUploadsAndLoadsMore() throws Exception {
        signIn(8001, 8101);
        VideoCircleActivity activity = Robolectric.buildActivity(VideoCircleActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.video_circle_list);
        VideoCircleAdapter adapter = (VideoCircleAdapter) list.getAdapter();
        // The first page holds 10 videos.
        await(() -> adapter.getVideoCount() == 10);
        // Only followed authors' videos, newest first; the hot comment brings the video's count.
        assertEquals("8201", adapter.getVideo(0).getVideo().id);
        VideoItemView first = (VideoItemView) list.getLayoutManager().findViewByPosition(0);
        // The comment count comes from the feed data, so it reads 2 before any comment is posted.
        assertEquals("2", first.getCommentNumTv().getText().toString());
        assertTrue(((VideoCircleFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).hasVideos());
        FocusVideoLayout video = (FocusVideoLayout) first.getVideoLayout();
        // The first video starts playing on its own once the feed has loaded.
        await(() -> video.getVideoView().isPlaying());

        // A tap on the like count likes the video on the server and shows the new count.
        View like = first.findViewById(R.id.sv_like_num_tv);
        // Only an ACTION_DOWN at (1,1) is sent, with no up event, so the like has to be taken on
        // touch down.
        like.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The server records one like, and the count then reads 1.
        await(() -> backend.list("videoLikes").size() == 1);
        await(() -> "1".equals(((android.widget.TextView) like).getText().toString()));

        // The author opens the user page.
        first.getAvatarIv().performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PageRouter.ACTION_OPEN_PAGE, page.getAction());
        // The avatar opens the author's page through the page router, carrying the author's id
        // 8102.
        assertEquals(8102L, page.getLongExtra("target_user_id", 0));

        // Comment opens the comment panel; a new comment there raises the count. Share opens the share panel.
        first.getCommentNumTv().performClick();
        // The comment count opens the comment panel; ioi opens the input dialog, e_ holds the
        // text, and eb sends it, raising the count from 2 to 3.
        CommentDialog2 panel = (CommentDialog2) ShadowDialog.getLatestDialog();
        panel.findViewById(R.id.ioi).performClick();
        CommentDialog input = (CommentDialog) ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.e_)).setText("welcome");
        input.findViewById(R.id.eb).performClick();
        await(() -> "3".equals(first.getCommentNumTv().getText().toString()));
        // The panel is dismissed so that the next latest dialog is the share panel.
        panel.dismiss();
        first.getShareIv().performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof SvShareDialogPanel && ShadowDialog.getLatestDialog().isShowing());

        // The user's new upload goes on top.
        OpusInfo upload = new OpusInfo();
        upload.id = "8230";
        // The upload event is posted on the default EventBus, and the fragment puts video 8230 at
        // position 0.
        EventBus.getDefault().post(new UploadVideoSuccessEvent(upload));
        await(() -> "8230".equals(adapter.getVideo(0).getVideo().id));

        // Resting at the end loads the next page; the last page shows the explore hint.
        list.scrollToPosition(adapter.getVideoCount() - 1);
        // The looper is idled so the jump to the last item is applied; the one-pixel smooth scroll
        // followed by stopScroll brings the list to rest at the end, which triggers the next page.
        shadowOf(Looper.getMainLooper()).idle();
        list.smoothScrollBy(0, 1);
        list.stopScroll();
        await(() -> adapter.getVideoCount() == 13);
        // The adapter holds one row more than its 13 videos: the explore hint shown after the last
        // page.
        assertEquals(14, adapter.getItemCount());
    }

    @Test
    public void recreatedViewLoadsTheFeedAgainAndTakesUploads() throws Exception {
        signIn(8001, 8101);
        VideoCircleActivity activity = Robolectric.buildActivity(VideoCircleActivity.class).setup().get();
        VideoCircleFragment fragment = (VideoCircleFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        await(fragment::hasVideos);
        // Detach and attach destroy and rebuild the view while the fragment lives on, as on a back
        // stack return.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // The list and adapter are looked up again after attach, because detach destroyed the old
        // view.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.video_circle_list);
        VideoCircleAdapter adapter = (VideoCircleAdapter) list.getAdapter();
        await(() -> adapter.getVideoCount() == 10);
        OpusInfo upload = new OpusInfo();
        upload.id = "8230";
        EventBus.getDefault().post(new UploadVideoSuccessEvent(upload));
        // Shows that the fragment still receives upload events after its view is rebuilt.
        await(() -> "8230".equals(adapter.getVideo(0).getVideo().id));
    }

    @Test
    public void signedOutFeedShowsRetryAndRetryLoadsTheEmptyFeed() throws Exception {
        VideoCircleActivity activity = Robolectric.buildActivity(VideoCircleActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.video_circle_list);
        VideoCircleAdapter adapter = (VideoCircleAdapter) list.getAdapter();
        // With no user signed in, the feed load ends in the adapter's error state, which shows a
        // retry icon.
        await(adapter::isError);
        View retry = list.findViewById(R.id.refresh_icon);
        assertNotNull(retry);

        // User 8009 is signed in before retry; the retry then loads an empty feed, leaving the
        // error state and showing the visible refresh_btn of the empty row.
        signIn(8009, 8109);
        retry.performClick();
        await(() -> !adapter.isError() && adapter.isVideoListEmpty() && list.findViewById(R.id.refresh_btn) != null
                && list.findViewById(R.id.refresh_btn).getVisibility() == View.VISIBLE);
    }
}
