package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17: an offer the app never showed expires at the backend (S1018); the queue says so on the next sync. */
public class OfferExpiredTest extends JobsTest {
    @Test
    public void queueReportsAnOfferThatTimedOut() throws Exception {
        loginToQueue("driver1", "tow1001");
        String id = offer("1001", "&age=700"); // past the 600 s limit
        push("Job offer timed out~" + id + "~S1018");
        next(JobQueue.class); // opened by the message
        next(JobQueue.class); // opened again by the sync the message asks for
        assertEquals("S1018", sent("PushJobInfo", "pushResponseInd"));
        assertEquals("S1018", job(id).get("code").getAsString());
        assertTrue(shows("Job Offer Timeout") && shows("No jobs in the queue"));
    }
}
