/*
 * Holds user-facing titles and message texts as public static strings for other classes to read.
 * None is final, so any class can replace a text at runtime, and the change holds for the rest of
 * the process.
 */
package com.syvadex.provider.generic;

public class ErrorMessages {

	public static String cantLogoutTitle = "Can't Logout";

	public static String error = "Error";
	public static String invalidCredentials = "Invalid Credentials";
	public static String statusFalseDefaultMsg = "There is a Problem Connecting with the Server.";
	public static String syncErrMessage = "This job is no longer available in RoadSmart. It will be removed from your Active Job queue.";
	/**
	 * The text only states limits of 30 and 25 characters; nothing in this class enforces them.
	 */
	public static String pwdMaxLen = "Password field cannot have more than 30 characters";
	public static String unameMaxLen = "Username field cannot have more than 25 characters";
	public static String unameNotExist = "Username does not exist.";
	public static String validNamePwd = "Please enter a valid username / password.";

	public static String pwdNotExist = "Password does not exist.";
	public static String jobDetailsUnavbl = "Unable to fetch job details at this time, please try again later";
	public static String jobAvailable = "You still have active jobs assigned to you. Please complete, cancel, or have your jobs re-assigned before logging out.";
	public static String noActiveJobs = "You don't have any active jobs to cancel.";
	public static String transNoResp = "No response received for the transaction. Please try again";
	public static String transTimeOut = "Transaction timed out";
	public static String netError = "Network Error. Please try again later";
	public static String locUnavailable = "Exact location is not available.  Please update the address in the RoadSmart Gateway";
	public static String invalidMobno = "Invalid customer mobile number";
	public static String systemUnAvailable = "System is currently unavailable. Please try again later";

	/**
	 * Title and body meant to appear together when there is no connection.
	 */
	public static String noInternet = "No Internet Connection";
	public static String noInternetErrmsg = "You currently do not have cellular data service. Please restore your cellular connection and try again.";

	/**
	 * Same text as transNoResp, but a separate field, so changing one leaves the other as it was.
	 */
	public static String retryMessage = "No response received for the transaction. Please try again";
}
