/*
 * Sends a settings change string to the server and applies its font-size part to local
 * preferences. doSettingSync must run first, because it loads the preferences and editor that
 * makeSettingsWebService and requestComplete use. When a network is available it builds the
 * multipart request; when offline it stores a FONT_SZ choice locally. makeSettingsWebService hands
 * the entity and this object to WebServiceHelper. requestComplete, the ConnCompleteCallback
 * method, clears pending offline state on success, shows error or logout dialogs on failure, and
 * treats a missing reply like the offline case.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.splunk.mint.Mint;

import java.util.HashMap;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

public class SettingSync implements ConnCompleteCallback {
	private Activity activity;
	private SharedPreferences applicationPreferences;
	private SharedPreferences.Editor applicationPreferencesEditor;
	private Toast offlineToast,offlinetimeoutToast;
	// declarations
	FileHandling fileClass;
	/**
	 * The setting fragment sent to the server, such as FONT_SZ|S or FONT_SZ|L; these two values
	 * are also the only ones applied locally to smallfontflg.
	 */
	String UpdateSettings;

	private WifiManager wifiManager;
	HttpPost httppost;
	HttpGet httpget;
	ResponseHandler<String> responseHandler = null;
	private Handler handler = new Handler();
	String latitude, longitude;
	String breadcrumbingParameters = "";
	/**
	 * Caret-separated service string built by makeSettingsWebService and sent as the serviceName
	 * part.
	 */
	String RSAUrl = null;
	String GPSAccuracyFlag = "LOW";

	/**
	 * Stores only the activity and the setting string; no preferences are loaded until
	 * doSettingSync runs.
	 */
	public SettingSync(Activity a, String updatesettings) {
		activity = a;
		UpdateSettings=updatesettings;
	}

	/**
	 * Sends the settings update, or stores the font setting locally when offline
	 */
	public void doSettingSync() {

		try {
			fileClass = new FileHandling();
			applicationPreferences = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE, 0);
			applicationPreferencesEditor = applicationPreferences.edit();

			// wifi manager
			wifiManager = (WifiManager) Constants.currentContext
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}
			// Online, the offline suffix is cleared before the request, and the font flag is
			// written only once the server answers in requestComplete.
			if (isNetworkAvailable(Constants.currentContext)) {
				Constants.offlineString = "";
				makeSettingsWebService();
			} else {
				
				if (DialogHelper.progressDialogPresent) {
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				// The NA default means no offline job status is pending; any other stored value
				// keeps the OFFLINE suffix on footer texts.
				if (!applicationPreferences.getString(
						"offlineJobStatusUpdateString",
						"NA").equalsIgnoreCase("NA")) {
					Constants.offlineString = " (OFFLINE)";
				}

			// Offline, a font change is still applied: FONT_SZ|S sets smallfontflg true (20 sp
			// list rows) and FONT_SZ|L sets it false (22 sp). Any other setting cannot be saved
			// and gets the no-internet dialog instead.
			if(UpdateSettings!=null && (UpdateSettings.equalsIgnoreCase("FONT_SZ|S") || UpdateSettings.equalsIgnoreCase("FONT_SZ|L")))
			{
				if (UpdateSettings.equalsIgnoreCase("FONT_SZ|L")) 
				{
					applicationPreferencesEditor.putBoolean("smallfontflg", false);
				} 
				else if (UpdateSettings.equalsIgnoreCase("FONT_SZ|S")) 
				{
					applicationPreferencesEditor.putBoolean("smallfontflg", true);

				}
				applicationPreferencesEditor.commit();

				showToast();
				// Starts the current context's own class again so its views are built with the new
				// flag.
				Constants.currentContext.startActivity(new Intent(Constants.currentContext, Constants.currentContext.getClass()));
			}
			else
			{
				showErrorDefaultdialog(ErrorMessages.noInternet,
						ErrorMessages.noInternetErrmsg);
			}
			}
			
		} catch (Exception e) {

			 
			// Any failure here is logged, including preferences that fail to load. The progress
			// dialog is then closed and a system-unavailable dialog shown.
			ClassLog.writetoFile("Exception :Class :MobileDispatchOnSync Method :doDispatchOnSyncLine No:122");
			Mint.logException(e);
			if (DialogHelper.progressDialogPresent) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			showErrorDefaultdialog(ErrorMessages.error,
					ErrorMessages.systemUnAvailable);
		}

	}

	/**
	 * Returns true only when an active network exists and reports itself available; it does not
	 * try to reach the server.
	 */
	public static boolean isNetworkAvailable(Context c) {
		ConnectivityManager connMgr = (ConnectivityManager) c
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		}
		return false;
	}

	/**
	 * Builds the Settings service request and sends it through the interceptor
	 */
	public void makeSettingsWebService() {

		try {
			// A missing driver id appears as the text null in the request, because string
			// concatenation turns a null reference into "null".
			String driverId = applicationPreferences.getString(
					Constants.driverID, null);
			String number = applicationPreferences.getString(
					"phoneNumber", Constants.DefaultDevicePhoneNumber);
			String appId = Constants.APP_ID;

			// Setting content type of the HTTP entity
			MultipartEntity reqEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			if (applicationPreferences.getString(Constants.dynamicURL, null) != null) {
				String dURL = applicationPreferences.getString(
						Constants.dynamicURL, null);

				httppost = new HttpPost("https://" + dURL + "/interceptor?");
				// For UpdateSettings FONT_SZ|S, driver D and number N this gives
				// serviceName|Settings^FONT_SZ|S^driverId|D^mobileNumber|N^appId|..., followed by
				// ^sourceChannelId and its value.
				RSAUrl = "serviceName|Settings^" + UpdateSettings + "^driverId|"
						+ driverId + "^mobileNumber|" + number
						+ "^appId|" + appId
						+ "^sourceChannelId|"
						+ Constants.sourceChnlID  ;
			}
			else {

				httppost = new HttpPost(Constants.INTERCEPTOR);
				RSAUrl = "serviceName|Settings^" + UpdateSettings + "^driverId|"
						+ driverId + "^mobileNumber|" + number
						+ "^appId|" + appId
						+ "^sourceChannelId|"
						+ Constants.sourceChnlID ;

			}

			try {
				// attach the pending file if it is present
				if (FileHandling.doesFileExist(Constants.currentContext, Constants.fileName))
				{ // file exist
					
					// The stored file's bytes go in a part named bytes, labelled Textfile;
					// requestComplete deletes the file after a true status.
					byte[] b = fileClass.FileToArrayOfBytes(Constants.fileName,
							Constants.currentContext);
					reqEntity.addPart("bytes", new ByteArrayBody(b,						"Textfile"));
				}


				// A pending offline job status is appended as ^offlineJobStatus|value so the
				// server receives it with this request.
				if (!applicationPreferences.getString(
						"offlineJobStatusUpdateString",
						"NA").equalsIgnoreCase("NA")) {

					RSAUrl = RSAUrl
							+ "^offlineJobStatus|"
							+ applicationPreferences.getString(
									"offlineJobStatusUpdateString",
									"NA");

				}

				// Adding text parameter to the entity
				reqEntity.addPart("serviceName", new StringBody(RSAUrl));

			} catch (Exception e) {
				 
				// A failure here is logged, and the request is still sent with whichever parts
				// were already added.
				ClassLog.writetoFile("Exception :Class :SettingSync Method :makesettingWebServiceLine No:179");
				Mint.logException(e);

			}

			
			// The reply comes back through requestComplete, since this object is passed as the
			// callback.
			WebServiceHelper mhelper = new WebServiceHelper(Constants.currentContext,this,reqEntity);
			mhelper.OAuthTokenCall(); // calling web service

		} 
		catch (Exception e) 
		{

			 
			ClassLog.writetoFile("Exception :Class :SettingSync Method :makesettingWebServiceLine No:134");
			Mint.logException(e);
		}

	}
	/**
	 * Shows a custom-layout error dialog; its OK button does the same cleanup and screen restart
	 * as showErrorDefaultdialog.
	 */
	public void showErroDialog(String title, String message) {
		try {

			final Dialog dialog = new Dialog(Constants.currentContext);

			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.forgotpassword_alert);
			dialog.setCancelable(true);
			TextView dialog_title = (TextView) dialog
					.findViewById(R.id.dialog_title);
			dialog_title.setText(title);

			TextView text = (TextView) dialog.findViewById(R.id.textview_1);
			text.setText(message);

			Button Ok = (Button) dialog.findViewById(R.id.btn_ok);
			Ok.setText("OK");
			Ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Constants.dialogPresent = false;
					DialogHelper.progressSync.dismiss();
					Constants.dialogPresent = false;
					DialogHelper.progressDialogPresent = false;
					Constants.currentContext.startActivity(new Intent(
							Constants.currentContext, Constants.currentContext
									.getClass()));

					
					// A job alert held back while this dialog was up is shown now and its timer
					// started. The wait flag is then cleared so the alert is shown only once.
					if (Constants.jobAlertWaiting) {
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}
				}
			});
			dialog.show();

			Constants.dialogPresent = true;

		} catch (Exception e) {
			 
			ClassLog.writetoFile("Exception :Class :MobileDispatchOnSync Method :showErrorDialogLine No:501");
			Mint.logException(e);

		}
	}
	/**
	 * Builds a non-cancelable themed alert, so OK is the only way to close it, and marks
	 * Constants.dialogPresent true after showing it.
	 */
	public void showErrorDefaultdialog(String title, String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(Constants.currentContext,
							R.style.AlertDialogCustom));
			// Use the Builder class for convenient dialog construction
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int id) {

					dialog.dismiss();
					Constants.dialogPresent = false;
					// OK also closes the shared progress dialog, clears both dialog flags and
					// starts the current screen again.
					DialogHelper.progressSync.dismiss();
					Constants.dialogPresent = false;
					DialogHelper.progressDialogPresent = false;
					Constants.currentContext.startActivity(new Intent(
							Constants.currentContext, Constants.currentContext
									.getClass()));
					if (Constants.jobAlertWaiting) {
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}

				}

			});

			builder.show();
	

			Constants.dialogPresent = true;

		}
		catch (Exception e) 
		{
	
			ClassLog.writetoFile("Exception :Class :settingssync Method :showErrorDefaultdialogLine No:468");
			Mint.logException(e);
		}
	}
	
	/**
	 * Centred long toast shown after a font change is applied without a connection.
	 */
	public void showToast()
	{
		offlineToast = Toast
				.makeText(
						Constants.currentContext,
						"No Internet Connection\nYou currently do not have cellular data service. Your changes are not saved for future sessions. ",
						Toast.LENGTH_LONG);
		offlineToast.setGravity(Gravity.CENTER, 0, 0);
		offlineToast.show();
	}
	/**
	 * Centred long toast that combines the timeout and no-response messages; it is used when no
	 * reply arrived but a font change was still applied.
	 */
	public void showtimeoutToast()
	{
		offlinetimeoutToast = Toast.makeText(Constants.currentContext, ErrorMessages.transTimeOut+ "\n"
								+ ErrorMessages.transNoResp,Toast.LENGTH_LONG);
		offlinetimeoutToast.setGravity(Gravity.CENTER, 0, 0);
		offlinetimeoutToast.show();
	}

	@Override
	public void requestComplete(String result) {

		// Clears the request fields before the result is handled.
		responseHandler = null;
		httpget = null;
		try {
			// A null result or the literal text null counts as no response and goes to the final
			// branch.
			if (result != null && !result.equalsIgnoreCase("null")) {
				ResponseStringManipulator myResponseStringManipulator = new ResponseStringManipulator(
						result);
				HashMap<String, String> hm = myResponseStringManipulator.createResponse();
				// A status of true means the server accepted the change. Pending offline state and
				// the file are cleared, the progress dialog is closed and the font flag is
				// written.
				if (hm != null && hm.containsKey("status")
						&& hm.get("status").equalsIgnoreCase("true")) {
							Constants.offlineString = "";
							// The NA reset and the font flag are both stored by the single commit
							// below.
							applicationPreferencesEditor.putString(
									"offlineJobStatusUpdateString",
									"NA");

							if (FileHandling.doesFileExist(
									Constants.currentContext,
									Constants.fileName)) {
								FileHandling.deleteFile(Constants.fileName,
										Constants.currentContext);

							}
							DialogHelper.progressSync.dismiss();
							Constants.dialogPresent = false;
							DialogHelper.progressDialogPresent = false;
							
							if(UpdateSettings!=null && UpdateSettings.equalsIgnoreCase("FONT_SZ|L")) 
							{
								applicationPreferencesEditor.putBoolean("smallfontflg", false);
								}
							else if(UpdateSettings!=null && UpdateSettings.equalsIgnoreCase("FONT_SZ|S")) 
							{
								applicationPreferencesEditor.putBoolean("smallfontflg", true);
								}
							applicationPreferencesEditor.commit();
							Constants.currentContext.startActivity(new Intent(
									Constants.currentContext, Constants.currentContext
											.getClass()));

				} else if (hm != null && hm.containsKey("status")
						&& hm.get("status").equalsIgnoreCase("false")) {
							
							// For a false status, the OFFLINE suffix is restored if a job status
							// is still pending, then an error or logout dialog follows.
							if (!applicationPreferences.getString(
									"offlineJobStatusUpdateString",
									"NA").equalsIgnoreCase("NA")) {
								Constants.offlineString = " (OFFLINE)";
							}
							// When an errorCode is present, the inactive-driver code produces the
							// logout dialog; any other code produces the error dialog.
							if (hm.containsKey("errorCode")) {
								if (hm.get("errorCode")
										.equalsIgnoreCase(Constants.InactiveDriverCode)) {

									String inActiveMsg = hm
											.get("errorMessage");

									InActiveLogout.showLogoutInactiveDialog(
											Constants.inActiveLogoutTitle,
											inActiveMsg);
								} else {
									// Falls back to the default status-false message when the
									// reply has no errorMessage.
									String codeMsg = ErrorMessages.statusFalseDefaultMsg;
									if (hm.get("errorMessage") != null) {
										codeMsg = hm.get("errorMessage");
									}
									showErrorDefaultdialog(ErrorMessages.error, codeMsg);
								}
							} else {
								String msg = ErrorMessages.statusFalseDefaultMsg;
								if (hm.get("errorMessage") != null) {
									msg = hm
											.get("errorMessage");
								}
								showErrorDefaultdialog(ErrorMessages.error, msg);
							}

				} else {
							// A reply with no status key, or one that produced no map, is treated
							// as a timeout with a retry message.
							if(DialogHelper.progressSync!=null)
							{
							if (DialogHelper.progressSync.isShowing()) {
								DialogHelper.progressSync.dismiss();
								
							}
							DialogHelper.progressDialogPresent = false;
							}
							showErrorDefaultdialog(
									"Transaction timed out",
									ErrorMessages.retryMessage);
				}

			} else {
				if (!applicationPreferences.getString(
							"offlineJobStatusUpdateString",
							"NA").equalsIgnoreCase("NA")) {
						Constants.offlineString = " (OFFLINE)";
					}
					
					if (DialogHelper.progressDialogPresent) {
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent = false;
					}

				// With no response, a font change is still applied locally as in the offline path
				// of doSettingSync, but with the timeout toast; other settings get only the
				// timeout dialog.
				if(UpdateSettings!=null && (UpdateSettings.equalsIgnoreCase("FONT_SZ|S") || UpdateSettings.equalsIgnoreCase("FONT_SZ|L")))
				{
					if (UpdateSettings.equalsIgnoreCase("FONT_SZ|L")) 
					{
						applicationPreferencesEditor.putBoolean("smallfontflg", false);
					} 
					else if (UpdateSettings.equalsIgnoreCase("FONT_SZ|S")) 
					{
						applicationPreferencesEditor.putBoolean("smallfontflg", true);

					}
					applicationPreferencesEditor.commit();
					showtimeoutToast();
					Constants.currentContext.startActivity(new Intent(Constants.currentContext, Constants.currentContext.getClass()));
				}
				else
				{
						String timeOutMsg = ErrorMessages.transNoResp;

						showErrorDefaultdialog(ErrorMessages.transTimeOut,
								timeOutMsg);
					}
					
			}
		}

		catch (Exception e) {
			 
			// Failures while handling the reply are logged and the progress dialog closed; no
			// dialog is shown.
			ClassLog.writetoFile("Exception :Class :SettingSync Method :makeSettingWebServiceLine No:445");
			Mint.logException(e);
			if (DialogHelper.progressDialogPresent) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
		}

	}

}
