/* Stand-in for the host app's background executor: one daemon worker thread. */
package com.zaltatro.common.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {

    private static final ExecutorService POOL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "background");
        t.setDaemon(true);
        return t;
    });

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}
