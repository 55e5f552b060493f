/* Stand-in for the host app's application holder: hands out the running application's context. */
package com.zaltatro.common.app;

import android.app.ActivityThread;
import android.content.Context;

public class KGCommonApplication {
    private static Context context;

    /** The host sets its application here; unset, the running application (Robolectric's too) is used. */
    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context != null ? context : ActivityThread.currentApplication();
    }
}
