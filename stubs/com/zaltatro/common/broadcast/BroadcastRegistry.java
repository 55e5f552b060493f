/* Stand-in for the host app's in-process broadcasts: receivers by action, sent on the main thread. */
package com.zaltatro.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.zaltatro.common.app.KGCommonApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BroadcastRegistry {
    private static final Map<BroadcastReceiver, IntentFilter> RECEIVERS = new LinkedHashMap<>();

    public static synchronized void register(BroadcastReceiver receiver, IntentFilter filter) {
        RECEIVERS.put(receiver, filter);
    }

    public static synchronized void unregister(BroadcastReceiver receiver) {
        RECEIVERS.remove(receiver);
    }

    public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        register(receiver, filter);
    }

    public static void unregisterReceiver(BroadcastReceiver receiver) {
        unregister(receiver);
    }

    public static void send(final Intent intent) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<BroadcastReceiver> targets = new ArrayList<>();
                synchronized (BroadcastRegistry.class) {
                    for (Map.Entry<BroadcastReceiver, IntentFilter> e : RECEIVERS.entrySet()) {
                        if (e.getValue().hasAction(intent.getAction())) {
                            targets.add(e.getKey());
                        }
                    }
                }
                for (BroadcastReceiver r : targets) {
                    r.onReceive(KGCommonApplication.getContext(), intent);
                }
            }
        });
    }
}
