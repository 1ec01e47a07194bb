package com.syvadex.provider.generic;

import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J32: a driver's job history list, paged by "Load More". */
public class HistoryTest extends DriverJobs {
    static int rows(android.app.Activity history) {
        return ((ListView) history.findViewById(R.id.customlist)).getAdapter().getCount();
    }

    @Test
    public void driverPagesThroughHistory() throws Exception {
        for (int i = 0; i < 11; i++) finished("1001", "");
        loginPastHelp("driver1", "tow1001");
        next(Performance_Screen.class);
        menu("Job History");
        next(JobHistory.class);
        waitUntil("the first page", () -> rows(current) == 10 && shows("Load More"));
        tap("Load More");
        waitUntil("the second page", () -> rows(current) == 11 && !shows("Load More"));
        assertTrue(shows("Jump Start") && shows("completed") && shows("Submit For Payment"));
        var sent = sent("JobHistoryList");
        assertEquals("0", sent[0].get("historyRequestCount").getAsString());
        assertEquals("1", sent[1].get("historyRequestCount").getAsString());
    }
}
