package com.syvadex.provider.generic;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J14: the driver accepts an offer with an ETA (starting from the one the offer asks for); the job is then in the queue. */
public class AcceptOfferTest extends JobsTest {
    @Test
    public void acceptedOfferIsInTheQueueWithItsEta() throws Exception {
        loginToQueue("driver1", "tow1001");
        String id = offer("1001", "&ars=N&eta=50");
        push("New job offered~" + id + "~S1001");
        reach(QuickAccept_JobDetails.class);
        assertEquals("50", ((TextView) current.findViewById(R.id.eta_time_value)).getText().toString());
        tap("+");
        tap("Accept");
        next(JobQueue.class);
        assertEquals(id, sent("JobAccept", "jobResponseId"));
        assertEquals("55", sent("JobAccept", "eta"));
        assertNotNull(sent("JobAccept", "etaTimeStamp"));
        assertEquals("1001", job(id).get("driver").getAsString());
        assertEquals("S1003", job(id).get("code").getAsString());
        assertTrue(inOrder("55", "MIN ETA") && shows("Accepted") && shows("Job Confirmed"));
    }
}
