/*
 * A dispatcher opens an unassigned job from All Jobs, cancels the first assignment question, then
 * confirms it, and later reassigns the job to a second driver. The backend's stored driver id and
 * status history are checked after each step.
 */
package com.syvadex.provider.generic;

import android.os.Looper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J27: a dispatcher assigns an unassigned job to an off-duty driver (S1005), then reassigns it to an on-duty one (S1016, S1004). */
public class AssignJobTest extends JobWork {
    @Test
    public void dispatcherAssignsAndReassigns() throws Exception {
        admin("offer", "driverId=1001");
        login("dispatch1", "disp1003");
        tap("Skip");
        next(AllJobsQueue.class);
        assertTrue(shows("NOT ASSIGNED"));
        tapRow("Honda");
        next(JobQueue_Details.class);
        assertTrue(shows("Not Assigned"));
        tap("Assign");
        next(DriverList.class);
        // The driver list request body must contain driver id 1003, matched as raw JSON text.
        assertTrue(sent("OnOffDutyDrivers", "\"driverId\":\"1003\"").length() > 0);
        tapRow("Lee Carter");
        ShadowDialog.getLatestDialog().cancel(); // Back on the question: no assignment
        // Advancing the looper by 7 s and then waiting in real time lets any late request reach
        // the backend before the history is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        Thread.sleep(1500);
        idle();
        // After the cancelled question, only the creation entry is recorded.
        assertEquals("S1001 admin, ", history());
        tapRow("Lee Carter");
        tap("Yes");
        next(AllJobsQueue.class);
        assertTrue(shows("ASSIGNED") && !shows("NOT ASSIGNED"));
        assertEquals("1002", stored().get("driver").getAsString());

        tapRow("Honda");
        next(JobQueue_Details.class);
        assertTrue(shows("Lee Carter"));
        tap("Reassign");
        next(DriverList.class);
        tapRow("Max Ortega");
        tap("Yes");
        next(AllJobsQueue.class);
        assertEquals("1003", stored().get("driver").getAsString());
        // The history ends with these entries, so the cancelled question added nothing between the
        // creation entry and the first assignment.
        assertTrue(history().endsWith("S1001 admin, S1005 online, S1016 online, S1004 online, "));
    }
}
