/*
 * Logs the driver off by reading the last stored location from shared preferences, checking
 * connectivity, and building a multipart request whose "serviceName" part carries a
 * caret-separated list of name|value pairs. That request goes to WebServiceHelper with this object
 * as the callback, so the server reply comes back through requestComplete, which parses it into a
 * map. A "status" of true clears the saved login state, stops the background timers and services,
 * opens the Login screen and deletes unconfirmed active jobs. Any other outcome dismisses the
 * shared progress dialog and shows an error alert. doLogOffSync must run before
 * makeLogoffWebService because it sets the location fields the request reads, and state is shared
 * through static fields of Constants and DialogHelper.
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

import com.syvadex.provider.generic.sessionExpiry.SessionLogoutUtils;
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
 * Performs the driver logoff.
 */
@SuppressWarnings("deprecation")
public class Logoff_Sync_Page implements ConnCompleteCallback {
	private ImageView logo_view;
	private TextView title_text;
	private Button barButton_back, barButton_next;
	private TextView Syncing_message;
	private ImageView loading_image;
	private int progressStatus = 0;
	private Handler handler = new Handler();
	private Context myClassContext;
	private static int progress;
	/**
	 * Created in doLogOffSync and used by makeLogoffWebService to read the attachment file into
	 * bytes.
	 */
	FileHandling fileClass;
	ResponseHandler<String> responseHandler = null;
    String latitude,longitude;
	HttpPost httppost;
	HttpGet httpget;
	/**
	 * Built up by makeLogoffWebService from the location fields, each pair written as ^name|value,
	 * and appended to the end of the request string.
	 */
	String breadcrumbingParameters = "";
	/**
	 * The full request string sent as the serviceName part, e.g.
	 * serviceName|Logoff^driverId|D1^mobileNumber|N^appId|A^sourceChannelId|S followed by the
	 * location pairs and any offline job status.
	 */
	String RSAUrl=null;
	private WifiManager wifiManager;
	private SharedPreferences applicationPreferences;
	private SharedPreferences.Editor applicationPreferencesEditor;
	private Toast logOffToast;
	/**
	 * Stays "LOW" when the stored preference is absent or the read fails.
	 */
	String GPSAccuracyFlag="LOW";
	private Activity activity;


	/*Constructor injection*/
	public Logoff_Sync_Page(Activity activity){
		// Preferences are opened from Constants.currentContext, not from the passed activity, so
		// that static context must already be set when this object is built.
		this.activity=activity;
		this.applicationPreferences = Constants.currentContext
				.getSharedPreferences(Constants.APPSTORAGE, 0);
		this.applicationPreferencesEditor = applicationPreferences.edit();

	}	


	/*
	 * Call this when Logoff has to be performed
	 */
	public void doLogOffSync()
	{
		// Every failure in this method is caught, written to ClassLog and reported to Mint, so
		// callers never receive an exception.
		try{
			fileClass= new FileHandling();


			/*Take the last stored driver location for the logoff request*/
			try{
				// The "0.0" defaults stand for no stored position; makeLogoffWebService leaves out
				// the accuracy flag when either coordinate is "0.0".
				latitude=applicationPreferences.getString("Driver_Latitude","0.0");
				longitude=applicationPreferences.getString("Driver_Longitude", "0.0");
				GPSAccuracyFlag=applicationPreferences.getString("GPSAccuracyFlag", "LOW");
			}catch(Exception e){
				ClassLog.writetoFile("Exception :"+"Class :Logoff_Sync_Page Method :doLogOffSync"+"Line No:"+112);
				Mint.logException(e);	
				latitude="0.0";
				longitude="0.0";
				GPSAccuracyFlag="LOW";
			}

            wifiManager = (WifiManager) Constants.currentContext.getSystemService(Context.WIFI_SERVICE);
               if (true == wifiManager.isWifiEnabled()) {
                  wifiManager.setWifiEnabled(true);           
               } 

			// The request is only sent when a network is reported available; otherwise any showing
			// progress dialog is closed first and then the no-internet alert is shown.
			if(isNetworkAvailable(Constants.currentContext))
			{
				makeLogoffWebService();
			}
			else
			{
				if(DialogHelper.progressDialogPresent)
				{
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent=false;	
				}		
				showErrorDefaultdialog(ErrorMessages.noInternet,ErrorMessages.noInternetErrmsg);	
			}
		}catch (Exception e) {
			ClassLog.writetoFile("Exception :"+"Class :Logoff_Sync_Page Method :doLogOffSync"+"Line No:"+140);
			Mint.logException(e);
		}

	}



	/*
	 * Call this to start service Call and to perform Logoff web service call end point
	 */
	public void makeLogoffWebService()
	{
		// The phone number falls back to Constants.DefaultDevicePhoneNumber, while a missing
		// driverId stays null and is written as the text "null" by the string concatenation below.
		String phoneNumber=applicationPreferences.getString("phoneNumber", Constants.DefaultDevicePhoneNumber);
		String appId=Constants.APP_ID;
		String driverId = applicationPreferences.getString(Constants.driverID, null);
		try{
			MultipartEntity muliPartEntity =new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			
							// Example: with flag "LOW", latitude "12.5" and longitude "0.0" no
							// accuracy pair is added, but both coordinate pairs still are, giving
							// ^driverLatitude|12.5^driverLongitude|0.0.
							if( (GPSAccuracyFlag !=null) && (!GPSAccuracyFlag.equalsIgnoreCase("")) && (!latitude.equalsIgnoreCase("0.0")) && (!longitude.equalsIgnoreCase("0.0")))
							{
								breadcrumbingParameters=breadcrumbingParameters+"^gpsAccuracyFlag|"+GPSAccuracyFlag;
							}			
							
							
							if(latitude!=null)
							{
								breadcrumbingParameters=breadcrumbingParameters+"^driverLatitude"+"|"+latitude;
							}
							if(longitude!=null)
							{
								breadcrumbingParameters=breadcrumbingParameters+"^driverLongitude"+"|"+longitude;
							}

	  		  if(applicationPreferences.getString(Constants.dynamicURL, null) !=null)
			    {
		        	  String dynamicUrl = applicationPreferences.getString(Constants.dynamicURL, null);/*this url from login response*/
		   			   httppost = new HttpPost("https://"+dynamicUrl+"/interceptor?");
					   RSAUrl="serviceName"+"|"+"Logoff"+"^"+"driverId"+"|"+driverId+"^"+"mobileNumber"+"|"+phoneNumber+"^"+"appId"+"|"+appId+"^"+"sourceChannelId"+"|"+Constants.sourceChnlID+breadcrumbingParameters;
			    }
	   		   else
			    {		
		             httppost = new HttpPost(Constants.INTERCEPTOR);
		        	 RSAUrl="serviceName"+"|"+"Logoff"+"^"+"driverId"+"|"+driverId+"^"+"mobileNumber"+"|"+phoneNumber+"^"+"appId"+"|"+appId+"^"+"sourceChannelId"+"|"+Constants.sourceChnlID+breadcrumbingParameters;
			    }


			try {
				 // When the file named Constants.fileName exists, its bytes are attached as a part
				 // called "bytes" with the file name "Textfile".
				 if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName))
				 {
					 byte[] byteArray = null;
					 byteArray = fileClass.FileToArrayOfBytes(Constants.fileName, Constants.currentContext);						
					 ByteArrayBody byteArrayData = new ByteArrayBody(byteArray,"Textfile");	
					 muliPartEntity.addPart("bytes",byteArrayData);
				 }
				// Stored offline job status updates are appended unless the value is "NA", which
				// is also the default when nothing is stored.
				if(!(applicationPreferences.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA")))
				{
					 RSAUrl= RSAUrl+"^"+"offlineJobStatus"+"|"+applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
				}
				
				// Added after every append so the part holds the final request string.
				muliPartEntity.addPart("serviceName",new StringBody((RSAUrl)));
			} catch (UnsupportedEncodingException e) {
				ClassLog.writetoFile("Exception :"+"Class :Logoff_Sync_Page Method :makeLogoffWebService"+"Line No:"+239);
				Mint.logException(e);
			}
			// WebServiceHelper receives this object as its ConnCompleteCallback, so the outcome of
			// the logoff call is delivered to requestComplete.
			new WebServiceHelper(Constants.currentContext,this,muliPartEntity).OAuthTokenCall();
		} catch(Exception e) {
			// Any other failure while building the request closes the progress dialog and shows
			// the generic error alert instead of sending.
			if(DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent=false;	
			}		
			String message_text=ErrorMessages.statusFalseDefaultMsg;
			showErrorDefaultdialog(ErrorMessages.error,message_text);	
			ClassLog.writetoFile("Exception :"+"Class :Logoff_Sync_Page Method :makeLogoffWebService"+"Line No:"+446);
			Mint.logException(e);
		} 
	}


	/**
	 * @info :To check Internet connectivity are available
	 * @param <code>context</code> :information about global application environment.
	 * @return <code>returns</code> the true or false based on the availability of the Internet
	 */
	public static boolean isNetworkAvailable(Context context) {
		// Returns false both when there is no active or available network and when the lookup
		// itself throws.
		boolean connFlag = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				connFlag = true;
			} else {
				connFlag = false;
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :"+"Class :Logoff_Sync_Page Method :isNetworkAvailable"+"Line No:"+467);
			Mint.logException(e);
		}
		return connFlag;
	}

	/**
	 * Deletes active job rows whose confirmation_status is not 'Yes', keeping confirmed jobs;
	 * under SQL comparison rules rows with a NULL status are also kept.
	 */
	private void clearRecords(){
		try{
				Constants.currentContext.getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, "confirmation_status !='Yes'", null);
		}catch(Exception e){
			ClassLog.writetoFile("Exception :"+"Class :Logoff_Sync_Page Method :clearRecords"+"Line No:"+481);
			Mint.logException(e);
		}
	}


	/*Error dialog*/
	public void showErorrDialog(String title,String message)
	{
		// Shows a custom alert built from the forgotpassword_alert layout and marks
		// Constants.dialogPresent while it is open.
		try{
			final Dialog globalDialog=new Dialog(Constants.currentContext);
			globalDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			globalDialog.setContentView(R.layout.forgotpassword_alert);
			globalDialog.setCancelable(true);
			TextView dialog_title=(TextView)globalDialog.findViewById(R.id.dialog_title);
			dialog_title.setText(title);

			TextView textview1=(TextView)globalDialog.findViewById(R.id.textview_1);
			textview1.setText(message);

			Button btn_ok=(Button)globalDialog.findViewById(R.id.btn_ok);
			btn_ok.setText("OK");
			btn_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {	
					globalDialog.dismiss();
					Constants.dialogPresent = false;
					// A job alert that arrived while this dialog was open was held back via
					// jobAlertWaiting, so it is shown and its timer started only once OK is
					// pressed.
					if (Constants.jobAlertWaiting) {
						/* Start the waiting Job alert dialog */
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}
				}
			});

			globalDialog.show();
			Constants.dialogPresent=true;
		}catch(Exception e){
			ClassLog.writetoFile("Exception :"+"Class :Logoff_Sync_Page Method :showErrorDialog"+"Line No:"+521);
			Mint.logException(e);
		}

	}	
	
	/*Information dialog*/
	public void showErrorDefaultdialog(String title,String message){
		// The alert cannot be cancelled, so only OK closes it; OK clears dialogPresent and
		// releases any waiting job alert, as in showErorrDialog.
		try
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(
					new ContextThemeWrapper(Constants.currentContext,R.style.AlertDialogCustom));
			alert.setTitle(title);
			alert.setMessage(message);
			alert.setCancelable(false);
			Constants.dialogPresent=true;
			alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {	
					dialog.dismiss();
					Constants.dialogPresent=false;
					if(Constants.jobAlertWaiting)
					{
						/*Added to start the Job alert dialog*/
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting=false;
					}
				}
			});
			alert.show();
			Constants.dialogPresent=true;
		}catch(Exception e){
			ClassLog.writetoFile("Exception :"+"Class :Logoff_Sync_Page Method :showErrorDialog"+"Line No:"+521);
			Mint.logException(e);
		}
	}

	@Override
	public void requestComplete(String response) {
		// A null response or the literal text "null" counts as no reply and leads to the timeout
		// alert below.
		responseHandler = null;
		httpget = null;
		String message_text;
		try {
			if(response!=null && !response.equalsIgnoreCase("null"))
			{
				ResponseStringManipulator obj = new ResponseStringManipulator(response);
				HashMap<String,String> map = obj.createResponse();		
				// Status "true" ends the session, while status "false" shows the server's
				// errorMessage or a default text. A missing or any other status shows the default
				// error.
				if(map!=null && map.containsKey("status") && map.get("status").equalsIgnoreCase("true"))
				{
					clearUserDetails();
				}
				else if(map!=null && map.containsKey("status") && map.get("status").equalsIgnoreCase("false"))
				{
					if(DialogHelper.progressDialogPresent)
					{
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent=false;
					}	
					if(map.get("errorMessage")!=null)
					{
						message_text=map.get("errorMessage");
					}
					else
					{
						message_text=ErrorMessages.statusFalseDefaultMsg;	
					} 
					showErrorDefaultdialog(ErrorMessages.error,message_text);	
				}
				else
				{
					if(DialogHelper.progressDialogPresent)
					{
						DialogHelper.progressSync.dismiss();
						DialogHelper.progressDialogPresent=false;	
					}		
					message_text=ErrorMessages.statusFalseDefaultMsg;
					showErrorDefaultdialog(ErrorMessages.error,message_text);	
				}
			}
			else
			{
				if(DialogHelper.progressDialogPresent)
				{
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent=false;
				}
				message_text=ErrorMessages.transNoResp;
				showErrorDefaultdialog(ErrorMessages.transTimeOut,message_text);	
			}
		} catch(Exception e) {
			if(DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent=false;	
				// dialogPresent is reset only when the progress dialog was showing.
				Constants.dialogPresent=false;	
			}		
			ClassLog.writetoFile("Exception :"+"Class :Logoff_Sync_Page Method :makeLogoffWebService"+"Line No:"+428);
			Mint.logException(e);
		}		
	}

	//clear current user details after successful Logout 
	public void clearUserDetails()
	{
		// LoginFlag is committed as false before the background job, polling timer and polling
		// service are stopped. The driver id and uniqueId removals are saved in the second commit
		// below.
		applicationPreferencesEditor.putBoolean("LoginFlag", false);
		applicationPreferencesEditor.commit();
		AppTimerHelper.stopBackgroundJob();
		JobPollGenericBGService.cancelBGPollingTimer();
		
		Constants.currentContext.stopService(new Intent(Constants.currentContext,
				JobPollGenericBGService.class));
		applicationPreferencesEditor.putBoolean("LoginFlag", false);
		applicationPreferencesEditor.remove(Constants.driverID);
        ClassLog.writetoFile("AFTER SUCCESSFUL LOGOUT, UNIQUEID: "+ applicationPreferences.getString("uniqueId", null)+"Class :"+"LogoffSync" + " Method :" + "clearrecords");
		if(applicationPreferences.contains("uniqueId"))
		{
			applicationPreferencesEditor.remove("uniqueId");	
		}
		Constants.frmpagelogin=false;
		applicationPreferencesEditor.commit();
        ClassLog.writetoFile("AFTER SUCCESSFUL REMOVAL OF UNIQUEID: "+"Class :"+"LogoffSync" + " Method :" + "clearrecords");
		if(DialogHelper.progressDialogPresent)
		{
			DialogHelper.progressSync.dismiss();
			DialogHelper.progressDialogPresent=false;
		}
		// Resets the in-memory session values held in Constants after the stored ones are cleared.
		Constants.RIND0counter=0;
		Constants.setUserName(null);
		// The Login screen is requested before clearRecords runs, so unconfirmed active jobs are
		// deleted after that start call.
		goToLoginScreen();
		clearRecords(); 
	}
	public void goToLoginScreen()
	{

		/*Stoping the InactiveAlarm mangeer when driver logout*/
		SessionLogoutUtils.cancelAlarm(Constants.currentContext);
		/*Stoping the Location service when driver logout*/
		Intent locService =  new Intent(Constants.currentContext,LocationService.class);
		// Each driver-side service is stopped and the inactivity alarm cancelled before Login is
		// started, so none keeps running after logoff.
		Constants.currentContext.stopService(locService);

		/*Stoping the JobPollLocationService service when driver logout*/
		Intent jobPollLocService =  new Intent(Constants.currentContext,JobPollLocationService.class);
		Constants.currentContext.stopService(jobPollLocService);


		/*Stoping the QueueGenericTimerService service when driver logout*/
		Intent queueGenericTimerService =  new Intent(Constants.currentContext,QueueGenericTimerService.class);
		Constants.currentContext.stopService(queueGenericTimerService);
		Constants.currentContext.startActivity(new Intent(Constants.currentContext,Login.class));
	}
}
