/* Stand-in for the host app's page router: the host page is a plain intent carrying the action. */
package com.zaltatro.fanxing.util;

import android.app.Activity;
import android.content.Intent;

public class PageJumpUtils {
    public static final String ACTION_JUMP = "com.zaltatro.fanxing.action.JUMP";

    public static void jump(Activity activity, String action, String id, String name, String hash, int from) {
        activity.startActivity(new Intent(ACTION_JUMP).putExtra("action", action).putExtra("id", id)
                .putExtra("name", name).putExtra("hash", hash).putExtra("from", from));
    }
}
