/*
 * Seeds three jobs on the backend: one offered, one assigned, and one assigned and then moved to
 * S1011. It then logs in as a dispatcher and checks that the queue request names the provider and
 * that each job appears, in order, under its section with its status text.
 */
package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J12: the dispatcher's All Jobs queue, from ProviderPushJobInfo, in its three sections. */
public class AllJobsQueueTest extends JobsTest {
    @Test
    public void dispatcherSeesTheProvidersJobsInThreeSections() throws Exception {
        offer("1001", "&street1=1 Open Rd");
        offer("1001", "&assign=Y&street1=2 Busy Ave");
        admin("update", "job=" + offer("1002", "&assign=Y&street1=3 Done Ln") + "&code=S1011");
        loginAndSkipHelp("dispatch1", "disp1003");
        reach(AllJobsQueue.class);
        assertEquals("500", sent("ProviderPushJobInfo", "providerId"));
        assertTrue(inOrder("NOT ASSIGNED", "1 Open Rd", "Waiting for driver", "ASSIGNED", "2 Busy Ave", "Accepted",
                "AWAITING RESPONSE", "3 Done Ln", "completed"));
    }
}
