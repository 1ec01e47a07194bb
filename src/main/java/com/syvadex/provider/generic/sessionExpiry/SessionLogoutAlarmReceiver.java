/*
 * Runs the stored session expiry stage machine whenever its broadcast arrives. Every broadcast is
 * first forwarded to FCMListenerService. A boot broadcast then re-registers the alarm for the
 * current stage, since alarms are cleared on reboot; any other broadcast, such as the alarm from
 * SessionLogoutUtils.setAlarm, advances the stage. Stages run INITIATED, ALERT_FIRST,
 * ALERT_SECOND, each posting a notification and scheduling the next alarm, and end at COMPLETED,
 * which clears login data and cancels the alarm. Every advance sends a local SESSION_INTENT
 * broadcast.
 */
package com.syvadex.provider.generic.sessionExpiry;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.syvadex.provider.generic.CheckAppSplash;
import com.syvadex.provider.generic.ClassLog;
import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.FCMListenerService;
import com.syvadex.provider.generic.R;
import com.splunk.mint.Mint;

import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_EXPIRY_ALERT_FIRST;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_EXPIRY_ALERT_SECOND;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_EXPIRY_COMPLETED;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_EXPIRY_INITIATED;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_EXPIRY_TIME_REMAINDER_FINAL_PARAM;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_EXPIRY_TIME_REMAINDER_FIRST_PARAM;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_EXPIRY_TIME_REMAINDER_SECOND_PARAM;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_INTENT;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_PREF_INTERVAL;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_PREF_SYSTEM_TIME_LOG;
import static com.syvadex.provider.generic.sessionExpiry.SessionConstants.SESSION_SHOW_LOGIN_ALERT;

public class SessionLogoutAlarmReceiver extends BroadcastReceiver {

    public SessionLogoutAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent startAlarm) {


        try {

            // serviceIntent is the same object as startAlarm, and setClass changes only its
            // component, so the action check below still sees the original action. A failure to
            // start the service is logged and does not stop the expiry handling.
            Intent serviceIntent = startAlarm;
            serviceIntent.setClass(context, FCMListenerService.class);
            context.startService(serviceIntent);
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :BOOTERECEIVER Method :BOOTRECEIVER ONRECEIVELine No:17");
            Mint.logException(e);
        }

        if (startAlarm != null && startAlarm.getAction() != null && startAlarm.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            SessionLogoutUtils.cancelAlarm(context);

            SharedPreferences appPrefs = context.getSharedPreferences(Constants.APPSTORAGE,
                    Context.MODE_APPEND);

            // Start time saved at registration; 0 if none was stored.
            long oldSystemTime = appPrefs.getLong(SESSION_PREF_SYSTEM_TIME_LOG, 0);

            long currentTime = System.currentTimeMillis();

            long nextAlarmTime = 0;
            int interval = appPrefs.getInt(SESSION_PREF_INTERVAL, 0);
            // On boot the alarm is rescheduled for the stage in progress without advancing the
            // stage. A stored 0 or an unknown value leaves nextAlarmTime at 0.
            if (interval == SESSION_EXPIRY_COMPLETED) { // do nothing
                return;
            } else if (interval == SESSION_EXPIRY_INITIATED) {
                nextAlarmTime = oldSystemTime + SessionConstants.getExpiryTime(context, SESSION_EXPIRY_TIME_REMAINDER_FIRST_PARAM);
            } else if (interval == SESSION_EXPIRY_ALERT_FIRST) {
                nextAlarmTime = oldSystemTime + SessionConstants.getExpiryTime(context, SESSION_EXPIRY_TIME_REMAINDER_SECOND_PARAM);
            } else if (interval == SESSION_EXPIRY_ALERT_SECOND) {
                nextAlarmTime = oldSystemTime + SessionConstants.getExpiryTime(context, SESSION_EXPIRY_TIME_REMAINDER_FINAL_PARAM);
            }
            // This arithmetic leaves nextAlarmTime unchanged, so a time already in the past is
            // passed on as is, and AlarmManager delivers such an alarm right away.
            nextAlarmTime = (nextAlarmTime - currentTime) + currentTime;

            startAlarm(context, nextAlarmTime);

        } else {

            long currentTime = System.currentTimeMillis();

            Log.e(Constants.TAG, "sessionLogoutAlarmRegistration received: " + currentTime);

            // Any non-boot broadcast is treated as the alarm firing.
            resetSessionExpiry(context);
        }

    }


    private void resetSessionExpiry(Context context) {


        SharedPreferences appPrefs = context.getSharedPreferences(Constants.APPSTORAGE,
                Context.MODE_APPEND);
        // Example with defaults and start time T: at INITIATED the alarm fires at T + 86,400,000
        // and the stage moves to ALERT_FIRST with the next alarm at T + 25,200,000. ALERT_FIRST
        // then moves to ALERT_SECOND with the next alarm at T + 604,800,000. The stage is written
        // before updateAlarm and the broadcast goes last, so listeners read the new stage.
        if (appPrefs.getInt(SESSION_PREF_INTERVAL, 0) == SESSION_EXPIRY_INITIATED) {
            showNotification(context, appPrefs);
            updateStatusInPref(appPrefs, SESSION_EXPIRY_ALERT_FIRST);
            updateAlarm(context, appPrefs, SESSION_EXPIRY_ALERT_FIRST);

            Intent intent = new Intent(SESSION_INTENT);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (appPrefs.getInt(SESSION_PREF_INTERVAL, 0) == SESSION_EXPIRY_ALERT_FIRST) {
            showNotification(context, appPrefs);
            updateStatusInPref(appPrefs, SESSION_EXPIRY_ALERT_SECOND);
            updateAlarm(context, appPrefs, SESSION_EXPIRY_ALERT_SECOND);
            Intent intent = new Intent(SESSION_INTENT);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else if (appPrefs.getInt(SESSION_PREF_INTERVAL, 0) == SESSION_EXPIRY_ALERT_SECOND) {

            // Login data is cleared and the stage set to COMPLETED, with no notification and no
            // further alarm. Later boots therefore return early.
            clearPreference(appPrefs);
            updateStatusInPref(appPrefs, SESSION_EXPIRY_COMPLETED);

            SessionLogoutUtils.cancelAlarm(context);

            Intent intent = new Intent(SESSION_INTENT);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }

    }

    /**
     * Three separate edits, each applied on its own. Putting null for "uniqueId" removes that key.
     */
    private void clearPreference(SharedPreferences appPrefs) {
        appPrefs.edit().putBoolean(SESSION_SHOW_LOGIN_ALERT, false).apply();
        appPrefs.edit().putString("uniqueId", null).apply();
        appPrefs.edit().putBoolean("LoginFlag", false).apply();
    }

    private void updateStatusInPref(SharedPreferences appPrefs, int status) {
        SharedPreferences.Editor prefs = appPrefs.edit();
        prefs.putInt(SESSION_PREF_INTERVAL, status);
        prefs.apply();
    }

    /**
     * The old alarm is cancelled first, so the single request-code-601 alarm is replaced. Both
     * target times come from the stored start time, not from now. Any status other than
     * ALERT_FIRST or ALERT_SECOND schedules time 0.
     */
    private void updateAlarm(Context context, SharedPreferences appPrefs, int status) {
        SessionLogoutUtils.cancelAlarm(context);

        long nextAlarmTime = 0;
        long oldSystemTime = appPrefs.getLong(SESSION_PREF_SYSTEM_TIME_LOG, 0);
        if (status == SESSION_EXPIRY_ALERT_FIRST) {
            nextAlarmTime = oldSystemTime + SessionConstants.getExpiryTime(context, SESSION_EXPIRY_TIME_REMAINDER_SECOND_PARAM);
        } else if (status == SESSION_EXPIRY_ALERT_SECOND) {
            nextAlarmTime = oldSystemTime + SessionConstants.getExpiryTime(context, SESSION_EXPIRY_TIME_REMAINDER_FINAL_PARAM);
        }

        // nextAlarmTime is the expected alert time

        startAlarm(context, nextAlarmTime);
    }

    private void startAlarm(Context context, long time) {
        SessionLogoutUtils.setAlarm(context, time);
    }

    private void showNotification(Context context, SharedPreferences appPrefs) {
        // This flag is set before the notification is posted, so it is already on when the user
        // opens the app.
        appPrefs.edit().putBoolean(SESSION_SHOW_LOGIN_ALERT, true).apply();

        String contentTitle = context.getString(R.string.session_logout_notification_title);
        String largeText = context.getString(R.string.session_logout_notification);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.generic_launchicon)
                .setContentTitle(contentTitle)
                .setContentText(largeText)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(largeText));

        // When "defaultringtone" is false or missing, the app's raw status_update sound plays.
        // Otherwise the system default notification sound plays.
        if (!(appPrefs.getBoolean("defaultringtone", false))) {
            mBuilder.setSound(Uri.parse("android.resource://com.syvadex.provider.generic/raw/status_update"));
        } else if (appPrefs.getBoolean("defaultringtone", false)) {
            if (Settings.System.DEFAULT_NOTIFICATION_URI.toString() != null) {
                mBuilder.setSound(Uri.parse(Settings.System.DEFAULT_NOTIFICATION_URI.toString()));
            } else {
                mBuilder.setSound(Uri.parse("android.resource://com.syvadex.provider.generic/raw/status_update"));
            }
        }

        // No delay, then a 500 ms vibration.
        mBuilder.setVibrate(new long[]{0, 500});

        Intent resultIntent = new Intent(context, CheckAppSplash.class);
        resultIntent.putExtra(SESSION_SHOW_LOGIN_ALERT, true);
        // Tapping opens CheckAppSplash in a fresh task with the show-login-alert extra.
        // FLAG_UPDATE_CURRENT keeps that extra current on the reused PendingIntent.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(
                        context,
                        SessionConstants.SESSION_EXPIRY_ALARM_REQUEST_CODE,
                        resultIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        mBuilder.setContentIntent(resultPendingIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id makes the second alert replace the first instead of stacking, and lets
        // clearNotification remove it.
        mNotificationManager.notify(SessionConstants.NOTIFICATION_ID, mBuilder.build());

    }


}
