/*
 * Synchronises a driver's job queue with a remote interceptor service and falls back to locally
 * stored jobs when that is not possible. doJobQueue loads preferences and helpers and then takes
 * one of two paths: with a network it builds a multipart request in makeJobqueueService, and
 * without one it writes an offline record per stored job and routes the UI from database data. The
 * reply arrives in requestComplete, which parses JSON and stores each active job's fields
 * encrypted in preferences under index-suffixed keys. It then hands them to processactjobResp,
 * processnewjobResp or the empty-queue path. onActjobprocess turns those keys back into
 * ActiveJobdetails and rewrites the active-jobs table and the activeJobList preference, while
 * static Constants flags and DialogHelper dialogs carry state between screens.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.splunk.mint.Mint;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-sync state lives in instance fields, so call order matters. doJobQueue must run before
 * requestComplete, because only doJobQueue assigns applicationPreference, its editor, fileClass
 * and utilityObj, and the reply handling dereferences all of them. In the same way,
 * encryptionUtils is assigned only in requestComplete, so the methods that decrypt preferences
 * rely on a reply having been handled first.
 */
public class JobQueueSyncData implements ConnCompleteCallback {

	private Utility utilityObj;
	private Activity activity = null;
	private WifiManager wifiManager;
	private int progressStatus = 0;
	private Handler handler = new Handler();
	public String devicetkn;
	String responseBody = null;
	ResponseHandler<String> responseHandler = null;
	HttpPost httppost;
	HttpGet httpget;

	int length = 0;
	/**
	 * Counts the non-null activeJobData entries seen by requestComplete. It is only ever
	 * incremented in this class, so a second reply handled by the same instance adds to the first
	 * count. It chooses between the active-job branch and the empty-queue branch, and it is
	 * compared with Constants.existingJobCount.
	 */
	int actjoblength = 0;
	/**
	 * Number of active jobs that onActjobprocess reads, as indices 1..actjobcount into the
	 * encrypted preference keys. It is set from encryptAndReturnLength, from the number of
	 * activeJobResponseId keys in a push reply, or from actjoblength.
	 */
	int actjobcount = 0;
	/**
	 * Trailing '^key|value' pairs added to every request string. The time zone is always present;
	 * the timestamp, GPS accuracy and active job list are added only when they are available.
	 */
	String breadcrumbingParameters = "";
	/**
	 * Request text sent as the 'serviceName' multipart part. It consists of key|value pairs joined
	 * by '^', starting with serviceName|PushJobInfo, and later steps append further pairs to it.
	 */
	String RSAUrl = null;
	/**
	 * Both coordinates are strings read from preferences. The exact text "0.0" stands for no
	 * position, and several branches test for it.
	 */
	String latitude;
	String longitude;
	private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;
	private EncryptionUtils encryptionUtils;
	HashMap<String, String> responseMap;
	/**
	 * Flattened activeJobData. Each JSON field of job n is stored under '<field>_<n>' with n
	 * starting at 1, so activeJobResponseId of the second job becomes 'activeJobResponseId_2'.
	 */
	HashMap<String, String> activejobsMap;

	/**
	 * Static, so every instance shares it. It uses the same '<field>_<n>' layout as activejobsMap
	 * and is replaced whenever a reply carries pushJobData.
	 */
	static HashMap<String, String> pushJobsMap;

	FileHandling fileClass;
	String offlinedata;

	String jobList;
	/**
	 * Starts as "LOW" and is replaced from the GPSAccuracyFlag preference in doJobQueue.
	 */
	String GPSAccuracyFlag = "LOW";

	ArrayList<JobQueueDetailsBean> offlineData;

	private static int progress;

	String responseData = null;
	/**
	 * Static list shared by all instances. It is replaced with a fresh list by onActjobprocess, or
	 * with the database copy on offline paths, and is then passed to JobQueue as a parcelable
	 * extra.
	 */
	private static ArrayList<ActiveJobdetails> activjobDetails;

	private static ArrayList<pushJobdetails> pushjobDetails;

	private Toast pulldownToast;
	String timeStamp;
	/**
	 * Set by getJobUpdated and getExtendedEtaFlag. Each becomes true when any job in the reply is
	 * flagged 'Y', and processactjobResp clears both when it reopens the queue screen.
	 */
	boolean jobUpdated = false;
	boolean isEtaExtended = false;

	/**
	 * activeJobIdList holds the response ids found in the reply, and existingJobIds holds those
	 * taken from the local table before the request. processactjobResp treats the queue as
	 * unchanged only if the reply ids contain every existing id.
	 */
	Set<String> activeJobIdList = new HashSet<String>();
	Set<String> existingJobIds = new HashSet<String>();
	String activeJobList;

	/**
	 * Static. It is set to false at the start of every reply whose status is true, and set to true
	 * only when that reply changes the stored mobileDirect value.
	 */
	static boolean receivedMobileDirectChanged;

	/**
	 * Keeps only the activity, which Utility is built from later; every other collaborator is
	 * created in doJobQueue.
	 */
	public JobQueueSyncData(Activity act) {
		this.activity = act;
	}

	/**
	 * Entry point for one sync. It prepares preferences, helpers and location values, then sends
	 * the request when a network is reported, or otherwise works from the local table and queues
	 * offline records. Any exception on either path closes the progress dialog and shows the
	 * system-unavailable dialog.
	 */
	public void doJobQueue() {
		try {
			fileClass = new FileHandling();
			applicationPreference = (Constants.currentContext).getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
			applicationPreferenceEditor = applicationPreference.edit();
			utilityObj = new Utility(activity);
			// Location and accuracy come from preferences. If reading them fails, all three fall
			// back to the values later code treats as having no position ("0.0") and low accuracy.
			try {
				latitude = applicationPreference.getString("Driver_Latitude", "0.0");
				longitude = applicationPreference.getString("Driver_Longitude", "0.0");

				GPSAccuracyFlag = applicationPreference.getString("GPSAccuracyFlag", "LOW");
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :doJobQueueLine No:101");
				Mint.logException(e);
				latitude = "0.0";
				longitude = "0.0";
				GPSAccuracyFlag = "LOW";
			}
			wifiManager = (WifiManager) Constants.currentContext.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled() == true) {
				wifiManager.setWifiEnabled(true);
			}
			// Constants.offlineString is a display suffix. It is cleared when online and set to "
			// (OFFLINE)" while queued offline status updates exist, meaning the preference is not
			// "NA".
			if (isNetworkAvailable(Constants.currentContext)) {
				Constants.offlineString = "";
				makeJobqueueService();
			} else {
				// A swipe-down refresh that cannot reach the network gets a toast. The flag is
				// cleared, so one refresh produces at most one toast.
				if (Constants.isjobqueu_swipedown_Refresh) {
					Constants.isjobqueu_swipedown_Refresh = false;
					showpulldwnToast();
				}
				if(!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")){
					Constants.offlineString = " (OFFLINE)";
				}

				// With no network the queue is rebuilt from the active-jobs table, and
				// activeJobList is refreshed from it so that the offline records written below
				// match the stored jobs.
				activjobDetails = ResponseStringManipulator.putQueueDataFromDBToArraylist();

				applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
				applicationPreferenceEditor.commit();

				// Common tail of every offline record: '<GMT timestamp with spaces turned to
				// underscores>~<time zone>~<lat>~<lon>~' followed by an accuracy flag. When both
				// coordinates are set, GPSAccuracyFlag is appended; when both are "0.0", "LOW" is
				// appended. When exactly one is "0.0" (for example lat "12.5" and lon "0.0"),
				// nothing is appended and the record ends with '~'.
				offlinedata = Constants.getGMTTimeStamp().replaceAll(" ", "_") + "~" + Constants.TimeZoneGMT + "~" + latitude + "~" + longitude + "~";
				if (latitude != null && latitude != "" && !latitude.equalsIgnoreCase("0.0") && longitude != null && longitude != "" && !longitude.equalsIgnoreCase("0.0")) {

					offlinedata += GPSAccuracyFlag;
				} else if (latitude.equalsIgnoreCase("0.0") && longitude.equalsIgnoreCase("0.0")) {
					offlinedata += ("LOW");
				}
				if (applicationPreference.getString("activeJobList", "NA") != null && applicationPreference.getString("activeJobList", "NA") != "") {
					try {
						jobList = applicationPreference.getString("activeJobList", "");
					} catch (Exception e) {
						ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :doJobQueueLine No:138");
						Mint.logException(e);
					}
				}
				if (jobList != null && !jobList.equalsIgnoreCase("")) {
					// activeJobList entries are separated by '#', and each must contain a '-'. An
					// entry 'A-B' becomes the record 'A~B~' plus offlinedata, with one
					// fileHandling call per job. An entry without '-' makes index 1 throw, and the
					// outer catch turns that into the error dialog.
					String[] jobListSplit = jobList.split("\\#");
					if (jobListSplit.length > 0) {
						for (int a = 0; a < jobListSplit.length; a++) {
							String[] jobListSplit2 = jobListSplit[a].split("\\-");
							fileClass.fileHandling(jobListSplit2[0] + "~" + jobListSplit2[1] + "~" + offlinedata, Constants.currentContext);
						}
					}
				}

				// Clearing pushFlag on this path means a push-triggered sync that found no network
				// sends no push click details in the next request.
				Constants.pushFlag = false;
				// If the app is returning from the background and this sync did not come from a
				// refresh, the details screen or history, only the progress dialog closes and the
				// current screen stays. Otherwise the details and history flags are consumed and
				// the user goes either to JobQueue after a completed job or to the dispatcher or
				// driver screen.
				if (Constants.appMinflag_BG && !Constants.isQueueRefreshing && !Constants.isfromDetails && !Constants.isfromHist) {
					if (DialogHelper.progressSync.isShowing()) {
						DialogHelper.progressSync.dismiss();

					}
					Constants.appMinflag_BG = false;
				} else {
					Constants.isfromDetails = false;
					Constants.isfromHist = false;
					if (Constants.completedJob) {
						Intent intent = new Intent(Constants.currentContext, JobQueue.class);
						if (applicationPreference.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
							intent.putExtra("isDispatcher", true);
						} 
						Constants.currentContext.startActivity(intent);
						Constants.completedJob = false;
					} else {
						utilityObj.navToDispatcherOrDriver();
					}

				}
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :doJobQueueLine No:160");
			Mint.logException(e);
			// The dialog is dismissed only when DialogHelper reports it as present, and the flag
			// is then cleared to match.
			if (DialogHelper.progressDialogPresent) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			showErrorDefaultdialog(ErrorMessages.error, ErrorMessages.systemUnAvailable);
		}
	}

	/**
	 * Shows a long, centred toast telling the user to swipe down to refresh once a connection is
	 * back.
	 */
	public void showpulldwnToast() {
		pulldownToast = Toast.makeText(Constants.currentContext, "No internet connection\nSwipe down on screen to refresh job queue. ", Toast.LENGTH_LONG);

		pulldownToast.setGravity(Gravity.CENTER, 0, 0);

		pulldownToast.show();
	}

	/**
	 * Builds the multipart request and starts the call. Each stage logs and swallows its own
	 * exceptions. As a result, a failure while attaching the file or the serviceName text still
	 * lets the call go out without those parts, as long as a driver id is stored.
	 */
	private void makeJobqueueService() {
		try {
			String phoneNumber;
			String driverId;
			String dynamicUrl;
			String mobileDispatch;
			// Only the phone number has a real default. driverId, dynamicUrl and mobileDispatch
			// default to null, and a null mobileDispatch is joined into the request as the text
			// "null".
			phoneNumber = applicationPreference.getString("phoneNumber", Constants.DefaultDevicePhoneNumber);
			driverId = applicationPreference.getString(Constants.driverID, null);
			dynamicUrl = applicationPreference.getString(Constants.dynamicURL, null);
			mobileDispatch = applicationPreference.getString("MOBILE_DISPATCH", null);
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			try {
				// If building the timestamp fails, timeStamp keeps whatever value this instance
				// held before, and the timestamp pair is skipped only when that value is null.
				timeStamp = Constants.getGMTTimeStamp();
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :makeJobqueueServiceLine No:233");
				Mint.logException(e);
			}

			// The local jobs are captured before the request. activeJobList goes into the request,
			// and existingJobIds is what processactjobResp later compares against the reply to
			// decide whether the queue changed.
			activjobDetails = ResponseStringManipulator.putQueueDataFromDBToArraylist();

			applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
			applicationPreferenceEditor.commit();
			activeJobList = applicationPreference.getString("activeJobList", "");
			// With time zone Z, timestamp T, accuracy HIGH and job list L, the tail becomes
			// '^timeZone|Z^timeStamp|T^gpsAccuracyFlag|HIGH^activeJobList|L'.
			breadcrumbingParameters = "^timeZone|" + Constants.TimeZoneGMT;
			existingJobIds = Constants.prepareActiveJobIDS(activjobDetails);
			Constants.isfromQuickAccept = false;
			if (timeStamp != null && timeStamp != "") {
				breadcrumbingParameters = breadcrumbingParameters + "^timeStamp|" + timeStamp;
			}

			// Accuracy is reported only when neither coordinate is the "0.0" placeholder and a
			// flag is set.
			if (GPSAccuracyFlag != null && !GPSAccuracyFlag.equalsIgnoreCase("") && !latitude.equalsIgnoreCase("0.0") && !longitude.equalsIgnoreCase("0.0")) {
				breadcrumbingParameters = breadcrumbingParameters + "^gpsAccuracyFlag|" + GPSAccuracyFlag;
			}

			if (activeJobList != null && activeJobList != "") {
				breadcrumbingParameters = breadcrumbingParameters + "^activeJobList|" + activeJobList;

			}

			// A push-notification tap sets pushFlag. The request then carries the click event and
			// the current time, formatted as yyyy-MM-dd HH:mm:ss Z.
			if (Constants.pushFlag) {

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z");

				Date now = new Date();
				Constants.push_Clicktime = formatter.format(now);

				// The stored response id and code replace the Constants values unless the
				// preference is ''. A missing preference yields "NA", which the next check treats
				// as unavailable.
				if (!applicationPreference.getString("pushRespId", "NA").equalsIgnoreCase("")) {
					Constants.notify_JobRespid = applicationPreference.getString("pushRespId", "NA");
				}
				if (!applicationPreference.getString("pushRespCode", "NA").equalsIgnoreCase("")) {
					Constants.push_Respcode = applicationPreference.getString("pushRespCode", "NA");
				}

				if (Constants.notify_JobRespid.equalsIgnoreCase("") || Constants.notify_JobRespid.equalsIgnoreCase("NA") || Constants.push_Respcode.equalsIgnoreCase("") || Constants.push_Respcode.equalsIgnoreCase("NA")) {
					if (dynamicUrl != null) {
						httppost = new HttpPost("https://" + dynamicUrl + "/interceptor?");
						RSAUrl = "serviceName|PushJobInfo^driverId|" + driverId + "^mobileNumber|" + phoneNumber + "^appId|" + Constants.APP_ID + "^driverLatitude|" + latitude + "^driverLongitude|" + longitude + "^mobileDispatch|" + mobileDispatch + "^sourceChannelId|" + Constants.sourceChnlID + "^pushClickEvent|" + Constants.push_Clickevnt + "^pushClickTime|" + Constants.push_Clicktime + breadcrumbingParameters;
					} else {
						httppost = new HttpPost(Constants.INTERCEPTOR);
						RSAUrl = "serviceName|PushJobInfo^driverId|" + driverId + "^mobileNumber|" + phoneNumber + "^appId|" + Constants.APP_ID + "^driverLatitude|" + latitude + "^driverLongitude|" + longitude + "^mobileDispatch|" + mobileDispatch + "^sourceChannelId|" + Constants.sourceChnlID + "^pushClickEvent|" + Constants.push_Clickevnt + "^pushClickTime|" + Constants.push_Clicktime + breadcrumbingParameters;
					}
				} else {
					if (dynamicUrl != null) {
						httppost = new HttpPost("https://" + dynamicUrl + "/interceptor?");
						RSAUrl = "serviceName|PushJobInfo^driverId|" + driverId + "^mobileNumber|" + phoneNumber + "^appId|" + Constants.APP_ID + "^driverLatitude|" + latitude + "^driverLongitude|" + longitude + "^mobileDispatch|" + mobileDispatch + "^sourceChannelId|" + Constants.sourceChnlID + "^notificationJobResponseId|" + Constants.notify_JobRespid + "^pushResponseInd|" + Constants.push_Respcode + "^pushClickEvent|" + Constants.push_Clickevnt + "^pushClickTime|" + Constants.push_Clicktime + breadcrumbingParameters;
					} else {
						httppost = new HttpPost(Constants.INTERCEPTOR);
						RSAUrl = "serviceName|PushJobInfo^driverId|" + driverId + "^mobileNumber|" + phoneNumber + "^appId|" + Constants.APP_ID + "^driverLatitude|" + latitude + "^driverLongitude|" + longitude + "^mobileDispatch|" + mobileDispatch + "^sourceChannelId|" + Constants.sourceChnlID + "^notificationJobResponseId|" + Constants.notify_JobRespid + "^pushResponseInd|" + Constants.push_Respcode + "^pushClickEvent|" + Constants.push_Clickevnt + "^pushClickTime|" + Constants.push_Clicktime + breadcrumbingParameters;
					}

				}
				// Reset so that only the first request after a push carries the click details.
				Constants.pushFlag = false;
			} else {
				// Without a push click the request has no push fields, and mobileDispatch is
				// placed after sourceChannelId.
				if (dynamicUrl != null) {
					httppost = new HttpPost("https://" + dynamicUrl + "/interceptor?");
					RSAUrl = ("serviceName|PushJobInfo^driverId|" + driverId + "^mobileNumber|" + phoneNumber + "^appId|" + Constants.APP_ID + "^driverLatitude|" + latitude + "^driverLongitude|" + longitude + "^sourceChannelId|" + Constants.sourceChnlID + "^mobileDispatch|" + mobileDispatch) + breadcrumbingParameters;
				} else {
					httppost = new HttpPost(Constants.INTERCEPTOR);
					RSAUrl = ("serviceName|PushJobInfo^driverId|" + driverId + "^mobileNumber|" + phoneNumber + "^appId|" + Constants.APP_ID + "^driverLatitude|" + latitude + "^driverLongitude|" + longitude + "^sourceChannelId|" + Constants.sourceChnlID + "^mobileDispatch|" + mobileDispatch) + breadcrumbingParameters;
				}
			}
			try {
				// Pending offline records written through fileHandling are attached as the 'bytes'
				// part. requestComplete deletes the file only after a reply with status true, so
				// the records survive failed calls and are resent.
				if (FileHandling.doesFileExist(Constants.currentContext, Constants.fileName)) {
					byte[] bytes = fileClass.FileToArrayOfBytes(Constants.fileName, Constants.currentContext);
					entity.addPart("bytes", new ByteArrayBody(bytes, "Textfile"));
				}
				// Queued offline job status updates are sent with every request until a successful
				// reply resets the preference to "NA".
				if(!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")){
					RSAUrl += "^offlineJobStatus|" + applicationPreference.getString("offlineJobStatusUpdateString", "NA");
				}
				// While the stored isTokenExists is "N" (also the default), every request carries
				// the token stored as PushRegistered. The server's isTokenExists value, saved in
				// requestComplete, switches this off.
				if (applicationPreference.getString("isTokenExists", "N") != null && applicationPreference.getString("isTokenExists", "N") != "") {
					if (applicationPreference.getString("isTokenExists", "N").equalsIgnoreCase("N")) {
						RSAUrl += "^deviceToken|" + applicationPreference.getString("PushRegistered", "NA");
					}

				}
				RSAUrl+= "^isJSON|Y";
				entity.addPart("serviceName", new StringBody(RSAUrl));
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :makeJobqueueServiceLine No:488");
				Mint.logException(e);
			}

			try {
				// No call is made unless a non-empty driver id is stored. The helper receives this
				// object, which implements ConnCompleteCallback through requestComplete.
				if (applicationPreference.getString(Constants.driverID, null) != null && !applicationPreference.getString(Constants.driverID, null).equalsIgnoreCase("")) {
					WebServiceHelper webservicehelper = new WebServiceHelper(Constants.currentContext, this, entity);
					webservicehelper.OAuthTokenCall();
				} else {
					responseBody = null;
				}
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :makeJobqueueServiceLine No:686");
				Mint.logException(e);
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :makeJobqueueServiceLine No:907");
			Mint.logException(e);
		}

	}

	/**
	 * Copies every field of one job into activejobsMap under '<field>_<count>'. activejobsMap must
	 * already exist, and a later job with the same index overwrites the earlier entries.
	 */
	private void getactivJobValue(JSONObject mainJobObj, int count) {
		if (mainJobObj != null) {
			Iterator<String> iter = mainJobObj.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value;

				try {
					value = mainJobObj.optString(key);
					activejobsMap.put(key + "_" + count, value);

				} catch (Throwable e) {
					;
				}

			}
		}

	}

	/**
	 * Reads 'activeJobIsJobUpdated_<count>', so getactivJobValue must already have run for the
	 * same count; the key loop only repeats the same check. Only count 1 resets the flag, so it
	 * ends true if any job says 'Y'. With jobs 1 'N' and 2 'Y' the result is true, and with 1 'Y'
	 * and 2 'N' it also stays true.
	 */
	private void getJobUpdated(JSONObject mainJobObj, int count) {
		if (mainJobObj != null) {
			Iterator<String> iter = mainJobObj.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();

				try {
					if (activejobsMap.get("activeJobIsJobUpdated_" + count) != null) {
						if (activejobsMap.get("activeJobIsJobUpdated_" + count).equalsIgnoreCase("Y")) {
							jobUpdated = true;
							break;
						} else if (count == 1) {
							jobUpdated = false;
						}
					}
				} catch (Throwable e) {
					;
				}

			}
		}

	}

	/**
	 * Adds the response id of job count from activejobsMap to activeJobIdList. The set ignores
	 * repeats, so checking once per key still adds one id. It needs getactivJobValue to have run
	 * first for the same count.
	 */
	private void getJobIdList(JSONObject mainJobObj, int count) {
		if (mainJobObj != null) {
			Iterator<String> iter = mainJobObj.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();

				try {
					if (activejobsMap.get("activeJobResponseId_" + count) != null) {
						String Id = activejobsMap.get("activeJobResponseId_" + count);
						activeJobIdList.add(Id);
					}
				} catch (Throwable e) {
					;
				}

			}
		}

	}

	/**
	 * Same scheme as getJobUpdated, applied to 'activeJobIsExtendedETA_<count>'. Only job 1 can
	 * reset isEtaExtended, and any 'Y' sets it to true.
	 */
	private void getExtendedEtaFlag(JSONObject mainJobObj, int count) {
		if (mainJobObj != null) {
			Iterator<String> iter = mainJobObj.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();

				try {
					if (activejobsMap.get("activeJobIsExtendedETA_" + count) != null) {
						if (activejobsMap.get("activeJobIsExtendedETA_" + count).equalsIgnoreCase("Y")) {
							isEtaExtended = true;
							break;
						} else if (count == 1) {
							isEtaExtended = false;
						}
					}
				} catch (Throwable e) {
					;
				}

			}
		}

	}

	/**
	 * Fills the static pushJobsMap with one job's fields under '<field>_<count>'. requestComplete
	 * creates the map before calling this.
	 */
	private void getpushJobValue(JSONObject mainJobObj, int count) {
		if (mainJobObj != null) {
			Iterator<String> iter = mainJobObj.keys();
			while (iter.hasNext()) {
				String key = (String) iter.next();
				String value;

				try {
					value = mainJobObj.optString(key);
					pushJobsMap.put(key + "_" + count, value);

				} catch (Throwable e) {
					;
				}

			}
		}

	}

	/**
	 * Used for new jobs. ars_rsp becomes "rsp" when the decrypted newJobETA_1 is non-blank and
	 * "ars" otherwise. With mobileDirect on and a response type indicator of S1001, the time left
	 * is the ARS timeout minus the elapsed time: for example, "120" and 30 give 90. Otherwise the
	 * full RSP timeout is used. A non-numeric timeout throws NumberFormatException.
	 */
	public void setArsRsp(int elapsedTime) {
		AppTimerHelper.stopDialogTimer();
		if (encryptionUtils.decrypt(applicationPreference, "newJobETA_1", null) != null && !(encryptionUtils.decrypt(applicationPreference, "newJobETA_1", null)).trim().equalsIgnoreCase("")) {
			applicationPreferenceEditor.putString("ars_rsp", "rsp");
		} else {
			applicationPreferenceEditor.putString("ars_rsp", "ars");
		}
		// mobileDirect is compared ignoring case, so both the stored "On" and "on" match.
		if ((applicationPreference.getString("mobileDirect", null) != null) && (applicationPreference.getString("mobileDirect", null).equalsIgnoreCase("on"))
				&& encryptionUtils.decrypt(applicationPreference, "newJobResponseTypeIndicator_1", "0").equalsIgnoreCase("S1001")) {
			Constants.jobExpiryTimeLeft = Integer.parseInt(applicationPreference.getString("ARSJobTimeOut", "" + Constants.ARSJobTimeout)) - elapsedTime;
		} else {
			Constants.jobExpiryTimeLeft = Integer.parseInt(applicationPreference.getString("RSPJobTimeOut", "" + Constants.RSPJobTimeout));
		}
		applicationPreferenceEditor.commit();
	}

	/**
	 * Stores the flattened active-job map encrypted, rebuilds the job list and table, restarts
	 * location polling and the background timer, and then chooses a screen. It returns the static
	 * list built by onActjobprocess.
	 */
	public ArrayList<ActiveJobdetails> processactjobResp(HashMap<String, String> responseMap2) {
		responseMap = responseMap2;

		actjobcount = 0;
		// encryptAndReturnLength both stores the map and supplies the job count that
		// onActjobprocess loops over; the count is also saved as actjobcount.
		actjobcount = EncryptionUtils.encryptAndReturnLength(applicationPreference, responseMap);
		applicationPreferenceEditor.putInt("actjobcount", actjobcount);
		applicationPreferenceEditor.commit();
		Log.d("responseMap", "responseMap" + responseMap.toString());
		Constants.isactivjob = true;
		onActjobprocess();
		// Uses the variant without elapsed time. For active jobs the ARS timeout is taken whole,
		// and the response type indicator is not checked.
		setArsRsp();

		Constants.gpsFlag = true;
		Constants.showProgress = false;

		JobPollLocationService.StartPollLocationService();
		AppTimerHelper.startBackgroundJob();
		// Returning from the background, the queue counts as unchanged only with no 'Y' flags, a
		// job count equal to existingJobCount, and every earlier id still present. For example,
		// one stored job, the same id in the reply and actjoblength 1 against a count of 1 only
		// closes the progress dialog. A new job or any 'Y' flag reopens JobQueue.
		if (Constants.appMinflag_BG && !Constants.isQueueRefreshing && !Constants.isfromDetails && !Constants.isfromHist) {
			Constants.appMinflag_BG = false;
			if (jobUpdated == false && isEtaExtended == false && actjoblength == Constants.existingJobCount && activeJobIdList.containsAll(existingJobIds)) {
				if (DialogHelper.progressSync.isShowing()) {
					DialogHelper.progressSync.dismiss();
				}
				if (Constants.isTaskKilled) {
					Constants.isTaskKilled = false;
					utilityObj.navToDispatcherOrDriver();
				}

			} else {
				// The comparison state is cleared before reopening the queue, so the next sync
				// compares from scratch.
				existingJobIds.clear();
				activeJobIdList.clear();
				jobUpdated = false;
				isEtaExtended = false;
				Intent i = new Intent(Constants.currentContext, JobQueue.class);
				if (applicationPreference.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
					i.putExtra("isDispatcher", true);
				}
				else{
					i.putExtra("isDispatcher", false);
				}
				i.putParcelableArrayListExtra("activeJobDetail", activjobDetails);
				(Constants.currentContext).startActivity(i);
			}
		} else {
			Constants.isfromDetails = false;
			Constants.isfromHist = false;

			// Dispatchers who did not arrive from My Jobs are given the provider-wide queue
			// through AllJobsSync instead, with the background timer stopped first.
			if (applicationPreference.getString("mobileDispatcher", "N").equalsIgnoreCase("Y") && !Constants.fromMyJobs) {
				AppTimerHelper.stopBackgroundJob();
				AllJobsSync jobsYTTYAct = new AllJobsSync(Constants.activity);
				jobsYTTYAct.fetchProviderQueueJobs();

			} else {
				Intent i = new Intent(Constants.currentContext, JobQueue.class);
				i.putParcelableArrayListExtra("activeJobDetail", activjobDetails);
				(Constants.currentContext).startActivity(i);
			}
		}
		return activjobDetails;
	}

	/**
	 * Turns the encrypted preferences for indices 1..actjobcount back into ActiveJobdetails,
	 * replaces the contents of the active-jobs table, and rewrites activeJobList. The decrypting
	 * needs encryptionUtils and actjobcount to be set beforehand. Any exception ends the loop and
	 * leaves the jobs already processed in the table and in the list.
	 */
	public void onActjobprocess() {
		activjobDetails = new ArrayList<ActiveJobdetails>();
		try {
			int jobSize = actjobcount;

			(Constants.currentContext).getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null);
			for (int i = 1; i <= actjobcount; i++) {
				String activeJobResponseTypeIndicator = encryptionUtils.decrypt(applicationPreference, "activeJobResponseTypeIndicator_" + i, "");
				String activeJobResponseId = encryptionUtils.decrypt(applicationPreference, "activeJobResponseId_" + i, "");
				String activeJobPrimaryTask = encryptionUtils.decrypt(applicationPreference, "activeJobPrimaryTask_" + i, "");
				String activeJobDisplayStatus = encryptionUtils.decrypt(applicationPreference, "activeJobDisplayStatus_" + i, "");
				String activeJobYear = encryptionUtils.decrypt(applicationPreference, "activeJobYear_" + i, "");
				String activeJobColor = encryptionUtils.decrypt(applicationPreference, "activeJobColor_" + i, "");
				String activeJobMake = encryptionUtils.decrypt(applicationPreference, "activeJobMake_" + i, "");
				String activeJobModel = encryptionUtils.decrypt(applicationPreference, "activeJobModel_" + i, "");
				String activeJobIncidentState = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentState_" + i, "");
				String activeJobIncidentCity = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentCity_" + i, "");
				String activeJobIncidentZip = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentZip_" + i, "");
				String activeJobAcceptedTime = encryptionUtils.decrypt(applicationPreference, "activeJobAcceptedTime_" + i, "");
				encryptionUtils.decrypt(applicationPreference, "activeJobUpdatedTime_" + i, "");
				String activeJobUpdatedEtaTime = encryptionUtils.decrypt(applicationPreference, "activeJobUpdatedEtaTime_" + i, "");
				String activeJobIncidentAddressLine1 = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentAddressLine1_" + i, "");
				String activeJobIncidentAddressLine2 = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentAddressLine2_" + i, "");
				String activeJobOnsiteTimeStamp = encryptionUtils.decrypt(applicationPreference, "activeJobOnsiteTimeStamp_" + i, "");
				String activeJobEtaTime = encryptionUtils.decrypt(applicationPreference, "activeJobEtaTime_" + i, "");
				String activeJobPONumber = encryptionUtils.decrypt(applicationPreference, "activeJobPONumber_" + i, "");
				String activeJobIncidentCrossStreet1 = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentCrossStreet1_" + i, "");
				String activeJobIncidentBizName = encryptionUtils.decrypt(applicationPreference, "activeJobIncidentBizName_" + i, "");
				String activeJobCustomerFirstName = encryptionUtils.decrypt(applicationPreference, "activeJobCustomerFirstName_" + i, "");
				String activeJobCustomerLastName = encryptionUtils.decrypt(applicationPreference, "activeJobCustomerLastName_" + i, "");
				String activeJobCustomerMobileNumber = encryptionUtils.decrypt(applicationPreference, "activeJobCustomerMobileNumber_" + i, "");
				String activeJobTowDestinationAddressLine1 = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationAddressLine1_" + i, "");
				String activeJobTowDestinationAddressLine2 = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationAddressLine2_" + i, "");
				String activeJobTowDestinationCity = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationCity_" + i, "");
				String activeJobTowDestinationState = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationState_" + i, "");
				String activeJobTowDestinationZip = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationZip_" + i, "");
				String activeJobTowDestinationCrossStreet1 = encryptionUtils.decrypt(applicationPreference, "activeJobTowDestinationCrossStreet1_" + i, "");
				String activeJobDestinationBizName = encryptionUtils.decrypt(applicationPreference, "activeJobDestinationBizName_" + i, "");
				String activeJobDestinationLatitude = encryptionUtils.decrypt(applicationPreference, "activeJobDestinationLatitude_" + i, "");
				String activeJobDestinationLongitude = encryptionUtils.decrypt(applicationPreference, "activeJobDestinationLongitude_" + i, "");
				String activeJobMemberFirstName = encryptionUtils.decrypt(applicationPreference, "activeJobMemberFirstName_" + i, "");
				String activeJobMemberLastName = encryptionUtils.decrypt(applicationPreference, "activeJobMemberLastName_" + i, "");
				String activeJobMemberID = encryptionUtils.decrypt(applicationPreference, "activeJobMemberID_" + i, "");
				String activeJobDisablementImage = encryptionUtils.decrypt(applicationPreference, "activeJobDisablementImage_" + i, "NA");
				String activeJobComments = encryptionUtils.decrypt(applicationPreference, "activeJobComments_" + i, "");
				String activeJobVIN = encryptionUtils.decrypt(applicationPreference, "activeJobVIN_" + i, "");
				String activeJobVehicleMileage = encryptionUtils.decrypt(applicationPreference, "activeJobVehicleMileage_" + i, "");
				String activeJobDollarLimit = encryptionUtils.decrypt(applicationPreference, "activeJobDollarLimit_" + i, "");
				String activeJobMileLimit = encryptionUtils.decrypt(applicationPreference, "activeJobMileLimit_" + i, "");
				String activeJobDisablementDetails = encryptionUtils.decrypt(applicationPreference, "activeJobDisablementDetails_" + i, "");
				String activeJobIncLat = encryptionUtils.decrypt(applicationPreference, "activeJobIncLat_" + i, "");

				String activeJobIncLong = encryptionUtils.decrypt(applicationPreference, "activeJobIncLong_" + i, "");

				String activeJobIsARSJob = encryptionUtils.decrypt(applicationPreference, "activeJobIsARSJob_" + i, "Y");
				String activeJobSecondaryTask = encryptionUtils.decrypt(applicationPreference, "activeJobSecondaryTask_" + i, "");
				String activeJobIsJobUpdated = encryptionUtils.decrypt(applicationPreference, "activeJobIsJobUpdated_" + i, "N");

				// The same server time is used for every job, both for the timer and as the job's
				// server time.
				String currentServerTime = applicationPreference.getString("currentServerTime", "");
				Log.d(Constants.TAG, "syso: + current servertime+ 794 jobqueuesinc =" + currentServerTime);
				String activeJobIsExtendedETA = encryptionUtils.decrypt(applicationPreference, "activeJobIsExtendedETA_" + i, "N");

				String activeJobNeutralCapable = encryptionUtils.decrypt(applicationPreference, "activeJobNeutralCapable_" + i, "");
				String activeJobIsGaraged = encryptionUtils.decrypt(applicationPreference, "activeJobIsGaraged_" + i, "");
				String activeJobTiresFlat = encryptionUtils.decrypt(applicationPreference, "activeJobTiresFlat_" + i, "");

				String activeJobRideAlongPassengerCount = encryptionUtils.decrypt(applicationPreference, "activeJobRideAlongPassengerCount_" + i, "");
				String activeJobIsRideAlongPassengerAddressExist = encryptionUtils.decrypt(applicationPreference, "activeJobIsRideAlongPassengerAddressExist_" + i, "");
				String activeJobMembershipName = encryptionUtils.decrypt(applicationPreference, "activeJobMembershipName_" + i, "");
				String activeJobExpectedTowMiles = encryptionUtils.decrypt(applicationPreference, "activeJobExpectedTowMiles_" + i, "");
				String activeJobFuelBenefitLimit = encryptionUtils.decrypt(applicationPreference, "activeJobFuelBenefitLimit_" + i, "");
				String activeJobOverages = encryptionUtils.decrypt(applicationPreference, "activeJobOverages_" + i, "");
				String activeJobEstUnloadedMiles = encryptionUtils.decrypt(applicationPreference, "activeJobEstUnloadedMiles_" + i, "");
				String activeJobEstLoadedMiles = encryptionUtils.decrypt(applicationPreference, "activeJobEstLoadedMiles_" + i, "");
				String activeJobEquipmentType = encryptionUtils.decrypt(applicationPreference, "activeJobEquipmentType_" + i, "");
				String activeJobServiceWeight = encryptionUtils.decrypt(applicationPreference, "activeJobServiceWeight_" + i, "");

				String activeJobGpsAccuracy = encryptionUtils.decrypt(applicationPreference, "activeJobGpsAccuracy_" + i, "");

				ActiveJobdetails act = null;

				int j = 0;

				act = new ActiveJobdetails();
				// The timer value is stored as text in activeJobUpdatedTime; the decrypted
				// activeJobUpdatedTime preference is not used for it.
				j = calculateTimerForActiveJob(activeJobDisplayStatus, activeJobUpdatedEtaTime, activeJobOnsiteTimeStamp, currentServerTime, activeJobEtaTime);
				act.setActiveJobResponseTypeIndicator(activeJobResponseTypeIndicator);
				act.setActiveJobResponseId(activeJobResponseId);
				act.setActiveJobPrimaryTask(activeJobPrimaryTask);
				act.setActiveJobDisplayStatus(activeJobDisplayStatus);
				act.setActiveJobYear(activeJobYear);
				act.setActiveJobColor(activeJobColor);
				act.setActiveJobMake(activeJobMake);
				act.setActiveJobGpsAccuracy(activeJobGpsAccuracy);
				act.setActiveJobModel(activeJobModel);
				act.setActiveJobIncidentState(activeJobIncidentState);
				act.setActiveJobIncidentCity(activeJobIncidentCity);
				act.setActiveJobIncidentZip(activeJobIncidentZip);
				act.setActiveJobAcceptedTime(activeJobAcceptedTime);
				act.setActiveJobUpdatedTime(Integer.toString(j));
				act.setActiveJobIncidentAddressLine1(activeJobIncidentAddressLine1);
				act.setActiveJobIncidentAddressLine2(activeJobIncidentAddressLine2);
				act.setServerTime(currentServerTime);
				act.setActiveJobOnsiteTimeStamp(activeJobOnsiteTimeStamp);
				act.setActiveJobETA(activeJobEtaTime);
				act.setActiveJobUpdatedETATimestamp(activeJobUpdatedEtaTime);
				act.setActiveJobP0(activeJobPONumber);
				act.setActiveJobIncidentCrossStreet(activeJobIncidentCrossStreet1);
				act.setActiveJobIncidentBizName(activeJobIncidentBizName);
				act.setActiveJobCustomerFirstName(activeJobCustomerFirstName);
				act.setActiveJobCustomerLastName(activeJobCustomerLastName);
				act.setActiveJobCustomerMobileNumber(activeJobCustomerMobileNumber);
				act.setActiveJobTowDestinationAddressLine1(activeJobTowDestinationAddressLine1);
				act.setActiveJobTowDestinationAddressLine2(activeJobTowDestinationAddressLine2);
				act.setActiveJobTowDestinationCity(activeJobTowDestinationCity);
				act.setActiveJobTowDestinationState(activeJobTowDestinationState);
				act.setActiveJobTowDestinationZip(activeJobTowDestinationZip);
				act.setActiveJobTowDestinationCrossStreet(activeJobTowDestinationCrossStreet1);
				act.setActiveJobDestinationBizName(activeJobDestinationBizName);
				act.setActiveJobDestinationLatitude(activeJobDestinationLatitude);
				act.setActiveJobDestinationLongitude(activeJobDestinationLongitude);
				act.setActiveJobMemberFirstName(activeJobMemberFirstName);
				act.setActiveJobMemberLastName(activeJobMemberLastName);
				act.setActiveJobMemberID(activeJobMemberID);
				act.setActiveJobDisablementImage(activeJobDisablementImage);
				act.setActiveJobComments(activeJobComments);
				act.setActiveJobVin(activeJobVIN);
				act.setActiveJobVehiclemileage(activeJobVehicleMileage);
				act.setActiveJobDollarlimit(activeJobDollarLimit);
				act.setActiveJobMilelimit(activeJobMileLimit);
				act.setActiveJobEventType(activeJobDisablementDetails);
				act.setActiveJobIncLat(activeJobIncLat);
				act.setActiveJobIncLong(activeJobIncLong);
				act.setActiveJobNonArsFlag(activeJobIsARSJob);
				act.setActiveJobSecTask(activeJobSecondaryTask);
				act.setActiveJobUpdateFlag(activeJobIsJobUpdated);
				act.setActiveJobExtendEtaFlag(activeJobIsExtendedETA);
				act.setActiveJobShiftsIntoNeutral(activeJobNeutralCapable);
				act.setActiveJobIsGaraged(activeJobIsGaraged);
				act.setActiveJobTireIsFlat(activeJobTiresFlat);
				// An image that is neither "NA" (the default when missing) nor the text "null" is
				// treated as base64 and recompressed. If that fails, the job keeps the
				// uncompressed value set earlier, and activeJobList is rewritten from the jobs
				// added so far, which excludes this one.
				try {
					if (!activeJobDisablementImage.equalsIgnoreCase("NA") && activeJobDisablementImage != null && !activeJobDisablementImage.equalsIgnoreCase("null")) {
						activeJobDisablementImage = compressImage(activeJobDisablementImage);
					}

					act.setActiveJobDisablementImage(activeJobDisablementImage);

				} catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :onActjobprocessLine No:1050");
					Mint.logException(e);
					applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
					applicationPreferenceEditor.commit();
				}

				act.setActiveJobRideAlongCount(activeJobRideAlongPassengerCount);
				act.setActiveJobIsRAPAdrrExist(activeJobIsRideAlongPassengerAddressExist);
				act.setActiveJobMembershipName(activeJobMembershipName);
				act.setActiveJobExpectedTowMiles(activeJobExpectedTowMiles);
				act.setActiveJobFuelBenefitLimit(activeJobFuelBenefitLimit);
				act.setActiveJobOverages(activeJobOverages);
				act.setActiveJobEstUnloadedMiles(activeJobEstUnloadedMiles);
				act.setActiveJobEstLoadedMiles(activeJobEstLoadedMiles);
				act.setActiveJobEquipType(activeJobEquipmentType);
				act.setActiveJobServiceWeight(activeJobServiceWeight);

				// activeJobGpsAccuracy is set again here from the same key, so this decrypted
				// value is the one the job keeps.
				act.setActiveJobReleaseCashAmount(getValue("activeJobReleaseCashAmount", i));
				act.setActiveJobBusinessContactName(getValue("activeJobBusinessContactName", i));
				act.setActiveJobVehicleOutOfImpoundAmt(getValue("activeJobVehicleOutOfImpoundAmt", i));
				act.setActiveJobDocumentsIdentifier(getValue("activeJobDocumentsIdentifier", i));
				act.setActiveJobDestinationPhone(getValue("activeJobDestinationPhone", i));
				act.setActiveJobIsStorageFacility(getValue("activeJobIsStorageFacility", i));
				act.setActiveJobLotPaidThruDate(getValue("activeJobLotPaidThruDate", i));
				act.setActiveJobVehiclesKeysLocation(getValue("activeJobVehiclesKeysLocation", i));
				act.setActiveJobIncidentPhone(getValue("activeJobIncidentPhone", i));
				act.setActivejob_esignStatusCode(getValue("activeJobESignStatusCode", i));
				act.setActiveJobGpsAccuracy(getValue("activeJobGpsAccuracy", i));
				// The job is added to the list and written to the table, and then ClearJobDetails
				// is asked to remove index i from preferences.
				activjobDetails.add(act);
				ResponseStringManipulator.writeToDB(act);
				new ClearJobDetails(Constants.currentContext).removeActivjobFromPreference(i);
				Log.d("TestUser", activeJobYear);

			}

			// activeJobList is rebuilt from the finished list. An exception inside the loop skips
			// this rewrite.
			applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
			applicationPreferenceEditor.commit();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :onActjobprocessLine No:1050");
			Mint.logException(e);
		}
	}

	/**
	 * Decrypts the preference '<name>_<i>', returning '' when it is absent.
	 */
	private String getValue(String activeJobResponseTypeIndicator, int i) {
		return encryptionUtils.decrypt(applicationPreference, activeJobResponseTypeIndicator + "_" + i, "");
	}

	/**
	 * Handles a reply announcing a new job. It stores the new-job map encrypted, rebuilds the
	 * active jobs, parses the new job through utilityObj, sets the expiry time, and opens
	 * QuickAccept_JobDetails with the parsed job.
	 */
	public ArrayList<NewJobDetails> processnewjobResp(HashMap<String, String> responseMap2) {
		responseMap = responseMap2;
		ArrayList<NewJobDetails> newjobDetails = null;
		EncryptionUtils.encryptAndReturnLength(applicationPreference, responseMap);
		int elapsedTime = 0;
		String createdTime = null;
		String serverTime = null;

		createdTime = encryptionUtils.decrypt(applicationPreference, "newJobCreatedTime_1", "NA");
		serverTime = applicationPreference.getString("currentServerTime", "NA");

		// Elapsed time is measured from the job's creation to the last stored server time;
		// setArsRsp subtracts it from the ARS timeout.
		elapsedTime = ResponseStringManipulator.DateDiff(createdTime, serverTime);

		onActjobprocess();
		newjobDetails = utilityObj.onNewjobprocess();
		setArsRsp(elapsedTime);

		Constants.gpsFlag = true;
		Constants.showProgress = false;

		JobPollLocationService.StartPollLocationService();
		AppTimerHelper.startBackgroundJob();
		if (DialogHelper.progressDialogPresent) {
			DialogHelper.progressSync.dismiss();
			DialogHelper.progressDialogPresent = false;
		}
		// Unlike the active-job paths, there is no background or dispatcher check here: the
		// quick-accept screen always opens.
		Intent i = new Intent(Constants.currentContext, QuickAccept_JobDetails.class);
		i.putParcelableArrayListExtra("newJobDetail", newjobDetails);
		(Constants.currentContext).startActivity(i);
		return newjobDetails;
	}

	/**
	 * Each key containing "activeJobResponseId" counts as one job, so every job must carry exactly
	 * one such key. Keys and values are trimmed and stored encrypted.
	 * A null value throws on trim.
	 */
	public ArrayList<ActiveJobdetails> processPushJobResponse(HashMap<String, String> responseMap2) {
		responseMap = responseMap2;
		actjobcount = 0;
		Constants.isactivjob = true;
		HashMap<String, String> trimmedMap = new HashMap<String, String>();
		for (Map.Entry<String, String> entry : responseMap.entrySet()) {
			if (entry.getKey().contains("activeJobResponseId")) {
				actjobcount++;
			}
			trimmedMap.put((entry.getKey().trim()), (entry.getValue().trim()));
		}
		EncryptionUtils.encrypt(applicationPreference, trimmedMap);
		onActjobprocess();
		setArsRsp();

		Constants.gpsFlag = true;
		Constants.showProgress = false;

		JobPollLocationService.StartPollLocationService();
		AppTimerHelper.startBackgroundJob();
		// Dispatchers always go to the provider-wide queue through AllJobsSync, and everyone else
		// gets JobQueue with the rebuilt list. There is no background or unchanged-queue check on
		// this path.
		if (applicationPreference.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {

			AppTimerHelper.stopBackgroundJob();
			AllJobsSync jobsYTTYAct = new AllJobsSync(Constants.activity);
			jobsYTTYAct.fetchProviderQueueJobs();

		} else {
			Intent i = new Intent(Constants.currentContext, JobQueue.class);
			i.putParcelableArrayListExtra("activeJobDetail", activjobDetails);
			(Constants.currentContext).startActivity(i);
		}

		return activjobDetails;
	}

	/**
	 * Decodes base64 text into a bitmap and re-encodes it as JPEG. It starts at quality 10 and
	 * steps down by one while the result is over 204800 bytes, so there are at most eleven
	 * encodes, and the result at quality 0 may still be over the limit. Bytes that BitmapFactory
	 * cannot decode give a null bitmap, and the compress call then throws to the caller. The
	 * result uses Base64 DEFAULT flags, which insert line breaks.
	 */
	private String compressImage(String base64str) {
		byte[] decodedbyte = android.util.Base64.decode(base64str, android.util.Base64.DEFAULT);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		Bitmap tempBitmap = BitmapFactory.decodeByteArray(decodedbyte, 0, decodedbyte.length);
		int quality = 10;
		tempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		byte[] b = baos.toByteArray();
		// Lower the JPEG quality until the image fits in 200 KB or the lowest quality is reached
		while (b.length > 204800 && quality > 0) {
			quality--;
			baos = new ByteArrayOutputStream();
			// Quality 0-100 where 100 is lossless
			tempBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			b = baos.toByteArray();
		}

		String returnStr = android.util.Base64.encodeToString(b, android.util.Base64.DEFAULT);

		return returnStr;
	}

	/**
	 * Returns the seconds from the server time to the ETA, using only the H:M:S after the first
	 * space of each string. The calculation borrows 60 from the next unit when needed: for
	 * 10:15:50 to 11:05:20, seconds 50 > 20 give 80-50 = 30 with the minutes at 4, and minutes 15
	 * > 4 give 64-15 = 49 with the hours at 10. That yields 30 + 0 + 49*60 = 2970. Different days
	 * are ignored, and an ETA earlier than the server time gives a negative value.
	 */
	public int calculateETA(String currentserverTime, String etatime) {
		int secCurrentServer;
		int minCurrentServer;
		int hrCurrentserver;
		int secEta;
		int mineta;
		int hreta;

		int diffmin;
		int diffsec;
		int diffhr;
		String current, eta;

		String[] splitCurrentServerTime = currentserverTime.split(" ");
		String[] splitETATime = etatime.split(" ");

		current = splitCurrentServerTime[1];
		eta = splitETATime[1];

		splitCurrentServerTime = current.split(":");
		splitETATime = eta.split(":");

		secCurrentServer = Integer.parseInt(splitCurrentServerTime[2]);
		secEta = Integer.parseInt(splitETATime[2]);

		minCurrentServer = Integer.parseInt(splitCurrentServerTime[1]);
		mineta = Integer.parseInt(splitETATime[1]);

		hrCurrentserver = Integer.parseInt(splitCurrentServerTime[0]);
		hreta = Integer.parseInt(splitETATime[0]);

		if (secCurrentServer <= secEta) {
			diffsec = secEta - secCurrentServer;
		} else {
			secEta = secEta + 60;
			mineta = mineta - 1;
			diffsec = secEta - secCurrentServer;
		}

		if (minCurrentServer <= mineta) {
			diffmin = mineta - minCurrentServer;
		} else {
			mineta = mineta + 60;
			hreta = hreta - 1;
			diffmin = mineta - minCurrentServer;
		}
		diffhr = hreta - hrCurrentserver;
		return diffsec + diffhr * 60 * 60 + diffmin * 60;
	}

	/**
	 * Picks the start point by status. For Loaded, drop-off, Completed, Onsite and cancel it
	 * counts from the onsite timestamp; otherwise it counts from the server time. The end point is
	 * the updated ETA unless that is '' or "NA", in which case the plain ETA is used. The DateDiff
	 * result is divided by 60 with integer truncation, so 150 gives 2 and -90 gives -1.
	 */
	public int calculateTimerForActiveJob(String displayStatus, String updatedEtaName, String onsiteTimeName, String serverTime, String etaName) {
		int etaTimerForActiveJob = 0;

		if (displayStatus.equalsIgnoreCase("Loaded") || displayStatus.equalsIgnoreCase(SpeedConstants.dropOffStatus) || displayStatus.equalsIgnoreCase("Completed")
				|| displayStatus.equalsIgnoreCase("Onsite") || displayStatus.equalsIgnoreCase(SpeedConstants.cancelStatus)) {
			if (updatedEtaName.equalsIgnoreCase("") || updatedEtaName.equalsIgnoreCase("NA") || updatedEtaName == null) {
				etaTimerForActiveJob = ResponseStringManipulator.DateDiff(onsiteTimeName, etaName) / 60;
			} else {
				etaTimerForActiveJob = ResponseStringManipulator.DateDiff(onsiteTimeName, updatedEtaName) / 60;
			}

		} else {
			if (updatedEtaName.equalsIgnoreCase("") || updatedEtaName.equalsIgnoreCase("NA") || updatedEtaName == null) {
				etaTimerForActiveJob = ResponseStringManipulator.DateDiff(serverTime, etaName) / 60;
			} else {
				etaTimerForActiveJob = ResponseStringManipulator.DateDiff(serverTime, updatedEtaName) / 60;
			}

		}
		return etaTimerForActiveJob;

	}

	/**
	 * Used for active and push jobs. Unlike the elapsed-time variant, it reads newJobETA_1 without
	 * decrypting it, ignores the response type indicator, and uses the full ARS timeout whenever
	 * mobileDirect is on.
	 */
	public void setArsRsp() {
		if (applicationPreference.getString("newJobETA_1", null) != null && !(applicationPreference.getString("newJobETA_1", null)).trim().equalsIgnoreCase("")) {
			applicationPreferenceEditor.putString("ars_rsp", "rsp");
		} else {
			applicationPreferenceEditor.putString("ars_rsp", "ars");
		}

		if ((applicationPreference.getString("mobileDirect", null) != null) && (applicationPreference.getString("mobileDirect", null).equalsIgnoreCase("on"))) {
			Constants.jobExpiryTimeLeft = Integer.parseInt(applicationPreference.getString("ARSJobTimeOut", "" + Constants.ARSJobTimeout));
		} else {
			Constants.jobExpiryTimeLeft = Integer.parseInt(applicationPreference.getString("RSPJobTimeOut", "" + Constants.RSPJobTimeout));
		}
		applicationPreferenceEditor.commit();
	}

	/**
	 * True only when an active network exists and reports itself available. A missing network or
	 * any exception gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			return networkInfo != null && networkInfo.isAvailable();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :isNetworkAvailableLine No:1305");
			Mint.logException(e);
		}
		return false;

	}

	/**
	 * Shows a cancelable custom-layout error dialog. OK re-shows a job alert that was waiting
	 * behind it, restarts location polling and the background timer, and navigates home. If
	 * building the dialog fails, the same restart and navigation happen at once, without the job
	 * alert.
	 */
	public void showErroDialog(String message, String body) {
		try {
			final Dialog dialog = new Dialog(Constants.currentContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.forgotpassword_alert);
			dialog.setCancelable(true);
			TextView titletext = ((TextView) dialog.findViewById(R.id.dialog_title));
			titletext.setText(message);
			TextView titletext1 = ((TextView) dialog.findViewById(R.id.textview_1));
			titletext1.setText(body);
			Button okbutton = (Button) dialog.findViewById(R.id.btn_ok);
			okbutton.setText(R.string.jobQueSyncData_OK);
			okbutton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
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
					utilityObj.navToDispatcherOrDriver();
				}
			});
			dialog.show();
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :showErrorDialogLine No:1348");
			Mint.logException(e);
			Constants.gpsFlag = true;
			Constants.showProgress = false;
			JobPollLocationService.StartPollLocationService();
			AppTimerHelper.startBackgroundJob();
			utilityObj.navToDispatcherOrDriver();
		}
	}

	/**
	 * Same restart behaviour as showErroDialog, but with a themed AlertDialog that cannot be
	 * cancelled, so OK is the only way out. dialogPresent is set before the dialog is shown.
	 */
	public void showErrorDefaultdialog(String message, String body) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
			// Setting Dialog Title
			alertDialogBuilder.setTitle(message);
			// Setting Dialog Message
			alertDialogBuilder.setMessage(body);
			alertDialogBuilder.setCancelable(false);
			Constants.dialogPresent = true;
			alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					arg0.dismiss();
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
					utilityObj.navToDispatcherOrDriver();
				}
			});

			// Showing Alert Message
			alertDialogBuilder.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :showErrorDialogLine No:1348");
			Mint.logException(e);
			Constants.gpsFlag = true;
			Constants.showProgress = false;
			JobPollLocationService.StartPollLocationService();
			AppTimerHelper.startBackgroundJob();
			utilityObj.navToDispatcherOrDriver();
		}
	}

	/**
	 * Handles the service reply. An "access denied" reply, missing data, a status of false or a
	 * wrapper error all write offline records and route the user. Only status true updates server
	 * time, mobileDirect, the token flag and the jobs, and then chooses the new-job, active-job or
	 * empty-queue path.
	 */
	@Override
	public void requestComplete(String responseFromService) {

		responseHandler = null;
		httpget = null;
		// A new EncryptionUtils is made for each reply, and the process methods and setArsRsp(int)
		// decrypt through this instance.
		encryptionUtils = new EncryptionUtils(Constants.currentContext);

		try {
			// "access denied", in any case, is handled like having no network: local jobs are
			// reloaded and offline records are written.
			if (responseFromService != null && responseFromService.equalsIgnoreCase("access denied")) {

				if (Constants.isjobqueu_swipedown_Refresh) {
					Constants.isjobqueu_swipedown_Refresh = false;
					showpulldwnToast();
				}

				if(!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")){
					Constants.offlineString = " (OFFLINE)";
				}

				activjobDetails = ResponseStringManipulator.putQueueDataFromDBToArraylist();

				applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
				applicationPreferenceEditor.commit();

				offlinedata = Constants.getGMTTimeStamp().replaceAll(" ", "_") + "~" + Constants.TimeZoneGMT + "~" + latitude + "~" + longitude + "~";
				if (latitude != null && latitude != "" && !latitude.equalsIgnoreCase("0.0") && longitude != null && longitude != "" && !longitude.equalsIgnoreCase("0.0")) {

					offlinedata += GPSAccuracyFlag;
				} else if (latitude.equalsIgnoreCase("0.0") && longitude.equalsIgnoreCase("0.0")) {
					offlinedata += ("LOW");
				}
				if (applicationPreference.getString("activeJobList", "NA") != null && applicationPreference.getString("activeJobList", "NA") != "") {
					try {
						jobList = applicationPreference.getString("activeJobList", "");
					} catch (Exception e) {
						ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :makeJobqueueServiceLine No:871");
						Mint.logException(e);
					}
				}
				if (jobList != null && !jobList.equalsIgnoreCase("")) {
					String[] jobListSplit = jobList.split("\\#");
					if (jobListSplit.length > 0) {
						for (int a = 0; a < jobListSplit.length; a++) {
							String[] jobListSplit2 = jobListSplit[a].split("\\-");
							fileClass.fileHandling(jobListSplit2[0] + "~" + jobListSplit2[1] + "~" + offlinedata, Constants.currentContext);

						}
					}
				}
				// This background check leaves out the details and history flags that the other
				// paths use, and it navigates only after the task was killed.
				if (Constants.appMinflag_BG && !Constants.isQueueRefreshing) {
					if (DialogHelper.progressSync.isShowing()) {
						DialogHelper.progressSync.dismiss();

					}
					Constants.appMinflag_BG = false;
					if (Constants.isTaskKilled) {
						Constants.isTaskKilled = false;
						utilityObj.navToDispatcherOrDriver();
					}

				} else {
					utilityObj.navToDispatcherOrDriver();
				}
			} else {
				InterResponseWrapper wrapper = null;
				// handling mobile direct response and newjobcount

				Constants.logOutFlag = false;
				// The data branch is taken only when getErrorResponse() returns true; a null
				// wrapper or false falls through to the final else.
				wrapper = new Gson().fromJson(responseFromService, InterResponseWrapper.class);
				if (wrapper != null && wrapper.getErrorResponse()) {
					// Data that is missing or the literal text "null" is handled like an
					// access-denied reply.
					if (wrapper.getData() != null && !wrapper.getData().equalsIgnoreCase("null")) {
						responseData = wrapper.getData();
						JSONObject jObj = new JSONObject(responseData);
						if (jObj.has("status") && jObj.getString("status").equalsIgnoreCase("true")) {
							// removing offline file

							Constants.isjobqueu_swipedown_Refresh = false;

							Constants.offlineString = "";

							// A successful reply clears the queued offline status updates and
							// deletes the offline record file, since both were sent with this
							// request.
							applicationPreferenceEditor.putString("offlineJobStatusUpdateString", "NA");
							if (FileHandling.doesFileExist(Constants.currentContext, Constants.fileName)) {
								FileHandling.deleteFile(Constants.fileName, Constants.currentContext);
							}
							receivedMobileDirectChanged = false;
							// The stored server time is what calculateTimerForActiveJob and
							// processnewjobResp measure against.
							if (jObj.has("currentServerTime") && jObj.getString("currentServerTime") != null && !jObj.getString("currentServerTime").equalsIgnoreCase("")) {

								applicationPreferenceEditor.putString("currentServerTime", jObj.getString("currentServerTime"));
								applicationPreferenceEditor.commit();
							}
							// handling "mobileWebDirect" from the web service response

							if (jObj.has("mobileDirect") && jObj.getString("mobileDirect") != null && jObj.has("mobileWebDirect") && jObj.getString("mobileDirect").equalsIgnoreCase("On") && jObj.getString("mobileWebDirect") != null && jObj.getString("mobileWebDirect").equalsIgnoreCase("Y")) {
								applicationPreferenceEditor.putBoolean("mobileWebDirect", true);
							} else {
								applicationPreferenceEditor.putBoolean("mobileWebDirect", false);
							}
							//////////////// value --- > on/off
							if (jObj.has("mobileDirect") && jObj.getString("mobileDirect") != null && !jObj.getString("mobileDirect").equalsIgnoreCase("") && !jObj.getString("mobileDirect").equalsIgnoreCase(applicationPreference.getString("mobileDirect", "off"))) {
								if (jObj.getString("mobileDirect").equalsIgnoreCase("on")) {
									applicationPreferenceEditor.putString("mobileDirect", "On");
									Constants.mobileDirect = "On";

								} else if (jObj.getString("mobileDirect").equalsIgnoreCase("Off")) {
									applicationPreferenceEditor.putString("mobileDirect", "Off");
									JobPollGenericBGService.startPollService(false);
									Constants.mobileDirect = "Off";

								} else {
									applicationPreferenceEditor.putString("mobileDirect", "Off");
									JobPollGenericBGService.startPollService(false);
									Constants.mobileDirect = "Off";
								}
								receivedMobileDirectChanged = true;
								LocationService.StartLocationService();
								applicationPreferenceEditor.commit();
							}
							/// active job list ----------------------------------------------
							if (jObj.has("activeJobData") && jObj.getJSONArray("activeJobData") != null && jObj.getJSONArray("activeJobData").length() > 0) {

								JSONArray jArray = jObj.getJSONArray("activeJobData");

								activejobsMap = new HashMap<String, String>();
								for (int i = 0; i < jObj.getJSONArray("activeJobData").length(); i++) {
									if (jArray.get(i) != null) {
										actjoblength++;
										getactivJobValue(jArray.getJSONObject(i), i + 1);
										responseMap = activejobsMap;
									}
								}
								actjobcount = actjoblength;
								EncryptionUtils.encrypt(applicationPreference, responseMap);

							}
							if (jObj.has("isTokenExists") && jObj.getString("isTokenExists") != null && !jObj.getString("isTokenExists").equalsIgnoreCase("")) {
								applicationPreferenceEditor.putString("isTokenExists", jObj.getString("isTokenExists"));
								applicationPreferenceEditor.commit();

							}
							if (applicationPreference.getString("isTokenExists", "N") != null && applicationPreference.getString("isTokenExists", "N") != "") {
								if (applicationPreference.getString("isTokenExists", "N").equalsIgnoreCase("N")) {
									GooglePlayServicesUtil.isGooglePlayServicesAvailable(Constants.currentContext);
								}

							}
							if (jObj.has("pushJobData") && jObj.getJSONArray("pushJobData") != null && jObj.getJSONArray("pushJobData").length() > 0) {
								JSONArray jArray = jObj.getJSONArray("pushJobData");
								pushJobsMap = new HashMap<String, String>();

								for (int i = 0; i < jObj.getJSONArray("pushJobData").length(); i++) {
									if (jArray.get(i) != null) {
										getpushJobValue(jArray.getJSONObject(i), i + 1);
									}
								}
							}
							// A positive newJobNumber with newJobData processes only element 0.
							// Otherwise, if any active jobs arrived, a second pass builds the
							// change flags; if both counts are zero, the empty-queue path runs.
							// Without newJobNumber none of these branches run, and a non-numeric
							// value throws into the outer catch.
							if (jObj.has("newJobNumber") && !jObj.getString("newJobNumber").equalsIgnoreCase("")) {
								if (Integer.parseInt(jObj.getString("newJobNumber")) > 0) {

									if (jObj.has("newJobData") && jObj.getJSONArray("newJobData") != null && jObj.getJSONArray("newJobData").length() > 0) {

										JSONArray jArray = jObj.getJSONArray("newJobData");
										for (int i = 0; i < 1; i++) {
											responseMap = utilityObj.getnewJobValue(jArray.getJSONObject(i));

											processnewjobResp(responseMap);

										}
									}
								} else if (actjoblength > 0) {

									if (jObj.has("activeJobData") && jObj.getJSONArray("activeJobData") != null && jObj.getJSONArray("activeJobData").length() > 0) {

										JSONArray jArray = jObj.getJSONArray("activeJobData");

										// The map is rebuilt so that the flag helpers, which read
										// activejobsMap, see this reply's values for each index.
										activejobsMap = new HashMap<String, String>();
										for (int i = 0; i < jObj.getJSONArray("activeJobData").length(); i++) {
											if (jArray.get(i) != null) {
												getactivJobValue(jArray.getJSONObject(i), i + 1);
												getJobUpdated(jArray.getJSONObject(i), i + 1);
												getJobIdList(jArray.getJSONObject(i), i + 1);
												getExtendedEtaFlag(jArray.getJSONObject(i), i + 1);
												responseMap = activejobsMap;
											}
										}
										applicationPreferenceEditor.putBoolean("isemptyqueue", false);
										applicationPreferenceEditor.commit();
										processactjobResp(responseMap);
									}
								} else if (Integer.parseInt(jObj.getString("newJobNumber")) == 0 && actjoblength == 0) {

									// Empty queue: the active-jobs table is cleared, polling
									// restarts, isemptyqueue is saved, and the app either stays
									// put when returning from the background or navigates.
									Constants.logOutFlag = true;
									Constants.gpsFlag = true;
									Constants.showProgress = false;
									(Constants.currentContext).getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null);
									JobPollLocationService.StartPollLocationService();
									AppTimerHelper.startBackgroundJob();
									applicationPreferenceEditor.putBoolean("isemptyqueue", true);
									applicationPreferenceEditor.commit();

									if (Constants.appMinflag_BG && !Constants.isfromHist && (actjoblength == Constants.existingJobCount) && !Constants.isQueueRefreshing) {
										if (DialogHelper.progressSync.isShowing()) {
											DialogHelper.progressSync.dismiss();
										}
										Constants.appMinflag_BG = false;
									} else {
										Constants.isfromHist = false;
										utilityObj.navToDispatcherOrDriver();
									}
								}

							}
						} else if (jObj.has("status") && jObj.getString("status").equalsIgnoreCase("false")) {

							// A status of false writes offline records just as having no network
							// does. If errorCode is present, the refresh spinner stops, and the
							// inactive-driver code shows the logout dialog; any other code leaves
							// the current screen.
							if(!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")){
								Constants.offlineString = " (OFFLINE)";
							}

							if (DialogHelper.progressSync != null) {
								if (DialogHelper.progressSync.isShowing()) {
									DialogHelper.progressSync.dismiss();
								}

								Constants.dialogPresent = false;
								Constants.showProgress = false;
							}

							offlinedata = Constants.getGMTTimeStamp().replaceAll(" ", "_") + "~" + Constants.TimeZoneGMT + "~" + latitude + "~" + longitude + "~";
							if (latitude != null && latitude != "" && !latitude.equalsIgnoreCase("0.0") && longitude != null && longitude != "" && !longitude.equalsIgnoreCase("0.0")) {

								offlinedata += GPSAccuracyFlag;
							} else if (latitude.equalsIgnoreCase("0.0") && longitude.equalsIgnoreCase("0.0")) {
								offlinedata += ("LOW");
							}
							if (applicationPreference.getString("activeJobList", "NA") != null && applicationPreference.getString("activeJobList", "NA") != "") {
								try {
									jobList = applicationPreference.getString("activeJobList", "");
								} catch (Exception e) {
									ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :makeJobqueueServiceLine No:832");
									Mint.logException(e);
								}
							}
							if (jobList != null && !jobList.equalsIgnoreCase("")) {
								String[] jobListSplit = jobList.split("\\#");
								if (jobListSplit.length > 0) {
									for (int a = 0; a < jobListSplit.length; a++) {
										String[] jobListSplit2 = jobListSplit[a].split("\\-");
										fileClass.fileHandling(jobListSplit2[0] + "~" + jobListSplit2[1] + "~" + offlinedata, Constants.currentContext);
									}
								}
							}

							if (jObj.has("errorCode")) {

								if (JobQueue.pullList != null && JobQueue.pullList.isRefreshing()) {
									JobQueue.pullList.onRefreshComplete();
									Constants.isQueueRefreshing = false;
								}
								if (jObj.getString("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode)) {

									String alertErrorMessage = jObj.getString("errorMessage");
									InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, alertErrorMessage);
								}

							} else {
								utilityObj.navToDispatcherOrDriver();

							}

						}

					} else {
						// Same handling as an access-denied reply, including the swipe-down toast
						// and reloading jobs from the table.
						if (Constants.isjobqueu_swipedown_Refresh) {
							Constants.isjobqueu_swipedown_Refresh = false;
							showpulldwnToast();
						}

						if(!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")){
							Constants.offlineString = " (OFFLINE)";
						}

						activjobDetails = ResponseStringManipulator.putQueueDataFromDBToArraylist();

						applicationPreferenceEditor.putString("activeJobList", Constants.prepareActiveJobList(activjobDetails));
						applicationPreferenceEditor.commit();

						offlinedata = Constants.getGMTTimeStamp().replaceAll(" ", "_") + "~" + Constants.TimeZoneGMT + "~" + latitude + "~" + longitude + "~";
						if (latitude != null && latitude != "" && !latitude.equalsIgnoreCase("0.0") && longitude != null && longitude != "" && !longitude.equalsIgnoreCase("0.0")) {

							offlinedata += GPSAccuracyFlag;
						} else if (latitude.equalsIgnoreCase("0.0") && longitude.equalsIgnoreCase("0.0")) {
							offlinedata += ("LOW");
						}
						if (applicationPreference.getString("activeJobList", "NA") != null && applicationPreference.getString("activeJobList", "NA") != "") {
							try {
								jobList = applicationPreference.getString("activeJobList", "");
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :makeJobqueueServiceLine No:871");
								Mint.logException(e);
							}
						}
						if (jobList != null && !jobList.equalsIgnoreCase("")) {
							String[] jobListSplit = jobList.split("\\#");
							if (jobListSplit.length > 0) {
								for (int a = 0; a < jobListSplit.length; a++) {
									String[] jobListSplit2 = jobListSplit[a].split("\\-");
									fileClass.fileHandling(jobListSplit2[0] + "~" + jobListSplit2[1] + "~" + offlinedata, Constants.currentContext);

								}
							}
						}
						if (Constants.appMinflag_BG && !Constants.isQueueRefreshing) {
							if (DialogHelper.progressSync.isShowing()) {
								DialogHelper.progressSync.dismiss();

							}
							Constants.appMinflag_BG = false;
							if (Constants.isTaskKilled) {
								Constants.isTaskKilled = false;
								utilityObj.navToDispatcherOrDriver();
							}
						} else {
							utilityObj.navToDispatcherOrDriver();
						}
					}
				} else {
					// Wrapper missing or reporting no data: offline records are written. An error
					// code stops the refresh and may log out an inactive driver; otherwise the app
					// either stays put in the background or shows a Server Error alert.
					if(!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")){
						Constants.offlineString = " (OFFLINE)";
					}

					if (DialogHelper.progressSync != null) {
						if (DialogHelper.progressSync.isShowing()) {
							DialogHelper.progressSync.dismiss();
						}

						Constants.dialogPresent = false;
						Constants.showProgress = false;
					}

					offlinedata = Constants.getGMTTimeStamp().replaceAll(" ", "_") + "~" + Constants.TimeZoneGMT + "~" + latitude + "~" + longitude + "~";
					if (latitude != null && latitude != "" && !latitude.equalsIgnoreCase("0.0") && longitude != null && longitude != "" && !longitude.equalsIgnoreCase("0.0")) {

						offlinedata += GPSAccuracyFlag;
					} else if (latitude.equalsIgnoreCase("0.0") && longitude.equalsIgnoreCase("0.0")) {
						offlinedata += ("LOW");
					}
					if (applicationPreference.getString("activeJobList", "NA") != null && applicationPreference.getString("activeJobList", "NA") != "") {
						try {
							jobList = applicationPreference.getString("activeJobList", "");
						} catch (Exception e) {
							ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :makeJobqueueServiceLine No:832");
							Mint.logException(e);
						}
					}
					if (jobList != null && !jobList.equalsIgnoreCase("")) {
						String[] jobListSplit = jobList.split("\\#");
						if (jobListSplit.length > 0) {
							for (int a = 0; a < jobListSplit.length; a++) {
								String[] jobListSplit2 = jobListSplit[a].split("\\-");
								fileClass.fileHandling(jobListSplit2[0] + "~" + jobListSplit2[1] + "~" + offlinedata, Constants.currentContext);
							}
						}
					}

					Log.d("interResp", "-->" + (wrapper != null ? wrapper.getErrorCode() : null));
					if (wrapper != null && !TextUtils.isEmpty(wrapper.getErrorCode())) {
						if (JobQueue.pullList != null && JobQueue.pullList.isRefreshing()) {
							JobQueue.pullList.onRefreshComplete();
							Constants.isQueueRefreshing = false;
						}
						if (wrapper.getErrorCode().toString().equalsIgnoreCase(Constants.InactiveDriverCode)) {

							String alertErrorMessage = wrapper.getErrorString();
							InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, alertErrorMessage);
						}

					} else {
						if (Constants.appMinflag_BG && !Constants.isQueueRefreshing) {
							if (DialogHelper.progressSync.isShowing()) {
								DialogHelper.progressSync.dismiss();
							}
							Constants.appMinflag_BG = false;
							if (Constants.isTaskKilled) {
								Constants.isTaskKilled = false;
								utilityObj.navToDispatcherOrDriver();
							}
						} else {
							showErrorDefaultAlert("Server Error", wrapper != null ? wrapper.getErrorString() : ErrorMessages.systemUnAvailable);
						}

					}

				}
			}

		} catch (Exception e) {
			// Any exception here, including JSON parsing or a bad newJobNumber, only closes the
			// progress dialog and is logged; no navigation follows.
			if (DialogHelper.progressSync != null) {
				if (DialogHelper.progressSync.isShowing()) {
					DialogHelper.progressSync.dismiss();
				}

				Constants.dialogPresent = false;
				Constants.showProgress = false;
			}
			ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :makeJobqueueServiceLine No:893");
			Mint.logException(e);

		}

	}

	/**
	 * Unlike showErrorDefaultdialog, OK here only clears dialogPresent and navigates. Polling is
	 * not restarted and a waiting job alert is not re-shown.
	 */
	public void showErrorDefaultAlert(String message, String body) {
		try {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
			// Setting Dialog Title
			alertDialogBuilder.setTitle(message);
			// Setting Dialog Message
			alertDialogBuilder.setMessage(body);
			alertDialogBuilder.setCancelable(false);
			Constants.dialogPresent = true;
			alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					Constants.dialogPresent = false;
					arg0.dismiss();
					utilityObj.navToDispatcherOrDriver();
				}
			});
			// Showing Alert Message
			alertDialogBuilder.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Login Method :showErrorDefaultdialogLine No:565");
			Mint.logException(e);
		}
	}

}
