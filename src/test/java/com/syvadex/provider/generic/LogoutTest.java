package com.syvadex.provider.generic;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Test;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J8: logout from the sliding menu tells the backend, forgets the login and stops the services;
 * then J3's routing of a later login on the same device: no help again, a dispatcher to All Jobs.
 */
public class LogoutTest extends AppTest {
    @Test
    public void logoutThenADispatcherLogsIn() throws Exception {
        login("driver1", "tow1001");
        tap("Skip");
        next(Performance_Screen.class);
        tap(R.id.BtnSlide);
        tapRow("Logout");
        assertTrue(shows("Are you sure you want to log out?"));
        tap("YES");
        next(Login.class);
        assertTrue(admin("requests", "service=Logoff").contains("\"driverId\":\"1001\""));
        SharedPreferences prefs = app.getSharedPreferences(Constants.APPSTORAGE, 0);
        assertNull(prefs.getString("uniqueId", null));
        assertFalse(prefs.getBoolean("LoginFlag", true));
        Set<String> stopped = new HashSet<>();
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) stopped.add(i.getComponent().getShortClassName());
        assertEquals(Set.of(".LocationService", ".JobPollLocationService", ".QueueGenericTimerService", ".JobPollGenericBGService"), stopped);
        assertEquals(List.of(), shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms());

        // J3: the next login on this device skips help and routes by role: a dispatcher to All Jobs
        admin("offer", "driverId=1002");
        type(R.id.edittxt_UserName, "dispatch1");
        type(R.id.edittxt_Password, "disp1003");
        tap(R.id.btn_Login);
        waitUntil("the push warning", () -> shows("Dispatch Alerts"));
        tap("Skip");
        next(AllJobsQueue.class);
        assertTrue(shows("100 Main St"));
    }
}
