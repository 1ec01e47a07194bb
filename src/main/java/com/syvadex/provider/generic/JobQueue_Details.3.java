package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.SecondaryTowUtils;
import com.syvadex.provider.generic.secondarytow.esign.EsignActivity;
import com.syvadex.provider.generic.secondarytow.search.ReviewPhotos;
import com.splunk.mint.Mint;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the details of a queued job and lets the dispatcher assign it to a driver.
 */
public class JobQueue_Details extends GenericActionBarActivity implements View.OnClickListener {
	
	private Utility utilityObj;
	private String customerName, dispaddress, dispaddress2, towaddress, towaddress2, customerVin, jobPONumber,
			vehmileage, towlocname, tireIsFlat, loadedMiles, queue_destinationphoneStr,
			model, consumerName, dispname, eventtype, equiptype, current_status, dispcrsstreet,
			towDestCrossStreet, benefitmilelimit, benefitdollarlimit, shiftsIntoNeutral, isGaraged, unloadedMiles,
			isarsjob, queuesecondaryTask, driverName,
			queue_incidentphoneStr, educationLink, queue_isstoragefacilityStr, queue_amount_paid,
			queue_vehicleskeyslocation, queue_releasecashamount, queue_lotpaidthrudate, queue_gpsaccuracy,
			queue_documentsidentifier, queue_esignstatuscode;
	private TextView   title_text;
	private Button btn_status;
	private boolean onClickingNo= false;
	private boolean onClickingYes = false;
	
	RelativeLayout RL;
	String commentTxt, fuelLimit,membershipName,amountToBeCollected,serviceWeight;
	String rideAlongPassengerCount, isRideAlongPassengerAddressExist;
	String strTowLat, strTowLong, strInciLat, strInciLong,strJobid;
	private DetailsAdapter m_adapter;
	String textVal;
	Dialog contextDialog;
	Window window;
	Button contextButton;
	private EncryptionUtils encryptionUtils;
	private String disablementImage="";
	private SharedPreferences applicationPreference;


	public void getValuesFromPreference()
	{
		strJobid = applicationPreference.getString("Queue_jobId",null);
		strInciLat = encryptionUtils.decrypt(applicationPreference, "Queue_incLat", null);
		strInciLong = encryptionUtils.decrypt(applicationPreference,"Queue_incLong",null);
		strTowLat = encryptionUtils.decrypt(applicationPreference,"Queue_towLat",null);
		strTowLong = encryptionUtils.decrypt(applicationPreference,"Queue_towLong",null);
		dispaddress = encryptionUtils.decrypt(applicationPreference,"Queue_incAddr1","");
		dispaddress2 = encryptionUtils.decrypt(applicationPreference,"Queue_incAddr2","");
		
		customerName = encryptionUtils.decrypt(applicationPreference, "Queue_custFName",null)+" "+ encryptionUtils.decrypt(applicationPreference, "Queue_custLName",null);
		customerVin  = encryptionUtils.decrypt(applicationPreference, "Queue_VINNumber","");
		jobPONumber = encryptionUtils.decrypt(applicationPreference, "Queue_PONumber","");
		disablementImage = encryptionUtils.decrypt(applicationPreference,"Queue_disablementImage",null);
		serviceType =  encryptionUtils.decrypt(applicationPreference, "Queue_primaryTask",null);
		serviceWeight = encryptionUtils.decrypt(applicationPreference, "Queue_serviceWeight",null);
		model =  applicationPreference.getString("Queue_carDetail", "");
		consumerName = encryptionUtils.decrypt(applicationPreference,"Queue_custFName","")+" "+ encryptionUtils.decrypt(applicationPreference,"Queue_custLName","");
		dispname = encryptionUtils.decrypt(applicationPreference,"Queue_incidentBizName","");
		eventtype = encryptionUtils.decrypt(applicationPreference,"Queue_disablementDetails","");
		equiptype = encryptionUtils.decrypt(applicationPreference,"Queue_equipmentType","");
		current_status = encryptionUtils.decrypt(applicationPreference,"Queue_currentStatus","");
		vehmileage = encryptionUtils.decrypt(applicationPreference,"Queue_vehicleMileage","");
		towlocname = encryptionUtils.decrypt(applicationPreference,"Queue_destBizName","");
		towaddress = encryptionUtils.decrypt(applicationPreference,"Queue_towAddr1","");
		towaddress2 = encryptionUtils.decrypt(applicationPreference,"Queue_towAddr2","");
		towDestCrossStreet = encryptionUtils.decrypt(applicationPreference,"Queue_towCrossStreet","");
		loadedMiles = encryptionUtils.decrypt(applicationPreference,"Queue_estLoadedMiles","");
		benefitmilelimit = encryptionUtils.decrypt(applicationPreference,"Queue_benefitMileLimit","");
		benefitdollarlimit = encryptionUtils.decrypt(applicationPreference,"Queue_benefitDollarLimit","");
		shiftsIntoNeutral = encryptionUtils.decrypt(applicationPreference,"Queue_neutralCapable","");
		isGaraged = encryptionUtils.decrypt(applicationPreference,"Queue_isGaraged","");
		tireIsFlat = encryptionUtils.decrypt(applicationPreference,"Queue_tiresFlat","");
		// Comments and the secondary task default to "NA", and isarsjob defaults to "Y" when the
		// key is absent.
		commentTxt = encryptionUtils.decrypt(applicationPreference,"Queue_comments","NA");
		dispcrsstreet = encryptionUtils.decrypt(applicationPreference, "Queue_incidentCrossStreet","");
		unloadedMiles = encryptionUtils.decrypt(applicationPreference,"Queue_estUnloadedMiles","");
		isarsjob = encryptionUtils.decrypt(applicationPreference, "Queue_isARSJob","Y");
		queuesecondaryTask = encryptionUtils.decrypt(applicationPreference, "Queue_secondaryTask","NA");
		rideAlongPassengerCount = encryptionUtils.decrypt(applicationPreference,"Queue_rideAlongPassengerCount","");
		isRideAlongPassengerAddressExist = encryptionUtils.decrypt(applicationPreference,"Queue_isRideAlongPassengerAddressExist", "");
		membershipName = encryptionUtils.decrypt(applicationPreference, "Queue_membershipName","");
		fuelLimit = encryptionUtils.decrypt(applicationPreference, "Queue_fuelBenefitLimit","");
		amountToBeCollected = encryptionUtils.decrypt(applicationPreference, "Queue_overages","");
		driverName = encryptionUtils.decrypt(applicationPreference,"Queue_driverName","");
		educationLink = encryptionUtils.decrypt(applicationPreference,"Queue_vehicleReferenceURL","");
		queue_destinationphoneStr = encryptionUtils.decrypt(applicationPreference, "Queue_destinationPhone","");
		queue_incidentphoneStr = encryptionUtils.decrypt(applicationPreference, "Queue_incidentPhone","");
		queue_isstoragefacilityStr = encryptionUtils.decrypt(applicationPreference, "Queue_isStorageFacility","");
		queue_amount_paid = encryptionUtils.decrypt(applicationPreference, "Queue_vehicleOutOfImpoundAmt","");
		queue_vehicleskeyslocation = encryptionUtils.decrypt(applicationPreference, "Queue_vehiclesKeysLocation","");
		queue_releasecashamount = encryptionUtils.decrypt(applicationPreference, "Queue_releaseCashAmount","");
		queue_lotpaidthrudate = encryptionUtils.decrypt(applicationPreference, "Queue_lotPaidThruDate","");
		queue_gpsaccuracy = encryptionUtils.decrypt(applicationPreference, "Queue_gpsAccuracy","");
		queue_documentsidentifier = encryptionUtils.decrypt(applicationPreference,"Queue_documentsIdentifier","");
		queue_esignstatuscode = encryptionUtils.decrypt(applicationPreference, "Queue_eSignStatusCode","");
		
	}
	public void getReference()
	{
		
		RL = (RelativeLayout)findViewById(R.id.button_container);
		img_FooterImage = (ImageView)findViewById(R.id.img_loginInfo);    
		txt_FooterStatus =(TextView)findViewById(R.id.txt_FooterStatus);
		btn_status = (Button)findViewById(R.id.btn_statusUpdate);
		title_text = (TextView)findViewById(R.id.title_text);
		btn_status.setOnClickListener(this);
	}
	private TextView txt_FooterStatus;
	private ImageView img_FooterImage;


	public void createDialog(){
		contextDialog = new Dialog(this);
		window = contextDialog.getWindow();
		// The window feature must be requested before setContentView, or Android throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);
		contextDialog.setContentView(R.layout.context_menu_layout);
		contextDialog.show();
		contextButton = (Button)contextDialog.findViewById(R.id.menuItemText);
		contextButton.setText("Copy VIN : \n"+textVal);
		contextButton.setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
						cm.setText(textVal); //set the provided VIN's value to cm.setText()
						contextDialog.dismiss();
					}
				});
	}
	/**
	 * This returns true when an active network is reported available, not necessarily connected to
	 * the internet. Any exception counts as no network.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean isNetAvailable = false;

		try {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
			if (activeNetwork != null) { // connected to the internet
				if (activeNetwork.isAvailable()) {
					isNetAvailable = true;
				}
			}

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :" + "JobQueuedetails"
					+ " Method :" + "isNetworkAvailable" + "Line No:1977");
			Mint.logException(e);
		}
		return isNetAvailable;
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	private void navigateToESignature() {
		Intent intent = new Intent(this, EsignActivity.class);
		intent.putExtra("poNumber", jobPONumber);
		// The signature is treated as available whenever any e-sign status code is present.
		intent.putExtra("signatureAvailable", !TextUtils.isEmpty(queue_esignstatuscode));
		startActivity(intent);
	}
	private class NewDataTask1 extends AsyncTask<Void, Void, String> {

		/**
		 * Outside My Jobs the details are always reloaded. From My Jobs they are reloaded only
		 * when online; otherwise the user is sent to the dispatcher or driver screen.
		 */
		@Override
		protected void onPostExecute(String str) {
			if (!Constants.fromMyJobs) {
				
			navToJobQueueDetails();
			} else {
				
				if (utilityObj.isNetworkAvailable())
				{
				navToJobQueueDetails();
				}
				
				else
				utilityObj.navToDispatcherOrDriver();
			}
			super.onPostExecute(str);
		}

		@Override
		protected String doInBackground(Void... arg0) {
			// The background step only returns a constant; all the work happens in onPostExecute.
			return ("A new list item");
		}
	};
	
	public void clickSpecialInstructionTV(View view) {
		startActivity(new Intent(JobQueue_Details.this, SpecialInstructionsActivity.class));
	}
	public void clickNext(View view) {
		startActivity(new Intent(JobQueue_Details.this, SpecialInstructionsActivity.class));
	}

	private void setEsignMessage(View view, String message) {
		ViewGroup esignStatusMessage = (ViewGroup) view.findViewById(R.id.esign_status_message);
		esignStatusMessage.setVisibility(View.VISIBLE);
		((TextView) esignStatusMessage.getChildAt(0)).setText(message);

	}

	/**
	 * This and isSignatureDone never both return true. Both are false when the status code has no
	 * skip reason text.
	 */
	private boolean isESignSkipped() {
		String message = SecondaryTowUtils.getSkipReasonText(queue_esignstatuscode);
		return !TextUtils.isEmpty(message) && !message.equalsIgnoreCase("signature");
	}

	private boolean isSignatureDone() {
		String message = SecondaryTowUtils.getSkipReasonText(queue_esignstatuscode);
		return !TextUtils.isEmpty(message) && message.equalsIgnoreCase("signature");
	}

	public class DetailsAdapter extends ArrayAdapter<String> implements View.OnClickListener, View.OnLongClickListener {
		private String[] items;
		private View convertview;
		private Context context;
		public DetailsAdapter(Context context, int textViewResourceId,
							  String[] objects) {
			super(context, textViewResourceId, objects);
			this.items = objects;
			this.context = context;


		}

		View.OnClickListener docSectionClickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent reviewPhotos = new Intent(JobQueue_Details.this, ReviewPhotos.class);
				Bundle bundle = new Bundle();
				// Only the release section passes a contentId. Any other view id still opens
				// ReviewPhotos, with only the PO number.
				if (v.getId() == R.id.vL_ul_uploaddoclayout_receipt) {
					bundle.putSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE, DocManageConstants.DocUploadSectionType.ARS_RECEIPT_INVOICE);
				} else if (v.getId() == R.id.vL_ul_uploaddoclayout_photos) {
					bundle.putSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE, DocManageConstants.DocUploadSectionType.ARS_VEHICLE_DAMAGE);
				} else if (v.getId() == R.id.vR_ul_releaselayout) {
					bundle.putSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE, DocManageConstants.DocUploadSectionType.ARS_RELEASE_PHOTOS);
					bundle.putString("contentId", queue_documentsidentifier);
				}
				bundle.putString(DocManageConstants.DOC_UPLOAD_UNIQUE_NO, jobPONumber);
				reviewPhotos.putExtras(bundle);
				startActivity(reviewPhotos);
			}
		};

		View.OnClickListener esignViewListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                navigateToESignature();
            }
        };


	}

	/**
	 * When offline, this relies on m_adapter already existing to show the error.
	 */
	public void moveToDriverScreen(View view) {
		if(isNetworkAvailable(Constants.currentContext)) 
		{
			
			// The shared progress dialog and its flags live in static fields, so dismissDialog can
			// close it from whichever screen finishes the sync.
			DialogHelper.progressSync = new ProgressDialog(
					Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;

			DialogHelper.progressSync.show();
			new DriverListSync(JobQueue_Details.this).fetchDriverList();
		}
		else
		m_adapter.showLocErrDefaultdialog(ErrorMessages.noInternet,ErrorMessages.noInternetErrmsg);
	}

	private void assignJobAlert(final String driverName) {

		AlertDialog.Builder alert = new AlertDialog.Builder(
				new ContextThemeWrapper(Constants.currentContext,
						R.style.AlertDialogCustom));
		// The message is set to an empty string rather than left out, so the dialog has a message
		// view that onTick can find and refill.
		alert.setMessage("");
		alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				onClickingYes = true;
				SharedPreferences.Editor editor = applicationPreference.edit();
				editor.putString("driverID_toAssign",applicationPreference.getString("driverID", null));
				editor.commit();
				makeJobAcceptCall();
			}

		});
		alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				// No returns to the driver list so another driver can be picked. The flag stops
				// the running timer from assigning anyway.
				onClickingNo = true;
				moveToDriverScreen(findViewById(R.id.btn_statusUpdate));
				dialog.dismiss();
			}
		});
		final AlertDialog alertDialog = alert.create();
		alertDialog.show();

		// Counts down and assigns the job automatically unless the user answers first
		new CountDownTimer(6000,1000){

			@Override
			public void onTick(long millisUntilFinished) {
				TextView textView = (TextView)alertDialog.findViewById(android.R.id.message);
				textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
				SpannableStringBuilder ssb = new SpannableStringBuilder("Are you sure you want to assign to "+driverName+"?\n\nThis job will be automatically assigned in "+millisUntilFinished/1000+" seconds.");
				// Offset 35 is the length of "Are you sure you want to assign to ", so the span
				// bolds exactly the driver name. If that prefix text changes, this number must
				// change with it. A null driverName fails here.
				ssb.setSpan(new StyleSpan(Typeface.BOLD), 35, 35+driverName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				alertDialog.setMessage(ssb);


			}

			@Override
			public void onFinish() {
				// Either button has already acted, so the timer only closes the dialog. It then
				// resets both flags so the next alert starts clean. These two flags are cleared
				// only here.
				if(onClickingNo||onClickingYes)
				{
					alertDialog.dismiss();
					onClickingNo = false;
					onClickingYes = false;
					return;
					
				}
				// Any exception from dismiss is only printed, so the automatic assignment below
				// still goes ahead.
				try{
				alertDialog.dismiss();
				}catch(Exception e)
				{
					e.printStackTrace();
				}
				// This does the same as the Yes button: it copies the currently selected driver
				// into driverID_toAssign before the accept call reads it.
				SharedPreferences.Editor editor = applicationPreference.edit();
				editor.putString("driverID_toAssign",applicationPreference.getString("driverID", null));
				editor.commit();
				makeJobAcceptCall();
			}
		}.start();


	}
	private void makeJobAcceptCall()
	{
		SharedPreferences.Editor editor = applicationPreference.edit();
		ActiveJobHelper activeJobObj = null;
		activeJobObj = ActiveJobHelper.getInstance();
		String newETAAdjustment = "30";
		Date date =new Date();
		// The ETA is now plus 30 minutes: 30 * 60 * 1000 = 1 800 000 ms.
		long ETATimerTimeStamp = date.getTime()+Integer.parseInt(newETAAdjustment)*60*1000;
		Date newDateObj = new Date(ETATimerTimeStamp);
		// This uses month/day/year with a 24-hour clock in the device's default time zone.
		SimpleDateFormat iso8601Format = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		String updatedETA = iso8601Format.format(newDateObj);
		
		String activeJobID = applicationPreference.getString("Queue_responseId",null);
		// ETATimeStamp holds epoch milliseconds as a string, and ETAUpdated holds the minutes
		// offset. Both are committed before the active job is updated and the accept sync starts.
		editor.putString("ETATimeStamp",String.valueOf(ETATimerTimeStamp));
		editor.putString("ETAUpdated",newETAAdjustment);
		editor.commit();
		// The queue response id is passed as both identifiers.
		activeJobObj.updateObject(activeJobID,activeJobID,
				null, null, newETAAdjustment, updatedETA);
		// The progress dialog is shown before the sync starts, and it cannot be cancelled by the
		// user.
		showProgressDialog();
		new Job_Accept_Sync(Constants.activity).doJobAcceptSync();
	}
	private void dismissDialog() {
		// This only dismisses when the flag is set and the dialog exists, then clears the flag so
		// a second call does nothing.
		if(DialogHelper.progressDialogPresent&&DialogHelper.progressSync!=null)
		{
			DialogHelper.progressSync.dismiss();
			DialogHelper.progressDialogPresent = false;
		}

	}
	private void showProgressDialog() {
		Constants.showProgress = true;
		// show the progress dialog
		Constants.dialogPresent = true;
		DialogHelper.progressSync = new ProgressDialog(
				Constants.currentContext);
		DialogHelper.progressSync.setCancelable(false);
		DialogHelper.progressSync.setMessage("Loading...");
		DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		DialogHelper.progressSync.show();
		DialogHelper.progressDialogPresent = true;
		Constants.dialogPresent = true;
		
	}

	private void navToJobQueueDetails() {
		// The background timer is stopped before the details are fetched again.
		AppTimerHelper.stopBackgroundJob();
		new JobQueue_DetailsSync(Constants.activity).doJobQueueDetails();
	}
}
