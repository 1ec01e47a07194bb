package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J20: a job the customer canceled leaves the queue through "Move to History" (S1036). */
public class MoveToHistoryTest extends JobWork {
    @Test
    public void customerCanceledJobMovesToHistory() throws Exception {
        accepted("");
        admin("update", "job=" + job + "&code=S1035");
        tapRow("Honda");
        next(JobQueue_Details.class);
        assertTrue(shows("CUSTOMER CANCELED"));
        tap("Move to History");
        next(JobQueue.class);
        assertTrue(shows("No jobs in the queue"));
        assertTrue(history().endsWith("S1035 admin, S1036 online, "));
    }
}
