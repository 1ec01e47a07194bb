/*
 * Builds the options menu and handles its selections. createFirstMenuSet fills applicationMenu,
 * which must be set beforehand, and applyFirstSetMenuAction switches on the same item ids. Actions
 * work through shared static state in Constants and DialogHelper (current context and activity,
 * dialog flags, the progress dialog) to start syncs, activities or phone calls. Cancel-job and
 * logout open confirmation dialogs whose buttons call back into onClick; a confirmed logout runs
 * func_Logoff. Errors are written to the class log and the crash reporter instead of being thrown.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.splunk.mint.Mint;

/*
 * This class is used to create Menu Item
 */
public class AppMenu implements View.OnClickListener {
	/**
	 * Read from the APPSTORAGE preferences in private mode (0), and reloaded by several methods
	 * before use.
	 */
	private SharedPreferences applicationPreferences;
	TextView cnclTxt;
	SpannableString submenuphoneNumberone,submenuphoneNumbertwo;
	Menu applicationMenu;
	MenuItem item1,item2,item3,item4,item5,item6;
	/**
	 * Kept as fields so onClick can dismiss whichever dialog produced the click.
	 */
	private Dialog cnfrmDialog,callDialog;
	/**
	 * onClick tells the pressed button apart by comparing the clicked view against these fields.
	 */
	private Button btn_cnfrmYes,btn_cnfrmNo,btn_Ok,btn_callYes,btn_callNo,btn_cncl;
	private Context context;
	boolean onOffFlag=true;
	JobStatusUpdate jobStatus;
	String updateStatus;
	AlertDialog.Builder builder;
	/**
	 * Starts as "Unavailable" and is only switched between the two labels by changeDuty.
	 */
	static String mobileDispatchString = "Unavailable";

	/**
	 * Item ids 1 to 10 must match the case labels in applyFirstSetMenuAction; ids 2 and 7 are
	 * submenu headers. Returns true so the menu is displayed.
	 */
	public boolean createFirstMenuSet(){
		try{
		applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE,0);
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :AppMenu Method :createFirstMenusetLine No:77");
			Mint.logException(e);
		}
		item1 = applicationMenu.add(Menu.NONE,1,1,"Queue");
		item1.setIcon(R.drawable.menu_queue);
		
		SubMenu submenu = applicationMenu.addSubMenu(Menu.NONE, 2, 2, "Dashboard");
		submenu.add(Menu.NONE, 3, 1, "Job History");
		submenu.add(Menu.NONE, 4, 2, "Performance");
		submenu.setIcon(R.drawable.menu_dashboard);
		item3 = applicationMenu.add(Menu.NONE,5,3,"Cancel A Job");
		item3.setIcon(R.drawable.menu_canceljob);
		item4 = applicationMenu.add(Menu.NONE,6,4,"Logout");
		item4.setIcon(R.drawable.menu_logout);
		// "More" has order 6 and Contacts order 5, so Contacts is listed before More even though
		// it is added later.
		item6 = applicationMenu.add(Menu.NONE,10, 6, "More");
		item6.setIcon(R.drawable.menu_more);
		SubMenu submenuContacts = applicationMenu.addSubMenu(Menu.NONE, 7, 5, "Contacts");
		// Ten-digit numbers are shown as XXX-XXX-XXXX
		submenuphoneNumberone = new SpannableString("");
		// "NA" leaves the label empty, so the item reads "Call Northwind " with no number. A
		// 10-digit value such as "8005550100" becomes "800-555-0100"; a value of any other length,
		// for example 11 digits, is shown unchanged.
		if(!applicationPreferences.getString("ARS_CSR_Number", Constants.DefaultARS_CSR_Number).equalsIgnoreCase("NA")){
			if(applicationPreferences.getString("ARS_CSR_Number", Constants.DefaultARS_CSR_Number).length() == 10){
				submenuphoneNumberone = new SpannableString(applicationPreferences.getString("ARS_CSR_Number", Constants.DefaultARS_CSR_Number).substring(0,3)+"-"+applicationPreferences.getString("ARS_CSR_Number", Constants.DefaultARS_CSR_Number).substring(3,6)+"-"+applicationPreferences.getString("ARS_CSR_Number", Constants.DefaultARS_CSR_Number).substring(6,10));
			}else{
				submenuphoneNumberone = new SpannableString(applicationPreferences.getString("ARS_CSR_Number", Constants.DefaultARS_CSR_Number));
			}
		}
		submenuContacts.add(Menu.NONE,8, 1, "Call Northwind "+submenuphoneNumberone);
		submenuphoneNumbertwo = new SpannableString("");
		// The dispatcher number follows the same rule: empty for "NA", dashed when 10 characters
		// long, otherwise as stored.
		if(!applicationPreferences.getString("providerPhoneNumber", Constants.DefaultDispatcher_Number).equalsIgnoreCase("NA")){
			if(applicationPreferences.getString("providerPhoneNumber", Constants.DefaultDispatcher_Number).length() == 10){
				submenuphoneNumbertwo = new SpannableString(applicationPreferences.getString("providerPhoneNumber", Constants.DefaultDispatcher_Number).substring(0,3)+"-"+applicationPreferences.getString("providerPhoneNumber", Constants.DefaultDispatcher_Number).substring(3,6)+"-"+applicationPreferences.getString("providerPhoneNumber", Constants.DefaultDispatcher_Number).substring(6,10));
			}else{
				submenuphoneNumbertwo = new SpannableString(applicationPreferences.getString("providerPhoneNumber", Constants.DefaultDispatcher_Number));
			}
			
		}
		
		submenuContacts.add(Menu.NONE,9, 2, "Call Dispatcher "+submenuphoneNumbertwo);
		submenuContacts.setIcon(R.drawable.menu_contacts);
		return true;
	}

	/**
	 * Toggles the dispatch availability state
	 */
	public static void changeDuty(){
		try{
		if (mobileDispatchString == "Available"){
			mobileDispatchString = "Unavailable";
			Constants.setOnDutyFlag();
		}else if(mobileDispatchString == "Unavailable"){
			mobileDispatchString = "Available";
			Constants.setOffDutyFlag();
		}
		} catch (Exception e){
		   ClassLog.writetoFile("Exception :Class :AppMenu Method :changeDutyLine No:347");
		   Mint.logException(e);
		}
	}
	/**
	 * Handle button Click event's of the logout and cancel job dialogs
	 */
	@Override
	public void onClick (View v){
		if(v.equals(btn_cnfrmYes)){
			try{
				if(cnfrmDialog != null && cnfrmDialog.isShowing()){
					cnfrmDialog.dismiss();
				}
				// The dialog is dismissed first so the logoff's own error or progress dialog is
				// not stacked under it.
				func_Logoff();
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :AppMenu Method :onClickLine No:367");
				Mint.logException(e);
			}
		}
		else if(v.equals(btn_cnfrmNo)){
			try{
				if(cnfrmDialog != null && cnfrmDialog.isShowing()){
					cnfrmDialog.dismiss();
				}
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :AppMenu Method :onClickLine No:381");
				Mint.logException(e);
			}
		}
		else if(v.equals(btn_callYes)){
			try{
				if(callDialog != null && callDialog.isShowing()){
					callDialog.dismiss();
				}
				applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE,0);
				// Non-digits are stripped, so "800-555-0100" dials "tel:8005550100". When no
				// number is stored, the fallback is the cancel-job default.
				String phoneNumber = "tel:"+applicationPreferences.getString("providerPhoneNumber", Constants.DefaultCancelJob_Number).replaceAll("\\D","");
				// The status update is sent only after the call intent starts; if startActivity
				// throws, the shared try skips the update.
				updateStatus = "S1025";
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phoneNumber));
				Constants.currentContext.startActivity(callIntent);
				jobStatus = new JobStatusUpdate(Constants.activity, updateStatus, null);
				jobStatus.doJobStatusUpdate();
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :AppMenu Method :onClickLine No:410");
				Mint.logException(e);
			}
		}
		else if(v.equals(btn_callNo)){
			try{
				if(callDialog != null && callDialog.isShowing()){
					callDialog.dismiss();
				}
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :AppMenu Method :onClickLine No:425");
				Mint.logException(e);
			}
		}
	}
	/**
	 * Handle apply first Menu Selection
	 */
	public boolean applyFirstSetMenuAction(Context context1, MenuItem item,Activity activity){
		try{
		switch (item.getItemId()){
		case 1:
			// Builds the same spinner as showProgressSyncDialog, but also raises
			// Constants.dialogPresent.
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
			DialogHelper.progressSync.show();
			AppTimerHelper.stopBackgroundJob();//disable background job during sync
			new JobQueueSyncData(Constants.activity).doJobQueue(); 
			return true;
		// The submenu headers need no work of their own here.
		case 2:
			return true;
		case 3:
			Constants.currentContext.startActivity(new Intent(Constants.currentContext,JobHistory.class));
			return true;
		case 4:
			showProgressSyncDialog();
			AppTimerHelper.stopBackgroundJob();//disable background job during sync
			new Performance_Syn_Page(Constants.activity).doPerformanceSync(); 
			return true;
		case 5:
			applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE,0);
			// The cancel dialog appears only when mobileDirect is not "On"; otherwise the item is
			// reported as handled and does nothing.
			if(!applicationPreferences.getString("mobileDirect", null).equalsIgnoreCase("On")){
				callDialog = new Dialog(Constants.currentContext);
				callDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				// Reuses the logout confirmation layout and replaces only its message text.
				callDialog.setContentView(R.layout.cnfrm_logout_dialog);
				callDialog.setCancelable(false);
				btn_callYes = (Button) callDialog.findViewById(R.id.btn_yes);
				btn_callNo = (Button) callDialog.findViewById(R.id.btn_no);
				cnclTxt = (TextView) callDialog.findViewById(R.id.msg_first_part);
				cnclTxt.setText(R.string.appMenu_cancelJobAlert);
				btn_callYes.setOnClickListener(this);
				btn_callNo.setOnClickListener(this);
				callDialog.show();
			}
			return true;
		case 6:
			cnfrmDialog = new Dialog(Constants.currentContext);
			cnfrmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			cnfrmDialog.setContentView(R.layout.cnfrm_logout_dialog);
			cnfrmDialog.setCancelable(false);
			
			// The left button is "No" and the right one is "Yes"
			btn_cnfrmNo = (Button) cnfrmDialog.findViewById(R.id.btn_yes);
			btn_cnfrmNo.setBackgroundResource(R.drawable.modal_md_red_style);
			btn_cnfrmNo.setText(R.string.appMenu_No);
			btn_cnfrmNo.setOnClickListener(this);
				// The layout's btn_no becomes the Yes button, so pressing it reaches the
				// btn_cnfrmYes branch of onClick and logs off.
				btn_cnfrmYes = (Button) cnfrmDialog.findViewById(R.id.btn_no);
				btn_cnfrmYes.setBackgroundResource(R.drawable.modal_md_green_style);
				btn_cnfrmYes.setText(R.string.appMenu_Yes);
				btn_cnfrmYes.setOnClickListener(this);
			cnfrmDialog.show();
			return true;
		case 10:
			Constants.currentContext.startActivity(new Intent(Constants.currentContext,MoreSetting.class));
			return true;
		case 7:
			return true;
		case 8:
			// Cases 8 and 9 use applicationPreferences as an earlier call left it; they do not
			// reload it. Non-digits are removed before dialling.
			String phone = "tel:"+applicationPreferences.getString("ARS_CSR_Number", "800-555-0100").replaceAll("\\D","");
			Intent callIntent1 = new Intent(Intent.ACTION_CALL, Uri.parse(phone));
			Constants.currentContext.startActivity(callIntent1); 
			return true;
		case 9:
			String phone1 = "tel:"+applicationPreferences.getString("providerPhoneNumber", Constants.DefaultDispatcher_Number).replaceAll("\\D","");
			Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(phone1));
			Constants.currentContext.startActivity(callIntent); 
			return true;
		}
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :AppMenu Method :applyFirstSetMenuActionLine No:322");
			Mint.logException(e);
		}
		// Reached for ids not listed above and after a caught exception.
		return false;
	}
	/**
	 * Logout continues only when Constants.resultBean is null or empty. Otherwise an error dialog
	 * is shown and the login flags stay as they are.
	 */
	public void func_Logoff(){
		Cursor cursor = null;
		try{
			applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE,0);
			cursor = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,null,"driver_id = '"+applicationPreferences.getString(Constants.driverID, "NA")+"'"+" AND confirmation_status = 'Yes'",null,null);
			/* Check if there are any active jobs */
			if (Constants.resultBean != null && Constants.resultBean.size() >0 ){
				showErrorDialog("Error","Active or Accepted jobs available. Please cancel available jobs before logging out.");
			}/*End if -  Check if there are any active jobs*/
			else{
				/* If there are no active jobs */
				/* Call the Logoff Sync code */
				try {
					showProgressSyncDialog();
					new Logoff_Sync_Page(Constants.activity).doLogOffSync();
				}catch(IllegalArgumentException e){
					ClassLog.writetoFile("Exception :Class :AppMenu Method :func_LogoffLine No:459");
					Mint.logException(e);
				}catch(SecurityException e){
					ClassLog.writetoFile("Exception :Class :AppMenu Method :func_LogoffLine No:465");
					Mint.logException(e);
				}catch(IllegalStateException e){
					ClassLog.writetoFile("Exception :Class :AppMenu Method :func_LogoffLine No:470");
					Mint.logException(e);
				}
				// The three specific catches fall through, so the flags change even if starting
				// the logoff sync failed. Any other exception goes to the outer catch and leaves
				// the flags untouched.
				Constants.loginFlag = false;
				Constants.logoffFlag =true;
			}
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :AppMenu Method :func_LogoffLine No:479");
			Mint.logException(e);
		}finally{
			// Runs on every path, including after exceptions, so the query cursor is released.
			if(cursor!=null){
				cursor.close();
			}
				
		}
	}
	/**
	 * Replaces DialogHelper.progressSync with a new spinner that cannot be cancelled, so the sync
	 * that follows must dismiss it there. Unlike menu case 1, it leaves Constants.dialogPresent
	 * unchanged.
	 */
	public void showProgressSyncDialog(){
		try {
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressDialogPresent = true;
			DialogHelper.progressSync.show();
		} catch (Exception e) {
			  ClassLog.writetoFile("Exception :Class :AppMenu Method :showProgressSyncDialogLine No:502");
			  Mint.logException(e);
		}
	}
	/**
	 * Only the OK button clears Constants.dialogPresent and releases a waiting job alert; closing
	 * the dialog with back does neither.
	 */
	public  void showErrorDialog(String title,String msg){
		try {
			final Dialog errorDialog =  new Dialog(Constants.currentContext);
			errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			errorDialog.setContentView(R.layout.forgotpassword_alert);
			errorDialog.setCancelable(true);
			TextView dialogTitle =  (TextView) errorDialog.findViewById(R.id.dialog_title);
			dialogTitle.setText(title);
			TextView txt_aboutTitle =  (TextView) errorDialog.findViewById(R.id.textview_1);
			txt_aboutTitle.setText(msg);
			Button btn = (Button) errorDialog.findViewById(R.id.btn_ok);
			btn.setText(R.string.appMenu_OK);
			btn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					errorDialog.dismiss();
					Constants.dialogPresent = false;
					// Show a job alert that arrived while this dialog was open
					if(Constants.jobAlertWaiting){
						// The waiting alert is shown and its timer started, then the waiting flag
						// is cleared so the alert is shown once.
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}
				}
			});
			errorDialog.show();
			Constants.dialogPresent = true;
		} catch (Exception e) {
			  ClassLog.writetoFile("Exception :Class :AppMenu Method :showErrorDialogLine No:542");
			  Mint.logException(e);
		}
	}
}
