/* Stand-in for the host app's request for a song's record info. */
package com.zaltatro.fanxing.shortvideo.protocol;

import android.content.Context;

import com.zaltatro.fanxing.pro.net.BaseProtocol;
import com.zaltatro.fanxing.pro.protocol.RequestCallback;

/**
 * Puts the hash and both audio ids, never calling setGetMethod(true).
 */
public class RecordAudioRequest extends BaseProtocol {
    public RecordAudioRequest(Context context) {
        super(context);
    }

    public void request(String hash, String albumAudioId, String audioId, RequestCallback callback) {
        put("hash", hash);
        put("albumAudioId", albumAudioId);
        put("audio_id", audioId);
        request(null, "http://fx.example/mfx-shortvideo/audio/record/info", callback);
    }
}
