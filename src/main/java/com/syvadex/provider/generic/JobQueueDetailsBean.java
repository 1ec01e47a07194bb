/*
 * A plain data holder for one job in a queue. It carries job and response ids, the problem text,
 * vehicle, address and location strings, status values, and a countdown in timeLeft. Four
 * constructors fill progressively fewer fields; anything not passed stays null, or 0 for timeLeft.
 * The Queue_ fields, apart from the service weight, can only be filled through setters after
 * construction.
 */
package com.syvadex.provider.generic;

public class JobQueueDetailsBean {

	/**
	 * Every field except timeLeft is a String, so numbers, coordinates and flags keep whatever
	 * text the caller supplies, and nothing here parses or validates them.
	 */
	private String problem;
	private String carDetail;
	private String addressLine1;
	private String addressLine2;
	private String status;
	/**
	 * A counter that reducetimeleft lowers by one per call; it defaults to 0.
	 */
	private int timeLeft;
	private String jobid;
	private String responseId;
	private String city;
	private String state;
	private String zip;
	private String job_status;
	/**
	 * The coordinates are kept as strings, unlike the doubles in the location service, and callers
	 * must parse them.
	 */
	private String disblmnt_lat;
	private String disblmnt_long;
	private String tow_addr1;
	private String tow_addr2;
	private String cust_mblno;
	private String nonars_flg;
	private String sec_task;
	private String update_flg;
	private String extendeta_flg;
	/**
	 * These extra details are left null by every constructor and are assigned only through their
	 * setters.
	 */
	private String Queue_destinationPhone;
	private String Queue_incidentPhone;
	private String Queue_isStorageFacility;
	private String Queue_isKeyAvailable;
	private String Queue_vehicleOutOfImpoundAmt;
	private String Queue_serviceWeight;

	private String Queue_vehiclesKeysLocation;
	private String Queue_releaseCashAmount;
	private String Queue_lotPaidThruDate;
	private String Queue_businessContactName;
	private String Queue_documentsIdentifier;
	private String Queue_esignStatusCode;
	private String Queue_GpsAccuracy;
	private String Queue_gpsfromcustomer;

	/**
	 * The fullest constructor. It sets every core field plus the service weight, but it still
	 * leaves the other Queue_ fields null.
	 */
	public JobQueueDetailsBean(String _jobid, String _responseid,
			String _problem, String _carDetail, String _addressLine1,
			String _addressLine2, String _status, String _job_status,
			int _timeLeft, String _city, String _state, String _zip,
			String _disblmnt_lat, String _disblmnt_long, String _tow_addr1,
			String _tow_addr2, String _cust_mblno, String _nonars_flg,
			String _sec_task, String _update_flg, String _extendeta_flg,
			 String _serviceweight) {

		this.jobid = _jobid;
		this.responseId = _responseid;
		this.problem = _problem;
		this.carDetail = _carDetail;
		this.addressLine1 = _addressLine1;
		this.addressLine2 = _addressLine2;
		this.status = _status;
		this.job_status = _job_status;
		this.timeLeft = _timeLeft;
		this.city = _city;
		this.state = _state;
		this.zip = _zip;
		this.disblmnt_lat = _disblmnt_lat;
		this.disblmnt_long = _disblmnt_long;
		this.tow_addr1 = _tow_addr1;
		this.tow_addr2 = _tow_addr2;
		this.cust_mblno = _cust_mblno;
		this.nonars_flg = _nonars_flg;
		this.sec_task = _sec_task;
		this.update_flg = _update_flg;
		this.extendeta_flg = _extendeta_flg;
		this.Queue_serviceWeight = _serviceweight;
	}

	/**
	 * Leaves the location, tow, contact and flag fields null, so their getters return null for
	 * beans built this way.
	 */
	public JobQueueDetailsBean(String _jobid, String _responseid,
			String _problem, String _carDetail, String _addressLine1,
			String _addressLine2, String _status, String _job_status,
			int _timeLeft, String _city, String _state, String _zip) {

		this.jobid = _jobid;
		this.responseId = _responseid;
		this.problem = _problem;
		this.carDetail = _carDetail;
		this.addressLine1 = _addressLine1;
		this.addressLine2 = _addressLine2;
		this.status = _status;
		this.job_status = _job_status;
		this.timeLeft = _timeLeft;
		this.city = _city;
		this.state = _state;
		this.zip = _zip;
	}

	/**
	 * Sets status to null and timeLeft to 0 explicitly, the same values Java would give by
	 * default; the ids, city, state and zip stay null.
	 */
	public JobQueueDetailsBean(String _problem, String _carDetail,
			String _addressLine1, String _addressLine2) {
		this.problem = _problem;
		this.carDetail = _carDetail;
		this.addressLine1 = _addressLine1;
		this.addressLine2 = _addressLine2;
		this.status = null;
		this.timeLeft = 0;

	}

	/**
	 * Builds a bean that holds only a countdown value, with every String field null.
	 */
	public JobQueueDetailsBean(int timeleft) {
		this.timeLeft = timeleft;
	}

	public String getProblem() {
		return problem;
	}

	public String getcarDetail() {
		return carDetail;
	}

	public String getaddressLine1() {
		return addressLine1;
	}

	public String getaddressLine2() {
		return addressLine2;
	}

	/**
	 * job_status is a separate field from status; only job_status has a setter, and status has no
	 * getter in this class.
	 */
	public String getjob_status() {
		return job_status;
	}

	public void setjob_status(String job_status) {
		this.job_status = job_status;
	}

	public int gettimeLeft() {
		return timeLeft;
	}

	public String getJobid() {
		return jobid;
	}

	public void setJobid(String jobid) {
		this.jobid = jobid;
	}

	public String getResponseId() {
		return responseId;
	}

	public void setResponseId(String responseId) {
		this.responseId = responseId;
	}

	/**
	 * There is no lower bound, so repeated calls take the value below zero. For example, starting
	 * from 1, two calls leave -1.
	 */
	public void reducetimeleft() {

		this.timeLeft = timeLeft - 1;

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

	/**
	 * @return the disblmnt_lat
	 */
	public String getDisblmnt_lat() {
		return disblmnt_lat;
	}

	/**
	 * @return the disblmnt_long
	 */
	public String getDisblmnt_long() {
		return disblmnt_long;
	}

	/**
	 * @return the tow_addr1
	 */
	public String getTow_addr1() {
		return tow_addr1;
	}

	/**
	 * @return the cust_mblno
	 */
	public String getCust_mblno() {
		return cust_mblno;
	}

	/**
	 * @return the nonars_flg
	 */
	public String getNonars_flg() {
		return nonars_flg;
	}

	/**
	 * @return the update_flg
	 */
	public String getUpdate_flg() {
		return update_flg;
	}

	/**
	 * @return the extendeta_flg
	 */
	public String getExtendeta_flg() {
		return extendeta_flg;
	}

	/**
	 * Replaces the countdown outright, for example to restart it, whereas reducetimeleft only
	 * moves it down by one.
	 */
	public void setTimeLeft(int timeLeft) {

		this.timeLeft = timeLeft;
	}

	public String getQueue_destinationPhone() {
		return Queue_destinationPhone;
	}

	public void setQueue_destinationPhone(String queue_destinationPhone) {
		Queue_destinationPhone = queue_destinationPhone;
	}

	public String getQueue_incidentPhone() {
		return Queue_incidentPhone;
	}

	public void setQueue_incidentPhone(String queue_incidentPhone) {
		Queue_incidentPhone = queue_incidentPhone;
	}

	public String getQueue_isStorageFacility() {
		return Queue_isStorageFacility;
	}

	public void setQueue_isStorageFacility(String queue_isStorageFacility) {
		Queue_isStorageFacility = queue_isStorageFacility;
	}

	public String getQueue_isKeyAvailable() {
		return Queue_isKeyAvailable;
	}

	public void setQueue_isKeyAvailable(String queue_isKeyAvailable) {
		Queue_isKeyAvailable = queue_isKeyAvailable;
	}

	public String getQueue_vehicleOutOfImpoundAmt() {
		return Queue_vehicleOutOfImpoundAmt;
	}

	public void setQueue_vehicleOutOfImpoundAmt(
			String queue_vehicleOutOfImpoundAmt) {
		Queue_vehicleOutOfImpoundAmt = queue_vehicleOutOfImpoundAmt;
	}

	/**
	 * The only Queue_ value that a constructor can fill, through the fullest constructor's last
	 * argument.
	 */
	public String getQueue_serviceWeight() {
		return Queue_serviceWeight;
	}

	public void setQueue_serviceWeight(String queue_servicewt) {
		Queue_serviceWeight = queue_servicewt;
	}

	public String getQueue_vehiclesKeysLocation() {
		return Queue_vehiclesKeysLocation;
	}

	public void setQueue_vehiclesKeysLocation(String queue_vehiclesKeysLocation) {
		Queue_vehiclesKeysLocation = queue_vehiclesKeysLocation;
	}

	public String getQueue_releaseCashAmount() {
		return Queue_releaseCashAmount;
	}

	public void setQueue_releaseCashAmount(String queue_releaseCashAmount) {
		Queue_releaseCashAmount = queue_releaseCashAmount;
	}

	public String getQueue_lotPaidThruDate() {
		return Queue_lotPaidThruDate;
	}

	public void setQueue_lotPaidThruDate(String queue_lotPaidThruDate) {
		Queue_lotPaidThruDate = queue_lotPaidThruDate;
	}

	public String getQueue_businessContactName() {
		return Queue_businessContactName;
	}

	public void setQueue_businessContactName(String queue_businessContactName) {
		Queue_businessContactName = queue_businessContactName;
	}

	public String getQueue_documentsIdentifier() {
		return Queue_documentsIdentifier;
	}

	public void setQueue_documentsIdentifier(String queue_documentsIdentifier) {
		Queue_documentsIdentifier = queue_documentsIdentifier;
	}

	public String getQueue_esignStatusCode() {
		return Queue_esignStatusCode;
	}

	public void setQueue_esignStatusCode(String queue_esignStatusCode) {
		Queue_esignStatusCode = queue_esignStatusCode;
	}

	/**
	 * Holds the accuracy as free text; nothing here checks it against the "HIGH" and "LOW" values
	 * that the location service writes to preferences.
	 */
	public String getQueue_GpsAccuracy() {
		return Queue_GpsAccuracy;
	}

	public void setQueue_GpsAccuracy(String queue_GpsAccuracy) {
		Queue_GpsAccuracy = queue_GpsAccuracy;
	}

	/**
	 * Like the other Queue_ fields, this stays null until its setter is called.
	 */
	public String getQueue_gpsfromcustomer() {
		return Queue_gpsfromcustomer;
	}

	public void setQueue_gpsfromcustomer(String queue_gpsfromcustomer) {
		Queue_gpsfromcustomer = queue_gpsfromcustomer;
	}

}
