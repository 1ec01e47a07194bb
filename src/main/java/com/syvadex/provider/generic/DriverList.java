/*
 * Shows the on-duty and off-duty drivers from the launching intent as two lists and lets the user
 * assign the current job to a tapped driver. A tap opens a confirmation dialog with a six-second
 * countdown. Yes stores the driver id in shared preferences and sends a job status update. So does
 * the countdown ending while the dialog still shows with no button pressed. The status code
 * depends on the job's section and the driver's availability. State is shared through static
 * fields on Constants and DialogHelper, which this activity both reads and sets.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.util.ArrayList;

public class DriverList extends GenericActionBarActivity implements
		View.OnClickListener {

	private ListView onduty_drivers, offduty_drivers;
	private SharedPreferences applicationPreference = null;

	private ImageView img_FooterImage;
	private TextView txt_FooterStatus;
	/**
	 * Filled from the intent extras "onDutyDrivers" and "offDutyDrivers" that
	 * DriverListSync.requestComplete puts; either stays null when its key is absent, and its list
	 * is then not shown.
	 */
	ArrayList<OnDutyDriversBean> onDutyDriversJobArrayList;
	ArrayList<OffDutyDriversBean> offDutyDriversJobArrayList;
	/**
	 * Holds whichever adapter was built last; each ListView keeps its own adapter once setAdapter
	 * is called, so reusing this field does not affect the first list.
	 */
	ListAdapter mListAdapter;
	/**
	 * Set by the dialog buttons and read, then cleared, by the countdown's onFinish, so a manual
	 * answer stops the automatic assignment.
	 */
	private boolean onClickingNo = false;
	private boolean onClickingYes = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_driver_list);

		Constants.currentContext = DriverList.this;
		Constants.isBackground = false;
		// Cleared on each entry so a value left by an earlier tap does not select the offline
		// status code.
		Constants.isOfflineDriver = false;
		applicationPreference = Constants.currentContext
				.getSharedPreferences(Constants.APPSTORAGE,
						Context.MODE_PRIVATE);

		// general shared prefernce reference
		applicationPreference = getSharedPreferences(Constants.APPSTORAGE, 0);
		// Without a stored login flag the splash screen is started and none of the list setup
		// below runs.
		if (!applicationPreference.getBoolean(
				"LoginFlag", false)) {
			Intent loginFlow = new Intent(DriverList.this,
					CheckAppSplash.class);
			startActivity(loginFlow);
		} else {
			Constants.appMinflag_BG = false;
			applicationPreference = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE,
							Context.MODE_PRIVATE);

			LayoutInflater layoutInflater = LayoutInflater.from(this);
			app = layoutInflater.inflate(R.layout.activity_driver_list,
					null);
			setContentView(app);

			img_FooterImage = (ImageView) app.findViewById(R.id.img_loginInfo);
			txt_FooterStatus = (TextView) app
					.findViewById(R.id.txt_FooterStatus);

			setView(this, app, null, "Drivers", "Back");

			// Either list may be missing from the extras; setValueToList skips a null list.
			if (getIntent().getExtras() != null) {
				onDutyDriversJobArrayList = getIntent().getExtras()
						.getParcelableArrayList("onDutyDrivers");
				offDutyDriversJobArrayList = getIntent().getExtras()
						.getParcelableArrayList("offDutyDrivers");
			} else {
				Log.d("DriverList", "Driver data is null");
			}
			// Order matters: setFooter reads views from app, and setValueToList needs the
			// ListViews that getFromView looks up.
			setFooter();
			getFromView();
			setValueToList();
		}
	}

	/**
	 * Picks the footer icon and status text from the duty flags and stored mobile-direct settings,
	 * appending Constants.offlineString, which DriverListSync sets to " (OFFLINE)" when there is
	 * no network and an offline update is stored.
	 */
	private void setFooter() {
		String document = applicationPreference.getString(
				"mobileDirect", null);
		boolean isMobileWebDirect = applicationPreference.getBoolean(
				"mobileWebDirect", false);

		// Display footer information

		img_FooterImage = (ImageView) app.findViewById(R.id.img_loginInfo);
		txt_FooterStatus = (TextView) app.findViewById(R.id.txt_FooterStatus);

		if (Constants.offlineString != "") {
			txt_FooterStatus.setTextColor(getResources().getColor(
					R.color.txt_redcolor));
		} else {
			txt_FooterStatus.setTextColor(getResources().getColor(
					R.color.txt_whitecolor));
		}

		// Off duty is checked first, so it wins if both flags are set; with neither set, the
		// footer keeps what the layout defines.
		if (Constants.isOffDutyFlagSet()) {
			img_FooterImage.setImageResource(R.drawable.status_red);
			txt_FooterStatus.setText(getString(R.string.driverList_unavialable)
					+ Constants.offlineString);

		} else if (Constants.isOnDutyFlagSet()) {

			// Blue icon when mobile direct is "on", using the web-direct text if mobileWebDirect
			// is true; any other value gives the green available state.
			if (document.equalsIgnoreCase("on")) {
				img_FooterImage.setImageResource(R.drawable.status_blue);
				if (isMobileWebDirect) {
					txt_FooterStatus
							.setText(getString(R.string.mobileweb_directOn)
									+ Constants.offlineString);
				} else {
					txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON)
							+ Constants.offlineString);
				}
			} else {
				img_FooterImage.setImageResource(R.drawable.status_green);
				txt_FooterStatus.setText(getString(R.string.jobQueueDet_available)
						+ Constants.offlineString);
			}
		}

	}

	private void getFromView() {
		onduty_drivers = (ListView) findViewById(R.id.onduty_drivers);
		offduty_drivers = (ListView) findViewById(R.id.offduty_drivers);
	}

	private void setValueToList() {

		// A null or empty list leaves this ListView with no adapter, header or listener.
		if (onDutyDriversJobArrayList != null
				&& onDutyDriversJobArrayList.size() > 0) {
			mListAdapter = null;
			mListAdapter = new OnDutyDriversListAdapter(Constants.currentContext,
					R.layout.driverlistrow, onDutyDriversJobArrayList, onduty_drivers);
			ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(
					R.layout.sectionheader, onduty_drivers, false);

			TextView jobCategoryHeading = (TextView) headerView
					.findViewById(R.id.txt_jobCategory1);
			View spaceView = (View) headerView.findViewById(R.id.headerSpace);
			spaceView.setVisibility(View.VISIBLE);
			jobCategoryHeading.setText(R.string.driverList_onDuty);
			// Added before setAdapter and not selectable, so the header cannot be tapped;
			// getItemAtPosition maps positions through it, so position 1 returns the first bean.
			onduty_drivers.addHeaderView(headerView, null, false);
			onduty_drivers.setVisibility(View.VISIBLE);
			onduty_drivers.setAdapter(mListAdapter);
			// Gives the list an explicit height covering every row, so all rows show at once.
			ListUtils.setDynamicHeight(onduty_drivers);

			onduty_drivers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long arg3) {

					OnDutyDriversBean onDutyBean = (OnDutyDriversBean) onduty_drivers
							.getItemAtPosition(position);

					// Any availability other than MOBILE_DSP_ON (case-insensitive) marks the
					// driver offline, which later selects S1005 instead of S1004 for a new
					// assignment.
					if (!onDutyBean.getDriverAvailability().equalsIgnoreCase(
							"MOBILE_DSP_ON")) {

						Constants.isOfflineDriver = true;
					}
					assignJobAlert(onDutyBean.getDriverName(),
							onDutyBean.getDriverId());

				}

			});

		}

		if (offDutyDriversJobArrayList != null
				&& offDutyDriversJobArrayList.size() > 0) {
			mListAdapter = null;
			mListAdapter = new OffDutyDriversListAdapter(Constants.currentContext,
					R.layout.driverlistrowforoffduty, offDutyDriversJobArrayList,
					offduty_drivers);
			ViewGroup headerView = (ViewGroup) getLayoutInflater().inflate(
					R.layout.sectionheader, offduty_drivers, false);

			TextView jobCategoryHeading = (TextView) headerView
					.findViewById(R.id.txt_jobCategory1);
			View spaceView = (View) headerView.findViewById(R.id.headerSpace);
			spaceView.setVisibility(View.VISIBLE);
			jobCategoryHeading.setText(R.string.driverList_offDuty);
			offduty_drivers.addHeaderView(headerView, null, false);
			offduty_drivers.setVisibility(View.VISIBLE);
			offduty_drivers.setAdapter(mListAdapter);
			offduty_drivers.setHeaderDividersEnabled(false);
			// Same sizing as above, but measured with the off-duty row layout.
			ListUtils.setDynamicHeight1(offduty_drivers);

			offduty_drivers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long arg3) {
					OffDutyDriversBean offDutyBean = (OffDutyDriversBean) offduty_drivers
							.getItemAtPosition(position);
					if (!offDutyBean.getDriverAvailability().equalsIgnoreCase(
							"MOBILE_DSP_ON")) {

						Constants.isOfflineDriver = true;
					}
					assignJobAlert(offDutyBean.getDriverName(),
							offDutyBean.getDriverID());

				}

			});

		}

	}

	/**
	 * The dialog starts with an empty message; onTick fills it each second with the question and
	 * the remaining time.
	 */
	private void assignJobAlert(final String driverName,
			final String driverID_toAssign) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				new ContextThemeWrapper(Constants.currentContext,
						R.style.AlertDialogCustom));
		alertDialogBuilder.setMessage("");
		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(
							DialogInterface dialog,
							int whichButton) {

						onClickingYes = true;

						// Stores the chosen driver for the status update call that follows.
						SharedPreferences.Editor editor = applicationPreference
								.edit();
						editor.putString("driverID_toAssign", driverID_toAssign);
						editor.commit();
						// Jobs from the Assigned or PendingReview sections take the reassignment
						// path (code S1016); every other section takes the new-assignment path.
						if (Constants.fromWhichSection.equalsIgnoreCase("Assigned")
								|| Constants.fromWhichSection.equalsIgnoreCase("PendingReview")) {
							Constants.isForJobReassignment = true;

							makeJobStatusUpdateCall(true);

						} else {
							Constants.isFromDriverScreen = true;
							makeJobStatusUpdateCall(false);
						}

						dialog.dismiss();

					}
				});

		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {

					public void onClick(
							DialogInterface dialog,
							int whichButton) {
						// Cleared so the next tap starts as online unless its own driver's
						// availability says otherwise.
						onClickingNo = true;
						Constants.isOfflineDriver = false;
						dialog.dismiss();

					}
				});

		final AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		// assigns automatically after six seconds unless the user answers
		final CountDownTimer timer = new CountDownTimer(6000, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				// Rebuilt on every tick with whole seconds left, using integer division; for
				// example 4980 ms left shows "4 seconds".
				TextView textView = (TextView) alertDialog
						.findViewById(android.R.id.message);
				textView.setGravity(Gravity.CENTER);
				SpannableStringBuilder str = new SpannableStringBuilder(
						"Are you sure you want to assign to "
								+ driverName
								+ "?"
								+ "\n\n"
								+ "This job will be automatically assigned in "
								+ millisUntilFinished / 1000 + " seconds.");

				// The prefix "Are you sure you want to assign to " is 35 characters, so the name
				// spans 35 to 35 plus its length; for "Ann" that is 35 to 38.
				str.setSpan(new StyleSpan(Typeface.BOLD), 35,
						driverName.length() + 35,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				alertDialog.setMessage(str);

			}

			public void onFinish() {
				// The timer is never cancelled, so it still fires after a button press or a cancel.
				// The flags and the dialog no longer showing stop an assignment in that case.
				if (onClickingNo || onClickingYes || !alertDialog.isShowing()) {
					alertDialog.dismiss();
					onClickingNo = false;
					onClickingYes = false;
				} else {
					try {
						alertDialog.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}

					SharedPreferences.Editor editor = applicationPreference.edit();
					editor.putString("driverID_toAssign", driverID_toAssign);
					editor.commit();

					if (Constants.fromWhichSection.equalsIgnoreCase("Assigned")
							|| Constants.fromWhichSection.equalsIgnoreCase("PendingReview")) {
						Constants.isForJobReassignment = true;

						makeJobStatusUpdateCall(true);

					} else {
						Constants.isFromDriverScreen = true;
						makeJobStatusUpdateCall(false);
					}
				}

			}
		};
		timer.start();

	}

	/**
	 * Reads the queued job's response id and sends one status update: S1016 for reassignment,
	 * otherwise S1005 when isOfflineDriver is set and S1004 when it is not.
	 */
	private void makeJobStatusUpdateCall(boolean forReAssignJob) {

		JobStatusUpdate jobStatusUpdate = null;
		String responseId = applicationPreference.getString(
				"Queue_responseId", null);
		Log.d("jobResponseId", responseId);
		if (forReAssignJob) {
			jobStatusUpdate = new JobStatusUpdate(Constants.activity,
					"S1016", responseId);

		} else {
			if (Constants.isOfflineDriver) {
				jobStatusUpdate = new JobStatusUpdate(Constants.activity,
						"S1005", responseId);
			} else {
				jobStatusUpdate = new JobStatusUpdate(Constants.activity,
						"S1004", responseId);
			}
		}
		jobStatusUpdate.doJobStatusUpdate();
	}

	/**
	 * Both methods set a ListView's height to the sum of its measured rows; they differ only in
	 * the row layout inflated as the measuring view.
	 */
	public static class ListUtils {
		public static void setDynamicHeight(ListView mListView) {
			// Any exception, such as a row view failing to build, leaves the list height as it
			// was.
			try {
				// Once a header is added, ListView.getAdapter returns the header-wrapping adapter,
				// so the count and the loop include the section header.
				ListAdapter mListAdapter = mListView.getAdapter();
				if (mListAdapter == null) {
					// when adapter is null
					return;
				}
				int height = 0;
				// Measures rows at their natural height against the list's current width.
				int desiredWidth = View.MeasureSpec.makeMeasureSpec(
						mListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
				for (int i = 0; i < mListAdapter.getCount(); i++) {
					View convertView = LayoutInflater.from(Constants.currentContext)
							.inflate(R.layout.driverlistrow, null);
					View view = mListAdapter.getView(i, convertView, mListView);
					System.out.println("HEIGHT" + convertView.getHeight());
					view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
					height += view.getMeasuredHeight();
				}
				ViewGroup.LayoutParams params = mListView.getLayoutParams();
				// Rows plus one divider between each pair; for example, three rows of 80 px with 2
				// px dividers give 240 + 2 × 2 = 244 px.
				params.height = height
						+ (mListView.getDividerHeight() * (mListAdapter
						.getCount() - 1));
				mListView.setLayoutParams(params);
				mListView.requestLayout();
			} catch (Exception e) {
			}

		}

		/**
		 * Same as setDynamicHeight, but inflates the off-duty row layout for measuring.
		 */
		public static void setDynamicHeight1(ListView mListView) {
			try {
				ListAdapter mListAdapter = mListView.getAdapter();
				if (mListAdapter == null) {
					// when adapter is null
					return;
				}
				int height = 0;
				int desiredWidth = View.MeasureSpec.makeMeasureSpec(
						mListView.getWidth(), View.MeasureSpec.UNSPECIFIED);
				for (int i = 0; i < mListAdapter.getCount(); i++) {
					View convertView = LayoutInflater.from(Constants.currentContext)
							.inflate(R.layout.driverlistrowforoffduty, null);
					View view = mListAdapter.getView(i, convertView, mListView);
					System.out.println("HEIGHT" + convertView.getHeight());
					view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
					height += view.getMeasuredHeight();
				}
				ViewGroup.LayoutParams params = mListView.getLayoutParams();
				params.height = height
						+ (mListView.getDividerHeight() * (mListAdapter
						.getCount() - 1));
				mListView.setLayoutParams(params);
				mListView.requestLayout();
			} catch (Exception e) {
			}

		}
	}

	// *************************************************************************************
	// activity life cycle methods

	@Override
	protected void onPause() {
		super.onPause();
		try {
			// Marks the app as in the background and closes the shared progress dialog so it is
			// not left over this paused activity.
			Constants.isBackground = true;

			// Limits Mint report flushing to Wi-Fi while this screen is not in front.
			Mint.setFlushOnlyOverWiFi(true);

			if (DialogHelper.progressDialogPresent) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}

		} catch (Exception e) {
			Mint.logException(e);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An expired session starts the logout flow and leaves isBackground as onPause set it.
		boolean isSessionExpired = isSessionExpired();
		if (isSessionExpired) {

			startLogoutFlow();

		} else {

			Constants.isBackground = false;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {

			Mint.setFlushOnlyOverWiFi(true);

			// Same progress-dialog cleanup as onPause, in case the activity is destroyed with the
			// dialog still flagged.
			if (DialogHelper.progressDialogPresent) {
				DialogHelper.progressSync.dismiss();
				DialogHelper.progressDialogPresent = false;
			}

		} catch (Exception e) {
			Mint.logException(e);
		}
	}

	/**
	 * Empty; taps are handled by the list item listeners and the dialog buttons.
	 */
	@Override
	public void onClick(View v) {

	}
}
