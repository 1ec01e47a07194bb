package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J16: on an offer the driver asks dispatch to call (S1013 with mobile direct off). */
public class CallMeTest extends JobsTest {
    @Test
    public void callMeSendsTheRequestAndReturnsTheOffer() throws Exception {
        loginToQueue("driver1", "tow1001");
        String id = offer("1001", "&tow=N");
        push("New job offered~" + id + "~S1001");
        reach(QuickAccept_JobDetails.class);
        tap("Call Me");
        next(JobQueue.class);
        assertEquals("S1013", sent("JobStatusUpdate", "updateStatus"));
        assertEquals(id, sent("JobStatusUpdate", "jobResponseId"));
        assertEquals("Call Me", job(id).getAsJsonObject("outcome").get("1001").getAsString());
        assertTrue(shows("No jobs in the queue"));
    }
}
