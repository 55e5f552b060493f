/*
 * A static formatter; a null opus gives an empty string.
 */
package com.zaltatro.shortvideoplay.shortvideo.player.poster;

import com.zaltatro.fanxing.entity.OpusInfo;

/** The statistics extra of a video: its id, author, song and topic, comma separated. */
public final class PlayStatParams {
    private PlayStatParams() {
    }

    public static String build(OpusInfo opus) {
        if (opus == null) {
            return "";
        }
        // A null song or topic id leaves an empty field: id 7 by author 9 with neither gives
        // 7,9,,.
        return opus.id + "," + opus.kugou_id + "," + (opus.audio_id == null ? "" : opus.audio_id) + ","
                + (opus.topic_id == null ? "" : opus.topic_id);
    }
}
