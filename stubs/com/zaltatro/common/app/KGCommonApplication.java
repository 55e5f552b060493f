/* Stand-in for the host app's application holder: hands out the running application's context. */
package com.zaltatro.common.app;

import android.app.ActivityThread;
import android.content.Context;

public class KGCommonApplication {
    private static Context context;

    /**
     * The host sets its application here; unset, or set by an application that no longer runs
     * (each Robolectric test has its own), the running application is used.
     */
    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        Context running = ActivityThread.currentApplication();
        boolean current = context != null && (running == null || context.getApplicationContext() == running);
        return current ? context : running;
    }
}
