/* Stand-in for the host app's record plug-in entry (no recorder here): opens the record page with a plain intent. */
package com.zaltatro.fanxing.shortvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.util.RecordHelper;

public class ShortVideoRecordEntry {

    public static void open(Activity activity, Bundle args, int from) {
        activity.startActivity(new Intent(RecordHelper.ACTION_RECORD).putExtras(args).putExtra("from", from));
    }
}
