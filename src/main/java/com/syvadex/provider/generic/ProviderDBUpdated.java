/*
 * Keeps job records in a local SQLite database and serves them through content URIs under one
 * authority. A static UriMatcher maps activeJobs and historyJobs URIs, with or without a trailing
 * numeric id, to the codes 1 to 4. query, update, delete and getType switch on that code to pick
 * the table, and for id URIs they add a jobid condition; insert accepts only the two table URIs.
 * DatabaseHelper creates both tables on first open and rebuilds them empty when the stored version
 * is older than DATABASE_VERSION. Every data call goes through the dbHelper built in onCreate.
 * Queries register their URI for change notification, and writes that finish without an exception
 * call notifyChange so those cursors can reload.
 */
package com.syvadex.provider.generic;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.splunk.mint.Mint;

/**
 * Content provider over the Active_Jobs and History_Jobs tables. Each insert, query, update and
 * delete obtains the database through dbHelper and reports failure by logging and returning null
 * or 0 instead of throwing.
 */
public class ProviderDBUpdated extends ContentProvider {
	/**
	 * Authority shared by both content URIs and by every uriMatcher entry, so a URI built with any
	 * other authority matches nothing and is rejected as unknown.
	 */
	public static final String PROVIDER_NAME = "com.syvadex.provider.generic";

	// Table names
	private static final String DATABASE_TABLE_ACTIVE_JOBS = "Active_Jobs";
	private static final String DATABASE_TABLE_HISTORY_JOBS = "History_Jobs";

	/**
	 * Table URI for active jobs; appending a numeric id, as insert does with the new row id, gives
	 * the single-row form that matches as code 2.
	 */
	public static final Uri CONTENT_URI_ACTIVE_JOBS = Uri
			.parse("content://" + PROVIDER_NAME + "/activeJobs");
	/**
	 * Table URI for history jobs; its numeric-id form matches as code 4, and here the id is the
	 * jobid itself because jobid is the INTEGER PRIMARY KEY and therefore the SQLite row id.
	 */
	public static final Uri CONTENT_URI_HISTORY_JOBS = Uri
			.parse("content://" + PROVIDER_NAME + "/historyJobs");

	/**
	 * Column names used as ContentValues keys, projections and selection terms. A name that the
	 * executed create statement of the target table does not contain makes insert return no URI
	 * and update return 0, because the SQLite error is caught and logged.
	 */
	public static final String DRIVER_ID = ("driver_id");
	public static final String JOBID = ("jobid");
	public static final String TASK = ("primary_task");
	public static final String YEAR = ("year");
	public static final String COLOR = ("color");
	public static final String MAKE = ("make");
	public static final String MODEL = ("model");
	public static final String INCIDENT_ADDR1 = ("incaddr1");
	public static final String INCIDENT_ADDR2 = ("incaddr2");
	public static final String INCIDENT_CITY = ("inccity");
	public static final String INCIDENT_STATE = ("incstate");
	public static final String INCIDENT_ZIP = ("inczip");
	public static final String JOB_RESPONSE_ID = ("job_response_id");
	public static final String JOB_RESPONSE_TYPE_INDICATOR = ("job_response_type_indicator");
	public static final String MOBILE_DIRECT = ("mobile_direct");
	public static final String TOWING_REQUIRED = ("tow_required");
	public static final String CONFIRM_STATUS = ("confirmation_status");
	public static final String JOB_STATUS = ("job_status");
	public static final String JOB_CURRENT_STATUS = ("job_currentstatus");
	public static final String ARS_RSP = ("ars_rsp");
	public static final String ELAPSED_ETA = ("elapsed_eta");
	public static final String DISTANCE = ("distance");
	public static final String ETA = ("eta");
	public static final String PO_NUMBER_VEHILCE = ("po_no");
	public static final String DISPLAY_STATUS = ("display_status");
	public static final String JOB_ACCEPTED_TIME = ("job_accepted_time");
	public static final String JOB_UPDATED_TIME = ("job_updated_time");
	public static final String CONFIRM_TIME = ("confirm_time");
	public static final String SERVER_TIME = ("server_time");
	public static final String PO_NUMBER = ("po_number");
	public static final String JOB_DATE = ("jobDate");
	public static final String JOB_TIME = ("jobTime");
	public static final String HISTORY_JOB_STATUS = ("jobstatus");
	public static final String ONSITE_TIMESTAMP = ("onsite_timestamp");
	public static final String UPDATED_ETA_TIMESTAMP = ("updated_eta_timestamp");
	public static final String INCIDENT_CROSSS_TREET = ("incident_cross_street");
	public static final String INCIDENT_BIZ_NAME = ("incident_biz_name");
	public static final String CUSTOMER_FIRST_NAME = ("customer_firstname");
	public static final String CUSTOMER_LAST_NAME = ("customer_lastname");
	public static final String CUSTOMER_MOBILE_NUMBER = ("customer_mobile_number");
	public static final String TOW_ADDR1 = ("towaddr1");
	public static final String TOW_ADDR2 = ("towaddr2");
	public static final String TOW_CITY = ("tow_city");
	public static final String TOW_STATE = ("tow_state");
	public static final String TOW_ZIP = ("tow_zip");
	public static final String DEST_BIZ_NAME = ("dest_biz_name");
	public static final String DEST_LAT = ("dest_lat");
	public static final String DEST_LONG = ("dest_long");
	public static final String MEMBERID = ("member_id");
	public static final String MEMBER_FIRST_NAME = ("member_firstname");
	public static final String MEMBER_LAST_NAME = ("member_lastname");
	public static final String DISABLEMENT_IMAGE = ("disablement_image");
	public static final String ACTIVJOB_VEHICLEMILEAGE = ("actjob_vehlmilge");
	public static final String ACTIVJOB_COMMENTS = ("actjob_comments");
	public static final String ACTIVJOB_VIN = ("actjob_vin");
	public static final String ACTIVJOB_DOLLARLIMIT = ("actjob_dollarlmt");
	public static final String ACTIVJOB_MILELIMIT = ("actjob_milelmt");
	public static final String ACTIVJOB_EVENTTYPE = ("actjob_eventtype");
	public static final String ACTIVJOB_EQUIPTYPE = ("actjob_equiptype");
	public static final String ACTIVJOB_INCLAT = ("actjob_inclat");
	public static final String ACTIVJOB_INCLONG = ("actjob_inclong");
	public static final String ACTIVJOB_NONARSFLG = ("actjob_nonarsflag");
	public static final String ACTIVJOB_SECTASK = ("actjob_sectask");
	public static final String ACTIVJOB_UPDATEFLG = ("actjob_updateflag");
	public static final String ACTIVJOB_EXTENDETAFLG = ("actjob_extenetaflag");
	public static final String FUEL_LIMIT_CUSTSEC = ("actjob_fuelLimitCustSec");
	public static final String IS_RAP_ADDR_EXIST = ("actjob_isRAPAddrExist");
	public static final String AMT_TOBE_COLLECTED = ("actjob_amtToBeCollected");
	public static final String TOW_DEST_CROSS_STREET = ("towdest_cross_street");
	public static final String RIDE_ALONG_COUNT = ("actjob_rideAlongPassengerCount");

	public static final String ACTIVEJOBRELEASECASHAMOUNT = ("activeJobReleaseCashAmount");
	public static final String ACTIVEJOBBUSINESSCONTACTNAME = ("activeJobBusinessContactName");
	public static final String ACTIVEJOBVEHICLEOUTOFIMPOUNDAMT = ("activeJobVehicleOutOfImpoundAmt");
	public static final String ACTIVEJOBDOCUMENTSIDENTIFIER = ("activeJobDocumentsIdentifier");
	public static final String ACTIVEJOBDESTINATIONPHONE = ("activeJobDestinationPhone");
	public static final String ACTIVEJOBISSTORAGEFACILITY = ("activeJobIsStorageFacility");
	public static final String ACTIVEJOBLOTPAIDTHRUDATE = ("activeJobLotPaidThruDate");
	public static final String ACTIVEJOBVEHICLESKEYSLOCATION = ("activeJobVehiclesKeysLocation");
	public static final String ACTIVEJOBINCIDENTPHONE = ("activeJobIncidentPhone");
	public static final String ACTIVJOB_SERVICEWEIGHT = ("activeJobServiceWeight");
	public static final String ACTIVEJOB_ESIGNSTATUSCODE = ("activeJobESignStatusCode");
	public static final String ACTIVEJOBGPSACCURACY = ("activeJobGpsAccuracy");
	public static final String QUEUE_DRIVERNAME = "Queue_driverName";
	public static final String QUEUE_DRIVERID = "Queue_driverId";

	public static final String QUEUE_RELEASECASHAMOUNT = ("Queue_releaseCashAmount");
	public static final String QUEUE_BUSINESSCONTACTNAME = ("Queue_businessContactName");
	public static final String QUEUE_VEHICLEOUTOFIMPOUNDAMT = ("Queue_vehicleOutOfImpoundAmt");
	public static final String QUEUE_DOCUMENTSIDENTIFIER = ("Queue_documentsIdentifier");
	public static final String QUEUE_DESTINATIONPHONE = ("Queue_destinationPhone");
	public static final String QUEUE_ISSTORAGEFACILITY = ("Queue_isStorageFacility");
	public static final String QUEUE_LOTPAIDTHRUDATE = ("Queue_lotPaidThruDate");
	public static final String QUEUE_VEHICLESKEYSLOCATION = ("Queue_vehiclesKeysLocation");
	public static final String QUEUE_INCIDENTPHONE = ("Queue_incidentPhone");
	public static final String QUEUE_ISKEYAVAILABLE = ("Queue_isKeyAvailable");
	public static final String QUEUE_GPSFROMCUSTOMERS = ("gpsFromCustomer");
	public static final String QUEUE_ESIGNSTATUSCODE = ("Queue_eSignStatusCode");
	public static final String QUEUE_GPSACCURACY = ("Queue_gpsAccuracy");

	/**
	 * Saved in the database file; raising it makes DatabaseHelper.onUpgrade drop and recreate both
	 * tables on the next open, which discards every stored row.
	 */
	private static final int DATABASE_VERSION = 11;
	private static final String DATABASE_NAME = "GENERIC_PROVIDER";
	/**
	 * Reassigned from dbHelper at the start of each data call; SQLiteOpenHelper keeps the opened
	 * database, so later calls reuse the same connection.
	 */
	private SQLiteDatabase genericDB;
	/**
	 * Built in onCreate; if that failed it stays null, and every data call then throws inside its
	 * try, logs, and returns null or 0.
	 */
	private DatabaseHelper dbHelper;

	private static final UriMatcher uriMatcher;

	private Cursor cursor = null;

	// Schema of the active jobs table
	private static final String DATABASE_CREATE_ACTIVE_JOB = "create table "
			+ DATABASE_TABLE_ACTIVE_JOBS + " (" + JOB_RESPONSE_ID
			+ " text primary key," + JOBID + " text,"
			+ JOB_RESPONSE_TYPE_INDICATOR + " text not null," + MOBILE_DIRECT
			+ " text," + ETA + " text," + DISTANCE + " text," + TASK + " text,"
			+ YEAR + " text," + COLOR + " text," + MAKE + " text," + MODEL
			+ " text," + INCIDENT_ADDR1 + " text," + INCIDENT_ADDR2 + " text,"
			+ INCIDENT_STATE + " text," + INCIDENT_CITY + " text,"
			+ INCIDENT_ZIP + " text," + SERVER_TIME + " text,"
			+ "towing_required text," + CONFIRM_STATUS + " text," + PO_NUMBER_VEHILCE
			+ " text," + DISPLAY_STATUS + " text," + JOB_ACCEPTED_TIME
			+ " text," + JOB_UPDATED_TIME + " text," + ONSITE_TIMESTAMP
			+ " text," + UPDATED_ETA_TIMESTAMP + " text,"
			+ INCIDENT_CROSSS_TREET + " text," + INCIDENT_BIZ_NAME + " text,"
			+ CUSTOMER_FIRST_NAME + " text," + CUSTOMER_LAST_NAME + " text,"
			+ CUSTOMER_MOBILE_NUMBER + " text," + TOW_ADDR1 + " text,"
			+ TOW_ADDR2 + " text," + TOW_CITY + " text," + TOW_STATE + " text,"
			+ TOW_ZIP + " text," + DEST_BIZ_NAME + " text," + DEST_LAT
			+ " text," + DEST_LONG + " text," + MEMBERID + " text,"
			+ MEMBER_FIRST_NAME + " text," + MEMBER_LAST_NAME + " text,"
			+ DISABLEMENT_IMAGE + " text, " + ACTIVJOB_COMMENTS + " text, "
			+ ACTIVJOB_VIN + " text, " + ACTIVJOB_VEHICLEMILEAGE + " text, "
			+ ACTIVJOB_DOLLARLIMIT + " text, " + ACTIVJOB_MILELIMIT + " text,"
			+ ACTIVJOB_EVENTTYPE + " text," + ACTIVJOB_EQUIPTYPE + " text, "
			+ ACTIVJOB_INCLAT + " text, " + ACTIVJOB_INCLONG + " text, "
			+ ACTIVJOB_NONARSFLG + " text, " + ACTIVJOB_SECTASK + " text, "
			+ ACTIVJOB_UPDATEFLG + " text, " + ACTIVJOB_EXTENDETAFLG + " text,"
			+ RIDE_ALONG_COUNT + " text, " + IS_RAP_ADDR_EXIST + " text, "
			+ FUEL_LIMIT_CUSTSEC + " text, " + AMT_TOBE_COLLECTED + " text, "
			+ TOW_DEST_CROSS_STREET + " text," + ACTIVEJOBRELEASECASHAMOUNT
			+ " text, " + ACTIVEJOBBUSINESSCONTACTNAME + " text,"
			+ ACTIVEJOBVEHICLEOUTOFIMPOUNDAMT + " text,"
			+ ACTIVEJOBDOCUMENTSIDENTIFIER + " text, "
			+ ACTIVEJOBDESTINATIONPHONE + " text,"
			+ ACTIVEJOBISSTORAGEFACILITY + " text, "
			+ ACTIVEJOBLOTPAIDTHRUDATE + " text,"
			+ ACTIVEJOBVEHICLESKEYSLOCATION + " text,"
			+ ACTIVEJOBINCIDENTPHONE + " text,"
            + ACTIVJOB_SERVICEWEIGHT + " text, " +
            ACTIVEJOB_ESIGNSTATUSCODE + " text, " +
            ACTIVEJOBGPSACCURACY + " text);";

	// Alternative active jobs schema, not used when creating the database
	private static final String DATABASE_CREATE_ACTIVE_JOB1 = "create table "
			+ DATABASE_TABLE_ACTIVE_JOBS + " (" + JOB_RESPONSE_ID
			+ " text primary key," + JOBID + " text not null," + "task"
			+ " text not null," + ETA + " text," + DISTANCE + " text," + YEAR
			+ " text," + COLOR + " text," + MAKE + " text," + MODEL + " text,"
			+ INCIDENT_ADDR1 + " text, " + INCIDENT_ADDR2 + " text,"
			+ TOWING_REQUIRED + " text," + "confirm_status"
			+ "  text DEFAULT 'No'," + CONFIRM_TIME + " TIMESTAMP," + PO_NUMBER
			+ " text," + JOB_STATUS + " text," + JOB_CURRENT_STATUS
			+ " text DEFAULT 'EN ROUTE'," + DRIVER_ID + " text," + ARS_RSP
			+ " text," + ELAPSED_ETA + " text, " + QUEUE_DESTINATIONPHONE + " text,"
			+ QUEUE_INCIDENTPHONE + " text," + QUEUE_ISSTORAGEFACILITY + " text,"
			+ QUEUE_ISKEYAVAILABLE + " text, " + QUEUE_VEHICLEOUTOFIMPOUNDAMT
			+ " text, "
            + ACTIVJOB_SERVICEWEIGHT + " text" + ");";

	/**
	 * jobid is the INTEGER PRIMARY KEY here, so it doubles as the row id returned by insert. The
	 * not-null column is the literal task, not the value of TASK, so each history insert must
	 * supply a value under the key task.
	 */
	private static final String DATABASE_CREATE_JOB_HISTORY = "create table "
			+ DATABASE_TABLE_HISTORY_JOBS + " (" + DRIVER_ID + " text, "
			+ JOBID + " integer primary key," + "task" + " text not null, "
			+ YEAR + " text, " + COLOR + " text, " + MAKE + " text, " + MODEL
			+ " text, " + JOB_DATE + " text," + JOB_TIME + " text, "
			+ INCIDENT_ADDR1 + " text, " + INCIDENT_ADDR2 + " text, "
			+ INCIDENT_CITY + " text, " + INCIDENT_STATE + " text, "
			+ INCIDENT_ZIP + " text," + HISTORY_JOB_STATUS + " text);";

	/**
	 * Opening is deferred by SQLiteOpenHelper until getReadableDatabase or getWritableDatabase is
	 * first called, so onCreate and onUpgrade below run inside the provider's first query, insert,
	 * update or delete.
	 */
	private static class DatabaseHelper extends SQLiteOpenHelper {

		/**
		 * No cursor factory is passed, so the default cursors are used; the version passed here is
		 * compared with the one stored in the file to choose between create, upgrade or plain
		 * open.
		 */
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both statements share one try, so if the first fails the second is skipped and the
			// exception is only logged. Active_Jobs requires job_response_type_indicator, so an
			// insert without it fails with no row.
			try {
				db.execSQL(DATABASE_CREATE_ACTIVE_JOB);
				db.execSQL(DATABASE_CREATE_JOB_HISTORY);
			} catch (SQLException exe) {
				ClassLog.writetoFile("Exception :Class :ProviderDBUpdated Method :onCreateLine No:539");
				Mint.logException(exe);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// The upgrade keeps no data: it drops both tables whatever the old version was and
			// rebuilds them through onCreate.
			try {

				db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_ACTIVE_JOBS);
				db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_HISTORY_JOBS);
				onCreate(db);
			} catch (Exception exe) {
				ClassLog.writetoFile("Exception :Class :ProviderDBUpdated Method :onUpgradeLine No:560");
				Mint.logException(exe);
			}
		}
	}

	/**
	 * For table URIs the caller's selection is used as given, and a null selection removes every
	 * row of that table. For id URIs the jobid condition is ANDed with it. The count stays 0 when
	 * anything throws, including an unknown URI.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		try{
			// Reaching dbHelper inside the try means a missing helper or a failed open is logged
			// here instead of reaching the caller.
			genericDB = dbHelper.getWritableDatabase();
			switch (uriMatcher.match(uri)) {
			case 1:
				count = genericDB.delete(DATABASE_TABLE_ACTIVE_JOBS, selection,selectionArgs);
				break;

			// Example: activeJobs/42 with selection job_status=? deletes where jobid = '42' AND
			// (job_status=?); path segment 0 is the table name and segment 1 the id.
			case 2:
				count = genericDB

						.delete(DATABASE_TABLE_ACTIVE_JOBS, JOBID
								+ " = '"
								+ uri.getPathSegments().get(1)
								+ "'"
								+ (!TextUtils.isEmpty(selection) ? " AND ("
										+ selection + ')' : ""), selectionArgs);
				break;
			case 3:
				count = genericDB.delete(DATABASE_TABLE_HISTORY_JOBS, selection,
						selectionArgs);
				break;

			case 4:
				count = genericDB

						.delete(DATABASE_TABLE_HISTORY_JOBS, JOBID
								+ " = '"
								+ uri.getPathSegments().get(1)
								+ "'"
								+ (!TextUtils.isEmpty(selection) ? " AND ("
										+ selection + ')' : ""), selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
			// Called for every matched URI even when count is 0, so observers of the request URI
			// may reload without any change.
			getContext().getContentResolver().notifyChange(uri, null);
		}
				catch(Exception e){
					ClassLog.writetoFile("Exception :Class :ProvidergenericDBUpdated Method :deleteLine No:176");
					Mint.logException(e);
				}
		return count;
	}

	/**
	 * Unlike the data methods, getType does not catch, so an unmatched URI reaches the caller as
	 * IllegalArgumentException. dir types describe the table URIs and item types describe the
	 * single-row URIs.
	 */
	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
			case 1:
				return "vnd.android.cursor.dir/vnd.content.activeJobs";
			case 2:
				return "vnd.android.cursor.item/vnd.content.activeJobs";
			case 3:
				return "vnd.android.cursor.dir/vnd.content.historyJobs";
			case 4:
				return "vnd.android.cursor.item/vnd.content.historyJobs";
			default:
				throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	/**
	 * Returns the table URI with the new row id appended, or null when the insert fails or the URI
	 * is an id URI, since codes 2 and 4 fall to default and the exception is caught below.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri insertedURI=null;
		try{
			genericDB = dbHelper.getWritableDatabase();
			long q = -1;

			switch (uriMatcher.match(uri)) {
			case 1:
				// SQLiteDatabase.insert returns -1 instead of throwing when a constraint or column
				// error stops the row, which the check below turns into an exception so the catch
				// logs it.
				q = genericDB.insert(DATABASE_TABLE_ACTIVE_JOBS, "", values);
				Long.toString(q);
				// A row id of at most 0 counts as failure. Only the new row's URI is notified, not
				// the table URI.
				if (q > 0) {
					Uri insertedURIActive = ContentUris.withAppendedId(
							CONTENT_URI_ACTIVE_JOBS, q);
					getContext().getContentResolver().notifyChange(insertedURIActive, null);
					insertedURI = insertedURIActive;
				} else
					throw new SQLException("Failed to insert row into " + uri+ "--- ROW ID---"+q);
				break;

			// Because jobid is the row id here, a history insert with jobid 7 returns
			// historyJobs/7.
			case 3:
				q = genericDB.insert(DATABASE_TABLE_HISTORY_JOBS, "", values);
				if (q > 0) {
					Uri insertedURIHistory = ContentUris.withAppendedId(
							CONTENT_URI_HISTORY_JOBS, q);
					getContext().getContentResolver().notifyChange(insertedURIHistory, null);
					insertedURI = insertedURIHistory;
				} else
					throw new SQLException("Failed to insert row into " + uri+ "--- ROW ID---"+q);
				break;

			// Reached for id URIs as well as foreign ones; the catch below logs this and insert
			// returns null.
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
		}
		catch(Exception e){
			ClassLog.writetoFile("Exception :Class :ProvidergenericDBUpdated Method :insertLine No:270");
			Mint.logException(e);
		}
		return insertedURI;
	}

	/**
	 * Reads the application context from Constants.currentContext and returns null if that lookup
	 * throws, so callers must handle null.
	 */
	private Context getApplicationContext() {
		try {
			return Constants.currentContext.getApplicationContext();
		}
		catch(Exception e)
		{
			ClassLog.writetoFile("Exception :Class :ProvidergenericDBUpdated Method :getApplicationContextLine No:292");
			Mint.logException(e);
		}
		return null;
	}

	/**
	 * Only builds the helper; the database file is not opened until the first data call. Returns
	 * false only when constructing the helper threw.
	 */
	@Override
	public boolean onCreate() {

		try{
			Context context = getContext();
			dbHelper = new DatabaseHelper(context);
		}
		catch(Exception e){
			ClassLog.writetoFile("Exception :Class :ProvidergenericDBUpdated Method :onCreateLine No:314");
			Mint.logException(e);
		}

		if(dbHelper == null)
			return false;
		else
			return true;
	}

	/**
	 * Each known case has its own catch that logs and returns null. The outer catch handles an
	 * unknown URI or a failing dbHelper, and it also returns null because cursor is still unset.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;
		try{
			// A readable database is enough here since the builder only reads.
			genericDB = dbHelper.getReadableDatabase();
			SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();

			switch (uriMatcher.match(uri)) {
			case ACTIVE_JOB:
				try {
					sqlBuilder.setTables(DATABASE_TABLE_ACTIVE_JOBS);
					cursor = sqlBuilder.query(genericDB, projection, selection,
							selectionArgs, null, null, sortOrder);
					// Ties the cursor to the request URI so notifyChange from update or delete on
					// that URI reaches it.
					cursor.setNotificationUri(getContext().getContentResolver(), uri);
				}
				catch(Exception e){
					ClassLog.writetoFile("Exception :Class :ProviderDBUpdated Method :queryLine No:354");
					Mint.logException(e);
					return null;
				}
				break;
			// For an id URI, appendWhere adds the jobid test and SQLiteQueryBuilder ANDs it with
			// the caller's selection. Example: activeJobs/42 with selection make=? gives WHERE
			// (jobid = '42') AND (make=?).
			case ACTIVE_JOB_ID:
				try {
					sqlBuilder.setTables(DATABASE_TABLE_ACTIVE_JOBS);
					sqlBuilder.appendWhere(JOBID + " = '"
							+ uri.getPathSegments().get(1) + "'");

					cursor = sqlBuilder.query(genericDB, projection, selection,
							selectionArgs, null, null, sortOrder);

					cursor.setNotificationUri(getContext().getContentResolver(), uri);
				}
				catch(Exception e){
					ClassLog.writetoFile("Exception :Class :ProviderDBUpdated Method :queryLine No:377");
					Mint.logException(e);
					return null;
				}
				break;

			// Same steps as ACTIVE_JOB against History_Jobs, with no extra where clause, so a null
			// selection returns every history row.
			case HISTORY_JOB:
				try {
					sqlBuilder.setTables(DATABASE_TABLE_HISTORY_JOBS);
					cursor = sqlBuilder.query(genericDB, projection, selection,
							selectionArgs, null, null, sortOrder);
					cursor.setNotificationUri(getContext().getContentResolver(), uri);
				}
				catch(Exception e){
					ClassLog.writetoFile("Exception :Class :ProviderDBUpdated Method :queryLine No:395");
					Mint.logException(e);
					return null;
				}
				break;

			// For historyJobs/7 the row with jobid 7 is returned; the quoted '7' still matches
			// because the INTEGER column's affinity converts the text before comparing.
			case HISTORY_JOB_ID:
				try {
					sqlBuilder.setTables(DATABASE_TABLE_HISTORY_JOBS);
					sqlBuilder.appendWhere(JOBID + " = '"
							+ uri.getPathSegments().get(1) + "'");

					cursor = sqlBuilder.query(genericDB, projection, selection,
							selectionArgs, null, null, sortOrder);

					cursor.setNotificationUri(getContext().getContentResolver(), uri);
				}
				catch(Exception e)
				{
					ClassLog.writetoFile("Exception :Class :ProviderDBUpdated Method :queryLine No:416");
					Mint.logException(e);
					return null;
				}
				break;
			// Thrown inside the outer try, so callers get null rather than the exception.
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}

		}
		catch(Exception e){
			ClassLog.writetoFile("Exception :Class :ProviderDBUpdated Method :queryLine No:430");
			Mint.logException(e);
		}
		return cursor;
	}

	/**
	 * Follows the same URI handling as delete: table URIs pass the selection through, and id URIs
	 * prefix it with the jobid test. count is the number of changed rows, or 0 if anything throws.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;
		try{
			genericDB = dbHelper.getWritableDatabase();
			switch (uriMatcher.match(uri)) {
			case ACTIVE_JOB:
				count = genericDB

						.update(DATABASE_TABLE_ACTIVE_JOBS, values, selection,
								selectionArgs);
				break;

			// Example: activeJobs/42 with selection null updates where jobid = '42'; an empty or
			// null selection adds no AND clause.
			case ACTIVE_JOB_ID:
				count = genericDB.update(DATABASE_TABLE_ACTIVE_JOBS, values,

				JOBID
						+ " = '"
						+ uri.getPathSegments().get(1)
						+ "'"
						+ (!TextUtils.isEmpty(selection) ? " AND ("
								+ selection + ')' : ""), selectionArgs);
				break;
			case HISTORY_JOB:
				count = genericDB.update(DATABASE_TABLE_HISTORY_JOBS, values,
						selection, selectionArgs);
				break;

			case HISTORY_JOB_ID:
				count = genericDB.update(DATABASE_TABLE_HISTORY_JOBS, values,

				JOBID
						+ " = '"
						+ uri.getPathSegments().get(1)
						+ "'"
						+ (!TextUtils.isEmpty(selection) ? " AND ("
								+ selection + ')' : ""), selectionArgs);
				break;
			default:
				throw new IllegalArgumentException("Unknown URI " + uri);
			}
			// Sent after any matched update, even one that changed nothing, so cursors queried on
			// this URI reload.
			getContext().getContentResolver().notifyChange(uri, null);
		}
		catch(Exception e){
			ClassLog.writetoFile("Exception :Class :ProviderDBUpdated Method :updateLine No:497");
			Mint.logException(e);
		}
		return count;
	}

	/**
	 * delete and getType switch on the literal values 1 to 4, so renumbering these requires
	 * changing those switches too.
	 */
	private static final int ACTIVE_JOB = 1;
	private static final int ACTIVE_JOB_ID = 2;
	private static final int HISTORY_JOB = 3;
	private static final int HISTORY_JOB_ID = 4;

	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH); // the root node matches nothing
		// A # segment matches only digits, so activeJobs/abc or activeJobs/1/2 gets NO_MATCH and
		// goes to the default branch of every switch.
		uriMatcher.addURI(PROVIDER_NAME, "activeJobs", ACTIVE_JOB);
		uriMatcher.addURI(PROVIDER_NAME, "activeJobs/#", ACTIVE_JOB_ID);
		uriMatcher.addURI(PROVIDER_NAME, "historyJobs", HISTORY_JOB);
		uriMatcher.addURI(PROVIDER_NAME, "historyJobs/#", HISTORY_JOB_ID);
	}

}
