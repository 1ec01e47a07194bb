/*
 * Runs five separate repeating background jobs, each on its own single-thread scheduled executor,
 * with a static task slot and a running flag per job. Callers first install a TimerTask through
 * the matching setter and then call the start method. Start replaces the executor if an earlier
 * stop shut it down, and schedules the task only while the job's flag is clear. Stop shuts the
 * executor down and clears the flag, so the next start gets a fresh executor. Exceptions in start
 * or stop are written to the class log and reported to Mint instead of being thrown.
 */
package com.syvadex.provider.generic;

import com.splunk.mint.Mint;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AppTimerHelper {
	
	public static ScheduledExecutorService jobTimerExecutorService = Executors
			.newSingleThreadScheduledExecutor();

	public static ScheduledExecutorService findNewJobExecutorService = Executors
			.newSingleThreadScheduledExecutor();
	
	public static ScheduledExecutorService backgroundTimerExecutorService = Executors
			.newSingleThreadScheduledExecutor();
	
	public static ScheduledExecutorService enRouteExecutorService= Executors
			.newSingleThreadScheduledExecutor();
	
	public static ScheduledExecutorService POenRouteExecutorService= Executors
			.newSingleThreadScheduledExecutor();
	
	

	protected static TimerTask jobTimerTask;
	protected static TimerTask newJobTask;
	protected static TimerTask backgroundTask;
	protected static TimerTask enRouteUpdateTask;
	protected static TimerTask POenRouteUpdateTask;

	/**
	 * Defaults to 10000 ms until setPollInterval picks one of the Constants intervals.
	 */
	private static long pollingInterval = 10000L;

	/**
	 * Each flag is set only after its task was handed to the executor and is cleared by the
	 * matching stop; a start call while the flag is set does nothing.
	 */
	private static boolean isJobTimerTaskRunning = false;
	private static boolean isNewJobTaskRunning = false;

	public static boolean isBackgroundTaskRunning = false;
	
	private static boolean isEnRouteTaskRunning= false;
	
	private static boolean isPOEnRouteTaskRunning=false;

	public static void setUpdateTask(TimerTask timerTask) {
		jobTimerTask = timerTask;
	}
	
	public static void setBackgroundTask(TimerTask timerTask){
		backgroundTask = timerTask;
	}
	
	public static void setEnRouteUpdateTask(TimerTask task){
		enRouteUpdateTask = task;
	}
	public static void setPOenRouteUpdateTask(TimerTask task){
		POenRouteUpdateTask = task;
	}

	/**
	 * Codes 1, 2 and 3 select a Constants interval; any other code leaves the current value, so
	 * setPollInterval(0) keeps 10000 ms.
	 */
	public static void setPollInterval(int interval) {
		switch (interval) {
		case 1:
			pollingInterval = Constants.Poll_Interval_MDOFF_LF;
			break;
		case 2:
			pollingInterval = Constants.Poll_Interval_MDOFF_HF;
			break;
		case 3:
			pollingInterval = Constants.Poll_Interval_MDON;
			break;
		default:
			break;
		}
	}

	// ---starts Background Task if not currently running
	public static void startBackgroundJob() {
		try {
			// A shut-down executor rejects new tasks, so it is rebuilt here; without this, a start
			// after a stop would throw and only be logged.
			if (backgroundTimerExecutorService.isShutdown()) {
				backgroundTimerExecutorService = Executors
						.newSingleThreadScheduledExecutor();
			}
			if (!isBackgroundTaskRunning) {
				// The task runs once now but the flag still becomes true, so later starts schedule
				// nothing until a stop clears it.
				if(Constants.gpsExceeds){ // run once immediately instead of polling
					backgroundTimerExecutorService.execute(backgroundTask);		
				}else{
					// First run comes after one POLL_TIME_INTRVL, then it repeats every
					// POLL_TIME_INTRVL milliseconds.
					backgroundTimerExecutorService.scheduleAtFixedRate(backgroundTask, Constants.POLL_TIME_INTRVL,
							Constants.POLL_TIME_INTRVL,TimeUnit.MILLISECONDS);					
				}
				
				// If scheduling throws, for example on a null backgroundTask, this line is skipped
				// and the flag stays false.
				isBackgroundTaskRunning = true;
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :startBackgroundJob"+

					"Line No:106");
			Mint.logException(e);
		}
	}
	

	// ---stops the Background Task
	public static void stopBackgroundlocJob() {
		try {
			// shutdownNow interrupts a run in progress and drops pending runs; the executor cannot
			// be reused, which is why the start method builds a new one.
			backgroundTimerExecutorService.shutdownNow();
			isBackgroundTaskRunning = false;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :stopBackgroundlocJob"+

					"Line No:120");
			Mint.logException(e);
		}

	}

	/**
	 * Does the same as stopBackgroundlocJob.
	 */
	public static void stopBackgroundJob() {
		try {
			backgroundTimerExecutorService.shutdownNow();
			isBackgroundTaskRunning = false;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :stopBackgroundJob"+

					"Line No:135");
			Mint.logException(e);
		}

	}

	// new job updater ;

	public static void setNewJobTask(TimerTask timerTask) {
		newJobTask = timerTask;
	}

	public static void findNewJob() {
		try {
			if (findNewJobExecutorService.isShutdown()) {
				findNewJobExecutorService = Executors
						.newSingleThreadScheduledExecutor();
			}
			if (!isNewJobTaskRunning) {
				// First run after 1000 ms, then every POLL_TIME_INTRVL milliseconds.
				findNewJobExecutorService.scheduleAtFixedRate(newJobTask, 1000,
						Constants.POLL_TIME_INTRVL,TimeUnit.MILLISECONDS);
				isNewJobTaskRunning = true;
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :findNewJob"+

					"Line No:162");
			Mint.logException(e);
		}
	}

	// ---stops the find new job Task
	public static void stopFindNewJob() {
		try {
			// Unlike the other stops, shutdown lets a run already in progress finish, while later
			// periodic runs are cancelled; the flag is cleared at once, so findNewJob can start a
			// new executor before the old run ends.
			findNewJobExecutorService.shutdown();
			isNewJobTaskRunning = false;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :stopFindNewJob"+

					"Line No:174");
			Mint.logException(e);
		}

	}

	/**
	 * starts DialogTimer
	 */
	public static void startDialogTimer() {
		try {

			if (jobTimerExecutorService.isShutdown()) {
				jobTimerExecutorService = Executors
						.newSingleThreadScheduledExecutor();
			}
			if (!isJobTimerTaskRunning) {
				// Ticks once per second, starting one second after the call.
				jobTimerExecutorService.scheduleAtFixedRate(jobTimerTask, 1000,
						1000 , TimeUnit.MILLISECONDS);
				isJobTimerTaskRunning = true;
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :startDialogTimer"+

					"Line No:194");
			Mint.logException(e);
		}
	}

	public static void stopDialogTimer() {
		try {
			jobTimerExecutorService.shutdownNow();
			isJobTimerTaskRunning = false;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :stopDialogTimer"+

					"Line No:206");
			Mint.logException(e);
		}

	}

	public static void startEnrouteUpdate() {
		try {
			if (enRouteExecutorService.isShutdown()) {
				enRouteExecutorService = Executors
						.newSingleThreadScheduledExecutor();
			}
			if (!isEnRouteTaskRunning) {
				// First update after 10000 ms, then every Constants.connectionTimeOut
				// milliseconds.
				enRouteExecutorService.scheduleAtFixedRate(enRouteUpdateTask,10000,Constants.connectionTimeOut,TimeUnit.MILLISECONDS);
				isEnRouteTaskRunning = true;
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :startEnrouteUpdate"+

					"Line No:225");
			Mint.logException(e);
		}
	}

	public static void stopEnrouteUpdate() {
		try {
			enRouteExecutorService.shutdownNow();
			isEnRouteTaskRunning = false;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :stopEnrouteUpdate"+

					"Line No:237");
			Mint.logException(e);
		}

	}
	
	public static void startPOEnrouteUpdate() {
		try {
			if (POenRouteExecutorService.isShutdown()) {
				POenRouteExecutorService = Executors
						.newSingleThreadScheduledExecutor();
			}
			if (!isPOEnRouteTaskRunning) {
				// Same period as the en-route job, but the first run comes after 1000 ms instead
				// of 10000 ms.
				POenRouteExecutorService.scheduleAtFixedRate(POenRouteUpdateTask,1000,Constants.connectionTimeOut,TimeUnit.MILLISECONDS);
				isPOEnRouteTaskRunning = true;
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :startPOEnrouteUpdate"+

					"Line No:256");
			Mint.logException(e);
		}
	}

	public static void stopPOEnrouteUpdate() {
		try {
			POenRouteExecutorService.shutdownNow();
			isPOEnRouteTaskRunning = false;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :AppTimerHelper Method :stopPOEnrouteUpdate"+

					"Line No:268");
			Mint.logException(e);
		}

	}
}
