/* Stand-in for the host app's page opener: a plain intent to the host's fragment container with the bundle. */
package com.zaltatro.fanxing.livelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.shortvideo.SvFragmentContainerActivity;

public class PageLauncher {
    public static void open(Context context, Bundle bundle) {
        Intent intent = new Intent(context, SvFragmentContainerActivity.class);
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
