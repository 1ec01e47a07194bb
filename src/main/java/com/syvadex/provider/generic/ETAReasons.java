/*
 * Shows a single-choice list of reasons to a logged-in user and hands the chosen one back to the
 * calling screen through static fields. onCreate sends a logged-out user to the splash screen and
 * finishes; otherwise it fills the footer from the duty flags and builds the list from
 * SpeedConstants.decline_Reasons. Tapping a row enables Continue and records its position, text
 * and code. Continue copies these into SpeedConstants and goes back, while Back goes back without
 * storing anything. onResume either handles a notification intent or, after the app was paused,
 * shows a spinner and starts a job-queue sync.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.splunk.mint.Mint;

public class ETAReasons extends Activity implements OnClickListener {
	/**
	 * Row last tapped or restored in onCreate; Continue copies it to SpeedConstants.itemPosition.
	 */
	int selectedPosition;
	private SharedPreferences.Editor applicationPreferenceEditor;

	ImageView img_FooterImage;
	private TextView title_text, txt_FooterStatus,txt_reason_back,txt_reason_cont;
	ListView listView;
	
	String etaReasons = "Customer Request|1789^Equipment Issues|1796^Police Call|1804^Previous Call|1805^Traffic|1803^Unexpected Delay|1802^Weather|1806";
	String[] mapKeys = new String[7];
	private SharedPreferences applicationPreference;
	/**
	 * Static, so the value outlives this instance; only an item tap sets it, so a check mark
	 * restored in onCreate keeps whatever code an earlier tap left.
	 */
	private static String reasonCode = "";
	String itemValue = "";

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	
		try {
			// Reads through Constants.currentContext, which must already be set; any exception
			// from here on is caught below and leaves the screen partly built.
			applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
			// Without a login the splash screen starts and this screen finishes, with no layout or
			// listeners set up.
			if (!applicationPreference.getBoolean("LoginFlag", false)) {
				Intent intent = new Intent(this, CheckAppSplash.class);
				startActivity(intent);
				finish();
			} else {
			
				Constants.activity = this;
				Constants.appMinflag_BG = false;
				// The platform requires requestWindowFeature before setContentView and throws if
				// the order is reversed.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				setContentView(R.layout.etareasons);
				title_text = (TextView) findViewById(R.id.title_text);
				title_text.setText(R.string.ETAReasons_jobDetails);
				applicationPreferenceEditor = 	applicationPreference.edit();
				
				
				String mobileDirect = applicationPreference.getString("mobileDirect", null);
				boolean mobileWebDirect = applicationPreference.getBoolean("mobileWebDirect", false);
				img_FooterImage = (ImageView)findViewById(R.id.img_loginInfo);
				txt_FooterStatus = (TextView)findViewById(R.id.txt_FooterStatus);
				txt_reason_back = (TextView)findViewById(R.id.txt_reason_back);
				txt_reason_cont = (TextView)findViewById(R.id.txt_reason_cont);
					
					if (Constants.offlineString != "") {
						txt_FooterStatus.setTextColor(getResources().getColor(
								R.color.txt_redcolor));
					} else {
						txt_FooterStatus.setTextColor(getResources().getColor(
								R.color.txt_whitecolor));
					}
				
					// Off duty shows red; on duty shows blue when mobileDirect is "on" (label
					// chosen by mobileWebDirect), otherwise green; with neither flag set the
					// layout defaults stay. Each label has offlineString appended.
					if (Constants.isOffDutyFlagSet()) {
						img_FooterImage.setImageResource(R.drawable.status_red);
						txt_FooterStatus.setText(getString(R.string.ETAReason_unavailable)
								+ Constants.offlineString);

					} else if (Constants.isOnDutyFlagSet()) {
						if (mobileDirect.equalsIgnoreCase("on")) {
							img_FooterImage.setImageResource(R.drawable.status_blue);
							if (mobileWebDirect) {
								txt_FooterStatus.setText(getString(R.string.mobileweb_directOn)
										+ Constants.offlineString);
							} else {
								txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON)
										+ Constants.offlineString);
							}
						} else {
							img_FooterImage.setImageResource(R.drawable.status_green);
							txt_FooterStatus.setText(getString(R.string.jobQueueDet_available)
									+ Constants.offlineString);
						}
					}
				// Set before the adapter is built, so the adapter and later dialogs use this
				// activity.
				Constants.currentContext = this;
				txt_reason_back.setOnClickListener(this);
				txt_reason_cont.setOnClickListener(this);
				listView = (ListView) findViewById(R.id.reason_list);
				// getView runs for every bound row, recycled ones included, so each row's text is
				// restyled to dark gray at size 19.
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Constants.currentContext,android.R.layout.simple_list_item_single_choice, SpeedConstants.decline_Reasons){
					
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View view =	super.getView(position, convertView, parent);
						TextView textview = (TextView) view.findViewById(android.R.id.text1);
						textview.setTextColor(Color.DKGRAY);
						textview.setTextSize(19);
						
						return view ;
					}
				};

				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						txt_reason_cont.setEnabled(true);
						selectedPosition = position;

						itemValue = (String) listView
								.getItemAtPosition(position);
						// ArrayAdapter uses the position as the item id, so the row index picks
						// the code; tapping the third row gives id 2 and code "1804".
						ETAReasons.reasonCode = getDeclineReason((int) id);

					}
				});
				
				listView.setAdapter(adapter);
				// A negative itemPosition means nothing was chosen before, so Continue stays
				// disabled until a tap. A restored check mark also restores itemValue and
				// selectedPosition.
				if(SpeedConstants.itemPosition >= 0)
				{
					
					listView.setItemChecked(SpeedConstants.itemPosition, true);
					txt_reason_cont.setEnabled(true);
					selectedPosition = SpeedConstants.itemPosition;
					itemValue = (String) listView.getItemAtPosition(SpeedConstants.itemPosition);
				
				}else{
					txt_reason_cont.setEnabled(false);
				}
				
			}	
			
		} catch (Exception ex) {
			// Logged to file and reported to Mint; the exception is not rethrown.
			ClassLog.writetoFile("Exception :Class :EtaReasons Method :onCreateLine No:148");
			Mint.logException(ex);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Menu returns false so the system handles it; Home finishes the screen; every other key
		// returns true, marking it handled.
		switch (keyCode) {

		case KeyEvent.KEYCODE_MENU:
			return false;

		case KeyEvent.KEYCODE_HOME:
			finish();
			break;
		
	
		}
		return true;
	}
	  @Override
	    protected void onPause() {
	        super.onPause();
	        Mint.setFlushOnlyOverWiFi(true);
	        Constants.isBackground = true;
	        // appMinflag_BG is what onResume checks to start a sync when the screen returns.
	        Constants.appMinflag_BG = true;
	        SpeedConstants.isfrmEta_reason = true;
	       
	    }
	

	@Override
	protected void onResume() {

		Constants.isBackground =false;
		Constants.currentContext = this;
		// Unlike onCreate, this path starts the splash but does not finish this activity.
		if (!applicationPreference.getBoolean("LoginFlag", false)) {
			Intent intent = new Intent(this, CheckAppSplash.class);
			startActivity(intent);
		}
		Bundle extras = getIntent().getExtras();
		 
			// The notification case wins over the sync; the inactive-driver dialog shows when
			// either the stored push code or the extra matches, and the extra is read only if the
			// stored code does not.
			if (extras != null && extras.containsKey("fromNotifcation")) {
			
				if (applicationPreference.getString("pushRespCode","NA").equalsIgnoreCase(Constants.InactiveDriverCode_Push)||extras.getString("inactivePushCode").equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
					
					String inActiveErrMessage = applicationPreference.getString("InactiveErrMessage", "");
					String inactivePushCode = extras.getString("inactivePushCode");
					
					InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, inActiveErrMessage, inactivePushCode);
				}
			} else if (Constants.appMinflag_BG) {
				// onCreate clears appMinflag_BG, so a fresh creation skips this; only a resume
				// after onPause reaches it. The spinner shows before the timer stops and the sync
				// starts.
				showJobStatusSyncDialog();
				AppTimerHelper.stopBackgroundJob();
					new JobQueueSyncData(Constants.activity).doJobQueue();
					Constants.syncQflag = true;
				
			}
		super.onResume();

	}
	@Override
	public void onClick(View v) {
		// Views are compared by identity; both buttons ignore clicks while
		// Constants.isQueueRefreshing is true.
		if ( v == txt_reason_back) {
				if(!Constants.isQueueRefreshing)
				{
				// Back leaves every SpeedConstants value unchanged.
				ETAReasons.this.onBackPressed();
				overridePendingTransition(0, R.anim.slide_in_bottom);	
				}
		
		} else if (v == txt_reason_cont) {
			
			if(!Constants.isQueueRefreshing)
			{
		
			// Values are published before going back so the calling screen can read them;
			// itemPosition also restores the check mark the next time this screen opens.
			SpeedConstants.reasonSelected = itemValue;
				SpeedConstants.reasonCode = ETAReasons.reasonCode;
								
				SpeedConstants.itemPosition = selectedPosition;
				ETAReasons.this.onBackPressed();
				overridePendingTransition(0, R.anim.slide_in_bottom);
			}
			
		}
	}	
	
	
	/* showing Job Status update Dialog */
	public void showJobStatusSyncDialog() {
		try {
			// Non-cancelable so Back cannot close it; the two flags record that a dialog is on
			// screen.
			DialogHelper.progressSync = new ProgressDialog(
					Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		} catch (Exception ex) {
			ClassLog.writetoFile("Exception :Class :ETAReasons Method :showJobStatusSyncDialogLine No:281");
			Mint.logException(ex);
		}
	}
	/*The purpose of the function is to get decline reason of current selection */
	public String getDeclineReason(int p) {
		// Maps row indexes 0 to 6 to fixed codes; any other index returns null.
		String declineReason = null;
		switch (p) {

		case 0:
			declineReason = "1789";
			break;
		case 1:
			declineReason = "1796";
			break;
		case 2:
			declineReason = "1804";
			break;
		case 3:
			declineReason = "1805";
			break;
		case 4:
			declineReason = "1803";
			break;
		case 5:
			declineReason = "1802";
			break;
		case 6:
			declineReason = "1806";
			break;
		}

		return declineReason;
	}
}
