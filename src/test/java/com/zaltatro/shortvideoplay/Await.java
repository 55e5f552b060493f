/*
 * Polls a condition for Robolectric tests. Each round sleeps 20 ms of real time, for work on other
 * threads, then advances the main looper by 20 ms so posted and delayed tasks run. fail throws
 * after 10 s of wall-clock time, which ends the loop.
 */
package com.zaltatro.shortvideoplay;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The tests' one wait: runs the main looper and its clock until done holds, and fails the test after 10 s. */
public final class Await {

    private Await() {
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for a condition");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
