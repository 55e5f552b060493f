/* Stand-in for the host's toast: an Android toast. */
package com.zaltatro.common.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class KGToast {
    public static Toast makeText(Context context, CharSequence text, int duration) {
        return Toast.makeText(context, text, duration);
    }
}
