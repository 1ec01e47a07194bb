/*
 * Checks that the queue lists the accepted jobs, and that a job offered later appears only after a
 * pull to refresh. It also checks that tapping that job opens its details with a request for that
 * job's id.
 */
package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J11: the driver's job queue with its jobs, pull to refresh, a tap on a job to its details. */
public class JobQueueTest extends JobsTest {
    @Test
    public void queueShowsTheJobsRefreshesOnAPullAndOpensAJob() throws Exception {
        // With assign=Y, the job shows as Accepted as soon as the queue loads after login.
        offer("1001", "&assign=Y&street1=100 Main St");
        loginToQueue("driver1", "tow1001");
        assertTrue(shows("100 Main St") && shows("Accepted") && shows("MIN ETA"));

        String second = offer("1001", "&assign=Y&street1=7 Elm St");
        // This job was added after the queue loaded, so it stays hidden until the list is
        // refreshed.
        assertFalse(shows("7 Elm St"));
        pullDown(JobQueue.pullList);
        // The pull to refresh reopens JobQueue, which then lists both jobs.
        next(JobQueue.class);
        assertTrue(shows("7 Elm St") && shows("100 Main St"));

        tapRow("7 Elm St");
        next(JobQueue_Details.class);
        // The details request must carry the id of the job whose row was tapped.
        assertEquals(second, sent("QueueJobDetails", "jobId"));
        assertTrue(shows("Job Details") && shows(job(second).get("po").getAsString()));
    }
}
