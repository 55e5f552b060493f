/* Stand-in for the QQ share SDK entry point: hands an activity result back to the share's listener. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Intent;

public class Tencent {

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data);
        } else {
            listener.onCancel();
        }
        return true;
    }
}
