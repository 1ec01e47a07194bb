/*
 * Lets a driver cancel a job by picking a reason from a fixed list and answering whether they
 * spoke with the customer, with optional comments, and then sends a gone-on-arrival request.
 * onCreate inflates the screen and registers this activity in the shared Constants state. It then
 * paints the footer from duty flags and preferences and builds two list dialogs that are later
 * shown from onClick. A single GoaRequestVo collects everything: the reason picker stores a reason
 * code through getRequestReason, the second picker stores a 1/0 spoke flag, and each click copies
 * the comment text. onPause and onResume toggle shared background flags so that returning to the
 * screen triggers a job queue sync.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syvadex.provider.generic.GOA.GoaRequestVo;
import com.syvadex.provider.generic.GOA.GoneOnArrivalSync;
import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The activity is the click listener for all four buttons and dispatches on view id in onClick.
 */
public class CancelJob extends GenericActionBarActivity implements View.OnClickListener {

	private Dialog reasonDialog;
	private Button btn_selectReason, btn_back, btn_submit, btn_spoke_customer;
	String jobCancelRequestReason = "";
	/**
	 * Display titles for the reason picker. getRequestReason maps each index 0 to 9 to a reason
	 * code, so adding or reordering entries here must be matched there.
	 */
	String[] Reason = { "Equipment no longer available", "Customer Canceled",
			"Unable to reach customer - Road Closed",
			"Unable to reach customer - Traffic", "Restricted roadway",
			"Customer not responding to phone calls",
			"Incorrect Service Requested", "Incorrect Tow Equipment Requested",
			"Customer refuses to pay over cost",
			"Customer refuses to sign damage waiver" };
	private Dialog spokeCustomerDialog;
	/**
	 * The picker compares the chosen text with "yes", ignoring case, to store 1 and stores 0
	 * otherwise, so renaming these labels changes the stored flag.
	 */
	private String[] spokeWithCustomerArray = { "Yes", "No" };
	private ImageView img_FooterImage;
	private TextView txt_FooterStatus;
	private SharedPreferences applicationPreference;
	/**
	 * Created once in onCreate and filled step by step by the pickers and onClick. The same
	 * instance is reused for every submit attempt on this screen.
	 */
	private GoaRequestVo goaRequestVo;
	EditText et_additional;
	String requestReason;

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		app = LayoutInflater.from(this).inflate(R.layout.cancel_job,
				null);
		setContentView(app);
		
		goaRequestVo = new GoaRequestVo();
		// Other helpers read the current activity from shared static state, and the preferences
		// below are opened through Constants.currentContext, so these assignments must come first.
		Constants.activity = CancelJob.this;
		Constants.currentContext = CancelJob.this;
		// Clearing both flags marks the app as in the foreground. Because appMinflag_BG starts
		// false here, the onResume that follows creation does not start a queue sync.
		Constants.isBackground = false;
		Constants.appMinflag_BG = false;
		applicationPreference = Constants.currentContext
				.getSharedPreferences(Constants.APPSTORAGE, 0);
		setView(CancelJob.this, app, null, "Cancel Job", "Back");

		// A new-job alert that arrived while another screen was active is shown now. The
		// background job is stopped, the alert is built and shown, and its timer is started. The
		// waiting flag is then cleared so the alert is not shown a second time. Failures are
		// logged and not rethrown.
		if (Constants.jobAlertWaiting) {

			try {
				AppTimerHelper.stopBackgroundJob();
				new HandleNewJobRequest().showNewJobAlert();
				DialogHelper.jobAlertDialog.show();
				AppTimerHelper.startDialogTimer();
				Constants.dialogPresent = true;
				Constants.jobAlertWaiting = false;
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :GoneOnArrival Method :onCreateLine No:185");
				Mint.logException(e);
			}

		}

		btn_selectReason = (Button) findViewById(R.id.btn_Reason);

		btn_back = (Button) findViewById(R.id.btn_cjBack);
		btn_submit = (Button) findViewById(R.id.btn_cjSubmit);

		img_FooterImage = (ImageView) findViewById(R.id.img_cjloginInfo);
		txt_FooterStatus = (TextView) findViewById(R.id.txt_cjFooterStatus);
		et_additional = (EditText) findViewById(R.id.edt_comments);

		btn_spoke_customer = (Button) findViewById(R.id.sp_spoke_customer);

		String mobileDirect = applicationPreference.getString("mobileDirect",
				null);
		boolean mobileWebDirect = applicationPreference.getBoolean(
				"mobileWebDirect", false);

		if (Constants.offlineString != "")
			txt_FooterStatus.setTextColor(getResources().getColor(
					R.color.txt_redcolor));
		else
			txt_FooterStatus.setTextColor(getResources().getColor(
					R.color.txt_whitecolor));

		// Off duty shows a red icon. On duty shows blue when the mobileDirect preference is "on",
		// with text that depends on mobileWebDirect, and green otherwise. If neither flag is set,
		// the footer keeps its layout defaults.
		if (Constants.isOffDutyFlagSet()) {
			img_FooterImage.setImageResource(R.drawable.status_red);
			txt_FooterStatus.setText(getString(R.string.cancelJob_unavailable)
					+ Constants.offlineString);
		} else if (Constants.isOnDutyFlagSet()) {
			if (mobileDirect.equalsIgnoreCase("on")) {
				img_FooterImage.setImageResource(R.drawable.status_blue);
				if(mobileWebDirect)
				txt_FooterStatus.setText(getString(R.string.mobileweb_directOn)
						+ Constants.offlineString);
				else
					txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON)
							+ Constants.offlineString);
			} else {
				img_FooterImage.setImageResource(R.drawable.status_green);
				txt_FooterStatus.setText(getString(R.string.jobQueueDet_available)
						+ Constants.offlineString);
			}
		}

		btn_selectReason.setOnClickListener(this);
		btn_spoke_customer.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);

		// Both dialogs are built once here and only shown later, so onClick depends on these calls
		// having run.
		initReasonAlert();
		spokeWithCustomerAlertInit();
		

	}

	private void initReasonAlert() {

		try {

			// getView is overridden only to restyle each row in gray at size 19 while keeping the
			// default one-line layout.
			ArrayAdapter<String> adapterReason = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, Reason) {
				public View getView(int position, View convertView,
						android.view.ViewGroup parent) {
					View view = super.getView(position, convertView, parent);

					TextView tv = (TextView) view
							.findViewById(android.R.id.text1);

					tv.setTextColor(Color.GRAY);

					tv.setTextSize(19);

					return view;

				}

			};

			reasonDialog = new Dialog(this);
			// Android requires window features to be requested before setContentView, which is why
			// the content is set after these calls.
			reasonDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			reasonDialog.setContentView(R.layout.spinner_dialog);
			ListView lv_reason = (ListView) reasonDialog.findViewById(R.id.List);
			lv_reason.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			lv_reason.setAdapter(adapterReason);
			lv_reason
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// An ArrayAdapter row id equals its position, so the id serves as the
							// index into getRequestReason, which also stores the reason code. For
							// example, tapping the second row gives id 1, the title "Customer
							// Canceled" and the code R1045.
							String requestReason = getRequestReason((int) id);
							if (reasonDialog != null) {
								reasonDialog.dismiss();
								Constants.dialogPresent = false;
							}
							// Only the button label changes here; submit validates the stored
							// reason code, not this text.
							btn_selectReason.setText(requestReason);

						}
					});

			// Dismissing by an outside tap or by back leaves the earlier choice and its stored
			// code unchanged.
			reasonDialog.setCanceledOnTouchOutside(true);
			reasonDialog.setCancelable(true);
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :GoneOnArrival Method :showDeclineReasonAlertLine No:132");
			Mint.logException(e);
		}
	}

	/**
	 * Builds the Yes/No dialog the same way as the reason dialog; showing it happens in onClick.
	 */
	public void spokeWithCustomerAlertInit() {

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, spokeWithCustomerArray) {
			public View getView(int position, View convertView,
					android.view.ViewGroup parent) {
				View view = super.getView(position, convertView, parent);

				TextView tv = (TextView) view.findViewById(android.R.id.text1);

				tv.setTextColor(Color.GRAY);

				tv.setTextSize(19);
				return view;
			}
		};
		spokeCustomerDialog = new Dialog(this);
		spokeCustomerDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
		spokeCustomerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		spokeCustomerDialog.setContentView(R.layout.spinner_dialog);
		ListView lv_reason = (ListView) spokeCustomerDialog
				.findViewById(R.id.List);
		lv_reason.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv_reason.setAdapter(adapter);
		lv_reason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				if (spokeCustomerDialog != null) {
					spokeCustomerDialog.dismiss();
					Constants.dialogPresent = false;
				}
				// The label is read from the adapter at the tapped position, so "Yes" stores 1 and
				// "No" stores 0.
				ListAdapter listAdapter = (ListAdapter) parent.getAdapter();

				String selectedString = (String) listAdapter.getItem(position);
				goaRequestVo.setSpokeWithCustomer((selectedString
						.equalsIgnoreCase("yes")) ? 1 : 0);
				// Submit compares this button text with the "select" string to tell whether an
				// answer was picked, so the label must change here.
				btn_spoke_customer.setText(selectedString);

			}
		});

		spokeCustomerDialog.setCanceledOnTouchOutside(true);
		spokeCustomerDialog.setCancelable(true);

	}

	/**
	 * Shows a spinner the user cannot cancel, stores it in DialogHelper.progressSync and sets both
	 * dialog flags. onResume calls it before a queue sync.
	 */
	public void showJobStatusSyncDialog() {
		try {
			DialogHelper.progressSync = new ProgressDialog(this);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();

			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		} catch (Exception ex) {
			ClassLog.writetoFile("Exception :Class :GoneOnArrival Method :showJobStatusSyncDialogLine No:298");
			Mint.logException(ex);
		}
	}

	@Override
	protected void onResume() {

		Constants.isBackground = false;
		// When the login flag is false the splash screen is started, but the rest of onResume
		// still runs.
		if (!applicationPreference.getBoolean("LoginFlag", false))
			startActivity(new Intent(this, CheckAppSplash.class));
		Bundle bundle = getIntent().getExtras();
		// When the screen was opened from a notification, an inactive-driver code saved in
		// preferences or carried in the extras opens the inactive logout dialog. Otherwise,
		// returning from the background (appMinflag_BG was set by onPause) shows the spinner and
		// refreshes the job queue.
		if (bundle != null && bundle.containsKey("fromNotifcation")) {
			if (((applicationPreference.getString("pushRespCode", "NA"))
					.equalsIgnoreCase(Constants.InactiveDriverCode_Push))
					|| (bundle.getString("inactivePushCode"))
							.equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
				String message = applicationPreference.getString(
						"InactiveErrMessage", "");
				String pushCode = bundle.getString("inactivePushCode");

				InActiveLogout.showLogoutInactiveDialog(
						Constants.inActiveLogoutTitle, message, pushCode);
			}
		} else {
			if (Constants.appMinflag_BG) {
				showJobStatusSyncDialog();
				new JobQueueSyncData(this).doJobQueue();
				Constants.syncQflag = true;
			}
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Mint.setFlushOnlyOverWiFi(true);
		// These flags tell the next onResume that the app went to the background.
		Constants.isBackground = true;
		Constants.appMinflag_BG = true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

	}

	@Override
	public void onClick(View v) {

		// Comments are copied on every click, including reason and back, so the value object holds
		// the latest text when submit runs.
		goaRequestVo.setComments(et_additional.getText().toString());
		
		switch (v.getId()) {

		case R.id.btn_Reason:
			// A pending job alert is dismissed so that it does not cover the reason picker.
			if (DialogHelper.jobAlertDialog != null
					&& DialogHelper.jobAlertDialog.isShowing()) {
				DialogHelper.jobAlertDialog.dismiss();
			}
			reasonDialog.show();
			Constants.dialogPresent = true;
			break;

		case R.id.sp_spoke_customer:
			spokeCustomerDialog.show();
			break;
		case R.id.btn_cjBack: {
			finish();

		}
			break;
		case R.id.btn_cjSubmit:

			try {

			// Submit checks in order: a reason code must already be stored, then the spoke answer
			// must differ from the placeholder. Either failure shows an alert and stops the
			// submit.
			if (TextUtils.isEmpty(goaRequestVo.getReasonCode()))
					showDialog(getString(R.string.goa_reason_title),
							getString(R.string.goa_reason_message));
				else if (btn_spoke_customer.getText().toString()
						.equalsIgnoreCase(getString(R.string.select))) {
					showDialog(getString(R.string.goa_spoken_title),
							getString(R.string.goa_spoken_message));
				} else {

					if (null != DialogHelper.declineDialog) {

						if (DialogHelper.declineDialog.isShowing())
							DialogHelper.declineDialog.dismiss();
						Constants.dialogPresent = false;

					}

					// A job alert that came in while this screen was open is shown now, and its
					// timer is started.
					if (Constants.jobAlertWaiting) {
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;

					}

					DialogHelper.progressSync = new ProgressDialog(this);
					DialogHelper.progressSync.setCancelable(false);
					DialogHelper.progressSync.setMessage("Loading...");
					DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					DialogHelper.progressSync.show();

					DialogHelper.progressDialogPresent = true;

					int DateDifferece_InSeconds;
					Date mdate = new Date();
					SimpleDateFormat sdf11 = new SimpleDateFormat(
							"MM-dd-yyyy HH:mm:ss", Locale.US);
					String startdate = sdf11.format(new Date(mdate.getTime()));
					// DateDiff compares Constants.retry_time with the current time in the same
					// MM-dd-yyyy HH:mm:ss format, and its result is subtracted from retry_eta. For
					// example, a result of 30 turns a retry_eta of 300 into 270.
					DateDifferece_InSeconds = ResponseStringManipulator
							.DateDiff(Constants.retry_time, startdate);
					Constants.retry_eta = Constants.retry_eta
							- DateDifferece_InSeconds;

					Utility cjUtil = new Utility(CancelJob.this);

					// With a network, the tow flag is copied from shared state as "1" or "0" and
					// the request is sent with action code S1016. Without one, an alert is shown
					// and nothing is sent.
					if (isNetworkAvailable(CancelJob.this)) {

						cjUtil.showProgressDialog();

						goaRequestVo
								.setTowNeededValue(Constants.isTowNeeded ? "1"
										: "0");

						new GoneOnArrivalSync(CancelJob.this).doGoneOnArrival(
								goaRequestVo, "S1016");
					}

					else {
						cjUtil.showNoNetworkAlert(ErrorMessages.noInternet,
								ErrorMessages.noInternetErrmsg);
					}

					

					// The spinner created above is dismissed in both branches once the send call
					// or the alert call returns.
					DialogHelper.progressSync.dismiss();
					Constants.dialogPresent = false;
				}

			} catch (Exception cancelJobEx) {
				ClassLog.writetoFile("Exception :Class :CancelJob Method :onClick");
				Mint.logException(cancelJobEx);
			}

			break;

		default:
			break;
		}

	}

	private void showDialog(String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(CancelJob.this,
						R.style.AlertDialogCustom));
		
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setCancelable(true);
		// dialogPresent is set when the alert is built. The OK handler clears it and also
		// dismisses whatever spinner DialogHelper.progressSync currently holds.
		Constants.dialogPresent = true;
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						Constants.dialogPresent = false;
						dialog.dismiss();
						
						DialogHelper.progressSync.dismiss();

					}
				});

		builder.show();
	}

	// Stores the reason code for the selected position and returns its title
	public String getRequestReason(int position) {

		String title=null;
		
		String reasonCode=null;
		// Any position outside 0 to 9 leaves both values null. The stored reason code is then
		// null, which TextUtils.isEmpty treats as empty, so submit asks for a reason again.
		switch (position) {
		case 0:
			title = Reason[0];
			reasonCode = "R1008";
			break;
		case 1:
			title = Reason[1];
			reasonCode = "R1045";
			break;
		case 2:
			title = Reason[2];
			reasonCode = "R1012";
			break;
		case 3:
			title = Reason[3];
			reasonCode = "R1013";

			break;
		case 4:
			title = Reason[4];
			reasonCode = "R1014";

			break;
		case 5:
			title = Reason[5];
			reasonCode = "R1011";


			break;
		case 6:
			title = Reason[6];
			reasonCode = "R1015";

			break;
		case 7:
			title = Reason[7];
			reasonCode = "R1040";
			break;
		case 8:
			title = Reason[8];
			reasonCode = "R1009";
			break;
		case 9:
			title = Reason[9];
			reasonCode = "R1010";
			break;
		}

		goaRequestVo.setReasonCode(reasonCode);
		return title;
	}

}
