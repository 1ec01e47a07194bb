/*
 * Sends a driver's revised ETA for a queued job to the server and applies the reply on the device.
 * doEtaupdateSync loads the stored location and GPS flag from shared preferences, checks
 * connectivity, and either calls makeEtaupdateWebService or shows a no-internet dialog.
 * makeEtaupdateWebService builds a caret-separated, pipe-keyed parameter string, adds it and an
 * optional file to a multipart request, and hands the request to WebServiceHelper with this object
 * as callback. requestComplete then handles success, a false status, a missing status or no reply.
 * The preferences fields are only set in doEtaupdateSync, so it must run before the other two
 * instance methods.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.ContextThemeWrapper;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.splunk.mint.Mint;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implements ConnCompleteCallback so that WebServiceHelper can deliver the server reply to
 * requestComplete.
 */
public class Etaupdate_Sync implements ConnCompleteCallback{

	private WifiManager wifiManager;
	/**
	 * Static, so the list is shared by all instances; it is rebuilt from the database queue on
	 * each request.
	 */
	private static ArrayList<ActiveJobdetails> activjobDetails;
	private SharedPreferences applicationPreferences;
	private SharedPreferences.Editor applicationPreferencesEditor; 
	private Context myClassContext;
	FileHandling fileClass;
	HttpGet httpget;
	private static int progress;
	private Activity activity;
	private int progressStatus = 0;
	AlertDialog alertDialog;
	AlertDialog.Builder builder;

	String responseBody = null;
	ResponseHandler<String> responseHandler = null;
	private Handler handler = new Handler();
	private boolean isNewActivityLaunch = false;
	private String timeStamp = "";
	String latitude;
	String longitude;
	String activeJobList;
	/**
	 * Rebuilt on every request, always starting with the time zone entry, then appended to the end
	 * of RSAUrl.
	 */
	String breadcrumbingParameters = "";
	/**
	 * Holds the whole request as fields separated by "^", with key and value separated by "|",
	 * e.g. "serviceName|ExtendEta^driverId|D7^jobResponseId|R9".
	 */
	String RSAUrl = null;
	/**
	 * Starts as "LOW" but is replaced by the stored value, which is an empty string when the key
	 * is absent.
	 */
	String GPSAccuracyFlag = "LOW";


	/**
	 * Only stores the activity; the preferences and file helper are created later by
	 * doEtaupdateSync.
	 */
	public Etaupdate_Sync(Activity activity) {
		this.activity = activity;

	}

	/**
	 * Entry point; any exception ends with the shared progress dialog closed and a generic error
	 * dialog shown.
	 */
	public void doEtaupdateSync() {
		try {
			fileClass = new FileHandling();
			applicationPreferences = activity.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
			applicationPreferencesEditor = applicationPreferences.edit();			
			try {
				// The "0.0" defaults matter later: they keep gpsAccuracyFlag out of the request.
				latitude = applicationPreferences.getString("Driver_Latitude", "0.0");
				longitude = applicationPreferences.getString(
						"Driver_Longitude", "0.0");
				GPSAccuracyFlag=applicationPreferences.getString("GPSAccuracyFlag","");
			} catch (Exception e) {	
				ClassLog.writetoFile("Exception :Class :Etaupdate_sync Method :doEtaupdateSyncLine No:59");
				Mint.logException(e);
				// Reading fails: fall back to zero coordinates and a "LOW" accuracy flag so the
				// request can still be built.
				latitude = "0.0";
				longitude = "0.0";
				GPSAccuracyFlag="LOW";
			}
			wifiManager = (WifiManager) Constants.currentContext
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}
			// Online: clear the offline marker before sending so titles no longer show it.
			if (isNetworkAvailable(Constants.currentContext)) 
			{
				Constants.offlineString="";
				makeEtaupdateWebService();
			}
			else
			{
				// Offline: close the progress dialog first so the no-internet dialog is not shown
				// behind it.
				if(DialogHelper.progressDialogPresent)
				{
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				// "NA" is the sentinel for no pending offline status; any other stored value marks
				// the screen as offline.
				if(!(applicationPreferences.getString("offlineJobStatusUpdateString", "NA")).equalsIgnoreCase("NA"))
				{
					Constants.offlineString=" (OFFLINE)";
				}
				showErrorDefaultdialog(ErrorMessages.noInternet,ErrorMessages.noInternetErrmsg);
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Etaupdate_Sync Method :doEtaupdateSyncLine No:94");
			Mint.logException(e);
			if(DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			showErrorDefaultdialog(ErrorMessages.error, ErrorMessages.systemUnAvailable);
		}
	}





	/**
	 * Reads driver and job identifiers from preferences and the reason code from SpeedConstants,
	 * then builds and sends the request.
	 */
	public void makeEtaupdateWebService() {
		String phoneNumber = applicationPreferences.getString(
				"phoneNumber", Constants.DefaultDevicePhoneNumber);
		String driverID = applicationPreferences.getString(
				Constants.driverID, null);
		String responseID = applicationPreferences.getString(
				"Queue_responseId", "");
		String reasonCode=SpeedConstants.reasonCode;
		String reasonSelected=SpeedConstants.reasonSelected;
		String ETA = applicationPreferences.getString("selected_eta",
				"");
		MultipartEntity reqEntity = new MultipartEntity(
				HttpMultipartMode.BROWSER_COMPATIBLE);
		try {
			// If the timestamp cannot be made, the field keeps the value from any earlier call.
			timeStamp = Constants.getGMTTimeStamp();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :makeJobAcceptWebServiceLine No:220");
			Mint.logException(e);
		}
		// Reloads active jobs from the database, stores their serialized form, and reads it back
		// at the next step to put in the request.
		activjobDetails  = ResponseStringManipulator.putQueueDataFromDBToArraylist();		
		applicationPreferencesEditor.putString("activeJobList",Constants.prepareActiveJobList(activjobDetails));
		applicationPreferencesEditor.commit();

		activeJobList = applicationPreferences.getString("activeJobList", "");		
		breadcrumbingParameters = "^timeZone|"+ Constants.TimeZoneGMT;			
		if(timeStamp != null && timeStamp != "" ){
			breadcrumbingParameters+= "^timeStamp|"+ timeStamp;
		}
		// The flag is added only when it is not "0.0" and both coordinates differ from "0.0"; with
		// the default latitude "0.0" it is dropped, while the coordinates themselves are still
		// sent.
		if(GPSAccuracyFlag != null && !GPSAccuracyFlag.equalsIgnoreCase("0.0") && !latitude.equalsIgnoreCase("0.0") && !longitude.equalsIgnoreCase("0.0")){
			breadcrumbingParameters+= "^gpsAccuracyFlag|"+ GPSAccuracyFlag;
		}
		if(latitude != null ){
			breadcrumbingParameters+= "^driverLatitude|"+ latitude;
		}
		if(longitude != null ){
			breadcrumbingParameters+= "^driverLongitude|"+ longitude;
		}

		if(activeJobList != null && activeJobList != ""){
			breadcrumbingParameters+= "^activeJobList|"+ activeJobList;
		}

		// Both branches build the same string, so whether a dynamic URL is stored does not change
		// the request.
		if(applicationPreferences.getString(Constants.dynamicURL,null)!=null)
		{
			// For ETA 15 this yields "...^revisedETA|15^currentJobStatus|S1003^timeZone|..."
			// followed by the other breadcrumb entries.
			RSAUrl="serviceName|ExtendEta" +"^driverId|" + driverID 
					+ "^" + "jobResponseId|" + responseID   
					+"^" + "appId|" + Constants.APP_ID 
					+"^" + "mobileNumber|" + phoneNumber  
					+"^" + "sourceChannelId|" + Constants.sourceChnlID  
					+"^" + "revisedETA|" + ETA 
					+"^" + "currentJobStatus|" + "S1003" + breadcrumbingParameters;

		}
		else
		{
			RSAUrl="serviceName|ExtendEta" +
					"^driverId|" + driverID  
					+ "^" + "jobResponseId|" + responseID   

					+"^" + "appId|" + Constants.APP_ID 

					+"^" + "mobileNumber|" + phoneNumber 

					+"^" + "sourceChannelId|" + Constants.sourceChnlID  

					+"^" + "revisedETA|" + ETA +  
					"^" + "currentJobStatus|" + "S1003" + breadcrumbingParameters;
		}




		try {					
			// When the file exists, its bytes go in a separate part named "bytes"; requestComplete
			// deletes the file after a successful reply.
			if(FileHandling.doesFileExist(Constants.currentContext,Constants.fileName))
			{
				byte[] content =fileClass.FileToArrayOfBytes(Constants.fileName,Constants.currentContext);
				reqEntity.addPart("bytes",new ByteArrayBody(content, "Textfile"));			
			}			
			// A pending offline status rides along with this request; it is reset to "NA" only
			// after the server reports success.
			if(!(applicationPreferences.getString("offlineJobStatusUpdateString", "NA")).equalsIgnoreCase("NA"))
			{
				RSAUrl+="^offlineJobStatus|"+applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
			}
			if(reasonCode != null && !reasonCode.equalsIgnoreCase(""))
			{
				RSAUrl+="^reasonCode|"+reasonCode ;
			}
			// The whole parameter string travels as a single form field named "serviceName".
			reqEntity.addPart("serviceName", new StringBody(RSAUrl));
		} catch (UnsupportedEncodingException e) {
			// If StringBody throws, the serviceName part is missing, yet the request is still
			// handed to WebServiceHelper below.
			ClassLog.writetoFile("Exception :Class :etaupdatesync Method :makeEtaupdateWebServiceLine No:201");
			Mint.logException(e);
		}

		// This object is passed as the ConnCompleteCallback, so the server reply comes back
		// through requestComplete.
		WebServiceHelper webService = new WebServiceHelper(Constants.currentContext,this,reqEntity);
		webService.OAuthTokenCall();
	}

	@SuppressWarnings("unused")
	public static boolean isNetworkAvailable(Context context) {
		boolean netAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				netAvailable = true;
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :isNetworkAvailableLine No:585");
			Mint.logException(e);
		}
		return netAvailable;
	}

	/**
	 * Shows a non-cancelable dialog and sets Constants.dialogPresent; on OK, a job alert that was
	 * held back while a dialog was up is shown and its timer started.
	 */
	public void showErrorDefaultdialog(String title, String message) {
		try {
			android.app.AlertDialog.Builder alertbox = new android.app.AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
			alertbox.setTitle(title);
			alertbox.setMessage(message);
			alertbox.setCancelable(false);
			alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				// do something when the OK button is clicked
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Constants.dialogPresent = false;
					if(Constants.jobAlertWaiting)
					{
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}

				}
			});
			alertbox.show();
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Etaupdate_Sync Method :showErrorDefaultdialogLine No:134");
			Mint.logException(e);
		}
	}
	
	
	@Override
	public void requestComplete(String responseString)
	{
		// Reads the same preference keys used to build the request, so the database and bean
		// updates target the job that was sent.
		String responseID=applicationPreferences.getString("Queue_responseId", "");
		String ETA =applicationPreferences.getString("selected_eta", "");
		progressStatus = 0;
		progress = 0;
		responseHandler = null; 
		httpget = null;
		EncryptionHelper encryptionHelper=new EncryptionHelper(Constants.currentContext);
		try {
			// A null reply and the literal text "null" both go to the no-response branch at the
			// end.
			if (responseString != null && !responseString.equalsIgnoreCase("null")) {					 
				HashMap<String, String> validateJobAcceptMessage = new ResponseStringManipulator(responseString).createResponse();
				// Success is a "status" key equal to "true", ignoring case.
				if (validateJobAcceptMessage != null && validateJobAcceptMessage.containsKey("status")	&& validateJobAcceptMessage.get("status").equalsIgnoreCase("true")) {
					Constants.offlineString="";
					// Clears the pending offline status to the "NA" sentinel and removes the sent
					// file so neither is sent again.
					applicationPreferencesEditor.putString("offlineJobStatusUpdateString", "NA");
					applicationPreferencesEditor.commit();
					if(FileHandling.doesFileExist(Constants.currentContext,Constants.fileName))
					{
						FileHandling.deleteFile(Constants.fileName,Constants.currentContext);				
					}
					AppTimerHelper.startBackgroundJob();
					Constants.dialogPresent = false;

					// Store the revised ETA on the matching active job row
					ContentValues values = new ContentValues();
					// The ETA is stored encrypted, and the row is matched on the encrypted
					// response id because that column holds encrypted values.
					values.put("job_updated_time", encryptionHelper.encryptString(Constants.PresentKey, ETA));
					String select = "job_response_id ='" + EncryptionUtils.getEncryptValue(responseID) + "'";
					Constants.currentContext.getContentResolver().update(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, values, select, null);
					
					// An empty or non-numeric ETA throws here after the database update has
					// already run, and the outer catch shows the generic error.
					int newETA=Integer.parseInt(ETA);
					new JobQueueDetailsBean(newETA);
					// Stops the queue timer service before the queue screen is opened again below.
					Intent intent = new Intent(Constants.currentContext, QueueGenericTimerService.class);
					Constants.currentContext.stopService(intent);
					
					// When the list of all jobs is in use, only the first cached bean with a
					// matching response id gets the new time left.
					if(Constants.fromAllJobs)
					{
						for (JobQueueDetailsBean bean :Constants.resultBean) 
						{
		        			if(bean.getResponseId().equalsIgnoreCase(responseID))
		        			{
		        				bean.setTimeLeft(Integer.parseInt(ETA));
		        				break;
		        			}
		        		}						
					}

					// CLEAR_TOP reuses an existing queue details screen instead of stacking a new
					// one.
					Intent refresh = new Intent(Constants.currentContext, JobQueue_Details.class);
					refresh.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					Constants.currentContext.startActivity(refresh);
				} 
				else 
					if (validateJobAcceptMessage != null && validateJobAcceptMessage.containsKey("status") && validateJobAcceptMessage.get("status").equalsIgnoreCase("false")) 
					{
						// Status "false": mark offline if a status is still pending, reset
						// PreviousJob to 0 and close the progress dialog before showing the error.
						if(!(applicationPreferences.getString("offlineJobStatusUpdateString", "NA")).equalsIgnoreCase("NA"))
						{
							Constants.offlineString = " (OFFLINE)";
						}
						applicationPreferencesEditor.putInt("PreviousJob", 0);
						applicationPreferencesEditor.commit();
						Constants.showProgress=false;
						if(DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing())
						{
							DialogHelper.progressSync.dismiss();	
							DialogHelper.progressDialogPresent = false;
							Constants.dialogPresent = false;
						}
						
						// The inactive-driver errorCode logs out; any other reply shows the
						// server's message.
						if(validateJobAcceptMessage.containsKey("errorCode") && validateJobAcceptMessage.get("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode))
						{

							// The server's message is shown in the inactive-driver logout dialog.
							String errorMessage = validateJobAcceptMessage.get("errorMessage");

							InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle,errorMessage);
						}
						else
						{
							// Falls back to the default message when the reply has no
							// errorMessage.
							String  errorMessage = validateJobAcceptMessage.get("errorMessage") != null ? validateJobAcceptMessage.get("errorMessage") : ErrorMessages.statusFalseDefaultMsg;
							showErrorDefaultdialog(ErrorMessages.error,errorMessage);
						}

					} else {
						// A status that is missing or is neither "true" nor "false" is reported as
						// a timed-out transaction.
						if(DialogHelper.progressSync != null)
						{
							if(DialogHelper.progressSync.isShowing()){
								DialogHelper.progressSync.dismiss();
							}
							DialogHelper.progressDialogPresent=false;
						}
						showErrorDefaultdialog("Transaction timed out",ErrorMessages.retryMessage);						
					}
			} 
			else {
				// No reply: the same cleanup as the false-status branch, then a timeout dialog.
				if(!(applicationPreferences.getString("offlineJobStatusUpdateString", "NA")).equalsIgnoreCase("NA"))
				{
					Constants.offlineString = " (OFFLINE)";
				}
				applicationPreferencesEditor.putInt("PreviousJob", 0);
				applicationPreferencesEditor.commit();
				Constants.showProgress = false;
				if(DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing())
				{
					DialogHelper.progressSync.dismiss();	
					DialogHelper.progressDialogPresent = false;
					Constants.dialogPresent = false;
				}
				if("".equalsIgnoreCase("")){
					showErrorDefaultdialog(ErrorMessages.transTimeOut,ErrorMessages.transNoResp);
				}
				else{
					showErrorDefaultdialog(ErrorMessages.transTimeOut,"");
				}				
				
			}
		} catch (Exception e) {
			// Any failure while handling the reply closes the progress dialog and shows the
			// default status-false message.
			ClassLog.writetoFile("Exception :Class :etaupdatesync Method :makeJobAcceptWebServiceLine No:546");
			Mint.logException(e);
			if(DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing())
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent=false;
				Constants.dialogPresent = false;
			}
			Constants.showProgress=false;	
			String  statusFalseDefaultMsg=ErrorMessages.statusFalseDefaultMsg;
			showErrorDefaultdialog(ErrorMessages.error,statusFalseDefaultMsg);
		}

	}

}
