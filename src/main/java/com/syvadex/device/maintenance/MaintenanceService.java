/*
 * Runs as an IntentService that keeps database encryption in step with a server key and hands the
 * resulting CipherHelper back to a caller. The two static starters pack a Base64 key, an optional
 * server time and a ResultReceiver into an Intent. onHandleIntent then runs on the worker thread.
 * It compares the server key with the stored primary key, re-encrypts through the templates from
 * RecycleableDBFactory when needed, and stores the new key. publish sends status codes with the
 * cipherHelper field in a Bundle. The factory's static list must be set before a server key
 * arrives, and onDestroy clears it.
 */
package com.syvadex.device.maintenance;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Base64;

import com.syvadex.utility.library.Logging;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Service that re-encrypts the recyclable databases with the server key
 * when needed and hands the resulting CipherHelper back to the caller
 * through a ResultReceiver.
 */

public class MaintenanceService extends IntentService {

    public static final String EXTRA_MAINTAINANCE = "maintaince";
    public static final String EXTRA_CIPHER = "maintaince_result";
    public static final String EXTRA_RECEIVER = "receiver";
    private static final String SERVICE_NAME = "MaintenanceService";
    private static final String TAG = "CS:" + SERVICE_NAME;
    private CipherHelper cipherHelper = null;
    /**
     * Holds milliseconds since the epoch parsed from the server's date string; when the extra is
     * absent, the reading side uses 0.
     */
    private static final String EXTRA_SERVER_DATE_TIME = "serverDateTime";

    /**
     * Result codes sent through the ResultReceiver: OP_INPROGRESS before recycling starts, then
     * OP_SUCCESS or OP_FAILURE.
     */
    public static final int OP_INPROGRESS = 1000;
    public static final int OP_SUCCESS = 1001;
    public static final int OP_FAILURE = 1002;

    public MaintenanceService() {
        super(SERVICE_NAME);
    }

    /**
     * Parses keyDateTime as MM/dd/yyyy HH:mm:ss in the device's default time zone. An empty or
     * unparsable value leaves the extra out, so onHandleIntent uses 0.
     */
    public static final void startMaintenanceProcess(Context context, ResultReceiver receiver, String key, String keyDateTime) {
        Logging.log("d", TAG , "Entered  startMaintenanceProcess");
        Intent i = new Intent(context, MaintenanceService.class);
        i.putExtra(EXTRA_MAINTAINANCE, key);
        try {
            if (keyDateTime != null && !keyDateTime.isEmpty()) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
                Date date = sdf.parse(keyDateTime);
                long dateTimeValue = date.getTime();
                i.putExtra(EXTRA_SERVER_DATE_TIME, dateTimeValue);
            }
        }
        catch(ParseException e) {
            e.printStackTrace();
        }
        i.putExtra(EXTRA_RECEIVER, receiver);
        context.startService(i);
    }

    /**
     * Sends the same request without a server time, so the expiry check in onHandleIntent runs
     * with 0.
     */
    public static final void receiveCipherHelper(final Context context,
                                                 final ResultReceiver receiver,
                                                 final String key) {
        Logging.log("d", TAG , "Device is Offline. So starting Maintenance service from receiveCipherHelper");

        final Intent intent = new Intent(context, MaintenanceService.class);
        intent.putExtra(EXTRA_MAINTAINANCE, key);
        intent.putExtra(EXTRA_RECEIVER, receiver);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {

        // Reset for each intent because IntentService reuses this instance for queued intents, and
        // publish sends whatever the field holds.
        cipherHelper = null;
        final String serverKey = intent.getStringExtra(EXTRA_MAINTAINANCE);

        long keyDateTime = intent.getLongExtra(EXTRA_SERVER_DATE_TIME, (long) 0);
        List<DbDataRecyclerTemplate> recycleableTableList;

        Logging.log("d", TAG, " OnHandleIntent: ServerKey received :" + (serverKey != null));

        final NativeKeyManager maintenanceClass = NativeKeyManager.getInstance(this);
        // The stored primary key is Base64 text, and decoding it gives the raw AES bytes. Null
        // means no key was stored yet, which selects the first-time path below.
        byte[] oldKey = maintenanceClass.getPrimaryKey() != null? Base64.decode(maintenanceClass.getPrimaryKey().getBytes(), Base64.DEFAULT) : null;
        boolean isKeyExpired = false;

        if (serverKey != null && !serverKey.isEmpty()) {

            recycleableTableList = RecycleableDBFactory.getRecycleableTable(MaintenanceService.this.getApplicationContext(),
                        Base64.decode(serverKey.getBytes(), Base64.DEFAULT), oldKey);

            try {
                // Report that recycling is in progress
                publish(OP_INPROGRESS, intent);
                // Three cases: with no stored key the data is encrypted for the first time; with
                // an expired stored key it is re-encrypted from old to new; otherwise it is left
                // alone.
                if (oldKey == null) {
                    // first time. Recycle
                    Logging.log("d", TAG, "CS:first time recycle");
                    isKeyExpired = true;
                    performRecycle(true, recycleableTableList);
                } else if (maintenanceClass.hasKeyExpired(keyDateTime) ){
                    // key has expired, so recycle
                    Logging.log("d", TAG, "CS:second time recycle");
                    isKeyExpired = true;
                    performRecycle(false, recycleableTableList);
                } else {
                    Logging.log("d", TAG, "CS:Recycle skipped");
                }

                // The server key is stored only after recycling returned without error, so a
                // failure keeps the old key for data still encrypted with it.
                if(isKeyExpired) {
                    //Saving the generated Server Key
                    //Return ServerKey
                    maintenanceClass.invalidatePrimaryKey(serverKey, keyDateTime);
                    cipherHelper = new CipherHelper(Base64.decode(serverKey.getBytes(), Base64.DEFAULT));
                }
                else {
                    if(oldKey != null)
                        cipherHelper = new CipherHelper(oldKey);
                }

            } catch (Exception e) {
                Logging.log("d", TAG , "CS:Recycling failed. Publishing failure");
                publish(OP_FAILURE, intent);
                return;
            } finally {
                // Runs on both success and failure: endTransaction commits the templates marked
                // successful and rolls back the rest. On failure, OP_FAILURE has already been sent
                // by this point.
                if(recycleableTableList != null) {
                    for (DbDataRecyclerTemplate dataRecyclerTemplate : recycleableTableList) {
                        dataRecyclerTemplate.endTransaction();
                    }
                }
            }
            publish(OP_SUCCESS, intent);
        } else { //No server key: hand back the stored key, if any
            Logging.log("d",TAG,"serverKey is null");
            cipherHelper = (oldKey != null? (new CipherHelper(oldKey)) : null);
            publish(OP_SUCCESS, intent);
        }
    }

        /**
         * Sends the current cipherHelper under EXTRA_CIPHER, so OP_INPROGRESS carries null.
         * Nothing is sent when the intent has no receiver.
         */
        private void publish(int status, Intent intent) {
            ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
            Bundle bundle = new Bundle();
            bundle.putParcelable(EXTRA_CIPHER, cipherHelper);
            if(receiver != null) {
                receiver.send(status, bundle);
            }
        }

        /**
         * The marking loop only runs if every beginTransaction returned without throwing. An
         * exception in any database therefore leaves none marked, and all roll back in the finally
         * block of onHandleIntent.
         */
        private void performRecycle(boolean isFirstTime, List<DbDataRecyclerTemplate> recycleableTableList) throws Exception {
            List<DbDataRecyclerTemplate> itemsToBeRemoved = new ArrayList<>();
            // Looping in a loop to open all transactions. This way the transactions would all be open and
            // based on the success, it can be set
            for (DbDataRecyclerTemplate dataRecyclerTemplate : recycleableTableList) {
                // If false is returned, nothing was recycled and its transaction is already ended,
                // so it is removed from the list before marking the transactions successful
                if (!dataRecyclerTemplate.beginTransaction(isFirstTime)) {
                    itemsToBeRemoved.add(dataRecyclerTemplate);
                }
            }

            // Removes from the list object the factory holds the templates that recycled nothing;
            // those already ended their own transaction inside beginTransaction.
            recycleableTableList.removeAll(itemsToBeRemoved);

            for (DbDataRecyclerTemplate d : recycleableTableList) {
                d.setTransactionSuccess();
            }
        }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the factory's static list; it must be set again before another intent carrying a
        // server key is handled.
        RecycleableDBFactory.setRecycleableTables(null);
    }
}
