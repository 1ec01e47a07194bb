/*
 * Logs in a driver, opens Settings, and switches availability off and then on again. After each
 * tap it checks the footer text and the backend's availability flag for driver 1001. At the end it
 * checks that each switch sent exactly one request.
 */
package com.syvadex.provider.generic;

import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J36: availability set from Settings (MobileDispatchOff / MobileDispatchOn), shown in the footer and held by the backend. */
public class AvailabilityTest extends DriverJobs {
    /**
     * Reads the backend's driver list and returns the flag of driver 1001, failing the test if
     * that driver is absent.
     */
    private static boolean available() throws Exception {
        for (var d : JsonParser.parseString(admin("drivers", "")).getAsJsonArray())
            if (d.getAsJsonObject().get("id").getAsString().equals("1001")) return d.getAsJsonObject().get("available").getAsBoolean();
        throw new AssertionError("no driver 1001");
    }

    private String footer() {
        return ((TextView) current.findViewById(R.id.txt_FooterStatus)).getText().toString();
    }

    @Test
    public void driverGoesUnavailableAndBack() throws Exception {
        loginPastHelp("driver1", "tow1001");
        next(Performance_Screen.class);
        menu("Settings");
        next(MoreSetting.class);
        assertEquals("AVAILABLE", footer());
        tap(R.id.choice_two);
        // Each choice starts a new settings screen, so the footer is read only after it has been
        // brought up.
        next(MoreSetting.class);
        assertEquals("UNAVAILABLE", footer());
        assertEquals(false, available());
        tap(R.id.choice_one);
        next(MoreSetting.class);
        assertEquals("AVAILABLE", footer());
        assertEquals(true, available());
        assertEquals(1, sent("MobileDispatchOff").length);
        assertEquals(1, sent("MobileDispatchOn").length);
    }
}
