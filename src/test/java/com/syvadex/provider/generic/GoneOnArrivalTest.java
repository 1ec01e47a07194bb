package com.syvadex.provider.generic;

import com.syvadex.provider.generic.GOA.GoneOnArrival;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J22: gone on arrival from the three-dots menu; the screen refuses a submit without a reason. */
public class GoneOnArrivalTest extends JobWork {
    @Test
    public void goaIsRequestedWithTheChosenReason() throws Exception {
        details(2, "");
        tap(R.id.btnThreeDots);
        tapRow("Gone On Arrival");
        next(GoneOnArrival.class);
        tap("Submit");
        assertTrue(shows("Please select a reason"));
        tap("OK");
        assertFalse(requests("ProviderCancelOrGOA").contains(job));
        tap(R.id.sp_Reason);
        tapRow("Customer not at disablement location");
        tap(R.id.sp_spoke_customer);
        tapRow("No");
        type(R.id.et_additional, "Nobody at the address");
        tap("Submit");
        next(JobQueue.class);
        assertTrue(shows("GOA REQUESTED"));
        String sent = requests("ProviderCancelOrGOA");
        for (String p : new String[]{"\"currentJobStatus\":\"S1039\"", "\"jobResponseId\":\"" + job + "\"", "\"reasonCode\":\"R1016\"",
                "\"customerContacted\":\"0\"", "\"comments\":\"Nobody at the address\""}) assertTrue(p, sent.contains(p));
        assertEquals("GOA REQUESTED", stored().get("display").getAsString());
    }
}
