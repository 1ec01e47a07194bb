/*
 * Holds the preference keys, stage codes and defaults for the session expiry flow. getExpiryTime
 * computes how long after session start each reminder or the logout falls. It reads the logout
 * period and the two reminder lead times from preferences, falls back to built-in defaults, and
 * subtracts the lead time from the period.
 */
package com.syvadex.provider.generic.sessionExpiry;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvadex.provider.generic.Constants;

public class SessionConstants {
    public static final String SESSION_IS_ALERT_SHOWING = "session_is_alert_showing";
    public static final String SESSION_INTENT = "session_intent";
    public static final String SESSION_PREF_SYSTEM_TIME_LOG = "session_pref_system_time_log";
    public static final String SESSION_PREF_INTERVAL = "session_pref_interval";
    public static final String SESSION_SHOW_LOGIN_ALERT = "session_pref_show_login_alert";
    public static final String SESSION_EXPIRY_TIME_REMAINDER_FIRST_PARAM = "DRVR_SECURITY_ALERT_1";
    public static final String SESSION_EXPIRY_TIME_REMAINDER_SECOND_PARAM = "DRVR_SECURITY_ALERT_2";
    public static final String SESSION_EXPIRY_TIME_REMAINDER_FINAL_PARAM = "DRVR_SECURITY_LOGOUT";

    /**
     * Default lead times and logout period, in ms. Each fits in int, since 7 days is 604,800,000
     * ms.
     */
    private static final long SESSION_EXPIRY_TIME_REMAINDER_FIRST = 86400000 * 6; // 6 days
    private static final int SESSION_EXPIRY_TIME_REMAINDER_SECOND = 579600000; // 161 hours
    private static final int SESSION_EXPIRY_TIME_REMAINDER_FINAL = 86400000 * 7; // 7 days === 1 week

    /**
     * Stage codes stored under SESSION_PREF_INTERVAL. Reads elsewhere default to 0 when no stage
     * is stored.
     */
    public static final int SESSION_EXPIRY_INITIATED = 1; // initiated, waiting for first alert
    public static final int SESSION_EXPIRY_ALERT_FIRST = 2; // first alert shown to the user
    public static final int SESSION_EXPIRY_ALERT_SECOND = 3; // second alert shown to the user
    public static final int SESSION_EXPIRY_COMPLETED = 4;

    public static final int NOTIFICATION_ID = 1101111211;
    public static final String EXPIRY_DATE_FORMAT = "EEE, MMM d yyyy h:mm aaa";
    public static final int SESSION_EXPIRY_ALARM_REQUEST_CODE = 601;

    /**
     * calculate expiry time
     *
     * @param sessionExpiryType first or second or third
     * @return time in ms
     */
    public static long getExpiryTime(Context context, String sessionExpiryType) {
        SharedPreferences appPrefs = context.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
        String sessionExpiryLogoutTimeString = appPrefs.getString(SESSION_EXPIRY_TIME_REMAINDER_FINAL_PARAM, null);
        long timeIntervalForWeek = 86400000 * 7;
        final long sessionExpiryLogoutTime;

        if (sessionExpiryLogoutTimeString == null) {
            sessionExpiryLogoutTime = timeIntervalForWeek;
        } else {
            // Preference values are stored as strings, so a non-numeric value makes Long.parseLong
            // throw NumberFormatException.
            sessionExpiryLogoutTime = Long.parseLong(sessionExpiryLogoutTimeString);
        }

        long timeValue = 0;

        // A null type throws NullPointerException in the string switch, and an unrecognised type
        // returns 0. With defaults, the first reminder is 604,800,000 − 518,400,000 = 86,400,000
        // ms after start and the second is 604,800,000 − 579,600,000 = 25,200,000 ms after start.
        switch (sessionExpiryType) {
            case SESSION_EXPIRY_TIME_REMAINDER_FIRST_PARAM:

                String sessionExpiryType1 = appPrefs.getString(sessionExpiryType, null);

                if (sessionExpiryType1 == null) {
                    sessionExpiryType1 = "" + SESSION_EXPIRY_TIME_REMAINDER_FIRST;
                }

                timeValue = sessionExpiryLogoutTime - Long.parseLong(sessionExpiryType1);
                break;
            case SESSION_EXPIRY_TIME_REMAINDER_SECOND_PARAM:

                String sessionExpiryType2 = appPrefs.getString(sessionExpiryType, null);

                if (sessionExpiryType2 == null) {
                    sessionExpiryType2 = "" + SESSION_EXPIRY_TIME_REMAINDER_SECOND;
                }

                timeValue = sessionExpiryLogoutTime - Long.parseLong(sessionExpiryType2);
                break;
            case SESSION_EXPIRY_TIME_REMAINDER_FINAL_PARAM:
                timeValue = sessionExpiryLogoutTime;
                break;
        }

        return timeValue;
    }
}
