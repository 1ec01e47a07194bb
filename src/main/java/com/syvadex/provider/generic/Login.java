/*
 * Login screen that checks the typed credentials, stores them in the shared Constants holder and
 * starts the login sync. It also records device details, opens the about screen, and offers a
 * dialog that calls a password-assist number. onCreate builds the views and the preference editor
 * that onLoginSuccess later passes on for session-logout alarm registration. Dialogs and the
 * progress spinner are created from the static Constants.currentContext and flagged through
 * Constants.dialogPresent and DialogHelper, so other code can see and dismiss them. onPause
 * finishes the activity unless Constants.Inactivelogout is set, and that flag is cleared after one
 * use.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.syvadex.provider.generic.sessionExpiry.ManualLoginListener;
import com.syvadex.provider.generic.sessionExpiry.SessionLogoutUtils;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.splunk.mint.Mint;

/**
 * Handles its own button clicks, and receives onLoginSuccess through ManualLoginListener.
 */
public class Login extends Activity implements View.OnClickListener, ManualLoginListener {
	private TextView title_text, forgot_Pwd_Link,forgotPasswordText;
	private Button btn_Login, dialog_Ok_Button, dialog_cancel_button, btn_Abt;
	private Context myClassContext;
	/**
	 * Opened in onCreate; the PushRegistered and PasswordAssistNumber entries are read from it.
	 */
	private SharedPreferences applicationPreference;
	/**
	 * Created once in onCreate and handed to session-logout alarm registration in onLoginSuccess.
	 */
	private SharedPreferences.Editor applicationPreferenceEditor;
	private EditText txt_username, txt_password;

	/**
	 * Called when this activity is created reusing the previous state if
	 * activity was killed by the operating system after onstop.
	 *
	 * @param savedInstanceState-
	 *            'Bundle' object containing the activity's previous state
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.generic_login);

			// Create accessor to the TextView in the layout file and set its
			// text with the correct environment header
			title_text = (TextView) findViewById(R.id.lgn_title);
			title_text.setText(R.string.login_roadSmart);

			// Dialog helpers build from this static context; onClick sets it again before the
			// login and forgot-password paths.
			Constants.currentContext = this;

			btn_Abt = (Button) findViewById(R.id.btn_info);
			btn_Login = (Button) findViewById(R.id.btn_Login);
			txt_username = (EditText) findViewById(R.id.edittxt_UserName);

			// Prefills the username last stored in Constants, without its surrounding spaces.
			if (Constants.getUserName() != null) {
				txt_username.setText(Constants.getUserName().trim());
			}

			txt_password = (EditText) findViewById(R.id.edittxt_Password);
			myClassContext = this;
			Constants.activity = this;
			Constants.frmpagelogin = true;

			Constants.deviceModel = android.os.Build.MODEL;
			Constants.deviceMake = Build.MANUFACTURER;
			// Joins the kernel version and the build's incremental id; for example "3.10.0" and
			// "1234" give "3.10.0(1234)".
			Constants.deviceOsVersion = (System.getProperty("os.version") + "(" + android.os.Build.VERSION.INCREMENTAL + ")");
			Constants.deviceOsApilvl = Integer.toString(android.os.Build.VERSION.SDK_INT);
			Constants.product = Build.PRODUCT;
			Constants.deviceLocale = myClassContext.getResources().getConfiguration().locale.getDisplayName();

			// Rejects any input that contains one of the blocked characters
			InputFilter filter = new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

					// Only insertions have end greater than start, so deletions always pass. One
					// blocked character rejects the whole inserted chunk: pasting "ab/c" inserts
					// nothing. Returning null keeps the input unchanged.
					if (end > start) {
						final char[] blockedCharacters = new char[] { '\'', '/', '<', '>', '\\' };
						for (int index = start; index < end; index++) {
							if (new String(blockedCharacters).contains(String.valueOf(source.charAt(index)))) {
								return "";
							}
						}
					}
					return null;
				}
			};

			// Caps the field at 30 characters, the same limit that ChckPasswdMaxLen checks on
			// click.
			InputFilter lengthFilter = new InputFilter.LengthFilter(30);

			// Only the password field is filtered; the username's 25-character limit is checked
			// only when Login is clicked.
			txt_password.setFilters(new InputFilter[] { filter, lengthFilter });

			btn_Login.setOnClickListener(this);
			btn_Abt.setOnClickListener(this);
			forgotPasswordText = (TextView) findViewById(R.id.btn_forgotpassword);
			
			SpannableString forgotString= new SpannableString("Forgot password?");
			
			// Underlines the whole link text, from index 0 to its length.
			forgotString.setSpan(new UnderlineSpan(), 0, forgotString.length(), 0);
			forgotPasswordText.setText(forgotString);
			forgotPasswordText.setOnClickListener(this);

			applicationPreference = getSharedPreferences(Constants.APPSTORAGE, Context.MODE_APPEND);
			applicationPreferenceEditor = applicationPreference.edit();

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Login Method :onCreateLine No:125");
			Mint.logException(e);
		}
	}

	/**
	 * Called when this activity resumes its previous state
	 */
	@Override
	public void onResume() {
		super.onResume();
		try {
			// Refills the username only when a non-empty one is stored. The password is cleared on
			// every start and resume, so it does not survive returning to this screen.
			if (Constants.getUserName() != null && !Constants.getUserName().equalsIgnoreCase("")) {
				txt_username.setText(Constants.getUserName().trim());
			}
			txt_password.setText("");

		} catch (Exception e) {

			ClassLog.writetoFile("Exception :Class :Login Method :onResumeLine No:150");
			Mint.logException(e);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		txt_password.setText("");
	}

	/**
	 * Called when this activity pauses.
	 */
	@Override
	public void onPause() {
		super.onPause();
		try {
			// Crash reports from Mint are sent only over WiFi from this point on.
			Mint.setFlushOnlyOverWiFi(true);

			// Dismisses the spinner opened by showLoginSyncDialog, so it does not stay on a paused
			// screen.
			if (DialogHelper.progressSync != null)
				DialogHelper.progressSync.dismiss();

			// Any pause, including opening the about screen or placing a call, ends this activity.
			// The exception is when Inactivelogout is set; that flag is cleared so the next pause
			// finishes it.
			if (!Constants.Inactivelogout)
				finish();
			else
				Constants.Inactivelogout = false;

		} catch (Exception e) {
			Mint.logException(e);
		}
	}

	/**
	 * Handles clicks on the login, info and forgot password buttons.
	 */
	@Override
	public void onClick(View v) {

		// Both fields are read and checked on every click, including the info and forgot-password
		// clicks.
		String username = txt_username.getText().toString().trim();
		String password = txt_password.getText().toString().trim();
		boolean username_len = ChckUserNameLen(username);
		boolean password_len = ChckPasswdLen(password);

		switch (v.getId()) {
		case R.id.btn_Login:

			Constants.currentContext = myClassContext;
			// Both fields filled leads to the max-length checks. Only one empty gives its own
			// message and clears the password, for example "" and "x" gives unameNotExist. Both
			// empty gives validNamePwd.
			if (username_len && password_len) {

				if (ChckUserNameMaxLen(username)) {
					if (ChckPasswdMaxLen(password)) {
						txt_password.setText("");
						// The field is cleared before the credentials go to Constants, so the
						// password is no longer shown.
						Constants.setUserInformation(username, password);

						showLoginSyncDialog();

						// Runs the Play Services check only when PushRegistered is absent (its
						// default is "NA") or empty.
						if (applicationPreference.getString("PushRegistered", "NA").equalsIgnoreCase("NA") || applicationPreference.getString("PushRegistered", "NA") == null
								|| applicationPreference.getString("PushRegistered", "NA").equalsIgnoreCase("")) {
							GooglePlayServicesUtil.isGooglePlayServicesAvailable(Constants.currentContext);
						}

						LocationService.StartLocationService();
						// The sync engine is given this activity, while the spinner shown above
						// waits until a pause dismisses it.
						Login_Syncscreen SyncEngine = new Login_Syncscreen(this);
						SyncEngine.doLoginSync();

					} else {
						showErrorDefaultdialog(ErrorMessages.invalidCredentials, ErrorMessages.pwdMaxLen);
					}
				} else {
					showErrorDefaultdialog(ErrorMessages.invalidCredentials, ErrorMessages.unameMaxLen);
				}
			} else if (!username_len && password_len) {
				txt_password.setText("");
				showErrorDefaultdialog(ErrorMessages.invalidCredentials, ErrorMessages.unameNotExist);
			} else if (!password_len && username_len) {
				txt_password.setText("");
				showErrorDefaultdialog(ErrorMessages.invalidCredentials, ErrorMessages.pwdNotExist);
			} else {
				showErrorDefaultdialog(ErrorMessages.invalidCredentials, ErrorMessages.validNamePwd);
			}

			break;

		case R.id.btn_info:
			Intent AboutScreen = new Intent(this, AboutScreen.class);
			startActivity(AboutScreen);
			break;

		case R.id.btn_forgotpassword:
			

			Constants.currentContext = myClassContext;
			showForgotPwdDefaultAlert();

			break;

		default:
			// Unused event
			break;
		}
	}

	/***
	 * Method to show Progress bar while login is progressing
	 */
	public void showLoginSyncDialog() {
		try {
			// Stored in the static DialogHelper so onPause and other code can dismiss it. It
			// cannot be cancelled, and progressDialogPresent marks it as showing.
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Login Method :showLoginSyncDialogLine No:314");
			Mint.logException(e);
		}
	}

	/****
	 * Method to fllow to default(Native) forgotPassword Alert
	 */
	public void showForgotPwdDefaultAlert() {
		try {
			AlertDialog.Builder Alertdlg = new AlertDialog.Builder(new ContextThemeWrapper(this , R.style.AlertDialogCustom));
			Alertdlg.setTitle("Please Confirm");
			Alertdlg.setMessage(Constants.forgotpwd_assist);

			// Stays true while the alert is open; each button resets it.
			Constants.dialogPresent = true;
			Alertdlg.setCancelable(false);

			Alertdlg.setPositiveButton("CALL", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					try {
						dialog.dismiss();

						Constants.dialogPresent = false;
						String PasswordAssistNumber = applicationPreference.getString("PasswordAssistNumber", Constants.DefaultPasswordAssist_Number);
						// Strips every non-digit; for example "(555) 010-2000" becomes
						// "tel:5550102000".
						String fcall = "tel:".concat(PasswordAssistNumber.replaceAll("\\D", ""));

						// ACTION_CALL places the call directly instead of opening the dialer.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(fcall));
						startActivity(intent);

					} catch (Exception e) {
						ClassLog.writetoFile("Exception :Class :Login Method :onClickLine No:392");
						Mint.logException(e);
					}
				}
			});

			Alertdlg.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int which) {
					try {

						if (dialog != null)
							dialog.dismiss();

						Constants.dialogPresent = false;
						// Cancelling also clears any typed password.
						txt_password.setText("");
					} catch (Exception e) {
						ClassLog.writetoFile("Exception :Class :Login Method :onClickLine No:412");
						Mint.logException(e);
					}

				}
			});
			Alertdlg.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Login Method :showForgotPwdDefaultAlertLine No:392");
			Mint.logException(e);
		}
	}

	/**
	 * Checks for and returns true if "username" is not empty
	 *
	 * @param username
	 *            - The inputed username
	 */
	private boolean ChckUserNameLen(String username) {
		try {
			if (username.length() == 0) {
				return false;
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Login Method :ChckUserNameLenLine No:370");
			Mint.logException(e);
			return false;
		}
		return true;
	}

	/**
	 * Checks for and returns true if "password" is not empty
	 *
	 * @param password
	 *            - The inputed password
	 */
	private boolean ChckPasswdLen(String password) {
		try {
			if (password.length() == 0) {
				return false;
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Login Method :ChckPasswdLenLine No:388");
			Mint.logException(e);
			return false;
		}
		return true;
	}

	/**
	 * Checks for and returns true if "password" is at most 30 characters long
	 *
	 * @param password
	 *            - The inputed password
	 */
	private boolean ChckPasswdMaxLen(String password) {
		// Exactly 30 characters passes, and 31 fails.
		try {
			if (password.length() > 30) {
				return false;
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Login Method :ChckPasswdMaxLenLine No:404");
			Mint.logException(e);
			return false;
		}
		return true;
	}

	/**
	 * Checks for and returns true if "username" is at most 25 characters long
	 *
	 * @param username
	 *            - The inputed username
	 */
	private boolean ChckUserNameMaxLen(String username) {
		// Exactly 25 characters passes, and 26 fails.
		try {
			if (username.length() > 25) {
				return false;
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Login Method :ChckUserNameMaxLenLine No:420");
			Mint.logException(e);
			return false;
		}
		return true;
	}

	/**
	 * Method to show Custom Error Dialog
	 */
	@SuppressWarnings("deprecation")
	public void showErroDialog(String title, String msg) {
		try {
			final Dialog dialogErr = new Dialog(Constants.currentContext);
			dialogErr.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialogErr.setContentView(R.layout.forgotpassword_alert);
			dialogErr.setCancelable(true);

			// set dialog title
			((TextView) dialogErr.findViewById(R.id.dialog_title)).setText(title);
			((TextView) dialogErr.findViewById(R.id.textview_1)).setText(msg);

			// setting OK Button
			Button dialogButton_OK_err = (Button) dialogErr.findViewById(R.id.btn_ok);
			dialogButton_OK_err.setText("OK");

			dialogButton_OK_err.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialogErr.dismiss();
					Constants.dialogPresent = false;
				}
			});

			dialogErr.show();
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Login Method :showErrorDialogLine No:468");
			Mint.logException(e);
		}
	}

	/**
	 * Method to show Default Error Dialog
	 */
	public void showErrorDefaultdialog(String HeaderTitle, String msg) {
		try {
			AlertDialog.Builder Alertdlg = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext , R.style.AlertDialogCustom));
			Alertdlg.setTitle(HeaderTitle);
			Alertdlg.setMessage(msg);
			Alertdlg.setCancelable(false);

			Constants.dialogPresent = true;

			Alertdlg.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					Constants.dialogPresent = false;
					dialog.dismiss();
				}
			});

			Alertdlg.show();

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :Login Method :showErrorDefaultdialogLine No:565");
			Mint.logException(e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_SEARCH:
			return true;
		case KeyEvent.KEYCODE_MENU:
			break;

		case KeyEvent.KEYCODE_BACK:
			break;
		}

		return true;

	}

	
	@Override
	public void onLoginSuccess() {
		SessionLogoutUtils.sessionLogoutAlarmRegistration(this,applicationPreferenceEditor);
		
	}
}
