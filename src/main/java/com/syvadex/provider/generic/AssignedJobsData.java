package com.syvadex.provider.generic;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds one job of the dispatcher's All Jobs list that is assigned to a driver, as flat
 * strings, so AllJobsSync can pass the list to the next screen in a Bundle. Values pass through
 * unchanged, null included.
 */
public class AssignedJobsData implements Parcelable {
	private String assignedJobAcceptedTime;
	private String assignedJobColor;
	private String assignedJobCustomerFirstName;
	private String assignedJobCustomerLastName;
	private String assignedJobCustomerMobileNumber;
	private String assignedJobDisplayStatus;
	private String assignedJobEtaTime;
	private String assignedJobIncidentAddressLine1;
	private String assignedJobIncidentAddressLine2;
	private String assignedJobIncidentCity;
	private String assignedJobIncidentLatitude;
	private String assignedJobIncidentLongitude;
	private String assignedJobIncidentState;
	private String assignedJobIncidentZip;
	private String assignedJobIsARSJob;
	private String assignedJobIsExtendedETA;
	private String assignedJobIsJobUpdated;
	private String assignedJobMake;
	private String assignedJobModel;
	private String assignedJobOnsiteTimeStamp;
	private String assignedJobPrimaryTask;
	private String assignedJobResponseId;
	private String assignedJobSecondaryTask;
	private String assignedJobServiceWeight;
	private String assignedJobTowDestinationAddressLine1;
	private String assignedJobTowDestinationAddressLine2;
	private String assignedJobUpdatedEtaTime;
	private String assignedJobUpdatedTime;
	private String assignedJobYear;

	public AssignedJobsData() {
	}

	/**
	 * Reads the strings in the order writeToParcel writes them; both lists must stay in step.
	 */
	protected AssignedJobsData(Parcel in) {
		assignedJobAcceptedTime = in.readString();
		assignedJobColor = in.readString();
		assignedJobCustomerFirstName = in.readString();
		assignedJobCustomerLastName = in.readString();
		assignedJobCustomerMobileNumber = in.readString();
		assignedJobDisplayStatus = in.readString();
		assignedJobEtaTime = in.readString();
		assignedJobIncidentAddressLine1 = in.readString();
		assignedJobIncidentAddressLine2 = in.readString();
		assignedJobIncidentCity = in.readString();
		assignedJobIncidentLatitude = in.readString();
		assignedJobIncidentLongitude = in.readString();
		assignedJobIncidentState = in.readString();
		assignedJobIncidentZip = in.readString();
		assignedJobIsARSJob = in.readString();
		assignedJobIsExtendedETA = in.readString();
		assignedJobIsJobUpdated = in.readString();
		assignedJobMake = in.readString();
		assignedJobModel = in.readString();
		assignedJobOnsiteTimeStamp = in.readString();
		assignedJobPrimaryTask = in.readString();
		assignedJobResponseId = in.readString();
		assignedJobSecondaryTask = in.readString();
		assignedJobServiceWeight = in.readString();
		assignedJobTowDestinationAddressLine1 = in.readString();
		assignedJobTowDestinationAddressLine2 = in.readString();
		assignedJobUpdatedEtaTime = in.readString();
		assignedJobUpdatedTime = in.readString();
		assignedJobYear = in.readString();
	}

	public static final Creator<AssignedJobsData> CREATOR = new Creator<AssignedJobsData>() {
		@Override
		public AssignedJobsData createFromParcel(Parcel in) {
			return new AssignedJobsData(in);
		}

		@Override
		public AssignedJobsData[] newArray(int size) {
			return new AssignedJobsData[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(assignedJobAcceptedTime);
		dest.writeString(assignedJobColor);
		dest.writeString(assignedJobCustomerFirstName);
		dest.writeString(assignedJobCustomerLastName);
		dest.writeString(assignedJobCustomerMobileNumber);
		dest.writeString(assignedJobDisplayStatus);
		dest.writeString(assignedJobEtaTime);
		dest.writeString(assignedJobIncidentAddressLine1);
		dest.writeString(assignedJobIncidentAddressLine2);
		dest.writeString(assignedJobIncidentCity);
		dest.writeString(assignedJobIncidentLatitude);
		dest.writeString(assignedJobIncidentLongitude);
		dest.writeString(assignedJobIncidentState);
		dest.writeString(assignedJobIncidentZip);
		dest.writeString(assignedJobIsARSJob);
		dest.writeString(assignedJobIsExtendedETA);
		dest.writeString(assignedJobIsJobUpdated);
		dest.writeString(assignedJobMake);
		dest.writeString(assignedJobModel);
		dest.writeString(assignedJobOnsiteTimeStamp);
		dest.writeString(assignedJobPrimaryTask);
		dest.writeString(assignedJobResponseId);
		dest.writeString(assignedJobSecondaryTask);
		dest.writeString(assignedJobServiceWeight);
		dest.writeString(assignedJobTowDestinationAddressLine1);
		dest.writeString(assignedJobTowDestinationAddressLine2);
		dest.writeString(assignedJobUpdatedEtaTime);
		dest.writeString(assignedJobUpdatedTime);
		dest.writeString(assignedJobYear);
	}

	public void setAssignedJobAcceptedTime(String assignedJobAcceptedTime) {
		this.assignedJobAcceptedTime = assignedJobAcceptedTime;
	}

	public String getAssignedJobColor() {
		return assignedJobColor;
	}

	public void setAssignedJobColor(String assignedJobColor) {
		this.assignedJobColor = assignedJobColor;
	}

	public void setAssignedJobCustomerFirstName(String assignedJobCustomerFirstName) {
		this.assignedJobCustomerFirstName = assignedJobCustomerFirstName;
	}

	public void setAssignedJobCustomerLastName(String assignedJobCustomerLastName) {
		this.assignedJobCustomerLastName = assignedJobCustomerLastName;
	}

	public String getAssignedJobCustomerMobileNumber() {
		return assignedJobCustomerMobileNumber;
	}

	public void setAssignedJobCustomerMobileNumber(String assignedJobCustomerMobileNumber) {
		this.assignedJobCustomerMobileNumber = assignedJobCustomerMobileNumber;
	}

	public String getAssignedJobDisplayStatus() {
		return assignedJobDisplayStatus;
	}

	public void setAssignedJobDisplayStatus(String assignedJobDisplayStatus) {
		this.assignedJobDisplayStatus = assignedJobDisplayStatus;
	}

	public String getAssignedJobEtaTime() {
		return assignedJobEtaTime;
	}

	public void setAssignedJobEtaTime(String assignedJobEtaTime) {
		this.assignedJobEtaTime = assignedJobEtaTime;
	}

	public String getAssignedJobIncidentAddressLine1() {
		return assignedJobIncidentAddressLine1;
	}

	public void setAssignedJobIncidentAddressLine1(String assignedJobIncidentAddressLine1) {
		this.assignedJobIncidentAddressLine1 = assignedJobIncidentAddressLine1;
	}

	public String getAssignedJobIncidentAddressLine2() {
		return assignedJobIncidentAddressLine2;
	}

	public void setAssignedJobIncidentAddressLine2(String assignedJobIncidentAddressLine2) {
		this.assignedJobIncidentAddressLine2 = assignedJobIncidentAddressLine2;
	}

	public String getAssignedJobIncidentCity() {
		return assignedJobIncidentCity;
	}

	public void setAssignedJobIncidentCity(String assignedJobIncidentCity) {
		this.assignedJobIncidentCity = assignedJobIncidentCity;
	}

	public String getAssignedJobIncidentLatitude() {
		return assignedJobIncidentLatitude;
	}

	public void setAssignedJobIncidentLatitude(String assignedJobIncidentLatitude) {
		this.assignedJobIncidentLatitude = assignedJobIncidentLatitude;
	}

	public String getAssignedJobIncidentLongitude() {
		return assignedJobIncidentLongitude;
	}

	public void setAssignedJobIncidentLongitude(String assignedJobIncidentLongitude) {
		this.assignedJobIncidentLongitude = assignedJobIncidentLongitude;
	}

	public String getAssignedJobIncidentState() {
		return assignedJobIncidentState;
	}

	public void setAssignedJobIncidentState(String assignedJobIncidentState) {
		this.assignedJobIncidentState = assignedJobIncidentState;
	}

	public String getAssignedJobIncidentZip() {
		return assignedJobIncidentZip;
	}

	public void setAssignedJobIncidentZip(String assignedJobIncidentZip) {
		this.assignedJobIncidentZip = assignedJobIncidentZip;
	}

	public String getAssignedJobIsARSJob() {
		return assignedJobIsARSJob;
	}

	public void setAssignedJobIsARSJob(String assignedJobIsARSJob) {
		this.assignedJobIsARSJob = assignedJobIsARSJob;
	}

	public String getAssignedJobIsExtendedETA() {
		return assignedJobIsExtendedETA;
	}

	public void setAssignedJobIsExtendedETA(String assignedJobIsExtendedETA) {
		this.assignedJobIsExtendedETA = assignedJobIsExtendedETA;
	}

	public String getAssignedJobIsJobUpdated() {
		return assignedJobIsJobUpdated;
	}

	public void setAssignedJobIsJobUpdated(String assignedJobIsJobUpdated) {
		this.assignedJobIsJobUpdated = assignedJobIsJobUpdated;
	}

	public String getAssignedJobMake() {
		return assignedJobMake;
	}

	public void setAssignedJobMake(String assignedJobMake) {
		this.assignedJobMake = assignedJobMake;
	}

	public String getAssignedJobModel() {
		return assignedJobModel;
	}

	public void setAssignedJobModel(String assignedJobModel) {
		this.assignedJobModel = assignedJobModel;
	}

	public String getAssignedJobOnsiteTimeStamp() {
		return assignedJobOnsiteTimeStamp;
	}

	public void setAssignedJobOnsiteTimeStamp(String assignedJobOnsiteTimeStamp) {
		this.assignedJobOnsiteTimeStamp = assignedJobOnsiteTimeStamp;
	}

	public String getAssignedJobPrimaryTask() {
		return assignedJobPrimaryTask;
	}

	public void setAssignedJobPrimaryTask(String assignedJobPrimaryTask) {
		this.assignedJobPrimaryTask = assignedJobPrimaryTask;
	}

	public String getAssignedJobResponseId() {
		return assignedJobResponseId;
	}

	public void setAssignedJobResponseId(String assignedJobResponseId) {
		this.assignedJobResponseId = assignedJobResponseId;
	}

	public String getAssignedJobSecondaryTask() {
		return assignedJobSecondaryTask;
	}

	public void setAssignedJobSecondaryTask(String assignedJobSecondaryTask) {
		this.assignedJobSecondaryTask = assignedJobSecondaryTask;
	}

	public String getAssignedJobServiceWeight() {
		return assignedJobServiceWeight;
	}

	public void setAssignedJobServiceWeight(String assignedJobServiceWeight) {
		this.assignedJobServiceWeight = assignedJobServiceWeight;
	}

	public String getAssignedJobTowDestinationAddressLine1() {
		return assignedJobTowDestinationAddressLine1;
	}

	public void setAssignedJobTowDestinationAddressLine1(String assignedJobTowDestinationAddressLine1) {
		this.assignedJobTowDestinationAddressLine1 = assignedJobTowDestinationAddressLine1;
	}

	public String getAssignedJobTowDestinationAddressLine2() {
		return assignedJobTowDestinationAddressLine2;
	}

	public void setAssignedJobTowDestinationAddressLine2(String assignedJobTowDestinationAddressLine2) {
		this.assignedJobTowDestinationAddressLine2 = assignedJobTowDestinationAddressLine2;
	}

	public String getAssignedJobUpdatedEtaTime() {
		return assignedJobUpdatedEtaTime;
	}

	public void setAssignedJobUpdatedEtaTime(String assignedJobUpdatedEtaTime) {
		this.assignedJobUpdatedEtaTime = assignedJobUpdatedEtaTime;
	}

	public void setAssignedJobUpdatedTime(String assignedJobUpdatedTime) {
		this.assignedJobUpdatedTime = assignedJobUpdatedTime;
	}

	public String getAssignedJobYear() {
		return assignedJobYear;
	}

	public void setAssignedJobYear(String assignedJobYear) {
		this.assignedJobYear = assignedJobYear;
	}
}
