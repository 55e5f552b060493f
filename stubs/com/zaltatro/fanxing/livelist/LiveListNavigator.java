/* Stand-in for the host app's page opener: starts the host container with the page named in the bundle. */
package com.zaltatro.fanxing.livelist;

import android.content.Context;
import android.os.Bundle;

public class LiveListNavigator {
    public static void startFragment(Context context, Bundle bundle) {
        PageLauncher.open(context, bundle);
    }
}
