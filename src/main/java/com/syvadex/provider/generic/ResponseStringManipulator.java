/*
 * Turns delimited response strings into key/value maps, checks strings for letters and digits,
 * pads and splits address text, measures the seconds between two timestamps, and moves active-job
 * records between model objects and the active-jobs content provider. The three map builders read
 * the string given to the constructor, while the static database methods depend on
 * Constants.currentContext and Constants.PresentKey. writeToDB encrypts every value before
 * inserting a row, and the two readers decrypt each column they restore, so the key must be the
 * one the rows were written with. Failures are reported to Mint and ClassLog: the parsers then
 * return null and DateDiff returns 0. GetactivjobsFromDB also publishes its result to the shared
 * Constants.resultBean.
 */
package com.syvadex.provider.generic;

import android.content.ContentValues;
import android.database.Cursor;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.splunk.mint.Mint;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Parses delimited response strings, validates input and stores active jobs in the encrypted database.
 */
public class ResponseStringManipulator {
    /**
     * Input for createResponse, createIntervalResponse and createIntervalRespForReviewInvoice; it
     * is set only by a constructor, and when it is null or empty each of those methods returns
     * null instead of an empty map.
     */
    private String responseString;
    private static Utility utilityObj;

    /**
     * Creates a manipulator without a response string.
     */
    public ResponseStringManipulator() {
        // With the response left null, every parser on this instance returns null; only methods
        // that do not read responseString give a useful result from it.
        responseString = null;
    }

    /**
     * Creates a manipulator for the given response string.
     *
     * @param responseString the response to parse
     */
    public ResponseStringManipulator(String responseString) {
        // The string is kept exactly as given, not trimmed, so leading or trailing spaces become
        // part of the first key or the last value.
        this.responseString = responseString;
    }

    /**
     * Splits the response on '^' and '|' into alternating keys and values.
     *
     * @return the key/value map, or null if the response is empty or has an unpaired key
     */
    public HashMap<String, String> createResponse() {
        // Null and empty input return null before splitting; a blank string such as a single space
        // is not empty here, becomes one key with no value, fails in the loop below and also
        // returns null.
        if (responseString == null || responseString.equalsIgnoreCase("")) {
            return null;
        } else {
            HashMap<String,String> map=new HashMap<String,String>();
            // The character class splits on either '^' or '|', so the two delimiters are
            // interchangeable: "a^1|b^2" gives [a, 1, b, 2]. String.split drops trailing empty
            // entries, so "a^1|b^" becomes [a, 1, b] and is then rejected as unpaired.
            String[] responseArray=responseString.split("[\\^|]");
            try{
                // The loop walks the array two entries at a time, treating each even index as a
                // key and the following odd index as its value; i advances once inside the put and
                // once more on the next line.
                for(int i=0;i<=responseArray.length-1;){
                    // Java evaluates arguments left to right, so responseArray[i++] reads the key
                    // at i and the second argument reads the value at i+1. With an odd array
                    // length the last key has no value, the read throws
                    // ArrayIndexOutOfBoundsException and the catch turns it into null. A repeated
                    // key keeps only its last value.
                    map.put(responseArray[i++],responseArray[i]);
                    i=i+1;
                }
            }
            catch (Exception e) {
                // Any failure, including an unpaired key as with "^a^1", which splits into an
                // empty first entry plus [a, 1], is reported to Mint and the local log and yields
                // null rather than a partial map.
                Mint.logException(e);
                ClassLog.writetoFile("Exception :Class :ResponseStringManipulator Method :createResponseLine No:37" );
                return null;
            }
            // A successful call returns a new map each time; because duplicate keys collapse, the
            // map can hold fewer entries than half the array length.
            return map;
        }

    }

    /**
     * Splits the response on ',' and ':' into alternating keys and values, keeping their order.
     *
     * @return the key/value map, or null if the response is empty or has an unpaired key
     */
    public LinkedHashMap<String,String> createIntervalRespForReviewInvoice(){
        // equals and equalsIgnoreCase give the same answer against the empty string, so this check
        // matches the other two parsers.
        if (responseString == null || responseString.equals("")) {
            return null;
        } else {
            // A LinkedHashMap keeps keys in the order they first appear in the response; a
            // repeated key keeps its original position but takes the later value.
            LinkedHashMap<String,String> map=new LinkedHashMap<String,String>();
            // Splits on ',' or ':' (the escaped comma inside the class matches a plain comma), so
            // "k1:v1,k2:v2" becomes [k1, v1, k2, v2]. A value that itself holds a colon or comma
            // is cut into extra entries, which shifts the key/value pairing.
            String[] responseArray=responseString.split("[\\,:]");
            try{
                for(int i=0;i<=responseArray.length-1;){
                    // Same pairing as createResponse: key at the even index, value at the next
                    // one; an odd entry count throws and ends in the catch below with a null
                    // result.
                    map.put(responseArray[i++],responseArray[i]);
                    i=i+1;
                }
            }
            catch (Exception e) {
                Mint.logException(e);
                ClassLog.writetoFile("Exception :Class :ResponseStringManipulator Method :createIntervalRespForReviewInvoiceLine No:151" );
                return null;
            }
            return map;
        }
    }

    /**
     * Checks whether the string contains a character that is neither a letter nor a digit.
     *
     * @param str the string to check
     * @return true if any character is not alphanumeric, otherwise false
     */
    public boolean validateInput(String str) {
        // The flag starts false and flips to true at the first character that is neither a letter
        // nor a digit, so true means the string contains such a character: "ab12" gives false,
        // "ab-12" gives true.
        boolean isValid = false;
        try {
            // An empty string never enters the loop and returns false; a null string throws on
            // length(), which the catch logs before false is returned.
            for (int i = 0; i < str.length(); i++) {
                // Character.isLetterOrDigit follows Unicode, so accented letters and non-Latin
                // digits count as alphanumeric, while spaces and punctuation do not.
                if (!Character.isLetterOrDigit(str.charAt(i))) {
                    isValid = true;
                    break;
                }
            }
        } catch (Exception e) {
            // Reached only for a null argument, since the loop cannot throw on a non-null string;
            // the false set above is what gets returned.
            Mint.logException(e);
            ClassLog.writetoFile("Exception :Class :ResponseStringManipulator Method :validateInputLine No:64" );
        }
        return isValid;
    }

    /**
     * Validation of string for letters
     *
     * @param str the string to check
     * @return false if any character is not a letter, otherwise true
     */
    public boolean validateInputForLetter(String str) {
        // Starts true and turns false at the first non-letter, so "abc" gives true and "ab c"
        // gives false; an empty string also gives true because the loop never runs.
        boolean isValid = true;
        try {
            // A null string throws on length() while the flag is still true, so the method logs
            // the exception and returns true.
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isLetter(str.charAt(i))) {
                    isValid = false;
                    break;
                }
            }
        } catch (Exception e) {
            Mint.logException(e);
            ClassLog.writetoFile("Exception :Class :ResponseStringManipulator Method :validateInputForLetterLine No:84" );
        }
        return isValid;
    }

    /**
     * Appends the second address line after the first, padded so shorter first lines get more
     * spaces: the pad is one space plus two spaces per character short of 29. For a 25-character
     * first line, length is 4 and the pad is 1 + 8 = 9 spaces. A first line of 29 or more
     * characters gets a single space, a null first line returns null and ignores the second, and a
     * null second line is appended as the text "null" by string concatenation.
     */
    public String addSpace(String partnerAddLine1, String partnerAddLine2) {
        // A negative count for a long first line just skips the loop below; the 0 chosen for null
        // is never used because the padding block is guarded by the same null check.
        int length = partnerAddLine1 != null ? 29 - partnerAddLine1.length() : 0;
        String space = " ";
        if (partnerAddLine1 != null) {
            for (int i = 0; i < length; i++) {
                // Each pass adds two spaces, and length is at most 29 (for an empty first line),
                // so the pad never exceeds 59 spaces.
                space = space + "  ";
            }
            partnerAddLine1 = partnerAddLine1 + space + partnerAddLine2;
        }
        return partnerAddLine1;
    }


    /**
     * Splits on commas only, with no trimming, so "A, B," gives "A" and " B" with its leading
     * space; trailing empty fields are dropped by String.split, and null input returns null.
     */
    public String[] addressSpliter(String address) {
        return (address != null) ? address.split(",") : null;
    }

    /**
     * Splits the response on ',' and ':' into alternating keys and values.
     *
     * @return the key/value map, or null if the response is empty or has an unpaired key
     */
    public HashMap<String, String> createIntervalResponse() {
        // Same splitting and pairing as createIntervalRespForReviewInvoice but into a HashMap, so
        // callers get no key ordering; null or empty input returns null, and an unpaired key makes
        // the loop throw and return null.
        if (responseString == null || responseString.equalsIgnoreCase("")) {
            return null;
        } else {

            HashMap<String, String> map = new HashMap<String, String>();
            // A value containing ',' or ':' is split as well: "start:10:30" becomes [start, 10,
            // 30], an odd count, so the whole result is null.
            String[] responseArray = responseString.split("[\\,:]");
            try {
                for (int i = 0; i <= responseArray.length - 1; ) {
                    map.put(responseArray[i++], responseArray[i]);
                    i = i + 1;
                }
            } catch (Exception e) {
                Mint.logException(e);
                ClassLog.writetoFile("Exception :Class :ResponseStringManipulator Method :createIntervalResponseLine No:126" );
                return null;
            }
            return map;
        }
    }

    /**
     * @param startTime start in yyyy-MM-dd HH:mm:ss
     * @param endTime   end in yyyy-MM-dd HH:mm:ss
     * @return this method return seconds difference between startime and endtime
     */

    public static int DateDiff(String startTime, String endTime) {
        // A formatter is created per call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared; it parses in the device's default time zone and is lenient, so
        // out-of-range fields such as minute 75 roll over instead of failing.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int secondsDiff = 0;

        try {
            // Either argument null, blank after trimming, or equal to "NA" in any case skips
            // parsing and returns 0, the same result as two equal times, so a zero here does not
            // by itself show whether data was present.
            if (startTime != null && !(startTime.trim()).equalsIgnoreCase("") && !(startTime.trim()).equalsIgnoreCase("NA") &&
                    endTime != null && !(endTime.trim()).equalsIgnoreCase("") && !(endTime.trim()).equalsIgnoreCase("NA")) {
                // parse reads the untrimmed strings from the start and stops after a complete
                // match, so extra text after the seconds is accepted, while text that does not
                // begin with the pattern throws ParseException.
                Date startDate = formatter.parse(startTime);
                Date endDate = formatter.parse(endTime);
                long secondsInMilli = 1000;

                // Milliseconds are divided by 1000 with integer division, which truncates toward
                // zero: an end 90.7 seconds after the start gives 90, and an end 90 seconds before
                // the start gives -90.
                long differenceInSeconds = (endDate.getTime() - startDate.getTime()) / secondsInMilli;
                // The long is narrowed to int, so a gap above Integer.MAX_VALUE seconds, roughly
                // 68 years, wraps around rather than throwing.
                secondsDiff = (int) (differenceInSeconds);
            }
        } catch (Exception e) {
            Mint.logException(e);
            ClassLog.writetoFile("Exception :Class :ResponseStringManipulator Method :DateDiffLine No:184");
            // A parse failure lands here and the result is reset to 0, matching the missing-input
            // case above.
            secondsDiff = 0;
        }
        return secondsDiff;
    }

    /**
     * Encrypts every field of the job and inserts them as one new row into the active-jobs
     * provider URI. Constants.currentContext must be set before the call, since both the
     * EncryptionHelper and the ContentResolver come from it. The column names used here are the
     * ones the two reader methods look up, so renaming a column means changing both sides.
     */
    public static void writeToDB(ActiveJobdetails activeJobdetails) {
        // A new helper is made per call from the current context and is used with the same
        // Constants.PresentKey for every field below.
        EncryptionHelper encryptionHelper = new EncryptionHelper(Constants.currentContext);
        ContentValues values = new ContentValues();
        // All puts share one try block and the insert is the last statement, so if any single
        // field fails to encrypt, nothing is inserted and the error is only logged; the caller
        // gets no signal.
        try {

            values.put("job_response_id", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobResponseId()));
            // The jobid column is filled from the response ID as well, so GetactivjobsFromDB reads
            // back the same value for its job ID and its response ID.
            values.put("jobid", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobResponseId()));
            values.put("job_response_type_indicator", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobResponseTypeIndicator()));
            values.put("eta", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobETA()));
            values.put("primary_task", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobPrimaryTask()));
            values.put("year", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobYear()));
            values.put("color", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobColor()));
            values.put("make", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobMake()));
            values.put("model", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobModel()));
            values.put("incaddr1", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIncidentAddressLine1()));
            values.put("incaddr2", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIncidentAddressLine2()));
            values.put("inccity", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIncidentCity()));
            values.put("incstate", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIncidentState()));
            values.put("inczip", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIncidentZip()));
            values.put("server_time", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getServerTime()));
            values.put("po_no", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobP0()));
            values.put("display_status", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobDisplayStatus()));
            values.put("job_accepted_time", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobAcceptedTime()));
            values.put("job_updated_time", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobUpdatedTime()));
            values.put("onsite_timestamp", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobOnsiteTimeStamp()));
            values.put("updated_eta_timestamp", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobUpdatedETATimestamp()));
            values.put("incident_cross_street", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIncidentCrossStreet()));
            values.put("incident_biz_name", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIncidentBizName()));
            values.put("customer_firstname", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobCustomerFirstName()));
            values.put("customer_lastname", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobCustomerLastName()));
            values.put("customer_mobile_number", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobCustomerMobileNumber()));
            values.put("towaddr1", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobTowDestinationAddressLine1()));
            values.put("towaddr2", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobTowDestinationAddressLine2()));
            values.put("tow_city", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobTowDestinationCity()));
            values.put("tow_state", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobTowDestinationState()));
            values.put("tow_zip", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobTowDestinationZip()));
            values.put("towdest_cross_street", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobTowDestinationCrossStreet()));
            values.put("dest_biz_name", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobDestinationBizName()));
            values.put("dest_lat", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobDestinationLatitude()));
            values.put("dest_long", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobDestinationLongitude()));
            values.put("member_id", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobMemberID()));
            values.put("member_firstname", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobMemberFirstName()));
            values.put("member_lastname", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobMemberLastName()));
            values.put("disablement_image", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobDisablementImage()));
            values.put("actjob_comments", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobComments()));
            values.put("actjob_vin", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobVin()));
            values.put("actjob_vehlmilge", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobVehiclemileage()));
            values.put("actjob_milelmt", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobMilelimit()));
            values.put("actjob_dollarlmt", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobDollarlimit()));
            values.put("actjob_eventtype", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobEventType()));
            values.put("actjob_inclat", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIncLat()));
            values.put("actjob_inclong", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIncLong()));
            values.put("actjob_nonarsflag", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobNonArsFlag()));
            values.put("actjob_sectask", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobSecTask()));
            values.put("actjob_updateflag", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobUpdateFlag()));
            values.put("actjob_extenetaflag", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobExtendEtaFlag()));
            values.put("actjob_rideAlongPassengerCount", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobRideAlongCount()));
            values.put("actjob_isRAPAddrExist", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIsRAPAdrrExist()));
            values.put("actjob_fuelLimitCustSec", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobFuelBenefitLimit()));
            values.put("actjob_amtToBeCollected", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobOverages()));
            values.put("actjob_equiptype", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobEquipType()));

            //setting encrypted values into database
            values.put("activeJobServiceWeight", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobServiceWeight()));
            values.put("activeJobGpsAccuracy", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobGpsAccuracy()));
            values.put("activeJobReleaseCashAmount", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobReleaseCashAmount()));
            values.put("activeJobBusinessContactName", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobBusinessContactName()));
            values.put("activeJobVehicleOutOfImpoundAmt", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobVehicleOutOfImpoundAmt()));
            values.put("activeJobDocumentsIdentifier", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobDocumentsIdentifier()));
            values.put("activeJobDestinationPhone", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobDestinationPhone()));
            values.put("activeJobIsStorageFacility", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIsStorageFacility()));
            values.put("activeJobLotPaidThruDate", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobLotPaidThruDate()));
            values.put("activeJobVehiclesKeysLocation", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobVehiclesKeysLocation()));
            values.put("activeJobIncidentPhone", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActiveJobIncidentPhone()));
            values.put("activeJobESignStatusCode", encryptionHelper.encryptString(Constants.PresentKey, activeJobdetails.getActivejob_esignStatusCode()));

            // Insert runs once per call without first looking for an existing row for this job,
            // and the returned row URI is not used.
            Constants.currentContext.getContentResolver().insert(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, values);
        } catch (Exception e) {
            Mint.logException(e);
            ClassLog.writetoFile("Exception :Class :ResponseStringManipulator Method :writeToDBLine No:224");
        }
        return;
    }



    /**
     * Reads every row of the active-jobs provider and rebuilds one ActiveJobdetails per row, in
     * cursor order; an empty table or a null cursor gives an empty list. Rows are restored only
     * partially, and rows whose decryption throws are skipped rather than reported.
     */
    public static ArrayList<ActiveJobdetails> putQueueDataFromDBToArraylist() {
        // Every column below is decrypted with Constants.PresentKey, which has to match the key
        // writeToDB used for the stored rows.
        EncryptionHelper encryptionHelper = new EncryptionHelper(Constants.currentContext);
        ArrayList<ActiveJobdetails> qList = new ArrayList<ActiveJobdetails>();

        // Null projection, selection and sort order ask for all columns of all rows in the
        // provider's default order.
        Cursor cursor = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null, null, null);

        try {
        // moveToFirst returns false on an empty cursor, so the do-while starts only when at least
        // one row exists.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // The try wraps one row: a crypto exception from any column abandons that row,
                // prints the trace and continues with the next, so the list can be shorter than
                // the table without any error reaching the caller.
                try {
                    ActiveJobdetails queueDB = new ActiveJobdetails();

                    // Only the columns below are restored; fields that writeToDB stores, such as
                    // the customer names, the tow destination and the incident cross street, are
                    // not set on the returned objects.
                    queueDB.setActiveJobResponseId(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("job_response_id"))));
                    queueDB.setActiveJobResponseTypeIndicator(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("job_response_type_indicator"))));
                    queueDB.setActiveJobPrimaryTask(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("primary_task"))));
                    queueDB.setActiveJobDisplayStatus(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("display_status"))));
                    queueDB.setActiveJobYear(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("year"))));
                    queueDB.setActiveJobColor(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("color"))));
                    queueDB.setActiveJobMake(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("make"))));
                    queueDB.setActiveJobModel(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("model"))));
                    queueDB.setActiveJobIncidentState(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("incstate"))));
                    queueDB.setActiveJobIncidentCity(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("inccity"))));
                    queueDB.setActiveJobIncidentZip(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("inczip"))));
                    queueDB.setActiveJobAcceptedTime(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("job_accepted_time"))));
                    queueDB.setActiveJobUpdatedTime(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("job_updated_time"))));
                    queueDB.setActiveJobIncidentAddressLine1(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("incaddr1"))));
                    queueDB.setActiveJobIncidentAddressLine2(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("incaddr2"))));
                    queueDB.setServerTime(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("server_time"))));
                    queueDB.setActiveJobOnsiteTimeStamp(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("onsite_timestamp"))));
                    queueDB.setActiveJobETA(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("eta"))));
                    queueDB.setActiveJobUpdatedETATimestamp(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("updated_eta_timestamp"))));
                    queueDB.setActiveJobP0(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("po_no"))));
                    queueDB.setActiveJobComments(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_comments"))));
                    queueDB.setActiveJobVin(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_vin"))));
                    queueDB.setActiveJobVehiclemileage(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_vehlmilge"))));
                    queueDB.setActiveJobMilelimit(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_milelmt"))));
                    queueDB.setActiveJobDollarlimit(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_dollarlmt"))));
                    queueDB.setActiveJobEventType(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_eventtype"))));
                    queueDB.setActiveJobIncLat(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_inclat"))));
                    queueDB.setActiveJobIncLong(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_inclong"))));
                    queueDB.setActiveJobNonArsFlag(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_nonarsflag"))));
                    queueDB.setActiveJobUpdateFlag(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_updateflag"))));
                    queueDB.setActiveJobExtendEtaFlag(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_extenetaflag"))));
                    queueDB.setActiveJobEquipType(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_equiptype"))));
                    queueDB.setActiveJobServiceWeight(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobServiceWeight"))));
                    queueDB.setActiveJobReleaseCashAmount(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobReleaseCashAmount"))));
                    queueDB.setActiveJobBusinessContactName(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobBusinessContactName"))));
                    queueDB.setActiveJobVehicleOutOfImpoundAmt(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobVehicleOutOfImpoundAmt"))));
                    queueDB.setActiveJobDocumentsIdentifier(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobDocumentsIdentifier"))));
                    queueDB.setActiveJobDestinationPhone(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobDestinationPhone"))));
                    queueDB.setActiveJobIsStorageFacility(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobIsStorageFacility"))));
                    queueDB.setActiveJobLotPaidThruDate(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobLotPaidThruDate"))));
                    queueDB.setActiveJobVehiclesKeysLocation(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobVehiclesKeysLocation"))));
                    queueDB.setActiveJobIncidentPhone(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobIncidentPhone"))));
                    queueDB.setActivejob_esignStatusCode(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobESignStatusCode"))));
                    queueDB.setActiveJobGpsAccuracy(encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobGpsAccuracy"))));

                    // Added only after every column of the row decrypted, so a partially filled
                    // object is never appended.
                    qList.add(queueDB);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (NoSuchProviderException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());

        }
        } finally {
            // The finally closes the cursor whether the loop ends normally or an exception not
            // caught per row escapes it.
            if (cursor != null) {
                cursor.close();
            }
        }
        return qList;
    }


    /**
     * Builds the job-queue view of every active-jobs row: selected columns are decrypted into a
     * JobQueueDetailsBean, with the year, make, model and color joined into one vehicle string.
     * The list is also stored in Constants.resultBean for other code, but only when the whole loop
     * completes.
     */
    public static ArrayList<JobQueueDetailsBean> GetactivjobsFromDB() {

        ArrayList<JobQueueDetailsBean> qList = new ArrayList<JobQueueDetailsBean>();

        EncryptionHelper encryptionHelper = new EncryptionHelper(Constants.currentContext);
        Cursor cursor = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null, null, null);

        try {
        // Rows are visited in the provider's default order; an empty table skips the loop, leaving
        // an empty list that is still published to Constants.resultBean.
        if (cursor.moveToFirst()) {
            do {

                try {
                    String jobID = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("jobid")));
                    String responseid = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("job_response_id")));
                    encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("job_accepted_time")));
                    String key = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("display_status")));
                    String primary_task = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("primary_task")));
                    String year = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("year")));
                    String make = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("make")));
                    String model = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("model")));
                    String color = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("color")));
                    // Null parts become the text "null" through concatenation, and an empty part
                    // leaves a double space: year, make, model and color of A, B, "" and D give "A
                    // B  D".
                    String ccode = year + " " + make + " " + model + " " + color;
                    String addLine1 = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("incaddr1")));
                    String addLine2 = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("incaddr2")));
                    String city = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("inccity")));
                    String state = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("incstate")));
                    String zip = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("inczip")));
                    String time = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("job_updated_time")));
                    // job_updated_time must decrypt to a whole number; Integer.parseInt throws
                    // NumberFormatException for anything else, including null or a formatted
                    // timestamp, and since that exception is not among those caught per row, it
                    // leaves the method, the finally closes the cursor and Constants.resultBean
                    // keeps its previous value.
                    int finalResponse = Integer.parseInt(time);
                    String destination_Add1 = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("towaddr1")));
                    String destination_Add2 = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("towaddr2")));
                    String Incidentlat = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_inclat")));
                    String Incidentlong = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_inclong")));
                    String customerphone = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("customer_mobile_number")));
                    String nonArsFlag = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_nonarsflag")));
                    String secondarytask = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_sectask")));
                    String updateflag = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_updateflag")));
                    String extendedflag = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("actjob_extenetaflag")));
                    String weight = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobServiceWeight")));

                    // The bean is built from the first group of columns, then the setters that
                    // follow add the fields not passed to the constructor.
                    JobQueueDetailsBean qb = new JobQueueDetailsBean(jobID, responseid, primary_task, ccode, addLine1, addLine2, "", key, finalResponse, city, state, zip, Incidentlat, Incidentlong, destination_Add1, destination_Add2, customerphone, nonArsFlag, secondarytask, updateflag, extendedflag, weight);

                    String DestinationPhone = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobDestinationPhone")));
                    String IncidentPhone = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobIncidentPhone")));
                    String IsStorageFacility = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobIsStorageFacility")));
                    String VehicleOutOfImpoundAmt = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobVehicleOutOfImpoundAmt")));
                    String VehiclesKeysLocation = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobVehiclesKeysLocation")));
                    String ReleaseCashAmount = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobReleaseCashAmount")));
                    String LotPaidThruDate = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobLotPaidThruDate")));
                    String BusinessContactName = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobBusinessContactName")));
                    String DocumentsIdentifier = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobDocumentsIdentifier")));
                    String activejob_esignStatusCode = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobESignStatusCode")));
                    String activejobgpsaccuracy = encryptionHelper.decryptString(Constants.PresentKey, cursor.getString(cursor.getColumnIndex("activeJobGpsAccuracy")));

                    qb.setQueue_destinationPhone(DestinationPhone);
                    qb.setQueue_incidentPhone(IncidentPhone);
                    qb.setQueue_isStorageFacility(IsStorageFacility);
                    qb.setQueue_vehicleOutOfImpoundAmt(VehicleOutOfImpoundAmt);
                    qb.setQueue_vehiclesKeysLocation(VehiclesKeysLocation);
                    qb.setQueue_releaseCashAmount(ReleaseCashAmount);
                    qb.setQueue_lotPaidThruDate(LotPaidThruDate);
                    qb.setQueue_businessContactName(BusinessContactName);

                    qb.setQueue_businessContactName(BusinessContactName);
                    qb.setQueue_documentsIdentifier(DocumentsIdentifier);
                    qb.setQueue_esignStatusCode(activejob_esignStatusCode);
                    qb.setQueue_GpsAccuracy(activejobgpsaccuracy);

                    // As in the other reader, a row reaches the list only after all its columns
                    // decrypted; a crypto exception skips just that row.
                    qList.add(qb);

                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (NoSuchProviderException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Each completed call replaces the shared reference with this new list; code still holding
        // an earlier list keeps those earlier contents.
        Constants.resultBean = qList;
        return qList;
    }


}
