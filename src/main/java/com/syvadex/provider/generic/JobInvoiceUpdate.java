/*
 * Sends a review-invoice or submit-for-payment request for the current job to a server and acts on
 * the reply. doJobInvoiceUpdate loads stored preferences and checks connectivity, then either
 * calls makeJobInvoiceDetailsService or shows a no-internet dialog. makeJobInvoiceDetailsService
 * builds a caret-and-pipe parameter string and an optional stored file into a multipart POST, runs
 * it on a worker thread, and posts the handling of responseBody back through the Handler. The
 * worker and the posted callback share instance fields (httppost, responseBody, the preference
 * editor) and global state in Constants and DialogHelper: the progress dialog, dialogPresent,
 * jobAlertWaiting and offlineString.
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
import android.widget.Toast;

import com.splunk.mint.Mint;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.protocol.BasicHttpContext;

/**
 * <h1>JobInvoiceUpdate.java</h1>
 * <p>The <b>JobInvoiceUpdate</b> class checks whether the network is available and, if it is,
 * sends a review invoice or submit for payment request to the server and handles the response.
 * </p>
 */

public class JobInvoiceUpdate {

	private ImageView loading_image;
	private Button barButton_next;
	private Button barButton_back;
	private Context myClassContext;
	private TextView title_text;
	private TextView Syncing_message;
	private Toast logOffToast;
	private ImageView logo_view;
	/**
	 * Created in doJobInvoiceUpdate and used by makeJobInvoiceDetailsService to read the stored
	 * file, so the request must be built after doJobInvoiceUpdate has run.
	 */
	FileHandling                    fileClass;
	HttpGet httpget;
	HttpPost httppost;
	private static int progress;
	/**
	 * Shared client taken from the Application in the constructor, so connection settings and
	 * state are common to every request made through it.
	 */
	HttpClient httpclient=null;
	private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;
	private int                     progressStatus=0;
	/**
	 * Written by the worker thread and read by the callback posted to handler; it is not cleared
	 * between calls, so it stays null only on a new instance when no reply is read.
	 */
	String                          responseBody=null;
	String                          latitude;
	String                          longitude;
	ResponseHandler<String>         responseHandler = null;
	/**
	 * Created with the instance, so it is bound to the Looper of the constructing thread; the
	 * constructor must run on the UI thread for the response callback to touch views and dialogs.
	 */
	private Handler                 handler = new Handler();
	private WifiManager 			wifiManager;
	String jobid="";
	/**
	 * Rebuilt on every request as "^key|value" pairs that are appended to RSAUrl.
	 */
	String timeParameters = "";
	/**
	 * Keeps its previous value, "" on a new instance, when Constants.getGMTTimeStamp throws.
	 */
	String timeStamp="";
	private Activity activity;
	/**
	 * Chooses both the request type built and the success branch taken in the response callback.
	 */
	private String invoiceStatus;
	String GPSAccuracyFlag = "LOW";
	/**
	 * The whole "key|value" parameter string, pairs joined by "^", sent as the multipart part
	 * named "serviceName".
	 */
	String RSAUrl = null;
	/**
	 * Creates the updater for the given invoice status
	 * (review invoice or submit for payment).
	 */

	public JobInvoiceUpdate(Activity activity, String invoiceStatus) {
		this.activity = activity;
		this.invoiceStatus = invoiceStatus;
		// The cast requires the Application to be an ApplicationHttpExtension; any other
		// Application type throws ClassCastException here.
		this.httpclient = ((ApplicationHttpExtension) activity.getApplication()).getHttpClient();
	}
	/**
	 * This method will check whether network is available before sending Invoice Details.
	 * if network is available makeJobInvoiceDetailsService() is called.
	 * if network is not available the offline marker is set when offline job status is pending
	 * and a no internet error dialog is shown.
	 */
	public void doJobInvoiceUpdate()	{ 
		try{

			// Must be set before makeJobInvoiceDetailsService, which reads the stored file through
			// it.
			fileClass  = new FileHandling();

			// Preferences come from Constants.currentContext rather than the activity passed in;
			// the editor is kept in a field because the response callback commits through it
			// later.
			applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
			applicationPreferenceEditor=applicationPreference.edit();

			try{	
				
				// Missing keys fall back to "0.0" and "LOW"; the catch below forces the same
				// defaults so an unreadable stored value does not stop the update.
				latitude   = applicationPreference.getString("Driver_Latitude", "0.0");
				longitude  = applicationPreference.getString("Driver_Longitude", "0.0");
				GPSAccuracyFlag = applicationPreference.getString("GPSAccuracyFlag", "LOW");
			}
			catch(Exception e){
				ClassLog.writetoFile("Exception :Class :JobStatusUpdate Method :doJobStatusUpdateLine No:112");
				Mint.logException(e);
				
				latitude  = "0.0";
				longitude = "0.0";
				GPSAccuracyFlag = "LOW";
			}
			
			wifiManager=(WifiManager) Constants.currentContext.getSystemService(Context.WIFI_SERVICE);
			if(wifiManager.isWifiEnabled()){
				wifiManager.setWifiEnabled(true);
			}
			// The offline title marker is cleared before sending; a failure reply sets it again if
			// an offline status is still pending.
			if(isNetworkAvailable(Constants.currentContext)){
				Constants.offlineString ="";
				makeJobInvoiceDetailsService();
			}else{
				// A progress dialog opened by the caller is closed before the error dialog so the
				// two do not stack.
				if(DialogHelper.progressDialogPresent){
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent=false;
				}
		
				
				// "NA" is the sentinel for no pending offline status; any other stored value adds
				// " (OFFLINE)". With "NA" the marker is left as it was.
				if(!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA"))
					Constants.offlineString =" (OFFLINE)";

				
				showErrorDefaultdialog(ErrorMessages.noInternet,ErrorMessages.noInternetErrmsg);
			}
		}
		catch(Exception ne){
			// Any exception is only logged; no dialog is shown, so a progress dialog opened by the
			// caller is not closed from here.
			ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :doJobInvoiceUpdateLine No:113");
			Mint.logException(ne);
			
		}

	}

	/**
	 * Builds the ReviewInvoice or SubmitForPayment request (with any pending offline job status
	 * and the stored text file), sends it on a background thread and handles the response
	 * on the UI thread.
	 */

	private void makeJobInvoiceDetailsService(){

		String appId            = Constants.APP_ID;
		// Missing values fall back to "NA", the default phone number and "0.0"; totalAmount is
		// sent only with SubmitForPayment.
		String driverID         = applicationPreference.getString(Constants.driverID, "NA");
		String mobileNumber     = applicationPreference.getString("phoneNumber", Constants.DefaultDevicePhoneNumber);
		String totalAmount		= applicationPreference.getString("TOTAL AMOUNT", "0.0");
		// The job number is stored encrypted and is decrypted here, with "" when the key is
		// absent.
		String jobResponseId    = new EncryptionUtils(Constants.currentContext).decrypt(applicationPreference, "HistoryDetails_jobno", "");

		

		try{
			MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			// Example: if the time zone is Z and getGMTTimeStamp returns T, timeParameters ends as
			// "^timeZone|Z^timeStamp|T"; with a null or empty stamp only the time-zone pair is
			// sent.
			timeParameters = "^timeZone|"+ Constants.TimeZoneGMT;
			try
			{
				timeStamp = Constants.getGMTTimeStamp();
			}
			catch(Exception e){
				ClassLog.writetoFile("Exception :Class :Job_Accept_Sync Method :makeJobAcceptWebServiceLine No:220");
				Mint.logException(e);
				
			}


			if(timeStamp != null && !timeStamp.isEmpty())
				timeParameters = timeParameters+"^timeStamp|"+timeStamp;
		
			// The comparison ignores case, while the response callback uses equals, so the two
			// checks match only when the case is the same.
			if(invoiceStatus.equalsIgnoreCase(SpeedConstants.reviewInvoice))
			{

				if (applicationPreference.getString(Constants.dynamicURL, null) != null)
				{
					String  dynamicURL = applicationPreference.getString(Constants.dynamicURL, null);
					httppost = new HttpPost("https://"+dynamicURL+"/interceptor?");
					RSAUrl= "serviceName|ReviewInvoice^driverId|" + driverID + "^jobResponseId|"+ jobResponseId+ "^methodName|"+SpeedConstants.invoiceMethodName+"^mobileNumber|" + mobileNumber + "^appId|" + appId + "^sourceChannelId|"+Constants.sourceChnlID+timeParameters;
				}
				else
				{
					httppost = new HttpPost(Constants.INTERCEPTOR);
					RSAUrl= "serviceName|ReviewInvoice^driverId|" + driverID + "^jobResponseId|"+ jobResponseId+ "^methodName|"+SpeedConstants.invoiceMethodName+"^mobileNumber|" + mobileNumber + "^appId|" + appId + "^sourceChannelId|"+Constants.sourceChnlID+timeParameters;
				}
			}else if(invoiceStatus.equalsIgnoreCase(SpeedConstants.submitPayment))
			{

				// Differs from ReviewInvoice only in serviceName, methodName and the extra
				// totalAmount pair placed after mobileNumber.
				if (applicationPreference.getString(Constants.dynamicURL, null) != null)
				{
					String  dynamicURL = applicationPreference.getString(Constants.dynamicURL, null);
					httppost = new HttpPost("https://"+dynamicURL+"/interceptor?");
					RSAUrl= "serviceName|SubmitForPayment^driverId|" + driverID + "^jobResponseId|"+ jobResponseId+ "^methodName|"+SpeedConstants.subPaymentMethodName+"^mobileNumber|" + mobileNumber + "^totalAmount|"+totalAmount+"^appId|" + appId + "^sourceChannelId|"+Constants.sourceChnlID+timeParameters;

				}
				else
				{
					httppost = new HttpPost(Constants.INTERCEPTOR);
					RSAUrl= "serviceName|SubmitForPayment^driverId|" + driverID + "^jobResponseId|"+ jobResponseId+ "^methodName|"+SpeedConstants.subPaymentMethodName+"^mobileNumber|" + mobileNumber + "^totalAmount|"+totalAmount+"^appId|" + appId + "^sourceChannelId|"+Constants.sourceChnlID+timeParameters;

				}
			}
			try{
				
				// The stored file is attached as part "bytes" with file name "Textfile" only when
				// it exists; the success branch deletes it after the reply.
				if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName))
				{
					byte[] bfile=fileClass.FileToArrayOfBytes(Constants.fileName, Constants.currentContext);
					ByteArrayBody emp = new ByteArrayBody(bfile, "Textfile");
					multipartEntity.addPart("bytes",emp);        //Creates a sub part with a byte array
				}
			
				// A pending offline job status is sent as the last pair, after the time pairs, so
				// the server receives it with this request.
				if(!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA"))
				{
					RSAUrl = RSAUrl+"^offlineJobStatus|"+applicationPreference.getString("offlineJobStatusUpdateString", "NA");
				}

				multipartEntity.addPart("serviceName", new StringBody(RSAUrl));

			}
			catch(UnsupportedEncodingException e){
				// Only logged; the request is still sent, and a failure while building the
				// StringBody leaves the "serviceName" part out.
				ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:282");
				Mint.logException(e);
			}
			
				httppost.setEntity(multipartEntity);
			responseHandler = new BasicResponseHandler();

			// The network call runs off the UI thread, which Android does not allow to do network
			// work; the UI work is passed back through handler.
			Thread thread = new Thread(new Runnable(){
				public void run() {
					try {

						// A fresh context per request, so no attributes carry over between calls
						// on the shared client.
						BasicHttpContext localContext = new BasicHttpContext();
						
						HttpResponse response = httpclient.execute( httppost ,localContext);
						BufferedReader in=null;
						
						try{
							in=new BufferedReader(
									new InputStreamReader(response.getEntity().getContent(),
											"UTF-8"));
						}
						catch(UnsupportedEncodingException e){
							ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:307");
							Mint.logException(e);
						}
						catch(IllegalStateException e){
							ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:312");
							Mint.logException(e);
						}	
						catch(IOException e){
							ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:317");
							Mint.logException(e);
						}
						try{
							// Lines are joined with no separator, so a reply "a" then "b" becomes
							// "ab"; an empty body leaves responseBody null, which the callback
							// treats as no response.
							responseBody = in.readLine();
							String line ="";
							while((line = in.readLine()) != null){
								responseBody+=line;

							}
						}
						catch(IOException e){
							ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:330");
							Mint.logException(e);
						}
						finally{
							// The reader is closed in every case; if opening it failed it is null
							// and nothing is closed.
							if(in!=null){
								try{
									in.close();
								}
								catch(IOException ce){
									Mint.logException(ce);
								}
							}
						}

					}   
					 catch(ClientProtocolException e){
						// Each network failure is logged and closes the progress dialog, then
						// control still reaches handler.post with responseBody unchanged.
						ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:341");
						Mint.logException(e);
						if(DialogHelper.progressDialogPresent){
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent=false;

						}
					}
					catch(IOException e){
						ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:355");
						Mint.logException(e);
						if(DialogHelper.progressDialogPresent){
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent=false;

						}
					}
					catch(IllegalStateException e){
						ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:355");
						Mint.logException(e);
						if(DialogHelper.progressDialogPresent){
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent=false;

						}
					}
					catch(Exception e){
						ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:371");
						Mint.logException(e);
						if(DialogHelper.progressDialogPresent){
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent=false;

						}
					}
					// Posted after the try block, so it runs on the UI thread whether the request
					// succeeded or threw.
					handler.post(new Runnable(){
						public void run() {

							responseHandler                        = null;
							httpget                                = null;
							progressStatus                         =0;
							progress                               =0;

							try
							{
								// A null body and the literal text "null" both count as no
								// response and lead to the timeout dialog.
								if((responseBody!=null) && !(responseBody.equalsIgnoreCase("null"))){
									ResponseStringManipulator makeResponse=new ResponseStringManipulator(responseBody);

									// The parsed map must hold "status"; a map without it, or with
									// a value other than "true" or "false", matches neither branch
									// and nothing further is shown.
									HashMap<String,String> resultParam=makeResponse.createResponse();

									if((resultParam!=null && resultParam.containsKey("status"))&& (resultParam.get("status").equalsIgnoreCase("true")))
									{
										// On success the pending offline status is reset to the
										// "NA" sentinel and committed, so it is not sent again.
										Constants.offlineString ="";
										applicationPreferenceEditor.putString("offlineJobStatusUpdateString", "NA");
										applicationPreferenceEditor.commit();

										if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName))
											FileHandling.deleteFile(Constants.fileName,Constants.currentContext);

										// Stored fees-due details are removed on success for both
										// request types.
										ClearJobDetails clearJobDetails = new ClearJobDetails(Constants.currentContext);
										clearJobDetails.removefeesDueDetailsFromPreference();
										if(invoiceStatus.equals(SpeedConstants.reviewInvoice))
										{
											// Each reply pair is stored as a preference with key
											// and value trimmed, committed one entry at a time,
											// before invoiceInfo is read back below.
											Set<Map.Entry<String, String>> set=resultParam.entrySet();

											Iterator<Map.Entry<String, String>> it=set.iterator();

											while(it.hasNext())
											{
												Map.Entry<String, String> item=(Map.Entry<String, String>)it.next();

												applicationPreferenceEditor.putString((item.getKey()).trim(),(item.getValue()).trim());
												applicationPreferenceEditor.commit();
											}

											// invoiceInfo is one of the pairs just stored; an
											// empty or absent value skips the fee breakdown.
											String invoiceInfo = applicationPreference.getString("invoiceInfo", "");

											if(invoiceInfo !=null && !invoiceInfo.isEmpty())
											{
												ResponseStringManipulator makeInvoiceInfoResponse=new ResponseStringManipulator(invoiceInfo);

												Map<String,String> invoiceInfoResponse = makeInvoiceInfoResponse.createIntervalRespForReviewInvoice();
												Set<Map.Entry<String, String>> invoiceInforeplyset=invoiceInfoResponse.entrySet();

												Iterator<Map.Entry<String, String>> intervalfeesData=invoiceInforeplyset.iterator();

												// The parsed interval fees are kept in
												// SpeedConstants.responseFeesSet and also written to
												// preferences.
												SpeedConstants.responseFeesSet = invoiceInforeplyset;

												while(intervalfeesData.hasNext())
												{

													Map.Entry<String, String> item=(Map.Entry<String, String>)intervalfeesData.next();

													applicationPreferenceEditor.putString((item.getKey()).trim(),(item.getValue()).trim());
													applicationPreferenceEditor.commit();

												}

											}


											// The progress dialog is closed only if it is still
											// showing, and both dialog flags are cleared.
											if(DialogHelper.progressSync!=null &&DialogHelper.progressSync.isShowing())
											{	
												DialogHelper.progressSync.dismiss();
												DialogHelper.progressDialogPresent =false;
												Constants.dialogPresent = false;
											}

											// GPS flag, background timer and location polling
											// start before the invoice details screen opens.
											Constants.gpsFlag =true;
											AppTimerHelper.startBackgroundJob();
											JobPollLocationService.StartPollLocationService();

											Constants.currentContext.startActivity(new Intent(Constants.currentContext, JobInvoice_Details.class));


										}
										if(invoiceStatus.equals(SpeedConstants.submitPayment)){

											if(DialogHelper.progressSync!=null &&DialogHelper.progressSync.isShowing())
											{	
												DialogHelper.progressSync.dismiss();
												DialogHelper.progressDialogPresent =false;
												Constants.dialogPresent = false;

											}
											// After a successful payment submission the job
											// history screen is opened.
											Constants.currentContext.startActivity(new Intent(Constants.currentContext, JobHistory.class));
										}
									}
									else 	if((resultParam!=null && resultParam.containsKey("status"))&& (resultParam.get("status").equalsIgnoreCase("false"))){


										// On a "false" status a pending offline status keeps the "
										// (OFFLINE)" marker set.
										if(!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA"))
											Constants.offlineString =" (OFFLINE)";


										if(DialogHelper.progressDialogPresent){
											DialogHelper.progressSync.dismiss();
											DialogHelper.progressDialogPresent=false;
											Constants.dialogPresent = false;
											// A job alert held back while the progress dialog was
											// up is shown now and its timer started.
											if(Constants.jobAlertWaiting){
												DialogHelper.jobAlertDialog.show();
												AppTimerHelper.startDialogTimer();
												Constants.jobAlertWaiting=false;
											}
										}
										// With an errorCode, the inactive-driver code shows a dialog
										// (a forced logout) and any other code the errorMessage.
										// Without an errorCode the errorMessage is shown.
										if(resultParam.containsKey("errorCode")){
											// The inactive-driver code shows the logout dialog
											// with the server's errorMessage instead of the plain
											// error dialog.
											if(resultParam.get("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode)){
												String errorMessage=resultParam.get("errorMessage");
												InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errorMessage);	
											}
											else {
												showErrorDefaultdialog(ErrorMessages.error,resultParam.get("errorMessage"));
											}
										}else{
											// If errorMessage is also absent, toString throws and
											// the catch below only logs it, so no dialog appears.
											String mobNoOfCall	= resultParam.get("errorMessage");
											showErrorDefaultdialog(ErrorMessages.error,mobNoOfCall.toString());
										}
									}
								}
								else 
								{
									
									// With no usable reply the offline marker is set again when a
									// status is pending, then the timeout dialog is shown.
									if(!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA"))
										Constants.offlineString =" (OFFLINE)";
								
									
									
									if(DialogHelper.progressDialogPresent){
										DialogHelper.progressSync.dismiss();
										DialogHelper.progressDialogPresent=false;
										Constants.dialogPresent = false;

									}
									showErrorDefaultdialog(ErrorMessages.transTimeOut, ErrorMessages.transNoResp);

								}
							}
							catch(Exception e){

								// Failures while handling the reply are only logged; no dialog is
								// shown.
								ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:519");
								Mint.logException(e);
							}
						}
					});
				}
			});
			// start returns at once; the reply is handled later on the UI thread.
			thread.start();

		}
		catch(Exception e){
			// Reached when building the request throws; the progress dialog is closed and a
			// system-unavailable dialog shown.
			ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :makeJobInvoiceDetailsServiceLine No:530");
			Mint.logException(e);
			if(DialogHelper.progressDialogPresent){
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent=false;
				Constants.dialogPresent = false;

			}
			showErrorDefaultdialog(ErrorMessages.error,ErrorMessages.systemUnAvailable);
		}
	}
	/**
	 * This is used to check whether the device is Connected to the network or not.
	 * @param 	context -- context used to get the connectivity service
	 * @return	-- true if network is available
	 *         	-- false if network is not available
	 */
	public static boolean isNetworkAvailable(Context context)	{
		// Starts as false so any exception from the connectivity service reports no network.
		boolean networkAvailable = false;
		try{            

			ConnectivityManager connectivityManager = 
					(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			// No active network (null) counts as unavailable; otherwise isAvailable decides.
			networkAvailable = (networkInfo != null && networkInfo.isAvailable());
		}
		catch(Exception e){
			ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :isNetworkAvailableLine No:558");
			Mint.logException(e);
		}
		return networkAvailable;

	}
	/**
	 * This is used to display the error dialog.
	 * @param 	title --title of the error dialog to be displayed
	 * @param 	errMsg --message of the error dialog to be displayed
	 */
	public void showErroDialog(String title,String errMsg ){
		try{
			// Uses a custom layout without a title bar; the dialog can be cancelled, and
			// dialogPresent is set only after show succeeds.
			final Dialog errorDialog = new Dialog(Constants.currentContext);
			errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errorDialog.setContentView(R.layout.forgotpassword_alert);
			errorDialog.setCancelable(true);
			TextView heading = (TextView) errorDialog.findViewById(R.id.dialog_title);
			heading.setText(title);
			TextView ErrorMsg = (TextView) errorDialog.findViewById(R.id.textview_1);
			ErrorMsg.setText(errMsg);

			Button OKbtn = (Button) errorDialog.findViewById(R.id.btn_ok);
			OKbtn.setText(R.string.jobInvoiceUpdate_OK);


			OKbtn.setOnClickListener(new View.OnClickListener() {
				@Override 
				public void onClick(View v) {

					errorDialog.dismiss();
					Constants.dialogPresent = false;

					// A job alert deferred while this dialog was open is shown after OK, with its
					// timer started.
					if(Constants.jobAlertWaiting)
					{
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}

				}
			});
			errorDialog.show();
			Constants.dialogPresent = true;
		}
		catch(Exception e){
			ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :showErroDialogLine No:602");
			Mint.logException(e);
			// If the dialog cannot be built or shown, the job history screen is opened instead.
			Constants.currentContext.startActivity(new Intent(Constants.currentContext, JobHistory.class));
		}
	}
	/**
	 * This is used to display the default error dialog.
	 * @param 	title --title of the default error dialog to be displayed
	 * @param 	errMsg --message of the default error dialog to be displayed
	 */
	public void showErrorDefaultdialog(String title, String errMsg){

		try{

			// Themed with AlertDialogCustom; not cancellable, so OK is the only way to close it.
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));

			// Setting Dialog Title
			alertDialog.setTitle(title);

			// Setting Dialog Message
			alertDialog.setMessage(errMsg);

			alertDialog.setCancelable(false);

			// On pressing OK button
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Constants.dialogPresent = false;

					// OK clears dialogPresent and shows any job alert held back while this dialog
					// was open.
					if(Constants.jobAlertWaiting){
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting=false;
					}
				}
			});
			alertDialog.show();

			Constants.dialogPresent =  true;
		}
		catch(Exception e){
			ClassLog.writetoFile("Exception :Class :JobInvoiceUpdate Method :showErrorDefaultdialogLine No:634");
			Mint.logException(e);
			// If the dialog cannot be shown, the job history screen opens so the user is not left
			// on the current screen.
			Constants.currentContext.startActivity(new Intent(Constants.currentContext, JobHistory.class));
		}
	}

}
