package com.syvadex.provider.generic;

import android.content.SharedPreferences;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J9: a driver made inactive is logged out on the next start, when the backend answers E1001. */
public class InactiveDriverTest extends AppTest {
    @Test
    public void inactiveDriverIsLoggedOutAtStart() throws Exception {
        login("driver1", "tow1001");
        admin("update", "driverId=1001&active=N");
        launch();
        tap("I Acknowledge");
        waitUntil("the logout notice", () -> shows(Constants.inActiveLogoutTitle));
        assertTrue(admin("requests", "service=AppVersion").contains("E1001"));
        tap("OK");
        next(Login.class);
        SharedPreferences prefs = app.getSharedPreferences(Constants.APPSTORAGE, 0);
        assertNull(prefs.getString("uniqueId", null));
        assertFalse(prefs.getBoolean("LoginFlag", true));
    }
}
