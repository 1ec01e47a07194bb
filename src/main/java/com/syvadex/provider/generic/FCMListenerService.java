/*
 * Turns each incoming Firebase data message into either a system notification or an in-app
 * reaction, depending on whether the app is in the background. The "message" payload is split into
 * display text plus a response id and response code, which are committed to shared preferences.
 * Control then reads the code back from preferences to pick a sound, channel and target activity,
 * or to raise a logout dialog or open the job queue in the foreground. Shared state lives in
 * static fields of Constants and in one preferences editor that initilizePref must create before
 * any other step runs. S1001 and S1004 pushes are also enqueued for remote logging.
 */
package com.syvadex.provider.generic;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.syvadex.provider.generic.logging.LogVo;
import com.syvadex.provider.generic.logging.LoggingIntentService;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.splunk.mint.Mint;

@SuppressWarnings("Deprecated")
public class FCMListenerService extends FirebaseMessagingService {

    /**
     * Set by initilizePref on each push and then shared by parsing, logging and the branch logic,
     * so every later read sees what parseAndSaveInPref committed.
     */
    private SharedPreferences applicationPreference = null;
    private SharedPreferences.Editor applicationPreferenceEditor;

    /**
     * Never assigned, so it keeps the int default 0 and every notify call reuses the same id,
     * which makes each new notification replace the previous one.
     */
    private int SIMPLE_NOTFICATION_ID;
    /**
     * Overwritten per branch with one of the packaged raw sounds before it is passed to
     * showPushNotification.
     */
    private Uri sound = null;

    //Called when message is received.
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // from
        String from = remoteMessage.getFrom();
        // data payload
        String pushMessage = (String) remoteMessage.getData().get("message");
        Log.v("Data received", String.valueOf(pushMessage));
        Log.v("Message to old method", String.valueOf(pushMessage));
        // A push without a "message" key reaches sendNotification as null and is ignored there.
        sendNotification(pushMessage);

    }//onMessage ends

    /*
    *
    * Parses the push message from the server and shows the notification
    * or forwards it to the job queue
    *
    * */
    private void sendNotification(String pushMessage) {

        // A null payload skips everything, including the preference flag and the logging call.
        if (pushMessage != null) {
            System.out.println("PUSHRES" + pushMessage);
            // Published through Constants so that other code can reach the notification manager.
            Constants.nNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            String respCode;

            // Must run first because parseAndSaveInPref and every branch below use the editor and
            // preferences it creates.
            initilizePref();

            // added for push notification
            CharSequence pushText = "";
            // respCode below is read back from preferences, so it reflects what this call
            // committed. For an empty payload it is whatever an earlier push left, or "NA".
            pushText = parseAndSaveInPref(pushMessage, pushText);
            // These steps follow the commit in parseAndSaveInPref, so logPushInMint reports the id
            // and code of this push rather than an earlier one.
            Constants.pushFlag = true;
            AppTimerHelper.stopBackgroundJob();
            logPushInMint();
            respCode = applicationPreference.getString("pushRespCode", "NA");
            // Background case: record that a push arrived, stop the dialog timer and post a system
            // notification instead of changing the UI.
            if (Constants.isBackground) {
                applicationPreferenceEditor.putBoolean(Constants.newPushArrived, true);
                applicationPreferenceEditor.commit();
                AppTimerHelper.stopDialogTimer();
                Constants.push_Clickevnt = "MSG_VIEWED_BG";
                Intent notifyIntent = new Intent(this,
                        JobQueue.class);
                // The dispatcher flag is copied from preferences so JobQueue knows which mode to
                // open in; any value other than "Y" in any case means false.
                if (applicationPreference.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
                    notifyIntent.putExtra("isDispatcher", true);
                } else {
                    notifyIntent.putExtra("isDispatcher", false);
                }
                // Both background pending intents use request code 0, so with FLAG_UPDATE_CURRENT
                // a newer push replaces the extras of an older pending intent with a matching
                // intent, and FLAG_ONE_SHOT allows only one launch.
                PendingIntent intent = PendingIntent.getActivity(this, 0,
                        notifyIntent, PendingIntent.FLAG_ONE_SHOT
                                | PendingIntent.FLAG_UPDATE_CURRENT);
                /*
                 *for the background resp codes which use the new job alert sound
                 *
                 * **/
                if (respCode.equalsIgnoreCase("S1001")
                        || respCode.equalsIgnoreCase("S1004") ||
                        respCode.equalsIgnoreCase("S1018") ||
                        respCode.equalsIgnoreCase("S1020") ||
                        respCode.equalsIgnoreCase("R1042") ||
                        respCode.equalsIgnoreCase("R1043") ||
                        respCode.equalsIgnoreCase("R1044")) {

                    // Android reads the pattern as a 100 ms delay followed by 200 ms of vibration;
                    // it applies only to the legacy notification fields before channels.
                    long[] mVibratePattern = new long[]{100, 200};
                    sound = Uri.parse("android.resource://com.syvadex.provider.generic/raw/new_job_alert");
                    showPushNotification((CharSequence) pushMessage, pushText, intent, sound, mVibratePattern, "New Job");
                } else if (respCode.equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
                    sound = Uri.parse("android.resource://com.syvadex.provider.generic/raw/status_update");
                    applicationPreferenceEditor.putString("InactiveErrMessage", pushText.toString());
                    applicationPreferenceEditor.commit();
                    Intent gotoSplash;
                    // Tapping reopens the activity class currently held in Constants, or the
                    // splash screen when none is held, flagged as coming from a notification.
                    if (Constants.activity != null) {
                        gotoSplash = new Intent(this, Constants.activity.getClass());
                    } else {
                        gotoSplash = new Intent(this, CheckAppSplash.class);
                    }
                    gotoSplash.putExtra("fromNotifcation", true);
                    gotoSplash.putExtra("inactivePushCode", Constants.InactiveDriverCode_Push);
                    PendingIntent intentSplash = PendingIntent.getActivity(this, 0,
                            gotoSplash, PendingIntent.FLAG_ONE_SHOT
                                    | PendingIntent.FLAG_UPDATE_CURRENT);

                    showPushNotification((CharSequence) pushMessage, pushText, intentSplash, sound, null, "Inactive logout");
                } else {
                    sound = Uri.parse("android.resource://com.syvadex.provider.generic/raw/status_update");
                    showPushNotification((CharSequence) pushMessage, pushText, intent, sound, null, "Default");
                }


            } else if (!Constants.isBackground && !Constants.newjobExstflag_FG) {

                applicationPreferenceEditor.putBoolean(Constants.newPushArrived, true);
                applicationPreferenceEditor.commit();
                if (respCode.equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
                    try {
                        // The service runs off the UI thread, so the logout dialog is posted to
                        // the activity's UI thread; a null Constants.activity throws and is logged
                        // by the catch.
                        Constants.getMediaPlayerTwo();
                        Constants.mediaPlayerTWO.start();
                        final String errorMessage = pushText.toString();
                        Constants.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reads the code again inside the runnable, defaulting to an empty
                                // string, since it runs later on another thread.
                                String respCode = applicationPreference.getString("pushRespCode", "");
                                InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errorMessage, respCode);
                            }
                        });
                    } catch (Exception ex) {
                        Mint.logException(ex);
                        ClassLog.writetoFile("Exception :Class :GCMIntentService Method :onMessageLine No:227");
                    }
                } else {
                    Constants.push_Clickevnt = "MSG_VIEWED_FG";
                    // The alert sound plays for every code except S1001 and S1004; an
                    // IllegalStateException from the player is logged and the screen still opens.
                    if (applicationPreference != null && (!respCode.equalsIgnoreCase("S1001") && !respCode.equalsIgnoreCase("S1004"))) {
                        try {
                            Constants.getMediaPlayerTwo();
                            Constants.mediaPlayerTWO.start();
                        } catch (IllegalStateException ex) {
                            Mint.logException(ex);
                        }
                    }
                    try {
                        // Opens the job queue from the stored context and passes the parsed text
                        // as the pushMessage extra.
                        Intent triggerIntent = new Intent(Constants.currentContext, JobQueue.class);
                        if (applicationPreference.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
                            triggerIntent.putExtra("isDispatcher", true);
                        } else {
                            triggerIntent.putExtra("isDispatcher", false);
                        }
                        triggerIntent.putExtra("pushMessage", pushText);
                        Constants.currentContext.startActivity(triggerIntent);
                    } catch (Exception e) {
                        Mint.logException(e);
                        ClassLog.writetoFile("Exception :Class :GCMIntentService Method :onMessageLine No:159");
                    }
                }
            }

            // S1001 / S1004 pushes are reported to the logging service
            if (respCode.equalsIgnoreCase("S1001") || respCode.equalsIgnoreCase("S1004")) {
                // The report carries the raw payload and the code read from preferences;
                // callLoggingApi adds the device and driver fields.
                LogVo logVo = new LogVo();
                logVo.setNotificationMessage(pushMessage);
                logVo.setNotificationCode(respCode);
                callLoggingApi(logVo);
            }
        }
    }

    /**
     * Vibrates, then starts the shared media player; a player in the wrong state throws
     * IllegalStateException, which is logged rather than thrown.
     */
    private void playNewJobVibration() {

        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrate for 500 milliseconds
        try {
            v.vibrate(500);
            Constants.getMediaPlayerTwo();
            Constants.mediaPlayerTWO.start();
        } catch (IllegalStateException ex) {
            Mint.logException(ex);
        }
    }

    /**
     * Falls back to the application context when Constants has none yet and stores it there for
     * later use; on an exception the two fields keep their earlier values.
     */
    private void initilizePref() {
        try {
            if (Constants.currentContext == null) {
                Constants.currentContext = getApplicationContext();
            }
            applicationPreference = Constants.currentContext
                    .getSharedPreferences(Constants.APPSTORAGE,
                            Context.MODE_PRIVATE);
            applicationPreferenceEditor = applicationPreference.edit();
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :GCMIntentService Method :onMessageLine No:72");
            Mint.logException(e);
        }
    }

    /**
     * Payload format is "text~respId~respCode". For example, "Job assigned~12345~S1001 " gives
     * text "Job assigned", pushRespId "12345" and pushRespCode "S1001"; only the code is trimmed,
     * and empty or missing fields (as in "Hello" or "Hello~~") are stored as "NA". An empty
     * payload returns pushText unchanged and commits nothing.
     */
    private CharSequence parseAndSaveInPref(String pushMessage, CharSequence pushText) {
        try {
            String temp[];
            if (!pushMessage.equalsIgnoreCase("")) {

                // Fields past the third are ignored, so "A~B~C~D" gives text "A", id "B" and code
                // "C".
                temp = pushMessage.split("~");
                if (!temp[0].equalsIgnoreCase("")) {
                    pushText = temp[0];
                } else {
                    pushText = "";
                }
                if (temp.length > 1 && !temp[1].equalsIgnoreCase("")) {
                    applicationPreferenceEditor.putString("pushRespId", temp[1]);
                } else {
                    applicationPreferenceEditor.putString("pushRespId", "NA");
                }
                if (temp.length > 2 && !temp[2].equalsIgnoreCase("")) {
                    applicationPreferenceEditor.putString("pushRespCode", temp[2].trim());
                } else {
                    applicationPreferenceEditor.putString("pushRespCode", "NA");
                }
                // The on-duty flag and the mobileDirect mirror are refreshed only for a non-empty
                // payload, just before the single commit.
                Constants.setOnDutyFlag();
                // The comparison ignores case and defaults to "On", so a missing key or "ON" both
                // give "On".
                if (applicationPreference.getString("mobileDirect", "On").equalsIgnoreCase("on")) {
                    Constants.mobileDirect = "On";

                } else {
                    Constants.mobileDirect = "Off";
                }
                //updated the value to shared pref
                applicationPreferenceEditor.commit();
            }
        } catch (Exception e) {
            // On an exception pushText is returned as far as it was set and the queued edits are
            // not committed.
            ClassLog.writetoFile("Exception :Class :GCMIntentService Method :onMessageLine No:104");
            Mint.logException(e);
        }
        return pushText;
    }

    /**
     * Builds one analytics event line from the committed preferences; for example id 12345 and
     * code S1001 in the background give "New Job 12345 ~ S1001 Push notification is viewed in BG
     * by user " followed by the driver id, " at " and the stamp. Failures are logged, not thrown.
     */
    private void logPushInMint() {
        try {
            String driverID = applicationPreference.getString(Constants.driverID, "");
            String pushRespId = applicationPreference.getString("pushRespId", "");
            String pushRespCode = applicationPreference.getString("pushRespCode", "");
            String stampWithTZone = Constants.getGMTTimeStamp();
            // Spaces in the GMT stamp become underscores and the zone is appended after "~",
            // matching the format used in callLoggingApi.
            String timeStampFormat = stampWithTZone.replaceAll(" ", "_");
            String finalStamp = timeStampFormat + "~" + Constants.TimeZoneGMT;
            String pushReceivedIn;

            if (Constants.isBackground) {
                pushReceivedIn = "BG";
            } else {
                pushReceivedIn = "FG";
            }
            String eventName = "New Job " + pushRespId + " ~ " + pushRespCode + " Push notification is viewed in " +
                    pushReceivedIn + " by user " + driverID + " at " + finalStamp;
            Mint.logEvent(eventName);
        } catch (Exception e) {
            Mint.logException(e);
        }
    }

    /**
     * Fills the report with device, app, provider, driver and job fields and hands it to
     * LoggingIntentService as work, so the network call happens outside this service.
     */
    private void callLoggingApi(LogVo logVo) {
        String driverID = applicationPreference.getString(Constants.driverID, "");
        String jobID = applicationPreference.getString("pushRespId", "");
        String stampWithTZone = Constants.getGMTTimeStamp();
        String timeStampFormat = stampWithTZone.replaceAll(" ", "_");
        String receivedTime = timeStampFormat + "~" + Constants.TimeZoneGMT;
        String providerId = applicationPreference.getString("providerId", null);
        String pushReceivedIn = (Constants.isBackground ? "BG" : "FG");
        // Combines the kernel version system property with the build's incremental number, for
        // example "4.14.1(123)".
        String osVersion = System.getProperty("os.version") + "(" + Build.VERSION.INCREMENTAL + ")";
        logVo.setDeviceMake(Build.MANUFACTURER);
        logVo.setDeviceModel(Build.MODEL);
        logVo.setAppID(Constants.APP_ID);
        logVo.setProviderID(providerId);
        logVo.setDriverID(driverID);
        logVo.setJobID(jobID);
        logVo.setPushReceivedIn(pushReceivedIn);
        logVo.setReceivedTime(receivedTime);
        logVo.setOsVersion(osVersion);
        Intent loggingService = new Intent();
        // The report travels as the "data" extra, which requires LogVo to be Serializable or
        // Parcelable.
        loggingService.putExtra("data", logVo);
        LoggingIntentService.enqueueWork(this, loggingService);
    }

    /**
     * The last argument is a channel label ("New Job", "Inactive logout" or "Default") used both
     * as the channel id and to turn on the insistent flag; sound and vibration go on the
     * notification for older releases and on the channel from Android O.
     */
    private void showPushNotification(CharSequence pushMessage, CharSequence pushNotificationText, PendingIntent intent, Uri uri, long[] mVibratePattern, String pushRespCode) {

        final String NOTIFICATION_CHANNEL_ID = pushRespCode;
        CharSequence title = "Road Assist";

        long time = System.currentTimeMillis();
        Context context = getApplicationContext();
        NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The builder sets the tap intent, status bar icon, title, maximum priority and expandable
        // text.
        Notification notification = new NotificationCompat.Builder(context,
                NOTIFICATION_CHANNEL_ID).setContentIntent(intent)
                .setSmallIcon(R.drawable.roadsmart_status_icon) // icon Placed on Status BAR
                .setWhen(time)
                .setContentTitle(title)
                .setPriority(Notification.PRIORITY_MAX)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(pushNotificationText))
                .setContentText(pushNotificationText
                ).build();

        // A null pattern or sound leaves the notification defaults unchanged.
        if(mVibratePattern != null) {
            notification.vibrate = mVibratePattern;
        }
        if (uri != null) {
            notification.sound = uri;
        }

        // new job alerts keep sounding until the user reacts
        if (pushRespCode.equalsIgnoreCase("New Job")) {
            notification.flags |= Notification.FLAG_INSISTENT;
        }
        // Auto cancel removes the notification once tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Android O notification mechanism
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            int importance = NotificationManager.IMPORTANCE_HIGH;
            // Created with high importance on every call; Android keeps the sound and vibration
            // settings of an existing channel with the same id, so they take effect only the first
            // time.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_ID, importance);

            //set audio attributes for the notification
            AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                    .build();


            //create the channel for the notification
            notificationChannel.setDescription(NOTIFICATION_CHANNEL_ID);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);

            // set the sound on the notification channel
            if (uri != null){
                // Without a sound URI the channel keeps the system default sound.
                notificationChannel.setSound(uri, attrs);
            }

            if (pushRespCode.equalsIgnoreCase("New Job")) {
                notification.flags |= Notification.FLAG_INSISTENT;
            }
            //create the notification
            nManager.createNotificationChannel(notificationChannel);
        }

        // Uses id 0, so only the latest push stays in the shade.
        nManager.notify(SIMPLE_NOTFICATION_ID, notification);
    }

}
