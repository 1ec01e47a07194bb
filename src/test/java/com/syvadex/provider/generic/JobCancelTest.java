package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J45: the job cancel list nothing in the app opens, started by an explicit intent: the driver gives an accepted job back (S1016). */
public class JobCancelTest extends DriverJobs {
    @Test
    public void driverCancelsHisAcceptedJob() throws Exception {
        String id = acceptedJob("tow=N");
        start(JobCancel.class);
        assertTrue(shows("Select A Job To Cancel") && shows("2018 Honda Civic Blue") && shows("Accepted"));
        tapRow("Jump Start");
        tap("YES,CANCEL");
        next(JobQueue.class);
        assertTrue(shows("No jobs in the queue"));
        var sent = sent("JobStatusUpdate")[0];
        assertEquals("S1016", sent.get("updateStatus").getAsString());
        assertEquals(id, sent.get("jobResponseId").getAsString());
        assertEquals("S1016", job(id).get("code").getAsString());
        assertFalse(job(id).has("driver"));
    }
}
