package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J10: logging in again from the session popup starts a new session. */
public class SessionReloginTest extends SessionTest {
    @Test
    public void loginFromThePopupStartsANewSession() throws Exception {
        long alert = fireAfter(loginToPerformance());
        typeInWindow(R.id.edittxt_Password, "tow1001");
        tap("Login");
        waitUntil("the push warning", () -> shows("Dispatch Alerts"));
        tap("Skip");
        next(Performance_Screen.class);
        long restart = prefs.getLong("session_pref_system_time_log", 0);
        assertTrue(restart >= alert);
        assertEquals(1, prefs.getInt("session_pref_interval", 0));
        assertEquals(restart + DAY, sessionAlarm().getTriggerAtMs());
        assertEquals(3, admin("requests", "service=Login").split("\"userName\":\"driver1\"").length);
    }

    private long fireAfter(long start) throws Exception {
        long alert = fireSessionAlarm();
        assertEquals(start + DAY, alert);
        return alert;
    }
}
