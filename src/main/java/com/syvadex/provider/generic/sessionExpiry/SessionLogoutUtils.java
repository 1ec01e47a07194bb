/*
 * Schedules, cancels and queries the session expiry alarm and the stage stored in app preferences.
 * sessionLogoutAlarmRegistration starts a session by saving stage INITIATED and the start time,
 * then sets the first alarm. setAlarm and cancelAlarm build matching PendingIntents, so only one
 * session alarm exists at a time. The other helpers compute the logout moment from the saved start
 * time or clear login data.
 */
package com.syvadex.provider.generic.sessionExpiry;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.syvadex.provider.generic.Logoff_Sync_Page;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.EXPIRY_DATE_FORMAT;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_EXPIRY_INITIATED;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_EXPIRY_TIME_REMAINDER_FINAL_PARAM;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_EXPIRY_TIME_REMAINDER_FIRST_PARAM;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_PREF_INTERVAL;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_PREF_SYSTEM_TIME_LOG;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_SHOW_LOGIN_ALERT;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.getExpiryTime;

public class SessionLogoutUtils {

    private static final String TAG = "SessionLogoutUtils";

    public static void sessionLogoutAlarmRegistration(Context context, SharedPreferences.Editor appPrefsEditor) {

        // With default preferences the first alarm lands at currentTime + 86,400,000 ms, one day
        // after registration.
        long currentTime = System.currentTimeMillis();

        // first save the system time
        appPrefsEditor.putInt(SESSION_PREF_INTERVAL, SESSION_EXPIRY_INITIATED);
        appPrefsEditor.putLong(SESSION_PREF_SYSTEM_TIME_LOG, currentTime);

        // hide the alert on starting the application
        appPrefsEditor.putBoolean(SESSION_SHOW_LOGIN_ALERT, false).apply();

        // Applied before scheduling, so the receiver reads this stage and start time when the
        // alarm fires.
        appPrefsEditor.apply();

        long nextAlarmTime = currentTime + getExpiryTime(context, SESSION_EXPIRY_TIME_REMAINDER_FIRST_PARAM);

        // cancel if alarm is there and register new one
        cancelAlarm(context);

        setAlarm(context, nextAlarmTime);
    }

    /**
     * set alarm
     */
    public static void setAlarm(Context context, long nextAlarmTimeMillis) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, SessionLogoutAlarmReceiver.class);

        // The receiver component and request code 601 identify this PendingIntent. cancelAlarm
        // builds an equal one, and setting again replaces any earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, SessionConstants.SESSION_EXPIRY_ALARM_REQUEST_CODE, intent, 0);

        Log.e(TAG, "sessionLogoutAlarmRegistration: " + nextAlarmTimeMillis);

        // From API 19 set() is inexact, so setExact is needed for an exact time. RTC_WAKEUP takes
        // wall-clock ms and wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //Only called when the API version
            //is 19 or more (kitkat or higher)
            mgr.setExact(AlarmManager.RTC_WAKEUP, nextAlarmTimeMillis, pendingIntent);
        } else {
            mgr.set(AlarmManager.RTC_WAKEUP, nextAlarmTimeMillis, pendingIntent);
        }
    }


    public static void cancelAlarm(Context context) {
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, SessionLogoutAlarmReceiver.class);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, SessionConstants.SESSION_EXPIRY_ALARM_REQUEST_CODE, intent, 0);

        mgr.cancel(pendingIntent);

    }

    /**
     * Example: Tue, Jun 28 2016 12:20 AM
     *
     * @param context
     * @param appPrefs
     * @return string time of expiry from appprefs
     */
    public static String getExpiryDate(Context context, SharedPreferences appPrefs) {
        // after save the system time into app prefs
        long oldSystemTime = appPrefs.getLong(SESSION_PREF_SYSTEM_TIME_LOG, 0);
        // The logout moment is the start time plus the logout period; with no start time stored,
        // it is the epoch plus that period. It is formatted in English in the device's default
        // time zone.
        long expiryTimeDiff = getExpiryTime(context, SESSION_EXPIRY_TIME_REMAINDER_FINAL_PARAM);

        long nextAlarmTime = oldSystemTime + expiryTimeDiff;

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(nextAlarmTime);
        SimpleDateFormat formatter = new SimpleDateFormat(EXPIRY_DATE_FORMAT, Locale.ENGLISH);

        return formatter.format(cal.getTime());
    }


    public static void clearNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(SessionConstants.NOTIFICATION_ID);
    }


    public static boolean isSessionTimeExpired(Context context, SharedPreferences appPrefs) {

        long startTime = appPrefs.getLong(SESSION_PREF_SYSTEM_TIME_LOG, 0);

        long expiryTime = startTime + getExpiryTime(context, SESSION_EXPIRY_TIME_REMAINDER_FINAL_PARAM);

        // True only once now is strictly past start plus the logout period. For example, with
        // start 0 and the default period, it becomes true after 604,800,000 ms.
        return expiryTime - System.currentTimeMillis() < 0;
    }

    /**
     * Clears login data and hides the alert, but neither changes the stored stage nor cancels the
     * alarm.
     */
    public static void startLogoutFlow(SharedPreferences appPrefs, Activity activity) {
        appPrefs.edit().putString("uniqueId", null).apply();
        appPrefs.edit().putBoolean("LoginFlag", false).apply();
        // hide the alert on starting the application
        appPrefs.edit().putBoolean(SESSION_SHOW_LOGIN_ALERT, false).apply();

        Logoff_Sync_Page task = new Logoff_Sync_Page(activity);
        task.goToLoginScreen();
    }

}
