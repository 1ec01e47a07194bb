/*
 * Runs a foreground service that polls a dispatch server for a driver's jobs and keeps the local
 * job queue in step with the replies. startPollService sets a repeating AlarmManager alarm that
 * re-delivers start commands. onStartCommand holds a partial wake lock and the foreground
 * notification, and jobTask, handed to AppTimerHelper in onCreate, calls makePollWebService. When
 * online and a driver id is stored, that method posts a caret-and-pipe delimited request with the
 * service as callback; when offline, it writes a position record for each active job through
 * FileHandling. requestComplete parses the JSON reply, stores job fields in encrypted preferences
 * keyed by field name and job index, and routes into processactjobResp or processnewjobResp, which
 * rebuild the active-job table and the job lists. State is shared through SharedPreferences,
 * static fields here and static fields in Constants, and the processing methods need
 * requestComplete to have created encryptionUtils first.
 */
package com.syvadex.provider.generic;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.splunk.mint.Mint;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimerTask;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so onClick can branch on which dialog button was pressed, and
 * ConnCompleteCallback so the poll request made in makePollWebService reports back through
 * requestComplete. Most fields belong to the instance. activjobDetails, newjobDetails,
 * alarmManager and receivedMobileDirectChanged are static, so they are shared with the static
 * start and timer methods.
 */
public class JobPollGenericBGService extends Service implements
        View.OnClickListener, ConnCompleteCallback {
    /**
     * Opened in onCreate from Constants.currentContext rather than from the service itself, so
     * Constants.currentContext must be set before the service is created. If it is not, onCreate
     * logs the exception, and every later preference read throws into the surrounding catch
     * blocks.
     */
    private SharedPreferences applicationPreference;
    String jobList;
    private int progressStatus = 0;
    private static int progress;
    /*
     * FETCHED VALUES
     */
    String offlinedata, responseBody = null;
    ResponseStringManipulator responseString;
    private SharedPreferences.Editor applicationPreferenceEditor;
    /**
     * Created while the service object is constructed, which Android does on the main thread. The
     * runnables that POenRouteUpdateTask and updTask post through it therefore run on the main
     * thread, even though each timer run first starts a worker thread.
     */
    private Handler handler = new Handler();

    Dialog jobConfirmationDialog;
    Button btn_ok;
    TextView confirmTxt;
    TextView cancelTxt;
    TextView headerTitle;
    TextView txtEnquire,txtApproaching,txtAddress;
    Button btn_cancelYes;
    Button btn_cancelNo;
    Button btn_yesApproaching;
    Button btn_notApproaching;

    Dialog cancelConfirmDialog;
    Button btn_cnfrmYes;
    Button btn_cnfrmNo;
    Dialog arrivedOnsiteDialog;
    Button btn_yesLoadedButton;
    Button btn_noNotLoadedButton;
    Dialog loadedDialog;
    JobStatusUpdate jobStatus;
    /**
     * Left null until requestComplete creates it. onActjobprocess, onNewjobprocess, getValue,
     * processnewjobResp and setArsRsp(int) all call decrypt on it, so those methods rely on a
     * prior requestComplete in this instance.
     */
    private EncryptionUtils encryptionUtils;
    Dialog approachDialog;
    FileHandling fileClass;

    String timeStamp;
    String activeJobList;
    /**
     * Static list of active jobs shared across the process. makePollWebService and requestComplete
     * reload it from the database before building the activeJobList preference. onActjobprocess
     * replaces it with the jobs just parsed, and triggerNotification hands it to the job queue
     * screen.
     */
    private static ArrayList<ActiveJobdetails> activjobDetails;
    /**
     * Static list filled only by onNewjobprocess. It holds at most one entry, because that method
     * reads only index 1, and processnewjobResp passes it to the quick-accept screen.
     */
    private static ArrayList<NewJobDetails> newjobDetails;
    private NewJobDetails details;
    ResponseHandler<String> responseHandler = null;
    private final int NOTIFICATION_ID = 1011;
    private final int FOREGROUND_NOTIFICATION_ID = 1102;
    HttpPost httppost;
    HttpGet httpget;
    /**
     * Rebuilt at the start of every online poll, so parts added for an earlier poll are not sent
     * again. It carries the serviceName text part and, when the offline file exists, that file's
     * bytes.
     */
    MultipartEntity entity;
    /**
     * actjoblength counts active jobs in the current response and is reset on each successful
     * poll, while actjobcount is reset on each process call.
     */
    int length = 0, actjoblength = 0, actjobcount = 0;
    String breadcrumbingParameters = "";

    /**
     * Holds the most recent flattened response map, with keys of the form field_index.
     * requestComplete and the two process methods overwrite it, and onClick reads its
     * jobResponseId entry when sending a status update.
     */
    HashMap<String, String> responseMap;

    // Set when the mobileDirect value received from the server has changed
    static boolean receivedMobileDirectChanged;

    private WifiManager wifiManager;
    /**
     * Static so that startPollService, startBGPollingTimer and cancelBGPollingTimer can share it.
     * It is assigned only in startPollService, which must run before either of the other two is
     * called on its own.
     */
    private static AlarmManager alarmManager;
    /**
     * Request parameter string rebuilt on each online poll as key|value pairs joined by carets,
     * for example serviceName|PushJobInfo^driverId|<id>^mobileNumber|<number>. It is sent as the
     * serviceName multipart part.
     */
    String RSAUrl = null;

    private PowerManager powerManager;
    /**
     * Partial wake lock acquired in onStartCommand and released in onDestroy. It is acquired
     * without a timeout, so it keeps the CPU awake for as long as the service lives.
     */
    private PowerManager.WakeLock wakeLock;
    public Integer value;

    /**
     * Filled by getactivJobValue with one entry per field of each active job, the key suffixed
     * with the job's 1-based position. For example, the second job's activeJobMake becomes
     * activeJobMake_2, matching the keys that onActjobprocess decrypts.
     */
    HashMap<String, String> activejobsMap;

    /**
     * Raw data string taken from the response wrapper before it is parsed into a JSONObject in
     * requestComplete.
     */
    String responseData = null;

    /**
     * Separate from wakeLock; triggerNotification acquires it only when the screen is off.
     */
    private PowerManager.WakeLock mWakeLock;

    /**
     * Returning null means clients cannot bind. The service is driven only by start commands, from
     * startPollService and from the repeating alarm.
     */
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Teardown runs in one try block in a fixed order. An exception at any step, for instance
     * wakeLock still being null because onStartCommand never ran, skips every later step and is
     * only logged.
     */
    @Override
    public void onDestroy() {
        try {
            AppTimerHelper.stopBackgroundJob();
            clearNotification();
            wakeLock.release();
            stopForeground(true);

            stopSelf();
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :onDestroy"+"Line No:152");
            Mint.logException(e);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        fileClass = new FileHandling();

        try {
            applicationPreference = Constants.currentContext
                    .getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
            applicationPreferenceEditor = applicationPreference.edit();

            // Hands jobTask to AppTimerHelper. Whenever that task runs it calls
            // makePollWebService, so this registration is what connects the timer to the poll.
            AppTimerHelper.setBackgroundTask(jobTask);

            // Initial entity only; makePollWebService replaces it before each online request.
            entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :onCreate"+"Line No:189");
            Mint.logException(e);
        }

    }

    /**
     * Called on the first start and again each time the repeating alarm from startBGPollingTimer
     * fires, so every step here must tolerate being repeated. START_STICKY asks the system to
     * recreate the service after it kills it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);


        try {
            powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // The held check stops a second lock from being created and acquired on every repeated
            // start command. A lock that is missing or no longer held is replaced with a new one.
            if (wakeLock == null || !wakeLock.isHeld()) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, Constants.TAG);
                wakeLock.acquire();
            }

            // The notification's tap target is the system app-details settings screen for this
            // package, addressed by a package: URI, not a screen of the app.
            Intent intent1 = new Intent();
            intent1.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", this.getPackageName(), null);
            intent1.setData(uri);
            // Request code 0 with FLAG_UPDATE_CURRENT means a later start command updates the
            // existing PendingIntent instead of adding another.
            PendingIntent pendingintent = PendingIntent.getActivity(this, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);



            String channelId = null;
            // On Android O and later, a notification needs a channel, and a service started with
            // startForegroundService, as startPollService does on those versions, must call
            // startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = "1112";
                NotificationChannel channel = new NotificationChannel(channelId, "Job Update service", NotificationManager.IMPORTANCE_DEFAULT);
                // A null sound keeps the persistent notification silent; the new-job alert in
                // triggerNotification sets its own sound.
                channel.setSound(null, null);
                channel.setShowBadge(true);
                NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.createNotificationChannel(channel);
                Notification notification = new Notification.Builder(this, channelId)
                        .setSmallIcon(R.drawable.roadsmart_status_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.roadsmart_status_icon_large))
                        .setContentTitle("Roadsmart Mobile is running")
                        .setContentIntent(pendingintent)
                        .setContentText("Tap for more information or to stop the app.").build();
                // Both branches use FOREGROUND_NOTIFICATION_ID, so repeated start commands update
                // one notification instead of stacking new ones.
                startForeground(FOREGROUND_NOTIFICATION_ID, notification);
            } else {
                // Before O the system ignores the channel id given to the compat builder, so the
                // literal foreground is never registered.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "foreground")
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT).setContentTitle("Roadsmart Mobile is running")
                        .setContentText("Tap for more information or to stop the app.").setContentIntent(pendingintent)
                        .setSmallIcon(R.drawable.roadsmart_status_icon);
                startForeground(FOREGROUND_NOTIFICATION_ID, builder.build());
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :onStartCommand" + "Line No:212");
            Mint.logException(e);
        }

        return START_STICKY;
    }


    /**
     * Runs on the thread of whatever schedules it. makePollWebService does no thread switching of
     * its own, so the request setup and the offline file writes happen on that thread.
     */
    private TimerTask jobTask = new TimerTask() {

        @Override
        public void run() {
            makePollWebService();
        }
    };

    /**
     * Builds and sends one poll when the device is online, or else writes a position record for
     * each active job through FileHandling. Every failure is logged by the outer catch, so a poll
     * that throws produces neither a request nor a record for that cycle.
     */
    @SuppressWarnings("deprecation")
    void makePollWebService() {

            try {
                responseHandler = new BasicResponseHandler();

                String phoneNumber = applicationPreference
                        .getString("phoneNumber",
                                Constants.DefaultDevicePhoneNumber);
                // driverId and the dynamic URL default to null. A null driverId stops the request
                // before it is sent, and a null dynamic URL selects Constants.INTERCEPTOR as the
                // target.
                String driverId = applicationPreference.getString(
                        Constants.driverID, null);
                String dispatchServiceURL = applicationPreference.getString(
                        Constants.dynamicURL, (String) null);
                String mobileDispatchService = applicationPreference
                        .getString("MOBILE_DISPATCH", (String) null);

                // Unset coordinates default to the text 0.0, and the checks below compare against
                // exactly that text, so a stored coordinate of 0.0 is handled the same as no fix.
                String driverLatitude = applicationPreference.getString(
                        "Driver_Latitude", "0.0");
                String driverLongitude = applicationPreference.getString(
                        "Driver_Longitude", "0.0");
                String GPSAccuracyFlag = applicationPreference.getString(
                        "GPSAccuracyFlag", "LOW");
                wifiManager = (WifiManager) Constants.currentContext
                        .getSystemService(Context.WIFI_SERVICE);

                // Only re-asserts Wi-Fi as enabled when it already is; a disabled radio is never
                // switched on here.
                if (wifiManager.isWifiEnabled()) {
                    Boolean val = true;
                    wifiManager.setWifiEnabled(val);
                }
                // The online/offline choice is made once per poll from isNetworkAvailable, which
                // checks only that an active network reports itself available, not that the server
                // can be reached.
                boolean onlinestatus = isNetworkAvailable(Constants.currentContext);
                if (onlinestatus) {
                    Constants.offlineString = "";
                    try {
                        // If getGMTTimeStamp throws, timeStamp keeps the value from the previous
                        // poll, because it is a field, and that older value is sent.
                        timeStamp = Constants.getGMTTimeStamp();
                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :jobTask"+"Line No:289");
                        Mint.logException(e);
                    }
                    // The active jobs are reloaded from the database and stored as activeJobList
                    // before it is read back, so the list sent reflects the database at poll time.
                    activjobDetails = ResponseStringManipulator.putQueueDataFromDBToArraylist();
                    applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
                    applicationPreferenceEditor.commit();

                    activeJobList = applicationPreference.getString("activeJobList", "");
                    // Each breadcrumb starts with a caret, so it can follow the last key|value
                    // pair directly. For example, with zone Z and stamp T the string becomes
                    // ^timeZone|Z^timeStamp|T.
                    breadcrumbingParameters = "^" + "timeZone" + "|"
                            + Constants.TimeZoneGMT;
                    if (timeStamp != null && timeStamp != "") {
                        breadcrumbingParameters = breadcrumbingParameters
                                + "^" + "timeStamp" + "|" + timeStamp;
                    }

                    // The accuracy flag is sent only when neither coordinate is still the 0.0
                    // text. With a latitude of 12.5 and a longitude of 0.0 it is left out.
                    if (GPSAccuracyFlag != null && !GPSAccuracyFlag.equalsIgnoreCase("") &&
                            !driverLatitude.equalsIgnoreCase("0.0") && !driverLongitude.equalsIgnoreCase("0.0")) {
                        breadcrumbingParameters = breadcrumbingParameters
                                + "^" + "gpsAccuracyFlag" + "|" + GPSAccuracyFlag;
                    }

                    // The active job list is the last breadcrumb, and an empty stored list is
                    // skipped.
                    if (activeJobList != null && activeJobList != "") {
                        breadcrumbingParameters = breadcrumbingParameters
                                + "^" + "activeJobList" + "|" + activeJobList;
                    }

                    if (dispatchServiceURL != null) {
                        httppost = new HttpPost("https://"
                                + dispatchServiceURL + "/interceptor?");
                        RSAUrl = "serviceName" + "|" + "PushJobInfo" + "^"
                                + "driverId" + "|" + driverId + "^"
                                + "mobileNumber" + "|" + phoneNumber + "^"
                                + "appId" + "|" + Constants.APP_ID + "^"
                                + "driverLatitude" + "|" + driverLatitude
                                + "^" + "driverLongitude" + "|"
                                + driverLongitude + "^" + "sourceChannelId" + "|" + Constants.sourceChnlID + "^" + "mobileDispatch" + "|" + mobileDispatchService + breadcrumbingParameters;

                    } else {
                        httppost = new HttpPost(Constants.INTERCEPTOR);
                        RSAUrl = "serviceName" + "|" + "PushJobInfo" + "^"
                                + "driverId" + "|" + driverId + "^"
                                + "mobileNumber" + "|" + phoneNumber + "^"
                                + "appId" + "|" + Constants.APP_ID + "^"
                                + "driverLatitude" + "|" + driverLatitude
                                + "^" + "driverLongitude" + "|"
                                + driverLongitude + "^" + "sourceChannelId" + "|" + Constants.sourceChnlID + "^" + "mobileDispatch" + "|" + mobileDispatchService + breadcrumbingParameters;
                    }
                    try {
                        entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                        // When the offline file exists, its contents go out with this request as a
                        // bytes part with file name Textfile. requestComplete deletes the file
                        // only after a reply whose status is true.
                        if (FileHandling.doesFileExist(
                                Constants.currentContext, Constants.fileName)) {
                            byte[] offlinestatus = fileClass
                                    .FileToArrayOfBytes(Constants.fileName,
                                            Constants.currentContext);
                            entity.addPart("bytes", new ByteArrayBody(
                                    offlinestatus, "Textfile"));
                        }

                        // A stored offline job-status update, meaning any value other than the NA
                        // default, is appended as offlineJobStatus. requestComplete resets it to
                        // NA after a successful reply.
                        if (!applicationPreference.getString(
                                "offlineJobStatusUpdateString", "NA")
                                .equalsIgnoreCase("NA")) {
                            RSAUrl = RSAUrl
                                    + "^offlineJobStatus|"
                                    + applicationPreference.getString(
                                    "offlineJobStatusUpdateString",
                                    "NA");
                        }
                        // The device token is sent while isTokenExists is N, which is also its
                        // default, so a device with no stored answer sends the PushRegistered
                        // value, or NA when none is stored. This continues until a reply stores a
                        // different isTokenExists value.
                        if (applicationPreference.getString("isTokenExists", "N") != null && applicationPreference.getString("isTokenExists", "N") != "") {
                            if (applicationPreference.getString("isTokenExists", "N").equalsIgnoreCase("N")) {
                                RSAUrl = RSAUrl + "^deviceToken|" + applicationPreference.getString("PushRegistered", "NA");
                            }
                        }

                        // isJSON|Y is appended last, after all optional parts; requestComplete
                        // reads the reply with Gson and org.json.
                        RSAUrl = RSAUrl + "^isJSON" + "|Y";
                        entity.addPart("serviceName",
                                new StringBody(RSAUrl));
                    } catch (UnsupportedEncodingException e) {
                        ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :jobTask" + "Line No:381");
                        Mint.logException(e);
                    }
                    // The driver id is read again here. When it is missing or empty, no request is
                    // sent, responseBody is set to null, and requestComplete is not reached for
                    // this poll.
                    try {
                        if (applicationPreference
                                .getString(Constants.driverID, null) != null
                                && !applicationPreference
                                .getString(Constants.driverID, null)
                                .equalsIgnoreCase("")) {

                            // This service is passed as the ConnCompleteCallback, so the server
                            // answer arrives in requestComplete. The entity sent carries the
                            // serviceName part and any offline file bytes.
                            new WebServiceHelper(Constants.currentContext, this, entity).OAuthTokenCall();

                        } else {
                            responseBody = null;
                        }
                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :jobTask"+"Line No:579");
                        Mint.logException(e);
                    }
                } else {

                    // Offline branch: the display suffix becomes (OFFLINE) only when an offline
                    // status update is pending. One record per active job is then written, and
                    // three failure paths in requestComplete repeat the same record-building
                    // steps.
                    if (!applicationPreference.getString(
                            "offlineJobStatusUpdateString", "NA")
                            .equalsIgnoreCase("NA")) {
                        Constants.offlineString = " (OFFLINE)";
                    }
                    activjobDetails = ResponseStringManipulator.putQueueDataFromDBToArraylist();
                    applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
                    applicationPreferenceEditor.commit();
                    // Each record's tail is stamp~zone~lat~long~ followed by an accuracy value.
                    // Spaces in the GMT stamp become underscores, so a stamp of the form D T
                    // becomes D_T.
                    offlinedata = Constants.getGMTTimeStamp().replaceAll(
                            " ", "_")
                            + "~"
                            + Constants.TimeZoneGMT
                            + "~"
                            + driverLatitude
                            + "~" + driverLongitude + "~";
                    // Accuracy rule: both coordinates set gives GPSAccuracyFlag, and both still
                    // 0.0 gives LOW. Exactly one 0.0 appends nothing, leaving the record ending in
                    // a bare tilde.
                    if (driverLatitude != null && driverLatitude != "" && !driverLatitude.equalsIgnoreCase("0.0") && driverLongitude != null && driverLongitude != "" && !driverLongitude.equalsIgnoreCase("0.0")) {
                        offlinedata += GPSAccuracyFlag;
                    } else if (driverLatitude.equalsIgnoreCase("0.0") && driverLongitude.equalsIgnoreCase("0.0")) {
                        offlinedata += "LOW";
                    }
                    if (applicationPreference.getString("activeJobList", "NA") != null && applicationPreference.getString("activeJobList", "NA") != "") {

                        try {
                            jobList = applicationPreference.getString("activeJobList", "");
                        } catch (Exception e) {
                            ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :jobTask" + "Line No:812");
                            Mint.logException(e);
                        }
                    }
                    // activeJobList entries are separated by #, and the first two dash-separated
                    // parts of an entry lead its record, so an entry A-B becomes A~B~ plus the
                    // tail. An entry with no dash throws ArrayIndexOutOfBoundsException, which the
                    // outer catch logs, and the entries after it are not written.
                    if (jobList != null && !jobList.equalsIgnoreCase("")) {
                        String[] activejobListTemp = jobList.split("\\#");
                        if (activejobListTemp.length > 0) {
                            for (int i = 0; i < activejobListTemp.length; i++) {
                                String[] activejobTemp = activejobListTemp[i].split("\\-");
                                fileClass.fileHandling(activejobTemp[0] + "~"
                                        + activejobTemp[1] + "~" + offlinedata,
                                        Constants.currentContext);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :jobTask"+"Line No:833");
                Mint.logException(e);
            }
    }


    /**
     * Flattens one new-job JSON object into a map whose keys are suffixed with _1, so newJobETA
     * becomes newJobETA_1. A null object gives an empty map.
     */
    private HashMap<String, String> getnewJobValue(JSONObject object) {
        HashMap<String, String> newjobMap = new HashMap<String, String>();

        if (object != null) {

            // The suffix is fixed at 1 because onNewjobprocess reads only index-1 keys, and
            // requestComplete passes only the first newJobData element.
            String i = "1";

            Iterator<String> key = object.keys();

            while (key.hasNext()) {
                String data = key.next();
                try {
                    // Errors for a single key are swallowed, so one bad field does not stop the
                    // remaining keys from being copied.
                    newjobMap.put(data + "_" + i, object.optString(data));
                } catch (Throwable e) {
                }
            }
        }
        return newjobMap;

    }

    /**
     * Adds every field of one active job to activejobsMap, using the caller's 1-based index as
     * suffix. activejobsMap must already exist; requestComplete creates it before its loop.
     * optString renders a JSON null as the text null, which the image check in onActjobprocess
     * also rejects.
     */
    private void getactivJobValue(JSONObject object, int i) {

        if (object != null) {
            Iterator<String> key = object.keys();
            while (key.hasNext()) {
                String data = key.next();
                try {
                    activejobsMap.put(data + "_" + i, object.optString(data));
                } catch (Throwable e) {
                }
            }
        }

    }

    /**
     * Handles a reply with active jobs and no new job. It stores the map through
     * encryptAndReturnLength and uses the returned value as the loop count for onActjobprocess. It
     * then registers updTask, marks the active-job state, rebuilds the jobs, and refreshes ars_rsp
     * and the expiry count through setArsRsp(). It returns the static list that onActjobprocess
     * just replaced.
     */
    public ArrayList<ActiveJobdetails> processactjobResp(
            HashMap<String, String> getResponseString) {
        responseMap = getResponseString;


        actjobcount = 0;

        // The count comes from encryptAndReturnLength, not from actjoblength, so the number of
        // jobs rebuilt follows whatever that call returns for this map.
        actjobcount = EncryptionUtils.encryptAndReturnLength(
                applicationPreference, responseMap);

        AppTimerHelper.setUpdateTask(updTask);

        // Set before the rebuild, so triggerNotification, if it runs afterwards, opens the job
        // queue instead of the quick-accept screen.
        Constants.isactivjob = true;


        onActjobprocess();

        // setArsRsp() without arguments reads newJobETA_1 as plain text, unlike setArsRsp(int),
        // which decrypts it.
        setArsRsp();


        return activjobDetails;
    }


    /**
     * Rebuilds the active-job table from encrypted preferences for indices 1 to actjobcount. It
     * deletes every active-job row first, then for each index decrypts the fields, writes one row
     * and calls removeActivjobFromPreference, and finally stores the new activeJobList. An
     * exception mid-loop leaves the table holding only the jobs written so far and skips the
     * activeJobList update. With actjobcount 0 the table ends empty.
     */
    public void onActjobprocess() {
        activjobDetails = new ArrayList<ActiveJobdetails>();
        try {

            int length = actjobcount;
            // Deleting every row before the loop makes the table mirror this response exactly, so
            // jobs absent from it disappear locally.
            Constants.currentContext.getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null);

            for (int act = 1; act <= actjobcount; act++) {
                // Each field is read under its name plus _index, with the third argument as
                // decrypt's default. Most defaults are empty text; the image defaults to NA and
                // the three flags default to Y, N and N.
                String activjob_type = encryptionUtils.decrypt(applicationPreference, "activeJobResponseTypeIndicator_" + act, "");
                String activjob_responseid = encryptionUtils.decrypt(applicationPreference, "activeJobResponseId_" + act, "");
                String activjob_primarytask = encryptionUtils.decrypt(applicationPreference, "activeJobPrimaryTask_" + act, "");
                // Server time is stored in clear text and read with getString; the job fields here
                // are stored encrypted.
                String activjob_displayStatus = encryptionUtils.decrypt(applicationPreference, "activeJobDisplayStatus_" + act, "");
                String activjob_year = encryptionUtils.decrypt(applicationPreference, "activeJobYear_" + act, "");
                String activjob_color = encryptionUtils.decrypt(applicationPreference, "activeJobColor_" + act, "");
                String activjob_make = encryptionUtils.decrypt(applicationPreference, "activeJobMake_" + act, "");
                String activjob_model = encryptionUtils.decrypt(applicationPreference, "activeJobModel_" + act, "");
                String activjob_incidentState = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentState_" + act, "");
                String activjob_incidentCity = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentCity_" + act, "");
                String activjob_incidentzip = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentZip_" + act, "");
                String activjob_acceptedtime = encryptionUtils.decrypt(applicationPreference, "activeJobAcceptedTime_" + act, "");
                String activjob_UpdatedTime = encryptionUtils.decrypt(applicationPreference, "activeJobUpdatedTime_" + act, "");

                String activjob_updatedETA = encryptionUtils.decrypt(applicationPreference, "activeJobUpdatedEtaTime_" + act, "");
                String activjob_incidentAddressLine1 = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentAddressLine1_" + act, "");
                String activjob_incidentAddressLine2 = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentAddressLine2_" + act, "");


                String activjob_onsiteTimeStamp = encryptionUtils.decrypt(applicationPreference, "activeJobOnsiteTimeStamp_" + act, "");
                String activjob_eta = encryptionUtils.decrypt(applicationPreference, "activeJobEtaTime_" + act, "");
                String activjob_p0 = encryptionUtils.decrypt(applicationPreference, "activeJobPONumber_" + act, "");
                String activjob_crossStreet = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentCrossStreet1_" + act, "");
                String activjob_bizname = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentBizName_" + act, "");
                String activjob_custfrstname = encryptionUtils.decrypt(applicationPreference, "activeJobCustomerFirstName_" + act, "");
                String activjob_custlstname = encryptionUtils.decrypt(applicationPreference, "activeJobCustomerLastName_" + act, "");
                String activjob_custphoneno = encryptionUtils.decrypt(applicationPreference, "activeJobCustomerMobileNumber_" + act, "");
                String activjob_destAdd1 = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationAddressLine1_" + act, "");
                String activjob_destAdd2 = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationAddressLine2_" + act, "");
                String activjob_destCity = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationCity_" + act, "");
                String activjob_destState = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationState_" + act, "");
                String activjob_destzip = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationZip_" + act, "");
                String activjob_destcrossstreet = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationCrossStreet1_" + act, "");
                String activjob_destbiz = encryptionUtils.decrypt(applicationPreference, "activeJobDestinationBizName_" + act, "");
                String activjob_destlat = encryptionUtils.decrypt(applicationPreference, "activeJobDestinationLatitude_" + act, "");
                String activjob_destlong = encryptionUtils.decrypt(applicationPreference, "activeJobDestinationLongitude_" + act, "");
                String activjob_memberFrstname = encryptionUtils.decrypt(applicationPreference, "activeJobMemberFirstName_" + act, "");
                String activjob_memberLststname = encryptionUtils.decrypt(applicationPreference, "activeJobMemberLastName_" + act, "");
                String activjob_memberId = encryptionUtils.decrypt(applicationPreference, "activeJobMemberID_" + act, "");
                String activjob_disablementImage = encryptionUtils.decrypt(applicationPreference, "activeJobDisablementImage_" + act, "NA");
                String activjob_comments = encryptionUtils.decrypt(applicationPreference, "activeJobComments_" + act, "");
                String activjob_vin = encryptionUtils.decrypt(applicationPreference, "activeJobVIN_" + act, "");
                String activjob_vehiclemileage = encryptionUtils.decrypt(applicationPreference, "activeJobVehicleMileage_" + act, "");
                String activjob_dollarlimit = encryptionUtils.decrypt(applicationPreference, "activeJobDollarLimit_" + act, "");
                String activjob_milelimit = encryptionUtils.decrypt(applicationPreference, "activeJobMileLimit_" + act, "");
                String activjob_eventtype = encryptionUtils.decrypt(applicationPreference, "activeJobDisablementDetails_" + act, "");
                String activjob_inclat = encryptionUtils.decrypt(applicationPreference, "activeJobIncLat_" + act, "");
                String activjob_inclong = encryptionUtils.decrypt(applicationPreference, "activeJobIncLong_" + act, "");
                String activjob_nonarsflag = encryptionUtils.decrypt(applicationPreference, "activeJobIsARSJob_" + act, "Y");
                String activjob_sectask = encryptionUtils.decrypt(applicationPreference, "activeJobSecondaryTask_" + act, "");
                String activjob_updateflag = encryptionUtils.decrypt(applicationPreference, "activeJobIsJobUpdated_" + act, "N");
                // Server time is the same for every job; requestComplete stores it once per reply
                // under currentServerTime.
                String activjob_servertime = applicationPreference.getString("currentServerTime", "");
                String activjob_extend_eta_flag = encryptionUtils.decrypt(applicationPreference, "activeJobIsExtendedETA_" + act, "N");
                String activjob_shiftaintonutral = encryptionUtils.decrypt(applicationPreference, "activeJobNeutralCapable_" + act, "");
                String activjob_isGaraged = encryptionUtils.decrypt(applicationPreference, "activeJobIsGaraged_" + act, "");
                String activjob_tireisflat = encryptionUtils.decrypt(applicationPreference, "activeJobTiresFlat_" + act, "");
                String activjob_rideAlong_passngr_count = encryptionUtils.decrypt(applicationPreference, "activeJobRideAlongPassengerCount_" + act, "");
                String activjob_rideAlong_passngr_adressExist = encryptionUtils.decrypt(applicationPreference, "activeJobIsRideAlongPassengerAddressExist_" + act, "");
                String activjob_rvpa_membership_name = encryptionUtils.decrypt(applicationPreference, "activeJobMembershipName_" + act, "");
                String activjob_rvpa_expected_tow_miles = encryptionUtils.decrypt(applicationPreference, "activeJobExpectedTowMiles_" + act, "");
                String activjob_rvpa_fuel_benefit_limit = encryptionUtils.decrypt(applicationPreference, "activeJobFuelBenefitLimit_" + act, "");
                String activjob_rvpa_overages = encryptionUtils.decrypt(applicationPreference, "activeJobOverages_" + act, "");
                String activjob_rvpa_est_unloaded_miles = encryptionUtils.decrypt(applicationPreference, "activeJobEstUnloadedMiles_" + act, "");
                String activjob_rvpa_est_loaded_miles = encryptionUtils.decrypt(applicationPreference, "activeJobEstLoadedMiles_" + act, "");
                String activjob_rvpa_equip_type = encryptionUtils.decrypt(applicationPreference, "activeJobEquipmentType_" + act, "");
                String activjob_rvpa_service_weight = encryptionUtils.decrypt(applicationPreference, "activeJobServiceWeight_" + act, "");

                String gpsaccuracy = encryptionUtils.decrypt(applicationPreference, "activeJobGpsAccuracy_" + act, "");


                activjob_updatedETA = activjob_updatedETA;

                // The minute count from calculateTimerForActiveJob is what the job carries as its
                // updated time, in place of the decrypted activeJobUpdatedTime text.
                int activjobUpdatetime = calculateTimerForActiveJob(activjob_displayStatus,
                        activjob_updatedETA, activjob_onsiteTimeStamp, activjob_servertime, activjob_eta);


                ActiveJobdetails activjobtemp = new ActiveJobdetails();
                activjobtemp.setActiveJobResponseTypeIndicator(activjob_type);
                activjobtemp.setActiveJobResponseId(activjob_responseid);
                activjobtemp.setActiveJobPrimaryTask(activjob_primarytask);
                activjobtemp.setActiveJobDisplayStatus(activjob_displayStatus);
                activjobtemp.setActiveJobYear(activjob_year);
                activjobtemp.setActiveJobColor(activjob_color);
                activjobtemp.setActiveJobMake(activjob_make);
                activjobtemp.setActiveJobModel(activjob_model);
                activjobtemp.setActiveJobGpsAccuracy(gpsaccuracy);
                activjobtemp.setActiveJobIncidentState(activjob_incidentState);
                activjobtemp.setActiveJobIncidentCity(activjob_incidentCity);
                activjobtemp.setActiveJobIncidentZip(activjob_incidentzip);
                activjobtemp.setActiveJobAcceptedTime(activjob_acceptedtime);
                activjobtemp.setActiveJobUpdatedTime(Integer.toString(activjobUpdatetime));
                activjobtemp.setActiveJobIncidentAddressLine1(activjob_incidentAddressLine1);
                activjobtemp.setActiveJobIncidentAddressLine2(activjob_incidentAddressLine2);
                activjobtemp.setServerTime(activjob_servertime);
                activjobtemp.setActiveJobOnsiteTimeStamp(activjob_onsiteTimeStamp);
                activjobtemp.setActiveJobETA(activjob_eta);
                activjobtemp.setActiveJobUpdatedETATimestamp(activjob_updatedETA);
                activjobtemp.setActiveJobP0(activjob_p0);
                activjobtemp.setActiveJobIncidentCrossStreet(activjob_crossStreet);
                activjobtemp.setActiveJobIncidentBizName(activjob_bizname);
                activjobtemp.setActiveJobCustomerFirstName(activjob_custfrstname);
                activjobtemp.setActiveJobCustomerLastName(activjob_custlstname);
                activjobtemp.setActiveJobCustomerMobileNumber(activjob_custphoneno);
                activjobtemp.setActiveJobTowDestinationAddressLine1(activjob_destAdd1);
                activjobtemp.setActiveJobTowDestinationAddressLine2(activjob_destAdd2);
                activjobtemp.setActiveJobTowDestinationCity(activjob_destCity);
                activjobtemp.setActiveJobTowDestinationState(activjob_destState);
                activjobtemp.setActiveJobTowDestinationZip(activjob_destzip);
                activjobtemp.setActiveJobTowDestinationCrossStreet(activjob_destcrossstreet);
                activjobtemp.setActiveJobDestinationBizName(activjob_destbiz);
                activjobtemp.setActiveJobDestinationLatitude(activjob_destlat);
                activjobtemp.setActiveJobDestinationLongitude(activjob_destlong);
                activjobtemp.setActiveJobMemberFirstName(activjob_memberFrstname);
                activjobtemp.setActiveJobMemberLastName(activjob_memberLststname);
                activjobtemp.setActiveJobMemberID(activjob_memberId);
                activjobtemp.setActiveJobComments(activjob_comments);
                activjobtemp.setActiveJobVin(activjob_vin);
                activjobtemp.setActiveJobVehiclemileage(activjob_vehiclemileage);
                activjobtemp.setActiveJobDollarlimit(activjob_dollarlimit);
                activjobtemp.setActiveJobMilelimit(activjob_milelimit);
                activjobtemp.setActiveJobEventType(activjob_eventtype);
                activjobtemp.setActiveJobIncLat(activjob_inclat);
                activjobtemp.setActiveJobIncLong(activjob_inclong);
                activjobtemp.setActiveJobNonArsFlag(activjob_nonarsflag);
                activjobtemp.setActiveJobSecTask(activjob_sectask);
                activjobtemp.setActiveJobUpdateFlag(activjob_updateflag);
                activjobtemp.setActiveJobExtendEtaFlag(activjob_extend_eta_flag);

                activjobtemp.setActiveJobShiftsIntoNeutral(activjob_shiftaintonutral);
                activjobtemp.setActiveJobIsGaraged(activjob_isGaraged);
                activjobtemp.setActiveJobTireIsFlat(activjob_tireisflat);
                activjobtemp.setActiveJobServiceWeight(activjob_rvpa_service_weight);


                try {

                    // Images are recompressed only when present, meaning neither the NA default
                    // nor the text null. If decoding or compression throws, the catch stores the
                    // original Base64 text unchanged.
                    if (!activjob_disablementImage.equalsIgnoreCase("NA") && activjob_disablementImage != null && !activjob_disablementImage.equalsIgnoreCase("null")) {
                        activjob_disablementImage = compressImage(activjob_disablementImage);
                    }
                    activjobtemp.setActiveJobDisablementImage(activjob_disablementImage);
                } catch (Exception e) {
                    ClassLog.writetoFile("Exception :" + "Class :JobQueueSyncData " + "Method :onActjobprocess" + "Line No:1050");
                    Mint.logException(e);
                    activjobtemp.setActiveJobDisablementImage(activjob_disablementImage);

                }

                activjobtemp.setActiveJobRideAlongCount(activjob_rideAlong_passngr_count);
                activjobtemp.setActiveJobIsRAPAdrrExist(activjob_rideAlong_passngr_adressExist);
                activjobtemp.setActiveJobMembershipName(activjob_rvpa_membership_name);
                activjobtemp.setActiveJobExpectedTowMiles(activjob_rvpa_expected_tow_miles);
                activjobtemp.setActiveJobFuelBenefitLimit(activjob_rvpa_fuel_benefit_limit);
                activjobtemp.setActiveJobOverages(activjob_rvpa_overages);
                activjobtemp.setActiveJobEstUnloadedMiles(activjob_rvpa_est_unloaded_miles);
                activjobtemp.setActiveJobEstLoadedMiles(activjob_rvpa_est_loaded_miles);
                activjobtemp.setActiveJobEquipType(activjob_rvpa_equip_type);


                // These fields go through getValue, which decrypts key_index with an empty
                // default, the same as the inline decrypt calls above.
                activjobtemp.setActiveJobReleaseCashAmount(getValue("activeJobReleaseCashAmount", act));
                activjobtemp.setActiveJobBusinessContactName(getValue("activeJobBusinessContactName", act));
                activjobtemp.setActiveJobVehicleOutOfImpoundAmt(getValue("activeJobVehicleOutOfImpoundAmt", act));
                activjobtemp.setActiveJobDocumentsIdentifier(getValue("activeJobDocumentsIdentifier", act));
                activjobtemp.setActiveJobDestinationPhone(getValue("activeJobDestinationPhone", act));
                activjobtemp.setActiveJobIsStorageFacility(getValue("activeJobIsStorageFacility", act));
                activjobtemp.setActiveJobLotPaidThruDate(getValue("activeJobLotPaidThruDate", act));
                activjobtemp.setActiveJobVehiclesKeysLocation(getValue("activeJobVehiclesKeysLocation", act));
                activjobtemp.setActiveJobIncidentPhone(getValue("activeJobIncidentPhone", act));
                activjobtemp.setActivejob_esignStatusCode(getValue("activeJobESignStatusCode", act));
                activjobtemp.setActiveJobGpsAccuracy(getValue("activeJobGpsAccuracy", act));


                // Each job is added to the list and written to the database before
                // removeActivjobFromPreference runs for its index. That call therefore always
                // comes after that index's fields have been read.
                activjobDetails.add(activjobtemp);
                ResponseStringManipulator.writeToDB(activjobtemp);
                new ClearJobDetails(Constants.currentContext).removeActivjobFromPreference(act);

            }
            // The stored activeJobList matches the rows just written, so it reflects this response
            // until the next poll rebuilds it from the database.
            applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
            applicationPreferenceEditor.commit();
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :onActjobprocess" + "Line No:943");
            Mint.logException(e);
        }

    }

    /**
     * Shorthand for decrypting key_num with an empty default; for example, activeJobIncidentPhone
     * with num 2 reads activeJobIncidentPhone_2.
     */
    private String getValue(String key, int num) {
        return encryptionUtils.decrypt(applicationPreference, key + "_" + num, "");
    }

    /**
     * Decodes Base64 image text and re-encodes it as JPEG at quality 10. While the result exceeds
     * 200 × 1024 = 204800 bytes, it halves the bitmap's width and height and compresses again, so
     * 2000×1500 becomes 1000×750 on the first pass. Text that does not decode to an image makes
     * decodeByteArray return null, and the compress call then throws; onActjobprocess catches
     * this.
     */
    private String compressImage(String imageString) {
        byte[] encodeByte = android.util.Base64.decode(imageString, android.util.Base64.DEFAULT);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
        byte[] byteArray = stream.toByteArray();

        while (byteArray.length > 200 * 1024) {
            stream.reset();
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 10, stream);
            byteArray = stream.toByteArray();
        }


        String base64Image = android.util.Base64.encodeToString(byteArray, android.util.Base64.DEFAULT);
        return base64Image;
    }

    /**
     * Handles a reply carrying a new job. It stores the map, registers updTask, measures how long
     * ago the job was created, and rebuilds both active and new jobs. It then sets the shortened
     * expiry countdown, resumes location polling and the background job, and opens the
     * quick-accept screen when the app is in the foreground.
     */
    public ArrayList<NewJobDetails> processnewjobResp(HashMap<String, String> getResponseString) {
        responseMap = getResponseString;

        actjobcount = 0;

        actjobcount = EncryptionUtils.encryptAndReturnLength(
                applicationPreference, responseMap);

        AppTimerHelper.setUpdateTask(updTask);

        // The created time is read here, before onNewjobprocess calls removeNewjobFromPreference
        // for index 1; reading it after that call would depend on what the removal leaves behind.
        String eta = encryptionUtils.decrypt(applicationPreference, "newJobCreatedTime_" + 1, "NA");
        String serverTime = applicationPreference.getString("currentServerTime", "NA");
        // timeLapsed is the DateDiff between the job's creation time and the server time. An NA
        // fallback on either side is passed to DateDiff unchanged.
        int timeLapsed = ResponseStringManipulator.DateDiff(eta, serverTime);

        onActjobprocess();
        onNewjobprocess();

        // setArsRsp(int) subtracts timeLapsed from the ARS timeout only for mobile-direct S1001
        // jobs; for example, a timeout of 120 and a lapse of 30 leave 90 updTask ticks.
        setArsRsp(timeLapsed);
        Constants.gpsFlag = true;
        Constants.showProgress = false;
        JobPollLocationService.StartPollLocationService();

        AppTimerHelper.startBackgroundJob();


        // The quick-accept screen is started only when Constants.isBackground is false; otherwise
        // the new job stays in newjobDetails.
        if (Constants.isBackground == false) {
            Intent intent = new Intent(Constants.currentContext, QuickAccept_JobDetails.class);
            intent.putParcelableArrayListExtra("newJobDetail", newjobDetails);
            Constants.currentContext.startActivity(intent);
        }
        return newjobDetails;
    }

    /**
     * Sets ars_rsp to rsp when the plain-text newJobETA_1 preference is non-blank, and to ars
     * otherwise. It then loads the expiry countdown from ARSJobTimeOut when mobileDirect is on, in
     * any letter case, or from RSPJobTimeOut otherwise, each defaulting to its Constants value. A
     * stored timeout that is not an integer makes parseInt throw to the caller before commit, so
     * ars_rsp is then not saved.
     */
    public void setArsRsp() {
        if (applicationPreference.getString("newJobETA_" + 1, null) != null && !applicationPreference.getString("newJobETA_" + 1, null).trim().equalsIgnoreCase("")) {
            applicationPreferenceEditor.putString("ars_rsp", "rsp");
        } else {
            applicationPreferenceEditor.putString("ars_rsp", "ars");
        }
        if (applicationPreference.getString("mobileDirect", null) != null && applicationPreference.getString("mobileDirect", null).equalsIgnoreCase("on")) {
            Constants.jobExpiryTimeLeft = Integer.parseInt(applicationPreference.getString("ARSJobTimeOut", Constants.ARSJobTimeout + ""));
        } else {
            Constants.jobExpiryTimeLeft = Integer.parseInt(applicationPreference.getString("RSPJobTimeOut", Constants.RSPJobTimeout + ""));
        }
        applicationPreferenceEditor.commit();
    }

    /**
     * Builds one NewJobDetails from the decrypted newJob*_1 preferences, since length is fixed at
     * 1, and adds it to a fresh static list. It then calls removeNewjobFromPreference for index 1.
     * Unlike active jobs, the disablement image is kept as stored and nothing is written to the
     * database.
     */
    public void onNewjobprocess() {
        newjobDetails = new ArrayList<NewJobDetails>();
        try {

            int length = 1;
            for (int new_ = 1; new_ <= length; new_++) {

                String newjob_type = encryptionUtils.decrypt(applicationPreference, "newJobResponseTypeIndicator_" + new_, "");
                String newjob_responseid = encryptionUtils.decrypt(applicationPreference, "newJobResponseId_" + new_, "");
                String newjob_eta = encryptionUtils.decrypt(applicationPreference, "newJobETA_" + new_, "");
                String newjob_createdtime = encryptionUtils.decrypt(applicationPreference, "newJobCreatedTime_" + new_, "");
                String newjob_acceptedtime = encryptionUtils.decrypt(applicationPreference, "newJobAcceptedTime_" + new_, "");
                String newjob_distance = encryptionUtils.decrypt(applicationPreference, "newJobDistance_" + new_, "");
                String newjob_primarytask = encryptionUtils.decrypt(applicationPreference, "newJobPrimaryTask_" + new_, "");
                String newjob_serviceweight = encryptionUtils.decrypt(applicationPreference, "newJobServiceWeight_" + new_, "");
                String newjob_year = encryptionUtils.decrypt(applicationPreference, "newJobYear_" + new_, "");
                String newjob_color = encryptionUtils.decrypt(applicationPreference, "newJobColor_" + new_, "");
                String newjob_make = encryptionUtils.decrypt(applicationPreference, "newJobMake_" + new_, "");
                String newjob_model = encryptionUtils.decrypt(applicationPreference, "newJobModel_" + new_, "");
                String newjob_incidentadd1 = encryptionUtils.decrypt(applicationPreference, "newJobIncidentAddressLine1_" + new_, "");
                String newjob_incidentadd2 = encryptionUtils.decrypt(applicationPreference, "newJobIncidentAddressLine2_" + new_, "");
                String newjob_incident_state = encryptionUtils.decrypt(applicationPreference, "newJobIncidentState_" + new_, "");
                String newjob_incident_city = encryptionUtils.decrypt(applicationPreference, "newJobIncidentCity_" + new_, "");
                String newjob_incident_zip = encryptionUtils.decrypt(applicationPreference, "newJobIncidentZip_" + new_, "");
                String newjob_dest_addrss1 = encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationAddressLine1_" + new_, "");
                String newjob_dest_addrss2 = encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationAddressLine2_" + new_, "");
                String newjob_custFirstname = encryptionUtils.decrypt(applicationPreference, "newJobCustomerFirstName_" + new_, "");
                String newjob_custLastname = encryptionUtils.decrypt(applicationPreference, "newJobCustomerLastName_" + new_, "");
                String newjob_disablementdetails = encryptionUtils.decrypt(applicationPreference, "newJobDisablementDetails_" + new_, "");
                String newjob_incident_bizname = encryptionUtils.decrypt(applicationPreference, "newJobIncidentBizName_" + new_, "");
                String newjob_dollarlimit = encryptionUtils.decrypt(applicationPreference, "newJobDollarLimit_" + new_, "");
                String newjob_milelimit = encryptionUtils.decrypt(applicationPreference, "newJobMileLimit_" + new_, "");
                String newjob_comments = encryptionUtils.decrypt(applicationPreference, "newJobComments_" + new_, "");
                String newjob_crossSt = encryptionUtils.decrypt(applicationPreference, "newJobIncidentCrossStreet_" + new_, "");
                String newjob_vehi_mileage = encryptionUtils.decrypt(applicationPreference, "newVehicleMileage_" + new_, "");
                String newjob_vin = encryptionUtils.decrypt(applicationPreference, "newJobVIN_" + new_, "");
                // The image defaults to NA when absent and is passed on without compression.
                String newjob_disimg = encryptionUtils.decrypt(applicationPreference, "newJobDisablementImage_" + new_, "NA");
                String newjob_destLatitude = encryptionUtils.decrypt(applicationPreference, "newJobDestinationLatitude_" + new_, "");
                String newjob_destLongitude = encryptionUtils.decrypt(applicationPreference, "newJobDestinationLongitude_" + new_, "");
                String newjob_incidentLatitude = encryptionUtils.decrypt(applicationPreference, "newJobIncidentLatitude_" + new_, "");
                String newjob_incidentLongitude = encryptionUtils.decrypt(applicationPreference, "newJobIncidentLongitude_" + new_, "");
                String newjob_destBizname = encryptionUtils.decrypt(applicationPreference, "newJobDestinationBizName_" + new_, "");
                String newjob_custphoneNumber = encryptionUtils.decrypt(applicationPreference, "newJobCustomerMobileNumber_" + new_, "");
                String newjob_destcity = encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationCity_" + new_, "");
                String newjob_destState = encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationState_" + new_, "");
                String newjob_destZip = encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationZip_" + new_, "");
                String newjob_destcrossst = encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationCrossStreet_" + new_, "");
                // The ARS flag defaults to N here, while the matching active-job flag in
                // onActjobprocess defaults to Y.
                String newjob_nonarsjob = encryptionUtils.decrypt(applicationPreference, "newJobisARSJob_" + new_, "N");
                String newjob_sectask = encryptionUtils.decrypt(applicationPreference, "newJobSecondaryTask_" + new_, "");
                String newjob_shiftsIntoNeutral = encryptionUtils.decrypt(applicationPreference, "newJobNeutralCapable_" + new_, "");
                String newjob_isGaraged = encryptionUtils.decrypt(applicationPreference, "newJobIsGaraged_" + new_, "");
                String newjob_tireIsFlat = encryptionUtils.decrypt(applicationPreference, "newJobTiresFlat_" + new_, "");
                String newjob_rideAlong_passngr_count = encryptionUtils.decrypt(applicationPreference, "newJobRideAlongPassengerCount_" + new_, "");
                String newjob_rideAlong_passngr_adressExist = encryptionUtils.decrypt(applicationPreference, "newJobIsRideAlongPassengerAddressExist_" + new_, "");
                String newjob_rvpa_membership_name = encryptionUtils.decrypt(applicationPreference, "newJobMembershipName_" + new_, "");
                String newjob_rvpa_expected_tow_miles = encryptionUtils.decrypt(applicationPreference, "newJobExpectedTowMiles_" + new_, "");
                String newjob_rvpa_fuel_benefit_limit = encryptionUtils.decrypt(applicationPreference, "newJobFuelBenefitLimit_" + new_, "");
                String newjob_rvpa_overages = encryptionUtils.decrypt(applicationPreference, "newJobOverages_" + new_, "");
                String newjob_rvpa_est_unloaded_miles = encryptionUtils.decrypt(applicationPreference, "newJobEstUnloadedMiles_" + new_, "");
                String newjob_rvpa_est_loaded_miles = encryptionUtils.decrypt(applicationPreference, "newJobEstLoadedMiles_" + new_, "");
                String newjob_rvpa_equip_type = encryptionUtils.decrypt(applicationPreference, "newJobEquipmentType_" + new_, "");
                String newjob_incidentphone = encryptionUtils.decrypt(applicationPreference, "newJobIncidentPhone_" + new_, "");
                String newjob_isStorageFacility = encryptionUtils.decrypt(applicationPreference, "newJobIsStorageFacility_" + new_, "");
                String newjob_destinationPhone = encryptionUtils.decrypt(applicationPreference, "newJobDestinationPhone_" + new_, "");
                String newjob_impoundAmount = encryptionUtils.decrypt(applicationPreference, "newJobVehicleOutOfImpoundAmt_" + new_, "");

                // The keys-location value comes from the newJobIsKeyAvailable key, not from a
                // keys-location key as on active jobs.
                String newjob_vehicleKeysLacation = encryptionUtils.decrypt(applicationPreference, "newJobIsKeyAvailable_" + new_, "");

                String newjob_lotPaidThruDate = encryptionUtils.decrypt(applicationPreference, "newJobLotPaidThruDate_" + new_, "");
                String newjob_contactName = encryptionUtils.decrypt(applicationPreference, "newJobBusinessContactName_" + new_, "");

                String newjob_documentsIdentifier = encryptionUtils.decrypt(applicationPreference, "newJobDocumentsIdentifier_" + new_, "");
                String newjob_chashAmount = encryptionUtils.decrypt(applicationPreference, "newJobReleaseCashAmount_" + new_, "");
                String gpsaccuracy = encryptionUtils.decrypt(applicationPreference, "newJobGpsAccuracy_" + new_, "");

                NewJobDetails details = new NewJobDetails();
                details.setNewJobIncidentPhone(newjob_incidentphone);
                details.setNewJobIsStorageFacility(newjob_isStorageFacility);
                details.setNewJobDestinationPhone(newjob_destinationPhone);
                details.setNewJobVehicleOutOfImpoundAmt(newjob_impoundAmount);
                details.setNewJobIsKeyAvailable(newjob_vehicleKeysLacation);
                details.setNewJobLotPaidThruDate(newjob_lotPaidThruDate);
                details.setNewJobBusinessContactName(newjob_contactName);
                details.setNewJobDocumentsIdentifie(newjob_documentsIdentifier);
                details.setNewJobReleaseCashAmount(newjob_chashAmount);

                details.setNewJobGpsAccuracy(gpsaccuracy);


                details.setNewJobResponseTypeIndicator(newjob_type);
                details.setNewJobResponseId(newjob_responseid);
                details.setNewJobETA(newjob_eta);
                details.setNewJobCreatedTime(newjob_createdtime);
                details.setNewJobAcceptedTime(newjob_acceptedtime);
                details.setNewJobDistance(newjob_distance);
                details.setNewJobPrimaryTask(newjob_primarytask);
                details.setNewJobServiceWeight(newjob_serviceweight);
                details.setNewJobYear(newjob_year);
                details.setNewJobColor(newjob_color);
                details.setNewJobMake(newjob_make);
                details.setNewJobModel(newjob_model);
                details.setNewJobIncidentAddressLine1(newjob_incidentadd1);
                details.setNewJobIncidentAddressLine2(newjob_incidentadd2);
                details.setNewJobIncidentState(newjob_incident_state);
                details.setNewJobIncidentCity(newjob_incident_city);
                details.setNewJobComment(newjob_comments);
                details.setNewJobVin(newjob_vin);
                details.setNewJobIncidentZip(newjob_incident_zip);
                details.setNewJobTowDestinationAddressLine1(newjob_dest_addrss1);
                details.setNewJobTowDestinationAddressLine2(newjob_dest_addrss2);
                details.setNewJobCustomerFirstName(newjob_custFirstname);
                details.setNewJobCustomerLastName(newjob_custLastname);
                details.setNewJobDisablementDetails(newjob_disablementdetails);
                details.setNewJobIncidentBizName(newjob_incident_bizname);
                details.setNewJobDollarLimit(newjob_dollarlimit);
                details.setNewJobMileLimit(newjob_milelimit);
                details.setNewJobIncidentCrossStreet(newjob_crossSt);
                details.setNewJobVehicleMilage(newjob_vehi_mileage);
                details.setNewJobDisablementImg(newjob_disimg);
                details.setNewJobIncidentLat(newjob_incidentLatitude);
                details.setNewJobIncidentLong(newjob_incidentLongitude);
                details.setNewJobDestLat(newjob_destLatitude);
                details.setNewJobDestLong(newjob_destLongitude);
                details.setNewJobDestBizname(newjob_destBizname);
                details.setNewJobCustomerMobileNumber(newjob_custphoneNumber);
                details.setNewJobTowDestinationCity(newjob_destcity);
                details.setNewJobTowDestinationState(newjob_destState);
                details.setNewJobTowDestinationZip(newjob_destZip);
                details.setNewJobTowDestinationCrossStreet(newjob_destcrossst);
                details.setNewJobisARSjob(newjob_nonarsjob);
                details.setNewJobSecondaryTask(newjob_sectask);

                details.setNewJobShiftsIntoNeutral(newjob_shiftsIntoNeutral);
                details.setNewJobIsGaraged(newjob_isGaraged);
                details.setNewJobTireIsFlat(newjob_tireIsFlat);

                details.setNewJobRideAlongCount(newjob_rideAlong_passngr_count);
                details.setNewJobIsRAPAdrrExist(newjob_rideAlong_passngr_adressExist);
                details.setNewJobMembershipName(newjob_rvpa_membership_name);
                details.setNewJobExpectedTowMiles(newjob_rvpa_expected_tow_miles);
                details.setNewJobFuelBenefitLimit(newjob_rvpa_fuel_benefit_limit);
                details.setNewJobOverages(newjob_rvpa_overages);
                details.setNewJobEstUnloadedMiles(newjob_rvpa_est_unloaded_miles);
                details.setNewJobEstLoadedMiles(newjob_rvpa_est_loaded_miles);
                details.setNewJobEquipmentType(newjob_rvpa_equip_type);

                newjobDetails.add(details);
                new ClearJobDetails(Constants.currentContext).removeNewjobFromPreference(new_);
            }

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :onNewjobprocess" + "Line No:1103");
            Mint.logException(e);
        }
    }

    /*
     * Checks whether a network connection is available
     */

    public static boolean isNetworkAvailable(Context context) {
        // Returns true only when ConnectivityManager has an active network that reports itself
        // available. No active network, or any exception such as a null context, gives false.
        boolean isOnline = false;
        try {

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // if no network is available networkInfo will be null, otherwise
            // check if it is available
            if (networkInfo != null && networkInfo.isAvailable()) {
                isOnline = true;
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :isNetworkAvailable"+"Line No:1695");
            Mint.logException(e);
        }
        return isOnline;
    }


    /**
     * Compares the clicked view with each button field in turn, and a view that matches none does
     * nothing. Each branch logs its own exceptions, so a failure in a click never reaches the
     * caller.
     */
    @Override
    public void onClick(View arg0) {

            // Confirm-yes closes the arrived-onsite dialog, shows the blocking spinner and sends
            // status S1009 for the job id in responseMap. This branch does not dismiss the
            // spinner.
            if (arg0.equals(btn_cnfrmYes)) {

                try {
                    if (arrivedOnsiteDialog.isShowing()) {
                        arrivedOnsiteDialog.dismiss();
                    }

                    showJobStatusSyncDialog();

                    jobStatus = new JobStatusUpdate(Constants.activity, "S1009", responseMap.get("jobResponseId"));
                    jobStatus.doJobStatusUpdate();
                } catch (Exception e) {
                    ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :onClick"+"Line No:1717");
                    Mint.logException(e);
                }
            } else if (arg0.equals(btn_cnfrmNo)) {
                try {
                    if (arrivedOnsiteDialog.isShowing()) {
                        arrivedOnsiteDialog.dismiss();
                    }

                    Constants.currentContext.startActivity(new Intent(
                            Constants.currentContext, Constants.activity
                            .getClass()));
                } catch (Exception e) {
                    ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :onClick"+"Line No:1732");
                    Mint.logException(e);
                }
            } else if (arg0.equals(btn_yesLoadedButton)) {

                try {
                    if (loadedDialog.isShowing()) {
                        loadedDialog.dismiss();
                    }

                    showJobStatusSyncDialog();

                    // Loaded-yes follows the same steps as confirm-yes but sends S1010.
                    jobStatus = new JobStatusUpdate(Constants.activity, "S1010", responseMap.get("jobResponseId"));
                    jobStatus.doJobStatusUpdate();
                } catch (Exception e) {
                    ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :onClick"+"Line No:1749");
                    Mint.logException(e);
                }
            } else if (arg0.equals(btn_noNotLoadedButton)) {
                try {
                    if (loadedDialog.isShowing()) {
                        loadedDialog.dismiss();
                    }

                    Constants.currentContext.startActivity(new Intent(
                            Constants.currentContext, Constants.activity
                            .getClass()));
                } catch (Exception e) {
                    ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :onClick"+"Line No:1763");
                    Mint.logException(e);
                }
            } else if (arg0.equals(btn_ok)) {
                Cursor c = null;
                try {
                    if (jobConfirmationDialog.isShowing()) {
                        jobConfirmationDialog.dismiss();
                        Constants.dialogPresent = false;
                    }

                    String jobResponseId = "";


                    c = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
                            null, "confirm_status='Yes'", null, null);

                    // A null cursor throws here; the exception is logged, and finally skips the
                    // close.
                    if (c.getCount() == 1) {
                        c.moveToFirst();
                        try {
                            jobResponseId = c.getString(c
                                    .getColumnIndex("job_response_id"));
                        } catch (Exception e) {
                            ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :onClick"+"Line No:1796");
                            Mint.logException(e);
                            jobResponseId = "";
                        }

                        if (Constants.POResponseId != null
                                && !Constants.POResponseId.equalsIgnoreCase("")
                                && Constants.POResponseId
                                .equalsIgnoreCase(jobResponseId)) {
                            Constants.currentContext
                                    .startActivity(new Intent(
                                            Constants.currentContext,
                                            JobQueue.class));
                        }
                    } else {

                        showJobStatusSyncDialog();

                        new JobQueueSyncData(Constants.activity).doJobQueue();

                        Constants.POResponseId = "";

                    }

                } catch (Exception e) {
                    ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :onClick" + "Line No:1828");
                    Mint.logException(e);
                } finally {
                    // Closing in finally releases the cursor on every path where the query
                    // returned one, including when the id read or the activity start throws.
                    if (c != null) c.close();
                }
            }

    }

    /**
     * Shows a non-cancelable spinner, stored in DialogHelper.progressSync, and raises both dialog
     * flags. requestComplete dismisses it and clears the flags on its status-false and no-wrapper
     * paths and in its catch.
     */
    public void showJobStatusSyncDialog() {
        try {

            DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
            DialogHelper.progressSync.setCancelable(false);
            DialogHelper.progressSync.setMessage("Loading...");
            DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            DialogHelper.progressSync.show();
            DialogHelper.progressDialogPresent = true;
            Constants.dialogPresent = true;
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :showJobStatusSyncDialog" + "Line No:1865");
            Mint.logException(e);
        }

    }

    // Resends the en-route status for the confirmed job until it is reported as EN ROUTE
    private TimerTask POenRouteUpdateTask = new TimerTask() {
        // Shared by every run of the task; each run assigns a new cursor to it, and finally closes
        // that cursor.
        Cursor c = null;

        // Each run starts a thread whose only work is posting to handler, so the query and any
        // status update run on the main thread.
        @Override
        public void run() {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                c = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
                                        null, "confirm_status='Yes'", null, null);
                                // Only exactly one confirmed row is acted on; with zero or
                                // several, nothing is sent and the task keeps running. An EN ROUTE
                                // status, in any case, stops the task through AppTimerHelper. Any
                                // other status sets FROMPOENROUTEUPDATE and resends S1007 for
                                // BackGroundPOResponseId.
                                if (c.getCount() == 1) {
                                    c.moveToFirst();
                                    if (c.getString(c.getColumnIndex("job_currentstatus")).equalsIgnoreCase("EN ROUTE")) {
                                        AppTimerHelper.stopPOEnrouteUpdate();
                                        Constants.BackGroundPOResponseId = "";
                                    } else {
                                        Constants.FROMPOENROUTEUPDATE = true;
                                        new JobStatusUpdate(Constants.activity, "S1007",
                                                Constants.BackGroundPOResponseId).doJobStatusUpdate();
                                    }
                                }
                            } catch (Exception e) {
                                ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :POenRouteUpdateTask" + "Line No:2017");
                                Mint.logException(e);
                            } finally {
                                if (c != null) c.close();
                            }
                        }
                    });

                }
            }).start();

        }
    };

    /**
     * Counts the job-expiry window down by one per run. Each run clears Constants.isTimedOut on a
     * new thread and posts the countdown step to handler. When the count drops below 1, for
     * example from 1 to 0, it stops the dialog timer, sets isTimedOut, sends S1018 (S1020 when
     * mobileDirect is on) and restarts the background job. The next run clears isTimedOut again
     * before its countdown step.
     */
    private TimerTask updTask = new TimerTask() {

        @Override
        public void run() {
            new Thread(new Runnable() {

                @Override
                public void run() {
                    Constants.isTimedOut = false;
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            try {
                                --Constants.jobExpiryTimeLeft;
                                if (Constants.jobExpiryTimeLeft < 1) {
                                    AppTimerHelper.stopDialogTimer();
                                    Constants.isTimedOut = true;
                                    String XMLAG = "S1018";
                                    if (applicationPreference.getString("mobileDirect", null) != null && applicationPreference.getString("mobileDirect", null).equalsIgnoreCase("on")) {
                                        XMLAG = "S1020";
                                    }
                                    // The job id comes from the jobResponseId preference, not from
                                    // responseMap as in onClick.
                                    String responseId = applicationPreference.getString("jobResponseId", null);
                                    jobStatus = new JobStatusUpdate(Constants.activity, XMLAG, responseId);
                                    jobStatus.doJobStatusUpdate();
                                    AppTimerHelper.startBackgroundJob();
                                }
                            } catch (Exception e) {
                                ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :updTask" + "Line No:2071");
                                Mint.logException(e);
                            }
                        }
                    });

                }
            }).start();

        }
    };


    /**
     * Posts the new-job alert. It sets Constants.type to PUSH, refreshes ars_rsp and the expiry
     * count through setArsRsp(), and cancels the app's notifications. It then posts an insistent
     * alert with sound, vibration and lights, starts the dialog timer, schedules a quieter re-post
     * after jobExpnotifytimeout, and wakes the device if the screen is off.
     */
    private void triggerNotification() {
        Constants.type = "PUSH";
        // This local shadows the field of the same value, so the alert and its delayed re-post
        // share the id 1011, separate from the foreground notification's 1102.
        int NOTIFICATION_ID = 1011;
        try {
            setArsRsp();
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();

            long mTime = System.currentTimeMillis();
            Notification notification = new Notification(
                    R.drawable.roadsmart_status_icon, "New Job", mTime);
            notification.tickerText = "A new job available";
            // The vibration pattern is a 100 ms wait followed by 200 ms of vibration.
            notification.vibrate = new long[]{100, 200};
            // The sound is the new_job_alert raw resource, addressed by an android.resource URI
            // built from the package name.
            notification.sound = Uri.parse("android.resource://com.syvadex.provider.generic/raw/new_job_alert");

            // FLAG_INSISTENT repeats the sound until the notification is cancelled or opened,
            // FLAG_AUTO_CANCEL removes it when tapped, and FLAG_SHOW_LIGHTS enables the LED.
            notification.flags = notification.flags | Notification.FLAG_INSISTENT;
            notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL;
            notification.flags = notification.flags | Notification.FLAG_SHOW_LIGHTS;
            Context context = getApplicationContext();
            Intent notificationintent;
            // The target screen follows Constants.isactivjob, which processactjobResp sets to
            // true, and the matching static list is attached as a parcelable extra.
            if (Constants.isactivjob) {
                notificationintent = new Intent(this, JobQueue.class);
                notificationintent.putParcelableArrayListExtra("activeJobDetail",
                        activjobDetails);
            } else {
                notificationintent = new Intent(this, QuickAccept_JobDetails.class);
                notificationintent.putParcelableArrayListExtra("newJobDetail",
                        newjobDetails);
            }
            PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                    notificationintent, 0);

            AppTimerHelper.startDialogTimer();
            mNotificationManager.notify(NOTIFICATION_ID, notification);

            // Re-post the notification once the job expiry notify timeout has passed
            Constants.poll = new Handler();
            Constants.notifyRunnable = new Runnable() {
                public void run() {

                    // Replacing the flags with only FLAG_AUTO_CANCEL drops the insistent repeat
                    // and the lights. The re-post under the same id therefore ends the looping
                    // sound while keeping the alert posted.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    mNotificationManager.notify(NOTIFICATION_ID, notification);

                }
            };
            // The runnable and its Handler are kept in static Constants fields, so they stay
            // reachable after this method returns.
            Constants.poll.postDelayed(Constants.notifyRunnable, Constants.jobExpnotifytimeout);

            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // The extra wake lock is taken only when the screen is off; with the screen on,
            // nothing is acquired.
            if (!powerManager.isScreenOn()) {
                mWakeLock.acquire();
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :triggerNotification"+"Line No:1968");
            Mint.logException(e);
        }

    }


    /**
     * Cancels all notifications posted by the app; onDestroy calls it before releasing the wake
     * lock.
     */
    private void clearNotification() {
        try {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :clearNotification"+"Line No:1983");
            Mint.logException(e);
        }
    }


    /**
     * Restarts polling from scratch. It fetches the AlarmManager into the static field, cancels
     * any existing alarm and stops a running instance, then schedules the repeating alarm again
     * and starts the service, as a foreground service on O and later.
     */
    public static void startPollService(boolean killTS) {

        alarmManager = (AlarmManager) Constants.currentContext.getSystemService(Context.ALARM_SERVICE);

        Intent bgintent = new Intent(Constants.currentContext, JobPollGenericBGService.class);
        cancelBGPollingTimer();
        Constants.currentContext.stopService(bgintent);

        // The alarm is scheduled before the service starts, and its first trigger time is now, so
        // the service can receive a start command from the alarm as well as from the explicit
        // start.
        startBGPollingTimer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Constants.currentContext.startForegroundService(new Intent(Constants.currentContext, JobPollGenericBGService.class));
        } else {
            Constants.currentContext.startService(new Intent(Constants.currentContext, JobPollGenericBGService.class));
        }
    }

    /**
     * Schedules a wake-up alarm that fires immediately and then every 900000 ms, that is 15
     * minutes. Each firing starts the service through a PendingIntent and so calls onStartCommand.
     * alarmManager must already be set by startPollService, otherwise the NullPointerException is
     * not caught here.
     */
    public static void startBGPollingTimer() {

        Intent intent = new Intent(Constants.currentContext,
                JobPollGenericBGService.class);
        // Request code 0 and an Intent for this service class identify the PendingIntent.
        // cancelBGPollingTimer builds the same pair, so the alarm manager matches it and cancels
        // this alarm.
        PendingIntent jobPollIntent = PendingIntent.getService(
                Constants.currentContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                900000L, jobPollIntent);
    }

    /**
     * Cancels the alarm set by startBGPollingTimer; an unset alarmManager throws inside the try
     * and is only logged.
     */
    public static void cancelBGPollingTimer() {
        try {
            Intent intent = new Intent(Constants.currentContext,
                    JobPollGenericBGService.class);
            PendingIntent jobPollIntent = PendingIntent.getService(
                    Constants.currentContext, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            alarmManager.cancel(jobPollIntent);
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :cancelBGPollingTimer"+"Line No:2459");
            Mint.logException(e);
        }

    }

    /**
     * Variant used for new jobs. It stops the dialog timer and sets ars_rsp from the decrypted
     * newJobETA_1, not the plain-text key. It shortens the ARS timeout by timeLapsed only when
     * mobileDirect is on and the new job's response type indicator is S1001; every other case gets
     * the full RSP timeout. A lapse at least as large as the timeout leaves a count that updTask
     * treats as expired on its next run.
     */
    public void setArsRsp(int timeLapsed) {
        AppTimerHelper.stopDialogTimer();
        if (encryptionUtils.decrypt(applicationPreference, "newJobETA_1", null) != null && !encryptionUtils.decrypt(applicationPreference, "newJobETA_1", null).trim().equalsIgnoreCase("")) {
            applicationPreferenceEditor.putString("ars_rsp", "rsp");
        } else {
            applicationPreferenceEditor.putString("ars_rsp", "ars");
        }

        if (applicationPreference.getString("mobileDirect", null) != null && applicationPreference.getString("mobileDirect", null).equalsIgnoreCase("on")
                && encryptionUtils.decrypt(applicationPreference, "newJobResponseTypeIndicator_" + 1, "0").equalsIgnoreCase("S1001")) {
            Constants.jobExpiryTimeLeft = Integer.parseInt(applicationPreference.getString("ARSJobTimeOut", Constants.ARSJobTimeout + "")) - timeLapsed;

        } else {
            Constants.jobExpiryTimeLeft = Integer.parseInt(applicationPreference.getString("RSPJobTimeOut", Constants.RSPJobTimeout + ""));

        }
        applicationPreferenceEditor.commit();
    }

    /*
     * Calculate ETA
     */
    public int calculateETA(String timestamp, String eta) {
        // Returns eta minus timestamp in seconds, using only the HH:MM:SS time after the first
        // space in each string and borrowing a minute or an hour when a field would go negative.
        // For 10:50:40 to 11:05:10, seconds borrow to 70-40=30, and minutes borrow to 64-50=14
        // with the hour cut to 10, giving 14*60+30=870. The date is ignored, so an earlier clock
        // time gives a negative result, and text without a space or three fields throws.
        int min, sec;
        String splittimestamp[] = timestamp.split(" ");
        String splitstamp = splittimestamp[1];

        String splitET[] = eta.split(" ");
        String splitET2 = splitET[1];

        String stamp[] = splitstamp.split(":");
        String etaData[] = splitET2.split(":");

        int stampsec = Integer.parseInt(stamp[2]);
        int etasec = Integer.parseInt(etaData[2]);

        int stampMin = Integer.parseInt(stamp[1]);
        int etaMin = Integer.parseInt(etaData[1]);

        int stampHr = Integer.parseInt(stamp[0]);
        int etaHr = Integer.parseInt(etaData[0]);

        if (stampsec <= etasec) {
            sec = etasec - stampsec;
        } else {
            etasec = etasec + 60;
            etaMin = etaMin - 1;
            sec = etasec - stampsec;
        }

        if (stampMin <= etaMin) {
            min = etaMin - stampMin;
        } else {
            etaMin = etaMin + 60;
            etaHr = etaHr - 1;
            min = etaMin - stampMin;
        }

        return ((etaHr - stampHr) * 60 * 60) + ((min) * 60) + sec;


    }

    /*
     * Error dialog that returns to the job queue when dismissed
     */
    public void showErrorDialog(String message, String Description) {

        // Shows the custom alert layout with the given title and description. Pressing OK, or a
        // failure while building the dialog, restarts location polling and the background job and
        // opens the job queue. The dialog is cancelable, so closing it with back runs none of
        // those OK steps.
        try {
            final Dialog errorDialog = new Dialog(Constants.currentContext);
            errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            errorDialog.setContentView(R.layout.forgotpassword_alert);
            errorDialog.setCancelable(true);

            TextView text = (TextView) errorDialog.findViewById(R.id.dialog_title);
            text.setText(message);

            TextView text2 = (TextView) errorDialog.findViewById(R.id.textview_1);
            text2.setText(Description);

            Button dialogButton = (Button) errorDialog.findViewById(R.id.btn_ok);
            dialogButton.setText(R.string.jobPollGenBG_OK1);
            dialogButton
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            errorDialog.dismiss();
                            Constants.dialogPresent = false;

                            // A job alert that arrived while this dialog was up is shown now and
                            // its dialog timer started, then the waiting flag is cleared.
                            if (Constants.jobAlertWaiting) {
                                DialogHelper.jobAlertDialog.show();
                                AppTimerHelper.startDialogTimer();
                                Constants.jobAlertWaiting = false;
                            }

                            Constants.gpsFlag = true;
                            Constants.showProgress = false;
                            JobPollLocationService.StartPollLocationService();

                            AppTimerHelper.startBackgroundJob();
                            Intent intent = new Intent(Constants.currentContext, JobQueue.class);
                            Constants.currentContext.startActivity(intent);
                        }
                    });
            errorDialog.show();
            Constants.dialogPresent = true;

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :showErrorDialog"+"Line No:2284");
            Mint.logException(e);
            Constants.gpsFlag = true;
            Constants.showProgress = false;

            JobPollLocationService.StartPollLocationService();
            AppTimerHelper.startBackgroundJob();
            Intent intent = new Intent(Constants.currentContext, JobQueue.class);
            Constants.currentContext.startActivity(intent);

        }

    }

    // Shows an error alert in the custom alert style
    public void showErrorDefaultdialog(String message, String Description) {
        // Same resume steps as showErrorDialog, but with a themed AlertDialog that is not
        // cancelable. Only OK, or a failure while building it, leads to those steps.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                    Constants.currentContext, R.style.AlertDialogCustom));

            builder.setTitle(message);
            builder.setMessage(Description);
            builder.setCancelable(false);
            builder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Constants.dialogPresent = false;

                            if (Constants.jobAlertWaiting) {
                                DialogHelper.jobAlertDialog.show();
                                AppTimerHelper.startDialogTimer();
                                Constants.jobAlertWaiting = false;
                            }

                            Constants.gpsFlag = true;
                            Constants.showProgress = false;
                            JobPollLocationService.StartPollLocationService();

                            AppTimerHelper.startBackgroundJob();
                            Intent intent = new Intent(Constants.currentContext, JobQueue.class);
                            Constants.currentContext.startActivity(intent);

                        }
                    });
            builder.show();
            Constants.dialogPresent = true;

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :"+"Class :JobPollBGService "+"Method :showErrorDefaultdialog"+"Line No:2504");
            Mint.logException(e);
            Constants.gpsFlag = true;
            Constants.showProgress = false;
            JobPollLocationService.StartPollLocationService();
            AppTimerHelper.startBackgroundJob();
            Intent intent = new Intent(Constants.currentContext, JobQueue.class);
            Constants.currentContext.startActivity(intent);
        }
    }

    /**
     * Returns a minute count for an active job by dividing DateDiff by 60 with integer division,
     * so 125 becomes 2 and -59 becomes 0. For Loaded, Completed, Onsite and the SpeedConstants
     * drop-off and cancel statuses, the start point is the onsite timestamp; for other statuses it
     * is the server time. The end point is the updated ETA unless that is null, NA or empty, in
     * which case the original ETA is used.
     */
    public int calculateTimerForActiveJob(String disOrigStatusTemp, String updatedETATemp,
                                          String onsiteTS, String serverTime, String eta) {

        if (disOrigStatusTemp.equalsIgnoreCase("Loaded") ||
                disOrigStatusTemp.equalsIgnoreCase(SpeedConstants.dropOffStatus) ||
                disOrigStatusTemp.equalsIgnoreCase("Completed") ||
                disOrigStatusTemp.equalsIgnoreCase("Onsite") ||
                disOrigStatusTemp.equalsIgnoreCase(SpeedConstants.cancelStatus)) {
            if (updatedETATemp != null && !updatedETATemp.equalsIgnoreCase("NA") && !updatedETATemp.equalsIgnoreCase("")) {
                return ResponseStringManipulator.DateDiff(onsiteTS, updatedETATemp)
                        / 60;
            } else {
                return ResponseStringManipulator.DateDiff(onsiteTS, eta)
                        / 60;

            }
        } else {
            if (updatedETATemp != null && !updatedETATemp.equalsIgnoreCase("NA") && !updatedETATemp.equalsIgnoreCase("")) {
                return ResponseStringManipulator.DateDiff(serverTime, updatedETATemp)
                        / 60;
            } else {
                return ResponseStringManipulator.DateDiff(serverTime, eta)
                        / 60;

            }
        }
    }

    /**
     * Callback for the poll request. A result of access denied, in any case, is handled like being
     * offline; any other text is read as an InterResponseWrapper with Gson. When
     * getErrorResponse() is true and data is present, the data is parsed as JSON. Status true
     * applies the reply; status false and the other failure paths write offline position records
     * instead.
     */
    @Override
    public void requestComplete(String result) {
        // encryptionUtils is created on every reply, before any processing method that decrypts
        // through it can run.
        encryptionUtils = new EncryptionUtils(Constants.currentContext);
        try {
            responseHandler = null;
            httpget = null;

            String driverLatitude = applicationPreference.getString(
                    "Driver_Latitude", "0.0");
            String driverLongitude = applicationPreference.getString(
                    "Driver_Longitude", "0.0");
            String GPSAccuracyFlag = applicationPreference.getString(
                    "GPSAccuracyFlag", "LOW");

            // Access denied: offline records are written after reloading the active list from the
            // database. No spinner is dismissed and no inactive-driver check is made.
            if (result != null && result.equalsIgnoreCase("access denied")) {
                if (!applicationPreference.getString(
                        "offlineJobStatusUpdateString", "NA")
                        .equalsIgnoreCase("NA")) {
                    Constants.offlineString = " (OFFLINE)";
                }
                activjobDetails = ResponseStringManipulator.putQueueDataFromDBToArraylist();
                applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
                applicationPreferenceEditor.commit();
                offlinedata = Constants.getGMTTimeStamp().replaceAll(
                        " ", "_")
                        + "~"
                        + Constants.TimeZoneGMT
                        + "~"
                        + driverLatitude
                        + "~" + driverLongitude + "~";
                // Same accuracy rule as in makePollWebService: GPSAccuracyFlag, LOW, or nothing
                // when exactly one coordinate is 0.0.
                if (driverLatitude != null && driverLatitude != "" && !driverLatitude.equalsIgnoreCase("0.0") && driverLongitude != null && driverLongitude != "" && !driverLongitude.equalsIgnoreCase("0.0")) {
                    offlinedata += GPSAccuracyFlag;
                } else if (driverLatitude.equalsIgnoreCase("0.0") && driverLongitude.equalsIgnoreCase("0.0")) {
                    offlinedata += "LOW";
                }
                if (applicationPreference.getString("activeJobList", "NA") != null && applicationPreference.getString("activeJobList", "NA") != "") {

                    try {
                        jobList = applicationPreference.getString("activeJobList", "");
                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :jobTask" + "Line No:759");
                        Mint.logException(e);
                    }
                }
                if (jobList != null && !jobList.equalsIgnoreCase("")) {
                    String[] activejobListTemp = jobList.split("\\#");
                    if (activejobListTemp.length > 0) {
                        for (int i = 0; i < activejobListTemp.length; i++) {
                            String[] activejobTemp = activejobListTemp[i].split("\\-");
                            fileClass.fileHandling(activejobTemp[0] + "~"
                                    + activejobTemp[1] + "~" + offlinedata, Constants.currentContext);
                        }
                    }

                }
            } else {
                // A null or empty result makes Gson return null, which falls to the final else
                // branch.
                Gson gson = new Gson();
                InterResponseWrapper wrapper = gson.fromJson(result, InterResponseWrapper.class);
                // getErrorResponse() being true is the condition for reading data; a false value,
                // or no wrapper at all, goes to the final else branch.
                if (wrapper != null && wrapper.getErrorResponse()) {
                    // Data of null, or the text null, skips JSON parsing and goes to the branch
                    // that writes offline records without touching the spinner.
                    if (wrapper.getData() != null && !wrapper.getData().equalsIgnoreCase("null")) {
                        responseData = wrapper.getData();
                        JSONObject responseObject = new JSONObject(responseData);
                        // Success: clears the offline marker, the pending offline status update
                        // and the offline file that the request carried. It then applies server
                        // time, mobile-direct mode, active jobs, token state and the job counts,
                        // in that order.
                        if (responseObject.has("status") && responseObject.getString("status").equalsIgnoreCase("true")) {
                            Constants.isjobqueu_swipedown_Refresh = false;
                            Constants.offlineString = "";
                            applicationPreferenceEditor.putString(
                                    "offlineJobStatusUpdateString", "NA");
                            if (FileHandling.doesFileExist(
                                    Constants.currentContext, Constants.fileName)) {
                                FileHandling.deleteFile(Constants.fileName,
                                        Constants.currentContext);
                            }

                            // Cleared on each successful reply and set only when this reply
                            // changes the mode, so it reflects the latest reply alone.
                            receivedMobileDirectChanged = false;
                           /*check if server time is available and store*/
                            if (responseObject.has("currentServerTime") && responseObject.getString("currentServerTime") != null && !responseObject.getString("currentServerTime").equalsIgnoreCase("")) {
                                // The server time is stored in clear text and committed at once,
                                // so onActjobprocess and processnewjobResp read this reply's
                                // value.
                                applicationPreferenceEditor.putString("currentServerTime", responseObject.getString("currentServerTime"));
                                applicationPreferenceEditor.commit();
                            }
                          /*check if responseObject has mobile direct key and
                          *  check for differences in mobile direct status*/

                            if (responseObject.has("mobileDirect") && responseObject.getString("mobileDirect") != null && !responseObject.getString("mobileDirect").equalsIgnoreCase("") && !responseObject.getString("mobileDirect").equalsIgnoreCase(applicationPreference.getString("mobileDirect", "off"))) {
                                // Reached only when mobileDirect is non-empty and differs from the
                                // stored value, compared ignoring case with Off as the default. on
                                // becomes On, and Off or any other text becomes Off; the location
                                // service is then restarted.
                                if (responseObject.getString("mobileDirect").equalsIgnoreCase("on")) {
                                    applicationPreferenceEditor.putString(
                                            "mobileDirect", "On");
                                    Constants.mobileDirect = "On";
                                } else if (responseObject.getString("mobileDirect").equalsIgnoreCase("Off")) {
                                    applicationPreferenceEditor.putString(
                                            "mobileDirect", "Off");
                                    Constants.mobileDirect = "Off";
                                } else {
                                    applicationPreferenceEditor.putString("mobileDirect", "Off");
                                    Constants.mobileDirect = "Off";
                                }
                                receivedMobileDirectChanged = true;
                                LocationService.StartLocationService();
                                applicationPreferenceEditor.commit();
                            }
                            // actjoblength counts the non-null entries of activeJobData. A missing
                            // or empty array leaves it 0, which the job-count branches below rely
                            // on.
                            actjoblength = 0;
                       /*check if responseObject has activejobdata*/
                            if (responseObject.has("activeJobData") && responseObject.getJSONArray("activeJobData") != null && responseObject.getJSONArray("activeJobData").length() > 0) {
                                JSONArray activejobsArray = responseObject.getJSONArray("activeJobData");
                                // Each element is flattened with its 1-based position into a fresh
                                // map, and the map is encrypted into preferences even when a new
                                // job follows. Either process method can then read the
                                // activeJob*_n keys.
                                activejobsMap = new HashMap<String, String>();
                                for (int i = 0; i < responseObject
                                        .getJSONArray("activeJobData").length(); i++) {
                                    if (activejobsArray.get(i) != null) {
                                        actjoblength = actjoblength + 1;
                                        getactivJobValue(
                                                activejobsArray.getJSONObject(i),
                                                i + 1);
                                        // responseMap points at the same map being filled, so
                                        // after the loop it holds every job's fields.
                                        responseMap = activejobsMap;
                                    }
                                }
                                actjobcount = actjoblength;
                                EncryptionUtils
                                        .encrypt(applicationPreference,
                                                responseMap);

                            }


                      /*check if responseObject has isTokenExists*/
                            if (responseObject.has("isTokenExists") && responseObject.getString("isTokenExists") != null && !responseObject.getString("isTokenExists").equalsIgnoreCase("")) {
                                // The server's isTokenExists answer is stored and committed;
                                // makePollWebService stops sending deviceToken once it is anything
                                // but N.
                                applicationPreferenceEditor.putString("isTokenExists", responseObject.getString("isTokenExists"));
                                applicationPreferenceEditor.commit();
                            }

                            if (applicationPreference.getString("isTokenExists", "N") != null && applicationPreference.getString("isTokenExists", "N") != "") {
                                applicationPreference.getString("isTokenExists", "N").equalsIgnoreCase("N");
                            }
                      /*check the new job number, then the new job data or the active job data */
                            if (responseObject.has("newJobNumber") && !responseObject.getString("newJobNumber").equalsIgnoreCase("")) {
                                // newJobNumber must be present and non-empty; with the key absent,
                                // none of the job branches run. A non-numeric value throws
                                // NumberFormatException into the outer catch. A positive count
                                // without a newJobData array does nothing further.
                                if (Integer.parseInt(responseObject.getString("newJobNumber")) > 0) {
                                    // Only the first newJobData element is handled, because the
                                    // loop bound is 1. processnewjobResp then also rebuilds the
                                    // active jobs from the keys encrypted above.
                                    if (responseObject.has("newJobData") && responseObject.getJSONArray("newJobData") != null && responseObject.getJSONArray("newJobData").length() > 0) {
                                        JSONArray newjobsArray = responseObject
                                                .getJSONArray("newJobData");
                                        for (int i = 0; i < 1; i++) {
                                            responseMap = getnewJobValue(newjobsArray
                                                    .getJSONObject(i));

                                            processnewjobResp(responseMap);
                                        }
                                    }
                                } else if (actjoblength > 0) {
                                    // No new job but active jobs: the map is rebuilt the same way
                                    // as above, isemptyqueue is set false, and the map goes to
                                    // processactjobResp.
                                    if (responseObject.has("activeJobData") && responseObject.getJSONArray("activeJobData") != null && responseObject.getJSONArray("activeJobData").length() > 0) {
                                        JSONArray activejobsArray = responseObject
                                                .getJSONArray("activeJobData");
                                        activejobsMap = new HashMap<String, String>();
                                        for (int i = 0; i < responseObject.getJSONArray("activeJobData").length(); i++) {
                                            if (activejobsArray.get(i) != null) {
                                                getactivJobValue(activejobsArray
                                                        .getJSONObject(i), i + 1);
                                                responseMap = activejobsMap;
                                            }
                                        }
                                        applicationPreferenceEditor.putBoolean("isemptyqueue", false);
                                        applicationPreferenceEditor.commit();
                                        processactjobResp(responseMap);
                                    }
                                } else if (Integer.parseInt(responseObject.getString("newJobNumber")) == 0 && actjoblength == 0) {
                                    // No new and no active jobs: every active-job row is deleted,
                                    // location polling and the background job restart, and
                                    // isemptyqueue is set true.
                                    Constants.gpsFlag = true;
                                    Constants.showProgress = false;
                                    Constants.currentContext.getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null);

                                    JobPollLocationService.StartPollLocationService();
                                    AppTimerHelper.startBackgroundJob();
                                    applicationPreferenceEditor.putBoolean("isemptyqueue", true);
                                    applicationPreferenceEditor.commit();

                                }
                            }
                        }
                        /*check if status key is false*/
                        else if (responseObject.has("status") && responseObject.getString("status").equalsIgnoreCase("false")) {
                            // Status false: the pending-update marker and the spinner are handled
                            // first. Offline records are then written from the stored active list,
                            // which this branch does not reload from the database.
                            if (!applicationPreference.getString(
                                    "offlineJobStatusUpdateString", "NA")
                                    .equalsIgnoreCase("NA")) {
                                Constants.offlineString = " (OFFLINE)";
                            }
                            // The spinner from showJobStatusSyncDialog is dismissed if showing,
                            // and both progress flags are cleared whenever a spinner reference
                            // exists.
                            if (DialogHelper.progressSync != null) {
                                if (DialogHelper.progressSync.isShowing()) {
                                    DialogHelper.progressSync.dismiss();
                                }
                                Constants.dialogPresent = false;
                                Constants.showProgress = false;
                            }
                            offlinedata = Constants.getGMTTimeStamp().replaceAll(
                                    " ", "_")
                                    + "~"
                                    + Constants.TimeZoneGMT
                                    + "~"
                                    + driverLatitude
                                    + "~"
                                    + driverLongitude
                                    + "~";
                            if (driverLatitude != null && driverLatitude != "" && !driverLatitude.equalsIgnoreCase("0.0") && driverLongitude != null && driverLongitude != "" && !driverLongitude.equalsIgnoreCase("0.0")) {
                                offlinedata += GPSAccuracyFlag;
                            } else if (driverLatitude.equalsIgnoreCase("0.0") && driverLongitude.equalsIgnoreCase("0.0")) {
                                offlinedata += "LOW";
                            }
                            if (applicationPreference.getString("activeJobList", "NA") != null && applicationPreference.getString("activeJobList", "NA") != "") {

                                try {
                                    jobList = applicationPreference.getString("activeJobList", "");
                                } catch (Exception e) {
                                    ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :jobTask" + "Line No:720");
                                    Mint.logException(e);
                                }
                            }
                            if (jobList != null && !jobList.equalsIgnoreCase("")) {
                                String[] activejobListTemp = jobList.split("\\#");
                                if (activejobListTemp.length > 0) {
                                    for (int i = 0; i < activejobListTemp.length; i++) {
                                        String[] activejobTemp = activejobListTemp[i].split("\\-");
                                        fileClass.fileHandling(activejobTemp[0]
                                                + "~" + activejobTemp[1] + "~"
                                                + offlinedata,
                                                Constants.currentContext);
                                    }
                                }
                            }

                            // Only an errorCode equal to Constants.InactiveDriverCode triggers the
                            // inactive-driver logout dialog, with the server's errorMessage. Other
                            // error codes produce only the offline records.
                            if (responseObject.has("errorCode") && responseObject.getString("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode)) {
                                String errorMessage = responseObject.getString("errorMessage");
                                InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errorMessage);
                            }
                        }
                    } else {
                        // Wrapper present but no usable data: same offline handling as access
                        // denied, reloading the active jobs from the database first, and the
                        // spinner is left as it is.
                        if (!applicationPreference.getString(
                                "offlineJobStatusUpdateString", "NA")
                                .equalsIgnoreCase("NA")) {
                            Constants.offlineString = " (OFFLINE)";
                        }
                        activjobDetails = ResponseStringManipulator.putQueueDataFromDBToArraylist();
                        applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
                        applicationPreferenceEditor.commit();
                        offlinedata = Constants.getGMTTimeStamp().replaceAll(
                                " ", "_")
                                + "~"
                                + Constants.TimeZoneGMT
                                + "~"
                                + driverLatitude
                                + "~" + driverLongitude + "~";
                        if (driverLatitude != null && driverLatitude != "" && !driverLatitude.equalsIgnoreCase("0.0") && driverLongitude != null && driverLongitude != "" && !driverLongitude.equalsIgnoreCase("0.0")) {
                            offlinedata += GPSAccuracyFlag;
                        } else if (driverLatitude.equalsIgnoreCase("0.0") && driverLongitude.equalsIgnoreCase("0.0")) {
                            offlinedata += "LOW";
                        }
                        if (applicationPreference.getString("activeJobList", "NA") != null && applicationPreference.getString("activeJobList", "NA") != "") {

                            try {
                                jobList = applicationPreference.getString("activeJobList", "");
                            } catch (Exception e) {
                                ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :jobTask" + "Line No:759");
                                Mint.logException(e);
                            }
                        }
                        if (jobList != null && !jobList.equalsIgnoreCase("")) {
                            String[] activejobListTemp = jobList.split("\\#");
                            if (activejobListTemp.length > 0) {
                                for (int i = 0; i < activejobListTemp.length; i++) {
                                    String[] activejobTemp = activejobListTemp[i].split("\\-");
                                    fileClass.fileHandling(activejobTemp[0] + "~"
                                            + activejobTemp[1] + "~" + offlinedata, Constants.currentContext);
                                }
                            }

                        }
                    }

                } else {


                    // No wrapper, or getErrorResponse() false: the spinner is dismissed and
                    // offline records are written from the stored list. The wrapper's error code
                    // is then checked for an inactive driver.
                    if (!applicationPreference.getString(
                            "offlineJobStatusUpdateString", "NA")
                            .equalsIgnoreCase("NA")) {
                        Constants.offlineString = " (OFFLINE)";
                    }
                    if (DialogHelper.progressSync != null) {
                        if (DialogHelper.progressSync.isShowing()) {
                            DialogHelper.progressSync.dismiss();
                        }
                        Constants.dialogPresent = false;
                        Constants.showProgress = false;
                    }
                    offlinedata = Constants.getGMTTimeStamp().replaceAll(
                            " ", "_")
                            + "~"
                            + Constants.TimeZoneGMT
                            + "~"
                            + driverLatitude
                            + "~"
                            + driverLongitude
                            + "~";
                    if (driverLatitude != null && driverLatitude != "" && !driverLatitude.equalsIgnoreCase("0.0") && driverLongitude != null && driverLongitude != "" && !driverLongitude.equalsIgnoreCase("0.0")) {
                        offlinedata += GPSAccuracyFlag;
                    } else if (driverLatitude.equalsIgnoreCase("0.0") && driverLongitude.equalsIgnoreCase("0.0")) {
                        offlinedata += "LOW";
                    }
                    if (applicationPreference.getString("activeJobList", "NA") != null && applicationPreference.getString("activeJobList", "NA") != "") {

                        try {
                            jobList = applicationPreference.getString("activeJobList", "");
                        } catch (Exception e) {
                            ClassLog.writetoFile("Exception :" + "Class :JobQueueSyncData " + "Method :makeJobqueueService" + "Line No:832");
                            Mint.logException(e);
                        }
                    }
                    if (jobList != null && !jobList.equalsIgnoreCase("")) {
                        String[] activejobListTemp = jobList.split("\\#");
                        if (activejobListTemp.length > 0) {
                            for (int i = 0; i < activejobListTemp.length; i++) {
                                String[] activejobTemp = activejobListTemp[i].split("\\-");
                                fileClass.fileHandling(activejobTemp[0] + "~"
                                                + activejobTemp[1] + "~" + offlinedata,
                                        Constants.currentContext);
                            }
                        }
                    }

                    // The inactive-driver check needs a wrapper with a non-empty error code equal
                    // to Constants.InactiveDriverCode, and the message shown is the wrapper's
                    // error string.
                    if (wrapper != null && wrapper.getErrorCode() != null && !wrapper.getErrorCode().equalsIgnoreCase("") && wrapper.getErrorCode().toString().equalsIgnoreCase(Constants.InactiveDriverCode)) {
                        String errorMessage = wrapper.getErrorString();
                        InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errorMessage);
                    }


                }


            }
        } catch (Exception e) {
            // Any exception in reply handling is logged, for example invalid JSON or a failure
            // that escapes a process method. The only other action is dismissing the spinner; no
            // offline records are written for that reply.
            ClassLog.writetoFile("Exception :" + "Class :JobPollBGService " + "Method :jobTask" + "Line No:795");
            Mint.logException(e);
            if (DialogHelper.progressSync != null) {
                if (DialogHelper.progressSync.isShowing()) {
                    DialogHelper.progressSync.dismiss();
                }
                Constants.dialogPresent = false;
                Constants.showProgress = false;
            }
        }
    }

}
