/* Stand-in for the host app's song chart page opener: a plain intent to the host's chart page with the song. */
package com.zaltatro.fanxing.livelist;

import android.app.Activity;
import android.content.Intent;

public class TopListHelper {

    public static void startTopList(Activity activity, String audioId, long mixId, String songName, String trackName,
                                    String hash, String singer, String albumUrl, int sourceType, int fromType) {
        activity.startActivity(new Intent("com.zaltatro.fanxing.action.TOP_LIST").putExtra("audio_id", audioId)
                .putExtra("mixId", mixId).putExtra("songName", songName).putExtra("trackName", trackName)
                .putExtra("hash", hash).putExtra("singer", singer).putExtra("albumUrl", albumUrl)
                .putExtra("sourceType", sourceType).putExtra("fromType", fromType));
    }
}
