/* Stand-in for the host app's choose-star statistics (statistics are not rebuilt): records nothing. */
package com.zaltatro.fanxing.shortvideo.choosestar.stat;

import android.content.Context;

import com.zaltatro.fanxing.entity.OpusInfo;

public class ChooseStarStatistics {
    public static void onEvent(Context context, String event, OpusInfo opusInfo) {
    }
}
