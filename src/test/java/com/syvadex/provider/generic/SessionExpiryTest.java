package com.syvadex.provider.generic;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J10: after a manual login the session alarm brings two re-login popups, then the logout. */
public class SessionExpiryTest extends SessionTest {
    @Test
    public void alertsThenLogoutWhenTheSessionEnds() throws Exception {
        long start = loginToPerformance();
        String expiry = new SimpleDateFormat("EEE, MMM d yyyy h:mm aaa", Locale.ENGLISH).format(new Date(start + 7 * DAY));
        assertEquals(start + DAY, fireSessionAlarm());
        assertTrue(shows("Your session expires on " + expiry));
        tap("Later");
        assertFalse(shows("Your session expires"));
        fireSessionAlarm();
        assertTrue(shows("Your session expires on " + expiry));
        tap("Later");
        assertEquals(start + 7 * DAY, fireSessionAlarm());
        next(Login.class);
        assertNull(prefs.getString("uniqueId", null));
        assertFalse(prefs.getBoolean("LoginFlag", true));
        assertNull(sessionAlarm());
    }
}
