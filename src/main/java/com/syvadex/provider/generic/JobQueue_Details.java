package com.syvadex.provider.generic;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.splunk.mint.Mint;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class JobQueue_Details extends GenericActionBarActivity implements
		View.OnClickListener {
	Intent iLatLongService;
	private EncryptionUtils encryptionUtils;
	private boolean onClickingNo = false;
	private boolean onClickingYes = false;
	private boolean showDialog = true;
	private String updateStatus;
	private String current_status;
	private Button btn_status;
	private Button btn_cnclDialog;
	private String customerName;
	private String consumerName;
	private String driverName;
	private String dispname;
	private String queue_amount_paid;
	private String queue_lotpaidthrudate;
	private String queue_releasecashamount;
	private String towlocname;
	private String towaddress;
	private String towaddress2;
	private String towDestCrossStreet;
	private String vehmileage;
	private String isGaraged;
	String serviceWeight;
	private String tireIsFlat;
	private String jobPONumber;
	private String loadedMiles;
	private String unloadedMiles;
	private String shiftsIntoNeutral;
	private String isarsjob;
	private String queue_vehicleskeyslocation;
	String commentTxt;
	private String disablementImage = "";
	private String equiptype;
	private String eventtype;
	private AppMenu menuHere;
	private DetailsAdapter m_adapter;
	ArrayList<JobQueueDetailsBean> searchResults;
	private Context myClassContext;
	Dialog contextDialog;
	private String state;
	private String city;
	private String model;
	private String zip;
	private String benefitmilelimit;
	private String benefitdollarlimit;
	boolean isMobilewebdirectOn;
	private String educationLink;
	private String dispaddress;
	private String dispaddress2;
	private String dispcrsstreet;
	String fuelLimit;
	private String customerVin;
	private ImageView img_FooterImage;
	private TextView txt_FooterStatus;
	static int ETAValue;
	int arrayListObjectMarker;
	public static PullToRefreshListView pullList;
	private TextView title_text;
	private String queue_esignstatuscode;
	private String queue_documentsidentifier;
	private Button dialog_Ok_Button;
	private ImageView dialog_imageview;
	Bitmap bMap = null;
	private WifiManager wifiManager;
	private String queue_isstoragefacilityStr;
	private String queue_gpsaccuracy;
	Bundle extras;
	Button contextButton;
	private String queue_destinationphoneStr;
	private String queue_incidentphoneStr;
	private Utility utilityObj;
	byte[] byteImageConverted;
	String textVal;
	private TextView txt_Timer;
	Cursor c = null;
	Window window;
	private SharedPreferences applicationPreference;
	private Handler handler = new Handler();
	private String[] listCount = { "1" };
	int getviewCount = 0;
	private Intent QTimerService;
	RelativeLayout RL;
	private TextView txt_ETA;
	private TextView txt_ETAValue;
	String amountToBeCollected;
	String consumerNameDB;
	String customerPhoneDB;
	String dispcmmntsDB;
	String dispcrsstreetDB;
	String dispdollrlimitDB;
	String dispequiptypeDB;
	String dispevnttypeDB;
	String dispmilelimitDB;
	String dispnameDB;
	String dispvhlmlgDB;
	String dispvinDB;
	String isRideAlongPassengerAddressExist;
	String isarsjobDB;
	String membershipName;
	String mobileDirect;
	private String queuesecondaryTask;
	String queuesecondaryTaskDB;
	String rideAlongPassengerCount;
	String strInciLat;
	String strInciLong;
	String strJobid;
	String strTowCityDB;
	String strTowLat;
	String strTowLong;
	String strTowStateDB;
	String strTowZipDB;
	String towDestCrossStreetDB;
	String towaddress2DB;
	String towaddressDB;
	String towlocnameDB;

	private class NewDataTask1 extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... voids) {
			return "A new list item";
		}

		@Override
		protected void onPostExecute(String result) {
			if (!Constants.fromMyJobs) {
				navToJobQueueDetails();
			} else if (utilityObj.isNetworkAvailable()) {
				navToJobQueueDetails();
			} else {
				utilityObj.navToDispatcherOrDriver();
			}

			super.onPostExecute(result);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// EncryptionUtils gets whatever context Constants held before this activity replaces it
		// further down.
		encryptionUtils = new EncryptionUtils(Constants.currentContext);
		// FLAG_SECURE keeps the job details out of screenshots and off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		// Closes a sync spinner left open by the previous screen.
		if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
			if (DialogHelper.progressSync != null) {
				DialogHelper.progressSync.dismiss();
			}
		}

		// Either context opens the same private APPSTORAGE file.
		if (Constants.currentContext != null) {

			applicationPreference = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE,
							Context.MODE_PRIVATE);

		} else {
			applicationPreference = getApplicationContext()
					.getSharedPreferences(Constants.APPSTORAGE,
							Context.MODE_PRIVATE);
		}

		boolean loginFlag = applicationPreference.getBoolean("LoginFlag",
				false);

		// Without a login only the splash screen is started. The rest of the setup is skipped, so
		// the views, utilityObj and the receiver stay unset.
		if (!loginFlag) {
			startActivity(new Intent(JobQueue_Details.this,
					CheckAppSplash.class));
		} else {

			if (DialogHelper.progressDialogPresent
					&& DialogHelper.progressSync != null) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			Constants.appMinflag_BG = false;
			Constants.isQueue = true;
			Constants.isfrmdetails = true;
			Constants.is_nonArs = false;
			Constants.isStatusUpdating = false;
			LayoutInflater inflater = LayoutInflater.from(this);

			// The same smallfontflg value also chooses the row layout in showJobDetailData, so the
			// two choices must stay matched.
			if (applicationPreference.getBoolean("smallfontflg", false)) {
				app = inflater.inflate(R.layout.jobdetails_list, null);
				setContentView(app);
			} else if (!applicationPreference.getBoolean("smallfontflg",
					false)) {
				app = inflater.inflate(R.layout.jobdetails_listhigh, null);
				setContentView(app);
			}
			setView(this, app, null, "Job Details", "Back");
			myClassContext = this;

			Constants.isBackground = false;
			// showJobStatusSyncDialog builds its dialog on Constants.currentContext, so this has
			// to point at this activity.
			Constants.currentContext = this;

			Constants.activity = this;

			utilityObj = new Utility(this);

			getReference();
			try {
				extras = getIntent().getExtras();
				// A job id in the extras loads the job from the database. Otherwise the last job
				// is taken from preferences.
				if (extras != null) {
					strJobid = extras.getString("jobResponseId");
					getValuesFromDB();
				} else {
					getValuesFromPreference();
				}
			} catch (Exception e) {
				Mint.logException(e);
				e.printStackTrace();
			}

			// This needs current_status from the load above. If it is still null, the exception is
			// caught inside and no adapter is attached.
			showJobDetailData();

		}

	}

	private void showJobDetailData() {
		try {
			getviewCount = 0;
			mobileDirect = applicationPreference.getString("mobileDirect",
					null);
			isMobilewebdirectOn = applicationPreference.getBoolean(
					"mobileWebDirect", false);

			isGOARequested = current_status
					.equalsIgnoreCase("GOA REQUESTED")
					|| current_status
							.equalsIgnoreCase("CUSTOMER CANCELED");

			Constants.gpsFlag = true;
			JobPollLocationService.StartPollLocationService();
			AppTimerHelper.startBackgroundJob();
			this.registerReceiver(this.broadcastReceiver, new IntentFilter(
					"com.syvadex.provider.generic"));

			if (applicationPreference.getBoolean("smallfontflg", false)) {
				// listCount holds one entry, so the adapter always shows exactly one row.
				m_adapter = new DetailsAdapter(JobQueue_Details.this,
						R.layout.jobqueue_details, listCount);
			} else if (!applicationPreference.getBoolean("smallfontflg", false)) {
				m_adapter = new DetailsAdapter(JobQueue_Details.this,
						R.layout.jobqueue_detailshigh, listCount);
			}

			pullList = (PullToRefreshListView) app
					.findViewById(R.id.customlist_pull);
			pullList.setAdapter(m_adapter);
			pullList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					Constants.isQueueRefreshing = true;
					// Opened from My Jobs while offline, a refresh leaves for the dispatcher or
					// driver screen instead of reloading.
					new NewDataTask1().execute();
				}
			});

		} catch (Exception exc) {

			ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onCreateLine No:552");
			Mint.logException(exc);
		}
	}

	public void showJobStatusSyncDialog() {
		try {
			// The spinner cannot be cancelled. It is dismissed in onPause or by the next onCreate,
			// using progressDialogPresent.
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		}

		catch (Exception e) {

			ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :showJobStatusSyncDialogLine No:356");

			Mint.logException(e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Returns before any static flag is touched, so an expired session leaves the previous
		// state unchanged.
		if (isSessionExpired()) {
			startLogoutFlow();
			return;
		}

		Constants.isQueueRefreshing = false;
		
		Constants.isBackground = false;
		Constants.isfrmdetails = true;
		Constants.currentContext = this;
		getviewCount = 0;

		Log.d("isfrmEta_screen", "=" + SpeedConstants.isfrmEta_screen);
		Log.d("IsServiceStarted", "=" + Constants.IsServiceStarted);

		// The timer service is restarted only on return from the ETA screen, and only if it is not
		// already running.
		if (SpeedConstants.isfrmEta_screen && !Constants.IsServiceStarted) {
			QTimerService = new Intent(Constants.currentContext,
					QueueGenericTimerService.class);
			Constants.currentContext.startService(QTimerService);
		}

		Bundle b = getIntent().getExtras();

		if (b != null && b.containsKey("fromNotifcation")) {
			// An inactive-driver code from either the saved push response or the notification
			// extra leads to the forced logout dialog.
			if (applicationPreference.getString("pushRespCode", "NA")
					.equalsIgnoreCase(Constants.InactiveDriverCode_Push)
					|| b.getString("inactivePushCode").equalsIgnoreCase(
							Constants.InactiveDriverCode_Push)) {
				String errMsg = applicationPreference.getString(
						"InactiveErrMessage", "");
				String inactiveCode = b.getString("inactivePushCode");
				InActiveLogout.showLogoutInactiveDialog(
						Constants.inActiveLogoutTitle, errMsg, inactiveCode);
			}
		} else {
			// appMinflag_BG is set in onPause, so this resync runs after the app comes back from
			// the background. It does not run during a status update or on return from the ETA or
			// map screens.
			if (Constants.appMinflag_BG && !Constants.isStatusUpdating
					&& !SpeedConstants.isfrmEta_screen && !Constants.isfromMap) {

				if (DialogHelper.progressSync != null) {
					DialogHelper.progressSync.isShowing();
				}

				showJobStatusSyncDialog();
				new JobQueueSyncData(Constants.activity).doJobQueue();
				Constants.syncQflag = true;
			}
		}

		// These one-shot flags are cleared only after the checks above have read them. Moving this
		// earlier would always trigger the resync.
		SpeedConstants.isfrmEta_screen = false;
		Constants.isfromMap = false;

		try {

			if (DialogHelper.progressDialogPresent) {
				ProgressDialog progressSync = DialogHelper.progressSync;
			}

			this.registerReceiver(this.broadcastReceiver, new IntentFilter(
					"com.syvadex.provider.generic"));
		} catch (Exception exc) {
			ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onResumeLine No:585");
			Mint.logException(exc);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			// Dismissing here keeps the dialog from outliving the paused window.
			if (DialogHelper.progressDialogPresent) {
				if (DialogHelper.progressSync != null) {
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
			}

			Mint.setFlushOnlyOverWiFi(true);

			Constants.isBackground = true;
			// Read by the next onResume to decide on the background resync.
			Constants.appMinflag_BG = true;
			Constants.isfrmdetails = false;
		} catch (Exception exc) {
			ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onPauseLine No:600");

			Mint.logException(exc);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			// unregisterReceiver throws when the receiver was never registered, as after a missing
			// login. The catch then also skips the bitmap recycle.
			unregisterReceiver(broadcastReceiver);
			if (bMap != null) {
				// Recycling frees the bitmap's pixel memory; bMap must not be drawn afterwards.
				bMap.recycle();
				bMap = null;
			}
		} catch (Exception exc) {
			ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onDestroyLine No:620");

			Mint.logException(exc);

		}
	}

	/**
	 * Runs on each broadcast on the "com.syvadex.provider.generic" action. It reads the shared
	 * Constants.resultBean list and shows the entry at arrayListObjectMarker as an ETA. A negative
	 * timeLeft is shown with a "+" sign.
	 */
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent inte) {
			searchResults = Constants.resultBean;
			// The size check keeps the index in range. When the list is too short, the ETA labels
			// keep their old text, but the onsite colour and setResultActjob below still run.
			if (searchResults.size() > arrayListObjectMarker) {
				ETAValue = searchResults.get(arrayListObjectMarker)
						.gettimeLeft();
				if (txt_ETAValue != null) {
					if (txt_ETA != null) {
						if (ETAValue < 0) {
							// Any value below -990 always shows the fixed text "+16.5" with the
							// hours label, whatever the actual value.
							if (ETAValue < -990) {
								double ETAttaa = Math.abs(16.5);
								DecimalFormat decimalFormat = new DecimalFormat(
										"##.#");
								txt_ETAValue.setText("+"
										+ decimalFormat.format(ETAttaa));
								txt_ETA.setText(R.string.jobQueueDet_HRSETA);
							}
							else if (ETAValue < -120) {
								// The 60.0 keeps the division in floating point, so -150 gives
								// "+2.5" hours; integer division would give 2.
								double ETAttaa = Math.abs(ETAValue / 60.0);
								DecimalFormat decimalFormat = new DecimalFormat(
										"##.#");
								txt_ETAValue.setText("+"
										+ decimalFormat.format(ETAttaa));
								txt_ETA.setText(R.string.jobQueueDet_HRSETA1);
							} else {
								// From -1 down to -120 the value is shown as whole minutes, so -90
								// shows "+90".
								txt_ETAValue.setText("+" + Math.abs(ETAValue));
								txt_ETA.setText(R.string.jobQueueDet_MINETA);
							}

							// Color of a late ETA depends on the job status
							if (current_status != null) {
								// A late ETA shows "accepted" in the same colour as "en route".
								// The on-time branch below gives "accepted" its own colour.
								if (current_status
										.equalsIgnoreCase("en route")
										|| current_status
												.equalsIgnoreCase("approaching")
										|| current_status
												.equalsIgnoreCase("accepted")) {
									txt_ETAValue.setTextColor(getResources()
											.getColor(R.color.incomingjob_clr));
								} else if (current_status
										.equalsIgnoreCase("ONSITE")
										|| current_status
												.equalsIgnoreCase("LOADED")) {
									txt_ETAValue.setTextColor(getResources()
											.getColor(R.color.onsite_clr));
								}
							}
						} else {
							if (current_status != null) {
								if (current_status
										.equalsIgnoreCase("en route")
										|| current_status
												.equalsIgnoreCase("approaching")) {
									txt_ETAValue.setTextColor(getResources()
											.getColor(R.color.jobsts_clr));
								} else if (current_status
										.equalsIgnoreCase("accepted")) {
									txt_ETAValue.setTextColor(getResources()
											.getColor(R.color.accepted_clr));
								} else if (current_status
										.equalsIgnoreCase("ONSITE")
										|| current_status
												.equalsIgnoreCase("LOADED")) {
									txt_ETAValue.setTextColor(getResources()
											.getColor(R.color.onsite_clr));
								}
							}

							// The hours view starts only above 120, so 120 shows "120" minutes and
							// 180 shows "3" hours.
							if (ETAValue > 120) {
								double ETAttaa = Math.abs(ETAValue / 60.0);
								DecimalFormat decimalFormat = new DecimalFormat(
										"##.#");
								txt_ETAValue.setText(""
										+ decimalFormat.format(ETAttaa));
								txt_ETA.setText(R.string.jobQueueDet_HRSETA2);
							} else {
								txt_ETAValue.setText("" + ETAValue);
								txt_ETA.setText(R.string.jobQueueDet_MINETA1);
							}
						}
					}
				}
			}
			// This runs after both ETA branches, so "onsite" always ends with the onsite colour.
			if (current_status != null) {
				if (current_status.equalsIgnoreCase("onsite")) {
					if (txt_ETAValue != null) {
						txt_ETAValue.setTextColor(getResources().getColor(
								R.color.onsite_clr));
					}
				}

			}

			Constants.setResultActjob(searchResults);

		}

	};

	

}
