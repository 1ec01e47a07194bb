/*
 * Runs a countdown over the active job list once a minute while the service is started. Each tick
 * re-posts itself on the handler and loads jobs either from the database through
 * ResponseStringManipulator or from the in-memory copy in Constants.resultBean. It then lowers the
 * remaining time of jobs still en route, writes each job's time back through the content provider
 * in encrypted form, publishes the list to Constants and broadcasts BROADCAST_ACTION. onStart
 * begins the cycle and onDestroy stops it. The static diff and convetTimestamp helpers compute
 * minute gaps between timestamps.
 */
package com.syvadex.provider.generic;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;

import com.splunk.mint.Mint;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class QueueGenericTimerService extends Service {
	public static final String BROADCAST_ACTION = "com.syvadex.provider.generic";
	/**
	 * Created while the service is constructed, which happens on the main thread, so every tick
	 * and its database updates run on that thread's looper.
	 */
	private final Handler handler = new Handler();
	private static final String TAG = "BroadcastService";
	private static JobQueueDetailsBean updatedmyData;
	private ArrayList<JobQueueDetailsBean> activejobDetails;
	/**
	 * Sent after each tick; it stays null if onCreate failed, in which case ticks still run but
	 * nothing is broadcast.
	 */
	Intent intent;
	ArrayList<JobQueueDetailsBean> searchResults;
	JobQueueDetailsBean myData;
	SharedPreferences applicationPreferences;

	int counter = 0;

	/** Called when the service is first created. */
	@Override
	public void onCreate() {
		super.onCreate();
		try {
		// Preferences come from the shared Constants.currentContext; if that is null the exception
		// is logged and intent is never created.
		applicationPreferences = Constants.currentContext.getSharedPreferences(
				Constants.APPSTORAGE, MODE_PRIVATE);
		intent = new Intent(BROADCAST_ACTION);
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :QueueTimerService Method :onCreateLine No:45");
			 Mint.logException(e);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private Runnable sendUpdatesToUI = new Runnable() {
		public void run() {
			try {
				// Rescheduling comes first, so the next tick 60,000 ms later is queued even when
				// loading or updating below throws.
				handler.postDelayed(this, 60000L);

				// With Constants.fromAllJobs set, the list is rebuilt from the in-memory copy
				// instead of the database.
				if (!Constants.fromAllJobs) {
					searchResults = ResponseStringManipulator
							.GetactivjobsFromDB();
				} else
					searchResults = Getactivjobs();
				DisplayLoggingInfo();
			} catch (Exception e) {
				e.printStackTrace();
				ClassLog.writetoFile("Exception :Class :QueueTimerService Method :sendUpdatesToUILine No:89");
				 Mint.logException(e);
			}
		}
	};
	/**
	 * Funcation is used to update the timer in ui
	 * 
	 * 
	 */
	private void DisplayLoggingInfo() {
		if (searchResults != null) {
			for (int i = 0; i < searchResults.size(); i++) {
				try {

					myData = searchResults.get(i);
					// Jobs at or below -990 are left alone; the rest go to reducetimeleft only
					// while not onsite, loaded or at the drop-off status, so a job with timeLeft
					// 12 and status onsite keeps 12 for this tick.
					if (myData.gettimeLeft() > -990) {
						if (!myData.getjob_status().equalsIgnoreCase("onsite")
								&& !myData.getjob_status().equalsIgnoreCase(
										"loaded")
								&& !myData.getjob_status().equalsIgnoreCase(
										SpeedConstants.dropOffStatus))
							myData.reducetimeleft();
					}
					// Every job is written back on every tick, changed or not; a failure for one
					// job is logged and the loop carries on with the next.
					updateDb(myData);

				} catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :QueueTimerService Method :DisplayLoggingInfoLine No:108");
					 Mint.logException(e);
				}
			}
		}

		// Published even when searchResults is null, which clears the shared list.
		Constants.setResultBean(searchResults);

		if (intent != null)
			sendBroadcast(intent);
	}

	/**
	 * Funcation is used to update the tables using content providers
	 * 
	 * @param myData
	 * 
	 */
	private void updateDb(JobQueueDetailsBean myData) {
		String jobResID = myData.getResponseId();
		int timeLeft = myData.gettimeLeft();
		try {

			String time = String.valueOf(timeLeft);

			ContentValues values = new ContentValues();

			values.put("job_updated_time",
					EncryptionUtils.getEncryptValue(time));
			// The selection compares against the stored encrypted job_response_id, so a row
			// matches only when that column holds exactly this encrypted text; the where clause is
			// built by string concatenation.
			String jobresp = EncryptionUtils.getEncryptValue(jobResID);
			Constants.currentContext.getContentResolver().update(
					ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, values,
					"job_response_id" + "='" + jobresp + "'",
					null);
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :QueueTimerService Method :updateDbLine No:138");
			 Mint.logException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStart(android.content.Intent, int)
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		try {
			// Removing any pending tick before posting keeps repeated starts from running two
			// countdown chains at once.
			handler.removeCallbacks(sendUpdatesToUI);
			Constants.IsServiceStarted = true;
			handler.post(sendUpdatesToUI);
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :QueueTimerService Method :onStartLine No:62");
			 Mint.logException(e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base implementation forwards to onStart, which is what starts the ticking.
		super.onStartCommand(intent, flags, startId);
		// We want this service to continue running until it is explicitly
		// stopped, so return sticky.
		return START_STICKY;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			handler.removeCallbacks(sendUpdatesToUI);
			Constants.IsServiceStarted = false;

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :QueueTimerService Method :onDestroyLine No:160");
			 Mint.logException(e);
		}
	}

	/**
	 * Funcation is used to get timerlist
	 * 
	 * 
	 */
	private ArrayList<JobQueueDetailsBean> Getactivjobs() {
		ArrayList<JobQueueDetailsBean> activejobDetail = new ArrayList<JobQueueDetailsBean>();

		activejobDetails = Constants.resultBean;

		if (activejobDetails != null) {

			// Each bean is rebuilt field by field into a new list, with the response id as both of
			// the first two arguments and an empty string in the seventh; a null source yields an
			// empty list.
			for (int i = 0, j = activejobDetails.size(); i < j; i++) {

				String timerview = activejobDetails.get(i).getResponseId();
				String jobResponseId = activejobDetails.get(i).getResponseId();
				int timeleft = activejobDetails.get(i).gettimeLeft();
				String jobStatus = activejobDetails.get(i).getjob_status();
				String problem = activejobDetails.get(i).getProblem();
				String carDetail = activejobDetails.get(i).getcarDetail();
				String addressLine1 = activejobDetails.get(i).getaddressLine1();
				String addressLine2 = activejobDetails.get(i).getaddressLine2();
				String city = activejobDetails.get(i).getCity();
				String state = activejobDetails.get(i).getState();
				String zip = activejobDetails.get(i).getZip();
				activejobDetail.add(new JobQueueDetailsBean(timerview,
						jobResponseId, problem, carDetail, addressLine1,
						addressLine2, "", jobStatus, timeleft, city, state, zip));
			}
		}
		// The copy replaces the shared list, so later ticks work on these new objects.
		Constants.resultBean = activejobDetail;
		return activejobDetail;
	}

	/**
	 * Funcation is used to get the time difference
	 * 
	 * @param dateB
	 * @param dateA
	 * 
	 * @return timeInMinutes int
	 * 
	 */
	public static int diff(Timestamp dateB, Timestamp dateA) {
		int timeInMinutes = 0;
		try {
			// Both timestamps become nanoseconds: whole-second milliseconds times 1,000,000 plus
			// getNanos. For getTime 1,500 ms and nanos 500,000,000 that is 1,000 × 1,000,000 +
			// 500,000,000 = 1,500,000,000 ns.
			long timeA = (getTimeNoMillis(dateA) * 1000000) + dateA.getNanos();
			long timeB = (getTimeNoMillis(dateB) * 1000000) + dateB.getNanos();
			// The absolute value makes the argument order irrelevant.
			long differenceInNanoSeconds = Math.abs(timeB - timeA);

			TimeUnit tu = TimeUnit.SECONDS;
			long sec = tu.convert(differenceInNanoSeconds,
					TimeUnit.NANOSECONDS);
			// Seconds and minutes both truncate, so a gap of 179 seconds gives 2; any exception,
			// such as a null argument, returns 0.
			long min = sec / 60;
			timeInMinutes = (int) min;
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :QueueTimerService Method :diffLine No:286");
			 Mint.logException(e);
		}
		return timeInMinutes;
	}

	/**
	 * Funcation is used to get the time without its milliseconds
	 * 
	 * @param ts
	 * 
	 * @return TimeWithoutMilliSeconds long
	 * 
	 */
	private static long getTimeNoMillis(Timestamp ts) {
		long TimeWithoutMilliSeconds = ts.getTime();
		// getNanos holds the whole fractional second, so dividing by 1,000,000 gives the
		// milliseconds already inside getTime; subtracting them leaves 1,500 ms with 500,000,000
		// nanos as 1,000.
		TimeWithoutMilliSeconds -= ((ts.getNanos()) / 1000000);
		return TimeWithoutMilliSeconds;
	}

	/**
	 * Funcation is used to get the converted time
	 * 
	 * @param strDate
	 * 
	 * @return timestamp Timestamp
	 * 
	 */
	public static Timestamp convetTimestamp(String strDate) {

		Date date = null;
		Timestamp timestamp = null;
		// Input must match this pattern including milliseconds; a parse failure or null input is
		// logged and null is returned.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss.SSS");
		try {
			// you can change format of date

			date = formatter.parse(strDate);
			timestamp = new Timestamp(date.getTime());

		} catch (ParseException e) {
			ClassLog.writetoFile("Exception :Class :QueueTimerService Method :convetTimestampLine No:305");
			 Mint.logException(e);
		}catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :QueueTimerService Method :convetTimestampLine No:305");
			 Mint.logException(e);
		}
		return timestamp;

	}
}
