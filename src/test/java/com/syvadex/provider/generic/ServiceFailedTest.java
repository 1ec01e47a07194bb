package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J23: service failed from the three-dots menu, with the tow's reason list and a tow by another provider. */
public class ServiceFailedTest extends JobWork {
    @Test
    public void serviceFailureIsReported() throws Exception {
        details(2, "");
        tap(R.id.btnThreeDots);
        tapRow("Service Failed");
        next(ServiceFailureActivity.class);
        tap(R.id.sp_Reason);
        tapRow("Incorrect tow equipment: Needs flatbed");
        tap(R.id.switch1);
        tap("No, send another provider");
        type(R.id.et_additional, "Needs a flatbed");
        tap("Submit");
        next(JobQueue.class);
        assertTrue(shows("No jobs in the queue"));
        String sent = requests("ProviderCancelOrGOA");
        for (String p : new String[]{"\"currentJobStatus\":\"S1040\"", "\"jobResponseId\":\"" + job + "\"", "\"reasonCode\":\"R1037\"",
                "\"towRequired\":\"P\"", "\"comments\":\"Needs a flatbed\""}) assertTrue(p, sent.contains(p));
        assertEquals("canceled", stored().get("display").getAsString());
    }
}
