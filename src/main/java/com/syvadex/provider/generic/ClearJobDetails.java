/*
 * Deletes cached job data from the app's private SharedPreferences store in separate groups: the
 * current job, the indexed job history list, one job's history details and their temp copy, the
 * queued job, one active-job slot, one new-job slot, driver performance figures and fees due. The
 * constructor opens the store named by Constants.APPSTORAGE, creates a single Editor and builds
 * the EncryptionHelper and EncryptionUtils pair that turns each plain key name into the encrypted
 * key it is stored under. Each remove method encrypts a name, tests contains on the committed
 * store, stages remove on the shared Editor and commits at the end. The history loop commits once
 * per index. The performance and fees groups use plain, unencrypted names. Every method catches
 * its own Exception, writes a message through ClassLog and passes the exception to
 * Mint.logException, so no Exception reaches the caller.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.splunk.mint.Mint;

/**
 * One instance holds one preferences handle, one Editor and one encryption pair for its whole
 * life. The methods share no other state and may be called in any order and more than once: a
 * second call finds nothing left to remove and only commits an empty batch. There is no locking
 * here. Two threads using one instance share the Editor's staged set, so one thread's commit can
 * write the other thread's half-finished batch.
 */
public class ClearJobDetails {

	/**
	 * contains() on this handle reads only committed data. Removals staged earlier in the same
	 * method still report as present until commit() runs.
	 */
	private SharedPreferences applicationPreference;
	/**
	 * A single Editor is shared by every method. Removals staged by one call stay pending in it
	 * until some commit() on this object runs, even a commit made later by a different method.
	 */
	private SharedPreferences.Editor applicationPreferencesEditor;
	/**
	 * Used only as the first argument of encryptionUtils.encrypt. The pair has to be built from
	 * the same context as the writer's pair so that both produce the same key strings.
	 */
	private EncryptionHelper eh;
	/**
	 * Maps a plain key name to its stored key. A lookup matches only if encrypt returns, for the
	 * same name, the same string it returned when the entry was written. For example, encrypt(eh,
	 * "towLat") here must equal the key the writer put, or contains() reports false and the entry
	 * stays.
	 */
	private EncryptionUtils encryptionUtils;
	
	/**
	 * The store and both helpers are built from the static Constants.currentContext, which must be
	 * set before any instance is made. The fields are assigned in order. If building
	 * EncryptionHelper or EncryptionUtils throws, the preference and editor fields are already
	 * set, so only the plain-key performance and fees methods can still clear anything. If
	 * getSharedPreferences throws, all four fields stay null and every later method fails with a
	 * NullPointerException that its own catch logs.
	 */
	public ClearJobDetails(Context context) {
		try 
		{
			// MODE_PRIVATE limits the file to this app. The name must be the same
			// Constants.APPSTORAGE the writing code used, otherwise contains() looks in a
			// different file and finds nothing.
			applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
			// edit() is called once here, not once per method. That single call is why staged
			// removals can carry over from one method call to the next.
			applicationPreferencesEditor = applicationPreference.edit();
	
			// The helper is built before EncryptionUtils. A failure here leaves encryptionUtils
			// null as well, since the next statement never runs.
			eh = new EncryptionHelper(Constants.currentContext);
			encryptionUtils = new EncryptionUtils(Constants.currentContext);
		} 
		catch (Exception e)
		{
			// Construction errors are logged rather than rethrown, so the caller still receives an
			// object whose fields may be partly null.
			ClassLog.writetoFile("Exception :Class :ClearJobDetails Method :ClearJobDetailsLine No:24");
			// The exception object goes to Mint for reporting. The ClassLog line above holds only
			// a fixed text and no exception detail.
			Mint.logException(e);
		}
	}
	/**
	 * Clears the current job's entries, which carry no index suffix, in a single batch of 25
	 * checks followed by one commit. Each check encrypts its name once for contains and again for
	 * remove, so a run makes 25 encrypt calls when nothing is stored and up to 50 when everything
	 * is. If an encrypt call throws partway, nothing from this call is committed here, but the
	 * removals already staged stay in the editor.
	 */
	public void removeFromPreference()
	{
		try
		{
		// Each block repeats one pattern: encrypt the name, test contains() on the committed data,
		// then stage remove() with a fresh encryption of the same literal. newJobETA_1 is the one
		// name here that carries an index, so only slot 1's ETA is cleared by this method.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobETA_1")))
		{
			// remove() only stages the deletion. Nothing leaves the file until the commit at the
			// end of the method.
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobETA_1"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "towAddr1"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "towAddr1"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "comments"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "comments"));
		}
		// All blocks are staged before the one commit, so their order does not affect the result.
		// Blocks can be reordered or inserted anywhere before the commit.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "disablementImage"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "disablementImage"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "incidentCrossStreet"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "incidentCrossStreet"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "incidentBizName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "incidentBizName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "destBizName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "destBizName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "disablementDetails"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "disablementDetails"));
		}
		// Both benefit limit entries are independent keys. Clearing one leaves the other unless
		// its own block runs.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "benefitMileLimit"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "benefitMileLimit"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "benefitDollarLimit"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "benefitDollarLimit"));
		}
		// The incident address lines are stored under incAddr1 and incAddr2. The history and queue
		// groups use the same names behind their own prefixes, so those copies are cleared only by
		// their own methods.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "incAddr1"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "incAddr1"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "incAddr2"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "incAddr2"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "towAddr1"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "towAddr1"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "towAddr2"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "towAddr2"));
		}
		// jobdate is spelled all in lower case. encrypt works on the exact string, so a name
		// differing only in case maps to a different stored key.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "jobdate"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "jobdate"));
		}
		// Incident and tow coordinates sit in four separate entries: incLat, incLong, towLat and
		// towLong. Each is checked and removed on its own.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "incLat"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "incLat"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "incLong"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "incLong"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "towLat"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "towLat"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "towLong"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "towLong"));
		}
		// Customer name and mobile number are three separate keys. Clearing them here does not
		// touch the Queue_, HistoryDetails_ or newJob copies of the same fields.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "custFName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "custFName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "custLName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "custLName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "custMobileNumber"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "custMobileNumber"));
		}
		// currentStatus shares the current-job batch, so it is cleared in the same commit as the
		// address and customer fields rather than on its own.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "currentStatus"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "currentStatus"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "vehicleMileage"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "vehicleMileage"));
		}
		// vinNumber is the last key in this batch. A key added here must use the exact name the
		// writing code encrypts: vinNumber, Queue_VINNumber and activeJobVIN_ are three different
		// strings and give three different stored keys.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "vinNumber"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "vinNumber"));
		}
		
		// One commit writes the whole batch. commit() writes synchronously on the calling thread,
		// so calling this on the main thread blocks it for the disk write.
		applicationPreferencesEditor.commit();
		}
		catch (Exception e)
		{
			// If the try block throws, any removals staged before the failing call stay pending in
			// the editor. The next commit on this object writes them, whichever method makes it.
			ClassLog.writetoFile("Exception :Class :ClearJobDetails Method :removeFromPreferenceLine No:114");
			// The exception is reported and swallowed. The method returns normally, so a caller
			// cannot tell a partial clear from a full one.
			Mint.logException(e);
			
		}
	}
	
	
	
	/**
	 * Clears the indexed history list for indices 1 through numDays inclusive, with 17 key names
	 * per index. For example, numDays = 3 checks History_jobId_1, History_jobId_2, History_jobId_3
	 * and likewise for the other 16 names: 51 encrypted keys in total. If numDays is 0 or
	 * negative, the loop body never runs, so nothing is removed and no commit happens.
	 */
	public void removeJobHistoryFromPreference(int numDays)
	{
		
		// Counting starts at 1, so an entry stored under the suffix _0 is never checked and stays
		// in the store.
		int i=1;
		try
		{
		// The loop bound is inclusive. Each index costs 17 encrypt calls for the contains tests
		// plus one more for each key present, so numDays = 30 makes between 510 and 1020 encrypt
		// calls.
		while(i<=numDays) {
		
		// The key is the prefix joined to the decimal index with no padding. i = 12 gives
		// History_jobId_12, and History_jobId_012 would never match.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_jobId_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_jobId_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_responseId_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_responseId_"+i));
		}
		// Task, date and time for one row are separate keys. A row with only some of them stored
		// is still cleared, because the absent ones are skipped by their contains test.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_primaryTask_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_primaryTask_"+i));
		}
		// History_jobDate_ uses a capital D. The un-indexed current-job key jobdate is a different
		// name and is not touched by this loop.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_jobDate_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_jobDate_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_jobTime_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_jobTime_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_incAddr1_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_incAddr1_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_incAddr2_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_incAddr2_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_incCity_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_incCity_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_incState_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_incState_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_incZIP_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_incZIP_"+i));
		}
		// Year, make, model and colour are four separate entries per index. All four must be
		// removed for a row's vehicle data to be gone.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_year_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_year_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_make_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_make_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_model_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_model_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_color_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_color_"+i));
		}
		// History_jobstatus_ is written in lower case after job. A writer using a different case
		// would store under a key this check never produces.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_jobstatus_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_jobstatus_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_isARSJob_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_isARSJob_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "History_paymentStatus_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "History_paymentStatus_"+i));
		}
		// The commit runs inside the loop, once per index. If index 2 throws, index 1's removals
		// are already on disk and index 2's staged removals wait in the editor for the next
		// commit.
		applicationPreferencesEditor.commit();
		// The increment comes after the commit. A throw anywhere in the body leaves the loop
		// through the catch before i moves on.
		i++;
		}
		}
		catch (Exception e)
		{
			// Stopping on the first exception means no later index is even checked. A failure at
			// index 2 of 5 leaves indices 3 to 5 untouched.
			ClassLog.writetoFile("Exception :Class :ClearJobDetails Method :removeJobHistoryFromPreferenceLine No:175");
			Mint.logException(e);
		}
	}
	
	/**
	 * Clears one history job's detail entries, which carry no index and all but one sit under the
	 * HistoryDetails_ prefix. All removals go out in one commit at the end, so a second history
	 * detail view would need different key names to survive this call.
	 */
	public void removeJobHistoryDetailsFromPreference()
	{
		
		try
		{
		// Job and response ids lead the batch, but order has no effect: every removal is staged
		// first and written together by the commit at the end.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_jobId"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_jobId"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_responseId"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_responseId"));
		}
		
		// Status and arrival date are cleared along with the rest. Nothing here keeps a subset, so
		// a caller wanting to keep the status must reread it before calling.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_currentStatus"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_currentStatus"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_jobarriveddate"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_jobarriveddate"));
		}
		
		// eta, ata and completedtime are three separate keys. An entry added later for another
		// time field needs its own block here or it outlives this call.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_eta"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_eta"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_ata"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_ata"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_completedtime"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_completedtime"));
		}
		
		// csat under this prefix is separate from the plain CSAT key that
		// removePerformanceDetailsFromPreference clears. Both the name and the encryption differ.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_csat"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_csat"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_incAddr1"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_incAddr1"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_incAddr2"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_incAddr2"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_towAddr1"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_towAddr1"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_towAddr2"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_towAddr2"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_towCrossStreet"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_towCrossStreet"));
		}
		
		// History coordinates are four separate keys, as in the current-job group, with the
		// HistoryDetails_ prefix making them distinct from incLat and the rest.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_incLat"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_incLat"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_incLong"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_incLong"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_towLat"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_towLat"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_towLong"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_towLong"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_comments"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_comments"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_custFName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_custFName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_custLName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_custLName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_custMobileNumber"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_custMobileNumber"));
		}
		
		// towingrequired is written in lower case. Queue_towingrequired in the queue group follows
		// the same spelling under its own prefix.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_towingrequired"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_towingrequired"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_disablementImage"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_disablementImage"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_incidentCrossStreet"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_incidentCrossStreet"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_incidentBizName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_incidentBizName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_destBizName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_destBizName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_disablementDetails"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_disablementDetails"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_benefitMileLimit"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_benefitMileLimit"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_benefitDollarLimit"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_benefitDollarLimit"));
		}
		
		// Names containing # are passed to encrypt unchanged. The stored key must come from the
		// same literal, including the # character.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_vin#"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_vin#"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_po#"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_po#"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_vehicleMileage"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_vehicleMileage"));
		}
		
		// secondaryTask through overages correspond one for one to entries in the Queue_,
		// activeJob and newJob groups. Each group has to be cleared by its own method.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_secondaryTask"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_secondaryTask"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_isARSJob"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_isARSJob"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_neutralCapable"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_neutralCapable"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_isGaraged"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_isGaraged"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_tiresFlat"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_tiresFlat"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_estUnloadedMiles"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_estUnloadedMiles"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_estLoadedMiles"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_estLoadedMiles"));
		}
		// The ride-along count and the address-exists flag are separate keys. Clearing one leaves
		// the other if its block is removed.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_rideAlongPassengerCount"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_rideAlongPassengerCount"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_isRideAlongPassengerAddressExist"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_isRideAlongPassengerAddressExist"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_membershipName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_membershipName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_expectedTowMiles"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_expectedTowMiles"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_fuelBenefitLimit"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_fuelBenefitLimit"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_overages"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_overages"));
		}
		// Only three service tip slots, _1 to _3, are cleared. A tip stored under _4 or higher is
		// left in the store.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_serviceTipsList_1"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_serviceTipsList_1"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_serviceTipsList_2"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_serviceTipsList_2"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_serviceTipsList_3"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_serviceTipsList_3"));
		}
		// serviceTips has no HistoryDetails_ prefix, and removeQueueDetailsFromPreference removes
		// it too. Either method clears it for both.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "serviceTips"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "serviceTips"));
		}
		// From vehicleReferenceURL to gpsAccuracy, the last keys also appear in
		// removeJobHistoryDetailsTempDataFromPreference. Running both clears them once, because
		// the second method's contains tests read the already committed removal.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_vehicleReferenceURL"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_vehicleReferenceURL"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_destinationPhone"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_destinationPhone"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_incidentPhone"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_incidentPhone"));
		}
		// isStorageFacility is a flag stored like every other entry. contains() tests only whether
		// the key exists, whatever the stored value or type.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_isStorageFacility"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_isStorageFacility"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_vehicleOutOfImpoundAmt"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_vehicleOutOfImpoundAmt"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_lotPaidThruDate"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_lotPaidThruDate"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_vehiclesKeysLocation"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_vehiclesKeysLocation"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_businessContactName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_businessContactName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_releaseCashAmount"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_releaseCashAmount"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_documentsIdentifier"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_documentsIdentifier"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_serviceWeight"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_serviceWeight"));
		}
		// eSignStatusCode starts with a lower-case e. encrypt treats ESignStatusCode, used in the
		// activeJob group, as a different name.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_eSignStatusCode"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_eSignStatusCode"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_gpsAccuracy"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_gpsAccuracy"));
		}
		
		// A single commit ends the batch. If it runs, every staged removal from this call and any
		// pending from earlier failed calls is written together.
		applicationPreferencesEditor.commit();
		}
		catch (Exception e) 
		{
			// As in the other methods, the failure is logged and swallowed, so the caller receives
			// no sign that the history details may still be present.
			ClassLog.writetoFile("Exception :Class :ClearJobDetails Method :removeJobHistoryDetailsFromPreferenceLine No:295");
			Mint.logException(e);
			
		}
	}
	
	/**
	 * Clears the un-indexed entries of one queued job. Most sit under Queue_, plus serviceTips and
	 * activeJobServiceWeight, and everything is committed in one batch at the end.
	 */
	public void removeQueueDetailsFromPreference()
	{
		try
		{
		// Queue_ keys hold one job at a time, with no index. Clearing them does not touch the
		// indexed activeJob or newJob slots.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_currentStatus"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_currentStatus"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_jobarriveddate"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_jobarriveddate"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_incAddr1"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_incAddr1"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_incAddr2"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_incAddr2"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_towAddr1"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_towAddr1"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_towAddr2"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_towAddr2"));
		}
		// Queue_towCrossStreet sits only in the queue group here. The current-job group has no tow
		// cross street key.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_towCrossStreet"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_towCrossStreet"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_incLat"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_incLat"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_incLong"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_incLong"));
		}
		// Queue_towingrequired lies among the coordinate keys, but order does not matter since the
		// whole batch is committed together.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_towingrequired"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_towingrequired"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_towLat"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_towLat"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_towLong"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_towLong"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_comments"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_comments"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_custFName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_custFName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_custLName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_custLName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_custMobileNumber"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_custMobileNumber"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_disablementImage"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_disablementImage"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_incidentCrossStreet"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_incidentCrossStreet"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_incidentBizName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_incidentBizName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_destBizName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_destBizName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_disablementDetails"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_disablementDetails"));
		}
		// Queue_equipmentType has counterparts under activeJobEquipmentType_ and
		// newJobEquipmentType_ with an index. Those are cleared only by the slot methods.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_equipmentType"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_equipmentType"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_benefitMileLimit"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_benefitMileLimit"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_benefitDollarLimit"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_benefitDollarLimit"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_vehicleMileage"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_vehicleMileage"));
		}
		// Queue_VINNumber and Queue_PONumber use capitals. encrypt sees the exact case, so
		// Queue_vinNumber would be a different key and would not be matched.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_VINNumber"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_VINNumber"));
		}
		
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_isARSJob"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_isARSJob"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_secondaryTask"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_secondaryTask"));
		}
		// Queue_isjobupdated is lower case after is. The activeJob group uses
		// activeJobIsJobUpdated_ with an index, and that key is not cleared here.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_isjobupdated"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_isjobupdated"));
		}

		// The PO number and extended-ETA flag are separate entries, each needing its own block.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_PONumber"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_PONumber"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_isExtendedETA"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_isExtendedETA"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_neutralCapable"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_neutralCapable"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_isGaraged"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_isGaraged"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_tiresFlat"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_tiresFlat"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_estUnloadedMiles"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_estUnloadedMiles"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_estLoadedMiles"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_estLoadedMiles"));
		}
		// The ride-along pair again sits as two independent keys, following the same split as the
		// history details group.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_rideAlongPassengerCount"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_rideAlongPassengerCount"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_isRideAlongPassengerAddressExist"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_isRideAlongPassengerAddressExist"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_membershipName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_membershipName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_expectedTowMiles"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_expectedTowMiles"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_fuelBenefitLimit"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_fuelBenefitLimit"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_overages"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_overages"));
		}
		
		// Only three queue tip slots, _1 to _3, are cleared. Higher slots are left in place.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_serviceTipsList_1"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_serviceTipsList_1"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_serviceTipsList_2"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_serviceTipsList_2"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_serviceTipsList_3"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_serviceTipsList_3"));
		}
		// This is the same serviceTips key cleared by removeJobHistoryDetailsFromPreference.
		// Calling this method also empties what the history details group relies on under that
		// name.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "serviceTips"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "serviceTips"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_vehicleReferenceURL"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_vehicleReferenceURL"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_destinationPhone"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_destinationPhone"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_incidentPhone"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_incidentPhone"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_isStorageFacility"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_isStorageFacility"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_vehicleOutOfImpoundAmt"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_vehicleOutOfImpoundAmt"));
		}
		// Key location, release cash, lot date, contact name and document id are each a separate
		// entry, matching the names used by the other prefixed groups.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_vehiclesKeysLocation"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_vehiclesKeysLocation"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_releaseCashAmount"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_releaseCashAmount"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_lotPaidThruDate"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_lotPaidThruDate"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_businessContactName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_businessContactName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_documentsIdentifier"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_documentsIdentifier"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_eSignStatusCode"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_eSignStatusCode"));
		}
		// activeJobServiceWeight has no index and is cleared here, not in
		// removeActivjobFromPreference. That method removes only activeJobServiceWeight joined
		// with a slot number, such as activeJobServiceWeight3.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobServiceWeight"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobServiceWeight"));
		}
		// Driver name and id under Queue_ are encrypted keys. They are separate from the plain
		// drivername key cleared by removePerformanceDetailsFromPreference.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_driverName")))
		{
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_driverName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "Queue_driverId")))
		{
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "Queue_driverId"));
		}
					
		// One commit writes the whole queue batch together with any removals still pending from
		// earlier failed calls on this object.
		applicationPreferencesEditor.commit();
		
		}
		catch (Exception e)
		{
			// Failure is logged and swallowed. Queue entries staged before the throw stay pending
			// in the shared editor.
			ClassLog.writetoFile("Exception :Class :ClearJobDetails Method :removeQueueDetailsFromPreferenceLine No:376");
			Mint.logException(e);
			
		}
	}
	
	/**
	 * Clears driver performance figures stored under plain key names, so no encrypt call is made.
	 * This method still works if the constructor set the preference fields but failed to build the
	 * encryption helpers.
	 */
	public void removePerformanceDetailsFromPreference()
	{
		try {
		// contains() and remove() use the literal names. An entry written under an encrypted form
		// of drivername would not be matched here.
		if(applicationPreference.contains("drivername")) {
			applicationPreferencesEditor.remove("drivername");
		}
		if(applicationPreference.contains("driverphoto")) {
			applicationPreferencesEditor.remove("driverphoto");
		}
		// JobAcceptance, AvgEta and OnTime are case-sensitive plain keys. A writer using
		// jobAcceptance, for example, stores an entry this check misses.
		if(applicationPreference.contains("JobAcceptance")) {
			applicationPreferencesEditor.remove("JobAcceptance");
		}
		if(applicationPreference.contains("AvgEta")) {
			applicationPreferencesEditor.remove("AvgEta");
		}
		if(applicationPreference.contains("OnTime")) {
			applicationPreferencesEditor.remove("OnTime");
		}
		// CSAT here is the plain key. The encrypted HistoryDetails_csat entry is a different key
		// and stays.
		if(applicationPreference.contains("CSAT")) {
			applicationPreferencesEditor.remove("CSAT");
		}
		
		
		// The commit writes the six performance removals, plus anything left pending by an earlier
		// failed call on this object.
		applicationPreferencesEditor.commit();
		}
		catch (Exception e)
		{
			
			// As elsewhere, the exception is reported and not rethrown.
			ClassLog.writetoFile("Exception :Class :ClearJobDetails Method :removePerformanceDetailsFromPreferenceLine No:414");
			Mint.logException(e);
		}
	}
	
	/**
	 * Clears the entries of active-job slot i. The key is the name joined to the index, in two
	 * forms: most use an underscore, so i = 2 gives activeJobVIN_2, while the later group appends
	 * i directly, giving activeJobReleaseCashAmount2. Each is removed exactly in the form written
	 * here. i is not range-checked, and a slot with no entries only commits an empty batch.
	 */
	public void removeActivjobFromPreference(int i)
	{
		try
		{
		// The first five keys cover flags and the PO number for slot i. As in every block, the
		// name with its suffix is encrypted once for the test and again for the removal.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIsARSJob_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIsARSJob_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobSecondaryTask_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobSecondaryTask_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIsJobUpdated_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIsJobUpdated_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIsExtendedETA_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIsExtendedETA_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobPONumber_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobPONumber_"+i));
		}
		
		// Comments, business name, VIN, image, mileage and benefit limits form the next set, all
		// ending in _ plus i.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobComments_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobComments_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIncidentBizName_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIncidentBizName_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobVIN_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobVIN_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobDisablementImage_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobDisablementImage_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobVehicleMileage_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobVehicleMileage_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobDollarLimit_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobDollarLimit_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobMileLimit_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobMileLimit_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobDisablementDetails_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobDisablementDetails_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobEquipmentType_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobEquipmentType_"+i));
		}
		// activeJobIncidentCrossStreet1_ has a 1 before the separator. For i = 1 the name
		// encrypted is activeJobIncidentCrossStreet1_1.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIncidentCrossStreet1_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIncidentCrossStreet1_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobDestinationBizName_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobDestinationBizName_"+i));
		}
		// Tow destination fields use the longer TowDestination…Line names here, unlike the towAddr
		// names of the current-job group, and each field is its own key.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobTowDestinationAddressLine1_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobTowDestinationAddressLine1_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobTowDestinationAddressLine2_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobTowDestinationAddressLine2_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobTowDestinationCity_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobTowDestinationCity_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobTowDestinationState_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobTowDestinationState_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobTowDestinationZip_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobTowDestinationZip_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobTowDestinationCrossStreet1_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobTowDestinationCrossStreet1_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIncidentAddressLine1_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIncidentAddressLine1_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIncidentAddressLine2_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIncidentAddressLine2_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIncidentCity_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIncidentCity_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIncidentState_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIncidentState_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIncidentZip_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIncidentZip_"+i));
		}
		// The incident latitude and longitude for slot i use the short IncLat and IncLong names,
		// so for i = 5 they are activeJobIncLat_5 and activeJobIncLong_5.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIncLat_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIncLat_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIncLong_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIncLong_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobCustomerMobileNumber_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobCustomerMobileNumber_"+i));
		}
		
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobNeutralCapable_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobNeutralCapable_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIsGaraged_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIsGaraged_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobTiresFlat_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobTiresFlat_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobEstUnloadedMiles_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobEstUnloadedMiles_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobEstLoadedMiles_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobEstLoadedMiles_"+i));
		}
		// Ride-along count and address flag for the slot are two keys cleared separately, as in
		// the other groups.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobRideAlongPassengerCount_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobRideAlongPassengerCount_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIsRideAlongPassengerAddressExist_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIsRideAlongPassengerAddressExist_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobMembershipName_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobMembershipName_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobExpectedTowMiles_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobExpectedTowMiles_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobFuelBenefitLimit_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobFuelBenefitLimit_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobOverages_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobOverages_"+i));
		}
		// From here on, the index is appended without an underscore. With i = 3 the name is
		// activeJobReleaseCashAmount3, a different string from activeJobReleaseCashAmount_3.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobReleaseCashAmount"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobReleaseCashAmount"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobBusinessContactName"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobBusinessContactName"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobVehicleOutOfImpoundAmt"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobVehicleOutOfImpoundAmt"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobDocumentsIdentifier"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobDocumentsIdentifier"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobDestinationPhone"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobDestinationPhone"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIsStorageFacility"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIsStorageFacility"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobLotPaidThruDate"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobLotPaidThruDate"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobVehiclesKeysLocation"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobVehiclesKeysLocation"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobIncidentPhone"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobIncidentPhone"+i));
		}
		// activeJobServiceWeight with a slot number is the indexed form. The un-indexed
		// activeJobServiceWeight is removed only by removeQueueDetailsFromPreference.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobServiceWeight"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobServiceWeight"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobGpsAccuracy"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobGpsAccuracy"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "activeJobESignStatusCode"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "activeJobESignStatusCode"+i));
		}
		
		// One commit covers the slot. Other slots' keys differ in their suffix, so they are never
		// staged by this call.
		applicationPreferencesEditor.commit();
		}
		catch (Exception e)
		{
			
			// On failure, the slot's removals staged so far stay pending in the shared editor
			// until the next commit.
			ClassLog.writetoFile("Exception :Class :ClearJobDetails Method :removeActivjobFromPreferenceLine No:440");
			Mint.logException(e);
		}
	}
	
	/**
	 * Clears the entries of new-job slot i, mostly under newJob names ending in _ plus i, and
	 * commits them in one batch. i is used as given. The un-indexed newJobETA_1 is cleared only by
	 * removeFromPreference, and newJobEtaTime_ with the index is the name cleared here.
	 */
	public void removeNewjobFromPreference(int i)
	{
		try
		{
		// newJobisARSJob_ has a lower-case i after newJob. encrypt keeps case, so newJobIsARSJob_
		// would be a different key.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobisARSJob_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobisARSJob_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobSecondaryTask_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobSecondaryTask_"+i));
		}
		
		// Comments, details, business name and benefit limits for the slot each live under their
		// own key.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobComments_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobComments_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobDisablementDetails_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobDisablementDetails_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIncidentBizName_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIncidentBizName_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobDollarLimit_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobDollarLimit_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobMileLimit_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobMileLimit_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobComments_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobComments_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIncidentCrossStreet_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIncidentCrossStreet_"+i));
		}
		// This mileage key uses the prefix newVehicleMileage_ without Job. For i = 4 the string
		// encrypted is newVehicleMileage_4.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newVehicleMileage_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newVehicleMileage_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobVIN_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobVIN_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobDisablementImage_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobDisablementImage_"+i));
		}
		
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobDestinationBizName_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobDestinationBizName_"+i));
		}
		// Address, city, state, zip and cross street for the incident and the tow destination are
		// separate keys. All must be cleared for the slot to hold no location data.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIncidentAddressLine1_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIncidentAddressLine1_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIncidentAddressLine2_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIncidentAddressLine2_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobTowDestinationAddressLine1_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobTowDestinationAddressLine1_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobTowDestinationAddressLine2_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobTowDestinationAddressLine2_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobTowDestinationCity_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobTowDestinationCity_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobTowDestinationState_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobTowDestinationState_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobTowDestinationZip_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobTowDestinationZip_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobTowDestinationCrossStreet_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobTowDestinationCrossStreet_"+i));
		}
		// The slot stores latitude and longitude in full words here, unlike the IncLat and IncLong
		// of the active-job group, so each group must be cleared with its own names.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobDestinationLatitude_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobDestinationLatitude_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobDestinationLongitude_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobDestinationLongitude_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIncidentLatitude_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIncidentLatitude_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIncidentLongitude_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIncidentLongitude_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobCustomerMobileNumber_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobCustomerMobileNumber_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIncidentCity_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIncidentCity_"+i));
		}
		// Times for creation, ETA and acceptance are three separate keys per slot.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobEtaTime_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobEtaTime_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobMake_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobMake_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobDistance_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobDistance_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobCreatedTime_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobCreatedTime_"+i));
		}
		// The response id and vehicle details sit beside the task and weight keys. Order does not
		// matter since all are committed together.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobResponseId_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobResponseId_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobYear_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobYear_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobCustomerLastName_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobCustomerLastName_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobColor_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobColor_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobPrimaryTask_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobPrimaryTask_"+i));
		}
		// newJobServiceWeight_ with the index is the slot's weight key. It sits apart from the
		// activeJobServiceWeight keys of the other groups.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobServiceWeight_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobServiceWeight_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobModel_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobModel_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobAcceptedTime_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobAcceptedTime_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIncidentZip_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIncidentZip_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobResponseTypeIndicator"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobResponseTypeIndicator_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobCustomerFirstName_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobCustomerFirstName_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIncidentState_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIncidentState_"+i));
		}
		
		// The ride-along, mileage estimate and benefit keys for the slot follow the same
		// underscore-and-index form as the rest of this method.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobNeutralCapable_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobNeutralCapable_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIsGaraged_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIsGaraged_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobTiresFlat_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobTiresFlat_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobEstUnloadedMiles_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobEstUnloadedMiles_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobEstLoadedMiles_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobEstLoadedMiles_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobRideAlongPassengerCount_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobRideAlongPassengerCount_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIsRideAlongPassengerAddressExist_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIsRideAlongPassengerAddressExist_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobMembershipName_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobMembershipName_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobExpectedTowMiles_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobExpectedTowMiles_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobFuelBenefitLimit_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobFuelBenefitLimit_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobOverages_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobOverages_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobEquipmentType_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobEquipmentType_"+i));
		}
		// Phone, storage, impound, key and lot fields are each their own key. A field left out of
		// this list stays in the store after the slot is cleared.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIncidentPhone_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIncidentPhone_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIsStorageFacility_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIsStorageFacility_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobDestinationPhone_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobDestinationPhone_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobVehicleOutOfImpoundAmt_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobVehicleOutOfImpoundAmt_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobIsKeyAvailable_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobIsKeyAvailable_"+i));
		}if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobLotPaidThruDate_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobLotPaidThruDate_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobBusinessContactName_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobBusinessContactName_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobDocumentsIdentifier_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobDocumentsIdentifier_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobReleaseCashAmount_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobReleaseCashAmount_"+i));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobServiceWeight_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobServiceWeight_"+i));
		}
		// newJobGpsAccuracy_ is the last block. The commit that follows writes every staged
		// removal for the slot at once.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "newJobGpsAccuracy_"+i))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "newJobGpsAccuracy_"+i));
		}
		
		// One commit covers the slot and any removals left pending in the shared editor by an
		// earlier failed call.
		applicationPreferencesEditor.commit();
		}
		catch (Exception e)
		{
			
			// The failure is reported and swallowed, so a caller cannot tell whether the slot was
			// fully cleared.
			ClassLog.writetoFile("Exception :Class :ClearJobDetails Method :removeNewjobFromPreferenceLine No:532");
			Mint.logException(e);
		}
	}
	
	/**
	 * Clears a temp copy of one history job under the temp_HistoryDetails_ prefix, eight keys in
	 * all. It then clears twelve non-temp HistoryDetails_ keys, destinationPhone through
	 * gpsAccuracy, that removeJobHistoryDetailsFromPreference also clears. Running both methods in
	 * turn clears those twelve once: the second finds them already gone from the committed store.
	 */
	public void removeJobHistoryDetailsTempDataFromPreference()
	{
		
		try
		{
		// The temp job id is a different name from HistoryDetails_jobId, so this method leaves the
		// main history job id in place.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "temp_HistoryDetails_jobId"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "temp_HistoryDetails_jobId"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "temp_HistoryDetails_primarytask"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "temp_HistoryDetails_primarytask"));
		}
		
		
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "temp_HistoryDetails_year"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "temp_HistoryDetails_year"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "temp_HistoryDetails_model"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "temp_HistoryDetails_model"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "temp_HistoryDetails_make"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "temp_HistoryDetails_make"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "temp_HistoryDetails_color"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "temp_HistoryDetails_color"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "temp_HistoryDetails_responseId"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "temp_HistoryDetails_responseId"));
		}
		
		// temp_HistoryDetails_jobno is the last temp key. The next check begins the non-temp group
		// with no temp_ prefix.
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "temp_HistoryDetails_jobno"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "temp_HistoryDetails_jobno"));
		}if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_destinationPhone"))) {
			// From here on, the keys carry no temp_ prefix. These twelve HistoryDetails_ entries
			// are removed by this method as well as by the full history details method.
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_destinationPhone"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_incidentPhone"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_incidentPhone"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_isStorageFacility"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_isStorageFacility"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_vehicleOutOfImpoundAmt"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_vehicleOutOfImpoundAmt"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_lotPaidThruDate"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_lotPaidThruDate"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_vehiclesKeysLocation"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_vehiclesKeysLocation"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_businessContactName"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_businessContactName"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_releaseCashAmount"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_releaseCashAmount"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_documentsIdentifier"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_documentsIdentifier"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_serviceWeight"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_serviceWeight"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_eSignStatusCode"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_eSignStatusCode"));
		}
		if(applicationPreference.contains(encryptionUtils.encrypt(eh, "HistoryDetails_gpsAccuracy"))) {
			applicationPreferencesEditor.remove(encryptionUtils.encrypt(eh, "HistoryDetails_gpsAccuracy"));
		}
		// The temp keys and the twelve shared history keys are written in one commit.
		applicationPreferencesEditor.commit();
		}
		
		catch (Exception e) 
		{
			// Logging and reporting match the other methods. The exception ends the method, and
			// anything already staged waits in the editor.
			ClassLog.writetoFile("Exception :Class :ClearJobDetails Method :removeJobHistoryDetailsFromPreferenceLine No:295");
			Mint.logException(e);
			
		}
	}
	
	/**
	 * Clears the invoice data stored under the plain names invoiceInfo and invoiceCount. Like the
	 * performance group it calls no encrypt, so it works without the encryption helpers, and both
	 * removals are written in one commit.
	 */
	public void removefeesDueDetailsFromPreference()
	{
		try
		{
		// Plain names mean an entry written under an encrypted form of invoiceInfo would not be
		// matched here.
		if(applicationPreference.contains("invoiceInfo")) {
			applicationPreferencesEditor.remove("invoiceInfo");
		}
		if(applicationPreference.contains("invoiceCount")) {
			applicationPreferencesEditor.remove("invoiceCount");
		}
		// The commit writes both invoice removals, plus anything pending from an earlier failed
		// call on this object.
		applicationPreferencesEditor.commit();
		}
		catch (Exception e)
		{
			// The exception is reported and not rethrown, so a caller sees the same return whether
			// or not the fees data was cleared.
			ClassLog.writetoFile("Exception :Class :ClearFeesDetails Method :removeFeesDetailsFromPreferenceLine No:610");
			Mint.logException(e);
		}
	}

}
