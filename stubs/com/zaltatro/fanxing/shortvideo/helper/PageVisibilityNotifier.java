/* Stand-in for the host app's page visibility notice (records nothing). */
package com.zaltatro.fanxing.shortvideo.helper;

import android.support.v4.app.Fragment;

public class PageVisibilityNotifier {
    public static void notifyVisibility(Fragment page, boolean visible, boolean byUser) {
    }
}
