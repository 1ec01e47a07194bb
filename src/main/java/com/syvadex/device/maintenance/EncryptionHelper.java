/*
 * Wraps the NativeKeyManager singleton, fetched on each call with the stored Context. Through it
 * this class stores, reads, expiry-checks and generates the primary key, and encrypts or decrypts
 * strings through the object returned by getMaintainanceClass. reEncryteDataIfCurrentKeyExpired
 * chains these steps: it decrypts with the old key, saves the new key, then encrypts with it.
 */
package com.syvadex.device.maintenance;

import android.content.Context;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class EncryptionHelper {

    private String mKey;
    private Context mContext;



    public EncryptionHelper(Context context) {
        mContext = context;

    }


    /**
     * Stores the key with the current time as its timestamp; the result is whatever the manager
     * reports.
     */
    public boolean saveGeneratedKey(String key) {

        return NativeKeyManager.getInstance(mContext).invalidatePrimaryKey(key,System.currentTimeMillis());

    }

    public String getStoredGenerateKey()  {
        return NativeKeyManager.getInstance(mContext).getPrimaryKey();
    }

    public boolean isStoredKeyExpired() {
        return (NativeKeyManager.getInstance(mContext).hasKeyExpired(System.currentTimeMillis()));
    }

    public String generateSecretKey() {

        return NativeKeyManager.getInstance(mContext).getMaintainanceClass().generateMaintainance();
    }


    /**
     * Decrypting first means a failure there throws before the new key is saved. Returns an empty
     * string when the save reports false.
     */
    public String reEncryteDataIfCurrentKeyExpired( String data, String newKey, String oldKey) throws NoSuchPaddingException, InvalidKeyException, NoSuchAlgorithmException, IllegalBlockSizeException, BadPaddingException, NoSuchProviderException, InvalidAlgorithmParameterException {

        if(newKey == null) {
            throw new InvalidKeyException();
        }

        String reEncryptedasd = "";

        String decryptedData = decryptString(data, oldKey);

        boolean isKeySaved = saveGeneratedKey(newKey);
        if (isKeySaved) {
            String encryptedData = encryptString(newKey, decryptedData);
            reEncryptedasd = encryptedData;
        }

        return reEncryptedasd;
    }

    /**
     * This takes (key, data) but passes (data, key) to process, while decryptString passes (key,
     * data) to deProcess; keep each order as it is when editing.
     */
    public String encryptString( String key, String data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, NoSuchProviderException, InvalidKeyException {

        return NativeKeyManager.getInstance(mContext).getMaintainanceClass().process(data, key);
    }

    public String decryptString( String data, String key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, NoSuchProviderException, InvalidKeyException {


        return NativeKeyManager.getInstance(mContext).getMaintainanceClass().deProcess(key, data);
    }
}
