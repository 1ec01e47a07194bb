package com.syvadex.provider.generic;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J24: the ETA is extended with a reason; ExtendEta reaches the backend and the details count down from the new ETA. */
public class ExtendEtaTest extends JobWork {
    @Test
    public void extendedEtaIsSentAndShown() throws Exception {
        details("");
        assertTrue(shows("30") || shows("29"));
        tap("Update ETA");
        next(ExtendEta.class);
        for (int i = 0; i < 3; i++) tap(R.id.vT_eta_plus);
        // the screen starts at the whole minutes left (30, or 29 once a second has passed) and steps up by fives
        int eta = Integer.parseInt(((TextView) current.findViewById(R.id.vT_eta_minetavalue)).getText().toString());
        assertTrue(String.valueOf(eta), eta == 45 || eta == 40);
        tap(R.id.btn_Reason);
        tapRow("Traffic");
        tap("Submit");
        tap("Yes");
        next(JobQueue_Details.class);
        runService(QueueGenericTimerService.class);
        // whole minutes to the new ETA at the sync, less the timer service's first tick
        int left = minutesLeft();
        assertTrue(host.Screen.texts().toString(), left == eta - 1 || left == eta - 2);
        String sent = requests("ExtendEta");
        assertTrue(sent.contains("\"revisedETA\":\"" + eta + "\"") && sent.contains("\"reasonCode\":\"1803\""));
        assertTrue(stored().get("extended").getAsBoolean());
    }
}
