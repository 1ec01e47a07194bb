package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J15: the driver declines an offer with a reason (Decline_Job, Decline_Job_Sync). */
public class DeclineOfferTest extends JobsTest {
    @Test
    public void declinedOfferGoesBackWithTheReason() throws Exception {
        loginToQueue("driver1", "tow1001");
        String id = offer("1001", "");
        push("New job offered~" + id + "~S1001");
        reach(QuickAccept_JobDetails.class);
        tap("Decline");
        assertTrue(shows("Reason For Declining"));
        tapRow("Restricted Roadway");
        tap("OK");
        next(JobQueue.class);
        assertEquals(id, sent("JobDecline", "jobResponseId"));
        assertEquals("RESTRICTED ROADWAY", sent("JobDecline", "rejectReason"));
        assertEquals("Restricted Roadway", sent("JobDecline", "rejectRemarks"));
        assertEquals("S1014", job(id).get("code").getAsString());
        assertTrue(shows("No jobs in the queue"));
    }
}
