package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J33: a history job's details, fetched from the backend when its row is tapped. */
public class HistoryDetailsTest extends DriverJobs {
    @Test
    public void historyRowOpensTheJobsDetails() throws Exception {
        String id = historyDetailsOfCompletedTow();
        String po = job(id).get("po").getAsString();
        assertTrue(shows(id) && shows(po) && shows("completed") && shows("2018 Honda Civic Blue"));
        assertTrue(shows("Springfield Auto Service") && shows("Pat Morgan") && shows("Review Invoice"));
        assertEquals(id, sent("HistoryJobDetails")[0].get("jobId").getAsString());
    }
}
