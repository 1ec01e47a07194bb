/*
 * Holds two strings for a notification job response, a type indicator and an ID, through plain
 * getters and setters with no checks; both are null until set.
 */
package com.syvadex.provider.generic;

public class pushJobdetails 
{
	private String notificationJobResponseTypeIndicator;
	private String notificationJobResponseID;	
	
	public String getNotificationJobResponseTypeIndicator() {
		return notificationJobResponseTypeIndicator;
	}
	public void setNotificationJobResponseTypeIndicator(
			String notificationJobResponseTypeIndicator) {
		this.notificationJobResponseTypeIndicator = notificationJobResponseTypeIndicator;
	}
	public String getNotificationJobResponseID() {
		return notificationJobResponseID;
	}
	public void setNotificationJobResponseID(String notificationJobResponseID) {
		this.notificationJobResponseID = notificationJobResponseID;
	}
	
	

}
