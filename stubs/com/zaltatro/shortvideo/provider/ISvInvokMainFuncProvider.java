/* Stand-in for the host app's interface of main-app functions offered to the plug-in. */
package com.zaltatro.shortvideo.provider;

import android.content.Context;

public interface ISvInvokMainFuncProvider {
    void openWebActivity(Context context, String url, String title);
}
