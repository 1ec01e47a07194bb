package com.syvadex.provider.generic;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21 branch: a driver without mobile direct is told to call the dispatcher; YES dials and reports the call (S1025), not a GOA request. */
public class CancelByPhoneTest extends JobWork {
    @Test
    public void driverWithoutMobileDirectCallsTheDispatcher() throws Exception {
        details("");
        tap(R.id.btnThreeDots);
        tapRow("Cancel Job");
        assertTrue(shows("To cancel this job, you must call your dispatcher"));
        tap("YES");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:2175550100", call.getDataString());
        sent("JobStatusUpdate", "\"updateStatus\":\"S1025\"");
        assertEquals("Accepted", stored().get("display").getAsString());
    }
}
