/*
 * Sends one provider-cancel/GOA request and handles its answer. doGoneOnArrival loads preferences,
 * checks the network and either builds the request or marks the app offline. makeGoneOnArrivalCall
 * packs the driver, provider, job and GoaRequestVo values into one delimited string and hands it
 * to WebServiceHelper, with this object as the ConnCompleteCallback. requestComplete parses the
 * reply: a true status refreshes the job list, a false status shows an inactive-driver logout or
 * an error, and anything else shows a timeout message. The shared DialogHelper progress dialog is
 * dismissed on each failure path.
 */
package com.syvadex.provider.generic.GOA;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import com.syvadex.provider.generic.AllJobsSync;
import com.syvadex.provider.generic.AppTimerHelper;
import com.syvadex.provider.generic.ClassLog;
import com.syvadex.provider.generic.ConnCompleteCallback;
import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.DialogHelper;
import com.syvadex.provider.generic.ErrorMessages;
import com.syvadex.provider.generic.FileHandling;
import com.syvadex.provider.generic.InActiveLogout;
import com.syvadex.provider.generic.JobQueueSyncData;
import com.syvadex.provider.generic.R;
import com.syvadex.provider.generic.ResponseStringManipulator;
import com.syvadex.provider.generic.Utility;
import com.syvadex.provider.generic.WebServiceHelper;
import com.splunk.mint.Mint;

import java.util.HashMap;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;

public class GoneOnArrivalSync implements ConnCompleteCallback  {

	/**
	 * RSAUrl holds the assembled request string. errorMessage keeps the last error text shown.
	 */
	String RSAUrl=null,GPSAccuracyFlag="LOW",errorMessage="";
	String JobStatus, latitude, longitude;
	private Activity activity;
	private SharedPreferences applicationPreference;
	HttpGet httpget;
	private GoaRequestVo goaRequestVo;
	private String jobResponseId;
	
	FileHandling fileClass;
	

	public GoneOnArrivalSync(Activity activity) {
		this.activity = activity;

	}

	/**
	 * Must be used before the one-argument overload on a new instance, because
	 * makeGoneOnArrivalCall reads goaRequestVo.
	 */
	public void doGoneOnArrival(GoaRequestVo goaRequestVo, String jobStatus) {
		this.goaRequestVo = goaRequestVo;
		doGoneOnArrival(jobStatus);
	}

	
	public void doGoneOnArrival(String jobStatus)
	{
		JobStatus = jobStatus;
		try {
			// Loaded here and reused by requestComplete and the error dialog's OK handler, so
			// those depend on this method having run first.
			applicationPreference = activity.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
			WifiManager wifimanager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			if (wifimanager.isWifiEnabled()) {
				wifimanager.setWifiEnabled(true);
			}

			// Online, the offline marker is cleared before sending. Offline, nothing is sent: the
			// progress dialog is closed, and " (OFFLINE)" is set only if a queued offline status
			// update is stored (not "NA").
			if (new Utility(activity).isNetworkAvailable()) {

				Constants.offlineString = "";
				makeGoneOnArrivalCall();
			} else {
				if(DialogHelper.progressDialogPresent){
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				if (!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")) {
					
					Constants.offlineString = " (OFFLINE)";
				}  

			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :DriverListSync Method :fetchDriverListLine No:43");
			  Mint.logException(e);
			if(DialogHelper.progressDialogPresent){
			DialogHelper.progressSync.dismiss();
			DialogHelper.progressDialogPresent = false;
			}
		}
	}

	private void makeGoneOnArrivalCall() 
	{
		 latitude=applicationPreference.getString("Driver_Latitude", "0.0");
		 longitude=applicationPreference.getString("Driver_Longitude", "0.0");
		 GPSAccuracyFlag=applicationPreference.getString("GPSAccuracyFlag", "LOW");
		 
		// Missing ids default to null, and string concatenation then sends the literal text
		// "null".
		String driverId=applicationPreference.getString(Constants.driverID, null);
		String providerId=applicationPreference.getString("providerId", null);
		 jobResponseId = applicationPreference.getString("Queue_responseId", null);
		 String phoneNumber = applicationPreference.getString("phoneNumber", Constants.DefaultDevicePhoneNumber);

			
			MultipartEntity entity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

				// Pairs are joined as key|value and separated by ^. For example, Yes plus the
				// third reason gives
				// "...customerContacted|1^comments|<text>^reasonCode|R1020^towRequired|0".
				RSAUrl = "serviceName" + "|" + "ProviderCancelOrGOA" + "^" + "appId"  + "|" + Constants.APP_ID + "^" + "channelId" + "|" + "channelId" 
						+ "^" + "driverId" + "|" + driverId + "^" + "mobileNumber" + "|" + phoneNumber + "^" + "providerId" + "|" + providerId
						+ "^" + "sourceChannelId" + "|" + Constants.sourceChnlID + "^" + "currentJobStatus" + "|" + JobStatus + "^" 
						+ "jobResponseId" + "|" + jobResponseId+ "^"+ "customerContacted" + "|" + goaRequestVo.getSpokeWithCustomer() + "^" 
						+ "comments" + "|" + goaRequestVo.getComments() + "^" + "reasonCode" + "|" + goaRequestVo.getReasonCode()+ "^" 
						+ "towRequired" + "|" + goaRequestVo.getTowNeededValue();

			
			try {
				// The whole delimited string travels as a single text part named serviceName.
				entity.addPart("serviceName", new StringBody(RSAUrl));
				WebServiceHelper svchelper = new WebServiceHelper(activity,
						GoneOnArrivalSync.this, entity);
				svchelper.OAuthTokenCall();
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :DriverListSync Method :makeDriverListWebServiceCallLine No:141");
				  Mint.logException(e);
				if(DialogHelper.progressDialogPresent){
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
				}
			}
		
	}

	@Override
	public void requestComplete(String result) {
		HashMap<String, String> hashMap;
		try 
		{
			// A null reply or the text "null" is treated as a timeout. The progress dialog is left
			// for the dialog's OK button to close.
			if(result!=null && !result.equalsIgnoreCase("null"))
			{
				ResponseStringManipulator responseManipulator;
				
							
					responseManipulator = new ResponseStringManipulator(result);
					hashMap = responseManipulator.createResponse();
					
					if (hashMap != null && hashMap.containsKey("status")) 
					{
						// On success the job list is refreshed through one of two paths, chosen by
						// the mobileDispatcher preference (default "N").
						if (hashMap.get("status").equalsIgnoreCase("true"))
						{
							AppTimerHelper.startBackgroundJob();
							
							AppTimerHelper.stopBackgroundJob();
							
							// A toast is shown only for S1040 and S1016. The GOA screen sends
							// S1039, so it shows neither.
							if(JobStatus.equals("S1040"))
							{
								Toast.makeText(Constants.activity, "The service failed on this job.", Toast.LENGTH_LONG).show();
							}
							if(JobStatus.equals("S1016"))
							{
								Toast.makeText(Constants.activity, "This job has been cancelled.", Toast.LENGTH_LONG).show();
							}
							if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y"))
							{
								AllJobsSync allJobsSync = new AllJobsSync(Constants.activity);
	            				allJobsSync.fetchProviderQueueJobs();
							}
							else
							{
								JobQueueSyncData jobQueueSyncData = new JobQueueSyncData(Constants.activity);
								jobQueueSyncData.doJobQueue();
				           
							}
						 } 
						else if (hashMap.get("status").equalsIgnoreCase("false")) 
						{
							if(DialogHelper.progressDialogPresent){
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent = false;
							}
							// When an errorCode is present, only the inactive-driver code leads to
							// an action (the logout dialog), and other codes show nothing. Without
							// an errorCode, the server message or a default one is shown.
							if(hashMap.containsKey("errorCode"))
							{
								if(hashMap.get("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode))
								{
									String errMessage = hashMap.get("errorMessage");
									InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errMessage);
								}
							}
							else
							{
								if(hashMap.get("errorMessage") != null)
								{
									errorMessage = hashMap.get("errorMessage");
								}
								else
								{
									errorMessage = ErrorMessages.statusFalseDefaultMsg;
								}
								showErrorDefaultdialog(ErrorMessages.error, errorMessage);
							}
							
							
						}
						else
						{
							// A status other than true or false is handled like a timeout.
							if(DialogHelper.progressDialogPresent){
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent = false;
							}
							showErrorDefaultdialog("Transaction timed out", ErrorMessages.retryMessage);
						}
					}
					else
					{
						if(DialogHelper.progressDialogPresent){
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent = false;
						}
						showErrorDefaultdialog("Transaction timed out", ErrorMessages.retryMessage);
					}
							
			}
			else
			{
				showErrorDefaultdialog("Transaction timed out", ErrorMessages.retryMessage);
			}
			
		} catch (Exception e) {
			if(DialogHelper.progressDialogPresent){
			DialogHelper.progressSync.dismiss();
			DialogHelper.progressDialogPresent = false;
			}
			ClassLog.writetoFile("Exception :Class :GoneOnArrivalSync Method :requestCompleteLine No:193");
			  Mint.logException(e);
		}
		

	}
	
	/**
	 * The dialog cannot be cancelled, so OK is its only exit. OK clears dialogPresent, closes the
	 * progress dialog if it is flagged, and refreshes the job list with the same branch as a
	 * success.
	 */
	public void showErrorDefaultdialog(String title, String message) 
	{

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(activity, R.style.AlertDialogCustom));

		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		
		Constants.dialogPresent = true;
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
					dialog.dismiss();
					Constants.dialogPresent = false;
					if(DialogHelper.progressDialogPresent){
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent = false;
					}
					if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y"))
					{
						AllJobsSync allJobsSync = new AllJobsSync(Constants.activity);
						allJobsSync.fetchProviderQueueJobs();
					}
					else
					{
						JobQueueSyncData jobQueueSyncData = new JobQueueSyncData(Constants.activity);
						jobQueueSyncData.doJobQueue();
			           }
			}
		});
		builder.show();
	}
	
}
