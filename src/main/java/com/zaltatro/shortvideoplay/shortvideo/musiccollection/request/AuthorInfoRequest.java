/*
 * Sends one POST about an author for the current user and boils the reply down to a status code.
 * fetchAuthorInfo fills the inherited params map and builds a body with prepare and buildEntity.
 * It attaches that body to an AuthorInfoParams and runs it through NetworkClient with an
 * AuthorInfoHandler, which keeps the reply text for AuthorInfoResult to parse. In the result, 0
 * means no failure was seen, -1 means a local failure, and any other value is the server's own
 * code.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.request;

import android.text.TextUtils;

import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.config.ConfigKeys;
import com.zaltatro.common.network.NetworkClient;
import com.zaltatro.common.network.NetworkConstants;
import com.zaltatro.common.network.handler.ResponseHandler;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.base.global.GlobalUser;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorInfoRequest extends MusicRequestBase {

    public AuthorInfoResult fetchAuthorInfo(long authorId) {

        AuthorInfoParams authorInfoParams = new AuthorInfoParams();
            HttpEntity entity = null;
            try {
                // These values go into the inherited params map, not into the local
                // authorInfoParams, and must be in place before prepare and buildEntity are
                // called.
                params.put("pid", GlobalUser.getKugouId());
                params.put("author_pid", authorId);
                prepare();
                // If any step in this block throws, the exception is dropped, entity stays null
                // and a null POST body is handed on.
                entity = buildEntity(authorInfoParams.getUrl());
            } catch (Exception ignored) {

            }
        authorInfoParams.requestEntity = entity;
            AuthorInfoHandler handler = new AuthorInfoHandler(false);
            AuthorInfoResult result = new AuthorInfoResult();
        try {
            NetworkClient.getInstance().request(authorInfoParams,handler);
            // getResponseData has to follow request because it reads the text that setContext
            // stored. If nothing was stored, the result gets -1, and an exception from either call
            // also ends in -1.
            handler.getResponseData(result);
        } catch (Exception ignored) {
            result.code = -1;
        }
        return result;

    }

    private class AuthorInfoHandler implements ResponseHandler<AuthorInfoResult> {

        private String responseBody;
        private boolean cacheEnabled;

        /**
         * The only construction passes false, so fillResult does not call cacheResponse here.
         */
        private AuthorInfoHandler(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }

        @Override
        public void setContext(byte[] body) {
            // A null or empty body leaves responseBody null, which fillResult later turns into
            // code -1.
            if (body != null && body.length > 0) {
                try {
                    responseBody = new String(body, "UTF-8");
                }  catch (UnsupportedEncodingException e) {
                    DebugLog.e(e);
                }
            }
        }

        @Override
        public void onHeaderException(int statusCode, String message, int retry, Header[] headers) {

        }

        @Override
        public void onContentException(int statusCode, String message, int retry, byte[] body) {

        }

        public void fillResult(AuthorInfoResult result) {
            if (!TextUtils.isEmpty(responseBody)) {
                result.parseResponse(responseBody);
                if (cacheEnabled) {
                    cacheResponse(responseBody);
                }
            } else {
                result.code = -1;
            }
        }

        @Override
        public NetworkConstants.ResponseType getResponseType() {
            return NetworkConstants.ResponseType.TEXT;
        }

        @Override
        public void getResponseData(Object result) {
            fillResult((AuthorInfoResult) result);
        }
    }

    private static class AuthorInfoParams extends RequestParamsBase {

        private HttpEntity requestEntity;

        public AuthorInfoParams() {

        }

        @Override
        public HttpEntity getPostRequestEntity() {
            return requestEntity;
        }

        @Override
        public ConfigKey getConfigKey() {
            return ConfigKeys.SV_AUTHOR_INFO;
        }

        @Override
        public String getRequestType() {
            return "POST";
        }

        @Override
        public String getRequestModuleName() {
            return "kan_short_video";
        }

    }

    public static class AuthorInfoResult {

        private int code;

        private void parseResponse(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                // Only a present, nonzero code is copied: a reply with {"code":0} or with no code
                // keeps 0, while {"code":20} gives 20. Text that is not a JSON object, or a code
                // that is not a number, throws JSONException and gives -1.
                if (jsonObject.has("code") && jsonObject.getInt("code") != 0) {
                    code = jsonObject.getInt("code");
                }
            } catch (JSONException e) {
                code = -1;
            }

        }

    }
}
