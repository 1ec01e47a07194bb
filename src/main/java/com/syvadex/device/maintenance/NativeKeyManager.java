package com.syvadex.device.maintenance;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.syvadex.utility.library.Logging;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;

/**
 * Keeps the local storage key (Base64 of the raw AES key) and the time it was saved, in the app's
 * own preferences file, and hands out the Maintainance object that does the AES work through
 * CipherHelper. No native code is involved.
 */
public class NativeKeyManager {

    private static final String TAG = "CS:NativeKeyManager";
    private static final String STORE = "maintenance_store";
    private static final String PRIMARY_KEY = "primaryKey";
    private static final String PRIMARY_KEY_TIME = "primaryKeyTime";
    /**
     * How long a saved key stays in use, in milliseconds: one day. Nothing in the app names a
     * period, so this is a plain choice.
     */
    private static final long KEY_LIFETIME = 24L * 60 * 60 * 1000;

    private final SharedPreferences store;
    private final Maintainance maintainance = new Maintainance();

    private NativeKeyManager(Context context) {
        store = context.getApplicationContext().getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /** The state lives in the preferences file, so each call may hand out a fresh manager. */
    public static NativeKeyManager getInstance(Context context) {
        return new NativeKeyManager(context);
    }

    /** The saved key, or null when none has been saved. */
    public String getPrimaryKey() {
        return store.getString(PRIMARY_KEY, null);
    }

    /** Replaces the saved key with this one, saved at the given time. */
    public boolean invalidatePrimaryKey(String key, long time) {
        return store.edit().putString(PRIMARY_KEY, key).putLong(PRIMARY_KEY_TIME, time).commit();
    }

    /** True when no key is saved or the saved one is older than KEY_LIFETIME at the given time. */
    public boolean hasKeyExpired(long time) {
        return getPrimaryKey() == null || time - store.getLong(PRIMARY_KEY_TIME, 0) > KEY_LIFETIME;
    }

    public Maintainance getMaintainanceClass() {
        return maintainance;
    }

    /**
     * AES through CipherHelper under a Base64 key. The same text and key always give the same
     * result, which EncryptionUtils relies on to find stored entries by their encrypted names.
     */
    public static class Maintainance {

        /** A new random 128-bit AES key as Base64 text, or null if AES is not available. */
        public String generateMaintainance() {
            try {
                KeyGenerator keyGen = KeyGenerator.getInstance("AES");
                keyGen.init(128);
                return Base64.encodeToString(keyGen.generateKey().getEncoded(), Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException exc) {
                Logging.log("e", TAG, exc.getMessage());
                return null;
            }
        }

        public String process(String text, String key) throws NoSuchAlgorithmException, NoSuchPaddingException,
                InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchProviderException,
                InvalidAlgorithmParameterException {
            return cipherHelper(key).encryptString(text);
        }

        public String deProcess(String text, String key) throws NoSuchAlgorithmException, NoSuchPaddingException,
                InvalidKeyException, IllegalBlockSizeException, BadPaddingException, NoSuchProviderException,
                InvalidAlgorithmParameterException {
            return cipherHelper(key).decryptString(text);
        }

        private CipherHelper cipherHelper(String key) throws InvalidKeyException {
            if (key == null) {
                throw new InvalidKeyException();
            }
            return new CipherHelper(Base64.decode(key, Base64.DEFAULT));
        }
    }
}
