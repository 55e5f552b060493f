/*
 * Issues two config-addressed queries on BaseProtocol. searchSongs sends text and id filters and
 * hands the raw reply to a PageProtocolResponse. loadOpusList sends audio-based list filters,
 * parses the reply itself and passes the result to a Callback. Both skip empty strings, add
 * kugouId only for a positive global user id and always add the device value. loadOpusList also
 * times the call with an ApmTracker and reports one success or failure per reply.
 */
package com.zaltatro.shortvideoplay.shortvideo.search;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.apm.ApmDataEnum;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.common.utils.DisplayUtils;
import com.zaltatro.fanxing.apm.ApmTracker;
import com.zaltatro.fanxing.base.global.GlobalUser;
import com.zaltatro.fanxing.config.FxConfigKey;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.net.ErrorType;
import com.zaltatro.fanxing.pro.net.JsonUtils;
import com.zaltatro.fanxing.pro.net.ResponseHandler;
import com.zaltatro.shortvideo.protocol.PageProtocolResponse;
import com.zaltatro.shortvideoplay.config.ShortVideoConfigKeys;

import java.util.List;

import org.json.JSONObject;

/**
 * 搜索
 *
 */
public class OpusSearchRequest extends BaseProtocol {
    public OpusSearchRequest(Context context) {
        super(context);
    }

    /**
     * searchType, page, pageSize and sourceType are always sent; only the string filters are
     * optional.
     */
    public void searchSongs(String singerAndSong, String albumAudioId, int searchType, int page, int pageSize, String audioId, int sourceType, PageProtocolResponse response) {
        setGetMethod(true);
        if (!TextUtils.isEmpty(singerAndSong)) {
            put("singerAndSong", singerAndSong);
        }
        if (!TextUtils.isEmpty(albumAudioId)) {
            put("albumAudioId", albumAudioId);
        }
        put("searchType", searchType);
        put("page", page);
        put("pageSize", pageSize);
        if (!TextUtils.isEmpty(audioId)) {
            put("audioId", audioId);
        }
        put("sourceType", sourceType);
        if (GlobalUser.getKugouId() > 0) {
            put("kugouId", GlobalUser.getKugouId());
        }
        put("device", DisplayUtils.getDevice(context));
        //请求配置域名
        String url = ConfigManager.getInstance().getConfig(FxConfigKey.OPUS_SEARCH_URL);
        super.request(FxConfigKey.OPUS_SEARCH_URL, url, response);
    }

    /**
     * 作品列表
     */
    public void loadOpusList(String audioId, String userAudioId, int sort, int page, int size, final Callback callback) {
        setGetMethod(true);
        if (!TextUtils.isEmpty(audioId)) {
            put("audio_id", audioId);
        }
        if (!TextUtils.isEmpty(userAudioId)) {
            put("user_audio_id", userAudioId);
        }
        put("sort", sort);
        put("page", page);
        put("size", size);
        if (GlobalUser.getKugouId() > 0) {
            put("kugouId", GlobalUser.getKugouId());
        }
        put("device", DisplayUtils.getDevice(context));

        //埋点数据
        final ApmTracker apm = new ApmTracker(ApmDataEnum.OPUS_LIST).start();
        String url = ConfigManager.getInstance().getConfig(ShortVideoConfigKeys.OPUS_LIST_URL);

        super.request(ShortVideoConfigKeys.OPUS_LIST_URL, url, new ResponseHandler<String>(String.class) {
            @Override
            public void success(Object object, long requestTime) {
                handle((String) object, requestTime);
            }

            // Every failure reaches the caller through onFail and is reported with sf set to "1".
            // This includes the empty-reply and parse failures raised from handle.
            @Override
            public void fail(int errorCode, String msg, ErrorType error) {
                if (callback != null) {
                    callback.onFail(errorCode, msg, error);
                }
                apm.setSuccess(false).setErrorCode(errorCode).setErrorType(error).addParam("sf", "1").report();
            }

            // An empty reply fails with 200001. A bare "{}" is replaced with an empty video page,
            // so the caller gets onSuccess(false, empty list) instead of an error.
            public void handle(String json, long requestTime) {
                String object = json;
                if (TextUtils.isEmpty(object)) {
                    fail(200001, "数据异常", ErrorType.DATA_ERROR);
                    return;
                }
                if ("{}".equals(object))
                    object = "{videos:{hasNext:false,list:[]}}";
                try {
                    JSONObject data = new JSONObject(object);
                    // getString throws when "videos" is missing, and the catch below turns that
                    // into the parse-error failure; an empty value falls back to an empty page.
                    String videos = data.getString("videos");
                    if (TextUtils.isEmpty(videos))
                        videos = "{hasNext:false,list:[]}";
                    final JSONObject videosObject = new JSONObject(videos);
                    // hasNext is false when the key is absent.
                    final boolean hasNext = videosObject.optBoolean("hasNext", false);
                    final List<OpusInfo> list = JsonUtils.parseList(videosObject.optString("list"), new TypeToken<List<OpusInfo>>() {
                    }.getType());
                    if (callback != null) {
                        callback.onSuccess(hasNext, list);
                    }
                    apm.setSuccess(true).addParam("sf", "1").report();
                } catch (Throwable e) {
                    fail(200001, "解析出错 ", ErrorType.DATA_ERROR);
                }
            }
        });
    }

    /**
     * Receives the parsed page, with a flag saying whether a further page exists, or the error
     * details.
     */
    public interface Callback {
        void onSuccess(boolean hasNext, List<OpusInfo> opus);

        void onFail(int errorCode, String msg, ErrorType error);
    }
}
