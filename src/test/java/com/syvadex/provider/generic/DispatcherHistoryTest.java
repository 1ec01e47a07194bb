package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J32: the dispatcher's history opens on the provider's jobs (All Jobs) and toggles to his own (My Jobs). */
public class DispatcherHistoryTest extends DriverJobs {
    @Test
    public void dispatcherSeesAllJobsThenOnlyHis() throws Exception {
        finished("1001", "");
        loginPastHelp("dispatch1", "disp1003");
        next(Performance_Screen.class);
        menu("Job History");
        next(JobHistory.class);
        waitUntil("the provider's jobs", () -> HistoryTest.rows(current) == 1);
        assertTrue(shows("All Jobs") && shows("Jump Start") && shows("completed"));
        tap("My Jobs");
        waitUntil("his own jobs", () -> HistoryTest.rows(current) == 0);
        assertFalse(shows("Jump Start"));
        var sent = sent("JobHistoryList");
        assertEquals("500", sent[0].get("providerId").getAsString());
        assertFalse(sent[1].has("providerId"));
    }
}
