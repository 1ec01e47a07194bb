/*
 * Holds the details of a single job as plain strings and carries them between Android components
 * as a Parcelable. Callers either build an instance with the no-argument constructor and fill it
 * through the setters, or receive one that CREATOR rebuilds from a Parcel. writeToParcel flattens
 * every field as one string in a fixed sequence, and the Parcel constructor reads them back in
 * that same sequence, so those two lists form the contract between sender and receiver. No value
 * is parsed or checked, so numbers, flags, coordinates and times all stay as strings for the
 * caller to interpret.
 */
package com.syvadex.provider.generic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, so a Parcel round trip needs only writeString and readString pairs.
 * Adding a field means adding it to writeToParcel and to the Parcel constructor at the same
 * position in both.
 */
public class NewJobDetails implements Parcelable{
	
	/**
	 * The fields on this line and on the next few lines that have an initialiser start as the
	 * empty string on an instance made with the no-argument constructor. Their getters therefore
	 * return "" rather than null until a setter runs.
	 */
	private String newJobIncidentPhone="", newJobIsStorageFacility="", newJobDestinationPhone="", newJobVehicleOutOfImpoundAmt="", newJobServiceWeight="";
	
	/**
	 * These empty-string defaults hold only for instances built without a Parcel. The Parcel
	 * constructor overwrites them with whatever was written for them, which can be null if a
	 * setter stored null before writing.
	 */
	private String newJobReleaseCashAmount="", newJobBusinessContactName="", newJobDocumentsIdentifie="", newJobLotPaidThruDate="", newJobVehiclesKeysLocation="";
	
	private String newJobIsKeyAvailable="";
	
	/**
	 * Starts as "" and occupies the last slot of the parcel layout: it is written after every
	 * other field and read after every other field.
	 */
	private String newJobGpsAccuracy = "";
	
	/**
	 * These fields, and every field declared below without an initialiser, are null until a setter
	 * or the Parcel constructor assigns them.
	 */
	private String newJobResponseTypeIndicator, newJobResponseId, newJobETA, newJobCreatedTime, newJobAcceptedTime, newJobDistance;
	
	private String newJobPrimaryTask;
	
	/**
	 * Holds the vehicle and incident-location values. Latitude and longitude are kept as strings,
	 * so any numeric use needs parsing by the caller, and a null or empty value reaches the caller
	 * unchanged.
	 */
	private String  newJobYear,  newJobColor,  newJobMake,  newJobModel, newJobIncidentAddressLine1  , newJobIncidentAddressLine2  , newJobIncidentState   , newJobIncidentCity   , newJobIncidentZip  , newJobIncidentLat  , newJobIncidentLong  , newJobTowingRequired  ;
	/**
	 * Returns "" on a fresh instance because the field has an initialiser. On an instance rebuilt
	 * from a Parcel it returns the final string read.
	 */
	public String getNewJobGpsAccuracy() {
		return newJobGpsAccuracy;
	}
	public void setNewJobGpsAccuracy(String newJobGpsAccuracy) {
		this.newJobGpsAccuracy = newJobGpsAccuracy;
	}
	/**
	 * Holds the tow-destination address and coordinates. In the parcel they come directly after
	 * the incident block and the towing flag, in the order declared here.
	 */
	private String  newJobTowDestinationAddressLine1 , newJobTowDestinationAddressLine2  , newJobTowDestinationCity , newJobTowDestinationState  , newJobTowDestinationZip  , newJobTowDestinationCrossStreet  ,  newJobDestLat ,  newJobDestLong  ;
	
	/**
	 * newJobEquipmentType is declared on this line, but in the parcel it travels near the end,
	 * after the estimated loaded miles. Its position in the parcel therefore does not follow
	 * declaration order.
	 */
	private String newJobCustomerFirstName , newJobCustomerLastName  , newJobCustomerMobileNumber  , newJobDisablementDetails  , newJobEquipmentType , newJobIncidentBizName  , newJobDollarLimit  , newJobMileLimit , newJobIncidentCrossStreet ;
	/**
	 * newJobvehicleMilage has two getter and setter pairs below whose names differ only in the
	 * case of one letter. Both pairs read and write this single field.
	 */
	private String newJobvehicleMilage , newJobP0  , newJobDisablementImg  ,newJobUpdateTime ,newJobDispStatus ,newJobQueueRfrshflg ,newJobComment ,newJobVin ,newJobDestBizname ;
	
	/**
	 * In the parcel these five values are consecutive, from shifts-into-neutral through the
	 * secondary task, exactly as declared.
	 */
	private String newJobShiftsIntoNeutral , newJobIsGaraged,newJobTireIsFlat,newJobisARSjob,newJobSecondaryTask;
	private String newJobRideAlongCount , newJobIsRAPAdrrExist;
	/**
	 * These six values form one contiguous run in the parcel after the ride-along pair, starting
	 * with the membership name and ending with the estimated loaded miles.
	 */
	private String newJobMembershipName,newJobExpectedTowMiles,newJobFuelBenefitLimit,newJobOverages,newJobEstUnloadedMiles,newJobEstLoadedMiles;
	
	/**
	 * Android calls this static CREATOR to rebuild instances when unmarshalling. createFromParcel
	 * delegates to the Parcel constructor, which must consume exactly the strings writeToParcel
	 * produced.
	 */
	public static final Parcelable.Creator<NewJobDetails> CREATOR = new Parcelable.Creator<NewJobDetails>() {
		
		@Override
		public NewJobDetails createFromParcel(Parcel source) {
			return new NewJobDetails(source);
		}

		@Override
		public NewJobDetails[] newArray(int size) {
			return new NewJobDetails[size];
		}
	};
	
	/**
	 * Leaves the empty-string defaults in place and every other field null, so a caller that skips
	 * a setter sees either "" or null depending on the field.
	 */
	public NewJobDetails(){
		
	}
	
	/**
	 * Reads one string per field in the exact order that writeToParcel writes them. readString
	 * takes values by position, so swapping, skipping or inserting a read shifts every later field
	 * onto its neighbour's value instead of failing. For example, dropping the read of newJobYear
	 * would put the colour into newJobYear and the make into newJobColor, and the shift would
	 * continue down to GPS accuracy. A null written by writeString comes back as null here.
	 */
	protected NewJobDetails(Parcel in){		
		
		newJobResponseTypeIndicator = in.readString();
		newJobResponseId = in.readString();
		newJobETA = in.readString();
		newJobCreatedTime = in.readString();
		newJobAcceptedTime = in.readString();
		newJobDistance = in.readString();

		// The primary task follows the six response and timing values, matching its slot in
		// writeToParcel.
		newJobPrimaryTask = in.readString();
		 newJobYear = in.readString();
		 newJobColor = in.readString();
		 newJobMake = in.readString();
		 newJobModel = in.readString();
		 newJobIncidentAddressLine1 = in.readString();
		 newJobIncidentAddressLine2 = in.readString();
		 newJobIncidentState = in.readString();
		 newJobIncidentCity = in.readString();
		 newJobIncidentZip = in.readString();
		 newJobIncidentLat = in.readString();
		 newJobIncidentLong = in.readString();
		 newJobTowingRequired = in.readString();
		 newJobTowDestinationAddressLine1 = in.readString();
		 newJobTowDestinationAddressLine2 = in.readString();
		 newJobTowDestinationCity = in.readString();
		 newJobTowDestinationState = in.readString();
		 newJobTowDestinationZip = in.readString();
		 newJobTowDestinationCrossStreet = in.readString();
		 newJobDestLat = in.readString();
		 newJobDestLong = in.readString();
		 // The customer name and mobile number come after the destination coordinates, as they do
		 // in writeToParcel.
		 newJobCustomerFirstName = in.readString();
		 newJobCustomerLastName = in.readString();
		 newJobCustomerMobileNumber = in.readString();
		 newJobDisablementDetails = in.readString();
		 newJobIncidentBizName = in.readString();
		 newJobDollarLimit = in.readString();
		 newJobMileLimit = in.readString();
		 newJobIncidentCrossStreet = in.readString();
		 newJobvehicleMilage = in.readString();
		 newJobP0 = in.readString();
		 newJobDisablementImg = in.readString();
		 newJobUpdateTime = in.readString();
		 newJobDispStatus = in.readString();
		 newJobQueueRfrshflg = in.readString();
		 newJobComment = in.readString();
		 newJobVin = in.readString();
		 // The destination business name closes the block of vehicle, status and comment values
		 // that starts with mileage.
		 newJobDestBizname= in.readString();
		 newJobShiftsIntoNeutral = in.readString();
		 newJobIsGaraged = in.readString();
		 newJobTireIsFlat = in.readString();
		 newJobisARSjob = in.readString();
		 newJobSecondaryTask = in.readString();
		 
		 // The ride-along count is read straight after the secondary task, and the RAP-address
		 // flag follows it, keeping the two aligned with their writes.
		 newJobRideAlongCount = in.readString();
		 
		 newJobIsRAPAdrrExist = in.readString();
		 
		 newJobMembershipName = in.readString();
		 newJobExpectedTowMiles = in.readString();
		 newJobFuelBenefitLimit = in.readString();
		 newJobOverages = in.readString();
		 newJobEstUnloadedMiles = in.readString();
		 newJobEstLoadedMiles = in.readString();
		 // Equipment type is read here, after the estimated miles, to match its slot in
		 // writeToParcel rather than its declaration beside the disablement details.
		 newJobEquipmentType = in.readString();
		 
		 // The fields that default to "" follow as one block, in the same order in which they are
		 // written.
		 newJobIncidentPhone = in.readString();
		 newJobIsStorageFacility = in.readString();
		 newJobDestinationPhone = in.readString();
		 newJobVehicleOutOfImpoundAmt = in.readString();
		 newJobServiceWeight = in.readString();
		 newJobReleaseCashAmount = in.readString();
		 newJobBusinessContactName = in.readString();
		 newJobDocumentsIdentifie = in.readString();
		 newJobLotPaidThruDate = in.readString();
		 newJobVehiclesKeysLocation = in.readString();
		 // Key availability precedes GPS accuracy in both directions. GPS accuracy must stay the
		 // final read because it is the final write, so any later field slots in after it on both
		 // sides.
		 newJobIsKeyAvailable = in.readString();
		 // Read new fields here
		 newJobGpsAccuracy = in.readString();
	}
	/**
	 * Reads the same field as getNewJobVehicleMilage further down, so the two accessors always
	 * return the same value.
	 */
	public String getNewJobvehicleMilage() {
		return newJobvehicleMilage;
	}
	/**
	 * Writes the same field as setNewJobVehicleMilage, so a value set through either setter is
	 * returned by both getters.
	 */
	public void setNewJobvehicleMilage(String newJobvehicleMilage) {
		this.newJobvehicleMilage = newJobvehicleMilage;
	}
	/**
	 * Returns "" on a fresh instance rather than null, because this field has an initialiser.
	 */
	public String getNewJobIncidentPhone() {
		return newJobIncidentPhone;
	}
	public void setNewJobIncidentPhone(String newJobIncidentPhone) {
		this.newJobIncidentPhone = newJobIncidentPhone;
	}
	public String getNewJobIsStorageFacility() {
		return newJobIsStorageFacility;
	}
	public void setNewJobIsStorageFacility(String newJobIsStorageFacility) {
		this.newJobIsStorageFacility = newJobIsStorageFacility;
	}
	public String getNewJobDestinationPhone() {
		return newJobDestinationPhone;
	}
	public void setNewJobDestinationPhone(String newJobDestinationPhone) {
		this.newJobDestinationPhone = newJobDestinationPhone;
	}
	public String getNewJobVehicleOutOfImpoundAmt() {
		return newJobVehicleOutOfImpoundAmt;
	}
	public void setNewJobVehicleOutOfImpoundAmt(String newJobVehicleOutOfImpoundAmt) {
		this.newJobVehicleOutOfImpoundAmt = newJobVehicleOutOfImpoundAmt;
	}
	/**
	 * Returns null on a fresh instance, because this field has no initialiser.
	 */
	public String getNewJobResponseTypeIndicator() {
		return newJobResponseTypeIndicator;
	}
	public void setNewJobResponseTypeIndicator(String newJobResponseTypeIndicator) {
		this.newJobResponseTypeIndicator = newJobResponseTypeIndicator;
	}

	public String getNewJobResponseId() {
		return newJobResponseId;
	}

	public void setNewJobResponseId(String newJobResponseId) {
		this.newJobResponseId = newJobResponseId;
	}

	/**
	 * The ETA is stored as given, with no unit or format imposed here.
	 */
	public String getNewJobETA() {
		return newJobETA;
	}

	public void setNewJobETA(String newJobETA) {
		this.newJobETA = newJobETA;
	}

	public String getNewJobCreatedTime() {
		return newJobCreatedTime;
	}

	public void setNewJobCreatedTime(String newJobCreatedTime) {
		this.newJobCreatedTime = newJobCreatedTime;
	}

	public String getNewJobAcceptedTime() {
		return newJobAcceptedTime;
	}

	public void setNewJobAcceptedTime(String newJobAcceptedTime) {
		this.newJobAcceptedTime = newJobAcceptedTime;
	}

	public String getNewJobDistance() {
		return newJobDistance;
	}

	public void setNewJobDistance(String newJobDistance) {
		this.newJobDistance = newJobDistance;
	}
	
	public String getNewJobPrimaryTask() {
		return newJobPrimaryTask;
	}
	public void setNewJobPrimaryTask(String newJobPrimaryTask) {
		this.newJobPrimaryTask = newJobPrimaryTask;
	}
	public String getNewJobYear() {
		return newJobYear;
	}
	public void setNewJobYear(String newJobYear) {
		this.newJobYear = newJobYear;
	}
	public String getNewJobColor() {
		return newJobColor;
	}
	public void setNewJobColor(String newJobColor) {
		this.newJobColor = newJobColor;
	}
	public String getNewJobMake() {
		return newJobMake;
	}
	public void setNewJobMake(String newJobMake) {
		this.newJobMake = newJobMake;
	}
	public String getNewJobModel() {
		return newJobModel;
	}
	public void setNewJobModel(String newJobModel) {
		this.newJobModel = newJobModel;
	}
	public String getNewJobIncidentAddressLine1() {
		return newJobIncidentAddressLine1;
	}
	public void setNewJobIncidentAddressLine1(String newJobIncidentAddressLine1) {
		this.newJobIncidentAddressLine1 = newJobIncidentAddressLine1;
	}
	public String getNewJobIncidentAddressLine2() {
		return newJobIncidentAddressLine2;
	}
	public void setNewJobIncidentAddressLine2(String newJobIncidentAddressLine2) {
		this.newJobIncidentAddressLine2 = newJobIncidentAddressLine2;
	}
	public String getNewJobIncidentState() {
		return newJobIncidentState;
	}
	public void setNewJobIncidentState(String newJobIncidentState) {
		this.newJobIncidentState = newJobIncidentState;
	}
	public String getNewJobIncidentCity() {
		return newJobIncidentCity;
	}
	public void setNewJobIncidentCity(String newJobIncidentCity) {
		this.newJobIncidentCity = newJobIncidentCity;
	}
	public String getNewJobIncidentZip() {
		return newJobIncidentZip;
	}
	public void setNewJobIncidentZip(String newJobIncidentZip) {
		this.newJobIncidentZip = newJobIncidentZip;
	}
	/**
	 * Returned exactly as stored, with no numeric check. Callers that parse it as a coordinate
	 * must handle null and non-numeric text.
	 */
	public String getNewJobIncidentLat() {
		return newJobIncidentLat;
	}
	public void setNewJobIncidentLat(String newJobIncidentLat) {
		this.newJobIncidentLat = newJobIncidentLat;
	}
	public String getNewJobIncidentLong() {
		return newJobIncidentLong;
	}
	public void setNewJobIncidentLong(String newJobIncidentLong) {
		this.newJobIncidentLong = newJobIncidentLong;
	}
	public String getNewJobTowingRequired() {
		return newJobTowingRequired;
	}
	public void setNewJobTowingRequired(String newJobTowingRequired) {
		this.newJobTowingRequired = newJobTowingRequired;
	}
	public String getNewJobTowDestinationAddressLine1() {
		return newJobTowDestinationAddressLine1;
	}
	public void setNewJobTowDestinationAddressLine1(
			String newJobTowDestinationAddressLine1) {
		this.newJobTowDestinationAddressLine1 = newJobTowDestinationAddressLine1;
	}
	public String getNewJobTowDestinationAddressLine2() {
		return newJobTowDestinationAddressLine2;
	}
	public void setNewJobTowDestinationAddressLine2(
			String newJobTowDestinationAddressLine2) {
		this.newJobTowDestinationAddressLine2 = newJobTowDestinationAddressLine2;
	}
	public String getNewJobTowDestinationCity() {
		return newJobTowDestinationCity;
	}
	public void setNewJobTowDestinationCity(String newJobTowDestinationCity) {
		this.newJobTowDestinationCity = newJobTowDestinationCity;
	}
	public String getNewJobTowDestinationState() {
		return newJobTowDestinationState;
	}
	public void setNewJobTowDestinationState(String newJobTowDestinationState) {
		this.newJobTowDestinationState = newJobTowDestinationState;
	}
	public String getNewJobTowDestinationZip() {
		return newJobTowDestinationZip;
	}
	public void setNewJobTowDestinationZip(String newJobTowDestinationZip) {
		this.newJobTowDestinationZip = newJobTowDestinationZip;
	}
	public String getNewJobTowDestinationCrossStreet() {
		return newJobTowDestinationCrossStreet;
	}
	public void setNewJobTowDestinationCrossStreet(
			String newJobTowDestinationCrossStreet) {
		this.newJobTowDestinationCrossStreet = newJobTowDestinationCrossStreet;
	}
	/**
	 * Like the incident coordinates, the destination latitude is a raw string that may be null or
	 * empty.
	 */
	public String getNewJobDestLat() {
		return newJobDestLat;
	}
	public void setNewJobDestLat(String newJobDestLat) {
		this.newJobDestLat = newJobDestLat;
	}
	public String getNewJobDestLong() {
		return newJobDestLong;
	}
	public void setNewJobDestLong(String newJobDestLong) {
		this.newJobDestLong = newJobDestLong;
	}
	public String getNewJobCustomerFirstName() {
		return newJobCustomerFirstName;
	}
	public void setNewJobCustomerFirstName(String newJobCustomerFirstName) {
		this.newJobCustomerFirstName = newJobCustomerFirstName;
	}
	public String getNewJobCustomerLastName() {
		return newJobCustomerLastName;
	}
	public void setNewJobCustomerLastName(String newJobCustomerLastName) {
		this.newJobCustomerLastName = newJobCustomerLastName;
	}
	public String getNewJobCustomerMobileNumber() {
		return newJobCustomerMobileNumber;
	}
	public void setNewJobCustomerMobileNumber(String newJobCustomerMobileNumber) {
		this.newJobCustomerMobileNumber = newJobCustomerMobileNumber;
	}
	public String getNewJobDisablementDetails() {
		return newJobDisablementDetails;
	}
	public void setNewJobDisablementDetails(String newJobDisablementDetails) {
		this.newJobDisablementDetails = newJobDisablementDetails;
	}
	public String getNewJobEquipmentType() {
		return newJobEquipmentType;
	}
	public void setNewJobEquipmentType(String newJobEquipmentType) {
		this.newJobEquipmentType = newJobEquipmentType;
	}
	public String getNewJobIncidentBizName() {
		return newJobIncidentBizName;
	}
	public void setNewJobIncidentBizName(String newJobIncidentBizName) {
		this.newJobIncidentBizName = newJobIncidentBizName;
	}
	public String getNewJobDollarLimit() {
		return newJobDollarLimit;
	}
	public void setNewJobDollarLimit(String newJobDollarLimit) {
		this.newJobDollarLimit = newJobDollarLimit;
	}
	public String getNewJobMileLimit() {
		return newJobMileLimit;
	}
	public void setNewJobMileLimit(String newJobMileLimit) {
		this.newJobMileLimit = newJobMileLimit;
	}
	public String getNewJobIncidentCrossStreet() {
		return newJobIncidentCrossStreet;
	}
	public void setNewJobIncidentCrossStreet(String newJobIncidentCrossStreet) {
		this.newJobIncidentCrossStreet = newJobIncidentCrossStreet;
	}
	/**
	 * Its name differs from getNewJobvehicleMilage only in letter case, and it returns the same
	 * field.
	 */
	public String getNewJobVehicleMilage() {
		return newJobvehicleMilage;
	}
	/**
	 * Its name differs from setNewJobvehicleMilage only in letter case, and it assigns the same
	 * field.
	 */
	public void setNewJobVehicleMilage(String newJobvehicleMilage) {
		this.newJobvehicleMilage = newJobvehicleMilage;
	}
	public String getNewJobP0() {
		return newJobP0;
	}
	public void setNewJobP0(String newJobP0) {
		this.newJobP0 = newJobP0;
	}
	public String getNewJobDisablementImg() {
		return newJobDisablementImg;
	}
	public void setNewJobDisablementImg(String newJobDisablementImg) {
		this.newJobDisablementImg = newJobDisablementImg;
	}
	public String getNewJobUpdateTime() {
		return newJobUpdateTime;
	}
	public void setNewJobUpdateTime(String newJobUpdateTime) {
		this.newJobUpdateTime = newJobUpdateTime;
	}
	public String getNewJobDispStatus() {
		return newJobDispStatus;
	}
	public void setNewJobDispStatus(String newJobDispStatus) {
		this.newJobDispStatus = newJobDispStatus;
	}
	public String getNewJobQueueRfrshflg() {
		return newJobQueueRfrshflg;
	}
	public void setNewJobQueueRfrshflg(String newJobQueueRfrshflg) {
		this.newJobQueueRfrshflg = newJobQueueRfrshflg;
	}
	public String getNewJobComment() {
		return newJobComment;
	}
	public void setNewJobComment(String newJobComment) {
		this.newJobComment = newJobComment;
	}
	public String getNewJobVin() {
		return newJobVin;
	}
	public void setNewJobVin(String newJobVin) {
		this.newJobVin = newJobVin;
	}
	public String getNewJobDestBizname() {
		return newJobDestBizname;
	}
	public void setNewJobDestBizname(String newJobDestBizname) {
		this.newJobDestBizname = newJobDestBizname;
	}
		
	public String getNewJobisARSjob() {
		return newJobisARSjob;
	}
	public void setNewJobisARSjob(String newJobisARSjob) {
		this.newJobisARSjob = newJobisARSjob;
	}
	public String getNewJobSecondaryTask() {
		return newJobSecondaryTask;
	}
	public void setNewJobSecondaryTask(String newJobSecondaryTask) {
		this.newJobSecondaryTask = newJobSecondaryTask;
	}
	public String getNewJobShiftsIntoNeutral() {
		return newJobShiftsIntoNeutral;
	}
	public void setNewJobShiftsIntoNeutral(String newJobShiftsIntoNeutral) {
		this.newJobShiftsIntoNeutral = newJobShiftsIntoNeutral;
	}
	public String getNewJobIsGaraged() {
		return newJobIsGaraged;
	}
	public void setNewJobIsGaraged(String newJobIsGaraged) {
		this.newJobIsGaraged = newJobIsGaraged;
	}
	public String getNewJobTireIsFlat() {
		return newJobTireIsFlat;
	}
	public void setNewJobTireIsFlat(String newJobTireIsFlat) {
		this.newJobTireIsFlat = newJobTireIsFlat;
	}
	public String getNewJobRideAlongCount() {
		return newJobRideAlongCount;
	}
	public void setNewJobRideAlongCount(String newJobRideAlongCount) {
		this.newJobRideAlongCount = newJobRideAlongCount;
	}
	public String getNewJobIsRAPAdrrExist() {
		return newJobIsRAPAdrrExist;
	}
	public void setNewJobIsRAPAdrrExist(String newJobIsRAPAdrrExist) {
		this.newJobIsRAPAdrrExist = newJobIsRAPAdrrExist;
	}
	
	/**
	 * Here the setters for the membership and benefit values come before their getters.
	 * Declaration order of accessors has no effect on the parcel, whose layout writeToParcel alone
	 * defines.
	 */
	public void setNewJobMembershipName( String newJobMembershipName){
		this.newJobMembershipName = newJobMembershipName;
	}
	public void setNewJobExpectedTowMiles (String newJobExpectedTowMiles  ){
		this.newJobExpectedTowMiles = newJobExpectedTowMiles;
	}
	public void setNewJobFuelBenefitLimit (String newJobFuelBenefitLimit  ){
		this.newJobFuelBenefitLimit = newJobFuelBenefitLimit;
	}
	public void setNewJobOverages (String newJobOverages  ){
		this.newJobOverages = newJobOverages;
	}
	public String getNewJobMembershipName(){
		return newJobMembershipName ;
	}
	public String getNewJobExpectedTowMiles(){
		return newJobExpectedTowMiles ;
	}
	public String getNewJobFuelBenefitLimit(){
		return newJobFuelBenefitLimit ;
	}
	public String getNewJobOverages(){
		return newJobOverages;
	}
	
	public String getNewJobEstUnloadedMiles() {
		return newJobEstUnloadedMiles;
	}
	public void setNewJobEstUnloadedMiles(String newJobEstUnloadedMiles) {
		this.newJobEstUnloadedMiles = newJobEstUnloadedMiles;
	}
	public String getNewJobEstLoadedMiles() {
		return newJobEstLoadedMiles;
	}
	public void setNewJobEstLoadedMiles(String newJobEstLoadedMiles) {
		this.newJobEstLoadedMiles = newJobEstLoadedMiles;
	}
	
	/**
	 * Returns "" unless a setter or a parcel read has replaced the default.
	 */
	public String getNewJobServiceWeight() {
		return newJobServiceWeight;
	}
	public void setNewJobServiceWeight(String newJobServiceWeight) {
		this.newJobServiceWeight = newJobServiceWeight;
	}
	public String getNewJobReleaseCashAmount() {
		return newJobReleaseCashAmount;
	}
	public void setNewJobReleaseCashAmount(String newJobReleaseCashAmount) {
		this.newJobReleaseCashAmount = newJobReleaseCashAmount;
	}
	public String getNewJobBusinessContactName() {
		return newJobBusinessContactName;
	}
	public void setNewJobBusinessContactName(String newJobBusinessContactName) {
		this.newJobBusinessContactName = newJobBusinessContactName;
	}
	public String getNewJobDocumentsIdentifie() {
		return newJobDocumentsIdentifie;
	}
	public void setNewJobDocumentsIdentifie(String newJobDocumentsIdentifie) {
		this.newJobDocumentsIdentifie = newJobDocumentsIdentifie;
	}
	public String getNewJobLotPaidThruDate() {
		return newJobLotPaidThruDate;
	}
	public void setNewJobLotPaidThruDate(String newJobLotPaidThruDate) {
		this.newJobLotPaidThruDate = newJobLotPaidThruDate;
	}
	public String getNewJobVehiclesKeysLocation() {
		return newJobVehiclesKeysLocation;
	}
	public void setNewJobVehiclesKeysLocation(String newJobVehiclesKeysLocation) {
		this.newJobVehiclesKeysLocation = newJobVehiclesKeysLocation;
	}
	public String getNewJobIsKeyAvailable() {
		return newJobIsKeyAvailable;
	}
	public void setNewJobIsKeyAvailable(String newJobIsKeyAvailable) {
		this.newJobIsKeyAvailable = newJobIsKeyAvailable;
	}
	
	/**
	 * Returns 0 because the parcel holds only strings and no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes one string per field in a fixed order that the Parcel constructor mirrors. The flags
	 * argument is not used, since no nested Parcelable is written. A null field is written as null
	 * and comes back as null on the reading side.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(newJobResponseTypeIndicator);
		dest.writeString(newJobResponseId);
		dest.writeString(newJobETA);
		dest.writeString(newJobCreatedTime);
		dest.writeString(newJobAcceptedTime);
		dest.writeString(newJobDistance);
		dest.writeString(newJobPrimaryTask);
		dest.writeString(newJobYear);
		dest.writeString(newJobColor);
		dest.writeString(newJobMake);
		dest.writeString(newJobModel);
		dest.writeString(newJobIncidentAddressLine1);
		dest.writeString(newJobIncidentAddressLine2);
		dest.writeString(newJobIncidentState);
		dest.writeString(newJobIncidentCity);
		dest.writeString(newJobIncidentZip);
		dest.writeString(newJobIncidentLat);
		dest.writeString(newJobIncidentLong);
		dest.writeString(newJobTowingRequired);
		dest.writeString(newJobTowDestinationAddressLine1);
		dest.writeString(newJobTowDestinationAddressLine2);
		dest.writeString(newJobTowDestinationCity);
		dest.writeString(newJobTowDestinationState);
		dest.writeString(newJobTowDestinationZip);
		dest.writeString(newJobTowDestinationCrossStreet);
		dest.writeString(newJobDestLat);
		dest.writeString(newJobDestLong);
		dest.writeString(newJobCustomerFirstName);
		dest.writeString(newJobCustomerLastName);
		dest.writeString(newJobCustomerMobileNumber);
		dest.writeString(newJobDisablementDetails);
		dest.writeString(newJobIncidentBizName);
		dest.writeString(newJobDollarLimit);
		dest.writeString(newJobMileLimit);
		dest.writeString(newJobIncidentCrossStreet);
		dest.writeString(newJobvehicleMilage);
		dest.writeString(newJobP0);
		dest.writeString(newJobDisablementImg);
		dest.writeString(newJobUpdateTime);
		dest.writeString(newJobDispStatus);
		dest.writeString(newJobQueueRfrshflg);
		dest.writeString(newJobComment);
		dest.writeString(newJobVin);
		dest.writeString(newJobDestBizname);	
		dest.writeString(newJobShiftsIntoNeutral);
		dest.writeString(newJobIsGaraged);
		dest.writeString(newJobTireIsFlat);
		dest.writeString(newJobisARSjob);
		dest.writeString(newJobSecondaryTask);
		
		dest.writeString(newJobRideAlongCount);
		
		dest.writeString(newJobIsRAPAdrrExist);
		
		dest.writeString(newJobMembershipName);
		dest.writeString(newJobExpectedTowMiles);
		dest.writeString(newJobFuelBenefitLimit);
		dest.writeString(newJobOverages);
		dest.writeString(newJobEstUnloadedMiles);
		dest.writeString(newJobEstLoadedMiles);
		// Equipment type is written here rather than with the customer and disablement fields,
		// because this is where the Parcel constructor reads it.
		dest.writeString(newJobEquipmentType);	
		
		// The fields that default to "" are written as one block after equipment type, in the same
		// order the constructor reads them.
		dest.writeString(newJobIncidentPhone);
		dest.writeString(newJobIsStorageFacility);
		dest.writeString(newJobDestinationPhone);
		dest.writeString(newJobVehicleOutOfImpoundAmt);
		dest.writeString(newJobServiceWeight);		
		dest.writeString(newJobReleaseCashAmount);
		dest.writeString(newJobBusinessContactName);
		dest.writeString(newJobDocumentsIdentifie);
		dest.writeString(newJobLotPaidThruDate);
		dest.writeString(newJobVehiclesKeysLocation);
		// Key availability ends that block, and GPS accuracy then closes the layout. Any field
		// added later belongs after GPS accuracy in both this method and the Parcel constructor,
		// or every later value will be read into the wrong field.
		dest.writeString(newJobIsKeyAvailable);
		
		//Write new fields here
		dest.writeString(newJobGpsAccuracy);
	}
	
}
