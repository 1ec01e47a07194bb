package com.syvadex.provider.generic;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J45, dispatcher: the job cancel list built from the All Jobs lists lists an open job when none is assigned. */
public class JobCancelDispatcherTest extends DriverJobs {
    @Test
    public void dispatcherSeesAnOpenJobWhenNoneIsAssigned() throws Exception {
        offer("1001", "&street1=1 Open Rd");
        loginPastHelp("dispatch1", "disp1003");
        AllJobsQueue queue = next(AllJobsQueue.class);
        start(JobCancel.class, new Intent(app, JobCancel.class).putExtras(queue.getIntent()));
        assertTrue(shows("NOT ASSIGNED") && shows("1 Open Rd"));
    }
}
