package com.syvadex.provider.generic;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J17: the offer's countdown runs out (mobile direct on: the ARS limit, S1020). */
public class OfferTimeoutTest extends JobsTest {
    @Test
    public void unansweredOfferTimesOut() throws Exception {
        loginToQueue("driver2", "tow1002");
        String id = offer("1002", "&age=104"); // offered 104 s ago: 6 s of the 110 s are left
        push("New job offered~" + id + "~S1001");
        reach(QuickAccept_JobDetails.class);
        assertTrue(Integer.parseInt(((TextView) current.findViewById(R.id.txt_ServiceTime)).getText().toString()) <= 6);
        await("the offer to time out", 15, () -> shows("Job Offer Timeout"));
        tap("OK");
        next(JobQueue.class);
        assertEquals("S1020", sent("JobStatusUpdate", "updateStatus"));
        assertEquals(id, sent("JobStatusUpdate", "jobResponseId"));
        assertEquals("timed out", job(id).getAsJsonObject("outcome").get("1002").getAsString());
        assertTrue(shows("No jobs in the queue"));
    }
}
