/*
 * Runs one login attempt against the interceptor service and applies the server's answer to the
 * app's shared preferences and static Constants. doLoginSync must run first: it loads the
 * preferences, editor and FileHandling object that every later step reads, checks connectivity and
 * calls makeLoginWebService. makeLoginWebService picks the host and the login mode, builds a
 * caret-separated "key|value" request string in RSAUrl and hands it to logincall, or first shows
 * showdeviceTokenalert and waits for the user's choice. logincall packs the string, and optionally
 * an offline file, into a multipart entity and passes it to WebServiceHelper with this object as
 * its ConnCompleteCallback. requestComplete receives the response, stores it, loads polling and
 * GPS settings, and routes to the next screen or sync; on failure it clears user information,
 * closes DialogHelper's shared progress dialog and shows an error dialog.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.syvadex.provider.generic.sessionExpiry.ManualLoginListener;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.splunk.mint.Mint;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map.Entry;

import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;

/**
 * requestComplete is the ConnCompleteCallback method that receives the response string. The
 * request fields are overwritten on each makeLoginWebService call, so one instance holds the state
 * of only the latest attempt.
 */
public class Login_Syncscreen implements ConnCompleteCallback {
	private SharedPreferences applicationPreferences;
	// MultipartEntity
	MultipartEntity entity;
	/**
	 * Captured by makeLoginWebService and read again by the Skip handler in showdeviceTokenalert,
	 * which rebuilds the request string from them after the dialog closes.
	 */
	String appId, uniqueId, phoneNumber, encodedPassword, userName,
			additionals;
	/**
	 * Push token sent as the deviceToken field; it comes from Constants.deviceToken or from the
	 * stored "PushRegistered" value, and "NA" marks it as unknown.
	 */
	public String devicetkn;

	private Context myClassContext;
	private int progressStatus = 0;

	@SuppressWarnings("unused")
	private Toast loginToast;
	ResponseHandler<String> responseHandler = null;

	public Activity activity = null;

	private Handler handler = new Handler();

	private static int progress;

	ArrayList<String> jobList = new ArrayList<String>();

	/**
	 * Request string sent as the serviceName part, in the form
	 * "serviceName|Login^persistentId|<id>^mobileNumber|<number>...", where "^" separates fields
	 * and "|" separates a key from its value.
	 */
	String RSAUrl = null;

	/**
	 * Created in doLoginSync and used by logincall to read the offline file, so logincall depends
	 * on doLoginSync having run first.
	 */
	FileHandling fileClass;

	HttpPost httppost;
	HttpGet httpget;

	/**
	 * One editor is shared by all methods; puts are not stored until a commit, and several blocks
	 * in requestComplete rely on a later commit to flush them.
	 */
	private SharedPreferences.Editor applicationPreferencesEditor;
	private WifiManager wifiManager;

	/**
	 * Only the activity is kept here; requestComplete checks it for ManualLoginListener.
	 * Preferences and helpers stay null until doLoginSync runs.
	 */
	public Login_Syncscreen(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Entry point for a login attempt. Any exception, whatever its cause, ends in the same cleanup
	 * and the same no-internet dialog as the offline case.
	 */
	public void doLoginSync() {

		try {
			fileClass = new FileHandling();
			// Mode 0 is Context.MODE_PRIVATE; this is the app-wide preferences file that
			// requestComplete later fills with the server's response.
			applicationPreferences = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE, 0);
			applicationPreferencesEditor = applicationPreferences.edit();
			wifiManager = (WifiManager) Constants.currentContext
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager.isWifiEnabled())
				wifiManager.setWifiEnabled(true);

			// Only this branch sends a request; the offline branch never reaches
			// makeLoginWebService.
			if (isNetworkAvailable(Constants.currentContext)) {
				Constants.offlineString = "";

				makeLoginWebService();

			} else {
				// Clears the held user information so a failed attempt leaves no credentials
				// behind for the next one.
				Constants.setUserInformation(null, null);

				// The shared progress dialog is closed here before the error dialog, so the two do
				// not stack.
				if (DialogHelper.progressDialogPresent == true) {
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}

				showErrorDefaultdialog(ErrorMessages.noInternet,
						ErrorMessages.noInternetErrmsg);

			}
		} catch (Exception ex) {
			// Unlike the offline branch, this path also clears the user name and checks that the
			// progress dialog exists and is showing before dismissing it.
			ClassLog.writetoFile("Exception :"
							+ "Class :" + "Login_Syncscreen" + " Method :"
							+ "doLoginSync" + "Line No:" + "125");
			Mint.logException(ex);
			Constants.setUserInformation(null, null);
			Constants.setUserName(null);

			if (DialogHelper.progressDialogPresent == true
					&& DialogHelper.progressSync != null) {
				if (DialogHelper.progressSync.isShowing()) {
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;
				}

			}

			showErrorDefaultdialog(ErrorMessages.noInternet,
					ErrorMessages.noInternetErrmsg);
		}
	}

	/**
	 * Returns true only when an active network exists and reports itself available. Any exception,
	 * such as a missing connectivity service, yields false instead of propagating. It is static so
	 * callers need no instance.
	 */
	public static boolean isNetworkAvailable(Context ctx) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) ctx
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			ClassLog.writetoFile("Exception :"
							+ "Class :" + "Login_Syncscreen" + " Method :"
							+ "isNetworkAvailable" + "Line No:" + "162");
			Mint.logException(ex);
		}

		return false;
	}

	public void makeLoginWebService() {

		// These three are cleared so values from an earlier attempt cannot leak in; in persistent
		// mode encodedPassword stays null because the else branch below is skipped.
		encodedPassword = null;
		phoneNumber = null;
		appId = null;

		try {

			/* If Device is already registered for persistentlogin */

			if (applicationPreferences.getString("uniqueId", null) != null
					&& Constants.frmcheckapplogin == true) {
				// Persistent mode sends the stored id instead of a user name and password.
				uniqueId = applicationPreferences.getString("uniqueId", null);
			} else {

				// Credential mode: the user name and password come from Constants.
				if (Constants.getUserName() != null) {
					userName = Constants.getUserName();
				}

				String password = Constants.getPassword();
				if (password != null) {
					// Default-charset bytes are encoded with Base64.encodeBytes. If the password
					// is null, encodedPassword stays null and string concatenation later writes
					// the text "null" into the request.
					byte[] passwordBytes = password.getBytes();
					encodedPassword = Base64.encodeBytes(passwordBytes);
				}
			}

			// Falls back to Constants.DefaultDevicePhoneNumber when no number is stored.
			phoneNumber = applicationPreferences.getString("phoneNumber",
					Constants.DefaultDevicePhoneNumber);

			// An empty or "NA" token counts as unknown. Constants.deviceToken itself is
			// overwritten with the stored "PushRegistered" value (default "NA"), so the token
			// checks further down see the fallback.
			if (Constants.deviceToken.equalsIgnoreCase("NA")
					|| Constants.deviceToken.equalsIgnoreCase("")) {
				Constants.deviceToken = applicationPreferences.getString(
						"PushRegistered", "NA");
				devicetkn = Constants.deviceToken;

			} else {
				devicetkn = Constants.deviceToken;
			}

			appId = Constants.APP_ID;

			entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

			// Device details go in the same "^key|value" form and are appended after the other
			// fields. All whitespace is removed from each value, so a model "Pixel 4a" is sent as
			// "Pixel4a".
			additionals = "^make|"
					+ Constants.deviceMake.replaceAll("\\s+", "") + "^model|"
					+ Constants.deviceModel.replaceAll("\\s+", "")
					+ "^product|"
					+ Constants.product.replaceAll("\\s+", "") + "^osVersion|"
					+ Constants.deviceOsVersion.replaceAll("\\s+", "")
					+ "^osApiLevel|"
					+ Constants.deviceOsApilvl.replaceAll("\\s+", "")
					+ "^locale|"
					+ Constants.deviceLocale.replaceAll("\\s+", "");

			// A stored dynamic host takes precedence over the built-in Constants.INTERCEPTOR
			// address.
			if (applicationPreferences.getString(Constants.dynamicURL, null) != null) {

				String serverUrl = applicationPreferences.getString(
						Constants.dynamicURL, null);

				// The same persistent-login test as above, so this branch agrees with the choice
				// of uniqueId versus user name and password.
				if (applicationPreferences.getString("uniqueId", null) != null
						&& Constants.frmcheckapplogin == true) {
					// A known token adds a "^deviceToken|" field; the else branch sends the same
					// request without it.
					if (!Constants.deviceToken.equalsIgnoreCase("")
							&& !Constants.deviceToken.equalsIgnoreCase("NA")) {

						httppost = new HttpPost("https://" + serverUrl
								+ "/interceptor?");

						// Field order in this branch: persistentId, mobileNumber, appId,
						// sourceChannelId, deviceToken, then the device details.
						RSAUrl = "serviceName|"
								+ "Login" + "^persistentId|"
								+ uniqueId + "^mobileNumber|" + phoneNumber
								+ "^appId|" + appId + "^sourceChannelId|"
								+ Constants.sourceChnlID + "^deviceToken|"
								+ devicetkn + additionals;

						logincall();
					} else {
						httppost = new HttpPost("https://" + serverUrl
								+ "/interceptor?");

						RSAUrl = "serviceName|"
								+ "Login" + "^persistentId|"
								+ uniqueId + "^mobileNumber|" + phoneNumber
								+ "^appId|" + appId + "^sourceChannelId|"
								+ Constants.sourceChnlID + additionals;

						logincall();
					}

				} else {
					// Credential login needs Play Services before a push token can be expected.
					if (GooglePlayServicesUtil
							.isGooglePlayServicesAvailable(Constants.currentContext) == ConnectionResult.SUCCESS) {
						if (!Constants.deviceToken.equalsIgnoreCase("")
								&& !Constants.deviceToken
										.equalsIgnoreCase("NA")) {

							httppost = new HttpPost("https://" + serverUrl
									+ "/interceptor?");

							RSAUrl = "serviceName|"
									+ "Login" + "^userName|"
									+ userName + "^password|" + encodedPassword
									+ "^mobileNumber|" + phoneNumber
									+ "^appId|" + appId + "^deviceToken|"
									+ devicetkn + "^sourceChannelId|"
									+ Constants.sourceChnlID + additionals;

							logincall();

						} else {

							httppost = new HttpPost("https://" + serverUrl
									+ "/interceptor?");

							// Play Services is present but no token is known, so the user gets the
							// plain warning and chooses Skip or Retry.
							showdeviceTokenalert("nonlinkText");

						}

					} else {

						httppost = new HttpPost("https://" + serverUrl
								+ "/interceptor?");

						// Without Play Services the warning carries an install link instead.
						showdeviceTokenalert("linkText");

					}
				}

			} else {
				// Mirrors the dynamic-host tree above, using Constants.INTERCEPTOR as the address.
				if (applicationPreferences.getString("uniqueId", null) != null
						&& Constants.frmcheckapplogin == true) {
					if (!Constants.deviceToken.equalsIgnoreCase("")
							&& !Constants.deviceToken.equalsIgnoreCase("NA")) {

						httppost = new HttpPost(Constants.INTERCEPTOR);
						// In this branch deviceToken comes before sourceChannelId.
						RSAUrl = "serviceName|"
								+ "Login" + "^persistentId|"
								+ uniqueId + "^mobileNumber|" + phoneNumber
								+ "^appId|" + appId + "^deviceToken|"
								+ devicetkn + "^sourceChannelId|"
								+ Constants.sourceChnlID + additionals;

						logincall();

					} else {
						httppost = new HttpPost(Constants.INTERCEPTOR);
						RSAUrl = "serviceName|"
								+ "Login" + "^persistentId|"
								+ uniqueId + "^mobileNumber|" + phoneNumber
								+ "^appId|" + appId + "^sourceChannelId|"
								+ Constants.sourceChnlID + additionals;
						logincall();
					}

				} else {
					if (GooglePlayServicesUtil
							.isGooglePlayServicesAvailable(Constants.currentContext) == ConnectionResult.SUCCESS) {
						if (!Constants.deviceToken.equalsIgnoreCase("")
								&& !Constants.deviceToken
										.equalsIgnoreCase("NA")) {

							httppost = new HttpPost(Constants.INTERCEPTOR);
							RSAUrl = "serviceName|"
									+ "Login" + "^userName|"
									+ userName + "^password|" + encodedPassword
									+ "^mobileNumber|" + phoneNumber
									+ "^appId|" + appId + "^deviceToken|"
									+ devicetkn + "^sourceChannelId|"
									+ Constants.sourceChnlID + additionals;
							logincall();

						} else {

							httppost = new HttpPost(Constants.INTERCEPTOR);
							// Same plain warning as the dynamic-host branch when Play Services is
							// present but the token is unknown.
							showdeviceTokenalert("nonlinkText");

						}

					} else {
						httppost = new HttpPost(Constants.INTERCEPTOR);
						// Same link warning as the dynamic-host branch when Play Services is
						// missing.
						showdeviceTokenalert("linkText");
					}

				}
			}

		} catch (Exception e) {
			// Failures here are only logged; no dialog is shown and nothing is sent.
			ClassLog.writetoFile("Exception :"
							+ "Class :" + "Login_Syncscreen" + " Method :"
							+ "makeLoginWebService" + "Line No:" + "756");
			Mint.logException(e);
		}

	}

	/**
	 * Callers must have set RSAUrl and entity first. When Constants.offlinetimoutFlag is set and
	 * the offline file exists, its bytes are attached as a "bytes" part named "Textfile". Any
	 * stored offline job status is then appended, and the request is started with this object as
	 * the callback.
	 */
	public void logincall() {

		try {
			if (Constants.offlinetimoutFlag) {
				// Constants.fileName is replaced by the stored name when there is one, so
				// requestComplete later deletes the same file that is attached here.
				Constants.fileName = applicationPreferences.getString(
						"fileName", Constants.fileName);
				if (FileHandling.doesFileExist(Constants.currentContext,
						Constants.fileName)) {

					byte[] serializedObject = fileClass.FileToArrayOfBytes(
							Constants.fileName, Constants.currentContext);
					entity.addPart("bytes", new ByteArrayBody(serializedObject,
							"Textfile"));

				}

			}

			// A stored value "X" appends "^offlineJobStatus|X". requestComplete writes "NA" back
			// only after a successful login, so the status is resent on each attempt until one
			// succeeds.
			if (!applicationPreferences.getString("offlineJobStatusUpdateString", "NA")
					.equalsIgnoreCase("NA")) {
				RSAUrl = RSAUrl + "^offlineJobStatus|"
						+ applicationPreferences.getString("offlineJobStatusUpdateString", "NA");
			}

			// The httpmime StringBody constructor declares UnsupportedEncodingException, which the
			// first catch handles.
			entity.addPart("serviceName", new StringBody(RSAUrl));

			// The request runs inside WebServiceHelper, and its outcome reaches requestComplete.
			new WebServiceHelper(Constants.currentContext, this, entity)
					.OAuthTokenCall();

		} catch (UnsupportedEncodingException e) {
			ClassLog.writetoFile("Exception :"
							+ "Class :" + "Login_Syncscreen" + " Method :"
							+ "makeLoginWebService" + "Line No:" + "364");
			Mint.logException(e);
		} catch (Exception ec) {
			ClassLog.writetoFile("Exception :" + "Class :" + "LoginSync"
					+ " Method :" + "LoginCall" + "Line No:" + "707");
			Mint.logException(ec);
		}

	}

	/**
	 * Custom-layout error dialog whose OK button behaves like the one in showErrorDefaultdialog.
	 * Constants.dialogPresent is set while it shows.
	 */
	public void showErrorDialog(String Title, String message) {
		try {

			final Dialog loginerrorDialog = new Dialog(Constants.currentContext);
			loginerrorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			loginerrorDialog.setContentView(R.layout.forgotpassword_alert);
			loginerrorDialog.setCancelable(true);
			// set the custom dialog components - text and button

			TextView titleLbl = (TextView) loginerrorDialog
					.findViewById(R.id.dialog_title);
			titleLbl.setText(Title);

			TextView textview = (TextView) loginerrorDialog
					.findViewById(R.id.textview_1);

			textview.setText(message);

			Button btn_ok = (Button) loginerrorDialog.findViewById(R.id.btn_ok);
			btn_ok.setText("OK");

			btn_ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Clearing frmcheckapplogin means the next attempt from the Login screen uses
					// user name and password, because the persistent branch in makeLoginWebService
					// requires the flag.
					if (Constants.frmcheckapplogin == true) {
						Constants.frmcheckapplogin = false;

						try {
							// Users who have not accepted the new license are sent to
							// Licence_Agreement instead of Login.
							if (applicationPreferences.getBoolean(
									Constants.New_License_Accepted, false) == true) {
								loginerrorDialog.dismiss();
								Constants.dialogPresent = false;
								Constants.currentContext
										.startActivity(new Intent(
												Constants.currentContext,
												Login.class));

							} else {
								loginerrorDialog.dismiss();
								Constants.dialogPresent = false;
								Constants.currentContext
										.startActivity(new Intent(
												Constants.currentContext,
												Licence_Agreement.class));
							}

						} catch (Exception ex) {
							ClassLog.writetoFile("Exception :"
											+ "Class :" + "Login_Syncscreen"
											+ " Method :" + "showErrorDialog"
											+ "Line No:" + "807");
							Mint.logException(ex);

						}

					} else {
						loginerrorDialog.dismiss();
					}
					// Cleared on every path, even if starting the next activity threw.
					Constants.dialogPresent = false;
				}
			});

			loginerrorDialog.show();
			Constants.dialogPresent = true;
		} catch (Exception ex) {
			ClassLog.writetoFile("Exception :"
							+ "Class :" + "Login_Syncscreen" + " Method :"
							+ "showErrorDialog" + "Line No:" + "827");
			Mint.logException(ex);
		}
	}

	/**
	 * Themed, non-cancelable alert, so the user must press OK. OK follows the same rule as
	 * showErrorDialog: after a persistent-login attempt it clears the flag and opens Login or
	 * Licence_Agreement; otherwise it only dismisses.
	 */
	public void showErrorDefaultdialog(String title, String message) {
		try {
			AlertDialog.Builder errorMsgdialog = new AlertDialog.Builder(
					new ContextThemeWrapper(Constants.currentContext,
							R.style.AlertDialogCustom));
			errorMsgdialog.setTitle(title);
			errorMsgdialog.setMessage(message);
			errorMsgdialog.setCancelable(false);

			// Set before show, so the flag is already true while the dialog is being built and
			// displayed.
			Constants.dialogPresent = true;

			errorMsgdialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

							if (Constants.frmcheckapplogin == true) {
								Constants.frmcheckapplogin = false;
								try {
									if (applicationPreferences
											.getBoolean(
													Constants.New_License_Accepted,
													false) == true) {

										dialog.dismiss();
										Constants.dialogPresent = false;
										Constants.currentContext
												.startActivity(new Intent(
														Constants.currentContext,
														Login.class));

									} else {
										dialog.dismiss();
										Constants.dialogPresent = false;
										Constants.currentContext
												.startActivity(new Intent(
														Constants.currentContext,
														Licence_Agreement.class));
									}

								} catch (Exception ex) {
									ClassLog.writetoFile("Exception :"
													+ "Class :"
													+ "Login_Syncscreen"
													+ " Method :"
													+ "showErrorDialog"
													+ "Line No:" + "807");
									Mint.logException(ex);

								}
							} else {
								dialog.dismiss();
							}
							Constants.dialogPresent = false;
						}
					});
			errorMsgdialog.show();

		} catch (Exception ec) {
			ClassLog.writetoFile("Exception :"
							+ "Class :" + "LoginSync"
							+ " Method :" + "showErrorDefaultdialog"
							+ "Line No:" + "904");
			Mint.logException(ec);

		}
	}

	/**
	 * "nonlinkText" shows a plain message; any other value shows an HTML message with a Play
	 * Services link. Skip sends a credential login without a device token, and Retry returns to
	 * the Login screen without sending.
	 */
	public void showdeviceTokenalert(String alerttxt) {
		try {
			AlertDialog.Builder errorMsgdialog = new AlertDialog.Builder(
					new ContextThemeWrapper(Constants.currentContext,
							R.style.AlertDialogCustom));
			errorMsgdialog.setTitle("Warning");
			TextView tv = new TextView(Constants.currentContext);
			SpannableString string = new SpannableString(alerttxt);
			Linkify.addLinks(string, Linkify.WEB_URLS);

			if (alerttxt.equalsIgnoreCase("nonlinkText"))
				tv.setText("Your device is not configured to receive Dispatch Alerts. \n"
						+ " To fix this, please ensure you have a Google Account setup on the device and re-login to RoadSmart.");
			else
				tv.setText(Html
						.fromHtml("Your device is not configured to receive Dispatch Alerts. \n"
								+ " To fix this, please install Google Play Services from <a href=https://play.google.com/store/apps/details?id=com.google.android.gms&hl=en>here</a> .  Then re-login to RoadSmart."));
			// Without LinkMovementMethod the HTML anchor would render but not respond to taps.
			tv.setMovementMethod(LinkMovementMethod.getInstance());

			if (Build.VERSION.SDK_INT >= 14) {
				// API 14 and above
				tv.setTextColor(Color.BLACK);
			}

			else {
				// Below API 14
				tv.setTextColor(Color.WHITE);
			}

			tv.setPadding(20, 20, 20, 20);
			tv.setTextSize(17);

			errorMsgdialog.setView(tv);
			errorMsgdialog.setCancelable(false);

			// RSAUrl was never set on the paths that open this alert, so it is built here before
			// logincall. Both branches produce the same string; the dynamicURL check does not
			// change it.
			errorMsgdialog.setPositiveButton("Skip",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							if (dialog != null) {
								dialog.dismiss();
							}

							if (applicationPreferences.getString(Constants.dynamicURL, null) != null){

								RSAUrl = "serviceName|"
										+ "Login" + "^userName|"
										+ userName + "^password|" + encodedPassword
										+ "^mobileNumber|" + phoneNumber
										+ "^appId|" + appId
										+ "^sourceChannelId|"
										+ Constants.sourceChnlID + additionals;

								logincall();

							} else {
								RSAUrl = "serviceName|"
										+ "Login" + "^userName|"
										+ userName + "^password|" + encodedPassword
										+ "^mobileNumber|" + phoneNumber
										+ "^appId|" + appId
										+ "^sourceChannelId|"
										+ Constants.sourceChnlID + additionals;

								logincall();
							}

						}
					});
			// Retry sends nothing; it only reopens the Login screen so the user can try again.
			errorMsgdialog.setNegativeButton("Retry",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							if (dialog != null) {
								dialog.dismiss();
							}

							Constants.currentContext.startActivity(new Intent(
									Constants.currentContext, Login.class));

						}
					});
			errorMsgdialog.show();

		} catch (Exception ec) {
			ClassLog.writetoFile("Exception :" + "Class :" + "Login_Sync"
					+ " Method :" + "showdeviceTokenalert" + "Line No:" + "977");
			Mint.logException(ec);
		}
	}

	/**
	 * A null response, or the literal text "null", means no answer and shows the timeout dialog.
	 * Otherwise the response is parsed into a map: status "true" applies the login; "false" shows
	 * the server's errorMessage or a retry message; a missing or other status shows errorMessage
	 * if present, else "Transaction timed out".
	 */
	@Override
	public void requestComplete(String webServResp) {

		HashMap<String, String> responseMap = null;

		// Counters and the handler are reset at the start of each response.
		progressStatus = 0;
		progress = 0;
		responseHandler = null;
		httpget = null;

		try {

			if ((webServResp != null)
					&& (!webServResp.equalsIgnoreCase("null"))) {
				responseMap = new ResponseStringManipulator(webServResp)
						.createResponse();

				if (responseMap != null
						&& responseMap.containsKey("status")
						&& responseMap.get("status")
								.equalsIgnoreCase("true")) {

					// Success puts the user on duty and clears the offline marker.
					Constants.setOnDutyFlag();
					AppMenu.mobileDispatchString = "Unavailable";
					Constants.offlineString = "";

					// The listener runs before any response values are stored below.
					if (activity instanceof ManualLoginListener) {
                        ((ManualLoginListener) activity).onLoginSuccess();
                    }

					Constants.appMinflag_BG = false;


					// Put only; the commit a few lines below stores it, so the offline status
					// appended in logincall is not sent again.
					applicationPreferencesEditor.putString("offlineJobStatusUpdateString", "NA");


					// Removes the offline file named by Constants.fileName, which logincall may
					// have attached to this request.
					if (FileHandling.doesFileExist(
							Constants.currentContext, Constants.fileName)) {
						FileHandling.deleteFile(Constants.fileName,
								Constants.currentContext);
					}

					applicationPreferencesEditor.putBoolean("LoginFlag", true);
					applicationPreferencesEditor.commit();

					// Every response key is stored as a trimmed string. Later reads such as
					// "driverID", "IntervalInfoList", "FONT_SZ" and "mobileDispatcher" therefore
					// see this response's values, or older stored values when the response omits a
					// key.
					for (Entry<String, String> entry : responseMap.entrySet()) {

						applicationPreferencesEditor.putString(entry.getKey()
								.trim(), entry.getValue().trim());
						applicationPreferencesEditor.commit();
					}

					// Stores driverID as uniqueId, which the next persistent login sends as
					// persistentId.
					applicationPreferencesEditor.putString("uniqueId",
							applicationPreferences.getString(
									"driverID", null));
					applicationPreferencesEditor
							.putBoolean("LoginFlag", true);
					applicationPreferencesEditor
							.putBoolean("OnDutyFlag", true);
					applicationPreferencesEditor.putString(
							Constants.mobileDispatch, "On");

					String IntervalInfoList = null;
					// Settings block with its own catch: a parse failure, such as a non-numeric
					// interval, logs and skips the remaining settings, but mobileDirect handling
					// and routing still run.
					try {

						IntervalInfoList = applicationPreferences.getString(
								"IntervalInfoList", null);

						if (!(IntervalInfoList == null || IntervalInfoList == "")) {
							// IntervalInfoList is parsed into further key/value pairs, each stored
							// like a top-level response key.
							for (Entry<String, String> entry : new ResponseStringManipulator(
									IntervalInfoList).createIntervalResponse()
									.entrySet()) {

								applicationPreferencesEditor.putString(entry
										.getKey().trim(), entry.getValue()
										.trim());
								applicationPreferencesEditor.commit();
							}

						}
						// Once the login has succeeded, the held user information is no longer
						// needed and is cleared.
						Constants.setUserInformation(null, null);

						// Seconds become milliseconds: "600" gives 600 × 1000 = 600000.
						if (applicationPreferences.getString(
								"DEFAULT_GPS_PUSH_TIME_INTRVL", null) != null)
							Constants.POLL_TIME_INTRVL = Long.parseLong(applicationPreferences
									.getString("DEFAULT_GPS_PUSH_TIME_INTRVL",
											"600")) * 1000;

						// The GPS push distance is used as a float, without scaling.
						if (applicationPreferences.getString(
								"DEFAULT_GPS_PUSH_INTRVL", null) != null)
							Constants.POLL_GPS_DISTANCE_INTRVL = Float
									.parseFloat(applicationPreferences
											.getString(
													"DEFAULT_GPS_PUSH_INTRVL",
													"200"));

						// The offline sync timeout and the offline file size below are taken as
						// stored, without scaling.
						if (applicationPreferences.getString(
								"OFFLINE_SYNQ_TIMEOUT", null) != null)
							Constants.offlineconnectionTimeOut = Integer
									.parseInt(applicationPreferences.getString(
											"OFFLINE_SYNQ_TIMEOUT",
											"60000"));

						if (applicationPreferences.getString(
								"OFFLINE_GPS_FILE_SIZE", null) != null)
							Constants.maxFileSize = Integer
									.parseInt(applicationPreferences.getString(
											"OFFLINE_GPS_FILE_SIZE",
											"200"));

						// Builds the offline file name APP_ID + "_" + driverID + "_BC", e.g.
						// driverID "42" gives "<APP_ID>_42_BC"; it is stored so logincall picks it
						// up on later attempts.
						if (applicationPreferences.getString(
								"driverID", null) != null
								&& !applicationPreferences.getString(
										"driverID", null)
										.equalsIgnoreCase("")) {
							Constants.fileName = Constants.APP_ID
									+ "_"
									+ applicationPreferences.getString(
											"driverID", null) + "_BC";

							applicationPreferencesEditor.putString(
									"fileName", Constants.fileName);
							applicationPreferencesEditor.commit();
						}

						// This and the following interval settings are stored in seconds and
						// multiplied by 1000, e.g. "30" gives 30000 ms; the LF distance and no-job
						// distance are used as they are.
						if (applicationPreferences.getString(
								"GPS_INTRVL_NOJOBS", null) != null)
							Constants.GPS_Interval_NOJOB = Integer
									.parseInt(applicationPreferences.getString(
											"GPS_INTRVL_NOJOBS", null)) * 1000;

						if (applicationPreferences.getString(
								"DEFAULT_GPS_INTRVL_HF", null) != null)
							Constants.GPS_Interval_HF = Integer
									.parseInt(applicationPreferences.getString(
											"DEFAULT_GPS_INTRVL_HF",
											null)) * 1000;

						if (applicationPreferences.getString(
								"DEFAULT_GPS_INTRVL_LF_DIST", null) != null)
							Constants.GPS_Interval_LF_Distance = Float
									.parseFloat(applicationPreferences
											.getString(
													"DEFAULT_GPS_INTRVL_LF_DIST",
													null));

						if (applicationPreferences.getString(
								"DEFAULT_GPS_INTRVL_LF_TIME", null) != null)
							Constants.GPS_Interval_LF_Time = Integer
									.parseInt(applicationPreferences.getString(
											"DEFAULT_GPS_INTRVL_LF_TIME",
											null)) * 1000;

						if (applicationPreferences.getString(
								"DEFAULT_GPS_INTRVL_MF", null) != null)
							Constants.GPS_Interval_MF = Integer
									.parseInt(applicationPreferences.getString(
											"DEFAULT_GPS_INTRVL_MF",
											null)) * 1000;

						if (applicationPreferences.getString(
								"DEFAULT_POLL_INTRVL_MDOFF_HF", null) != null)
							Constants.Poll_Interval_MDOFF_HF = Integer
									.parseInt(applicationPreferences.getString(
											"DEFAULT_POLL_INTRVL_MDOFF_HF",
											null)) * 1000;

						if (applicationPreferences.getString(
								"DEFAULT_POLL_INTRVL_MDOFF_LF", null) != null)
							Constants.Poll_Interval_MDOFF_LF = Integer
									.parseInt(applicationPreferences.getString(
											"DEFAULT_POLL_INTRVL_MDOFF_LF",
											null)) * 1000;

						if (applicationPreferences.getString(
								"DEFAULT_POLL_INTRVL_MDON", null) != null)
							Constants.Poll_Interval_MDON = Integer
									.parseInt(applicationPreferences.getString(
											"DEFAULT_POLL_INTRVL_MDON",
											null)) * 1000;

						if (applicationPreferences.getString(
								"GPS_INTRVL_NOJOB_DISTANCE", null) != null)
							Constants.GPS_Interval_NOJOB_DISTANCE = Integer
									.parseInt(applicationPreferences.getString(
											"GPS_INTRVL_NOJOB_DISTANCE",
											null));

						// "L" sets smallfontflg to false and "S" sets it to true; any other value
						// leaves the flag unchanged.
						if (applicationPreferences.getString(
								"FONT_SZ", null) != null) {
							if (!applicationPreferences.getString(
									"FONT_SZ", "NA").equalsIgnoreCase(
									"NA")
									&& applicationPreferences.getString(
											"FONT_SZ", "NA")
											.equalsIgnoreCase("L"))
								applicationPreferencesEditor.putBoolean(
										"smallfontflg", false);
							else if (!applicationPreferences.getString(
									"FONT_SZ", "NA")
									.equalsIgnoreCase("NA")
									&& applicationPreferences.getString(
											"FONT_SZ", "NA")
											.equalsIgnoreCase(
													"S")) {
								applicationPreferencesEditor.putBoolean(
										"smallfontflg", true);
							}
							applicationPreferencesEditor.commit();
						}

						// "D" sets defaultringtone to true and "R1" sets it to false; any other
						// value leaves it unchanged.
						if (applicationPreferences.getString(
								"NEW_JOB_DEF_SOUND", null) != null) {
							if (!applicationPreferences.getString(
									"NEW_JOB_DEF_SOUND", "NA")
									.equalsIgnoreCase("NA")
									&& applicationPreferences.getString(
											"NEW_JOB_DEF_SOUND", "NA")
											.equalsIgnoreCase("D")) {

								applicationPreferencesEditor.putBoolean(
										"defaultringtone", true);

							} else if (!applicationPreferences.getString(
									"NEW_JOB_DEF_SOUND", "NA")
									.equalsIgnoreCase("NA")
									&& applicationPreferences.getString(
											"NEW_JOB_DEF_SOUND", "NA")
											.equalsIgnoreCase("R1")) {

								applicationPreferencesEditor.putBoolean(
										"defaultringtone", false);

							}
							applicationPreferencesEditor.commit();
						}

					} catch (Exception ex) {
						ClassLog.writetoFile("Exception :"
										+ "Class :" + "Login_Syncscreen"
										+ " Method :" + "makeLoginWebService"
										+ "Line No:" + "578");
						Mint.logException(ex);
					}
					
					
					// The raw value stored above is replaced with a normalized one. "on" stores
					// "On", starts job polling with true and sets mobileWebDirect to true only for
					// "Y". "off" and any other value store "Off" and call startPollService(false).
					if (responseMap.get("mobileDirect") != null) {
						if (responseMap.get("mobileDirect")
								.equalsIgnoreCase("on")) {
							applicationPreferencesEditor.putString(
									"mobileDirect",
									"On");

							JobPollGenericBGService.startPollService(true);
							Constants.mobileDirect = "On";

							if (responseMap
									.containsKey("mobileWebDirect")
									&& (responseMap
											.get("mobileWebDirect") != null)
									&& responseMap.get(
											"mobileWebDirect")
											.equalsIgnoreCase(
													"Y")) {

								applicationPreferencesEditor
										.putBoolean(
												"mobileWebDirect",
												true);
							} else {
								applicationPreferencesEditor
										.putBoolean(
												"mobileWebDirect",
												false);
							}

						} else if (responseMap
								.get("mobileDirect")
								.equalsIgnoreCase("off")) {
							applicationPreferencesEditor.putString(
									"mobileDirect",
									"Off");

							JobPollGenericBGService.startPollService(false);
							Constants.mobileDirect = "Off";
						} else {
							applicationPreferencesEditor.putString(
									"mobileDirect",
									"Off");

							JobPollGenericBGService.startPollService(false);
							Constants.mobileDirect = "Off";
						}
						applicationPreferencesEditor.commit();
					} else if ((responseMap.get("mobileDirect") == null)
							&& (applicationPreferences.getString(
									"mobileDirect", null) == null)) {

						applicationPreferencesEditor.putString(
								"mobileDirect", "Off");
						applicationPreferencesEditor.putString("mobileWebDirect",
								"");

						Constants.mobileDirect = "Off";
						applicationPreferencesEditor.commit();
					}

					// Flushes puts that no later commit covered, e.g. uniqueId and OnDutyFlag when
					// the settings block failed early.
					applicationPreferencesEditor.commit();

					try {
						
						// Routing after login; the first matching branch wins. The license check
						// comes before the dispatcher split, and the "isfirstlogin" flag sends
						// each user to GenericHelpActivity once, marked with isFromLoginFirst.
						if(applicationPreferences.getString("isNewJob", "N") != null
								&& applicationPreferences.getString("isNewJob", "N").equalsIgnoreCase("")
								&& applicationPreferences.getString("isNewJob", "N").equalsIgnoreCase("N")){
							
							AppTimerHelper.stopBackgroundJob();
							new JobQueueSyncData(Constants.activity).doJobQueue();
						
						} 
						else if (applicationPreferences.getBoolean(
								Constants.New_License_Accepted, false) == false) {

							// Marks that the license screen was reached from a login, so
							// Licence_Agreement can tell this case apart.
							applicationPreferencesEditor.putBoolean(
									Constants.isFromPersistentLogin, true);

							applicationPreferencesEditor.commit();

							Constants.currentContext
									.startActivity(new Intent(
											Constants.currentContext,
											Licence_Agreement.class));

						}

						else if (applicationPreferences.getString(
								"mobileDispatcher", "N")
								.equalsIgnoreCase("Y")) {

							// The "Y" default treats a missing isActiveJobsExistforProvider value
							// as "active jobs exist".
							if (applicationPreferences.getString(
									"isActiveJobsExistforProvider", "Y")
									.equalsIgnoreCase("Y")) {

								if (applicationPreferences.getBoolean(
										"isfirstlogin", false) == false) {
									applicationPreferencesEditor.putBoolean(
											"isfirstlogin",
											true);
									applicationPreferencesEditor.putBoolean(
											"isFromLoginFirst", true);

									applicationPreferencesEditor.commit();
									Constants.currentContext
											.startActivity(new Intent(
													Constants.currentContext,
													GenericHelpActivity.class));
								} else {

									// The background job is stopped before the provider queue
									// fetch starts.
									AppTimerHelper.stopBackgroundJob();
									new AllJobsSync(Constants.activity).fetchProviderQueueJobs();
								}
							} else {

								if (applicationPreferences.getBoolean(
										"isfirstlogin", false) == false) {
									applicationPreferencesEditor.putBoolean(
											"isfirstlogin",
											true);
									applicationPreferencesEditor.putBoolean(
											"isFromLoginFirst", true);

									applicationPreferencesEditor.commit();
									Constants.currentContext
											.startActivity(new Intent(
													Constants.currentContext,
													GenericHelpActivity.class));
								} else {

									// With no active jobs, the local active-jobs table is emptied
									// before the performance sync.
									AppTimerHelper.stopBackgroundJob();
									Constants.currentContext
											.getContentResolver()
											.delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
													null, null);

									new Performance_Syn_Page(
											Constants.activity)
											.doPerformanceSync();
								}
							}

						} else {
							if (applicationPreferences.getBoolean(
									"isfirstlogin", false) == false) {
								applicationPreferencesEditor.putBoolean(
										"isfirstlogin", true);
								applicationPreferencesEditor.putBoolean(
										"isFromLoginFirst", true);

								applicationPreferencesEditor.commit();
								Constants.currentContext
										.startActivity(new Intent(
												Constants.currentContext,
												GenericHelpActivity.class));
							} else {

								// If activeJobIds is not stored at all, no sync starts here.
								// "12_15" splits into two ids and runs the job queue sync. An
								// empty string or "_" (split drops trailing empties, giving length
								// 0) empties the active-jobs table and runs the performance sync
								// instead.
								if (applicationPreferences.getString(
										"activeJobIds", null) != null) {
									String[] split = null;

									if (!applicationPreferences.getString(
											"activeJobIds", null).equalsIgnoreCase("")) {
										split = applicationPreferences
												.getString(
														"activeJobIds",
														null).split("_");
									}

									if (split != null) {
										if (split.length > 0) {

											AppTimerHelper
													.stopBackgroundJob();
											
											new JobQueueSyncData(
													Constants.activity)
													.doJobQueue();

										} else {
											AppTimerHelper
													.stopBackgroundJob();
											Constants.currentContext
													.getContentResolver()
													.delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
															null, null);

											new Performance_Syn_Page(
													Constants.activity)
													.doPerformanceSync();
										}
									} else {
										AppTimerHelper.stopBackgroundJob();
										Constants.currentContext
												.getContentResolver()
												.delete(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,
														null, null);
										new Performance_Syn_Page(
												Constants.activity)
												.doPerformanceSync();
									}
								}
							}
						}

					} catch (Exception ex) {

						// Routing failures are only logged; the preferences committed above stay
						// in place.
						ClassLog.writetoFile("Exception :"
										+ "Class :" + "Login_Syncscreen"
										+ " Method :" + "makeLoginWebService"
										+ "Line No:" + "691");
						Mint.logException(ex);
					}

				} else if (responseMap != null
						&& responseMap.containsKey("status")
						&& responseMap.get("status")
								.equalsIgnoreCase("false")) {

					// An explicit failure clears the user name and information, so the next
					// attempt starts clean.
					Constants.setUserInformation(null, null);
					Constants.setUserName(null);

					// Here progressDialogPresent is cleared whenever the progress dialog exists,
					// even if it was no longer showing.
					if (DialogHelper.progressSync != null) {
						if (DialogHelper.progressSync.isShowing()) {
							DialogHelper.progressSync.dismiss();
						}
						DialogHelper.progressDialogPresent = false;
					}

					// Falls back to ErrorMessages.retryMessage when the server gave no
					// errorMessage.
					showErrorDefaultdialog("Login Failed",
							responseMap.get("errorMessage") != null ? responseMap
									.get("errorMessage").toString()
									: ErrorMessages.retryMessage);
				} else {

					Constants.setUserInformation(null, null);
					Constants.setUserName(null);

					if (DialogHelper.progressSync != null) {
						if (DialogHelper.progressSync.isShowing()) {
							DialogHelper.progressSync.dismiss();
						}
						DialogHelper.progressDialogPresent = false;
					}

					// A response without a usable status is still shown as a login failure when it
					// carries an errorMessage.
					if (responseMap != null
							&& responseMap.containsKey("errorMessage")) {
						showErrorDefaultdialog("Login Failed",
								responseMap.get("errorMessage")
										.toString());
					}

					else
						showErrorDefaultdialog("Transaction timed out",
								ErrorMessages.retryMessage);

				}

			} else {

				// Without a response only the user information is cleared; the user name is kept,
				// unlike the failure branches.
				Constants.setUserInformation(null, null);

				if (DialogHelper.progressSync != null
						&& DialogHelper.progressSync.isShowing()) {
					DialogHelper.progressSync.dismiss();
					DialogHelper.progressDialogPresent = false;

				}
				showErrorDefaultdialog(ErrorMessages.transTimeOut,
						ErrorMessages.transNoResp);

			}

		} catch (Exception ex1) {

			// An unexpected error closes the progress dialog but shows no error dialog; it is only
			// logged.
			if (DialogHelper.progressSync != null
					&& DialogHelper.progressSync.isShowing()) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;

			}

			ClassLog.writetoFile("Exception :"
							+ "Class :" + "Login_Syncscreen" + " Method :"
							+ "makeLoginWebService" + "Line No:" + "746");
			Mint.logException(ex1);
		}

	}

}
