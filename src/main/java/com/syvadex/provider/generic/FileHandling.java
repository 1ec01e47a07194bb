/*
 * Reads and appends text files in the app's private storage, one line per write, and keeps an
 * offline log file whose existence is mirrored by an "offlinetimoutFlag" preference. fileHandling
 * creates that file with a header the first time and sets the flag, then keeps appending until the
 * file reaches Constants.maxFileSize in kilobytes; deleteFile clears the flag and removes the
 * file. I/O errors are logged and reported through null or false returns instead of being thrown.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.content.SharedPreferences;

import com.splunk.mint.Mint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class FileHandling {

    /**
     * Static and shared by deleteFile and every instance's fileHandling; each call reassigns them
     * before use.
     */
    private static SharedPreferences applicationPreference;
    private static SharedPreferences.Editor applicationPreferenceEditor;


    /**
     * Returns the whole file with every line ended by "\n", so stored "a\r\nb\r\n" reads back as
     * "a\nb\n"; a missing or unreadable file gives null.
     */
    public static String getFileValue(String fileName, Context context) {

        String returnValue = null;
        StringBuffer out = new StringBuffer();
        try {
            FileInputStream fis = context.openFileInput(fileName);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader reader = new BufferedReader(isr);
            String line;

            while ((line = reader.readLine()) != null) {
                out.append(line).append("\n");
            }
            reader.close();

            returnValue = out.toString();
        } catch (IOException e) {
            ClassLog.writetoFile("Exception :Class :FileHandling Method :getFileValueLine No:42");
            Mint.logException(e);
        }
        return returnValue;
    }

    public static boolean appendFileValue(String fileName, String text,Context context){
        return writeToFile(fileName, text,context, Context.MODE_APPEND);
    }

    /**
     * Ends up appending like appendFileValue, because writeToFile opens the file in append mode
     * for either accepted mode.
     */
    public static boolean setFileValue(String fileName, String text,Context context){

        return writeToFile(fileName, text,context, Context.MODE_PRIVATE);
    }

    /**
     * Each call adds the text plus "\r\n", so writing "x" twice leaves "x\r\nx\r\n"; returns false
     * for a rejected mode or an IOException.
     */
    public static boolean writeToFile(String fileName, String text,Context context, int mode) {

        boolean result = true;

        // only private or append mode is accepted; the file is always appended
        if (mode != Context.MODE_PRIVATE && mode != Context.MODE_PRIVATE
                && mode != Context.MODE_APPEND)
            return false;

        try (FileOutputStream fos = context.openFileOutput(fileName,
                    Context.MODE_APPEND)) {
            OutputStreamWriter osw = new OutputStreamWriter(fos);
            BufferedWriter bw = new BufferedWriter(osw);
            bw.write(text);
            bw.append("\r\n");
            bw.flush();
            bw.close();
        } catch (IOException e) {
            ClassLog.writetoFile("Exception :Class :FileHandling Method :writeToFileLine No:86");
            Mint.logException(e);

            result = false;
        }

        return result;
    }

    /**
     * Clears the offline flag in both preferences and Constants before deleting, so a failed
     * delete still leaves the flag false.
     */
    public static void deleteFile(String fileName,Context context) {
        applicationPreference = context.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_APPEND);
        applicationPreferenceEditor = applicationPreference.edit();
        applicationPreferenceEditor.putBoolean("offlinetimoutFlag", false);
        applicationPreferenceEditor.commit();
        Constants.offlinetimoutFlag = false;
        context.deleteFile(fileName);
    }

    /**
     * The first write creates the file, sets the flag and writes the header and the text as one
     * call, giving "header\r\ntext\r\n".
     */
    public void fileHandling(String text, Context context) {
        File location = context.getFileStreamPath(Constants.fileName);
        if (!location.exists()) {
            try {
                boolean createFileFlag = location.createNewFile();
                applicationPreference = context.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_APPEND);
                applicationPreferenceEditor = applicationPreference.edit();
                applicationPreferenceEditor.putBoolean("offlinetimoutFlag", true);
                applicationPreferenceEditor.commit();

                ClassLog.testFilehandling(text);
                String content = Constants.fileHeader + "\r\n" + text;
                writeToFile(Constants.fileName, content, context, Context.MODE_PRIVATE);
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :FileHandling Method :fileHandlingLine No:125");
                Mint.logException(e);
            }
        } else {
            try {
                // Size is floored to whole kilobytes, so 2047 bytes counts as 1.
                long fileSize = location.length();
                fileSize = fileSize / 1024;

                // Once the limit is reached further text is dropped without any signal to the
                // caller.
                if (fileSize < Constants.maxFileSize) {
                    ClassLog.testFilehandling(text);
                    writeToFile(Constants.fileName, text, context, Context.MODE_PRIVATE);
                }
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :FileHandling Method :fileHandlingLine No:142");
                Mint.logException(e);
            }
        }
    }

    public static boolean doesFileExist(Context context, String fileName) {
        File location = context.getFileStreamPath(fileName);

        if (location.exists()) {
            return true;
        } else {
            return false;
        }
    }

    public void convertFileToByteArray(String fileName, Context context) {
        byte[] bytes = new byte[fileName.length()];
        try (FileInputStream fis = context.openFileInput(fileName)) {
            fis.read(bytes);

            for (int ii = 0; ii < bytes.length; ii++) {
            }
        } catch (FileNotFoundException e) {
            ClassLog.writetoFile("Exception :Class :FileHandling Method :convertFileToByteArrayLine No:168");
            Mint.logException(e);
        } catch (IOException e) {
            ClassLog.writetoFile("Exception :Class :FileHandling Method :convertFileToByteArrayLine No:172");
            Mint.logException(e);
        }
    }

    /**
     * Returns an array sized to the file length; a missing file gives an empty array, and a read
     * error leaves zeros where no bytes were read.
     */
    public byte[] FileToArrayOfBytes(String fileName, Context context) {
        File file = context.getFileStreamPath(fileName);
        byte[] fileData = new byte[(int) file.length()];
        try {
            FileInputStream fis = new FileInputStream(file);
            fis.read(fileData);
            fis.close();

            for (int ii = 0; ii < fileData.length; ii++) {
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :FileHandling Method :FileToArrayOfBytesLine No:195");
            Mint.logException(e);
        }

        return fileData;
    }

}
