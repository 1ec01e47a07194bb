/*
 * Holds shared labels, status codes, alert texts and flags for the job screens as public static
 * fields, so any class reads or overwrites them directly, with no synchronisation. Most are fixed
 * strings. Several are mutable state that one screen sets and another reads: the reason fields,
 * the from-screen flags and the job status strings. Their values therefore depend on the order in
 * which screens run.
 */
package com.syvadex.provider.generic;

import java.util.Map;
import java.util.Set;

public class SpeedConstants {
	public static String reasonSelected = "";
	public static String reasonCode = "";
	/**
	 * Seven fixed reason labels, kept in alphabetical order.
	 */
	public static String[] decline_Reasons = { "Customer Request",
			"Equipment Issues", "Police Call", "Previous Call", "Traffic",
			"Unexpected Delay", "Weather" };
	public static String confirmVehicleDropOff = "Confirm Vehicle Drop-off";
	public static String dropOffButtonText = "At Drop Off";
	public static String dropOffStatus = "At Drop Off";
	public static String dropOffStatusCode = "S1030";
	public static String cancelStatusCode = "S1035";
	public static String moveToHistoryCode = "S1036";
	public static String cancelStatus = "CUSTOMER CANCELED";
	public static String moveToHistoryText = "Move to History";
	public static String submitPayment = "Submit For Payment";
	public static boolean isDriverEligibleForPymnt = true;
	public static boolean isfrmHist_Invoice = false;
	public static String submitPaymentStatusCode = "S9998";
	/**
	 * Holds the same value, S9998, as submitPaymentStatusCode.
	 */
	public static String reviewInvoiceStatusCode = "S9998";
	public static String reviewInvoice = "Review Invoice";
	/**
	 * Null until some code assigns it.
	 */
	public static Set<Map.Entry<String, String>> responseFeesSet;
	public static String invoiceMethodName = "review";
	public static String subPaymentMethodName = "submit";
	public static String reviewInvoice_alert = "Invoices submitted via RoadSmart will be paid based on dispatch estimates only. Changes to the dispatch such as adding supplements, adjusting mileage can only be done through our payment system.";
	public static String submitPayment_alert = "I understand and agree by selecting \"Submit\" that the detailed information submitted is true, correct, and complete.";
	public static String txt_status_submit = "Submit For Payment";
	public static String txt_status_submitted = "Submitted";
	public static boolean isfrmEta_screen = false;
	public static boolean isfrmEta_reason = false;
	public static String cancel_jobstatus = "";
	public static String goaStatusCode ="S1037";
	public static String GOA_jobstatus="";
	/**
	 * The reason row last chosen; negative until one is.
	 */
	public static int itemPosition = -1;
}
