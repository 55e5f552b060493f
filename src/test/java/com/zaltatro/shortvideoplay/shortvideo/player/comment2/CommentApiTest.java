package com.zaltatro.shortvideoplay.shortvideo.player.comment2;

import static com.zaltatro.shortvideoplay.Await.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.pro.net.ErrorInfo;
import com.zaltatro.shortvideoplay.shortvideo.player.api.BaseCommentRequest;
import com.zaltatro.shortvideoplay.shortvideo.player.api.CommentCountRequest;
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

    @Test
    public void countLikeToggleAndDeleteOnlyOwn() throws Exception {
        assertEquals(3, count());
        assertEquals(1, new JSONObject(call(cb -> api.likeComment("3100", "3203", cb))[0]).getInt("islike"));
        assertEquals(0, new JSONObject(call(cb -> api.likeComment("3100", "3203", cb))[0]).getInt("islike"));
        assertEquals(0, new JSONObject(call(cb -> api.deleteComment("3100", "3203", cb))[0]).getInt("status"));
        assertEquals(1, new JSONObject(call(cb -> api.deleteComment("3100", "3202", cb))[0]).getInt("status"));
        assertEquals(2, count());
    }

    @Test
    public void emptyCommentAndSignedOutAreRefused() throws Exception {
        assertFalse(api.handleCommentResult(1, "3100", call(cb -> api.requestCommentLike("3100", "  ", cb))[0], "ok"));
        GlobalUser.signOut();
        assertEquals(10000, new JSONObject(call(cb -> api.likeComment("3100", "3201", cb))[0]).getInt("err_code"));
        assertEquals(3, count());
    }
}
