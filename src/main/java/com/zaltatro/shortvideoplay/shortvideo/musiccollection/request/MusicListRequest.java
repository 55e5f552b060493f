/*
 * fetchList fills the inherited params map in a fixed order, snapshots it with prepare(), sends a
 * GET with the params encoded into the query, and parses the JSON into a MusicListResponse. The
 * call blocks on the network. Each element of data.list becomes an OpusInfo, and null conversions
 * are skipped.
 */
package com.zaltatro.shortvideoplay.shortvideo.musiccollection.request;

import com.zaltatro.common.network.NetworkClient;
import com.zaltatro.fanxing.entity.OpusInfo;
import com.zaltatro.fanxing.pro.net.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The videos of a song found by "author-audio" name (the music page's fallback list): a GET that
 * answers {code, data: {list, hasNext}}. Code 0 means success; a failure to reach or read the
 * server gives -1.
 */
public class MusicListRequest extends MusicRequestBase {
    static final String URL = "http://api.example/mfx-shortvideo/music/author_audio_list";

    /**
     * Repeated calls on one instance overwrite the same keys, and the keys keep the order in which
     * they were first inserted.
     */
    public MusicListResponse fetchList(String query, String albumAudioId, int sort, int page, int size, String audioId, int sourceType) {
        params.put("keyword", query);
        params.put("album_audio_id", albumAudioId);
        params.put("sort", sort);
        params.put("page", page);
        params.put("size", size);
        params.put("audio_id", audioId);
        params.put("sourceType", sourceType);
        // prepare() only fills the POST body; the GET built below reads params directly.
        prepare();
        MusicListResponse response = new MusicListResponse();
        try {
            JSONObject json = new JSONObject(NetworkClient.send("GET", buildGetParams(URL), null, null).text());
            // A body without a code field counts as -1, a failure.
            response.code = json.optInt("code", -1);
            JSONObject data = json.optJSONObject("data");
            JSONArray array = data == null ? null : data.optJSONArray("list");
            // When data is missing there is no next page and the list stays empty, while code
            // keeps whatever the server sent.
            response.hasNext = data != null && data.optBoolean("hasNext");
            for (int i = 0; array != null && i < array.length(); i++) {
                // optJSONObject gives null for a non-object element, and calling toString on that
                // throws. The catch then sets code -1 but keeps any items already added.
                OpusInfo item = JsonUtils.fromJson(array.optJSONObject(i).toString(), OpusInfo.class);
                if (item != null) {
                    response.list.add(item);
                }
            }
        } catch (Exception e) {
            // Any network or parse failure lands here; hasNext and the list keep whatever was set
            // before the failure.
            response.code = -1;
        }
        return response;
    }

    public static class MusicListResponse {
        private int code;
        /**
         * fetchList never sets this, so it stays 0 unless setPageSize is called.
         */
        private int pageSize;
        private boolean hasNext;
        private ArrayList<OpusInfo> list = new ArrayList<>();

        public int getCode() {
            return code;
        }

        public boolean hasNext() {
            return hasNext;
        }

        public ArrayList<OpusInfo> getList() {
            return list;
        }

        public void setList(ArrayList<OpusInfo> list) {
            this.list = list;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
