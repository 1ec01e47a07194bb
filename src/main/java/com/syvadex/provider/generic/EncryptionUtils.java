/*
 * Stores and reads SharedPreferences entries whose names and values are both encrypted with the
 * key in Constants.PresentKey, and moves stored data from that key to Constants.NewKEY. Writers
 * load the key, then encryptAndInsertToPreference encrypts the name and the value separately and
 * applies one edit per entry; decrypt encrypts the plain name to find an entry. The re-encryption
 * methods pass fixed preference names, or every active job table row, through
 * reEncryteDataIfCurrentKeyExpired. Static methods need Constants.currentContext set first,
 * several methods overwrite PresentKey, and crypto failures are printed and swallowed rather than
 * thrown to callers.
 */
package com.syvadex.provider.generic;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.syvadex.device.maintenance.EncryptionHelper;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Mixes static helpers that depend on Constants.currentContext with instance methods, so an
 * instance is needed for decrypt, encrypt(EncryptionHelper, String) and every re-encryption
 * method.
 */
public class EncryptionUtils {
    /**
     * Used only by decrypt to build its EncryptionHelper; every other method uses
     * Constants.currentContext or a helper passed in by the caller.
     */
    private Context context;

    public EncryptionUtils(Context context) {
        this.context = context;
    }

    /**
     * Below method used to encrypt the values and put in to shared preferences
     *
     * @param sharedPrefs
     * @param propertiesMap
     * @return number of response id keys found in the map
     */
    public static int encryptAndReturnLength(SharedPreferences sharedPrefs, HashMap<String, String> propertiesMap) {
        // Unlike the single-pair encrypt, this path may generate a new key first, so every entry
        // in the map is written under the key that is current after that check.
        EncryptionHelper encryptionHelper = checkEncryptionKeyExpiry();
        // The count is taken while writing and encryptAndInsertToPreference swallows its failures,
        // so the returned number reflects the names in the map even when some of their writes
        // fail.
        return iterateAndEncrypt(sharedPrefs, propertiesMap, encryptionHelper);
    }

    /**
     * Below method used to encrypt the values and put in to shared preferences
     *
     * @param sharedPrefs
     * @param propertiesMap
     */
    public static void encrypt(SharedPreferences sharedPrefs, HashMap<String, String> propertiesMap) {
        // Runs the same key check and writes as encryptAndReturnLength; the response-id count is
        // still computed but dropped.
        EncryptionHelper encryptionHelper = checkEncryptionKeyExpiry();
        iterateAndEncrypt(sharedPrefs, propertiesMap, encryptionHelper);
    }

    /**
     * Encrypts a single key/value pair with the stored key and puts it in to shared preferences
     *
     * @param sharedPrefs
     * @param key
     * @param value
     */
    public static void encrypt(SharedPreferences sharedPrefs, String key, String value){
        // No expiry check here: the pair is written under whatever key is stored now, without the
        // regeneration step the map versions run first.
        EncryptionHelper encryptionHelper = new EncryptionHelper(Constants.currentContext);
        // PresentKey is refreshed from storage before the write because
        // encryptAndInsertToPreference reads the shared field rather than taking the key as a
        // parameter.
        Constants.PresentKey = encryptionHelper.getStoredGenerateKey();
        encryptAndInsertToPreference(sharedPrefs, key, value, encryptionHelper);

    }

    /**
     * Generates a new key when the stored one is expired or missing and loads the stored key
     *
     * @return helper bound to the current context
     */
    @NonNull
    private static EncryptionHelper checkEncryptionKeyExpiry() {
        EncryptionHelper encryptionHelper = new EncryptionHelper(Constants.currentContext);
        // TextUtils.isEmpty treats both null and "" as empty, so a PresentKey never loaded in this
        // process also triggers a new key, even when the stored key has not expired.
        if (encryptionHelper.isStoredKeyExpired() || TextUtils.isEmpty(Constants.PresentKey)) {
            // Runs before the stored key is read so that PresentKey, set below, picks up whatever
            // this call leaves in storage.
            Utility.generateNewKey();
        }
        // Set on every call, whether or not a key was generated, so all writes in the same call
        // use one key.
        Constants.PresentKey = encryptionHelper.getStoredGenerateKey();
        return encryptionHelper;
    }

    /**
     * Writes every map entry and counts how many names mark a response id. Each entry gets its own
     * editor and apply, and HashMap iteration order is unspecified, so entries land in no fixed
     * order and a failure on one entry does not stop the rest from being written.
     */
    private static int iterateAndEncrypt(SharedPreferences sharedPrefs, HashMap<String, String> propertiesMap, EncryptionHelper encryptionHelper) {
        int arsResponseCount = 0;
        for (Map.Entry<String, String> entry : propertiesMap.entrySet()) {
            // String.contains is case sensitive: "History_responseId_3" adds 1 here, while
            // "activeJobResponseId_2" does not, because its R is upper case.
            if (entry.getKey().contains("responseId")) {
                arsResponseCount++;
            }

            // Catches the upper-case form the check above misses, so "activeJobResponseId_2" adds
            // 1 and "newJobResponseId_1" adds 0; a name holding both strings would be counted
            // twice.
            if(entry.getKey().contains("activeJobResponseId")){
                arsResponseCount++;
            }

            // Keys and values are trimmed before encryption, so a name " eta " is stored as the
            // encryption of "eta" and must be read back with the trimmed name; both key and value
            // must be non-null for trim to run.
            encryptAndInsertToPreference(sharedPrefs, entry.getKey().trim(), entry.getValue().trim(), encryptionHelper);
        }

        return arsResponseCount;
    }

    /**
     * This method will decrypt the key and return the value from decrypted key
     *
     * @param prefs
     * @param key
     *            (key that need to be retrieved)
     * @param defValue
     *            (default value that need to be returned when key not found)
     * @return
     */

    public String decrypt(SharedPreferences prefs, String key, String defValue) {
        // Starts as the default so that every path that skips decryption or hits a caught
        // exception returns defValue unchanged.
        String decryptMsg = defValue;
        // Built from the instance context rather than Constants.currentContext, making this the
        // one method that needs the constructor argument.
        EncryptionHelper encryptionHelper = new EncryptionHelper(context);
        // Overwrites the shared PresentKey with the stored key; calling this during a
        // re-encryption run changes the source key those methods read.
        Constants.PresentKey = encryptionHelper.getStoredGenerateKey();

        try {
            // The plain name is encrypted to find the entry, which works only when encryptString
            // returns the same text for the same key and name as it did when
            // encryptAndInsertToPreference wrote the entry.
            String encryptedKey = encryptionHelper.encryptString(Constants.PresentKey, key);
            String encryptedMsg = prefs.getString(encryptedKey, defValue);

            // The stored text, not a decrypted value, is compared with the default: a missing
            // entry returns defValue, which matches and skips decryption, and with a null default
            // a missing entry returns null and is skipped by the null check.
            if (encryptedMsg != null && !encryptedMsg.equalsIgnoreCase(defValue)) {
                decryptMsg = encryptionHelper.decryptString(Constants.PresentKey, encryptedMsg);
            }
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

        return decryptMsg;
    }

    /**
     * Encrypts the name and the value separately with the shared PresentKey and stores the pair.
     * Every exception, checked or not, is caught and printed, so on failure no entry is written
     * and the caller is not told.
     */
    private static void encryptAndInsertToPreference(SharedPreferences sharedPrefs, String key, String value,
                                                     EncryptionHelper encryptionHelper) {
        try {

            // A fresh editor per entry means each pair is committed on its own; apply updates the
            // in-memory preferences at once and writes to disk in the background.
            SharedPreferences.Editor editor = sharedPrefs.edit();
            Log.d("job_detail_encryption", key);
            // Both encryptions run before putString, so if the value fails after the name
            // succeeded nothing is staged and the editor is never applied.
            editor.putString(encryptionHelper.encryptString(Constants.PresentKey, key),
                             encryptionHelper.encryptString(Constants.PresentKey, value));

            editor.apply();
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
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Below method returns an encrypted string/address, or the input when encryption fails
     */
    public String encrypt(EncryptionHelper key, String address) {
        // Preset to the input so that a caught encryption failure returns the plain address
        // unchanged.
        String encryptedAddress = address;
        try {
            // Uses the helper passed in but the shared PresentKey, so the result depends on what
            // PresentKey holds at call time; it is not reloaded here.
            encryptedAddress = key.encryptString(Constants.PresentKey, address);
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
        return encryptedAddress;
    }

    /**
     * Below method re-encrypts every active job row in the database from the present key to the new key
     */
    public void reEncrypteDatabase() {
        // Reads PresentKey and NewKEY as they stand; both must already hold the old and the new
        // key, since nothing in this method loads them.
        EncryptionHelper helper= new EncryptionHelper(Constants.currentContext);
        // One ContentValues is reused for all rows; each row puts the same column names, so every
        // value from the previous row is overwritten before the next update runs.
        ContentValues values = new ContentValues();

        // Null projection, selection, arguments and sort order fetch every column of every active
        // job row.
        Cursor cursor = Constants.currentContext.getContentResolver().
                query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
                        null,
                        null,
                        null,
                        null
                );

        try {
        // A null cursor or an empty table skips the loop, since moveToFirst returns false when
        // there are no rows.
        if (cursor != null && cursor.moveToFirst())
            do {
                // The try is per row, so a crypto failure skips only that row's update and the
                // loop moves on to the next row.
                try {

                    // The id is read before its column is re-encrypted so the where clause of the
                    // update matches the value still stored under the old key.
                    String job_id=cursor.getString(cursor.getColumnIndex("job_response_id"));

                    // Each column value goes through reEncryteDataIfCurrentKeyExpired from
                    // PresentKey to NewKEY; nothing is written until the single update after the
                    // last column.
                    values.put("job_response_id", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("job_response_id"))));

                    // Every column is read as currently stored; a SQL NULL comes back from
                    // getString as null and is handed to the helper as is.
                    values.put("jobid", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("jobid"))));

                    values.put("job_response_type_indicator", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("job_response_type_indicator"))));

                    values.put("eta", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("eta"))));

                    values.put("primary_task", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("primary_task"))));

                    values.put("year", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("year"))));

                    values.put("color", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("color"))));

                    values.put("make", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("make"))));

                    values.put("model", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("model"))));

                    values.put("incaddr1", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("incaddr1"))));

                    values.put("incaddr2", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("incaddr2"))));

                    values.put("inccity", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("inccity"))));

                    values.put("incstate", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("incstate"))));

                    values.put("inczip", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("inczip"))));

                    values.put("server_time", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("server_time"))));

                    values.put("po_no", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("po_no"))));

                    values.put("display_status", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("display_status"))));

                    values.put("job_accepted_time", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("job_accepted_time"))));

                    values.put("job_updated_time", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("job_updated_time"))));

                    values.put("onsite_timestamp", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("onsite_timestamp"))));

                    values.put("updated_eta_timestamp", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("updated_eta_timestamp"))));

                    values.put("incident_cross_street", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("incident_cross_street"))));

                    values.put("incident_biz_name", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("incident_biz_name"))));

                    values.put("customer_firstname", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("customer_firstname"))));

                    values.put("customer_lastname", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("customer_lastname"))));

                    values.put("customer_mobile_number", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("customer_mobile_number"))));

                    values.put("towaddr1", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("towaddr1"))));

                    values.put("towaddr2", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("towaddr2"))));

                    values.put("tow_city", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("tow_city"))));

                    values.put("tow_state", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("tow_state"))));

                    values.put("tow_zip", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("tow_zip"))));

                    values.put("towdest_cross_street", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("towdest_cross_street"))));

                    values.put("dest_biz_name", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("dest_biz_name"))));

                    values.put("dest_lat", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("dest_lat"))));

                    values.put("dest_long", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("dest_long"))));

                    values.put("member_id", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("member_id"))));

                    values.put("member_firstname", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("member_firstname"))));

                    values.put("member_lastname", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("member_lastname"))));

                    values.put("disablement_image", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("disablement_image"))));

                    values.put("actjob_comments", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_comments"))));

                    values.put("actjob_vin", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_vin"))));

                    values.put("actjob_vehlmilge", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_vehlmilge"))));

                    values.put("actjob_milelmt", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_milelmt"))));

                    values.put("actjob_dollarlmt", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_dollarlmt"))));

                    values.put("actjob_eventtype", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_eventtype"))));

                    values.put("actjob_inclat", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_inclat"))));

                    values.put("actjob_inclong", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_inclong"))));

                    values.put("actjob_nonarsflag", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_nonarsflag"))));

                    values.put("actjob_sectask", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_sectask"))));

                    values.put("actjob_updateflag", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_updateflag"))));

                    values.put("actjob_extenetaflag", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_extenetaflag"))));

                    values.put("actjob_rideAlongPassengerCount", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_rideAlongPassengerCount"))));

                    values.put("actjob_isRAPAddrExist", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_isRAPAddrExist"))));

                    values.put("actjob_fuelLimitCustSec", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_fuelLimitCustSec"))));

                    values.put("actjob_amtToBeCollected", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_amtToBeCollected"))));

                    values.put("actjob_equiptype", helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY,cursor.getString
                            (cursor.getColumnIndex("actjob_equiptype"))));
                    // The remaining columns follow the same pattern in a loop; a new encrypted
                    // column in this table has to be added to this list or to the calls above, or
                    // it keeps its old-key value.
                    for (String column : new String[]{"activeJobServiceWeight", "activeJobGpsAccuracy", "activeJobReleaseCashAmount",
                            "activeJobBusinessContactName", "activeJobVehicleOutOfImpoundAmt", "activeJobDocumentsIdentifier",
                            "activeJobDestinationPhone", "activeJobIsStorageFacility", "activeJobLotPaidThruDate",
                            "activeJobVehiclesKeysLocation", "activeJobIncidentPhone", "activeJobESignStatusCode"})
                        values.put(column, helper.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY, cursor.getString(cursor.getColumnIndex(column))));

                    // Matches rows by the job id as it was stored before this update, then writes
                    // all re-encrypted columns in one call.
                    Constants.currentContext.getContentResolver().update(
                            ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
                            values,
                            "job_response_id=?",
                            new String[]{job_id});

                } catch (NoSuchPaddingException e) {
                    e.printStackTrace();
                } catch (InvalidKeyException e) {
                    e.printStackTrace();
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                } catch (IllegalBlockSizeException e) {
                    e.printStackTrace();
                } catch (BadPaddingException e) {
                    e.printStackTrace();
                } catch (NoSuchProviderException e) {
                    e.printStackTrace();
                } catch (InvalidAlgorithmParameterException e) {
                    e.printStackTrace();
                }


            } while (cursor.moveToNext());
        } finally {
            // Closed in finally so the cursor is released even when an unchecked exception ends
            // the loop early.
            if (cursor != null) {
                cursor.close();
            }
        }

    }

    /**
     * Below method moves a stored preference entry from the present key to the new key.
     * Entries still holding the default value are skipped.
     *
     * @param newKey
     * @param sharedPrefs
     * @param key
     * @param defaultValue
     */
    private void reEncrypt(EncryptionHelper newKey, SharedPreferences sharedPrefs, String key, String defaultValue) throws NoSuchPaddingException, InvalidAlgorithmParameterException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, NoSuchProviderException, InvalidKeyException {
        // The name is looked up under its PresentKey encryption, the same form
        // encryptAndInsertToPreference writes.
        String encryptedMsg = newKey.encryptString(Constants.PresentKey, key);
        // getString returns the default when no entry exists under that encrypted name.
        String activeJobsValue = sharedPrefs.getString(encryptedMsg, defaultValue);
        // The default is compared with the stored text, ignoring case. When they match, or no
        // entry is stored under a null default, no new entry is written.
        if (activeJobsValue == null || activeJobsValue.equalsIgnoreCase(defaultValue)) {
            return;
        }
        // Both the stored name and the stored value pass through the same re-encryption from
        // PresentKey to NewKEY; a checked exception here leaves this entry unmoved and propagates
        // to the caller, which stops its own list.
        String decryptMsg_key = newKey.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY, encryptedMsg);
        String decryptMsg = newKey.reEncryteDataIfCurrentKeyExpired(Constants.PresentKey, Constants.NewKEY, activeJobsValue);

        // Only a new entry is added; the entry under the old encrypted name stays in place, and
        // apply makes the new pair visible in memory at once.
        sharedPrefs.edit().putString(decryptMsg_key, decryptMsg).apply();
    }

    /**
     * This method will re-encrypt the job queue preference values.
     * Stops at the first job that fails to re-encrypt.
     */


    public void reEncryptJoqQueuePreferences(SharedPreferences sharedPrefs, EncryptionHelper newKey) {
        // The job count is a plain int under "actjobcount"; when absent it is 0 and the loop moves
        // nothing. For a count of 3, each name below is processed with suffixes _1, _2 and _3.
        int noOfActiveJobs = sharedPrefs.getInt("actjobcount", 0);
        try {
            // The index starts at 1, so no _0 entry is ever read.
            for (int i = 1; i <= noOfActiveJobs; i++) {
                // Most fields use "" as their default, so an entry is skipped only when absent or
                // when its stored text equals that default.
                reEncrypt(newKey, sharedPrefs, "activeJobResponseTypeIndicator_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobResponseId_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobPrimaryTask_" + i, "");


                reEncrypt(newKey, sharedPrefs, "activeJobDisplayStatus_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobYear_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobColor_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobMake_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobModel_" + i, "");
                reEncrypt(newKey, sharedPrefs, "activeJobIncidentState_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobIncidentCity_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobIncidentZip_" + i, "");


                reEncrypt(newKey, sharedPrefs, "activeJobAcceptedTime_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobUpdatedTime_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobUpdatedEtaTime_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobIncidentAddressLine1_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobIncidentAddressLine2_" + i, "");


                reEncrypt(newKey, sharedPrefs, "activeJobOnsiteTimeStamp_" + i, "");

                //ETA_TIME
                reEncrypt(newKey, sharedPrefs, "activeJobEtaTime_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobPONumber_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobIncidentCrossStreet1_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobIncidentBizName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobCustomerFirstName_" + i, "");


                reEncrypt(newKey, sharedPrefs, "activeJobCustomerLastName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobCustomerMobileNumber_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobTowDestinationAddressLine1_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobTowDestinationAddressLine2_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobTowDestinationCity_" + i, "");


                reEncrypt(newKey, sharedPrefs, "activeJobTowDestinationState_" + i, "");


                reEncrypt(newKey, sharedPrefs, "activeJobTowDestinationZip_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobTowDestinationCrossStreet1_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobDestinationBizName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobDestinationLatitude_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobDestinationLongitude_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobMemberFirstName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobMemberLastName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobMemberID_" + i, "");

                // The image field's default is "NA", so a missing entry returns "NA" and is
                // skipped like the empty-default fields.
                reEncrypt(newKey, sharedPrefs, "activeJobDisablementImage_" + i, "NA");

                reEncrypt(newKey, sharedPrefs, "activeJobComments_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobVIN_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobVehicleMileage_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobDollarLimit_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobMileLimit_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobDisablementDetails_" + i, "");
                //INC_LAT
                reEncrypt(newKey, sharedPrefs, "activeJobIncLat_" + i, "");

                //INC_LONG
                reEncrypt(newKey, sharedPrefs, "activeJobIncLong_" + i, "");

                //IS ARS JOB
                reEncrypt(newKey, sharedPrefs, "activeJobIsARSJob_" + i, "Y");

                reEncrypt(newKey, sharedPrefs, "activeJobSecondaryTask_" + i, "");

                // These flags use "N" and the ARS flag above uses "Y" as defaults; because the
                // comparison ignores case, stored text "n" or "y" would also be skipped.
                reEncrypt(newKey, sharedPrefs, "activeJobIsJobUpdated_" + i, "N");

                reEncrypt(newKey, sharedPrefs, "activeJobIsExtendedETA_" + i, "N");

                reEncrypt(newKey, sharedPrefs, "activeJobNeutralCapable_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobIsGaraged_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobTiresFlat_" + i, "");


                reEncrypt(newKey, sharedPrefs, "activeJobRideAlongPassengerCount_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobIsRideAlongPassengerAddressExist_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobMembershipName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobExpectedTowMiles_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobFuelBenefitLimit_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobOverages_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobEstUnloadedMiles_" + i, "");
                reEncrypt(newKey, sharedPrefs, "activeJobEstLoadedMiles_" + i, "");

                reEncrypt(newKey, sharedPrefs, "activeJobEquipmentType_" + i, "");
            }
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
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


    }

    /**
     * This method will re-encrypt the new job details preference values
     */


    public void reEncryptNewJobDetailsPreferences(SharedPreferences sharedPrefs, EncryptionHelper newKey) {
        // Fixed at 1, so only the _1 entries are moved, whatever else may be stored.
        int noOfNewJobs = 1;
        for (int i = 1; i <= noOfNewJobs; i++) {
            // The try sits inside the loop, so a failure ends only the current job's remaining
            // fields; with one job this matches an outer try.
            try {

                reEncrypt(newKey, sharedPrefs, "newJobResponseTypeIndicator_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobResponseId_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobETA_" + i, "");


                reEncrypt(newKey, sharedPrefs, "newJobCreatedTime_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobAcceptedTime_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobDistance_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobPrimaryTask_" + i, "");


                reEncrypt(newKey, sharedPrefs, "newJobServiceWeight_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobYear_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobColor_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobMake_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobModel_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobIncidentAddressLine1_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobIncidentAddressLine2_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobIncidentState_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobIncidentCity_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobIncidentZip_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobTowDestinationAddressLine1_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobTowDestinationAddressLine2_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobCustomerFirstName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobCustomerLastName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobDisablementDetails_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobIncidentBizName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobDollarLimit_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobMileLimit_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobComments_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobIncidentCrossStreet_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newVehicleMileage_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobVIN_" + i, "");

                // Default "NA" here, matching the active job image field above.
                reEncrypt(newKey, sharedPrefs, "newJobDisablementImage_" + i, "NA");
                reEncrypt(newKey, sharedPrefs, "newJobDestinationLatitude_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobDestinationLongitude_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobIncidentLatitude_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobIncidentLongitude_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobDestinationBizName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobCustomerMobileNumber_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobTowDestinationCity_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobTowDestinationState_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobTowDestinationZip_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobTowDestinationCrossStreet_" + i, "");

                // The ARS flag for new jobs defaults to "N", while the active job and history
                // forms default to "Y".
                reEncrypt(newKey, sharedPrefs, "newJobisARSJob_" + i, "N");

                reEncrypt(newKey, sharedPrefs, "newJobSecondaryTask_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobNeutralCapable_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobIsGaraged_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobTiresFlat_" + i, "");


                reEncrypt(newKey, sharedPrefs, "newJobRideAlongPassengerCount_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobIsRideAlongPassengerAddressExist_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobMembershipName_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobExpectedTowMiles_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobFuelBenefitLimit_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobOverages_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobEstUnloadedMiles_" + i, "");
                reEncrypt(newKey, sharedPrefs, "newJobEstLoadedMiles_" + i, "");

                reEncrypt(newKey, sharedPrefs, "newJobEquipmentType_" + i, "");


            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
            } catch (InvalidAlgorithmParameterException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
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
        }


    }

    /**
     * This method will re-encrypt the queued job details preference values
     */


    public void reEncryptJobDetailsPreferences(SharedPreferences sharedPrefs, EncryptionHelper newKey) {
        try {
            // Queue names carry no index, so one set of queued job entries is moved. A null
            // default moves any stored entry, even an empty one: "" does not equal null ignoring
            // case, while a missing entry returns null and is skipped.
            reEncrypt(newKey, sharedPrefs, "Queue_incLat", null);
            reEncrypt(newKey, sharedPrefs, "Queue_incLong", null);
            reEncrypt(newKey, sharedPrefs, "Queue_towLat", null);
            reEncrypt(newKey, sharedPrefs, "Queue_towLong", null);
            reEncrypt(newKey, sharedPrefs, "Queue_incAddr1", "");
            reEncrypt(newKey, sharedPrefs, "Queue_incAddr2", "");
            reEncrypt(newKey, sharedPrefs, "Queue_custFName", null);
            reEncrypt(newKey, sharedPrefs, "Queue_custLName", null);

            reEncrypt(newKey, sharedPrefs, "Queue_VINNumber", "");


            reEncrypt(newKey, sharedPrefs, "Queue_PONumber", "");
            reEncrypt(newKey, sharedPrefs, "Queue_disablementImage", null);
            reEncrypt(newKey, sharedPrefs, "Queue_primaryTask", null);

            reEncrypt(newKey, sharedPrefs, "Queue_serviceWeight", null);
            // These two names were already handled above with a null default; this pass looks up
            // the same old-key entry again and writes the same new pair again.
            reEncrypt(newKey, sharedPrefs, "Queue_custFName", "");
            reEncrypt(newKey, sharedPrefs, "Queue_custLName", "");

            reEncrypt(newKey, sharedPrefs, "Queue_incidentBizName", "");
            reEncrypt(newKey, sharedPrefs, "Queue_disablementDetails", "");
            reEncrypt(newKey, sharedPrefs, "Queue_equipmentType", "");

            reEncrypt(newKey, sharedPrefs, "Queue_currentStatus", "");
            reEncrypt(newKey, sharedPrefs, "Queue_vehicleMileage", "");

            reEncrypt(newKey, sharedPrefs, "Queue_destBizName", "");

            reEncrypt(newKey, sharedPrefs, "Queue_towAddr1", "");
            reEncrypt(newKey, sharedPrefs, "Queue_towAddr2", "");
            reEncrypt(newKey, sharedPrefs, "Queue_towCrossStreet", "");

            reEncrypt(newKey, sharedPrefs, "Queue_estLoadedMiles", "");

            reEncrypt(newKey, sharedPrefs, "Queue_benefitMileLimit", "");

            reEncrypt(newKey, sharedPrefs, "Queue_benefitDollarLimit", "");

            reEncrypt(newKey, sharedPrefs, "Queue_neutralCapable", "");

            reEncrypt(newKey, sharedPrefs, "Queue_isGaraged", "");

            reEncrypt(newKey, sharedPrefs, "Queue_tiresFlat", "");
            // Comments and the secondary task default to "NA", so an entry whose stored text is
            // exactly that is left unmoved.
            reEncrypt(newKey, sharedPrefs, "Queue_comments", "NA");
            reEncrypt(newKey, sharedPrefs, "Queue_incidentCrossStreet", "");
            reEncrypt(newKey, sharedPrefs, "Queue_estUnloadedMiles", "");
            reEncrypt(newKey, sharedPrefs, "Queue_isARSJob", "Y");

            reEncrypt(newKey, sharedPrefs, "Queue_secondaryTask", "NA");

            reEncrypt(newKey, sharedPrefs, "Queue_rideAlongPassengerCount", "");

            reEncrypt(newKey, sharedPrefs, "Queue_isRideAlongPassengerAddressExist", "");

            reEncrypt(newKey, sharedPrefs, "Queue_membershipName", "");

            reEncrypt(newKey, sharedPrefs, "Queue_fuelBenefitLimit", "");

            reEncrypt(newKey, sharedPrefs, "Queue_overages", "");

            reEncrypt(newKey, sharedPrefs, "Queue_driverName", "");

            reEncrypt(newKey, sharedPrefs, "Queue_vehicleReferenceURL", "");

            reEncrypt(newKey, sharedPrefs, "Queue_custMobileNumber", "");


        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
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


    }

    /**
     * This method will re-encrypt the job history preference values
     */


    public void reEncryptJobHistoryPreferences(SharedPreferences sharedPrefs, EncryptionHelper newKey) {
        try {
            // History entries are counted by the plain int under "length"; when absent it is 0 and
            // no entry is moved.
            int historyJobCount = sharedPrefs.getInt("length", 0);

            for (int i = 1; i <= historyJobCount; i++) {

                // Most history fields default to "NA", so an absent entry comes back as "NA" and
                // is skipped.
                reEncrypt(newKey, sharedPrefs, "History_po#_" + i, "NA");
                reEncrypt(newKey, sharedPrefs, "History_responseId_" + i, "NA");
                reEncrypt(newKey, sharedPrefs, "History_primaryTask_" + i, "");

                reEncrypt(newKey, sharedPrefs, "History_jobDate_" + i, "NA");

                reEncrypt(newKey, sharedPrefs, "History_jobTime_" + i, "NA");

                reEncrypt(newKey, sharedPrefs, "History_incAddr1_" + i, "NA");

                reEncrypt(newKey, sharedPrefs, "History_incAddr2_" + i, "");

                reEncrypt(newKey, sharedPrefs, "History_incCity_" + i, "NA");

                reEncrypt(newKey, sharedPrefs, "History_incState_" + i, "NA");

                reEncrypt(newKey, sharedPrefs, "History_incZIP_" + i, "NA");
                reEncrypt(newKey, sharedPrefs, "History_year_" + i, "NA");

                reEncrypt(newKey, sharedPrefs, "History_make_" + i, "NA");
                reEncrypt(newKey, sharedPrefs, "History_model_" + i, "NA");
                reEncrypt(newKey, sharedPrefs, "History_color_" + i, "NA");

                reEncrypt(newKey, sharedPrefs, "History_jobstatus_" + i, "");

                //IS ARS JOB
                reEncrypt(newKey, sharedPrefs, "History_isARSJob_" + i, "Y");

                reEncrypt(newKey, sharedPrefs, "History_paymentStatus_" + i, "");

                reEncrypt(newKey, sharedPrefs, "History_paymentstatuscode_" + i, "");

                reEncrypt(newKey, sharedPrefs, "History_driverpayeligible" + i, "");

                // This name has no index, so the same entry is looked up on every pass and written
                // again each time it is present and differs from "false".
                reEncrypt(newKey, sharedPrefs, "History_moreJobsFlag", "false");
            }
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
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
    }


    /**
     * This method will re-encrypt the history job details preference values
     */


    public void reEncryptJobHistoryDetailsPreferences(SharedPreferences sharedPrefs, EncryptionHelper newKey) {
        try {
            // Read before the fixed fields; it bounds the numbered tips entries handled at the
            // end.
            int arrayListSize = sharedPrefs.getInt("ArrayListSize", 0);

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_vehicleReferenceURL", "NA");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_primarytask", null);

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_secondaryTask", "NA");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_year", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_make", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_model", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_color", "");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_jobarriveddate", "");


            reEncrypt(newKey, sharedPrefs, "HistoryDetails_custFName", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_custLName", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_custMobileNumber", "NA");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_currentStatus", "NA");
            // These three use shared defaults from Constants, so an entry whose stored text equals
            // that default, ignoring case, is skipped.
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_eta", Constants.DefaultHtryDetails_eta_ata_cmpltdtime);
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_completedtime", Constants.DefaultHtryDetails_eta_ata_cmpltdtime);
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_csat", Constants.DefaultHtryDetails_csat);
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_isARSJob", "Y");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_incAddr1", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_incAddr2", "");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_incLat", null);
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_incLong", null);

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_incidentBizName", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_incidentCrossStreet", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_estUnloadedMiles", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_equipmentType", "");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_disablementDetails", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_vehicleMileage", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_benefitMileLimit", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_benefitDollarLimit", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_neutralCapable", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_isGaraged", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_tiresFlat", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_towAddr1", null);
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_towAddr2", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_destBizName", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_towLat", null);
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_towLong", null);
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_towCrossStreet", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_estLoadedMiles", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_comments", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_vin#", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_po#", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_jobno", "");
            reEncrypt(newKey, sharedPrefs, "HistoryDetails_eligibleForPayment", "");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_disablementImage", null);

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_rideAlongPassengerCount", "");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_isRideAlongPassengerAddressExist", "");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_membershipName", "");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_fuelBenefitLimit", "");

            reEncrypt(newKey, sharedPrefs, "HistoryDetails_overages", "");

            // Tips entries run from _1 to ArrayListSize; with a null default any stored entry is
            // moved, and a size of 0 moves none.
            for (int i = 1; i <= arrayListSize; i++) {
                reEncrypt(newKey, sharedPrefs, "HistoryDetails_serviceTipsList_" + i, null);
            }
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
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


    }

    /**
     * Encrypts a value with the shared PresentKey as it stands, without an expiry check or reload,
     * and returns "" on a caught checked exception rather than the input as
     * encrypt(EncryptionHelper, String) does.
     */
    public static String getEncryptValue(String address) {
        // Uses Constants.currentContext, which must be set before this static method is called.
        EncryptionHelper encryptionHelper = new EncryptionHelper(Constants.currentContext);
        try {
            // The encrypted text is returned directly; nothing here stores it in preferences.
            return encryptionHelper.encryptString(Constants.PresentKey, address);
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

        // Reached only after one of the checked exceptions above has been caught and printed.
        return "";
    }


}
