/*
 * Fetches the on-duty and off-duty driver lists from the interceptor service and opens DriverList
 * with them. fetchDriverList checks connectivity. With a network it clears the offline suffix and
 * posts a multipart request. Without one it closes the shared progress dialog and sets "
 * (OFFLINE)" if an offline job status update is stored. requestComplete parses the JSON reply into
 * driver beans, attaches them as parcelable extras and starts DriverList, or shows an error
 * dialog; it then closes DialogHelper's progress dialog if it is still flagged.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.splunk.mint.Mint;

import java.util.ArrayList;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

public class DriverListSync implements ConnCompleteCallback {

    /**
     * The request payload: key|value pairs joined by ^, sent as the serviceName part of the
     * multipart body.
     */
    String RSAUrl = null;
    HttpPost httppost;
    HttpGet httpget;
    private Activity activity;
    private SharedPreferences applicationPreference;
    FileHandling fileClass;

    /**
     * The activity is used to build and start the DriverList intent.
     */
    public DriverListSync(Activity activity) {
        this.activity = activity;
    }

    /**
     * Entry point; applicationPreference is assigned here first, because
     * makeDriverListWebServiceCall reads from it.
     */
    protected void fetchDriverList() {

        // genral application shared preference reference, used to store down
        // data

        try {

            applicationPreference = Constants.currentContext
                    .getSharedPreferences(Constants.APPSTORAGE,
                            Context.MODE_PRIVATE);
            WifiManager wifimanager;
            wifimanager = (WifiManager) Constants.currentContext
                    .getSystemService(Context.WIFI_SERVICE);
            if (wifimanager.isWifiEnabled()) {
                wifimanager.setWifiEnabled(true);
            }
            if (isNetworkAvailable(Constants.currentContext)) {

                Constants.offlineString="";
                makeDriverListWebServiceCall();

            } else {

                if (DialogHelper.progressDialogPresent) {
                    DialogHelper.progressSync.dismiss();
                    DialogHelper.progressDialogPresent = false;
                }

                // The key reads "NA" when nothing is stored; any other value marks the footer
                // offline.
                if (!applicationPreference.getString(
                        "offlineJobStatusUpdateString", "NA")
                        .equalsIgnoreCase("NA")) {
                    Constants.offlineString = " (OFFLINE)";

                }

            }

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :DriverListSync Method :fetchDriverListLine No:43");
            Mint.logException(e);

            // closing the progress dialog
            if (DialogHelper.progressDialogPresent) {

                DialogHelper.progressSync.dismiss();
                DialogHelper.progressDialogPresent = false;
            }

        }
    }

    /*
     * method to check Network availablity
     */
    public static boolean isNetworkAvailable(final Context context) {
        // Stays false when there is no active network, when it reports unavailable, or when the
        // lookup throws.
        boolean isAvailable = false;
        try {
            final ConnectivityManager connectivityManager = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            final NetworkInfo networkInfo = connectivityManager
                    .getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                isAvailable = true;
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :DriverListSync Method :isNetworkAvailableLine No:88");
            Mint.logException(e);
        }
        return isAvailable;
    }

    private void makeDriverListWebServiceCall() {
        MultipartEntity mpEntity = null;

        StringBody sb;
        WebServiceHelper helper = null;
        // A missing preference value becomes the text "null" when concatenated into the payload.
        String driverID = applicationPreference.getString(Constants.driverID, null);
        String providerID = applicationPreference.getString(
                "providerId", null);
        try {
            String mobNum = applicationPreference.getString("phoneNumber",
                    Constants.DefaultDevicePhoneNumber);

            mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

            String urlString = applicationPreference.getString(
                    Constants.dynamicURL, null);

            if (urlString != null) {
                httppost = new HttpPost("https://" + urlString + "/interceptor?");
                // For driver 7 and provider 3 this reads
                // serviceName|OnOffDutyDrivers^appId|...^driverId|7^mobileNumber|...^providerId|3^sourceChannelId|...
                RSAUrl = "serviceName|OnOffDutyDrivers^appId|"
                        + Constants.APP_ID
                        + "^channelId|channelId^driverId|"
                        + driverID
                        + "^mobileNumber|"
                        + mobNum
                        + "^providerId|"
                        + providerID
                        + "^sourceChannelId|" + Constants.sourceChnlID;

            } else {
                httppost = new HttpPost(Constants.INTERCEPTOR);
                RSAUrl = "serviceName|OnOffDutyDrivers^appId|"
                        + Constants.APP_ID
                        + "^channelId|channelId^driverId|"
                        + driverID
                        + "^mobileNumber|"
                        + mobNum
                        + "^providerId|"
                        + providerID
                        + "^sourceChannelId|" + Constants.sourceChnlID;

            }

            // A failure building the part is logged and the progress dialog closed, but control
            // still reaches the helper call below.
            try {
                sb = new StringBody(RSAUrl);
                mpEntity.addPart("serviceName", sb);
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :DriverListSync Method :makeDriverListWebServiceCallLine No:141");
                Mint.logException(e);

                // closing the progress dialog
                if (DialogHelper.progressDialogPresent) {
                    DialogHelper.progressSync.dismiss();
                    DialogHelper.progressDialogPresent = false;
                }

            }
            try {
                // This instance is passed to WebServiceHelper as the ConnCompleteCallback together
                // with the built entity.
                helper = new WebServiceHelper(Constants.currentContext, this,
                        mpEntity);
                helper.OAuthTokenCall();
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :DriverListSync Method :makeDriverListWebServiceCallLine No:162");
                Mint.logException(e);
                if (DialogHelper.progressDialogPresent) {
                    DialogHelper.progressSync.dismiss();
                    DialogHelper.progressDialogPresent = false;
                }
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :DriverListSync Method :makeDriverListWebServiceCallLine No:110");
            Mint.logException(e);

            // closing the progress dialog
            if (DialogHelper.progressDialogPresent) {
                DialogHelper.progressSync.dismiss();
                DialogHelper.progressDialogPresent = false;
            }

        }

    }

    @Override
    public void requestComplete(String response) {
        try {
            Gson gson = new Gson();
            // Gson returns null for a null or empty response, which falls through to the
            // no-response dialog below.
            InterResponseWrapper wrapper = gson.fromJson(response,
                    InterResponseWrapper.class);
            // A true getErrorResponse() is the branch that carries data; false or a null wrapper
            // is handled as no response.
            if (wrapper != null && wrapper.getErrorResponse()) {

                // The data may be the literal text "null", which is handled like a missing value.
                if (wrapper.getData() != null
                        && !wrapper.getData().equalsIgnoreCase("null")) {
                    String result = wrapper.getData();

                    JSONObject jsonObject = new JSONObject(result);

                    final ArrayList<OnDutyDriversBean> onDutyDriversJobArrayList = new ArrayList<>();
                    final ArrayList<OffDutyDriversBean> offDutyDriversJobArrayList = new ArrayList<>();

                    // The extra keys used below must match the ones DriverList.onCreate reads.
                    Intent intent = new Intent(activity, DriverList.class);
                    if (jsonObject.has("onDutyDriverData")) {

                        // getJSONArray throws if the value is not an array; the catch below then
                        // closes the dialog and nothing is started.
                        if (!(jsonObject.getJSONArray("onDutyDriverData") == null || jsonObject
                                .getJSONArray("onDutyDriverData").length() <= 0)) {
                            JSONArray onDutyDriverDataArray = jsonObject
                                    .getJSONArray("onDutyDriverData");

                            for (int i = 0; i < onDutyDriverDataArray
                                    .length(); i++) {
                                JSONObject jsonObject1 = onDutyDriverDataArray
                                        .getJSONObject(i);
                                OnDutyDriversBean onDutyDriversBean = new OnDutyDriversBean();
                                // optString turns a missing field into an empty string rather than
                                // throwing.
                                onDutyDriversBean.setDriverId(jsonObject1
                                        .optString("onDutyDriverID")
                                        .toString());
                                onDutyDriversBean.setDriverName(jsonObject1
                                        .optString("onDutyDriverName")
                                        .toString());
                                onDutyDriversBean.setDriverAvailability(jsonObject1
                                        .optString("driverAvailability")
                                        .toString());
                                onDutyDriversBean.setDriverType(jsonObject1
                                        .optString("driverType").toString());
                                onDutyDriversBean.setJobCount(jsonObject1
                                        .optString("jobCount").toString());
                                // Adding at index i is the same as appending, since i counts up
                                // from zero.
                                onDutyDriversJobArrayList.add(i, onDutyDriversBean);
                            }

                            intent.putParcelableArrayListExtra("onDutyDrivers", onDutyDriversJobArrayList);
                        }
                    }

                    if (jsonObject.has("offDutyDriverData")) {

                        if (!(jsonObject.getJSONArray("offDutyDriverData") == null || jsonObject
                                .getJSONArray("offDutyDriverData").length() <= 0)) {
                            JSONArray offDutyDriverDataArray = jsonObject
                                    .getJSONArray("offDutyDriverData");

                            for (int i = 0; i < offDutyDriverDataArray
                                    .length(); i++) {
                                JSONObject jsonObject1 = offDutyDriverDataArray
                                        .getJSONObject(i);
                                // Off-duty beans get no job count, unlike on-duty ones.
                                OffDutyDriversBean offDutyDriversBean = new OffDutyDriversBean();
                                offDutyDriversBean.setDriverID(jsonObject1
                                        .optString("offDutyDriverID")
                                        .toString());
                                offDutyDriversBean.setDriverName(jsonObject1
                                        .optString("offDutyDriverName")
                                        .toString());
                                offDutyDriversBean
                                        .setDriverAvailability(jsonObject1
                                                .optString(
                                                        "driverAvailability")
                                                .toString());
                                offDutyDriversBean.setDriverType(jsonObject1
                                        .optString("driverType").toString());
                                offDutyDriversJobArrayList.add(i, offDutyDriversBean);
                            }


                            intent.putParcelableArrayListExtra("offDutyDrivers", offDutyDriversJobArrayList);
                        }
                    }

                    // Started even when both arrays were absent or empty; DriverList then shows
                    // neither list.
                    activity.startActivity(intent);

                } else {
                    // Server-supplied error text is shown as is; without it a timeout retry
                    // message is used.
                    if (wrapper.errorString != null) {
                        if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
                            DialogHelper.progressSync.dismiss();
                            DialogHelper.progressDialogPresent = false;
                        }
                        showErrorDefaultdialog(
                                "Failed to Fetch Drivers List",
                                wrapper.errorString.toString());

                    } else {
                        if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
                            DialogHelper.progressSync.dismiss();
                            DialogHelper.progressDialogPresent = false;
                        }
                        showErrorDefaultdialog(
                                "Transaction timed out",
                                ErrorMessages.retryMessage);

                    }


                }

            } else {

                if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
                    DialogHelper.progressSync.dismiss();
                    DialogHelper.progressDialogPresent = false;
                }
                showErrorDefaultdialog(
                        ErrorMessages.transTimeOut,
                        ErrorMessages.transNoResp);

            }
        } catch (Exception e) {
            // Clears Constants' dialog flags here; the check after this block still resets
            // DialogHelper.progressDialogPresent.
            if (DialogHelper.progressSync != null) {
                if (DialogHelper.progressSync.isShowing())
                    DialogHelper.progressSync.dismiss();
                Constants.dialogPresent = false;
                Constants.showProgress = false;
            }

            ClassLog.writetoFile("Exception :Class :DriverListSync Method :requestCompleteLine No:193");
            Mint.logException(e);

        }
        // Runs after every branch, including success, so the progress dialog is closed once
        // DriverList is started.
        if (DialogHelper.progressDialogPresent) {
            DialogHelper.progressSync.dismiss();
            DialogHelper.progressDialogPresent = false;
        }

    }

    /**
     * Shows a dialog that cannot be cancelled; Constants.dialogPresent stays true until OK is
     * pressed.
     */
    public void showErrorDefaultdialog(String title, String back) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(
                new ContextThemeWrapper(Constants.currentContext,
                        R.style.AlertDialogCustom));
        dialog.setTitle(title);
        dialog.setMessage(back);
        dialog.setCancelable(false);
        Constants.dialogPresent = true;
        dialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        Constants.dialogPresent = false;

                    }
                });
        dialog.show();
    }

}
