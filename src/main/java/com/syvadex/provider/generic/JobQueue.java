/*
 * Shows the driver's active job queue as a pull-to-refresh list and drives the prompts and status
 * updates for those jobs. onCreate checks the login and license flags, sets the footer status,
 * reads push extras, and fills the list from decrypted content-provider rows through
 * GetactivjobsFromDB; a registered receiver rebuilds the list from Constants.resultBean whenever
 * the generic service broadcasts. Swiping a row opens a static SwipeDialog whose buttons call the
 * customer, start navigation or send the next status code through JobStatusUpdate. When the intent
 * carries active job details, showDialogOnpreference chains loaded, onsite, PO, cancel and GOA
 * prompts, tracking position in looperVariable and seen response IDs in underscore-joined
 * preference strings.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.splunk.mint.Mint;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Implements View.OnClickListener so the custom dialog buttons (btn_ok, the loaded and onsite
 * yes/no buttons) and the all-jobs/my-jobs toggle all route to onClick, which tells them apart by
 * object identity; most state is shared through static fields of Constants and DialogHelper, so
 * this instance reassigns Constants.activity and Constants.currentContext to itself in onCreate
 * and onResume.
 */
public class JobQueue extends GenericActionBarActivity implements View.OnClickListener {

	private Utility utilityObj;
	/**
	 * Map keys used by createItem for each entry's title and caption.
	 */
	public static final String ITEM_TITLE = "title";
	public static final String ITEM_CAPTION = "caption";
	/**
	 * Built during construction, so it is bound to the main thread's looper; enRouteUpdateTask
	 * posts its dialog and database work through it.
	 */
	private Handler handler = new Handler();
	private static final String[] days = new String[]{
			"Active Job", "Accepted Jobs"};
	ArrayList<JobQueueDetailsBean> searchResults;
	/**
	 * Static and reassigned in every onCreate, so it always refers to the list of the most
	 * recently created instance; the receiver, the swipe code and the touch listener all act on
	 * it.
	 */
	public static PullToRefreshListView pullList = null;

	private Intent QTimerService;
	Intent iLatLongService;
	/**
	 * Single placeholder entry handed to EmptyListAdapter, so an empty queue still renders exactly
	 * one row from empty_listitem.
	 */
	private String[] listCount = { "1" };

	int responseId;
	String statusResponseId;

	private TextView title_text;
	private TextView txt_activeJobTime;
	private AppMenu menuHere;
	private Menu mainMenu;

	private Button allJobsButton;
	private Button myJobsButton;

	private ArrayList<ActiveJobdetails> activejobDetails;
	private ActiveJobdetails activjobs;

	private JobQueue_SeparatedListAdapter adapter;
	private ArrayAdapter<JobQueueDetailsBean> mListAdapter;

	/**
	 * Static because the static createSwipeDialog also reads and replaces these; onCreate and
	 * GetactivjobsFromDB reload the preferences from Constants.currentContext, and the shared
	 * APPSTORAGE name selects the same file each time.
	 */
	private static SharedPreferences.Editor applicationPreferenceEditor;
	private static SharedPreferences applicationPreferences = null;

	private LinearLayout linear_toggle_container;
	CustomHorizontalScrollView scrollView;

	Dialog jobConfirmationDialog;
	TextView headerTitle;
	TextView confirmTxt;
	Button btn_ok;
	private Button btn_showJob;

	Context myContext;

	Dialog loadedDialog, arrivedOnsiteDialog;
	TextView header_txt_loaded, header_txt_Onsite;
	Button btn_cnfrmNo, btn_cnfrmYes, btn_noNotLoadedButton,
			btn_yesLoadedButton;
	TextView loadedTxt, txtEnquire;
	/**
	 * Response IDs per prompt kind, filled by checkResponseTypeIndicator; each list is set to null
	 * rather than left empty when no job matches.
	 */
	ArrayList<String> loadedStatusList;
	ArrayList<String> onsiteStatusList;
	ArrayList<String> cancelStatusList;
	ArrayList<String> currentCanceljobArrayList;
	ArrayList<String> changedCanceljobArraylist;
	ArrayList<String> goaStatusList;
	String[] canceljobArray;
	/**
	 * Index into whichever list the current prompt chain is walking (loadedStatusList,
	 * onsiteStatusList, changedPoArraylist or currentPOArrayList); each chain resets it to 0 when
	 * it moves on to another list.
	 */
	int looperVariable = 0;
	JobStatusUpdate jobStatus;

	ArrayList<String> currentjobArrayList;
	/**
	 * newCanceljob is true when a cancel sequence was already stored in preferences;
	 * changeInconceljobNo is then true when at least one current cancel response ID is missing
	 * from it.
	 */
	boolean newCanceljob = false;
	boolean changeInconceljobNo = false;

	ArrayList<String> currentGOAArrayList;
	ArrayList<String> currentGOAjobArrayList;
	ArrayList<String> changedGOAjobArraylist;
	String[] goajobArray;
	ArrayList<String> currentRespIDArrayList;
	/**
	 * Same pairing as the cancel flags, for gone-on-arrival jobs and the goajob_Sequence
	 * preference.
	 */
	boolean newGoneOnArrivalJob = false;
	boolean changeInGoajobNo = false;

	ArrayList<String> currentPOArrayList;
	ArrayList<String> changedPoArraylist;
	String[] changdPo;
	String[] poArray;
	/**
	 * newPO is true when a PO_Sequence was already stored; changeInPONo is then true when at least
	 * one current confirmed response ID is not in it.
	 */
	boolean newPO = false;
	boolean changeInPONo = false;

	boolean pushAlert = false;
	/**
	 * Counts ACTION_MOVE events that land more than 80 px below the touch-down point; reset to 0
	 * on every ACTION_DOWN.
	 */
	private int moveCount = 0;

	private Handler mHandler = new Handler();

	/**
	 * Touch-down Y when the gesture began with the first row visible, or -1 when the list was
	 * scrolled away from the top.
	 */
	float previousY;

	private float mScrollStartY;

	/**
	 * Touch-down Y and latest move Y; their difference decides whether a drag is long enough to
	 * count as a pull.
	 */
	float initialY = 0;
	float finalY = 0;
	/**
	 * Row count of the latest searchResults, refreshed by onCreate and by the broadcast receiver.
	 */
	int searchResultsCount = 0;
	int iActiveTime = 15;

	/**
	 * Builds a two-entry map keyed by ITEM_TITLE and ITEM_CAPTION; null values are stored as
	 * given.
	 */
	public Map<String, ?> createItem(String title, String caption) {
		Map<String, String> item = new HashMap<String, String>();
		item.put(ITEM_TITLE, title);
		item.put(ITEM_CAPTION, caption);
		return item;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Loads the APPSTORAGE preferences through Constants.currentContext, which at this
			// point can still be the previous screen; the file name alone decides which
			// preferences are read.
			applicationPreferences = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE,
							Context.MODE_PRIVATE);
			applicationPreferenceEditor = applicationPreferences.edit();
			// Without LoginFlag the splash screen is started and the rest of onCreate is skipped;
			// this activity itself is not finished here.
			if (!applicationPreferences.getBoolean("LoginFlag", false)) {
				Intent login = new Intent(this, CheckAppSplash.class);
				this.startActivity(login);

			} else {
				// A progress dialog left showing by the previous screen is dismissed before any of
				// this screen's dialogs are built.
				Constants.isBackground = false;
				if (DialogHelper.progressDialogPresent) {
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				Constants.jQsynflag = false;
				// The condition reduces to New_License_Accepted or newPushArrived being true; when
				// neither is set the else branch marks isFromJobQueue and opens Licence_Agreement
				// instead of building the queue.
				if ((applicationPreferences.getBoolean(
						Constants.New_License_Accepted, false) && !applicationPreferences
						.getBoolean(Constants.newPushArrived, false))
						|| applicationPreferences.getBoolean(
								Constants.newPushArrived, false)) {
					// newPushArrived is cleared and committed before any layout work, so a later
					// onCreate reads it as false unless a new push sets it again.
					applicationPreferenceEditor.putBoolean(Constants.newPushArrived, false);
					applicationPreferenceEditor.commit();
					LayoutInflater inflater = LayoutInflater.from(this);
					// The window content is the sliding-menu scroll view; the queue layout is
					// inflated separately into app and combined with it by setView.
					scrollView = (CustomHorizontalScrollView) inflater.inflate(R.layout.navigation_sliding_list, null);
					setContentView(scrollView);
					app = inflater.inflate(R.layout.jobqueue, null);

					utilityObj = new Utility(this);

					String MobDirect = applicationPreferences
							.getString("mobileDirect", null);
					boolean isMobilewebDirectOn = applicationPreferences
							.getBoolean("mobileWebDirect", false);
					img_FooterImage=(ImageView)app.findViewById(R.id.img_loginInfo);
					txt_FooterStatus=(TextView)app.findViewById(R.id.txt_FooterStatus);
					// offlineJobStatusUpdateString holds '#'-separated records whose fields are
					// split on '~'; the first field of each record is appended to
					// Constants.jobidlist, so J1~x#J2~y adds J1 and J2. The list is cleared only
					// when the preference is absent, so otherwise entries are added to what it
					// already holds.
					if(!applicationPreferences.getString("offlineJobStatusUpdateString" , "NA").equalsIgnoreCase("NA")) {
						String offlinestringbydrivid = applicationPreferences.getString("offlineJobStatusUpdateString" , "NA");
						if(!offlinestringbydrivid.equalsIgnoreCase("") && !offlinestringbydrivid.equalsIgnoreCase("NA")){
							String[] splitbydelimiter = offlinestringbydrivid.split("\\#");
							if (splitbydelimiter.length > 0 ){
								for ( int i = 0 ; i < splitbydelimiter.length; i++ ){
									String[] indexstring = splitbydelimiter[i].split("\\~");
									Constants.jobidlist.add(indexstring[0]);
								}

							}
						}
					} else {
						Constants.jobidlist.clear();
					}
					if (Constants.offlineString != "") {
						txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_redcolor));
					} else {
						txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_whitecolor));
					}
					// Off duty takes precedence over on duty; on duty shows blue when mobileDirect
					// is "on" (text chosen by mobileWebDirect) and green otherwise. With neither
					// flag set the footer keeps its layout defaults.
					if(Constants.isOffDutyFlagSet()){
						img_FooterImage.setImageResource(R.drawable.status_red);
						txt_FooterStatus.setText(getString(R.string.jobQueue_unavailable)+ Constants.offlineString);
					}
					else if(Constants.isOnDutyFlagSet()){
						if(MobDirect.equalsIgnoreCase("on")){
							img_FooterImage.setImageResource(R.drawable.status_blue);
							if(isMobilewebDirectOn)
								txt_FooterStatus.setText(getString(R.string.mobileweb_directOn)+Constants.offlineString);
							else
								txt_FooterStatus.setText(getString(R.string.allJobs_MDON)+Constants.offlineString);
						}
						else{
							img_FooterImage.setImageResource(R.drawable.status_green);
							txt_FooterStatus.setText(getString(R.string.allJobs_available)+Constants.offlineString);
						}
					}


					// Hands the inflated queue and the sliding container to the base activity
					// under the title "Job Queue".
					setView(this, app, scrollView, "Job Queue",
							"SlidingMenu");
					linear_toggle_container = (LinearLayout) findViewById(R.id.linear_toggle_container);

					Bundle bundle = getIntent().getExtras();
					boolean isDispatcher = bundle.getBoolean("isDispatcher");
					String mobileDispatcher = applicationPreferences.getString(
							"mobileDispatcher", "N");
					// The all-jobs/my-jobs toggle appears only for mobile dispatchers
					// (mobileDispatcher "Y") who arrive as dispatcher or from My Jobs; fromMyJobs
					// is cleared here so that second route applies once.
					if (mobileDispatcher.equalsIgnoreCase("Y")
							&& (isDispatcher || Constants.fromMyJobs)) {
						linear_toggle_container.setVisibility(View.VISIBLE);

						allJobsButton = (Button) findViewById(R.id.alljobs_button);
						allJobsButton.setOnClickListener(this);
						// Removing the transformation method keeps the button labels in their own
						// case rather than the theme's all-caps transformation.
						allJobsButton.setTransformationMethod(null);
						myJobsButton = (Button) findViewById(R.id.myjobs_button);
						myJobsButton.setOnClickListener(this);
						myJobsButton.setTransformationMethod(null);
						Constants.fromMyJobs = false;
						String pushMessage = null;
						// The two-argument Bundle.getString with a default exists only from API
						// 12; older devices use the one-argument form.
						if (Build.VERSION.SDK_INT >= 12) {
							pushMessage = bundle.getString("pushMessage", "");
						} else {
							pushMessage = bundle.getString("pushMessage");
						}

						// A push message is shown only when it is not empty, "null" or "NA"; the
						// dialog is titled by the stored pushRespCode.
						if (!pushMessage.equalsIgnoreCase("")
								&& !pushMessage.equalsIgnoreCase("null")
								&& !pushMessage.equalsIgnoreCase(null)
								&& !pushMessage.equalsIgnoreCase("NA")) {

							// S1003/S1005 use driverAccepted, S1014/S1015/S1017/S1022
							// driverDeclined, S1012/S1013 driverRequestsCall, S1018/S1020
							// driverTimeOut, and R1042 to R1044 a fixed "GOA Confirmation" title;
							// any other code shows no dialog.
							if (applicationPreferences.getString("pushRespCode",
									"NA").equalsIgnoreCase("S1003")
									|| applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase(
									"S1005")) {
								utilityObj
										.createDialogWithOKButton(
												getResources()
														.getString(
																R.string.driverAccepted),
												pushMessage);
							} else if (applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase(
									"S1014")
									|| applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase(
									"S1015")
									|| applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase(
									"S1017")
									|| applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase(
									"S1022")) {
								utilityObj
										.createDialogWithOKButton(
												getResources()
														.getString(
																R.string.driverDeclined),
												pushMessage);
							} else if (applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase(
									"S1012")
									|| applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase(
									"S1013")) {
								utilityObj
										.createDialogWithOKButton(
												getResources()
														.getString(
																R.string.driverRequestsCall),
												pushMessage);
							} else if (applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase(
									"S1018")
									|| applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase(
									"S1020")) {
								utilityObj
										.createDialogWithOKButton(
												getResources()
														.getString(
																R.string.driverTimeOut),
												pushMessage);
							}else if(applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase("R1042")){
								utilityObj
										.createDialogWithOKButton(
												"GOA Confirmation",
												pushMessage);
							} else if(applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase("R1043")){
								utilityObj
										.createDialogWithOKButton(
												"GOA Confirmation",
												pushMessage);
							} else if(applicationPreferences.getString(
									"pushRespCode", "NA").equalsIgnoreCase("R1044")){
								utilityObj
										.createDialogWithOKButton(
												"GOA Confirmation",
												pushMessage);
							}
						}

					}

					pullList = (PullToRefreshListView) app
							.findViewById(R.id.lstpull);
					// Opening a row's details is handled here rather than through the swipe
					// dialog.
					pullList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> a, View v, int position,
												long id) {
							if (Constants.isNavMenuClicked){
								return;
							}else{
								// Taps are ignored while the nav menu is open, a swipe dialog is
								// up, a refresh is running, or isQueue marks a pull gesture, so a
								// swipe or pull does not also open the job.
								if ((!Constants.isSwiped) && (!Constants.isQueueRefreshing) && (!Constants.isQueue)) {
									try {

										JobQueueDetailsBean bean = (JobQueueDetailsBean) a
												.getItemAtPosition(position);

										// The chosen job's fields are stored under Queue_* keys
										// and committed before the sync starts;
										// JobQueue_DetailsSync receives only Constants.activity,
										// so these keys are how the job reaches it.
										applicationPreferenceEditor.putString("Queue_jobId",
												bean.getJobid());

										applicationPreferenceEditor.putString("Queue_responseId",
												bean.getResponseId());

										applicationPreferenceEditor.putString("Queue_primaryTask",
												bean.getProblem());

										applicationPreferenceEditor.putString("Queue_carDetail",
												bean.getcarDetail());

										Log.d("JOB_QUEUE", "Queue_ElapsedETA = " + bean.gettimeLeft());
										applicationPreferenceEditor.putInt("Queue_ElapsedETA", bean.gettimeLeft());

										applicationPreferenceEditor.putString("Queue_isjobupdated",
												bean.getUpdate_flg());

										applicationPreferenceEditor.putString("Queue_isExtendedETA", bean.getExtendeta_flg());
										applicationPreferenceEditor.commit();

										Constants.fromWhichSection = "MyJobs";
										Constants.fromMyJobsDetails = true;

										// A non-cancelable progress dialog is shown on
										// Constants.currentContext, and progressDialogPresent is
										// set so onPause, onResume or onDestroy can dismiss it.
										DialogHelper.progressSync = new ProgressDialog(
												Constants.currentContext);
										DialogHelper.progressSync.setCancelable(false);
										DialogHelper.progressSync.setMessage("Loading...");
										DialogHelper.progressSync.setProgressStyle(0);
										DialogHelper.progressDialogPresent = true;
										Constants.dialogPresent = true;
										DialogHelper.progressSync.show();

										// The periodic background job is stopped before the detail
										// fetch begins.
										AppTimerHelper.stopBackgroundJob();
										JobQueue_DetailsSync jobQueueSync = new JobQueue_DetailsSync(
												Constants.activity);

										jobQueueSync.doJobQueueDetails();

									} catch (Exception e) {
										ClassLog.writetoFile("Exception :Class :JobQueue Method :onListItemClickLine No:861");
										Mint.logException(e);
									}

								}
							}

						}
					});

					// From here on the shared statics point at this instance; the item click
					// handler and createSwipeDialog build their dialogs on
					// Constants.currentContext and so depend on this.
					Constants.isBackground  = false;
					Constants.activity = this;
					Constants.currentContext = this;
					myContext = this;
					// With isactivjob set and an activeJobDetail list in the extras, the prompt
					// chain runs; otherwise only push entries matching either timeout code raise
					// the timeout alert.
					if (Constants.isactivjob) {

						Bundle activjobbundle = getIntent().getExtras();
						if (activjobbundle != null) {
							if (activjobbundle.containsKey("activeJobDetail")) {
								activejobDetails = activjobbundle
										.getParcelableArrayList("activeJobDetail");

								showDialogOnpreference();

							}
						}
					} else {
						if (JobQueueSyncData.pushJobsMap != null && JobQueueSyncData.pushJobsMap.size() > 0) {
							for (int i = 1; i < JobQueueSyncData.pushJobsMap.size(); i++) {
								if (JobQueueSyncData.pushJobsMap.get("notificationJobResponseTypeIndicator_"+ i).equalsIgnoreCase(Constants.mdOnTimeOutCode)
										|| JobQueueSyncData.pushJobsMap.get("notificationJobResponseTypeIndicator_" + i).equalsIgnoreCase(Constants.mdOffTimeOutCode)) {
									showTimeOutDefaultalert();
								}
							}
						}
					}
					adapter = new JobQueue_SeparatedListAdapter(myContext);

					JobQueueListAdapter searchListAdapter = null;


					// Reads and decrypts the whole queue; this also replaces Constants.resultBean,
					// which createSwipeDialog later indexes by list position.
					searchResults = GetactivjobsFromDB();

					final ArrayList<JobQueueDetailsBean> searchResultDetails = new ArrayList<JobQueueDetailsBean>();
					searchResultsCount = searchResults.size();

					if (searchResultsCount > 0) {
						// Copies every row into a separate list, which becomes the backing list of
						// JobQueueListAdapter.
						for (int i = 0; i < searchResultsCount; i++) {
							JobQueueDetailsBean searchResultDB = searchResults
									.get(i);
							searchResultDetails.add(searchResults.get(i));
						}
					}

					// With rows, the separated adapter is set first and then replaced below by
					// searchListAdapter; with none, the one-row EmptyListAdapter is shown.
					if (searchResultDetails.size() > 0) {
						searchListAdapter = new JobQueueListAdapter(
								Constants.currentContext, R.layout.jobqueue_row,
								searchResultDetails);
						pullList.setAdapter(adapter);

					} else {
						EmptyListAdapter emptyListAdapter = new EmptyListAdapter(
								Constants.currentContext,
								R.layout.empty_listitem, listCount);
						pullList.setAdapter(emptyListAdapter);

					}

					// A pull-to-refresh only sets isQueueRefreshing and starts NewDataTask, whose
					// onPostExecute runs the actual queue sync.
					pullList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
						public void onRefresh() {
							// Do work to refresh the list here.
							Constants.isQueueRefreshing = true;
							new NewDataTask().execute();
						}
					});
					if (searchListAdapter != null
							&& searchResultDetails.size() > 0) {

						// The rows are also published through Constants.setResultActjob before the
						// list shows them.
						Constants.setResultActjob(searchResults);
						if (searchResults == null)
							searchResultsCount = 0;

						pullList.setAdapter(searchListAdapter);

					}

					// Posts mRunnable to the main looper, so notifyDataSetChanged runs after
					// onCreate has finished.
					mHandler.post(mRunnable);

					// After a GPS-exceeded event the running flag is reset and the background job
					// is started again.
					if (Constants.gpsExceeds) {
						Constants.gpsExceeds = false;
						AppTimerHelper.isBackgroundTaskRunning = false;
						AppTimerHelper.startBackgroundJob();

					}

					// QueueGenericTimerService is started only while Constants.IsServiceStarted is
					// false.
					if (!Constants.IsServiceStarted) {

						QTimerService = new Intent(myContext,
								QueueGenericTimerService.class);
						myContext.startService(QTimerService);
					}

					// Register a receiver for the generic service
					registerReceiver(broadcastReceiver, new IntentFilter(
							"com.syvadex.provider.generic"));
					// The background polling timer is cancelled and then started again each time
					// this screen is created.
					JobPollGenericBGService.cancelBGPollingTimer();
					JobPollGenericBGService.startBGPollingTimer();

					// A waiting job alert is built, shown and given its timer; jobAlertWaiting is
					// cleared only after all of that succeeds, so a failure leaves it pending for
					// the next onCreate.
					if (Constants.jobAlertWaiting) {
						try {
							HandleNewJobRequest handleNewJobRequest = new HandleNewJobRequest();
							handleNewJobRequest.showNewJobAlert();
							DialogHelper.jobAlertDialog.show();
							AppTimerHelper.startDialogTimer();
							Constants.dialogPresent = true;
							Constants.jobAlertWaiting = false;
						} catch (Exception e) {
							ClassLog.writetoFile("Exception :Class :JobQueue Method :onCreateLine No:340");
							Mint.logException(e);
						}
					}
					// APP_VERSION and the stored versionNumber are compared as floats (for example
					// 2.1 below 2.3); the update alert appears only when the stored version is
					// higher, DateDiff reports more than version_alert_time since
					// lastvsnalert_time, and isemptyqueue is true. In any other case
					// isversnalert_shown is reset to false if present.
					String buildVersionName = applicationPreferences.getString("versionNumber", Constants.APP_VERSION);
					Constants.update_url = applicationPreferences.getString("appStoreURL", Constants.update_url);
					String p = Constants.APP_VERSION;
					long systemTime = new Date().getTime();
					// Uses the same MM-dd-yyyy HH:mm:ss pattern the version alerts store in
					// lastvsnalert_time, so DateDiff compares values of one format.
					Constants.current_time=new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date(systemTime));
					String lastShownAlertTime=applicationPreferences.getString("lastvsnalert_time","NA");
					int diff=ResponseStringManipulator.DateDiff(lastShownAlertTime, Constants.current_time);
					if( ((Float.parseFloat(p) < Float.parseFloat(buildVersionName)) && (diff>Constants.version_alert_time)) ) {
						if( applicationPreferences.getBoolean("isemptyqueue", true)) {
							showdefaultVrsnAlert();
						}
					}else{
						if (applicationPreferences.contains("isversnalert_shown"))
							applicationPreferenceEditor.putBoolean("isversnalert_shown", false);
						applicationPreferenceEditor.commit();
					}
					// Handles swipes, pull detection and row highlight reset for the list; every
					// path ends by returning a value derived from gestureDetector or the menu
					// state.
					pullList.setOnTouchListener(new OnSwipeTouchListener(JobQueue.this,pullList) {

						// Right swipes clear isLeftIn and left swipes set it; the swipe dialog's
						// buttons later read isLeftIn to pick the exit animation.
						public void onSwipeRight() {
							if(!Constants.isNavMenuClicked && !Constants.isQueueRefreshing ) {
								Constants.isLeftIn = false;
								swipeLayout("Right",(int) eeX,(int) eeY,isDispatcher);
							}
						}

						public void onSwipeLeft() {
							if(!Constants.isNavMenuClicked && !Constants.isQueueRefreshing) {
								Constants.isLeftIn = true;
								swipeLayout("Left",(int) eeX ,(int)eeY,isDispatcher);
							}
						}

						// A downward swipe marks isQueue and re-installs a refresh listener
						// identical to the one set in onCreate.
						public void onSwipeBottom() {
							if(!Constants.isNavMenuClicked) {
								Constants.isQueue = true;
								pullList.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
									public void onRefresh() {
										// Do work to refresh the list here.
										Constants.isQueueRefreshing = true;
										new NewDataTask().execute();
									}
								});
							}
						}

						public void onSwipeTop() {

						}

						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if(!Constants.isNavMenuClicked) {
								// Maps the last touch point (eeXTouch, eeYTouch) to an adapter
								// position; -1 means no row, and position 0 is never highlighted.
								int selPos = pullList.pointToPosition((int) eeXTouch, (int) eeYTouch);
								if (event.getAction() == MotionEvent.ACTION_DOWN) {
									initialY = event.getY();
									// A new gesture resets moveCount and records whether it
									// started at the top of the list.
									moveCount = 0;
									if (pullList.getFirstVisiblePosition() == 0) {
										previousY = event.getY();
									} else {
										previousY = -1;

									}
									mScrollStartY = event.getY();

									return gestureDetector.onTouchEvent(event);
								} else if (event.getAction() == MotionEvent.ACTION_UP) {
									// Releasing resets the touched row to white. getChildAt counts
									// only visible children, so position p maps to child p when
									// the first visible row is 0 and to child p minus the first
									// visible position otherwise.
									if (selPos >= 1) {
										if (pullList.getFirstVisiblePosition() == 0) {
											pullList.getChildAt(selPos).setBackgroundResource(R.color.txt_whitecolor);
										} else {
											pullList.getChildAt(selPos - pullList.getFirstVisiblePosition()).setBackgroundResource(R.color.txt_whitecolor);
										}
									}
									return gestureDetector.onTouchEvent(event);
								} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
									// Moving resets the touched row's background in the same way
									// as on release.
									finalY = event.getY();
									if (selPos >= 1) {
										if (pullList.getFirstVisiblePosition() == 0) {
											pullList.getChildAt(selPos).setBackgroundResource(R.color.txt_whitecolor);
										} else {
											pullList.getChildAt(selPos - pullList.getFirstVisiblePosition()).setBackgroundResource(R.color.txt_whitecolor);
										}
									}
									// A long downward drag from the top of the list marks the queue as pulled
									if (finalY - initialY > 80) {
										moveCount++;
										// isQueue is set only when the gesture began at the top
										// (previousY not -1), the list is still at its first row,
										// the finger moved more than 5 px from the start, and this
										// is not the first move past 80 px; a drag from y=100 to
										// y=200 qualifies on its second such move event.
										if ((previousY != -1)
												&& (pullList.getFirstVisiblePosition() == 0)
												&& ((Math.abs(mScrollStartY - event.getY())) > 5)
												&& moveCount != 1) {
											Constants.isQueue = true;
										}
									}

									return gestureDetector.onTouchEvent(event);
								}

								return gestureDetector.onTouchEvent(event);
							}else{
								// While the nav menu is open, the touched row is reset, move
								// events are consumed and every other event is passed on, so the
								// list does not scroll under the menu.
								int selPos = pullList.pointToPosition((int) eeXTouch, (int) eeYTouch);
								if (selPos >= 1) {
									if (pullList.getFirstVisiblePosition() == 0) {
										pullList.getChildAt(selPos).setBackgroundResource(R.color.txt_whitecolor);
									} else {
										pullList.getChildAt(selPos - pullList.getFirstVisiblePosition()).setBackgroundResource(R.color.txt_whitecolor);
									}
								}

								if(Constants.isNavMenuClicked){
									if(event.getAction() == MotionEvent.ACTION_MOVE){
										return true;
									}else{
										return false;
									}
								}else{
									return false;
								}
							}

						}

					});
					pullList.setOnScrollListener(new AbsListView.OnScrollListener() {

						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							// Any change of scroll state clears isQueue, so a scroll is not later
							// treated as a pull.
							Constants.isQueue = false;
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

						}
					});
				} else {
					// Records that the license screen was opened from the job queue before
					// starting it.
					applicationPreferenceEditor.putBoolean(Constants.isFromJobQueue, true);
					applicationPreferenceEditor.commit();
					Constants.currentContext.startActivity(new Intent(Constants.currentContext, Licence_Agreement.class));
				}
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue Method :onCreateLine No:354");
			Mint.logException(e);
		}
	}

	/**
	 * Only refreshes the separated adapter, and only once both searchResults and that adapter
	 * exist; the list's current adapter is not touched.
	 */
	private final Runnable mRunnable = new Runnable(){
			@SuppressWarnings("unchecked")
			public void run(){
				try {
					if ((searchResults != null) && (adapter != null)) {
						adapter.notifyDataSetChanged();
					}
				}catch(Exception e){
					ClassLog.writetoFile("Exception :Class :JobQueue Method :mRunnableLine No:174");
					Mint.logException(e);

				}
			}
	};

	// Rebuilds the queue list from Constants.resultBean when the generic service broadcasts
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			searchResults = Constants.resultBean;
			ArrayList<JobQueueDetailsBean> searchResultDetails = new ArrayList<JobQueueDetailsBean>();
			JobQueueListAdapter searchListAdapter = null;
			try {
				searchResultsCount = searchResults.size();

				// Publishes the new row count for other screens as Constants.existingJobCount.
				Constants.existingJobCount = searchResultsCount;

				if (searchResultsCount > 0) {
					for (int i = 0; i < searchResultsCount; i++) {
						JobQueueDetailsBean searchResultDB = searchResults.get(i);
						searchResultDetails.add(searchResults.get(i));
					}
				}

				// Mirrors the adapter choice in onCreate: rows get a fresh JobQueueListAdapter and
				// are published through setResultActjob, an empty result gets the one-row
				// EmptyListAdapter.
				if (searchResultDetails.size() > 0) {
					searchListAdapter = new JobQueueListAdapter(
							Constants.currentContext,
							R.layout.jobqueue_row, searchResultDetails);
					Constants.setResultActjob(searchResults);
					if (searchResults == null)
						searchResultsCount = 0;
					pullList.setAdapter(searchListAdapter);

				} else {
					EmptyListAdapter emptyListAdapter = new EmptyListAdapter(
							Constants.currentContext,
							R.layout.empty_listitem, listCount);
					pullList.setAdapter(emptyListAdapter);

				}
				mHandler.post(mRunnable);
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobQueue Method :broadcastReceiverLine No:166");
				Mint.logException(e);
			}
		}
	};

	// Shows a progress dialog and re-sends the en route status until the stored job reports EN ROUTE
	private TimerTask enRouteUpdateTask = new TimerTask() {
		Cursor c = null;

		@Override
		public void run() {
			// The timer thread starts another thread that only posts to handler, so the dialog,
			// the query and the status update all run on the main thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						@Override
						public void run() {
							try {
								if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
									DialogHelper.progressSync.dismiss();
								}
								// Any progress dialog already up is replaced by a fresh one on
								// each tick.
								DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
								DialogHelper.progressSync.setCancelable(false);
								DialogHelper.progressSync.setMessage("Loading...");
								DialogHelper.progressSync.setProgressStyle(0);
								DialogHelper.progressSync.show();
								DialogHelper.progressDialogPresent = true;
								Constants.dialogPresent = true;
								// Looks up the job whose job_response_id equals
								// Constants.POResponseId. If its job_currentstatus reads EN ROUTE
								// the task stops itself through stopEnrouteUpdate and removes the
								// dialog; otherwise FROMENROUTEUPDATE is set and S1007 is sent
								// again for that response ID on this tick.
								c = Constants.currentContext.getContentResolver().query(
										ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, "job_response_id = ?",
										new String[]{String.valueOf(Constants.POResponseId)}, null);
								if (Constants.POResponseId != null
										&& !Constants.POResponseId.equalsIgnoreCase("") && c.getCount() > 0) {
									c.moveToFirst();
									if (c.getString(c.getColumnIndex("job_currentstatus"))
											.equalsIgnoreCase("EN ROUTE")) {
										AppTimerHelper.stopEnrouteUpdate();
										if (DialogHelper.progressSync != null
												&& DialogHelper.progressSync.isShowing()) {
											DialogHelper.progressSync.dismiss();
											DialogHelper.progressDialogPresent = false;
											Constants.dialogPresent = false;
										}
									} else {
										Constants.FROMENROUTEUPDATE = true;
										if (Constants.POResponseId != null
												&& !Constants.POResponseId.equalsIgnoreCase("")) {
											JobStatusUpdate jobStatusUpdate = new JobStatusUpdate(
													Constants.activity, "S1007", Constants.POResponseId);
											jobStatusUpdate.doJobStatusUpdate();
										}
									}
								}
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue Method :enRouteUpdateTaskLine No:806");
								Mint.logException(e);
							} finally {
								// The cursor lives in a field of the task, so it is closed after
								// every tick and replaced by the next query.
								if (c != null) {
									c.close();
								}
							}
						}
					});
				}
			}).start();
		}
	};

	/**
	 * Every column is stored encrypted and is decrypted with Constants.PresentKey. A row whose
	 * decryption throws one of the listed crypto exceptions is left out of the result; any other
	 * exception, such as a non-numeric job_updated_time in parseInt, leaves the method after the
	 * finally block closes the cursor.
	 */
	public ArrayList<JobQueueDetailsBean> GetactivjobsFromDB() {
		JobQueueDetailsBean JobQueueRecords = null;
		ArrayList<JobQueueDetailsBean> arrQueues = new ArrayList<>();

		Context ctx = Constants.currentContext;
		EncryptionHelper helper = new EncryptionHelper(ctx);

		applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
		applicationPreferences.getString(Constants.driverID, "NA");
		Cursor queued_jobs = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null,
				null, null);
		try {
		// An empty table skips the loop and yields an empty list, which still replaces
		// Constants.resultBean.
		if (queued_jobs.moveToFirst()) {
			do {

				try {
					String jobId = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("jobid")));
					String jobResponseId = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("job_response_id")));
					helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("job_accepted_time")));
					String displayStatus = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("display_status")));
					String primaryTask = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("primary_task")));
					// Vehicle text is year, make, model and color joined by single spaces.
					String carDetail = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("year")))
							+ " "
							+ helper.decryptString(Constants.PresentKey,
									queued_jobs.getString(queued_jobs.getColumnIndex("make")))
							+ " "
							+ helper.decryptString(Constants.PresentKey,
									queued_jobs.getString(queued_jobs.getColumnIndex("model")))
							+ " "
							+ helper.decryptString(Constants.PresentKey,
									queued_jobs.getString(queued_jobs.getColumnIndex("color")));
					String incAddr1 = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("incaddr1")));
					String incAddr2 = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("incaddr2")));
					String incCity = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("inccity")));
					String incState = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("incstate")));
					String incZip = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("inczip")));
					// job_updated_time must decrypt to an integer; it becomes the bean's elapsed
					// ETA, later stored as Queue_ElapsedETA when the row is tapped.
					int elapsedEta = Integer.parseInt(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("job_updated_time"))));
					Log.d("ielapsed_eta", "=" + elapsedEta);
					String towAddr1 = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("towaddr1")));
					String towAddr2 = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("towaddr2")));
					String incLat = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("actjob_inclat")));
					String incLong = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("actjob_inclong")));
					String customerMobile = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("customer_mobile_number")));
					String nonArsFlag = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("actjob_nonarsflag")));
					String secondaryTask = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("actjob_sectask")));
					String updateFlag = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("actjob_updateflag")));
					String extendEtaFlag = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("actjob_extenetaflag")));
					String serviceWeight = helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobServiceWeight")));

					// Constructor arguments are positional, so their order must match
					// JobQueueDetailsBean's constructor; the seventh is always an empty string.
					JobQueueRecords = new JobQueueDetailsBean(jobId, jobResponseId, primaryTask, carDetail,
							incAddr1, incAddr2, "", displayStatus, elapsedEta, incCity, incState, incZip,
							incLat, incLong, towAddr1, towAddr2, customerMobile, nonArsFlag, secondaryTask,
							updateFlag, extendEtaFlag, serviceWeight);

					// Fields beyond the constructor's parameters are decrypted the same way and
					// set afterwards.
					JobQueueRecords.setQueue_documentsIdentifier(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobDocumentsIdentifier"))));
					JobQueueRecords.setQueue_businessContactName(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobBusinessContactName"))));
					JobQueueRecords.setQueue_vehicleOutOfImpoundAmt(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobVehicleOutOfImpoundAmt"))));
					JobQueueRecords.setQueue_releaseCashAmount(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobReleaseCashAmount"))));
					JobQueueRecords.setQueue_destinationPhone(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobDestinationPhone"))));
					JobQueueRecords.setQueue_isStorageFacility(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobIsStorageFacility"))));
					JobQueueRecords.setQueue_lotPaidThruDate(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobLotPaidThruDate"))));
					JobQueueRecords.setQueue_vehiclesKeysLocation(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobVehiclesKeysLocation"))));
					JobQueueRecords.setQueue_incidentPhone(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobIncidentPhone"))));
					JobQueueRecords.setQueue_esignStatusCode(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobESignStatusCode"))));
					JobQueueRecords.setQueue_GpsAccuracy(helper.decryptString(Constants.PresentKey,
							queued_jobs.getString(queued_jobs.getColumnIndex("activeJobGpsAccuracy"))));

					arrQueues.add(JobQueueRecords);
				} catch (NoSuchAlgorithmException e) {
					e.printStackTrace();
				} catch (NoSuchPaddingException e) {
					e.printStackTrace();
				} catch (InvalidAlgorithmParameterException e) {
					e.printStackTrace();
				} catch (IllegalBlockSizeException e) {
					e.printStackTrace();
				} catch (BadPaddingException e) {
					e.printStackTrace();
				} catch (NoSuchProviderException e) {
					e.printStackTrace();
				} catch (InvalidKeyException e) {
					e.printStackTrace();
				}

			} while (queued_jobs.moveToNext());
		}
		} finally {
			queued_jobs.close();
		}
		// Publishing to Constants.resultBean keeps the swipe dialog's index lookup in step with
		// the list just read.
		Constants.resultBean = arrQueues;

		return arrQueues;
	}


	// Timestamp time in milliseconds with the sub-second part removed.
	private static long getTimeNoMillis(Timestamp ts) {
		// Drops the millisecond part: for getTime 12345 and nanos 345000000 the result is 12345 -
		// 345 = 12000.
		long time = ts.getTime();
		return time - (ts.getNanos() / 1000000);
	}

	/**
	 * Returns the absolute gap between two timestamps in whole minutes, truncated; an exception is
	 * logged and gives 0.
	 */
	public static int diff(Timestamp early, Timestamp late) {

		int minutes = 0;
		try{
			// Each side becomes whole-second milliseconds times 10^6 plus its full nanos, i.e.
			// nanoseconds. Early 10:00:00.500 and late 10:02:59.900 are 179.4 s apart.
			long diff = Math.abs(getTimeNoMillis(late) * 1000000 + late.getNanos()
					- (getTimeNoMillis(early) * 1000000 + early.getNanos()));
			// Nanoseconds are truncated to seconds and then to minutes: 179.4 s becomes 179 s,
			// then 2 minutes.
			minutes = (int) (TimeUnit.MINUTES.convert(TimeUnit.SECONDS.convert(diff, TimeUnit.NANOSECONDS), TimeUnit.SECONDS));

		}catch (Exception e){
			ClassLog.writetoFile("Exception :Class :JobQueue Method :diffLine No:524");
			Mint.logException(e);
		}

		return minutes;

	}

	/**
	 * The input must match "yyyy-MM-dd HH:mm:ss.SSS", including milliseconds. On a parse failure
	 * or any other exception the result is null, so callers must check for it.
	 */
	public static Timestamp convetTimestamp(String timeStampString){
		java.util.Date date = null;
		// Each call builds its own formatter, so no SimpleDateFormat instance, which is not
		// thread-safe, is shared; "2020-01-02 03:04:05.678" is an example of the accepted shape.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		try {
			date = formatter.parse(timeStampString);
			return (new Timestamp(date.getTime()));
		}catch (ParseException e){
			ClassLog.writetoFile("Exception :Class :JobQueue Method :convetTimestampLine No:551");
			Mint.logException(e);
		}catch (Exception e){
			ClassLog.writetoFile("Exception :Class :JobQueue Method :convetTimestampLine No:556");
			Mint.logException(e);
		}
		return null;
	}

	@Override
	public void onClick(View v) {
		if (v == btn_showJob) {

		} else if (v == btn_ok) {
			// Closes the custom confirmation dialog before deciding whether another PO is shown.
			jobConfirmationDialog.dismiss();
			Constants.dialogPresent = false;
			// Each OK steps looperVariable through the PO list being shown, changedPoArraylist
			// when a sequence was stored and currentPOArrayList otherwise; after the last entry
			// the current IDs are saved through addPOToPreference and both lists are dropped.
			if (newPO) {
				if (looperVariable < changedPoArraylist.size() - 1) {
					looperVariable++;
					showConfirmationDefaultdlg(changedPoArraylist.get(looperVariable));
				} else {
					addPOToPreference();
					currentPOArrayList = null;
					changedPoArraylist = null;
				}
			} else {
				if (looperVariable < currentPOArrayList.size() - 1) {
					looperVariable++;
					showConfirmationDefaultdlg(currentPOArrayList.get(looperVariable));
				} else {
					addPOToPreference();
					currentPOArrayList = null;
					changedPoArraylist = null;
				}
			}
		} else if (v.equals(btn_yesLoadedButton)) {
			try {
				if (loadedDialog.isShowing()) {
					loadedDialog.dismiss();
				}
				Constants.dialogPresent = false;
				utilityObj.showProgressDialog();
				// Sends S1010 for the current loaded prompt's response ID; looperVariable is not
				// advanced, so no further prompt follows from this button.
				statusResponseId = loadedStatusList.get(looperVariable);
				jobStatus = new JobStatusUpdate(Constants.activity, "S1010",
						statusResponseId);
				jobStatus.doJobStatusUpdate();
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobQueue Method :onClickLine No:639");
				Mint.logException(e);
			}
		} else if (v.equals(btn_noNotLoadedButton)) {
			try {
				Constants.dialogPresent = false;
				loadedDialog.dismiss();
				// Declining advances to the next loaded job; once those run out the chain moves to
				// onsite prompts, then to PO confirmations, resetting looperVariable each time it
				// switches lists.
				looperVariable++;
				if (looperVariable < loadedStatusList.size()) {
					showLoadedDefaultdlg();
				} else if (onsiteStatusList != null
						&& onsiteStatusList.size() > 0) {
					looperVariable = 0;
					showOnsiteDefaultdlg();
				}else if(newPO){
					if(changeInPONo){
						looperVariable = 0;
						showConfirmationDefaultdlg(changedPoArraylist.get(looperVariable));
					}
				}else if(!newPO && currentPOArrayList.size()>0){
					looperVariable=0;
					showConfirmationDefaultdlg(currentPOArrayList.get(looperVariable));
				} else {
					loadedStatusList = null;
					looperVariable = 0;
				}
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobQueue Method :onClickLine No:672");
				Mint.logException(e);
			}
		} else if (v.equals(btn_cnfrmYes)) {
			try {
				if (arrivedOnsiteDialog.isShowing()) {
					arrivedOnsiteDialog.dismiss();
				}
				Constants.dialogPresent = false;
				utilityObj.showProgressDialog();
				// Sends S1009 for the current onsite prompt's response ID without advancing the
				// chain.
				statusResponseId = onsiteStatusList.get(looperVariable);
				jobStatus = new JobStatusUpdate(Constants.activity, "S1009",
						statusResponseId);
				jobStatus.doJobStatusUpdate();
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobQueue Method :onClickLine No:691");
				Mint.logException(e);
			}
		} else if (v.equals(btn_cnfrmNo)) {
			try {
				if (arrivedOnsiteDialog.isShowing())
					arrivedOnsiteDialog.dismiss();
				Constants.dialogPresent = false;
				// Declining moves to the next onsite job, then to PO confirmations; with nothing
				// left the onsite list is dropped and looperVariable reset.
				looperVariable++;
				if (looperVariable < onsiteStatusList.size()) {
					showOnsiteDefaultdlg();
				}else if(newPO){
					if(changeInPONo){
						looperVariable = 0;
						showConfirmationDefaultdlg(changedPoArraylist.get(looperVariable));
					}
				}else if(!newPO && currentPOArrayList.size()>0){
					looperVariable=0;
					showConfirmationDefaultdlg(currentPOArrayList.get(looperVariable));
				} else {
					onsiteStatusList = null;
					looperVariable = 0;
				}
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobQueue Method :onClickLine No:726");
				Mint.logException(e);
			}
		} else if ((v == myJobsButton) && (!Constants.isQueueRefreshing)) {

		} else if ((v == allJobsButton) && (!Constants.isQueueRefreshing)) {
			// Ignored while a refresh runs. With a network the background job is stopped and
			// AllJobsSync fetches the provider queue behind a non-cancelable progress dialog, with
			// fromAllJobs marking the source; without one only the no-internet dialog appears.
			if (isNetworkAvailable(Constants.currentContext)) {
				DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
				DialogHelper.progressSync.setCancelable(false);
				DialogHelper.progressSync.setMessage("Loading...");
				DialogHelper.progressSync.setProgressStyle(0);
				DialogHelper.progressDialogPresent = true;
				Constants.dialogPresent = true;
				DialogHelper.progressSync.show();
				Constants.fromAllJobs = true;
				AppTimerHelper.stopBackgroundJob();
				AllJobsSync allJobsSync = new AllJobsSync(Constants.activity);
				allJobsSync.fetchProviderQueueJobs();
			} else {
				showLocErrDefaultdialog(ErrorMessages.noInternet,
						ErrorMessages.noInternetErrmsg);
			}
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		try{
			// While this screen is paused, Mint uploads its reports only over Wi-Fi.
			Mint.setFlushOnlyOverWiFi(true);
			Constants.isBackground  = true;

			// Marks the app as backgrounded and sets jQsynflag, which onResume reads as one of its
			// triggers to resync the queue.
			Constants.jQsynflag  = true;
			Constants.appMinflag_BG = true;
			// The job confirmation and any shared progress dialog are dismissed before the window
			// goes to the background.
			if(jobConfirmationDialog != null){
				if(jobConfirmationDialog.isShowing()){
					jobConfirmationDialog.dismiss();
				}
			}

			if (DialogHelper.progressDialogPresent) {

				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
		}catch (Exception e){
			ClassLog.writetoFile("Exception :Class :JobQueue Method :onPauseLine No:883");
			Mint.logException(e);
		}

	}

	@Override
	public void onResume() {

		super.onResume();
		// An expired session goes straight to the logout flow and skips the rest of onResume.
		if(isSessionExpired()){
			startLogoutFlow();
			return;
		}
		try {
			// Gesture and refresh flags are cleared so a resumed screen starts with no swipe, pull
			// or refresh in progress.
			Constants.isQueueRefreshing = false;
			Constants.isQueue = false;
			Constants.isLeftIn = false;
			Constants.appMinflag_BG = false ;
			// A swipe dialog still showing is closed through onDismisssTap, and the sliding menu
			// is closed with menuOut cleared.
			if(dialog != null){
				if(dialog.isShowing()){
					onDismisssTap();
				}
			}
			new GenericActionBarActivity.GenericScrolling(scrollView, menu).closeslidingMenu(true);
			menuOut = false;
			if (DialogHelper.progressDialogPresent) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
			// When logged in, the shared statics are pointed back at this instance and the
			// broadcast receiver is registered again.
			if (applicationPreferences != null) {
				if (!applicationPreferences.getBoolean("LoginFlag", false)) {
					Intent login = new Intent(this, CheckAppSplash.class);
					this.startActivity(login);
				} else {
					Constants.isBackground = false;
					Constants.currentContext = this;
					Constants.activity = this;
					myContext = this;

					// Register a receiver for the generic service
					registerReceiver(broadcastReceiver, new IntentFilter(
							"com.syvadex.provider.generic"));
				}
			}
			Bundle bundle = getIntent().getExtras();
			// A launch from a notification shows the inactive-driver logout dialog when either the
			// stored pushRespCode or the inactivePushCode extra equals InactiveDriverCode_Push;
			// such launches skip the resync below.
			if (bundle != null && bundle.containsKey("fromNotifcation")) {
				if (applicationPreferences.getString("pushRespCode", "NA").equalsIgnoreCase(Constants.InactiveDriverCode_Push)
						||  (bundle.getString("inactivePushCode").equalsIgnoreCase(Constants.InactiveDriverCode_Push))){
					String pushMessage = applicationPreferences.getString("InactiveErrMessage", "");
					String pushRespCode = bundle.getString("inactivePushCode");
					InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, pushMessage,
							pushRespCode);
				}
			}
			else if(applicationPreferences.getBoolean("LoginFlag", false) && (Constants.pushFlag || Constants.syncQflag || Constants.jQsynflag)){
				if(Constants.nNotificationManager != null){
					Constants.nNotificationManager.cancelAll();
				}
				Constants.syncQflag = false;
				// A set pushAlert suppresses exactly one resync and is then cleared.
				if(!Constants.pushAlert) {
					utilityObj.showProgressDialog();
					AppTimerHelper.stopBackgroundJob();
					JobQueueSyncData queueSync = new JobQueueSyncData(Constants.activity);
					queueSync.doJobQueue();
				}
				else {
					Constants.pushAlert = false;
				}
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue Method :onResumeLine No:928");
			Mint.logException(e);
		}

	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		try {
			// unregisterReceiver throws IllegalArgumentException when the receiver is not
			// registered, for example after a not-logged-in onCreate; the catch logs it and skips
			// dismissing the progress dialog.
			unregisterReceiver(broadcastReceiver);
			if (DialogHelper.progressDialogPresent) {

				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue Method :onDestroyLine No:960");
			Mint.logException(e);
		}
	}

	/**
	 * Collects the PO and response ID of each job whose indicator is S1003, S1005 or S1006,
	 * keeping the two lists in matching order. Returns false when no PO_Sequence is stored,
	 * leaving changeInPONo as it was; otherwise loads the stored IDs, sets changeInPONo to whether
	 * any current ID is missing, and returns true.
	 */
	public boolean newPONumberPresent() {
		currentPOArrayList = new ArrayList<String>();
		currentRespIDArrayList = new ArrayList<String>();
		for (int i = 0; i < activejobDetails.size(); i++) {
			if ((activejobDetails.get(i).getActiveJobResponseTypeIndicator()
					.equalsIgnoreCase("S1003"))
					|| (activejobDetails.get(i)
					.getActiveJobResponseTypeIndicator()
					.equalsIgnoreCase("S1005"))
					|| (activejobDetails.get(i)
					.getActiveJobResponseTypeIndicator()
					.equalsIgnoreCase("S1006"))) {
				currentPOArrayList.add(activejobDetails.get(i).getActiveJobP0());
				currentRespIDArrayList.add(activejobDetails.get(i)
						.getActiveJobResponseId());
			}
		}
		boolean poNumberNotPresentInPreference = retrievePONumberFromPreference();
		if (poNumberNotPresentInPreference) {
			return false;
		} else {
			changeInPONo = searchPOinPreference();
		}
		return true;
	}

	/**
	 * Same scheme as newPONumberPresent for jobs with SpeedConstants.cancelStatusCode, using
	 * canceljob_Sequence and changeInconceljobNo.
	 */
	public boolean newcnclJobNumberPresent() {
		currentCanceljobArrayList = new ArrayList<String>();
		currentjobArrayList = new ArrayList<String>();
		for (int i = 0; i < activejobDetails.size(); i++) {
			if ((activejobDetails.get(i).getActiveJobResponseTypeIndicator()
					.equalsIgnoreCase(SpeedConstants.cancelStatusCode))) {
				currentCanceljobArrayList.add(activejobDetails.get(i).getActiveJobP0());
				currentjobArrayList.add(activejobDetails.get(i)
						.getActiveJobResponseId());
			}
		}
		boolean cnclJobNumberNotPresentInPreference = retrievecanclJobNoFromPreference();
		if (cnclJobNumberNotPresentInPreference) {

			return false;
		} else {
			changeInconceljobNo = searchcanceljobinPreference();
		}
		return true;
	}

	/**
	 * Same scheme for jobs with SpeedConstants.goaStatusCode, using goajob_Sequence and
	 * changeInGoajobNo.
	 */
	public boolean newGoneOnArrivalJobNumberPresent() {
		currentGOAjobArrayList = new ArrayList<String>();
		currentGOAArrayList = new ArrayList<String>();
		for (int i = 0; i < activejobDetails.size(); i++) {
			if ((activejobDetails.get(i).getActiveJobResponseTypeIndicator()
					.equalsIgnoreCase(SpeedConstants.goaStatusCode))) {
				currentGOAjobArrayList.add(activejobDetails.get(i).getActiveJobP0());
				currentGOAArrayList.add(activejobDetails.get(i)
						.getActiveJobResponseId());
			}
		}
		boolean goaJobNumberNotPresentInPreference = retrieveGOAJobNoFromPreference();
		if (goaJobNumberNotPresentInPreference) {
			return false;
		} else {
			changeInGoajobNo = searchGOAJobinPreference();
		}
		return true;
	}

	/**
	 * Returns true when nothing is stored ("NA"); otherwise splits the stored string on '_' into
	 * poArray, so 11_12 gives [11, 12], and returns false.
	 */
	public boolean retrievePONumberFromPreference() {
		String poSequence = applicationPreferences.getString("PO_Sequence", "NA");
		if (poSequence.equalsIgnoreCase("NA")) {
			return true;
		} else {
			poArray = poSequence.split("_");
		}
		return false;
	}

	/**
	 * Same contract as retrievePONumberFromPreference, filling canceljobArray from
	 * canceljob_Sequence.
	 */
	public boolean retrievecanclJobNoFromPreference() {
		String cnclJobSequence = applicationPreferences.getString(
				"canceljob_Sequence", "NA");
		if (cnclJobSequence.equalsIgnoreCase("NA")) {
			return true;
		} else {
			canceljobArray = cnclJobSequence.split("_");
		}
		return false;
	}

	/**
	 * Same contract, filling goajobArray from goajob_Sequence.
	 */
	public boolean retrieveGOAJobNoFromPreference() {
		String goaJobSequence = applicationPreferences.getString(
				"goajob_Sequence", "NA");
		if (goaJobSequence.equalsIgnoreCase("NA")) {
			return true;
		} else {
			goajobArray = goaJobSequence.split("_");
		}
		return false;
	}

	/**
	 * Adds the PO of each current response ID that matches no stored ID. With stored [11, 12] and
	 * current IDs [12, 13], 12 matches at the second stored entry and is skipped, 13 matches none
	 * so its PO is added, and the result is true.
	 */
	public boolean searchPOinPreference() {
		changedPoArraylist = new ArrayList<String>();
		boolean isSearchKeyPresent = true;
		String searchedPO =null;
		for (int i = 0; i < currentRespIDArrayList.size(); i++) {
			for (int j = 0; j < poArray.length; j++) {
				if (currentRespIDArrayList.get(i).equalsIgnoreCase(poArray[j])) {
					isSearchKeyPresent = true;
					break;
				}
				searchedPO = currentPOArrayList.get(i);
				isSearchKeyPresent = false;
			}
			if (isSearchKeyPresent == false) {
				changedPoArraylist.add(searchedPO);
			}
		}
		return (changedPoArraylist.size() > 0);
	}

	/**
	 * Same matching as searchPOinPreference: each current cancel response ID missing from
	 * canceljobArray contributes its PO to changedCanceljobArraylist.
	 */
	public boolean searchcanceljobinPreference() {
		changedCanceljobArraylist = new ArrayList<String>();
		boolean isSearchKeyPresent = true;
		String canceljob = null;
		for (int i = 0; i < currentjobArrayList.size(); i++) {
			for (int j = 0; j < canceljobArray.length; j++) {
				if (currentjobArrayList.get(i)
						.equalsIgnoreCase(canceljobArray[j])) {
					isSearchKeyPresent = true;
					break;
				}
				canceljob = currentCanceljobArrayList.get(i);
				isSearchKeyPresent = false;
			}
			if (isSearchKeyPresent == false) {
				changedCanceljobArraylist.add(canceljob);
			}
		}
		return (changedCanceljobArraylist.size() > 0);
	}

	/**
	 * Same matching for GOA: each current GOA response ID missing from goajobArray contributes its
	 * PO to changedGOAjobArraylist.
	 */
	public boolean searchGOAJobinPreference() {
		changedGOAjobArraylist = new ArrayList<String>();
		boolean isSearchKeyPresent = true;
		String goajob = null;
		for (int i = 0; i < currentGOAArrayList.size(); i++) {
			for (int j = 0; j < goajobArray.length; j++) {
				if (currentGOAArrayList.get(i).equalsIgnoreCase(goajobArray[j])) {
					isSearchKeyPresent = true;
					break;
				}
				goajob = currentGOAjobArrayList.get(i);
				isSearchKeyPresent = false;
			}
			if (isSearchKeyPresent == false) {
				changedGOAjobArraylist.add(goajob);
			}
		}
		return (changedGOAjobArraylist.size() > 0);
	}

	/**
	 * Custom-layout variant of the PO confirmation; its OK button routes to onClick, which
	 * continues the PO chain. The PO suffix is left out when the number is null, blank, "null" or
	 * "NA".
	 */
	public void showConirmationDialog(String pOnumber) {
		jobConfirmationDialog = new Dialog(Constants.currentContext);
		jobConfirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		jobConfirmationDialog.setContentView(R.layout.forgotpassword_alert);
		jobConfirmationDialog.setCancelable(false);
		headerTitle = (TextView) jobConfirmationDialog
				.findViewById(R.id.dialog_title);
		headerTitle.setText(R.string.jobQueue_jobConfirmed);
		confirmTxt = (TextView) jobConfirmationDialog
				.findViewById(R.id.textview_1);

		if (pOnumber == null || pOnumber.trim().equalsIgnoreCase("")
				|| pOnumber.trim().equalsIgnoreCase("null")
				|| pOnumber.trim().equalsIgnoreCase("NA"))
			confirmTxt.setText(R.string.jobQueue_newJobConfirmed);
		else
			confirmTxt.setText(getString(R.string.jobQueue_newJobPO)+ pOnumber);

		btn_ok = (Button) jobConfirmationDialog.findViewById(R.id.btn_ok);
		btn_ok.setText(R.string.jobQueue_OK);
		btn_ok.setBackgroundResource(R.drawable.modal_md_green_style);
		btn_ok.setOnClickListener(this);
		Constants.dialogPresent = true;
		jobConfirmationDialog.show();
	}


	/**
	 * Shows one PO confirmation; the OK handler shows the next PO from the same list or, after the
	 * last one, saves the current response IDs and drops both lists.
	 */
	public void showConfirmationDefaultdlg(String pOnumber) {
		try {

			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.AlertDialogCustom));
			alertDialog.setTitle("Job Confirmed");
			if (pOnumber == null || pOnumber.trim().equalsIgnoreCase("")
					|| pOnumber.trim().equalsIgnoreCase("null")
					|| pOnumber.trim().equalsIgnoreCase("NA"))
				alertDialog.setMessage("A new job has been confirmed.");
			else
				alertDialog.setMessage("A new job has been confirmed. PO # "
						+ pOnumber);
			alertDialog.setCancelable(false);
			Constants.dialogPresent = true;
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							Constants.dialogPresent = false;
							if (newPO) {
								// Null checks stop the chain quietly when the lists were dropped
								// by an earlier dialog.
								if (changedPoArraylist != null) {
									if (looperVariable < changedPoArraylist.size() - 1) {
										looperVariable++;
										showConfirmationDefaultdlg(changedPoArraylist.get(looperVariable));
									} else {
										addPOToPreference();
										currentPOArrayList = null;
										changedPoArraylist = null;
									}
								}
							} else {
								if (currentPOArrayList != null) {
									if (currentPOArrayList != null && looperVariable < currentPOArrayList.size() - 1) {
										looperVariable++;
										showConfirmationDefaultdlg(currentPOArrayList.get(looperVariable));
									} else {
										addPOToPreference();
										currentPOArrayList = null;
										changedPoArraylist = null;
									}
								}
							}
						}
					});
			alertDialog.show();

		} catch (Exception e) {

		}
	}

	/**
	 * On OK the current cancel response IDs are saved as canceljob_Sequence and both cancel lists
	 * are dropped, so those jobs count as already reported next time.
	 */
	public void showCustomerCancelDefaultdlg() {

		try {

			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.AlertDialogCustom));
			alertDialog.setTitle("Job Canceled!");
			alertDialog
					.setMessage("This service request has been canceled by the customer.");
			alertDialog.setCancelable(false);
			Constants.dialogPresent = true;
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							Constants.dialogPresent = false;

							addcanceljobToPreference();
							currentCanceljobArrayList = null;
							changedCanceljobArraylist = null;

						}
					});
			alertDialog.show();

		} catch (Exception e) {
			Mint.logException(e);

		}

	}

	/**
	 * On OK the current GOA response IDs are saved as goajob_Sequence and both GOA lists are
	 * dropped.
	 */
	public void showGOACancelDefaultdlg() {
		try {

			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(this, R.style.AlertDialogCustom));
			alertDialog.setTitle("Job Canceled!");
			alertDialog
					.setMessage("A service request was canceled by the customer and a GOA has been granted.");
			alertDialog.setCancelable(false);
			Constants.dialogPresent = true;
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							Constants.dialogPresent = false;

							addGOAjobToPreference();
							currentGOAjobArrayList = null;
							changedGOAjobArraylist = null;

						}
					});
			alertDialog.show();

		} catch (Exception e) {
			Mint.logException(e);

		}

	}

	/**
	 * Joins the current response IDs with '_' and strips the trailing separator: [11, 12] becomes
	 * 11_12_ and then 11_12. The list must be non-empty, since an empty one makes subSequence(0,
	 * -1) throw.
	 */
	public void addPOToPreference() {
		String addPOresp = "";
		for (int i = 0; i < currentRespIDArrayList.size(); i++) {
			addPOresp = addPOresp + currentRespIDArrayList.get(i) + "_";
		}
		applicationPreferenceEditor.putString("PO_Sequence", addPOresp
				.subSequence(0, addPOresp.length() - 1).toString());
		applicationPreferenceEditor.commit();
	}

	/**
	 * Same joining as addPOToPreference for currentjobArrayList into canceljob_Sequence; the same
	 * non-empty requirement holds.
	 */
	public void addcanceljobToPreference() {
		String addcnclJobresp = "";
		for (int i = 0; i < currentjobArrayList.size(); i++) {
			addcnclJobresp = addcnclJobresp + currentjobArrayList.get(i) + "_";
		}
		applicationPreferenceEditor.putString("canceljob_Sequence", addcnclJobresp
				.subSequence(0, addcnclJobresp.length() - 1).toString());
		applicationPreferenceEditor.commit();
	}

	/**
	 * Same joining for currentGOAArrayList into goajob_Sequence.
	 */
	public void addGOAjobToPreference() {
		String addgoajobresp = "";
		for (int i = 0; i < currentGOAArrayList.size(); i++) {
			addgoajobresp = addgoajobresp + currentGOAArrayList.get(i) + "_";
		}
		applicationPreferenceEditor.putString("goajob_Sequence", addgoajobresp
				.subSequence(0, addgoajobresp.length() - 1).toString());
		applicationPreferenceEditor.commit();
	}

	/**
	 * Sorts each active job's response ID into a list by its indicator: S1026 onsite, S1027
	 * loaded, then the cancel and GOA codes from SpeedConstants. statusResponseId is left holding
	 * the last ID matched.
	 */
	public void checkResponseTypeIndicator() {
		loadedStatusList = new ArrayList<String>();
		onsiteStatusList = new ArrayList<String>();

		cancelStatusList = new ArrayList<String>();
		goaStatusList = new ArrayList<String>();
		for (int i = 0; i < activejobDetails.size(); i++) {
			if ((activejobDetails.get(i).getActiveJobResponseTypeIndicator()
					.equalsIgnoreCase("S1026"))) {
				statusResponseId = activejobDetails.get(i)
						.getActiveJobResponseId();
				onsiteStatusList.add(statusResponseId);
			}
		}

		for (int i = 0; i < activejobDetails.size(); i++) {
			if ((activejobDetails.get(i).getActiveJobResponseTypeIndicator()
					.equalsIgnoreCase("S1027"))) {
				statusResponseId = activejobDetails.get(i)
						.getActiveJobResponseId();
				loadedStatusList.add(statusResponseId);
			}
		}
		for (int i = 0; i < activejobDetails.size(); i++) {
			if ((activejobDetails.get(i).getActiveJobResponseTypeIndicator()
					.equalsIgnoreCase(SpeedConstants.cancelStatusCode))) {
				statusResponseId = activejobDetails.get(i)
						.getActiveJobResponseId();
				cancelStatusList.add(statusResponseId);
			}
		}
		for (int i = 0; i < activejobDetails.size(); i++) {
			if ((activejobDetails.get(i).getActiveJobResponseTypeIndicator()
					.equalsIgnoreCase(SpeedConstants.goaStatusCode))) {
				statusResponseId = activejobDetails.get(i)
						.getActiveJobResponseId();
				goaStatusList.add(statusResponseId);
			}
		}
		// Empty lists become null, so callers test for null before using them.
		if (onsiteStatusList.size() == 0)
			onsiteStatusList = null;

		if (loadedStatusList.size() == 0)
			loadedStatusList = null;
		if (cancelStatusList.size() == 0)
			cancelStatusList = null;
		if (goaStatusList.size() == 0)
			goaStatusList = null;
	}

	/**
	 * Custom-layout variant of the loaded prompt; it can be cancelled, and its yes and no buttons
	 * route to onClick.
	 */
	public void showLoadedDialog() {

		try {
			loadedDialog = new Dialog(Constants.currentContext);
			loadedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loadedDialog.setContentView(R.layout.cnfrm_logout_dialog);
			loadedDialog.setCancelable(true);
			btn_yesLoadedButton = (Button) loadedDialog.findViewById(R.id.btn_yes);
			btn_noNotLoadedButton = (Button) loadedDialog.findViewById(R.id.btn_no);
			loadedTxt = (TextView) loadedDialog.findViewById(R.id.msg_first_part);
			header_txt_loaded = (TextView) loadedDialog.findViewById(R.id.header_title);
			header_txt_loaded.setText(R.string.jobQueue_message);
			loadedTxt.setText(R.string.jobQueue_areYouLoaded);
			btn_yesLoadedButton.setText(R.string.jobQueue_yesLoaded);
			btn_noNotLoadedButton.setText(R.string.jobQueue_noNotLoaded);
			btn_yesLoadedButton.setOnClickListener(this);
			btn_noNotLoadedButton.setOnClickListener(this);
			loadedDialog.show();
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue Method :showLoadedDialogLine No:1155");
			Mint.logException(e);
		}
	}

	/**
	 * Non-cancelable loaded prompt for loadedStatusList at looperVariable; yes sends S1010, no
	 * moves the chain on.
	 */
	public void showLoadedDefaultdlg() {
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(Constants.currentContext,
							R.style.AlertDialogCustom));
			alertDialog.setTitle("Message");
			alertDialog.setMessage("Are you loaded");
			alertDialog.setCancelable(false);
			Constants.dialogPresent = true;

			alertDialog.setPositiveButton("YES,LOADED",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								dialog.dismiss();
								Constants.dialogPresent = false;
								utilityObj.showProgressDialog();
								statusResponseId = loadedStatusList.get(looperVariable);
								jobStatus = new JobStatusUpdate(Constants.activity, "S1010", statusResponseId);
								jobStatus.doJobStatusUpdate();
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue Method :showLoadedDefaultdlgLine No:1651");
								Mint.logException(e);
							}

						}
					});

			alertDialog.setNegativeButton("NO, NOT LOADED",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								Constants.dialogPresent = false;
								dialog.dismiss();
								// Declining advances to the next loaded job, then to onsite
								// prompts, then to PO confirmations; with nothing left the loaded
								// list is dropped and looperVariable reset.
								looperVariable++;

								if (looperVariable < loadedStatusList.size()) {
									showLoadedDefaultdlg();
								} else if (onsiteStatusList != null
										&& onsiteStatusList.size() > 0) {
									looperVariable = 0;
									showOnsiteDefaultdlg();
								}else if(newPO){
									if(changeInPONo){
										looperVariable = 0;
										showConfirmationDefaultdlg(changedPoArraylist.get(looperVariable));
									}
								}else if(!newPO && currentPOArrayList.size()>0){
									looperVariable=0;
									showConfirmationDefaultdlg(currentPOArrayList.get(looperVariable));
								} else {
									loadedStatusList = null;
									looperVariable = 0;
								}
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue Method :showLoadedDefaultdlgLine No:1690");
								Mint.logException(e);
							}

						}
					});

			alertDialog.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue Method :showLoadedDefaultdlgLine No:1699");
			Mint.logException(e);
		}

	}

	/**
	 * Custom-layout variant of the onsite prompt, with its buttons routed to onClick.
	 */
	public void showOsiteDialog() {
		try {
			arrivedOnsiteDialog = new Dialog(Constants.currentContext);
			arrivedOnsiteDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			arrivedOnsiteDialog.setContentView(R.layout.cnfrm_logout_dialog);
			arrivedOnsiteDialog.setCancelable(true);
			btn_cnfrmYes = (Button) arrivedOnsiteDialog.findViewById(R.id.btn_yes);
			btn_cnfrmNo = (Button) arrivedOnsiteDialog.findViewById(R.id.btn_no);
			txtEnquire = (TextView) arrivedOnsiteDialog.findViewById(R.id.msg_first_part);
			header_txt_Onsite = (TextView) arrivedOnsiteDialog.findViewById(R.id.header_title);
			header_txt_Onsite.setText(R.string.jobQueue_message1);
			txtEnquire.setText(R.string.jobQueue_haveYouArrivedOnsite);
			btn_cnfrmYes.setOnClickListener(this);
			btn_cnfrmNo.setOnClickListener(this);
			Constants.dialogPresent = true;
			arrivedOnsiteDialog.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue Method :showOnsiteDialogLine No:1188");
			Mint.logException(e);
		}
	}

	/**
	 * Non-cancelable onsite prompt for onsiteStatusList at looperVariable; yes sends S1009, no
	 * moves the chain on.
	 */
	public void showOnsiteDefaultdlg() {
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					new ContextThemeWrapper(Constants.currentContext,
							R.style.AlertDialogCustom));
			alertDialog.setTitle("Message");
			alertDialog.setMessage("Have you arrived Onsite?");
			alertDialog.setCancelable(false);
			Constants.dialogPresent = true;
			alertDialog.setPositiveButton("YES",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								dialog.dismiss();
								Constants.dialogPresent = false;
								utilityObj.showProgressDialog();
								statusResponseId = onsiteStatusList.get(looperVariable);
								jobStatus = new JobStatusUpdate(Constants.activity, "S1009", statusResponseId);
								jobStatus.doJobStatusUpdate();
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue Method :showOnsiteDefaultdlgLine No:1680");
								Mint.logException(e);
							}

						}
					});

			alertDialog.setNegativeButton("NO",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								dialog.dismiss();
								Constants.dialogPresent = false;
								// Declining advances to the next onsite job, then to PO
								// confirmations; with nothing left the onsite list is dropped.
								looperVariable++;
								if (looperVariable < onsiteStatusList.size()) {
									showOnsiteDefaultdlg();
								} else if(newPO){
									if(changeInPONo){
										looperVariable = 0;
										showConfirmationDefaultdlg(changedPoArraylist.get(looperVariable));
									}
								}else if(!newPO && currentPOArrayList.size()>0){
									looperVariable=0;
									showConfirmationDefaultdlg(currentPOArrayList.get(looperVariable));
								}else {
									onsiteStatusList = null;
									looperVariable = 0;
								}
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue Method :onClickLine No:726");
								Mint.logException(e);
							}

						}
					});

			alertDialog.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobQueue Method :showOnsiteDefaultdlgLine No:1188");
			Mint.logException(e);
		}

	}

	/**
	 * The three detection calls must run first, since they build the lists and flags the prompts
	 * read. Loaded prompts take precedence, then onsite, then PO confirmations; the cancel, GOA
	 * and timeout alerts are shown directly afterwards, so several dialogs can be open at once.
	 */
	public void showDialogOnpreference() {

		newPO = newPONumberPresent();
		newCanceljob = newcnclJobNumberPresent();
		newGoneOnArrivalJob = newGoneOnArrivalJobNumberPresent();
		checkResponseTypeIndicator();

		if (loadedStatusList != null && loadedStatusList.size() > 0) {
			looperVariable = 0;
			showLoadedDefaultdlg();
		} else if (!(onsiteStatusList == null)
				&& onsiteStatusList.size() > 0) {
			looperVariable = 0;
			showOnsiteDefaultdlg();
		} else {
			if (newPO) {
				if (changeInPONo) {
					looperVariable = 0;
					showConfirmationDefaultdlg(changedPoArraylist.get(looperVariable));
				}
			} else {
				// With no stored PO sequence every current PO counts as new and is confirmed from
				// the first entry.
				looperVariable = 0;
				if (currentPOArrayList.size() > 0)
					showConfirmationDefaultdlg(currentPOArrayList.get(looperVariable));
			}
		}

		// With no stored cancel sequence any current cancel job triggers the alert; with one
		// stored, only a change does.
		if (newCanceljob) {
			if (changeInconceljobNo) {
				showCustomerCancelDefaultdlg();
			}
		} else {
			if (currentjobArrayList.size() > 0) {
				showCustomerCancelDefaultdlg();
			}
		}

		// The GOA alert follows the same rule as the cancel alert.
		if (newGoneOnArrivalJob) {
			if (changeInGoajobNo) {
				showGOACancelDefaultdlg();
			}
		} else {
			if (currentGOAArrayList.size() > 0) {
				showGOACancelDefaultdlg();
			}
		}
		if (JobQueueSyncData.pushJobsMap!=null && JobQueueSyncData.pushJobsMap.size()> 0) {
			for (int i = 1; i < JobQueueSyncData.pushJobsMap.size(); i++) {
				if (JobQueueSyncData.pushJobsMap.get("notificationJobResponseTypeIndicator_" + i).equalsIgnoreCase(Constants.mdOnTimeOutCode)
						|| JobQueueSyncData.pushJobsMap.get("notificationJobResponseTypeIndicator_" + i).equalsIgnoreCase(Constants.mdOffTimeOutCode)) {
					showTimeOutDefaultalert();
				}
			}
		}

	}

	/**
	 * Holds the most recently created swipe dialog; static so the static createSwipeDialog,
	 * onDismisss and onDismisssTap all act on it.
	 */
	static SwipeDialog dialog;

	private static WindowManager.LayoutParams lpDialog;
	/**
	 * Status code chosen by the swipe dialog's status button before JobStatusUpdate is called.
	 */
	private static String updateStatus = null;


	/**
	 * Custom-layout version alert; the time is stored before the dialog is shown, so the
	 * version_alert_time interval counts from display and not from the user's choice.
	 */
	public void showVersionAlert() {
		try {

			final Dialog versionDialog = new Dialog(Constants.currentContext);
			versionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			versionDialog.setContentView(R.layout.versionalert);
			versionDialog.setCancelable(true);

			Button btn_ok = (Button) versionDialog.findViewById(R.id.btn_yes);
			Button btn_cancel = (Button) versionDialog
					.findViewById(R.id.btn_cancel);
			long systemTime = new Date().getTime();

			Constants.lastvsnalert_time=new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date(systemTime));

			applicationPreferenceEditor.putString("lastvsnalert_time", Constants.lastvsnalert_time);
			applicationPreferenceEditor.commit();

			btn_ok.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// OK opens update_url with ACTION_VIEW in a new task; a null or "NA" URL only
					// closes the dialog.
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					versionDialog.dismiss();

					if (Constants.update_url != null && !Constants.update_url.equalsIgnoreCase("NA"))
						i.setData(Uri.parse(Constants.update_url));
					else
						return;

					startActivity(i);
				}
			});

			btn_cancel.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Cancel records isversnalert_shown, which the non-alert path in onCreate
					// resets to false.
					applicationPreferenceEditor.putBoolean("isversnalert_shown", true);
					applicationPreferenceEditor.commit();
					versionDialog.dismiss();
				}
			});

			versionDialog.show();

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :CheckAppSplash Method :showVersionAlertLine No:846");
			Mint.logException(e);
		}
	}

	/**
	 * AlertDialog version of the update prompt with the same stored time and button behaviour as
	 * showVersionAlert.
	 */
	public void showdefaultVrsnAlert(){
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
			alertDialog.setTitle(R.string.version_title);
			alertDialog.setMessage(R.string.version_message);
			alertDialog.setCancelable(false);

			long systemTime = new Date().getTime();
			Constants.lastvsnalert_time = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss").format(new Date(systemTime));
			applicationPreferenceEditor.putString("lastvsnalert_time", Constants.lastvsnalert_time);
			applicationPreferenceEditor.commit();
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							dialog.dismiss();

							if (Constants.update_url != null && !Constants.update_url.equalsIgnoreCase("NA"))
								i.setData(Uri.parse(Constants.update_url));
							else
								return;

							startActivity(i);
						}
					});
			alertDialog.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					applicationPreferenceEditor.putBoolean("isversnalert_shown", true);
					applicationPreferenceEditor.commit();
					dialog.dismiss();
				} 
			});

			alertDialog.show();

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :CheckAppSplash Method :showdefaultVrsnAlertLine No:1774");
			Mint.logException(e);
		}
	}

	// Opens the swipe action dialog just below the swiped row, if the row is fully visible
	private void swipeLayout(String Direction,int height,int width,boolean isDispatcher){
		Constants.isSwiped = true;
		// Despite its parameter names, height is the x and width the y handed to pointToPosition.
		int selPos = pullList.pointToPosition(height, width);

		// 64 dp in pixels: densityDpi 480 gives 480 / 160 * 64 = 192 px, added to the row top for
		// dispatchers, whose toggle bar is shown above the list.
		int listItemOffset = Math.round(Constants.currentContext.getResources().getDisplayMetrics().densityDpi/160.0f*64.0f);

		// Position 0 never opens a dialog; only rows fully on screen do.
		if(selPos >= 1){
			if (pullList.getFirstVisiblePosition() == 0) {
				int eachlistitemtop;
				if (isDispatcher) {
					eachlistitemtop = listItemOffset + pullList.getChildAt(selPos - (pullList.getFirstVisiblePosition())).getTop();
				} else {
					eachlistitemtop = pullList.getChildAt(selPos - (pullList.getFirstVisiblePosition())).getTop();
				}
				int eachlistitembottom = pullList.getChildAt(selPos - pullList.getFirstVisiblePosition()).getBottom();

				// With the list at its top, the last visible row opens the dialog only if its
				// bottom fits inside the list height.
				if (selPos == pullList.getLastVisiblePosition()) {
					if (eachlistitembottom <= pullList.getHeight()) {
						// The dialog's y is the row top plus the height of child 1 minus 10: a top
						// of 200 with 150 px rows gives 340.
						createSwipeDialog(Direction, selPos, eachlistitemtop + pullList.getChildAt(1).getHeight() - 10);
					}
				} else {
					createSwipeDialog(Direction, selPos, eachlistitemtop + pullList.getChildAt(1).getHeight() - 10);
				}
			} else {
				int eachlistitemtop;
				if (isDispatcher) {
					eachlistitemtop = listItemOffset + pullList.getChildAt(selPos - (pullList.getFirstVisiblePosition())).getTop();
				} else {
					eachlistitemtop = pullList.getChildAt(selPos - (pullList.getFirstVisiblePosition())).getTop();
				}
				int eachlistitembottom = pullList.getChildAt(selPos - (pullList.getFirstVisiblePosition())).getBottom();
				// When scrolled, a first visible row whose top is at or above 0 is partly hidden
				// and gets no dialog.
				if (selPos == pullList.getFirstVisiblePosition()) {
					if (eachlistitemtop > 0) {
						createSwipeDialog(Direction, selPos, eachlistitemtop + pullList.getChildAt(1).getHeight() - 10);
					}
				} else {
					if (selPos == pullList.getLastVisiblePosition()) {
						if (eachlistitembottom <= pullList.getHeight()) {
							createSwipeDialog(Direction, selPos, eachlistitemtop + pullList.getChildAt(1).getHeight() - 10);
						}
					} else {
						createSwipeDialog(Direction, selPos, eachlistitemtop + pullList.getChildAt(1).getHeight() - 10);
					}
				}
			}
		}
	}
	/**
	 * Builds and positions the swipe dialog for the row at selPos, taking its data from
	 * Constants.resultBean, so that list must match what the list view shows.
	 */
	public static void createSwipeDialog(String direction,int selPos,int height){
		Constants.isSwiped = true;
		Constants.isQueue = false;
		applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
		dialog = new SwipeDialog(Constants.currentContext,android.R.style.Theme_Translucent_NoTitleBar);
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.swipelayout);
		dialog.setCancelable(true);
		ImageView call = (ImageView)dialog.findViewById(R.id.swipe_call);
		ImageView turn = (ImageView)dialog.findViewById(R.id.swipe_turnbyturn);
		ImageView status = (ImageView)dialog.findViewById(R.id.swipe_status);
		final TextView statustxt = (TextView)dialog.findViewById(R.id.texttwo);
		ArrayList<JobQueueDetailsBean> resultJobdetails = Constants.resultBean;
		// Adapter position 1 maps to resultBean index 0.
		int index = selPos-1;
		String statusChk = resultJobdetails.get(index).getjob_status();
		final String responseId = resultJobdetails.get(index).getResponseId();
		// A tow address of "null" becomes empty; a non-empty value, or a Tow problem, lets an
		// onsite job show Loaded instead of Completed.
		final String docid = resultJobdetails.get(index).getTow_addr1().equalsIgnoreCase("null")?"":resultJobdetails.get(index).getTow_addr1();
		final String problem = resultJobdetails.get(index).getProblem();
		final String disablement_Lat = resultJobdetails.get(index).getDisblmnt_lat();
		final String disablement_Long = resultJobdetails.get(index).getDisblmnt_long();
		final String customer_Mblno = resultJobdetails.get(index).getCust_mblno();
		// The status label follows the job status: en route or approaching gives Onsite, onsite
		// gives Loaded or Completed, loaded gives drop-off, drop-off gives Completed, cancelled
		// gives move to history, and accepted or CUST NEEDS HELP gives En Route. The status button
		// later matches this label text against literals, so the string resources and those
		// literals must agree.
		if(statusChk!= null){
			if(statusChk.equalsIgnoreCase("en route")|| statusChk.equalsIgnoreCase("approaching")){
				status.setBackgroundResource(R.drawable.swipeonsite_btnstyle);
				statustxt.setText(R.string.jobQueue_onSite);
			}
			else if(statusChk.equalsIgnoreCase("onsite") && ((docid != null && !docid.equalsIgnoreCase("")  && !docid.equalsIgnoreCase("NA"))||(problem.equalsIgnoreCase("Tow")))){
				statustxt.setText(R.string.jobQueue_loaded);
				status.setBackgroundResource(R.drawable.swipeonsite_btnstyle);
			}
			else if(statusChk.equalsIgnoreCase("onsite") && (docid == null || docid.equalsIgnoreCase("") || docid.equalsIgnoreCase("NA"))){
				statustxt.setText(R.string.jobQueue_completed);
				status.setBackgroundResource(R.drawable.swipecmpltd_btnstyle);
			}
			else if(statusChk.equalsIgnoreCase("loaded")){
				statustxt.setText(SpeedConstants.dropOffButtonText);
				status.setBackgroundResource(R.drawable.swipedropoff_btnstyle);
			}
			else if(statusChk.equalsIgnoreCase(SpeedConstants.dropOffStatus)){
				statustxt.setText(R.string.jobQueue_completed1);
				status.setBackgroundResource(R.drawable.swipecmpltd_btnstyle);
			}else if(statusChk.equalsIgnoreCase(SpeedConstants.cancelStatus)){
				statustxt.setText(SpeedConstants.moveToHistoryText);
				status.setBackgroundResource(R.drawable.movetohistory_btnstyle);
			}
			else if(statusChk.equalsIgnoreCase("accepted") || statusChk.equalsIgnoreCase("CUST NEEDS HELP")){
				statustxt.setText(R.string.jobQueue_enRoute);
				status.setBackgroundResource(R.drawable.swipeenroute_btnstyle);
			}


		}
		call.setBackgroundResource(R.drawable.swipecall_btnstyle);
		// Every button first clears isSwiped and, if the dialog is showing, sets its exit
		// animation from isLeftIn before dismissing it.
		call.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String customer_Businessno;
				try {
					Constants.isSwiped = false;
					if(dialog.isShowing()){
						if(Constants.isLeftIn){
							Constants.isLeftIn = false;
							lpDialog = dialog.getWindow().getAttributes();
							lpDialog.windowAnimations = R.style.RightToLeftPauseDialogAnimation;
							dialog.getWindow().setAttributes(lpDialog);
						}else{
							Constants.isLeftIn = false;
							lpDialog = dialog.getWindow().getAttributes();
							lpDialog.windowAnimations = R.style.LeftToRightDialogAnimation;
							dialog.getWindow().setAttributes(lpDialog);
						}
						dialog.dismiss();
					}

					// A number that is null, "null", "NA" or empty shows the invalid-number dialog
					// instead of calling.
					if (customer_Mblno != null
							&& !customer_Mblno.equalsIgnoreCase("null")
							&& !customer_Mblno.equalsIgnoreCase("NA") && !customer_Mblno.equalsIgnoreCase("")) {
						// Non-digits are stripped: "(555) 010-2000" becomes tel:5550102000, and
						// ACTION_CALL dials it directly.
						customer_Businessno = "tel:" + customer_Mblno.replaceAll("\\D", "");
						Intent callIntent = new Intent(Intent.ACTION_CALL, Uri
								.parse(customer_Businessno));
						Constants.currentContext.startActivity(callIntent);
						return;
					} else {
						showLocErrDefaultdialog(ErrorMessages.error, ErrorMessages.invalidMobno);
						return;
					}
				} catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :JobQueue Method :onClickLine No:2637");
					Mint.logException(e);
				}
			}
		});
		status.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Constants.isSwiped = false;
				// isfrmqueswipe marks the status update as started from the swipe dialog.
				Constants.isfrmqueswipe = true;
				try {

					if(dialog.isShowing()){
						if(Constants.isLeftIn){
							Constants.isLeftIn = false;
							lpDialog = dialog.getWindow().getAttributes();
							lpDialog.windowAnimations = R.style.RightToLeftPauseDialogAnimation;
							dialog.getWindow().setAttributes(lpDialog);
						}else{
							Constants.isLeftIn = false;
							lpDialog = dialog.getWindow().getAttributes();
							lpDialog.windowAnimations = R.style.LeftToRightDialogAnimation;
							dialog.getWindow().setAttributes(lpDialog);
						}
						dialog.dismiss();
						Constants.fromMyJobs = true;
						// En Route is handled apart from the others: the response ID goes to
						// Queue_responseId, a stored Queue_driverId entry (kept under an encrypted
						// key name) is removed, and JobQueue_Details.manualEnroute runs in place
						// of JobStatusUpdate.
						if(statustxt.getText().toString().equalsIgnoreCase("En Route")){

							applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
							applicationPreferenceEditor = applicationPreferences.edit();
							applicationPreferenceEditor.putString("Queue_responseId", responseId);
							applicationPreferenceEditor.apply();
							EncryptionUtils encryptionUtils = new EncryptionUtils(Constants.currentContext);
							EncryptionHelper encryptionHelper = new EncryptionHelper(Constants.currentContext);
							if (applicationPreferences.contains(encryptionUtils.encrypt(encryptionHelper, "Queue_driverId"))) {
								applicationPreferences.edit().remove(encryptionUtils.encrypt(encryptionHelper, "Queue_driverId")).apply();
							}
							JobQueue_Details jobQueue_Details = new JobQueue_Details();
							jobQueue_Details.manualEnroute();

							return;
						}
						else if (statustxt.getText().toString()
								.equalsIgnoreCase("Onsite")) {
							updateStatus = "S1009";
						} else if (statustxt.getText().toString()
								.equalsIgnoreCase("Loaded")) {
							updateStatus = "S1010";
						} else if (statustxt.getText().toString()
								.equalsIgnoreCase(SpeedConstants.dropOffStatus)) {
							updateStatus = SpeedConstants.dropOffStatusCode;
						} else if (statustxt.getText().toString()
								.equalsIgnoreCase("Completed")) {
							updateStatus = "S1011";
						} else if (statustxt.getText().toString()
								.equalsIgnoreCase(SpeedConstants.moveToHistoryText)) {
							updateStatus = SpeedConstants.moveToHistoryCode;
						}
						// The status update runs behind a non-cancelable spinner flagged in
						// DialogHelper so other screens can dismiss it.
						DialogHelper.progressSync = new ProgressDialog(
								Constants.currentContext);
						DialogHelper.progressSync.setCancelable(false);
						DialogHelper.progressSync.setMessage("Loading...");
						DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						DialogHelper.progressSync.show();
						DialogHelper.progressDialogPresent = true;
						Constants.dialogPresent = true;
						JobStatusUpdate jobStatusUpdate = new JobStatusUpdate(
								Constants.activity, updateStatus,
								responseId);
						jobStatusUpdate.doJobStatusUpdate();


					}
				} catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :JobQueue Method :onClickLine No:1833");
					Mint.logException(e);
				}

			}

		});
		turn.setBackgroundResource(R.drawable.swipeturn_btnstyle);
		turn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String StringEnqry = "google.navigation:q=";
				String lattitude = "";
				String longitude = "";

				Constants.isSwiped = false;
				try {
					if (dialog.isShowing()) {
						if(Constants.isLeftIn){
							Constants.isLeftIn = false;
							lpDialog = dialog.getWindow().getAttributes();
							lpDialog.windowAnimations = R.style.RightToLeftPauseDialogAnimation;
							dialog.getWindow().setAttributes(lpDialog);
						}else{
							Constants.isLeftIn = false;
							lpDialog = dialog.getWindow().getAttributes();
							lpDialog.windowAnimations = R.style.LeftToRightDialogAnimation;
							dialog.getWindow().setAttributes(lpDialog);
						}
						dialog.dismiss();
					}
					// Coordinates that are null, empty, "null", "NA", "0" or "0.0" show the
					// location-unavailable dialog instead of navigating.
					if (disablement_Lat != null
							&& !disablement_Lat.equalsIgnoreCase("null")
							&& !disablement_Lat.equalsIgnoreCase("0.0")
							&& !disablement_Lat.equalsIgnoreCase("")
							&& !disablement_Lat.equalsIgnoreCase("NA")
							&& !disablement_Lat.equalsIgnoreCase("0")
							&& disablement_Long != null
							&& !disablement_Long.equalsIgnoreCase("null")
							&& !disablement_Long.equalsIgnoreCase("0.0")&& 
							!disablement_Long.equalsIgnoreCase("")
							&& !disablement_Long.equalsIgnoreCase("NA")
							&& !disablement_Long.equalsIgnoreCase("0")) {
						lattitude = disablement_Lat;
						longitude = disablement_Long;
					}else {
						showLocErrDefaultdialog(ErrorMessages.error, ErrorMessages.locUnavailable);
						return;
					}
					// Builds a google.navigation query such as google.navigation:q=12.5,-45.25.
					StringEnqry += lattitude + "," + longitude;
					Intent navigation = new Intent(Intent.ACTION_VIEW, Uri
							.parse(StringEnqry));
					Constants.currentContext.startActivity(navigation);
				} catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:690");
					Mint.logException(e);
				}
			}
		});


		// Enter animation follows the swipe: right enters left to right, left uses the
		// right-to-left style.
		if(direction.equalsIgnoreCase("Right")){
			dialog.getWindow().getAttributes().windowAnimations = R.style.LeftToRightDialogAnimation;
		}else{
			dialog.getWindow().getAttributes().windowAnimations = R.style.RightToLeftPauseDialogAnimation;
		}

		// Full-width dialog anchored to the top of the window, with its y offset as computed by
		// swipeLayout.
		dialog.getWindow().getAttributes().width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().getAttributes().height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().getAttributes().gravity    =  Gravity.TOP;

		dialog.getWindow().getAttributes().y =  height;
		dialog.show();
		dialog.setCanceledOnTouchOutside(true);

		// Dismissal by any route, including a tap outside, clears isSwiped and isQueue so list
		// taps work again.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface _id) {
				Constants.isSwiped = false;
				Constants.isQueue = false;
			}
		});
	}

	/**
	 * Static so the static swipe dialog can use it; it builds on Constants.currentContext and
	 * marks dialogPresent until OK is pressed.
	 */
	public static void showLocErrDefaultdialog(String title,String msg){
		try{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
			alertDialog.setTitle(title);
			alertDialog.setMessage(msg);
			alertDialog.setCancelable(false);
			Constants.dialogPresent = true;
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Constants.dialogPresent = false;
							dialog.dismiss();
						}
					});

			alertDialog.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Jobqueue Method :showLocErrDefaultdialogLine No:2434");
			Mint.logException(e);
		}
	}

	public void showTimeOutDefaultalert() {
		try {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(
					this, R.style.AlertDialogCustom));
			alertDialog.setTitle("Job Offer Timeout");
			alertDialog.setMessage("You have not responded within the allotted time.\nThis job is no longer available.");
			Constants.dialogPresent = true;
			// Clearing pushJobsMap means later checks find no timeout entries until it is filled
			// again.
			if(!JobQueueSyncData.pushJobsMap.isEmpty() && JobQueueSyncData.pushJobsMap !=null){
				JobQueueSyncData.pushJobsMap.clear();
			}
			alertDialog.setCancelable(false);
			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							try {
								dialog.dismiss();
								Constants.dialogPresent = false;
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :showTimeOutDefaultalertLine No:644");
								Mint.logException(e);
							}

						}
					});

			alertDialog.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :showTimeOutDefaultalertLine No653");
			Mint.logException(e);
		}
	}

	/**
	 * Dismisses the swipe dialog with an exit animation chosen by isLeftIn, mapped opposite to
	 * onDismisssTap; dialog must already exist.
	 */
	static void onDismisss(){
		if(Constants.isLeftIn){
			Constants.isLeftIn = false;
			lpDialog = dialog.getWindow().getAttributes();
			lpDialog.windowAnimations = R.style.LeftToRightDialogAnimation;
			dialog.getWindow().setAttributes(lpDialog);
		}else{
			lpDialog = dialog.getWindow().getAttributes();
			lpDialog.windowAnimations = R.style.RightToLeftPauseDialogAnimation;
			dialog.getWindow().setAttributes(lpDialog);
		}
		dialog.dismiss();
	}

	/**
	 * Used by onResume; a left swipe exits right to left and anything else left to right, matching
	 * the button handlers in createSwipeDialog.
	 */
	static void onDismisssTap(){
		if(Constants.isLeftIn){
			Constants.isLeftIn = false;
			lpDialog = dialog.getWindow().getAttributes();
			lpDialog.windowAnimations = R.style.RightToLeftPauseDialogAnimation;
			dialog.getWindow().setAttributes(lpDialog);
		}else{
			lpDialog = dialog.getWindow().getAttributes();
			lpDialog.windowAnimations = R.style.LeftToRightDialogAnimation;
			dialog.getWindow().setAttributes(lpDialog);
		}
		dialog.dismiss();
	}

	/**
	 * doInBackground only returns a constant; the work happens in onPostExecute on the main
	 * thread, which marks a swipe-down refresh, stops the background job, sets fromMyJobs and runs
	 * JobQueueSyncData.doJobQueue.
	 */
	private class NewDataTask extends AsyncTask<Void, Void, String> {
		@Override
		protected String doInBackground(Void... params) {
			return "A new list item";
		}

		@Override
		protected void onPostExecute(String result) {
			Constants.isjobqueu_swipedown_Refresh = true;
			AppTimerHelper.stopBackgroundJob();
			Constants.fromMyJobs = true;
			JobQueueSyncData queueSync = new JobQueueSyncData(Constants.activity);
			queueSync.doJobQueue();

			super.onPostExecute(result);
		}
	}
	private ImageView img_FooterImage;
	private TextView txt_FooterStatus;

	/**
	 * Returns true for every action, so any view this is attached to consumes all its touch
	 * events.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			return true;
		} else {
			return true;
		}
	}

	/**
	 * The menu key is left unhandled, home finishes the activity, and every other key, back
	 * included, returns true without calling super, so the default handling does not run.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_MENU:
				return false;
			case KeyEvent.KEYCODE_HOME:
				finish();
				return true;
			default:
				return true;
		}
	}


}
