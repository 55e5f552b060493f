/* Stand-in for the host app's record page launcher: a plain intent naming the record page. */
package com.zaltatro.fanxing.shortvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class RecordLauncher {
    public static final String ACTION_RECORD = "com.zaltatro.fanxing.action.SV_RECORD";

    public static void launch(Activity activity, Bundle bundle, int from) {
        Intent intent = new Intent(ACTION_RECORD);
        intent.putExtras(bundle);
        intent.putExtra("from", from);
        activity.startActivity(intent);
    }

    public static void refreshRecordConfig() {
    }
}
