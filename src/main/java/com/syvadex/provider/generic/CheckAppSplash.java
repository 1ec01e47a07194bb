/*
 * Runs the launch screen. It first obtains phone, location and storage permissions through the
 * PermissionUtil listener callbacks, then shows a notice whose acknowledgement starts the real
 * startup in checkBuildVerstion. That step prepares preferences and shared Constants and
 * normalises the phone number. When online, it sends an AppVersion request built in
 * makeWebServiceCall to WebServiceHelper, with this activity as the ConnCompleteCallback; when
 * offline, it goes straight to showNextScreen. requestComplete parses the reply, copies its keys
 * into SharedPreferences, applies timeouts and may show the update alert before routing to login,
 * licence or sync. applicationPreference must be set by checkBuildVerstion before the request,
 * reply and routing methods run.
 */
package com.syvadex.provider.generic;

import android.Manifest;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.syvadex.provider.generic.permission.PermissionUtil;
import com.splunk.mint.Mint;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;

/**
 * Implements both callback interfaces itself, so permission outcomes and the reply string are
 * handled on this same activity instance.
 */
@SuppressWarnings("deprecation")
public class CheckAppSplash extends AppCompatActivity implements ConnCompleteCallback, PermissionUtil.PermissionAskListener {
    AlertDialog.Builder builder;
    /**
     * Created in checkBuildVerstion; makeWebServiceCall reads the offline file through it, so that
     * method depends on the setup having run first.
     */
    FileHandling fileClass;// access FileHandling Class
    HttpGet httpget;
    HttpClient httpclient = null;
    String responseBody = null;
    ResponseHandler<String> responseHandler = new BasicResponseHandler();
    public static ImageView img;
    public static Handler handler2;
    private static int progress;
    public static Thread thread;
    /**
     * Copied from the uniqueId preference only when one is stored, otherwise it keeps its earlier
     * value; makeWebServiceCall sends it as persistentId unless it is null, the text "null" or
     * "NA".
     */
    String uniqueId = null;
    private Context myClassContext;
    private int phoneNumberLength = 0;
    private WifiManager wifiManager;
    private ProgressBar spinner;
    private String oldVersion;
    private int progressStatus = 0;
    /**
     * Starts as the default number and is reduced to ten characters in checkBuildVerstion before
     * being saved as the phoneNumber preference that the request reads back.
     */
    private String phoneNumber = Constants.DefaultDevicePhoneNumber;
    /**
     * Stays null until checkBuildVerstion runs; makeWebServiceCall, showNextScreen,
     * requestComplete and the version alert all read it.
     */
    private SharedPreferences applicationPreference;
    private SharedPreferences.Editor applicationPreferenceEditor;
    /**
     * Cleared as soon as the decommission notice is built; nothing in this class sets it back to
     * true.
     */
    public boolean flagDecommission = true;
    /**
     * Request text made of name|value pairs joined by ^, rebuilt on each makeWebServiceCall and
     * extended with optional fields.
     */
    String RSAUrl = null;
    /**
     * Kept so repeated disabled-permission callbacks do not stack dialogs, and so the dialog can
     * be closed once permission is granted.
     */
    private AlertDialog permissionDisabledAlert;

    private PermissionUtil permissionsUtils;
    /**
     * Shared by the permission request and onRequestPermissionsResult, which only re-checks when
     * the code matches.
     */
    private static final int MY_PERMISSIONS_REQUEST = 1212;
    /**
     * Passed as a whole to every permission check and request in this class.
     */
    private String[] permissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; calling this afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splashscreen);

        spinner = (ProgressBar) findViewById(R.id.progressBar);
        // The action bar can be absent with a no-title window, so it is hidden only when present.
        if (getActionBar() != null) {
            getActionBar().hide();
        }

        // Nothing else starts here; the rest of startup runs only after a permission callback
        // reaches onPermissionGranted and the decommission notice is acknowledged.
        checkPermission();

    }

    /**
     * Hands the permission list to PermissionUtil, which answers through the listener methods
     * below.
     */
    private void checkPermission() {
        permissionsUtils = permissionsUtils = new PermissionUtil(this);
        permissionsUtils.checkPermission(this,permissions);
    }

    /**
     * First-time and previously-denied cases both ask again for the whole list; the user's answer
     * comes back through onRequestPermissionsResult.
     */
    @Override
    public void onNeedPermission() {
        requestPermissions(permissions,MY_PERMISSIONS_REQUEST);
    }

    @Override
    public void onPermissionPreviouslyDenied() {
        requestPermissions(permissions,MY_PERMISSIONS_REQUEST);
    }

    /**
     * Handles permissions the system will no longer prompt for. A non-cancelable dialog sends the
     * user to this app's settings page, and the early return keeps a second copy from stacking
     * while one is already showing.
     */
    @Override
    public void onPermissionDisabled() {
        if(permissionDisabledAlert!=null && permissionDisabledAlert.isShowing())
            return;
        AlertDialog.Builder alertUser = new AlertDialog.Builder(this);
        alertUser.setTitle("Permission denied");
        alertUser.setMessage(
                "Please enable the permission in the settings page to use the application. ");
        alertUser.setPositiveButton("Navigate", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                permissionDisabledAlert.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", CheckAppSplash.this.getPackageName(), null);
                intent.setData(uri);
                // Request code 1011 is what onActivityResult matches to re-run the permission
                // check when the user comes back from settings.
                startActivityForResult(intent,1011);
            }
        });
        alertUser.setCancelable(false);
        permissionDisabledAlert = alertUser.create();

        permissionDisabledAlert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the return from the settings page triggers a fresh check; other results are
        // ignored.
        if(requestCode == 1011){
            permissionsUtils.checkPermission(this,permissions);
        }
    }

    /**
     * Closes any leftover settings dialog, then shows the decommission notice, whose button is the
     * only path into checkBuildVerstion.
     */
    @Override
    public void onPermissionGranted() {
        if(permissionDisabledAlert!=null && permissionDisabledAlert.isShowing()){
            permissionDisabledAlert.dismiss();
        }
        decommissionAlert();
    }

    /**
     * Re-runs the check with the array delivered in this callback, which shadows the field of the
     * same name; the PermissionUtil callbacks then decide the next step.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode == MY_PERMISSIONS_REQUEST){
            permissionsUtils.checkPermission(this,permissions);
        }
    }

    /**
     * Main startup, run after the decommission notice is acknowledged. It must come before
     * makeWebServiceCall, showNextScreen and requestComplete, because it creates the preferences,
     * the editor and fileClass that they use. Any exception in the middle block is logged and
     * falls through to showNextScreen.
     */
    private void checkBuildVerstion() {
        //call Mint initilizing  class
        initMint();

        applicationPreference = getSharedPreferences(Constants.APPSTORAGE, 0);
        applicationPreferenceEditor = applicationPreference.edit();
        // Helpers read the context and activity from Constants, so both are pointed at this
        // activity before any request or dialog is created.
        Constants.currentContext = this;

        try {
            clearNotification(this);

            fileClass = new FileHandling();
            Constants.fromCheckApp = true;
            Constants.frmcheckapplogin = false;

            if (Constants.appMinflag_BG) {
                Constants.isTaskKilled = true;
            } else {
                Constants.isTaskKilled = false;
            }

            Constants.currentContext = this;

            spinner.setVisibility(View.VISIBLE);

            myClassContext = this;
            Constants.activity = this;
            try {
                // Always resets to the default number, so the length rules below act on that
                // value.
                phoneNumber = Constants.DefaultDevicePhoneNumber;
            } catch (Exception e) {
                ClassLog
                        .writetoFile("Exception :Class :CheckAppSplash Method :onCreateLine No:211");
                Mint.logException(e);
            }
            // Normalises to ten characters: null, empty or shorter than ten falls back to the
            // default, exactly ten is kept, and anything longer keeps its last ten, e.g.
            // "001234567890" (length 12) becomes substring(2, 12) = "1234567890".
            if (phoneNumber != null) {
                phoneNumberLength = phoneNumber.length();
            }
            if (phoneNumber == null)
                phoneNumber = Constants.DefaultDevicePhoneNumber;
            else if (phoneNumber.equalsIgnoreCase("")
                    || phoneNumber.length() < 10) {
                phoneNumber = Constants.DefaultDevicePhoneNumber;
            } else if (phoneNumberLength == 10) {
                phoneNumber = phoneNumber;
            } else if (phoneNumberLength > 10) {
                phoneNumber = phoneNumber.substring(phoneNumberLength - 10,
                        phoneNumberLength);
            }

            // Loaded here because makeWebServiceCall decides from this flag whether to attach the
            // offline file.
            Constants.offlinetimoutFlag = applicationPreference
                    .getBoolean("offlinetimoutFlag", false);
            // commit writes synchronously, so the phoneNumber that makeWebServiceCall reads back a
            // moment later is already stored.
            applicationPreferenceEditor.putString("phoneNumber", phoneNumber);
            applicationPreferenceEditor.commit();

            wifiManager = (WifiManager) getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                wifiManager.setWifiEnabled(true);
            }

            // With a network, routing continues once the reply reaches requestComplete. Without
            // one, the " (OFFLINE)" suffix is set only when offline mode is on and a job status
            // update is still pending, and routing happens at once.
            if (isNetworkAvailable(this)) {
                Constants.offlineString = "";
                makeWebServiceCall();
            } else {

                if (Constants.offlinetimoutFlag) {

                    if (!applicationPreference.getString("offlineJobStatusUpdateString", "NA")
                            .equalsIgnoreCase("NA"))
                        Constants.offlineString = " (OFFLINE)";

                }

                showNextScreen();
            }
        } catch (Exception e) {
            ClassLog
                    .writetoFile("Exception :Class :CheckAppSplash Method :onCreateLine No:211");
            Mint.logException(e);
            showNextScreen();
        }

        // Runs after the request has started or the next screen has launched, and also after a
        // failure in the try block.
        Constants.PresentKey = new EncryptionHelper(this).getStoredGenerateKey();
    }

    /**
     * While the isSecurityEnabled flag is still false, clears the stored uniqueId and login flag
     * and then sets the flag, so the reset happens only until that flag is stored.
     */
    private void checkSecurityVarianceAndToken() {
        boolean securityVal = isSecurityLogoutEnabled();
        if (!securityVal) {
            //reset the uniqueId in the shared preferences to null and log out.
            applicationPreference.edit().putString("uniqueId", null).apply();
            applicationPreference.edit().putBoolean("LoginFlag", false).apply();
            applicationPreference.edit().putBoolean("isSecurityEnabled",true).apply();
        }
    }

    private  boolean isSecurityLogoutEnabled(){
        return applicationPreference.getBoolean("isSecurityEnabled", false);
    }

    private boolean isVersionUpdated() {
       return applicationPreference.getBoolean("6.1",false);

    }

    /**
     * Mint framework for Crash Reports
     */

    public void initMint() {
        // Starts the crash-reporting session with this key; reports are then flushed only over
        // WiFi.
        Mint.initAndStartSession(this, "YOUR_MINT_API_KEY");
        Mint.setFlushOnlyOverWiFi(true);
    }

    /**
     * Consumes every key by returning true, so Back does not close the splash screen; Back only
     * clears fromCheckApp.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Constants.fromCheckApp = false;

                break;

        }

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds the AppVersion request and hands it to WebServiceHelper, starting with an OAuth token
     * call. The text is shaped like
     * serviceName|AppVersion^version|V^mobileNumber|M^appId|A^sourceChannelId|S. It needs
     * applicationPreference and fileClass from checkBuildVerstion. Any failure other than body
     * encoding is logged and goes to showNextScreen.
     */
    public void makeWebServiceCall() {
        try {

            // A missing token is read as "NA"; the token is added to the request only when it is
            // neither empty nor "NA".
            Constants.deviceToken = applicationPreference.getString("PushRegistered", "NA");


            if (applicationPreference.getString("uniqueId", null) != null)
                uniqueId = applicationPreference.getString("uniqueId", null);

            String mobileNumber = applicationPreference.getString(
                    "phoneNumber", null);

            oldVersion = Constants.APP_VERSION;
            MultipartEntity multiPartEntity = new MultipartEntity(
                    HttpMultipartMode.BROWSER_COMPATIBLE);

            // With a dynamic URL stored, version is placed before mobileNumber, otherwise after
            // appId; both forms carry the same fields.
            if (applicationPreference
                    .getString(Constants.dynamicURL, null) != null) {
                if (!Constants.deviceToken.equalsIgnoreCase("") && !Constants.deviceToken.equalsIgnoreCase("NA")) {
                    RSAUrl = "serviceName|AppVersion^"
                            + "version|" + oldVersion + "^"
                            + "mobileNumber" + "|" + mobileNumber + "^"
                            + "appId" + "|" + Constants.APP_ID + "^"
                            + "deviceToken" + "|" + Constants.deviceToken + "^"
                            + "sourceChannelId" + "|" + Constants.sourceChnlID;
                } else {

                    RSAUrl = "serviceName|AppVersion^"
                            + "version|" + oldVersion + "^"
                            + "mobileNumber" + "|" + mobileNumber + "^"
                            + "appId" + "|" + Constants.APP_ID + "^"
                            + "sourceChannelId" + "|" + Constants.sourceChnlID;

                }

            } else {

                if (!Constants.deviceToken.equalsIgnoreCase("") && !Constants.deviceToken.equalsIgnoreCase("NA")) {
                    RSAUrl = "serviceName|AppVersion^"
                            + "mobileNumber" + "|" + mobileNumber + "^"
                            + "appId" + "|" + Constants.APP_ID + "^"
                            + "version" + "|" + Constants.APP_VERSION + "^"
                            + "deviceToken" + "|" + Constants.deviceToken + "^"
                            + "sourceChannelId" + "|" + Constants.sourceChnlID;

                } else {

                    RSAUrl = "serviceName|AppVersion^"
                            + "mobileNumber" + "|" + mobileNumber + "^"
                            + "appId" + "|" + Constants.APP_ID + "^"
                            + "version" + "|" + Constants.APP_VERSION + "^"
                            + "sourceChannelId" + "|" + Constants.sourceChnlID;


                }
            }
            try {

                // In offline mode, a saved offline file that exists is sent as raw bytes in a part
                // named "bytes" with file name "Textfile".
                if (Constants.offlinetimoutFlag) {

                    Constants.fileName = applicationPreference.getString("fileName", Constants.fileName);
                    if (FileHandling.doesFileExist(Constants.currentContext, Constants.fileName)) {
                        byte[] bytes = fileClass.FileToArrayOfBytes(
                                Constants.fileName, Constants.currentContext);
                        ByteArrayBody body = new ByteArrayBody(bytes, "Textfile");
                        multiPartEntity.addPart("bytes", body);
                    }
                }

                // Optional fields are appended only when set: a pending offline job status, and
                // persistentId unless uniqueId is null, "null" or "NA".
                if (!applicationPreference.getString("offlineJobStatusUpdateString", "NA")
                        .equalsIgnoreCase("NA"))
                    RSAUrl = RSAUrl
                            + "^offlineJobStatus"
                            + "|"
                            + applicationPreference.getString(
                            "offlineJobStatusUpdateString", "NA");

                if (uniqueId != null
                        && !uniqueId.equalsIgnoreCase("null")
                        && !uniqueId.equalsIgnoreCase("NA"))
                    RSAUrl = RSAUrl + "^" + "persistentId" + "|" + uniqueId;

                // The whole request text travels in one part named serviceName; if building it
                // fails on encoding, the call below still goes out without that part.
                StringBody stringBody_d = new StringBody(RSAUrl);
                multiPartEntity.addPart("serviceName", stringBody_d);
            } catch (UnsupportedEncodingException e) {
                ClassLog
                        .writetoFile("Exception :Class :CheckAppSplash Method :makeWebServiceCallLine No:385");
                Mint.logException(e);
            }

            // This activity is passed in as the ConnCompleteCallback; requestComplete is its
            // handler for the reply string.
            WebServiceHelper mainWS = new WebServiceHelper(
                    Constants.currentContext, this, multiPartEntity);
            mainWS.OAuthTokenCall();

        } catch (Exception e) {
            ClassLog
                    .writetoFile("Exception :Class :CheckAppSplash Method :makeWebServiceCallLine No:707");
            Mint.logException(e);
            showNextScreen();
        }

    }

    /**
     * To check Network availability
     *
     * @param context
     * @return - true if an active network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager
                    .getActiveNetworkInfo();
            // No active network gives null, which counts as unavailable; an exception in the
            // lookup also ends in false.
            return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
        } catch (Exception e) {
            ClassLog
                    .writetoFile("Exception :Class :CheckAppSplash Method :isNetworkAvailableLine No:725");
            Mint.logException(e);
        }
        return false;
    }

    /**
     * Routes onward from the splash. A stored uniqueId means a session exists: location tracking
     * starts, a spinner shows and the login sync runs. Without one, the user goes to Login if the
     * licence was accepted, otherwise to the licence agreement. Any exception falls back to Login.
     */
    public void showNextScreen() {

        Constants.splashScreenCode = false;
        try {
            if (applicationPreference.getString("uniqueId", null) != null) {
                Constants.frmcheckapplogin = true;
                LocationService.StartLocationService();
                showLoginSyncDialog();
                Login_Syncscreen mLoginSyncScreen = new Login_Syncscreen(this);
                mLoginSyncScreen.doLoginSync();
                Constants.frmcheckapplogin = true;

            } else if (applicationPreference.getString("uniqueId", null) == null) {
                try {
                    if (applicationPreference.getBoolean(Constants.New_License_Accepted, false)) {
                        startActivity(new Intent(myClassContext, Login.class));
                    } else {
                        startActivity(new Intent(myClassContext, Licence_Agreement.class));
                    }

                } catch (Exception ex) {
                    ClassLog
                            .writetoFile("Exception :Class :CheckAppSplash Method :showNextScreenLine No:758");
                    Mint.logException(ex);
                    startActivity(new Intent(myClassContext, Login.class));
                }
            } else {
                startActivity(new Intent(myClassContext, Login.class));
            }
        } catch (Exception e) {
            ClassLog
                    .writetoFile("Exception :Class :CheckAppSplash Method :showNextScreenLine No:867");
            Mint.logException(e);
            startActivity(new Intent(myClassContext, Login.class));
        }

    }

    /**
     * Shows the non-cancelable update prompt. OK opens update_url when it is set and not "NA", and
     * otherwise the dialog only closes. CANCEL records that the alert was shown and continues
     * startup itself.
     */
    public void showdefaultVrsnAlert() {

        try {

            AlertDialog.Builder altdef = new AlertDialog.Builder(new ContextThemeWrapper(
                    myClassContext, R.style.AlertDialogCustom));
            altdef.setTitle(R.string.version_title);
            altdef.setMessage(R.string.version_message);
            altdef.setCancelable(false);
            long cu_time = new Date().getTime();
            final SimpleDateFormat defType = new SimpleDateFormat(
                    "MM-dd-yyyy HH:mm:ss");
            // Stored as MM-dd-yyyy HH:mm:ss before the user answers, so the throttle in
            // requestComplete counts from when the alert appeared, not from the choice.
            Constants.lastvsnalert_time = defType.format(new Date(cu_time));
            applicationPreferenceEditor.putString("lastvsnalert_time",
                    Constants.lastvsnalert_time);
            applicationPreferenceEditor.commit();

            altdef.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            final Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            dialog.dismiss();
                            if (Constants.update_url != null
                                    && !Constants.update_url
                                    .equalsIgnoreCase("NA")) {
                                intent.setData(Uri
                                        .parse(Constants.update_url));
                                startActivity(intent);
                            }
                        }
                    });

            altdef.setNegativeButton("CANCEL",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            applicationPreferenceEditor.putBoolean("isversnalert_shown", true);
                            applicationPreferenceEditor.commit();
                            dialog.dismiss();
                            // Cancel continues the flow: without an accepted licence the agreement
                            // opens, and without LoginFlag the login screen opens. A logged-in
                            // driver gets a job queue sync when active jobs exist, or a
                            // performance sync otherwise.
                            if (applicationPreference.getBoolean(Constants.New_License_Accepted, false)) {
                                if (applicationPreference.getBoolean("LoginFlag", false)) {

                                    Cursor cur = myClassContext
                                            .getContentResolver()
                                            .query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
                                                    null,
                                                    "driver_id = ?",
                                                    new String[]{applicationPreference
                                                            .getString(Constants.driverID,
                                                                    "NA")},
                                                    null);
                                    // The count is taken before the cursor is closed; a null
                                    // cursor counts as no active jobs.
                                    boolean hasActiveJobs = cur != null && cur.getCount() > 0;
                                    if (cur != null)
                                        cur.close();
                                    if (hasActiveJobs) {
                                        // Active jobs get a blocking spinner stored in the shared
                                        // DialogHelper fields, and the background timer job is
                                        // stopped before the queue sync starts.
                                        DialogHelper.progressSync = new ProgressDialog(
                                                Constants.currentContext);
                                        DialogHelper.progressSync.setCancelable(false);
                                        DialogHelper.progressSync.setMessage("Loading...");
                                        DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        DialogHelper.progressDialogPresent = true;
                                        Constants.dialogPresent = true;
                                        DialogHelper.progressSync.show();
                                        AppTimerHelper.stopBackgroundJob();
                                        JobQueueSyncData mActiveJobsSync = new JobQueueSyncData(Constants.activity);
                                        mActiveJobsSync.doJobQueue();
                                    } else {
                                        AppTimerHelper.stopBackgroundJob();
                                        Performance_Syn_Page mPerformanceSyn = new Performance_Syn_Page(Constants.activity);
                                        mPerformanceSyn.doPerformanceSync();
                                    }
                                } else {
                                    startActivity(new Intent(myClassContext, Login.class));
                                }
                            } else {
                                startActivity(new Intent(myClassContext, Licence_Agreement.class));
                            }
                        }
                    });

            altdef.show();

        } catch (Exception ex) {
            ClassLog
                    .writetoFile("Exception :Class :CheckAppSplash Method :showdefaultVrsnAlertLine No:980");
            Mint.logException(ex);
        }
    }

    @Override
    public void onStop() {
        // Leaving the screen clears fromCheckApp, as Back and requestComplete also do.
        Constants.fromCheckApp = false;

        super.onStop();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Shows a non-cancelable spinner on Constants.currentContext and records it in the shared
     * DialogHelper fields.
     */
    public void showLoginSyncDialog() {

        try {
            DialogHelper.progressSync = new ProgressDialog(
                    Constants.currentContext);
            DialogHelper.progressSync.setCancelable(false);
            DialogHelper.progressSync.setMessage("Loading...");
            DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            DialogHelper.progressSync.show();
            DialogHelper.progressDialogPresent = true;
        } catch (Exception e) {
            ClassLog
                    .writetoFile("Exception :Class :CheckAppSplash Method :showLoginSyncDialogLine No:904");
            Mint.logException(e);
        }
    }

    /**
     * A blocking message whose only button finishes this activity.
     */
    public void showBelowVersionDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this,
                        android.R.style.Theme_DeviceDefault_Light_Dialog))
                .create();

        alertDialog
                .setMessage("Sorry, your device is currently not compatible with our app \u2013 please contact your carrier.");

        alertDialog.setButton("Ok", new DialogInterface.OnClickListener() {

            // On Ok button click,user will redirect from application.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        // Showing Alert Message
        alertDialog.show();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Interrupts the shared static thread only if one has been stored.
        if (thread != null)
            thread.interrupt();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles the AppVersion reply. A null result or the literal "null" is treated like no
     * connection. A "true" status is stored and may lead to the update alert. A "false" status
     * with the inactive-driver code shows the logout dialog instead of continuing. Every other
     * case goes to showNextScreen, marking offline when a job status is pending. Any exception,
     * such as a non-numeric timeout, also ends in showNextScreen.
     */
    @Override
    public void requestComplete(String result) {

        // The request is finished, so the progress counters are reset and the HTTP helper
        // references dropped.
        progressStatus = 0;
        progress = 0;
        responseHandler = null;
        httpget = null;

        Constants.fromCheckApp = false;

        try {

            if (result != null && !result.equalsIgnoreCase("null")) {

                ResponseStringManipulator rsm = new ResponseStringManipulator(
                        result);
                HashMap<String, String> map_key = rsm.createResponse();

                if (map_key != null && map_key.containsKey("status")
                        && map_key.get("status").equalsIgnoreCase("true")) {
                    Constants.offlineString = "";
                    // Success clears the pending offline status and, in offline mode, deletes the
                    // offline file that makeWebServiceCall attached.
                    applicationPreferenceEditor
                            .putString("offlineJobStatusUpdateString", "NA");

                    if (Constants.offlinetimoutFlag) {
                        if (FileHandling.doesFileExist(
                                Constants.currentContext, Constants.fileName))
                            FileHandling.deleteFile(Constants.fileName,
                                    Constants.currentContext);
                    }

                    // Every reply key is written as a preference with key and value trimmed, so a
                    // same-named stored key, including offlineJobStatusUpdateString, is
                    // overwritten; a null value makes trim throw, which ends in the catch.
                    for (Map.Entry<String, String> entry : map_key.entrySet()) {
                        applicationPreferenceEditor.putString(
                                entry.getKey().trim(), entry.getValue()
                                        .trim());
                    }
                    // One commit stores the reply and the cleared status together before they are
                    // read back below.
                    applicationPreferenceEditor.commit();

                    if (applicationPreference.getString("ServerTime", null) != null)
                        Constants.server_time = applicationPreference
                                .getString("ServerTime", null);

                    // Timeout values are multiplied by 1000, e.g. "30" becomes 30 * 1000 = 30000;
                    // a non-numeric value throws into the catch.
                    if (applicationPreference.getString("WebServiceTimeOut",
                            null) != null)
                        Constants.connectionTimeOut = Integer
                                .parseInt(applicationPreference.getString(
                                        "WebServiceTimeOut", null)) * 1000;

                    if (applicationPreference.getString(
                            "waitforConfirmationTimeout", null) != null)
                        Constants.WaitForConfirmationTimeout = Integer
                                .parseInt(applicationPreference.getString(
                                        "waitforConfirmationTimeout", null)) * 1000;

                    // A missing versionNumber or appStoreURL keeps the current app version and
                    // update URL, so no newer version is detected.
                    String newversion_number = applicationPreference.getString(
                            "versionNumber", Constants.APP_VERSION);
                    Constants.update_url = applicationPreference.getString(
                            "appStoreURL", Constants.update_url);

                    oldVersion = Constants.APP_VERSION;

                    long cu_time = new Date().getTime();
                    final SimpleDateFormat defaultType = new SimpleDateFormat(
                            "MM-dd-yyyy HH:mm:ss");
                    Constants.current_time = defaultType
                            .format(new Date(cu_time));

                    // The update alert is considered only when no uniqueId is stored; with a
                    // session the flow goes straight to showNextScreen.
                    if (applicationPreference.getString("uniqueId", null) == null) {

                        // Versions are compared as floats, e.g. current "5.0" and server "5.2"
                        // give 5.0 < 5.2, which counts as newer; an unparsable value throws into
                        // the catch.
                        if (Float.parseFloat(oldVersion) < Float
                                .parseFloat(newversion_number)) {

                            // The alert shows when no earlier alert time is stored, or when
                            // DateDiff between the stored time and now exceeds version_alert_time;
                            // otherwise startup continues without it. After the alert, the user's
                            // button drives the next step.
                            if (applicationPreference.getString(
                                    "lastvsnalert_time", "").equalsIgnoreCase("")
                                    || applicationPreference.getString(
                                    "lastvsnalert_time", "NA")
                                    .equalsIgnoreCase("NA"))
                                showdefaultVrsnAlert();
                            else if (ResponseStringManipulator
                                    .DateDiff(
                                            applicationPreference
                                                    .getString("lastvsnalert_time",
                                                            "NA"),
                                            Constants.current_time) > Constants.version_alert_time) {

                                showdefaultVrsnAlert();

                            } else {

                                showNextScreen();
                            }

                        } else {

                            showNextScreen();
                        }

                    } else {
                        showNextScreen();

                    }
                } else if (map_key != null
                        && map_key.containsKey("status")
                        && map_key.get("status")
                        .equalsIgnoreCase("false")) {

                    // Only the inactive-driver error code stops normal routing; other error codes
                    // continue to showNextScreen.
                    if (map_key.containsKey("errorCode")) {

                        if (map_key.get("errorCode").equalsIgnoreCase(
                                Constants.InactiveDriverCode)) {
                            String errorMsg = map_key.get("errorMessage");

                            InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errorMsg);

                        } else {
                            showNextScreen();
                        }
                    } else {

                        // A failed reply without an error code is handled like being offline.
                        if (Constants.offlinetimoutFlag) {
                            if (!applicationPreference.getString(
                                    "offlineJobStatusUpdateString", "NA")
                                    .equalsIgnoreCase("NA"))
                                Constants.offlineString = " (OFFLINE)";
                        }

                        showNextScreen();
                    }
                } else {

                    if (Constants.offlinetimoutFlag) {
                        if (!applicationPreference.getString(
                                "offlineJobStatusUpdateString", "NA")
                                .equalsIgnoreCase("NA"))
                            Constants.offlineString = " (OFFLINE)";
                    }

                    showNextScreen();
                }
            } else {
                // With no reply, the " (OFFLINE)" suffix is shown if offline mode is on and either
                // the offline file still exists or a job status update is pending.
                if (Constants.offlinetimoutFlag) {

                    if (FileHandling.doesFileExist(
                            Constants.currentContext, Constants.fileName)
                            || !applicationPreference.getString(
                            "offlineJobStatusUpdateString", "NA")
                            .equalsIgnoreCase("NA"))
                        Constants.offlineString = " (OFFLINE)";
                }

                showNextScreen();
            }

        } catch (Exception nw) {
            ClassLog.writetoFile("Exception :Class :checkappSUNC RESPONSE NPE");
            Mint.logException(nw);
            showNextScreen();

        }
    }

    /**
     * Cancels any notification shown under this fixed id when startup begins.
     */
    private void clearNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1101111211);
    }

    /**
     * Shows the decommission notice; acknowledging it continues with the startup checks.
     */
    public void decommissionAlert() {

        // Cleared before the notice appears; the dialog is non-cancelable, so its button is the
        // only way forward.
        flagDecommission = false;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.decommission_Text)
                .setCancelable(false)
                .setPositiveButton("I Acknowledge",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int id) {
                                checkBuildVerstion();

                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
    }

}
