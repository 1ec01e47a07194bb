package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J21 branch: a mobile-direct driver cancels a non-ARS job after a confirmation; S1016 gives it back. */
public class CancelNonArsTest extends JobWork {
    @Test
    public void nonArsJobIsCanceledAfterConfirmation() throws Exception {
        details(2, "ars=N");
        tap(R.id.btnThreeDots);
        tapRow("Cancel Job");
        assertTrue(shows("Are you sure you would like to cancel this job?"));
        tap("YES, CANCEL");
        next(JobQueue.class);
        assertTrue(shows("No jobs in the queue"));
        assertTrue(history().endsWith("S1016 online, "));
        assertEquals("canceled", stored().getAsJsonObject("outcome").get("1002").getAsString());
    }
}
