/*
 * A single, eagerly created instance holds the response details of the current job: the job id,
 * response id, reject reason and remarks, the ETA and its timestamp. updateObject overwrites all
 * six fields in one call, and the getters read them back. They stay null until the first update.
 */
package com.syvadex.provider.generic;

public class ActiveJobHelper {
	private static ActiveJobHelper jobHelper = new ActiveJobHelper();	 
	private String jobId;
	private String eta;
	private String etaTimeStamp;
	private String jobResponseId;
	private String rejectReason;
	private String rejectRemarks;
	public static synchronized ActiveJobHelper getInstance(){
		return jobHelper;		
	}
	/**
	 * Writes to the shared instance, not to this, so calling it through any instance updates what
	 * getInstance returns.
	 */
	public void updateObject(String jobId,String jobResponseId,String rejectReason,String rejectRemark,String eta, String etaTimeStamp){
		jobHelper.eta = eta;
		jobHelper.etaTimeStamp = etaTimeStamp;
		jobHelper.jobId = jobId;
		jobHelper.jobResponseId = jobResponseId;
		jobHelper.rejectReason = rejectReason;
		jobHelper.rejectRemarks = rejectRemark;
	}
	public String getEta(){
		return eta;
	}
	public String getEtaTimeStamp(){
		return etaTimeStamp;
	}
	public String getJobResponseID(){
		return jobResponseId;
	}
	public String getJobId(){
		return jobId;
	}
	public String getRejectReason(){
		return rejectReason;
	}
	public String getRejectRemarks(){
		return rejectRemarks;
	}
	
	
	
}
