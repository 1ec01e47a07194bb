/*
 * Holds the details of one active job as 75 String fields with plain getters and setters, and lets
 * the whole record move between Android components as a Parcelable. An instance is filled in one
 * of two ways: through the public no-argument constructor followed by setter calls, or through
 * CREATOR.createFromParcel, which runs the protected Parcel constructor. writeToParcel and that
 * constructor are a matched pair that write and read the fields in one fixed positional order, so
 * both lists must change together whenever a field is added, removed or moved. No method
 * validates, converts or combines values, and each field is stored and returned exactly as given,
 * including null.
 */
package com.syvadex.provider.generic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, even those whose names suggest years, amounts, mileage, coordinates,
 * counts or flags, so any parsing or comparison happens in the code that reads them. A null field
 * means the value was never set, or was null when the parcel was written.
 */
public  class ActiveJobdetails implements Parcelable {
    /**
     * These three fields are the first values in the parcel layout, and reading starts with
     * activeJobResponseTypeIndicator. If the order in writeToParcel changed without the same
     * change in the Parcel constructor, every later value would shift into the wrong field.
     */
    private  String activeJobResponseTypeIndicator;
    private  String activeJobResponseId;
    private  String activeJobPrimaryTask;
    
    /**
     * The display status and the vehicle description fields that follow it (year, color, make,
     * model) are independent strings, and nothing in this class keeps them consistent with each
     * other.
     */
    private String activeJobDisplayStatus;
    /**
     * The year is kept as text, so a value such as "2015" stays a string here and nothing checks
     * its form; a caller that needs a number has to parse it and handle null.
     */
    private String activeJobYear;
    private String activeJobColor;
    private String activeJobMake;
    private String activeJobModel;
    /**
     * The incident location is split into state, city and zip here, with address lines, cross
     * street and business name further down. Nothing joins them, so building a full address is
     * left to callers.
     */
    private String activeJobIncidentState;
    private String activeJobIncidentCity;
    private String activeJobIncidentZip;

    /**
     * The accepted and updated times are opaque strings that are never parsed or compared with
     * ServerTime here, so their format is whatever the setter or the parcel supplied.
     */
    private String activeJobAcceptedTime;
    private String activeJobUpdatedTime;
    
    private String activeJobIncidentAddressLine1;
    private String activeJobIncidentAddressLine2;
    private String ServerTime;
    private String activeJobQueueRfrshflg;
    private String activeJobP0;
    private String activeJobOnsiteTimeStamp;
    /**
     * The ETA and the updated ETA timestamp are separate fields, and setting one does not touch
     * the other, so a caller that changes the ETA updates the timestamp itself if the two are to
     * agree.
     */
    private String activeJobETA;
    private String activeJobUpdatedETATimestamp;
    private String activeJobIncidentCrossStreet;
    private String activeJobIncidentBizName;
    /**
     * The customer name and mobile number are kept apart from the member name and ID further down;
     * this class never copies one set into the other or compares them.
     */
    private String activeJobCustomerFirstName;
    private String activeJobCustomerLastName;
    private String activeJobCustomerMobileNumber;
    /**
     * The tow destination fields mirror the incident address fields but form their own block in
     * the parcel, written after the customer fields and before the destination business name.
     */
    private String activeJobTowDestinationAddressLine1;
    private String activeJobTowDestinationAddressLine2;
    private String activeJobTowDestinationCity;
    private String activeJobTowDestinationState;
    private String activeJobTowDestinationZip;
    private String activeJobTowDestinationCrossStreet;
    private String activeJobDestinationBizName;
    /**
     * The destination coordinates, like activeJobIncLat and activeJobIncLong, are strings, so a
     * value such as "41.88" stays text and may be null if never set. Converting it to a number can
     * fail in the caller when the text is not numeric.
     */
    private String activeJobDestinationLatitude;
    private String activeJobDestinationLongitude;
    private String activeJobMemberFirstName;
    private String activeJobMemberLastName;
    private String activeJobMemberID;
    /**
     * Stored and parcelled as one String like every other field, so its full length is copied into
     * the parcel. A very long value grows the parcel accordingly, and large parcels passed between
     * components can exceed the platform's transaction size limit.
     */
    private String activeJobDisablementImage;
    private String activeJobComments;
    private String activeJobVin;
    private String activeJobVehiclemileage;
    /**
     * The dollar and mile limits are strings such as "100" or "5". No arithmetic happens here, so
     * a caller parsing them must handle null and non-numeric text.
     */
    private String activeJobDollarlimit;
    private String activeJobMilelimit;
    private String activeJobEventType;
    private String activeJobIncLat;
    private String activeJobIncLong;
    /**
     * The flag fields from here on hold whatever text was set, not booleans, so testing one means
     * an exact string comparison in the caller, with null as a separate case from any text value.
     */
    private String activeJobNonArsFlag;
    private String activeJobSecTask;
    private String activeJobUpdateFlag;
    private String activeJobExtendEtaFlag;
    private String activeJobShiftsIntoNeutral;
    private String activeJobIsGaraged;
    private String activeJobTireIsFlat;
    /**
     * The count is a String as well, so a value such as "2" has to be parsed before it can be used
     * as a number, and null is possible.
     */
    private String activeJobRideAlongCount;
    private String activeJobIsRAPAdrrExist;
    private String activeJobMembershipName;
    /**
     * The expected, estimated unloaded and estimated loaded miles are three separate strings, and
     * this class never derives one from another. For example, 12 loaded and 3 unloaded miles are
     * never summed into 15 anywhere here.
     */
    private String activeJobExpectedTowMiles;
    private String activeJobFuelBenefitLimit;
    private String activeJobOverages;
    private String activeJobEstUnloadedMiles;
    private String activeJobEstLoadedMiles;
    private String activeJobEquipType;
    
    /**
     * These twelve fields hold the last twelve positions of the parcel layout (64 through 75) in
     * declaration order, so the same sequence ends both writeToParcel and the Parcel constructor.
     */
    private String activeJobServiceWeight;
    private String activeJobReleaseCashAmount;
    private String activeJobBusinessContactName;
    private String activeJobVehicleOutOfImpoundAmt;
    private String activeJobDocumentsIdentifier;
    private String activeJobDestinationPhone;
    private String activeJobIsStorageFacility;
    /**
     * The paid-through date is plain text; this class does no date parsing and no time zone
     * handling.
     */
    private String activeJobLotPaidThruDate;
    private String activeJobVehiclesKeysLocation;
    private String activeJobIncidentPhone;
	/**
	 * Its accessors keep the underscore form, getActivejob_esignStatusCode and
	 * setActivejob_esignStatusCode, and appear after the Parcel constructor instead of with the
	 * other accessors.
	 */
	private String activejob_esignStatusCode;
	/**
	 * The last field both written and read, so any new field placed after it in writeToParcel must
	 * also be read after it in the Parcel constructor.
	 */
	private String activeJobGpsAccuracy;

	
    /**
	 * @return the activeJobGpsAccuracy
	 */
	public String getActiveJobGpsAccuracy() {
		return activeJobGpsAccuracy;
	}
	/**
	 * @param activeJobGpsAccuracy the activeJobGpsAccuracy to set
	 */
	public void setActiveJobGpsAccuracy(String activeJobGpsAccuracy) {
		this.activeJobGpsAccuracy = activeJobGpsAccuracy;
	}
	public String getActiveJobResponseTypeIndicator() {
        return activeJobResponseTypeIndicator;
    }
    /**
     * Like every setter here, it accepts any value including null and stores the reference as
     * given, with no trimming or checks, so the getter returns exactly what was passed.
     */
    public void setActiveJobResponseTypeIndicator(
            String activeJobResponseTypeIndicator) {
        this.activeJobResponseTypeIndicator = activeJobResponseTypeIndicator;
    }
    public String getActiveJobResponseId() {
        return activeJobResponseId;
    }
    public void setActiveJobResponseId(String activeJobResponseId) {
        this.activeJobResponseId = activeJobResponseId;
    }
    public String getActiveJobPrimaryTask() {
        return activeJobPrimaryTask;
    }
    public void setActiveJobPrimaryTask(String activeJobPrimaryTask) {
        this.activeJobPrimaryTask = activeJobPrimaryTask;
    }
    public String getActiveJobDisplayStatus() {
      return activeJobDisplayStatus;
    }
    public void setActiveJobDisplayStatus(String activeJobDisplayStatus) {
      this.activeJobDisplayStatus = activeJobDisplayStatus;
    }
    public String getActiveJobYear() {
        return activeJobYear;
    }
    public void setActiveJobYear(String activeJobYear) {
        this.activeJobYear = activeJobYear;
    }
    public String getActiveJobColor() {
        return activeJobColor;
    }
    public void setActiveJobColor(String activeJobColor) {
        this.activeJobColor = activeJobColor;
    }
    public String getActiveJobMake() {
        return activeJobMake;
    }
    public void setActiveJobMake(String activeJobMake) {
        this.activeJobMake = activeJobMake;
    }
    public String getActiveJobModel() {
        return activeJobModel;
    }
    public void setActiveJobModel(String activeJobModel) {
        this.activeJobModel = activeJobModel;
    }
    public String getActiveJobIncidentState() {
        return activeJobIncidentState;
    }
    public void setActiveJobIncidentState(String activeJobIncidentState) {
        this.activeJobIncidentState = activeJobIncidentState;
    }
    public String getActiveJobIncidentCity() {
        return activeJobIncidentCity;
    }
    public void setActiveJobIncidentCity(String activeJobIncidentCity) {
        this.activeJobIncidentCity = activeJobIncidentCity;
    }
    public String getActiveJobIncidentZip() {
        return activeJobIncidentZip;
    }
    public void setActiveJobIncidentZip(String activeJobIncidentZip) {
        this.activeJobIncidentZip = activeJobIncidentZip;
    }
    public String getActiveJobAcceptedTime() {
        return activeJobAcceptedTime;
    }
    public void setActiveJobAcceptedTime(String activeJobAcceptedTime) {
        this.activeJobAcceptedTime = activeJobAcceptedTime;
    }
    public String getActiveJobUpdatedTime() {
        return activeJobUpdatedTime;
    }
    public void setActiveJobUpdatedTime(String activeJobUpdatedTime) {
        this.activeJobUpdatedTime = activeJobUpdatedTime;
    }
    public String getActiveJobIncidentAddressLine1() {
        return activeJobIncidentAddressLine1;
    }
    public void setActiveJobIncidentAddressLine1(String activeJobIncidentAddressLine1) {
        this.activeJobIncidentAddressLine1 = activeJobIncidentAddressLine1;
    }
    public String getActiveJobIncidentAddressLine2() {
        return activeJobIncidentAddressLine2;
    }
    public void setActiveJobIncidentAddressLine2(String activeJobIncidentAddressLine2) {
        this.activeJobIncidentAddressLine2 = activeJobIncidentAddressLine2;
    }
    public String getServerTime() {
        return ServerTime;
    }
    public void setServerTime(String serverTime) {
        // Assigns the capitalised field without a this. qualifier, because the parameter name
        // serverTime differs from the field ServerTime only in the case of its first letter.
        ServerTime = serverTime;
    }
    public String getActiveJobQueueRfrshflg() {
        return activeJobQueueRfrshflg;
    }
    public void setActiveJobQueueRfrshflg(String activeJobQueueRfrshflg) {
        this.activeJobQueueRfrshflg = activeJobQueueRfrshflg;
    }
    public String getActiveJobP0() {
        return activeJobP0;
    }
    public void setActiveJobP0(String activeJobP0) {
        this.activeJobP0 = activeJobP0;
    }
    public String getActiveJobOnsiteTimeStamp() {
        return activeJobOnsiteTimeStamp;
    }
    public void setActiveJobOnsiteTimeStamp(String activeJobOnsiteTimeStamp) {
        this.activeJobOnsiteTimeStamp = activeJobOnsiteTimeStamp;
    }
    public String getActiveJobETA() {
        return activeJobETA;
    }
    public void setActiveJobETA(String activeJobETA) {
        this.activeJobETA = activeJobETA;
    }
    public String getActiveJobUpdatedETATimestamp() {
        return activeJobUpdatedETATimestamp;
    }
    public void setActiveJobUpdatedETATimestamp(String activeJobUpdatedETATimestamp) {
        this.activeJobUpdatedETATimestamp = activeJobUpdatedETATimestamp;
    }
    public String getActiveJobIncidentCrossStreet() {
        return activeJobIncidentCrossStreet;
    }
    public void setActiveJobIncidentCrossStreet(String activeJobIncidentCrossStreet) {
        this.activeJobIncidentCrossStreet = activeJobIncidentCrossStreet;
    }
    public String getActiveJobIncidentBizName() {
        return activeJobIncidentBizName;
    }
    public void setActiveJobIncidentBizName(String activeJobIncidentBizName) {
        this.activeJobIncidentBizName = activeJobIncidentBizName;
    }
    public String getActiveJobCustomerFirstName() {
        return activeJobCustomerFirstName;
    }
    public void setActiveJobCustomerFirstName(String activeJobCustomerFirstName) {
        this.activeJobCustomerFirstName = activeJobCustomerFirstName;
    }
    public String getActiveJobCustomerLastName() {
        return activeJobCustomerLastName;
    }
    public void setActiveJobCustomerLastName(String activeJobCustomerLastName) {
        this.activeJobCustomerLastName = activeJobCustomerLastName;
    }
    public String getActiveJobCustomerMobileNumber() {
        return activeJobCustomerMobileNumber;
    }
    public void setActiveJobCustomerMobileNumber(
            String activeJobCustomerMobileNumber) {
        this.activeJobCustomerMobileNumber = activeJobCustomerMobileNumber;
    }
    public String getActiveJobTowDestinationAddressLine1() {
        return activeJobTowDestinationAddressLine1;
    }
    public void setActiveJobTowDestinationAddressLine1(
            String activeJobTowDestinationAddressLine1) {
        this.activeJobTowDestinationAddressLine1 = activeJobTowDestinationAddressLine1;
    }
    public String getActiveJobTowDestinationAddressLine2() {
        return activeJobTowDestinationAddressLine2;
    }
    public void setActiveJobTowDestinationAddressLine2(
            String activeJobTowDestinationAddressLine2) {
        this.activeJobTowDestinationAddressLine2 = activeJobTowDestinationAddressLine2;
    }
    public String getActiveJobTowDestinationCity() {
        return activeJobTowDestinationCity;
    }
    public void setActiveJobTowDestinationCity(String activeJobTowDestinationCity) {
        this.activeJobTowDestinationCity = activeJobTowDestinationCity;
    }
    public String getActiveJobTowDestinationState() {
        return activeJobTowDestinationState;
    }
    public void setActiveJobTowDestinationState(String activeJobTowDestinationState) {
        this.activeJobTowDestinationState = activeJobTowDestinationState;
    }
    public String getActiveJobTowDestinationZip() {
        return activeJobTowDestinationZip;
    }
    public void setActiveJobTowDestinationZip(String activeJobTowDestinationZip) {
        this.activeJobTowDestinationZip = activeJobTowDestinationZip;
    }
    public String getActiveJobTowDestinationCrossStreet() {
        return activeJobTowDestinationCrossStreet;
    }
    public void setActiveJobTowDestinationCrossStreet(
            String activeJobTowDestinationCrossStreet) {
        this.activeJobTowDestinationCrossStreet = activeJobTowDestinationCrossStreet;
    }
    public String getActiveJobDestinationBizName() {
        return activeJobDestinationBizName;
    }
    public void setActiveJobDestinationBizName(String activeJobDestinationBizName) {
        this.activeJobDestinationBizName = activeJobDestinationBizName;
    }
    public String getActiveJobDestinationLatitude() {
        return activeJobDestinationLatitude;
    }
    public void setActiveJobDestinationLatitude(String activeJobDestinationLatitude) {
        this.activeJobDestinationLatitude = activeJobDestinationLatitude;
    }
    public String getActiveJobDestinationLongitude() {
        return activeJobDestinationLongitude;
    }
    public void setActiveJobDestinationLongitude(
            String activeJobDestinationLongitude) {
        this.activeJobDestinationLongitude = activeJobDestinationLongitude;
    }
    public String getActiveJobMemberFirstName() {
        return activeJobMemberFirstName;
    }
    public void setActiveJobMemberFirstName(String activeJobMemberFirstName) {
        this.activeJobMemberFirstName = activeJobMemberFirstName;
    }
    public String getActiveJobMemberLastName() {
        return activeJobMemberLastName;
    }
    public void setActiveJobMemberLastName(String activeJobMemberLastName) {
        this.activeJobMemberLastName = activeJobMemberLastName;
    }
    public String getActiveJobMemberID() {
        return activeJobMemberID;
    }
    public void setActiveJobMemberID(String activeJobMemberID) {
        this.activeJobMemberID = activeJobMemberID;
    }
    public String getActiveJobDisablementImage() {
        
        return activeJobDisablementImage;
    }
    public void setActiveJobDisablementImage(String activeJobDisablementImage) {
        this.activeJobDisablementImage = activeJobDisablementImage;
    }
    public String getActiveJobComments() {
        return activeJobComments;
    }
    public void setActiveJobComments(String activeJobComments) {
        this.activeJobComments = activeJobComments;
    }
    public String getActiveJobVin() {
        return activeJobVin;
    }
    public void setActiveJobVin(String activeJobVin) {
        this.activeJobVin = activeJobVin;
    }
    public String getActiveJobVehiclemileage() {
        return activeJobVehiclemileage;
    }
    public void setActiveJobVehiclemileage(String activeJobVehiclemileage) {
        this.activeJobVehiclemileage = activeJobVehiclemileage;
    }
    public String getActiveJobDollarlimit() {
        return activeJobDollarlimit;
    }
    public void setActiveJobDollarlimit(String activeJobDollarlimit) {
        this.activeJobDollarlimit = activeJobDollarlimit;
    }
    public String getActiveJobMilelimit() {
        return activeJobMilelimit;
    }
    public void setActiveJobMilelimit(String activeJobMilelimit) {
        this.activeJobMilelimit = activeJobMilelimit;
    }
    public String getActiveJobEventType() {
        return activeJobEventType;
    }
    public void setActiveJobEventType(String activeJobEventType) {
        this.activeJobEventType = activeJobEventType;
    }
    public String getActiveJobIncLat() {
        return activeJobIncLat;
    }
    public void setActiveJobIncLat(String activeJobIncLat) {
        this.activeJobIncLat = activeJobIncLat;
    }
    public String getActiveJobIncLong() {
        return activeJobIncLong;
    }
    public void setActiveJobIncLong(String activeJobIncLong) {
        this.activeJobIncLong = activeJobIncLong;
    }
    public String getActiveJobNonArsFlag() {
        return activeJobNonArsFlag;
    }
    public void setActiveJobNonArsFlag(String activeJobNonArsFlag) {
        this.activeJobNonArsFlag = activeJobNonArsFlag;
    }
    public String getActiveJobSecTask() {
        return activeJobSecTask;
    }
    public void setActiveJobSecTask(String activeJobSecTask) {
        this.activeJobSecTask = activeJobSecTask;
    }
    public String getActiveJobUpdateFlag() {
        return activeJobUpdateFlag;
    }
    public void setActiveJobUpdateFlag(String activeJobUpdateFlag) {
        this.activeJobUpdateFlag = activeJobUpdateFlag;
    }
    public String getActiveJobExtendEtaFlag() {
        return activeJobExtendEtaFlag;
    }
    public void setActiveJobExtendEtaFlag(String activeJobExtendEtaFlag) {
        this.activeJobExtendEtaFlag = activeJobExtendEtaFlag;
    }
    public String getActiveJobShiftsIntoNeutral() {
        return activeJobShiftsIntoNeutral;
    }
    public void setActiveJobShiftsIntoNeutral(String activeJobShiftsIntoNeutral) {
        this.activeJobShiftsIntoNeutral = activeJobShiftsIntoNeutral;
    }
    public String getActiveJobIsGaraged() {
        return activeJobIsGaraged;
    }
    public void setActiveJobIsGaraged(String activeJobIsGaraged) {
        this.activeJobIsGaraged = activeJobIsGaraged;
    }
    public String getActiveJobTireIsFlat() {
        return activeJobTireIsFlat;
    }
    public void setActiveJobTireIsFlat(String activeJobTireIsFlat) {
        this.activeJobTireIsFlat = activeJobTireIsFlat;
    }
    public String getActiveJobRideAlongCount() {
        return activeJobRideAlongCount;
    }
    public void setActiveJobRideAlongCount(String activeJobRideAlongCount) {
        this.activeJobRideAlongCount = activeJobRideAlongCount;
    }
    public String getActiveJobIsRAPAdrrExist() {
        return activeJobIsRAPAdrrExist;
    }
    public void setActiveJobIsRAPAdrrExist(String activeJobIsRAPAdrrExist) {
        this.activeJobIsRAPAdrrExist = activeJobIsRAPAdrrExist;
    }
    public String getActiveJobMembershipName() {
        return activeJobMembershipName;
    }
    public void setActiveJobMembershipName(String activeJobMembershipName) {
        this.activeJobMembershipName = activeJobMembershipName;
    }
    public String getActiveJobExpectedTowMiles() {
        return activeJobExpectedTowMiles;
    }
    public void setActiveJobExpectedTowMiles(String activeJobExpectedTowMiles) {
        this.activeJobExpectedTowMiles = activeJobExpectedTowMiles;
    }
    public String getActiveJobFuelBenefitLimit() {
        return activeJobFuelBenefitLimit;
    }
    public void setActiveJobFuelBenefitLimit(String activeJobFuelBenefitLimit) {
        this.activeJobFuelBenefitLimit = activeJobFuelBenefitLimit;
    }
    public String getActiveJobOverages() {
        return activeJobOverages;
    }
    public void setActiveJobOverages(String activeJobOverages) {
        this.activeJobOverages = activeJobOverages;
    }
    public String getActiveJobEstUnloadedMiles() {
        return activeJobEstUnloadedMiles;
    }
    public void setActiveJobEstUnloadedMiles(String activeJobEstUnloadedMiles) {
        this.activeJobEstUnloadedMiles = activeJobEstUnloadedMiles;
    }
    public String getActiveJobEstLoadedMiles() {
        return activeJobEstLoadedMiles;
    }
    public void setActiveJobEstLoadedMiles(String activeJobEstLoadedMiles) {
        this.activeJobEstLoadedMiles = activeJobEstLoadedMiles;
    }
    public String getActiveJobEquipType() {
        return activeJobEquipType;
    }
    public void setActiveJobEquipType(String activeJobEquipType) {
        this.activeJobEquipType = activeJobEquipType;
    }
    
    
    
    /**
     * Leaves all 75 fields null until setters run. A parcel written straight from such an instance
     * holds 75 null strings, and each reads back as null.
     */
    public ActiveJobdetails() {
        
    }
    public String getActiveJobServiceWeight() {
        return activeJobServiceWeight;
    }
    public void setActiveJobServiceWeight(String activeJobServiceWeight) {
        this.activeJobServiceWeight = activeJobServiceWeight;
    }
    public String getActiveJobReleaseCashAmount() {
        return activeJobReleaseCashAmount;
    }
    public void setActiveJobReleaseCashAmount(String activeJobReleaseCashAmount) {
        this.activeJobReleaseCashAmount = activeJobReleaseCashAmount;
    }
    public String getActiveJobBusinessContactName() {
        return activeJobBusinessContactName;
    }
    public void setActiveJobBusinessContactName(String activeJobBusinessContactName) {
        this.activeJobBusinessContactName = activeJobBusinessContactName;
    }
    public String getActiveJobVehicleOutOfImpoundAmt() {
        return activeJobVehicleOutOfImpoundAmt;
    }
    public void setActiveJobVehicleOutOfImpoundAmt(
            String activeJobVehicleOutOfImpoundAmt) {
        this.activeJobVehicleOutOfImpoundAmt = activeJobVehicleOutOfImpoundAmt;
    }
    public String getActiveJobDocumentsIdentifier() {
        return activeJobDocumentsIdentifier;
    }
    public void setActiveJobDocumentsIdentifier(String activeJobDocumentsIdentifier) {
        this.activeJobDocumentsIdentifier = activeJobDocumentsIdentifier;
    }
    public String getActiveJobDestinationPhone() {
        return activeJobDestinationPhone;
    }
    public void setActiveJobDestinationPhone(String activeJobDestinationPhone) {
        this.activeJobDestinationPhone = activeJobDestinationPhone;
    }
    public String getActiveJobIsStorageFacility() {
        return activeJobIsStorageFacility;
    }
    public void setActiveJobIsStorageFacility(String activeJobIsStorageFacility) {
        this.activeJobIsStorageFacility = activeJobIsStorageFacility;
    }
    public String getActiveJobLotPaidThruDate() {
        return activeJobLotPaidThruDate;
    }
    public void setActiveJobLotPaidThruDate(String activeJobLotPaidThruDate) {
        this.activeJobLotPaidThruDate = activeJobLotPaidThruDate;
    }
    public String getActiveJobVehiclesKeysLocation() {
        return activeJobVehiclesKeysLocation;
    }
    public void setActiveJobVehiclesKeysLocation(
            String activeJobVehiclesKeysLocation) {
        this.activeJobVehiclesKeysLocation = activeJobVehiclesKeysLocation;
    }
    public String getActiveJobIncidentPhone() {
        return activeJobIncidentPhone;
    }
    public void setActiveJobIncidentPhone(String activeJobIncidentPhone) {
        this.activeJobIncidentPhone = activeJobIncidentPhone;
    }
    /**
     * Returns 0 because the object writes only strings and no file descriptors, which is the case
     * the CONTENTS_FILE_DESCRIPTOR bit would otherwise flag.
     */
    @Override
    public int describeContents() {
        
        return 0;
    }
    /**
     * Writes each of the 75 fields with writeString in a fixed order and ignores flags;
     * Parcel.writeString marks null separately, so a null field reads back as null. A parcel
     * stores values by position with no names, so swapping two writes here without swapping the
     * matching reads would, for example, put the make into the model field and the model into the
     * make.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(activeJobResponseTypeIndicator);
        parcel.writeString(activeJobResponseId);
        parcel.writeString(activeJobPrimaryTask);
        parcel.writeString(activeJobDisplayStatus);
        parcel.writeString(activeJobYear);
        
        parcel.writeString(activeJobColor);
        parcel.writeString(activeJobMake);
        parcel.writeString(activeJobModel);
        parcel.writeString(activeJobIncidentState);
        
        parcel.writeString(activeJobIncidentCity);
        parcel.writeString(activeJobIncidentZip);
        parcel.writeString(activeJobAcceptedTime);
        
        parcel.writeString(activeJobUpdatedTime);
        parcel.writeString(activeJobIncidentAddressLine1);
        parcel.writeString(activeJobIncidentAddressLine2);
        // ServerTime is the sixteenth value, between the second incident address line and
        // activeJobQueueRfrshflg, and the Parcel constructor reads it at the same position.
        parcel.writeString(ServerTime);
        parcel.writeString(activeJobQueueRfrshflg);
       
        parcel.writeString(activeJobP0);
        parcel.writeString(activeJobOnsiteTimeStamp);
        parcel.writeString(activeJobETA);
        parcel.writeString(activeJobUpdatedETATimestamp);
        parcel.writeString(activeJobIncidentCrossStreet);
       
        parcel.writeString(activeJobIncidentBizName);
        parcel.writeString(activeJobCustomerFirstName);
        parcel.writeString(activeJobCustomerLastName);
        parcel.writeString(activeJobCustomerMobileNumber);
        parcel.writeString(activeJobTowDestinationAddressLine1);
      
        parcel.writeString(activeJobTowDestinationAddressLine2);
        parcel.writeString(activeJobTowDestinationCity);
        parcel.writeString(activeJobTowDestinationState);
        parcel.writeString(activeJobTowDestinationZip);
        parcel.writeString(activeJobTowDestinationCrossStreet);
        
        parcel.writeString(activeJobDestinationBizName);
        parcel.writeString(activeJobDestinationLatitude);
        parcel.writeString(activeJobDestinationLongitude);
        parcel.writeString(activeJobMemberFirstName);
        parcel.writeString(activeJobMemberLastName);
        
        parcel.writeString(activeJobMemberID);
        parcel.writeString(activeJobDisablementImage);
        parcel.writeString(activeJobComments);
        parcel.writeString(activeJobVin);
        parcel.writeString(activeJobVehiclemileage);
        
        parcel.writeString(activeJobDollarlimit);
        parcel.writeString(activeJobMilelimit);
        parcel.writeString(activeJobEventType);
        parcel.writeString(activeJobIncLat);
        parcel.writeString(activeJobIncLong);
        
        parcel.writeString(activeJobNonArsFlag);
        parcel.writeString(activeJobSecTask);
        parcel.writeString(activeJobUpdateFlag);
        parcel.writeString(activeJobExtendEtaFlag);
        parcel.writeString(activeJobShiftsIntoNeutral);
       
        parcel.writeString(activeJobIsGaraged);
        parcel.writeString(activeJobTireIsFlat);
        parcel.writeString(activeJobRideAlongCount);
        parcel.writeString(activeJobIsRAPAdrrExist);
        parcel.writeString(activeJobMembershipName);
       
        parcel.writeString(activeJobExpectedTowMiles);
        parcel.writeString(activeJobFuelBenefitLimit);
        parcel.writeString(activeJobOverages);
        parcel.writeString(activeJobEstUnloadedMiles);
        parcel.writeString(activeJobEstLoadedMiles);
        // This group has six writes where most have five; the blank lines between groups only help
        // reading and have no effect on the parcel layout.
        parcel.writeString(activeJobEquipType);
        
        parcel.writeString(activeJobServiceWeight);
        parcel.writeString(activeJobReleaseCashAmount);
        parcel.writeString(activeJobBusinessContactName);
        parcel.writeString(activeJobVehicleOutOfImpoundAmt);
        parcel.writeString(activeJobDocumentsIdentifier);
        parcel.writeString(activeJobDestinationPhone);
        
        parcel.writeString(activeJobIsStorageFacility);
        parcel.writeString(activeJobLotPaidThruDate);
        parcel.writeString(activeJobVehiclesKeysLocation);
        parcel.writeString(activeJobIncidentPhone);
        // The e-sign status code and GPS accuracy are written last, so they are the last two
        // values the Parcel constructor reads.
        parcel.writeString(activejob_esignStatusCode);
        parcel.writeString(activeJobGpsAccuracy);
    }
    /**
     * Android looks up this public static final field, named exactly CREATOR, when it rebuilds the
     * object from a parcel, so renaming it or making it non-static breaks reading ActiveJobdetails
     * out of a Bundle or Intent.
     */
    public static final Parcelable.Creator<ActiveJobdetails> CREATOR = new Parcelable.Creator<ActiveJobdetails>() {
        @Override
        public ActiveJobdetails createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads the 75 strings in
            // writeToParcel order, starting at the parcel's current position.
            return new ActiveJobdetails(in);
        }

        @Override
        public ActiveJobdetails[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the platform uses when
            // reading arrays of this type.
            return new ActiveJobdetails[size];
        }
    };
    
    /**
     * Reads the 75 strings back in the same order writeToParcel wrote them. Each readString moves
     * past one value, so a missing or extra read misaligns every field after it. The constructor
     * is protected, so code outside the package reaches it only through CREATOR or a subclass.
     */
    protected ActiveJobdetails(Parcel parcel) {
        activeJobResponseTypeIndicator = parcel.readString();
        activeJobResponseId = parcel.readString();
        activeJobPrimaryTask = parcel.readString();
        activeJobDisplayStatus = parcel.readString();
        activeJobYear=parcel.readString();
        
        activeJobColor=parcel.readString();
        activeJobMake=parcel.readString();
        activeJobModel=parcel.readString();
        activeJobIncidentState=parcel.readString();
        
        activeJobIncidentCity=parcel.readString();
        activeJobIncidentZip=parcel.readString();
        activeJobAcceptedTime=parcel.readString();
        
        activeJobUpdatedTime=parcel.readString();
        activeJobIncidentAddressLine1=parcel.readString();
        activeJobIncidentAddressLine2=parcel.readString();
        // Read sixteenth, matching its write, and assigned to the field whose name starts with a
        // capital letter.
        ServerTime=parcel.readString();
        activeJobQueueRfrshflg=parcel.readString();
       
        activeJobP0=parcel.readString();
        activeJobOnsiteTimeStamp=parcel.readString();
        activeJobETA=parcel.readString();
        activeJobUpdatedETATimestamp=parcel.readString();
        activeJobIncidentCrossStreet=parcel.readString();
       
        activeJobIncidentBizName=parcel.readString();
        activeJobCustomerFirstName=parcel.readString();
        activeJobCustomerLastName=parcel.readString();
        activeJobCustomerMobileNumber=parcel.readString();
        activeJobTowDestinationAddressLine1=parcel.readString();
      
        activeJobTowDestinationAddressLine2=parcel.readString();
        activeJobTowDestinationCity=parcel.readString();
        activeJobTowDestinationState=parcel.readString();
        activeJobTowDestinationZip=parcel.readString();
        activeJobTowDestinationCrossStreet=parcel.readString();
        
        activeJobDestinationBizName=parcel.readString();
        activeJobDestinationLatitude=parcel.readString();
        activeJobDestinationLongitude=parcel.readString();
        activeJobMemberFirstName=parcel.readString();
        activeJobMemberLastName=parcel.readString();
        
        activeJobMemberID=parcel.readString();
        activeJobDisablementImage=parcel.readString();
        activeJobComments=parcel.readString();
        activeJobVin=parcel.readString();
        activeJobVehiclemileage=parcel.readString();
        
        activeJobDollarlimit=parcel.readString();
        activeJobMilelimit=parcel.readString();
        activeJobEventType=parcel.readString();
        activeJobIncLat=parcel.readString();
        activeJobIncLong=parcel.readString();
        
        activeJobNonArsFlag=parcel.readString();
        activeJobSecTask=parcel.readString();
        activeJobUpdateFlag=parcel.readString();
        activeJobExtendEtaFlag=parcel.readString();
        activeJobShiftsIntoNeutral=parcel.readString();
       
        activeJobIsGaraged=parcel.readString();
        activeJobTireIsFlat=parcel.readString();
        activeJobRideAlongCount=parcel.readString();
        activeJobIsRAPAdrrExist=parcel.readString();
        activeJobMembershipName=parcel.readString();
       
        activeJobExpectedTowMiles=parcel.readString();
        activeJobFuelBenefitLimit=parcel.readString();
        activeJobOverages=parcel.readString();
        activeJobEstUnloadedMiles=parcel.readString();
        activeJobEstLoadedMiles=parcel.readString();
        // Like its write counterpart, this group reads six values instead of five; the position
        // count, not the grouping, is what keeps the reads aligned.
        activeJobEquipType=parcel.readString();
        
        activeJobServiceWeight=parcel.readString();
        activeJobReleaseCashAmount=parcel.readString();
        activeJobBusinessContactName=parcel.readString();
        activeJobVehicleOutOfImpoundAmt=parcel.readString();
        activeJobDocumentsIdentifier=parcel.readString();
        activeJobDestinationPhone=parcel.readString();
        
        activeJobIsStorageFacility=parcel.readString();
        activeJobLotPaidThruDate=parcel.readString();
        activeJobVehiclesKeysLocation=parcel.readString();
        activeJobIncidentPhone=parcel.readString();
        // These two reads mirror the final two writes, and the object is complete once
        // activeJobGpsAccuracy is assigned.
        activejob_esignStatusCode=parcel.readString();
        activeJobGpsAccuracy=parcel.readString();
    }

	/**
	 * @return the activejob_esignStatusCode
	 */
	public String getActivejob_esignStatusCode() {
		return activejob_esignStatusCode;
	}
	/**
	 * @param activejob_esignStatusCode the activejob_esignStatusCode to set
	 */
	public void setActivejob_esignStatusCode(String activejob_esignStatusCode) {
		this.activejob_esignStatusCode = activejob_esignStatusCode;
	}
    
}
