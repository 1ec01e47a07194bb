/*
 * Fetches the details of one past job from a remote service and then opens the job-history details
 * screen, or shows an error dialog. doJobHistoryDetails is the entry point and must run first,
 * because it sets up the preferences, editor and file helper that the other methods read.
 * makeJobHistoryDetailsService builds a multipart request and hands it to WebServiceHelper with
 * this object as the callback, so the reply comes back through requestComplete. That callback
 * clears the saved offline status, stores the reply in encrypted preferences, builds the
 * service-tips text and starts background work. Progress and dialog state are shared through
 * static fields on DialogHelper and Constants.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.splunk.mint.Mint;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

public class JobHistory_DetailsSync implements ConnCompleteCallback {

	HttpGet httpget;
	HttpPost httppost; 
	ResponseHandler<String> responseHandler = null;
	private ImageView loading_image;  
	private Activity activity;
	private Button barButton_back;
	private Button barButton_next;
	private TextView title_text;
	private ImageView logo_view;    
	private SharedPreferences applicationPreference; 
	private android.content.SharedPreferences.Editor applicationPreferenceEditor;
	private Context myClassContext ;
	private Toast logOffToast;	 
	private Handler handler = new Handler();
	/**
	 * Static, so it is shared by every instance; requestComplete resets it to zero on each reply.
	 */
	private static int progress = 0;
	private int progressStatus = 0;
	private TextView Syncing_message;
	FileHandling fileClass;
	private WifiManager wifiManager;
	String jobid = "";
	private SharedPreferences applicationPreferences ;
	private EncryptionUtils encryptionUtils;
	/**
	 * Caret-separated list of name|value pairs sent as the serviceName part; built in
	 * makeJobHistoryDetailsService and extended there before sending.
	 */
	String RSAUrl = null;
	
	public JobHistory_DetailsSync(Activity act) {
		activity = act;

		encryptionUtils = new EncryptionUtils(activity);
	}

	/**
	 * Sends the request only when a network is active; otherwise it closes any progress dialog and
	 * shows the no-internet error. The offline marker is set when a queued offline status is
	 * waiting, so other screens can label themselves offline.
	 */
	public void doJobHistoryDetails() {
		try {
			fileClass = new FileHandling(); 
			// These fields are read by makeJobHistoryDetailsService and requestComplete, so both
			// depend on this method having run first.
			applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
			applicationPreferenceEditor = applicationPreference.edit();      
			wifiManager = (WifiManager) Constants.currentContext.getSystemService(Context.WIFI_SERVICE);
			if(wifiManager.isWifiEnabled())
			{
				wifiManager.setWifiEnabled(true);	
			}
			if (isNetworkAvailable(Constants.currentContext)) {
				Constants.offlineString = "";
				makeJobHistoryDetailsService();
			}
			else {   	    	
				if(DialogHelper.progressDialogPresent)
				{
					DialogHelper.progressSync.dismiss();  
					DialogHelper.progressDialogPresent = false;
				}
				// "NA" is the sentinel for no pending offline job status; any other stored value
				// means one is queued.
				if(!applicationPreference.getString("offlineJobStatusUpdateString","NA").equalsIgnoreCase("NA"))
				{
					Constants.offlineString = " (OFFLINE)";
				}
				showErrorDefaultdialog(ErrorMessages.noInternet,ErrorMessages.noInternetErrmsg);    	        
			}
		} catch (Exception e) {			 
			ClassLog.writetoFile("Exception :Class :JobHistory_DetailsSync Method :doJobHistoryDetailsLine No:113");
			Mint.logException(e);		
		}
	}

	/**
	 * Collects the driver, job and phone values from preferences, builds the pipe/caret payload
	 * and posts it with the stored file as an extra part. Any failure before the hand-off closes
	 * the progress dialog and shows a system-unavailable error.
	 */
	private void makeJobHistoryDetailsService()
	{
		String AppID =  Constants.APP_ID;
		String DriverID = applicationPreference.getString(Constants.driverID, null); 

		// Kept in a field so requestComplete can store it again after the saved history details
		// are cleared.
		jobid = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_jobId", null);
		String ResponseId = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_responseId", null);
		
		String PhoneNo = applicationPreference.getString("phoneNumber", Constants.DefaultDevicePhoneNumber);

		try {
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			// A stored dynamic host overrides the default interceptor URL; both branches build the
			// same payload.
			if (applicationPreference.getString(Constants.dynamicURL, null) != null) {
				String dynamicURL = applicationPreference.getString(Constants.dynamicURL, null);
				httppost = new HttpPost("https://" + dynamicURL + "/interceptor?");

				// For example, driver 7 and phone 555 give
				// "serviceName|HistoryJobDetails^driverId|7^...^mobileNumber|555^sourceChannelId|"
				// followed by the channel id.
				RSAUrl= "serviceName|"+"HistoryJobDetails"+"^driverId|"+DriverID 
						+ "^jobId|" + ResponseId + "^jobResponseId|" + ResponseId + "^appId|" + Constants.APP_ID
						+ "^mobileNumber|" + PhoneNo + "^sourceChannelId|" + Constants.sourceChnlID;
			}
			else {
				httppost = new HttpPost(Constants.INTERCEPTOR);	
				RSAUrl= "serviceName|"+"HistoryJobDetails"+"^driverId|"+DriverID 
						+ "^jobId|" + ResponseId + "^jobResponseId|" + ResponseId + "^appId|" + Constants.APP_ID
						+ "^mobileNumber|" + PhoneNo + "^sourceChannelId|" + Constants.sourceChnlID;

			}

			//--------reading contents from the textfile------------
			try{

				// The file part is attached only when the file exists, so a missing file still
				// sends the request without it.
				if (FileHandling.doesFileExist(Constants.currentContext, Constants.fileName)) {

					byte[] fileByte = fileClass.FileToArrayOfBytes(Constants.fileName, Constants.currentContext);

					ByteArrayBody fileBody = new ByteArrayBody(fileByte, "Textfile");

					reqEntity.addPart("bytes", fileBody);    //adding the textfilecontents to the webservice request
				}
				
				// A queued offline status rides along with this request; requestComplete resets it
				// to "NA" once the server reports success.
				if(!(applicationPreference.getString("offlineJobStatusUpdateString","NA").equalsIgnoreCase("NA"))) {
					RSAUrl = RSAUrl + "^offlineJobStatus|"+applicationPreference.getString("offlineJobStatusUpdateString","NA") ;
				}
				RSAUrl = RSAUrl + "^isHistoryJob|"+"Yes" ;

				reqEntity.addPart("serviceName", new StringBody(RSAUrl));

			} catch (UnsupportedEncodingException e) {
				ClassLog.writetoFile("Exception :Class :JobHistory_DetailsSync Method :makeJobHistoryDetailsServiceLine No:206");
				Mint.logException(e);
			}

			// The reply is delivered to requestComplete, because this object is passed as the
			// ConnCompleteCallback.
			WebServiceHelper attr = new WebServiceHelper(Constants.currentContext, this, reqEntity);
			attr.OAuthTokenCall();
		} catch (Exception e) {		
			ClassLog.writetoFile("Exception :Class :JobHistory_DetailsSync Method :makeJobHistoryDetailsServiceLine No:445");
			Mint.logException(e);
			//progress end
			if(DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
				Constants.dialogPresent = false;	    		   	        
			}
			showErrorDefaultdialog(ErrorMessages.error,ErrorMessages.systemUnAvailable); 
		}
	}

	/**
	 * Returns false when there is no active network, when it is not available, or when the lookup
	 * throws.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo nwInfo = connectivityManager.getActiveNetworkInfo();
			if (nwInfo != null && nwInfo.isAvailable())
				return true;
			else
				return false;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobHistory_DetailsSync Method :isNetworkAvailableLine No:471");
			Mint.logException(e);
			return false;
		}
	}

	/**
	 * Shows a custom-layout dialog whose OK button restores a waiting job alert and then opens the
	 * JobHistory screen. If building the dialog fails, it goes to JobHistory directly.
	 */
	public void showErroDialog(String title, String message) {
		try {
			final Dialog jobDialog = new Dialog(Constants.currentContext);
			jobDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			jobDialog.setContentView(R.layout.forgotpassword_alert);
			jobDialog.setCancelable(true);

			TextView titleView = ((TextView)jobDialog.findViewById(R.id.dialog_title));
			titleView.setText(title);

			TextView desc = ((TextView)jobDialog.findViewById(R.id.textview_1));
			desc.setText(message);

			Button okBtn = (Button) jobDialog.findViewById(R.id.btn_ok);
			okBtn.setText(R.string.jobHistorySync_OK);
			okBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					jobDialog.dismiss();
					Constants.dialogPresent = false;
					// A job alert held back while this dialog was up is shown now, and its timer
					// is started.
					if(Constants.jobAlertWaiting ) {
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting  = false;
					}
					Constants.currentContext.startActivity(new Intent(Constants.currentContext, JobHistory.class));    
				}
			});
			jobDialog.show();
			Constants.dialogPresent = true;
		} catch (Exception e) {			
			ClassLog.writetoFile("Exception :Class :JobHistory_DetailsSync Method :showErrorDialogLine No:514");
			Mint.logException(e);
			Constants.currentContext.startActivity(new Intent(Constants.currentContext, JobHistory.class));    
		}	
	}

	/**
	 * Shows a non-cancelable alert, so the user must press OK. That closes it, clears the dialog
	 * flag and shows any job alert held back meanwhile. If the dialog cannot be built, the
	 * JobHistory screen is opened instead.
	 */
	public void showErrorDefaultdialog(String title, String message) {
		try {
			//Global variable Constants.dialogPresent is set to true for all dialogs.
			ContextThemeWrapper cw = new ContextThemeWrapper( Constants.currentContext, R.style.AlertDialogCustom);
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(cw);
			alertDialogBuilder.setTitle(title);
			alertDialogBuilder.setMessage(message);
			alertDialogBuilder.setCancelable(false);		    

			alertDialogBuilder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {		    			 
					dialog.dismiss();
					Constants.dialogPresent = false;
					
					if(Constants.jobAlertWaiting ) {
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting  = false;
					}				
				}
			});

			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show(); 
			Constants.dialogPresent = true;
		} catch (Exception e) {		
			ClassLog.writetoFile("Exception :Class :JobHistory_DetailsSync Method :showErrorDefaultdialogLine No:554");
			Mint.logException(e);
			Constants.currentContext.startActivity(new Intent(Constants.currentContext, JobHistory.class));  
		}		
	} 

	/**
	 * Handles the server reply in four cases: a null or literal "null" reply, status "true",
	 * status "false", and anything else, such as a missing status. Every path closes the progress
	 * dialog if one is showing.
	 */
	public void requestComplete(String responseAsString) {
		responseHandler = null;
		httpget = null;
		progressStatus = 0;
		progress = 0;  
		try {     	
			if (responseAsString != null && !responseAsString.equalsIgnoreCase("null")) {

				ResponseStringManipulator responseManipulatorObj = new ResponseStringManipulator(responseAsString);
				HashMap<String, String> jobResult = responseManipulatorObj.createResponse(); //converts string to hashmap

				// Success path: clears the offline queue and the uploaded file, replaces the
				// stored history details with the new reply, then opens JobHistory_Details.
				if (jobResult != null
						&& jobResult.containsKey("status")
						&& jobResult.get("status").equalsIgnoreCase("true")) {

	      				Constants.offlineString = "";
						// Resetting to the "NA" sentinel stops the same offline status from being
						// sent again on the next request.
						applicationPreferenceEditor.putString("offlineJobStatusUpdateString","NA");
						applicationPreferenceEditor.commit();
						//Delete textfile

						if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName)) {
							FileHandling.deleteFile(Constants.fileName, Constants.currentContext);
						}

						//Delete HistoryDetails preference, clear jobId from preference
						ClearJobDetails jobHisDetail = new ClearJobDetails(Constants.currentContext);
						jobHisDetail.removeJobHistoryDetailsFromPreference();	    			    					    		
						//End : Clearing  values saved in preference

						Iterator entries = jobResult.entrySet().iterator();
						
						// removeJobHistoryDetailsFromPreference above clears the saved history
						// details, so the job id read before the request is written back here.
						EncryptionUtils.encrypt(applicationPreference, "HistoryDetails_jobId", jobid);
						EncryptionUtils.encrypt(applicationPreference, jobResult);
						
						//logic for construction serviceTipsList in Display format//					
						
						StringBuffer stringBuffer = new StringBuffer();
						
						applicationPreferences =  Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
						SharedPreferences.Editor applicationPreferencesEditor = applicationPreferences.edit();
						
						
						// Starts at 1 and rises only when the next numbered tip key exists, so it
						// collects the run of consecutive keys beginning with 1. The loop bound is
						// the map size, because there can never be more tips than entries.
						int pos=1;
						for(int i=1;i<=jobResult.size();i++)
						{
							if(jobResult.containsKey("HistoryDetails_serviceTipsList_"+pos))
							{
								
								// Each tip is decrypted from the stored preference under the same
								// key, and each is followed by two line separators.
								stringBuffer.append(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_serviceTipsList_"+pos, null));
								stringBuffer.append(System.getProperty("line.separator"));
								stringBuffer.append(System.getProperty("line.separator"));
								
								Log.d("Histry_serviceTipsList_"+pos,stringBuffer.toString());
								
								pos++;
							}
						}
						// pos ends one past the last tip found: with tips 1 and 2 present it ends
						// at 3, and that is the value stored.
						applicationPreferencesEditor.putInt("ArrayListSize",pos);
						Log.d("stringBuffer",stringBuffer.toString());
						applicationPreferencesEditor.putString("serviceTips",stringBuffer.toString());
						applicationPreferencesEditor.commit();

						if(DialogHelper.progressDialogPresent)
						{
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent=false;
							Constants.dialogPresent = false;
							
						}
						
						//Start gps service
						Constants.gpsFlag = true;

						// GPS polling and the background job are started only after a successful
						// reply.
						JobPollLocationService.StartPollLocationService();
						
						AppTimerHelper.startBackgroundJob();

						//open the job history details page
						Constants.currentContext.startActivity(new Intent(Constants.currentContext,JobHistory_Details.class));

					}
				else if (jobResult != null
						&& jobResult.containsKey("status")
						&& jobResult.get("status").equalsIgnoreCase("false")) {
					
						if(!applicationPreference.getString("offlineJobStatusUpdateString","NA").equalsIgnoreCase("NA"))
						{
							Constants.offlineString = " (OFFLINE)";
						}
					if (DialogHelper.progressDialogPresent) {
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent = false;
						Constants.dialogPresent = false;
						
						if(Constants.jobAlertWaiting ) {
							DialogHelper.jobAlertDialog.show();
							AppTimerHelper.startDialogTimer();
							Constants.jobAlertWaiting  = false;
						}
						
					}
					
					
					//Inactive driver handling
					if(jobResult.containsKey("errorCode")) {
						 if(jobResult.get("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode)) {
							 String errMessage  = jobResult.get("errorMessage");
							
							InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errMessage);
						 }
						 else {
							 showErrorDefaultdialog(ErrorMessages.error,jobResult.get("errorMessage"));
						 }
					}
					else {					
					// If the reply has no errorMessage, toString throws, and the outer catch
					// closes the progress dialog without showing an error.
					showErrorDefaultdialog(ErrorMessages.error,jobResult.get("errorMessage").toString()); 		    			   	        
				     }
				} else {
					// Reached when the reply cannot be parsed into a map or has no recognised
					// status. Here the dialog is checked for null and visibility, not by the
					// progressDialogPresent flag.
					if (DialogHelper.progressSync != null){
						if(DialogHelper.progressSync.isShowing()){
						DialogHelper.progressSync.dismiss();
						}
						DialogHelper.progressDialogPresent=false;
					}
					showErrorDefaultdialog("Transaction timed out",ErrorMessages.retryMessage);
				}
			}
			else {
				// With no reply at all, the offline marker is set again if a status is still
				// queued, before the timeout error is shown.
				if(!applicationPreference.getString("offlineJobStatusUpdateString","NA").equalsIgnoreCase("NA"))
				{
					Constants.offlineString = " (OFFLINE)";
				}
				
				if (DialogHelper.progressDialogPresent) {
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
					Constants.dialogPresent = false;
				}
				showErrorDefaultdialog(ErrorMessages.transTimeOut,ErrorMessages.transNoResp);     		    			         
			}

		} catch (Exception e) {		
			//progress end		
			if(DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
				Constants.dialogPresent = false;	    		   	        
			}
			ClassLog.writetoFile("Exception :Class :JobHistory_DetailsSync Method :makeJobHistoryDetailsServiceLine No:434");
			Mint.logException(e);
		}
	}

}
