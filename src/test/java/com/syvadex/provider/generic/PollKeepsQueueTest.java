package com.syvadex.provider.generic;

import android.os.Looper;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38: a background poll that finds the driver's active jobs stores them again, and the queue keeps showing them; one that finds none empties it. */
public class PollKeepsQueueTest extends JobsTest {
    @Test
    public void pollKeepsTheActiveJobsInTheQueue() throws Exception {
        String id = offer("1001", "&assign=Y&street1=100 Main St");
        loginToQueue("driver1", "tow1001");
        String before = sent("PushJobInfo", "timeStamp");
        await("a poll", 45, () -> !before.equals(sent("PushJobInfo", "timeStamp")));
        settle(1000); // its reply handled
        // the queue's timer reads the stored jobs again a minute on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        idle();
        assertTrue(inOrder("MIN ETA", "100 Main St", "Accepted"));

        // completed elsewhere: the next poll finds no active job and the queue empties
        admin("update", "job=" + id + "&code=S1011");
        String after = sent("PushJobInfo", "timeStamp");
        await("another poll", 45, () -> !after.equals(sent("PushJobInfo", "timeStamp")));
        settle(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        idle();
        assertFalse(shows("100 Main St"));
    }
}
