package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J21: a mobile-direct driver cancels an ARS job from the three-dots menu through the CancelJob screen. */
public class CancelJobTest extends JobWork {
    @Test
    public void cancelScreenSendsProviderCancelOrGoa() throws Exception {
        details(2, "");
        tap(R.id.btnThreeDots);
        tapRow("Cancel Job");
        next(CancelJob.class);
        tap(R.id.btn_Reason);
        tapRow("Customer Canceled");
        tap(R.id.sp_spoke_customer);
        tapRow("Yes");
        type(R.id.edt_comments, "Customer found a ride");
        tap("Submit");
        next(JobQueue.class);
        assertTrue(shows("No jobs in the queue"));
        String sent = requests("ProviderCancelOrGOA");
        for (String p : new String[]{"\"currentJobStatus\":\"S1016\"", "\"jobResponseId\":\"" + job + "\"", "\"reasonCode\":\"R1045\"",
                "\"customerContacted\":\"1\"", "\"comments\":\"Customer found a ride\""}) assertTrue(p, sent.contains(p));
        assertEquals("canceled", stored().get("display").getAsString());
    }
}
