/*
 * Static helpers for logging out a user whose account was made inactive. Both dialog variants show
 * a non-cancelable OK dialog and set Constants.dialogPresent while it is up. The two-argument OK
 * clears the local session through logoutClearData and opens Login. The three-argument OK removes
 * the stored push keys and starts a logoff sync through Logoff_Sync_Page. The shared preference
 * and editor are created once, when the class is first loaded, from the Constants.currentContext
 * of that moment.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.splunk.mint.Mint;

public  class InActiveLogout
{

	  
  static SharedPreferences applicationPreference =Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE,Context.MODE_PRIVATE);		
  static	  SharedPreferences.Editor applicationPreferenceEditor = InActiveLogout.applicationPreference.edit();
	
  	  public static void showLogoutInactiveDialog( String title, String message) 
	  {
		  try {
		  String okayText = "OK";

		  AlertDialog.Builder dialog = new AlertDialog.Builder(Constants.currentContext);
	 
			  dialog.setTitle(title);
			  dialog.setMessage(message);
			  dialog.setCancelable(false);
			  dialog.setPositiveButton(okayText, new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int buttonId) {
					  dialog.dismiss();
					  Constants.dialogPresent = false;
					  logoutClearData();
					  
				  }
			  });
		  
		  dialog.show();
		  Constants.dialogPresent = true;
		  }
		  catch (Exception e)
			{
				ClassLog.writetoFile(
		 			      "Exception :Class :InActiveLogout Method :showLogoutInactiveDialogLine No:39");
		 			      Mint.logException(e);
			}
	  }
  	  
  	  
  	  public static void showLogoutInactiveDialog( String title, String message, String Code) 
	  {
		  try {
		  String okayText = "OK";

		  AlertDialog.Builder dialog = new AlertDialog.Builder(Constants.currentContext);
		 
			  dialog.setTitle(title);
			  dialog.setMessage(message);
			  dialog.setCancelable(false);
			  dialog.setPositiveButton(okayText, new DialogInterface.OnClickListener() {
				  public void onClick(DialogInterface dialog, int buttonId) {
					  dialog.dismiss();
					  Constants.dialogPresent = false;
					  
					  try {

					    // Removes the push code and message that made GenericHelpActivity show
					    // this dialog, so the check does not fire again after this logout.
					    if(applicationPreference.contains("pushRespCode") )
		     			{
		     				applicationPreferenceEditor.remove("pushRespCode");
		     				
		     				
		     			}
					    
					    if(applicationPreference.contains("InactiveErrMessage") )
		     			{
		     				applicationPreferenceEditor.remove("InactiveErrMessage");
		     				
		     				
		     			}
					    
				        applicationPreferenceEditor.commit();

				        // The spinner is shown before the logoff sync starts and is tracked in
				        // DialogHelper.
				        showProgressSyncDialog();
						Logoff_Sync_Page logOffSync = new Logoff_Sync_Page(Constants.activity);
						logOffSync.doLogOffSync();
						
						  }
					  catch(IllegalArgumentException e)
					  	{
						  ClassLog.writetoFile(
					 			      "Exception :Class :InActiveLogout Method :showLogoutInactiveDialogLine No:38");
					 			      Mint.logException(e);

					  	}
					  catch(SecurityException e)
					  	{
						  ClassLog.writetoFile(
					 			      "Exception :Class :InActiveLogout Method :showLogoutInactiveDialogLine No:41");
					 			      Mint.logException(e);

					  	}
					  catch(IllegalStateException e)
					  {
						  ClassLog.writetoFile(
					 			      "Exception :Class :InActiveLogout Method :showLogoutInactiveDialogLine No:44");
					 			      Mint.logException(e);

					  }
				  }
			  });
		  
		  dialog.show();
		  Constants.dialogPresent = true;
		  }
		  
		  catch (Exception e)
			{
				ClassLog.writetoFile(
		 			      "Exception :Class :InActiveLogout Method :showLogoutInactiveDialogLine No:39");
		 			      Mint.logException(e);

			}
	  }	

  /**
   * Clears push keys and LoginFlag and commits, stops the background timers and services, removes
   * the driver ID and uniqueId and commits again, dismisses any tracked spinner, then opens Login
   * and deletes unconfirmed jobs. The Login screen is started on the exception path too.
   */
  public static void logoutClearData()
		  {
		  try {
				  if(applicationPreference.contains("pushRespCode") )
	     			{
	     				applicationPreferenceEditor.remove("pushRespCode");
	     				
	     				
	     			}
				  
				  if(applicationPreference.contains("InactiveErrMessage") )
	     			{
	     				applicationPreferenceEditor.remove("InactiveErrMessage");
	     				
	     				
	     			}
			  applicationPreferenceEditor.putBoolean("LoginFlag" , false);
				  
			  applicationPreferenceEditor.commit();
			  AppTimerHelper.stopBackgroundJob();
			  JobPollGenericBGService.cancelBGPollingTimer();
				Constants.currentContext.stopService(new Intent(Constants.currentContext, JobPollGenericBGService.class));
			  
				  applicationPreferenceEditor.putBoolean("LoginFlag" , false);
	     			
					 applicationPreferenceEditor.remove(Constants.driverID);
					
					
					  // The uniqueId is logged before it is removed, so the log records the value
					  // being cleared.
					  ClassLog.writetoFile("AFTER SUCCESSFUL LOGOUT, UNIQUEID: "+applicationPreference.getString("uniqueId", null)+
							  			"Class :InActiveLogout Method :logoutClearData" );
						
						 if(applicationPreference.contains("uniqueId") )
			     			{
					 			applicationPreferenceEditor.remove("uniqueId");
			     			}
						 Constants.frmpagelogin = false;
			     			applicationPreferenceEditor.commit();
			     			ClassLog.writetoFile("AFTER SUCCESSFUL REMOVAL OF UNIQUEID: "+
		    			  			"Class :InActiveLogout Method :logoutClearData" );	
			     			
			  
			  // Uses the flag set by showProgressSyncDialog and showJobStatusSyncDialog to decide
			  // whether a spinner needs dismissing.
			  if(DialogHelper.progressDialogPresent)
				{
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent =false;
				}
				
				Constants.RIND0counter = 0;
				Constants.Inactivelogout = true;
				Intent ji = new Intent(Constants.currentContext, LocationService.class);
				Constants.currentContext.stopService(ji);
				Intent intent = new Intent(Constants.currentContext,
						JobPollLocationService.class);
				Constants.currentContext.stopService(intent);
				Intent intent1 = new Intent(Constants.currentContext,
						QueueGenericTimerService.class);
				Constants.currentContext.stopService(intent1);
				
				Constants.currentContext.startActivity(new Intent(Constants.currentContext, Login.class));
				
			   clearRecords();
		  }
		  catch(Exception e)
		  {
			  ClassLog.writetoFile(
		 			      "Exception :Class :InActiveLogout Method :logoutClearDataLine No:99");
		 			      Mint.logException(e);
 			 Constants.currentContext.startActivity(new Intent(Constants.currentContext, Login.class)); 
		  }

  }
  
  /**
   * Only active-job rows whose confirmation_status is not 'Yes' are deleted. Errors are logged and
   * not passed on.
   */
  private static void clearRecords()
	{
		// Delete the active job records that are not confirmed
		try {

			Constants.currentContext.getContentResolver().delete(
					ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, "confirmation_status !='Yes'",
					null);

			
		} catch (Exception e) {
			ClassLog.writetoFile(
		 			      "Exception :Class :InActiveLogout Method :clearRecordsLine No:114");
		 			      Mint.logException(e);
		}

}
  
  /**
   * Unlike showJobStatusSyncDialog, this does not dismiss an earlier spinner. It sets
   * progressDialogPresent before show, and logoutClearData reads that flag.
   */
  public static void showProgressSyncDialog() {
		try {

			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressDialogPresent = true;
			DialogHelper.progressSync.show();

		} catch (Exception e) {
			ClassLog.writetoFile(
		 			      "Exception :Class :GenericActionBarActivity Method :showProgressSyncDialogLine No:502");
		 			      Mint.logException(e);
		}
	}	
	
	
}
