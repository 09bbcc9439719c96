package com.ixdetor.driver;

import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.robolectric.Shadows;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper, with the clock moving, until the app has done what a test waits for. */
final class Waits {
    private Waits() {
    }

    static void until(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
