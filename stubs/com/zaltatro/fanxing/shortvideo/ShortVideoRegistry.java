/* Stand-in for the host app's registry of players that give way when another one starts. */
package com.zaltatro.fanxing.shortvideo;

import com.zaltatro.common.media.PlaybackInterruptListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ShortVideoRegistry {
    private static final ShortVideoRegistry INSTANCE = new ShortVideoRegistry();
    private final List<PlaybackInterruptListener> listeners = new CopyOnWriteArrayList<>();

    public static ShortVideoRegistry getInstance() {
        return INSTANCE;
    }

    public void register(PlaybackInterruptListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(PlaybackInterruptListener listener) {
        listeners.remove(listener);
    }

    /** Another player starts: every registered one stops. */
    public void stopAll() {
        for (PlaybackInterruptListener l : listeners) {
            l.askStop();
        }
    }
}
