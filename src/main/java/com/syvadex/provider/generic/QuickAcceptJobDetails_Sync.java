/*
 * Requests the details of one job from the server and, on success, opens QuickAccept_JobDetails.
 * doJobQuickDetails loads the preference store and checks connectivity. makeJobQuickDetailsService
 * then builds a multipart POST from stored driver and job ids, optionally adding a local file and
 * pending offline status updates, and sends it on a worker thread. The reply is handled back on
 * the handler's thread: a true status copies every returned pair into preferences, a false status
 * clears the stored job and shows the server's error, and no reply shows a timeout. The OK button
 * of any error dialog starts a job-queue sync behind a new progress dialog.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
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
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;

public class QuickAcceptJobDetails_Sync
{
	private TextView Syncing_message;
	private ImageView loading_image;
	private ImageView logo_view;
	private Button barButton_back;
	private Button barButton_next;
	private TextView title_text;
	private WifiManager wifiManager;
	HttpClient httpclient = null;
	private int progressStatus = 0;
	/**
	 * Filled by the worker thread and read by the posted result handler; it stays null when no
	 * body was read.
	 */
	String responseBody = null;
	private Context myClassContext;
	ResponseHandler<String> responseHandler = null;
	HttpGet httpget;
	HttpPost httppost;
	private Activity activity;
	/**
	 * Bound to the thread that creates this object, so results posted from the worker thread are
	 * handled there; that thread needs a looper.
	 */
	private Handler handler = new Handler();
	private static int progress = 0;
	private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;
	private Toast logOffToast;
	String offlinedata;
	FileHandling fileClass;
	String RSAUrl=null;
	String GPSAccuracyFlag="LOW";
	String longitude;
	String latitude;
	String jobList;

	/**
	 * The dialog timer starts here and is stopped only on the success path of the response
	 * handler.
	 */
	public QuickAcceptJobDetails_Sync(Activity parentActivity){

		activity = parentActivity;


		try{
			AppTimerHelper.startDialogTimer();
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :ConstructorLine No:87");
			 Mint.logException(e);
		}

	}

	/**
	 * Must run before makeJobQuickDetailsService, which relies on the preference store, editor and
	 * file helper set up here.
	 */
	public void doJobQuickDetails()
	{
		try{
			fileClass=new FileHandling();
			applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
			applicationPreferenceEditor = applicationPreference.edit();
			try{
			// Missing values default to 0.0 and LOW, and the same values are applied if reading
			// throws.
			latitude=applicationPreference.getString("Driver_Latitude","0.0");
			longitude=applicationPreference.getString("Driver_Longitude","0.0");
			GPSAccuracyFlag=applicationPreference.getString("GPSAccuracyFlag", "LOW");
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :doJobQuickDetailsLine No:107");
				 Mint.logException(e);
				latitude="0.0";
				longitude="0.0";
				GPSAccuracyFlag="LOW";
			}
			wifiManager = (WifiManager) Constants.currentContext.getSystemService(Context.WIFI_SERVICE);
			if(wifiManager.isWifiEnabled())
			{
				wifiManager.setWifiEnabled(true);
			}

			// Only the presence of an active network is checked; with one, offlineString is
			// cleared before sending.
			if(isNetworkAvailable(Constants.currentContext))
			{
				Constants.offlineString="";
				makeJobQuickDetailsService();
			}
			else
			{
				// Without a network the spinner is closed, offlineString is set to " (OFFLINE)"
				// when offline status updates are still pending, and the no-internet dialog is
				// shown.
				if(DialogHelper.progressDialogPresent)
				{
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent=false;
				}
				if(!applicationPreference.getString("offlineJobStatusUpdateString",
				"NA").equalsIgnoreCase("NA")) {
					Constants.offlineString=" (OFFLINE)";
				}
				showErrorDialog(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
			}
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :doJobQuickDetailsLine No:161");
			 Mint.logException(e);
		}

	}

	private void makeJobQuickDetailsService() {

		String jobResponseId = applicationPreference.getString("jobResponseId". toString(), "NA");
		ClassLog.writetoFile("JOB COUNT :"+String.valueOf(Constants.RIND0counter)+"------>Type :"+Constants.type+" JobType :"+Constants.JobType+" JobResponseId :"+jobResponseId);
	
		String app = Constants.APP_ID;
		String driverId = applicationPreference.getString(Constants.driverID, null);
		String jobId =applicationPreference.getString("jobId", null);
		String jobResponseID = applicationPreference.getString("jobResponseId", null);
		String mobileNumber = applicationPreference.getString("phoneNumber", Constants.DefaultDevicePhoneNumber);

		try
		{
			MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			if(applicationPreference.getString(Constants.dynamicURL,null)!=null){
				String dynamicURI= applicationPreference.getString(Constants.dynamicURL,null);
				httppost = new HttpPost("https://"+dynamicURI+"/interceptor?");
				// The payload is key|value pairs joined by ^, so driver D1 and job J1 give
				// serviceName|NewJobDetails^driverId|D1^jobId|J1^...; a missing preference appears
				// as the text null.
				RSAUrl = "serviceName|NewJobDetails^driverId|" + driverId + "^jobId|"
						+ jobId + "^jobResponseId|" + jobResponseID + "^appId|"+Constants.APP_ID+"^mobileNumber|" + mobileNumber
						+ "^sourceChannelId|"+Constants.sourceChnlID;
			}else{
				httppost = new HttpPost(Constants.INTERCEPTOR);
				RSAUrl = "serviceName|NewJobDetails^driverId|" + driverId + "^jobId|"
						+ jobId + "^jobResponseId|" + jobResponseID + "^appId|"+Constants.APP_ID+"^mobileNumber|" + mobileNumber
						+ "^sourceChannelId|"+Constants.sourceChnlID;
			}

			try{
				// When the local file exists its bytes are attached as part bytes with file name
				// Textfile.
				if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName)){
					
					byte[] bytearray=fileClass.FileToArrayOfBytes(Constants.fileName, Constants.currentContext);
					ByteArrayBody zipFile = new ByteArrayBody(bytearray, "Textfile");
					reqEntity.addPart("bytes", zipFile);
				}
				// Pending offline status updates, kept until a success resets them to NA, are sent
				// as an extra offlineJobStatus pair.
				if(!applicationPreference.getString("offlineJobStatusUpdateString",
				"NA").equalsIgnoreCase("NA")){

					RSAUrl = RSAUrl +"^offlineJobStatus|"+applicationPreference.getString("offlineJobStatusUpdateString",
					"NA");

				}
				reqEntity.addPart("serviceName", new StringBody(RSAUrl));

			}catch(Exception ex){
				Mint.logException(ex);
				ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:252");
			}
			// If adding parts failed, the error has been logged and the request still goes out
			// with whatever parts were added.
			httppost.setEntity(reqEntity);


			responseHandler = new BasicResponseHandler();
			httpclient = new DefaultHttpClient();
			
			// The network call runs off the calling thread, and its result returns through
			// handler.
			Thread indicatorThread = new Thread(new Runnable()
			{
				public void run()
				{
					try
					{
						BufferedReader reader = null;
						BasicHttpContext localContext = new BasicHttpContext();
						HttpResponse response = httpclient.execute(httppost, localContext);

						try
						{
							reader = new BufferedReader(new InputStreamReader(response.getEntity().getContent(), "UTF-8"));
						} catch (UnsupportedEncodingException e)
						{
							Mint.logException(e);
							ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:275");
						}catch (IllegalStateException e)
						{
							Mint.logException(e);
							ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:280");
						}catch (IOException e)
						{
							Mint.logException(e);
							ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:285");
						}

						try
						{
							// Lines are joined without separators; an empty body leaves
							// responseBody null, which later leads to the timeout dialog. If the
							// reader could not be opened, readLine throws and the outer handler
							// closes the spinner.
							responseBody = reader.readLine();
						 
						 	String line = null;
						 	while ((line = reader.readLine()) != null)
						 	{
						 		responseBody = responseBody + line;
						 	}
						 } catch (IOException e)
						 {
							 Mint.logException(e);
							 ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:294");
					
						} finally
						{
							if (reader != null)
							{
								try
								{
									reader.close();
								} catch (IOException e)
								{
									Mint.logException(e);
								}
							}
						}

					} catch (ClientProtocolException e)
					{
						Mint.logException(e);
						ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:311");
					} catch (IOException e)
					{
						Mint.logException(e);
						ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:329");
						// Connection failures close the progress spinner here; the result handler
						// below still runs.
						if(DialogHelper.progressDialogPresent)
						{
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent=false;
						}
					}catch(IllegalStateException ex){
						Mint.logException(ex);
						ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:357");
						if(DialogHelper.progressDialogPresent)
						{
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent=false;
						}
					}catch (Exception e) {
						Mint.logException(e);
						ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:352");
						if(DialogHelper.progressDialogPresent)
						{
							DialogHelper.progressSync.dismiss();
							DialogHelper.progressDialogPresent=false;
						}
					}

				
					// Posted whatever happened above, so the handler always chooses between
					// success, server error and timeout.
					handler.post(new Runnable()
					{
						public void run()
						{
							responseHandler = null;
							httpget = null;
							progressStatus = 0;
							progress = 0;
							try
							{
								// A body that is the literal text null counts as no reply.
								if(responseBody!=null&&!responseBody.equalsIgnoreCase("null")){
									ResponseStringManipulator responseString = new ResponseStringManipulator(responseBody);
									HashMap<String, String> jobQuickDetailsResponseMap = responseString.createResponse();
									// Success needs a status key whose value equals true, ignoring
									// case.
									if(jobQuickDetailsResponseMap != null && jobQuickDetailsResponseMap.containsKey("status") && jobQuickDetailsResponseMap.get("status").equalsIgnoreCase("true"))
									{

										Iterator<Map.Entry<String, String>> it = jobQuickDetailsResponseMap.entrySet().iterator();
										Constants.offlineString="";
										// This reset to NA is saved by the commit inside the loop
										// below, which runs at least once because the map holds
										// the status key.
										applicationPreferenceEditor.putString("offlineJobStatusUpdateString", "NA");
										if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName))
										{
											FileHandling.deleteFile(Constants.fileName, Constants.currentContext);
										
										}
										while (it.hasNext()) 
										{

											@SuppressWarnings("rawtypes")
											Map.Entry pairs = (Map.Entry)it.next();
											// Every returned pair, status included, is stored
											// trimmed under its own key, overwriting earlier
											// values.
											applicationPreferenceEditor.putString(pairs.getKey().toString().trim(), pairs.getValue().toString().trim());
											applicationPreferenceEditor.commit();

										}

										if(DialogHelper.progressDialogPresent)
										{
											Constants.showProgress = false;
											Constants.dialogPresent = false;
											DialogHelper.progressDialogPresent = false;
											// A job alert that arrived while the spinner was up is
											// shown now.
											if(Constants.jobAlertWaiting) 
											{
												DialogHelper.jobAlertDialog.show();
												AppTimerHelper.startDialogTimer();
												Constants.jobAlertWaiting = false;
											}
										}
									
										/* Then call the QuickAccept_JobDetails screen when Status is True */
										AppTimerHelper.stopDialogTimer();
										Constants.currentContext.startActivity(new Intent(Constants.currentContext, QuickAccept_JobDetails.class));
									}

									else 
									{
										// Any other status value, or none at all, changes nothing
										// and shows no dialog.
										if(jobQuickDetailsResponseMap != null && jobQuickDetailsResponseMap.containsKey("status") && jobQuickDetailsResponseMap.get("status").equalsIgnoreCase("false"))
										{
											if(!applicationPreference.getString("offlineJobStatusUpdateString",
											"NA").equalsIgnoreCase("NA")) {
												Constants.offlineString=" (OFFLINE)";
											}
											// The stored job is dropped: PreviousJob becomes 0 and
											// ClearJobDetails removes its preferences.
											applicationPreferenceEditor.putInt("PreviousJob",0);
											applicationPreferenceEditor.commit();
											ClearJobDetails clearJobDetails = new ClearJobDetails(Constants.currentContext);
											clearJobDetails.removeFromPreference();
											if(DialogHelper.progressSync != null) {
												if(DialogHelper.progressSync.isShowing()) {
													DialogHelper.progressSync.dismiss();
												}
												Constants.dialogPresent = false;
												Constants.showProgress = false;
												
											}
										
											// Falls back to a default message when the server
											// sends no errorMessage.
											String errMessage = jobQuickDetailsResponseMap.get("errorMessage") !=null ? jobQuickDetailsResponseMap.get("errorMessage") : ErrorMessages.statusFalseDefaultMsg;
											showErrorDialog(ErrorMessages.error,errMessage);
										}
									}
								}else{
									// With no usable reply, offlineString is set again if updates
									// are still pending, then the timeout dialog is shown.
									if(!applicationPreference.getString("offlineJobStatusUpdateString",
									"NA").equalsIgnoreCase("NA")) {
										Constants.offlineString=" (OFFLINE)";
									}
									 if(DialogHelper.progressDialogPresent)
										 {
										 	DialogHelper.progressSync.dismiss();
										 	DialogHelper.progressDialogPresent=false;
										 	Constants.dialogPresent = false;
										 }
									 showErrorDialog(ErrorMessages.transTimeOut,ErrorMessages.transNoResp);
								}
							} catch (Exception e)
							{
								Mint.logException(e);
								ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:487");
							}
						}
								
					});
				}
			});

			indicatorThread.start();
		} catch (Exception e)
		{
			// Reached when building the request or starting the thread fails; the spinner is
			// closed and a system-unavailable error is shown.
			Mint.logException(e);
			ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :makeJobQuickDetailsServiceLine No:499");
			/* set title and show alert */
			if(DialogHelper.progressDialogPresent)
			{
				if(DialogHelper.progressSync != null) {
					if(DialogHelper.progressSync.isShowing()) {
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent=false;
					}
				}
				
			}
			showErrorDialog(ErrorMessages.error, ErrorMessages.systemUnAvailable);	
		}
	}
	/**
	 * Returns true only when an active network exists and reports itself available; that does not
	 * show the server can be reached.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) 
				context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable()) 
		{
			return true;
		}
		else 
		{
			return false;
		}
	}

	public void showErrorDialog(String title, String text)
	{
		try{
			final Dialog errorDialog = new Dialog(Constants.currentContext);
			errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errorDialog.setContentView(R.layout.forgotpassword_alert);
			// Because the dialog is cancelable, closing it with back or an outside tap skips the
			// OK handler, so dialogPresent stays true and no sync starts.
			errorDialog.setCancelable(true);
			((TextView) errorDialog.findViewById(R.id.dialog_title)).setText(title);
			((TextView) errorDialog.findViewById(R.id.textview_1)).setText(text);
			Button okBtn = (Button) errorDialog.findViewById(R.id.btn_ok);
			okBtn.setText("OK");
			okBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					// OK closes the error and any spinner and shows a waiting job alert. It then
					// replaces progressSync with a fresh non-cancelable spinner and starts a
					// job-queue sync from Constants.activity.
					errorDialog.dismiss();
					
					if(DialogHelper.progressSync.isShowing())
					{
						DialogHelper.progressSync.dismiss();
					}
					Constants.dialogPresent=false;
					if(Constants.jobAlertWaiting) 
					{
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting=false;
					}
		
					DialogHelper.progressDialogPresent = false;
					DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
					DialogHelper.progressSync.setCancelable(false);
					DialogHelper.progressSync.setMessage("Loading...");
					DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					DialogHelper.progressDialogPresent = true;
					Constants.dialogPresent=true;
					DialogHelper.progressSync.show();
					new JobQueueSyncData(Constants.activity).doJobQueue();
				}
			});

			errorDialog.show();
			// dialogPresent stays true until the OK handler clears it.
			Constants.dialogPresent=true;
		}
		catch(Exception e){
			Mint.logException(e);
			ClassLog.writetoFile("Exception :Class :QuickAcceptJobDetails_Sync Method :showErrorDialogLine No:576");
		}
	}
}
