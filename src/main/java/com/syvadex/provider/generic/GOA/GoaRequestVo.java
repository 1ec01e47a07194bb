package com.syvadex.provider.generic.GOA;

/**
 * The values a GOA or cancel request carries to GoneOnArrivalSync. towNeededValue is sent as set:
 * "1"/"0" from the GOA and cancel screens, "Y"/"P"/"N" from the service failure screen.
 */
public class GoaRequestVo {
	private String reasonCode;
	private String comments;
	private int spokeWithCustomer;
	private String towNeededValue;

	public String getReasonCode() {
		return reasonCode;
	}

	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public int getSpokeWithCustomer() {
		return spokeWithCustomer;
	}

	public void setSpokeWithCustomer(int spokeWithCustomer) {
		this.spokeWithCustomer = spokeWithCustomer;
	}

	public String getTowNeededValue() {
		return towNeededValue;
	}

	public void setTowNeededValue(String towNeededValue) {
		this.towNeededValue = towNeededValue;
	}
}
