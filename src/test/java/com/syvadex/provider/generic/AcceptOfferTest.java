package com.syvadex.provider.generic;

import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J14: the driver accepts an offer with an ETA; the job is then in the queue. */
public class AcceptOfferTest extends JobsTest {
    @Test
    public void acceptedOfferIsInTheQueueWithItsEta() throws Exception {
        loginToQueue("driver1", "tow1001");
        String id = offer("1001", "");
        push("New job offered~" + id + "~S1001");
        reach(QuickAccept_JobDetails.class);
        tap("+");
        tap("Accept");
        next(JobQueue.class);

        JsonObject sent = last("JobAccept");
        assertEquals(id, sent.get("jobResponseId").getAsString());
        assertEquals("35", sent.get("eta").getAsString());
        assertEquals("1001", job(id).get("driver").getAsString());
        assertEquals("S1003", job(id).get("code").getAsString());
        assertTrue(inOrder("35", "MIN ETA") && shows("Accepted") && shows("Job Confirmed"));
    }
}
