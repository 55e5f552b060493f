/*
 * Checks that CountdownNotifier calls onReady on every registered listener only after each one has
 * signalled through the Signaler handed to it in attach, and that it then starts waiting again.
 */
package com.zaltatro.shortvideoplay.shortvideo.sync;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountdownNotifierTest {

    static class Counting implements Listener {
        Signaler signaler;
        int ready;

        public void attach(Signaler signaler) {
            this.signaler = signaler;
        }

        public void onReady() {
            ready++;
        }
    }

    @Test
    public void releasesAllOnlyAfterEachSignalledThenStartsOver() {
        CountdownNotifier notifier = new CountdownNotifier();
        Counting head = new Counting();
        Counting videos = new Counting();
        notifier.register(head);
        notifier.register(videos);
        // Registering head a second time must not add a second wait or a second call, since head
        // is released only once below.
        notifier.register(head);

        head.signaler.signal();
        assertEquals(0, head.ready + videos.ready);
        videos.signaler.signal();
        assertEquals(1, head.ready);
        assertEquals(1, videos.ready);

        head.signaler.signal();
        assertEquals(1, head.ready);
    }
}
