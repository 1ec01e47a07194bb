package com.syvadex.provider.generic;

import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.syvadex.provider.generic.sessionExpiry.SessionLogoutAlarmReceiver;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J10's host: the session code reads the device clock (its package runs on Robolectric's clock,
 * set to the time of day), which the host moves to each session alarm's time before sending it.
 * The app keeps its OAuth token in a static, so each session test has a class (a JVM) of its own.
 */
@Config(instrumentedPackages = "com.syvadex.provider.generic.sessionExpiry")
public abstract class SessionTest extends AppTest {
    protected static final long DAY = 86_400_000L;
    protected SharedPreferences prefs;

    @Before
    public void setClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        prefs = app.getSharedPreferences(Constants.APPSTORAGE, 0);
    }

    /** A manual login through help to Performance; returns the session's start. */
    protected long loginToPerformance() {
        login("driver1", "tow1001");
        tap("Skip");
        next(Performance_Screen.class);
        assertEquals(1, prefs.getInt("session_pref_interval", 0));
        return prefs.getLong("session_pref_system_time_log", 0);
    }

    protected ScheduledAlarm sessionAlarm() {
        for (ScheduledAlarm a : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms())
            if (shadowOf(a.operation).getSavedIntent().getComponent().getClassName().equals(SessionLogoutAlarmReceiver.class.getName())) return a;
        return null;
    }

    /** As the system does: the clock reaches the session alarm's time and its broadcast is sent; returns that time. */
    protected long fireSessionAlarm() throws Exception {
        ScheduledAlarm alarm = sessionAlarm();
        SystemClock.setCurrentTimeMillis(alarm.getTriggerAtMs());
        alarm.operation.send();
        idle();
        return alarm.getTriggerAtMs();
    }
}
