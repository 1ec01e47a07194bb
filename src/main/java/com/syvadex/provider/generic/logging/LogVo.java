/*
 * Holds eleven push-receipt values as strings, each with a getter and setter. Nothing is checked
 * or converted, so a value left unset stays null.
 */
package com.syvadex.provider.generic.logging;

import java.io.Serializable;

/**
 * The push-receipt record FCMListenerService fills and hands to LoggingIntentService as the
 * Intent extra "data"; Serializable so it can travel in the Intent.
 */
public class LogVo implements Serializable {

	/**
	 * A fixed serialVersionUID stops Java serialization from deriving one from the class shape, so
	 * adding a field does not by itself make a serialized LogVo unreadable; the new field simply
	 * reads as null.
	 */
	private static final long serialVersionUID = 1L;
	private String notificationMessage;
	private String notificationCode;
	private String deviceMake;
	private String deviceModel;
	/**
	 * The IDs are strings, so leading zeros or non-numeric ids pass through unchanged.
	 */
	private String appID;
	private String providerID;
	private String driverID;
	private String jobID;
	private String pushReceivedIn;
	/**
	 * Nothing here fixes the format of the received time; the code that sets it decides how it
	 * looks.
	 */
	private String receivedTime;
	private String osVersion;

	public String getNotificationMessage() {
		return notificationMessage;
	}

	public void setNotificationMessage(String notificationMessage) {
		this.notificationMessage = notificationMessage;
	}

	public String getNotificationCode() {
		return notificationCode;
	}

	public void setNotificationCode(String notificationCode) {
		this.notificationCode = notificationCode;
	}

	public String getDeviceMake() {
		return deviceMake;
	}

	public void setDeviceMake(String deviceMake) {
		this.deviceMake = deviceMake;
	}

	public String getDeviceModel() {
		return deviceModel;
	}

	public void setDeviceModel(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getProviderID() {
		return providerID;
	}

	public void setProviderID(String providerID) {
		this.providerID = providerID;
	}

	public String getDriverID() {
		return driverID;
	}

	public void setDriverID(String driverID) {
		this.driverID = driverID;
	}

	public String getJobID() {
		return jobID;
	}

	public void setJobID(String jobID) {
		this.jobID = jobID;
	}

	public String getPushReceivedIn() {
		return pushReceivedIn;
	}

	public void setPushReceivedIn(String pushReceivedIn) {
		this.pushReceivedIn = pushReceivedIn;
	}

	public String getReceivedTime() {
		return receivedTime;
	}

	public void setReceivedTime(String receivedTime) {
		this.receivedTime = receivedTime;
	}

	public String getOsVersion() {
		return osVersion;
	}

	public void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}
}
