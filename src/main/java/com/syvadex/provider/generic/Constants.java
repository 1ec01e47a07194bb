/*
 * Holds the app's process-wide shared state as mutable static fields: navigation and screen-origin
 * flags, polling and GPS intervals, default messages and numbers, cached job lists, the logged-in
 * user's credentials and the two alert sound players. Classes read and write these fields
 * directly, so a value set by one screen is seen by every other and lasts only as long as the
 * process. The few helpers format a phone number as a colored, underlined span, produce a GMT
 * timestamp, and turn active-job lists into a status string or an id set. getMediaPlayer and
 * getMediaPlayerTwo need currentContext to be set before they are called.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

public class Constants {
	public static boolean isOfflineDriver = false;

	//General
	public static final boolean IS_SHOW_SYSO = false;
	public static final boolean IS_SHOW_SYSO_POLL = false;
	public static String syncErrorMessage = "This job is no longer available in RoadSmart. It will be removed from your Active Job queue.";
	//GoogleCloudMessaging ID
	public static final  String GCM_SENDERID = "YOUR_GCM_SENDER_ID";
	//Services URL
	public static String INTERCEPTOR = "https://api.example/mobile/MobileApps/ARS/MB_Assit/";
    
	public static boolean isfromDetails = false;
	public static boolean isfromQuickAccept = false;
	public static boolean isfromMap = false;
	public static boolean isfromHist = false;
	public static boolean isFromHelp = false;
	public static boolean isTaskKilled = false;
	public static boolean isTowNeeded;
	//SPLUNK
	public static final String SPLUNK_API_KEY = "YOUR_SPLUNK_API_KEY";
	//inactive driver code
	public static String InactiveDriverCode = "E1001";
	public static String InactiveDriverCode_Push = "S1038";
	public static boolean Inactivelogout = false;

	public static String statusFalseDefaultMessage = "There is a Problem Connecting with the Server.";
	public static String forgotpwd_assist = "We will assist you for your password. Please click on Call button for Assistance.";
	public static String inActiveLogoutTitle = "Logged Out";

	//Mobile dispatch timeout codes
	public static String mdOnTimeOutCode = "S1020";
	public static String mdOffTimeOutCode = "S1018";

	public static final String ANONYMOUS_LOGIN_TIME = "AnonymousLoginTime";
	public static final String PREVIOUS_JOB = "PreviousJob";

	// Media Player
	public static boolean isMediaPlaying = false;
	public static boolean isPaused = false;
	public static MediaPlayer mediaPlayer = null;
	public static MediaPlayer mediaPlayerTWO = null;

	/**Returns the new job alert player, creating it on first use*/
	public static MediaPlayer getMediaPlayer() {
		try {
			// Each call also reloads applicationPreference from the APPSTORAGE file with mode 0
			// (Context.MODE_PRIVATE), so fetching the player refreshes the shared preference
			// handle as a side effect; currentContext must already be set.
			applicationPreference = currentContext.getSharedPreferences(APPSTORAGE, 0);
			// The player is reused across calls until stopMediaPlayer releases it and nulls the
			// field, after which the next call builds a fresh one. MediaPlayer.create returns null
			// when creation fails, leaving the field null so the next call tries again.
			if (mediaPlayer == null) {
				mediaPlayer = MediaPlayer.create(currentContext, R.raw.new_job_alert);
			}
		} catch (IllegalStateException e) {
			ClassLog.writetoFile("Exception :Class :Constants Method :getMediaPlayerLine No:304");
			Mint.logException(e);
		} finally {
			// Any other failure is swallowed and the current player returned
			return mediaPlayer;
		}
	}

	/**Returns the status update player, creating it on first use*/
	public static MediaPlayer getMediaPlayerTwo() {
		try {
			// Same lifecycle as mediaPlayer: reused until stopMediaPlayerTWO releases and nulls
			// it, then recreated on the next call.
			if (mediaPlayerTWO == null) {
				mediaPlayerTWO = MediaPlayer.create(currentContext, R.raw.status_update);
			}
		} catch (IllegalStateException e) {
			ClassLog.writetoFile("Exception :Class :Constants Method :getMediaPlayerTwoLine No:321");
			Mint.logException(e);
		} finally {
			// Any other failure is swallowed and the current player returned
			return mediaPlayerTWO;
		}
	}

	/**
	 * Order matters: stop ends playback, release frees the native player, and nulling the field
	 * lets getMediaPlayerTwo create a new one. If stop throws IllegalStateException, the release
	 * and the reset are skipped and the field keeps the old player.
	 */
	public static void stopMediaPlayerTWO() {
		try {
			mediaPlayerTWO.stop();
			mediaPlayerTWO.release();
			mediaPlayerTWO = null;
		} catch (IllegalStateException e) {
			ClassLog.writetoFile("Exception :Class :Constants Method :stopMediaPlayerTWOLine No:336");
			Mint.logException(e);
		}
	}

	/**
	 * Same stop, release, null sequence as stopMediaPlayerTWO, applied to the new-job alert
	 * player; the reset is what allows getMediaPlayer to recreate it.
	 */
	public static void stopMediaPlayer() {
		try {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		} catch (IllegalStateException e) {
			ClassLog.writetoFile("Exception :Class :Constants Method :stopMediaPlayerLine No:348");
			Mint.logException(e);
		}
	}

	/**
	 * Pausing keeps the playback position so start can resume from it; isMediaPlaying and isPaused
	 * are not changed here and must be kept in step by the caller.
	 */
	public static void pauseMediaPlayer() {
		try {
			mediaPlayer.pause();
		} catch (IllegalStateException e) {
			ClassLog.writetoFile("Exception :Class :Constants Method :pauseMediaPlayerLine No:359");
			Mint.logException(e);
		}
	}

	// Scroll position
	public static int scrollYPosition;

	//Time out counters
	public static int connectionTimeOut = 15000;
	public static int offlineconnectionTimeOut = 60000;
	public static boolean offlinetimoutFlag;

	//Server Time
	public static String server_time = "2012-02-05 14:40:59.612"; //default value
	public static String TimeZoneGMT = "GMT";
	//From Which Section 
	public static String fromWhichSection;
	//app ids
	public static String APP_ID = "1211";
	public static Runnable notifyRunnable;
	public static Handler poll;

	//FOR DIRECT MOBILE DISPATCH TOGGLE
	public static boolean is_nonArs = false;
	public static String dynamicURL = "URL";
	public static String mobileDirect = "Off";
	public static String mobileDispatch = "MOBILE_DISPATCH";
	public static boolean MobileDispResponse;

	// for CheckSync
	public static boolean isQueue = false;
	public static boolean isjobqueu_swipedown_Refresh = false;
	public static boolean isQueueRefreshing = false;
	public static boolean isfrmdetails = false;
	public static boolean isfrmqueswipe = false;

	public static boolean fromCheckApp = false;
	public static boolean  fromLoadMore= false;
	public static boolean fromAllJobs= false;

	public static Activity activity;

	//normal q manual refresh swipe
	public static boolean isSwiped = false;

	//mobile direct bundled push again
	public static ArrayList<JobQueueDetailsBean> resultBean = null;
	/**
	 * The setter stores the caller's list reference, not a copy, so later changes to that list
	 * show through getResultBean.
	 */
	public static ArrayList<JobQueueDetailsBean> getResultBean() {
		return resultBean;
	}
	public static void setResultBean(ArrayList<JobQueueDetailsBean> resultBean) {
		Constants.resultBean = resultBean;
	}

	//active job refresh
	public static ArrayList<JobQueueDetailsBean> resultActjob = null;
	public static ArrayList<JobQueueDetailsBean> getResultActjob() {
		return resultActjob;
	}
	/**
	 * Like setResultBean, this keeps the caller's list itself; passing null clears the cached
	 * active-job result.
	 */
	public static void setResultActjob(ArrayList<JobQueueDetailsBean> res) {
		resultActjob = res;
	}
	public static  int jobExpiryTimeLeft = 0;
	public static long jobExpnotifytimeout;

	// iLatLongService
	public static Intent iLatLongService;

	public static boolean tempaFlag = false;

	public static boolean dialogPresent = false;

	public static boolean jobAlertWaiting = false;

	protected static boolean showProgress = true;

	public static int timeInterval = 0;
	public static int timeCount = 0;
	public static int startStopInterval = 10;

	//--------------- Splash Screen Code- Start-----------------------//
	public static boolean logoffFlag = false;
	public static Boolean splashScreenCode;
	public static boolean isBackground = true;
	/**
	 * Read by getMediaPlayer, getMediaPlayerTwo and CustomHorizontalScrollView.init; it is null
	 * until some code assigns it.
	 */
	public static Context currentContext;
	public static boolean loginFlag = false;
	public static boolean isTimedOut = false;
	//--------------- Splash Screen Code- End-----------------------//

	public static String TAG = "PROVIDER APP";

	public static String CONNECTION_TIMEOUT = "180000";

	//Applic storage
	public static String APPSTORAGE = "GENERIC_PROVIDER";
	/**
	 * Stays null until assigned; getMediaPlayer overwrites it on every call.
	 */
	public static SharedPreferences applicationPreference = null;

	//font type
	public static String FontType = "";

	//Device info
	public static String deviceModel = "";
	public static String deviceMake = "";
	public static String deviceOsVersion = "";
	public static String deviceOsApilvl = "";
	public static String product = "";
	public static String deviceLocale = "";


	public static int jobTimerMax = 20;

	public static String APP_VERSION = "6.1";
	public static String sourceChnlID = "CH1034";
	public static String deviceToken = "";
	public static String driverID = "driverID";
	public static boolean isfrstlogin = false;
	//Offline input fields
	public static String offlineString = "";
	//Server data
	public static boolean gpsExceeds = false;
	//Global Status Update Flags
	public static boolean onDutyFlag = false;
	public static boolean offDutyFlag = false;

	/**
	 * setOnDutyFlag and setOffDutyFlag keep the two flags mutually exclusive, since each sets its
	 * own flag and clears the other. Both fields are public, so direct writes can bypass this
	 * rule.
	 */
	public static void setOnDutyFlag() {
		onDutyFlag = true;
		offDutyFlag = false;
	}

	public static boolean isOnDutyFlagSet() {
		return onDutyFlag;
	}

	public static void setOffDutyFlag() {
		offDutyFlag = true;
		onDutyFlag = false;
	}

	public static boolean isOffDutyFlagSet() {
		return offDutyFlag;
	}

	//ActiveJob refresh
	public static boolean pushAlert = false;
	public static boolean logOutFlag = true;

	public static boolean gpsFlag = true;
	public static float POLL_GPS_DISTANCE_INTRVL = 183;
	/**
	 * 10 * 60 * 1000 = 600000 milliseconds.
	 */
	public static long POLL_TIME_INTRVL = 10 * 60 * 1000; // 10 mins

	/*
	 * Distance Based GPS Intervals
	 */
	// GPS between jobs default interval
	public static long GPS_Interval_NOJOB = 2*60 * 1000; // 2 mins
	public static float GPS_Interval_NOJOB_DISTANCE = 0; // 0 miles

	// GPS High Frequency
	public static long GPS_Interval_HF = 15 * 1000; // 15 secs
	// GPS Low Frequency Time, Distance
	public static long GPS_Interval_LF_Time = 10 * 60 * 1000; // 10 mins
	public static float GPS_Interval_LF_Distance = 10;
	// GPS Medium Frequency
	public static long GPS_Interval_MF = 30 * 1000; // 30 secs

	/**
	 * 15 * 1000 = 15000 milliseconds, the same value as the off-duty high-frequency poll interval
	 * below.
	 */
	public static long Poll_Interval_MDON = 15 * 1000; // Poll time interval during mobile ready
	public static long Poll_Interval_MDOFF_HF = 15 * 1000;
	/**
	 * 30 * 1000 = 30000 milliseconds, twice the high-frequency value.
	 */
	public static long Poll_Interval_MDOFF_LF = 30 * 1000; // Poll time interval


	public static boolean isOffline = false;
	public static boolean flgOffline = false;

	//GPS Offline Constants
	public static int retry_eta;
	public static String retry_string = "";
	public static String retry_time = "";
	public static String btnretry_time = "";
	public static String retry_callmejobrspid = "";
	public static String retry_callmeupdataestatus = "";
	public static String update_url = "https://play.google.com/store/apps/details?id=com.syvadex.provider.generic";

	/**
	 * Unlike the interval fields above, which are stored in milliseconds, this one is a count of
	 * seconds.
	 */
	public static int version_alert_time = 60; // in secs
	public static String lastvsnalert_time = "";
	public static String current_time = "";
	public static boolean isNavMenuClicked = false;

	//offine sync
	public static String newjob_Image = "";

	//Push Constants
	public static boolean pushFlag = false;
	public static String notify_JobRespid = "";
	public static String push_Respcode = "";
	public static String push_Clickevnt = "";
	public static String push_Clicktime = "";
	public static boolean newjobExstflag_FG = false;
	public static boolean appMinflag_BG = false;
	public static  boolean syncQflag = false;
	public static	boolean jQsynflag = false;
	public static boolean fromMyJobs=false;
	public static boolean completedJob=false;
	public static boolean fromMyJobsDetails=false;
	public static boolean isLeftIn;
	public static boolean histLoading;
	public static boolean isForJobReassignment;
	public static boolean isFromDetail;
	//preview sync
	public static boolean isStatusUpdating = false;

	//cancel reason
	public static String cancel_reason = "";


	public static boolean isfrmHist_details = false;

	//Decline reasons
	public static String[] decline_Reasons = { "Out of Radius",
		"Vehicle Not Available",
		"Tech Not Available \n(already on call)",
		"Tech Not Available","Restricted Roadway"};
	public static String[] alert_tones = { "Default Alert", "RoadSmart Sound"};

	//SPLASHSCREEN
	public static NotificationManager nNotificationManager;
	public static Context appContext;

	public static String mdoff_canceltext = "Are you sure you would like to cancel this job?";


	public static String cancel_jobs = "Before you are able to cancel a job, you must call an Acme Customer Service Representative at ";

	//App multiple launch
	public static boolean isactivjob = false;

	public static int RIND0counter = 0;

	/**
	 * Created when the class loads, so it starts empty rather than null; every user of the class
	 * shares this single list.
	 */
	public static ArrayList<String> jobidlist = new ArrayList<String>();

	public static int existingJobCount=0;
	
	/**To maintain the list of existing jobIds*/
	public static Set<String> existingJobIdList = new HashSet<String>();

	public static boolean isFromDriverScreen = false;

	//Mint 
	public static String JobType = "";
	public static String type = "";

	public static boolean isFromStatusUpdate = false;

	/**
	 * Format a phone number as a hyperlink and colored
	 *
	 * @param context = calling activity
	 * @param colorString = number to format
	 * @param text = text in front (null for nothing)
	 */
	public static SpannableString getFormattedPhoneNo (Context context, String colorString, String text)
	{
		// textlen is the offset where the number starts inside the combined string; a null or
		// empty prefix gives 0, so the spans start at the beginning.
		int textlen = 0;
		if (TextUtils.isEmpty(text))
			textlen = 0;
		else
			textlen = text.length();
		// Replacing null with "" matters because Java concatenation would otherwise insert the
		// literal text "null" before the number.
		if (TextUtils.isEmpty(text))
			text = "";

		// Only the first run of at least seven digits is split, as 3-3-rest; for example
		// "1234567890" becomes "123-456-7890". A string that is already dashed, such as
		// "123-456-7890", contains no such run and is left unchanged.
		colorString = colorString.replaceFirst("(\\d{3})(\\d{3})(\\d+)", "$1-$2-$3");
		SpannableString spStr1 = new SpannableString(text + colorString);

		// Both spans cover only the number, not the prefix. For example, the prefix "Call: " (6
		// chars) with "123-456-7890" (12 chars) gives spans from 6 to 18. The flags value is 0.
		spStr1.setSpan(new UnderlineSpan(), textlen, textlen+colorString.length(), 0);
		spStr1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cnsmrphone_clr)), textlen, textlen+colorString.length(), 0);
		return spStr1;
	}

	/**Current GMT time as yyyy-MM-dd HH:mm:ss*/
	public static String getGMTTimeStamp() {
		// A new formatter is built on each call because SimpleDateFormat is not thread safe, so
		// one shared instance could corrupt output across threads.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Fixing the zone to GMT makes the result independent of the device's time zone setting.
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date());
	}

	/**Builds "id-status#id-status" for the active jobs in an in-progress status*/
	public static String prepareActiveJobList(ArrayList<ActiveJobdetails> list) {
		// Returns "" when the list is null or when no job has one of the listed in-progress codes.
		String jobList = "";
		if (list != null) {
			try {
				for (int i = 0; i < list.size(); i++) {
					String indicator = list.get(i).getActiveJobResponseTypeIndicator();
					// If any exception occurs, the loop stops; the catch logs it and the string
					// built so far is returned as is.
					if (indicator.equalsIgnoreCase("S1007")
							|| indicator.equalsIgnoreCase("S1008")
							|| indicator.equalsIgnoreCase("S1009")
							|| indicator.equalsIgnoreCase("S1010")
							|| indicator.equalsIgnoreCase(SpeedConstants.dropOffStatusCode)) {
						// For example, job 101 in S1007 and job 102 in S1009 build
						// "101-S1007#102-S1009#" here.
						jobList = jobList + list.get(i).getActiveJobResponseId() + "-"
								+ list.get(i).getActiveJobResponseTypeIndicator() + "#";
					}
				}
				// drop the trailing separator
				if (!jobList.equalsIgnoreCase("")) {
					// Drops the final '#', turning the example above into "101-S1007#102-S1009".
					jobList = jobList.substring(0, jobList.length() - 1);
				}
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :Constants Method :prepareActiveJobListLine No:449");
				Mint.logException(e);
			}
		}
		return jobList;
	}

	/**Adds the ids of the given active jobs to existingJobIdList*/
	public static Set<String> prepareActiveJobIDS(ArrayList<ActiveJobdetails> list) {
		// Ids are added to the shared existingJobIdList, which this method never clears. Ids from
		// earlier calls therefore remain, and duplicates collapse because the set is a HashSet.
		// The returned value is that shared set itself, so changes made by a caller affect every
		// other reader.
		if (list != null) {
			try {
				for (int i = 0; i < list.size(); i++) {
					existingJobIdList.add(list.get(i).getActiveJobResponseId());
				}
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :Constants Method :prepareActiveJobListLine No:449");
				Mint.logException(e);
			}
		}
		return existingJobIdList;
	}

	public static String POResponseId = "";
	public static String BackGroundPOResponseId = "";


	public static String DefaultHtryDetails_csat = "0.0";
	public static String DefaultHtryDetails_eta_ata_cmpltdtime = "00:00";
	public static String DefaultMaxJobs = "5";
	public static String DefaultNumberofBuzz = "3";
	public static String DefaultDevicePhoneNumber = "0000000000";
	public static String DefaultCallAllstate_AcceptError = "8005550100";
	public static String DefaultHtryDetailsPhoneNumber = "000-000-0000";
	public static String DefaultCancelJob_Number = "8005550100";
	public static String DefaultDispatcher_Number = "8005550100";
	public static String DefaultARS_CSR_Number = "8005550100";
	public static String DefaultPasswordAssist_Number = "8005550100";
	public static String DefaultPerfDetails_csat = "0.0";
	public static int DefaultETA = 30;
	public static boolean tempDistanceValue = false;


	// Acct Mgmt

	public static String account_locked = "locked.";
	public static String success = "Success";
	public static String login_error = "login error";
	public static String we_are_sorry = "We are sorry";
	public static String network_unavailable = "network unavailable";
	public static String cancel = "Cancel";
	public static String call_allstate = "Call acme";
	public static String ok = "Ok";
	public static String please_fix = "Please fix";

	//Acct Mgmt
	protected static String userName;
	protected static String password;

	/**
	 * Unlike setUserInformation, this overwrites the stored name even when the argument is null.
	 */
	public static void setUserName(String userName) {
		Constants.userName = userName;
	}

	/**
	 * A null userName keeps the previously stored name, but the password is always overwritten,
	 * even with null.
	 */
	public static void setUserInformation(String userName, String password) {
		if (userName != null) {
			Constants.userName = userName;
		}
		Constants.password = password;
	}

	public static String getUserName() {
		return userName;
	}

	public static String getPassword() {
		return password;
	}

	//Splash offline
	public static boolean IsServiceStarted = false;
	
	public static String isFromJobQueue = "isFromJobQueue";
	
	/**Intent variable returned on Splash Screen*/
	public static String newPushArrived = "newPushArrived";
	
	/**To maintain single instance of splash screen on the resume state*/
	public static String isFromPersistentLogin = "isFromPersistentLogin";

//	OAUTH Detilas
	public static String OAUTH_BASIC = "Basic ";
	/**
	 * OAUTH_BASIC and BEARER end with a space, so a credential or token can be appended directly
	 * to form an Authorization header value.
	 */
	public static String BEARER = "Bearer ";
	public static String AUTHORIZATION = "Authorization";
	public static String OAUTH_HEADER64 = "c3lzLXNnLXBkLW1iLWFzc2lzdDpBUlNtYkBzc2lzdA==";
	public static String GRANT_TYPE = "client_credentials";
	/**
	 * GRANT_FIELD=GRANT_TYPE is the form-encoded pair for an OAuth 2.0 client-credentials token
	 * request, sent with the URL_ENCODED content type.
	 */
	public static String GRANT_FIELD = "grant_type";
	public static String URL_ENCODED =  "application/x-www-form-urlencoded";
	public static String OAUTH_URL = "https://api.example/auth/oauth/v2/token";

	//Keys
	public static String NewKEY;
	public static String PresentKey;

	//AMRB
	public static int RSPJobTimeout = 600;
    public	static int ARSJobTimeout = 110;
	
	//Job Timer
	public static int WaitForConfirmationTimeout = 10*1000;

	//Off network messages
	public static final String NoNetworkErrorTitle = "No internet connection.";
	public static final String NoNetworkErrorMessage = "Limited Job Details available. Re-open job to refresh page.";
	public static final String NoNetworkErrorMessageSwipe = "Limited Job details available.  Swipe down on screen to refresh the page.";
	
	/**
	 * The leading space lets this be appended straight onto existing text.
	 */
	public static final String OFFLINE = " (OFFLINE)";
	
	//CD
	public static final String RIND1 = "RIND1";
	public static final String RIND2 = "RIND2";
	public static final String RIND3 = "RIND3";
	public static final String RIND4 = "RIND4";
	public static final String RIND5 = "RIND5";

	/**
	 * These four names are the standard field names of an OAuth 2.0 token response.
	 */
	public static final String ACCESS_TOKEN = "access_token";
	public static final String TOKEN_TYPE = "token_type";
	public static final String SCOPE = "scope";
	public static final String EXPIRES_IN = "expires_in";

	public static String New_License_Accepted = "Licence_Accepted_new";

	public static int maxFileSize = 200;

	public static String fileName = "Appid_driverid_BC.txt";
	/**
	 * Seven column names separated by '~'.
	 */
	public static String fileHeader = "jobid~jobstatus~timestamp~timezone~latitude~longitude~accuracyflag";

	public static boolean isversnalert_shown = false;
	
	public static boolean frmpagelogin = false;
	public static boolean frmcheckapplogin = false;

	public static boolean FROMPOENROUTEUPDATE=false;
	
	public static boolean  FROMENROUTEUPDATE=false;

	public static boolean ENROUTEUPDATE;

}
