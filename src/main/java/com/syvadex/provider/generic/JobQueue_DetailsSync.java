/*
 * Fetches a queued job's details from the interceptor service and sends the user to the job
 * details screen or to an error dialog. doJobQueueDetails is the entry point: it loads the
 * preferences into fields, then, with a network, builds a multipart request in
 * makeJobQueueDetailsService and hands it to WebServiceHelper with this object as the callback;
 * without a network it goes straight to showToast. requestComplete parses the reply, stores it in
 * the preferences and picks the next screen from the job's current status. Every path shares
 * global state in Constants and DialogHelper (current context, progress dialog, presence flags),
 * so each one closes the progress dialog and clears those flags before showing anything else.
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
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
 * Requests the queue job details (QueueJobDetails service), stores the response
 * in the preferences and opens the job details screen. Without a network the
 * limited details stored offline are shown instead.
 */

public class JobQueue_DetailsSync implements ConnCompleteCallback{
	
	/**
	 * Set only in doJobQueueDetails, and requestComplete writes through the editor, so
	 * doJobQueueDetails must run before a reply is handled.
	 */
	private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;
	/**
	 * Reloaded from the Queue_responseId preference before each request, so the constructor value
	 * is replaced; it keys the active-job row the dialogs delete and the extra passed to the
	 * details screen.
	 */
	private String jobResponseId ;
	private WifiManager wifiManager;
	private Button barButton_back, barButton_next ;
	private String jobid;
	/**
	 * Static, so it is shared by every instance; requestComplete resets it to 0.
	 */
	private static int progress = 0;
	private Activity activity;
	private ImageView logo_view,loading_image;
	private TextView title_text,Syncing_message;
	private Context myClassContext ;
	FileHandling fileClass;
	private Toast logOffToast;
	private SharedPreferences applicationPreferences;
	private EncryptionUtils encryptionUtils;
    private int progressStatus = 0;
    HttpGet httpget;
    String responseBody = null;
	ResponseHandler<String> responseHandler = null;
	HttpPost httppost;
	private Handler handler = new Handler();
	/**
	 * Caret-separated key|value payload sent as the serviceName form part; optional segments are
	 * appended after the base string is built.
	 */
	String RSAUrl= null;
	
	/**
	 * Both ids are read again from the preferences before the request is built, so these arguments
	 * are not what gets sent.
	 */
	public JobQueue_DetailsSync(Activity activity, String jobResponseId, String jobid){
		
		this.activity=activity;
    	this.jobResponseId=jobResponseId;
    	this.jobid=jobid;
    }
	public JobQueue_DetailsSync(Activity activity){
		
    	this.activity=activity;
    }
	/**
	 * Runs on Constants.currentContext rather than on the stored activity, so that context must be
	 * set before this is called.
	 */
	public void doJobQueueDetails(){
    	try {  
    		
    		fileClass = new FileHandling();
    		applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
    		applicationPreferenceEditor = applicationPreference.edit();
    		wifiManager = (WifiManager) Constants.currentContext
                     .getSystemService(Context.WIFI_SERVICE);
    		if (wifiManager.isWifiEnabled()) {
    			wifiManager.setWifiEnabled(true);
        	}
    		// Read again so that the offline path in showToast opens the screen for the stored
    		// queue job.
    		jobResponseId = applicationPreference.getString("Queue_responseId" , null) ;
			if(isNetworkAvailable( Constants.currentContext))
			{
				Constants.flgOffline=false;
				 Constants.offlineString="";
		         makeJobQueueDetailsService();
				
			}
			else
			{
				// No reply will come back on this path to close the shared spinner, so it is
				// closed here.
				if(DialogHelper.progressDialogPresent){
					DialogHelper.progressSync.dismiss();
		        	DialogHelper.progressDialogPresent=false;
		        	
		        }
				// NA marks that no offline status update is pending; any other value means a
				// change is waiting, so the OFFLINE suffix is set for display.
				String offlineUpdateString=applicationPreference.getString("offlineJobStatusUpdateString", "NA");
            	if(!offlineUpdateString.equalsIgnoreCase("NA")){
        			Constants.offlineString=" (OFFLINE)";
        			}
            	showToast();
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue_DetailsSync Method :doJobQueueDetailsLine No:126");
			Mint.logException(e);
			if(DialogHelper.progressDialogPresent){
	        	DialogHelper.progressSync.dismiss();
	        	DialogHelper.progressDialogPresent=false;
	        	
	        }
			showErrorDefaultdialog(ErrorMessages.error,ErrorMessages.systemUnAvailable);
		}
	}
	
	private void makeJobQueueDetailsService() {
		
		String appId = Constants.APP_ID;
    	// A missing preference stays null, and string concatenation turns it into the text null
    	// inside the payload.
    	String driverId = applicationPreference.getString(Constants.driverID, null);
    	try {
    		jobid = applicationPreference.getString("Queue_jobId" , null);
    		jobResponseId = applicationPreference.getString("Queue_responseId" , null) ;
        	String phoneNumber = applicationPreference.getString("phoneNumber",Constants.DefaultDevicePhoneNumber);
        	
        	MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
    		
    		
    		// A stored dynamic host overrides the fixed interceptor endpoint; both branches build
    		// the same payload.
    		if (applicationPreference.getString(Constants.dynamicURL, null) != null) {
        		String dynamicURL=applicationPreference.getString(Constants.dynamicURL, null);
        		 httppost = new HttpPost("https://"+dynamicURL+"/interceptor?");
    		
	    	        
	    	        // For example, driverId D1 and jobId 7 give
	    	        // serviceName|QueueJobDetails^driverId|D1^jobId|7^jobResponseId|... followed
	    	        // by the app, phone and channel segments.
	    	        RSAUrl="serviceName|QueueJobDetails^driverId|"+driverId+"^jobId|"+jobid+"^jobResponseId|"+jobResponseId+"^appId|"+Constants.APP_ID+"^mobileNumber|"+phoneNumber+"^sourceChannelId|"+Constants.sourceChnlID;
    		}
    		
        	else {
	    		httppost = new HttpPost(Constants.INTERCEPTOR);
	    		
	    		RSAUrl= "serviceName|QueueJobDetails^driverId|"+driverId+"^jobId|"+jobid+"^jobResponseId|"+jobResponseId+"^appId|"+Constants.APP_ID+"^mobileNumber|"+phoneNumber+"^sourceChannelId|"+Constants.sourceChnlID;
    	        
    	        }
    		
			try {
				// If the locally stored file exists, its bytes are attached as the bytes part
				// under the name Textfile.
				if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName))
	        	{
	        	   byte[] encodedFile = fileClass.FileToArrayOfBytes(Constants.fileName,Constants.currentContext);  
	        	   entity.addPart("bytes", new ByteArrayBody(encodedFile,"Textfile"));
		        	
	        	}
		        // The default N applies when the key is absent, so the segment is left out only
		        // when the stored value is NA, in any letter case.
		        if(!applicationPreference.getString("Queue_isjobupdated","N").equalsIgnoreCase("NA")){
		        	RSAUrl=RSAUrl+"^isJobUpdated|"+applicationPreference.getString("Queue_isjobupdated","N");
		        }
		        if(!applicationPreference.getString("Queue_isExtendedETA","N").equalsIgnoreCase("NA")){
		        	RSAUrl=RSAUrl+"^isExtendedETA|"+ applicationPreference.getString("Queue_isExtendedETA","N");
		        }
		        
		        // A pending offline status update travels with this request; requestComplete
		        // resets it to NA only after a successful reply.
		        String offlineUpdateString=applicationPreference.getString("offlineJobStatusUpdateString", "NA");
            	if(!offlineUpdateString.equalsIgnoreCase("NA")){
            		RSAUrl=RSAUrl+"^offlineJobStatus|"+ offlineUpdateString;
        		}
            	entity.addPart("serviceName", new StringBody(RSAUrl));	
            	
			} catch (UnsupportedEncodingException e) {
				ClassLog.writetoFile("Exception :Class :JobQueue_DetailsSync Method :makeJobQueueDetailsServiceLine No:224");
				Mint.logException(e);
			}
			
			 // This object is passed as the ConnCompleteCallback, so the reply is handled in
			 // requestComplete; OAuthTokenCall starts the exchange.
			 WebServiceHelper webServiceHelper = new WebServiceHelper(Constants.currentContext, this, entity);
             	webServiceHelper.OAuthTokenCall(); 
        } catch (Exception e) {
        	ClassLog.writetoFile("Exception :Class :JobQueue_DetailsSync Method :makeJobQueueDetailsServiceLine No:525");
        	Mint.logException(e);
        	if(DialogHelper.progressDialogPresent){
	        	DialogHelper.progressSync.dismiss();
	        	DialogHelper.progressDialogPresent=false;
	        	
	        }
        }
    	
	}
	
	/**
	 * Returns true only when an active network exists and reports itself available; any exception,
	 * such as a null context, is logged and yields false.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isAvailable = false;
		try {
	        ConnectivityManager cm = (ConnectivityManager) context
	                .getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
	        if (networkInfo != null && networkInfo.isAvailable()) {
	            isAvailable = true;
	        }
	    
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue_DetailsSync Method :isNetworkAvailableLine No:547");
			Mint.logException(e);
		}
		return isAvailable;
    }
	
	/**
	 * Shows a custom-layout dialog that the user can cancel; the OK handler acts on the message
	 * text, as showErrorDefaultdialog does.
	 */
	public void showErrorDialog(String title,String message)
	{
		try {
		final Dialog dialog = new Dialog(Constants.currentContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
			dialog.setContentView(R.layout.forgotpassword_alert);
			dialog.setCancelable(true);
			TextView dialogTitle = (TextView) dialog.findViewById(R.id.dialog_title);
			dialogTitle.setText(title);
			TextView dialogMessage = (TextView) dialog.findViewById(R.id.textview_1);
			dialogMessage.setText(message);
			Button dialogButton = (Button) dialog.findViewById(R.id.btn_ok);
			dialogButton.setText(R.string.jobQueueDetSync_OK);
			dialogButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					Constants.dialogPresent=false;
					TextView dialogMessage = (TextView) dialog.findViewById(R.id.textview_1);
					// The sync error message means the job was found canceled or completed, so its
					// active-job row is deleted and the job queue is fetched again behind a new
					// blocking spinner.
					if(dialogMessage.getText().toString().equalsIgnoreCase(ErrorMessages.syncErrMessage)){
						Constants.currentContext.getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
								"job_response_id=?", new String[]{String.valueOf(jobResponseId)});
						DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent=true;
						DialogHelper.progressSync.show();
						JobQueueSyncData sendBackDetails = new JobQueueSyncData(Constants.activity);
						sendBackDetails.doJobQueue();
					} else if(dialogMessage.getText().toString().equalsIgnoreCase("Limited Job Details available. Re-open job to refresh page.")) {
						Intent intent = new Intent(Constants.currentContext, JobQueue_Details.class);
						intent.putExtra("jobResponseId", jobResponseId);
						Constants.currentContext.startActivity(intent);
					}
				}
			});
				 
			dialog.show();
			Constants.dialogPresent=true;
			
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue_DetailsSync Method :showErrorDialogLine No:609");
			Mint.logException(e);
		}
	}
	/**
	 * Same OK logic as showErrorDialog, but as a themed AlertDialog that can't be cancelled, so OK
	 * is the only way out and always runs the handler.
	 */
	public void showErrorDefaultdialog(String title,final String text)
    {
        
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext ,R.style.AlertDialogCustom));
            
            builder.setTitle(title);
            builder.setMessage(text);
            builder.setCancelable(false);            
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	Constants.dialogPresent=false;
                	
                    dialog.dismiss();
                    // Compares the text parameter captured by the listener, ignoring case, so the
                    // outcome depends on which message the caller passed in.
                    if(text.equalsIgnoreCase(ErrorMessages.syncErrMessage)){
                    	Constants.currentContext.getContentResolver().delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
                                "job_response_id=?", new String[]{String.valueOf(jobResponseId)});
                        DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
                        DialogHelper.progressSync.setCancelable(false);
                        DialogHelper.progressSync.setMessage("Loading...");
                        DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        DialogHelper.progressDialogPresent = true;
                        Constants.dialogPresent=true;
                        DialogHelper.progressSync.show();
                        JobQueueSyncData sendBackDetails = new JobQueueSyncData(Constants.activity);
                        sendBackDetails.doJobQueue();
                    } else if(text.equalsIgnoreCase("Limited Job Details available. Re-open job to refresh page.")) {
						Intent intent = new Intent(Constants.currentContext, JobQueue_Details.class);
						intent.putExtra("jobResponseId", jobResponseId);
						Constants.currentContext.startActivity(intent);
                    }
                }
            });
                            
            builder.show();
            Constants.dialogPresent=true;
        } catch (Exception e) {
        	ClassLog.writetoFile("Exception :Class :JobQueue_DetailsSync Method :showErrorDialogLine No:666");
			Mint.logException(e);
        }
    }
	/**
	 * Showing the Toast
	 */
	public void showToast() {
		Constants.flgOffline=true;
		logOffToast = Toast
				.makeText(
						Constants.currentContext,
						"No internet connection.\nLimited Job details available.  Swipe down on screen to refresh the page.",
						Toast.LENGTH_LONG);

		logOffToast.setGravity(Gravity.CENTER, 0, 0);
		logOffToast.show();
		Intent intent = new Intent(Constants.currentContext, JobQueue_Details.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("jobResponseId", jobResponseId);
		Constants.currentContext.startActivity(intent);
		
	}
	/**
	 * Both a Java null and the literal text null count as no reply and fall to the last else,
	 * which behaves like the offline path.
	 */
	@Override
	public void requestComplete(String result) {
		
		responseHandler = null;
		httpget = null;

    	progressStatus = 0;
    	progress = 0;

    	try {
    		if(result!=null && !result.equalsIgnoreCase("null")) {
				// The reply string is turned into a key/value map; status true, status false and
				// anything else (null map or no status key) take the three branches below.
				HashMap<String, String> map=new ResponseStringManipulator(result).createResponse();
					if(map!=null && map.containsKey("status") && map.get("status").equalsIgnoreCase("true")) {
						Constants.offlineString="";
           			 	// The pending offline update and its file went out with this request, so
           			 	// the NA marker is restored and the file deleted.
           			 	applicationPreferenceEditor.putString("offlineJobStatusUpdateString", "NA").commit();
		        		
		        		if(FileHandling.doesFileExist(Constants.currentContext, Constants.fileName)) {
		        			FileHandling.deleteFile(Constants.fileName, Constants.currentContext);
		        		}
		        		// Earlier queue details are cleared before the new map is stored through
		        		// EncryptionUtils.encrypt.
		        		new ClearJobDetails(Constants.currentContext).removeQueueDetailsFromPreference();
	           			EncryptionUtils.encrypt(applicationPreference, map);
		  				StringBuffer sb = new StringBuffer();
		  				applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
		  				SharedPreferences.Editor editor = applicationPreferences.edit();
		  				int sizeval = 1;
		  				// Gathers tips Queue_serviceTipsList_1, _2 and so on by decrypting them
		  				// back from the preferences, separated by blank lines; the loop runs
		  				// map.size() times and stops advancing at the first missing index. With
		  				// tips 1 to 3 present, sizeval ends at 4, which is the value stored as
		  				// ArrayListSize, one more than the number of tips.
		  				for(int notest=1; notest<=map.size();){
		  					if(map.containsKey("Queue_serviceTipsList_"+sizeval)) {
		  						encryptionUtils = new EncryptionUtils(Constants.currentContext);
		  						sb.append(encryptionUtils.decrypt(applicationPreferences, "Queue_serviceTipsList_"+sizeval, null));
		  					    
		  					    Log.d("Queue_serviceTipsList_"+sizeval, sb.toString());
		  						sb.append(System.getProperty("line.separator"));
		  						sb.append(System.getProperty("line.separator"));
		  						sizeval ++;
		  					}
		  					notest ++;
		  				}
		  				editor.putInt("ArrayListSize", sizeval);
		  				Log.d("stringBuffer", sb.toString());
		  				editor.putString("serviceTips", sb.toString());
		  				editor.commit();
		        		// A reply without Queue_currentStatus leaves this null, and the comparison
		        		// below then throws into the catch, which shows the system-unavailable
		        		// dialog.
		        		String current_status = (String) map.get("Queue_currentStatus");
		        		Log.d("current_status", current_status);
        				
	        			// A finished job gets the sync error dialog, whose OK deletes the job row
	        			// and fetches the queue again.
	        			if(current_status.equalsIgnoreCase("canceled") || current_status.equalsIgnoreCase("completed")){
	        				// A jobResponseId that is not a number throws here and ends in the
	        				// catch dialog instead.
	        				Integer.parseInt(jobResponseId);
	        				if(DialogHelper.progressDialogPresent){
					        	DialogHelper.progressSync.dismiss();
					        	DialogHelper.progressDialogPresent=false;
						        Constants.dialogPresent=false;
					        }
		        			showErrorDefaultdialog(ErrorMessages.error,ErrorMessages.syncErrMessage);
	        			}
	        			else{
		        			if(DialogHelper.progressDialogPresent){
					        	DialogHelper.progressSync.dismiss();
					        	DialogHelper.progressDialogPresent=false;
						        Constants.dialogPresent=false;
					        } else if(null != DialogHelper.jobAlertDialog && DialogHelper.jobAlertDialog.isShowing()) {
			        			DialogHelper.jobAlertDialog.dismiss();
			        		}
		        			if(!current_status.equalsIgnoreCase("CANCELED")){
		        			// No jobResponseId extra is added on this path, unlike showToast and
		        			// the dialog handlers.
		        			Intent intent = new Intent(Constants.currentContext, JobQueue_Details.class);
		    				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    				Constants.currentContext.startActivity(intent);
		        		}
		    			else if(current_status.equalsIgnoreCase("CANCELED")) {
		    				if (null != JobQueue_Details.pullList && JobQueue_Details.pullList.isRefreshing()) {
		    					JobQueue_Details.pullList.onRefreshComplete();
		    					Constants.isQueueRefreshing = false;
		    				}
		    			} 
						 else {
		    					if (DialogHelper.progressDialogPresent) {
		    						DialogHelper.progressSync.dismiss();
		    						DialogHelper.progressDialogPresent = false;
		    						Constants.dialogPresent = false;
		    					}
		    					showErrorDefaultdialog(ErrorMessages.error, ErrorMessages.jobDetailsUnavbl);
		    				}
	        			}
					} else if(map!=null && map.containsKey("status") && map.get("status").equalsIgnoreCase("false")){
						String offlineUpdateString=applicationPreference.getString("offlineJobStatusUpdateString", "NA");
		        		if(!offlineUpdateString.equalsIgnoreCase("NA")){
		        			Constants.offlineString=" (OFFLINE)";
		        		}
						if(DialogHelper.progressDialogPresent){
				        	DialogHelper.progressSync.dismiss();
				        	DialogHelper.progressDialogPresent=false;
					        Constants.dialogPresent=false;
			        		// A job alert held back while the spinner was up is shown now, and its
			        		// timer starts with it.
			        		if(Constants.jobAlertWaiting) {
			        			DialogHelper.jobAlertDialog.show(); 
			        			AppTimerHelper.startDialogTimer();
			    				Constants.jobAlertWaiting=false;
			        		}
				        }
						// An errorCode stops any pull-to-refresh in progress; only the
						// inactive-driver code leads on to the logout dialog, and any other code
						// shows nothing further.
						if(map.containsKey("errorCode")){
	                		if(null != JobQueue_Details.pullList && JobQueue_Details.pullList.isRefreshing()){
								JobQueue_Details.pullList.onRefreshComplete();
								Constants.isQueueRefreshing = false;
		        			}
	                		String errorCode=map.get("errorCode");
	                		if(errorCode.equalsIgnoreCase(Constants.InactiveDriverCode)){
	                			String errorMessage=map.get("errorMessage");

	    						InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle,errorMessage);
	                		}
	                		
	                	}
						else{
							// A false status with no errorCode is treated like being offline.
							showToast();
						}
					} else {
						
		        		String offlineUpdateString=applicationPreference.getString("offlineJobStatusUpdateString", "NA");
		        		if(!offlineUpdateString.equalsIgnoreCase("NA")){
		        			Constants.offlineString=" (OFFLINE)";
		        		}
		        		if(DialogHelper.progressDialogPresent){
				        	DialogHelper.progressSync.dismiss();
				        	DialogHelper.progressDialogPresent=false;
					        Constants.dialogPresent=false;
				        }
		        		showToast();
				}
        		}
        		else{
        			String offlineUpdateString=applicationPreference.getString("offlineJobStatusUpdateString", "NA");
	        		if(!offlineUpdateString.equalsIgnoreCase("NA")){
	        			Constants.offlineString=" (OFFLINE)";
	        		}
	        		if(DialogHelper.progressDialogPresent){
			        	DialogHelper.progressSync.dismiss();
			        	DialogHelper.progressDialogPresent=false;
				        Constants.dialogPresent=false;
			        }
	        		showToast();
		        }
    	} 	catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue_DetailsSync Method :makeJobQueueDetailsServiceLine No:512");
			Mint.logException(e);
			if(DialogHelper.progressDialogPresent){
	        	DialogHelper.progressSync.dismiss();
	        	DialogHelper.progressDialogPresent=false;
		        Constants.dialogPresent=false;
	        }
			showErrorDefaultdialog(ErrorMessages.error,ErrorMessages.systemUnAvailable);
        }
		
	}
	
}
