/*
 * Counts signals, and when the count equals the number of registered listeners it calls onReady on
 * every listener and resets to zero. For example, with three listeners the third signal fires.
 * Registering skips null and duplicate listeners, and each new listener is handed this notifier
 * through attach.
 */
package com.zaltatro.shortvideoplay.shortvideo.sync;

import java.util.ArrayList;
import java.util.List;

public class CountdownNotifier implements Signaler {

    public List<Listener> listeners = new ArrayList<>();

    private int count = 0;

    public void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listener.attach(this);
            listeners.add(listener);
        }
    }

    // Notifies every listener once all of them have signalled, then starts counting again
    @Override
    public void signal() {
        count++;
        if (listeners.size() == count) {
            for (Listener listener : listeners) {
                listener.onReady();
            }
            count = 0;
        }
    }

}
