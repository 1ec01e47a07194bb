/*
 * Shows the user's job history as a paged list and opens a job's details when a row is tapped.
 * onCreate checks the stored login flag, builds the sliding-menu layout and footer status, wires
 * the list and Load More button, then starts a worker thread running loadMoreListItems. That
 * runnable calls JobHistorySyncData.makeHistoryWebService with HistoryCount and this activity as
 * listener. onThreadCompleted stores the batch and posts returnRes to the UI thread, which
 * replaces or appends adapter rows and dismisses the progress dialog. Static flags in Constants
 * and DialogHelper (fromLoadMore, fromMyJobs, fromAllJobs, progressSync) are shared with other
 * screens and must be set before a load finishes.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.splunk.mint.Mint;

import java.util.ArrayList;

public class JobHistory extends GenericActionBarActivity implements
		AdapterView.OnItemClickListener, ThreadCompleteListener{

	/**
	 * Count of completed history loads, raised in onThreadCompleted and passed to each
	 * makeHistoryWebService call; the My Jobs and All Jobs toggles reset it to 0.
	 */
	int HistoryCount = 0;
	private static int HistoryCallCount;
	Button btn_LoadMore;
	Button btn_Retry;
	/**
	 * True from the start of loadMoreListItems until returnRes finishes a batch.
	 */
	boolean loadingMore = false;
	private Utility utilityObj;
	private OrderAdapter m_adapter;
	/**
	 * Latest batch received from the service, written off the UI thread and read by returnRes. The
	 * adapter keeps the list object created in onCreate, so reassigning this field does not change
	 * the rows shown; rows change only through updateItems or add.
	 */
	private ArrayList<HistoryDetails> historyDetails = null;
	private SharedPreferences.Editor applicationPreferenceEditor;
	private SharedPreferences applicationPreference = null;

	ArrayList<JobQueueDetailsBean> result;
	ArrayList<JobQueueDetailsBean> searchResults;
	JobQueueDetailsBean[] obj = new JobQueueDetailsBean[5];
	View footerView;
	View footerView2;
	View footerView3;
	/**
	 * Listener handed to the history web service; set to this activity in onCreate.
	 */
	ThreadCompleteListener serviceContext;
	private EncryptionUtils encryptionUtils;
	private ImageView img_nonarsjob;
	RelativeLayout ldmorelayout;
	private Button btn_loadMore;
	private Button myjobs_button;
	private Button alljobs_button;
	ListView historylist;
	ListView list_History;
	Intent iLatLongService;
	private AppMenu menuHere;
	LinearLayout linear_toggle_container;
	private ImageView img_FooterImage;
	private TextView txt_FooterStatus;
	private SQLiteDatabase genericDB;
	EncryptionHelper eh = new EncryptionHelper(this);
	/**
	 * This method is main entry point for Job History Page.
	 * This method manages all UI related elements which are used for listening different actions on the Job History page
	 * @param savedInstanceState - Holds the previous saved instances
	 */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			serviceContext = this;
			// Read through Constants.currentContext before this activity makes itself current
			// below, then reloaded from this activity once it has.
			applicationPreference = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE,
							Context.MODE_PRIVATE);
			encryptionUtils = new EncryptionUtils(Constants.currentContext);
			// Without LoginFlag the splash screen is started and none of the layout below is
			// built; this activity is not finished here.
			if (!applicationPreference.getBoolean("LoginFlag",
					false)) {
				Intent n = new Intent(JobHistory.this, CheckAppSplash.class);
				startActivity(n);
			} else {
				Constants.appMinflag_BG = false;
				// inflate our custom view into ScrollView
				LayoutInflater inflater = LayoutInflater.from(this);
				scrollView = (CustomHorizontalScrollView) inflater.inflate(
						R.layout.navigation_sliding_list, null);
				setContentView(scrollView);
				app = inflater.inflate(R.layout.job_history, null);
				setView(this, app, scrollView, "Job History" , "SlidingMenu");
				
				// The My Jobs / All Jobs toggle appears only for a mobile dispatcher, and the
				// first load is then treated as All Jobs so returnRes replaces the list instead of
				// appending.
				if(applicationPreference.getString("mobileDispatcher", "N").equalsIgnoreCase("Y"))
				{
					linear_toggle_container = (LinearLayout)findViewById(R.id.linear_toggle_container);

					linear_toggle_container.setVisibility(View.VISIBLE);	
					Constants.fromAllJobs = true;

				}
				
				Constants.isBackground = false;
				Constants.activity = JobHistory.this;
				Constants.currentContext = JobHistory.this;
				applicationPreference = getSharedPreferences(
						Constants.APPSTORAGE, Context.MODE_PRIVATE);
				applicationPreferenceEditor = applicationPreference.edit();
				String mobileDirect = applicationPreference.getString("mobileDirect", null);
				boolean mobileWebDirect = applicationPreference.getBoolean("mobileWebDirect", false);
				img_FooterImage = (ImageView)findViewById(R.id.img_loginInfo);
				txt_FooterStatus = (TextView)findViewById(R.id.txt_FooterStatus);
				if(Constants.offlineString != "")
				txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_redcolor));
				else
				txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_whitecolor));
				// Footer follows duty state: off duty shows red, on duty shows blue when
				// mobileDirect is "on" (text picked by mobileWebDirect) and green otherwise, each
				// with offlineString appended. With neither flag set the footer keeps its layout
				// defaults.
				if (Constants.isOffDutyFlagSet()) {
					img_FooterImage.setImageResource(R.drawable.status_red);
					txt_FooterStatus.setText(getString(R.string.jobHistory_unavailable)+Constants.offlineString);
				} else if (Constants.isOnDutyFlagSet()) {
			    		if(mobileDirect.equalsIgnoreCase("on")) // MobileDirect On
						{
							img_FooterImage.setImageResource(R.drawable.status_blue);
							if(mobileWebDirect){
								txt_FooterStatus.setText(getString(R.string.mobileweb_directOn)+Constants.offlineString);
							}
							else{
								txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON)+Constants.offlineString);
							}	
						} else {
							img_FooterImage.setImageResource(R.drawable.status_green);
							txt_FooterStatus.setText(getString(R.string.jobQueueDet_available)+Constants.offlineString);
						}
					
				}
				historyDetails = new ArrayList<HistoryDetails>();

				// The adapter is bound to this empty list object, which it keeps for its whole
				// life.
				m_adapter = new OrderAdapter(this,
						R.layout.jobhistory_row, historyDetails);

				historylist = (ListView) findViewById(R.id.customlist);

				historylist.setAdapter(m_adapter);
				historylist.setOnItemClickListener(this);
				ldmorelayout = (RelativeLayout) findViewById(R.id.layout_LoadMore);
				btn_loadMore = (Button) findViewById(R.id.Btn_LoadMore);
				// Load More stays hidden until returnRes receives a non-empty batch.
				btn_loadMore.setVisibility(View.GONE);
				ldmorelayout.setVisibility(View.GONE);
				
				// Blocks list scrolling while the navigation menu is open
				historylist.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Only ACTION_MOVE is consumed while the menu is open, so taps and other
						// events still reach the list.
						if (Constants.isNavMenuClicked) {
							return event.getAction() == MotionEvent.ACTION_MOVE;
						} else {
							return false;
						}
					}
				});

				btn_loadMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (!Constants.isNavMenuClicked) {
								
								// Clicks do nothing unless the decrypted History_moreJobsFlag
								// reads "true" (any case, default "false").
								if(encryptionUtils.decrypt(applicationPreference, "History_moreJobsFlag", "false").equalsIgnoreCase("true")){
									
									showLoadSyncDialog();
									// Set before the thread starts so returnRes appends the coming
									// batch instead of replacing the list.
									Constants.fromLoadMore = true;
									Thread thread = new Thread(null,
											loadMoreListItems);
									thread.start();
								}
							}
						} catch (ClassCastException cce) {
							ClassLog.writetoFile
							("Exception :Class :JobHistory Method :onCreateLine No:185");
							Mint.logException(cce);
						} catch (Exception e) {
							ClassLog.writetoFile
							("Exception :Class :JobHistory Method :onCreateLine No:193");
							Mint.logException(e);
						}
					}

				});

				// First load; no dialog is shown from here, though returnRes still dismisses
				// whatever dialog DialogHelper holds.
				Thread thread = new Thread(null, loadMoreListItems);
				thread.start();
				// Both flags stay true until returnRes clears them at the end of a load.
				GenericActionBarActivity.menuOut = true;
				Constants.histLoading = true;

			}
		} catch (Exception e) {
			ClassLog.writetoFile
			("Exception :Class :JobHistory Method :onCreateLine No:223");
			Mint.logException(e);
		}
	}

	@Override
	public void onThreadCompleted(ArrayList<HistoryDetails> details) {
		historyDetails = new ArrayList<HistoryDetails>();
		// The batch must reach the adapter on the UI thread, so it is parked in the field and
		// returnRes is posted. The raised HistoryCount is what the next makeHistoryWebService call
		// receives.
		historyDetails = details;
		HistoryCount++;
		runOnUiThread(returnRes);

	}
	@Override
	public void onPause() {
		super.onPause();
		Mint.setFlushOnlyOverWiFi(true);
		Constants.isBackground = true;
		// onResume reads appMinflag_BG to decide whether to resync the job queue after the app
		// returns to the front.
		Constants.appMinflag_BG = true;
		Constants.isfromHist = false;

	}

	/**
	 * Creates a non-cancellable spinner in the static DialogHelper.progressSync slot, shared with
	 * showLoadSyncDialog and onItemClick, so a later dismiss closes whichever was created last. It
	 * is built on Constants.currentContext, so this activity must already be current.
	 */
	public void showJobStatusSyncDialog() {
		try {

			DialogHelper.progressSync = new ProgressDialog(
					Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;

		}

		catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobHistory Method :showJobStatusSyncDialogLine No:560");
			Mint.logException(e);
		}
	}
	@Override
	public void onResume() {
		super.onResume();

		// On an expired session only the logout flow runs; nothing else in onResume executes.
		if(isSessionExpired())		{
			startLogoutFlow();
			return;
		}
		try {
			// Unlike onCreate, the rest of onResume still runs after the splash screen is started.
			if (!applicationPreference.getBoolean("LoginFlag",
					false)) {

				Intent n = new Intent(JobHistory.this, CheckAppSplash.class);
				startActivity(n);

			}
			Constants.isfromHist = true;
			final Bundle extras = getIntent().getExtras();
			if (extras != null
					&& extras.containsKey("fromNotifcation")) {
				// The inactive-driver dialog appears when either the stored pushRespCode or the
				// notification's inactivePushCode equals InactiveDriverCode_Push; the extra is
				// compared only when the stored code does not match.
				if (applicationPreference.getString(
						"pushRespCode", "NA").equalsIgnoreCase(
						Constants.InactiveDriverCode_Push)
						|| extras
								.getString("inactivePushCode")
								.equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
					String InactiveErrMessage = applicationPreference
							.getString("InactiveErrMessage", "");
					String inactivePushCode = extras
							.getString("inactivePushCode");

					InActiveLogout.showLogoutInactiveDialog(
							Constants.inActiveLogoutTitle, InactiveErrMessage,
							inactivePushCode);

				}

			} else if (Constants.appMinflag_BG && !Constants.isfrmHist_details) {
				Constants.isfromHist = false;
				showJobStatusSyncDialog();
				
				JobQueueSyncData jobObj = new JobQueueSyncData(Constants.activity);
				jobObj.doJobQueue();
				Constants.syncQflag = true;
			}

			// isfrmHist_details is consumed here, so only the first resume after the details
			// screen skips the sync.
			Constants.isfrmHist_details = false;
			Constants.isBackground = false;
			Constants.currentContext = this;
			Constants.activity = this;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobHistory Method :onResumeLine No:496");
			Mint.logException(e);
		}
	}

	// for home and menu buttons
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Home finishes the activity. Menu is left unhandled. Back is reported as handled and gets
		// no default action, as on the other sliding-menu screens; other keys get the default
		// handling.
		switch (keyCode) {

		case KeyEvent.KEYCODE_HOME:
			finish();
			break;
		case KeyEvent.KEYCODE_MENU:
			return false;
		case KeyEvent.KEYCODE_BACK:
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * Runs on a worker thread: clears the batch, waits one second, stops both background timer
	 * jobs, then requests history with the current HistoryCount; results return through
	 * onThreadCompleted. An interrupted sleep is logged and the request is still made.
	 */
	private Runnable loadMoreListItems = new Runnable() {
		@Override
		public void run() {
			try {
				JobHistorySyncData jHistoryObj = new JobHistorySyncData();
				
				loadingMore = true;
				historyDetails= new ArrayList<HistoryDetails>();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					ClassLog.writetoFile("Exception :Class :JobHistory Method :loadMoreListItemsLine No:242");
					Mint.logException(e);
				}
				AppTimerHelper.stopBackgroundJob();
				AppTimerHelper.stopBackgroundlocJob();
				jHistoryObj.makeHistoryWebService(HistoryCount,
						serviceContext);

			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobHistory Method :loadMoreListItemsLine No:257");
				Mint.logException(e);

			}
		}
	};


	/**
	 * Applies a finished batch on the UI thread, then closes the dialog and resets the loading
	 * flags.
	 */
	private Runnable returnRes = new Runnable() {
		@Override
		public void run() {

			try {
				if (historyDetails != null && historyDetails.size() > 0) {
					// A My Jobs or All Jobs toggle replaces the list, while "Load More" appends to
					// it. fromLoadMore is cleared inside the append loop, or in the empty branch
					// below when no row arrives.
					if (Constants.fromMyJobs
							&& !Constants.fromLoadMore) {
						m_adapter.updateItems(historyDetails);
					} else if (Constants.fromAllJobs
							&& !Constants.fromLoadMore) {
						m_adapter.updateItems(historyDetails);
					} else {
						for (int i = 0; i < historyDetails.size(); i++) {
							Constants.fromLoadMore = false;
							m_adapter.add(historyDetails.get(i));

						}
					}

					m_adapter.notifyDataSetChanged();
					btn_loadMore.setVisibility(View.VISIBLE);
					ldmorelayout.setVisibility(View.VISIBLE);
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
					Constants.dialogPresent = false;
					// A new-job alert that arrived during the load is shown only now, after the
					// progress dialog closes; the background job timer is stopped first and the
					// dialog timer started after.
					if(Constants.jobAlertWaiting ){
						try{
							AppTimerHelper.stopBackgroundJob();
							HandleNewJobRequest cls_newJob = new HandleNewJobRequest();
							cls_newJob.showNewJobAlert();
							DialogHelper.jobAlertDialog.show();
							AppTimerHelper.startDialogTimer();
							Constants.dialogPresent = true;
							Constants.jobAlertWaiting = false;
							
						}
						catch (Exception e) {
							ClassLog.writetoFile("Exception :Class :JobHistory Method :onCreateLine No:185");
							Mint.logException(e);
						}
					 }
					ProgressBar pprogressBar = (ProgressBar) findViewById(R.id.empty1);
					TextView pempty2 = (TextView) findViewById(R.id.empty2);
					pempty2.setVisibility(View.GONE);
					pprogressBar.setVisibility(View.GONE);
					

				} else {
					// An empty batch clears the list and shows the "no history" text only for a
					// first load or toggle; an empty Load More keeps the existing rows and just
					// hides the button.
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
					Constants.dialogPresent = false;
					if(Constants.jobAlertWaiting ){
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						
						Constants.jobAlertWaiting = false;
					 }
					ProgressBar progressBar = (ProgressBar) findViewById(R.id.empty1);
					TextView empty2 = (TextView) findViewById(R.id.empty2);
					progressBar.setVisibility(View.GONE);
					if (!Constants.fromLoadMore) {
						m_adapter.updateItems(historyDetails);
						empty2.setText(R.string.jobHistory_noHistoryFound);
					}
					Constants.fromLoadMore = false;
					// Looked up through Constants.currentContext, whichever activity is current,
					// so a non-Activity context lands in the ClassCastException handler.
					btn_Retry = (Button) ((Activity) Constants.currentContext)
							.findViewById(R.id.Btn_LoadMore);
					btn_Retry.setVisibility(View.GONE);
					ldmorelayout.setVisibility(View.GONE);

				}

				// Checked apart from batch size: when no more jobs are flagged, the Load More row
				// is hidden even if a non-empty batch just made it visible above.
				if(!encryptionUtils.decrypt(applicationPreference, "History_moreJobsFlag", "false").equalsIgnoreCase("true")){
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
					Constants.dialogPresent = false;
					ProgressBar progressBar = (ProgressBar) findViewById(R.id.empty1);
					TextView empty2 = (TextView) findViewById(R.id.empty2);
					progressBar.setVisibility(View.GONE);
					btn_Retry = (Button) ((Activity) Constants.currentContext)
							.findViewById(R.id.Btn_LoadMore);
					btn_Retry.setVisibility(View.GONE);
					ldmorelayout.setVisibility(View.GONE);
				}

				loadingMore = false;
				GenericActionBarActivity.menuOut = false;
				Constants.histLoading = false;
			} catch (ClassCastException cce) {
				ClassLog.writetoFile("Exception :Class :JobHistory Method :onCreateLine No:185");
				Mint.logException(cce);
			} 
			catch (Exception e) {
				// Any other failure hides the spinner and empty text and clears the loading flags
				// so the screen is not left busy.
				ProgressBar progressBar = (ProgressBar) findViewById(R.id.empty1);
				TextView empty2 = (TextView) findViewById(R.id.empty2);
				progressBar.setVisibility(View.GONE);
				empty2.setVisibility(View.GONE);
				loadingMore = false;
				GenericActionBarActivity.menuOut = false;
				Constants.histLoading = false;
				ClassLog.writetoFile("Exception :Class :JobHistory Method :onCreateLine No:185");
				Mint.logException(e);
			}

		}
	};

	/**
	 * Row adapter whose items field is the same list ArrayAdapter holds, so add and updateItems
	 * change both and getView indexes stay in step with getCount.
	 */
	private class OrderAdapter extends ArrayAdapter<HistoryDetails> {

		private ArrayList<HistoryDetails> items;

		public OrderAdapter(Context context, int textViewResourceId,
				ArrayList<HistoryDetails> items) {
			super(context, textViewResourceId, items);
			this.items = items;

		}

		/**
		 * Replaces contents in place, keeping the list object shared with ArrayAdapter; an empty
		 * list clears every row.
		 */
		public void updateItems(ArrayList<HistoryDetails> details) {
			items.clear();
			items.addAll(details);
			notifyDataSetChanged();

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			try {
				// A recycled row view is reused, and a new one inflated only when none is
				// supplied.
				if (v == null) {
					LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					// R.layout.jobhistory_row is xml file for each row in List
					// View
					v = vi.inflate(R.layout.jobhistory_row, null);
				}
				v.setBackgroundResource(R.drawable.listselector);
				HistoryDetails o = items.get(position);
				if (o != null) {
					TextView Prob = (TextView) v.findViewById(R.id.Prob);
					TextView CarDetail = (TextView) v.findViewById(R.id.CarDetail);
					TextView AddressLine1 = (TextView) v.findViewById(R.id.AddressLine1);
					TextView AddressLine2 = (TextView) v.findViewById(R.id.AddressLine2);
					TextView Time = (TextView) v.findViewById(R.id.Time);
					TextView Status = (TextView) v.findViewById(R.id.Status);
					TextView payment_status = (TextView) v.findViewById(R.id.payment_status);
					Prob.setText(o.getPrimaryTask());
					CarDetail.setText(o.getYear()+" "+o.getMake()+" "+o.getModel()+" "+o.getColor());
					AddressLine1.setText(o.getAddress1() + " "
							+ o.getAddress2());
					AddressLine2.setText(o.getCity() + ", "
						+ o.getState() + " - "+o.getZip());

					Time.setText(o.getJobDate());
					Status.setText(o.getStatus());
					// The payment label is hidden (INVISIBLE keeps its space) when empty or null;
					// the submit and submitted values each get their own color.
					if(o.getPaymentStatus() == null || o.getPaymentStatus().equalsIgnoreCase("")){
						payment_status.setVisibility(View.INVISIBLE);
					}else{
						payment_status.setVisibility(View.VISIBLE);
						payment_status.setText(o.getPaymentStatus());
						if(o.getPaymentStatus().equalsIgnoreCase(SpeedConstants.txt_status_submit))
						{
							payment_status.setTextColor(getResources().getColor(R.color.payment_status_clr));
						}
						else if(o.getPaymentStatus().equalsIgnoreCase(SpeedConstants.txt_status_submitted))
						{
							payment_status.setTextColor(getResources().getColor(R.color.payment_submitted_clr));
						}
					}
					ImageView nonarsImage = (ImageView) v.findViewById(R.id.btn_nonars);
					// The non-ARS icon shows only when the flag equals "N" in any case.
					if (o.getNonarsflag()!=null && o.getNonarsflag().equalsIgnoreCase("N")) {
						nonarsImage.setVisibility(View.VISIBLE);
						nonarsImage.setBackgroundResource(R.drawable.non_ars);
					} else {
						nonarsImage.setVisibility(View.INVISIBLE); 
					}

					
					// "completed" colors status and task alike; the three GOA statuses get black
					// status text with the incoming-job task color; every other status uses the
					// incoming-job color for both.
					if (o.getStatus().equalsIgnoreCase("completed")){
						Status.setTextColor(getResources().getColor(R.color.completed_clr));	
						Prob.setTextColor(getResources().getColor(R.color.completed_clr));
					}
					else if(o.getStatus().equalsIgnoreCase("GOA TIMEOUT") || o.getStatus().equalsIgnoreCase("GOA APPROVED") || o.getStatus().equalsIgnoreCase("GOA NOT APPROVED")){
						Status.setTextColor(getResources().getColor(R.color.txt_blackcolor));
						Prob.setTextColor(getResources().getColor(R.color.incomingjob_clr));
					}
					
					else{
						
						Status.setTextColor(getResources().getColor(R.color.incomingjob_clr));						
						Prob.setTextColor(getResources().getColor(R.color.incomingjob_clr));	
					}

				}
			}
			
			catch (Resources.NotFoundException nfe) {
				ClassLog.writetoFile("Exception :Class :JobHistory Method :OrderAdapterLine No:451");
				Mint.logException(nfe);
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :JobHistory Method :OrderAdapterLine No:456");
				Mint.logException(e);
			}
			return v;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items

		return menuHere.applyFirstSetMenuAction(this,item,this);
		
	}

	/**
	 * Same spinner setup as showJobStatusSyncDialog; used before Load More and the toggle loads.
	 */
	public void showLoadSyncDialog() {
		try {

			DialogHelper.progressSync = new ProgressDialog(
					Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;

		}

		catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobHistory Method :showLoadSyncDialogLine No:592");
			Mint.logException(e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> l, View v, int position, long id) {
		try {
			// Taps are ignored while the navigation menu is open.
			if (!Constants.isNavMenuClicked) {

				if (!v.equals(footerView3)) {
					
					ClearJobDetails clearjobdetails = new ClearJobDetails(Constants.currentContext);
					// Details stored for the previous job are cleared before the selected row's
					// fields are encrypted into preferences under the HistoryDetails keys, which
					// are written before the details sync starts.
					clearjobdetails.removeJobHistoryDetailsFromPreference();
					
					HistoryDetails obj = null;
					obj = (HistoryDetails) l.getItemAtPosition(position);
					
					EncryptionUtils.encrypt(applicationPreference,   "HistoryDetails_jobId", obj.getpoId());
					EncryptionUtils.encrypt(applicationPreference,   "HistoryDetails_primarytask", obj.getPrimaryTask());
					EncryptionUtils.encrypt(applicationPreference,   "HistoryDetails_year", obj.getYear());
					EncryptionUtils.encrypt(applicationPreference,   "HistoryDetails_model", obj.getModel());
					EncryptionUtils.encrypt(applicationPreference,   "HistoryDetails_make", obj.getMake());
					EncryptionUtils.encrypt(applicationPreference,   "HistoryDetails_color", obj.getColor());
					EncryptionUtils.encrypt(applicationPreference,   "HistoryDetails_responseId", obj.getResponseId());
					EncryptionUtils.encrypt(applicationPreference,   "HistoryDetails_jobno", obj.getResponseId());
					
					DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
					DialogHelper.progressSync.setCancelable(false);
					DialogHelper.progressSync.setMessage("Loading...");
					DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					DialogHelper.progressDialogPresent = true;
					Constants.dialogPresent = true;
					DialogHelper.progressSync.show();
					
					// Background timers stop before JobHistory_DetailsSync fetches the selected
					// job's details.
					AppTimerHelper.stopBackgroundlocJob();
					AppTimerHelper.stopBackgroundJob();
					JobHistory_DetailsSync jobHDetailsObj = new JobHistory_DetailsSync(
							this);
					jobHDetailsObj.doJobHistoryDetails();

				}

			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobHistory Method :onListItemClickLine No:543");
			Mint.logException(e);
		}
	}
	
	/**
	 * Toggle handler: fromAllJobs set with fromLoadMore unset makes returnRes replace the list,
	 * and HistoryCount restarts at 0. The All Jobs button is then filled and My Jobs given the
	 * border style.
	 */
	public void allJobsHistory(View v)
	{
		showLoadSyncDialog();
      	Thread thread = new Thread(null, loadMoreListItems);
      	thread.start();	      	
      	Constants.fromAllJobs = true;
      	Constants.fromMyJobs = false;
      	HistoryCount = 0;
      	myjobs_button = (Button) findViewById(R.id.myjobs_button);
      	
		myjobs_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.toogleborder));
		myjobs_button.setTextColor(getResources().getColor(R.color.bluebtnClrreg));
		alljobs_button = (Button) findViewById(R.id.alljobs_button);
		
		alljobs_button.setBackgroundColor(getResources().getColor(R.color.bluebtnClrreg));
	    alljobs_button.setTextColor(getResources().getColor(R.color.txt_whitecolor));
	}
	
	/**
	 * Mirror of allJobsHistory for My Jobs: sets fromMyJobs, clears fromAllJobs, resets
	 * HistoryCount and swaps the two button styles.
	 */
	public void myJobsHistory(View v)
	{
		showLoadSyncDialog();
      	Thread thread = new Thread(null, loadMoreListItems);
      	thread.start();
      	Constants.fromMyJobs = true;
      	Constants.fromAllJobs = false;
      	HistoryCount = 0;
      	myjobs_button = (Button) findViewById(R.id.myjobs_button);
		myjobs_button.setBackgroundColor(getResources().getColor(R.color.bluebtnClrreg));
		myjobs_button.setTextColor(getResources().getColor(R.color.txt_whitecolor));
		alljobs_button = (Button) findViewById(R.id.alljobs_button);
		alljobs_button.setBackgroundDrawable(getResources().getDrawable(R.drawable.toogleborder));
		alljobs_button.setTextColor(getResources().getColor(R.color.bluebtnClrreg));
	}


	@Override
	public void onClick(View v) {
	}

}
