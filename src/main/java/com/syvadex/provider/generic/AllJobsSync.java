/*
 * Asks the server for the provider's job queue and sends the driver to the screen that matches the
 * reply. fetchProviderQueueJobs checks connectivity and then calls makeProviderPushJobInfoWSCall,
 * which builds one request string from stored preferences, wraps it in a multipart entity and
 * hands it to WebServiceHelper with this object as the callback. requestComplete parses the reply
 * and then does one of these: opens the quick-accept screen for the first new job, opens
 * AllJobsQueue with parcelable lists of unassigned, assigned and pending-review jobs, shows an
 * error or inactive-logout dialog, or navigates to the dispatcher/driver screens. State is shared
 * through SharedPreferences and static flags on Constants and DialogHelper. applicationPreference
 * and utilityObj are only set inside fetchProviderQueueJobs, so that method must run before
 * requestComplete or processNewJobResp.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.gson.Gson;
import com.splunk.mint.Mint;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ConnCompleteCallback so WebServiceHelper can return the server reply through
 * requestComplete.
 */
public class AllJobsSync implements ConnCompleteCallback
{

	/**
	 * Loaded in fetchProviderQueueJobs; every later method reads it, so it stays null until that
	 * call.
	 */
	private SharedPreferences applicationPreference;
	/**
	 * A new editor is taken in each requestComplete; its writes are seen by later getString calls
	 * only after commit.
	 */
	private SharedPreferences.Editor applicationPreferenceEditor;
	/**
	 * Created in processNewJobResp and used there to read back encrypted values.
	 */
	private EncryptionUtils encryptionUtils;
	/**
	 * Created in fetchProviderQueueJobs and reused by requestComplete, the prepare methods' caller
	 * and processNewJobResp.
	 */
	private Utility utilityObj;
	/**
	 * Request payload made of "key|value" pairs joined by "^", for example
	 * "serviceName|ProviderPushJobInfo^driverId|42^mobileNumber|...".
	 */
	private String RSAUrl = null;
	private Context context;
	private String responseBody = null;
	/**
	 * Extra "^key|value" pairs added to the payload; reset at the start of each request build.
	 */
	String breadcrumbingParameters = "";

	/**
	 * Only stores the context; nothing is read until fetchProviderQueueJobs runs.
	 */
	public AllJobsSync(Context ctx)
	{
		this.context = ctx;
	}

	/**
	 * Entry point: sends the queue request when the network is up, otherwise closes the progress
	 * dialog and marks the UI offline if needed.
	 */
	public void fetchProviderQueueJobs()
	{

		try
		{

			// Mode 0 is Context.MODE_PRIVATE.
			applicationPreference = context.getSharedPreferences(Constants.APPSTORAGE, 0);
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// setWifiEnabled(true) is only reached when wifi already reports enabled, so this
			// block never switches wifi on from off.
			if (wifiManager.isWifiEnabled())
			{
				wifiManager.setWifiEnabled(true);
			}

			utilityObj = new Utility(context);
			if (utilityObj.isNetworkAvailable())
			{
				// Clears any " (OFFLINE)" suffix because a live request is about to be made.
				Constants.offlineString = "";
				makeProviderPushJobInfoWSCall();
			}
			else
			{
				// No request will be sent, so no callback will dismiss the progress dialog; it is
				// closed here.
				if (DialogHelper.progressDialogPresent)
				{
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
				// The offline suffix is shown only when offline status updates are stored, meaning
				// the preference holds something other than its "NA" default.
				if (!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA"))
				{
					Constants.offlineString = " (OFFLINE)";
				}
			}

		}
		catch (Exception e)
		{
			ClassLog.writetoFile("Exception :Class: AllJobsSync Method :fetchProviderQueueJobsLine No:31");
			Mint.logException(e);
			// Dismisses the dialog on failure too, since requestComplete will not be reached.
			if (DialogHelper.progressDialogPresent)
			{
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}
		}
	}

	/**
	 * Builds the ProviderPushJobInfo payload from stored driver, phone, provider and location
	 * values and starts the web service call.
	 */
	private void makeProviderPushJobInfoWSCall()
	{
		final String dynamicUrl;
		// Set to true before each request; prepareAssignedJobs clears it when one of the returned
		// assigned jobs belongs to this driver.
		Constants.logOutFlag = true;
		// String concatenation turns any missing (null) value into the text "null", for example
		// "^providerId|null".
		String phoneNumber = applicationPreference.getString("phoneNumber", Constants.DefaultDevicePhoneNumber);
		String driverId = applicationPreference.getString(Constants.driverID, null);
		dynamicUrl = applicationPreference.getString(Constants.dynamicURL, null);
		String mobileDispatch = applicationPreference.getString("MOBILE_DISPATCH", null);
		String providerId = applicationPreference.getString("providerId", null);

		// The time zone pair is always added first; the timestamp and GPS pairs below are
		// optional.
		breadcrumbingParameters = "^timeZone|" + Constants.TimeZoneGMT;

		// "0.0" is used as the "no location" marker for both coordinates.
		String latitudeStr = "0.0";
		String longitudeStr = "0.0";
		String GpsAccuracyFlag = "LOW";
		try
		{
			latitudeStr = applicationPreference.getString("Driver_Latitude", "0.0");
			longitudeStr = applicationPreference.getString("Driver_Longitude", "0.0");
			GpsAccuracyFlag = applicationPreference.getString("GPSAccuracyFlag", "LOW");

		}
		catch (Exception e)
		{
			// On failure all three values fall back to the same defaults used as getString
			// defaults.
			ClassLog.writetoFile("Exception :Class :JobQueueSyncData Method :doJobQueueLine No:101");
			Mint.logException(e);
			latitudeStr = "0.0";
			longitudeStr = "0.0";
			GpsAccuracyFlag = "LOW";
		}

		final MultipartEntity mpEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

		final String TimeStamp = Constants.getGMTTimeStamp();
		if (TimeStamp != null && TimeStamp != "")
		{
			breadcrumbingParameters = breadcrumbingParameters + "^timeStamp|" + TimeStamp;
		}
		// Accuracy is sent only with a real fix: with latitude "12.9" and longitude "0.0" the flag
		// is left out.
		if (GpsAccuracyFlag != null && !GpsAccuracyFlag.equalsIgnoreCase("") && !latitudeStr.equalsIgnoreCase("0.0") && !longitudeStr.equalsIgnoreCase("0.0"))
		{
			breadcrumbingParameters = breadcrumbingParameters + "^gpsAccuracyFlag|" + GpsAccuracyFlag;
		}

		HttpPost httpPost=null;
		if (dynamicUrl != null)
		{
			httpPost = new HttpPost("https://" + dynamicUrl + "/interceptor?");

			RSAUrl = "serviceName|ProviderPushJobInfo^driverId|" + driverId + "^mobileNumber|" + phoneNumber + "^appId|" + Constants.APP_ID + "^providerId|" + providerId
					+ "^driverLatitude|" + latitudeStr + "^driverLongitude|" + longitudeStr + "^mobileDispatch|" + mobileDispatch + "^sourceChannelId|" + Constants.sourceChnlID
					+ breadcrumbingParameters;
		}
		else
		{
			httpPost = new HttpPost(Constants.INTERCEPTOR);

			RSAUrl = "serviceName|ProviderPushJobInfo^driverId|" + driverId + "^mobileNumber|" + phoneNumber + "^appId|" + Constants.APP_ID + "^providerId|" + providerId
					+ "^driverLatitude|" + latitudeStr + "^driverLongitude|" + longitudeStr + "^mobileDispatch|" + mobileDispatch + "^sourceChannelId|" + Constants.sourceChnlID
					+ breadcrumbingParameters;
		}

		try
		{
			// The whole caret-delimited payload travels as the single multipart field
			// "serviceName".
			mpEntity.addPart("serviceName", new StringBody(RSAUrl));
		}
		catch (Exception e)
		{
			ClassLog.writetoFile("Exception :Class:AllJobsSync Method:makeProviderPushJobInfoWSCallLine No:128");
			Mint.logException(e);
		}
		try
		{
			// The call is made only when a non-empty driver id is stored; otherwise no request
			// goes out and requestComplete is never called.
			if (applicationPreference.getString(Constants.driverID, null) != null && !applicationPreference.getString(Constants.driverID, null).equalsIgnoreCase(""))
			{
				// The entity and this callback are passed on; the server reply comes back through
				// requestComplete.
				new WebServiceHelper(context, this, mpEntity).OAuthTokenCall();
			}
		}
		catch (Exception e)
		{
			ClassLog.writetoFile("Exception :Class:AllJobsSync Method:makeProviderPushJobInfoWSCallLine No:139");
			Mint.logException(e);
		}

	}

	/**
	 * Reads the asset "newjob.txt" as one string and returns "" if the read fails.
	 */
	@SuppressWarnings("unused")
	private String readFromAsset()
	{
		String strResponse = "";
		try
		{
			AssetManager assetManager = Constants.currentContext.getAssets();
			InputStream ims = assetManager.open("newjob.txt");

			// The buffer is sized from available(), and a single read is used to fill it.
			int size = ims.available();
			byte[] buffer = new byte[size];
			ims.read(buffer);
			ims.close();
			strResponse = new String(buffer);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return strResponse;
	}

	/**
	 * Handles the server reply: closes the progress dialog, decodes the wrapper with Gson, then
	 * branches on the wrapper flag and the "status" value in its data.
	 */
	@Override
	public void requestComplete(String response)
	{
		try
		{
			// The progress dialog is closed before parsing, so it is gone whatever branch follows.
			if (DialogHelper.progressSync != null)
			{
				if (DialogHelper.progressSync.isShowing())
				{
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}
			}
			final HashMap<String, String> jsonMap = new HashMap<String, String>();

			applicationPreferenceEditor = applicationPreference.edit();

			Gson gson = new Gson();
			// Gson returns null for a null or empty input, so interResponse may be null here.
			InterResponseWrapper interResponse = gson.fromJson(response, InterResponseWrapper.class);
			// The data payload is parsed only when getErrorResponse() is true; a false value or a
			// null wrapper goes to the invalid-response branch at the end.
			if (interResponse != null && interResponse.getErrorResponse())
			{
				// The literal text "null" is treated the same as missing data.
				if (interResponse.getData() != null && !interResponse.getData().equalsIgnoreCase("null"))
				{
					String responseData = interResponse.getData();
					try
					{
						JSONObject jsonObj = new JSONObject(responseData);
						if (jsonObj.has("status") && jsonObj.getString("status").equalsIgnoreCase("true"))
						{

							// The stored server time is read again by processNewJobResp to work
							// out how old a new job is.
							if (jsonObj.has("currentServerTime"))
							{
								if (jsonObj.getString("currentServerTime") != null && !jsonObj.getString("currentServerTime").equalsIgnoreCase(""))
								{
									applicationPreferenceEditor.putString("currentServerTime", jsonObj.getString("currentServerTime"));
									applicationPreferenceEditor.commit();
								}
							}

							// Mobile web direct connection feature
							if (jsonObj.has("mobileDirect") && jsonObj.getString("mobileDirect") != null && jsonObj.getString("mobileDirect").equalsIgnoreCase("On"))
							{

								// mobileWebDirect is true only when mobileDirect is "On" and
								// mobileWebDirect is "Y"; every other combination stores false.
								if (jsonObj.has("mobileWebDirect") && jsonObj.getString("mobileWebDirect") != null && jsonObj.getString("mobileWebDirect").equalsIgnoreCase("Y"))
								{
									applicationPreferenceEditor.putBoolean("mobileWebDirect", true);
								}
								else
								{
									applicationPreferenceEditor.putBoolean("mobileWebDirect", false);
								}
							}
							else
							{
								applicationPreferenceEditor.putBoolean("mobileWebDirect", false);
							}
							applicationPreferenceEditor.commit();

							// MOBILE DIRECT SETTING

							if (jsonObj.has("mobileDirect") && jsonObj.getString("mobileDirect") != null && !jsonObj.getString("mobileDirect").equalsIgnoreCase(""))
							{

								// Acts only when the server value differs from the stored one
								// (default "off"), so the poll service is restarted only on a
								// change. For example, stored "Off" and server "ON" store "On" and
								// start polling with true.
								if (!jsonObj.getString("mobileDirect").equalsIgnoreCase(applicationPreference.getString("mobileDirect", "off")))
								{
									if (jsonObj.getString("mobileDirect").equalsIgnoreCase("on"))
									{
										applicationPreferenceEditor.putString("mobileDirect", "On");
										JobPollGenericBGService.startPollService(true);
										Constants.mobileDirect = "On";

									}
									else if (jsonObj.getString("mobileDirect").equalsIgnoreCase("Off"))
									{
										applicationPreferenceEditor.putString("mobileDirect", "Off");
										JobPollGenericBGService.startPollService(false);
										Constants.mobileDirect = "Off";
									}
									else
									{
										// Any value other than "on" or "off" is treated as Off.
										applicationPreferenceEditor.putString("mobileDirect", "Off");
										JobPollGenericBGService.startPollService(false);
										Constants.mobileDirect = "Off";
									}
									// The location service is restarted after either change so it
									// follows the new mode.
									LocationService.StartLocationService();

									applicationPreferenceEditor.commit();
								}

							}

							// MOBILE DIRECT SETTING

							if (jsonObj.has("isTokenExists") && jsonObj.getString("isTokenExists") != null && !jsonObj.getString("isTokenExists").equalsIgnoreCase(""))
							{
								applicationPreferenceEditor.putString("isTokenExists", jsonObj.getString("isTokenExists"));
								applicationPreferenceEditor.commit();
							}

							// With no stored value the default "N" applies, so the Play Services
							// check runs until the server reports otherwise.
							if (applicationPreference.getString("isTokenExists", "N") != null && applicationPreference.getString("isTokenExists", "N") != ""
									&& applicationPreference.getString("isTokenExists", "N").equalsIgnoreCase("N"))
							{
								GooglePlayServicesUtil.isGooglePlayServicesAvailable(Constants.currentContext);

							}

							// The new-job path needs a count above zero and a non-empty array, for
							// example newJobCount "2" with two entries. A non-numeric count throws
							// NumberFormatException, which the catch below logs, and no screen
							// opens.
							if (jsonObj.has("newJobCount") && !jsonObj.getString("newJobCount").equalsIgnoreCase("")
									&& Integer.parseInt(jsonObj.getString("newJobCount")) > 0 && jsonObj.has("newJobData") && jsonObj.getJSONArray("newJobData") != null
									&& jsonObj.getJSONArray("newJobData").length() > 0)
							{
								JSONArray newJobDataArr = jsonObj.getJSONArray("newJobData");
								// The loop bound is 1, so only the first new job is processed
								// whatever the array length.
								for (int i = 0; i < 1; i++)
								{
									JSONObject newJobObj = newJobDataArr.getJSONObject(i);
									// The job object is turned into a string map, which
									// processNewJobResp encrypts into preferences.
									HashMap<String, String> jobMap = utilityObj.getnewJobValue(newJobObj);
									processNewJobResp(jobMap);

								}

							}
							else
							{
								// Start All Queue Activity
								Intent queueIntent = new Intent(context, AllJobsQueue.class);
								// Each list is attached only when its array exists and is
								// non-empty, so AllJobsQueue must accept a missing bundle.
								if (jsonObj.has("unassignedJobData") && jsonObj.getJSONArray("unassignedJobData") != null && jsonObj.getJSONArray("unassignedJobData").length() > 0)
								{
									JSONArray unassignedJobDataArr = jsonObj.getJSONArray("unassignedJobData");
									ArrayList<UnassignedJobsData> unassignedJobs = new ArrayList<UnassignedJobsData>();
									unassignedJobs = prepareUnassignedJobs(unassignedJobDataArr);
									Bundle unassignedJobsBundle = new Bundle();
									unassignedJobsBundle.putParcelableArrayList("unassignedJobs", unassignedJobs);
									queueIntent.putExtra("unassignedJobsBundle", unassignedJobsBundle);
								}
								if (jsonObj.has("assignedJobData") && jsonObj.getJSONArray("assignedJobData") != null && jsonObj.getJSONArray("assignedJobData").length() > 0)
								{
									JSONArray assignedJobDataArr = jsonObj.getJSONArray("assignedJobData");
									ArrayList<AssignedJobsData> assignedJobs = new ArrayList<AssignedJobsData>();
									// Besides building the list, this call may clear
									// Constants.logOutFlag.
									assignedJobs = prepareAssignedJobs(assignedJobDataArr);
									Bundle assignedJobsBundle = new Bundle();
									assignedJobsBundle.putParcelableArrayList("assignedJobs", assignedJobs);
									queueIntent.putExtra("assignedJobsBundle", assignedJobsBundle);
								}
								if (jsonObj.has("pendingReviewJobData") && jsonObj.getJSONArray("pendingReviewJobData") != null && jsonObj.getJSONArray("pendingReviewJobData").length() > 0)
								{
									JSONArray pendingReviewJobDataArr = jsonObj.getJSONArray("pendingReviewJobData");
									ArrayList<PendingReviewJobsData> pendingReviewJobs = new ArrayList<PendingReviewJobsData>();
									pendingReviewJobs = preparePendingReviewJobs(pendingReviewJobDataArr);
									Bundle pendingReviewJobsBundle = new Bundle();
									pendingReviewJobsBundle.putParcelableArrayList("pendingReviewJobs", pendingReviewJobs);
									queueIntent.putExtra("pendingReviewJobsBundle", pendingReviewJobsBundle);
								}

								// Cleared before the queue screen starts, so a new refresh can
								// begin.
								Constants.isQueueRefreshing = false;

								context.startActivity(queueIntent);

							}
						}
						else if (jsonObj.has("status") && jsonObj.getString("status").equalsIgnoreCase("false"))
						{
							// mobile direct offline
							if (!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA"))
							{
								Constants.offlineString = " (OFFLINE)";
							}
							if (DialogHelper.progressSync != null)
							{
								if (DialogHelper.progressSync.isShowing())
								{
									DialogHelper.progressSync.dismiss();
								}
								Constants.dialogPresent = false;
								Constants.showProgress = false;

							}
							// An inactive-driver code shows the logout dialog; the errorString
							// check below still runs after it.
							if (jsonObj.has("errorCode") && jsonObj.getString("errorCode").equalsIgnoreCase(Constants.InactiveDriverCode))
							{
								String errorMsg = jsonObj.getString("errorMessage");
								InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errorMsg);
							}

							// The dialog shows the fixed text "ServerError", not the server's
							// string; without errorString the user is routed to the dispatcher or
							// driver screen.
							if (jsonObj.has("errorString"))
							{
								String errorStr = "ServerError";
								new Login().showErrorDefaultdialog(errorStr, "Try again");
							}
							else
							{
								utilityObj.navToDispatcherOrDriver();
							}
						}
						else
						{
							// Status missing or neither "true" nor "false".
							if (DialogHelper.progressSync != null)
							{
								if (DialogHelper.progressSync.isShowing())
								{
									DialogHelper.progressSync.dismiss();
								}
								DialogHelper.progressDialogPresent = false;
							}

							// When the app is not flagged as minimised, navigate straight away.
							// Otherwise clear the flag and navigate only if the task was marked
							// killed, clearing that mark too.
							if (!Constants.appMinflag_BG)
							{
								utilityObj.navToDispatcherOrDriver();
							}
							else
							{
								if (DialogHelper.progressSync.isShowing())
								{
									DialogHelper.progressSync.dismiss();
								}
								Constants.appMinflag_BG = false;
								if (Constants.isTaskKilled)
								{
									Constants.isTaskKilled = false;
									utilityObj.navToDispatcherOrDriver();
								}
							}
						}

					}
					catch (Exception e)
					{
						// Covers JSON errors in the data payload, such as a key that is present
						// but not an array.
						ClassLog.writetoFile("Exception :Class :AllJobsSync Method :requestCompleteLine No:169");
						Mint.logException(e);

					}

				}
				else
				{
					// The wrapper flag is set but there is no data; only an inactive-driver error
					// code leads to an action.
					if (!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA"))
					{
						Constants.offlineString = " (OFFLINE)";
					}
					if (interResponse != null)
					{
						if (interResponse.getErrorCode() != null && !interResponse.getErrorCode().equalsIgnoreCase(""))
						{
							// The error code is matched without regard to case against the
							// inactive-driver code.
							if (interResponse.getErrorCode().toString().equalsIgnoreCase(Constants.InactiveDriverCode))
							{
								String errorMsg = interResponse.getErrorString();
								InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errorMsg);
							}
						}
					}
					else
					{
						if (!Constants.appMinflag_BG)
						{
							utilityObj.navToDispatcherOrDriver();
						}
						else
						{
							if (DialogHelper.progressSync.isShowing())
							{
								DialogHelper.progressSync.dismiss();
							}
							Constants.appMinflag_BG = false;
							if (Constants.isTaskKilled)
							{
								Constants.isTaskKilled = false;
								utilityObj.navToDispatcherOrDriver();
							}
						}
					}
				}
			}
			else
			{
				// Invalid Response
				if (!applicationPreference.getString("offlineJobStatusUpdateString", "NA").equalsIgnoreCase("NA"))
				{
					Constants.offlineString = " (OFFLINE)";
				}
				// TextUtils.isEmpty covers both a null and an empty error code.
				if ((interResponse != null) && (!TextUtils.isEmpty(interResponse.getErrorCode())) && (interResponse.getErrorCode().equalsIgnoreCase(Constants.InactiveDriverCode)))
				{
					String errorMsg = interResponse.getErrorString();
					InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errorMsg);
				}
				else
				{

					// Any other failure shows "Server Error" with the server's error string, or a
					// null message when there is no wrapper.
					showErrorDefaultAlert("Server Error", interResponse != null ? interResponse.getErrorString() : null);
				}

			}
		}
		catch (Exception e)
		{
			// Resets the dialog flags so later screens do not think a dialog is still showing.
			if (DialogHelper.progressSync != null)
			{
				if (DialogHelper.progressSync.isShowing())
				{
					DialogHelper.progressSync.dismiss();
				}
				Constants.dialogPresent = false;
				Constants.showProgress = false;

			}
			ClassLog.writetoFile("Exception :Class :AllJobsSync Method :requestCompleteLine No:381");
			Mint.logException(e);

		}
	}

	/**
	 * Shows a dialog that cannot be cancelled on Constants.currentContext; OK reopens JobQueue in
	 * dispatcher or driver mode.
	 */
	public void showErrorDefaultAlert(String title, String errorMsg)
	{
		try
		{

			AlertDialog.Builder logoutPromtDialog = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
			logoutPromtDialog.setTitle(title);
			logoutPromtDialog.setMessage(errorMsg);
			logoutPromtDialog.setCancelable(false);
			// Stays true while the dialog is up and is cleared only when OK is pressed.
			Constants.dialogPresent = true;
			logoutPromtDialog.setPositiveButton("OK", new DialogInterface.OnClickListener()
			{

				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					Constants.dialogPresent = false;
					dialog.dismiss();
					Intent StartQueueIntent = null;
					StartQueueIntent = new Intent(Constants.currentContext, JobQueue.class);
					// isDispatcher is true only when the stored "mobileDispatcher" value is "Y";
					// the default "N" gives false.
					StartQueueIntent.putExtra("isDispatcher", applicationPreference.getString("mobileDispatcher", "N").equalsIgnoreCase("Y") ? true : false);
					Constants.currentContext.startActivity(StartQueueIntent);
				}
			});
			logoutPromtDialog.show();
		}
		catch (Exception e)
		{
			ClassLog.writetoFile("Exception :Class :Login Method :showErrorDefaultdialogLine No:565");
			Mint.logException(e);
		}
	}

	/**
	 * Copies each JSON object into an UnassignedJobsData; optString gives "" for missing keys. If
	 * an entry throws, the jobs parsed so far are returned: three entries with a bad second one
	 * give a list of one.
	 */
	private ArrayList<UnassignedJobsData> prepareUnassignedJobs(JSONArray unassignedJobArr)
	{
		ArrayList<UnassignedJobsData> unassignedJobs = new ArrayList<UnassignedJobsData>();
		try
		{
			for (int i = 0; i < unassignedJobArr.length(); i++)
			{
				JSONObject unassignedJobData = unassignedJobArr.getJSONObject(i);
				UnassignedJobsData unassignedJob = new UnassignedJobsData();
				unassignedJob.setUnassignedJobCustomerFirstName(unassignedJobData.optString("unassignedJobCustomerFirstName"));
				unassignedJob.setUnassignedJobCustomerLastName(unassignedJobData.optString("unassignedJobCustomerLastName").toString());
				unassignedJob.setUnassignedJobPrimaryTask(unassignedJobData.optString("unassignedJobPrimaryTask").toString());
				unassignedJob.setUnassignedJobResponseId(unassignedJobData.optString("unassignedJobResponseId"));
				unassignedJob.setUnassignedJobAcceptedTime(unassignedJobData.optString("unassignedJobAcceptedTime"));
				unassignedJob.setUnassignedJobDisplayStatus(unassignedJobData.optString("unassignedJobDisplayStatus"));
				unassignedJob.setUnassignedJobYear(unassignedJobData.optString("unassignedJobYear"));
				unassignedJob.setUnassignedJobMake(unassignedJobData.optString("unassignedJobMake"));
				unassignedJob.setUnassignedJobModel(unassignedJobData.optString("unassignedJobModel"));
				unassignedJob.setUnassignedJobColor(unassignedJobData.optString("unassignedJobColor"));
				unassignedJob.setUnassignedJobIncidentAddressLine1(unassignedJobData.optString("unassignedJobIncidentAddressLine1"));
				unassignedJob.setUnassignedJobIncidentAddressLine2(unassignedJobData.optString("unassignedJobIncidentAddressLine2"));
				unassignedJob.setUnassignedJobIncidentCity(unassignedJobData.optString("unassignedJobIncidentCity"));
				unassignedJob.setUnassignedJobIncidentState(unassignedJobData.optString("unassignedJobIncidentState"));
				unassignedJob.setUnassignedJobIncidentZip(unassignedJobData.optString("unassignedJobIncidentZip"));
				unassignedJob.setUnassignedJobUpdatedTime(unassignedJobData.optString("unassignedJobUpdatedTime"));
				unassignedJob.setUnassignedJobUpdatedEtaTime(unassignedJobData.optString("unassignedJobUpdatedEtaTime"));
				unassignedJob.setUnassignedJobOnsiteTimeStamp(unassignedJobData.optString("unassignedJobOnsiteTimeStamp"));
				unassignedJob.setUnassignedJobEtaTime(unassignedJobData.optString("unassignedJobEtaTime"));
				unassignedJob.setUnassignedJobIncidentLatitude(unassignedJobData.optString("unassignedJobIncidentLatitude"));
				unassignedJob.setUnassignedJobIncidentLongitude(unassignedJobData.optString("unassignedJobIncidentLongitude"));
				unassignedJob.setUnassignedJobTowDestinationAddressLine1(unassignedJobData.optString("unassignedJobTowDestinationAddressLine1"));
				unassignedJob.setUnassignedJobTowDestinationAddressLine2(unassignedJobData.optString("unassignedJobTowDestinationAddressLine2"));
				unassignedJob.setUnassignedJobCustomerMobileNumber(unassignedJobData.optString("unassignedJobCustomerMobileNumber"));
				unassignedJob.setUnassignedJobIsARSJob(unassignedJobData.optString("unassignedJobIsARSJob"));
				unassignedJob.setUnassignedJobSecondaryTask(unassignedJobData.optString("unassignedJobSecondaryTask"));
				unassignedJob.setUnassignedJobIsJobUpdated(unassignedJobData.optString("unassignedJobIsJobUpdated"));
				unassignedJob.setUnassignedJobIsExtendedETA(unassignedJobData.optString("unassignedJobIsExtendedETA"));
				unassignedJob.setUnassignedJobServiceWeight(unassignedJobData.optString("unassignedJobServiceWeight"));
				// Inserting at index i is the same as appending, because the list grows one item
				// per pass.
				unassignedJobs.add(i, unassignedJob);
			}

		}
		catch (Exception e)
		{
			ClassLog.writetoFile("Exception :Class :AllJobsSync Method :prepareUnassignedJobsLine No:263");
			Mint.logException(e);
		}
		return unassignedJobs;
	}

	/**
	 * Same copy as for unassigned jobs, plus a check of each job's driver id against this device's
	 * stored driver.
	 */
	private ArrayList<AssignedJobsData> prepareAssignedJobs(JSONArray assignedJobArr)
	{
		ArrayList<AssignedJobsData> assignedJobs = new ArrayList<AssignedJobsData>();
		try
		{
			for (int i = 0; i < assignedJobArr.length(); i++)
			{
				JSONObject assignedJobData = assignedJobArr.getJSONObject(i);
				AssignedJobsData assignedJob = new AssignedJobsData();
				assignedJob.setAssignedJobCustomerFirstName(assignedJobData.optString("assignedJobCustomerFirstName").toString());
				assignedJob.setAssignedJobCustomerLastName(assignedJobData.optString("assignedJobCustomerLastName").toString());
				assignedJob.setAssignedJobPrimaryTask(assignedJobData.optString("assignedJobPrimaryTask").toString());
				assignedJob.setAssignedJobResponseId(assignedJobData.optString("assignedJobResponseId"));
				assignedJob.setAssignedJobAcceptedTime(assignedJobData.optString("assignedJobAcceptedTime"));
				assignedJob.setAssignedJobDisplayStatus(assignedJobData.optString("assignedJobDisplayStatus"));
				assignedJob.setAssignedJobYear(assignedJobData.optString("assignedJobYear"));
				assignedJob.setAssignedJobMake(assignedJobData.optString("assignedJobMake"));
				assignedJob.setAssignedJobModel(assignedJobData.optString("assignedJobModel"));
				assignedJob.setAssignedJobColor(assignedJobData.optString("assignedJobColor"));
				assignedJob.setAssignedJobIncidentAddressLine1(assignedJobData.optString("assignedJobIncidentAddressLine1"));
				assignedJob.setAssignedJobIncidentAddressLine2(assignedJobData.optString("assignedJobIncidentAddressLine2"));
				assignedJob.setAssignedJobIncidentCity(assignedJobData.optString("assignedJobIncidentCity"));
				assignedJob.setAssignedJobIncidentState(assignedJobData.optString("assignedJobIncidentState"));
				assignedJob.setAssignedJobIncidentZip(assignedJobData.optString("assignedJobIncidentZip"));
				assignedJob.setAssignedJobUpdatedTime(assignedJobData.optString("assignedJobUpdatedTime"));
				assignedJob.setAssignedJobUpdatedEtaTime(assignedJobData.optString("assignedJobUpdatedEtaTime"));
				assignedJob.setAssignedJobOnsiteTimeStamp(assignedJobData.optString("assignedJobOnsiteTimeStamp"));
				assignedJob.setAssignedJobEtaTime(assignedJobData.optString("assignedJobEtaTime"));
				assignedJob.setAssignedJobIncidentLatitude(assignedJobData.optString("assignedJobIncidentLatitude"));
				assignedJob.setAssignedJobIncidentLongitude(assignedJobData.optString("assignedJobIncidentLongitude"));
				assignedJob.setAssignedJobTowDestinationAddressLine1(assignedJobData.optString("assignedJobTowDestinationAddressLine1"));
				assignedJob.setAssignedJobTowDestinationAddressLine2(assignedJobData.optString("assignedJobTowDestinationAddressLine2"));
				assignedJob.setAssignedJobCustomerMobileNumber(assignedJobData.optString("assignedJobCustomerMobileNumber"));
				assignedJob.setAssignedJobIsARSJob(assignedJobData.optString("assignedJobIsARSJob"));
				assignedJob.setAssignedJobSecondaryTask(assignedJobData.optString("assignedJobSecondaryTask"));
				assignedJob.setAssignedJobIsJobUpdated(assignedJobData.optString("assignedJobIsJobUpdated"));
				assignedJob.setAssignedJobIsExtendedETA(assignedJobData.optString("assignedJobIsExtendedETA"));
				assignedJob.setAssignedJobServiceWeight(assignedJobData.optString("assignedJobServiceWeight"));
				assignedJobs.add(i, assignedJob);

				// Duplicate job notification: this driver already has an assigned job
				if (assignedJobData.optString("assignedJobDriverId").toString().equals(applicationPreference.getString("driverID", null)))
				{
					// Cleared when any assigned job's driver id equals the stored "driverID"
					// value. With nothing stored, equals(null) is false and the flag stays true.
					Constants.logOutFlag = false;
				}

			}

		}
		catch (Exception e)
		{
			ClassLog.writetoFile("Exception :Class :AllJobsSync Method :prepareAssignedJobsLine No:410");
			Mint.logException(e);
		}
		return assignedJobs;
	}

	/**
	 * JSON keys prefixed "pendingReviewJob" are mapped onto the PrJob setters; errors return the
	 * partial list, as in the other prepare methods.
	 */
	private ArrayList<PendingReviewJobsData> preparePendingReviewJobs(JSONArray pendingReviewArr)
	{
		ArrayList<PendingReviewJobsData> pendingReviewJobs = new ArrayList<PendingReviewJobsData>();
		try
		{

			for (int i = 0; i < pendingReviewArr.length(); i++)
			{
				JSONObject pendingReviewJobData = pendingReviewArr.getJSONObject(i);
				PendingReviewJobsData pendingReviewJob = new PendingReviewJobsData();

				pendingReviewJob.setPrJobCustomerFirstName(pendingReviewJobData.optString("pendingReviewJobCustomerFirstName").toString());
				pendingReviewJob.setPrJobCustomerLastName(pendingReviewJobData.optString("pendingReviewJobCustomerLastName").toString());
				pendingReviewJob.setPrJobPrimaryTask(pendingReviewJobData.optString("pendingReviewJobPrimaryTask").toString());
				pendingReviewJob.setPrJobResponseId(pendingReviewJobData.optString("pendingReviewJobResponseId"));
				pendingReviewJob.setPrJobAcceptedTime(pendingReviewJobData.optString("pendingReviewJobAcceptedTime"));
				pendingReviewJob.setPrJobDisplayStatus(pendingReviewJobData.optString("pendingReviewJobDisplayStatus"));
				pendingReviewJob.setPrJobYear(pendingReviewJobData.optString("pendingReviewJobYear"));
				pendingReviewJob.setPrJobMake(pendingReviewJobData.optString("pendingReviewJobMake"));
				pendingReviewJob.setPrJobModel(pendingReviewJobData.optString("pendingReviewJobModel"));
				pendingReviewJob.setPrJobColor(pendingReviewJobData.optString("pendingReviewJobColor"));
				pendingReviewJob.setPrJobIncidentAddressLine1(pendingReviewJobData.optString("pendingReviewJobIncidentAddressLine1"));
				pendingReviewJob.setPrJobIncidentAddressLine2(pendingReviewJobData.optString("pendingReviewJobIncidentAddressLine2"));
				pendingReviewJob.setPrJobIncidentCity(pendingReviewJobData.optString("pendingReviewJobIncidentCity"));
				pendingReviewJob.setPrJobIncidentState(pendingReviewJobData.optString("pendingReviewJobIncidentState"));
				pendingReviewJob.setPrJobIncidentZip(pendingReviewJobData.optString("pendingReviewJobIncidentZip"));
				pendingReviewJob.setPrJobUpdatedTime(pendingReviewJobData.optString("pendingReviewJobUpdatedTime"));
				pendingReviewJob.setPrJobUpdatedEtaTime(pendingReviewJobData.optString("pendingReviewJobUpdatedEtaTime"));
				pendingReviewJob.setPrJobOnsiteTimeStamp(pendingReviewJobData.optString("pendingReviewJobOnsiteTimeStamp"));
				pendingReviewJob.setPrJobEtaTime(pendingReviewJobData.optString("pendingReviewJobEtaTime"));
				pendingReviewJob.setPrJobIncidentLatitude(pendingReviewJobData.optString("pendingReviewJobIncidentLatitude"));
				pendingReviewJob.setPrJobIncidentLongitude(pendingReviewJobData.optString("pendingReviewJobIncidentLongitude"));
				pendingReviewJob.setPrJobTowDestinationAddressLine1(pendingReviewJobData.optString("pendingReviewJobTowDestinationAddressLine1"));
				pendingReviewJob.setPrJobTowDestinationAddressLine2(pendingReviewJobData.optString("pendingReviewJobTowDestinationAddressLine2"));
				pendingReviewJob.setPrJobCustomerMobileNumber(pendingReviewJobData.optString("pendingReviewJobCustomerMobileNumber"));
				pendingReviewJob.setPrJobIsARSJob(pendingReviewJobData.optString("pendingReviewJobIsARSJob"));
				pendingReviewJob.setPrJobSecondaryTask(pendingReviewJobData.optString("pendingReviewJobSecondaryTask"));
				pendingReviewJob.setPrJobIsJobUpdated(pendingReviewJobData.optString("pendingReviewJobIsJobUpdated"));
				pendingReviewJob.setPrJobIsExtendedETA(pendingReviewJobData.optString("pendingReviewJobIsExtendedETA"));
				pendingReviewJob.setPrJobServiceWeight(pendingReviewJobData.optString("pendingReviewJobServiceWeight"));
				pendingReviewJobs.add(i, pendingReviewJob);

			}
		}
		catch (Exception e)
		{
			ClassLog.writetoFile("Exception :Class :AllJobsSync Method :preparePendingReviewJobsLine No:455");
			Mint.logException(e);
		}

		return pendingReviewJobs;
	}

	/**
	 * Saves the new job encrypted in preferences, works out its age against the server time,
	 * starts polling, location and timer services, then opens QuickAccept_JobDetails.
	 */
	private void processNewJobResp(HashMap<String, String> jsonMap)
	{
		encryptionUtils = new EncryptionUtils(Constants.currentContext);

		// Writes the map's entries encrypted into preferences so the decrypt below and
		// onNewjobprocess can read them back.
		final int noOfKeys = EncryptionUtils.encryptAndReturnLength(applicationPreference, jsonMap);
		// Reads the key "newJobCreatedTime_1" for the single stored job and falls back to "NA"
		// when it is absent.
		final String newJobCreatedTimeStr = encryptionUtils.decrypt(applicationPreference, "newJobCreatedTime_" + 1, "NA");

		final String currentServerTime = applicationPreference.getString("currentServerTime", "NA");
		// The server time comes from requestComplete, which stores it only when the reply included
		// it; otherwise "NA" is passed.
		int timediff = ResponseStringManipulator.DateDiff(newJobCreatedTimeStr, currentServerTime);

		// Builds the detail list from the values just stored; it goes to the next screen as a
		// parcelable extra.
		ArrayList<NewJobDetails> newJobDetail = utilityObj.onNewjobprocess();

		utilityObj.setArsRsp(timediff);

		// The flags and services are set before the screen starts so it opens with GPS tracking
		// and the timer already running.
		Constants.gpsFlag = true;
		Constants.showProgress = false;
		JobPollLocationService.StartPollLocationService();
		AppTimerHelper.startBackgroundJob();
		Intent NewJobDetailsQuickAccept = new Intent(context, QuickAccept_JobDetails.class);
		NewJobDetailsQuickAccept.putParcelableArrayListExtra("newJobDetail", newJobDetail);
		context.startActivity(NewJobDetailsQuickAccept);

	}

}
