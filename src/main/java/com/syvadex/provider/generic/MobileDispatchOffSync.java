/*
 * Turns mobile dispatch off for the driver on the server, then updates stored duty state and the
 * footer status views from the reply. doDispatchOffSync loads shared preferences and the stored
 * GPS values, then checks connectivity with isNetworkAvailable. If a network is available it calls
 * makeDispatchWebService; otherwise it shows a no-internet dialog. makeDispatchWebService builds a
 * caret- and pipe-delimited request string and an optional stored file into a multipart body and
 * hands it to WebServiceHelper with this object as the callback, and requestComplete parses the
 * reply. The preferences, editor and GPS fields are set only in doDispatchOffSync, so it must run
 * before the other two methods.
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
 * Implements ConnCompleteCallback so that the same instance, with its preferences editor still
 * set, receives the server reply in requestComplete.
 */
public class MobileDispatchOffSync implements ConnCompleteCallback {

	private SharedPreferences applicationPreferences;
	private SharedPreferences.Editor applicationPreferencesEditor;
	ResponseHandler<String> responseHandler = null;
	private Handler handler = new Handler();
	FileHandling fileClass;
	/**
	 * Starts empty; makeDispatchWebService appends the GPS segments here and then adds the whole
	 * string to the end of RSAUrl.
	 */
	String breadcrumbingParameters = "";
	/**
	 * Holds the request string sent as the "serviceName" part: "^" separates pairs, and "|"
	 * separates each key from its value.
	 */
	String RSAUrl = null;
	String latitude,longitude;
	/**
	 * LOW is the default both here and when reading the stored flag fails.
	 */
	String GPSAccuracyFlag = "LOW";
	HttpGet httpget;
	HttpPost httppost;
	private WifiManager wifiManager;
	private ImageView img_FooterImage;
	private TextView txt_FooterStatus;
	// **-------------------------------------------------------
	// **-- CONSTRUCTOR
	// **-------------------------------------------------------
	private Activity activity;

	public MobileDispatchOffSync(Activity passedInActivity) {
		this.activity = passedInActivity;
	}

	// **-------------------------------------------------------
	// **-- public methods
	// **-------------------------------------------------------

	/**
	 * public void doDispatchOffSync() will check if the internet is avaialble
	 * and correspondingly call the makeDispatchWebService().
	 * 
	 * @return void
	 */
	public void doDispatchOffSync() {
		/**
		 * Try block used here is to inform the user when WS is not responded
		 */
		try {
			// The editor created here is the one requestComplete writes to and commits, so it must
			// be set before any reply arrives.
			fileClass = new FileHandling();
			applicationPreferences = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE,
							Context.MODE_PRIVATE);
			applicationPreferencesEditor = applicationPreferences.edit();
			try {
				// "0.0" is the no-fix default, and makeDispatchWebService compares against that
				// exact string when it decides whether to send gpsAccuracyFlag.
				latitude = applicationPreferences.getString("Driver_Latitude",
						"0.0");
				longitude = applicationPreferences.getString("Driver_Longitude",
						"0.0");
				GPSAccuracyFlag = applicationPreferences.getString(
						"GPSAccuracyFlag", "LOW");
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :MobileDispatchOffSync Method :doDispatchOffSyncLine No:88");
				Mint.logException(e);
				latitude = "0.0";
				longitude = "0.0";
				GPSAccuracyFlag = "LOW";
			}
			wifiManager = (WifiManager) Constants.currentContext
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled())
				wifiManager.setWifiEnabled(true);

			if (isNetworkAvailable(Constants.currentContext)) {
				// Clears the offline marker before trying the request; only the failure paths set
				// it back to " (OFFLINE)".
				Constants.offlineString="";
				// Code for WebService related operation
				makeDispatchWebService();
			} else {
				// Dismisses the shared progress dialog before the error dialog so both are not on
				// screen together.
				if(DialogHelper.progressDialogPresent)
				{
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				// "NA" marks that no offline job status update is stored; any other value means
				// one is pending, and requestComplete resets it to "NA" on success.
				if(!applicationPreferences.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA"))
				{
					Constants.offlineString=" (OFFLINE)";
				}
				showErrorDefaultdialog(ErrorMessages.noInternet,
						ErrorMessages.noInternetErrmsg);
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :MobileDispatchOffSync Method :doDispatchOffSyncLine No:122");
			Mint.logException(e);
			if(DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			showErrorDefaultdialog(ErrorMessages.error,
					ErrorMessages.systemUnAvailable);
		}
	}

	// ------------------------------------------------------------------------
	// -- public method to do the check on Network availability
	// ------------------------------------------------------------------------
	/**
	 * public static boolean isNetworkAvailable() will check whether the Internet
	 * is available or not
	 * 
	 * @param passedContext
	 * @return boolean
	 */

	public static boolean isNetworkAvailable(Context passedContext) {
		// Stays false when there is no active network, when the network is not available, or when
		// the lookup throws.
		boolean networkAvailable = false;

		try {
			ConnectivityManager conMgr = (ConnectivityManager) passedContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();

			// ---- return true if there is an active data or wi fi network
			// available ----
			if (activeNetwork != null) {

				if (activeNetwork.isAvailable()) {
					networkAvailable = true;
				}
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :MobileDispatchOffSync Method :isNetworkAvailableLine No:147");
			Mint.logException(e);
		}

		return networkAvailable;
	}

	/**
	 * public void makeDispatchWebService() This method invokes the webservice
	 * with needed parameters
	 * 
	 * @return void
	 */
	public void makeDispatchWebService() {

		try {
			// A missing driver ID is null, and string concatenation then writes the literal "null"
			// into the request.
			String driverID = applicationPreferences.getString(
					Constants.driverID, null);
			String phoneNumber = applicationPreferences.getString(
					"phoneNumber", Constants.DefaultDevicePhoneNumber);
			String AppID = Constants.APP_ID;
			// Cleared before each request; requestComplete sets it true only on a "status" of
			// true.
			Constants.MobileDispResponse = false;

			MultipartEntity multiEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			// ----Add breadcrumb parameters to the service
			if (GPSAccuracyFlag != null
					&& !GPSAccuracyFlag.equalsIgnoreCase("")
					&& !latitude.equalsIgnoreCase("0.0")
					&& !longitude.equalsIgnoreCase("0.0"))
				breadcrumbingParameters += "^"
						+ "gpsAccuracyFlag" + "|"
						+ GPSAccuracyFlag;

			// Example: flag "HIGH", latitude "12.5" and longitude "7.25" give
			// "^gpsAccuracyFlag|HIGH^driverLatitude|12.5^driverLongitude|7.25". With the "0.0"
			// defaults, the flag segment is left out but both "0.0" coordinates are still
			// appended.
			if ((latitude != null))
				breadcrumbingParameters += "^"
						+ "driverLatitude" + "|" + latitude;

			if ((longitude != null))
				breadcrumbingParameters += "^"
						+ "driverLongitude" + "|" + longitude;

			// ------Create httppost based on if dynamicUrl is present or not
			if (applicationPreferences.getString(Constants.dynamicURL, null) != null) {
				String DynamicURLValue = applicationPreferences.getString(
						Constants.dynamicURL, null);
				// A stored dynamic URL is used as the host of an https interceptor address;
				// otherwise the fixed Constants.INTERCEPTOR address is used. Both branches build
				// the same RSAUrl.
				httppost = new HttpPost("https://" + DynamicURLValue
						+ "/interceptor?");
				// Example: driver D1, phone P, app A and channel S give
				// "serviceName|MobileDispatchOff^driverId|D1^mobileNumber|P^appId|A^sourceChannelId|S",
				// followed by the breadcrumb segments.
				RSAUrl = "serviceName|"
						+ "MobileDispatchOff" + "^"
						+ "driverId" + "|" + driverID + "^"
						+ "mobileNumber" + "|" + phoneNumber
						+ "^" + "appId" + "|" + AppID + "^"
						+ "sourceChannelId" + "|"
						+ Constants.sourceChnlID + breadcrumbingParameters;

			} else {
				httppost = new HttpPost(Constants.INTERCEPTOR);
				RSAUrl = "serviceName|"
						+ "MobileDispatchOff" + "^"
						+ "driverId" + "|" + driverID + "^"
						+ "mobileNumber" + "|" + phoneNumber
						+ "^" + "appId" + "|" + AppID + "^"
						+ "sourceChannelId" + "|"
						+ Constants.sourceChnlID + breadcrumbingParameters;
			}

			try {

				// ------ attach the stored file if present
				boolean result = FileHandling.doesFileExist(
						Constants.currentContext, Constants.fileName);
				// The stored file is sent as the "bytes" part. Only a successful reply in
				// requestComplete deletes it, so it is sent again on every attempt until one
				// succeeds.
				if (result) {
					byte[] fileData = fileClass.FileToArrayOfBytes(
							Constants.fileName, Constants.currentContext);
					ByteArrayBody byteDataBody = new ByteArrayBody(fileData,
							"Textfile");
					multiEntity.addPart("bytes", byteDataBody);
				}

				// A pending offline job status goes after the breadcrumbs as a final
				// "offlineJobStatus" pair.
				if(!applicationPreferences.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")){
					RSAUrl =RSAUrl+ "^offlineJobStatus|" + applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
				}
				// If StringBody throws UnsupportedEncodingException, the catch below only logs it.
				// The call at the end still runs, without a serviceName part.
				StringBody webServiceName = new StringBody(RSAUrl);
				multiEntity.addPart("serviceName",
						webServiceName);

			} catch (UnsupportedEncodingException e) {
				ClassLog.writetoFile("Exception :Class :MobileDispatchOffSync Method :makeDispatchWebServiceLine No:249");
				Mint.logException(e);
			}
			// Passes this object as the callback, so the server reply is handled by
			// requestComplete.
			new WebServiceHelper(Constants.currentContext, this, multiEntity).OAuthTokenCall();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :MobileDispatchOffSync Method :makeDispatchWebServiceLine No:462");
			Mint.logException(e);
			if(DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			showErrorDefaultdialog(ErrorMessages.error,
					ErrorMessages.systemUnAvailable);
		}
	}

	// ------------------------------------------------------------------------
	// -- public methods to show Error dialog
	// ------------------------------------------------------------------------
	/**
	 * public void showErrorDilog() This method shows an error dialog with
	 * the given title and message and an OK button
	 * 
	 * @param Title
	 *            ,message
	 * @return void
	 */
	public void showErrorDilog(final String errorTitle,
			final String errorMessage) {
		try {

			// setCancelable(true) lets the back key close this dialog without running the OK
			// handler, which leaves Constants.dialogPresent true and skips the relaunch.
			final Dialog errDialog = new Dialog(Constants.currentContext);
			errDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errDialog.setContentView(R.layout.forgotpassword_alert);
			errDialog.setCancelable(true);
			TextView titleValue = (TextView) errDialog
					.findViewById(R.id.dialog_title);
			titleValue.setText(errorTitle);
			TextView titleMessage = (TextView) errDialog
					.findViewById(R.id.textview_1);
			titleMessage.setText(errorMessage);

			Button okButton = (Button) errDialog.findViewById(R.id.btn_ok);
			okButton.setText("OK");
			okButton.setOnClickListener(new android.view.View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// OK clears the dialog flag and restarts the current context's own activity
					// class, then shows any job alert that was held back while the dialog was
					// open.
					errDialog.dismiss();
					Constants.dialogPresent = false;
					// -- launch the job menu again
					Constants.currentContext.startActivity(new Intent(
							Constants.currentContext, Constants.currentContext
									.getClass()));

					// -- display the current job alert if there is one pending
					if (Constants.jobAlertWaiting) {
						// The waiting flag is cleared after showing the alert and starting its
						// timer, so the alert appears only once.
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}
				}
			});

			// --------------------------------------
			// display the dialogue

			errDialog.show();
			// -- set dialogue flage
			Constants.dialogPresent = true;

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :MobileDispatchOffSync Method :showErrorDialogLine No:507");
			Mint.logException(e);
		}

	}
	
	//Showing Generic Dialog
	public void showErrorDefaultdialog(String errorTitle,String errorMessage){
		try{
	          // The themed builder makes a dialog that cannot be cancelled, so OK is the only way
	          // out. Closing it therefore always runs the relaunch and the pending job-alert step.
	          AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
	          alertDialogBuilder.setTitle(errorTitle);
	          alertDialogBuilder.setMessage(errorMessage);
	          alertDialogBuilder.setCancelable(false);
	          alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

	               @Override
	               public void onClick(final DialogInterface dialog, int id) {
	            	   dialog.dismiss();
	            	   Constants.dialogPresent = false;
	    					// -- launch the job menu again
	    					Constants.currentContext.startActivity(new Intent(
	    							Constants.currentContext, Constants.currentContext
	    									.getClass()));

	    					// -- display the current job alert if there is one pending
	    					if (Constants.jobAlertWaiting) {
	    						DialogHelper.jobAlertDialog.show();
	    						AppTimerHelper.startDialogTimer();
	    						Constants.jobAlertWaiting = false;
	    					}
	       
	               }});
	          alertDialogBuilder.show();
	          // Set after showing; only the OK handler clears it again.
	          Constants.dialogPresent = true;
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :MobileDispatchOffSync Method :showErrorDefaultdialogLine No:537");
			Mint.logException(e);
		}
	   }

	/**
	 * public void requestComplete() This method handles the web service
	 * response and updates the dispatch status or shows an error
	 * 
	 * @param result
	 * @return void
	 */

	@Override
	public void requestComplete(String result) {

		// -- reset the response handler and request for subsequent
		// transactions
		responseHandler = null;
		// Clears the request objects so the next transaction starts fresh.
		httpget = null;
		try {
			// A null result or the literal text "null" counts as no response and leads to the
			// transaction-timeout dialog in the last branch.
			if (result != null && !result.equalsIgnoreCase("null")) {
				ResponseStringManipulator response = new ResponseStringManipulator(
						result);
				HashMap<String, String> resultHashMap = response
						.createResponse();
				// Only a "status" of "true" (any case) counts as success; "false" goes to the
				// error handling and any other value or a missing key goes to the timeout dialog.
				if (resultHashMap != null
						&& resultHashMap.containsKey("status")
						&& resultHashMap.get("status").equalsIgnoreCase("true")) {
					Constants.offlineString="";
					// Resetting to "NA" stops the next sync from sending offlineJobStatus again.
					// This write, OnDutyFlag and mobileDispatch are all saved by the single commit
					// below.
					applicationPreferencesEditor.putString("offlineJobStatusUpdateString", "NA");
					boolean resultFlag = FileHandling.doesFileExist(
							Constants.currentContext, Constants.fileName);
					// Removes the file that makeDispatchWebService attached, now that the server
					// has accepted it.
					if (resultFlag)
						FileHandling.deleteFile(Constants.fileName,
								Constants.currentContext);

					Constants.MobileDispResponse = true;
					AppMenu.changeDuty();
					applicationPreferencesEditor.putBoolean(
							"OnDutyFlag", false);
					// Unlike the other branches, this dismisses progressSync without a null check.
					DialogHelper.progressSync.dismiss();
					Constants.dialogPresent = false;
					DialogHelper.progressDialogPresent = false;
					// Read here and compared against "on" only in the on-duty branch below.
					String mobDirect = applicationPreferences.getString(
							"mobileDirect", null);
					applicationPreferencesEditor.putString(
							Constants.mobileDispatch, "Off");
					applicationPreferencesEditor.commit();
					// The footer views are looked up in Constants.activity, not in the activity
					// passed to the constructor.
					img_FooterImage = (ImageView)Constants.activity.findViewById(R.id.img_loginInfo);
					txt_FooterStatus =(TextView)Constants.activity.findViewById(R.id.txt_FooterStatus);
					
					// Off duty shows red and "unavailable". On duty shows green, with the
					// mobile-direct text when mobileDirect is "on" and "available" otherwise. If
					// neither duty flag is set, the footer is left unchanged.
					if(Constants.isOffDutyFlagSet())
						{
						img_FooterImage.setImageResource(R.drawable.red_status);
						txt_FooterStatus.setText(R.string.mobileDispatchOffSync_unavailable);
						}
					else if(Constants.isOnDutyFlagSet())
					{
						if (mobDirect.equalsIgnoreCase("on") == true) 
							{
							img_FooterImage.setImageResource(R.drawable.green_status);
							txt_FooterStatus.setText(R.string.mobileDispatchOffSync_MDON);
							}	
						else {
							img_FooterImage.setImageResource(R.drawable.green_status);
							txt_FooterStatus.setText(R.string.mobileDispatchOffSync_available);
							}
					}
					// replace with new intent of the current activity
					Constants.currentContext.startActivity(new Intent(
							Constants.currentContext,
							Constants.currentContext.getClass()));

				} else if (resultHashMap != null
						&& resultHashMap.containsKey("status")
						&& resultHashMap.get("status")
								.equalsIgnoreCase("false")) {
					// Marks the screen as offline while a stored job status update is still
					// waiting to be sent.
					if(!applicationPreferences.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")){
						Constants.offlineString=" (OFFLINE)";
					}
					// InactiveDriverCode shows a dialog that logs the driver out, and any other
					// reply shows the error dialog.
					if (resultHashMap.containsKey("errorCode") && resultHashMap.get("errorCode").equalsIgnoreCase(
							Constants.InactiveDriverCode)) {
						String errMessage = resultHashMap
								.get("errorMessage");
						InActiveLogout.showLogoutInactiveDialog(
								Constants.inActiveLogoutTitle,
								errMessage);
					} else {
						// Uses the stored default text when the reply has no errorMessage.
						String errorMessage = "";
						if (resultHashMap.get("errorMessage") != null)
							errorMessage = resultHashMap
									.get("errorMessage");
						else
							errorMessage = ErrorMessages.statusFalseDefaultMsg;

						showErrorDefaultdialog(ErrorMessages.error, errorMessage);
					}

				} else {
					// Checks for null here because this path can run before any progress dialog
					// was created.
					if (DialogHelper.progressSync != null) {
						if (DialogHelper.progressSync.isShowing()) {
							DialogHelper.progressSync.dismiss();
						}
						DialogHelper.progressDialogPresent = false;
					}
					showErrorDefaultdialog("Transaction timed out",
							ErrorMessages.retryMessage);
				}
			} else {
				// Shows the same offline marker as the "status" false branch when no reply arrived
				// at all.
				if(!applicationPreferences.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")){
					Constants.offlineString=" (OFFLINE)";
				}
				String errorMsg = ErrorMessages.transNoResp;
				showErrorDefaultdialog(ErrorMessages.transTimeOut, errorMsg);
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :MobileDispatchOffSync Method :makeDispatchWebServiceLine No:452");
			Mint.logException(e);
			// Exceptions while handling the reply only close the progress dialog; no error dialog
			// is shown on this path.
			if(DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
		}
	}

}
