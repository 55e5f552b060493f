/*
 * Fetches by GET a page of videos for one audio track, plus the track's details, and reports
 * timing and outcome to APM. fetchVideos fills the inherited params map, calls prepare, turns the
 * map into URL parameters on a MusicVideosParams and runs it through NetworkClient with a
 * MusicVideosHandler. The handler keeps the reply text, and getResponseData parses it into a
 * MusicVideosResult holding an AudioEntity and a list of OpusInfo. The result's code, 0 on
 * success, decides whether the APM event is reported as a success; otherwise the error type and
 * code are attached.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.request;

import android.text.TextUtils;

import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.config.ConfigKey;
import com.zaltatro.common.network.NetworkClient;
import com.zaltatro.common.network.NetworkConstants;
import com.zaltatro.common.network.handler.ResponseHandler;
import com.zaltatro.common.statistics.error.ErrorCodeUtil;
import com.zaltatro.common.utils.DebugLog;
import com.zaltatro.fanxing.apm.ApmTracker;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.config.FxConfigKeys;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.ErrorType;
import com.zaltatro.fanxing.pro.net.JsonUtils;
import com.zaltatro.fanxing.pro.protocol.ProtocolErrors;
import com.zaltatro.fanxing.shortvideo.entity.AudioEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicVideosRequest extends MusicRequestBase {

    public MusicVideosResult fetchVideos(String audioId, String audioPid, int sort, int page, int size, long mixId, String hash) {

        // An empty id or the string "0" both leave audio_id out of the request.
        if (!TextUtils.isEmpty(audioId) && !TextUtils.equals(audioId, "0")) {
            params.put("audio_id", audioId);
        }
        if (!TextUtils.isEmpty(audioPid)) {
            params.put("user_audio_id", audioPid);
        }
        params.put("sort", sort);
        params.put("page", page);
        params.put("size", size);
        // Here the user id goes under kugouId rather than pid, and only when it is positive.
        if (GlobalUser.getKugouId() > 0) {
            params.put("kugouId", GlobalUser.getKugouId());
        }
        // mixid and hash are sent together, and only for a positive mixId; hash is put as given.
        if (mixId > 0) {
            params.put("mixid", mixId);
            params.put("hash", hash);
        }
        // prepare runs outside any try, so an exception from it reaches the caller before the APM
        // tracker is started.
        prepare();

        // From here on, params means this local object, which shadows the inherited map filled
        // above.
        MusicVideosParams params = new MusicVideosParams();
        MusicVideosHandler handler = new MusicVideosHandler(false);
        // As a GET, the parameters travel in the URL built by buildGetParams, and
        // getPostRequestEntity returns null.
        params.setGetParams(buildGetParams(params.getUrl()));
        MusicVideosResult result = new MusicVideosResult();
        // Started just before the network call, so the report covers both the request and the
        // parsing.
        ApmTracker apmEvent = new ApmTracker(ApmDataEnum.SV_MUSIC_VIDEOS).start();
        try {
            NetworkClient.getInstance().request(params, handler);
            // Must follow request, since it reads the text that setContext stored.
            handler.getResponseData(result);
        } catch (Exception e) {
            // The code is derived from the exception by ErrorCodeUtil and then passed through
            // ProtocolErrors.adjustErrorCode; the error type also comes from the exception.
            result.code = ErrorCodeUtil.getErrorCode(e);
            result.code = ProtocolErrors.adjustErrorCode(e, result.code);
            result.errorType = ProtocolErrors.getErrorType(e);
        }
        // Only code 0 counts as success. errorType stays SERVER_ERROR unless an exception replaced
        // it, so a server code of 5 is reported as SERVER_ERROR with code 5.
        boolean success = (result.code == 0);
        if (!success) {
            apmEvent.setErrorType(result.errorType).setErrorCode(result.code);
        }
        apmEvent.addParam("sf", "1").setSuccess(success).report();
        return result;
    }

    private class MusicVideosHandler implements ResponseHandler<MusicVideosResult> {

        private String responseBody;
        private boolean cacheEnabled;

        /**
         * Built only with false, so cacheResponse is not reached from fetchVideos.
         */
        private MusicVideosHandler(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
        }

        @Override
        public void setContext(byte[] body) {
            // Null or empty bodies leave responseBody null, which fillResult turns into 200001.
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

        public void fillResult(MusicVideosResult result) {
            if (!TextUtils.isEmpty(responseBody)) {
                result.parseResponse(responseBody);
                if (cacheEnabled) {
                    cacheResponse(responseBody);
                }
            } else {
                // Empty response body
                result.code = 200001;
            }
        }

        @Override
        public NetworkConstants.ResponseType getResponseType() {
            return NetworkConstants.ResponseType.TEXT;
        }

        @Override
        public void getResponseData(Object result) {
            fillResult((MusicVideosResult) result);
        }
    }

    private static class MusicVideosParams extends RequestParamsBase {

        public MusicVideosParams() {
        }

        @Override
        public HttpEntity getPostRequestEntity() {
            return null;
        }

        @Override
        public ConfigKey getConfigKey() {
            return FxConfigKeys.SV_MUSIC_VIDEOS;
        }

        @Override
        public String getRequestType() {
            return "GET";
        }

        @Override
        public String getRequestModuleName() {
            return "kan_short_video_music";
        }
    }

    public static class MusicVideosResult {

        /**
         * This default is what gets reported for any failure that did not come from an exception,
         * such as an empty body or a nonzero server code.
         */
        private ErrorType errorType = ErrorType.SERVER_ERROR;
        private int code;
        /**
         * Not filled by parseResponse; only setPageSize changes it.
         */
        private int pageSize;
        private boolean hasNext;
        private int total;
        private AudioEntity audio;
        private ArrayList<OpusInfo> videos;

        private void parseResponse(String json) {

            try {
                JSONObject jsonObject = new JSONObject(json);
                JSONObject jsondata = jsonObject.optJSONObject("data");
                // optJSONObject gives null when data is missing, and the call on jsondata then
                // throws a NullPointerException. That exception is not caught here; fetchVideos
                // catches it and sets the code from it.
                AudioEntity audioEntity = JsonUtils.fromJson(jsondata.optString("audio", ""), AudioEntity.class);
                this.audio = audioEntity;
                JSONArray array = null;
                // Without a videos object, hasNext stays false, total stays 0 and the list below
                // stays empty.
                JSONObject jsonVideos = jsondata.optJSONObject("videos");
                if (jsonVideos != null) {
                    array = jsonVideos.optJSONArray("list");
                    hasNext = jsonVideos.optBoolean("hasNext", false);
                    total = jsonVideos.optInt("count");
                }
                videos = new ArrayList<OpusInfo>();
                if (array != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        // optJSONObject yields null for an element that is not an object, and
                        // toString on it then throws; fetchVideos catches that exception.
                        OpusInfo arrayEntity = JsonUtils.fromJson(array.optJSONObject(i).toString(), OpusInfo.class);
                        if (arrayEntity != null) {
                            videos.add(arrayEntity);
                        }
                    }
                }

                // optInt falls back to 200001 when code cannot be read as a number, so
                // {"code":"x"} gives 200001, while {"code":0} or no code keeps 0.
                if(jsonObject.has("code") && jsonObject.optInt("code", 200001) != 0){
                    this.code = jsonObject.optInt("code", 200001);
                }
            } catch (JSONException e) {
                // Same derivation as the catch in fetchVideos, applied to a JSON parse failure.
                code = ErrorCodeUtil.getErrorCode(e);
                code = ProtocolErrors.adjustErrorCode(e, code);
                errorType = ProtocolErrors.getErrorType(e);
            }

        }

        public boolean hasNext() {
            return hasNext;
        }

        public ArrayList<OpusInfo> getVideos() {
            return videos;
        }

        public void setVideos(ArrayList<OpusInfo> videos) {
            this.videos = videos;
        }

        public int getCode() {
            return code;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public AudioEntity getAudio() {
            return audio;
        }

        public int getTotal() {
            return total;
        }

    }
}
