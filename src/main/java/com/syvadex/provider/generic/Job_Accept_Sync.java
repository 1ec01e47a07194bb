/*
 * Sends a job acceptance to the server and turns the outcome into dialogs and a job-queue refresh.
 * doJobAcceptSync reads the stored driver position and checks connectivity. When online it calls
 * makeJobAcceptWebService, which builds a caret-and-pipe key/value string, attaches an optional
 * local file, and passes the multipart entity to WebServiceHelper with this object as the
 * ConnCompleteCallback, so the reply comes back to requestComplete. requestComplete parses the
 * reply into a map, then either clears offline data and resyncs jobs, or shows an error or a retry
 * alert. Dialog state is shared through static flags on Constants and DialogHelper (dialogPresent,
 * progressSync, progressDialogPresent), which the handlers set and clear.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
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
 * Implements ConnCompleteCallback so WebServiceHelper can hand the server reply to requestComplete
 * on the same instance that built the request; each retry creates a new instance rather than
 * reusing this one.
 */
public class Job_Accept_Sync implements ConnCompleteCallback {
	/**
	 * The preferences and the editor below are assigned only in doJobAcceptSync, so that method
	 * must run on this instance before makeJobAcceptWebService or requestComplete use them.
	 */
	private SharedPreferences applicationPreferences;
	private int progressStatus = 0;
	private SharedPreferences.Editor applicationPreferencesEditor;
	HttpPost httppost;
	AlertDialog.Builder builder;
	AlertDialog alertDialog;
	private Button barButton_back;
	private Button barButton_next;
	private WifiManager wifiManager;
	private ImageView logo_view;
	private ImageView loading_image;
	private TextView Syncing_message;
	ResponseHandler<String> responseHandler = null;
	HttpGet httpget;
	private Handler handler = new Handler();
	/**
	 * Static, so it is shared by every instance; requestComplete resets it to zero.
	 */
	private static int progress;
	private boolean isNewActivityLaunch = false;

	private Activity activity;

	/**
	 * The given activity supplies the SharedPreferences store, while dialogs and system services
	 * use Constants.currentContext instead.
	 */
	public Job_Accept_Sync(Activity _activity) {
		activity = _activity;
	}

	/**
	 * Filled from Constants.getGMTTimeStamp in makeJobAcceptWebService and left as it was if that
	 * call throws.
	 */
	private String timeStamp = "";
	String breadcrumbingParameters = "";
	FileHandling fileClass;
	String latitude;
	String longitude;
	/**
	 * Holds the delimited request text that is sent as the serviceName part of the multipart body.
	 */
	String RSAUrl =null;
	private TextView title_retry;
	private TextView message_retry;
	private Context myClassContext;
	/**
	 * Starts as LOW, but doJobAcceptSync overwrites it with the stored value, whose default is an
	 * empty string.
	 */
	String GPSAccuracyFlag ="LOW";

	/**
	 * Entry point for an accept attempt: load preferences and position, then send when a network
	 * is up, or else show an error or the no-network retry alert depending on how long retrying
	 * has gone on.
	 */
	public void doJobAcceptSync() {
		try {
			fileClass = new FileHandling();
			applicationPreferences = activity.getSharedPreferences(Constants.APPSTORAGE, 0);
			applicationPreferencesEditor = applicationPreferences.edit();
			// "0.0" is the default when no position is stored; makeJobAcceptWebService tests for
			// that value to decide whether to send the accuracy flag.
			try{
				latitude = applicationPreferences.getString("Driver_Latitude", "0.0");
				longitude = applicationPreferences.getString("Driver_Longitude", "0.0");
				GPSAccuracyFlag = applicationPreferences.getString("GPSAccuracyFlag", "");

			}
			catch(Exception e){
				ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :doJobAcceptSyncLine No:106");
				Mint.logException(e);

				latitude ="0.0";
				longitude="0.0";
				GPSAccuracyFlag = "LOW";
			}
			wifiManager = (WifiManager) Constants.currentContext.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}
			// Online: clear the offline suffix and build and send the request.
			if (isNetworkAvailable(Constants.currentContext)) {
				Constants.offlineString = "";
				makeJobAcceptWebService();

			} else {
				// Dismiss any progress spinner first so that the following alert is not left
				// behind it.
				if(DialogHelper.progressDialogPresent){
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				// "NA" means no offline status update is pending; any other stored value means one
				// is queued, so the UI gets the " (OFFLINE)" suffix.
				if(!applicationPreferences.getString("offlineJobStatusUpdateString", "NA" ).equalsIgnoreCase("NA")){
					Constants.offlineString = " (OFFLINE)";
				}
				// Record when this attempt happened; DateDiff measures the gap from
				// Constants.retry_time to this value.
				long cal = new Date().getTime();
				Constants.btnretry_time = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date(cal)); 
				
				// When the gap is more than Constants.retry_eta, retrying stops and only an error
				// dialog is shown. For example, with retry_eta 5, a DateDiff of 7 shows the error
				// and a DateDiff of 3 shows the retry alert.
				if(ResponseStringManipulator.DateDiff(Constants.retry_time, Constants.btnretry_time) > Constants.retry_eta){
					showErrorDefaultdialog(ErrorMessages.noInternet,ErrorMessages.noInternetErrmsg);
				}	else {
					
					// Both flags are cleared before the alert opens; showRetrynetworkDefaultalert
					// sets dialogPresent back to true once it has shown.
					Constants.dialogPresent =false;
					Constants.showProgress = false;
					showRetrynetworkDefaultalert();
				}
				
			}
		} catch (Exception e) {
			// Any failure above ends with the spinner dismissed and a system-unavailable error.
			ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :doJobAcceptSyncLine No:143");
			Mint.logException(e);
			if(DialogHelper.progressDialogPresent){
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			showErrorDefaultdialog(ErrorMessages.error, ErrorMessages.systemUnAvailable);
		} 

	}

	/**
	 * Builds the JobAccept payload and sends it. It depends on doJobAcceptSync having already set
	 * applicationPreferences, fileClass, latitude, longitude and GPSAccuracyFlag.
	 */
	public void makeJobAcceptWebService() {

		// driverId and dynamicURL default to null; a null driverId is concatenated into the
		// payload as the text "null".
		String phoneNumber = applicationPreferences.getString("phoneNumber", Constants.DefaultDevicePhoneNumber);
		String driverId = applicationPreferences.getString(Constants.driverID, null);
		String dynamicURL = applicationPreferences.getString(Constants.dynamicURL, null);
		
		
		try {
			// The response and job identifiers come from the ActiveJobHelper singleton that holds
			// the job being accepted.
			ActiveJobHelper aj = ActiveJobHelper.getInstance();
			String jobResponseID = aj.getJobResponseID();
			String jobID = aj.getJobId();
			String eta ="";
			// If reading the ETA fails, eta stays empty and the payload still carries "^eta|" with
			// no value.
			try{
				eta = aj.getEta();
				
			} catch(Exception e){
				ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :makeJobAcceptWebServiceLine No:175");
				Mint.logException(e);
			}
		
			try{
				// The return value is discarded; this call only has its exceptions logged.
				aj.getEtaTimeStamp();
				
			} catch(Exception e){
				ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :makeJobAcceptWebServiceLine No:190");
				Mint.logException(e);
			}
			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			//		*******************************TimeStamp*************************************************
			try{
				timeStamp = Constants.getGMTTimeStamp();
			}
			catch(Exception e){
				ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :makeJobAcceptWebServiceLine No:220");
				Mint.logException(e);
			}
			//*********************************Breadcrumbing****************************************************

			breadcrumbingParameters =   "^timeZone|"+Constants.TimeZoneGMT;

			// Each field is written as ^name|value. For example, a zone of Z and a timestamp of T
			// give "^timeZone|Z^timeStamp|T".
			if(timeStamp != null  && timeStamp != "") {
				breadcrumbingParameters = breadcrumbingParameters+"^timeStamp"+ "|"+ timeStamp;
			}

			// The accuracy flag is sent only when latitude and longitude both differ from the
			// "0.0" default and the flag itself is not "0.0".
			if(GPSAccuracyFlag != null && !GPSAccuracyFlag.equalsIgnoreCase("0.0") && !latitude.equalsIgnoreCase("0.0") && !longitude.equalsIgnoreCase("0.0")) {
			
			breadcrumbingParameters = breadcrumbingParameters+"^gpsAccuracyFlag"+ "|"+ GPSAccuracyFlag;
			}
			// Latitude and longitude are appended even when they hold "0.0", so the server always
			// receives the position fields when they are non-null.
			if(latitude != null) {
				breadcrumbingParameters = breadcrumbingParameters+"^driverLatitude"+"|"+ latitude;
			}
			if(longitude != null) {
				breadcrumbingParameters = breadcrumbingParameters+"^driverLongitude"+"|" + longitude;
			}

			// The stored "ars_rsp" value picks the payload format: "ars", which is also the
			// default, leaves out etaTimeStamp, and any other value adds it.
			String val = applicationPreferences.getString("ars_rsp","ars");


			if(val.equalsIgnoreCase("ars")){
				if(dynamicURL!= null){
					httppost = new HttpPost("https://" + dynamicURL+ "/interceptor?");
					// Produces, for example,
					// "serviceName|JobAccept^driverId|D^mobileNumber|P^jobResponseId|R^jobId|J^eta|E^appId|A^sourceChannelId|S"
					// followed by the breadcrumb fields.
					RSAUrl =  "serviceName|"+"JobAccept"+
							"^driverId|"+driverId+
							"^mobileNumber|"+phoneNumber+
							"^jobResponseId|"+jobResponseID+
							"^jobId|"+jobID+
							"^eta|"+eta+
							"^appId|"+Constants.APP_ID+
							"^sourceChannelId|"+Constants.sourceChnlID+ breadcrumbingParameters;
				}
				else
				{
				httppost = new HttpPost(Constants.INTERCEPTOR);
					RSAUrl = "serviceName|"+"JobAccept"+
							"^driverId|"+driverId+
							"^mobileNumber|"+phoneNumber+
							"^jobResponseId|"+jobResponseID+
							"^jobId|"+jobID+
							"^eta|"+eta+
							"^appId|"+Constants.APP_ID+
							"^sourceChannelId|"+Constants.sourceChnlID+ breadcrumbingParameters;
				}
			} 
			else
			{
				String arsEtatimeStamp ="";
				try{
					// The server time stored earlier becomes etaTimeStamp; if it is missing it is
					// concatenated as "null".
					arsEtatimeStamp = applicationPreferences.getString("serverTime", null);
				} catch(Exception e){
					ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :makeJobAcceptWebServiceLine No:288");
					Mint.logException(e);
				}
				try{
				if(dynamicURL!= null){
					httppost = new HttpPost("https://" + dynamicURL+ "/interceptor?");
					// Same layout as the ars branch, with etaTimeStamp inserted right after eta.
					RSAUrl =  "serviceName|"+"JobAccept"+
							"^driverId|"+driverId+
							"^mobileNumber|"+phoneNumber+
							"^jobResponseId|"+jobResponseID+
							"^jobId|"+jobID+
							"^eta|"+eta+
							"^etaTimeStamp|"+arsEtatimeStamp+
							"^appId|"+Constants.APP_ID+
							"^sourceChannelId|"+Constants.sourceChnlID+breadcrumbingParameters;
				}
				else
				{
				httppost = new HttpPost(Constants.INTERCEPTOR);
					RSAUrl = "serviceName|"+"JobAccept"+
							"^driverId|"+driverId+
							"^mobileNumber|"+phoneNumber+
							"^jobResponseId|"+jobResponseID+
							"^jobId|"+jobID+
							"^eta|"+eta+
							"^etaTimeStamp|"+arsEtatimeStamp+
							"^appId|"+Constants.APP_ID+
							"^sourceChannelId|"+Constants.sourceChnlID+breadcrumbingParameters;
				}
				} catch(Exception e){
					ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :makeJobAcceptWebServiceLine No:329");
					Mint.logException(e);
				}
			}

				try {
					
						// When the local file exists, its bytes are sent as the "bytes" part under
						// the name Textfile. requestComplete deletes the file only after a true
						// status, so it is sent again on every attempt until one succeeds.
						boolean isFileExist = FileHandling.doesFileExist(Constants.currentContext, Constants.fileName);
						if (isFileExist == true) {
							byte[] data = fileClass.FileToArrayOfBytes(Constants.fileName,
									Constants.currentContext);
							entity.addPart("bytes", new ByteArrayBody(data,
									"Textfile"));
						}
					// A queued offline status update goes onto the end of the payload as
					// ^offlineJobStatus|value.
					if (!applicationPreferences.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")) {
						RSAUrl = RSAUrl + "^offlineJobStatus|"+
									applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
					}
					// StringBody can throw UnsupportedEncodingException; that case is only logged,
					// and the request still goes out without a serviceName part.
					entity.addPart("serviceName", new StringBody(RSAUrl));
				} catch (UnsupportedEncodingException e) {
					ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :makeJobAcceptWebServiceLine No:352");
					Mint.logException(e);
				}
		

			// Passing this as the callback routes the reply to requestComplete on this instance,
			// which uses the preferences and editor set in doJobAcceptSync.
			new WebServiceHelper(Constants.currentContext, this, entity).OAuthTokenCall();
		} catch (Exception e) {
			// Other failures are only logged here; no dialog is shown and the spinner is not
			// dismissed on this path.
			ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :makeJobAcceptWebServiceLine No:566");
			Mint.logException(e);
		}

	}

	/**
	 * Returns true only when an active network exists and reports itself available; a null network
	 * or any exception gives false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isAvailable()) {

				return true;
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :isNetworkAvailableLine No:585");
			Mint.logException(e);
		}
		return false;
	}

	/**
	 * Shows a custom-layout error dialog. Its OK handler brings back a waiting job alert, then
	 * either refreshes the job queue or relaunches the current screen.
	 */
	public void showErrorDiaog(String title, String message) {
		try {
			final Dialog errorDialog = new Dialog(Constants.currentContext);
			errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errorDialog.setContentView(R.layout.forgotpassword_alert);
			errorDialog.setCancelable(true);
		
			((TextView) errorDialog.findViewById(R.id.dialog_title))
					.setText(title);
			((TextView) errorDialog.findViewById(R.id.textview_1))
					.setText(message);
			Button button_ok = ((Button) errorDialog
					.findViewById(R.id.btn_ok));
			button_ok.setText(R.string.jobAccept_OK);
			button_ok.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					errorDialog.dismiss();
					Constants.dialogPresent = false;
				
					// A job alert held back while this dialog was up is shown now with its timer
					// restarted, and the flag is cleared so it appears only once.
					if(Constants.jobAlertWaiting){
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting= false;
					}					
				
					// When the error came from the detail flow, a spinner is shown and the job
					// queue resynced, and the flag is reset. Otherwise an intent for the context's
					// own runtime class restarts that screen.
					if(Constants.isFromDetail){
		        		DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent = true;
						DialogHelper.progressSync.show();
						new JobQueueSyncData(Constants.activity).doJobQueue();
						Constants.isFromDetail = false;							
						}else {
							 Constants.currentContext.startActivity(new Intent(Constants.currentContext, Constants.currentContext.getClass()));								
							
						}
				}

			});
			errorDialog.show();
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :showErrorDialogLine No:646");
			Mint.logException(e);
		}
	}

	/**
	 * Same OK behaviour as showErrorDiaog, but built as a themed, non-cancelable AlertDialog, so
	 * only the OK button closes it.
	 */
	public void showErrorDefaultdialog(String title, String message) {
		try {
			AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
			alert.setTitle(title);
			alert.setMessage(message);
			alert.setCancelable(false);
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
					Constants.dialogPresent = false;
				
					if(Constants.jobAlertWaiting){
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting= false;
					}					
					
					if(Constants.isFromDetail){
						
		        		DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent = true;
						DialogHelper.progressSync.show();
						new JobQueueSyncData(Constants.activity).doJobQueue();
						Constants.isFromDetail = false;
						
						
					}else {
						Constants.currentContext.startActivity(new Intent(Constants.currentContext, Constants.currentContext.getClass()));
					}	 
				}

			});
			alert.show();
			// The flag is set after show and cleared again by the OK handler.
			Constants.dialogPresent = true;
		}
		 catch(Exception e){
			 ClassLog.writetoFile("Exception :Class :jobacceptsync Method :showErrorDefaultdialogLine No:668");
				Mint.logException(e);
		 }
		
	}
	
	/**
	 * Custom-layout retry dialog. Retry acts only when Constants.retry_string equals "accept" in
	 * any case; it shows a spinner and starts a new Job_Accept_Sync on Constants.activity, which
	 * reloads preferences from scratch.
	 */
	public void showRetryAlert() {
		try{
			final Dialog retryDialog = new Dialog(Constants.currentContext);
			retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			retryDialog.setContentView(R.layout.retryalert);
			retryDialog.setCancelable(true);
			Button button_retry = ((Button) retryDialog
					.findViewById(R.id.btn_retry));
			Button button_cancel = ((Button) retryDialog
					.findViewById(R.id.btn_cancel));
			button_retry.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View arg0) {
					if ((Constants.retry_string != null) && (!Constants.retry_string.equalsIgnoreCase("")) ){
						
						if (Constants.retry_string.equalsIgnoreCase("accept")) {
							retryDialog.dismiss();
							Constants.dialogPresent = false;
							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							DialogHelper.progressSync.show();
							new Job_Accept_Sync(Constants.activity).doJobAcceptSync();
						} 
					}
				}
			});
			
			// Cancel gives up on accepting: it shows a spinner, stops the background job and
			// resyncs the job queue.
			button_cancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
							retryDialog.dismiss();
							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							DialogHelper.progressSync.show();
							AppTimerHelper.stopBackgroundJob();
							/*****************  Sync with server  *****************************/
							new JobQueueSyncData(Constants.activity).doJobQueue();
					
			
				}
			});
			
				retryDialog.show();
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobAcceptSync Method :showRetryAlertLine No:846");
				Mint.logException(e);
			}
		}
	
	/**
	 * AlertDialog form of the retry prompt with the retry_title texts; requestComplete uses it
	 * when no reply arrived and the retry window is still open.
	 */
	public void showRetryDefaultalert() {
		AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
		alert.setTitle(R.string.retry_title);
		alert.setMessage(R.string.retry_message);
		alert.setCancelable(false);
		alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				// The retry is started only when retry_string is "accept"; any other value does
				// not start a new attempt.
				if ((Constants.retry_string != null) && (!Constants.retry_string.equalsIgnoreCase("")) ){
					
					if (Constants.retry_string.equalsIgnoreCase("accept")) {
						dialog.dismiss();
						Constants.dialogPresent = false;
						DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent = true;
						DialogHelper.progressSync.show();
						new Job_Accept_Sync(Constants.activity).doJobAcceptSync();
					
				}	 
				}
			
		}});
		
		// Cancel works the same as in showRetryAlert: spinner, background job stopped, job queue
		// resynced.
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
				DialogHelper.progressSync.setCancelable(false);
				DialogHelper.progressSync.setMessage("Loading...");
				DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				DialogHelper.progressDialogPresent = true;
				Constants.dialogPresent = true;
				DialogHelper.progressSync.show();
				AppTimerHelper.stopBackgroundJob();
				/*****************  Sync with server  *****************************/
				new JobQueueSyncData(Constants.activity).doJobQueue();
				
		}});
		
		alert.show();
		Constants.dialogPresent = true;
		

	}
	
	/**
	 * Same behaviour as showRetryAlert, using the no-network layout and its button ids.
	 */
	public void showRetrynetworkAlert() {
		try{
		final Dialog retryDialog = new Dialog(Constants.currentContext);
		retryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		retryDialog.setContentView(R.layout.retry_nonetworkalert);
		retryDialog.setCancelable(true);
		Button button_retry = ((Button) retryDialog
				.findViewById(R.id.btnretry_nonetwork));
		Button button_cancel = ((Button) retryDialog
				.findViewById(R.id.btncancel_nonetwork));
		button_retry.setOnClickListener(new View.OnClickListener() {
			
			
			@Override
			public void onClick(View arg0) {
				if ((Constants.retry_string != null) && (!Constants.retry_string.equalsIgnoreCase("")) ){
					
					if (Constants.retry_string.equalsIgnoreCase("accept")) {
						retryDialog.dismiss();
						Constants.dialogPresent = false;
						DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent = true;
						DialogHelper.progressSync.show();
						new Job_Accept_Sync(Constants.activity).doJobAcceptSync();
					} 
				}
			}
		});
		
		button_cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
						retryDialog.dismiss();
						DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent = true;
						DialogHelper.progressSync.show();
						AppTimerHelper.stopBackgroundJob();
						/*****************  Sync with server  *****************************/
						new JobQueueSyncData(Constants.activity).doJobQueue();
				
		
			}
		});
		
			retryDialog.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobAcceptSync Method :showRetryAlertLine No:846");
			Mint.logException(e);
		}
	}
	
	/**
	 * Non-cancelable no-network retry prompt; doJobAcceptSync shows it when offline and the retry
	 * window has not yet passed.
	 */
	public void showRetrynetworkDefaultalert() {
		try{
			AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
		alert.setTitle(R.string.nonetwrkretry_title);
		alert.setMessage(R.string.nonetwrkretry_message);
		alert.setCancelable(false);
		alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				
				if ((Constants.retry_string != null) && (!Constants.retry_string.equalsIgnoreCase("")) ){
					
					if (Constants.retry_string.equalsIgnoreCase("accept")) {
						dialog.dismiss();
						Constants.dialogPresent = false;
						DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent = true;
						DialogHelper.progressSync.show();
						new Job_Accept_Sync(Constants.activity).doJobAcceptSync();
				
				}	 
				}
			
		}});
		
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
				DialogHelper.progressSync.setCancelable(false);
				DialogHelper.progressSync.setMessage("Loading...");
				DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				DialogHelper.progressDialogPresent = true;
				Constants.dialogPresent = true;
				DialogHelper.progressSync.show();
				AppTimerHelper.stopBackgroundJob();
				/*****************  Sync with server  *****************************/
				new JobQueueSyncData(Constants.activity).doJobQueue();
				
		}});
		
		alert.show();
		Constants.dialogPresent = true;
		}catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :jobacceptsync Method :showRetrynetworkDefaultalertLine No:883");
			Mint.logException(e);
		}
		}
	

	/**
	 * Handles the server reply in three ways: status true, status false, or anything else; a
	 * missing reply gets its own retry-window handling.
	 */
	@Override
	public void requestComplete(String response) {
		progressStatus = 0;
		progress = 0;
		responseHandler = null;
		httpget = null;
		try {
			// A null reply or the literal text "null" counts as no reply and goes to the last
			// branch.
			if (response != null && !response.equalsIgnoreCase("null")) {
				ResponseStringManipulator parseResponse = new ResponseStringManipulator(
						response);
				// The reply is parsed into a key/value map, and its status value is compared
				// case-insensitively.
				HashMap<String, String> responseDataMap = parseResponse.createResponse();
				if (((responseDataMap) != null) && responseDataMap.containsKey("status")
						&& responseDataMap.get("status").equalsIgnoreCase("true")) { // true
					Constants.offlineString="";
						
					// Success: the pending offline status is reset to "NA", the uploaded file is
					// deleted, PreviousJob is set to 0, and all of it is committed at once.
					applicationPreferencesEditor.putString("offlineJobStatusUpdateString", "NA");
					if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName) == true){
						FileHandling.deleteFile(Constants.fileName, Constants.currentContext);

					}
					applicationPreferencesEditor.putInt("PreviousJob", 0);
					applicationPreferencesEditor.commit();
					// The background job is started, the stored job details are cleared, and the
					// background job is then stopped before the queue refresh.
					AppTimerHelper.startBackgroundJob();
					new ClearJobDetails(Constants.currentContext).removeFromPreference();
					Constants.dialogPresent = false;
					Constants.showProgress = false;
					AppTimerHelper.stopBackgroundJob();
					// With mobileDispatcher set to "Y", the provider's queued jobs are fetched
					// through AllJobsSync; otherwise JobQueueSyncData resyncs the queue.
					if(applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
		        			new AllJobsSync(Constants.activity).fetchProviderQueueJobs();
		        		}else {
		        		new JobQueueSyncData(Constants.activity).doJobQueue();
		        		}
				} else if(((responseDataMap) != null) && responseDataMap.containsKey("status")
						&& responseDataMap.get("status").equalsIgnoreCase("false") ) {
					// On status false the pending offline update is kept, so the offline suffix is
					// set again, while the job details are still cleared.
					if(!applicationPreferences.getString("offlineJobStatusUpdateString", "NA" ).equalsIgnoreCase("NA")){
						Constants.offlineString = " (OFFLINE)";
					}
					applicationPreferencesEditor.putInt("PreviousJob", 0);
					applicationPreferencesEditor.commit();
					new ClearJobDetails(Constants.currentContext).removeFromPreference();
					Constants.dialogPresent = false;
					Constants.showProgress = false;
					// The inactive-driver code leads to the logout dialog. Any other reply shows the
					// server's errorMessage, or the default message when there is none.
					if (responseDataMap.containsKey("errorCode") && responseDataMap.get("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode)) {
						String errMsg = "";
						errMsg = responseDataMap.get("errorMessage");
						
						InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errMsg);
						
					} else {
						String errorMessage="";
					
						// Uses the server's errorMessage when present, and otherwise the default
						// status-false text.
						if(responseDataMap.get("errorMessage")!=null ){
							errorMessage = responseDataMap.get("errorMessage");
						}
						else {
							errorMessage = ErrorMessages.statusFalseDefaultMsg;
						}
						
						// The spinner is dismissed before the error dialog so the dialog stays
						// visible.
						if(DialogHelper.progressDialogPresent){
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent = false;
						}
						showErrorDefaultdialog(ErrorMessages.error,errorMessage);
					}
				}
				else {
					// A map that is null, has no status, or has a status other than true or false
					// is treated as a timeout. The spinner is dismissed only if it is showing.
					if (DialogHelper.progressSync != null) {
						if (DialogHelper.progressSync.isShowing()) {
							DialogHelper.progressSync.dismiss();
						}
						DialogHelper.progressDialogPresent = false;

					}
					showErrorDefaultdialog("Transaction timed out",ErrorMessages.retryMessage);
				}
			}
			else {
				// No reply: same cleanup as status false, then the retry-window test from
				// doJobAcceptSync, which falls back to the general retry alert rather than the
				// no-network one.
				if(!applicationPreferences.getString("offlineJobStatusUpdateString", "NA" ).equalsIgnoreCase("NA")){
					Constants.offlineString = " (OFFLINE)";
				}
				applicationPreferencesEditor.putInt("PreviousJob", 0);
				applicationPreferencesEditor.commit();
				new ClearJobDetails(Constants.currentContext).removeFromPreference();
				Constants.dialogPresent = false;
				Constants.showProgress = false;
				
				if(DialogHelper.progressDialogPresent){
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				long cal = new Date().getTime();
				Constants.btnretry_time = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date(cal)); 
				
				// For example, with retry_eta 5, a DateDiff of 6 shows the timeout message and a
				// DateDiff of 2 offers a retry.
				if(ResponseStringManipulator.DateDiff(Constants.retry_time, Constants.btnretry_time) > Constants.retry_eta){
					String transNoResp = ErrorMessages.transNoResp;
					showErrorDefaultdialog(ErrorMessages.transTimeOut,transNoResp);
				}
				else {
					
					showRetryDefaultalert();
				}
				
			}
		}  catch (Exception e) {
			// Any exception while parsing or handling the reply clears the job details, dismisses
			// the spinner and shows the default status-false error.
			ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :makeJobAcceptWebServiceLine No:546");
			Mint.logException(e);
			new ClearJobDetails(Constants.currentContext).removeFromPreference();
			if(DialogHelper.progressDialogPresent){
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			Constants.dialogPresent = false;
			Constants.showProgress = false;
			String statusFalseDefaultMsg = ErrorMessages.statusFalseDefaultMsg;
			showErrorDefaultdialog(ErrorMessages.error,statusFalseDefaultMsg);
		} 	

	}
}
