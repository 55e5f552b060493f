/*
 * Requests one page of a video's comments and parses the answer generically. The callback finds
 * its entity type by reflection on the subclass, and subclasses may change which field and value
 * mean success.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.content.Context;

import com.google.gson.Gson;
import com.zaltatro.fanxing.pro.net.ErrorInfo;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** One page of a video's comments. */
public class CommentListRequest extends BaseCommentRequest {

    public CommentListRequest(Context context) {
        super(context);
    }

    public void getComments(String videoId, int page, int rows, Callback callback) {
        post("/list", callback, "videoId", videoId, "page", page, "rows", rows);
    }

    /**
     * Parses a body with err_code 0 into T (the subclass's type argument) and hands it to
     * onEntity; any other err_code, or a body that does not parse, goes to onFail.
     */
    public abstract static class CommentListCallback<T> implements Callback {

        public abstract void onEntity(T entity);

        @Override
        public void onSuccess(String response) {
            T entity;
            try {
                JSONObject json = new JSONObject(response);
                // errorField and successCode are hooks, so TidCommentsCallback can check status
                // equal to 1 through this same path.
                int errCode = json.optInt(errorField());
                if (errCode != successCode()) {
                    onFail(errCode, json.optString("msg"), null);
                    return;
                }
                // This needs a subclass that names a concrete type argument, such as new
                // CommentListCallback<Foo>() {}. A raw subclass makes the cast throw, which the
                // catch turns into onFail(-1).
                Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                entity = new Gson().fromJson(response, type);
            } catch (Exception e) {
                onFail(-1, "数据解析失败", null);
                return;
            }
            // Called outside the try, so an exception thrown by onEntity is not reported as a
            // parse failure.
            onEntity(entity);
        }

        protected String errorField() {
            return "err_code";
        }

        protected int successCode() {
            return 0;
        }
    }
}
