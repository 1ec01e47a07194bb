/*
 * Provides the base for re-encrypting the rows of one database. A subclass supplies a connection
 * and a list of ICipherTableStrategy objects, filled once in the constructor. beginTransaction
 * opens the connection and starts a transaction. For each strategy it then queries, converts the
 * rows (processFirstTime with the new key only, or process with both keys) and writes them back.
 * When rows were rewritten, the transaction is left open so the caller can mark several databases
 * successful together and then call endTransaction. Both keys must be set through setNewKey and
 * setOldKey before beginTransaction runs.
 */
package com.syvadex.device.maintenance;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.syvadex.utility.library.Logging;

import java.util.ArrayList;
import java.util.List;

/*
    Description : Loop through a results row in a database table and call a specified method to handle
    the field content
 */


public abstract class DbDataRecyclerTemplate {

    private static final String TAG = "CS:DbDataRecyclerTemplate";
    private SQLiteDatabase db;
    private final Context context;
    private boolean isTransactionOpen;
    /**
     * Filled by the subclass during construction and then walked in list order by
     * beginTransaction.
     */
    private List<ICipherTableStrategy> tableStrategies = new ArrayList<>();
    private byte[] newKey;
    /**
     * Set by RecycleableDBFactory before beginTransaction. The old key is only used on runs that
     * are not first-time, where a null value would fail inside the strategy's old helper.
     */
    private byte[] oldKey;

        void setNewKey(byte[] newKey) {
            this.newKey = newKey;
        }

        void setOldKey(byte[] oldKey) {
            this.oldKey = oldKey;
    }

    protected DbDataRecyclerTemplate(Context context){

        this.context = context;
        // Called from the base constructor, so it runs before the subclass's own field
        // initialisers and constructor body.
        addTableStrategies(tableStrategies);

        }

    protected abstract void addTableStrategies(List<ICipherTableStrategy> tableStrategies);

    protected abstract SQLiteDatabase createDBConnection(Context context);

    /**
     * Returns true when at least one strategy found rows and had them written back; the connection
     * and transaction then stay open for the caller. On false the transaction is already ended and
     * the database closed, except when createDBConnection returned null. An exception from a
     * strategy propagates with the transaction still open, so the caller must call endTransaction.
     */
    @SuppressLint("LongLogTag")
    final boolean beginTransaction(boolean isFirstTime) throws Exception {
        boolean recycled = false;

        db = this.createDBConnection(this.context);
        if(db != null) {
            db.beginTransaction();
            isTransactionOpen = true;

            CipherHelper newCipherHelper = new CipherHelper(newKey);

            if(isFirstTime) {

                for (ICipherTableStrategy strategy : tableStrategies) {
                    Cursor cursor = strategy.query(db);
                    //Check if there is a result
                    if (cursor != null) {
                        if (cursor.getCount() > 0) {
                           List<Pair<String, ContentValues>> data;
                           // The finally block closes the cursor even when processing throws, and
                           // before update writes to the same tables.
                           try {
                               data = strategy.processFirstTime(cursor, newCipherHelper);
                           } finally {
                               cursor.close();
                           }
                           strategy.update(db, data);
                           recycled |= true;
                        } else {
                            cursor.close();
                            Logging.log("d", TAG, this.getClass().getSimpleName() + " NO DATA");
                        }
                    }
                }
            }
            else {
                for (ICipherTableStrategy strategy : tableStrategies) {
                    Cursor cursor = strategy.query(db);
                    //Check if there is a result
                    if (cursor != null) {
                        CipherHelper oldCipherHelper = new CipherHelper(oldKey);

                        if (cursor.getCount() > 0) {
                            List<Pair<String, ContentValues>> newEncryptedData;
                            try {
                                newEncryptedData = strategy.process(cursor, newCipherHelper, oldCipherHelper);
                            } finally {
                                cursor.close();
                            }
                            strategy.update(db, newEncryptedData);
                            recycled |= true; //Logical Or to make sure that even if data is not recycled, it's not being overriden.
                        } else {
                            cursor.close();
                            Logging.log("d", TAG, this.getClass().getSimpleName() + " NO DATA");
                        }
                    }
                }
            }

            // Nothing was rewritten, so the transaction ends here without being marked successful.
            // The caller can then drop this template.
            if(!recycled) {
                this.endTransaction();
            }

        }
        return recycled;

    }

    /**
     * Sets the per-table contract: query returns a cursor, or null to skip the table; a process
     * method turns the rows into (string, values) pairs; update writes them. beginTransaction
     * closes the cursor itself.
     */
    public interface ICipherTableStrategy {

        public static final String LEGACY_SEED = "LEGACY_SEED_PLACEHOLDER";

        Cursor query(SQLiteDatabase db);

        List<Pair<String, ContentValues>> processFirstTime(Cursor cursor, CipherHelper newCipherHelper) throws Exception;

        List<Pair<String, ContentValues>> process(Cursor cursor, CipherHelper newCipherHelper, CipherHelper oldCipherHelper) throws Exception;

        boolean update(SQLiteDatabase db, List<Pair<String, ContentValues>> newEncryptedData);

    }

    /**
     * Only marks the open transaction for commit; the commit happens when endTransaction runs.
     */
    void setTransactionSuccess() {
        //Inside an if block because db is null if the db failed to open
        if(db != null)
            db.setTransactionSuccessful();
        Logging.log("d", TAG, "Recycler = Successful " + this.getClass().getSimpleName());
    }

    /**
     * Ends the transaction, committing it if setTransactionSuccess ran and rolling it back
     * otherwise, then closes the database. A repeat call does nothing once the database is closed.
     */
    void endTransaction() {
        Logging.log("d", TAG, "Recycler = " + this.getClass().getSimpleName());

        if (db != null && db.isOpen()) {
            if(isTransactionOpen) {
                isTransactionOpen = false;
                db.endTransaction();
            }
            db.close();
            Logging.log("d", TAG, "closed ");
        }
    }
}
