/* Stand-in for the host app's short-video record entry: a plain intent to the record page with the song. */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.shortvideo.RecordLauncher;

public class ShortVideoEntryUtil {
    public static boolean isAvailable() {
        return true;
    }

    public static void openRecordPage(Activity activity, String songId, String songName, String hash, String userAudioId, Object topic, Object extra, int requestCode, Object callback) {
        Intent intent = new Intent(RecordLauncher.ACTION_RECORD);
        intent.putExtra("songId", songId);
        intent.putExtra("songName", songName);
        intent.putExtra("songHash", hash);
        intent.putExtra("userAudioId", userAudioId);
        activity.startActivityForResult(intent, requestCode);
    }
}
