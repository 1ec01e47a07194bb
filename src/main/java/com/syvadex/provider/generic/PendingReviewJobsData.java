/*
 * Holds one pending-review job record as 72 string fields and lets Android move it between
 * components through the Parcelable contract. A sender calls writeToParcel, which writes every
 * field in a fixed order. A receiver goes through CREATOR, whose createFromParcel passes the
 * Parcel to the protected constructor, and that constructor reads the fields back in the same
 * order. Only some fields have getters or setters; the rest are filled only by that constructor.
 * Every value is kept as text with no parsing or checking, including coordinates, times, counts,
 * limits and yes/no flags.
 */
package com.syvadex.provider.generic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a String, so null is a legal value for each one. No field has a default, so each
 * stays null until a setter or the Parcel constructor fills it.
 */
public class PendingReviewJobsData implements Parcelable {
    /**
     * The order of the fields does not matter to Java. It matters only because the Parcel
     * constructor and writeToParcel both walk them in this same sequence.
     */
    private String prJobCustomerFirstName;
    private String prJobCustomerLastName;
    private String prJobMemberFirstName;
    private String prJobMemberLastName;
    private String prJobMemberID;
    private String prJobCustomerMobileNumber;
    private String prJobDisablementDetails;
    private String prJobTowDestinationAddressLine1;
    private String prJobTowDestinationAddressLine2;
    private String prJobTowDestinationCity;
    private String prJobTowDestinationState;
    private String prJobTowDestinationZip;
    private String prJobTowDestinationCrossStreet1;
    private String prJobTowDestinationCrossStreet2;
    /**
     * Coordinates are strings rather than doubles, so any numeric form they arrive in, or an empty
     * value, passes through unchanged. A caller must parse them before doing any math.
     */
    private String prJobDestinationLatitude;
    private String prJobDestinationLongitude;
    private String prJobDestinationBizName;

    private String prJobIncidentAddressLine1;
    private String prJobIncidentAddressLine2;
    private String prJobIncidentCity;
    private String prJobIncidentState;
    private String prJobIncidentZip;
    private String prJobIncidentLatitude;
    private String prJobIncidentLongitude;

    private String prJobIncidentCrossStreet1;
    private String prJobIncidentCrossStreet2;

    private String prJobPONumber;
    private String prJobCreatedTime;
    private String prJobAcceptedTime;
    private String prJobUpdatedTime;
    private String prJobResponseId;
    private String prJobResponseTypeIndicator;
    private String prJobETA;
    private String prJobEtaTime;
    private String prJobDistance;
    private String prJobPrimaryTask;
    private String prJobUpdatedEta;
    private String prJobUpdatedEtaTime;
    private String prJobOnsiteTimeStamp;
    private String prJobComments;
    /**
     * The money and mile limits are text, so any arithmetic on them needs parsing by the caller. A
     * null or empty value must also be handled there, because this class never substitutes zero.
     */
    private String prJobDollarLimit;
    private String prJobMileLimit;
    private String prJobSecondaryTask;
    private String prJobFuelBenefitLimit;
    private String prJobOverages;
    private String prJobExpectedTowMiles;
    private String prJobRideAlongPassengerCount;
    private String prJobIsRideAlongPassengerAddressExist;
    private String prJobGpsSource;
    private String prJobMembershipId;
    private String prJobMembershipName;
    private String prJobAddtionalApprovedAmt;
    private String prJobEstLoadedMiles;
    private String prJobEstUnloadedMiles;
    private String prJobGpsAccuracy;
    /**
     * This holds a list as one String. The class never splits or joins it, so its inner format is
     * left to whoever sets and reads it.
     */
    private String prJobServiceTipsList;
    private String prJobDriverId;
    private String prJobDisplayStatus;
    private String prJobQueueRefreshFlag;
    private String prJobYear;
    private String prJobColor;
    private String prJobMake;
    private String prJobModel;
    private String prJobVIN;

    private String prJobVehicleMileage;
    /**
     * Fields named Is... and the other flag fields are strings, not booleans. This class never
     * compares them, so whatever tokens a caller uses for true and false come back out unchanged
     * after parcelling.
     */
    private String prJobIsGaraged;
    private String prJobNeutralCapable;
    private String prJobTiresFlat;
    private String prJobIsJobUpdated;
    private String prJobIsARSJob;
    private String prJobIsExtendedETA;

    /**
     * This is the last field in both the read and the write sequence. A new field must be added to
     * the constructor and to writeToParcel at the same position, or every later read will be
     * misaligned.
     */
    private String prJobServiceWeight;
    /**
     * Leaves all 72 fields null; callers fill the ones they need through setters.
     */
    public PendingReviewJobsData() {
    }

    /**
     * Reads 72 strings in exactly the order writeToParcel writes them, because a Parcel carries no
     * field names. For example, if the prJobMemberID read were removed, the mobile number would
     * land in prJobMemberID and every later field would be shifted by one. The final read would
     * then run past the written data. CREATOR is the caller of this constructor.
     */
    protected PendingReviewJobsData(Parcel in) {
        this.prJobCustomerFirstName = in.readString();
        this.prJobCustomerLastName = in.readString();
        this.prJobMemberFirstName = in.readString();
        this.prJobMemberLastName = in.readString();
        this.prJobMemberID = in.readString();
        this.prJobCustomerMobileNumber = in.readString();
        this.prJobDisablementDetails = in.readString();
        this.prJobTowDestinationAddressLine1 = in.readString();
        this.prJobTowDestinationAddressLine2 = in.readString();
        this.prJobTowDestinationCity = in.readString();
        this.prJobTowDestinationState = in.readString();
        this.prJobTowDestinationZip = in.readString();
        this.prJobTowDestinationCrossStreet1 = in.readString();
        this.prJobTowDestinationCrossStreet2 = in.readString();
        this.prJobDestinationLatitude = in.readString();
        this.prJobDestinationLongitude = in.readString();
        this.prJobDestinationBizName = in.readString();
        this.prJobIncidentAddressLine1 = in.readString();
        this.prJobIncidentAddressLine2 = in.readString();
        this.prJobIncidentCity = in.readString();
        this.prJobIncidentState = in.readString();
        this.prJobIncidentZip = in.readString();
        this.prJobIncidentLatitude = in.readString();
        this.prJobIncidentLongitude = in.readString();
        this.prJobIncidentCrossStreet1 = in.readString();
        this.prJobIncidentCrossStreet2 = in.readString();
        this.prJobPONumber = in.readString();
        this.prJobCreatedTime = in.readString();
        this.prJobAcceptedTime = in.readString();
        this.prJobUpdatedTime = in.readString();
        this.prJobResponseId = in.readString();
        this.prJobResponseTypeIndicator = in.readString();
        this.prJobETA = in.readString();
        this.prJobEtaTime = in.readString();
        this.prJobDistance = in.readString();
        this.prJobPrimaryTask = in.readString();
        this.prJobUpdatedEta = in.readString();
        this.prJobUpdatedEtaTime = in.readString();
        this.prJobOnsiteTimeStamp = in.readString();
        this.prJobComments = in.readString();
        this.prJobDollarLimit = in.readString();
        this.prJobMileLimit = in.readString();
        this.prJobSecondaryTask = in.readString();
        this.prJobFuelBenefitLimit = in.readString();
        this.prJobOverages = in.readString();
        this.prJobExpectedTowMiles = in.readString();
        this.prJobRideAlongPassengerCount = in.readString();
        this.prJobIsRideAlongPassengerAddressExist = in.readString();
        this.prJobGpsSource = in.readString();
        this.prJobMembershipId = in.readString();
        this.prJobMembershipName = in.readString();
        this.prJobAddtionalApprovedAmt = in.readString();
        this.prJobEstLoadedMiles = in.readString();
        this.prJobEstUnloadedMiles = in.readString();
        this.prJobGpsAccuracy = in.readString();
        this.prJobServiceTipsList = in.readString();
        this.prJobDriverId = in.readString();
        this.prJobDisplayStatus = in.readString();
        this.prJobQueueRefreshFlag = in.readString();
        this.prJobYear = in.readString();
        this.prJobColor = in.readString();
        this.prJobMake = in.readString();
        this.prJobModel = in.readString();
        this.prJobVIN = in.readString();
        this.prJobVehicleMileage = in.readString();
        this.prJobIsGaraged = in.readString();
        this.prJobNeutralCapable = in.readString();
        this.prJobTiresFlat = in.readString();
        this.prJobIsJobUpdated = in.readString();
        this.prJobIsARSJob = in.readString();
        this.prJobIsExtendedETA = in.readString();
        // This must stay the final read so that it mirrors the final write of prJobServiceWeight.
        this.prJobServiceWeight = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling, so it must stay public, static and named
     * CREATOR. All the actual reading is delegated to the Parcel constructor.
     */
    public static final Creator<PendingReviewJobsData> CREATOR = new Creator<PendingReviewJobsData>() {
        @Override
        public PendingReviewJobsData createFromParcel(Parcel in) {
            return new PendingReviewJobsData(in);
        }

        @Override
        public PendingReviewJobsData[] newArray(int size) {
            return new PendingReviewJobsData[size];
        }
    };

    /**
     * The customer name fields have setters but no getters here, so their values leave the object
     * only through writeToParcel.
     */
    public void setPrJobCustomerFirstName(String prJobCustomerFirstName) {
        this.prJobCustomerFirstName = prJobCustomerFirstName;
    }

    public void setPrJobCustomerLastName(String prJobCustomerLastName) {
        this.prJobCustomerLastName = prJobCustomerLastName;
    }



    public String getPrJobCustomerMobileNumber() {
        return prJobCustomerMobileNumber;
    }

    public void setPrJobCustomerMobileNumber(String prJobCustomerMobileNumber) {
        this.prJobCustomerMobileNumber = prJobCustomerMobileNumber;
    }



    public String getPrJobTowDestinationAddressLine2() {
        return prJobTowDestinationAddressLine2;
    }

    public void setPrJobTowDestinationAddressLine2(String prJobTowDestinationAddressLine2) {
        this.prJobTowDestinationAddressLine2 = prJobTowDestinationAddressLine2;
    }


    public String getPrJobTowDestinationAddressLine1() {
        return prJobTowDestinationAddressLine1;
    }

    public void setPrJobTowDestinationAddressLine1(String prJobTowDestinationAddressLine1) {
        this.prJobTowDestinationAddressLine1 = prJobTowDestinationAddressLine1;
    }

    public String getPrJobIncidentAddressLine1() {
        return prJobIncidentAddressLine1;
    }

    public void setPrJobIncidentAddressLine1(String prJobIncidentAddressLine1) {
        this.prJobIncidentAddressLine1 = prJobIncidentAddressLine1;
    }



    public String getPrJobIncidentAddressLine2() {
        return prJobIncidentAddressLine2;
    }

    public void setPrJobIncidentAddressLine2(String prJobIncidentAddressLine2) {
        this.prJobIncidentAddressLine2 = prJobIncidentAddressLine2;
    }

    public String getPrJobIncidentCity() {
        return prJobIncidentCity;
    }

    public void setPrJobIncidentCity(String prJobIncidentCity) {
        this.prJobIncidentCity = prJobIncidentCity;
    }

    public String getPrJobIncidentState() {
        return prJobIncidentState;
    }

    public void setPrJobIncidentState(String prJobIncidentState) {
        this.prJobIncidentState = prJobIncidentState;
    }

    public String getPrJobIncidentZip() {
        return prJobIncidentZip;
    }

    public void setPrJobIncidentZip(String prJobIncidentZip) {
        this.prJobIncidentZip = prJobIncidentZip;
    }

    /**
     * The longitude is stored as given, with no range check, so a value outside -180..180 or a
     * non-number is accepted as is.
     */
    public String getPrJobIncidentLongitude() {
        return prJobIncidentLongitude;
    }

    public void setPrJobIncidentLongitude(String prJobIncidentLongitude) {
        this.prJobIncidentLongitude = prJobIncidentLongitude;
    }

    public String getPrJobIncidentLatitude() {
        return prJobIncidentLatitude;
    }

    public void setPrJobIncidentLatitude(String prJobIncidentLatitude) {
        this.prJobIncidentLatitude = prJobIncidentLatitude;
    }



    /**
     * The accepted and updated times have setters only; what is stored here is read back only by
     * writeToParcel.
     */
    public void setPrJobAcceptedTime(String prJobAcceptedTime) {
        this.prJobAcceptedTime = prJobAcceptedTime;
    }

    public void setPrJobUpdatedTime(String prJobUpdatedTime) {
        this.prJobUpdatedTime = prJobUpdatedTime;
    }



    public String getPrJobResponseId() {
        return prJobResponseId;
    }

    public void setPrJobResponseId(String prJobResponseId) {
        this.prJobResponseId = prJobResponseId;
    }



    /**
     * prJobEtaTime and prJobUpdatedEtaTime are separate fields, so setting one never changes the
     * other. prJobETA and prJobUpdatedEta are further fields with no accessor here.
     */
    public String getPrJobEtaTime() {
        return prJobEtaTime;
    }

    public void setPrJobEtaTime(String prJobEtaTime) {
        this.prJobEtaTime = prJobEtaTime;
    }



    public String getPrJobPrimaryTask() {
        return prJobPrimaryTask;
    }

    public void setPrJobPrimaryTask(String prJobPrimaryTask) {
        this.prJobPrimaryTask = prJobPrimaryTask;
    }

    public String getPrJobUpdatedEtaTime() {
        return prJobUpdatedEtaTime;
    }

    public void setPrJobUpdatedEtaTime(String prJobUpdatedEtaTime) {
        this.prJobUpdatedEtaTime = prJobUpdatedEtaTime;
    }

    /**
     * The timestamp text is stored exactly as given; no format or time zone is applied in this
     * class.
     */
    public String getPrJobOnsiteTimeStamp() {
        return prJobOnsiteTimeStamp;
    }

    public void setPrJobOnsiteTimeStamp(String prJobOnsiteTimeStamp) {
        this.prJobOnsiteTimeStamp = prJobOnsiteTimeStamp;
    }


    /**
     * The primary and secondary tasks are independent fields; setting one leaves the other
     * unchanged.
     */
    public String getPrJobSecondaryTask() {
        return prJobSecondaryTask;
    }

    public void setPrJobSecondaryTask(String prJobSecondaryTask) {
        this.prJobSecondaryTask = prJobSecondaryTask;
    }

    public String getPrJobDisplayStatus() {
        return prJobDisplayStatus;
    }

    public void setPrJobDisplayStatus(String prJobDisplayStatus) {
        this.prJobDisplayStatus = prJobDisplayStatus;
    }


    public String getPrJobYear() {
        return prJobYear;
    }

    public void setPrJobYear(String prJobYear) {
        this.prJobYear = prJobYear;
    }

    public String getPrJobColor() {
        return prJobColor;
    }

    public void setPrJobColor(String prJobColor) {
        this.prJobColor = prJobColor;
    }

    public String getPrJobModel() { return prJobModel; }

    public void setPrJobModel(String prJobModel) {
        this.prJobModel = prJobModel;
    }

    public String getPrJobMake() {
        return prJobMake;
    }

    public void setPrJobMake(String prJobMake) {
        this.prJobMake = prJobMake;
    }


    public String getPrJobIsJobUpdated() {
        return prJobIsJobUpdated;
    }

    /**
     * Stores the flag text as given; a null passed here is parcelled and restored as null.
     */
    public void setPrJobIsJobUpdated(String prJobIsJobUpdated) { this.prJobIsJobUpdated = prJobIsJobUpdated; }

    public String getPrJobIsARSJob() {
        return prJobIsARSJob;
    }

    public void setPrJobIsARSJob(String prJobIsARSJob) {this.prJobIsARSJob = prJobIsARSJob;}

    public String getPrJobIsExtendedETA() {
        return prJobIsExtendedETA;
    }

    public void setPrJobIsExtendedETA(String prJobIsExtendedETA) { this.prJobIsExtendedETA = prJobIsExtendedETA; }

    /**
     * Returns 0 because the object holds only strings and no file descriptors. File descriptors
     * are the only case the CONTENTS_FILE_DESCRIPTOR bit reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prJobCustomerFirstName);
        dest.writeString(this.prJobCustomerLastName);
        dest.writeString(this.prJobMemberFirstName);
        dest.writeString(this.prJobMemberLastName);
        dest.writeString(this.prJobMemberID);
        dest.writeString(this.prJobCustomerMobileNumber);
        dest.writeString(this.prJobDisablementDetails);
        dest.writeString(this.prJobTowDestinationAddressLine1);
        dest.writeString(this.prJobTowDestinationAddressLine2);
        dest.writeString(this.prJobTowDestinationCity);
        dest.writeString(this.prJobTowDestinationState);
        dest.writeString(this.prJobTowDestinationZip);
        dest.writeString(this.prJobTowDestinationCrossStreet1);
        dest.writeString(this.prJobTowDestinationCrossStreet2);
        dest.writeString(this.prJobDestinationLatitude);
        dest.writeString(this.prJobDestinationLongitude);
        dest.writeString(this.prJobDestinationBizName);
        dest.writeString(this.prJobIncidentAddressLine1);
        dest.writeString(this.prJobIncidentAddressLine2);
        dest.writeString(this.prJobIncidentCity);
        dest.writeString(this.prJobIncidentState);
        dest.writeString(this.prJobIncidentZip);
        dest.writeString(this.prJobIncidentLatitude);
        dest.writeString(this.prJobIncidentLongitude);
        dest.writeString(this.prJobIncidentCrossStreet1);
        dest.writeString(this.prJobIncidentCrossStreet2);
        dest.writeString(this.prJobPONumber);
        dest.writeString(this.prJobCreatedTime);
        dest.writeString(this.prJobAcceptedTime);
        dest.writeString(this.prJobUpdatedTime);
        dest.writeString(this.prJobResponseId);
        dest.writeString(this.prJobResponseTypeIndicator);
        dest.writeString(this.prJobETA);
        dest.writeString(this.prJobEtaTime);
        dest.writeString(this.prJobDistance);
        dest.writeString(this.prJobPrimaryTask);
        dest.writeString(this.prJobUpdatedEta);
        dest.writeString(this.prJobUpdatedEtaTime);
        dest.writeString(this.prJobOnsiteTimeStamp);
        dest.writeString(this.prJobComments);
        dest.writeString(this.prJobDollarLimit);
        dest.writeString(this.prJobMileLimit);
        dest.writeString(this.prJobSecondaryTask);
        dest.writeString(this.prJobFuelBenefitLimit);
        dest.writeString(this.prJobOverages);
        dest.writeString(this.prJobExpectedTowMiles);
        dest.writeString(this.prJobRideAlongPassengerCount);
        dest.writeString(this.prJobIsRideAlongPassengerAddressExist);
        dest.writeString(this.prJobGpsSource);
        dest.writeString(this.prJobMembershipId);
        dest.writeString(this.prJobMembershipName);
        dest.writeString(this.prJobAddtionalApprovedAmt);
        dest.writeString(this.prJobEstLoadedMiles);
        dest.writeString(this.prJobEstUnloadedMiles);
        dest.writeString(this.prJobGpsAccuracy);
        dest.writeString(this.prJobServiceTipsList);
        dest.writeString(this.prJobDriverId);
        dest.writeString(this.prJobDisplayStatus);
        dest.writeString(this.prJobQueueRefreshFlag);
        dest.writeString(this.prJobYear);
        dest.writeString(this.prJobColor);
        dest.writeString(this.prJobMake);
        dest.writeString(this.prJobModel);
        dest.writeString(this.prJobVIN);
        dest.writeString(this.prJobVehicleMileage);
        dest.writeString(this.prJobIsGaraged);
        dest.writeString(this.prJobNeutralCapable);
        dest.writeString(this.prJobTiresFlat);
        dest.writeString(this.prJobIsJobUpdated);
        dest.writeString(this.prJobIsARSJob);
        dest.writeString(this.prJobIsExtendedETA);
        dest.writeString(this.prJobServiceWeight);
    }

    /**
     * These accessors sit after writeToParcel, but where they sit has no effect on parcel order.
     * That order is set only by the sequence of reads and writes in the two parcel methods.
     */
    public String getPrJobServiceWeight() {
        return prJobServiceWeight;
    }

    public void setPrJobServiceWeight(String prJobServiceWeight) {
        this.prJobServiceWeight = prJobServiceWeight;
    }

}
