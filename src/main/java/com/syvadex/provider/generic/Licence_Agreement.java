/*
 * Shows the licence agreement and decides where the user goes after accepting it. onCreate turns
 * the phrase "Privacy Policy" into a link, and it hides the accept and decline buttons once
 * acceptance is already stored. It also publishes this activity as Constants.currentContext.
 * Accepting commits New_License_Accepted, then reads the isFromPersistentLogin, isFromJobQueue,
 * isfirstlogin and activeJobIds preferences. Depending on them it runs a job-queue sync, a
 * performance sync, the help screen or the Login screen. Declining only shows a non-cancelable
 * notice. Whenever the activity pauses or stops with no uniqueId stored, it finishes itself.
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
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class includes the method to display the License Agreement Activity. If
 * the user declines the License Agreement, the sync process cannot be carried
 * further.
 * Required Arguments : None. Return type : None.
 * Required Global Variables : None.
 */

public class Licence_Agreement extends Activity implements View.OnClickListener {

	/*region private variable declarations */
	private Button accept_Licence_Button;

	private Button decline_Licence_Button;

	private TextView title_text;
	private TextView eula_text;
	private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;
	private Button btn_cnfrmYes;

	private Button btn_cnfrmNo;

	Dialog dialog;
	TextView headerDialog;
	TextView bodyDialog1;
	TextView bodyDialog2;
	RelativeLayout buttons_container;

	/**
	 * This method is used to create all the UI elements appearing in the
	 * License Agreement activity.
	 *
	 * @param : savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.license_agreement);
			// isBackground is cleared here and in onResume and set in onPause, so it follows
			// whether this screen is in the foreground.
			Constants.isBackground = false;
			Constants.appMinflag_BG = false;
			title_text = (TextView) findViewById(R.id.title_text);
			title_text.setText(R.string.licenceAgreement_licAgrmnt);

			eula_text = (TextView)findViewById(R.id.eula_body_1_text);

			Linkify.TransformFilter transFilter = new Linkify.TransformFilter() {
				public final String transformUrl(final Matcher match, String url) {
					// Every match of the pattern gets the same fixed privacy-policy address,
					// whatever the matched text was.
					return new String("https://provider.example/pages/common/privacy.jsp");
				}

			};

			Pattern pattern = Pattern.compile("Privacy Policy");
			Linkify.addLinks(eula_text, pattern,"", null, transFilter);

			applicationPreference = this.getSharedPreferences(
					Constants.APPSTORAGE, Context.MODE_APPEND);
			applicationPreferenceEditor =applicationPreference.edit();
			accept_Licence_Button = (Button) findViewById(R.id.accept_button);
			accept_Licence_Button.setOnClickListener(this);

			decline_Licence_Button = (Button) findViewById(R.id.decline_button);
			decline_Licence_Button.setOnClickListener(this);
			// The sync dialog and the help-screen intent are later built on
			// Constants.currentContext, so it must point at this activity before any click is
			// handled.
			Constants.currentContext=this;
			buttons_container=(RelativeLayout)findViewById(R.id.button_container);

			// Once acceptance is stored, the screen becomes read-only and no click path is
			// reachable.
			if(applicationPreference.getBoolean(Constants.New_License_Accepted, false)==true)
			{
				buttons_container.setVisibility(View.GONE);
			}
		}

		catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Licence_Agreement Method :onCreateLine No:77");
			Mint.logException(e);
		}

	}

	/**
	 * This method is used to define the click actions of the accept and decline
	 * buttons of the License_Agreement Activity. Required Arguments : View
	 * v[From where the user clicks the button]. Return type : None. Required
	 * Global Variables : None.
	 */
	@Override
	public void onClick(View v) {

		if (v == accept_Licence_Button) {
			try{
			// Acceptance is committed before any branching, so it stays stored even if a later
			// step throws.
			applicationPreferenceEditor.putBoolean(Constants.New_License_Accepted, true);
			applicationPreferenceEditor.commit();

			if(applicationPreference.getBoolean(Constants.isFromPersistentLogin,false))
			{
				// The persistent-login flag is cleared first, so the next acceptance takes the
				// other branch.
				applicationPreferenceEditor.putBoolean(Constants.isFromPersistentLogin,false);
				applicationPreferenceEditor.commit();
				if(applicationPreference.getBoolean(Constants.isFromJobQueue,false))
				{
					applicationPreferenceEditor.putBoolean(Constants.isFromJobQueue,false);
					applicationPreferenceEditor.commit();
					showSyncDialog();
					AppTimerHelper.stopBackgroundJob();
					new JobQueueSyncData(Constants.activity).doJobQueue();

				}
				else
				{
					// A missing isfirstlogin counts as a first login: both flags are committed and
					// the help screen opens. This activity is not finished on this path.
					boolean ifFirstTimeLogin = applicationPreference.getBoolean("isfirstlogin",false);
					if(!ifFirstTimeLogin)
					{
						applicationPreferenceEditor.putBoolean("isfirstlogin",true);
						applicationPreferenceEditor.putBoolean("isFromLoginFirst",true);
						applicationPreferenceEditor.commit();
						Intent i = new Intent(Constants.currentContext, GenericHelpActivity.class);
						Constants.currentContext.startActivity(i);
					}
					else
					{
						// activeJobIds is an underscore-joined list: "12_15" splits into two IDs
						// and starts the job-queue sync. A null value does nothing, and an empty
						// string leaves jobListArray null, which leads to the performance sync.
						String activeJobId = applicationPreference.getString("activeJobIds",null);
						String[] jobListArray = null;

						if( activeJobId != null)
						{
							if(!activeJobId.equalsIgnoreCase(""))
							{
								jobListArray = (applicationPreference.getString("activeJobIds",null)).split("_");
							}
							if(jobListArray != null)
							{
								// A value made only of underscores, such as "_", splits to an
								// empty array. That case clears the active-jobs table and runs the
								// performance sync.
								if (jobListArray.length > 0) {
									showSyncDialog();
									AppTimerHelper.stopBackgroundJob();
									new JobQueueSyncData(Constants.activity).doJobQueue();

								} else {
									showSyncDialog();
									AppTimerHelper.stopBackgroundJob();
									Constants.currentContext.getContentResolver()
											.delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null);
									// Active-job rows are deleted before the performance sync
									// starts, so it runs with no queued jobs.
									new Performance_Syn_Page(Constants.activity)
											.doPerformanceSync();

								}
							}
							else
							{
								showSyncDialog();
								AppTimerHelper.stopBackgroundJob();
								Constants.currentContext.getContentResolver()
										.delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
												null, null);
								new Performance_Syn_Page(Constants.activity)
										.doPerformanceSync();
							}
						}
					}
				}
			}
			else
			{
				if(applicationPreference.getBoolean(Constants.isFromJobQueue,false))
				{
					applicationPreferenceEditor.putBoolean(Constants.isFromJobQueue,false);
					applicationPreferenceEditor.commit();
					showSyncDialog();
					AppTimerHelper.stopBackgroundJob();
					new JobQueueSyncData(Constants.activity).doJobQueue();

				}
				else
				{
					// The plain path opens Login and finishes this screen, so back navigation does
					// not return here.
					startActivity(new Intent(this, Login.class));
					finish();
				}
			}

			}
			catch (Exception e)
			{
				ClassLog.writetoFile("Exception :Class :Licence_Agreement Method :onClickLine No:97");
				Mint.logException(e);
			}
		}

		else if (v == decline_Licence_Button) {
			try{
			showdefaultDialog();
			}
			catch (Exception e)
			{
				ClassLog.writetoFile("Exception :Class :Licence_Agreement Method :onClickLine No:125");
				Mint.logException(e);
			}
		}

		else if (v.equals(btn_cnfrmYes)) {

			try
			{
				// Dismisses only when a dialog object exists and is currently showing.
				if(dialog !=null && dialog.isShowing())
				{
					dialog.dismiss();
				}

			}
			catch (Exception e)
			{
				ClassLog.writetoFile("Exception :Class :Licence_Agreement Method :onClickLine No:139");
				Mint.logException(e);
			}
		}
	}



	/**
	 * This method tells the user that the License Agreement must be accepted
	 * to use the app.
	 *
	 */
	public void showdefaultDialog() {

		// setCancelable(false) means only the OK button closes this notice. The agreement screen
		// stays open underneath, so the user can still accept.
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
		// set title
		alertDialogBuilder.setTitle("License Agreement");

		// set dialog message
		alertDialogBuilder
				.setMessage(
						"In order to use this app, you must agree to the End User License Agreement")
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
												int id) {
								dialog.dismiss();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}



	@Override
	public void onStop() {

        super.onStop();
        // With no uniqueId stored, the activity closes whenever it stops, so it does not stay in
        // the back stack.
        String sessionId =applicationPreference.getString("uniqueId",null);
        if(sessionId==null)
        {
        	finish();
        }
    }


	@Override
	public void onPause()
	{
		super.onPause();
		// Mint is told to send its queued reports only over Wi-Fi while the app is away from this
		// screen.
		Mint.setFlushOnlyOverWiFi(true);
		Constants.isBackground = true;

		String sesssionId =applicationPreference.getString("uniqueId",null);
		if(sesssionId==null)
		{
		finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Constants.isBackground = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_HOME:
			finish();

		}
		// Returning true consumes every key, including back, so the agreement cannot be dismissed
		// by keys. Only KEYCODE_HOME finishes the activity.
		return true;
	}

	/**
	 * This method is used to display a progress dialog to the user while data is being loaded
	 * Required Arguments : None. Return type : None.
	 * Required Global Variables : None.
	 */
	public void showSyncDialog() {
		try {
			// The dialog is kept in the static DialogHelper.progressSync, and
			// progressDialogPresent is set before show. This lets the sync code started after this
			// call find and dismiss it, since the dialog itself cannot be cancelled.
			DialogHelper.progressSync = new ProgressDialog(
					Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressDialogPresent = true;
			DialogHelper.progressSync.show();
		}
		catch (Exception e)
		{
			ClassLog.writetoFile("Exception :Class :Licence_Agreement Method SyncDialogLine No:281");
			Mint.logException(e);
		}
	}
}
