/*
 * Helper operations for the provider screens that handle incoming jobs: a network check, alert and
 * progress dialogs, the job-timeout calculation, and routing to the dispatcher or driver queue.
 * Each instance holds the app's private SharedPreferences under Constants.APPSTORAGE and one
 * editor made in the constructor, so putString calls from any method stay buffered until a commit.
 * onNewjobprocess reads the one pending job stored under keys ending in _1, builds a NewJobDetails
 * from it and then clears those keys. onNewjobprocess also creates the EncryptionUtils that
 * setArsRsp decrypts with, so it must run first on the same object. Much of the shared state lives
 * in static fields of Constants and DialogHelper, not in return values.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ContextThemeWrapper;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.splunk.mint.Mint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class Utility {


	/**
	 * Used for the system connectivity service and as the parent for AllJobsSync. The dialogs and
	 * the JobQueue intent use Constants.currentContext instead.
	 */
	private Context context;

	private SharedPreferences applicationPreference;
	/**
	 * Created once per instance and shared by every method here. setArsRsp's putString calls only
	 * reach storage when its commit on the same editor runs.
	 */
	SharedPreferences.Editor applicationPreferenceEditor;

	/**
	 * Stays null until onNewjobprocess assigns it. setArsRsp dereferences it, so calling setArsRsp
	 * first on a fresh instance throws NullPointerException.
	 */
	private EncryptionUtils encryptionUtils;
	/**
	 * Holds the builder last returned by showAlertDialogforcontinue. If that method fails partway,
	 * it returns this field as it stood.
	 */
	AlertDialog.Builder builder;

	private static int length;

	// Constructor
	public Utility(Context c) {
		context = c;
		applicationPreference = context.getSharedPreferences(
				Constants.APPSTORAGE,
				Context.MODE_PRIVATE);
		// Getting the editor here means every method writes through the same pending edit set.
		applicationPreferenceEditor = applicationPreference.edit();
	}

	/** Check network Connection Available or not */
	public boolean isNetworkAvailable() {
		boolean connected = false;
		try {
			// getActiveNetworkInfo returns null when no network is active. The null check below
			// turns that case into false.
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo ni = cm.getActiveNetworkInfo();
			connected = null != ni && ni.isAvailable();
		} catch(Exception exception) {
			ClassLog.writetoFile("Exception :Class :Utility" 
					+" Method :isNetworkAvailable" + "Line No:16");
			Mint.logException(exception);
		}
		return connected;
	}

	/*
	 * This function is used to set the job timeout
	 * 
	 * @Parameter(s) iRspTime - time subtracted from the ARS job timeout
	 */
	public void setArsRsp(int iRspTime) {

		// The dialog timer is stopped before the new expiry value is computed, so a running
		// countdown does not act on the old value.
		AppTimerHelper.stopDialogTimer();

		// Tests only that a value is stored and not blank. "rsp" is recorded when newJobETA_1
		// is present, and "ars" otherwise.
		if (encryptionUtils.decrypt(applicationPreference, "newJobETA_1", null) != null
				&& !encryptionUtils.decrypt(applicationPreference, "newJobETA_1", null)
				.trim().equalsIgnoreCase("")) {

			applicationPreferenceEditor.putString("ars_rsp", "rsp");
		} else {

			applicationPreferenceEditor.putString("ars_rsp", "ars");
		}

		// Set appropriate job timeout value
		if (applicationPreference.getString("mobileDirect", null) != null
				&& applicationPreference.getString("mobileDirect", null)
				.equalsIgnoreCase("on")
				&& encryptionUtils
				.decrypt(applicationPreference, "newJobResponseTypeIndicator_1",
						"0").equalsIgnoreCase("S1001")) {

			// A stored value that is not numeric makes parseInt throw NumberFormatException. It is
			// not caught here, so commit never runs and the ars_rsp write stays pending in the
			// shared editor.
			int newJobArsTimeout = Integer.parseInt(applicationPreference
					.getString("ARSJobTimeOut", "" + Constants.ARSJobTimeout));

			// For example, ARSJobTimeOut "300" and iRspTime 45 give a jobExpiryTimeLeft of 255. A
			// missing preference falls back to Constants.ARSJobTimeout.
			Constants.jobExpiryTimeLeft = newJobArsTimeout - iRspTime;

		} else {

			// In the RSP case iRspTime is ignored and the stored or default RSP timeout is used as
			// it stands.
			Constants.jobExpiryTimeLeft = Integer
					.parseInt(applicationPreference.getString("RSPJobTimeOut",
							"" + Constants.RSPJobTimeout));
		}

		// This commit writes the ars_rsp choice made above, plus anything else still pending on
		// the shared editor.
		applicationPreferenceEditor.commit();

	}

	// Shows an alert with an OK button that starts syncing the job queue.
	protected void createDialogWithOKButton(String title, String msg) {

		// The flag is raised before the dialog is built, so it is already set even if building or
		// showing fails.
		Constants.pushAlert = true;
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(context,
						R.style.AlertDialogCustom));

		alertDialogBuilder.setTitle(title)
		.setMessage(msg)
		.setPositiveButton(
				"OK", new DialogInterface.OnClickListener() {
					// The steps run in order: dismiss, show the spinner, stop the background job,
					// then start the queue sync. The spinner therefore covers the sync, which runs
					// with Constants.activity and not this instance's context.
					public void onClick(
							DialogInterface dialog, int which) {
						dialog.dismiss();
						showProgressDialog();
						AppTimerHelper.stopBackgroundJob();
						JobQueueSyncData jobQueue = new JobQueueSyncData(Constants.activity);
						jobQueue.doJobQueue();
					}
				});

		// With cancelling off, OK is the only way out, so closing the dialog always starts the
		// sync.
		alertDialogBuilder.setCancelable(false);
		alertDialogBuilder.show();
	}


	/*
	 * This function is used to show the Loading progress dialog
	 */
	public void showProgressDialog() {

		try{
			// The dialog is stored in the static DialogHelper.progressSync so code outside this
			// class can dismiss it later. A new dialog replaces any earlier one held there.
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			// Both flags are set only after show() returns. If showing throws, the catch leaves
			// them as they were.
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		}catch(Exception exception){
			ClassLog.writetoFile("Exception :Class :Utility" 
					+" Method :showJobStatusSyncDialog" + "Line No:148");
			Mint.logException(exception);
		}
	}
	/**
	 * Copies every top-level key of the JSON object into a map of strings, with "_1" added to each
	 * key. For example, {"ETA":"15"} gives ETA_1 → "15". optString turns non-string values into
	 * their string form. A null object gives an empty map.
	 */
	protected HashMap<String, String> getnewJobValue(JSONObject newJobJsonObject){
		HashMap<String, String> hashMap = new HashMap<String, String>();

		if(newJobJsonObject != null) {
			Iterator<String> keysItr = newJobJsonObject.keys();
			while(keysItr.hasNext()) {
				String key = keysItr.next();
				try {
					String value = newJobJsonObject.optString(key);
					// The "_1" suffix matches the slot-1 keys that onNewjobprocess reads, with
					// only one job slot in use.
					hashMap.put(key+"_"+1, value);
				} catch(Throwable e){

				}
			}
		}
		return hashMap;
	}

	/**
	 * Decrypts every stored field of the pending job in slot 1 into a NewJobDetails, returns it in
	 * a one-element list, and then removes that job's preferences. Once the removal has run, a
	 * second call reads only the default values.
	 */
	protected ArrayList<NewJobDetails> onNewjobprocess(){
		// Made fresh on each call from Constants.currentContext. This is also the assignment
		// setArsRsp depends on.
		encryptionUtils = new EncryptionUtils(Constants.currentContext);
		ArrayList<NewJobDetails> list = new ArrayList<NewJobDetails>();
		try {
			// The bounds keep the loop to a single pass with i equal to 1.
			for (int i = 1; i <= 1; i++) {
				// Most fields default to "". disablementImage defaults to "NA" and isARSjob to
				// "N", so callers can tell a missing image or flag apart from an empty one.
				String responseTypeIndicator = encryptionUtils.decrypt(applicationPreference, "newJobResponseTypeIndicator_" + i, "");
				String responseId = encryptionUtils.decrypt(applicationPreference, "newJobResponseId_" + i, "");
				String ETA = encryptionUtils.decrypt(applicationPreference, "newJobETA_" + i, "");
				String createdTime = encryptionUtils.decrypt(applicationPreference, "newJobCreatedTime_" + i, "");
				String acceptedTime =encryptionUtils.decrypt(applicationPreference, "newJobAcceptedTime_" + i, "");
				String distance = encryptionUtils.decrypt(applicationPreference, "newJobDistance_" + i, "");
				String primaryTask = encryptionUtils.decrypt(applicationPreference, "newJobPrimaryTask_" + i, "");
				String serviceWeight = encryptionUtils.decrypt(applicationPreference, "newJobServiceWeight_" + i, "");
				String year = encryptionUtils.decrypt(applicationPreference, "newJobYear_" + i, "");
				String color =encryptionUtils.decrypt(applicationPreference, "newJobColor_" + i, "");
				String make = encryptionUtils.decrypt(applicationPreference, "newJobMake_" + i, "");
				String model = encryptionUtils.decrypt(applicationPreference, "newJobModel_" + i, "");
				String incidentAddressLine1 =encryptionUtils.decrypt(applicationPreference, "newJobIncidentAddressLine1_" + i, "");
				String incidentAddressLine2 =  encryptionUtils.decrypt(applicationPreference, "newJobIncidentAddressLine2_" + i, "");
				String incidentState = encryptionUtils.decrypt(applicationPreference, "newJobIncidentState_" + i, "");
				String incidentCity = encryptionUtils.decrypt(applicationPreference, "newJobIncidentCity_" + i, "");
				String incidentZip = encryptionUtils.decrypt(applicationPreference, "newJobIncidentZip_" + i, "");
				String towDestinationAddressLine1 = encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationAddressLine1_" + i, "");
				String towDestinationAddressLine2 =encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationAddressLine2_" + i,"");
				String customerFirstName =encryptionUtils.decrypt(applicationPreference, "newJobCustomerFirstName_" + i, "");
				String customerLastName =encryptionUtils.decrypt(applicationPreference, "newJobCustomerLastName_" + i, "");
				String disablementDetails =encryptionUtils.decrypt(applicationPreference, "newJobDisablementDetails_" + i, "");
				String incidentBizName = encryptionUtils.decrypt(applicationPreference, "newJobIncidentBizName_" + i, "");
				String dollarLimit =encryptionUtils.decrypt(applicationPreference, "newJobDollarLimit_" + i, "");
				String mileLimit = encryptionUtils.decrypt(applicationPreference, "newJobMileLimit_" + i, "");
				String comments = encryptionUtils.decrypt(applicationPreference, "newJobComments_" + i, "");
				String incidentCrossStreet =encryptionUtils.decrypt(applicationPreference, "newJobIncidentCrossStreet_" + i, "");
				// The mileage key is read as newVehicleMileage_, without the newJob prefix the
				// other keys share. Any code that writes it has to use the same name.
				String vehicleMileage =encryptionUtils.decrypt(applicationPreference, "newVehicleMileage_" + i, "");
				String vin = encryptionUtils.decrypt(applicationPreference, "newJobVIN_" + i, "");
				String disablementImage = encryptionUtils.decrypt(applicationPreference, "newJobDisablementImage_" + i, "NA");
				String destinationLatitude =encryptionUtils.decrypt(applicationPreference, "newJobDestinationLatitude_" + i, "");
				String destinationLongitude =  encryptionUtils.decrypt(applicationPreference, "newJobDestinationLongitude_" + i, "");
				String incidentLatitude = encryptionUtils.decrypt(applicationPreference, "newJobIncidentLatitude_" + i, "");
				String incidentLongitude = encryptionUtils.decrypt(applicationPreference, "newJobIncidentLongitude_" + i, "");
				String destinationBizName = encryptionUtils.decrypt(applicationPreference, "newJobDestinationBizName_" + i, "");
				String customerMobileNumber =encryptionUtils.decrypt(applicationPreference, "newJobCustomerMobileNumber_" + i, "");
				String towDestinationCity =encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationCity_" + i, "");
				String towDestinationState = encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationState_" + i, "");
				String towDestinationZip =  encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationZip_" + i, "");
				String towDestinationCrossStreet =encryptionUtils.decrypt(applicationPreference, "newJobTowDestinationCrossStreet_" + i, "");
				String isARSjob =  encryptionUtils.decrypt(applicationPreference, "newJobisARSJob_" + i, "N");
				String secondaryTask = encryptionUtils.decrypt(applicationPreference, "newJobSecondaryTask_" + i, "");
				String ShiftsInToNeutral = encryptionUtils.decrypt(applicationPreference, "newJobNeutralCapable_" + i, "");
				String isGaraged =encryptionUtils.decrypt(applicationPreference, "newJobIsGaraged_" + i, "");
				String tiresFlat = encryptionUtils.decrypt(applicationPreference, "newJobTiresFlat_" + i, "");
				String rideAlongPasngerCnt = encryptionUtils.decrypt(applicationPreference, "newJobRideAlongPassengerCount_" + i, "");
				String isRAPAdrrExist = encryptionUtils.decrypt(applicationPreference, "newJobIsRideAlongPassengerAddressExist_" + i, "");
				String jobMemberName = encryptionUtils.decrypt(applicationPreference, "newJobMembershipName_" + i, "");
				String jobTowMiles = encryptionUtils.decrypt(applicationPreference, "newJobExpectedTowMiles_" + i, "");
				String jobFuelBenefitLimit =encryptionUtils.decrypt(applicationPreference, "newJobFuelBenefitLimit_" + i, "");
				String jobOverage = encryptionUtils.decrypt(applicationPreference, "newJobOverages_" + i, "");
				String estUnLoadedMiles = encryptionUtils.decrypt(applicationPreference, "newJobEstUnloadedMiles_" + i, "");
				String estLoadedMiles = encryptionUtils.decrypt(applicationPreference, "newJobEstLoadedMiles_" + i, "");
				String jobEquipType = encryptionUtils.decrypt(applicationPreference, "newJobEquipmentType_" + i, "");
				String incidentPhone = encryptionUtils.decrypt(applicationPreference, "newJobIncidentPhone_" + i, "");
				String isStorageFacility = encryptionUtils.decrypt(applicationPreference, "newJobIsStorageFacility_" + i, "");
				String destinationPhone = encryptionUtils.decrypt(applicationPreference, "newJobDestinationPhone_" + i, "");
				String vehicleOutOfImpundAmt =encryptionUtils.decrypt(applicationPreference, "newJobVehicleOutOfImpoundAmt_" + i, "");
				String isKeyAvailable = encryptionUtils.decrypt(applicationPreference, "newJobIsKeyAvailable_" + i, "");
				String lotPaidThroughDate = encryptionUtils.decrypt(applicationPreference, "newJobLotPaidThruDate_" + i, "");
				String bussinessContactName = encryptionUtils.decrypt(applicationPreference, "newJobBusinessContactName_" + i, "");
				String jobDocIdentifier = encryptionUtils.decrypt(applicationPreference, "newJobDocumentsIdentifier_" + i, "");
				String jobReleaseCashAmount = encryptionUtils.decrypt(applicationPreference, "newJobReleaseCashAmount_" + i, "");
				String jobGpsAccuracy = encryptionUtils.decrypt(applicationPreference, "newJobGpsAccuracy_" + i, "");
				// Setters are called in a different order from the reads above. Each setter takes
				// one decrypted field and stores nothing beyond it.
				final NewJobDetails newJob = new NewJobDetails();
				newJob.setNewJobIncidentPhone(incidentPhone);
				newJob.setNewJobIsStorageFacility(isStorageFacility);
				newJob.setNewJobDestinationPhone(destinationPhone);
				newJob.setNewJobVehicleOutOfImpoundAmt(vehicleOutOfImpundAmt);
				newJob.setNewJobIsKeyAvailable(isKeyAvailable);
				newJob.setNewJobLotPaidThruDate(lotPaidThroughDate);
				newJob.setNewJobBusinessContactName(bussinessContactName);
				newJob.setNewJobDocumentsIdentifie(jobDocIdentifier);
				newJob.setNewJobReleaseCashAmount(jobReleaseCashAmount);
				newJob.setNewJobGpsAccuracy(jobGpsAccuracy);
				newJob.setNewJobResponseTypeIndicator(responseTypeIndicator);
				newJob.setNewJobResponseId(responseId);
				newJob.setNewJobETA(ETA);
				newJob.setNewJobCreatedTime(createdTime);
				newJob.setNewJobAcceptedTime(acceptedTime);
				newJob.setNewJobDistance(distance);
				newJob.setNewJobPrimaryTask(primaryTask);
				newJob.setNewJobServiceWeight(serviceWeight);
				newJob.setNewJobYear(year);
				newJob.setNewJobColor(color);
				newJob.setNewJobMake(make);
				newJob.setNewJobModel(model);
				newJob.setNewJobIncidentAddressLine1(incidentAddressLine1);
				newJob.setNewJobIncidentAddressLine2(incidentAddressLine2);
				newJob.setNewJobIncidentState(incidentState);
				newJob.setNewJobIncidentCity(incidentCity);
				newJob.setNewJobComment(comments);
				newJob.setNewJobVin(vin);
				newJob.setNewJobIncidentZip(incidentZip);
				newJob.setNewJobTowDestinationAddressLine1(towDestinationAddressLine1);
				newJob.setNewJobTowDestinationAddressLine2(towDestinationAddressLine2);
				newJob.setNewJobCustomerFirstName(customerFirstName);
				newJob.setNewJobCustomerLastName(customerLastName);
				newJob.setNewJobDisablementDetails(disablementDetails);
				newJob.setNewJobIncidentBizName(incidentBizName);
				newJob.setNewJobDollarLimit(dollarLimit);
				newJob.setNewJobMileLimit(mileLimit);
				newJob.setNewJobIncidentCrossStreet(incidentCrossStreet);
				newJob.setNewJobVehicleMilage(vehicleMileage);
				newJob.setNewJobDisablementImg(disablementImage);
				newJob.setNewJobIncidentLat(incidentLatitude);
				newJob.setNewJobIncidentLong(incidentLongitude);
				newJob.setNewJobDestLat(destinationLatitude);
				newJob.setNewJobDestLong(destinationLongitude);
				newJob.setNewJobDestBizname(destinationBizName);
				newJob.setNewJobCustomerMobileNumber(customerMobileNumber);
				newJob.setNewJobTowDestinationCity(towDestinationCity);
				newJob.setNewJobTowDestinationState(towDestinationState);
				newJob.setNewJobTowDestinationZip(towDestinationZip);
				newJob.setNewJobTowDestinationCrossStreet(towDestinationCrossStreet);
				newJob.setNewJobisARSjob(isARSjob);
				newJob.setNewJobSecondaryTask(secondaryTask);
				newJob.setNewJobShiftsIntoNeutral(ShiftsInToNeutral);
				newJob.setNewJobIsGaraged(isGaraged);
				newJob.setNewJobTireIsFlat(tiresFlat);
				newJob.setNewJobRideAlongCount(rideAlongPasngerCnt);
				newJob.setNewJobIsRAPAdrrExist(isRAPAdrrExist);
				newJob.setNewJobMembershipName(jobMemberName);
				newJob.setNewJobExpectedTowMiles(jobTowMiles);
				newJob.setNewJobFuelBenefitLimit(jobFuelBenefitLimit);
				newJob.setNewJobOverages(jobOverage);
				newJob.setNewJobEstUnloadedMiles(estUnLoadedMiles);
				newJob.setNewJobEstLoadedMiles(estLoadedMiles);
				newJob.setNewJobEquipmentType(jobEquipType);
				// The job is added before its preferences are cleared. If the clear throws, the
				// list still holds the job but the stored keys may remain.
				list.add(newJob);
				ClearJobDetails clearJobDetails = new ClearJobDetails(Constants.currentContext);
				// Clearing slot i right after reading it means each stored job is handed out once.
				clearJobDetails.removeNewjobFromPreference(i);
			}
		} catch (Exception exception) {
			ClassLog.writetoFile("Exception :Class :JobQueueSyncData" 
					+" Method :onNewjobprocess" + "Line No:1178");
			Mint.logException(exception);
		}
		return list;
	}

	protected void navToDispatcherOrDriver() {

		// The dispatcher path needs both mobileDispatcher equal to "Y" (ignoring case) and
		// Constants.fromMyJobs false. A missing preference defaults to "N", which leads to the
		// driver screen.
		if (applicationPreference.getString("mobileDispatcher", "N").equalsIgnoreCase("Y") && Constants.fromMyJobs == false) {

			// The background job is stopped before the provider queue is fetched, so the two do
			// not run at the same time.
			AppTimerHelper.stopBackgroundJob();
			AllJobsSync allJobsSync = new AllJobsSync(context);
			allJobsSync.fetchProviderQueueJobs();

		} else {

			Intent myIntent = new Intent(Constants.currentContext, JobQueue.class);
			// The false extra tells JobQueue to open in driver mode.
			myIntent.putExtra("isDispatcher", false);
			Constants.currentContext.startActivity(myIntent);

		}
	}

	/*
	 * THIS METHOD SHOWS THE HAS NO NETWORK POP UP
	 */
	public void showNoNetworkAlert(final String alertTitle,
			final String alertMessage) {

		try{
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(Constants.currentContext,
							R.style.AlertDialogCustom));
			builder.setTitle(alertTitle);
			builder.setMessage(alertMessage);
			builder.setCancelable(false);
			// The flag is raised before show() and cleared only in the OK handler. If show()
			// throws, it stays true.
			Constants.dialogPresent = true;
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					Constants.dialogPresent = false;
					dialog.dismiss();
				}
			});
			builder.show();
		} catch (Exception exception) {
			ClassLog.writetoFile("Exception :Class :Utility" 
					+" Method :showNoNetworkAlert" + "Line No:331");
			Mint.logException(exception);
		}
	}

	/**
	 * Static and independent of any instance. It creates a new secret key, stores it in
	 * Constants.NewKEY for use elsewhere, and saves it through EncryptionHelper.
	 */
	public static void generateNewKey(){

		EncryptionHelper helper=new EncryptionHelper(Constants.currentContext);
		Constants.NewKEY= helper.generateSecretKey();
		helper.saveGeneratedKey(Constants.NewKEY);

	}
	/**
	 * Returns a builder that has only the message and a Cancel button, and does not show it. The
	 * caller adds any positive button and calls show(). The builder is also kept in the builder
	 * field.
	 */
	public AlertDialog.Builder showAlertDialogforcontinue(String msg,Context c) {

		try{
			builder = new AlertDialog.Builder(c);
			builder.setMessage(msg);
			builder.setCancelable(false);

			builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.dismiss();

				}
			});



		} catch (Exception exception) {
			// The log text names showNoNetworkAlert, so failures from this method are logged under
			// that name.
			ClassLog.writetoFile("Exception :Class :Utility" 
					+" Method :showNoNetworkAlert" + "Line No:331");
			Mint.logException(exception);
		}

		return builder;
	}


}
