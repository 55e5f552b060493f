/* Stand-in for the host app's short-video record plug-in entry: opens its record page with a plain intent. */
package com.zaltatro.fanxing.shortvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.util.RecordHelper;

public class ShortVideoEntry {

    public static void init(Activity activity) {
    }

    public static void onResume(Activity activity, int page) {
    }

    public static void onPause(int page) {
    }

    public static void release() {
    }

    public static void startRecord(Activity activity, Bundle args, int from) {
        activity.startActivity(new Intent(RecordHelper.ACTION_RECORD).putExtras(args).putExtra("from", from));
    }
}
