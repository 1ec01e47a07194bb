package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J41: a message while the dispatcher's app is in the foreground opens the queue with the dialog its code calls for. */
public class PushDialogTest extends JobsTest {
    @Test
    public void messageInTheForegroundShowsTheDispatchersDialog() throws Exception {
        String id = offer("1001", "");
        loginAndSkipHelp("dispatch1", "disp1003");
        reach(AllJobsQueue.class);
        push("Dana Brooks declined job " + id + "~" + id + "~S1014");
        next(JobQueue.class);
        assertTrue(shows("Driver Declined") && shows("Dana Brooks declined job " + id));
    }
}
