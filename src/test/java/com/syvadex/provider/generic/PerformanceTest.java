package com.syvadex.provider.generic;

import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J35: the performance dashboard a driver without active jobs lands on, its figures computed by the backend from his jobs. */
public class PerformanceTest extends DriverJobs {
    @Test
    public void driverWithoutActiveJobsSeesHisFigures() throws Exception {
        String id = JsonParser.parseString(admin("offer", "driverId=1001&tow=N")).getAsJsonObject().get("id").getAsString();
        admin("update", "job=" + id + "&code=S1003&eta=25");
        admin("update", "job=" + id + "&code=S1011");
        loginPastHelp("driver1", "tow1001");
        next(Performance_Screen.class);
        assertTrue(shows("Dana Brooks") && shows("100%") && shows("25 min") && shows("Job Queue (0)"));
        assertEquals("1001", sent("Performance")[0].get("driverId").getAsString());
    }
}
