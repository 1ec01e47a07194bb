package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J24: the ETA is extended with a reason; ExtendEta reaches the backend and the details count down from the new ETA. */
public class ExtendEtaTest extends JobWork {
    @Test
    public void extendedEtaIsSentAndShown() throws Exception {
        details("");
        assertTrue(shows("30"));
        tap("Update ETA");
        next(ExtendEta.class);
        for (int i = 0; i < 3; i++) tap(R.id.vT_eta_plus);
        tap(R.id.btn_Reason);
        tapRow("Traffic");
        tap("Submit");
        tap("Yes");
        next(JobQueue_Details.class);
        runService(QueueGenericTimerService.class);
        assertTrue(host.Screen.texts().toString(), shows("44"));
        String sent = requests("ExtendEta");
        assertTrue(sent.contains("\"revisedETA\":\"45\"") && sent.contains("\"reasonCode\":\"1803\""));
        assertTrue(stored().get("extended").getAsBoolean());
    }
}
