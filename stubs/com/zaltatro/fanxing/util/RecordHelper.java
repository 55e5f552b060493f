/* Stand-in for the host app's video recorder entry: no recorder on this machine; opens the record page with a plain intent. */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.content.Intent;

public class RecordHelper {

    public static final String ACTION_RECORD = "com.zaltatro.fanxing.action.RECORD";

    public static boolean isSupported() {
        return false;
    }

    public static void startRecord(Activity activity, String audioId, String hash, String song, String singer,
                                   String topicName, String topicId, int from, Object extra) {
        activity.startActivity(new Intent(ACTION_RECORD).putExtra("topicId", topicId)
                .putExtra("topicName", topicName).putExtra("from", from));
    }
}
