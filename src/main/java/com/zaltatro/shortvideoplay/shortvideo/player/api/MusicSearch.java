/*
 * Builds the song search URL from a configured base and optional filters, then runs the GET on the
 * calling thread. The JSON becomes a SearchResult that always comes back, with errorCode set
 * instead of an exception.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.api;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.common.config.ConfigManager;
import com.zaltatro.common.network.NetworkClient;
import com.zaltatro.fanxing.config.FxConfigKey;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.JsonUtils;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The videos made to one song, found by the song search (as OpusSearchRequest.searchSongs asks
 * it), on the calling thread.
 */
public class MusicSearch {

    public SearchResult search(String songName, int page, String audioId, String albumAudioId) {
        StringBuilder url = new StringBuilder(ConfigManager.getInstance().getConfig(FxConfigKey.OPUS_SEARCH_URL))
                .append("?searchType=0&pageSize=30&page=").append(page);
        // Each filter is added only when non-empty, URL encoded in UTF-8, so a name such as a b
        // goes as a+b.
        if (!TextUtils.isEmpty(songName)) {
            url.append("&singerAndSong=").append(URLEncoder.encode(songName, StandardCharsets.UTF_8));
        }
        if (!TextUtils.isEmpty(audioId)) {
            url.append("&audioId=").append(URLEncoder.encode(audioId, StandardCharsets.UTF_8));
        }
        if (!TextUtils.isEmpty(albumAudioId)) {
            url.append("&albumAudioId=").append(URLEncoder.encode(albumAudioId, StandardCharsets.UTF_8));
        }
        SearchResult result = new SearchResult();
        try {
            JsonObject o = JsonParser.parseString(NetworkClient.send("GET", url.toString(), null, null).text()).getAsJsonObject();
            // Any status other than 1 is a failure: errorcode is used when present, otherwise -1.
            // On success errorCode stays at its default 0.
            if (o.get("status").getAsInt() != 1) {
                result.errorCode = o.has("errorcode") ? o.get("errorcode").getAsInt() : -1;
                return result;
            }
            JsonObject data = o.getAsJsonObject("data");
            result.hasNext = data.has("hasNext") && data.get("hasNext").getAsBoolean();
            // A missing data object or list raises inside the try and ends as errorCode -1. In
            // that case hasNext may already be set and list stays null.
            result.list = JsonUtils.parseList(data.getAsJsonArray("list").toString(), new TypeToken<List<OpusInfo>>() {
            }.getType());
        } catch (Exception e) {
            result.errorCode = -1;
        }
        return result;
    }

    /**
     * Filled only by search, which writes the private fields directly; callers check
     * getErrorCode() for 0 before using the list.
     */
    public static class SearchResult {
        private int errorCode;
        private boolean hasNext;
        private List<OpusInfo> list;

        public int getErrorCode() {
            return errorCode;
        }

        public boolean hasNext() {
            return hasNext;
        }

        public List<OpusInfo> getOpusList() {
            return list;
        }
    }
}
