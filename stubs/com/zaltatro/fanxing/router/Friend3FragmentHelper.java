/* Stand-in for the host app's helper that opens host pages (such as the user page 364476874) through the page router. */
package com.zaltatro.fanxing.router;

import android.content.Context;
import android.os.Bundle;

public class Friend3FragmentHelper {
    private static final Friend3FragmentHelper INSTANCE = new Friend3FragmentHelper();

    public static Friend3FragmentHelper getInstance() {
        return INSTANCE;
    }

    public void startFragment(Context context, int pageId, Bundle args) {
        PageRouter.getInstance().openPage(context, pageId, args);
    }
}
