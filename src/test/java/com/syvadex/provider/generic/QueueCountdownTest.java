package com.syvadex.provider.generic;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J40: the queue's ETA countdown, updated by QueueGenericTimerService's broadcast every 60 s. */
public class QueueCountdownTest extends JobsTest {
    @Test
    public void etaInTheQueueCountsDownEachMinute() throws Exception {
        offer("1001", "&assign=Y&eta=45");
        loginToQueue("driver1", "tow1001");
        int before = minutesLeft();
        // a minute passes, then another
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        idle();
        assertEquals(before - 1, minutesLeft());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        idle();
        assertEquals(before - 2, minutesLeft());
    }
}
