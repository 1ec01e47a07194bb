package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J20: the details screen's status button takes a job from accepted to completed, each update sent and shown back. */
public class StatusUpdateTest extends JobWork {
    @Test
    public void detailsButtonRunsTheJobFromEnRouteToCompleted() throws Exception {
        details("primaryTask=Winch");
        String[][] run = {{"I'm En Route", "EN ROUTE"}, {"I've Arrived Onsite", "ONSITE"},
                {"I've Loaded the Vehicle", "LOADED"}, {"At Drop Off", "At Drop Off"}};
        for (String[] step : run) {
            tap(step[0]);
            next(JobQueue_Details.class);
            assertTrue(step[1], shows(step[1]));
        }
        tap("I've Completed the Job");
        next(JobQueue.class);
        assertTrue(shows("No jobs in the queue"));
        assertEquals("S1001 admin, S1003 online, S1007 online, S1009 online, S1010 online, S1030 online, S1011 online, ", history());
    }
}
