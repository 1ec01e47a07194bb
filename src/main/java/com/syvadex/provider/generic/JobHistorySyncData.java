/*
 * Fetches a driver's job history from the server and delivers it to a ThreadCompleteListener as a
 * list of HistoryDetails. makeHistoryWebService stores the listener and preferences, builds a
 * multipart POST and hands it to WebServiceHelper, which begins with an OAuth token call and later
 * reports back through requestComplete. On a "true" status, requestComplete stores the response
 * entries encrypted in shared preferences, saves their count in length and calls onSuccess.
 * onSuccess decrypts entries 1 to length into objects and passes the list on. The other outcomes
 * that throw no exception pass an empty list.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.splunk.mint.Mint;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

public class JobHistorySyncData implements ConnCompleteCallback{
	
	FileHandling fileClass;
	HttpPost httppost;
	HttpGet httpget;
	ThreadCompleteListener threadCompleted;
	private Utility utilityObj;
	private int progressStatus = 0;
	ResponseHandler<String> responseHandler = null;
	private static int progress;
	private  SharedPreferences applicationPreference;
	private  SharedPreferences.Editor applicationPreferenceEditor;
	/**
	 * Number of history entries stored by the last successful reply; onSuccess loops from 1 to
	 * this value, so it must be set before onSuccess runs.
	 */
	int length = 0;
	private WifiManager wifiManager;
	private Activity activity;
	/**
	 * Static, so each new list replaces the one shared by all instances; the same list object is
	 * handed to the listener.
	 */
	private static ArrayList<HistoryDetails> historyDetails;
	private static int historyCount;
	String RSAUrl = null;
	
	/**
	 * Must run before requestComplete or onSuccess, because it sets threadCompleted,
	 * applicationPreference and its editor, which those methods use without null checks. Any
	 * exception is logged, an open progress sync dialog is dismissed, and the listener is not
	 * called.
	 */
	public void makeHistoryWebService(int historyRequestCount, ThreadCompleteListener threadCompleteListener)
	{
		try
		{
			threadCompleted = threadCompleteListener;
			fileClass = new FileHandling();
			applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
			applicationPreferenceEditor = applicationPreference.edit();
			// If no driverId is stored, string concatenation writes the text null into the request
			// field.
			String phoneNumber = applicationPreference.getString("phoneNumber", Constants.DefaultDevicePhoneNumber);
			String driverID = applicationPreference.getString(Constants.driverID, null);
			String dynamicUrl = applicationPreference.getString(Constants.dynamicURL, null);
			
			MultipartEntity multiPartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
		
			// The stored dynamic URL and mobile dispatch eligibility decide the endpoint and the request fields
			if(dynamicUrl!=null)
			{
				// The providerId field is added only when the stored mobileDispatcher flag is Y,
				// in any case, and the request comes from the all-jobs view.
				if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y") && Constants.fromAllJobs){
					String providerId=applicationPreference.getString("providerId",null);
					httppost = new HttpPost("https://"+dynamicUrl+"/interceptor?");
					// Fields are key|value pairs joined by carets. For example, with
					// historyRequestCount 20 the tail reads
					// ^historyRequestCount|20^sourceChannelId| followed by Constants.sourceChnlID.
					RSAUrl = "serviceName|JobHistoryList^driverId|"+driverID+"^mobileNumber|"+phoneNumber+"^providerId|"+providerId+"^appId|"+Constants.APP_ID+"^historyRequestCount|"+historyRequestCount+"^sourceChannelId|"+Constants.sourceChnlID;
				}
				else{
					httppost = new HttpPost("https://"+dynamicUrl+"/interceptor?");
					RSAUrl = "serviceName|JobHistoryList^driverId|"+driverID+"^mobileNumber|"+phoneNumber+"^appId|"+Constants.APP_ID+"^historyRequestCount|"+historyRequestCount+"^sourceChannelId|"+Constants.sourceChnlID;
				}
			}
			else
			{
				if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y") && Constants.fromAllJobs){
					String providerId=applicationPreference.getString("providerId",null);
					httppost = new HttpPost("https://"+dynamicUrl+"/interceptor?");
					RSAUrl = "serviceName|JobHistoryList^driverId|"+driverID+"^mobileNumber|"+phoneNumber+"^providerId|"+providerId+"^appId|"+Constants.APP_ID+"^historyRequestCount|"+historyRequestCount+"^sourceChannelId|"+Constants.sourceChnlID;
				}
				else{
					// Without a stored dynamic URL, the non-dispatcher request goes to the fixed
					// Constants.INTERCEPTOR address.
					httppost = new HttpPost(Constants.INTERCEPTOR);
					RSAUrl = "serviceName|JobHistoryList^driverId|"+driverID+"^mobileNumber|"+phoneNumber+"^appId|"+Constants.APP_ID+"^historyRequestCount|"+historyRequestCount+"^sourceChannelId|"+Constants.sourceChnlID;
				}
			}
			
			try
			{
				// If the file exists, its contents are attached as a binary part named bytes;
				// otherwise the request carries only the serviceName part.
				if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName))
				{					
					byte[] encodedData;
					encodedData = fileClass.FileToArrayOfBytes(Constants.fileName, Constants.currentContext);
					multiPartEntity.addPart("bytes",new ByteArrayBody(encodedData, "Textfile"));//Multiple parts can be passed file,String etc can be passed
				}
				
				// A stored offline status string is appended as one more field; the default NA, in
				// any case, means there is none to send.
				if(!applicationPreference.getString("offlineJobStatusUpdateString","NA").equalsIgnoreCase("NA"))
					RSAUrl+="^offlineJobStatus|"+applicationPreference.getString("offlineJobStatusUpdateString","NA");
				// The serviceName part is added only after the offline status has been appended,
				// so the sent text includes it.
				multiPartEntity.addPart("serviceName", new StringBody(RSAUrl));
			}
			catch(UnsupportedEncodingException executionException )
			{
				ClassLog.writetoFile("Exception :Class :JobHistorySyncData Method :makeHistoryWebServiceLine No:145");
				Mint.logException(executionException);
			}
			
			// The helper gets this object as its callback, so the server reply arrives in
			// requestComplete.
			WebServiceHelper helper = new WebServiceHelper(Constants.currentContext, this, multiPartEntity);
			helper.OAuthTokenCall();
		}catch(Exception e)
		{
			ClassLog.writetoFile("Exception :Class :JobHistorySyncData Method :makeHistoryWebServiceLine No:575");
			Mint.logException(e);
			if(DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
		}
	}
	
	/**
	 * Reads back the entries that requestComplete just stored, decrypting each field from keys
	 * suffixed with the 1-based entry number. Missing keys fall back to NA, an empty string, or Y
	 * for the ARS flag. With length 3, keys History_po#_1 to History_po#_3 are read and three
	 * objects are delivered; with length 0 the listener gets an empty list.
	 */
	public void onSuccess()
	{
		String HISTORY_PO_NUMBER;
		String HISTORY_PRIMARY_TASK;
		String HISTORY_JOB_DATE;
		String HISTORY_JOB_TIME;
		String HISTORY_INCIDENT_ADDRESS_VALUE_1;
		String HISTORY_INCIDENT_ADDRESS_VALUE_2;
		String HISTORY_INCIDENT_CITY_VALUE;
		String HISTORY_INCIDENT_STATE_VALUE;
		String HISTORY_INCIDENT_ZIP_VALUE;
		String HISTORY_YEAR;
		String HISTORY_MAKE;
		String HISTORY_MODEL;
		String HISTORY_COLOR;
		String HISTORY_RESPONSE_ID;
		String HISTORY_JOB_STATUS;
		String HISTORY_ARS_JOB;
		String HISTORY_PAYMENT_STATUS;
		String HISTORY_PAYMENT_STATUS_CODE;
		String HISTORY_DRIVER_PAY_ELIGIBILITY;
		new EncryptionHelper(Constants.currentContext);
		historyDetails = new ArrayList<HistoryDetails>();
		try
		{
			// The count is copied before the loop and passed to removeJobHistoryFromPreference
			// after the listener has received the list.
			int length1=length;
			EncryptionUtils encUtils = new EncryptionUtils(Constants.currentContext);
			for(int i=1; i<=length; i++)
			{
				HISTORY_PO_NUMBER = encUtils.decrypt(applicationPreference,"History_po#_"+i, "NA");
				HISTORY_RESPONSE_ID = encUtils.decrypt(applicationPreference,"History_responseId_"+i, "NA");
				HISTORY_PRIMARY_TASK = encUtils.decrypt(applicationPreference,"History_primaryTask_"+i, "");
				HISTORY_JOB_DATE = encUtils.decrypt(applicationPreference,"History_jobDate_"+i, "NA");
				HISTORY_JOB_TIME = encUtils.decrypt(applicationPreference,"History_jobTime_"+i, "NA");
				HISTORY_INCIDENT_ADDRESS_VALUE_1 = encUtils.decrypt(applicationPreference,"History_incAddr1_"+i, "NA");
				HISTORY_INCIDENT_ADDRESS_VALUE_2 = encUtils.decrypt(applicationPreference,"History_incAddr2_"+i, "");
				HISTORY_INCIDENT_CITY_VALUE = encUtils.decrypt(applicationPreference,"History_incCity_"+i, "NA");
				HISTORY_INCIDENT_STATE_VALUE = encUtils.decrypt(applicationPreference,"History_incState_"+i, "NA");
				HISTORY_INCIDENT_ZIP_VALUE = encUtils.decrypt(applicationPreference,"History_incZIP_"+i, "NA");
				HISTORY_YEAR = encUtils.decrypt(applicationPreference,"History_year_"+i, "NA");
				HISTORY_MAKE = encUtils.decrypt(applicationPreference,"History_make_"+i, "NA");
				HISTORY_MODEL = encUtils.decrypt(applicationPreference,"History_model_"+i, "NA");
				HISTORY_COLOR = encUtils.decrypt(applicationPreference,"History_color_"+i, "NA");
				HISTORY_JOB_STATUS = encUtils.decrypt(applicationPreference,"History_jobstatus_"+i, "");
				HISTORY_ARS_JOB = encUtils.decrypt(applicationPreference,"History_isARSJob_"+i, "Y");
				HISTORY_PAYMENT_STATUS = encUtils.decrypt(applicationPreference,"History_paymentStatus_"+i, "");
				HISTORY_PAYMENT_STATUS_CODE = encUtils.decrypt(applicationPreference,"History_paymentstatuscode_"+i, "");
				HISTORY_DRIVER_PAY_ELIGIBILITY = encUtils.decrypt(applicationPreference,"History_driverpayeligible"+i, "");

				HistoryDetails historyObj = new HistoryDetails();

				historyObj.setpoId(HISTORY_PO_NUMBER);
				historyObj.setResponseId(HISTORY_RESPONSE_ID);
				historyObj.setPrimaryTask(HISTORY_PRIMARY_TASK);
				historyObj.setYear(HISTORY_YEAR);
				historyObj.setColor(HISTORY_COLOR);
				historyObj.setMake(HISTORY_MAKE);
				historyObj.setModel(HISTORY_MODEL);
				historyObj.setJobDate(HISTORY_JOB_DATE);
				historyObj.setJobTime(HISTORY_JOB_TIME);
				historyObj.setAddress1(HISTORY_INCIDENT_ADDRESS_VALUE_1);
				historyObj.setAddress2(HISTORY_INCIDENT_ADDRESS_VALUE_2);
				historyObj.setCity(HISTORY_INCIDENT_CITY_VALUE);
				historyObj.setState(HISTORY_INCIDENT_STATE_VALUE);
				historyObj.setZip(HISTORY_INCIDENT_ZIP_VALUE);
				historyObj.setStatus(HISTORY_JOB_STATUS);
				historyObj.setNonarsflag(HISTORY_ARS_JOB);
				historyObj.setPaymentStatus(HISTORY_PAYMENT_STATUS);
				historyObj.setPaymentStatusCode(HISTORY_PAYMENT_STATUS_CODE);
				historyObj.setDriverPymntElgblty(HISTORY_DRIVER_PAY_ELIGIBILITY);

				historyDetails.add(historyObj);
				
				// A job alert held back during the sync is shown at most once, since the flag is
				// cleared. The check sits inside the loop, so nothing is shown here when length is
				// 0.
				if(Constants.jobAlertWaiting)
				{
					DialogHelper.jobAlertDialog.show();
					AppTimerHelper.startDialogTimer();
					Constants.jobAlertWaiting = false;
				}
			}
			
			// The listener is called before the stored entries are cleared. An exception in the
			// loop skips both calls, and the listener then gets no result.
			threadCompleted.onThreadCompleted(historyDetails);
			ClearJobDetails cd=new ClearJobDetails(Constants.currentContext);
			cd.removeJobHistoryFromPreference(length1);
		}catch (Exception exception) {
			ClassLog.writetoFile("Exception :Class :JobHistorySyncData Method :onSuccessLine No:666");
			Mint.logException(exception);
		}
	}

	/**
	 * Returns true only when an active network exists and reports itself available. No active
	 * network, or any exception such as one from a null context, gives false.
	 */
	public static boolean isNetworkAvailable(Context cntxt) 
	{
		boolean isNetworkAvailable =false;
		try
		{
			ConnectivityManager connectivityManager = (ConnectivityManager) cntxt.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

			if((activeNetworkInfo != null) && activeNetworkInfo.isAvailable())
				isNetworkAvailable = true;	
		}catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobHistorySyncData Method :isNetworkAvailableLine No:685");
			Mint.logException(e);
		}
		return isNetworkAvailable;	
	}

	/**
	 * Shows a dialog with a custom layout and sets Constants.dialogPresent to true. Closing it by
	 * OK or by cancel clears that flag, shows any job alert that was waiting and starts its timer.
	 */
	public void showErrorDialog(String strtitle, final String errMessage) 
	{
		try
		{
			final Dialog dialog = new Dialog(Constants.currentContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.forgotpassword_alert);
			// This dialog is cancelable, so a back press closes it without running the OK handler
			// below; the cancel listener does the same reset instead.
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface cancelledDialog) {
					Constants.dialogPresent = false;
					if(Constants.jobAlertWaiting)
					{
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}
				}
			});
			TextView title = (TextView) dialog.findViewById(R.id.dialog_title);
			title.setText(strtitle);
			TextView fpwdTxt = (TextView) dialog.findViewById(R.id.textview_1);
			fpwdTxt.setText(errMessage);
			Button securityQueSubmitBtn = (Button) dialog.findViewById(R.id.btn_ok);
			securityQueSubmitBtn.setText(R.string.jobHistorySyncData_OK);
			
			securityQueSubmitBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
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

			dialog.show();
			Constants.dialogPresent = true;
		}catch(Exception e)
		{
			ClassLog.writetoFile("Exception :Class :JobHistorySyncData Method :showErrorDialogLine No:726");
			Mint.logException(e);
		}
	}
	
	/**
	 * Same flow as showErrorDialog, but with a themed standard AlertDialog. It can't be cancelled,
	 * so only the OK button clears Constants.dialogPresent and releases a waiting job alert.
	 */
	public void showErrorDefaultdialog(String title,final String errMessage)
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
			builder.setTitle(title);
			builder.setMessage(errMessage);
			builder.setCancelable(false);
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,
						int which) {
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
			
			builder.show();
			Constants.dialogPresent = true;
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :JobHistorySyncData Method :showErrorDefaultdialogLine No:772");
			Mint.logException(e);
		}
	}

	/**
	 * Callback from WebServiceHelper. It resets the progress counters and HTTP fields first, then
	 * picks the outcome by the status value parsed from the reply.
	 */
	@Override
	public void requestComplete(String result) {
		progressStatus = 0;
		progress = 0;
		responseHandler = null;
		httpget = null;
		try {
			// A null reply or the text null, in any case, skips parsing and the location and
			// background restart below; the listener receives an empty list.
			if (result != null && !result.equalsIgnoreCase("null")) {
				HashMap<String,String> responseParamsList = new ResponseStringManipulator(result).createResponse();
				if(responseParamsList != null && responseParamsList.containsKey("status") && responseParamsList.get("status").equalsIgnoreCase("true"))
				{
					// Previously stored history is cleared before the new entries are written and
					// counted. The count is also saved under the length key before onSuccess reads
					// the entries back.
					ClearJobDetails cd=new ClearJobDetails(Constants.currentContext);
					cd.removeJobHistoryFromPreference(10);
					length = EncryptionUtils.encryptAndReturnLength(applicationPreference, responseParamsList);
					applicationPreferenceEditor.putInt("length",length);
					applicationPreferenceEditor.commit();
					onSuccess();
				}
				else if(responseParamsList != null && responseParamsList.containsKey("status") && responseParamsList.get("status").equalsIgnoreCase("false")) {
					// An inactive-driver error code also brings up the logout dialog through
					// runOnUiThread, so it is built on the UI thread whichever thread calls this.
					// The listener still gets an empty list afterward.
					if(responseParamsList.containsKey("errorCode") && responseParamsList.get("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode))
					{
						final String errMessage=responseParamsList.get("errorMessage");
						Constants.activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle ,errMessage);
							}
						});
					}
					historyDetails = new ArrayList<HistoryDetails>();
					threadCompleted.onThreadCompleted(historyDetails);
				}
				else {
					historyDetails = new ArrayList<HistoryDetails>();
					threadCompleted.onThreadCompleted(historyDetails);
				}
				// Every parsed reply, successful or not, sets the GPS flag again and restarts
				// location polling and the background job.
				Constants.gpsFlag = true;
				JobPollLocationService.StartPollLocationService();
				AppTimerHelper.startBackgroundJob();
			} else {
				historyDetails = new ArrayList<HistoryDetails>();
				threadCompleted.onThreadCompleted(historyDetails);
			}
		}catch (Exception exception) {
			// On an exception the listener is not called; only an open progress sync dialog is
			// dismissed and both dialog flags are cleared.
			if(DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
				Constants.dialogPresent = false;
			}
			ClassLog.writetoFile("Exception :Class :JobHistory_Sync Method :makeJobHistoryDetailsServiceLine No:434");
			Mint.logException(exception);
		}
	}
	
}
