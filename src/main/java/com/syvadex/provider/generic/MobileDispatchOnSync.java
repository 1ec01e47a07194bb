/*
 * Turns mobile dispatch on for the driver and reports the result on screen. doDispatchOnSync loads
 * the stored coordinates and GPS accuracy flag, checks connectivity, then either calls
 * makeDispatchWebService or shows a no-connection dialog. makeDispatchWebService builds a
 * multipart request, with an optional saved file and a caret-separated service string, and hands
 * it to WebServiceHelper along with this object as the ConnCompleteCallback. requestComplete
 * parses the reply, stores duty and dispatch preferences, updates the footer, and restarts the
 * current activity, or shows an error dialog. doDispatchOnSync must run first, because it assigns
 * the preferences, editor and file helper that the other two methods use.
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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Works together with the static Constants and DialogHelper fields, which hold the current
 * context, activity, progress dialog and dialog flags.
 */
public class MobileDispatchOnSync implements ConnCompleteCallback {
	private WifiManager wifiManager;

	private ImageView img_FooterImage;
	private TextView txt_FooterStatus;
	private SharedPreferences.Editor applicationPreferencesEditor;
	private SharedPreferences applicationPreferences;
	/**
	 * Assigned in doDispatchOnSync and used by makeDispatchWebService to read the saved file as
	 * bytes.
	 */
	FileHandling fileClass;
	
	
	/**
	 * Used only to resolve the footer status strings in requestComplete.
	 */
	private Activity activity;
	
	public MobileDispatchOnSync(Activity activity)
	{
		this.activity=activity;
	}
	
	/**
	 * Kept as strings exactly as stored, where "0.0" is the default that means no fix was saved.
	 */
	String latitude;
	String longitude;
	HttpGet httpget;
	HttpPost httppost;
	ResponseHandler<String> responseHandler = null;

	private Handler handler = new Handler();
	/**
	 * Starts empty, and each makeDispatchWebService call appends its "^key|value" pairs to the end
	 * of the existing text.
	 */
	String breadcrumbingParameters = "";
	/**
	 * Holds the service string sent as the "serviceName" part, for example
	 * "serviceName|MobileDispatchOn^driverId|D1^mobileNumber|555^appId|A^sourceChannelId|S"
	 * followed by the location pairs.
	 */
	String RSAUrl = null;
	
	String GPSAccuracyFlag = "LOW";
	
	/**
	 * Entry point: loads the location state, then sends the request if a network is up, or
	 * otherwise closes the progress dialog and shows a blocking error.
	 */
	public void doDispatchOnSync() {
        try {
        	fileClass = new FileHandling();
        	// Mode 0 is Context.MODE_PRIVATE; the editor is kept in a field so requestComplete can
        	// write through it later.
        	applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
        	applicationPreferencesEditor = applicationPreferences.edit();
        	// If reading fails, the fallback values match the no-fix defaults, so the accuracy
        	// flag is then left out of the request.
        	try {
        		latitude = applicationPreferences.getString("Driver_Latitude", "0.0");
        		longitude = applicationPreferences.getString("Driver_Longitude", "0.0");
        		GPSAccuracyFlag = applicationPreferences.getString("GPSAccuracyFlag", "LOW");
        	} catch (Exception ce) {
        		ClassLog.writetoFile("Exception :Class :MobileDispatchOnSync Method :doDispatchOnSync"
						+"Line No:86");
        		/***Mint logException***/
    			Mint.logException(ce);
        		latitude = "0.0";
        		longitude = "0.0";
        		GPSAccuracyFlag = "LOW";
        	}

        		wifiManager = (WifiManager) Constants.currentContext.getSystemService(Context.WIFI_SERVICE);
        		if (wifiManager.isWifiEnabled()) {
        			wifiManager.setWifiEnabled(true);
        		}
        		boolean networkStatus = isNetworkAvailable(Constants.currentContext);
        		if (networkStatus) {

        			// Clears any leftover " (OFFLINE)" suffix before a fresh attempt.
        			Constants.offlineString = "";
        			makeDispatchWebService();

        		} else {
        			// The progress dialog is closed first so the error dialog is not shown over
        			// it.
        			if (DialogHelper.progressDialogPresent) {
        				DialogHelper.progressSync.dismiss();
        				DialogHelper.progressDialogPresent = false;
        			}
        			// "NA" means no offline job status is waiting; any other value marks the
        			// footer text with " (OFFLINE)".
        			String offlineJobStatusUpdateString = applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
                    if(!offlineJobStatusUpdateString.equalsIgnoreCase("NA"))
                    {
                    	Constants.offlineString = " (OFFLINE)";
                    }
                    showErrorDefaultdialog("No Internet Connection", "You currently do not have cellular data service. Please restore your cellular connection and try again.");

        		}

        } catch (Exception e) {
        	ClassLog.writetoFile("Exception :Class :MobileDispatchOnSync Method :doDispatchOnSync"
					+"Line No:122");
			/***Mint logException***/
			Mint.logException(e);
        	// Any failure during setup closes the progress dialog and shows a generic error, so
        	// the user is not left waiting.
        	if (DialogHelper.progressDialogPresent) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			String errorMessage = "System is currently unavailable. Please try again later";
			String errorTitle = "Error";
			showErrorDefaultdialog(errorTitle, errorMessage);      
        } 
    }

	
	
	/**
	 * Returns false when there is no active network (getActiveNetworkInfo gives null) or when the
	 * active one reports unavailable.
	 */
	public static boolean isNetworkAvailable(Context context) {
		final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		NetworkInfo intf = connectivityManager.getActiveNetworkInfo();

		if(intf != null && intf.isAvailable()){

			return true;

		}else{

			return false;
		}
	}
	
	
	/**
	 * Builds the multipart request body and starts the web call; the reply is handled in
	 * requestComplete.
	 */
	public void makeDispatchWebService() {

		try {
			String DriverID=null;
			String MobileNumber = null;
			String appID = null;
		
			// A missing driver ID stays null and is written into the service string as the text
			// "null".
			DriverID= applicationPreferences.getString(Constants.driverID, null);
			MobileNumber = applicationPreferences.getString("phoneNumber",Constants.DefaultDevicePhoneNumber);
			appID = Constants.APP_ID;
			// Reset to false here, and set to true only on a successful reply in requestComplete.
			Constants.MobileDispResponse = false;
			
			String requestURL ="";
			MultipartEntity multiPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
						
			// The accuracy flag is added only when both coordinates differ from "0.0": lat "12.5",
			// lon "77.6", flag "HIGH" gives
			// "^gpsAccuracyFlag|HIGH^driverLatitude|12.5^driverLongitude|77.6", while lat "0.0"
			// gives only the two coordinate pairs.
			if(GPSAccuracyFlag != null && !GPSAccuracyFlag.equalsIgnoreCase("") && !latitude.equalsIgnoreCase("0.0") && !longitude.equalsIgnoreCase("0.0"))
			{
			breadcrumbingParameters = breadcrumbingParameters+"^gpsAccuracyFlag|"+GPSAccuracyFlag;
			}
		
			if(latitude!=null)
			{
			breadcrumbingParameters = breadcrumbingParameters+"^driverLatitude|"+latitude;
			}
		
			if(longitude!=null)
			{
				breadcrumbingParameters = breadcrumbingParameters+"^driverLongitude|"+longitude;
			}
		
		if (applicationPreferences.getString(Constants.dynamicURL, null)!=null)
		{
			String dynamicURL = applicationPreferences.getString(Constants.dynamicURL, null);
			requestURL = "https://"
					+ dynamicURL + "/interceptor?";
			httppost = new HttpPost(requestURL);
			RSAUrl = "serviceName|MobileDispatchOn"+"^driverId|"+DriverID+"^mobileNumber|"+MobileNumber+"^appId|"+appID+"^sourceChannelId|"+Constants.sourceChnlID+breadcrumbingParameters;
		}
		
		else
		{
			requestURL = Constants.INTERCEPTOR;
			httppost = new HttpPost(requestURL);
			RSAUrl = "serviceName|MobileDispatchOn"+"^driverId|"+DriverID+"^mobileNumber|"+MobileNumber+"^appId|"+appID+"^sourceChannelId|"+Constants.sourceChnlID+breadcrumbingParameters;
		}
		
		

			
		try
		{
		// The saved file is attached as part "bytes" under the file name "Textfile", and
		// requestComplete deletes it after a successful reply.
		if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName))
		{
			byte[] bytes = fileClass.FileToArrayOfBytes(Constants.fileName,
					Constants.currentContext);
			ByteArrayBody tempFilebody = new ByteArrayBody(bytes, "Textfile");

			multiPartEntity.addPart("bytes", tempFilebody);
		}
					
			// A pending offline job status goes along with this request, so the server receives it
			// once the device is online again.
			String offlineJobStatusUpdateString = applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
			if(!offlineJobStatusUpdateString.equalsIgnoreCase("NA"))
			{
				RSAUrl = RSAUrl +"^offlineJobStatus|"+offlineJobStatusUpdateString;				
			}
			// If StringBody throws UnsupportedEncodingException, the catch below logs it and the
			// request is still sent, but without the serviceName part.
			multiPartEntity.addPart("serviceName", new StringBody(RSAUrl));
		
		}
			catch (UnsupportedEncodingException e)
			{
				ClassLog.writetoFile("Exception :Class :MobileDispatchOnSync Method :makeDispatchWebService"
						+"Line No:239");
				/***Mint logException***/
				Mint.logException(e);
			} 
			
			
			// Passes this object as the callback, so the server's reply is handled by
			// requestComplete.
			WebServiceHelper webServiceHelper = new WebServiceHelper(Constants.currentContext, this, multiPartEntity);
			webServiceHelper.OAuthTokenCall();

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :MobileDispatchOnSync Method :makeDispatchWebService"
					+"Line No:456");
			/***Mint logException***/
			Mint.logException(e);
		}
	}
	
	/**
	 * Shows a custom-layout dialog that the user can cancel; its OK button behaves like the one in
	 * showErrorDefaultdialog.
	 */
	public void showErrrDialog(String title, String msg) {

		try {
			final Dialog dialog = new Dialog(Constants.currentContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.forgotpassword_alert);
			dialog.setCancelable(true);

			TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
			dialogTitle.setText(title);
			TextView weatherText = (TextView) dialog.findViewById(R.id.textview_1);
			weatherText.setText(msg);
			Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
			btn_ok.setText("OK");
			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Dismissing the dialog, clearing the flag and relaunching the current
					// context's class reloads the screen behind the dialog.
					dialog.dismiss();
					Constants.dialogPresent = false;
					Intent appMenuActivity = new Intent(Constants.currentContext, 
							Constants.currentContext.getClass());
					Constants.currentContext.startActivity(appMenuActivity);    // To reload the activity on which the dialog is shown
					// A job alert flagged as waiting is shown here, its timer is started, and the
					// flag is cleared so it appears only once.
					if (Constants.jobAlertWaiting) {
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}

				}
			});

			dialog.show();
			// Set only after show succeeds; the OK handler clears it again.
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :MobileDispatchOnSync Method :showErrorDialog"
					+"Line No:501");
			/***Mint logException***/
			Mint.logException(e);
		}
	}

	/**
	 * Shows a themed alert that cannot be cancelled, so the OK button is the only way out and it
	 * always triggers the reload and the waiting job alert check.
	 */
	public void showErrorDefaultdialog(String title, String msg) {

		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));

			builder.setTitle(title);
			builder.setMessage(msg);
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();
					Constants.dialogPresent = false;
					Intent appMenuActivity = new Intent(Constants.currentContext, 
							Constants.currentContext.getClass());
					Constants.currentContext.startActivity(appMenuActivity);    // To reload the activity on which the dialog is shown
					if (Constants.jobAlertWaiting) {
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}

				}
			});

			builder.show();
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :MobileDispatchOnSync Method :showErrorDefaultdialog"
					+"Line No:533");
			/***Mint logException***/
			Mint.logException(e);
		}
	}

	/**
	 * Handles the server reply: a true status turns dispatch on and refreshes the footer, a false
	 * status shows the server error or the inactive-driver logout, and anything else is treated as
	 * a timeout.
	 */
	@Override
	public void requestComplete(String string) {

		 final String resultResponse= string;
		 responseHandler = null;
		 HashMap<String, String> responseData = null;
		 httpget = null;
		 ResponseStringManipulator response = null;
		 
		 try{
		
		 // A null reply and the literal string "null" are both treated as no response.
		 if(resultResponse!=null && !resultResponse.equalsIgnoreCase("null")){

			 	response = new ResponseStringManipulator(resultResponse);
				responseData = response.createResponse();
				String strTemp = "";
				if ((responseData != null) && (responseData.containsKey("status")) && (responseData.get("status").equalsIgnoreCase("true"))) {

					Constants.offlineString = "";
					// Resets the pending offline status to the "NA" marker, because the server has
					// now received it.
					applicationPreferencesEditor.putString("offlineJobStatusUpdateString", "NA");

					if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName))
					FileHandling.deleteFile(Constants.fileName,Constants.currentContext);

					Constants.MobileDispResponse = true;

				AppMenu.changeDuty();				
				applicationPreferencesEditor.putBoolean("OnDutyFlag",true);
					
				DialogHelper.progressSync.dismiss();
				Constants.dialogPresent = false;
				DialogHelper.progressDialogPresent = false;	
				String mobileDirect= "";
				// mobileDirect is stored only when the reply contains a non-empty value; otherwise
				// the local stays "" and the footer shows the plain available text.
				if(responseData.containsKey("mobileDirect") && !responseData.get("mobileDirect").equalsIgnoreCase(""))
				{
					mobileDirect = responseData.get("mobileDirect");
					applicationPreferencesEditor.putString("mobileDirect", mobileDirect);
				}
				applicationPreferencesEditor.putString(Constants.mobileDispatch, "On");
				// This first commit saves the status, file and duty changes before the footer is
				// updated.
				applicationPreferencesEditor.commit();
				

				// The footer views are looked up on Constants.activity, which can be a different
				// object from the activity field.
				img_FooterImage = (ImageView) Constants.activity.findViewById(R.id.img_loginInfo);
				txt_FooterStatus = (TextView) Constants.activity.findViewById(R.id.txt_FooterStatus);
				if(Constants.isOffDutyFlagSet())
				{
				img_FooterImage.setImageResource(R.drawable.red_status);
				txt_FooterStatus.setText(activity.getString(R.string.mobileDispatchOnSync_unavailable)+ Constants.offlineString);
				}
				else if(Constants.isOnDutyFlagSet())
					{
						// When mobileDirect is "on", mobileWebDirect is first stored as false and
						// switched to true only when the reply has "Y", which also replaces the
						// footer text.
						if(mobileDirect.equalsIgnoreCase("on"))
						{
							img_FooterImage.setImageResource(R.drawable.green_status);
							txt_FooterStatus.setText(activity.getString(R.string.jobQueueDet_MDON).concat(Constants.offlineString));
							applicationPreferencesEditor.putBoolean( "mobileWebDirect", false);
							if(responseData.containsKey("mobileWebDirect") && responseData.get("mobileWebDirect").equalsIgnoreCase("Y"))
							{
								applicationPreferencesEditor.putBoolean( "mobileWebDirect", true);
								txt_FooterStatus.setText(activity.getString(R.string.mobileweb_directOn).concat(Constants.offlineString));
								
							}
						}
						else
						{
							img_FooterImage.setImageResource(R.drawable.green_status);
							txt_FooterStatus.setText(activity.getString(R.string.jobQueueDet_available)+ Constants.offlineString);
							applicationPreferencesEditor.putBoolean( "mobileWebDirect", false);
						}

						// This second commit saves the mobileWebDirect value set in the branch
						// above.
						applicationPreferencesEditor.commit();
				}
				
				// Relaunching the current screen's class makes it show the new duty state.
				Intent appMenuActivity = new Intent(Constants.currentContext,
						Constants.currentContext.getClass());

				Constants.currentContext.startActivity(appMenuActivity);
				
				}

				else if ((responseData != null) && (responseData.containsKey("status")) && (responseData.get("status").equalsIgnoreCase("false"))) {
					String offlineJobStatusUpdateString = applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
					if(!offlineJobStatusUpdateString.equalsIgnoreCase("NA"))
					{
						Constants.offlineString = " (OFFLINE)";
					}
				
					// The inactive-driver error code shows the logout dialog; any other reply
					// the server's message.
					if (responseData.containsKey("errorCode") && responseData.get("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode)) {
					String errorMessage = responseData.get("errorMessage");
							InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errorMessage);

					} else {
						// The server's message is preferred over this generic text.
						strTemp =  "There is a Problem Connecting with the Server.";
								
						String errorMessage = strTemp;
						if (responseData.get("errorMessage") != null) {
							errorMessage = responseData.get("errorMessage");
						}
						showErrorDefaultdialog("Error", errorMessage);
					}

				} else {
					// Reached when the reply could not be parsed into a map, has no status, or has
					// a status other than true or false; it is reported as a timeout with the
					// retry message.
					if (DialogHelper.progressSync != null) {
						if ((DialogHelper.progressSync).isShowing()) {
							DialogHelper.progressSync.dismiss();
						}
						DialogHelper.progressDialogPresent = false;
					}
					String errorTitle = "Transaction timed out";

					String errorMessage = ErrorMessages.retryMessage;
					showErrorDefaultdialog(errorTitle, errorMessage);
				}
			}// end of response not null
			else {
				// A missing reply still re-marks the footer as offline if a job status is waiting
				// to be sent.
				String offlineJobStatusUpdateString = applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
				if(!offlineJobStatusUpdateString.equalsIgnoreCase("NA"))
				{
					Constants.offlineString = " (OFFLINE)";
				}
				String errorTitle = "Transaction timed out";

				String errorMessage = "No response received for the transaction. Please try again";
				showErrorDefaultdialog(errorTitle, errorMessage);

			}
		}
			catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :MobileDispatchOnSync Method :makeDispatchWebService"
						+"Line No:445");
				/***Mint logException***/
				Mint.logException(e);
				// Any exception, such as a missing footer view, is logged and closes the progress
				// dialog, but no dialog is shown to the user.
				if (DialogHelper.progressDialogPresent) {
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}

			}
		 
	}
}// end of the class
