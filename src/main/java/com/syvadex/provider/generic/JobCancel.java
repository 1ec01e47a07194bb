/*
 * Shows a driver the jobs that can be cancelled and sends the cancellation for the one they pick.
 * The "mobileDispatcher" preference chooses the mode. With "Y", three sectioned lists are built
 * from parcelable job lists passed in the launching intent. Otherwise a single list is loaded from
 * the Active_Jobs content provider, decrypting each column. Tapping a row opens a confirmation
 * dialog, and confirming shows a spinner and passes S1016 with the job's response id to
 * JobStatusUpdate. State is shared through static fields in Constants and DialogHelper: onCreate
 * repoints Constants.activity and Constants.currentContext at this screen, and onPause sets the
 * flag that makes the next onResume resync the job queue.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.splunk.mint.Mint;
import com.syvadex.device.maintenance.EncryptionHelper;

import java.security.GeneralSecurityException;
import java.util.ArrayList;

/**
 * @Description : This class is used to call application specific
 *              functionalities for Cancel job screen when MD and Mobile Direct
 *              mode ON
 */
public class JobCancel extends GenericActionBarActivity implements
		View.OnClickListener {
	/**
	 * Rows behind the single-list mode; the confirmation handlers read the tapped job from it by
	 * index, so it must match what the list shows.
	 */
	ArrayList<JobQueueDetailsBean> searchResults;
	private SwipeRefreshLayout swipeContainer;
	/**
	 * ListViews for the three sections of the dispatcher layout, looked up by getFromView and
	 * filled by setValueToList.
	 */
	private ListView unassignedJobsListView, assignedJobsListView,pendingReviewJobsListView;
	private ArrayList<UnassignedJobsData> unassignedJobsArrayList;
	private ArrayList<AssignedJobsData> assignedJobsArrayList;
	private ArrayList<PendingReviewJobsData> pendingReviewJobsArrayList;
	private RelativeLayout button_container;
	TextView title_text,txt_bodyTxt,txt_titleTxt;
	ImageView btn_ConsumerPhone;
	TextView generalText;
	private TextView txt_FooterStatus;
	/**
	 * btn_yesCancel and btn_dontCancel are bound by showSelectedItems, and onClick tells clicks
	 * apart by comparing the clicked view with these fields; btn_ok is reset by clearSelection.
	 */
	Button btn_ok, btn_yesCancel, btn_dontCancel;
	private ListView listView;
	private ArrayAdapter<JobQueueDetailsBean> mListAdapter;
	/**
	 * Both preference handles are opened on the same file, Constants.APPSTORAGE; most reads in
	 * this class go through applicationPreference.
	 */
	private SharedPreferences applicationPreference = null;
	private SharedPreferences applicationPreferences = null;
	private SharedPreferences.Editor applicationPreferenceEditor;
	/**
	 * Number dialled by the call icon, normalised in onCreate; it is left unset when the stored
	 * provider number is "NA".
	 */
	String phoneNumber;
	/**
	 * Custom confirmation dialog from showSelectedItems; onClick dismisses it only if it exists
	 * and is showing.
	 */
	Dialog cnfrmCancelDialog;
	ImageView img_FooterImage; 
	/**
	 * Index of the row last tapped in the single-list mode, used against searchResults by the
	 * confirmation handlers.
	 */
	int position ,positionInDispatcher;
	JobStatusUpdate jobStatus;
	private AppMenu menuHere;
	/**
	 * Job behind the row last tapped in one of the three dispatcher lists; the positive button of
	 * showConfirmDialog sends the update for this bean's response id.
	 */
	JobQueueDetailsBean detail;
	Intent iLatLongService;
	ArrayList<JobQueueDetailsBean> assignedjobArrayList1;
	/**
	 * Loads the job lists for the current mode, wires the call icon and fills the status footer;
	 * any exception is logged, leaving the screen as far as it got.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Preferences are read through the previous Constants.currentContext, because this
			// activity only makes itself the current context further down.
			applicationPreference = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE,
							Context.MODE_PRIVATE);
			// Without a login the splash screen is started and this activity finishes; none of
			// the layout below is set up.
			if (!applicationPreference.getBoolean("LoginFlag",
					false)) {
				Intent startActIntent = new Intent(this, CheckAppSplash.class);
				startActivity(startActIntent);
				finish();
			} else {
				
				//check if maxmize or minimize 	
				Constants.appMinflag_BG=false;	
					
				LayoutInflater layoutInflater = LayoutInflater.from(this);
				// Dialogs, JobStatusUpdate and JobQueueSyncData are all built from these statics,
				// so they must point at this activity before any list or dialog is created.
				Constants.activity = this;
				Constants.currentContext = this;
				Constants.isBackground = false;
				// Only "Y" (any case) selects the three-section dispatcher layout; a missing value
				// defaults to "N" and gets the single list.
				if (applicationPreference.getString(
						"mobileDispatcher", "N").equalsIgnoreCase(
						"Y")) {
					app = layoutInflater.inflate(
							R.layout.alljobs_activity, null);
					setContentView(app);
					setView(this, app, null, "Select A Job To Cancel", "Back");
					swipeContainer = (SwipeRefreshLayout) app.findViewById(R.id.swipeContainer);
					// Pull to refresh only stops the refresh indicator
					swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
						@Override
						public void onRefresh() {
							swipeContainer.setRefreshing(false);
						}
					});

					// Any bundle may be absent; its list then stays null, the matching
					// get*Response method returns an empty list, and that section is never shown.
					Bundle uBundle = getIntent().getBundleExtra("unassignedJobsBundle");
					Bundle aBundle = getIntent().getBundleExtra("assignedJobsBundle");
					Bundle pBundle = getIntent().getBundleExtra("pendingReviewJobsBundle");

					if (null != uBundle) {
						// The class loader must be set before reading, otherwise unparcelling
						// cannot find the app's Parcelable classes and getParcelableArrayList
						// fails.
						uBundle.setClassLoader(UnassignedJobsData.class.getClassLoader());
						unassignedJobsArrayList = uBundle.getParcelableArrayList("unassignedJobs");
					}
					if (null != aBundle) {
						aBundle.setClassLoader(AssignedJobsData.class.getClassLoader());
						assignedJobsArrayList = aBundle.getParcelableArrayList("assignedJobs");
					}
					if (null != pBundle) {
						pBundle.setClassLoader(PendingReviewJobsData.class.getClassLoader());
						pendingReviewJobsArrayList = pBundle.getParcelableArrayList("pendingReviewJobs");
					}
					// getFromView must run first because setValueToList uses the ListView fields
					// it assigns.
					getFromView();
					setValueToList();
				} else {
					app = layoutInflater.inflate(R.layout.jobcancelnew_select, null);
					setContentView(app);
					setView(this, app, null, "Select A Job To Cancel", "Back");
					applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE,
									Context.MODE_PRIVATE);
					listView = (ListView) findViewById(R.id.customlist);

					listView.setItemsCanFocus(false);
					// The tapped index is stored before the dialog opens; the dialog's positive
					// button reads searchResults at that index.
					listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
												int itemPosition, long id) {
							position = itemPosition;
							showDefaultDialog();
						}
					});
					// Also replaces Constants.resultBean. With no rows the adapter is never
					// attached, so the list stays empty.
					searchResults = GetactivjobsFromDB();
					if (searchResults.size() > 0) {
						mListAdapter = new JobCancelListAdapter(this, R.layout.job_newcancelitem, searchResults);
						listView.setAdapter(mListAdapter);
					}
					// A pending new-job alert is shown on this screen: the background job is
					// stopped, the alert is built and shown, and the dialog timer is started.
					// Clearing jobAlertWaiting means it is shown only once, and failures are
					// logged without stopping the rest of onCreate.
					if(Constants.jobAlertWaiting)
					{
						try{
							AppTimerHelper.stopBackgroundJob();
							HandleNewJobRequest handleNewJobReq = new HandleNewJobRequest();
							handleNewJobReq.showNewJobAlert();
							DialogHelper.jobAlertDialog.show();
							AppTimerHelper.startDialogTimer();
							Constants.dialogPresent = true;
							Constants.jobAlertWaiting=false;
							
						}catch(Exception e){
							ClassLog.writetoFile("Exception :Class :JobCancel Method :onCreateLine No:185");
							Mint.logException(e);
						}
					}
				}
				// RELATIVE LAYOUT VISIBILITY
				
				button_container = (RelativeLayout) findViewById(R.id.button_container);
				// The button container, call icon and cancel text are looked up after either
				// layout was inflated, so both layouts provide these ids.
				button_container.setVisibility(View.VISIBLE);
				btn_ConsumerPhone = (ImageView) this
						.findViewById(R.id.img_call);
				generalText = (TextView) this.findViewById(R.id.txt_canceltext);
				btn_ConsumerPhone.setOnClickListener(this);
				// The number comes from "providerPhoneNumber", falling back to
				// Constants.DefaultCancelJob_Number. A stored "NA" (any case) skips the assignment
				// entirely.
				if (!applicationPreference.getString(
						"providerPhoneNumber",
						Constants.DefaultCancelJob_Number).equalsIgnoreCase(
						"NA")) {
					// Exactly 10 characters are used as they are; anything else has its dashes
					// removed, so "123-456-7890" (12 characters) becomes "1234567890".
					if (applicationPreference.getString(
							"providerPhoneNumber",
							Constants.DefaultCancelJob_Number).length() == 10) {
						phoneNumber = applicationPreference.getString(
								"providerPhoneNumber",
								Constants.DefaultCancelJob_Number);
					} else {
						phoneNumber = applicationPreference.getString(
								"providerPhoneNumber",
								Constants.DefaultCancelJob_Number).replace(
								"-", "");
					}
				}

				// Status footer
				String captionCurrent = applicationPreference.getString(
						"mobileDirect", null);
				// Footer: off duty shows red with UNAVAILABLE. On duty with mobileDirect "on"
				// shows blue with the mobile-web or MD caption, picked by mobileWebDirect. Any
				// other on-duty case shows green with the available caption. If neither duty flag
				// is set, the image and text are not changed here.
				boolean isPlatformMobileWeb = applicationPreference
						.getBoolean("mobileWebDirect", false);
				img_FooterImage = (ImageView) this
						.findViewById(R.id.img_loginInfo);
				txt_FooterStatus = (TextView) this
						.findViewById(R.id.txt_FooterStatus);
				// The text colour is driven by Constants.offlineString, the same suffix that is
				// appended to every footer caption below.
				if (Constants.offlineString != "") {
					txt_FooterStatus.setTextColor(getResources().getColor(
							R.color.txt_redcolor));
				} else {
					txt_FooterStatus.setTextColor(getResources().getColor(
							R.color.txt_whitecolor));
				}

				// The off-duty check runs first, so it wins if both duty flags are set.
				if (Constants.isOffDutyFlagSet()) {
					img_FooterImage.setImageResource(R.drawable.status_red);
					txt_FooterStatus.setText("UNAVAILABLE"
							+ Constants.offlineString);
				} else if (Constants.isOnDutyFlagSet()) {
					if (captionCurrent.equalsIgnoreCase("on")) {
						img_FooterImage.setImageResource(R.drawable.status_blue);
						if(isPlatformMobileWeb){
							txt_FooterStatus.setText(getString(R.string.mobileweb_directOn)
									+ Constants.offlineString);
						}else{
							txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON)
									+ Constants.offlineString); 
						}

					} else {
						img_FooterImage
								.setImageResource(R.drawable.status_green);
						txt_FooterStatus.setText(getString(R.string.jobQueueDet_available)
								+ Constants.offlineString);
					}
				}

			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobCancel Method :onCreateLine No:195");
			Mint.logException(e);
		}

	}

	/**
	 * @Description Sync Dialog
	 */
	public void showJobStatusSyncDialog() {
		// Makes a new spinner that cannot be cancelled, on the current context, and replaces
		// whatever DialogHelper.progressSync held before. The two flags tell other code that a
		// blocking dialog is up; nothing in this class dismisses it.
		try {
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobCancel Method :showJobStatusSyncDialogLine No:298");
			Mint.logException(e);
		}

	}

	/**
	 * On every return to the screen: log out if the session has expired, re-check login, then
	 * either handle an inactive-driver notification or resync the job queue if the app was sent to
	 * the background.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		// Returning here skips everything else, including the resync.
		if(isSessionExpired()){
			startLogoutFlow();
			return;
		}		
		//ensure app in foreground		
		Constants.isBackground = false;
							
		// Unlike onCreate, this starts the splash screen without finishing this activity.
		if (!applicationPreference.getBoolean("LoginFlag", false)) {
			Intent startActIntent = new Intent(this, CheckAppSplash.class);
			startActivity(startActIntent);
		}
		
		//Check flag on resume	 
		Bundle extras = getIntent().getExtras();
		// The notification branch takes precedence over the background resync. The logout dialog
		// is shown if either the stored "pushRespCode" or the intent's "inactivePushCode" equals
		// Constants.InactiveDriverCode_Push.
		if (extras != null && extras.containsKey("fromNotifcation")) {
			String inActiveCode = applicationPreference.getString("pushRespCode","NA");
			if(inActiveCode.equalsIgnoreCase(Constants.InactiveDriverCode_Push)
				||extras.getString("inactivePushCode").equalsIgnoreCase(Constants.InactiveDriverCode_Push)){
				String msg = applicationPreference.getString("InactiveErrMessage","");
				String code = extras.getString("inactivePushCode");
				InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle,msg,code);
			}
		}else if(Constants.appMinflag_BG){
			// Reached only when appMinflag_BG was set by onPause. The spinner is shown before the
			// sync starts, and syncQflag is raised once the sync has been started.
			showJobStatusSyncDialog();// Syncing spinner
			JobQueueSyncData jobQueueSyncData = new JobQueueSyncData(Constants.activity);
			jobQueueSyncData.doJobQueue();
			Constants.syncQflag = true;
		}
	}

	/**
	 * @Description marks the application as being in the background when
	 *              this screen is paused
	 */
	@Override
	protected void onPause() {
		// Sets both background flags, so the next onResume knows the app was minimised and resyncs
		// the job queue.
		super.onPause();
		// Tells Mint to send its queued reports only over Wi-Fi.
		Mint.setFlushOnlyOverWiFi(true);
		Constants.isBackground = true;
		Constants.appMinflag_BG=true;
	}

	/**
	 * @Description This method is used to clear Selection on Cancel action
	 */

	private void clearSelection() {
		// Unchecks every row of the single list and disables btn_ok with its disabled drawable.
		// Both "don't cancel" paths call this, and exceptions are logged.
		try {
			int cntChoice = this.listView.getCount();
			for (int i = 0; i < cntChoice; i++) {
				this.listView.setItemChecked(i, false);
			}

			btn_ok.setEnabled(false);
			btn_ok.setBackgroundResource(R.drawable.md_green_button_disabled);
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobCancel Method :clearSelectionLine No:284");
			Mint.logException(e);
		}

	}

	/**
	 * @Description :This method is used to get the confirmed active jobs of
	 *              the current driver
	 * @return list of jobs
	 */
	@SuppressWarnings({ "unused" })
	private ArrayList<JobQueueDetailsBean> GetSearchResults() {
		// Builds jobs from Active_Jobs rows for the stored driver id with confirmation_status
		// 'Yes'. Values are read as stored, without the column() decryption, and the timer is
		// fixed at 0. On an exception the rows gathered so far are returned, and the cursor is
		// always closed.
		ArrayList<JobQueueDetailsBean> results = new ArrayList<JobQueueDetailsBean>();
		Cursor cursor = null;
		try {
			JobQueueDetailsBean job_queue_details = null;
			String[] Column_Names = null;
			String id = null, jobid = null, service_type = null, incaddr1 = null, incaddr2 = null, inccity = null, incstate = null, inczip = null, job_currentstatus = null, job_status = null, vehicle_id = null;
			// A null projection asks the provider for all columns; the driver id defaults to "NA"
			// when none is stored.
			cursor = getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
					Column_Names,
					"driver_id = ? AND confirmation_status = 'Yes'",
					new String[] { applicationPreference.getString(Constants.driverID, "NA") },
					null);
			// Each row is visited once: the cursor starts at the first row and moves on at the end
			// of each pass, and an empty cursor yields an empty list.
			if(cursor.getCount()>0){
				cursor.moveToFirst();
			for (int i = 0; i < cursor.getCount(); i++) {
				jobid = cursor.getString(cursor
						.getColumnIndex("jobid"));
				id = cursor.getString(cursor
						.getColumnIndex("job_response_id"));
				service_type = cursor.getString(cursor
						.getColumnIndex("primary_task"));
				// The vehicle text joins year, make, model and colour with single spaces, for
				// example "2015 Ford F150 Red".
				vehicle_id = cursor.getString(cursor
						.getColumnIndex("year"))
						+ " "
						+ cursor.getString(cursor
								.getColumnIndex("make"))
						+ " "
						+ cursor.getString(cursor
								.getColumnIndex("model"))
						+ " "
						+ cursor.getString(cursor
								.getColumnIndex("color"));
				incaddr1 = cursor.getString(cursor
						.getColumnIndex("incaddr1"));
				incaddr2 = cursor.getString(cursor
						.getColumnIndex("incaddr2"));
				job_currentstatus = cursor.getString(cursor
						.getColumnIndex("job_currentstatus"));
				// eta, elapsed_eta and confirm_time are read but their values are discarded.
				cursor.getString(cursor
						.getColumnIndex("eta"));
				cursor.getString(cursor
						.getColumnIndex("elapsed_eta"));
				cursor.getString(cursor
						.getColumnIndex("confirm_time"));
				job_status = cursor.getString(cursor
						.getColumnIndex("job_status"));
				inccity = cursor.getString(cursor
						.getColumnIndex("inccity"));
				incstate = cursor.getString(cursor
						.getColumnIndex("incstate"));
				inczip = cursor.getString(cursor
						.getColumnIndex("inczip"));
				job_queue_details = new JobQueueDetailsBean(jobid, id,
						service_type, vehicle_id, incaddr1, incaddr2, job_currentstatus,
						job_status, 0, inccity, incstate, inczip);
				results.add(job_queue_details);
				cursor.moveToNext();
			}
		}

		} catch (Exception e) {
			
			ClassLog.writetoFile("Exception :Class :JobCancel Method :GetSearchResultsLine No:407");
			Mint.logException(e);
		}finally {
			// The cursor is closed even when reading fails part way.
			if(cursor!=null)
				cursor.close();
		}
		return results;

	}

	/** Active_Jobs values are stored encrypted under the present key (ResponseStringManipulator.writeToDB). */
	private String column(Cursor cursor, String name) {
		// Decrypts one column of the current row with Constants.PresentKey through a new
		// EncryptionHelper per call.
		try {
			return new EncryptionHelper(this).decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex(name)));
		} catch (GeneralSecurityException e) {
			// Wrapping the checked exception makes one bad cell abort the whole GetactivjobsFromDB
			// load; its finally still closes the cursor.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @Description :This method is used get all the activejobs from the
	 *              database
	 * @return list of active jobs
	 */
	private ArrayList<JobQueueDetailsBean> GetactivjobsFromDB() {
		// Loads every Active_Jobs row, with no driver or confirmation filter, decrypting each
		// field with column(). The current-status field is given "", and job_updated_time is
		// parsed as an int for the timer. Any decryption or parse failure propagates to the caller
		// after the cursor is closed.
		ArrayList<JobQueueDetailsBean> results1 = new ArrayList<JobQueueDetailsBean>();
		String[] Column_Names = null;
		String id = null, jobid=null, prim_task = null,
			 incaddr1 = null, incaddr2 = null, inccity = null,
			vehicle_id = null, incstate = null, inczip = null,job_status=null;
		// jobtime starts as the driver id and is then overwritten per row with job_accepted_time;
		// neither value goes into the bean.
		String jobtime = applicationPreference.getString(
				Constants.driverID, "NA");
		// The query goes through Constants.currentContext's resolver rather than this activity's.
		Cursor cursor = Constants.currentContext
				.getContentResolver().query(
						ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
						Column_Names, null, null, null);
		try {
		// moveToFirst returns false on an empty cursor, so no rows gives an empty list.
		if (cursor.moveToFirst()) {
			do{
				jobid = column(cursor, "jobid");
				id = column(cursor, "job_response_id");
				jobtime = column(cursor, "job_accepted_time");
				job_status = column(cursor, "display_status");	
				prim_task = column(cursor, "primary_task");	
				// Decrypted year, make, model and colour are joined with spaces, for example "2015
				// Ford F150 Red".
				vehicle_id = column(cursor, "year")
						+ " "
						+ column(cursor, "make")
						+ " "
						+ column(cursor, "model")
						+ " "
						+ column(cursor, "color");
				incaddr1 = column(cursor, "incaddr1");
				incaddr2 = column(cursor, "incaddr2");
				inccity = column(cursor, "inccity");
				incstate = column(cursor, "incstate");
				inczip = column(cursor, "inczip");
				String updatetime = column(cursor, "job_updated_time");
				// A non-numeric value, including null or "NA", throws NumberFormatException and
				// ends the load.
				int updateTimeValue = Integer.parseInt(updatetime);
				JobQueueDetailsBean job_queue_details = new JobQueueDetailsBean(
						jobid, id, prim_task, vehicle_id, incaddr1,
						incaddr2, "", job_status, updateTimeValue,
						inccity, incstate, inczip);
				results1.add(job_queue_details);
			}while(cursor.moveToNext());
		}
		} finally {
			cursor.close();
		}
		// Other code can read the loaded list from this static; the get*Response methods overwrite
		// it as well.
		Constants.resultBean = results1;

		return results1;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Menu handling is delegated entirely to the AppMenu helper.
		return menuHere.applyFirstSetMenuAction(this, item,this);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Handles the cancel confirmation and call button clicks
	 */

	@Override
	public void onClick(View view) {
		// The three checks are separate ifs, not else-ifs, and each compares the clicked view with
		// a field; a field that was never bound matches nothing. Yes-cancel dismisses the custom
		// dialog, shows the spinner and sends S1016 for searchResults at the stored position.
		if (view.equals(btn_yesCancel)) {
			try {
				if (cnfrmCancelDialog != null && cnfrmCancelDialog.isShowing()) {
					cnfrmCancelDialog.dismiss();
				}
				showCancelSyncDialog();
				String S1016 = "S1016";

				jobStatus = new JobStatusUpdate(
						Constants.activity, S1016, searchResults.get(position).getResponseId());
					
				jobStatus.doJobStatusUpdate();				
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobCancel Method :onClickLine No:491");
				Mint.logException(e);
			}
		}

		// Don't-cancel resets the list selection before dismissing the custom dialog.
		if (view.equals(btn_dontCancel)) {
			try {
				clearSelection();
				if (cnfrmCancelDialog != null && cnfrmCancelDialog.isShowing()) {
					cnfrmCancelDialog.dismiss();
				}
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobCancel Method :onClickLine No:506");
				Mint.logException(e);
			}
		}
		// The call icon dials at once with ACTION_CALL, which Android allows only with the
		// CALL_PHONE permission; a refusal or other failure is logged.
		if (view.equals(btn_ConsumerPhone)) {
			try {
				String telUri = "tel:" + phoneNumber;
				// The URI is "tel:" followed by phoneNumber as normalised in onCreate.
				Intent call = new Intent(Intent.ACTION_CALL, Uri.parse(telUri));
				Constants.currentContext.startActivity(call);
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobCancel Method :onClickLine No:519");
				Mint.logException(e);
			}
		}
	}

	/**
	 * @Description : Syncing Dialog
	 */
	@Override
	public void showCancelSyncDialog() {
		// Same spinner setup as showJobStatusSyncDialog; this one overrides the superclass method,
		// so code that calls it through the base type gets this spinner.
		try {
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobCancel Method :showCancelSyncDialogLine No:536");
			Mint.logException(e);
		}
	}

	/* Menu key is passed on, Home key finishes this screen, all other keys are consumed */
	@Override
	public boolean onKeyDown(int id, KeyEvent event) {
		// The key code arrives as id. Menu returns false so normal menu handling continues; Home
		// finishes the activity and then falls through to return true.
		switch (id) {
		case KeyEvent.KEYCODE_MENU: {
			return false;

		}

		case KeyEvent.KEYCODE_HOME: {
			this.finish();
			break;
		}
		}

		// Every key other than Menu, including Back, reports the event as handled.
		return true;
	}

	@SuppressWarnings("unused")
	private void showSelectedItems() {
		try {
			// Builds the custom confirmation dialog on the cnfrm_logout_dialog layout; it has no
			// title and cannot be cancelled, so a button must be used.
			cnfrmCancelDialog = new Dialog(this);
			cnfrmCancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			cnfrmCancelDialog.setContentView(R.layout.cnfrm_logout_dialog);
			cnfrmCancelDialog.setCancelable(false);
			// set button click listener
			btn_yesCancel = (Button) cnfrmCancelDialog
					.findViewById(R.id.btn_no);
			// The yes-cancel role is bound to the view with id btn_no and the don't-cancel role to
			// btn_yes; the texts and backgrounds set below decide what the user sees.
			btn_dontCancel = (Button) cnfrmCancelDialog
					.findViewById(R.id.btn_yes);
			txt_titleTxt = (TextView) cnfrmCancelDialog
				.findViewById(R.id.header_title);
			txt_bodyTxt = (TextView) cnfrmCancelDialog
				.findViewById(R.id.msg_first_part);
			txt_titleTxt.setText("Please Confirm");
			txt_bodyTxt.setText("Are you sure you would like to cancel this job?");
			txt_bodyTxt.setTextColor(getResources().getColor(R.color.txt_graycolor));
			btn_yesCancel.setBackgroundResource(R.drawable.modal_md_green_style);
			btn_yesCancel.setText("YES,CANCEL");
			btn_dontCancel.setBackgroundResource(R.drawable.modal_md_red_style);
			btn_dontCancel.setText("NO,DON'T CANCEL");
			// Set Click Listener on button.
			btn_yesCancel.setOnClickListener(this);
			// Both buttons route to this activity's onClick, which tells them apart by the fields
			// assigned above.
			btn_dontCancel.setOnClickListener(this);
			cnfrmCancelDialog.show();

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobCancel Method :showSelectedItemsLine No:351");
			Mint.logException(e);
		}

	}

	/**
	 * @Description This method shows the confirmation dialog for cancelling
	 *              the selected job
	 */

	public void showDefaultDialog() {
		// AlertDialog version of the confirmation for the single-list mode, styled with
		// AlertDialogCustom. It acts on searchResults at the stored position.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.AlertDialogCustom));
			builder.setTitle("Please Confirm");
			builder.setMessage("Are you sure you would like to cancel this job?");
			builder.setCancelable(false);
			// Set while the dialog is up and cleared by either button before it does its work.
			Constants.dialogPresent = true;

			// The choice is made on the job's display status. A null, empty or "NA" status, or any
			// status other than "CUSTOMER CANCELED", sends S1016. "Customer Canceled" in any case
			// instead stops the background job and resyncs the queue without sending an update.
			builder.setPositiveButton("YES,CANCEL",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								if (dialog != null)
									dialog.dismiss();

								Constants.dialogPresent = false;
								showCancelSyncDialog();
									// The null, empty and "NA" checks come first so that
									// equalsIgnoreCase below is never called on null.
									if (!(searchResults.get(position).getjob_status() == null)
											&& !searchResults.get(position)
													.getjob_status()
													.equalsIgnoreCase("")
											&& !searchResults.get(position)
													.getjob_status()
													.equalsIgnoreCase("NA")) {
										if (searchResults.get(position)
												.getjob_status()
												.equalsIgnoreCase(
														"CUSTOMER CANCELED")) {
											//Stop Timer
											AppTimerHelper.stopBackgroundJob();
											//syncing J/Q
											JobQueueSyncData jobQueueSyncData = new JobQueueSyncData(
													Constants.activity);
											jobQueueSyncData.doJobQueue();
										} else {
											String S1016 = "S1016";
											jobStatus = new JobStatusUpdate(Constants.activity,
													S1016,
													searchResults
															.get(position)
															.getResponseId());
										
											jobStatus.doJobStatusUpdate();						

										}
									} else {
										// No usable status falls back to the same S1016 update as
										// the ordinary case.
										String S1016 = "S1016";
										jobStatus = new JobStatusUpdate(Constants.activity,
												S1016,
												searchResults.get(position)
														.getResponseId());
										
										jobStatus.doJobStatusUpdate();						
									}

								
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobCancel Method :onClickLine No:491");
								Mint.logException(e);
							}
						}
					});
			// Cancelling the dialog only resets the selection; nothing is sent.
			builder.setNegativeButton("NO,DON'T CANCEL",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								Constants.dialogPresent = false;

								clearSelection();
								if (dialog != null) {
									dialog.dismiss();
								}
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobCancel Method :onClickLine No:506");
								Mint.logException(e);
							}
						}
					});

			builder.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobCancel Method :showDefaultDialogLine No:775");
			Mint.logException(e);
		}

	}

	/**
	 * <p>
	 * Function to get view data
	 * </p>
	 * <p>
	 * Finds the list views and shows the cancel text and call icon
	 * </p>
	 */
	public void getFromView() {
		// Binds the three section lists used by setValueToList and makes the cancel text and call
		// icon visible in the dispatcher layout.
		unassignedJobsListView = (ListView) findViewById(R.id.unassignedJobsListView);
		assignedJobsListView = (ListView) findViewById(R.id.assignedJobsListView);
		pendingReviewJobsListView = (ListView) findViewById(R.id.pendingReviewJobsListView);
		TextView cancelTxt = (TextView) findViewById(R.id.txt_canceltext);
		ImageView callImg = (ImageView) findViewById(R.id.img_call);
		cancelTxt.setVisibility(View.VISIBLE);
		callImg.setVisibility(View.VISIBLE);
	}

	/**
	 * <p>
	 * Function to set values to the List View objects
	 * </p>
	 * <p>
	 * Sets the values to the List View objects
	 * </p>
	 */
	public void setValueToList() {
		// Initialize the Listview
		ArrayList<JobQueueDetailsBean> results = null;

		// Each section is filled only when its list has rows; an empty section keeps its layout
		// visibility. mListAdapter is replaced per section, so it ends up holding the last filled
		// section's adapter. Constants.resultBean ends as the pending-review list, because that
		// method runs last.
		results = getUnassignedJobsResponse(); // to print unassigned jobs in a
												// list
		if (results != null && results.size() > 0) {
			mListAdapter = null;
			// Each section gets its own JobQueueListAdapter on the jobqueue_row layout.
			mListAdapter = new JobQueueListAdapter(
					Constants.currentContext, R.layout.jobqueue_row,
					results);
			ViewGroup header = (ViewGroup) getLayoutInflater().inflate(
					R.layout.sectionheader, unassignedJobsListView, false);
			TextView txt_jobCategory = (TextView) header
					.findViewById(R.id.txt_jobCategory1);
			txt_jobCategory.setText("NOT ASSIGNED");
			// The header is added as not selectable. getItemAtPosition accounts for the header, so
			// click positions still map to the right bean.
			unassignedJobsListView.addHeaderView(header, null, false);

			unassignedJobsListView.setVisibility(View.VISIBLE);
			unassignedJobsListView.setAdapter(mListAdapter);
			// Runs after setAdapter, because the helper is handed the list view once it holds its
			// rows.
			AllJobsQueue.ListUtils.setDynamicHeight(unassignedJobsListView);
			/* Fire event on clicking of list */
			unassignedJobsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					// The tapped bean is kept in detail, which the confirmation dialog reads; the
					// position passed along includes the header row.
					detail = (JobQueueDetailsBean) parent
							.getItemAtPosition(position);
					showConfirmDialog(position);
				}
			});

		}
		// Same pattern as the unassigned section, titled ASSIGNED.
		results = getAssignedJobsResponse(); // to print assigned jobs in a list
		if (results != null && results.size() > 0) {
			mListAdapter = null;
			mListAdapter = new JobQueueListAdapter(
					Constants.currentContext, R.layout.jobqueue_row,
					results);
			ViewGroup header = (ViewGroup) getLayoutInflater().inflate(
					R.layout.sectionheader, assignedJobsListView, false);
			TextView txt_jobCategory = (TextView) header
					.findViewById(R.id.txt_jobCategory1);
			txt_jobCategory.setText("ASSIGNED");
			assignedJobsListView.addHeaderView(header, null, false);

			assignedJobsListView.setVisibility(View.VISIBLE);
			assignedJobsListView.setAdapter(mListAdapter);
			AllJobsQueue.ListUtils.setDynamicHeight(assignedJobsListView);
			/* Fire event on clicking of list */
			assignedJobsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					detail = (JobQueueDetailsBean) parent
							.getItemAtPosition(position);
					showConfirmDialog(position);
				}
			});
		}

		// Same pattern again, titled AWAITING RESPONSE.
		results = getPendingReviewJobsResponse(); // to print pending review
													// jobs in a list
		if (results != null && results.size() > 0) {
			mListAdapter = null;
			mListAdapter = new JobQueueListAdapter(
					Constants.currentContext, R.layout.jobqueue_row,
					results);
			ViewGroup header = (ViewGroup) getLayoutInflater().inflate(
					R.layout.sectionheader, pendingReviewJobsListView, false);
			TextView txt_jobCategory = (TextView) header
					.findViewById(R.id.txt_jobCategory1);
			txt_jobCategory.setText("AWAITING RESPONSE");
			pendingReviewJobsListView.addHeaderView(header, null, false);

			pendingReviewJobsListView.setVisibility(View.VISIBLE);
			pendingReviewJobsListView.setAdapter(mListAdapter);
			AllJobsQueue.ListUtils.setDynamicHeight(pendingReviewJobsListView);
			/* Fire event on clicking of list */
			pendingReviewJobsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {
					detail = (JobQueueDetailsBean) parent
							.getItemAtPosition(position);
					showConfirmDialog(position);
				}
			});
		}
	}
	
	/**
	 * <p>
	 * Builds the job list from the assigned jobs passed in the intent
	 * </p>
	 * 
	 * @return Array list of assigned job data
	 */
	private ArrayList<JobQueueDetailsBean> getAssignedJobsResponse() {
		// Maps each assigned job from the intent into a JobQueueDetailsBean. A null list gives an
		// empty list. The result is also stored in Constants.resultBean.
		JobQueueDetailsBean f = null;
		ArrayList<JobQueueDetailsBean> results = new ArrayList<JobQueueDetailsBean>();
		if (assignedJobsArrayList != null) {
			for (int i = 0; i < assignedJobsArrayList.size(); i++) {
				// The same response id fills both of the first two constructor arguments.
				String previousJobResponseID = assignedJobsArrayList.get(i)
						.getAssignedJobResponseId();
				String assignedResponseId = assignedJobsArrayList.get(i)
						.getAssignedJobResponseId();
				String assignedJobDisplayStatus = assignedJobsArrayList.get(i)
						.getAssignedJobDisplayStatus();
				String assignedJobPrimaryTask = assignedJobsArrayList.get(i)
						.getAssignedJobPrimaryTask();
				String assignedVechile = assignedJobsArrayList.get(i)
						.getAssignedJobYear()
						+ " "
						+ assignedJobsArrayList.get(i).getAssignedJobMake()
						+ " "
						+ assignedJobsArrayList.get(i).getAssignedJobModel()
						+ " "
						+ assignedJobsArrayList.get(i).getAssignedJobColor();
				String assignedJobIncidentAddressLine1 = assignedJobsArrayList
						.get(i).getAssignedJobIncidentAddressLine1();
				String assignedJobIncidentAddressLine2 = assignedJobsArrayList
						.get(i).getAssignedJobIncidentAddressLine2();
				String assignedJobIncidentCity = assignedJobsArrayList.get(i)
						.getAssignedJobIncidentCity();
				String assignedJobIncidentState = assignedJobsArrayList.get(i)
						.getAssignedJobIncidentState();
				String assignedJobIncidentZip = assignedJobsArrayList.get(i)
						.getAssignedJobIncidentZip();
				String assignedJobUpdatedEtaTime = assignedJobsArrayList.get(i)
						.getAssignedJobUpdatedEtaTime();
				String assignedJobOnsiteTime = assignedJobsArrayList.get(i)
						.getAssignedJobOnsiteTimeStamp();
				// "currentServerTime" defaults to "NA" when it was never stored, and is read again
				// for every row.
				String assignedCurrentServerTime = applicationPreference
						.getString("currentServerTime", "NA");
				String assignedJobEtaTime = assignedJobsArrayList.get(i)
						.getAssignedJobEtaTime();
				// A new JobQueueSyncData computes each row's timer from display status, updated
				// ETA, onsite time, server time and ETA.
				int assignedJobUpdatedTimer = new JobQueueSyncData(this)
						.calculateTimerForActiveJob(assignedJobDisplayStatus,
								assignedJobUpdatedEtaTime,
								assignedJobOnsiteTime,
								assignedCurrentServerTime, assignedJobEtaTime);
				String assignedJobIncidentLatidtude = assignedJobsArrayList
						.get(i).getAssignedJobIncidentLatitude();
				String assignedJobIncidentLongitude = assignedJobsArrayList
						.get(i).getAssignedJobIncidentLongitude();
				String assignedJobTowDestinationAddressLine1 = assignedJobsArrayList
						.get(i).getAssignedJobTowDestinationAddressLine1();
				String assignedJobTowDestinationAddressLine2 = assignedJobsArrayList
						.get(i).getAssignedJobTowDestinationAddressLine2();
				String assignedJobCustomerMobileNumber = assignedJobsArrayList
						.get(i).getAssignedJobCustomerMobileNumber();
				String assignedJobIsArsJob = assignedJobsArrayList.get(i)
						.getAssignedJobIsARSJob();
				String assignedJobSecondaryTask = assignedJobsArrayList.get(i)
						.getAssignedJobSecondaryTask();
				String assignedJobIsJobUpdated = assignedJobsArrayList.get(i)
						.getAssignedJobIsJobUpdated();
				String assignedJobIsExtendedETA = assignedJobsArrayList.get(i)
						.getAssignedJobIsExtendedETA();
				String assignedJobServiceWeight = assignedJobsArrayList.get(i)
						.getAssignedJobServiceWeight();
				// The current-status argument is always "", as in GetactivjobsFromDB.
				f = new JobQueueDetailsBean(assignedResponseId, previousJobResponseID,
						assignedJobPrimaryTask, assignedVechile,
						assignedJobIncidentAddressLine1,
						assignedJobIncidentAddressLine2, "",
						assignedJobDisplayStatus, assignedJobUpdatedTimer,
						assignedJobIncidentCity, assignedJobIncidentState,
						assignedJobIncidentZip, assignedJobIncidentLatidtude,
						assignedJobIncidentLongitude,
						assignedJobTowDestinationAddressLine1,
						assignedJobTowDestinationAddressLine2,
						assignedJobCustomerMobileNumber, assignedJobIsArsJob,
						assignedJobSecondaryTask, assignedJobIsJobUpdated,
						assignedJobIsExtendedETA, assignedJobServiceWeight);
				results.add(f);
			}
		}
		// Overwrites whatever an earlier loader stored there.
		Constants.resultBean = results;
		return results;
	}

	/**
	 * <p>
	 * Builds the job list from the unassigned jobs passed in the intent
	 * </p>
	 * 
	 * @return Array list of unassigned job data
	 */
	private ArrayList<JobQueueDetailsBean> getUnassignedJobsResponse() {
		// Same mapping as getAssignedJobsResponse, using the unassigned getters; the response id
		// is passed twice and the status argument is "".
		JobQueueDetailsBean f = null;
		ArrayList<JobQueueDetailsBean> results = new ArrayList<JobQueueDetailsBean>();
		if (unassignedJobsArrayList != null) {
			for (int i = 0; i < unassignedJobsArrayList.size(); i++) {
				String previousJobResponseID = unassignedJobsArrayList.get(i)
						.getUnassignedJobResponseId();
				String assignedResponseId = unassignedJobsArrayList.get(i)
						.getUnassignedJobResponseId();
				String unassignedJobDisplayStatus = unassignedJobsArrayList
						.get(i).getUnassignedJobDisplayStatus();
				String unassignedJobPrimaryTask = unassignedJobsArrayList.get(i)
						.getUnassignedJobPrimaryTask();
				String unassignedVechile = unassignedJobsArrayList.get(i)
						.getUnassignedJobYear()
						+ " "
						+ unassignedJobsArrayList.get(i).getUnassignedJobMake()
						+ " "
						+ unassignedJobsArrayList.get(i)
								.getUnassignedJobModel()
						+ " "
						+ unassignedJobsArrayList.get(i)
								.getUnassignedJobColor();
				String unassignedJobIncidentAddressLine1 = unassignedJobsArrayList
						.get(i).getUnassignedJobIncidentAddressLine1();
				String unassignedJobIncidentAddressLine2 = unassignedJobsArrayList
						.get(i).getUnassignedJobIncidentAddressLine2();
				String unassignedJobIncidentCity = unassignedJobsArrayList.get(
						i).getUnassignedJobIncidentCity();
				String unassignedJobIncidentState = unassignedJobsArrayList.get(
						i).getUnassignedJobIncidentState();
				String unassignedJobIncidentZip = unassignedJobsArrayList.get(i)
						.getUnassignedJobIncidentZip();
				String unassignedJobUpdatedEtaTime = unassignedJobsArrayList
						.get(i).getUnassignedJobUpdatedEtaTime();
				String unassignedJobOnsiteTime = unassignedJobsArrayList.get(i)
						.getUnassignedJobOnsiteTimeStamp();
				String currentServerTime = applicationPreference.getString(
						"currentServerTime", "NA");
				String unassignedJobEtaTime = unassignedJobsArrayList.get(i)
						.getUnassignedJobEtaTime();
				int unassignedJobUpdatedTimer = new JobQueueSyncData(this)
						.calculateTimerForActiveJob(unassignedJobDisplayStatus,
								unassignedJobUpdatedEtaTime,
								unassignedJobOnsiteTime, currentServerTime,
								unassignedJobEtaTime);
				String unassignedJobIncidentLatidtude = unassignedJobsArrayList
						.get(i).getUnassignedJobIncidentLatitude();
				String unassignedJobIncidentLongitude = unassignedJobsArrayList
						.get(i).getUnassignedJobIncidentLongitude();
				String unassignedJobTowDestinationAddressLine1 = unassignedJobsArrayList
						.get(i).getUnassignedJobTowDestinationAddressLine1();
				String unassignedJobTowDestinationAddressLine2 = unassignedJobsArrayList
						.get(i).getUnassignedJobTowDestinationAddressLine2();
				String unassignedJobCustomerMobileNumber = unassignedJobsArrayList
						.get(i).getUnassignedJobCustomerMobileNumber();
				String unassignedJobIsArsJob = unassignedJobsArrayList.get(i)
						.getUnassignedJobIsARSJob();
				String unassignedJobSecondaryTask = unassignedJobsArrayList
						.get(i).getUnassignedJobSecondaryTask();
				String unassignedJobIsJobUpdated = unassignedJobsArrayList.get(
						i).getUnassignedJobIsJobUpdated();
				String unassignedJobIsExtendedETA = unassignedJobsArrayList.get(
						i).getUnassignedJobIsExtendedETA();
				String unassignedJobServiceWeight = unassignedJobsArrayList.get(i)
						.getUnassignedJobServiceWeight();
				f = new JobQueueDetailsBean(assignedResponseId, previousJobResponseID,
						unassignedJobPrimaryTask, unassignedVechile,
						unassignedJobIncidentAddressLine1,
						unassignedJobIncidentAddressLine2, "",
						unassignedJobDisplayStatus, unassignedJobUpdatedTimer,
						unassignedJobIncidentCity, unassignedJobIncidentState,
						unassignedJobIncidentZip,
						unassignedJobIncidentLatidtude,
						unassignedJobIncidentLongitude,
						unassignedJobTowDestinationAddressLine1,
						unassignedJobTowDestinationAddressLine2,
						unassignedJobCustomerMobileNumber,
						unassignedJobIsArsJob, unassignedJobSecondaryTask,
						unassignedJobIsJobUpdated, unassignedJobIsExtendedETA, unassignedJobServiceWeight);
				results.add(f);
			}
		}
		// The static is replaced here and again by the next loader setValueToList calls.
		Constants.resultBean = results;
		return results;
	}

	/**
	 * <p>
	 * Builds the job list from the pending review jobs passed in the intent
	 * </p>
	 * 
	 * @return Array list of pending review job data
	 */
	private ArrayList<JobQueueDetailsBean> getPendingReviewJobsResponse() {
		// Same mapping for pending-review jobs: response id twice, a "" status, and a timer from
		// calculateTimerForActiveJob.
		JobQueueDetailsBean f = null;
		ArrayList<JobQueueDetailsBean> results = new ArrayList<JobQueueDetailsBean>();
		if (pendingReviewJobsArrayList != null) {
			for (int i = 0; i < pendingReviewJobsArrayList.size(); i++) {
				String previousJobResponseID = pendingReviewJobsArrayList.get(i)
						.getPrJobResponseId();
				String assignedResponseId = pendingReviewJobsArrayList.get(i)
						.getPrJobResponseId();
				String prJobDisplayStatus = pendingReviewJobsArrayList.get(i)
						.getPrJobDisplayStatus();
				String prJobPrimaryTask = pendingReviewJobsArrayList.get(i)
						.getPrJobPrimaryTask();
				String prJobVehicle = pendingReviewJobsArrayList.get(i)
						.getPrJobYear()
						+ " "
						+ pendingReviewJobsArrayList.get(i).getPrJobMake()
						+ " "
						+ pendingReviewJobsArrayList.get(i).getPrJobModel()
						+ " "
						+ pendingReviewJobsArrayList.get(i).getPrJobColor();
				String prJobIncidentAddressLine1 = pendingReviewJobsArrayList
						.get(i).getPrJobIncidentAddressLine1();
				String prJobIncidentAddressLine2 = pendingReviewJobsArrayList
						.get(i).getPrJobIncidentAddressLine2();
				String prJobIncidentCity = pendingReviewJobsArrayList.get(i)
						.getPrJobIncidentCity();
				String prJobIncidentState = pendingReviewJobsArrayList.get(i)
						.getPrJobIncidentState();
				String prJobIncidentZip = pendingReviewJobsArrayList.get(i)
						.getPrJobIncidentZip();
				String prJobUpdatedEtaTime = pendingReviewJobsArrayList.get(i)
						.getPrJobUpdatedEtaTime();
				String prJobOnsiteTime = pendingReviewJobsArrayList.get(i)
						.getPrJobOnsiteTimeStamp();
				String currentServerTime = applicationPreference.getString(
						"currentServerTime", "NA");
				String prJobEtaTime = pendingReviewJobsArrayList.get(i)
						.getPrJobEtaTime();
				// Uses the same "currentServerTime" fallback of "NA" as the other two loaders.
				int prJobUpdatedTimer = new JobQueueSyncData(this)
						.calculateTimerForActiveJob(prJobDisplayStatus,
								prJobUpdatedEtaTime, prJobOnsiteTime,
								currentServerTime, prJobEtaTime);
				String prJobIncidentLatidtude = pendingReviewJobsArrayList.get(i)
						.getPrJobIncidentLatitude();
				String prJobIncidentLongitude = pendingReviewJobsArrayList.get(i)
						.getPrJobIncidentLongitude();
				String prJobTowDestinationAddressLine1 = pendingReviewJobsArrayList
						.get(i).getPrJobTowDestinationAddressLine1();
				String prJobTowDestinationAddressLine2 = pendingReviewJobsArrayList
						.get(i).getPrJobTowDestinationAddressLine2();
				String prJobCustomerMobileNumber = pendingReviewJobsArrayList
						.get(i).getPrJobCustomerMobileNumber();
				String prJobIsArsJob = pendingReviewJobsArrayList.get(i)
						.getPrJobIsARSJob();
				String prJobSecondaryTask = pendingReviewJobsArrayList.get(i)
						.getPrJobSecondaryTask();
				String prJobIsJobUpdated = pendingReviewJobsArrayList.get(i)
						.getPrJobIsJobUpdated();
				String prJobIsExtendedETA = pendingReviewJobsArrayList.get(i)
						.getPrJobIsExtendedETA();
				String prJobServiceWeight = pendingReviewJobsArrayList.get(i)
						.getPrJobServiceWeight();
				f = new JobQueueDetailsBean(assignedResponseId, previousJobResponseID,
						prJobPrimaryTask, prJobVehicle,
						prJobIncidentAddressLine1, prJobIncidentAddressLine2,
						"", prJobDisplayStatus, prJobUpdatedTimer,
						prJobIncidentCity, prJobIncidentState, prJobIncidentZip,
						prJobIncidentLatidtude, prJobIncidentLongitude,
						prJobTowDestinationAddressLine1,
						prJobTowDestinationAddressLine2,
						prJobCustomerMobileNumber, prJobIsArsJob,
						prJobSecondaryTask, prJobIsJobUpdated,
						prJobIsExtendedETA, prJobServiceWeight);
				results.add(f);
			}
		}
		// This loader runs last in setValueToList, so its list is what Constants.resultBean ends
		// up holding.
		Constants.resultBean = results;
		return results;
	}

	/**
	 * <p>
	 * Shows the confirmation dialog for cancelling the selected job
	 * </p>
	 * 
	 * @param pos position of the selected item
	 */
	private void showConfirmDialog(int pos) {
		// Confirmation for the dispatcher lists; it acts on detail, set by the row click, and is
		// built on Constants.currentContext.
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(Constants.currentContext,
						R.style.AlertDialogCustom));
		builder.setTitle("Please Confirm");
		builder.setMessage("Are you sure you want to cancel this job?");
		builder.setCancelable(false);
		builder.setPositiveButton("YES, CANCEL",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
						try {
							// Reloads searchResults and Constants.resultBean from the database
							// first; a failure here is logged and the update is still sent.
							searchResults = GetactivjobsFromDB();
						} catch (Exception e) {
							ClassLog.writetoFile("Exception :Class :JobCancel Method :showConfirmDialog");
							Mint.logException(e);
						}
							// Sends S1016 for the tapped bean's response id, then dismisses the
							// dialog.
							JobStatusUpdate jobStatus = new JobStatusUpdate(
									Constants.activity,"S1016",detail.getResponseId());
							jobStatus.doJobStatusUpdate();
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("NO, DON'T CANCEL",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.show();
		// The flag is raised after show() returns; neither button here clears it.
		Constants.dialogPresent = true;
	}

}
