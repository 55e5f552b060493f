/* Stand-in for the host app's video recorder entry: no recorder on this machine; opens the record page with a plain intent that carries the song, the topic and the source it is given. */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.content.Intent;

public class RecordHelper {

    public static final String ACTION_RECORD = "com.zaltatro.fanxing.action.RECORD";

    public static boolean isSupported() {
        return false;
    }

    public static void startRecord(Activity activity, String songId, String songName, String songHash, String userAudioId,
                                   String topicName, String topicId, int from, Object extra) {
        activity.startActivity(new Intent(ACTION_RECORD).putExtra("songId", songId).putExtra("songName", songName)
                .putExtra("songHash", songHash).putExtra("userAudioId", userAudioId).putExtra("topicId", topicId)
                .putExtra("topicName", topicName).putExtra("from", from));
    }
}
