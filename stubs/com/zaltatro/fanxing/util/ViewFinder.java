/* Stand-in for the host app's view lookup helper. */
package com.zaltatro.fanxing.util;

import android.view.View;

public class ViewFinder {

    public static View find(View root, int id) {
        return root.findViewById(id);
    }
}
