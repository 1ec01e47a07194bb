/*
 * Holds a raw AES key and uses it to encrypt and decrypt strings, string arrays and streams. Each
 * operation builds a fresh SecretKeySpec and Cipher from the key, so no cipher state is shared
 * between calls. String results are the Base64 (DEFAULT flags) form of the cipher output, and the
 * decrypt methods reverse exactly that encoding. The key crosses process boundaries as a
 * Parcelable: writeToParcel writes the byte array and CREATOR rebuilds the helper through the
 * Parcel constructor, which must read fields in the same order. generateKeyWithSeed derives a
 * 128-bit key from a seed string.
 */
package com.syvadex.device.maintenance;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.syvadex.utility.library.Logging;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/***********************************************
 *
 * Description  :  class holds encryption key and handles
 * the encryption and decryption of data as needed
 *
 *
 ***********************************************/
public final class CipherHelper implements Parcelable
{
    /**
     * The Parcelable contract requires this field: the platform looks it up by name to rebuild a
     * CipherHelper on the receiving side, for example from the result Bundle MaintenanceService
     * sends.
     */
    public static final Creator<CipherHelper> CREATOR = new Creator<CipherHelper>()
    {
        @Override
        public CipherHelper[] newArray(int size)
        {
            Logging.log("d", TAG , "newArray ---- > CipherHelper" );
            return new CipherHelper[size];
        }

        @Override
        public CipherHelper createFromParcel(Parcel source)
        {
            Logging.log("d", TAG , "createFromParcel ---- > CipherHelper" );
            return new CipherHelper((source));
        }
    };

    private static String TAG = "CS:CipherHelper";

    /**
     * Raw AES key bytes. SecretKeySpec rejects a null or empty array with
     * IllegalArgumentException, so a helper built around null fails on its first operation.
     */
    private byte[] key = null;

    /**
     * Reads the array from the position writeToParcel wrote it to; a null key written there comes
     * back as null.
     */
    CipherHelper(Parcel source) {
        Logging.log("d", TAG , "Parcel ---- > CipherHelper" );
        this.key = source.createByteArray();
    }

    /**
     * Keeps the caller's array itself rather than a copy, so later changes to that array change
     * this helper's key.
     */
    public CipherHelper(byte[] key) {

        this.key = key;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        Logging.log("d", TAG , "writeToParcel ---- > CipherHelper" );

        // Writes the length and then the bytes. Any field added here must be read in the same
        // order in the Parcel constructor.
        dest.writeByteArray(key);
    }

    /**
     * Encrypts the input's platform-default-charset bytes and returns them as Base64 text;
     * decryptString reverses both steps. Base64.DEFAULT wraps lines and appends a newline, so a
     * 16-byte ciphertext becomes 24 characters plus a line break.
     */
    public String encryptString(String input) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, NoSuchProviderException, InvalidAlgorithmParameterException {

        SecretKeySpec sks = new SecretKeySpec(key, "AES");

        // Plain "AES" leaves the mode and padding to the provider default. Every method here asks
        // for the same string, and ciphertext only round-trips while both sides agree on it.
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.ENCRYPT_MODE, sks);

        byte[] bytesEncrypted = cipher.doFinal(input.getBytes());

        Logging.log("d", TAG, "encryptString = " + new String(bytesEncrypted));

        String encryptedData =new String( Base64.encode(bytesEncrypted, Base64.DEFAULT));

        return encryptedData;
    }



    /**
     * Base64.DEFAULT decoding accepts the line breaks that encryptString adds. A wrong key or
     * damaged data normally fails in doFinal, typically with BadPaddingException, rather than
     * returning text.
     */
    public String decryptString(String input) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, NoSuchProviderException, InvalidAlgorithmParameterException {

        SecretKeySpec sks = new SecretKeySpec(key,"AES");

        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, sks);

        byte[] bytesEncrypted = Base64.decode(input,Base64.DEFAULT);
        byte[] bytesDecrypted = cipher.doFinal(bytesEncrypted);

        String decryptedData = new String( bytesDecrypted);

        return decryptedData;
    }

    public String[] encryptStringArray(String[] input) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, NoSuchProviderException, InvalidAlgorithmParameterException {

        // A new array starts with every slot null, so each null input entry stays null in the
        // result.
        String[] encryptedStringArray = new String[input.length];

        SecretKeySpec sks = new SecretKeySpec(key, "AES");

        Cipher cipher = Cipher.getInstance("AES");
        // The cipher is initialised once for the whole array. Each doFinal returns it to its
        // initialised state, so every element is encrypted independently and can be decrypted
        // alone by decryptString.
        cipher.init(Cipher.ENCRYPT_MODE, sks);

        for (int i =0; i < input.length; i++) {
            if (input[i] != null) {
                byte[] bytesEncrypted = cipher.doFinal(input[i].getBytes());
                encryptedStringArray[i] = new String( Base64.encode(bytesEncrypted, Base64.DEFAULT));
            } else {
                input[i] = null;
            }
        }
        return encryptedStringArray;
    }

    /**
     * Element-wise inverse of encryptStringArray. Null entries stay null, and one failing element
     * throws out of the whole call with no partial result.
     */
    public String[] decryptStringArray(String[] input) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException,
            IllegalBlockSizeException, BadPaddingException, NoSuchProviderException, InvalidAlgorithmParameterException {

        String[] decryptedStringArray = new String[input.length];

        SecretKeySpec sks = new SecretKeySpec(key,"AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, sks);

        for (int i =0; i< input.length; i++) {

            if (input[i] != null) {
                byte[] bytesEncrypted = Base64.decode(input[i], Base64.DEFAULT);
                byte[] bytesDecrypted = cipher.doFinal(bytesEncrypted);
                decryptedStringArray[i] = new String(bytesDecrypted);
            } else {
                decryptedStringArray[i] = null;
            }
        }
        return decryptedStringArray;
    }

    /**
     * Returns a stream that decrypts lazily as bytes are read. If the cipher cannot be set up, the
     * error is logged and the caller gets the bytes exactly as stored.
     */
    public InputStream addDecryptionWrapping(InputStream inputStream) {
        try {

            SecretKeySpec sks = new SecretKeySpec(key,"AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, sks);
            return new CipherInputStream(inputStream, cipher);
        }
        catch (Exception exc) {
            // If exception, the unwrapped stream is returned so that data is still read, but in prev form
            Logging.log("e", TAG, exc.getMessage());
            return inputStream;
        }

    }

    /**
     * Returns a stream that encrypts as bytes are written. The final padded block is only emitted
     * when the returned stream is closed, so callers must close it.
     */
    public OutputStream addEncryptionWrapping(OutputStream outputStream) {
        try {
            KeyGenerator.getInstance("AES");
            SecretKeySpec sks = new SecretKeySpec(key,"AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.ENCRYPT_MODE, sks);
            return new CipherOutputStream(outputStream, cipher);
        }
        catch (Exception exc) {
            // If exception, the unwrapped stream is returned so that data is still written, but in prev form
            Logging.log("d", TAG , "Encryption wrapping failed. You may not be able to write encrypted the data in stream");
            Logging.log("e", TAG, exc.getMessage());
            return outputStream;
        }
    }

    /**
     * Returns the 16 encoded bytes of a 128-bit AES key. It returns null when the AES algorithm or
     * the SHA1PRNG provider is unavailable; other exceptions propagate.
     */
    public static byte[] generateKeyWithSeed(final String seed) {

        try {

            KeyGenerator keyGen = KeyGenerator.getInstance("AES");

            final SecureRandom sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");

            // Seeded so the same seed yields the same key
            sr.setSeed(seed.getBytes());
            keyGen.init(128, sr);
            return keyGen.generateKey().getEncoded();

        } catch (NoSuchAlgorithmException exc) {
            exc.printStackTrace();
        } catch (NoSuchProviderException exc) {
            Logging.log("e", TAG, exc.getMessage());
        }

        return null;
    }


}
