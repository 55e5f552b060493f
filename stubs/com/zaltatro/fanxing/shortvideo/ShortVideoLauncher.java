/* Stand-in for the host app's short-video launcher: the record page is a host page (a plain intent);
   page tracking and the guide do nothing here. */
package com.zaltatro.fanxing.shortvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ShortVideoLauncher {
    public static final String ACTION_RECORD = "com.zaltatro.shortvideo.action.RECORD";

    public static void onPageResume(Activity activity, int page) {
    }

    public static void onPagePause(int page) {
    }

    public static void showGuide(Activity activity) {
    }

    public static void startRecord(Activity activity, Bundle extras, int from) {
        Intent intent = new Intent(ACTION_RECORD).putExtra("from", from);
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity.startActivity(intent);
    }
}
