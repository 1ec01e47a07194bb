package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * J4: on the next start the stored id logs the driver in, without the Login screen; with a job
 * offered meanwhile, J3's routing takes the driver to the queue's new job.
 */
public class PersistentLoginTest extends AppTest {
    @Test
    public void nextStartLogsInWithTheStoredId() throws Exception {
        login("driver1", "tow1001");
        admin("offer", "driverId=1001");
        launch();
        tap("I Acknowledge");
        next(QuickAccept_JobDetails.class);
        assertTrue(shows("Job # 100001"));
        String logins = admin("requests", "service=Login");
        String last = logins.substring(logins.lastIndexOf("\"params\""));
        assertTrue(last.contains("\"persistentId\":\"1001\""));
        assertFalse(last.contains("password"));
    }
}
