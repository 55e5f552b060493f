package com.zaltatro.shortvideoplay.shortvideo.player.comment2;

import static com.zaltatro.shortvideoplay.conmon.loc.CityPickerDialogTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.shortvideoplay.shortvideo.player.api.BaseCommentRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentCountRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentListRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentReporter;
import com.zaltatro.shortvideoplay.shortvideo.player.entity.SVCommentListResult;
import com.zaltatro.stubbackend.StubBackend;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** The comment jobs through CommentApi against the stand-in backend, signed in as user 3001. */
@RunWith(RobolectricTestRunner.class)
public class CommentApiTest {
    private StubBackend backend;
    private CommentApi api;

    @Before
    public void setUp() throws Exception {
        backend = StubBackend.start(new File("src/test/resources/backend/comments.json")).useAsProxy();
        GlobalUser.signIn(new GlobalUser.UserInfo(3001, 3001, "Wen", "", "t"));
        api = CommentApi.getInstance(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        backend.stop();
        GlobalUser.signOut();
    }

    private String[] call(java.util.function.Consumer<BaseCommentRequest.Callback> request) throws Exception {
        String[] out = new String[1];
        request.accept(new BaseCommentRequest.Callback() {
            @Override
            public void onSuccess(String response) {
                out[0] = response;
            }

            @Override
            public void onFail(int code, String message, ErrorInfo errorInfo) {
                out[0] = "fail " + code;
            }
        });
        await(() -> out[0] != null);
        return out;
    }

    private int count() throws Exception {
        int[] n = {-1};
        api.loadCommentDetail("3100", new CommentCountRequest.CommentCountCallback("3100") {
            @Override
            public void onCount(int count) {
                n[0] = count;
            }

            @Override
            public void onFail(int code, String message, ErrorInfo errorInfo) {
                n[0] = -2;
            }
        });
        await(() -> n[0] != -1);
        return n[0];
    }

    private SVCommentListResult page(int page) throws Exception {
        SVCommentListResult[] out = new SVCommentListResult[1];
        api.loadCommentList("3100", page, 2, new CommentListRequest.CommentListCallback<SVCommentListResult>() {
            @Override
            public void onEntity(SVCommentListResult entity) {
                out[0] = entity;
            }

            @Override
            public void onFail(int code, String message, ErrorInfo errorInfo) {
            }
        });
        await(() -> out[0] != null);
        return out[0];
    }

    @Test
    public void countAndTwoPagesNewestFirst() throws Exception {
        assertEquals(3, count());
        SVCommentListResult first = page(1);
        assertEquals(3, first.count);
        assertEquals("third", first.list.get(0).content);
        assertEquals(2, first.list.size());
        SVCommentListResult second = page(2);
        assertEquals(2, second.current_page);
        assertEquals("first", second.list.get(0).content);
        assertTrue(second.list.get(0).like.count == 1 && !second.list.get(0).like.haslike);
    }

    @Test
    public void addReplyLikeDeleteAndReport() throws Exception {
        String added = call(cb -> api.requestCommentLike("3100", "hello", cb))[0];
        assertTrue(api.handleCommentResult(1, "3100", added, "ok"));
        assertEquals(4, count());
        assertEquals("hello", page(1).list.get(0).content);

        assertEquals(0, new JSONObject(call(cb -> api.submitComment("3100", "ok//@Jia:third", "0", "3203", cb))[0]).getInt("err_code"));
        SVCommentListResult top = page(1);
        assertEquals("ok//@Jia:third", top.list.get(0).content);
        assertEquals("Jia", top.list.get(0).puser);

        assertEquals(1, new JSONObject(call(cb -> api.likeComment("3100", "3203", cb))[0]).getInt("islike"));
        assertEquals(0, new JSONObject(call(cb -> api.likeComment("3100", "3203", cb))[0]).getInt("islike"));

        assertEquals(0, new JSONObject(call(cb -> api.deleteComment("3100", "3203", cb))[0]).getInt("status"));
        assertEquals(1, new JSONObject(call(cb -> api.deleteComment("3100", "3202", cb))[0]).getInt("status"));
        assertEquals(4, count());

        boolean[] reported = {false};
        new CommentReporter().report("3100", "3201", "spam", new CommentReporter.ReportCallback() {
            @Override
            public void onSuccess() {
                reported[0] = true;
            }

            @Override
            public void onFailure(String errorMsg) {
            }
        });
        await(() -> reported[0]);
        assertEquals("spam", backend.list("comment_reports").get(0).getAsJsonObject().get("reason").getAsString());
    }

    @Test
    public void emptyCommentAndSignedOutAreRefused() throws Exception {
        assertFalse(api.handleCommentResult(1, "3100", call(cb -> api.requestCommentLike("3100", "  ", cb))[0], "ok"));
        GlobalUser.signOut();
        assertEquals(10000, new JSONObject(call(cb -> api.likeComment("3100", "3201", cb))[0]).getInt("err_code"));
        assertEquals(3, count());
    }
}
