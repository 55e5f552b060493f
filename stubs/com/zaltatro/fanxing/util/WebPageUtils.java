/* Stand-in for the host app's web page opener: a plain VIEW intent for the URL. */
package com.zaltatro.fanxing.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebPageUtils {

    public static void openWebPage(Context context, String title, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra("title", title);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
