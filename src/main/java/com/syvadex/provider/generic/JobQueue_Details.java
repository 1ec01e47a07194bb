/*
 * Shows one queued job as a single row in a pull-to-refresh list and lets the driver move that job
 * through its statuses. onCreate checks the stored LoginFlag and loads the job in one of two ways:
 * from the active-jobs content provider when the launching intent carries extras with
 * jobResponseId, or otherwise from encrypted "Queue_" preferences. showJobDetailData then attaches
 * DetailsAdapter, whose getView fills the row once per reset of getviewCount, and a registered
 * broadcast receiver redraws the ETA text from the shared Constants.resultBean list at the index
 * getView recorded. The status button's caption, set by getView from current_status, decides what
 * a tap does: an en-route or assignment flow, e-signature, or a status code sent through
 * JobStatusUpdate. Much of the flow runs through static fields of Constants, DialogHelper and
 * SpeedConstants that other screens also read and write.
 */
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
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import com.syvadex.device.maintenance.EncryptionHelper;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.SecondaryTowUtils;
import com.syvadex.provider.generic.secondarytow.esign.EsignActivity;
import com.syvadex.provider.generic.secondarytow.search.ReviewPhotos;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.LinearLayout;
import android.widget.Toast;
import java.util.List;
import android.text.method.LinkMovementMethod;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;
import java.io.File;

/**
 * The activity is its own click listener, so onClick tells the status button, the image dialog's
 * cancel button and the timeout dialog's OK button apart by comparing the view it receives.
 */
public class JobQueue_Details extends GenericActionBarActivity implements
		View.OnClickListener {
	Intent iLatLongService;
	private EncryptionUtils encryptionUtils;
	/**
	 * Set by the Yes and No buttons of assignJobAlert. The countdown's onFinish reads these two
	 * flags and skips the automatic assignment once the user has answered, then clears both.
	 */
	private boolean onClickingNo = false;
	private boolean onClickingYes = false;
	/**
	 * False while showImageDialog's dialog is open, and true again after its cancel button is
	 * tapped. The row's image icon opens the enlarged-image fragment only while this is true.
	 */
	private boolean showDialog = true;
	/**
	 * Status code picked in onClick from the status button's caption and read by updateJobStatus.
	 * When no caption rule matches, it keeps the value from the previous tap.
	 */
	private String updateStatus;
	/**
	 * Display status of the job, taken from the provider's display_status column or the
	 * Queue_currentStatus preference. getView matches it case-insensitively to choose the status
	 * button's caption, the colours and which sections are hidden.
	 */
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
	/**
	 * Hex-encoded image text for the job, assigned only on the preference path. getView decodes a
	 * non-blank value into bMap and otherwise removes the icon.
	 */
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
	/**
	 * Static time left for this job, as read from JobQueueDetailsBean.gettimeLeft. The display
	 * treats it as minutes and switches to an hours label beyond 120 minutes in either direction.
	 * The update-ETA button passes it to ExtendEta when it is positive.
	 */
	static int ETAValue;
	/**
	 * Index into Constants.resultBean of the entry whose response id equals the Queue_responseId
	 * preference. getView records it so the broadcast receiver can read that entry without
	 * searching. It is 0 before any match.
	 */
	int arrayListObjectMarker;
	public static PullToRefreshListView pullList;
	private TextView title_text;
	private String queue_esignstatuscode;
	private String queue_documentsidentifier;
	private Button dialog_Ok_Button;
	private ImageView dialog_imageview;
	/**
	 * Bitmap decoded from disablementImage in getView. It is shown in the row icon and in both
	 * image dialogs, and recycled in onDestroy.
	 */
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
	/**
	 * Created with the activity on the main thread, so runnables posted to it (as in
	 * manualEnroute) run on the UI thread.
	 */
	private Handler handler = new Handler();
	/**
	 * One-element array given to DetailsAdapter. getCount returns its length, so the list always
	 * has exactly one row, and that row holds the whole detail view.
	 */
	private String[] listCount = { "1" };
	/**
	 * Row-build guard. getView builds and binds the row only while this is 0, and sets it to 1
	 * first. showJobDetailData and onResume reset it to 0 so that the next getView rebuilds.
	 */
	int getviewCount = 0;
	private Intent QTimerService;
	RelativeLayout RL;
	private TextView txt_ETA;
	private TextView txt_ETAValue;
	String amountToBeCollected;
	/**
	 * Fields ending in DB are assigned only by getValuesFromDB. They are read only in getView's
	 * offline branch, which runs when Constants.flgOffline is set.
	 */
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
	/**
	 * Incident and tow coordinates come only from getValuesFromPreference. The map and navigation
	 * buttons that read them are wired only when the intent had no extras, which is that same
	 * path.
	 */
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

	/**
	 * Task run on each pull-to-refresh. Its background step only returns a constant, so the real
	 * refresh decision happens in onPostExecute on the UI thread.
	 */
	private class NewDataTask1 extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... voids) {
			return "A new list item";
		}

		@Override
		protected void onPostExecute(String result) {
			// Outside the My Jobs flow the details are always re-fetched. Inside that flow they
			// are re-fetched only when a network is available; without one,
			// navToDispatcherOrDriver is called instead.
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

	/**
	 * Builds the screen in this order: secure window, shared preferences, login check, global
	 * flags, layout, view lookups, job data load, then the list. A failed login check starts
	 * CheckAppSplash and skips every setup step after it, receiver registration included.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		encryptionUtils = new EncryptionUtils(Constants.currentContext);
		// FLAG_SECURE makes the platform treat the window as secure. This blocks screenshots and
		// keeps the window off non-secure displays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		// A spinner left over from the previous screen is closed first so it does not sit over
		// this one.
		if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
			if (DialogHelper.progressSync != null) {
				DialogHelper.progressSync.dismiss();
			}
		}

		// Both branches open the same private APPSTORAGE preference file. Constants.currentContext
		// is used when it is set, and the application context otherwise.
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

		// Without LoginFlag the splash screen is started. This activity is not finished and gets
		// no content view.
		if (!loginFlag) {
			startActivity(new Intent(JobQueue_Details.this,
					CheckAppSplash.class));
		} else {

			if (DialogHelper.progressDialogPresent
					&& DialogHelper.progressSync != null) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			// Resets shared flags that other screens read: not minimized, in queue details, ARS by
			// default (getView sets is_nonArs for non-ARS jobs), and no status update in progress.
			Constants.appMinflag_BG = false;
			Constants.isQueue = true;
			Constants.isfrmdetails = true;
			Constants.is_nonArs = false;
			Constants.isStatusUpdating = false;
			LayoutInflater inflater = LayoutInflater.from(this);

			// smallfontflg picks the layout. The else-if condition is always true when it is
			// reached, so it works as a plain else. The adapter in showJobDetailData makes the
			// same choice for the row.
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
			// Dialogs in this class are built on Constants.currentContext, so it must point here
			// before any of them is shown.
			Constants.currentContext = this;

			Constants.activity = this;

			utilityObj = new Utility(this);

			// Must come after setContentView, since these lookups go through findViewById.
			getReference();
			try {
				extras = getIntent().getExtras();
				// With extras, the job is looked up by its response id in the provider. Without
				// extras, the job already selected in the queue is read from Queue_ preferences.
				// This choice also decides later whether the map and navigation buttons are shown.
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

			// Runs even when loading threw, so the row is still built from whatever fields were
			// set.
			showJobDetailData();

		}

	}

	/**
	 * Sets the GOA flag, starts the location poll and the background timer, registers the ETA
	 * receiver, and attaches the one-row adapter with its pull-to-refresh listener. An exception
	 * is logged and skips the remaining steps.
	 */
	private void showJobDetailData() {
		try {
			getviewCount = 0;
			mobileDirect = applicationPreference.getString("mobileDirect",
					null);
			isMobilewebdirectOn = applicationPreference.getBoolean(
					"mobileWebDirect", false);

			// isGOARequested becomes true only for GOA REQUESTED or CUSTOMER CANCELED, in any
			// letter case.
			isGOARequested = current_status
					.equalsIgnoreCase("GOA REQUESTED")
					|| current_status
							.equalsIgnoreCase("CUSTOMER CANCELED");

			// Location polling and the background timer start each time this runs.
			// navToJobQueueDetails and the pending job-alert path in getView stop the timer again.
			Constants.gpsFlag = true;
			JobPollLocationService.StartPollLocationService();
			AppTimerHelper.startBackgroundJob();
			// Broadcasts with this action drive the ETA redraw in broadcastReceiver. onDestroy
			// unregisters it.
			this.registerReceiver(this.broadcastReceiver, new IntentFilter(
					"com.syvadex.provider.generic"));

			// The row layout follows the same smallfontflg choice as the activity layout picked in
			// onCreate.
			if (applicationPreference.getBoolean("smallfontflg", false)) {
				m_adapter = new DetailsAdapter(JobQueue_Details.this,
						R.layout.jobqueue_details, listCount);
			} else if (!applicationPreference.getBoolean("smallfontflg", false)) {
				m_adapter = new DetailsAdapter(JobQueue_Details.this,
						R.layout.jobqueue_detailshigh, listCount);
			}

			pullList = (PullToRefreshListView) app
					.findViewById(R.id.customlist_pull);
			pullList.setAdapter(m_adapter);
			// While isQueueRefreshing is true, the options menu is hidden and most taps on this
			// screen are ignored. onResume clears it.
			pullList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					Constants.isQueueRefreshing = true;
					new NewDataTask1().execute();
				}
			});

		} catch (Exception exc) {

			ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onCreateLine No:552");
			Mint.logException(exc);
		}
	}

	/**
	 * Shows a modal spinner on Constants.currentContext and records it in DialogHelper. onPause,
	 * onCreate and later flows check those fields to dismiss it.
	 */
	public void showJobStatusSyncDialog() {
		try {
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

	/**
	 * Runs on every return to the screen: session check, shared flags, timer service restart, then
	 * either the inactive-driver path for notification launches or a resync after coming back from
	 * the background, and finally receiver registration.
	 */
	@Override
	public void onResume() {
		super.onResume();

		// An expired session starts logout and returns before any flag or receiver is touched.
		if (isSessionExpired()) {
			startLogoutFlow();
			return;
		}

		Constants.isQueueRefreshing = false;
		
		Constants.isBackground = false;
		Constants.isfrmdetails = true;
		Constants.currentContext = this;
		// Forces the next getView to rebuild the row with current data.
		getviewCount = 0;

		Log.d("isfrmEta_screen", "=" + SpeedConstants.isfrmEta_screen);
		Log.d("IsServiceStarted", "=" + Constants.IsServiceStarted);

		// After the ETA screen, the queue timer service is started again unless
		// Constants.IsServiceStarted says it is already running.
		if (SpeedConstants.isfrmEta_screen && !Constants.IsServiceStarted) {
			QTimerService = new Intent(Constants.currentContext,
					QueueGenericTimerService.class);
			Constants.currentContext.startService(QTimerService);
		}

		Bundle b = getIntent().getExtras();

		// For notification launches, the inactive-driver dialog appears when either the stored
		// pushRespCode or the intent's inactivePushCode equals InactiveDriverCode_Push. The
		// preference is checked first, so the extra is read only if that check fails.
		if (b != null && b.containsKey("fromNotifcation")) {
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
			// onPause sets appMinflag_BG, so this branch resyncs the queue when the app comes back
			// from the background. It does not run during a status update or on return from the
			// ETA or map screens.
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

		// These one-shot markers are cleared after use, so the next resume is not mistaken for a
		// return from those screens.
		SpeedConstants.isfrmEta_screen = false;
		Constants.isfromMap = false;

		try {

			if (DialogHelper.progressDialogPresent) {
				ProgressDialog progressSync = DialogHelper.progressSync;
			}

			// Registers the ETA receiver for the same action that showJobDetailData uses.
			this.registerReceiver(this.broadcastReceiver, new IntentFilter(
					"com.syvadex.provider.generic"));
		} catch (Exception exc) {
			ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onResumeLine No:585");
			Mint.logException(exc);
		}
	}

	/**
	 * Closes the shared spinner so it does not outlive the window, and marks the app as
	 * backgrounded. onResume uses appMinflag_BG to decide whether to resync.
	 */
	@Override
	public void onPause() {
		super.onPause();

		try {
			if (DialogHelper.progressDialogPresent) {
				if (DialogHelper.progressSync != null) {
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
			}

			// From here on, Mint sends its pending reports only over Wi-Fi.
			Mint.setFlushOnlyOverWiFi(true);

			Constants.isBackground = true;
			Constants.appMinflag_BG = true;
			Constants.isfrmdetails = false;
		} catch (Exception exc) {
			ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onPauseLine No:600");

			Mint.logException(exc);
		}
	}

	/**
	 * Unregistering throws if the receiver was never registered, for example after a failed login
	 * check. The catch keeps that from breaking the teardown.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();

		try {
			unregisterReceiver(broadcastReceiver);
			// Recycling frees the bitmap's pixel memory. The field is then cleared so nothing
			// tries to draw the recycled bitmap.
			if (bMap != null) {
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
			// Takes the shared list again on each broadcast instead of keeping an earlier copy.
			searchResults = Constants.resultBean;
			// The recorded index is used only while it lies inside the list; otherwise the ETA
			// text is left as it is.
			if (searchResults.size() > arrayListObjectMarker) {
				ETAValue = searchResults.get(arrayListObjectMarker)
						.gettimeLeft();
				if (txt_ETAValue != null) {
					if (txt_ETA != null) {
						if (ETAValue < 0) {
							// Anything more than 990 minutes late shows the fixed value "+16.5"
							// with an hours label instead of the real figure.
							if (ETAValue < -990) {
								double ETAttaa = Math.abs(16.5);
								DecimalFormat decimalFormat = new DecimalFormat(
										"##.#");
								txt_ETAValue.setText("+"
										+ decimalFormat.format(ETAttaa));
								txt_ETA.setText(R.string.jobQueueDet_HRSETA);
							}
							else if (ETAValue < -120) {
								// From 121 to 990 minutes late, the minutes are turned into hours
								// with one decimal. For example, -150 gives 2.5, shown as "+2.5".
								double ETAttaa = Math.abs(ETAValue / 60.0);
								DecimalFormat decimalFormat = new DecimalFormat(
										"##.#");
								txt_ETAValue.setText("+"
										+ decimalFormat.format(ETAttaa));
								txt_ETA.setText(R.string.jobQueueDet_HRSETA1);
							} else {
								// Up to 120 minutes late, the minutes are shown as they are: -45
								// shows "+45" with the minutes label, and -120 shows "+120".
								txt_ETAValue.setText("+" + Math.abs(ETAValue));
								txt_ETA.setText(R.string.jobQueueDet_MINETA);
							}

							// Color of a late ETA depends on the job status
							if (current_status != null) {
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
							// For on-time jobs, en route and approaching share one colour and
							// accepted has its own. ONSITE and LOADED use the same colour whether
							// late or not.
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

							if (ETAValue > 120) {
								// Above 120 minutes, hours are shown with one decimal. For
								// example, 200 minutes is 3.333 hours, shown as "3.3".
								double ETAttaa = Math.abs(ETAValue / 60.0);
								DecimalFormat decimalFormat = new DecimalFormat(
										"##.#");
								txt_ETAValue.setText(""
										+ decimalFormat.format(ETAttaa));
								txt_ETA.setText(R.string.jobQueueDet_HRSETA2);
							} else {
								// Zero also lands here and shows "0" with the minutes label.
								txt_ETAValue.setText("" + ETAValue);
								txt_ETA.setText(R.string.jobQueueDet_MINETA1);
							}
						}
					}
				}
			}
			// ONSITE always ends in the onsite colour, even when the list had no entry at the
			// marker.
			if (current_status != null) {
				if (current_status.equalsIgnoreCase("onsite")) {
					if (txt_ETAValue != null) {
						txt_ETAValue.setTextColor(getResources().getColor(
								R.color.onsite_clr));
					}
				}

			}

			// Writes the list back through Constants.setResultActjob after every broadcast.
			Constants.setResultActjob(searchResults);

		}

	};




    /**
     * Returning false hides the options menu while a pull-to-refresh is running.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return !Constants.isQueueRefreshing; 
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // No key event is passed to the superclass. Home finishes the activity and Menu returns
        // false, leaving it unhandled here. Every other key, Back included, is consumed by
        // returning true.
        switch(keyCode) {
        case KeyEvent.KEYCODE_HOME:
            finish();

            break;
        case KeyEvent.KEYCODE_MENU:
            return false;
        }

        return true;
    }
    
    /**
     * Options menu taps are delegated to menuHere.applyFirstSetMenuAction, with this activity
     * passed as both context and listener.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return menuHere.applyFirstSetMenuAction(this, item, this);

    }

    /**
     * Opens a non-cancelable image dialog on Constants.currentContext. showDialog stays false
     * until the dialog's cancel button, handled in onClick, sets it back.
     */
    public void showImageDialog() {
        showDialog = false;
        try{
            DialogHelper.img_Dialog=new Dialog(Constants.currentContext);
            DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

            DialogHelper.img_Dialog.setContentView(R.layout.image_dialog);
            btn_cnclDialog=(Button)DialogHelper.img_Dialog.findViewById(R.id.btn_cnclDialog);
            // The cancel button reports to this activity's onClick, which recognises it by
            // comparing the view with btn_cnclDialog.
            btn_cnclDialog.setOnClickListener(this);
            DialogHelper.img_Dialog.setCancelable(false);
            this.dialog_imageview=(ImageView)DialogHelper.img_Dialog.findViewById(R.id.img_dialog);

            this.dialog_imageview.setImageResource(R.drawable.tow_nophoto);
            // A blank or null disablementImage keeps the placeholder. Otherwise bMap, decoded
            // earlier by getView, is shown, and any failure falls back to the placeholder.
            if(disablementImage!=null && !disablementImage.trim().equalsIgnoreCase("")){
                try{
                    this.dialog_imageview.setImageBitmap(bMap);
                }catch(Exception e){
                    ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :showImageDialogLine No:909");
                    Mint.logException(e);
                    dialog_imageview.setImageResource(R.drawable.tow_nophoto);
                }
            }else{
                this.dialog_imageview.setImageResource(R.drawable.tow_nophoto);
            }

            DialogHelper.img_Dialog.show();
        }
        catch(Exception e){
            ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :showImageDialogLine No:923");
            Mint.logException(e);
        }
    }

    /**
     * Shows ImageViewDialog through the support fragment manager. It is given a title, the hex
     * image text, the decoded bitmap and the placeholder resource.
     */
    private void showFragmentImageDialog() {
        FragmentManager fm = getSupportFragmentManager();
        ImageViewDialog fmt = new ImageViewDialog();
        fmt.newInstance("Enlarged Image",this.disablementImage , bMap, R.drawable.tow_nophoto);
        fmt.show(fm, "fragment_edit_name");
    }

    /**
     * Loads the job from the active-jobs provider. The response id is encrypted with
     * Constants.PresentKey and compared with the stored column, so a row is found only when
     * encryptString yields the same text that was stored. Each column of the first match is
     * decrypted into a field. With no match, every field keeps its old value.
     */
    public void getValuesFromDB() {

        EncryptionHelper degrypter = new EncryptionHelper(Constants.currentContext);

        String responseId = null;
        Cursor c = null;
        try {
            responseId = degrypter.encryptString(Constants.PresentKey,extras.getString("jobResponseId"));

            c = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null,
                    "job_response_id =" + "'"+responseId+"'",null,null);
            if(c.getCount()>0){
                c.moveToFirst();
                dispaddress = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("incaddr1")));
                dispaddress2 = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("incaddr2")));
                jobPONumber = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("po_no")));
                // Joins year, make, model and colour with single spaces. For example, the values
                // 2010, Make, Model and Blue become "2010 Make Model Blue".
                model = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("year")))+" "+
                        degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("make")))+" "+
                        degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("model")))+" "+
                        degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("color")));

                serviceType = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("primary_task")));
                serviceWeight =  degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobServiceWeight")));
                current_status = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("display_status")));
                city = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("inccity")));
                state = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("incstate")));
                zip = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("inczip")));

                dispcrsstreetDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("incident_cross_street")));
                towaddressDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("towaddr1")));
                // towaddress is filled here as well as towaddressDB, because the status-button
                // rules in getView read towaddress on both load paths.
                towaddress = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("towaddr1")));
                towaddress2DB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("towaddr2")));
                strTowCityDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("tow_city")));
                strTowStateDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("tow_state")));
                strTowZipDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("tow_zip")));
                towDestCrossStreetDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("towdest_cross_street")));
                customerPhoneDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("customer_mobile_number")));
                dispnameDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("incident_biz_name")));
                towlocnameDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("dest_biz_name")));
                String strCFName = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("customer_firstname")));
                String strCLName = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("customer_lastname")));
                // Builds the customer name from first and last names. null, "", "NA" and "null"
                // (in any case) count as missing. Both usable gives "First Last", only one usable
                // gives that one, and neither leaves the empty string.
                consumerNameDB ="";
                if((strCFName!=null)&&(!strCFName.equalsIgnoreCase("NA"))&&(!strCFName.equalsIgnoreCase(""))&&(!strCFName.equalsIgnoreCase("null")))
                {
                    consumerNameDB =strCFName;
                    if((strCLName!=null)&&(!strCLName.equalsIgnoreCase("NA"))&&(!strCLName.equalsIgnoreCase(""))&&(!strCLName.equalsIgnoreCase("null"))){
                        consumerNameDB =consumerNameDB+" "+strCLName;
                    }
                }else if((strCLName!=null)&&(!strCLName.equalsIgnoreCase("NA"))&&(!strCLName.equalsIgnoreCase(""))&&(!strCLName.equalsIgnoreCase("null"))){
                    consumerNameDB =strCLName;
                }
                dispcmmntsDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_comments")));
                dispdollrlimitDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_dollarlmt")));
                dispmilelimitDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_milelmt")));
                dispvhlmlgDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_vehlmilge")));
                dispvinDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_vin")));
                dispevnttypeDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_eventtype")));
                dispequiptypeDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_equiptype")));
                isarsjobDB= degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_nonarsflag")));
                queuesecondaryTaskDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_sectask")));

                rideAlongPassengerCount = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_rideAlongPassengerCount")));
                isRideAlongPassengerAddressExist = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_isRAPAddrExist")));
                fuelLimit = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_fuelLimitCustSec")));
                amountToBeCollected = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_amtToBeCollected")));

                queue_destinationphoneStr= degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobDestinationPhone")));
                queue_incidentphoneStr= degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobIncidentPhone")));
                queue_isstoragefacilityStr= degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobIsStorageFacility")));
                queue_amount_paid= degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobVehicleOutOfImpoundAmt")));
                queue_vehicleskeyslocation = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobVehiclesKeysLocation")));
                queue_lotpaidthrudate = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobLotPaidThruDate")));
                queue_documentsidentifier = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobDocumentsIdentifier")));
                queue_releasecashamount = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobReleaseCashAmount")));
                queue_esignstatuscode = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobESignStatusCode")));
                queue_gpsaccuracy = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobGpsAccuracy")));
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :getValuesFromDBLine No:957");
            Mint.logException(e);
        } finally {
            // Closes the cursor whether the read succeeds or throws.
            if (c != null)
                c.close();
        }
    }


	/**
	 * Handles three sources, told apart by identity: the timeout dialog's OK button, the image
	 * dialog's cancel button, and the status button. Taps on the status button are ignored while a
	 * refresh runs.
	 */
	@Override
	public void onClick(View v) {

        // OK on the job-timeout dialog closes it, shows the shared spinner, and resyncs the queue
        // through JobQueueSyncData.
        if(v == dialog_Ok_Button)
        {
            try {
                DialogHelper.jobTimeOutDialog.dismiss();

                DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
                DialogHelper.progressSync.setCancelable(false);
                DialogHelper.progressSync.setMessage("Loading...");
                DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                DialogHelper.progressDialogPresent = true;
                Constants.dialogPresent = true;
                DialogHelper.progressSync.show();

                new JobQueueSyncData(Constants.activity).doJobQueue();
            }
            catch(Exception e)
            {
                ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:646");
                Mint.logException(e);
            }
        }

        else if (v.equals(btn_cnclDialog)) {
            try{
                showDialog = true;
                if(DialogHelper.img_Dialog.isShowing())
                    DialogHelper.img_Dialog.dismiss();
            }catch(Exception e){
                ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:721");
                Mint.logException(e);
            }
        }

        else if(v.equals(btn_status) && !Constants.isQueueRefreshing){
            try {
                // A network is required only when Constants.fromAllJobs is set. Otherwise the
                // update goes ahead without a connection check.
                if (isNetworkAvailable(Constants.currentContext) || !Constants.fromAllJobs)
                {
                    // getView set the caption from current_status, so comparing the caption text
                    // is how a tap learns the job's state.
                    if(btn_status.getText().toString().equalsIgnoreCase("I'm En Route")){
                        // A mobile dispatcher looking at an unassigned job is first asked to
                        // assign it to themself. Otherwise the caption switches at once to the
                        // arrived text, and manualEnroute sends the en-route code.
                        if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y") && Constants.fromWhichSection != null && Constants.fromWhichSection.equalsIgnoreCase("NotAssigned")){
                            assignJobAlert("Yourself");
                        }else{
                            btn_status.setText(R.string.jobQueueDet_arrivedOnsite);
                            manualEnroute();
                        }

                    }
                    else if (btn_status.getText().toString().equalsIgnoreCase(SpeedConstants.confirmVehicleDropOff)) {
                        navigateToESignature();
                    }
                    else {
                    	// Map the button's current text to the status code sent to the server
                    	if(btn_status.getText().toString().equalsIgnoreCase("I've Arrived Onsite")){
                        	// Arrived maps to S1009, loaded to S1010 and completed to S1011. The
                        	// drop-off button and move-to-history captions use their
                        	// SpeedConstants codes, and the drop-off status caption also maps to
                        	// S1009.
                        	updateStatus = "S1009";
                        }else if(btn_status.getText().toString().equalsIgnoreCase("I've Loaded the Vehicle")){
                        	updateStatus = "S1010";
                        }else if(btn_status.getText().toString().equalsIgnoreCase(SpeedConstants.dropOffButtonText)){
                            updateStatus = SpeedConstants.dropOffStatusCode;
                        }else if(btn_status.getText().toString().equalsIgnoreCase("I've Completed the Job")){
                        	updateStatus = "S1011";
                        }else if(btn_status.getText().toString().equalsIgnoreCase(SpeedConstants.moveToHistoryText)){
                            updateStatus = SpeedConstants.moveToHistoryCode;
                        }else if(btn_status.getText().toString().equalsIgnoreCase(SpeedConstants.dropOffStatus)){
                            updateStatus = "S1009";
                        }
                        // The spinner is shown first, then updateJobStatus sends the chosen code.
                        // Nothing in this method dismisses the spinner.
                        showProgressDialog();
                        updateJobStatus();
                    }
                } else {
                    utilityObj.showNoNetworkAlert(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
                }
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:776");
                Mint.logException(e);
            }

        }
    }

    /**
     * Sends updateStatus for the response id stored under Queue_responseId. If the key is missing,
     * null is passed.
     */
    private void updateJobStatus() {
        JobStatusUpdate jobStatusUpdateObj =new JobStatusUpdate(this,updateStatus,applicationPreference.getString("Queue_responseId",null));
        jobStatusUpdateObj.doJobStatusUpdate();
    }

    /**
     * Sends the en-route code S1007 for the stored job. The new thread only posts back to handler,
     * so the spinner and the update both run on the UI thread after the current message.
     */
    void manualEnroute()
    {
        new Thread(new Runnable() {

            @Override
            public void run() {

                handler.post(new Runnable() {

                    @Override
                    public void run() {


                        try
                        {

                            DialogHelper.progressSync=new ProgressDialog(Constants.currentContext);
                            DialogHelper.progressSync.setCancelable(false);
                            DialogHelper.progressSync.setMessage("Loading...");
                            DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            DialogHelper.progressSync.show();
                            DialogHelper.progressDialogPresent=true;
                            Constants.dialogPresent=true;

                            if(Constants.currentContext!=null)
                                applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
                            else
                                applicationPreference=getApplicationContext().getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);


                            // The preference object is reopened from the current context before
                            // the response id is copied into the shared Constants.POResponseId.
                            Constants.POResponseId = applicationPreference.getString("Queue_responseId", "");
                            Log.d("POResponseId", "POResponseId" +Constants.POResponseId);

                            // With an empty id, no update is sent.
                            if((Constants.POResponseId != null) && (!Constants.POResponseId.equalsIgnoreCase("")) && (Constants.POResponseId != null) && (!Constants.POResponseId.equalsIgnoreCase("")))
                            {

                                String statusCode = "S1007";
                                JobStatusUpdate jobStatusSync = new JobStatusUpdate(Constants.activity, statusCode, Constants.POResponseId);
                                jobStatusSync.doJobStatusUpdate();
                            }

                        }

                        catch (Exception e)
                        {
                            ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :manualEnrouteLine No:829");
                            Mint.logException(e);
                        }
                        finally
                        {
                            // The shared id is cleared whether or not the update was sent.
                            Constants.POResponseId = "";
                            if(c != null)
                                c.close();

                        }
                    }
                });

            }
        }).start();
    }


	/**
	 * Reads the selected queue job from Queue_ preferences. Most values go through
	 * encryptionUtils.decrypt with a fallback; strJobid, serviceType and model are read as plain
	 * strings. getView treats fallbacks of "NA" or "" as absent.
	 */
	public void getValuesFromPreference()
	{
		strJobid = applicationPreference.getString("Queue_jobId",null);
		strInciLat = encryptionUtils.decrypt(applicationPreference, "Queue_incLat", null);
		strInciLong = encryptionUtils.decrypt(applicationPreference,"Queue_incLong",null);
		strTowLat = encryptionUtils.decrypt(applicationPreference,"Queue_towLat",null);
		strTowLong = encryptionUtils.decrypt(applicationPreference,"Queue_towLong",null);
		dispaddress = encryptionUtils.decrypt(applicationPreference,"Queue_incAddr1","");
		dispaddress2 = encryptionUtils.decrypt(applicationPreference,"Queue_incAddr2","");
		
		// customerName uses null fallbacks and is sent to the map screen. consumerName uses ""
		// fallbacks and is what the row shows; getView trims it, so a lone joining space counts as
		// empty.
		customerName = encryptionUtils.decrypt(applicationPreference, "Queue_custFName",null)+" "+ encryptionUtils.decrypt(applicationPreference, "Queue_custLName",null);
		customerVin  = encryptionUtils.decrypt(applicationPreference, "Queue_VINNumber","");
		jobPONumber = encryptionUtils.decrypt(applicationPreference, "Queue_PONumber","");
		disablementImage = encryptionUtils.decrypt(applicationPreference,"Queue_disablementImage",null);
		serviceType =  applicationPreference.getString("Queue_primaryTask",null);
		serviceWeight = encryptionUtils.decrypt(applicationPreference, "Queue_serviceWeight",null);
		model =  applicationPreference.getString("Queue_carDetail", "");
		consumerName = encryptionUtils.decrypt(applicationPreference,"Queue_custFName","")+" "+ encryptionUtils.decrypt(applicationPreference,"Queue_custLName","");
		dispname = encryptionUtils.decrypt(applicationPreference,"Queue_incidentBizName","");
		eventtype = encryptionUtils.decrypt(applicationPreference,"Queue_disablementDetails","");
		equiptype = encryptionUtils.decrypt(applicationPreference,"Queue_equipmentType","");
		current_status = encryptionUtils.decrypt(applicationPreference,"Queue_currentStatus","");
		vehmileage = encryptionUtils.decrypt(applicationPreference,"Queue_vehicleMileage","");
		towlocname = encryptionUtils.decrypt(applicationPreference,"Queue_destBizName","");
		towaddress = encryptionUtils.decrypt(applicationPreference,"Queue_towAddr1","");
		towaddress2 = encryptionUtils.decrypt(applicationPreference,"Queue_towAddr2","");
		towDestCrossStreet = encryptionUtils.decrypt(applicationPreference,"Queue_towCrossStreet","");
		loadedMiles = encryptionUtils.decrypt(applicationPreference,"Queue_estLoadedMiles","");
		benefitmilelimit = encryptionUtils.decrypt(applicationPreference,"Queue_benefitMileLimit","");
		benefitdollarlimit = encryptionUtils.decrypt(applicationPreference,"Queue_benefitDollarLimit","");
		shiftsIntoNeutral = encryptionUtils.decrypt(applicationPreference,"Queue_neutralCapable","");
		isGaraged = encryptionUtils.decrypt(applicationPreference,"Queue_isGaraged","");
		tireIsFlat = encryptionUtils.decrypt(applicationPreference,"Queue_tiresFlat","");
		commentTxt = encryptionUtils.decrypt(applicationPreference,"Queue_comments","NA");
		dispcrsstreet = encryptionUtils.decrypt(applicationPreference, "Queue_incidentCrossStreet","");
		unloadedMiles = encryptionUtils.decrypt(applicationPreference,"Queue_estUnloadedMiles","");
		// isarsjob falls back to "Y", so a job without the key is shown as an ARS job, with its
		// special-instruction row.
		isarsjob = encryptionUtils.decrypt(applicationPreference, "Queue_isARSJob","Y");
		queuesecondaryTask = encryptionUtils.decrypt(applicationPreference, "Queue_secondaryTask","NA");
		rideAlongPassengerCount = encryptionUtils.decrypt(applicationPreference,"Queue_rideAlongPassengerCount","");
		isRideAlongPassengerAddressExist = encryptionUtils.decrypt(applicationPreference,"Queue_isRideAlongPassengerAddressExist", "");
		membershipName = encryptionUtils.decrypt(applicationPreference, "Queue_membershipName","");
		fuelLimit = encryptionUtils.decrypt(applicationPreference, "Queue_fuelBenefitLimit","");
		amountToBeCollected = encryptionUtils.decrypt(applicationPreference, "Queue_overages","");
		driverName = encryptionUtils.decrypt(applicationPreference,"Queue_driverName","");
		educationLink = encryptionUtils.decrypt(applicationPreference,"Queue_vehicleReferenceURL","");
		queue_destinationphoneStr = encryptionUtils.decrypt(applicationPreference, "Queue_destinationPhone","");
		queue_incidentphoneStr = encryptionUtils.decrypt(applicationPreference, "Queue_incidentPhone","");
		queue_isstoragefacilityStr = encryptionUtils.decrypt(applicationPreference, "Queue_isStorageFacility","");
		queue_amount_paid = encryptionUtils.decrypt(applicationPreference, "Queue_vehicleOutOfImpoundAmt","");
		queue_vehicleskeyslocation = encryptionUtils.decrypt(applicationPreference, "Queue_vehiclesKeysLocation","");
		queue_releasecashamount = encryptionUtils.decrypt(applicationPreference, "Queue_releaseCashAmount","");
		queue_lotpaidthrudate = encryptionUtils.decrypt(applicationPreference, "Queue_lotPaidThruDate","");
		queue_gpsaccuracy = encryptionUtils.decrypt(applicationPreference, "Queue_gpsAccuracy","");
		queue_documentsidentifier = encryptionUtils.decrypt(applicationPreference,"Queue_documentsIdentifier","");
		queue_esignstatuscode = encryptionUtils.decrypt(applicationPreference, "Queue_eSignStatusCode","");
		
	}
	/**
	 * Finds the footer, title and status-button views in the activity layout and makes this
	 * activity the status button's click listener. It must run after setContentView.
	 */
	public void getReference()
	{
		
		RL = (RelativeLayout)findViewById(R.id.button_container);
		img_FooterImage = (ImageView)findViewById(R.id.img_loginInfo);    
		txt_FooterStatus =(TextView)findViewById(R.id.txt_FooterStatus);
		btn_status = (Button)findViewById(R.id.btn_statusUpdate);
		title_text = (TextView)findViewById(R.id.title_text);
		btn_status.setOnClickListener(this);
	}


	/**
	 * Shows a small dialog whose single button reads "Copy VIN" with textVal. Tapping it puts
	 * textVal on the clipboard and closes the dialog.
	 */
	public void createDialog(){
		contextDialog = new Dialog(this);
		window = contextDialog.getWindow();
		// requestFeature must come before setContentView, or the platform throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		contextDialog.setContentView(R.layout.context_menu_layout);
		contextDialog.show();
		contextButton = (Button)contextDialog.findViewById(R.id.menuItemText);
		contextButton.setText("Copy VIN : \n"+textVal);
		contextButton.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// Uses the older android.text.ClipboardManager interface, which takes
						// plain text through setText.
						ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
						cm.setText(textVal); //set the provided VIN's value to cm.setText()
						contextDialog.dismiss();
					}
				});
	}
	/**
	 * True only when an active network exists and reports itself available. A missing service or
	 * any exception yields false after being logged.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isNetAvailable = false;

		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null) { // connected to the internet
				if (activeNetwork.isAvailable()) {
					isNetAvailable = true;
				}
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :" + "JobQueuedetails"
					+ " Method :" + "isNetworkAvailable" + "Line No:1977");
			Mint.logException(e);
		}
		return isNetAvailable;
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	/**
	 * Opens EsignActivity with the PO number and a flag that is true when an e-sign status code is
	 * present.
	 */
	private void navigateToESignature() {
		Intent intent = new Intent(this, EsignActivity.class);
		intent.putExtra("poNumber", jobPONumber);
		intent.putExtra("signatureAvailable", !TextUtils.isEmpty(queue_esignstatuscode));
		startActivity(intent);
	}
	
	/**
	 * Both this handler and clickNext open SpecialInstructionsActivity. The View argument is not
	 * used.
	 */
	public void clickSpecialInstructionTV(View view) {
		startActivity(new Intent(JobQueue_Details.this, SpecialInstructionsActivity.class));
	}
	public void clickNext(View view) {
		startActivity(new Intent(JobQueue_Details.this, SpecialInstructionsActivity.class));
	}

	private void setEsignMessage(View view, String message) {
		// Shows the e-sign status container and writes the message into its first child, which
		// must be a TextView or the cast throws.
		ViewGroup esignStatusMessage = (ViewGroup) view.findViewById(R.id.esign_status_message);
		esignStatusMessage.setVisibility(View.VISIBLE);
		((TextView) esignStatusMessage.getChildAt(0)).setText(message);

	}

	/**
	 * Skipped means the reason text for the e-sign status code is non-empty and is not
	 * "signature". isSignatureDone is the case where it is exactly "signature". At most one of the
	 * two is true, and an empty text gives neither.
	 */
	private boolean isESignSkipped() {
		String message = SecondaryTowUtils.getSkipReasonText(queue_esignstatuscode);
		return !TextUtils.isEmpty(message) && !message.equalsIgnoreCase("signature");
	}

	private boolean isSignatureDone() {
		String message = SecondaryTowUtils.getSkipReasonText(queue_esignstatuscode);
		return !TextUtils.isEmpty(message) && message.equalsIgnoreCase("signature");
	}

	/**
	 * When online, shows the spinner and fetches the driver list. Offline, it shows the adapter's
	 * no-internet dialog. The View argument is not used.
	 */
	public void moveToDriverScreen(View view) {
		if(isNetworkAvailable(Constants.currentContext)) 
		{
			
			DialogHelper.progressSync = new ProgressDialog(
					Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;

			DialogHelper.progressSync.show();
			new DriverListSync(JobQueue_Details.this).fetchDriverList();
		}
		else
		m_adapter.showLocErrDefaultdialog(ErrorMessages.noInternet,ErrorMessages.noInternetErrmsg);
	}

	/**
	 * Asks whether to assign the job to driverName, with Yes and No buttons and a six-second
	 * countdown that assigns it anyway. Yes copies driverID to driverID_toAssign and calls
	 * makeJobAcceptCall. No opens the driver list through moveToDriverScreen.
	 */
	private void assignJobAlert(final String driverName) {

		AlertDialog.Builder alert = new AlertDialog.Builder(
				new ContextThemeWrapper(Constants.currentContext,
						R.style.AlertDialogCustom));
		// A non-null empty message makes the dialog include its message view, which each tick
		// looks up and fills.
		alert.setMessage("");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				onClickingYes = true;
				SharedPreferences.Editor editor = applicationPreference.edit();
				editor.putString("driverID_toAssign",applicationPreference.getString("driverID", null));
				editor.commit();
				makeJobAcceptCall();
			}

		});
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				onClickingNo = true;
				moveToDriverScreen(findViewById(R.id.btn_statusUpdate));
				dialog.dismiss();
			}
		});
		final AlertDialog alertDialog = alert.create();
		alertDialog.show();

		// Counts down and assigns the job automatically unless the user answers first
		new CountDownTimer(6000,1000){

			// Ticks about once a second for 6000 ms. Each tick rewrites the message with the whole
			// seconds left, so 4980 ms left shows 4.
			@Override
			public void onTick(long millisUntilFinished) {
				TextView textView = (TextView)alertDialog.findViewById(android.R.id.message);
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
				SpannableStringBuilder ssb = new SpannableStringBuilder("Are you sure you want to assign to "+driverName+"?\n\nThis job will be automatically assigned in "+millisUntilFinished/1000+" seconds.");
				// The prefix "Are you sure you want to assign to " has 35 characters, so the bold
				// span from 35 to 35 plus the name length covers exactly driverName.
				ssb.setSpan(new StyleSpan(Typeface.BOLD), 35, 35+driverName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				alertDialog.setMessage(ssb);


			}

			@Override
			public void onFinish() {
				// If Yes or No was pressed, the timer only closes the dialog and clears both
				// flags, so the job is not accepted twice. Otherwise it performs the Yes action
				// itself.
				if(onClickingNo||onClickingYes)
				{
					alertDialog.dismiss();
					onClickingNo = false;
					onClickingYes = false;
					return;
					
				}
				try{
				alertDialog.dismiss();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				SharedPreferences.Editor editor = applicationPreference.edit();
				editor.putString("driverID_toAssign",applicationPreference.getString("driverID", null));
				editor.commit();
				makeJobAcceptCall();
			}
		}.start();


	}
	/**
	 * Accepts the job with a fixed 30-minute ETA. The deadline is now plus 30 × 60 × 1000 =
	 * 1,800,000 ms. It is stored as milliseconds under ETATimeStamp, with 30 under ETAUpdated, and
	 * also written to the ActiveJobHelper singleton. Job_Accept_Sync then runs behind the spinner.
	 */
	private void makeJobAcceptCall()
	{
		SharedPreferences.Editor editor = applicationPreference.edit();
		ActiveJobHelper activeJobObj = null;
		activeJobObj = ActiveJobHelper.getInstance();
		String newETAAdjustment = "30";
		Date date =new Date();
		long ETATimerTimeStamp = date.getTime()+Integer.parseInt(newETAAdjustment)*60*1000;
		Date newDateObj = new Date(ETATimerTimeStamp);
		// The ETA text uses the device's default time zone, a month/day/year order and a 24-hour
		// clock.
		SimpleDateFormat iso8601Format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String updatedETA = iso8601Format.format(newDateObj);
		
		String activeJobID = applicationPreference.getString("Queue_responseId",null);
		editor.putString("ETATimeStamp",String.valueOf(ETATimerTimeStamp));
		editor.putString("ETAUpdated",newETAAdjustment);
		editor.commit();
		// Both id arguments get the same Queue_responseId value, followed by the 30-minute
		// adjustment and its formatted time.
		activeJobObj.updateObject(activeJobID,activeJobID,
				null, null, newETAAdjustment, updatedETA);
		showProgressDialog();
		new Job_Accept_Sync(Constants.activity).doJobAcceptSync();
	}
	/**
	 * Closes the shared spinner only when both the flag and the dialog are set, then clears the
	 * flag.
	 */
	private void dismissDialog() {
		if(DialogHelper.progressDialogPresent&&DialogHelper.progressSync!=null)
		{
			DialogHelper.progressSync.dismiss();
			DialogHelper.progressDialogPresent = false;
		}

	}
	/**
	 * Creates and shows a new shared spinner, replacing the reference in
	 * DialogHelper.progressSync. It also sets the flags that tell other code a dialog is up.
	 */
	private void showProgressDialog() {
		Constants.showProgress = true;
		// show the progress dialog
		Constants.dialogPresent = true;
		DialogHelper.progressSync = new ProgressDialog(
				Constants.currentContext);
		DialogHelper.progressSync.setCancelable(false);
		DialogHelper.progressSync.setMessage("Loading...");
		DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		DialogHelper.progressSync.show();
		DialogHelper.progressDialogPresent = true;
		Constants.dialogPresent = true;
		
	}

	/**
	 * Stops the background timer before JobQueue_DetailsSync fetches this job's details again.
	 */
	private void navToJobQueueDetails() {
		AppTimerHelper.stopBackgroundJob();
		new JobQueue_DetailsSync(Constants.activity).doJobQueueDetails();
	}


	/**
	 * One-row adapter over listCount. Its getView builds the whole detail view from the activity's
	 * job fields and also wires the row's buttons, document sections and ETA views.
	 */
	public class DetailsAdapter extends ArrayAdapter<String> implements View.OnClickListener, View.OnLongClickListener {
		private String[] items;
		private View convertview;
		private Context context;
		public DetailsAdapter(Context context, int textViewResourceId,
							  String[] objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.context = context;


		}

		/**
		 * Opens ReviewPhotos for the tapped document section: receipt, vehicle damage, or release
		 * photos. Release photos also get the documents identifier as contentId, and every section
		 * gets the PO number as its unique number.
		 */
		View.OnClickListener docSectionClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent reviewPhotos = new Intent(JobQueue_Details.this, ReviewPhotos.class);
				Bundle bundle = new Bundle();
				if (v.getId() == R.id.vL_ul_uploaddoclayout_receipt) {
					bundle.putSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE, DocManageConstants.DocUploadSectionType.ARS_RECEIPT_INVOICE);
				} else if (v.getId() == R.id.vL_ul_uploaddoclayout_photos) {
					bundle.putSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE, DocManageConstants.DocUploadSectionType.ARS_VEHICLE_DAMAGE);
				} else if (v.getId() == R.id.vR_ul_releaselayout) {
					bundle.putSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE, DocManageConstants.DocUploadSectionType.ARS_RELEASE_PHOTOS);
					bundle.putString("contentId", queue_documentsidentifier);
				}
				bundle.putString(DocManageConstants.DOC_UPLOAD_UNIQUE_NO, jobPONumber);
				reviewPhotos.putExtras(bundle);
				startActivity(reviewPhotos);
			}
		};

		/**
		 * Opens the signature screen from the row's view-signature link, which is shown once the
		 * drop-off is signed.
		 */
		View.OnClickListener esignViewListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateToESignature();
            }
        };
	
	  /**
	   * Builds and binds the row on the first call after getviewCount is reset.
	   * Constants.flgOffline chooses between the offline (DB) field set and the online
	   * (preference) field set. Later calls return the stored convertview untouched.
	   */
	  @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		  // Only the first call after a reset does any work, even though the list may call getView
		  // several times per layout pass.
		  if(getviewCount==0){
			  getviewCount = 1;
			  
			  ViewHolder holder;
			 
			  	// A recycled view from the list is reused together with its ViewHolder tag.
			  	// Otherwise the row layout is inflated to match smallfontflg.
			  	convertview = convertView;
			 
			  	LayoutInflater inflater = (LayoutInflater) context
			  			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 
				if (convertview == null) {
					holder = new ViewHolder();

					if (applicationPreference.getBoolean("smallfontflg", false))
						convertview = inflater.inflate(R.layout.jobqueue_details, null);
					
					else if (applicationPreference.getBoolean("smallfontflg", false) == false) 
						convertview = inflater.inflate(R.layout.jobqueue_detailshigh, null);
					
					

					// These activity fields point into the row, so broadcastReceiver can update
					// the ETA between rebuilds.
					txt_ETAValue = (TextView) convertview.findViewById(R.id.txt_ETAValue);
					txt_ETA = (TextView) convertview.findViewById(R.id.txt_ETAMIN);
					
					holder.txt_DispLocationName = (TextView) convertview.findViewById(R.id.txt_Disab_Loc_Name);
					holder.txt_DispLocationAddress = (TextView) convertview.findViewById(R.id.txt_LocationAddress);
					holder.txt_DispLocationAddress_2 = (TextView) convertview.findViewById(R.id.txt_LocationAddress_2);
					holder.txt_DispCrossStreet = (TextView) convertview.findViewById(R.id.txt_CrossStreet);
					holder.txt_unloadedMiles = (TextView) convertview.findViewById(R.id.txt_unloadedMiles);
					
					holder.txt_ConsumerName = (TextView) convertview.findViewById(R.id.txt_ConsumerName);
					holder.txt_Comments = (TextView) convertview.findViewById(R.id.txt_DispatcherComment);
					
					holder.txt_towLocationLabel = (TextView) convertview.findViewById(R.id.txt_TowLocaionLabel);
					
					holder.txt_TowLocationName = (TextView) convertview.findViewById(R.id.txt_TowLocationName);
					holder.txt_TowLocationAddress = (TextView) convertview.findViewById(R.id.txt_TowLocationAddress);
					holder.txt_TowLocationAddress_2 = (TextView) convertview.findViewById(R.id.txt_TowLocationAddress_2);
					holder.txt_towDestCrossStreet = (TextView) convertview.findViewById(R.id.txt_towDestCrossStreet);
					holder.txt_loadedMiles = (TextView) convertview.findViewById(R.id.txt_loadedMiles);
					
					holder.txt_EventType = (TextView) convertview.findViewById(R.id.txt_eventType);
					holder.txt_VehMileage = (TextView) convertview.findViewById(R.id.txt_vehiclemileageCust);
					holder.txt_BenefitdollarLimit = (TextView) convertview.findViewById(R.id.txt_benefitdollarLimit);
					holder.txt_BenefitmileLimit = (TextView) convertview.findViewById(R.id.txt_mileLimitCust);
					holder.txt_shiftsIntoNeutral = (TextView) convertview.findViewById(R.id.txt_shiftsIntoNeutral);
					holder.txt_garage = (TextView) convertview.findViewById(R.id.txt_garage);
					holder.txt_tireIsFlat = (TextView) convertview.findViewById(R.id.txt_tireIsFlat);
					
					holder.tbl_towLocationheader = (RelativeLayout) convertview.findViewById(R.id.layout_TowLocaion);
					holder.towhorizontalline = convertview.findViewById(R.id.view3);
					holder.tbl_towLocationDetails = (LinearLayout) convertview.findViewById(R.id.layout_TowLocationDetails);
					
					
					holder.txt_serviceType=(TextView) convertview.findViewById(R.id.txt_ServiceType);
					
					holder.txt_modelName = (TextView) convertview.findViewById(R.id.txt_ModelName);
					holder.txt_ETA =(TextView) convertview.findViewById(R.id.txt_ETAMIN);
					holder.txt_ETAValue = (TextView) convertview.findViewById(R.id.txt_ETAValue);
					holder.driverLayout=(RelativeLayout) convertview.findViewById(R.id.driverlayoutindetails);
					
					holder.driverName=(TextView) convertview.findViewById(R.id.driverName);
					holder.assignorReassign=(Button) convertview.findViewById(R.id.assignorReassign);
					holder.img_non_ars1 =(ImageView) convertview.findViewById(R.id.img_non_ars1);
					
					
					holder.txt_EquipType = (TextView) convertview.findViewById(R.id.txt_equipType);
					holder.edu_text = (TextView) convertview.findViewById(R.id.edu_text);
					  holder.txt_info= (TextView) convertview.findViewById(R.id.txt_info);
					
					holder.vL_ul_uploaddoclayout_receipt=
							(LinearLayout) convertview.findViewById(R.id.vL_ul_uploaddoclayout_receipt);
					
					holder.vL_ul_uploaddoclayout_photos=
							(LinearLayout) convertview.findViewById(R.id.vL_ul_uploaddoclayout_photos);
					
					holder.vR_ul_releaselayout=
							(LinearLayout) convertview.findViewById(R.id.vR_ul_releaselayout);
					
					 holder.uploadDocslayout= (RelativeLayout) convertview.findViewById(R.id.uploadDocslayout);
					
					holder.vB_jqda_updateeta=
							(Button) convertview.findViewById(R.id.vB_jqda_updateeta);
					
					holder.etalayoutindetails= (RelativeLayout) convertview.findViewById(R.id.etalayoutindetails);
					
					holder.Queue_destinationPhoneTxt = (TextView) convertview.findViewById(R.id.Queue_destinationPhoneTxt);
					holder.Queue_incidentPhoneTxt = (TextView)convertview.findViewById(R.id.Queue_incidentPhoneTxt);
					holder.Queue_isStorageFacilityTxt = (TextView) convertview.findViewById(R.id.Queue_isStorageFacilityTxt);
					holder.Queue_amount_paid = (TextView) convertview.findViewById(R.id.Queue_amount_paid);
					holder.Queue_release_amount = (TextView) convertview.findViewById(R.id.Queue_release_amount);
					holder.Queue_paidthru = (TextView) convertview.findViewById(R.id.Queue_paidthru);
					holder.Queue_contantname= (TextView) convertview.findViewById(R.id.Queue_contantname);
					holder.Queue_keylocation= (TextView) convertview.findViewById(R.id.Queue_keylocation);
					holder.Queue_gpsAccuracyTxt=(TextView) convertview.findViewById(R.id.gpsFromCustomer);
					
					
					// Shows an underlined "How-To Guides" label when a reference URL exists; its
					// click handler swaps the label for the URL. Otherwise both the link and its
					// info text are hidden.
					if(educationLink!=null&&(!educationLink.equalsIgnoreCase("NA"))&&(!educationLink.equalsIgnoreCase(""))){
						SpannableString styledstr = new SpannableString("How-To Guides");
						styledstr.setSpan(new UnderlineSpan(), 0, styledstr.length(), 0);
					holder.edu_text.setText(styledstr);
					}else{
						holder.edu_text.setVisibility(View.GONE);
						holder.txt_info.setVisibility(View.GONE);
					}
					
												
					// The update-ETA button is usable only before arrival. INVISIBLE keeps its
					// space in the layout.
					if(current_status.equalsIgnoreCase("Accepted")|| current_status.equalsIgnoreCase("en route")
						||current_status.equalsIgnoreCase("approaching")){
						
					holder.vB_jqda_updateeta.setVisibility(View.VISIBLE);
					}else{
						holder.vB_jqda_updateeta.setVisibility(View.INVISIBLE);
					}
					
					if(current_status.equalsIgnoreCase("CUSTOMER CANCELED")){
						holder.etalayoutindetails.setVisibility(View.GONE);
					}
					
					holder.vB_jqda_updateeta.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if(!Constants.isQueueRefreshing){
								// Both the refresh flag and the pre-arrival states are checked
								// again at tap time before ExtendEta opens.
								if((!Constants.isQueueRefreshing)&&(current_status.equalsIgnoreCase("Accepted")|| current_status.equalsIgnoreCase("en route")
										||current_status.equalsIgnoreCase("approaching"))){
							 
													
								wifiManager = (WifiManager) Constants.currentContext.getSystemService(Context.WIFI_SERVICE);
						 		if (wifiManager.isWifiEnabled()){
						 			wifiManager.setWifiEnabled(true);
						 		}
						 		boolean isConnected = isNetworkAvailable(Constants.currentContext);
						 		
						 		if (isConnected){
						 		Intent in_eta = new Intent(Constants.currentContext, ExtendEta.class);
						 		
						 		// A positive ETA becomes ExtendEta's default. Zero or negative
						 		// sends 5, with n_eta set.
						 		if(ETAValue > 0){
						 			in_eta.putExtra("defaultETA", ETAValue);
						 			}else{
						 				if (ETAValue <= 0){
						 					in_eta.putExtra("defaultETA", 5);
						 					in_eta.putExtra("n_eta", true);
						 				}
						 			}
								
								// Clears the reason fields left by any earlier ETA extension, so
								// the screen opens without a preselected reason.
								SpeedConstants.reasonSelected = "";
								SpeedConstants.reasonCode = "";
								SpeedConstants.itemPosition = -1;
								startActivity(in_eta);
								overridePendingTransition(android.R.anim.slide_in_left, 0);
						 		}else{
						 			showLocErrDefaultdialog(ErrorMessages.noInternet,ErrorMessages.noInternetErrmsg);
						 			return;
						 		}
						
							}
							}
							}
					});
					
					holder.txt_jobId = (TextView) convertview.findViewById(R.id.txt_jobId);
					holder.txt_PoId = (TextView) convertview.findViewById(R.id.txt_PoId);
					holder.lbl_PoId =(TextView) convertview.findViewById(R.id.label_PoId);

					holder.txt_Vin = (TextView) convertview.findViewById(R.id.txt_vinNumber);
					holder.btn_ConsumerPhone = (TextView) convertview.findViewById(R.id.btn_ConsumerPhone);
					
					holder.img_icon = (ImageView) convertview.findViewById(R.id.icon);
					
					holder.btn_dispMapIt = (Button) convertview.findViewById(R.id.btn_dispmapit);
					holder.btn_towMapIt = (Button) convertview.findViewById(R.id.btn_Towmapit);
					
					holder.btn_dispTurnbyTurn = (Button) convertview.findViewById(R.id.btn_dispturnbyturn);
					holder.btn_towTurnbyTurn = (Button) convertview.findViewById(R.id.btn_Towturnbyturn);
					holder.txt_current_status = (TextView) convertview.findViewById(R.id.txt_current_status);
					holder.layout_Comments=(RelativeLayout)convertview.findViewById(R.id.layout_Comments);
					holder.layout_ServiceDetailsMain=(RelativeLayout)convertview.findViewById(R.id.layout_ServiceDetailsMain); 
					holder.layout_secondarytask=(RelativeLayout)convertview.findViewById(R.id.layout_secondarytask);
					holder.horiontalline_cmt=(View)convertview.findViewById(R.id.view4);
					holder.horiontalline_cmt1=(View)convertview.findViewById(R.id.view7);
					holder.horiontalline_cmt2=(View)convertview.findViewById(R.id.view8);
					holder.txt_secondarytask=(TextView) convertview.findViewById(R.id.txt_secondarytask);
					holder.layout_specialInstruction=(RelativeLayout)convertview.findViewById(R.id.specialInstruction);
					holder.txt_specialInstruction=(TextView)convertview.findViewById(R.id.specialInstructionTV);
					holder.txt_spcInstrNext=(TextView)convertview.findViewById(R.id.specInstrNext);
					
					
					holder.nonars_flg=(ImageView)convertview.findViewById(R.id.img_non_ars);
					holder.txt_RideAlongPassenger=(TextView)convertview.findViewById(R.id.txt_rideAlongPassengers);
					
					holder.txt_fuelLimit = (TextView)convertview.findViewById(R.id.txt_fuelLimitCust);
					holder.txt_amountToBeCollected = (TextView)convertview.findViewById(R.id.txt_ammountTobeCollected);
					
					holder.txt_membershipName = (TextView)convertview.findViewById(R.id.txt_membership);
					
			
					convertview.setTag(holder);
				} else {

					holder = (ViewHolder) convertview.getTag();

				}
				
				// Counts pending and uploaded documents for the receipt and photo sections before
				// attaching their click listener.
				manageDocUploadSection(holder.vL_ul_uploaddoclayout_receipt,holder.vL_ul_uploaddoclayout_photos);
				
				holder.vL_ul_uploaddoclayout_receipt.setOnClickListener(docSectionClickListener);
				holder.vL_ul_uploaddoclayout_photos.setOnClickListener(docSectionClickListener);
				holder.vR_ul_releaselayout.setOnClickListener(docSectionClickListener);
				
			
				
									
				if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y")){
					holder.driverLayout.setVisibility(View.VISIBLE);
					// The text "Mobile Driver null" counts as no driver, so the button offers
					// Assign rather than Reassign.
					if(driverName!=null && !driverName.equalsIgnoreCase("Mobile Driver null")){
						holder.assignorReassign.setText(R.string.jobQueueDet_reAssign);
					}else{
						holder.assignorReassign.setText(R.string.jobQueueDet_assign);
					}
					
				}else{
					holder.driverLayout.setVisibility(View.GONE);
				}
				
				try{
					// The PO label and value appear only for a non-blank PO that is not "null" or
					// "NA". The job id is shown either way.
					if(jobPONumber!=null && !jobPONumber.trim().equalsIgnoreCase("") &&
							!jobPONumber.trim().equalsIgnoreCase("null")&& !jobPONumber.trim().equalsIgnoreCase("NA")){
						
						holder.txt_PoId.setText(jobPONumber);
						holder.txt_jobId.setText(strJobid);
						
					}else{
						holder.txt_jobId.setText(strJobid);
						holder.lbl_PoId.setVisibility(View.GONE);
						holder.txt_PoId.setVisibility(View.GONE);
					}
					
				}catch(Exception e){
					ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onCreateLine No:1039");
					Mint.logException(e);
				}
				
				
				// The ETA text is filled from the shared list only while the view shows nothing or
				// "null". After that, broadcastReceiver keeps it current.
				if (holder.txt_ETAValue.getText().toString().equalsIgnoreCase("null")
						|| holder.txt_ETAValue.getText().toString().equalsIgnoreCase("")) {
						
				searchResults = Constants.resultBean;
				int search_results_size = 0;
				if (searchResults == null)
					search_results_size = 0;
				else
					search_results_size = searchResults.size();
				
					if (search_results_size > 0) {

						for (int iList = 0; iList < search_results_size; iList++) {

							try {
								JobQueueDetailsBean objListBean = searchResults.get(iList);
								Log.d("responseId", objListBean.getResponseId());
								// The entry is matched by comparing its response id with
								// Queue_responseId. The loop stops at the first match, and an
								// exception inside it also stops the loop after being logged.
								if (objListBean.getResponseId().equals(
										applicationPreference.getString("Queue_responseId", null))) {
									
									ETAValue = objListBean.gettimeLeft();
									
									// Recorded so broadcastReceiver can read this entry directly.
									arrayListObjectMarker = iList;

									if (ETAValue < 0) {
										String pattern = "##.#";
										DecimalFormat decimalFormat = new DecimalFormat(pattern);
										// Same thresholds as broadcastReceiver: more than 990
										// minutes late shows "+16.5" hours, more than 120 minutes
										// late shows hours with one decimal, and anything else
										// shows "+" and the minutes.
										if (ETAValue < -990) {
											holder.txt_ETAValue.setText("+990");
											// Overdue beyond 990 minutes is shown as a fixed 16.5 hours
											double absHours = 16.5;
											holder.txt_ETAValue.setText("+"+ decimalFormat.format(absHours));
											holder.txt_ETA.setText(R.string.jobQueueDet_HRSETA4);
										}
										else if (ETAValue < -120) {
											double hours = Math.abs(ETAValue / 60.0);
											holder.txt_ETAValue.setText("+"
													+ decimalFormat.format(hours));
											holder.txt_ETA
													.setText(R.string.jobQueueDet_HRSETA5);
										} else {
											int absETAValue = Math.abs(ETAValue);
											holder.txt_ETAValue.setText("+" + String.valueOf(absETAValue));
											holder.txt_ETA.setText(R.string.jobQueueDet_MINETA3);
										}

										// Unlike the receiver, this also handles the drop-off and
										// cancel statuses: drop-off gets its own colour, and
										// cancel hides both ETA views.
										if (current_status != null) {
											if (current_status.equalsIgnoreCase("en route")
													|| current_status.equalsIgnoreCase("approaching")
													|| current_status.equalsIgnoreCase("accepted")) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.incomingjob_clr));
											} else if (current_status.equalsIgnoreCase("ONSITE")
													|| current_status.equalsIgnoreCase("LOADED")) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.onsite_clr));
											} else if (current_status.equalsIgnoreCase(SpeedConstants.dropOffStatus)) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.dropoff_clr));
											}else if (current_status.equalsIgnoreCase(SpeedConstants.cancelStatus)) {
												holder.txt_ETAValue.setVisibility(View.GONE);
												holder.txt_ETA.setVisibility(View.GONE);
											}
										}
										break;
									} else {

										if (current_status != null) {
											if (current_status.equalsIgnoreCase("en route")
													|| current_status.equalsIgnoreCase("approaching")) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.jobsts_clr));

											}

											else if (current_status.equalsIgnoreCase("accepted")) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.accepted_clr));
											}

											else if (current_status.equalsIgnoreCase("ONSITE")
													|| current_status.equalsIgnoreCase("LOADED")) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.onsite_clr));
											} else if (current_status.equalsIgnoreCase(SpeedConstants.dropOffStatus)) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.dropoff_clr));
											}else if(current_status.equalsIgnoreCase(SpeedConstants.cancelStatus)) {
												holder.txt_ETAValue.setVisibility(View.GONE);
												holder.txt_ETA.setVisibility(View.GONE);
											}
										}
										if (ETAValue > 120) { // show hours with one decimal place
											// For example, 135 minutes is 2.25 hours; "##.#"
											// rounds half-even, so it shows "2.2".
											double hours = Math.abs(ETAValue / 60.0);
											String pattern = "##.#";
											DecimalFormat decimalFormat = new DecimalFormat(pattern);
											holder.txt_ETAValue.setText("" + decimalFormat.format(hours));
											holder.txt_ETA.setText(R.string.jobQueueDet_HRSETA6);
										} else {
											holder.txt_ETAValue.setText("" + ETAValue);
											holder.txt_ETA.setText(R.string.jobQueueDet_MINETA4);
										}
										break;
									}

								}

							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onCreateLine No:228");
								Mint.logException(e);
								break;
							}
						}
					}
				}
				
				
				// The service text is the weight, a space and the type when a weight exists; for
				// example, weight "W" and type "Tow" give "W Tow". The upload-documents layout is
				// shown for jobs with a PO number unless the type is winch.
				if(serviceType!=null &&!serviceType.equalsIgnoreCase("NA")&&!serviceType.equalsIgnoreCase("")){
					String servicetotal="";
					if(!TextUtils.isEmpty(serviceWeight))
						servicetotal = servicetotal.concat(serviceWeight).concat(" "); 
					holder.txt_serviceType.setText(servicetotal.concat(serviceType));
					if(!TextUtils.isEmpty(jobPONumber) && !serviceType.equalsIgnoreCase("winch")){
						holder.uploadDocslayout.setVisibility(View.VISIBLE);
					}
				}else{
					holder.txt_serviceType.setVisibility(View.GONE);
				}
				
				
				// Uses the preference value. The offline branch below replaces it with the DB
				// value.
				if(queuesecondaryTask!=null&&(!queuesecondaryTask.equalsIgnoreCase("NA"))&&(!queuesecondaryTask.equalsIgnoreCase(""))&&(!queuesecondaryTask.equalsIgnoreCase("null"))){
					holder.txt_secondarytask.setText(queuesecondaryTask);
				}else{
					holder.txt_secondarytask.setVisibility(View.GONE);
					holder.layout_secondarytask.setVisibility(View.GONE);
				}
			
				if(model!=null&&(!model.equalsIgnoreCase("NA"))&&(!model.equalsIgnoreCase(""))){
					holder.txt_modelName.setText(model);
				}else{
					holder.txt_modelName.setVisibility(View.GONE);
				}
							
				Log.d("flgOffline", String.valueOf(Constants.flgOffline));
				// Offline, the fields come from getValuesFromDB; the else branch uses the
				// preference fields. Both fill the same views.
				if (Constants.flgOffline){
				
					try {

						if(queuesecondaryTaskDB!=null&&(!queuesecondaryTaskDB.equalsIgnoreCase("NA"))&&(!queuesecondaryTaskDB.equalsIgnoreCase(""))&&(!queuesecondaryTaskDB.equalsIgnoreCase("null"))){
							holder.txt_secondarytask.setVisibility(View.VISIBLE);
							holder.layout_secondarytask.setVisibility(View.VISIBLE);
							holder.txt_secondarytask.setText(queuesecondaryTaskDB);
						}else{
							holder.txt_secondarytask.setVisibility(View.GONE);
							holder.layout_secondarytask.setVisibility(View.GONE);
						}
						
						Log.d("isarsjobDB", String.valueOf(isarsjobDB));
					// A non-ARS job ("N") sets Constants.is_nonArs and shows a badge: img_non_ars1
					// for mobile dispatchers and nonars_flg for everyone else.
					if(isarsjobDB!=null&&(!isarsjobDB.equalsIgnoreCase(""))){
							Log.d("mobileDispatcherOff", String.valueOf(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y")));
						if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y")) {
								if(isarsjobDB.equalsIgnoreCase("N")){
									holder.img_non_ars1.setVisibility(View.VISIBLE);
									holder.img_non_ars1.setImageResource(R.drawable.non_ars);
									holder.nonars_flg.setVisibility(View.INVISIBLE);
									Constants.is_nonArs= true;
								}
								else{
									holder.nonars_flg.setVisibility(View.INVISIBLE);
									holder.img_non_ars1.setVisibility(View.INVISIBLE);
								}
							}else{
								if(isarsjobDB.equalsIgnoreCase("N")){
									holder.nonars_flg.setVisibility(View.VISIBLE);
									holder.nonars_flg.setImageResource(R.drawable.non_ars);
									Constants.is_nonArs= true;
								}
								else
									holder.nonars_flg.setVisibility(View.INVISIBLE);
						}
							
					}
					
					if( dispcrsstreetDB != null && 
							(!dispcrsstreetDB.equalsIgnoreCase("")) 
							&& (!dispcrsstreetDB.equalsIgnoreCase("null")) &&
							(!dispcrsstreetDB.equalsIgnoreCase("NA"))){
						
						holder.txt_DispCrossStreet.setText(dispcrsstreetDB);
					} else {
						holder.txt_DispCrossStreet.setVisibility(View.GONE);
					}
					
					if( dispcmmntsDB != null && 
							(!dispcmmntsDB.equalsIgnoreCase("")) 
							&& (!dispcmmntsDB.equalsIgnoreCase("null")) &&
							(!dispcmmntsDB.equalsIgnoreCase("NA"))){
						
						holder.txt_Comments.setText(dispcmmntsDB);
					} else {
						holder.txt_Comments.setVisibility(View.GONE);
						holder.layout_Comments.setVisibility(View.GONE);
						holder.horiontalline_cmt.setVisibility(View.GONE);
					}
					
					if( dispvhlmlgDB != null && 
							(!dispvhlmlgDB.equalsIgnoreCase("")) 
							&& (!dispvhlmlgDB.equalsIgnoreCase("null")) &&
							(!dispvhlmlgDB.equalsIgnoreCase("NA"))){
						
						holder.txt_VehMileage.setText(getString(R.string.jobQueueDet_vehMileage) + dispvhlmlgDB);
					} else {
						holder.txt_VehMileage.setVisibility(View.GONE);
						
					}
					
					if( dispmilelimitDB != null && 
							(!dispmilelimitDB.equalsIgnoreCase("")) 
							&& (!dispmilelimitDB.equalsIgnoreCase("null")) &&
							(!dispmilelimitDB.equalsIgnoreCase("NA"))){
						// The mile limit is shown only when the primary task or the DB secondary
						// task is Tow.
						if(serviceType.equalsIgnoreCase("Tow") || queuesecondaryTaskDB.equalsIgnoreCase("Tow")){
							holder.txt_BenefitmileLimit.setText(getString(R.string.jobQueueDet_mileageLimit)+dispmilelimitDB);
						}else{
							holder.txt_BenefitmileLimit.setVisibility(View.GONE);
						}
					} else {
						holder.txt_BenefitmileLimit.setVisibility(View.GONE);
						
					}
					
					if( dispdollrlimitDB != null && 
							(!dispdollrlimitDB.equalsIgnoreCase("")) 
							&& (!dispdollrlimitDB.equalsIgnoreCase("null")) &&
							(!dispdollrlimitDB.equalsIgnoreCase("NA"))){
						
						holder.txt_BenefitdollarLimit.setText(getString(R.string.jobQueueDet_dollarLimit)+dispdollrlimitDB);
					} else {
						holder.txt_BenefitdollarLimit.setVisibility(View.GONE);		
					}
					
					// A final copy of the holder, so the long-click listener below can capture it.
					final ViewHolder holder1 = holder;
					
					if( dispvinDB != null && 
							(!dispvinDB.equalsIgnoreCase("")) 
							&& (!dispvinDB.equalsIgnoreCase("null")) &&
							(!dispvinDB.equalsIgnoreCase("NA"))){
						
						holder.txt_Vin.setText(getString(R.string.jobQueueDet_VIN)+dispvinDB);	
					} else {
						holder.txt_Vin.setVisibility(View.GONE);
						
					}
					
					
					// A long press copies the VIN. The shown text minus its first five characters,
					// which assumes a five-character label prefix, is passed to createDialog
					// through textVal.
					holder.txt_Vin.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							if((!Constants.isQueueRefreshing) && (v.equals(holder1.txt_Vin))){
								textVal=holder1.txt_Vin.getText().toString();
								textVal = textVal.substring(5, textVal.length());
								createDialog();
							}
							return false;
						}
					});
					
					if( dispequiptypeDB != null && 
							(!dispequiptypeDB.equalsIgnoreCase("")) 
							&& (!dispequiptypeDB.equalsIgnoreCase("null")) &&
							(!dispequiptypeDB.equalsIgnoreCase("NA"))){	
						
						holder.txt_EquipType.setText(getString(R.string.jobQueueDet_equipReq)+dispequiptypeDB);
						
					} else {
						holder.txt_EquipType.setVisibility(View.GONE);	
					}
					
					
					if( dispevnttypeDB != null && 
							(!dispevnttypeDB.equalsIgnoreCase("")) 
							&& (!dispevnttypeDB.equalsIgnoreCase("null")) &&
							(!dispevnttypeDB.equalsIgnoreCase("NA"))){	
						
						holder.txt_EventType.setText(getString(R.string.jobQueueDet_situation)+dispevnttypeDB);
					} else {
						holder.txt_EventType.setVisibility(View.GONE);	
					}
					
					if( towaddressDB != null && 
							(!towaddressDB.equalsIgnoreCase("")) 
							&& (!towaddressDB.equalsIgnoreCase("null")) &&
							(!towaddressDB.equalsIgnoreCase("NA"))){	
						
						if( towlocnameDB != null && 
								(!towlocnameDB.trim().equalsIgnoreCase("")) 
								&& (!towlocnameDB.equalsIgnoreCase("null")) &&
								(!towlocnameDB.equalsIgnoreCase("NA"))){	
							holder.txt_TowLocationName.setText(towlocnameDB);
						}else{
							holder.txt_TowLocationName.setVisibility(View.GONE);
						}
						
						
				
						if( towaddress2DB != null && 
								(!towaddress2DB.equalsIgnoreCase("")) 
								&& (!towaddress2DB.equalsIgnoreCase("null")) &&
								(!towaddress2DB.equalsIgnoreCase("NA"))){
							holder.txt_TowLocationAddress.setText(towaddressDB+" "+towaddress2DB);
						}else{
							holder.txt_TowLocationAddress.setText(towaddressDB);
						}
							
							
						// City, state and zip are joined by a comma and two spaces, and
						// Html.fromHtml bolds the city, so the values C, S and Z give "<b>C</b>, S
						// Z".
						String strInCity =strTowCityDB+ ", "+strTowStateDB+ "  "+strTowZipDB;
						
						if( strInCity != null && 
								(!strInCity.equalsIgnoreCase("NA")) 
								&& (!strInCity.equalsIgnoreCase("null")) &&
								(!strInCity.equalsIgnoreCase("NA"))){	
							
							holder.txt_TowLocationAddress_2.setText(Html.fromHtml("<b>"+strTowCityDB+"</b>"+ ", " + strTowStateDB + "  " + strTowZipDB));
							
						
						} else {
							holder.txt_TowLocationAddress_2.setVisibility(View.GONE);
						}
						
						
						
						if( towDestCrossStreetDB != null && 
								(!towDestCrossStreetDB.equalsIgnoreCase("")) 
								&& (!towDestCrossStreetDB.equalsIgnoreCase("null")) &&
								(!towDestCrossStreetDB.equalsIgnoreCase("NA"))){	
							
							holder.txt_towDestCrossStreet.setText(towDestCrossStreetDB);
						} else {
							holder.txt_towDestCrossStreet.setVisibility(View.GONE);
						}
					} else {
						holder.towhorizontalline.setVisibility(View.VISIBLE);
						holder.tbl_towLocationDetails.setVisibility(View.GONE);
						holder.tbl_towLocationheader.setVisibility(View.GONE);
					}
				
					if( dispnameDB != null && 
							(!dispnameDB.equalsIgnoreCase("")) 
							&& (!dispnameDB.equalsIgnoreCase("null")) &&
							(!dispnameDB.equalsIgnoreCase("NA"))){	
						
						holder.txt_DispLocationName.setText(dispnameDB);
					} else {
						holder.txt_DispLocationName.setVisibility(View.GONE);
					}
					
					if( consumerNameDB != null && 
							(!consumerNameDB.equalsIgnoreCase("")) 
							&& (!consumerNameDB.equalsIgnoreCase("null")) &&
							(!consumerNameDB.equalsIgnoreCase("NA"))){
						
						holder.txt_ConsumerName.setText(consumerNameDB);
					} else {
						holder.txt_ConsumerName.setVisibility(View.GONE);
					}
					
					if (customerPhoneDB != null && 
							(!customerPhoneDB.equalsIgnoreCase("NA")) 
							&&(!customerPhoneDB.equalsIgnoreCase("")) 
							&&(!customerPhoneDB.equalsIgnoreCase("null")) ) {
						
						SpannableString styledstr;
						// Exactly ten characters are split 3-3-4 with dashes, so 5551234567
						// becomes 555-123-4567. Any other length is shown as stored, and both
						// forms are underlined.
						if(customerPhoneDB.length()==10){
							styledstr = new SpannableString(customerPhoneDB.substring(0,3)+"-"+ customerPhoneDB.substring(3,6)+"-"+ customerPhoneDB.substring(6,10));
							styledstr.setSpan(new UnderlineSpan(), 0, styledstr.length(), 0);
						}else{
						styledstr = new SpannableString(customerPhoneDB);
						styledstr.setSpan(new UnderlineSpan(), 0, styledstr.length(), 0);
						}
						holder.btn_ConsumerPhone.setText(styledstr);
					}
					
					// Offline, the incident address line is shown only when both address lines are
					// usable, joined by a space.
					if( dispaddress != null && 
							(!dispaddress.equalsIgnoreCase("NA")) 
							&& (!dispaddress.equalsIgnoreCase(""))&&
							(!dispaddress.equalsIgnoreCase("null"))
							&& dispaddress2 != null && 
							(!dispaddress2.equalsIgnoreCase("NA")) 
							&& (!dispaddress2.equalsIgnoreCase(""))&&
							(!dispaddress2.equalsIgnoreCase("null"))){
						
						holder.txt_DispLocationAddress.setText(dispaddress+ " "+dispaddress2);
					} else {
						holder.txt_DispLocationAddress.setVisibility(View.GONE);
					}
					
					
					// The city line always contains the bold tags, so it never equals "" or "NA"
					// and is always shown.
					String cityZipString = "<b>" + city + "</b>" + ", " + state + "  " + zip ;
					if( cityZipString != null && 
							(!cityZipString.equalsIgnoreCase("NA")) 
							&& (!cityZipString.equalsIgnoreCase(""))){
						
						
						holder.txt_DispLocationAddress_2.setText(Html.fromHtml(cityZipString));
					} else {
						holder.txt_DispLocationAddress_2.setVisibility(View.GONE);
					}
					
					// Ride-along passengers are shown for any count other than empty, "NA" or "0".
					// An address flag of "Y" adds "See Notes".
					if( rideAlongPassengerCount != null && 
							(!rideAlongPassengerCount.equalsIgnoreCase("")) 
							&& (!rideAlongPassengerCount.equalsIgnoreCase("NA")) &&
							(!rideAlongPassengerCount.equalsIgnoreCase("0"))){
						
						
						   if (isRideAlongPassengerAddressExist.equalsIgnoreCase("Y")) {
							   holder.txt_RideAlongPassenger.setText("Ride Along Passengers: "+rideAlongPassengerCount+" - See Notes");

						    } else {
						    	holder.txt_RideAlongPassenger.setText(getString(R.string.jobQueueDet_rideAlongPassanger)+rideAlongPassengerCount);
						    }
						   
					} else {
						holder.txt_RideAlongPassenger.setVisibility(View.GONE);
					}
					
					if( membershipName != null && 
							(!membershipName.equalsIgnoreCase("")) 
							&& (!membershipName.equalsIgnoreCase("NA"))){
						
						
						holder.txt_membershipName.setText(getString(R.string.jobQueueDet_membership)+membershipName);
						
					} else {
						holder.txt_membershipName.setVisibility(View.GONE);
						
					}
					
					if(SecondaryTowUtils.isVehicleTow(serviceType)){
					if( loadedMiles != null && 
							(!loadedMiles.equalsIgnoreCase("NA")) 
							&& (!loadedMiles.equalsIgnoreCase("")) && (!loadedMiles.equalsIgnoreCase("null")) && (!loadedMiles.equalsIgnoreCase("0"))){
						holder.txt_loadedMiles.setVisibility(View.VISIBLE);
						holder.txt_loadedMiles.setText("Est. Loaded Distance: "+loadedMiles+" miles");
					}
					
					}
					
					if(serviceType.equalsIgnoreCase("Fuel") || queuesecondaryTaskDB.equalsIgnoreCase("Fuel")){
					if( (fuelLimit != null) && !fuelLimit.equalsIgnoreCase("") && !fuelLimit.equalsIgnoreCase("NA")){
						holder.txt_fuelLimit.setText("Fuel Limit: "+fuelLimit +" Gallons");
					}else{
						holder.txt_fuelLimit.setVisibility(View.GONE);
					}
					}else{
						holder.txt_fuelLimit.setVisibility(View.GONE);
					}
					
					// Zero amounts ("0" or "0.0") show a fixed string. Other amounts are parsed
					// and shown with two decimals, so "12.5" becomes "12.50". Text that does not
					// parse throws into this branch's catch, which skips the fields after it.
					if(amountToBeCollected != null && !amountToBeCollected.equalsIgnoreCase("") && !amountToBeCollected.equalsIgnoreCase("NA")){

						if(amountToBeCollected.equalsIgnoreCase("0") || amountToBeCollected.equalsIgnoreCase("0.0")){
							holder.txt_amountToBeCollected.setText(R.string.jobQueueDet_amtDue);
												}else{
													Float amtCollect = Float.parseFloat(amountToBeCollected);
													DecimalFormat df = new DecimalFormat("0.00");
													df.setMaximumFractionDigits(2);
													amountToBeCollected = df.format(amtCollect);
													holder.txt_amountToBeCollected.setText(getString(R.string.jobQueueDet_amtDueCust)+amountToBeCollected);
												}
					
					}else{
					
						holder.txt_amountToBeCollected.setVisibility(View.GONE);
					}
					
					
					if(SecondaryTowUtils.isVehicleTow(serviceType)){
						if( loadedMiles != null && 
								(!loadedMiles.equalsIgnoreCase("NA")) 
								&& (!loadedMiles.equalsIgnoreCase("")) && (!loadedMiles.equalsIgnoreCase("null")) && (!loadedMiles.equalsIgnoreCase("0"))){
							holder.txt_loadedMiles.setVisibility(View.VISIBLE);
							holder.txt_loadedMiles.setText("Est. Loaded Distance: "+loadedMiles+" miles");
						}
						
						}
					
					
					// Offline, the driver assignment area is always hidden, even for mobile
					// dispatchers.
					holder.driverLayout.setVisibility(View.GONE);
					
					}catch (Exception e) {
					
					ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :getview -- OFFLINE BLOCKLine No:1374");
					Mint.logException(e);
				}

				} else {
					
					try {
						
						// Online, an ARS job also reveals the special-instruction row and its
						// divider. A non-ARS job gets the badge just as in the offline branch.
						if(isarsjob!=null&&(!isarsjob.equalsIgnoreCase("")))

						{
							if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y")){
								if(isarsjob.equalsIgnoreCase("N"))
								{
									holder.img_non_ars1.setVisibility(View.VISIBLE);
									holder.img_non_ars1.setImageResource(R.drawable.non_ars);
									holder.nonars_flg.setVisibility(View.INVISIBLE);
									Constants.is_nonArs= true;

								}
								else
								{
									holder.nonars_flg.setVisibility(View.INVISIBLE);
									holder.img_non_ars1.setVisibility(View.INVISIBLE);
									holder.layout_specialInstruction.setVisibility(View.VISIBLE);
									holder.horiontalline_cmt1.setVisibility(View.VISIBLE);
								}
							}else{
								if(isarsjob.equalsIgnoreCase("N"))
								{
									holder.nonars_flg.setVisibility(View.VISIBLE);
									holder.nonars_flg.setImageResource(R.drawable.non_ars);
									Constants.is_nonArs= true;
								}
								else{
									holder.nonars_flg.setVisibility(View.INVISIBLE);
									holder.layout_specialInstruction.setVisibility(View.VISIBLE);
									holder.horiontalline_cmt1.setVisibility(View.VISIBLE);
								}
							}
						}
						
						if( dispcrsstreet != null && 
								(!dispcrsstreet.equalsIgnoreCase("")) 
								&& (!dispcrsstreet.equalsIgnoreCase("null")) &&
								(!dispcrsstreet.equalsIgnoreCase("NA"))){
							
							holder.txt_DispCrossStreet.setText(dispcrsstreet);
						} else {
							holder.txt_DispCrossStreet.setVisibility(View.GONE);
						}
						
						// Unloaded distance is shown only online, and only when the value is not
						// empty, "null", "NA" or "0".
						if( unloadedMiles != null && 
								(!unloadedMiles.equalsIgnoreCase("")) 
								&& (!unloadedMiles.equalsIgnoreCase("null")) &&
								(!unloadedMiles.equalsIgnoreCase("NA")) && (!unloadedMiles.equalsIgnoreCase("0"))){
							
							holder.txt_unloadedMiles.setVisibility(View.VISIBLE);
							holder.txt_unloadedMiles.setText("Est. Distance from HQ: "+unloadedMiles+" miles");
						}
						
						// Without a tow address, the whole tow-destination section is hidden.
						if( towaddress != null && (!towaddress.equalsIgnoreCase("")) 
								&& (!towaddress.equalsIgnoreCase("null")) &&(!towaddress.equalsIgnoreCase("NA"))){	
							
							if( towlocname != null && 
									(!towlocname.trim().equalsIgnoreCase("")) 
									&& (!towlocname.equalsIgnoreCase("null")) &&
									(!towlocname.equalsIgnoreCase("NA"))){
								
								holder.txt_TowLocationName.setText(towlocname);
							}else{
								holder.txt_TowLocationName.setVisibility(View.GONE);
							}
					
							holder.txt_TowLocationAddress.setText(towaddress);
									
							if( towaddress2 != null && 
									(!towaddress2.equalsIgnoreCase("NA")) 
									&& (!towaddress2.equalsIgnoreCase(""))&&
									(!towaddress2.equalsIgnoreCase("null"))){
								
								// First comma-separated part is shown in bold
								String s = towaddress2;
								// For "Town, ST 12345" this yields "<b>Town</b>,  ST 12345", and
								// Html.fromHtml collapses the doubled space.
								String[] split = s.split(",");

								 String result="";
								  for (int i = 0; i < split.length; i++) {

								   if (i==0) {
								    result =  "<b>"+split[i]+"</b>";
								   }else{
								    result = result+", "+split[i];
								   }
								  }
								  holder.txt_TowLocationAddress_2.setText(Html.fromHtml(result));
								
							}
							
							
	
							if( towDestCrossStreet != null && 
									(!towDestCrossStreet.equalsIgnoreCase("NA")) 
									&& (!towDestCrossStreet.equalsIgnoreCase(""))&&
									(!towDestCrossStreet.equalsIgnoreCase("null"))){
								
								holder.txt_towDestCrossStreet.setText(towDestCrossStreet);
									
							} else {
								holder.txt_towDestCrossStreet.setVisibility(View.GONE);
	
							}
							
						} else {
							
								holder.towhorizontalline.setVisibility(View.INVISIBLE);
								holder.tbl_towLocationDetails.setVisibility(View.GONE);
								holder.tbl_towLocationheader.setVisibility(View.GONE);
							
						}
						
						
						if(SecondaryTowUtils.isVehicleTow(serviceType)){
						if( loadedMiles != null && 
								(!loadedMiles.equalsIgnoreCase("NA")) 
								&& (!loadedMiles.equalsIgnoreCase("")) && (!loadedMiles.equalsIgnoreCase("null")) && (!loadedMiles.equalsIgnoreCase("0"))){
							holder.txt_loadedMiles.setVisibility(View.VISIBLE);
							holder.txt_loadedMiles.setText("Est. Loaded Distance: "+loadedMiles+" miles");
						}
						
						}
						
						if( dispname != null && 
								(!dispname.equalsIgnoreCase("")) 
								&& (!dispname.equalsIgnoreCase("null")) &&
								(!dispname.equalsIgnoreCase("NA"))){	
							
							holder.txt_DispLocationName.setText(dispname);
						} else {
							holder.txt_DispLocationName.setVisibility(View.GONE);
						}
						
						if( consumerName != null && 
								(!consumerName.trim().equalsIgnoreCase("")) 
								&& (!consumerName.equalsIgnoreCase("null")) &&
								(!consumerName.equalsIgnoreCase("NA"))){
							
							holder.txt_ConsumerName.setText(consumerName);
						} else {
							holder.txt_ConsumerName.setVisibility(View.GONE);
						}
						
						// The phone number is decrypted again at render time and formatted by
						// SecondaryTowUtils. "NA" or "null" hides the phone view.
						String customerNumber = encryptionUtils.decrypt(applicationPreference, "Queue_custMobileNumber","NA");
						if (customerNumber != null && !customerNumber.equalsIgnoreCase("NA") && !customerNumber.equalsIgnoreCase("null")) {
							holder.btn_ConsumerPhone.setText(SecondaryTowUtils.getFormattedPhoneNo(JobQueue_Details.this, customerNumber, null));
						}else {
							holder.btn_ConsumerPhone.setVisibility(View.GONE);
						}
						
						if( dispaddress != null && 
								(!dispaddress.equalsIgnoreCase("NA")) 
								&& (!dispaddress.equalsIgnoreCase(""))&&
								(!dispaddress.equalsIgnoreCase("null"))){
							
							holder.txt_DispLocationAddress.setText(dispaddress);
						} else {
							holder.txt_DispLocationAddress.setVisibility(View.GONE);
						}
						
						// The second incident line gets the same bold-first-part treatment as the
						// tow line.
						if( dispaddress2 != null && 
								(!dispaddress2.equalsIgnoreCase("NA")) 
								&& (!dispaddress2.equalsIgnoreCase(""))&&
								(!dispaddress2.equalsIgnoreCase("null"))){
							
							String s = dispaddress2;
							String[] split = s.split(",");

							 String result="";
							  for (int i = 0; i < split.length; i++) {

							   if (i==0) {
							    result =  "<b>"+split[i]+"</b>";
							   }else{
							    result = result+", "+split[i];
							   }
							  }
							  holder.txt_DispLocationAddress_2.setText(Html.fromHtml(result));
							
							
						} else {
							holder.txt_DispLocationAddress_2.setVisibility(View.GONE);
						}
											
						if( commentTxt != null && 
								(!commentTxt.equalsIgnoreCase("NA")) 
								&& (!commentTxt.equalsIgnoreCase(""))){	
							
							holder.txt_Comments.setText(commentTxt);
						} else {
							holder.txt_Comments.setVisibility(View.GONE);
							holder.layout_Comments.setVisibility(View.GONE);
							holder.horiontalline_cmt.setVisibility(View.GONE);
						}
								
						
						if( vehmileage != null && 
								(!vehmileage.equalsIgnoreCase("")) 
								&& (!vehmileage.equalsIgnoreCase("NA"))){	
							
							holder.txt_VehMileage.setText(getString(R.string.jobQueueDet_vehicleMileage)+vehmileage);
						} else {
							holder.txt_VehMileage.setVisibility(View.GONE);
						}
						
						
						
						if( benefitmilelimit != null && 
								(!benefitmilelimit.equalsIgnoreCase("")) 
								&& (!benefitmilelimit.equalsIgnoreCase("NA"))){
							
							// As offline, the mile limit needs Tow as the primary task or as the
							// preference secondary task.
							if(serviceType.equalsIgnoreCase("Tow") || queuesecondaryTask.equalsIgnoreCase("Tow")){
								holder.txt_BenefitmileLimit.setText(getString(R.string.jobQueueDet_mileage)+benefitmilelimit);
							}else{
								holder.txt_BenefitmileLimit.setVisibility(View.GONE);
							}
						} else {
							holder.txt_BenefitmileLimit.setVisibility(View.GONE);
						}
						
						if( benefitdollarlimit != null && 
								(!benefitdollarlimit.equalsIgnoreCase("")) 
								&& (!benefitdollarlimit.equalsIgnoreCase("NA"))){
							
							holder.txt_BenefitdollarLimit.setText(getString(R.string.jobQueueDet_dollarLim)+benefitdollarlimit);
						} else {
							holder.txt_BenefitdollarLimit.setVisibility(View.GONE);
						}
						
						if( shiftsIntoNeutral != null && 
								(!shiftsIntoNeutral.equalsIgnoreCase("")) 
								&& (!shiftsIntoNeutral.equalsIgnoreCase("NA"))){
							
							// These three optional facts are only ever made visible here. With no
							// value, they keep the layout's default visibility.
							holder.txt_shiftsIntoNeutral.setVisibility(View.VISIBLE);
							holder.txt_shiftsIntoNeutral.setText(getString(R.string.jobQueueDet_shiftsIntoNeutral)+shiftsIntoNeutral);
						} 
						
						if( isGaraged != null && 
								(!isGaraged.equalsIgnoreCase("")) 
								&& (!isGaraged.equalsIgnoreCase("NA"))){
							
							holder.txt_garage.setVisibility(View.VISIBLE);
							holder.txt_garage.setText(getString(R.string.jobQueueDet_inGarage)+isGaraged);
						} 
						
						
						
						if( tireIsFlat != null && 
								(!tireIsFlat.equalsIgnoreCase("")) 
								&& (!tireIsFlat.equalsIgnoreCase("NA"))){
							
							holder.txt_tireIsFlat.setVisibility(View.VISIBLE);
							holder.txt_tireIsFlat.setText(getString(R.string.jobQueueDet_flatTire)+tireIsFlat);
						} 

						if( customerVin != null && 
								(!customerVin.equalsIgnoreCase("")) 
								&& (!customerVin.equalsIgnoreCase("NA"))){
							
							holder.txt_Vin.setText(getString(R.string.jobQueueDet_VIN1)+customerVin);
						} else {
							holder.txt_Vin.setVisibility(View.GONE);
						}
						
						
						
						// A final copy of the holder, captured by the long-click listener below.
						final ViewHolder holder2=holder;
						
						
						holder.txt_Vin.setOnLongClickListener(new View.OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								if((!Constants.isQueueRefreshing) && (v.equals(holder2.txt_Vin))){
									textVal=holder2.txt_Vin.getText().toString();
									textVal = textVal.substring(5, textVal.length());
									createDialog();
								}
								return false;
							}
						});

						if( equiptype != null && 
								(!equiptype.equalsIgnoreCase("")) 
								&& (!equiptype.equalsIgnoreCase("NA"))){	
							
							holder.txt_EquipType.setText(getString(R.string.jobQueueDet_equipReq1)+equiptype);
						} else {
							holder.txt_EquipType.setVisibility(View.GONE);	
						}
												
						if( eventtype != null && 
								(!eventtype.equalsIgnoreCase("")) 
								&& (!eventtype.equalsIgnoreCase("NA"))){	
							
							holder.txt_EventType.setText(getString(R.string.jobQueueDet_sit)+eventtype);
						} else {
							holder.txt_EventType.setVisibility(View.GONE);	
						}
						
						if( rideAlongPassengerCount != null && 
								(!rideAlongPassengerCount.equalsIgnoreCase("")) 
								&& (!rideAlongPassengerCount.equalsIgnoreCase("NA")) &&
								(!rideAlongPassengerCount.equalsIgnoreCase("0"))){
							
							
							   if (isRideAlongPassengerAddressExist.equalsIgnoreCase("Y")) {
								   holder.txt_RideAlongPassenger.setText("Ride Along Passengers: "+rideAlongPassengerCount+" - See Notes");

							    } else {
							    	holder.txt_RideAlongPassenger.setText(getString(R.string.jobQueueDet_RideAlngPangr)+rideAlongPassengerCount);
							    }
							   
						} else {
							holder.txt_RideAlongPassenger.setVisibility(View.GONE);
						}
						
						if( membershipName != null && 
								(!membershipName.equalsIgnoreCase("")) 
								&& (!membershipName.equalsIgnoreCase("NA"))){
							
							
							holder.txt_membershipName.setText(getString(R.string.jobQueueDet_memberShip)+membershipName);
							
						} else {
							// Online, a missing membership shows a fixed not-available text, where
							// the offline branch hides the field instead.
							holder.txt_membershipName.setText(R.string.jobQueueDet_memberShipNA);
							
						}
						
						if(serviceType.equalsIgnoreCase("Fuel") || queuesecondaryTask.equalsIgnoreCase("Fuel")){
						if( (fuelLimit != null) && !fuelLimit.equalsIgnoreCase("") && !fuelLimit.equalsIgnoreCase("NA")){
							holder.txt_fuelLimit.setText("Fuel Limit: "+fuelLimit +" Gallons");
						}else{
							holder.txt_fuelLimit.setVisibility(View.GONE);
						}
						}else{
							holder.txt_fuelLimit.setVisibility(View.GONE);
						}
						
						if(amountToBeCollected != null && !amountToBeCollected.equalsIgnoreCase("") && !amountToBeCollected.equalsIgnoreCase("NA")){

						if(amountToBeCollected.equalsIgnoreCase("0") || amountToBeCollected.equalsIgnoreCase("0.0")){
							holder.txt_amountToBeCollected.setText(R.string.jobQueueDet_amt);
												}else{
													Float amtCollect = Float.parseFloat(amountToBeCollected);
													DecimalFormat df = new DecimalFormat("0.00");
													df.setMaximumFractionDigits(2);
													amountToBeCollected = df.format(amtCollect);
													holder.txt_amountToBeCollected.setText(getString(R.string.jobQueueDet_amtCust1)+amountToBeCollected);
												}
						
						}else{
						
							holder.txt_amountToBeCollected.setVisibility(View.GONE);
						}
						
						// Empty, "NA" and "Mobile Driver null" all show the not-assigned text in
						// the incoming-job colour.
						if(driverName!=null&&(!driverName.equalsIgnoreCase(""))&&(!driverName.equalsIgnoreCase("NA"))&&(!driverName.equalsIgnoreCase("Mobile Driver null"))){
							holder.driverName.setText(driverName);
						}else{
							holder.driverName.setText(R.string.jobQueueDet_notAssigned);
							holder.driverName.setTextColor(getResources().getColor(R.color.incomingjob_clr));
							}
					} catch (Exception e) {
						
						ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :getview -- ONLINE BLOCKLine No:1544");
						Mint.logException(e);
					}

				}

				// Sets the status button's caption and the colours from current_status. onClick
				// recognises a caption only by comparing its text with literals and SpeedConstants
				// values, so a caption set here from a string resource works only if that text
				// matches what onClick expects.
				if (current_status != null) {

					try {
						// Publishes the current status through SpeedConstants.cancel_jobstatus.
						SpeedConstants.cancel_jobstatus = current_status;
						if (current_status.equalsIgnoreCase("en route")||current_status.equalsIgnoreCase("approaching")) {
							
							btn_status.setText(R.string.jobQueueDet_iveArrived);
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.jobsts_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.jobsts_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.jobsts_clr));
						}else if(current_status.equalsIgnoreCase("onsite")&&
								((towaddress!=null&&(!towaddress.equalsIgnoreCase("")))&&(!towaddress.equalsIgnoreCase("NA")) || (SecondaryTowUtils.isVehicleTow(serviceType)))){
							
							btn_status.setText(R.string.jobQueueDet_iveLoadedVehicle);	
							
							holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.onsite_clr));
							
						}else if(current_status.equalsIgnoreCase("onsite")&&
								(towaddress==null||(towaddress.equalsIgnoreCase(""))||towaddress.equalsIgnoreCase("NA"))){
																	
							btn_status.setText(R.string.jobQueueDet_iveCompleted);	
							holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.onsite_clr));
							
						}else if(current_status.equalsIgnoreCase("loaded")){
																				
							btn_status.setText(SpeedConstants.dropOffButtonText);	
							holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.onsite_clr));
							
						}else if(current_status.equalsIgnoreCase(SpeedConstants.dropOffStatus) && SecondaryTowUtils.isVehicleTow(serviceType) &&  !isSignatureDone() && !isESignSkipped()){
																
							btn_status.setText(R.string.jobQueueDet_confirmDropOff);	
							holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.dropoff_clr));
							
						}else if (current_status.equalsIgnoreCase(SpeedConstants.dropOffStatus)) {
							
							btn_status.setText(R.string.jobQueueDet_completedJob);
							holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.dropoff_clr));
						}
						
						else if(current_status.equalsIgnoreCase(SpeedConstants.cancelStatus)){
							
							// Cancelled jobs offer a move to history and hide both ETA views.
							btn_status.setText(SpeedConstants.moveToHistoryText);	
							holder.txt_ETAValue.setVisibility(View.GONE);
							holder.txt_ETA.setVisibility(View.GONE);
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.customer_cancel_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.customer_cancel_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.customer_cancel_clr));
						}
						else if (current_status.equalsIgnoreCase("accepted") || current_status.equalsIgnoreCase("CUST NEEDS HELP")) {
							
							// Accepted and customer-needs-help jobs are offered en route. The
							// driver-declined, driver-requests-call, driver-timeout and
							// ETA-updated states below get the same offer, with their own colours.
							btn_status.setText(R.string.jobQueueDet_enRoute);
							holder.txt_serviceType.setTextColor(getResources().getColor(
									R.color.accepted_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(
									R.color.accepted_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.accepted_clr));
						

						} 
						else if (current_status.equalsIgnoreCase("driver declined") || current_status.equalsIgnoreCase("driver requests call") || current_status.equalsIgnoreCase("driver timeout")) {
							
							btn_status.setText(R.string.jobQueueDet_enRoute);
							holder.txt_serviceType.setTextColor(getResources().getColor(
									R.color.redbtnClrpsd));
							holder.txt_secondarytask.setTextColor(getResources().getColor(
									R.color.redbtnClrpsd));
							
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.redbtnClrpsd));
						

						}
						else if(current_status.equalsIgnoreCase("Waiting for driver")) {
							
							// Waiting for driver hides the whole button container, so no status
							// action is offered.
							RL.setVisibility(LinearLayout.GONE);
							holder.txt_serviceType.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							
						}
						else if(current_status.equalsIgnoreCase("ETA updated")) {
							
							btn_status.setText(R.string.jobQueueDet_enRoute);
							holder.txt_serviceType.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							
						}
						
						else if(current_status.equalsIgnoreCase("GOA cancelled by ARS")) {
							
							RL.setVisibility(LinearLayout.GONE);
							holder.assignorReassign.setVisibility(View.GONE);
							holder.txt_serviceType.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							
							
						}
						
						// A separate check after the chain above. GOA states hide the button
						// container and the assign button and show the status in black. A customer
						// cancel hides only the assign button.
						if (current_status.equalsIgnoreCase(
								"GOA REQUESTED")||current_status.equalsIgnoreCase("GOA TIMEOUT")
								||current_status.equalsIgnoreCase("GOA APPROVED")
								||current_status.equalsIgnoreCase("GOA NOT APPROVED")) {
							
							RL.setVisibility(LinearLayout.GONE);
							holder.assignorReassign.setVisibility(View.INVISIBLE);
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.txt_blackcolor));
						
						} else if (current_status.equalsIgnoreCase(
								"CUSTOMER CANCELED")) {
							
							
							holder.assignorReassign.setVisibility(View.INVISIBLE);
						} else if (current_status.equalsIgnoreCase(
								"CUST NEEDS HELP")) {
							
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.accepted_clr));
						}

					} catch (Exception e) {
						
						ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :getview -- Line No:1606");
						Mint.logException(e);
					}

				} else {

					// Without a status no action is possible: the container is hidden and the
					// button disabled.
					RL.setVisibility(LinearLayout.GONE);
					btn_status.setEnabled(false);
				}


				if (disablementImage != null
						&& !disablementImage.trim().equalsIgnoreCase("")) {

					try {

						try {

							if (disablementImage != null && !disablementImage.trim().equalsIgnoreCase("")) {

								// hex2Byte's output is decoded into bMap. An exception is logged,
								// and the placeholder is shown instead.
								byteImageConverted = UpdateDatabaseOnAccept.hex2Byte(disablementImage);
								
								bMap = BitmapFactory.decodeByteArray(byteImageConverted, 0, byteImageConverted.length);
							
								holder.img_icon.setImageBitmap(bMap);
							}

						} catch (Exception e) {
							ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onCreateLine No:451");
							Mint.logException(e);
							holder.img_icon
									.setImageResource(R.drawable.tow_nophoto);
						} finally {

						}

						
					} finally {

					}

				} else {
					// Without an image, the icon is removed and the text views may wrap. The
					// service-details block is set to fill its parent with a 13-pixel right
					// margin, since layout params are in pixels.
					holder.img_icon.setVisibility(View.GONE);
				
					holder.txt_modelName.setSingleLine(false);
					holder.txt_ConsumerName.setSingleLine(false);
					holder.btn_ConsumerPhone.setSingleLine(false);
					
					LinearLayout.LayoutParams marginParams =(LinearLayout.LayoutParams)holder.layout_ServiceDetailsMain.getLayoutParams();
					marginParams.width = LinearLayout.LayoutParams.FILL_PARENT;
					marginParams.rightMargin = (int) (13);
					
				}

				holder.img_icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!Constants.isQueueRefreshing){
						try {
							// The enlarged image opens only while showDialog is true.
							if(showDialog)
							showFragmentImageDialog();
							
							
						} catch (Exception e) {
							ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:710");
							Mint.logException(e);
						}
						}
					}

				});
	

				if (Constants.offlineString != "") {
					txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_redcolor));
				} else {
					txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_whitecolor));
				}
				
				// Footer: off duty shows red. On duty with mobileDirect "on" shows blue with the
				// web-direct or mobile-direct text, and any other on-duty state shows green.
				// offlineString is appended in every case.
				if (Constants.isOffDutyFlagSet()){
					img_FooterImage.setImageResource(R.drawable.status_red);
					txt_FooterStatus.setText(getString(R.string.jobQueueDet_availabe) + Constants.offlineString);
				}else if(Constants.isOnDutyFlagSet()){
					if (mobileDirect.equalsIgnoreCase("on")) {
						img_FooterImage.setImageResource(R.drawable.status_blue);
						if(isMobilewebdirectOn){
							txt_FooterStatus.setText(getString(R.string.mobileweb_directOn) + Constants.offlineString);
						}
						else{
							txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON) + Constants.offlineString);
						}
					}else {
						img_FooterImage.setImageResource(R.drawable.status_green);
						txt_FooterStatus.setText(getString(R.string.jobQueueDet_available) + Constants.offlineString);
					}
				}
	
	
				
				// With extras, the job came from the provider, which supplies no coordinates here,
				// so the map and navigation buttons are hidden.
				if (extras != null) {
					holder.btn_dispMapIt.setVisibility(View.GONE);
					holder.btn_dispTurnbyTurn.setVisibility(View.GONE);
					
					holder.btn_towMapIt.setVisibility(View.GONE);
					holder.btn_towTurnbyTurn.setVisibility(View.GONE);
					
				}else{
					holder.btn_dispTurnbyTurn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							if(!Constants.isQueueRefreshing){
							
							try
							{
								
								// Both coordinates must be present and must not be "null", "",
								// "NA", "0" or "0.0". Otherwise an error dialog is shown instead
								// of navigating.
								if (strInciLat != null && !strInciLat.equalsIgnoreCase("null") && !strInciLat.equalsIgnoreCase("0.0") && !strInciLat.equalsIgnoreCase("") && !strInciLat.equalsIgnoreCase("NA") && !strInciLat.equalsIgnoreCase("0") &&
									strInciLong != null && !strInciLong.equalsIgnoreCase("null") && !strInciLong.equalsIgnoreCase("0.0") && !strInciLong.equalsIgnoreCase("") && !strInciLong.equalsIgnoreCase("NA")&& !strInciLong.equalsIgnoreCase("0")) {
									
								// The google.navigation URI asks an installed navigation app for
								// directions to lat,long.
								Intent intently = new Intent(android.content.Intent.ACTION_VIEW, 
										Uri.parse("google.navigation:q="+strInciLat+","+strInciLong));
								
								
								startActivity(intently);
								
								}
								else{		
									showLocErrDefaultdialog(ErrorMessages.error,ErrorMessages.locUnavailable);
								}
								
							}
							catch (Exception e)
							{
								
								ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:690");
								Mint.logException(e);
							}
						
							}
						}
					});
					
					holder.btn_towTurnbyTurn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(!Constants.isQueueRefreshing){
							
							try
							{
								
								if (strTowLat != null && !strTowLat.equalsIgnoreCase("null") && !strTowLat.equalsIgnoreCase("0.0") && !strTowLat.equalsIgnoreCase("") && !strTowLat.equalsIgnoreCase("NA") && !strTowLat.equalsIgnoreCase("0") &&
									strTowLong != null && !strTowLong.equalsIgnoreCase("null") && !strTowLong.equalsIgnoreCase("0.0") && !strTowLong.equalsIgnoreCase("") && !strTowLong.equalsIgnoreCase("NA")&& !strTowLong.equalsIgnoreCase("0")) {
									
								Intent intently = new Intent(android.content.Intent.ACTION_VIEW, 
										Uri.parse("google.navigation:q="+strTowLat+","+strTowLong));
								startActivity(intently);
								
								}
								else{		
									showLocErrDefaultdialog(ErrorMessages.error,ErrorMessages.locUnavailable);
								}
								
							}
							catch (Exception e)
							{
								
								ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:699");
								Mint.logException(e);
							}
						
							}
						}

					});
					
					holder.btn_dispMapIt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if(!Constants.isQueueRefreshing){
							try {

								if (strInciLat != null && !strInciLat.equalsIgnoreCase("null") && !strInciLat.equalsIgnoreCase("0.0") && !strInciLat.equalsIgnoreCase("") && !strInciLat.equalsIgnoreCase("NA") && !strInciLat.equalsIgnoreCase("0") &&
										strInciLong != null && !strInciLong.equalsIgnoreCase("null") && !strInciLong.equalsIgnoreCase("0.0") && !strInciLong.equalsIgnoreCase("") && !strInciLong.equalsIgnoreCase("NA")&& !strInciLong.equalsIgnoreCase("0")) {
								
									// The map view gets the coordinates, both address lines, the
									// customer name and the business name of the chosen place.
									Intent mapintent = new Intent(myClassContext,MapViewActivity.class);
									mapintent.putExtra("strLat", strInciLat);
									mapintent.putExtra("strLong", strInciLong);
									mapintent.putExtra("addr1", dispaddress);
									mapintent.putExtra("addr2", dispaddress2);
									mapintent.putExtra("cusName", customerName);
									mapintent.putExtra("incBizName", dispname);
									startActivity(mapintent);
								} else {
									showLocErrDefaultdialog(ErrorMessages.error,ErrorMessages.locUnavailable);
								}
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:662");
								Mint.logException(e);
							}
							}

						}

					});
					
					holder.btn_towMapIt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if(!Constants.isQueueRefreshing){
							try {

								if (strTowLat != null && !strTowLat.equalsIgnoreCase("null") && !strTowLat.equalsIgnoreCase("0.0") && !strTowLat.equalsIgnoreCase("") && !strTowLat.equalsIgnoreCase("NA") && !strTowLat.equalsIgnoreCase("0") &&
									strTowLong != null && !strTowLong.equalsIgnoreCase("null") && !strTowLong.equalsIgnoreCase("0.0") && !strTowLong.equalsIgnoreCase("") && !strTowLong.equalsIgnoreCase("NA")&& !strTowLong.equalsIgnoreCase("0")) {
								
									Intent mapintent = new Intent(myClassContext,MapViewActivity.class);
									mapintent.putExtra("strLat", strTowLat);
									mapintent.putExtra("strLong", strTowLong);
									mapintent.putExtra("addr1", towaddress);
									mapintent.putExtra("addr2", towaddress2);
									mapintent.putExtra("cusName", customerName);
									mapintent.putExtra("incBizName", towlocname);
									startActivity(mapintent);
								} else {
									showLocErrDefaultdialog(ErrorMessages.error,ErrorMessages.locUnavailable);
								}
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:680");
								Mint.logException(e);
							}
							}

						}

					});
				
				}
				
				// A final copy of the holder, captured by the phone and link listeners below.
				final ViewHolder holder1 = holder;
				
				
				holder.btn_ConsumerPhone.setOnClickListener(new View.OnClickListener() {		
				
					
				@Override
					public void onClick(View v) {
					
				if(!Constants.isQueueRefreshing){
						try {
							
							
								// The dialled number is the shown text with every non-digit
								// removed, so "555-123-4567" becomes "tel: 5551234567".
								String uri_number="tel: "+holder1.btn_ConsumerPhone.getText().toString().replaceAll("\\D", "");
								
								// Without the CALL_PHONE grant, a toast asks the user to enable it
								// in Settings. No runtime permission request is made.
								if (ActivityCompat.checkSelfPermission(JobQueue_Details.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
									Toast.makeText(context
											,"Please enable Phone call permission in Settings",Toast.LENGTH_LONG).show();
									return;
								}
								startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri_number)));
						
						} catch (Exception e1) {
							
							e1.printStackTrace();
						}
					}
						}

				});
				
				holder.edu_text.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
					
						// The label text is replaced by the decrypted reference URL from
						// preferences and opened with a VIEW intent.
						String educationalLinkTxt = holder1.edu_text.getText().toString();
						educationalLinkTxt = educationalLinkTxt.replaceAll("How-To Guides",
								encryptionUtils.decrypt(applicationPreference, "Queue_vehicleReferenceURL", ""));
						Intent visitUrl = new Intent(
								"android.intent.action.VIEW", Uri
										.parse(educationalLinkTxt));
						startActivity(visitUrl);
					}
				
				});
				
				// When Constants.jobAlertWaiting is set, the background timer stops and the
				// new-job alert and its dialog timer start. The waiting flag is then cleared, so
				// the alert is shown once.
				if (Constants.jobAlertWaiting) {
					try {// check if activity is waiting for a user decision

						AppTimerHelper.stopBackgroundJob();
						// bring up a new alert to acknowledge this new job
						new HandleNewJobRequest().showNewJobAlert();						
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.dialogPresent = true;
						Constants.jobAlertWaiting = false;						
					} catch (Exception e) {
						ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onCreateLine No:543");
						Mint.logException(e);
					}
				}
				// Vehicle tows other than the normal tow hide the customer info section
				if(SecondaryTowUtils.isVehicleTow(serviceType)){
					
					// Vehicle tows other than the normal tow have no customer section. The
					// additional-details block and its divider are shown only when
					// shiftsIntoNeutral has a value.
					if(!SecondaryTowUtils.isNormalTow(serviceType)){
						convertview.findViewById(R.id.layout_CustomerInfo).setVisibility(View.GONE);
						convertview.findViewById(R.id.layout_CustomerInfodetails).setVisibility(View.GONE);
						convertview.findViewById(R.id.viewCust).setVisibility(View.GONE);
						
						//Show or hide shift to neutral field
						if(TextUtils.isEmpty(shiftsIntoNeutral)){
							convertview.findViewById(R.id.layout_Additionaldtls).setVisibility(View.GONE);
							convertview.findViewById(R.id.layout_Additionaldetails).setVisibility(View.GONE);
							convertview.findViewById(R.id.view5).setVisibility(View.GONE);
						} else{
							SecondaryTowUtils.showAdditionalForTowShiftNeutral(convertview);
					}					
					}

					 if (current_status.equalsIgnoreCase(SpeedConstants.dropOffStatus)) {						
							// A signed drop-off shows the signature badge, the uploaded layout and
							// a view-signature link. A skipped one shows the uploaded layout and
							// "No Signature added: " followed by the skip reason.
							if (isSignatureDone()) {					
								convertview.findViewById(R.id.esign_signadded).setVisibility(View.VISIBLE);
							convertview
									.findViewById(R.id.esign_uploaded_layout)
									.setVisibility(View.VISIBLE);
							convertview.findViewById(R.id.esign_viewsign)
									.setVisibility(View.VISIBLE);
							convertview.findViewById(R.id.esign_viewsign)
									.setOnClickListener(esignViewListener);

							setEsignMessage(convertview,
									"Vehicle drop-off confirmed with signature");
							
							}
							if (isESignSkipped()) {
								setEsignMessage(convertview,
										"Vehicle drop-off without signature");
								TextView no_sign = (TextView) convertview
										.findViewById(R.id.esign_notadded);
								convertview
										.findViewById(R.id.esign_uploaded_layout)
										.setVisibility(View.VISIBLE);
								no_sign.setVisibility(View.VISIBLE);
								no_sign.setText("No Signature added: "
										.concat(SecondaryTowUtils
												.getSkipReasonText(queue_esignstatuscode)));
							}
						}
					
				}
				
				// A documents identifier reveals the release-documents layout.
				if(!TextUtils.isEmpty(queue_documentsidentifier))
				{
					convertview.findViewById(R.id.vL_ul_releaseoclayout_receipt).setVisibility(View.VISIBLE);
				}
				
				// Phone, key, storage and GPS fields are handled last, after the service type and
				// status are bound.
				showSimpleAndComplexFIelds(holder);
			
			}
			
				// The stored view is returned even on calls that skip the build.
				return convertview;
				
		  }

        /**
         * Always 1 here, since listCount has one element.
         */
        @Override
        public int getCount() {
            return items.length;
        }

        /**
         * Shows the destination and incident phones as clickable links, hiding each one that is
         * empty. A normal tow shows the key location. A complex tow shows storage, paid-through
         * date, cash owed and amount paid, passing "0.00" as an extra argument for the money
         * fields. GPS accuracy is left to showGPSFromCustomer.
         */
        private void showSimpleAndComplexFIelds(ViewHolder holder) {

            holder.Queue_destinationPhoneTxt.setVisibility(View.VISIBLE);
            holder.Queue_incidentPhoneTxt.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(queue_destinationphoneStr)) {
                holder.Queue_destinationPhoneTxt.setText(SecondaryTowUtils.getClickablePhone(JobQueue_Details.this, queue_destinationphoneStr, "Phone : "));
                holder.Queue_destinationPhoneTxt.setMovementMethod(LinkMovementMethod.getInstance());
            } else
                holder.Queue_destinationPhoneTxt.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(queue_incidentphoneStr)) {
                holder.Queue_incidentPhoneTxt.setText(SecondaryTowUtils.getClickablePhone(JobQueue_Details.this, queue_incidentphoneStr, "Phone : "));
                holder.Queue_incidentPhoneTxt.setMovementMethod(LinkMovementMethod.getInstance());
            } else
                holder.Queue_incidentPhoneTxt.setVisibility(View.GONE);

            if (SecondaryTowUtils.isNormalTow(serviceType))
                SecondaryTowUtils.checkValueAndHide(holder.Queue_keylocation, queue_vehicleskeyslocation,
                        "Key location : ");
            else if (SecondaryTowUtils.isComplexTow(serviceType)) {
                SecondaryTowUtils.checkValueAndHide(holder.Queue_isStorageFacilityTxt,
                        SecondaryTowUtils.getFormattedYesNoValue(queue_isstoragefacilityStr), "Is Vehicle in Storage Facility? : ");
                SecondaryTowUtils.checkValueAndHide(holder.Queue_paidthru, queue_lotpaidthrudate, "Paid through date : ");
                SecondaryTowUtils.checkValueAndHide(holder.Queue_release_amount, queue_releasecashamount, "Cash Amount Owed : $", "0.00");
                SecondaryTowUtils.checkValueAndHide(holder.Queue_amount_paid, queue_amount_paid, "Amount paid : $", "0.00");
            }
            SecondaryTowUtils.showGPSFromCustomer(holder.Queue_gpsAccuracyTxt, serviceType, queue_gpsaccuracy);

        }

        /**
         * The job key is the PO number, or the job id when the PO is empty. For receipts and then
         * photos, it counts pending files on disk and uploaded items in preferences. Either count
         * above zero shows the section's status layout, and each non-zero count shows its own
         * figure; for example, 2 pending and 0 uploaded shows only the pending count, 2.
         */
        private void manageDocUploadSection(ViewGroup group, ViewGroup group1) {
            TextView tvValue;
            String jobID = TextUtils.isEmpty(jobPONumber) ? strJobid : jobPONumber;
            int pendingCount = getPendingDocUploadCount(DocManageConstants.DocUploadSectionType.ARS_RECEIPT_INVOICE, jobID);
            int uploadedCount = DocManageUtils.getUploadedCountInPref(JobQueue_Details.this, DocManageConstants.DocUploadSectionType.ARS_RECEIPT_INVOICE, jobID);
            if (pendingCount != 0 || uploadedCount != 0)
                group.findViewById(R.id.receipt_status_layout).setVisibility(View.VISIBLE);
            if (pendingCount != 0) {
                group.findViewById(R.id.receipt_pending_count_layout).setVisibility(View.VISIBLE);
                tvValue = (TextView) group.findViewById(R.id.receipt_pending_count);
                tvValue.setText(String.valueOf(pendingCount));
            }
            if (uploadedCount != 0) {
                group.findViewById(R.id.receipt_uploaded_layout).setVisibility(View.VISIBLE);
                tvValue = (TextView) group.findViewById(R.id.receipt_uploaded_count);
                tvValue.setText(String.valueOf(uploadedCount));
            }

            pendingCount = getPendingDocUploadCount(DocManageConstants.DocUploadSectionType.ARS_VEHICLE_DAMAGE, jobID);
            uploadedCount = DocManageUtils.getUploadedCountInPref(JobQueue_Details.this, DocManageConstants.DocUploadSectionType.ARS_VEHICLE_DAMAGE, jobID);
            if (pendingCount != 0 || uploadedCount != 0)
                group1.findViewById(R.id.photos_pending_layout).setVisibility(View.VISIBLE);
            if (pendingCount != 0) {
                group1.findViewById(R.id.photos_pending_count_layout).setVisibility(View.VISIBLE);
                tvValue = (TextView) group1.findViewById(R.id.photos_pending_count);
                tvValue.setText(String.valueOf(pendingCount));
            }
            if (uploadedCount != 0) {
                group1.findViewById(R.id.photos_uploaded_layout).setVisibility(View.VISIBLE);
                tvValue = (TextView) group1.findViewById(R.id.photos_uploaded_count);
                tvValue.setText(String.valueOf(uploadedCount));
            }
        }

        /**
         * Looks in the folder named by the section type's name followed by the job key, such as
         * ARS_RECEIPT_INVOICE plus the key. It counts files whose path contains
         * DocManageUtils.IMAGE_DEFAULT_NAME; a missing folder or a plain file gives 0.
         */
        public int getPendingDocUploadCount(DocManageConstants.DocUploadSectionType docType, String jobPoID) {
            int count = 0;
            File file = DocManageUtils.getStorageFolderPath(JobQueue_Details.this, docType.name() + jobPoID);
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++)
                    if (files[i].getAbsolutePath().contains(DocManageUtils.IMAGE_DEFAULT_NAME))
                        count = count + 1;
            }
            return count;
        }

        /**
         * Non-cancelable alert with a single OK button. Constants.dialogPresent stays true from
         * when it is shown until OK clears it.
         */
        public void showLocErrDefaultdialog(String title, String Des) {
            try {
                AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
                alert.setTitle(title);
                alert.setMessage(Des);
                alert.setCancelable(false);
                Constants.dialogPresent = true;
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Constants.dialogPresent = false;
                        dialog.dismiss();
                    }
                });
                alert.show();
            } catch (Exception e) {
                ClassLog.writetoFile(
                        "Exception :Class :JobqueueDetails Method :showLocErrDefaultdialog"
                                + "Line No:1903");
                Mint.logException(e);
            }

        }

        /**
         * The adapter's own click and long-click callbacks do nothing. The row's views use the
         * separate listeners set in getView.
         */
        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            return false;
        }
	}


    /**
     * Holds the row's view references. They are looked up once in getView and stored as the row's
     * tag, so a reused view skips the lookups.
     */
    static class ViewHolder {

        TextView Queue_amount_paid, Queue_contantname, Queue_destinationPhoneTxt, Queue_gpsAccuracyTxt, Queue_incidentPhoneTxt, Queue_isKeyAvailableTxt,
                Queue_isStorageFacilityTxt, Queue_keylocation, Queue_paidthru, Queue_release_amount, btn_ConsumerPhone, driverName, txt_shiftsIntoNeutral,
                txt_Comments, txt_ConsumerName, txt_DispCrossStreet, txt_DispLocationAddress, txt_DispLocationAddress_2,
                txt_DispLocationName, txt_TowLocationAddress_2, txt_Vin, txt_amountToBeCollected, gpsFromCustomerTxt,
                txt_TowLocationName, txt_BenefitdollarLimit, txt_BenefitmileLimit, txt_ETA,
                txt_ETAValue, txt_fuelLimit, txt_loadedMiles, txt_membershipName, txt_modelName,
                txt_RideAlongPassenger, txt_PoId, lbl_PoId, txt_EventType, txt_TowLocationAddress, txt_info, edu_text, txt_spcInstrNext, txt_unloadedMiles,
                txt_current_status, txt_jobId, txt_serviceType, txt_towDestCrossStreet, txt_towLocationLabel, txt_specialInstruction;
        TextView txt_EquipType, txt_secondarytask, txt_VehMileage, txt_tireIsFlat, txt_garage;
        Button assignorReassign, img_non_ars, img_context_reg, vB_jqda_updateeta, btn_dispMapIt, btn_towMapIt, btn_towTurnbyTurn, btn_dispTurnbyTurn;

        ImageView nonars_flg, img_non_ars1, img_icon;

        RelativeLayout tbl_towLocationheader, layout_ServiceDetailsMain, layout_Comments, layout_specialInstruction,
                layout_secondarytask, layout_Eta, uploadDocslayout;

        LinearLayout tbl_towLocationDetails;

        View towhorizontalline, horiontalline_cmt, horiontalline_cmt1, horiontalline_cmt2;

        LinearLayout vR_ul_releaselayout, vL_ul_uploaddoclayout_photos, vL_ul_uploaddoclayout_receipt;

        private RelativeLayout etalayoutindetails, driverLayout;
    }
}
