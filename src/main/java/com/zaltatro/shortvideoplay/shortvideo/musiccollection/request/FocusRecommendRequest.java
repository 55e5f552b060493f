/*
 * Fetches one page of FxMusicSvFocusRecommEntity items by POST and returns them with a has-next
 * flag and a status code. fetchPage fills the inherited params map with page, size and, for a
 * positive user id, the user id. It then builds the body, sets it on a FocusRecommendParams and
 * runs it through NetworkClient with a FocusRecommendHandler. The handler keeps the reply text
 * from setContext, and getResponseData parses it into the FocusRecommendResult. Code 0 means no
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
import com.zaltatro.shortvideoplay.shortvideo.musiccollection.model.FxMusicSvFocusRecommEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FocusRecommendRequest extends MusicRequestBase {

    public FocusRecommendResult fetchPage(int page, int size) {

        // These puts use the inherited map, because the local params declared below shadows that
        // name only from its declaration on.
        params.put("page", page);
        params.put("size", size);
        // pid is sent only when the user id is positive.
        if (GlobalUser.getKugouId() > 0) {
            params.put("pid", GlobalUser.getKugouId());
        }

        FocusRecommendParams params = new FocusRecommendParams();
        HttpEntity entity = null;
        try {
            // A throw from prepare or buildEntity is dropped, and a null entity is then set as the
            // POST body.
            prepare();
            entity = buildEntity(params.getUrl());
        } catch (Exception ignored) {

        }
        params.requestEntity = entity;
        FocusRecommendHandler handler = new FocusRecommendHandler(false);
        FocusRecommendResult result = new FocusRecommendResult();
        try {
            NetworkClient.getInstance().request(params, handler);
            // Must follow request, since it reads the text setContext stored. Any exception from
            // either call, including a NullPointerException raised while parsing, ends in code -1.
            handler.getResponseData(result);
        } catch (Exception ignored) {
            result.code = -1;
        }
        return result;
    }

    private class FocusRecommendHandler implements ResponseHandler<FocusRecommendResult> {

        private String responseBody;
        private boolean cacheEnabled;

        /**
         * Built only with false, so cacheResponse is not reached from fetchPage.
         */
        private FocusRecommendHandler(boolean cacheEnabled) {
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

        public void fillResult(FocusRecommendResult result) {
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
            fillResult((FocusRecommendResult) result);
        }
    }

    private static class FocusRecommendParams extends RequestParamsBase {

        private HttpEntity requestEntity;

        public FocusRecommendParams() {

        }

        @Override
        public HttpEntity getPostRequestEntity() {
            return this.requestEntity;
        }

        @Override
        public ConfigKey getConfigKey() {
            return ConfigKeys.SV_FOCUS_RECOMMEND;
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

    public static class FocusRecommendResult {

        private ArrayList<FxMusicSvFocusRecommEntity> list;
        private int code;
        private boolean hasNext;
        /**
         * Not set by parseResponse; only setPage changes it.
         */
        private int page;

        private void parseResponse(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                // A missing data object throws JSONException and gives -1. A missing list leaves
                // array null, and array.length then throws a NullPointerException that fetchPage
                // catches, also giving -1.
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray array = data.optJSONArray("list");
                hasNext = data.optBoolean("hasNext", false);
                // A fresh list is built on each parse, and null results from JsonUtils are
                // skipped, so three server entries with one unreadable entry give a list of two.
                list = new ArrayList<FxMusicSvFocusRecommEntity>();
                for (int i = 0; i < array.length(); ++i) {
                    FxMusicSvFocusRecommEntity entity = JsonUtils.fromJson(array.getJSONObject(i).toString(), FxMusicSvFocusRecommEntity.class);
                    if (entity != null) {
                        list.add(entity);
                    }
                }
                // Checked after the list, so a JSONException above skips it. A zero or missing
                // code keeps 0.
                if (jsonObject.has("code") && jsonObject.getInt("code") != 0) {
                    code = jsonObject.getInt("code");
                }
            } catch (JSONException e) {
                code = -1;
            }

        }

        public ArrayList<FxMusicSvFocusRecommEntity> getList() {
            return list;
        }

        public int getCode() {
            return code;
        }

        public boolean hasNext() {
            return hasNext;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setList(ArrayList<FxMusicSvFocusRecommEntity> list) {
            this.list = list;
        }

    }
}
