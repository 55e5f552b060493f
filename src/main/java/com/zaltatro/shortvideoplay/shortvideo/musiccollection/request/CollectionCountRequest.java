/*
 * Asks the server by POST for a count and a has-new flag tied to the current user, and returns
 * them with a status code. fetchCount puts the user id into the inherited params map and builds
 * the body with prepare and buildEntity. It sets that body on a CountRequestParams and runs it
 * through NetworkClient with a CountResponseHandler. The handler holds the reply text from
 * setContext until getResponseData parses it into the CountResult. Code 0 means no failure was
 * seen, -1 means a local failure, and any other value is the server's code.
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

public class CollectionCountRequest extends MusicRequestBase {

    public CountResult fetchCount() {
        CountRequestParams params = new CountRequestParams();
        HttpEntity entity = null;
        // This put sits outside the try below, so an exception from it goes straight to the caller
        // instead of being swallowed.
        this.params.put("pid", GlobalUser.getKugouId());
        try {
            // A throw from prepare or buildEntity is dropped and leaves entity null, which is
            // still set as the POST body.
            prepare();
            entity = buildEntity(params.getUrl());
        } catch (Exception ignored) {

        }
        params.setRequestEntity(entity);
        CountResponseHandler handler = new CountResponseHandler(false);
        CountResult result = new CountResult();
        try {
            NetworkClient.getInstance().request(params, handler);
            // Must come after request, since it reads the text that setContext stored. No stored
            // text, or an exception from either call, gives code -1.
            handler.getResponseData(result);
        } catch (Exception ignored) {
            result.code = -1;
        }
        return result;
    }

    private class CountResponseHandler implements ResponseHandler<CountResult> {

        private String responseBody;
        private boolean cacheEnabled;

        /**
         * Built only with false, so cacheResponse is not reached from fetchCount.
         */
        private CountResponseHandler(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }

        @Override
        public void setContext(byte[] body) {
            // Null or empty bodies are skipped, which leaves responseBody null and the result at
            // -1.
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

        public void fillResult(CountResult result) {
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
            fillResult((CountResult) result);
        }
    }

    private static class CountRequestParams extends RequestParamsBase {

        private HttpEntity requestEntity;

        public CountRequestParams() {

        }

        public void setRequestEntity(HttpEntity entity) {
            this.requestEntity = entity;
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            return this.requestEntity;
        }

        @Override
        public ConfigKey getConfigKey() {
            return ConfigKeys.SV_COLLECTION_COUNT;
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

    public static class CountResult {

        private int code;
        private int count;
        private boolean hasNew;

        private void parseResponse(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                // data is optional: without it count stays 0 and hasNew stays false. It is read
                // before the code check, so {"code":5,"data":{"count":3}} ends with code 5 and
                // count 3.
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    this.count = data.optInt("count");
                    this.hasNew = data.optBoolean("hasNew");
                }
                // A missing or zero code keeps 0; a code that is not a number throws and gives -1.
                if (jsonObject.has("code") && jsonObject.getInt("code") != 0) {
                    code = jsonObject.getInt("code");
                }
            } catch (JSONException e) {
                code = -1;
            }

        }

        public int getCode() {
            return code;
        }

        public int getCount() {
            return count;
        }

    }
}
