package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J35: the performance dashboard a driver without active jobs lands on, its figures computed by the backend from his jobs. */
public class PerformanceTest extends DriverJobs {
    @Test
    public void driverWithoutActiveJobsSeesHisFigures() throws Exception {
        finished("1001", "&eta=25");
        loginPastHelp("driver1", "tow1001");
        next(Performance_Screen.class);
        assertTrue(shows("Dana Brooks") && shows("100%") && shows("25 min") && shows("Job Queue (0)"));
        assertEquals("1001", sent("Performance")[0].get("driverId").getAsString());
    }
}
