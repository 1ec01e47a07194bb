/*
 * Checks that logout through the sliding menu sends the backend a logoff and ends the background
 * poll: both its restart alarm and its running service go.
 */
package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J38: the background poll service and its alarm stop at logout. */
public class PollStopsAtLogoutTest extends JobsTest {
    @Test
    public void logoutStopsThePoll() throws Exception {
        loginToQueue("driver1", "tow1001");
        assertTrue(pollAlarm() && services.containsKey(JobPollGenericBGService.class.getName()));
        tap(R.id.BtnSlide);
        tapRow("Logout");
        tap("YES");
        next(Login.class);
        assertEquals("1001", sent("Logoff", "driverId"));
        assertFalse(pollAlarm());
        // The entry is removed, and the service destroyed, only when JobsTest's idle finds that
        // the app stopped it.
        assertFalse(services.containsKey(JobPollGenericBGService.class.getName()));
    }
}
