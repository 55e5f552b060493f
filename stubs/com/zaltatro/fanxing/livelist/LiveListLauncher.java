/* Stand-in for the host app's list launcher: opens its short-video player with the list bundle. */
package com.zaltatro.fanxing.livelist;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class LiveListLauncher {
    public static void open(Context context, Bundle bundle) {
        VideoPlayLauncher.start((Activity) context, bundle);
    }
}
