/*
 * Records an accepted job by copying the job details held in shared preferences into a new row of
 * the active-jobs content provider, and on restart rewrites each confirmed job's elapsed_eta as
 * its ETA minus the minutes passed since confirmation. The entry methods reassign the static
 * preferences field from Constants.currentContext before use, so that context must be set first.
 * The timestamp parser and minute-difference helper serve the restart pass. Failures are written
 * with ClassLog and swallowed, so callers never see an exception.
 */
package com.syvadex.provider.generic;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;

import com.splunk.mint.Mint;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UpdateDatabaseOnAccept {

	/**
	 * Shared by every entry method; each reassigns it before reading, so it holds no state between
	 * calls that the code depends on.
	 */
	static SharedPreferences applicationPreferences;
	
	public static void updateDatabase() {

		ContentValues contentValues = new ContentValues();
		Cursor cursor_loggedJobs = null;
		try {
			applicationPreferences = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE, 0);
		} catch (Exception e) {
			Mint.logException(e);
			ClassLog.writetoFile("Exception :Class :UpdateDatabaseOnAccept Method :updateDatabaseLine No:33");
		}

			// Missing keys fall back to "0" for the ids and ETA, "No" for towing and "" elsewhere;
			// the stored driver_id defaults to "" while the query below uses "NA".
			String jobResponseId = applicationPreferences.getString("jobResponseId", "0");
			String jobId = applicationPreferences.getString("jobId", "0");
			String primaryTask = applicationPreferences.getString("primaryTask", "");
			String Eta = applicationPreferences.getString("ETAUpdated","0");
			String incDistance1 = applicationPreferences.getString("distance","");
			String year = applicationPreferences.getString("year", "");
			String color = applicationPreferences.getString("color", "");
			String make = applicationPreferences.getString("make", "");
			String model = applicationPreferences.getString("model", "");
			String incaddress1 = applicationPreferences.getString("incAddr1","");
			String incaddress2 = applicationPreferences.getString("incAddr2","");
			String towenRequired = applicationPreferences.getString("towingrequired", "No");
			String driver_id = applicationPreferences.getString(Constants.driverID,"");
			String ars_rsp = applicationPreferences.getString("ars_rsp","");

			String confirmationStatus = "No";
			String job_status = "Active";
			cursor_loggedJobs = null;
			try {
				// Counts this driver's already confirmed jobs; that count, together with ars_rsp,
				// picks the confirmation and job status of the row to insert.
				cursor_loggedJobs = Constants.currentContext.getContentResolver()
						.query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null,
								"driver_id = ? AND confirmation_status = 'Yes'",
								new String[] { applicationPreferences.getString(
												Constants.driverID, "NA") },
								null);
				try {
					// For "rsp" jobs (case-insensitive), an empty count gives confirmed and
					// Active, while one or more confirmed jobs gives confirmed but ACCEPTED; both
					// stamp confirm_time with the stored server time.
					if (cursor_loggedJobs.getCount() == 0 && ars_rsp.equalsIgnoreCase("rsp")) {
						String server_time = applicationPreferences.getString("serverTime", "");
						contentValues.put("confirm_time", server_time);
						confirmationStatus = "Yes";
						job_status = "Active";
					}
					else if (cursor_loggedJobs.getCount() > 0 && ars_rsp.equalsIgnoreCase("rsp")) {
						String server_time = applicationPreferences.getString("serverTime", "");
						contentValues.put("confirm_time", server_time);
						confirmationStatus = "Yes";
						job_status = "ACCEPTED";
					}
					else if(!ars_rsp.equalsIgnoreCase("ars")){
						confirmationStatus = "Yes";
						job_status = "Active";
					}
					else{
						// "ars" jobs stay unconfirmed with status ACCEPTED.
						try{
							confirmationStatus = "No";
							job_status = "ACCEPTED";
						}catch(Exception e){

						}
					}

					contentValues.put("job_response_id", jobResponseId);
					contentValues.put("jobid", jobId);
					contentValues.put("primary_task", primaryTask);
					contentValues.put("eta", Eta);
					contentValues.put("elapsed_eta", Eta);
					contentValues.put("distance", incDistance1);
					contentValues.put("year", year);
					contentValues.put("color", color);
					contentValues.put("make", make);
					contentValues.put("model", model);
					contentValues.put("incaddr1", incaddress1);
					contentValues.put("incaddr2", incaddress2);
					contentValues.put("tow_required", towenRequired);
					contentValues.put("confirmation_status",confirmationStatus);
					contentValues.put("job_status",job_status);
					// Always ACCEPTED here, whatever job_status was chosen; updateDatabaseCallMe
					// leaves this column out.
					contentValues.put("job_currentstatus","ACCEPTED");
					contentValues.put("driver_id", driver_id);
					contentValues.put("ars_rsp", ars_rsp);
					Constants.currentContext.getContentResolver().insert(
							ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
							contentValues);
					// The cursor is still open, so the count matches the branch choice above; only
					// the first confirmed "rsp" job sets the response id and raises the en-route
					// flag.
					if (cursor_loggedJobs.getCount() == 0 && ars_rsp.equalsIgnoreCase("rsp")) {
						Constants.POResponseId = jobResponseId; 
						Constants.ENROUTEUPDATE = true;
					}
				} catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :UpdateDatabaseOnAccept Method :updateDatabaseLine No:142");
				}
			} catch (Exception e2) {
				ClassLog.writetoFile("Exception :Class :UpdateDatabaseOnAccept Method :updateDatabaseLine No:142");
			} finally {
				// Runs on every path, including when the inner or outer catch has logged a
				// failure.
				if (cursor_loggedJobs != null) {
					cursor_loggedJobs.close();
					cursor_loggedJobs = null;
				}
			}
	}

	/**
	 * Inserts the same job fields without querying, always as unconfirmed with status ACCEPTED and
	 * no confirm_time; towing defaults to "" instead of "No".
	 */
	public static void updateDatabaseCallMe() {
		ContentValues contentValues = new ContentValues();
		try {
			applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
			
			String jobResponseId = applicationPreferences.getString("jobResponseId", "0");
			String jobId = applicationPreferences.getString("jobId", "0");
			String primaryTask = applicationPreferences.getString("primaryTask", "");
			String Eta = applicationPreferences.getString("ETAUpdated","0");
			String incDistance1 = applicationPreferences.getString("distance","");
			String year = applicationPreferences.getString("year", "");
			String color = applicationPreferences.getString("color", "");
			String make = applicationPreferences.getString("make", "");
			String model = applicationPreferences.getString("model", "");
			String incaddress1 = applicationPreferences.getString("incAddr1","");
			String incaddress2 = applicationPreferences.getString("incAddr2","");
			String towenRequired = applicationPreferences.getString("towingrequired", "");
			String driver_id = applicationPreferences.getString(Constants.driverID,"");
			String ars_rsp = applicationPreferences.getString("ars_rsp","");

			contentValues.put("job_response_id", jobResponseId);
			contentValues.put("jobid", jobId);
			contentValues.put("primary_task", primaryTask);
			contentValues.put("eta", Eta);
			contentValues.put("elapsed_eta", Eta);
			contentValues.put("distance", incDistance1);
			contentValues.put("year", year);
			contentValues.put("color", color);
			contentValues.put("make", make);
			contentValues.put("model", model);
			contentValues.put("incaddr1", incaddress1);
			contentValues.put("incaddr2", incaddress2);
			contentValues.put("tow_required", towenRequired);
			contentValues.put("confirmation_status","No");
			contentValues.put("job_status","ACCEPTED");
			contentValues.put("driver_id", driver_id);
			contentValues.put("ars_rsp", ars_rsp);
			Constants.currentContext.getContentResolver().insert(
					ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
					contentValues);

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :UpdateDatabaseOnAccept Method :updateDatabaseCallMeLine No:213");
		}
	}
	
	public static byte[] hex2Byte(String str) {
		byte[] bytes = null;
		try{


			// An odd-length string drops its last character; "0aff" gives two bytes, 10 and -1,
			// since the cast wraps values above 127.
			bytes = new byte[str.length() / 2];

			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = (byte) Integer
						.parseInt(str.substring(2 * i, 2 * i + 2), 16);
			}
		}
		catch(Exception e){
			// A null input returns null, while a bad hex pair returns the partly filled array with
			// later bytes still zero.
			ClassLog.writetoFile("Exception :Class :UpdateDatabaseOnAccept Method :hex2ByteLine No:233");
		}
		return bytes;
	}

	public static void ModifyDBOnRestart(){
		Cursor cursor_loggedJobs = null;
		List<String> list = new ArrayList<String>();
		String jobID = "";
		String jobrspID = "";
		try{
			applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
			// Only confirmed jobs not yet ONSITE or LOADED whose elapsed_eta is above -480 are
			// adjusted.
			cursor_loggedJobs = Constants.currentContext.getContentResolver()
					.query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null,
							"driver_id = ? AND confirmation_status = 'Yes' AND job_currentstatus NOT IN ('ONSITE','LOADED') AND CAST(elapsed_eta AS INT) > -480 ",
							new String[] { applicationPreferences.getString(
									Constants.driverID, "NA") },
							null);
			if (cursor_loggedJobs.getCount() > 0) {
				cursor_loggedJobs.moveToFirst();
				// remaining ETA of the current row; stored only when the server time is after the confirm time
				int currETA = 0;
				for (int i = 0; i < cursor_loggedJobs.getCount(); i++) {
					jobID = cursor_loggedJobs.getString(cursor_loggedJobs.getColumnIndex("jobid"));
					jobrspID = cursor_loggedJobs.getString(cursor_loggedJobs.getColumnIndex("job_response_id"));
					String confirm_time = cursor_loggedJobs.getString(cursor_loggedJobs.getColumnIndex("confirm_time"));
					// Holds the row's job_status column despite its name; it is not used below.
					String job_currentstatus =  cursor_loggedJobs.getString(cursor_loggedJobs.getColumnIndex("job_status"));
					String eta = cursor_loggedJobs.getString(cursor_loggedJobs.getColumnIndex("eta"));
					Timestamp timenow  = UpdateDatabaseOnAccept.convetTimestamp(confirm_time);
					Timestamp currenttime = convetTimestamp(Constants.server_time);
					int elapsedETA;
					// An unparseable server_time makes currenttime null, so this throws; the catch
					// then ends the loop and later rows keep their old elapsed_eta. A row without
					// a confirm_time keeps its elapsed_eta.
					if (timenow != null && currenttime.after(timenow)) {
						// Example: confirm_time 10:00:00, server time 10:25:30 and eta "30" give
						// 25 whole minutes, so elapsed_eta becomes 5; it can go negative once the
						// ETA is exceeded.
						elapsedETA = diff(currenttime, timenow);
						currETA = Integer.parseInt(eta)-elapsedETA;
						// store the remaining ETA for this job
						final ContentValues values = new ContentValues();
						values.put("elapsed_eta", currETA);
						// Updates by job_response_id, so every row sharing that id gets the value.
						Constants.currentContext.getContentResolver().update(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, values, "job_response_id = ?", new String[] { jobrspID });
					}

					cursor_loggedJobs.moveToNext();
				}
			}
		}catch(NumberFormatException e){
			// A non-numeric eta lands here, skipping the remaining rows; both catches close the
			// sync progress dialog and clear the dialog flags.
			ClassLog.writetoFile("Exception :Class :UpdateDatabaseOnAccept Method :ModifyDBOnRestartLine No:314");
			if (DialogHelper.progressSync != null) {
				if (DialogHelper.progressSync.isShowing()) {
					DialogHelper.progressSync.dismiss();
				}
				Constants.dialogPresent = false;
				DialogHelper.progressDialogPresent = false;
			}
		}catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :UpdateDatabaseOnAccept Method :ModifyDBOnRestartLine No:327");
			if (DialogHelper.progressSync != null) {
				if (DialogHelper.progressSync.isShowing()) {
					DialogHelper.progressSync.dismiss();
				}
				Constants.dialogPresent = false;
				DialogHelper.progressDialogPresent = false;
			}
		} finally {
			if (cursor_loggedJobs != null) {
				cursor_loggedJobs.close();
				cursor_loggedJobs = null;
			}

		}
	}

	// compute diff in minutes
	public static int diff(Timestamp t1, Timestamp t2) {
		int ret = 0;
		try{
			// Whole-second milliseconds times 1,000,000 gives nanoseconds, and adding getNanos
			// restores the fractional second, so each value is the full instant in nanoseconds.
			final long dt1 = getTimeNoMillis(t1)* 1000000 + t1.getNanos();
			final long dt2 = getTimeNoMillis(t2)* 1000000 + t2.getNanos();
			// The absolute value makes the argument order irrelevant.
			final long diff = Math.abs(dt1 - dt2);
			// Seconds and then minutes are both truncated, so 25 minutes 59 seconds gives 25; a
			// null timestamp returns 0.
			ret = (int) (TimeUnit.SECONDS.convert(diff, TimeUnit.NANOSECONDS) / 60);
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :UpdateDatabaseOnAccept Method :diffLine No:354");
		}
		return ret;
	}

	// time in milliseconds truncated to whole seconds
	private static long getTimeNoMillis(Timestamp t) {
		// getTime already includes the milliseconds held in the nanos field, so subtracting them
		// leaves whole seconds; getTime 1500 with nanos 500,000,000 gives 1000.
		return t.getTime() - t.getNanos() / 1000000;
	}


	@SuppressLint("SimpleDateFormat")
	public static Timestamp convetTimestamp(String dateStringtime){
		Timestamp timestamp_time = null;
		try {
			// Parsed in the device's default time zone; a new formatter on each call means no
			// parser state is shared.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");  
			Date date = formatter.parse(dateStringtime);
			timestamp_time = new java.sql.Timestamp(date.getTime());
			return timestamp_time;

		} catch (ParseException e) {  
			ClassLog.writetoFile("Exception :Class :UpdateDatabaseOnAccept Method :convetTimestampLine No:378");
			return null;
		} catch (Exception e1) {
			// A null input ends up here; every failure returns null, which ModifyDBOnRestart
			// checks for the confirm time.
			ClassLog.writetoFile("Exception :Class :UpdateDatabaseOnAccept Method :convetTimestampLine No:384");
			return null;
		}
	}
}
