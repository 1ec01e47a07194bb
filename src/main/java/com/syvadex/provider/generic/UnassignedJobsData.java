/*
 * Carries one unassigned job as 29 string fields. writeToParcel writes them in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Every value
 * goes through writeString, so a null field is still null after the round trip rather than
 * becoming empty text. Accessors only store and return the reference; coordinates, times and flags
 * stay text that callers must parse.
 */
package com.syvadex.provider.generic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one job of the dispatcher's All Jobs list that is not yet assigned to a driver, as flat
 * strings, so AllJobsSync can pass the list to the next screen in a Bundle. Values pass through
 * unchanged, null included.
 */
public class UnassignedJobsData implements Parcelable {
	/**
	 * The order of these declarations has no effect on the parcel; only the order of the
	 * writeString and readString calls matters.
	 */
	private String unassignedJobAcceptedTime;
	private String unassignedJobColor;
	private String unassignedJobCustomerFirstName;
	private String unassignedJobCustomerLastName;
	private String unassignedJobCustomerMobileNumber;
	private String unassignedJobDisplayStatus;
	private String unassignedJobEtaTime;
	private String unassignedJobIncidentAddressLine1;
	private String unassignedJobIncidentAddressLine2;
	private String unassignedJobIncidentCity;
	/**
	 * Coordinates are strings, so a caller that places the job on a map must parse them and deal
	 * with a blank or malformed value, since nothing here does.
	 */
	private String unassignedJobIncidentLatitude;
	private String unassignedJobIncidentLongitude;
	private String unassignedJobIncidentState;
	private String unassignedJobIncidentZip;
	/**
	 * These flags are kept as the server's text, not booleans, so any test on them is a string
	 * comparison.
	 */
	private String unassignedJobIsARSJob;
	private String unassignedJobIsExtendedETA;
	private String unassignedJobIsJobUpdated;
	private String unassignedJobMake;
	private String unassignedJobModel;
	private String unassignedJobOnsiteTimeStamp;
	private String unassignedJobPrimaryTask;
	private String unassignedJobResponseId;
	private String unassignedJobSecondaryTask;
	/**
	 * Kept as text; any arithmetic on the weight needs parsing first.
	 */
	private String unassignedJobServiceWeight;
	private String unassignedJobTowDestinationAddressLine1;
	private String unassignedJobTowDestinationAddressLine2;
	private String unassignedJobUpdatedEtaTime;
	private String unassignedJobUpdatedTime;
	private String unassignedJobYear;

	/**
	 * Used to build a job field by field with setters; every field starts null and is parcelled as
	 * null if left unset.
	 */
	public UnassignedJobsData() {
	}

	/**
	 * Reads the strings in the order writeToParcel writes them; both lists must stay in step.
	 */
	protected UnassignedJobsData(Parcel in) {
		// Each readString takes the next string slot. Swapping the first two reads, for example,
		// would put the color into the accepted time and the accepted time into the color.
		unassignedJobAcceptedTime = in.readString();
		unassignedJobColor = in.readString();
		unassignedJobCustomerFirstName = in.readString();
		unassignedJobCustomerLastName = in.readString();
		unassignedJobCustomerMobileNumber = in.readString();
		unassignedJobDisplayStatus = in.readString();
		unassignedJobEtaTime = in.readString();
		unassignedJobIncidentAddressLine1 = in.readString();
		unassignedJobIncidentAddressLine2 = in.readString();
		unassignedJobIncidentCity = in.readString();
		unassignedJobIncidentLatitude = in.readString();
		unassignedJobIncidentLongitude = in.readString();
		unassignedJobIncidentState = in.readString();
		unassignedJobIncidentZip = in.readString();
		// The three flags are read 15th, 16th and 17th, matching their write positions, so a new
		// field must be inserted at the same position in both lists.
		unassignedJobIsARSJob = in.readString();
		unassignedJobIsExtendedETA = in.readString();
		unassignedJobIsJobUpdated = in.readString();
		unassignedJobMake = in.readString();
		unassignedJobModel = in.readString();
		unassignedJobOnsiteTimeStamp = in.readString();
		unassignedJobPrimaryTask = in.readString();
		unassignedJobResponseId = in.readString();
		unassignedJobSecondaryTask = in.readString();
		unassignedJobServiceWeight = in.readString();
		unassignedJobTowDestinationAddressLine1 = in.readString();
		unassignedJobTowDestinationAddressLine2 = in.readString();
		unassignedJobUpdatedEtaTime = in.readString();
		unassignedJobUpdatedTime = in.readString();
		// Year is the 29th and last string; reading one string more or fewer than writeToParcel
		// wrote would misalign whatever the parcel holds after this object.
		unassignedJobYear = in.readString();
	}

	/**
	 * Parcel and Bundle look up this public static final field named CREATOR to rebuild objects of
	 * this class, so its name and modifiers must stay as they are.
	 */
	public static final Creator<UnassignedJobsData> CREATOR = new Creator<UnassignedJobsData>() {
		@Override
		public UnassignedJobsData createFromParcel(Parcel in) {
			// Delegates to the Parcel constructor, so the read order is kept in one place.
			return new UnassignedJobsData(in);
		}

		@Override
		public UnassignedJobsData[] newArray(int size) {
			// Returns an array of nulls of the requested size, which the framework then fills.
			return new UnassignedJobsData[size];
		}
	};

	@Override
	public int describeContents() {
		// Zero means no file descriptors are among the contents, which holds because every field
		// is a String.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is not consulted: the same 29 strings are written whatever the caller passes.
		dest.writeString(unassignedJobAcceptedTime);
		dest.writeString(unassignedJobColor);
		dest.writeString(unassignedJobCustomerFirstName);
		dest.writeString(unassignedJobCustomerLastName);
		dest.writeString(unassignedJobCustomerMobileNumber);
		dest.writeString(unassignedJobDisplayStatus);
		dest.writeString(unassignedJobEtaTime);
		dest.writeString(unassignedJobIncidentAddressLine1);
		dest.writeString(unassignedJobIncidentAddressLine2);
		dest.writeString(unassignedJobIncidentCity);
		dest.writeString(unassignedJobIncidentLatitude);
		dest.writeString(unassignedJobIncidentLongitude);
		dest.writeString(unassignedJobIncidentState);
		dest.writeString(unassignedJobIncidentZip);
		// The flags are written 15th to 17th, and the Parcel constructor reads them at the same
		// positions.
		dest.writeString(unassignedJobIsARSJob);
		dest.writeString(unassignedJobIsExtendedETA);
		dest.writeString(unassignedJobIsJobUpdated);
		dest.writeString(unassignedJobMake);
		dest.writeString(unassignedJobModel);
		dest.writeString(unassignedJobOnsiteTimeStamp);
		dest.writeString(unassignedJobPrimaryTask);
		dest.writeString(unassignedJobResponseId);
		dest.writeString(unassignedJobSecondaryTask);
		dest.writeString(unassignedJobServiceWeight);
		dest.writeString(unassignedJobTowDestinationAddressLine1);
		dest.writeString(unassignedJobTowDestinationAddressLine2);
		dest.writeString(unassignedJobUpdatedEtaTime);
		dest.writeString(unassignedJobUpdatedTime);
		// The final write, paired with the final read in the Parcel constructor.
		dest.writeString(unassignedJobYear);
	}

	public void setUnassignedJobAcceptedTime(String unassignedJobAcceptedTime) {
		this.unassignedJobAcceptedTime = unassignedJobAcceptedTime;
	}

	public String getUnassignedJobColor() {
		return unassignedJobColor;
	}

	public void setUnassignedJobColor(String unassignedJobColor) {
		this.unassignedJobColor = unassignedJobColor;
	}

	public void setUnassignedJobCustomerFirstName(String unassignedJobCustomerFirstName) {
		this.unassignedJobCustomerFirstName = unassignedJobCustomerFirstName;
	}

	public void setUnassignedJobCustomerLastName(String unassignedJobCustomerLastName) {
		this.unassignedJobCustomerLastName = unassignedJobCustomerLastName;
	}

	public String getUnassignedJobCustomerMobileNumber() {
		return unassignedJobCustomerMobileNumber;
	}

	/**
	 * The number is stored as given, with no formatting or checking, so a screen that dials it
	 * gets the raw text.
	 */
	public void setUnassignedJobCustomerMobileNumber(String unassignedJobCustomerMobileNumber) {
		this.unassignedJobCustomerMobileNumber = unassignedJobCustomerMobileNumber;
	}

	public String getUnassignedJobDisplayStatus() {
		return unassignedJobDisplayStatus;
	}

	public void setUnassignedJobDisplayStatus(String unassignedJobDisplayStatus) {
		this.unassignedJobDisplayStatus = unassignedJobDisplayStatus;
	}

	public String getUnassignedJobEtaTime() {
		return unassignedJobEtaTime;
	}

	public void setUnassignedJobEtaTime(String unassignedJobEtaTime) {
		this.unassignedJobEtaTime = unassignedJobEtaTime;
	}

	public String getUnassignedJobIncidentAddressLine1() {
		return unassignedJobIncidentAddressLine1;
	}

	public void setUnassignedJobIncidentAddressLine1(String unassignedJobIncidentAddressLine1) {
		this.unassignedJobIncidentAddressLine1 = unassignedJobIncidentAddressLine1;
	}

	public String getUnassignedJobIncidentAddressLine2() {
		return unassignedJobIncidentAddressLine2;
	}

	public void setUnassignedJobIncidentAddressLine2(String unassignedJobIncidentAddressLine2) {
		this.unassignedJobIncidentAddressLine2 = unassignedJobIncidentAddressLine2;
	}

	public String getUnassignedJobIncidentCity() {
		return unassignedJobIncidentCity;
	}

	public void setUnassignedJobIncidentCity(String unassignedJobIncidentCity) {
		this.unassignedJobIncidentCity = unassignedJobIncidentCity;
	}

	/**
	 * May return null after unparcelling if the sender never set the value.
	 */
	public String getUnassignedJobIncidentLatitude() {
		return unassignedJobIncidentLatitude;
	}

	public void setUnassignedJobIncidentLatitude(String unassignedJobIncidentLatitude) {
		this.unassignedJobIncidentLatitude = unassignedJobIncidentLatitude;
	}

	public String getUnassignedJobIncidentLongitude() {
		return unassignedJobIncidentLongitude;
	}

	public void setUnassignedJobIncidentLongitude(String unassignedJobIncidentLongitude) {
		this.unassignedJobIncidentLongitude = unassignedJobIncidentLongitude;
	}

	public String getUnassignedJobIncidentState() {
		return unassignedJobIncidentState;
	}

	public void setUnassignedJobIncidentState(String unassignedJobIncidentState) {
		this.unassignedJobIncidentState = unassignedJobIncidentState;
	}

	public String getUnassignedJobIncidentZip() {
		return unassignedJobIncidentZip;
	}

	public void setUnassignedJobIncidentZip(String unassignedJobIncidentZip) {
		this.unassignedJobIncidentZip = unassignedJobIncidentZip;
	}

	public String getUnassignedJobIsARSJob() {
		return unassignedJobIsARSJob;
	}

	/**
	 * No normalising is done: case and spacing of the flag text are kept, so comparisons must
	 * match the server's exact form.
	 */
	public void setUnassignedJobIsARSJob(String unassignedJobIsARSJob) {
		this.unassignedJobIsARSJob = unassignedJobIsARSJob;
	}

	public String getUnassignedJobIsExtendedETA() {
		return unassignedJobIsExtendedETA;
	}

	public void setUnassignedJobIsExtendedETA(String unassignedJobIsExtendedETA) {
		this.unassignedJobIsExtendedETA = unassignedJobIsExtendedETA;
	}

	public String getUnassignedJobIsJobUpdated() {
		return unassignedJobIsJobUpdated;
	}

	public void setUnassignedJobIsJobUpdated(String unassignedJobIsJobUpdated) {
		this.unassignedJobIsJobUpdated = unassignedJobIsJobUpdated;
	}

	public String getUnassignedJobMake() {
		return unassignedJobMake;
	}

	public void setUnassignedJobMake(String unassignedJobMake) {
		this.unassignedJobMake = unassignedJobMake;
	}

	public String getUnassignedJobModel() {
		return unassignedJobModel;
	}

	public void setUnassignedJobModel(String unassignedJobModel) {
		this.unassignedJobModel = unassignedJobModel;
	}

	public String getUnassignedJobOnsiteTimeStamp() {
		return unassignedJobOnsiteTimeStamp;
	}

	public void setUnassignedJobOnsiteTimeStamp(String unassignedJobOnsiteTimeStamp) {
		this.unassignedJobOnsiteTimeStamp = unassignedJobOnsiteTimeStamp;
	}

	public String getUnassignedJobPrimaryTask() {
		return unassignedJobPrimaryTask;
	}

	public void setUnassignedJobPrimaryTask(String unassignedJobPrimaryTask) {
		this.unassignedJobPrimaryTask = unassignedJobPrimaryTask;
	}

	public String getUnassignedJobResponseId() {
		return unassignedJobResponseId;
	}

	/**
	 * No uniqueness is enforced here; two objects may carry the same response id.
	 */
	public void setUnassignedJobResponseId(String unassignedJobResponseId) {
		this.unassignedJobResponseId = unassignedJobResponseId;
	}

	public String getUnassignedJobSecondaryTask() {
		return unassignedJobSecondaryTask;
	}

	public void setUnassignedJobSecondaryTask(String unassignedJobSecondaryTask) {
		this.unassignedJobSecondaryTask = unassignedJobSecondaryTask;
	}

	public String getUnassignedJobServiceWeight() {
		return unassignedJobServiceWeight;
	}

	public void setUnassignedJobServiceWeight(String unassignedJobServiceWeight) {
		this.unassignedJobServiceWeight = unassignedJobServiceWeight;
	}

	/**
	 * A null destination line is passed through as is, never replaced with empty text.
	 */
	public String getUnassignedJobTowDestinationAddressLine1() {
		return unassignedJobTowDestinationAddressLine1;
	}

	public void setUnassignedJobTowDestinationAddressLine1(String unassignedJobTowDestinationAddressLine1) {
		this.unassignedJobTowDestinationAddressLine1 = unassignedJobTowDestinationAddressLine1;
	}

	public String getUnassignedJobTowDestinationAddressLine2() {
		return unassignedJobTowDestinationAddressLine2;
	}

	public void setUnassignedJobTowDestinationAddressLine2(String unassignedJobTowDestinationAddressLine2) {
		this.unassignedJobTowDestinationAddressLine2 = unassignedJobTowDestinationAddressLine2;
	}

	/**
	 * Kept separate from getUnassignedJobEtaTime; nothing here picks between the original and the
	 * updated ETA, so the caller decides which one to show.
	 */
	public String getUnassignedJobUpdatedEtaTime() {
		return unassignedJobUpdatedEtaTime;
	}

	public void setUnassignedJobUpdatedEtaTime(String unassignedJobUpdatedEtaTime) {
		this.unassignedJobUpdatedEtaTime = unassignedJobUpdatedEtaTime;
	}

	public void setUnassignedJobUpdatedTime(String unassignedJobUpdatedTime) {
		this.unassignedJobUpdatedTime = unassignedJobUpdatedTime;
	}

	public String getUnassignedJobYear() {
		return unassignedJobYear;
	}

	/**
	 * Replaces the previous value unconditionally, as every setter here does.
	 */
	public void setUnassignedJobYear(String unassignedJobYear) {
		this.unassignedJobYear = unassignedJobYear;
	}
}
