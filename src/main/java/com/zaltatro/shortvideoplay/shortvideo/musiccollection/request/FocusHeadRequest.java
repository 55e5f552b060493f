/*
 * Fetches one page of FxMusicSvFocusHeadEntity items by POST and returns them with paging data and
 * a status code. fetchHead fills the inherited params map with page, size and, for a positive user
 * id, the user id. It then builds the body, sets it on a FocusHeadParams and runs it through
 * NetworkClient with a FocusHeadHandler. The handler keeps the reply text from setContext, and
 * getResponseData parses it into the FocusHeadResult, one entity per list element. Code 0 means no
 * failure was seen, -1 means a local failure, and any other value is the server's code.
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
import com.zaltatro.fanxing.pro.net.JsonUtils;
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusHeadEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusHeadRequest extends MusicRequestBase {

    public FocusHeadResult fetchHead(int page, int size) {
        // These lines run before the local params below is declared, so params here still means
        // the inherited map. The local one shadows it only from its declaration on.
        params.put("page", page);
        params.put("size", size);
        // pid is sent only when the user id is positive; otherwise the request carries page and
        // size alone.
        if (GlobalUser.getKugouId() > 0) {
            params.put("pid", GlobalUser.getKugouId());
        }

        FocusHeadParams params = new FocusHeadParams();
        HttpEntity entity = null;
        try {
            // A throw from prepare or buildEntity is dropped and leaves a null entity as the POST
            // body.
            prepare();
            entity = buildEntity(params.getUrl());
        } catch (Exception ignored) {

        }
        params.requestEntity = entity;
        FocusHeadHandler handler = new FocusHeadHandler(false);
        FocusHeadResult result = new FocusHeadResult();
        try {
            NetworkClient.getInstance().request(params, handler);
            // Must follow request, since it reads the text stored by setContext. Any exception
            // from either call ends in code -1, including one thrown while parsing that is not a
            // JSONException.
            handler.getResponseData(result);
        } catch (Exception ignored) {
            result.code = -1;
        }
        return result;
    }

    private class FocusHeadHandler implements ResponseHandler<FocusHeadResult> {

        private String responseBody;
        private boolean cacheEnabled;

        /**
         * Built only with false, so cacheResponse is not reached from fetchHead.
         */
        private FocusHeadHandler(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }

        @Override
        public void setContext(byte[] body) {
            // Null or empty bodies leave responseBody null, which fillResult turns into -1.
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

        public void fillResult(FocusHeadResult result) {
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
            fillResult((FocusHeadResult) result);
        }
    }

    private static class FocusHeadParams extends RequestParamsBase {

        private HttpEntity requestEntity;

        public FocusHeadParams() {

        }

        @Override
        public HttpEntity getPostRequestEntity() {
            return this.requestEntity;
        }

        @Override
        public ConfigKey getConfigKey() {
            return ConfigKeys.SV_FOCUS_HEAD;
        }

        @Override
        public String getRequestType() {
            return "POST";
        }

        @Override
        public String getRequestModuleName() {
            return "kan_short_video_music";
        }

    }

    public static class FocusHeadResult {

        private ArrayList<FxMusicSvFocusHeadEntity> heads;
        private int code;
        private boolean hasNext;
        /**
         * Taken from data.attach; optString makes it an empty string when the key is absent.
         */
        public String attach;
        /**
         * Not filled by parseResponse; it only changes through setPageSize.
         */
        private int pageSize;
        private int total;

        private void parseResponse(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                // getJSONObject throws when data is missing, which gives -1. A missing list makes
                // array null, so array.length throws a NullPointerException, which the catch in
                // fetchHead turns into -1.
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray array = data.optJSONArray("list");
                // total comes from the count key and is 0 when that key is absent.
                total = data.optInt("count");
                attach = data.optString("attach");
                hasNext = data.optBoolean("hasNext", false);
                // A new list is made on each parse, and entries that JsonUtils returns as null are
                // left out. So a server list of 3 with one unreadable entry yields 2 heads.
                heads = new ArrayList<FxMusicSvFocusHeadEntity>();
                for (int i = 0; i < array.length(); ++i) {
                    FxMusicSvFocusHeadEntity entity = JsonUtils.fromJson(array.getJSONObject(i).toString(), FxMusicSvFocusHeadEntity.class);
                    if (entity != null) {
                        heads.add(entity);
                    }
                }
                // Read after the list, so a JSONException above skips this step and leaves -1. A
                // zero or missing code keeps 0.
                if (jsonObject.has("code") && jsonObject.getInt("code") != 0) {
                    code = jsonObject.getInt("code");
                }
            } catch (JSONException e) {
                code = -1;
            }

        }

        public ArrayList<FxMusicSvFocusHeadEntity> getHeads() {
            return heads;
        }

        public int getCode() {
            return code;
        }

        public boolean hasNext() {
            return hasNext;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setHeads(ArrayList<FxMusicSvFocusHeadEntity> heads) {
            this.heads = heads;
        }

        public int getTotal() {
            return total;
        }

    }
}
