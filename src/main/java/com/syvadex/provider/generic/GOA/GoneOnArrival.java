/*
 * Runs the Gone On Arrival screen, where a driver picks a reason from a fixed list, answers
 * whether the customer was spoken to, adds comments and submits. The choices collect in one
 * GoaRequestVo: the reason list stores a code, the Yes/No list stores 1 or 0, and every click
 * copies the comment text. Submit checks that a reason and an answer were given, then hands the
 * value object to GoneOnArrivalSync. The screen writes shared static flags in Constants (current
 * activity, background state, dialogPresent) that other classes read. Both choice dialogs are
 * built once in onCreate and shown again on each tap.
 */
package com.syvadex.provider.generic.GOA;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvadex.provider.generic.AppMenu;
import com.syvadex.provider.generic.AppTimerHelper;
import com.syvadex.provider.generic.CheckAppSplash;
import com.syvadex.provider.generic.ClassLog;
import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.DialogHelper;
import com.syvadex.provider.generic.ErrorMessages;
import com.syvadex.provider.generic.GenericActionBarActivity;
import com.syvadex.provider.generic.HandleNewJobRequest;
import com.syvadex.provider.generic.R;
import com.syvadex.provider.generic.ResponseStringManipulator;
import com.syvadex.provider.generic.Utility;
import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GoneOnArrival  extends GenericActionBarActivity  implements View.OnClickListener{
	@SuppressWarnings("unused")
	private AppMenu menuHere;
	private TextView txt_FooterStatus;
	private SharedPreferences applicationPreference;
	private SharedPreferences applicationPreferences;
	Button btn_Back,btn_Submit,btn_Reason,btn_spoke_customer;
	EditText et_additional;
	ImageView img_FooterImage;
	private Dialog reasonDialog,spokeCustomerDialog;
	 /**
	  * The order must match the cases in getRequestReason, because a tapped row's id is passed
	  * there as the case number.
	  */
	 String Reason[] = { "Customer cancelled", "Customer not at disablement location", "Another provider already on scene", "Service performed by owner/good Samaritan", "Cancelled by ARS", "Customer not responding to phone calls", "Customer refuses to pay overcost", "Customer refuses to sign damage waiver" };

	 private String[] spokeWithCustomerArray= {"Yes", "No"};
	/**
	 * Filled step by step by the two choice dialogs and by onClick, then sent as a whole on
	 * submit.
	 */
	private GoaRequestVo goaRequestVo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
			try{
				applicationPreference = getSharedPreferences(Constants.APPSTORAGE,MODE_PRIVATE);
				// Cleared here and set again in onPause, so it is true only while this screen is
				// paused.
				Constants.appMinflag_BG = false;
				goaRequestVo = new GoaRequestVo();
				LayoutInflater inflater = LayoutInflater.from(this);
				// Publishes this activity as the global one; GoneOnArrivalSync later uses
				// Constants.activity for its toasts and for the job list refresh.
				Constants.activity = this;
				Constants.currentContext =this;
				Constants.isBackground =false;
				
				app = inflater.inflate(R.layout.goneonarrival,null);
				setContentView(app);
				setView(this, app,null, "Gone On Arrival", "Back");
				
				// Show the pending new job alert, if any
				if(Constants.jobAlertWaiting)
				{
					try
					{
						// Order matters: the background job is stopped before the alert is built
						// and shown, and the dialog timer starts only once it is visible.
						// jobAlertWaiting is cleared last, so the alert appears once.
						AppTimerHelper.stopBackgroundJob();
						new HandleNewJobRequest().showNewJobAlert();
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.dialogPresent = true;
						Constants.jobAlertWaiting = false;
					}
					catch(Exception e)
					{
						ClassLog.writetoFile("Exception :Class :GoneOnArrival Method :onCreateLine No:185");
						  Mint.logException(e);
					}
					
				}
				
				// No default here. Off duty gives a red icon. On duty with mobileDirect "on" gives
				// a blue icon, and mobileWebDirect picks the text. Any other on-duty value gives
				// green.
				String mobileDirect = applicationPreference.getString("mobileDirect", null);
				boolean mobileWebDirect = applicationPreference.getBoolean("mobileWebDirect", false);

				img_FooterImage = (ImageView) findViewById(R.id.img_loginInfo);
				txt_FooterStatus = (TextView) findViewById(R.id.txt_FooterStatus);
				
				// The text colour follows offlineString, which GoneOnArrivalSync sets to "
				// (OFFLINE)" or clears. The same marker is added to each status text below.
				if(Constants.offlineString != ""){	
					
					txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_redcolor));
				}else{
					txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_whitecolor));
				}
				// If neither duty flag is set, the icon and text keep whatever the layout gives
				// them.
				if (Constants.isOffDutyFlagSet()) {
					img_FooterImage.setImageResource(R.drawable.status_red);
					txt_FooterStatus.setText(getString(R.string.GOA_unavailable) + Constants.offlineString);
				} else if (Constants.isOnDutyFlagSet()) {
					if (mobileDirect.equalsIgnoreCase("on")) {
						img_FooterImage.setImageResource(R.drawable.status_blue);
						if (mobileWebDirect) {

							txt_FooterStatus.setText(getString(R.string.mobileweb_directOn) + Constants.offlineString);
						} else {
							txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON) + Constants.offlineString);
						}
					} 
					else {
						img_FooterImage.setImageResource(R.drawable.status_green);
						txt_FooterStatus.setText(getString(R.string.GOA_available) + Constants.offlineString);
					}
				}
				
			}
			catch(Exception e)
			{
				ClassLog.writetoFile("Exception :Class :GoneOnArrival Method :onCreateLine No:195");
				  Mint.logException(e);
			}

            btn_Back = (Button)findViewById(R.id.btn_Back);
            btn_Submit = (Button)findViewById(R.id.btn_Submit);
            btn_spoke_customer = (Button)findViewById(R.id.sp_spoke_customer);
            et_additional = (EditText)findViewById(R.id.et_additional);
            
            btn_Reason = (Button)findViewById(R.id.sp_Reason);
            
            
            btn_Back.setOnClickListener(this);
            btn_Submit.setOnClickListener(this);
            btn_Reason.setOnClickListener(this);
            btn_spoke_customer.setOnClickListener(this);
            
            // Built once and reused, so each later show keeps the same list and listeners.
            initReasonAlert();
            spokeWithCustomerAlertInit();
            
		
	}

	/**
	 * Builds the reason picker dialog from Reason. Picking a row stores the matching code in
	 * goaRequestVo and puts the text on the reason button.
	 */
	private void initReasonAlert(){
		
		
		try
		{
			// The anonymous subclass restyles each row to grey text at size 19 (scaled pixels by
			// default) without a custom row layout.
			ArrayAdapter<String> staticAdapter = new ArrayAdapter<String>(this,
			        android.R.layout.simple_list_item_1,Reason) {

			    public View getView(int position, View convertView,ViewGroup parent) {

			        View v = super.getView(position, convertView, parent);


			        TextView tv = (TextView) v.findViewById(android.R.id.text1);
			        
			        tv.setTextColor(Color.GRAY);
		
			        tv.setTextSize(19);

			        return v;
			    }
			};

			reasonDialog = new Dialog(this);
			// Window features must be requested before setContentView, or Android throws.
			reasonDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			reasonDialog.setContentView(R.layout.spinner_dialog);

			ListView reasonList = (ListView) reasonDialog.findViewById(R.id.List);
			reasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			reasonList.setAdapter(staticAdapter);
			reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    public void onItemClick(AdapterView<?> parent, View view,
			            int position, long id) {
			        // Store the reason code and show the selected reason text
			    	String selReason=getRequestReason((int)id);
			    	if(reasonDialog!=null){
			    		reasonDialog.dismiss();
					        Constants.dialogPresent = false;
			    	}
			        
			        btn_Reason.setText(selReason);
			    }
			});
			reasonDialog.setCanceledOnTouchOutside(true);
			reasonDialog.setCancelable(true);
			// Cancelling by back or by an outside touch clears dialogPresent, the same as picking
			// a reason.
			reasonDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					Constants.dialogPresent = false;
				}
			});
		}
		catch(Exception e)
		{
			ClassLog.writetoFile("Exception :Class :GoneOnArrival Method :showDeclineReasonAlertLine No:132");
			  Mint.logException(e);
		}
	}
	
	/**
	 * Builds the Yes/No dialog. Picking an entry sets spokeWithCustomer in goaRequestVo and shows
	 * the choice on the button, and submit checks that button text.
	 */
	public void spokeWithCustomerAlertInit() 
	{
		ArrayAdapter<String> staticAdapter = new ArrayAdapter<String>(this,
		        android.R.layout.simple_list_item_1,spokeWithCustomerArray) 
		{

	    public View getView(int position, View convertView,ViewGroup parent) {

	        View v = super.getView(position, convertView, parent);


	        TextView tv = (TextView) v.findViewById(android.R.id.text1);
	        tv.setTextColor(Color.GRAY);
	        tv.setTextSize(19);
	        return v;
	    }
	};

		spokeCustomerDialog = new Dialog(this);
		spokeCustomerDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		spokeCustomerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spokeCustomerDialog.setContentView(R.layout.spinner_dialog);

			ListView reasonList = (ListView) spokeCustomerDialog.findViewById(R.id.List);
			reasonList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			reasonList.setAdapter(staticAdapter);
			reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    public void onItemClick(AdapterView<?> parent, View view,
			            int position, long id) {
			    	if(spokeCustomerDialog!=null){
			    		spokeCustomerDialog.dismiss();
			    		Constants.dialogPresent = false;
			    	}
			    	String selectedValue=(String)parent.getAdapter().getItem(position);
			        // Matching ignores case, so "Yes" stores 1 and "No" stores 0.
			        if(selectedValue.equalsIgnoreCase("yes"))
			        {
			        	goaRequestVo.setSpokeWithCustomer(1);
			        }
			        else
			        {
			        	goaRequestVo.setSpokeWithCustomer(0);
			        }
			        // Until this runs the button keeps its starting label, and submit refuses
			        // while that label equals R.string.select.
			        btn_spoke_customer.setText(selectedValue);

			    }
			});
			spokeCustomerDialog.setCanceledOnTouchOutside(true);
			spokeCustomerDialog.setCancelable(true);
			
	
}

	@Override
	protected void onResume()
	{
		super.onResume();
		Constants.isBackground = false;
		// Without a stored login flag the splash/login activity is started. This screen is not
		// finished and stays beneath it.
		if (!applicationPreference.getBoolean("LoginFlag", false)) {
	    	Intent loginScreen= new Intent(this,CheckAppSplash.class);
			startActivity(loginScreen);
		}
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		Mint.setFlushOnlyOverWiFi(true);
		Constants.isBackground = true;
		// onResume and onCreate clear isBackground. appMinflag_BG is cleared only in onCreate.
		Constants.appMinflag_BG = true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return menuHere.applyFirstSetMenuAction(this, item,this);
	}
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) 
	{
		
		// Runs before the switch, so any click, Back included, copies the current comment text
		// into the request.
		goaRequestVo.setComments(et_additional.getText().toString());
		switch (v.getId()) 
		{
			case R.id.btn_Back:
				finish();
				break;
				
			case R.id.btn_Submit:
				try
				{
					

					// A reason code is set only by getRequestReason. Until a reason is picked it
					// stays empty and submit stops here with a prompt.
					if(TextUtils.isEmpty(goaRequestVo.getReasonCode()))
					{
						showDialog(getString(R.string.goa_reason_title), getString(R.string.goa_reason_message));
						return;
					}
					else if(btn_spoke_customer.getText().toString().equalsIgnoreCase(getString(R.string.select))) 
					{
						showDialog(getString(R.string.goa_spoken_title), getString(R.string.goa_spoken_message));
						return;
					}
					
					Date currentDate = new Date();
					// Formats now as "MM-dd-yyyy HH:mm:ss" with the US locale, then takes the
					// DateDiff from Constants.retry_time to now and subtracts it from retry_eta.
					SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss", Locale.US);
					String currentDateNow = dateFormat.format(new Date(currentDate.getTime()));
					int diffSeconds = ResponseStringManipulator.DateDiff(Constants.retry_time, currentDateNow);
					Constants.retry_eta -= diffSeconds;
					
					Utility util = new Utility(this);
					boolean isNetConnected = isNetworkAvailable(this);
					if (isNetConnected) 
					{
						util.showProgressDialog();
						
						
						// The tow flag is read from global state at submit time and sent as the
						// text "1" or "0".
						goaRequestVo.setTowNeededValue(Constants.isTowNeeded?"1":"0");
						
						GoneOnArrivalSync goneOnArrivalSync = new GoneOnArrivalSync(this);
						// "S1039" becomes JobStatus in the sync object and is sent as
						// currentJobStatus. It matches neither status that shows a toast on
						// success.
						goneOnArrivalSync.doGoneOnArrival(goaRequestVo, "S1039");
						
					} 
					else 
					{
						util.showNoNetworkAlert(ErrorMessages.noInternet,ErrorMessages.noInternetErrmsg);
					}
				}
				catch(Exception e)
				{
					ClassLog.writetoFile("Exception :Class :GoneOnArrival Method :onClickLine No:309");
					  Mint.logException(e);
				}
				break;
				
			case R.id.sp_Reason:

				// This runs on show. Any visible job alert is closed, and
				// dialogPresent is set until a reason is picked or the list is cancelled.
				if(DialogHelper.jobAlertDialog!=null && DialogHelper.jobAlertDialog.isShowing())
				{
					DialogHelper.jobAlertDialog.dismiss();
				}
				Constants.dialogPresent = true;
				reasonDialog.show();
				break;

			case R.id.sp_spoke_customer:
				
				spokeCustomerDialog.show();
				break;
		}
		
	}
	
	/**
	 * Shows a themed message for failed checks. dialogPresent is true while it is open, and OK
	 * clears it and also dismisses the shared progress dialog.
	 */
	private void showDialog(String title, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(GoneOnArrival.this, R.style.AlertDialogCustom));

		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(true);
		
		Constants.dialogPresent = true;
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int id) 
			{
				Constants.dialogPresent = false;
				dialog.dismiss();
				DialogHelper.progressSync.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Maps a list position (0 to 7) to its reason code and display text and stores the code in
	 * goaRequestVo. Any other value stores null and returns null, so submit still asks for a
	 * reason.
	 */
	public String getRequestReason(int reason)
	{
		String reasontxt=null;
		String reasonCode=null;
		switch ((int)reason) {
		case 0:
			reasonCode="S1037";
			reasontxt="Customer cancelled";
			break;
		case 1:
			reasonCode="R1016";
			reasontxt="Customer not at disablement location";
			break;
		case 2:
			reasonCode="R1020";
			reasontxt="Another provider already on scene";
			break;
		case 3:
			reasonCode="R1021";
			reasontxt="Service performed by owner/good Samaritan";
			break;
		case 4:
			reasonCode="R1022";
			reasontxt="Cancelled by ARS";
			break;
		case 5:
			reasonCode="R1019";
			reasontxt="Customer not responding to phone calls";
			break;
		case 6:
			reasonCode="R1017";
			reasontxt="Customer refuses to pay overcost";
			break;
		case 7:
			reasonCode="R1018";
			reasontxt="Customer refuses to sign damage waiver";
			break;
		
		
		default:
			break;
		}
		goaRequestVo.setReasonCode(reasonCode);
		return reasontxt;
	}
	
}
