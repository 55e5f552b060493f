/* Stand-in for the host app's named worker threads: a started HandlerThread's looper per name. */
package com.zaltatro.common.thread;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class NamedThreads {

    private static final Map<String, HandlerThread> THREADS = new HashMap<>();

    public static synchronized Looper obtain(String name) {
        HandlerThread t = THREADS.get(name);
        if (t == null) {
            t = new HandlerThread(name);
            t.start();
            THREADS.put(name, t);
        }
        return t.getLooper();
    }
}
