package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.ContextThemeWrapper;

import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Sends the JobDecline request for the job offer held in ActiveJobHelper, with the reason and
 * remarks Decline_Job stored there, and handles the reply the way Job_Accept_Sync does: back to
 * the queue on success, an error dialog on a refusal, a retry alert while the offer's retry
 * window (Constants.retry_time / retry_eta) is open.
 */
public class Decline_Job_Sync implements ConnCompleteCallback {
	private SharedPreferences applicationPreferences;
	private SharedPreferences.Editor applicationPreferencesEditor;
	private Activity activity;

	public Decline_Job_Sync(Activity _activity) {
		activity = _activity;
	}

	/**
	 * Entry point. Sends the request, or with no network shows the retry alert or, once the
	 * retry window is over, the error dialog.
	 */
	public void doDeclineSync() {
		try {
			applicationPreferences = activity.getSharedPreferences(Constants.APPSTORAGE, 0);
			applicationPreferencesEditor = applicationPreferences.edit();
			if (Job_Accept_Sync.isNetworkAvailable(Constants.currentContext)) {
				Constants.offlineString = "";
				makeDeclineWebService();
			} else {
				dismissProgress();
				if (!applicationPreferences.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")) {
					Constants.offlineString = " (OFFLINE)";
				}
				if (retryWindowOver()) {
					showErrorDefaultdialog(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
				} else {
					Constants.dialogPresent = false;
					Constants.showProgress = false;
					showRetryDefaultalert(R.string.nonetwrkretry_title, R.string.nonetwrkretry_message);
				}
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Decline_Job_Sync Method :doDeclineSync");
			Mint.logException(e);
			dismissProgress();
			showErrorDefaultdialog(ErrorMessages.error, ErrorMessages.systemUnAvailable);
		}
	}

	/**
	 * Builds the request from the stored driver values and ActiveJobHelper, with the same
	 * breadcrumb, offline-status and file parts as the accept request.
	 */
	public void makeDeclineWebService() {
		try {
			ActiveJobHelper aj = ActiveJobHelper.getInstance();
			String latitude = applicationPreferences.getString("Driver_Latitude", "0.0");
			String longitude = applicationPreferences.getString("Driver_Longitude", "0.0");
			String GPSAccuracyFlag = applicationPreferences.getString("GPSAccuracyFlag", "");
			String timeStamp = Constants.getGMTTimeStamp();

			String RSAUrl = "serviceName|" + "JobDecline"
					+ "^driverId|" + applicationPreferences.getString(Constants.driverID, null)
					+ "^mobileNumber|" + applicationPreferences.getString("phoneNumber", Constants.DefaultDevicePhoneNumber)
					+ "^jobResponseId|" + aj.getJobResponseID()
					+ "^jobId|" + aj.getJobId()
					+ "^rejectReason|" + aj.getRejectReason()
					+ "^rejectRemarks|" + aj.getRejectRemarks()
					+ "^appId|" + Constants.APP_ID
					+ "^sourceChannelId|" + Constants.sourceChnlID
					+ "^timeZone|" + Constants.TimeZoneGMT;
			if (timeStamp != null && timeStamp != "") {
				RSAUrl = RSAUrl + "^timeStamp|" + timeStamp;
			}
			// The accuracy flag goes only with a stored position ("0.0" means none).
			if (GPSAccuracyFlag != null && !GPSAccuracyFlag.equalsIgnoreCase("0.0")
					&& !latitude.equalsIgnoreCase("0.0") && !longitude.equalsIgnoreCase("0.0")) {
				RSAUrl = RSAUrl + "^gpsAccuracyFlag|" + GPSAccuracyFlag;
			}
			RSAUrl = RSAUrl + "^driverLatitude|" + latitude + "^driverLongitude|" + longitude;
			if (!applicationPreferences.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")) {
				RSAUrl = RSAUrl + "^offlineJobStatus|"
						+ applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
			}

			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			if (FileHandling.doesFileExist(Constants.currentContext, Constants.fileName)) {
				byte[] data = new FileHandling().FileToArrayOfBytes(Constants.fileName, Constants.currentContext);
				entity.addPart("bytes", new ByteArrayBody(data, "Textfile"));
			}
			entity.addPart("serviceName", new StringBody(RSAUrl));
			new WebServiceHelper(Constants.currentContext, this, entity).OAuthTokenCall();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Decline_Job_Sync Method :makeDeclineWebService");
			Mint.logException(e);
		}
	}

	@Override
	public void requestComplete(String response) {
		try {
			if (response != null && !response.equalsIgnoreCase("null")) {
				HashMap<String, String> responseDataMap = new ResponseStringManipulator(response).createResponse();
				if (responseDataMap != null && responseDataMap.containsKey("status")
						&& responseDataMap.get("status").equalsIgnoreCase("true")) {
					// The queued offline status and the breadcrumb file went with this request.
					Constants.offlineString = "";
					applicationPreferencesEditor.putString("offlineJobStatusUpdateString", "NA");
					if (FileHandling.doesFileExist(Constants.currentContext, Constants.fileName)) {
						FileHandling.deleteFile(Constants.fileName, Constants.currentContext);
					}
					applicationPreferencesEditor.putInt("PreviousJob", 0);
					applicationPreferencesEditor.commit();
					new ClearJobDetails(Constants.currentContext).removeFromPreference();
					Constants.dialogPresent = false;
					Constants.showProgress = false;
					AppTimerHelper.stopBackgroundJob();
					if (applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
						new AllJobsSync(Constants.activity).fetchProviderQueueJobs();
					} else {
						new JobQueueSyncData(Constants.activity).doJobQueue();
					}
				} else if (responseDataMap != null && responseDataMap.containsKey("status")
						&& responseDataMap.get("status").equalsIgnoreCase("false")) {
					if (!applicationPreferences.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")) {
						Constants.offlineString = " (OFFLINE)";
					}
					applicationPreferencesEditor.putInt("PreviousJob", 0);
					applicationPreferencesEditor.commit();
					new ClearJobDetails(Constants.currentContext).removeFromPreference();
					Constants.dialogPresent = false;
					Constants.showProgress = false;
					dismissProgress();
					// Only the inactive-driver code acts; a reply without a code shows its message.
					if (responseDataMap.containsKey("errorCode")) {
						if (responseDataMap.get("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode)) {
							InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle,
									responseDataMap.get("errorMessage"));
						}
					} else {
						String errorMessage = responseDataMap.get("errorMessage") != null
								? responseDataMap.get("errorMessage") : ErrorMessages.statusFalseDefaultMsg;
						showErrorDefaultdialog(ErrorMessages.error, errorMessage);
					}
				} else {
					dismissProgress();
					showErrorDefaultdialog("Transaction timed out", ErrorMessages.retryMessage);
				}
			} else {
				if (!applicationPreferences.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")) {
					Constants.offlineString = " (OFFLINE)";
				}
				Constants.dialogPresent = false;
				Constants.showProgress = false;
				dismissProgress();
				if (retryWindowOver()) {
					showErrorDefaultdialog(ErrorMessages.transTimeOut, ErrorMessages.transNoResp);
				} else {
					showRetryDefaultalert(R.string.retry_title, R.string.retry_message);
				}
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Decline_Job_Sync Method :requestComplete");
			Mint.logException(e);
			new ClearJobDetails(Constants.currentContext).removeFromPreference();
			dismissProgress();
			Constants.dialogPresent = false;
			Constants.showProgress = false;
			showErrorDefaultdialog(ErrorMessages.error, ErrorMessages.statusFalseDefaultMsg);
		}
	}

	/** True once more than retry_eta has passed since retry_time. */
	private boolean retryWindowOver() {
		Constants.btnretry_time = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date());
		return ResponseStringManipulator.DateDiff(Constants.retry_time, Constants.btnretry_time) > Constants.retry_eta;
	}

	private void dismissProgress() {
		if (DialogHelper.progressDialogPresent) {
			DialogHelper.progressSync.dismiss();
			DialogHelper.progressDialogPresent = false;
		}
	}

	private void showProgress() {
		DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
		DialogHelper.progressSync.setCancelable(false);
		DialogHelper.progressSync.setMessage("Loading...");
		DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		DialogHelper.progressDialogPresent = true;
		Constants.dialogPresent = true;
		DialogHelper.progressSync.show();
	}

	/** The accept's error dialog: OK resyncs the queue from the detail screen, else restarts the screen. */
	public void showErrorDefaultdialog(String title, String message) {
		new Job_Accept_Sync(activity).showErrorDefaultdialog(title, message);
	}

	/**
	 * Retry sends the decline again (only while the offer being retried is a decline); Cancel
	 * gives up and resyncs the queue.
	 */
	public void showRetryDefaultalert(int title, int message) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
			alert.setTitle(title);
			alert.setMessage(message);
			alert.setCancelable(false);
			alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					if (Constants.retry_string != null && Constants.retry_string.equalsIgnoreCase("decline")) {
						dialog.dismiss();
						Constants.dialogPresent = false;
						showProgress();
						new Decline_Job_Sync(Constants.activity).doDeclineSync();
					}
				}
			});
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					showProgress();
					AppTimerHelper.stopBackgroundJob();
					new JobQueueSyncData(Constants.activity).doJobQueue();
				}
			});
			alert.show();
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Decline_Job_Sync Method :showRetryDefaultalert");
			Mint.logException(e);
		}
	}
}
