package com.syvadex.provider.generic;

import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J45: the job cancel list nothing in the app opens, started by an explicit intent: the driver gives an accepted job back (S1016). */
public class JobCancelTest extends DriverJobs {
    @Test
    public void driverCancelsHisAcceptedJob() throws Exception {
        String id = JsonParser.parseString(admin("offer", "driverId=1001&tow=N")).getAsJsonObject().get("id").getAsString();
        loginPastHelp("driver1", "tow1001");
        next(QuickAccept_JobDetails.class);
        tap("Accept");
        next(JobQueue.class);
        tap("OK");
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
