/*
 * Carries one history row as plain strings, each stored and returned as the same reference with no
 * trimming, parsing or checking, so a value set as null or empty comes back exactly that way.
 */
package com.syvadex.provider.generic;

/**
 * One row of the job history list, filled by JobHistorySyncData from the server reply. Every
 * value is kept as the text received.
 */
public class HistoryDetails {

	/**
	 * Read and written through getpoId and setpoId, whose lower-case p differs from the other
	 * accessors, so any code that finds accessors by name must use that exact spelling.
	 */
	private String poId;
	private String responseId;
	private String primaryTask;
	/**
	 * Text rather than a number: a caller that compares or sorts by year must parse it and handle
	 * a blank or non-numeric value itself.
	 */
	private String year;
	private String color;
	private String make;
	private String model;
	/**
	 * Date and time are stored apart as the received text; nothing here joins or parses them, so
	 * any ordering by them follows their string form.
	 */
	private String jobDate;
	private String jobTime;
	/**
	 * Two address lines are kept separately, and a screen that shows a single line has to join
	 * them itself.
	 */
	private String address1;
	private String address2;
	private String city;
	private String state;
	private String zip;
	/**
	 * status, paymentStatus and paymentStatusCode are set independently, and nothing here keeps
	 * them consistent with one another.
	 */
	private String status;
	/**
	 * A flag held as a string, so any test on it is a string comparison, not a boolean check.
	 */
	private String nonarsflag;
	private String paymentStatus;
	private String paymentStatusCode;
	private String driverPymntElgblty;

	public String getpoId() {
		return poId;
	}

	public void setpoId(String poId) {
		this.poId = poId;
	}

	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	public String getPrimaryTask() {
		return primaryTask;
	}

	public void setPrimaryTask(String primaryTask) {
		this.primaryTask = primaryTask;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getMake() {
		return make;
	}

	public void setMake(String make) {
		this.make = make;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getJobDate() {
		return jobDate;
	}

	public void setJobDate(String jobDate) {
		this.jobDate = jobDate;
	}

	public void setJobTime(String jobTime) {
		this.jobTime = jobTime;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getNonarsflag() {
		return nonarsflag;
	}

	public void setNonarsflag(String nonarsflag) {
		this.nonarsflag = nonarsflag;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public void setPaymentStatusCode(String paymentStatusCode) {
		this.paymentStatusCode = paymentStatusCode;
	}

	public void setDriverPymntElgblty(String driverPymntElgblty) {
		this.driverPymntElgblty = driverPymntElgblty;
	}
}
