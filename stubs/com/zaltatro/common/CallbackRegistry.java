/* Stand-in for the host app's per-context callback slot. */
package com.zaltatro.common;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

public class CallbackRegistry {
    private static final Map<Context, CallbackRegistry> REGISTRIES = new WeakHashMap<>();
    private Callback callback;

    public interface Callback {
    }

    public static synchronized CallbackRegistry getInstance(Context context) {
        CallbackRegistry r = REGISTRIES.get(context);
        if (r == null) {
            r = new CallbackRegistry();
            REGISTRIES.put(context, r);
        }
        return r;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }
}
