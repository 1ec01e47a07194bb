package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J20: a swipe on a queue row brings up the swipe dialog, whose status button sends the next status. */
public class SwipeStatusTest extends JobWork {
    @Test
    public void swipeDialogSendsTheNextStatus() throws Exception {
        accepted("");
        swipeRow("Honda", 300);
        assertTrue(shows("En Route"));
        tapIn(R.id.swipe_status);
        next(JobQueue.class);
        assertTrue(shows("EN ROUTE"));
        assertTrue(history().endsWith("S1007 online, "));
    }
}
