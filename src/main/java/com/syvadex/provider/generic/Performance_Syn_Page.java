/*
 * Runs a driver "Performance" sync and routes the result to a screen or a fallback.
 * doPerformanceSync loads the shared preferences, their editor and the file helper, then checks
 * connectivity; online it calls makePerformanceService, offline it marks the offline state and
 * shows a dialog or opens JobQueue. makePerformanceService builds a multipart body (a pipe/caret
 * text payload plus an optional stored file) and passes it, with this object as the callback, to
 * WebServiceHelper, whose reply arrives in requestComplete. The methods share static state in
 * Constants and DialogHelper (progressSync, progressDialogPresent, dialogPresent,
 * jobAlertWaiting). doPerformanceSync must run first, because the other methods read
 * applicationPreference, its editor and fileClass, which only it assigns.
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
import android.widget.Toast;

import com.splunk.mint.Mint;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * Implementing ConnCompleteCallback lets this object be handed to WebServiceHelper as the receiver
 * of the server reply through requestComplete.
 */
public class Performance_Syn_Page implements ConnCompleteCallback {

	private TextView title_text;
	private TextView Syncing_message;
	private ImageView loading_image;
	private ImageView logo_view;
	private Context myClassContext;
	/**
	 * Static, so every instance shares it; requestComplete resets it to zero on each reply.
	 */
	private static int progress = 0;
	private int progressStatus = 0;
	private Button barButton_back, barButton_next;
	FileHandling fileClass;

	/**
	 * Set only by the constructor; the shown methods use Constants.currentContext and
	 * Constants.activity instead.
	 */
	private Activity activity;
	private Toast logOffToast;
	HttpPost httppost;
	HttpGet httpget;
	ResponseHandler<String> responseHandler = null;
	private Handler handler = new Handler();
	private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;
	/**
	 * Holds the text payload, for example driverId D7 and mobileNumber 100 give
	 * "serviceName|Performance^driverId|D7^mobileNumber|100^appId|...^sourceChannelId|...", with
	 * pairs split by "^" and key from value by "|".
	 */
	String RSAUrl = null;
	private WifiManager wifiManager;

	public Performance_Syn_Page(Activity ActivityContext) {
		this.activity = ActivityContext;

	}

	// single tap performance sync method
	public void doPerformanceSync() {

		try {
			fileClass = new FileHandling();

			// These assignments must happen before makePerformanceService, requestComplete or
			// showErrorDefaultdialog run, since all of them use the preferences or the editor.
			applicationPreference = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE,
							Context.MODE_PRIVATE);
			applicationPreferenceEditor = applicationPreference.edit();

			wifiManager = (WifiManager) Constants.currentContext
					.getSystemService(Context.WIFI_SERVICE);

			if (wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
			}
			// Checking whether network is available or not
			if (isNetworkAvailable(Constants.currentContext)) { 
				// Internet Connection is Present
				Constants.offlineString = "";
				Constants.isFromHelp = false;
				makePerformanceService();
			} else {

				// Offline: any spinner left from an earlier step is closed before a dialog or
				// screen change.
				if(DialogHelper.progressDialogPresent){
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				
				// "NA" is the sentinel for no pending offline job-status updates; any other stored
				// value marks the UI with " (OFFLINE)".
				if (!(applicationPreference.getString(
						"offlineJobStatusUpdateString", "NA")
						.equalsIgnoreCase("NA"))) {
					Constants.offlineString = " (OFFLINE)";
				}

				// When the sync was started from help, the user goes straight to JobQueue instead
				// of seeing the no-internet dialog.
				if (Constants.isFromHelp) {
					Constants.isFromHelp = false;
					Constants.currentContext.startActivity(new Intent(
							Constants.currentContext, JobQueue.class));
				} else {
					showErrorDefaultdialog(ErrorMessages.noInternet,
							ErrorMessages.noInternetErrmsg);
				}
			}
		} catch (Exception ex) {
			// Any failure replaces the spinner with a fresh non-cancelable "Loading..." one and
			// falls back to a job-queue sync, so the user is not left on a dead screen.
			ClassLog.writetoFile("Exception :Class :Performance_Syn_Page Method :doPerformanceSyncLine No:112");
			Mint.logException(ex);
			
			if(DialogHelper.progressDialogPresent){
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
			DialogHelper.progressSync.show();
			new JobQueueSyncData(Constants.activity).doJobQueue();
		}

	}

	/**
	 * Returns true only when an active network exists and reports itself available; no active
	 * network or any exception yields false.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		boolean isNetAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();

			isNetAvailable = (activeNetworkInfo != null && activeNetworkInfo
					.isAvailable());
		} catch (Exception ex) {
			ClassLog.writetoFile("Exception :Class :Performance_Syn_Page Method :isNetworkAvailableLine No:146");
			Mint.logException(ex);
			
			
		}
		return isNetAvailable;
	}

	/**
	 * Builds and sends the request; needs doPerformanceSync to have set applicationPreference and
	 * fileClass first.
	 */
	public void makePerformanceService() {

		String phoneNumber = applicationPreference.getString("phoneNumber",
				Constants.DefaultDevicePhoneNumber);
		String appId = Constants.APP_ID;
		String driverId = applicationPreference.getString(
				Constants.driverID, null);

		try {

			MultipartEntity mEntity = new MultipartEntity(
					HttpMultipartMode.BROWSER_COMPATIBLE);

			if (applicationPreference.getString(Constants.dynamicURL, null) != null) {
				String dynamicUrl = applicationPreference.getString(
						Constants.dynamicURL, null);
				httppost = new HttpPost("https://" + dynamicUrl
						+ "/interceptor?");
				RSAUrl = "serviceName|Performance^driverId|"
						+ driverId + "^mobileNumber|" + phoneNumber
						+ "^appId|" + Constants.APP_ID
						+ "^sourceChannelId|" + Constants.sourceChnlID;
			} else {
				httppost = new HttpPost(Constants.INTERCEPTOR);
				RSAUrl = "serviceName|Performance^driverId|"
						+ driverId + "^mobileNumber|" + phoneNumber
						+ "^appId|" + Constants.APP_ID
						+ "^sourceChannelId|" + Constants.sourceChnlID;
			}
			try {
				// The stored file is attached as part "bytes" with name "Textfile" only when it
				// exists; otherwise the request carries the text part alone.
				if (FileHandling.doesFileExist(Constants.currentContext,
						Constants.fileName)) {
					byte[] readFileToArrayOfBytes = fileClass
							.FileToArrayOfBytes(Constants.fileName,
									Constants.currentContext);
					mEntity.addPart("bytes", new ByteArrayBody(
							readFileToArrayOfBytes, "Textfile"));
				}

				// Pending offline updates ride along with this sync, e.g. a stored value X adds
				// "^offlineJobStatus|X" to the end of the payload.
				if (!(applicationPreference.getString(
						"offlineJobStatusUpdateString", "NA")
						.equalsIgnoreCase("NA"))) {
					RSAUrl = RSAUrl
							+ "^offlineJobStatus|"
							+ applicationPreference.getString(
									"offlineJobStatusUpdateString", "NA");
				}

				String stringDataToClient = RSAUrl;
				// The StringBody constructor declares UnsupportedEncodingException; the inner
				// catch only logs it, so the request is still sent with whatever parts were
				// already added.
				mEntity.addPart("serviceName", new StringBody(
						stringDataToClient));
			} catch (UnsupportedEncodingException e) {
				ClassLog.writetoFile("Exception :Class :Performance_Syn_Page Method :makePerformanceServiceLine No:217");
				Mint.logException(e);
				
			}

			// The token call starts the exchange; the reply reaches requestComplete on this
			// object, which was passed in as the callback.
			WebServiceHelper task = new WebServiceHelper(
					Constants.currentContext, this, mEntity);
			task.OAuthTokenCall();

		} catch (Exception e) {
			// Same fallback as doPerformanceSync: fresh spinner, then a job-queue sync.
			ClassLog.writetoFile("Exception :Class :Performance_Syn_Page Method :makePerformanceServiceLine No:425");
			Mint.logException(e);
			
			if(DialogHelper.progressDialogPresent){
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
			DialogHelper.progressSync.show();
			new JobQueueSyncData(Constants.activity).doJobQueue();
		}
	}

	

	/**
	 * Shows a cancelable custom-layout dialog; its OK path restarts location polling and the
	 * background job and opens JobQueue. The shown methods of this class do not call it.
	 */
	public void showErrorDialog(String title, String message) {
		try{
			
			
		
		final Dialog LogoutDialog = new Dialog(Constants.currentContext);
		LogoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		LogoutDialog.setContentView(R.layout.forgotpassword_alert);
		LogoutDialog.setCancelable(true);
		TextView pass = (TextView) LogoutDialog.findViewById(R.id.dialog_title);
		pass.setText(title);

		TextView textmsg = (TextView) LogoutDialog.findViewById(R.id.textview_1);
		textmsg.setText(message);

		Button btnOk = (Button) LogoutDialog.findViewById(R.id.btn_ok);
		btnOk.setText("OK");
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// On OK the dialog flag is cleared and a job alert held back while this dialog was
				// up is shown, with its timer started.
				LogoutDialog.dismiss();
				Constants.dialogPresent = false;
				if (Constants.jobAlertWaiting) {
					DialogHelper.jobAlertDialog.show();
					AppTimerHelper.startDialogTimer();
					Constants.jobAlertWaiting = false;
				}
				Constants.gpsFlag = true;
				Constants.showProgress=false;
				JobPollLocationService.StartPollLocationService();
				AppTimerHelper.startBackgroundJob();
				Intent intent = new Intent(Constants.currentContext,
						JobQueue.class);
				Constants.currentContext.startActivity(intent);
			}
		});
		
		LogoutDialog.show();
		// Set after show so other code knows a dialog is on screen; the OK handler clears it
		// again.
		Constants.dialogPresent = true;
		}catch (Exception e) {
			// If the dialog cannot be built, the same restart steps and the move to JobQueue still
			// happen, so background work resumes anyway.
			ClassLog.writetoFile("Exception :Class :Performance_Syn_Page Method :showErrorDialogLine No:487");
			Mint.logException(e);
			
			Constants.gpsFlag = true;
			Constants.showProgress=false;
			JobPollLocationService.StartPollLocationService();
			AppTimerHelper.startBackgroundJob();
			Intent intent = new Intent(Constants.currentContext,
					JobQueue.class);
			Constants.currentContext.startActivity(intent);
		}

	}
	
	/**
	 * Shows a themed AlertDialog that cannot be cancelled, so only OK closes it; the OK handler
	 * uses applicationPreference, so doPerformanceSync must have run.
	 */
	public void showErrorDefaultdialog(String title, String message) {
        
        try {
               ContextThemeWrapper themedContext;
               themedContext = new ContextThemeWrapper(
                             Constants.currentContext, R.style.AlertDialogCustom);
               AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);

               builder.setTitle(title);
               builder.setMessage(message);
               builder.setCancelable(false);
               builder.setPositiveButton("OK",
                             new DialogInterface.OnClickListener() {
                                  public void onClick(DialogInterface dialog, int id) {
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
                                        // The user is moved only when the current screen is
                                        // neither MoreSetting nor JobHistory and mobileDispatcher
                                        // is "Y"; JobQueue then opens with isDispatcher true. In
                                        // every other case the user stays on the current screen.
                                        if (!(Constants.currentContext.getClass()
                                                             .equals(MoreSetting.class))
                                                             && !(Constants.currentContext.getClass()
                                                                .equals(JobHistory.class)))
                                             {
                                              if(applicationPreference.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")){
                                                    Intent intent = new Intent(
                                                                 Constants.currentContext, JobQueue.class);
                                                    intent.putExtra("isDispatcher", true);
                                                    Constants.currentContext.startActivity(intent);
                                              }
                                             }
                                  }
                             });
               builder.show();
               Constants.dialogPresent = true;
        } catch (Exception e) {
        	// On failure the background work is restarted and JobQueue opens without the screen
        	// and dispatcher checks used on the OK path.
        	ClassLog.writetoFile("Exception :Class :Performance_Syn_Page Method :showErrorDialogLine No:487");
			Mint.logException(e);
			
               Constants.gpsFlag = true;
               Constants.showProgress = false;
               JobPollLocationService.StartPollLocationService();
               AppTimerHelper.startBackgroundJob();
               Intent intent = new Intent(Constants.currentContext,
                             JobQueue.class);
               Constants.currentContext.startActivity(intent);
        }
 }

	@Override
	public void requestComplete(String response) {
		responseHandler = null;
		httpget = null;
		progressStatus = 0;
		progress = 0;
		try {
			if (response != null && !(response.equalsIgnoreCase("null"))) {

				ResponseStringManipulator responseManipulator;
				responseManipulator = new ResponseStringManipulator(response);

				// The parsed reply is a key/value map, and its "status" entry picks the branch:
				// "true", "false" or anything else.
				HashMap<String, String> map = responseManipulator
						.createResponse();

				if (map != null && map.containsKey("status")
						&& map.get("status").equalsIgnoreCase("true")) {

					// For Single tap Sync	
					Constants.offlineString = "";
					// The server accepted the sync, so the pending offline updates are reset to
					// "NA" and the attached file is deleted so neither is sent again.
					applicationPreferenceEditor.putString(
							"offlineJobStatusUpdateString", "NA");
					if (FileHandling.doesFileExist(Constants.currentContext, Constants.fileName)	)	{
						FileHandling.deleteFile(Constants.fileName, Constants.currentContext);
					}

					// Removed the Performance details from preference
					ClearJobDetails objClearJobDetails = new ClearJobDetails(
							Constants.currentContext);
					objClearJobDetails.removePerformanceDetailsFromPreference();

					// Each reply entry is stored with its key and value trimmed, e.g. " score "
					// becomes "score". The map holds at least "status", so the loop runs and
					// commits at least once, which also saves the "NA" reset above.
					for (Map.Entry<String, String> entry : map.entrySet()) {

						applicationPreferenceEditor.putString(entry.getKey()
								.trim(), entry.getValue().trim());

						applicationPreferenceEditor.commit();
					}

					Intent objPerformance_Screen = new Intent(
							Constants.currentContext, Performance_Screen.class);

					// On success the user is taken to Performance_Screen.
					Constants.currentContext.startActivity(objPerformance_Screen);

				} else if (map != null && map.containsKey("status")
						&& map.get("status").equalsIgnoreCase("false")) {

					// A rejected sync keeps the offline marker if updates are still pending.
					if (!(applicationPreference.getString(
							"offlineJobStatusUpdateString", "NA")
							.equalsIgnoreCase("NA"))) {
						Constants.offlineString = " (OFFLINE)";
					}
					
					// The spinner is closed, and a job alert held back during the sync is shown
					// now.
					if(DialogHelper.progressDialogPresent){
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent = false;
						Constants.dialogPresent = false;
						if (Constants.jobAlertWaiting) {
							DialogHelper.jobAlertDialog.show();
							AppTimerHelper.startDialogTimer();
							Constants.jobAlertWaiting = false;
						}
					}
					
					

					// With an errorCode, only the inactive-driver code acts, showing the inactive
					// logout dialog with the server's message; other codes end here. Without an
					// errorCode the flow falls back to a job-queue sync behind a new spinner.
					if (map.containsKey("errorCode")) {
						if (map.get("errorCode").equalsIgnoreCase(
								Constants.InactiveDriverCode)) {
							String message = map
									.get("errorMessage");
					        InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, message);
						}
					} else {
						DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent = true;
						DialogHelper.progressSync.show();
						new JobQueueSyncData(Constants.activity).doJobQueue();
					}
				} else {

						// Any other reply (null map, no status, or a status other than true/false)
						// closes the spinner if one exists and shows the timed-out dialog with the
						// retry message.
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
				// A null or "null" reply sets the offline marker if updates are pending, then
				// replaces the spinner and falls back to a job-queue sync.
				if (!(applicationPreference.getString(
						"offlineJobStatusUpdateString", "NA")
						.equalsIgnoreCase("NA"))) {
					Constants.offlineString = " (OFFLINE)";
				}
				
				if(DialogHelper.progressDialogPresent){
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
				DialogHelper.progressSync.setCancelable(false);
				DialogHelper.progressSync.setMessage("Loading...");
				DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				DialogHelper.progressDialogPresent = true;
				Constants.dialogPresent = true;
				DialogHelper.progressSync.show();
				new JobQueueSyncData(Constants.activity).doJobQueue();
			}

		} catch (Exception ex) {
			// On an exception only the spinner and dialog flags are cleared; unlike the other
			// failure paths, no job-queue sync is started.
			ClassLog.writetoFile("Exception :Class :Performance_Syn_Page Method :makePerformanceServiceLine No:414");
			Mint.logException(ex);
			
			if(DialogHelper.progressDialogPresent){
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
				Constants.dialogPresent = false;
			}
		}
	}
}
