/*
 * Sends one job status change for a driver to the server, and when that is impossible or fails,
 * applies the change locally and queues it for a later request. doJobStatusUpdate must run first:
 * it creates the preferences, editor and file helper that every other method here reads. It then
 * reads the stored location and picks a path. With a network, makeJobStatusUpdateWebService builds
 * a multipart request and hands it off with this object as the callback, and requestComplete acts
 * on the reply. Without one, updateDB and appendJobStatusUpdateString record the change and a
 * queue or detail sync follows. All paths share static flags in Constants, the DialogHelper
 * spinner and the "offlineJobStatusUpdateString" preference.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.splunk.mint.Mint;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Each instance carries one status code for one job. It implements ConnCompleteCallback so the web
 * service helper can hand the server reply back to requestComplete on this same object, which
 * still holds the preferences, location and status set up by doJobStatusUpdate.
 */
public class JobStatusUpdate implements ConnCompleteCallback {
	/**
	 * Filled from the same constructor argument as jobResponseId, so the two hold the same value.
	 * This one is the key for the offline record, the encrypted table lookup in updateDB and the
	 * resultBean match, and it is sent as the jobId field.
	 */
	String jobId = null;
	String appId = null;
	/**
	 * Location values are kept as strings. The text "0.0" serves as the no-fix marker in both the
	 * request builder and the offline record builder, so a changed default would change which
	 * accuracy flag is sent.
	 */
	String mobileNumber, latitude, longitude, jobStatus;
	HttpPost httppost;
	HttpGet httpget;
	String responseBody = null;
	String activeJobList = null;
	ResponseHandler<String> responseHandler = null;
	private Handler handler = new Handler();
	/**
	 * Built fresh in each makeJobStatusUpdateWebService call as a run of "^name|value" pairs and
	 * appended to RSAUrl.
	 */
	String breadcrumbingParameters = "";
	/**
	 * Only assigned in doJobStatusUpdate; makeJobStatusUpdateWebService reads it to load the
	 * attached file, so calling that method first would fail.
	 */
	FileHandling fileClass;
	/**
	 * Null until doJobStatusUpdate runs. updateDB, appendJobStatusUpdateString and requestComplete
	 * all depend on this field and on the editor below.
	 */
	private SharedPreferences applicationPreferences;
	private SharedPreferences.Editor applicationPreferencesEditor;
	/**
	 * Holds the GMT stamp from Constants.getGMTTimeStamp once the request or the offline record is
	 * built; the local-time value set first in makeJobStatusUpdateWebService is replaced unless
	 * that call throws.
	 */
	String timeStamp = "";
	/**
	 * Static, so it is shared by every instance and replaced on each request from the database
	 * rows.
	 */
	private static ArrayList<ActiveJobdetails> activjobDetails;
	/**
	 * The whole request payload as one caret-separated "name|value" string; it is sent as the
	 * "serviceName" form part, not as a URL.
	 */
	String RSAUrl = null;
	String jobResponseId;
	/**
	 * Starts as "LOW" and is replaced from preferences in doJobStatusUpdate. It is only sent when
	 * the location is not the "0.0" marker.
	 */
	String GPSAccuracyFlag = "LOW";
	String TOW = "YES";
	public Activity activity;
	/**
	 * The status code this instance reports. Every branch in doJobStatusUpdate, updateDB and
	 * requestComplete switches on it, mostly case-insensitively, but some checks in
	 * requestComplete use exact equals.
	 */
	String UpdateStatus = null;
	private WifiManager wifiManager;


	/**
	 * Only stores the arguments. No preferences or network work happen until doJobStatusUpdate is
	 * called. The retry dialogs rely on this when they build a fresh instance with the same status
	 * and id.
	 */
	public JobStatusUpdate(Activity a, String UpdateStatus_jobStatusUpdate, String jobResponseId1) {
		activity = a;
		UpdateStatus = UpdateStatus_jobStatusUpdate;
		jobResponseId = jobResponseId1;
		jobId = jobResponseId1;


	}

	// Job Status Update
	public void doJobStatusUpdate() {
		// Any exception escaping the steps below dismisses an open spinner and shows the generic
		// network error dialog instead of reaching the caller.
		try {

			// These three must be set before anything else runs, because both the online request
			// path and the offline store read and write through them.
			fileClass = new FileHandling();
			applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Activity.MODE_PRIVATE);
			applicationPreferencesEditor = applicationPreferences.edit();

			// Obtain the stored Latitude and longitude from approot private
			// Preferences

			try {
				// "0.0" is the default when no location was ever saved, which the request builder
				// later treats as having no fix.
				latitude = applicationPreferences.getString("Driver_Latitude", "0.0");

				longitude = applicationPreferences.getString("Driver_Longitude", "0.0");
				GPSAccuracyFlag = applicationPreferences.getString("GPSAccuracyFlag", "LOW");
			} catch (Exception e) {
				// If reading preferences throws, the location falls back to the same "0.0" and
				// "LOW" defaults, so the request can still be built.
				ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :doJobStatusUpdate" + "Line No:112");
				Mint.logException(e);
				latitude = "0.0";
				longitude = "0.0";
				GPSAccuracyFlag = "LOW";
			}

			wifiManager = (WifiManager) Constants.currentContext.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}

			// Only the active network's availability is checked; the server may still be
			// unreachable, and in that case requestComplete handles the failure.
			if (isNetworkAvailable(Constants.currentContext)) {
				// Clears the "(OFFLINE)" label and stops the background job before sending, so the
				// periodic work does not run alongside this request.
				Constants.offlineString = "";
				AppTimerHelper.stopBackgroundJob();
				makeJobStatusUpdateWebService();
			} else {
				// Offline, no reply will arrive to close the spinner, so it is dismissed here.
				if (DialogHelper.progressDialogPresent) {

					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}

				// "NA" is the sentinel for an empty offline queue. Any other value means earlier
				// statuses are still unsent, so the offline label is shown.
				String offlineJobStatus = applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
				if (!offlineJobStatus.equalsIgnoreCase("NA")) {
					Constants.offlineString = " (OFFLINE)";
				}
				// En route, approaching, onsite, loaded, drop off, move to history
				// and completed are stored offline; other statuses need the network
				if(UpdateStatus.equalsIgnoreCase("S1007")||UpdateStatus.equalsIgnoreCase("S1008")||
						UpdateStatus.equalsIgnoreCase("S1009")||UpdateStatus.equalsIgnoreCase("S1010")||
						UpdateStatus.equalsIgnoreCase(SpeedConstants.dropOffStatusCode)||
						UpdateStatus.equalsIgnoreCase(SpeedConstants.moveToHistoryCode)||
						UpdateStatus.equalsIgnoreCase("S1011"))
				{
					// updateDB applies the status to the local table and the in-memory list first;
					// appendJobStatusUpdateString then queues it for the next online request,
					// where makeJobStatusUpdateWebService sends it.
					updateDB();
					appendJobStatusUpdateString();
					// The two statuses that drop the job from the active list stop the background
					// job and reload the whole queue. The swipe flag is reset so a later call does
					// not take the swipe path.
					if (UpdateStatus.equalsIgnoreCase("S1011")) {
						if (Constants.isfrmqueswipe) {
							Constants.isfrmqueswipe = false;
						}
						//CompletedJob Synchronous call
						Constants.completedJob = true;
						AppTimerHelper.stopBackgroundJob();

						new JobQueueSyncData(Constants.activity).doJobQueue();
					} else if (UpdateStatus.equalsIgnoreCase(SpeedConstants.moveToHistoryCode)) {
						//moveToHistory web service Sync
						if (Constants.isfrmqueswipe)
						{
							Constants.isfrmqueswipe = false;
						}
						AppTimerHelper.stopBackgroundJob();
						new JobQueueSyncData(Constants.activity).doJobQueue();
					} else if (Constants.isfrmqueswipe) {
						Constants.isfrmqueswipe = false;
						AppTimerHelper.stopBackgroundJob();
						JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
						jqs.doJobQueue();
					} else {
						JobQueue_DetailsSync jqd = new JobQueue_DetailsSync(Constants.activity);
						jqd.doJobQueueDetails();
					}
				}
				else if (!UpdateStatus.equals("S1012") && !UpdateStatus.equals("S1013")) {
					// Statuses that cannot be stored offline fail at once with the no-internet
					// dialog, except S1012 and S1013, which get the time-window check below.
					showErrordefaultDialog(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
				}

				// Check for no Network and show retry button

				if (UpdateStatus.equals("S1012") || UpdateStatus.equals("S1013")) {

					// The current time is formatted as MM-dd-yyyy HH:mm:ss and compared with
					// Constants.retry_time through DateDiff. A difference above
					// Constants.retry_eta shows the final no-internet error; anything less offers
					// a retry.
					long btnretry = new Date().getTime();
					// get current Date and Time
					SimpleDateFormat btndf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
					Constants.btnretry_time = btndf.format(new Date(btnretry));

					// Check with retry ETA and current eta for timeout
					if (ResponseStringManipulator.DateDiff(Constants.retry_time, Constants.btnretry_time) > Constants.retry_eta) {

						showErrordefaultDialog(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
					} else {

						// Both flags are cleared just before the retry dialog is shown.
						Constants.dialogPresent = false;
						Constants.showProgress = false;
						showRetrynetworkDefaultalert();

					}
				}

			}

		} catch (Exception e) {
			// Top-level fallback for the whole method: log, close the spinner and show the generic
			// error, so a failure never leaves the spinner open.
			ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :doJobStatusUpdate" + "Line No:166");
			Mint.logException(e);
			if (DialogHelper.progressDialogPresent) {

				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			showErrordefaultDialog(ErrorMessages.error, ErrorMessages.netError);
		}
	}

	// checking Network availablity
	public static boolean isNetworkAvailable(Context context) {
		// Returns true only when an active network exists and reports itself available. A missing
		// connectivity service, no active network or any exception all give false.
		boolean netAvailable = false;
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null) {

				if (activeNetwork.isAvailable()) {
					netAvailable = true;
				}
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :isNetworkAvailable" + "Line No:189");
			Mint.logException(e);
		}

		return netAvailable;
	}

	// Background synchronous service call
	public void makeJobStatusUpdateWebService() {

		// An empty string is used when no driver id is stored, and the request is still built with
		// it.
		String driverId = applicationPreferences.getString(Constants.driverID, "");

		// Falls back to the device default number when none was saved.
		mobileNumber = applicationPreferences.getString("phoneNumber", Constants.DefaultDevicePhoneNumber);
		appId = Constants.APP_ID;
		// This local-time stamp is only kept if getGMTTimeStamp below throws; otherwise timeStamp
		// is overwritten with the GMT value.
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = df.format(c.getTime());
		try {
			timeStamp = formattedDate;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :makeJobStatusUpdateWebService" + "Line No:211");
			Mint.logException(e);
		}

		// Making httpPost

		MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

		String breadcrumbingTimeStamp = "";

		try {
			breadcrumbingTimeStamp = Constants.getGMTTimeStamp();
			timeStamp = breadcrumbingTimeStamp;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :makeJobStatusUpdateWebService" + "Line No:263");
			Mint.logException(e);
		}

		// The active job list is rebuilt from the database rows, saved to preferences with a
		// synchronous commit and read back. The request therefore carries the current list, and
		// the stored copy matches what was sent.
		activjobDetails = ResponseStringManipulator.putQueueDataFromDBToArraylist();
		String newActivjob = Constants.prepareActiveJobList(activjobDetails);
		applicationPreferencesEditor.putString("activeJobList", newActivjob);
		applicationPreferencesEditor.commit();
		activeJobList = applicationPreferences.getString("activeJobList", "");

		// Time zone is always first, then the optional fields. For example, latitude "12.5",
		// longitude "0.0" and flag "HIGH" add "^gpsAccuracyFlag|HIGH", because only one coordinate
		// needs to differ from "0.0". When both are "0.0" the flag is left out, while the
		// coordinates are still sent.
		breadcrumbingParameters = "^timeZone|" + Constants.TimeZoneGMT;
		if (timeStamp != null && timeStamp != "") {
			breadcrumbingParameters = breadcrumbingParameters + "^timeStamp|" + timeStamp;
		}


		if (GPSAccuracyFlag != null) {
			if ((!GPSAccuracyFlag.equalsIgnoreCase("")) && ((!latitude.equalsIgnoreCase("0.0")) || (!longitude.equalsIgnoreCase("0.0")))) {
				breadcrumbingParameters = breadcrumbingParameters + "^gpsAccuracyFlag|" + GPSAccuracyFlag;
			}
		}


		if (activeJobList != null && activeJobList != "") {
			breadcrumbingParameters = breadcrumbingParameters + "^activeJobList|" + activeJobList;
		}
		if (latitude != null) {

			breadcrumbingParameters = breadcrumbingParameters + "^driverLatitude|" + latitude;
		}
		if (longitude != null) {

			breadcrumbingParameters = breadcrumbingParameters + "^driverLongitude|" + longitude;
		}

		// S1025 sends only driver, phone, status, app and channel fields, with no job ids. Every
		// other status goes through the branch below, which adds jobResponseId, jobId and
		// assignedBy.
		if (UpdateStatus.equalsIgnoreCase("S1025")) {

			if (applicationPreferences.getString(Constants.dynamicURL, null) != null) {
				String host = applicationPreferences.getString(Constants.dynamicURL, null);
				httppost = new HttpPost("https://" + host + "/interceptor?");
				RSAUrl = "serviceName|" + "JobStatusUpdate" + "^driverId|" + driverId + "^mobileNumber|" + mobileNumber + "^updateStatus|" + UpdateStatus + "^appId|" + appId + "^sourceChannelId|" + Constants.sourceChnlID
						+ breadcrumbingParameters;
			} else {
				httppost = new HttpPost(Constants.INTERCEPTOR);
				RSAUrl = "serviceName|" + "JobStatusUpdate" + "^driverId|" + driverId + "^mobileNumber|" + mobileNumber + "^updateStatus|" + UpdateStatus + "^appId|" + appId + "^sourceChannelId|" + Constants.sourceChnlID
						+ breadcrumbingParameters;
			}

		} else {

			// Read from preferences; it becomes the driverId field only in the dispatcher
			// reassignment case below.
			String driverID_assignTo = applicationPreferences.getString("driverID_toAssign", "");

			if (applicationPreferences.getString(Constants.dynamicURL, null) != null) {
				String host = applicationPreferences.getString(Constants.dynamicURL, null);
				httppost = new HttpPost("https://" + host + "/interceptor?");

				// When preference "mobileDispatcher" is "Y" and the call came from the driver
				// screen, the job is sent as a reassignment: driverId is the chosen assignee and
				// assignedBy is the signed-in driver. Both flags are cleared so the next status
				// update takes the normal branch.
				if (applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y") && Constants.isFromDriverScreen) {
					RSAUrl = "serviceName|" + "JobStatusUpdate" + "^driverId|" + driverID_assignTo + "^assignedBy|" + driverId + "^jobResponseId|" + jobResponseId + "^jobId|" + jobId + "^mobileNumber|" + mobileNumber + "^updateStatus|"
							+ UpdateStatus + "^appId|" + appId + "^sourceChannelId|" + Constants.sourceChnlID + breadcrumbingParameters;
					Constants.isFromDriverScreen = false;
					Constants.isForJobReassignment = false;
				} else {

					// Otherwise the driver is the decrypted "Queue_driverId" value, falling back
					// to the signed-in driver when it is empty. assignedBy is always the signed-in
					// driver.
					EncryptionUtils encryptionUtil = new EncryptionUtils(Constants.currentContext);
					String qDriverID = encryptionUtil.decrypt(applicationPreferences, "Queue_driverId", "");
					RSAUrl = "serviceName|" + "JobStatusUpdate" + "^driverId|" + (TextUtils.isEmpty(qDriverID) ? driverId : qDriverID) + "^assignedBy|" + driverId + "^jobResponseId|" + jobResponseId + "^jobId|" + jobId + "^mobileNumber|"
							+ mobileNumber + "^updateStatus|" + UpdateStatus + "^appId|" + appId + "^sourceChannelId|" + Constants.sourceChnlID + breadcrumbingParameters;
				}
			} else {
				// Same field choice as the branch above, only posted to the fixed interceptor
				// address.
				httppost = new HttpPost(Constants.INTERCEPTOR);
				if (applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y") && Constants.isFromDriverScreen) {
					RSAUrl = "serviceName|" + "JobStatusUpdate" + "^driverId|" + driverID_assignTo + "^assignedBy|" + driverId + "^jobResponseId|" + jobResponseId + "^jobId|" + jobId + "^mobileNumber|" + mobileNumber + "^updateStatus|"
							+ UpdateStatus + "^appId|" + appId + "^sourceChannelId|" + Constants.sourceChnlID + breadcrumbingParameters;
					Constants.isFromDriverScreen = false;
					Constants.isForJobReassignment = false;
				} else {

					EncryptionUtils encryptionUtil = new EncryptionUtils(Constants.currentContext);
					String qDriverID = encryptionUtil.decrypt(applicationPreferences, "Queue_driverId", "");
					RSAUrl = "serviceName|" + "JobStatusUpdate" + "^driverId|" + (TextUtils.isEmpty(qDriverID) ? driverId : qDriverID) + "^assignedBy|" + driverId + "^jobResponseId|" + jobResponseId + "^jobId|" + jobId + "^mobileNumber|"
							+ mobileNumber + "^updateStatus|" + UpdateStatus + "^appId|" + appId + "^sourceChannelId|" + Constants.sourceChnlID + breadcrumbingParameters;
				}
			}

		}

		try {

			// The saved file, when present, is attached as the "bytes" part. requestComplete
			// deletes it only after a successful reply, so a failed send keeps it for the next
			// attempt.
			boolean fileStatus = FileHandling.doesFileExist(Constants.currentContext, Constants.fileName);
			if (fileStatus) {
				byte[] data = fileClass.FileToArrayOfBytes(Constants.fileName, Constants.currentContext);
				ByteArrayBody textFile = new ByteArrayBody(data, "Textfile");
				reqEntity.addPart("bytes", textFile);

			}

			// Queued offline records ride along as "^offlineJobStatus|" plus the whole '#'-joined
			// string. The preference is reset to "NA" only in requestComplete's success path, so a
			// failed send resends them next time.
			String JobStatusUpdateString = applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
			if (!JobStatusUpdateString.equalsIgnoreCase("NA")) {
				JobStatusUpdateString = applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
				RSAUrl = RSAUrl + "^offlineJobStatus|" + JobStatusUpdateString;
			}

			// StringBody may throw UnsupportedEncodingException, which is why this part shares the
			// try with the file attachment.
			StringBody serviceName = new StringBody(RSAUrl);// Service
			// name is a
			// String
			// field
			reqEntity.addPart("serviceName", serviceName);

		} catch (UnsupportedEncodingException e) {
			ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :makeJobStatusUpdateWebService" + "Line No:382");
			Mint.logException(e);
		}


		try {
			// This object is passed as the ConnCompleteCallback, so the reply is handled later in
			// requestComplete rather than here.
			new WebServiceHelper(Constants.currentContext, this, reqEntity).OAuthTokenCall();
		} catch (IllegalStateException e) {
			ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :makeJobStatusUpdateWebService" + "Line No:441");
			Mint.logException(e);
			if (DialogHelper.progressDialogPresent) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :makeJobStatusUpdateWebService" + "Line No:454");
			Mint.logException(e);
			if (DialogHelper.progressDialogPresent) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
		}

	}

	// Connection failure Popup to allow driver to go to queue list screen

	public void showErrorDialog(String error_title, String error_msg) {
		// Custom-layout error dialog. Its OK button closes any spinner and then either reloads the
		// full queue, when the user came from the detail screen, or reshows a pending job alert
		// and restarts its timer.
		final Dialog errordialog = new Dialog(Constants.currentContext);
		errordialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		errordialog.setContentView(R.layout.forgotpassword_alert);
		errordialog.setCancelable(true);
		TextView title = (TextView) errordialog.findViewById(R.id.dialog_title);
		title.setText(error_title);
		TextView msgView = (TextView) errordialog.findViewById(R.id.textview_1);
		msgView.setText(error_msg);
		Button OKBtn = (Button) errordialog.findViewById(R.id.btn_ok);
		OKBtn.setText("OK");
		OKBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				errordialog.dismiss();
				Constants.dialogPresent = false;
				// The detail-screen case takes priority over a waiting job alert, and each flag is
				// cleared once used so the action runs only once.
				if (Constants.isFromDetail) {
					DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
					DialogHelper.progressSync.setCancelable(false);
					DialogHelper.progressSync.setMessage("Loading...");
					DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					DialogHelper.progressDialogPresent = true;
					Constants.dialogPresent = true;
					DialogHelper.progressSync.show();

					AppTimerHelper.stopBackgroundJob();
					JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
					jqs.doJobQueue();
					Constants.isFromDetail = false;

				} else if (Constants.jobAlertWaiting) {
					DialogHelper.jobAlertDialog.show();// show again alert
					// dialog
					AppTimerHelper.startDialogTimer();// start dialog timer
					Constants.jobAlertWaiting = false;
				}

			}
		});

		errordialog.show();
		// Marked as present after show so other code can see a dialog is on screen.
		Constants.dialogPresent = true;
	}

	// Connection failure Popup to allow driver to go to queue list screen

	public void showErrordefaultDialog(String err_title, String err_msg) {
		// Same OK-button behavior as showErrorDialog, built as a themed AlertDialog that cannot be
		// cancelled, so OK is the only way out. Any exception while building it is only logged.
		try {
			AlertDialog userErralert = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext,
					R.style.AlertDialogCustom)).setTitle(err_title).setMessage(err_msg).setCancelable(false)

					.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface errdialog, int which) {

							// The detail flag forces a fresh spinner and a full queue reload;
							// otherwise a job alert held back while this error was up is shown
							// again.
							if (errdialog != null) {
								errdialog.dismiss();
								Constants.dialogPresent = false;

								if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
									DialogHelper.progressSync.dismiss();
									DialogHelper.progressDialogPresent = false;
								}
								if (Constants.isFromDetail) {
									DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
									DialogHelper.progressSync.setCancelable(false);
									DialogHelper.progressSync.setMessage("Loading...");
									DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
									DialogHelper.progressDialogPresent = true;
									Constants.dialogPresent = true;
									DialogHelper.progressSync.show();

									AppTimerHelper.stopBackgroundJob();
									JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
									jqs.doJobQueue();
									Constants.isFromDetail = false;

								} else if (Constants.jobAlertWaiting) {
									DialogHelper.jobAlertDialog.show();// show
									// again
									// alert
									// dialog
									AppTimerHelper.startDialogTimer();// start
									// dialog
									// timer
									Constants.jobAlertWaiting = false;
								}

							}

						}
					}).show();
			Constants.dialogPresent = true;

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :jobstatusupdate " + "Method :showErrordefaultDialog" + "Line No:1321");
			Mint.logException(e);
		}
	}

	// Appending the JobStatusUpdateString with jobid and status id
	public void appendJobStatusUpdateString() {

		// Each record is jobId~status~timestamp~timezone~latitude~longitude~flag, with spaces in
		// the timestamp replaced by underscores. For example, job J1 with status S1008, latitude
		// "12.5" and longitude "0.0" gives "J1~S1008~T~Z~12.5~0.0~LOW", where T is the stamp and Z
		// the zone.
		timeStamp = Constants.getGMTTimeStamp();
		String JobStatusUpdateString = applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
		// "NA" means the queue is empty, so the record becomes the whole value. Otherwise the
		// branch below joins it to the existing value with '#'.
		if (JobStatusUpdateString.equalsIgnoreCase("NA")) {
			JobStatusUpdateString = jobId + "~" + UpdateStatus + "~";
			if (timeStamp != null && timeStamp != "") {
				JobStatusUpdateString = JobStatusUpdateString + timeStamp.replaceAll(" ", "_") + "~";
			}
			JobStatusUpdateString = JobStatusUpdateString + Constants.TimeZoneGMT + "~";
			if (latitude != null) {
				JobStatusUpdateString = JobStatusUpdateString + latitude + "~";
			}

			if (longitude != null) {
				JobStatusUpdateString = JobStatusUpdateString + longitude + "~";
			}
			// Unlike the request builder, this rule needs both coordinates to differ from "0.0"
			// before the real flag is used. If either is "0.0", "LOW" is written instead; an empty
			// or null flag adds no field at all.
			if (GPSAccuracyFlag != null && !GPSAccuracyFlag.equalsIgnoreCase("")) {

				if (!latitude.equalsIgnoreCase("0.0") && !longitude.equalsIgnoreCase("0.0")) {
					JobStatusUpdateString = JobStatusUpdateString + GPSAccuracyFlag + "~";
				} else if (latitude.equalsIgnoreCase("0.0") || longitude.equalsIgnoreCase("0.0")) {

					JobStatusUpdateString = JobStatusUpdateString + "LOW" + "~";
				}
			}
		} else {
			// The existing queue is re-read and '#' is added as the separator. For example,
			// "A~..." plus a new record gives "A~...#J1~S1008~...".
			JobStatusUpdateString = applicationPreferences.getString("offlineJobStatusUpdateString", "NA") + "#";
			JobStatusUpdateString = JobStatusUpdateString + jobId + "~" + UpdateStatus + "~";
			if (timeStamp != null && timeStamp != "") {
				JobStatusUpdateString = JobStatusUpdateString + timeStamp.replaceAll(" ", "_") + "~";
			}
			JobStatusUpdateString = JobStatusUpdateString + Constants.TimeZoneGMT + "~";
			if (latitude != null) {
				JobStatusUpdateString = JobStatusUpdateString + latitude + "~";
			}

			if (longitude != null) {
				JobStatusUpdateString = JobStatusUpdateString + longitude + "~";
			}
			if (GPSAccuracyFlag != null && !GPSAccuracyFlag.equalsIgnoreCase("")) {

				if (!latitude.equalsIgnoreCase("0.0") && !longitude.equalsIgnoreCase("0.0")) {
					JobStatusUpdateString = JobStatusUpdateString + GPSAccuracyFlag + "~";
				} else if (latitude.equalsIgnoreCase("0.0") || longitude.equalsIgnoreCase("0.0")) {

					JobStatusUpdateString = JobStatusUpdateString + "LOW" + "~";
				}
			}
		}

		// remove the last trailing char of the string
		JobStatusUpdateString = JobStatusUpdateString.substring(0, JobStatusUpdateString.length() - 1);
		// Every field is added with a trailing '~', so the last character is dropped before
		// saving. commit writes synchronously, so the queue is on disk before the sync calls that
		// follow.
		applicationPreferencesEditor.putString("offlineJobStatusUpdateString", JobStatusUpdateString);
		applicationPreferencesEditor.commit();

	}

	// Updating the database with the new job status

	public void updateDB() {

		// Applies a status locally before or without the server, both to the encrypted active-jobs
		// table and to Constants.resultBean.
		ContentValues values = new ContentValues();
		EncryptionHelper encrypt = new EncryptionHelper(Constants.currentContext);

		try {
			String pos = "";
			String encrypetdJobID = null;

			// Rows are keyed by the encrypted job id, so the where clause compares against
			// EncryptionUtils.getEncryptValue(jobId), not the plain id.
			encrypetdJobID = EncryptionUtils.getEncryptValue(jobId);

			// The encrypted status code is always written, while display_status is set only for
			// the four plain statuses and drop-off below.
			values.put("job_response_type_indicator", encrypt.encryptString(Constants.PresentKey, UpdateStatus));

			// Updating db for enroute approaching,onsite,job complete and job
			// history
			if (UpdateStatus.equalsIgnoreCase("S1007")) {
				// For enroute job status update

				values.put("display_status", encrypt.encryptString(Constants.PresentKey, "EN ROUTE"));

				// pos keeps the plain display text for the in-memory list, where the table row
				// gets the encrypted form.
				pos = "EN ROUTE";

			} else if (UpdateStatus.equalsIgnoreCase("S1008")) {// Approaching
				values.put("display_status", encrypt.encryptString(Constants.PresentKey, "APPROACHING"));
				pos = "APPROACHING";
			} else if (UpdateStatus.equalsIgnoreCase("S1009")) {// Onsite
				values.put("display_status", encrypt.encryptString(Constants.PresentKey, "ONSITE"));

				pos = "ONSITE";
			} else if (UpdateStatus.equalsIgnoreCase("S1010")) {// Loaded

				values.put("display_status", encrypt.encryptString(Constants.PresentKey, "LOADED"));
 
				pos = "LOADED";

			}
			else if (UpdateStatus.equalsIgnoreCase(SpeedConstants.dropOffStatusCode)) {// DropOff
				values.put("display_status", encrypt.encryptString(Constants.PresentKey, SpeedConstants.dropOffStatus));
 
				pos = SpeedConstants.dropOffStatus;
 
			}
			else if(UpdateStatus.equalsIgnoreCase("S1011")){//Completed
				// Completed and move-to-history remove the row instead of relabeling it, and pos
				// stays empty for both.
				Constants.currentContext.getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, "job_response_id" + "='" + encrypetdJobID + "'", null);

				
				}
			else if(UpdateStatus.equalsIgnoreCase(SpeedConstants.moveToHistoryCode)){//Move To History
				Constants.currentContext.getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, "job_response_id" + "='" + encrypetdJobID + "'", null);
				
				
				}

			// Runs for every status, including those whose row was just deleted above.
			Constants.currentContext.getContentResolver().update(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, values,
					"job_response_id" + "='" + encrypetdJobID + "'", null);
			// Update the current job status to arraylist
			for (int i = 0; i < Constants.resultBean.size(); i++) {
				// Matches on jobId ignoring case. A completed job is removed from the list; any
				// other status gets pos as its job status.
				if (Constants.resultBean.get(i).getJobid().equalsIgnoreCase(jobId)) {
					if (UpdateStatus.equalsIgnoreCase("S1011")) { // Completed
						Constants.resultBean.remove(i);
					} else {
						Constants.resultBean.get(i).setjob_status(pos);
					}


				}
			}

			// The second pass does the same for move-to-history, removing the job instead of
			// setting pos.
			for (int i = 0; i < Constants.resultBean.size(); i++) {
				if (Constants.resultBean.get(i).getJobid().equalsIgnoreCase(jobId)) {
					if (UpdateStatus.equalsIgnoreCase(SpeedConstants.moveToHistoryCode)) { // Move To History
						Constants.resultBean.remove(i);
					} else {
						Constants.resultBean.get(i).setjob_status(pos);
					}


				}
			}

		} catch (Exception e) {
			// Any database or encryption failure is only logged, so the caller goes on to append
			// the offline record either way.
			ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :updateDB" + "Line No:1269");
			Mint.logException(e);
		}
	}

	// Show Retry button on Technical dificulty or transaction time out
	public void showRetrAlert() {
		// The Retry button acts only when Constants.retry_string equals "callme", ignoring case.
		// It then shows a spinner and sends the same status again through a new instance, so the
		// whole flow, including the network check, repeats. Cancel shows a spinner, stops the
		// background job and reloads the full queue.
		try {
			final Dialog retryDialog = new Dialog(Constants.currentContext);
			retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			retryDialog.setContentView(R.layout.retryalert);
			retryDialog.setCancelable(true);

			final Button RetryButton = (Button) retryDialog.findViewById(R.id.btn_retry);
			Button CancelButton = (Button) retryDialog.findViewById(R.id.btn_cancel);

			RetryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (Constants.retry_string != null && !Constants.retry_string.equalsIgnoreCase("") && Constants.retry_string.equalsIgnoreCase("callme")) {

						retryDialog.dismiss();
						Constants.dialogPresent = false;

						DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent = true;
						DialogHelper.progressSync.show();

						JobStatusUpdate js1 = new JobStatusUpdate(Constants.activity, UpdateStatus, jobResponseId);
						js1.doJobStatusUpdate();
					}

				}
			});

			CancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					retryDialog.dismiss();

					DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
					DialogHelper.progressSync.setCancelable(false);
					DialogHelper.progressSync.setMessage("Loading...");
					DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					DialogHelper.progressDialogPresent = true;
					Constants.dialogPresent = true;
					DialogHelper.progressSync.show();
					AppTimerHelper.stopBackgroundJob();

					JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
					jqs.doJobQueue();

				}
			});

			retryDialog.show();

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobAcceptSync " + "Method :showRetryAlert" + "Line No:846");
			Mint.logException(e);
		}

	}

	// Show Retry button on Technical dificulty or transaction time out

	public void showRetryDefaultalert() {
		// AlertDialog version of showRetrAlert with the retry title and message resources.
		// requestComplete uses it for S1012 and S1013 while inside the retry window. It cannot be
		// cancelled, so one of the two buttons must be pressed.
		try {
			AlertDialog defaultAlert = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext,
					R.style.AlertDialogCustom)).setTitle(R.string.retry_title).setMessage(R.string.retry_message).setCancelable(false)

					.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// Outside the "callme" state the Retry button does nothing, and the
							// dialog stays open.
							if (Constants.retry_string != null && !Constants.retry_string.equalsIgnoreCase("")
									&& Constants.retry_string.equalsIgnoreCase("callme")) {

								dialog.dismiss();
								Constants.dialogPresent = false;

								DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
								DialogHelper.progressSync.setCancelable(false);
								DialogHelper.progressSync.setMessage("Loading...");
								DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								DialogHelper.progressDialogPresent = true;
								Constants.dialogPresent = true;
								DialogHelper.progressSync.show();
								JobStatusUpdate js1 = new JobStatusUpdate(
										Constants.activity, UpdateStatus, jobResponseId);
								js1.doJobStatusUpdate();

							}
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						// Cancel gives up on the status and returns to a fresh queue load behind a
						// spinner.
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							DialogHelper.progressSync.show();
							AppTimerHelper.stopBackgroundJob();

							JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
							JQS.doJobQueue();

						}
					})

					.show();
			Constants.dialogPresent = true;

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Jobstatusupdate " + "Method :showRetryDefaultalert" + "Line No:1573");
			Mint.logException(e);
		}

	}

	// Show Retry button on No network connection
	public void showRetrynetworkAlert() {
		// Custom-layout version of the no-network retry prompt; the buttons behave as in
		// showRetrAlert.
		try {
			final Dialog retryDialog = new Dialog(Constants.currentContext);
			retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			retryDialog.setContentView(R.layout.retry_nonetworkalert);
			retryDialog.setCancelable(true);

			final Button RetryButton = (Button) retryDialog.findViewById(R.id.btnretry_nonetwork);
			Button CancelButton = (Button) retryDialog.findViewById(R.id.btncancel_nonetwork);

			RetryButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					if (Constants.retry_string != null && !Constants.retry_string.equalsIgnoreCase("") && Constants.retry_string.equalsIgnoreCase("callme")) {

						retryDialog.dismiss();
						Constants.dialogPresent = false;

						DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent = true;
						DialogHelper.progressSync.show();

						JobStatusUpdate js1 = new JobStatusUpdate(Constants.activity, UpdateStatus, jobResponseId);
						js1.doJobStatusUpdate();

					}
				}
			});

			CancelButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					retryDialog.dismiss();

					DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
					DialogHelper.progressSync.setCancelable(false);
					DialogHelper.progressSync.setMessage("Loading...");
					DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					DialogHelper.progressDialogPresent = true;
					Constants.dialogPresent = true;
					DialogHelper.progressSync.show();
					AppTimerHelper.stopBackgroundJob();

					JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
					jqs.doJobQueue();

				}
			});

			retryDialog.show();

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobAcceptSync " + "Method :showRetryAlert" + "Line No:846");
			Mint.logException(e);
		}

	}

	// Show Retry button on No network connection
	public void showRetrynetworkDefaultalert() {
		// No-network retry prompt used by doJobStatusUpdate for S1012 and S1013 while still within
		// Constants.retry_eta of Constants.retry_time. Retry re-runs the whole update, and Cancel
		// reloads the queue.
		try {
			AlertDialog defaultAlert = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext,
					R.style.AlertDialogCustom)).setTitle(R.string.nonetwrkretry_title).setMessage(R.string.nonetwrkretry_message)
					.setCancelable(false)

					.setPositiveButton("Retry", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {

							// As in the other retry dialogs, only the "callme" state lets Retry
							// resend the status.
							if (Constants.retry_string != null && !Constants.retry_string.equalsIgnoreCase("")
									&& Constants.retry_string.equalsIgnoreCase("callme")) {

								dialog.dismiss();
								Constants.dialogPresent = false;

								DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
								DialogHelper.progressSync.setCancelable(false);
								DialogHelper.progressSync.setMessage("Loading...");
								DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								DialogHelper.progressDialogPresent = true;
								Constants.dialogPresent = true;
								DialogHelper.progressSync.show();
								JobStatusUpdate js1 = new JobStatusUpdate(
										Constants.activity, UpdateStatus, jobResponseId);
								js1.doJobStatusUpdate();

							}
						}
					}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							DialogHelper.progressSync.show();
							AppTimerHelper.stopBackgroundJob();

							JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
							JQS.doJobQueue();

						}
					})

					.show();
			Constants.dialogPresent = true;

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :jobstatusupdate " + "Method :showRetrynetworkDefaultalert" + "Line No:1689");
			Mint.logException(e);
		}

	}

	/**
	 * Handles the server reply for this instance's status. On success it updates local data for
	 * that status and starts a sync. On "false", or on a reply without a usable status, it either
	 * stores the status offline or shows an error or retry dialog. Last, it restarts the location
	 * services. Any exception stops the sound and closes the spinner.
	 */
	@Override
	public void requestComplete(String responseBody) {
		responseHandler = null;
		httpget = null;
		// The spinner from the request is closed first; several branches below open a new one
		// before starting a sync.
		if (DialogHelper.progressDialogPresent) {
			DialogHelper.progressSync.dismiss();
			DialogHelper.progressDialogPresent = false;
		}

		try {

			// Start Media Player
			if (Constants.mediaPlayerTWO != null) {
				// Plays the alert sound, creating the player when it was not there yet. A player
				// in the wrong state throws IllegalStateException, which is only logged.
				Constants.mediaPlayerTWO.start();
			} else {
				Constants.getMediaPlayerTwo();
				if (Constants.mediaPlayerTWO != null) {
					Constants.mediaPlayerTWO.start();
				}
			}
		} catch (IllegalStateException e) {
			ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :makeJobStatusUpdateWebService" + "Line No:489");
			Mint.logException(e);
		}

		try {
			HashMap<String, String> statusMap_JobStatusUpdate;
			// handling empty response string
			if (responseBody != null && !responseBody.equalsIgnoreCase("null")) {
				// Construct hashmap
				statusMap_JobStatusUpdate = new ResponseStringManipulator(responseBody).createResponse();
				// The reply string is parsed into a map. Success needs a "status" key equal to
				// "true", ignoring case.
				if ((statusMap_JobStatusUpdate != null) && statusMap_JobStatusUpdate.containsKey("status")
						&& (statusMap_JobStatusUpdate.get("status").equalsIgnoreCase("true"))) {
					// A successful reassignment chains a second update for the same job: S1005
					// when the driver was offline, S1004 otherwise. isFromDriverScreen is set
					// again so that request is also built in dispatcher form. This branch does not
					// clear the offline queue or the attached file.
					if (Constants.isForJobReassignment) {
						Constants.isFromDriverScreen = true;
						if (Constants.isOfflineDriver) {
							JobStatusUpdate js2 = new JobStatusUpdate(activity, "S1005", jobResponseId);
							String code = "S1005";
							Log.d("SCode", code);
							Constants.isOfflineDriver = false;
							js2.doJobStatusUpdate();

						} else {
							JobStatusUpdate js2 = new JobStatusUpdate(activity, "S1004", jobResponseId);
							String code = "S1004";
							Log.d("SCode", code);
							js2.doJobStatusUpdate();

						}
					}

					else {

						// The queued offline records and the file were sent with this request, so
						// both are discarded only now, after the server has accepted it.
						Constants.offlineString = "";
						applicationPreferencesEditor.putString("offlineJobStatusUpdateString", "NA").commit();
						boolean fileStatus = FileHandling.doesFileExist(Constants.currentContext, Constants.fileName);
						if (fileStatus) {
							FileHandling.deleteFile(Constants.fileName, Constants.currentContext);
						}
						// Start Media Player
						if (Constants.mediaPlayerTWO != null) {
							try {
								Constants.mediaPlayerTWO.start();
							} catch (IllegalStateException e) {
								ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :makeJobStatusUpdateWebService"
										+ "Line No:526");
								Mint.logException(e);
							}
						}
						// These four statuses only close the spinner and refresh the details of
						// this specific job.
						if (UpdateStatus.equalsIgnoreCase("S1043") || UpdateStatus.equalsIgnoreCase("S1044")
								|| UpdateStatus.equalsIgnoreCase("S1045") || UpdateStatus.equalsIgnoreCase("S1046")) {
							if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
								DialogHelper.progressSync.dismiss();
								DialogHelper.progressDialogPresent = false;
								Constants.dialogPresent = false;
							}
							AppTimerHelper.stopBackgroundJob();
							JobQueue_DetailsSync js = new JobQueue_DetailsSync(Constants.activity, jobResponseId, jobId);
							js.doJobQueueDetails();
						}

						// On success, onsite relabels the row. Unlike updateDB, the key is
						// encrypted with EncryptionHelper and PresentKey from jobResponseId. A
						// swipe-started update reloads the queue; otherwise the job details are
						// refreshed.
						if (UpdateStatus.equals("S1009")) {
							ContentValues values = new ContentValues();
							EncryptionHelper encrypt2 = new EncryptionHelper(Constants.currentContext);
							values.put("display_status", encrypt2.encryptString(Constants.PresentKey, "ONSITE"));
							values.put("job_response_type_indicator", encrypt2.encryptString(Constants.PresentKey, UpdateStatus));

							String encrypetdJobID = encrypt2.encryptString(Constants.PresentKey, jobResponseId);

							Constants.currentContext.getContentResolver().update(
									ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, values,
									"job_response_id" + "='" + encrypetdJobID + "'", null);

							AppTimerHelper.stopBackgroundJob();
							if (Constants.isfrmqueswipe) {
								Constants.isfrmqueswipe = false;
								JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
								JQS.doJobQueue();

							} else {
								JobQueue_DetailsSync js = new JobQueue_DetailsSync(Constants.activity, jobResponseId, jobId);
								js.doJobQueueDetails();

							}

						}

						// job complete

						if (UpdateStatus.equals("S1011")) {

							// Completed removes the job's row, then a fresh spinner covers a full
							// queue reload.
							String jobresponseid = EncryptionUtils.getEncryptValue(jobResponseId);
							Constants.currentContext.getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
									"job_response_id" + "='" + jobresponseid + "'", null);

							if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
								DialogHelper.progressSync.dismiss();
								DialogHelper.progressDialogPresent = false;
								Constants.dialogPresent = false;
							}

							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							DialogHelper.progressSync.show();
							AppTimerHelper.stopBackgroundJob();
							JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
							JQS.doJobQueue();

						}

						// For enroute job status update
						if (UpdateStatus.equals("S1007")) {
							// The finally block makes sure the timers are stopped and a sync
							// starts even if the row update throws.
							EncryptionHelper encrypt;

							try {
								ContentValues cv = new ContentValues();
								encrypt = new EncryptionHelper(Constants.currentContext);

								cv.put("display_status", encrypt.encryptString(Constants.PresentKey, "EN ROUTE"));
								cv.put("job_response_type_indicator", encrypt.encryptString(Constants.PresentKey, UpdateStatus));
								// Job response id is encrypted
								String jobresponseid = encrypt.encryptString(Constants.PresentKey, jobResponseId);
								Constants.currentContext.getContentResolver().update(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, cv,
										"job_response_id" + " ='" + jobresponseid + "'", null);
								if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
									DialogHelper.progressSync.dismiss();
									DialogHelper.progressDialogPresent = false;
									Constants.dialogPresent = false;
								}
							} catch (Exception ex) {
								ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :makeJobStatusUpdateWebService"
										+ "Line No:713");
								Mint.logException(ex);
							} finally {

								// Only one periodic en-route sender is stopped, checked in this
								// order, and its stored response id is cleared so it does not send
								// again.
								if (Constants.FROMENROUTEUPDATE) {
									AppTimerHelper.stopEnrouteUpdate();
									Constants.FROMENROUTEUPDATE = false;
									Constants.POResponseId = "";
								} else if (Constants.FROMPOENROUTEUPDATE) {
									AppTimerHelper.stopPOEnrouteUpdate();
									Constants.FROMPOENROUTEUPDATE = false;
									Constants.BackGroundPOResponseId = "";
								}
								DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
								DialogHelper.progressSync.setCancelable(false);
								DialogHelper.progressSync.setMessage("Loading...");
								DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								DialogHelper.progressDialogPresent = true;
								Constants.dialogPresent = true;
								DialogHelper.progressSync.show();
								AppTimerHelper.stopBackgroundJob();
								if (Constants.isfrmqueswipe) {
									Constants.isfrmqueswipe = false;
									JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
									JQS.doJobQueue();
								} else {
									JobQueue_DetailsSync js = new JobQueue_DetailsSync(Constants.activity, jobResponseId, jobId);
									js.doJobQueueDetails();
								}

							}

						}

						// Loaded follows the same steps as onsite: relabel the row, close the
						// spinner, stop the background job, then reload the queue or the details.
						if (UpdateStatus.equals("S1010")) {
							// For loaded
							ContentValues values = new ContentValues();
							EncryptionHelper encrypt2 = new EncryptionHelper(Constants.currentContext);
							values.put("display_status", encrypt2.encryptString(Constants.PresentKey, "LOADED"));
							values.put("job_response_type_indicator", encrypt2.encryptString(Constants.PresentKey, UpdateStatus));
							String encrypetdJobID = encrypt2.encryptString(Constants.PresentKey, jobResponseId);

							Constants.currentContext.getContentResolver().update(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, values,
									"job_response_id" + "='" + encrypetdJobID + "'", null);
							if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
								DialogHelper.progressSync.dismiss();
								DialogHelper.progressDialogPresent = false;
								Constants.dialogPresent = false;
							}

							AppTimerHelper.stopBackgroundJob();
							if (Constants.isfrmqueswipe) {
								Constants.isfrmqueswipe = false;
								JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
								JQS.doJobQueue();
							} else {
								JobQueue_DetailsSync js = new JobQueue_DetailsSync(Constants.activity, jobResponseId, jobId);
								js.doJobQueueDetails();

							}

						}

						//Drop Off
						if (UpdateStatus.equals(SpeedConstants.dropOffStatusCode)) {
							// For drop off
							ContentValues values = new ContentValues();
							// Drop-off uses the same steps, with the label taken from
							// SpeedConstants.dropOffStatus.
							EncryptionHelper encrypt2 = new EncryptionHelper(Constants.currentContext);
							values.put("display_status", encrypt2.encryptString(Constants.PresentKey, SpeedConstants.dropOffStatus));
							values.put("job_response_type_indicator", encrypt2.encryptString(Constants.PresentKey, UpdateStatus));
							String encrypetdJobID = encrypt2.encryptString(Constants.PresentKey, jobResponseId);

							Constants.currentContext.getContentResolver().update(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, values,
									"job_response_id" + "='" + encrypetdJobID + "'", null);
							if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
								DialogHelper.progressSync.dismiss();
								DialogHelper.progressDialogPresent = false;
								Constants.dialogPresent = false;
							}

							AppTimerHelper.stopBackgroundJob();
							if (Constants.isfrmqueswipe) {
								Constants.isfrmqueswipe = false;
								JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
								JQS.doJobQueue();
							} else {
								JobQueue_DetailsSync js = new JobQueue_DetailsSync(Constants.activity, jobResponseId, jobId);
								js.doJobQueueDetails();

							}

						}

						//Move to History
						if (UpdateStatus.equals(SpeedConstants.moveToHistoryCode)) {

							// Move-to-history removes the row like completed does and reloads the
							// full queue.
							String jobresponseid = EncryptionUtils.getEncryptValue(jobResponseId);
							Constants.currentContext.getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
									"job_response_id" + "='" + jobresponseid + "'", null);

							if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
								DialogHelper.progressSync.dismiss();
								DialogHelper.progressDialogPresent = false;
								Constants.dialogPresent = false;
							}

							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							DialogHelper.progressSync.show();
							AppTimerHelper.stopBackgroundJob();
							JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
							JQS.doJobQueue();

						}

						// For send message to manager
						if (UpdateStatus.equals("S1025")) {
						}

						// These statuses reset "PreviousJob" to 0, clear the saved job details,
						// and swap the old spinner for a new one before reloading the queue.
						if (UpdateStatus.equals("S1020") || UpdateStatus.equals("S1018")) {
							applicationPreferencesEditor.putInt("PreviousJob", 0);
							applicationPreferencesEditor.commit();
							new ClearJobDetails(Constants.currentContext).removeFromPreference();

							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent = false;
							Constants.dialogPresent = false;

							// Declaring progressbar message again to show
							// in its style
							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							DialogHelper.progressSync.show();

							AppTimerHelper.stopBackgroundJob();
							JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
							JQS.doJobQueue();

						}

						// Like the case above, but a mobile dispatcher reloads all provider queue
						// jobs instead of the driver's own queue.
						if (UpdateStatus.equals("S1012") || UpdateStatus.equals("S1013")) {
							applicationPreferencesEditor.putInt("PreviousJob", 0);
							applicationPreferencesEditor.commit();
							new ClearJobDetails(Constants.currentContext).removeFromPreference();
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent = false;
							Constants.dialogPresent = false;

							// Declaring progressbar message again to show
							// in its style
							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							DialogHelper.progressSync.show();

							AppTimerHelper.stopBackgroundJob();
							if (applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
								new AllJobsSync(Constants.activity).fetchProviderQueueJobs();

							} else {
								JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
								JQS.doJobQueue();
							}
						}

						// Removes the row and the first list entry whose response id matches. The
						// break means at most one entry goes. The finally block closes the spinner
						// even when removal throws.
						if (UpdateStatus.equals("S1016")) {
							try {
								String jobresponseid = EncryptionUtils.getEncryptValue(jobResponseId);
								Constants.currentContext.getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
										"job_response_id" + " ='" + jobresponseid + "'", null);

								for (int i = 0; i < Constants.resultBean.size(); i++) {

									if (Constants.resultBean.get(i).getResponseId()
											.equalsIgnoreCase(jobResponseId)) {

										Constants.resultBean.remove(i);

										break;
									}
								}
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :makeJobStatusUpdateWebService"
										+ "Line No:942");
								Mint.logException(e);
							} finally {
								if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
									DialogHelper.progressSync.dismiss();
									DialogHelper.progressDialogPresent = false;
									Constants.dialogPresent = false;
								}
							}

							// Declaring progressbar message again to show
							// in its style
							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							DialogHelper.progressSync.show();

							AppTimerHelper.stopBackgroundJob();
							if (applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
								new AllJobsSync(Constants.activity).fetchProviderQueueJobs();

							} else {
								JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
								JQS.doJobQueue();
							}
						}

						// Also reached by the follow-up requests chained from a reassignment. The
						// offline-driver flag is cleared and the queue reload depends on the
						// dispatcher setting.
						if (UpdateStatus.equals("S1004") || UpdateStatus.equals("S1005")) {
							if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
								DialogHelper.progressSync.dismiss();
								DialogHelper.progressDialogPresent = false;
								Constants.dialogPresent = false;
							}

							// Declaring progressbar message again to show
							// in its style
							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							DialogHelper.progressSync.show();
							Constants.isOfflineDriver = false;

							AppTimerHelper.stopBackgroundJob();

							if (applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
								new AllJobsSync(Constants.activity).fetchProviderQueueJobs();
							} else {
								JobQueueSyncData JQS = new JobQueueSyncData(Constants.activity);
								JQS.doJobQueue();
							}

						}
					}
				} else if ((statusMap_JobStatusUpdate != null) && (statusMap_JobStatusUpdate.containsKey("status"))
						&& (statusMap_JobStatusUpdate.get("status").equalsIgnoreCase("false"))) {
					// Condition to handle error code & msg when inactive
					// driver making a request
					if (statusMap_JobStatusUpdate.containsKey("errorCode")) {
						// An inactive driver is shown the forced logout dialog with the server's
						// message. Other error codes get no handling here.
						if (statusMap_JobStatusUpdate.get("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode)) {
							String errorMsg = statusMap_JobStatusUpdate.get("errorMessage");
							InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errorMsg);
						}
					} else {
						// A "false" reply without an error code is treated like no delivery:
						// statuses that can be stored offline are kept and queued, the rest get an
						// error.
						String JobStatusUpdateString = applicationPreferences.getString("offlineJobStatusUpdateString",
								"NA");
						if (!JobStatusUpdateString.equalsIgnoreCase("NA")) {
							Constants.offlineString = " (OFFLINE)";
						}
						// These statuses are stored offline and sent later
						if(UpdateStatus.equalsIgnoreCase("S1007")||UpdateStatus.equalsIgnoreCase("S1008")||
								UpdateStatus.equalsIgnoreCase("S1009")||UpdateStatus.equalsIgnoreCase("S1010")||
								UpdateStatus.equalsIgnoreCase(SpeedConstants.dropOffStatusCode)||
								UpdateStatus.equalsIgnoreCase(SpeedConstants.moveToHistoryCode)||
								UpdateStatus.equalsIgnoreCase("S1011"))
						{
							updateDB();
							appendJobStatusUpdateString();
							if (UpdateStatus.equalsIgnoreCase("S1011")) {
								if (Constants.isfrmqueswipe) {
									Constants.isfrmqueswipe = false;
								}
								AppTimerHelper.stopBackgroundJob();
								JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
								jqs.doJobQueue();
							} else if (UpdateStatus.equalsIgnoreCase(SpeedConstants.moveToHistoryCode)) {
								if (Constants.isfrmqueswipe)
								{
									Constants.isfrmqueswipe = false;
								}
								AppTimerHelper.stopBackgroundJob();
								new JobQueueSyncData(Constants.activity).doJobQueue();
							} else if (Constants.isfrmqueswipe) {
								Constants.isfrmqueswipe = false;
								AppTimerHelper.stopBackgroundJob();
								JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
								jqs.doJobQueue();
							} else {
								JobQueue_DetailsSync jqd = new JobQueue_DetailsSync(Constants.activity);
								jqd.doJobQueueDetails();
							}
						}
						else {
							// For the remaining statuses an error dialog appears only when
							// "mobileDirect" is not "Off". The server's errorMessage is used when
							// present, and a default message when it is absent.
							if (UpdateStatus.equals("S1012") || UpdateStatus.equals("S1013")) {
								applicationPreferencesEditor.putInt("PreviousJob", 0);
								applicationPreferencesEditor.commit();
							}

							if(!applicationPreferences.getString("mobileDirect", null)
									.equalsIgnoreCase("Off")) {
								String err_msg = statusMap_JobStatusUpdate
										.get("errorMessage") != null ? statusMap_JobStatusUpdate
												.get("errorMessage")
												: ErrorMessages.statusFalseDefaultMsg;
										showErrordefaultDialog(ErrorMessages.error, err_msg);
							}
						}
					}
				}

				else {
					// A reply with no parsable map or with a status other than true or false falls
					// back the same way: store offline when allowed, otherwise a retry window or a
					// timeout dialog.
					String JobStatusUpdateString = applicationPreferences
							.getString("offlineJobStatusUpdateString", "NA");
					if (!JobStatusUpdateString.equalsIgnoreCase("NA")) {
						Constants.offlineString = " (OFFLINE)";
					}
					// These statuses are stored offline and sent later
					if(UpdateStatus.equalsIgnoreCase("S1007")||UpdateStatus.equalsIgnoreCase("S1008")||
							UpdateStatus.equalsIgnoreCase("S1009")||UpdateStatus.equalsIgnoreCase("S1010")||
							UpdateStatus.equalsIgnoreCase(SpeedConstants.dropOffStatusCode)||
							UpdateStatus.equalsIgnoreCase(SpeedConstants.moveToHistoryCode)||
							UpdateStatus.equalsIgnoreCase("S1011"))
					{
						updateDB();
						appendJobStatusUpdateString();
						if (UpdateStatus.equalsIgnoreCase("S1011")) {
							if (Constants.isfrmqueswipe) {
								Constants.isfrmqueswipe = false;
							}
							AppTimerHelper.stopBackgroundJob();
							JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
							jqs.doJobQueue();
						} else if (UpdateStatus.equalsIgnoreCase(SpeedConstants.moveToHistoryCode)) {
							if (Constants.isfrmqueswipe)
							{
								Constants.isfrmqueswipe = false;
							}
							AppTimerHelper.stopBackgroundJob();
							new JobQueueSyncData(Constants.activity).doJobQueue();
						} else if (Constants.isfrmqueswipe) {
							Constants.isfrmqueswipe = false;
							AppTimerHelper.stopBackgroundJob();
							JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
							jqs.doJobQueue();
						} else {
							JobQueue_DetailsSync jqd = new JobQueue_DetailsSync(Constants.activity);
							jqd.doJobQueueDetails();
						}
					}
					else {
						// Inside the retry window S1012 and S1013 get the retry dialog; past
						// Constants.retry_eta they get the timed-out message. For example, a
						// DateDiff of 40 against a retry_eta of 30 shows the timeout.
						if (UpdateStatus.equals("S1012") || UpdateStatus.equals("S1013")) {
							applicationPreferencesEditor.putInt("PreviousJob", 0);
							applicationPreferencesEditor.commit();
							long btnretry = new Date().getTime();
							// get current Date and Time
							SimpleDateFormat btndf = new SimpleDateFormat(
									"MM-dd-yyyy HH:mm:ss");
							Constants.btnretry_time = btndf.format(new Date(btnretry));

							// Check with retry ETA and current eta for timeout
							if (ResponseStringManipulator.DateDiff(
									Constants.retry_time, Constants.btnretry_time) > Constants.retry_eta) {

								showErrordefaultDialog("Transaction timed out", ErrorMessages.retryMessage);

							} else {

								showRetryDefaultalert();
							}
						} else if (UpdateStatus.equals("S1020")) {
							applicationPreferencesEditor.putInt("PreviousJob", 0);
							applicationPreferencesEditor.commit();
							new ClearJobDetails(Constants.currentContext).removeFromPreference();
						}
						if (!UpdateStatus.equals("S1012")
								&& !UpdateStatus.equals("S1013")) {

							showErrordefaultDialog("Transaction timed out", ErrorMessages.retryMessage);
						}
					}
				}

			} else {
				// A null reply, or the literal text "null", is handled like the no-status case,
				// but with the "no response" texts in its dialogs.
				String JobStatusUpdateString = applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
				if (!JobStatusUpdateString.equalsIgnoreCase("NA")) {
					Constants.offlineString = " (OFFLINE)";
				}
				// These statuses are stored offline and sent later
				if(UpdateStatus.equalsIgnoreCase("S1007")||UpdateStatus.equalsIgnoreCase("S1008")||
						UpdateStatus.equalsIgnoreCase("S1009")||UpdateStatus.equalsIgnoreCase("S1010")||
						UpdateStatus.equalsIgnoreCase(SpeedConstants.dropOffStatusCode)||
						UpdateStatus.equalsIgnoreCase(SpeedConstants.moveToHistoryCode)||
						UpdateStatus.equalsIgnoreCase("S1011"))
				{
					updateDB();
					appendJobStatusUpdateString();
					if (UpdateStatus.equalsIgnoreCase("S1011")) {
						if (Constants.isfrmqueswipe) {
							Constants.isfrmqueswipe = false;
						}
						AppTimerHelper.stopBackgroundJob();
						JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
						jqs.doJobQueue();
					} else if (UpdateStatus.equalsIgnoreCase(SpeedConstants.moveToHistoryCode)) {
						if (Constants.isfrmqueswipe)
						{
							Constants.isfrmqueswipe = false;
						}
						AppTimerHelper.stopBackgroundJob();
						new JobQueueSyncData(Constants.activity).doJobQueue();
					} else if (Constants.isfrmqueswipe) {
						Constants.isfrmqueswipe = false;
						AppTimerHelper.stopBackgroundJob();
						JobQueueSyncData jqs = new JobQueueSyncData(Constants.activity);
						jqs.doJobQueue();
					} else {
						JobQueue_DetailsSync jqd = new JobQueue_DetailsSync(Constants.activity);
						jqd.doJobQueueDetails();
					}
				}
				else {
					if (UpdateStatus.equals("S1012") || UpdateStatus.equals("S1013")) {
						applicationPreferencesEditor.putInt("PreviousJob", 0);
						applicationPreferencesEditor.commit();
						long btnretry = new Date().getTime();
						// get current Date and Time
						SimpleDateFormat btndf = new SimpleDateFormat(
								"MM-dd-yyyy HH:mm:ss");
						Constants.btnretry_time = btndf.format(new Date(btnretry));

						// Check with retry ETA and current eta for timeout

						if (ResponseStringManipulator.DateDiff(
								Constants.retry_time, Constants.btnretry_time) > Constants.retry_eta) {

							String err_msg = ErrorMessages.transNoResp;
							showErrordefaultDialog(ErrorMessages.transTimeOut, err_msg);
						} else {

							showRetryDefaultalert();
						}

					} else if (UpdateStatus.equals("S1020")) {
						applicationPreferencesEditor.putInt("PreviousJob", 0);
						applicationPreferencesEditor.commit();
						new ClearJobDetails(Constants.currentContext).removeFromPreference();
					}

					if (!UpdateStatus.equals("S1012") && !UpdateStatus.equals("S1013")) {
						String err_msg = ErrorMessages.transNoResp;
						showErrordefaultDialog(ErrorMessages.transTimeOut, err_msg);
					}
				}

			}

			// Runs after every handled reply. The location service restarts in all cases; when
			// "mobileDirect" is "Off", the job poll and poll location services start as well.
			LocationService.StartLocationService();
            
			if (applicationPreferences.getString("mobileDirect", null)
					.equalsIgnoreCase("Off")) {
			JobPollGenericBGService.startPollService(false);
            
			JobPollLocationService.StartPollLocationService();
            
			}
  
		} catch (Exception e) {
			// Any failure while handling the reply stops a playing alert sound and closes the
			// spinner, so the screen is not left blocked.
			ClassLog.writetoFile("Exception :Class :JobStatusUpdate " + "Method :makeJobStatusUpdateWebService" + "Line No:1076");
			Mint.logException(e);
			if (Constants.mediaPlayerTWO != null && Constants.mediaPlayerTWO.isPlaying()) {
				Constants.stopMediaPlayerTWO();
			}

			if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
				Constants.dialogPresent = false;
			}
		}

	}

}
