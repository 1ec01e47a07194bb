/*
 * Stores camera photos and signature images as JPEG files in RoadSmart subfolders of the app's
 * private files directory, and keeps per-job upload state and the auth token in SharedPreferences.
 * A photo save gets a timestamped name from getImageName, its folder from getStorageFolderPath and
 * the target file from createFile. Signatures use a name derived from the service reference, so
 * getEsignImageStoragePath and isEsignImageExist can find the same file later.
 * decodeSampledBitmapFromFile reads the image bounds first and then decodes with a power-of-two
 * sample size from calculateInSampleSize. Most preference helpers take an editor from the caller
 * and call apply themselves, so their writes are asynchronous.
 */
package com.syvadex.provider.generic.secondarytow;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Log;
import android.view.ViewGroup;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.secondarytow.camera.OrientationManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DocManageUtils {

    /**
     * Prefix for photo file names built by getImageName; it is not final, so a reassignment
     * affects only names built afterwards.
     */
    public static String IMAGE_DEFAULT_NAME = "RoadSmart";
    /**
     * Starts and ends with a slash, so concatenating a filetype such as "esign" yields
     * "/RoadSmart/esign" under the files directory.
     */
    public static String IMAGE_PATH = "/RoadSmart/";

    /**
     * Resolves filesDir plus IMAGE_PATH plus filetype and creates any missing directories; the
     * mkdirs result is not checked.
     */
    public static File getStorageFolderPath(Context mContext, String filetype) {

        File profDirectory1 = new File(mContext.getFilesDir()
                .getAbsolutePath(), IMAGE_PATH.concat(filetype));

        if (!profDirectory1.exists()) {
            profDirectory1.mkdirs();
        }
        return profDirectory1;
    }

    /**
     * Rotates the bitmap to match the screen orientation and writes it as a quality 50 JPEG under
     * the filetype folder. Returns the absolute path, or "" if the file could not be written. Both
     * the input bitmap and the rotated copy are recycled before returning, so callers must not use
     * b afterwards.
     */
    public static String moveImageToApplicationMemory(Context activity, Bitmap b, OrientationManager.ScreenOrientation screenOrientation, String filetype) {

        Matrix matrix = new Matrix();

        // The angle comes from the screen orientation and the bitmap's aspect, see
        // checkImageOrientation.
        matrix.postRotate(checkImageOrientation(screenOrientation, b));

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        Bitmap rotated = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
        // The JPEG is encoded fully in memory before any file is opened, so a write failure loses
        // only the file.
        rotated.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

        String name = getImageName();

        // Logs the pixel memory of the rotated bitmap in KB, not the size of the compressed JPEG.
        Log.d(Constants.TAG, Constants.TAG + "moveImageToApplicationMemory:  " + rotated.getByteCount() / 1024);

        File f = null;
        try {
            // If a file with the same second-resolution name already exists, createFile returns it
            // and this write replaces its content.
            f = createFile(getStorageFolderPath(activity, filetype), name);
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            if (f != null) {
                f.delete();
            }
            f = null;
        } catch (IOException e) {
            e.printStackTrace();
            if (f != null) {
                f.delete();
            }
            f = null;
        } finally {
            b.recycle();
            rotated.recycle();
        }

        return f == null ? "" : f.getAbsolutePath();
    }

    /**
     * Portrait screens with a wider-than-tall bitmap give 90, and landscape screens with a
     * taller-than-wide one give -90. For example, PORTRAIT with 4000x3000 gives 90, while
     * LANDSCAPE with 4000x3000 gives 0. A null orientation gives 0.
     */
    private static float checkImageOrientation(OrientationManager.ScreenOrientation screenOrientation, Bitmap bitmap) {
        int rotate = 0;
        Log.d(Constants.TAG, "checkImageOrientation: width " + bitmap.getWidth());
        Log.d(Constants.TAG, "checkImageOrientation: height " + bitmap.getHeight());
        if (screenOrientation != null) {
            switch (screenOrientation) {
                case PORTRAIT:
                case REVERSED_PORTRAIT:

                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        rotate = 90;
                    }
                    break;
                case LANDSCAPE:
                case REVERSED_LANDSCAPE:

                    if (bitmap.getWidth() < bitmap.getHeight()) {
                        rotate = -90;
                    }
                    break;
            }
        }
        return rotate;
    }

    /**
     * Creates the file only when it is absent and returns it either way; an IOException from
     * createNewFile reaches the caller's catch.
     */
    private static File createFile(File parentFile, String name) throws IOException {
        File file = new File(parentFile, name);

        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }

    /**
     * Counts live in the "uploadstatus" file under the enum constant name followed directly by
     * refNo; getUploadedCountInPref reads the same key and returns 0 when nothing was saved.
     */
    public static void saveUploadedCountInPref(Context mContext, DocManageConstants.DocUploadSectionType sectionType, String refNo, int uploadedPicCount) {
        SharedPreferences prefs = mContext.getSharedPreferences("uploadstatus", Context.MODE_PRIVATE);
        prefs.edit().putInt(sectionType.name().concat(refNo), uploadedPicCount).apply();
    }

    public static int getUploadedCountInPref(Context mContext, DocManageConstants.DocUploadSectionType sectionType, String refNo) {
        SharedPreferences prefs = mContext.getSharedPreferences("uploadstatus", Context.MODE_PRIVATE);
        return prefs.getInt(sectionType.name().concat(refNo), 0);
    }


    /**
     * Names are unique only to the second: the prefix, then yyyyMMdd_HHmmss, then the JPEG
     * extension. Locale.US keeps the digits ASCII on any device language.
     */
    public static String getImageName() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return IMAGE_DEFAULT_NAME + timeStamp + DocManageConstants.DOC_UPLOAD_JPEG_EXTN;
    }

    /**
     * Doubles the sample size while both halved dimensions divided by it stay at least the
     * requested size, so the decode never drops below the request. Example: 4000x3000 with
     * 1000x750 requested goes 1, 2, 4 and stops, since 1500/4 is below 750. Images already within
     * the request return 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;


            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Only null and the exact text "{}" fail; an empty string or "{ }" with a space counts as
     * valid.
     */
    public static boolean isValidResponse(String resp) {

        return resp != null && !resp.equals("{}");
    }

    /**
     * True only when the text parses as a JSON object; a top-level array or a bare value fails.
     */
    public static boolean isValidJson(String resp) {
        boolean valid = false;
        try {
            new JSONObject(resp);
            valid = true;
        } catch (JSONException e) {
            valid = false;
        }
        return valid;
    }

    /**
     * expires_in is read as seconds and scaled to milliseconds, so 3600 becomes 3600000. issued_at
     * is stored unchanged, and the three values share one apply.
     */
    public static void saveTokeninPref(SharedPreferences.Editor editor, AuthResponseVo responseVo) {
        final BigDecimal milliSecsPerSec = new BigDecimal(1000);

        long tokenExpiryInterval = new BigDecimal(responseVo.getExpires_in()).multiply(milliSecsPerSec).longValue();
        Log.d(Constants.TAG, "parseResponse: updated time = " + responseVo.getIssued_at());
        Log.d(Constants.TAG, "parseResponse: token_expiry_interval = " + tokenExpiryInterval);
        editor.putLong(AuthtokenGenerator.TOKEN_EXPIRY_INTERVAL, tokenExpiryInterval);
        editor.putLong(AuthtokenGenerator.TOKEN_UPDATED_TIME, responseVo.getIssued_at());
        editor.putString(AuthtokenGenerator.TOKEN_VALUE, responseVo.getAccess_token());
        editor.apply();
    }

    /**
     * Resets both times to 0; putString with null removes the token key.
     */
    public static void clearTokenInPref(SharedPreferences.Editor editor) {

        editor.putLong(AuthtokenGenerator.TOKEN_EXPIRY_INTERVAL, 0);
        editor.putLong(AuthtokenGenerator.TOKEN_UPDATED_TIME, 0);
        editor.putString(AuthtokenGenerator.TOKEN_VALUE, null);
        editor.apply();
    }

    /**
     * Stores the value under "poNumber" joined to the service number. getSkipReasonnPref reads it
     * back and returns null when absent; clearSkipReasonnPref removes it by writing null.
     */
    public static void saveSkipReasonnPref(SharedPreferences.Editor editor, String serv_auth_no, String poNumber) {
        editor.putString("poNumber" + serv_auth_no, poNumber);
        editor.apply();
    }
    public static void clearSkipReasonnPref(SharedPreferences.Editor editor, String serv_auth_no) {
        editor.putString("poNumber" + serv_auth_no, null);
        editor.apply();
    }

    /**
     * Sets a flag under "clearSkipReason" joined to the service number; isDocOrSkipReasonAdded
     * returns false until this has run.
     */
    public static void docOrSkipReasonAdded(SharedPreferences.Editor editor, String serv_auth_no) {
        editor.putBoolean("clearSkipReason" + serv_auth_no, true);
        editor.apply();
    }

    public static boolean isDocOrSkipReasonAdded(SharedPreferences pref, String serv_auth_no) {
        if (pref.getBoolean("clearSkipReason" + serv_auth_no, false)) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * Writing a null string removes the flag key, so isDocOrSkipReasonAdded falls back to false.
     */
    public static void clearDocOrSkipReasonAdded(SharedPreferences.Editor editor, String serv_auth_no) {
        editor.putString("clearSkipReason" + serv_auth_no, null);
        editor.apply();
    }
    public static String getSkipReasonnPref(SharedPreferences pref, String serv_auth_no) {
        String ponumber = pref.getString("poNumber" + serv_auth_no, null);
        return ponumber;
    }

    /**
     * Keeps free-form text per service number under the "info" prefix; getPicInfo reads it and
     * clearPicInfo removes it.
     */
    public static void savePicInfo(SharedPreferences.Editor editor, String serv_auth_no, String info) {
        editor.putString("info" + serv_auth_no, info);
        editor.apply();
    }

    public static String getPicInfo(SharedPreferences pref, String serv_auth_no) {
        String info = pref.getString("info" + serv_auth_no, null);
        return info;
    }

    public static void clearPicInfo(SharedPreferences.Editor editor, String serv_auth_no) {
        editor.putString("info" + serv_auth_no, null);
        editor.apply();
    }


    /**
     * Captures the layout's drawing cache as a quality 80 JPEG named by getEsignFileName,
     * replacing any earlier file of that name. A null layout still leaves an empty file.
     * Exceptions are only logged, and once file is assigned its path is returned even if a later
     * step threw.
     */
    public static String saveEsignAsImage(Context context, ViewGroup layout, String servrefno) {
        File file = null;
        try {
            File esignDir = getStorageFolderPath(context, "esign");
            if (!esignDir.exists()) {
                esignDir.mkdir();
            }
            file = new File(esignDir, getEsignFileName(servrefno));
            file.createNewFile();
            FileOutputStream fOut = new FileOutputStream(file);
            try {
                if (layout != null) {
                    layout.setDrawingCacheEnabled(true);
                    Bitmap bitmap = layout.getDrawingCache();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fOut);
                }

                fOut.flush();
            } finally {
                fOut.close();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return file == null ? null : file.getAbsolutePath();
    }

    /**
     * "R12" becomes "R12esign" plus the JPEG extension; the save and lookup methods share this
     * name to find the same signature.
     */
    public static String getEsignFileName(String servrefno) {
        return servrefno.concat("esign").concat(DocManageConstants.DOC_UPLOAD_JPEG_EXTN);
    }


    /**
     * Returns a path only when the signature file already exists, otherwise null.
     */
    public static String getEsignImageStoragePath(Context mContext, String servref) {
        File esignFolderPath = DocManageUtils.getEsignFolderPath(mContext);
        if (esignFolderPath == null) {
            return null;
        }

        File esignfile = new File(esignFolderPath, getEsignFileName(servref));
        if (!esignfile.exists()) {
            return null;
        }
        return esignfile.getAbsolutePath();
    }

    public static boolean isEsignImageExist(Context mContext, String servref) {
        File esignFolderPath = DocManageUtils.getEsignFolderPath(mContext);
        if (esignFolderPath == null) {
            return false;
        }

        File file = new File(esignFolderPath, getEsignFileName(servref));
        if (!file.exists()) {
            return false;
        }

        return true;
    }

    /**
     * getStorageFolderPath has already tried to create the folder, so null here means it is still
     * not a directory.
     */
    private static File getEsignFolderPath(Context mContext) {

        File esignDir = DocManageUtils.getStorageFolderPath(mContext, "esign");
        if (!esignDir.isDirectory()) {
            return null;
        }

        return esignDir;
    }

    /**
     * The first pass with inJustDecodeBounds fills only outWidth and outHeight without allocating
     * pixels; the second pass decodes at the chosen sample size. Returns null when the file cannot
     * be decoded.
     */
    public static Bitmap decodeSampledBitmapFromFile(String pathOfInputImage, int reqWidth, int reqHeight) {


        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathOfInputImage, options);

        options.inSampleSize = calculateInSampleSize(options, reqWidth,
                reqHeight);

        options.inJustDecodeBounds = false;
        Bitmap src = BitmapFactory.decodeFile(pathOfInputImage, options);

        return src;

    }


}
