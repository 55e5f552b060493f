/*
 * Exercises ShortVideoCommentDialog under Robolectric against a StubBackend seeded from
 * comments.json, with a user signed in through GlobalUser. setUp builds one activity, one
 * CommentListManager and a dialog that shares that manager, so what the manager loads is what the
 * dialog's adapter shows. open() loads page 1 through the manager, waits for it, shows the dialog
 * for video 3100 and drains the main looper; the first two tests call it before reading the
 * adapter. The helpers top(), row() and type() read adapter item 0, lay the list out to reach a
 * row view, and submit text through a CommentDialog. tearDown stops the backend and signs out so
 * no user carries into the next test.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.comment;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.shortvideoplay.R;
import com.zaltatro.shortvideoplay.shortvideo.player.comment2.CommentListManager;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVComment;
import com.zaltatro.stubbackend.StubBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The player's comment list dialog (as CommentDelegate opens it) against the stand-in backend, as user 3001 (Fanxing id 9001). */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoCommentDialogTest {
    private StubBackend backend;
    private Activity activity;
    private CommentListManager manager;
    private ShortVideoCommentDialog dialog;

    @Before
    public void setUp() throws Exception {
        // useAsProxy sends the app's requests to this backend. The seed holds three comments for
        // video 3100: 22 added in the first test give the count 25, and a failed add in the last
        // test leaves the list at 3.
        backend = StubBackend.start(new File("src/test/resources/backend/comments.json")).useAsProxy();
        // Kugou id 3001, Fanxing id 9001: the user's own comments carry the Kugou id.
        GlobalUser.signIn(new GlobalUser.UserInfo(3001, 9001, "Wen", "", "t"));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new CommentListManager();
        // The manager passed here is the one open() loads into, which is how the adapter is filled
        // before the dialog shows.
        dialog = new ShortVideoCommentDialog(activity, 1, 0, manager);
    }

    @After
    public void tearDown() {
        backend.stop();
        GlobalUser.signOut();
    }

    private void open() throws Exception {
        // Loading finishes before the dialog is shown, so the adapter already holds page 1 when
        // the assertions run; await polls until isLoading turns false.
        manager.loadComments(activity, "3100", 1);
        await(() -> !manager.isLoading());
        OpusInfo opus = new OpusInfo();
        opus.id = "3100";
        dialog.showWithCommentId(opus, null);
        // Running the posted main-thread work lets the dialog bind its list and count views before
        // they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private SVComment top() {
        return (SVComment) dialog.adapter.getItem(0);
    }

    /**
     * ListView creates child views only after measure and layout; the 4000 px height is tall
     * enough to lay out every row these tests touch.
     */
    private View row(int index) {
        ListView list = dialog.listView.getRefreshableView();
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        // Converts an adapter position to a child index: with one header and first visible
        // position 0, row(1) is child 2.
        return list.getChildAt(index + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    private void type(CommentDialog input, String text) {
        ((EditText) input.findViewById(R.id.e_)).setText(text);
        // Goes through submit rather than a click, so the input's own empty-text check and its
        // post both run.
        input.submit();
    }

    @Test
    public void loadsTwoPagesAndShowsTheCount() throws Exception {
        // Adds 22 comments by user 3002 with later times than the seed; together with the 3 seeded
        // ones the total is 25.
        for (int i = 0; i < 22; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("id", "" + (3300 + i));
            c.addProperty("video_id", "3100");
            c.addProperty("user_id", 3002);
            c.addProperty("user_name", "Jia");
            c.addProperty("content", "more " + i);
            c.addProperty("addtime", "2020-01-02 10:" + (10 + i) + ":00");
            backend.list("comments").add(c);
        }
        open();
        // Only the first 20 arrive in page 1, while the count view already shows the server total.
        assertEquals(20, dialog.adapter.getCount());
        assertEquals("25", dialog.countView.getText().toString());
        // Asks for the next page; the remaining 5 arrive asynchronously, and the seeded comment
        // "first" ends up last at index 24, so the list runs newest first.
        dialog.refreshComments(false, false);
        await(() -> dialog.adapter.getCount() == 25);
        assertEquals("first", ((SVComment) dialog.adapter.getItem(24)).content);
    }

    @Test
    public void addReplyLikeDeleteOwnAndReport() throws Exception {
        open();
        CommentDialog input = new CommentDialog(activity, 1);
        input.showCommentInput("3100");
        // Empty text is rejected locally with a toast and nothing is posted, so the input has to
        // be shown again before the next submit.
        type(input, "");
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        input.showCommentInput("3100");
        type(input, "hello");
        await(() -> "hello".equals(top().content));
        // Posting "hello" puts it at the top and raises the count from 3 to 4.
        assertEquals("4", dialog.countView.getText().toString());

        // At this point row 1 is Jia's comment "third"; clicking it opens a reply input, which is
        // then the latest dialog.
        row(1).performClick();
        type((CommentDialog) ShadowDialog.getLatestDialog(), "ok");
        await(() -> top().content.startsWith("ok//@"));
        // A reply is stored as the typed text, then "//@", the author's name, ":" and the
        // replied-to content.
        assertEquals("ok//@Jia:third", top().content);

        // After the reply, the order is reply, hello, third, so item 2 is Jia's "third"; it is
        // captured before the click so its like state can be checked.
        SVComment third = (SVComment) dialog.adapter.getItem(2);
        row(2).findViewById(R.id.ef).performClick();
        // haslike flips at once on click, before the server answers; the backend's comment_likes
        // list then grows from its seeded one entry to 2.
        assertTrue(third.like.haslike);
        await(() -> backend.list("comment_likes").size() == 2);
        assertEquals(2, backend.list("comment_likes").size());

        // Long-clicking the user's own reply opens a popup menu whose first entry deletes it; the
        // top goes back to "hello" and the count returns to 4.
        row(0).performLongClick();
        ViewGroup menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ag);
        menu.getChildAt(0).performClick();
        await(() -> !top().content.startsWith("ok//@"));
        assertEquals("hello", top().content);
        assertEquals("4", dialog.countView.getText().toString());

        row(1).performLongClick();
        menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.ag);
        // Row 1 is now Jia's comment, not the user's own, so its menu offers a single entry.
        assertEquals(1, menu.getChildCount());
        menu.getChildAt(0).performClick();
        // The entry opens a dialog; clicking the view tagged with the Integer 0 files the report,
        // which the backend records against comment 3203, the id of "third".
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewWithTag(0).performClick();
        await(() -> backend.list("comment_reports").size() == 1);
        assertEquals("3203", backend.list("comment_reports").get(0).getAsJsonObject().get("comment_id").getAsString());
    }

    @Test
    public void offlineListAndServerErrorCodeOnAdd() throws Exception {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) activity.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, showing the dialog without open() leaves the adapter empty and
        // the status helper showing its load-failure message.
        shadowOf(cm).setActiveNetworkInfo(null);
        OpusInfo opus = new OpusInfo();
        opus.id = "3100";
        dialog.showWithCommentId(opus, null);
        assertEquals(0, dialog.adapter.getCount());
        assertEquals("加载失败，轻触屏幕重试", dialog.statusHelper.getMessageText().getText().toString());

        // Signing out before submitting makes the add end in the sign-in toast; the backend's
        // comment list stays at its three seeded entries.
        GlobalUser.signOut();
        CommentDialog input = new CommentDialog(activity, 1);
        input.showCommentInput("3100");
        type(input, "hi");
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(3, backend.list("comments").size());
    }
}
