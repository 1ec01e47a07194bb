/*
 * Shows the stored details of one past job read-only, decrypting its values from "HistoryDetails_"
 * entries in the APPSTORAGE preferences through EncryptionUtils and hiding any row whose value is
 * missing or a placeholder. onCreate checks the login flag and then runs a fixed chain:
 * showHistoryJobData inflates the layout and sets the fields the later steps read,
 * showSimpleAndComplexFIelds adds tow-specific rows and loads the e-sign code, showEsignLayout
 * renders that code, and the document upload section comes last. Taps go through one onClick
 * dispatcher to map, navigation, phone, invoice and image dialogs, plus separate listeners for
 * e-sign and document review. Static flags in Constants, SpeedConstants and DialogHelper share
 * dialog, context and background state with other screens; onPause sets them and onResume reads
 * them to decide on a job queue sync.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;
import com.syvadex.provider.generic.secondarytow.SecondaryTowUtils;
import com.syvadex.provider.generic.secondarytow.esign.EsignActivity;
import com.syvadex.provider.generic.secondarytow.search.ReviewPhotos;
import com.splunk.mint.Mint;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The activity is its own click and long-click listener, so onClick tells buttons apart by
 * comparing the tapped view with the stored view fields, and onLongClick reacts only to the VIN
 * text.
 */
public class JobHistory_Details extends GenericActionBarActivity implements
		View.OnClickListener, View.OnLongClickListener {
	private TextView lbl_Po, lbl_job;
	private TextView txt_TowLocationName, txt_TowLocationAddress,
			txt_TowLocationAddress_2, txt_BenefitdollarLimit,
			txt_BenefitmileLimit, txt_towLocationLabel, txt_vehmileage;
	private TextView txt_modelName, txt_ETA, txt_date, txt_ATA,
			txt_accceptedtime;
	private TextView txt_DispLocationName, txt_DispLocationAddress,
			txt_DispLocationAddress_2, txt_DispCrossStreet, txt_unloadedMiles;
	private TextView txt_ConsumerName, txt_loadedMiles, txt_towDestCrossStreet, txt_secondarytask;
	private TextView btn_ConsumerPhone;
	private Button btn_status;
	private TextView txt_EventType, txt_EquipType;
	private TextView txt_Completedvalue, txt_VINnumber, txt_jobNumber,
			txt_poNumber, txt_Comments, txt_shiftsIntoNeutral, txt_garage,
			txt_tireIsFlat, txt_performanceLabel, txt_current_status;
	private TextView txt_serviceType, txt_FooterStatus;
	private TextView txt_Timer;
	private TextView txt_distance, txt_address, txt_Eta_Value, title_text;
	private RelativeLayout tbl_PerformanceDetails, layout_performance, layout_button_container;
	private RelativeLayout layout_Comments, layout_TowLocaion, layout_secondarytask;
	private RelativeLayout layout_CommentsDetails;
	private LinearLayout tbl_towLocationDetails;
	private Button btn_dispMapIt, btn_towMapIt, btn_dispTurnbyTurn,
			btn_towTurnbyTurn, btn_cnclDialog;
	private Button dialog_Ok_Button;

	private ImageView img_FooterImage, img_icon,
			dialog_imageview, img_non_ars;
	private ImageView img_rat_indicator1, img_rat_indicator2,
			img_rat_indicator3, img_rat_indicator4, img_rat_indicator5;
	private RatingBar rat_indicatorRatingBar;

	/**
	 * Handle on the APPSTORAGE preference file that holds the encrypted HistoryDetails_ entries
	 * read throughout this screen, plus plain flags such as LoginFlag, smallfontflg and
	 * mobileDirect; set in onCreate and opened again in showHistoryJobData.
	 */
	private SharedPreferences applicationPreference;
	private SharedPreferences.Editor applicationPreferenceEditor;
	private Handler handler = new Handler();
	/**
	 * Gate for the image popup: showImageDialog clears it, the cancel button inside that popup
	 * sets it back to true, and the thumbnail tap in onClick opens the enlarged image only while
	 * it is true.
	 */
	private boolean showDialog = true;
	/**
	 * Hex-encoded image text read from preferences; null or blank means no photo, which removes
	 * the thumbnail in showHistoryJobData and makes showImageDialog fall back to the placeholder
	 * drawable.
	 */
	private String disablementImage = "";
	private Context myClassContext;
	RelativeLayout layout_specialInstruction_history;
	TextView txt_specialInstruction_history;
	TextView txt_spcInstrNext_history;
	private View horizontalline_performance, horizontalline_tow, horizontalline_comments;
	View horiontalline_cmt1_history, horiontalline_cmt2_history;
	private RelativeLayout layout_servicedetailsmain;
	TextView txt_RideAlongPassenger, txt_membershipName, txt_fuelLimit, txt_amountToBeCollected;
	TextView edu_text, txt_info;
	/**
	 * queue_documentsidentifier is loaded in showSimpleAndComplexFIelds and is passed as contentId
	 * when the release-document row is tapped; a non-empty value also reveals that row.
	 */
	private String fuelLimit, ponumber, jobnumber, benefitdollarlimit, shiftsIntoNeutral, queue_documentsidentifier;
	private String benefitmilelimit, eventtype, equiptype, vehmileage, vinNumber, membershipName, amountToBeCollected;
	private String rideAlongPassengerCount, isRideAlongPassengerAddressExist;
	String pageTitle;

	/**
	 * Holds the space-separated parts of the arrived date; three parts are read as date, time and
	 * time marker, any other count reuses the first part for both the date and the time label.
	 */
	String[] acceptedDateTime;
	private String consumerName, dispname, towlocname;
	private String towaddress, towaddress2, ConsumerphoneNumber,
			dispaddress, dispaddress2, dispcrsstreet, accepteddate, acceptedtime, tireIsFlat,
			isGaraged, towDestCrossStreet;
	private String csat, isarsjob;
	private String unloadedMiles, loadedMiles;
	/**
	 * Decoded form of disablementImage, kept in fields so the popup and the fragment dialog reuse
	 * the same bitmap instead of decoding again; onDestroy recycles bMap and clears it.
	 */
	byte[] byteImageConverted;
	Bitmap bMap = null;
	/**
	 * Coordinates are kept as raw strings; the map and turn-by-turn handlers treat null, empty,
	 * "null", "NA", "0" and "0.0" in either value as no location. The tow pair stays null when no
	 * tow address is stored.
	 */
	String strInciLat, strTowLat, strInciLong, strTowLong;
	private AppMenu menuHere;
	Intent iLatLongService;
	private String model;
	private String secondary_task;
	/**
	 * VIN text captured by onLongClick; createDialog uses it both in the menu label and as the
	 * text copied to the clipboard.
	 */
	String textVal;
	Window window;
	Dialog contextDialog;
	Button contextButton;
	private EncryptionUtils encryptionUtils;
	private Button btn_Callme, btn_Accept, btn_Decline;
	/**
	 * Read with a null default in showSimpleAndComplexFIelds; showEsignLayout turns it into skip
	 * text, and the e-sign view listener reports a signature as available whenever it is
	 * non-empty.
	 */
	private String eSignStatusCode;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window content out of screenshots and off non-secure displays
		// while customer names, phones and addresses are on screen.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);

		// Built from whatever Constants.currentContext holds on entry, which can still be the
		// previous screen; showHistoryJobData points that shared context at this activity only
		// afterwards.
		encryptionUtils = new EncryptionUtils(Constants.currentContext);

		try {
			// A preference handle is needed before the login check, so it comes from the shared
			// context when one is set and from the application context otherwise; both open the
			// same private APPSTORAGE file.
			if (Constants.currentContext != null) {
				applicationPreference = Constants.currentContext
						.getSharedPreferences(Constants.APPSTORAGE,
								Context.MODE_PRIVATE);
			} else {
				applicationPreference = getApplicationContext()
						.getSharedPreferences(Constants.APPSTORAGE,
								Context.MODE_PRIVATE);
			}
			// Without the login flag only the splash screen is started; none of the views are
			// filled and this activity is not finished here.
			if (!applicationPreference.getBoolean("LoginFlag", false)) {
				Intent iLogin = new Intent(JobHistory_Details.this,
						CheckAppSplash.class);
				startActivity(iLogin);
			} else {
				// Order matters: showHistoryJobData sets the content view and the fields later
				// steps read (serviceType, ponumber, jobnumber, shiftsIntoNeutral, btn_status),
				// and showSimpleAndComplexFIelds loads eSignStatusCode before showEsignLayout
				// reads it. Calling them in another order would make them look up views before the
				// layout exists.
				showHistoryJobData();
				showSimpleAndComplexFIelds();
				showEsignLayout();
				checkAndEnableDocUpload(jobnumber);

				// Only vehicle tows run the override that rewrites the service type text and the
				// customer and additional-detail sections that showHistoryJobData filled.
				if (SecondaryTowUtils.isVehicleTow(serviceType)) {
					showSecondaryTowValues();
				}

			}
		} catch (NumberFormatException e) {
			// A csat or overage amount that is not a number raises NumberFormatException inside
			// showHistoryJobData; it is caught and logged here, and every setup step after the
			// failing one is skipped for this screen.
			ClassLog
					.writetoFile("Exception :Class :JobHistory_Details Method :onCreateLine No:532");
			Mint.logException(e);
		}
		// Runs on both paths; ponumber is only assigned in showHistoryJobData, so on the
		// logged-out path it is still null and checkAndEnableDocUpload shows nothing.
		checkAndEnableDocUpload(ponumber);
	}

	/**
	 * Writes the bare primary task into the service type view, replacing the weight-plus-task text
	 * showHistoryJobData built, so a "weight Tow" label becomes just "Tow" for vehicle tows.
	 */
	private void showSecondaryTowValues() {
		txt_serviceType.setText(serviceType);

		// Any tow kind other than the normal one drops the customer info header, its details block
		// and the divider under it.
		if (!SecondaryTowUtils.isNormalTow(serviceType)) {
			findViewById(R.id.layout_CustomerInfo).setVisibility(View.GONE);
			findViewById(R.id.layout_CustomerInfodetails).setVisibility(
					View.GONE);
			findViewById(R.id.viewCust).setVisibility(View.GONE);
		}

		// The neutral-capable answer decides whether the additional-details block appears at all;
		// with a value the helper fills that block, with none the header, block and divider are
		// hidden.
		if (TextUtils.isEmpty(shiftsIntoNeutral)) {
			findViewById(R.id.layout_Additionaldtls).setVisibility(View.GONE);
			findViewById(R.id.layout_Additionaldetails).setVisibility(View.GONE);
			findViewById(R.id.view5).setVisibility(View.GONE);

		} else {
			SecondaryTowUtils.showAdditionalForTowShiftNeutral(findViewById(R.id.layout_Additionaldetails));
		}

	}

	/**
	 * Fills rows that only some tow kinds carry: clickable destination and incident phones, the
	 * GPS source line, key location for normal tows, and storage, paid-through date and amounts
	 * for complex tows. It also stores queue_documentsidentifier and eSignStatusCode in fields
	 * that the release-document listener and showEsignLayout read later.
	 */
	private void showSimpleAndComplexFIelds() {

		final String HISTORYDETAILS_DESTINATIONPHONE = "HistoryDetails_destinationPhone";
		final String HISTORYDETAILS_INCIDENTPHONE = "HistoryDetails_incidentPhone";
		final String HISTORYDETAILS_ISSTORAGEFACILITY = "HistoryDetails_isStorageFacility";
		final String HISTORYDETAILS_VEHICLEOUTOFIMPOUNDAMT = "HistoryDetails_vehicleOutOfImpoundAmt";
		final String HISTORYDETAILS_LOTPAIDTHRUDATE = "HistoryDetails_lotPaidThruDate";
		final String HISTORYDETAILS_BUSINESSCONTACTNAME = "HistoryDetails_businessContactName";
		final String HISTORYDETAILS_VEHICLESKEYSLOCATION = "HistoryDetails_vehiclesKeysLocation";
		final String HISTORYDETAILS_RELEASECASHAMOUNT = "HistoryDetails_releaseCashAmount";
		final String HISTORYDETAILS_DOCUMENTS_IDENTIFIER = "HistoryDetails_documentsIdentifier";
		final String HISTORYDETAILS_ESIGN_STATUS_CODE = "HistoryDetails_eSignStatusCode";
		final String HISTORYDETAILS_GPSACCURACY = "HistoryDetails_gpsAccuracy";



		// Each value falls back to an empty string when missing, except the e-sign status code and
		// GPS accuracy, which fall back to null and are handed on as such.
		String dropOffDestphone = encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_DESTINATIONPHONE, "");
		String incphone = encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_INCIDENTPHONE, "");
		String isStoage = encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_ISSTORAGEFACILITY, "");
		String impoundAmt = encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_VEHICLEOUTOFIMPOUNDAMT, "");
		String paidTillDte = encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_LOTPAIDTHRUDATE, "");
		encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_BUSINESSCONTACTNAME, "");
		String vehKeyLoc = encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_VEHICLESKEYSLOCATION, "");
		String releaseAmt = encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_RELEASECASHAMOUNT, "");
		queue_documentsidentifier = encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_DOCUMENTS_IDENTIFIER, "");
		eSignStatusCode = encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_ESIGN_STATUS_CODE, null);
		String gpsAccuracy = encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_GPSACCURACY, null);

		TextView destphone = (TextView) findViewById(R.id.Queue_destinationPhoneTxt);
		TextView inciphone= (TextView) findViewById(R.id.Queue_incidentPhoneTxt);
		TextView isStoageTxt = (TextView) findViewById(R.id.Queue_isStorageFacilityTxt);
		TextView releaseAmtTxt= (TextView) findViewById(R.id.Queue_release_amount);
		TextView amountpaidTxt = (TextView) findViewById(R.id.Queue_amount_paid);
		TextView amountpaidThruTxt = (TextView) findViewById(R.id.Queue_paidthru);
		TextView gpsFromCust = (TextView) findViewById(R.id.gpsFromCustomer);
		TextView keyLoc = (TextView) findViewById(R.id.Queue_keylocation);

		SecondaryTowUtils.showGPSFromCustomer(gpsFromCust, serviceType,gpsAccuracy);

		// Both phone rows are made visible first, so each branch below only has to hide the one
		// whose number is empty.
		destphone.setVisibility(View.VISIBLE);
		inciphone.setVisibility(View.VISIBLE);

		if(!TextUtils.isEmpty(dropOffDestphone)){
			// LinkMovementMethod is what lets the link spans in the clickable phone text react to
			// taps; without it the text would render as a link but do nothing when pressed.
			destphone.setText(SecondaryTowUtils.getClickablePhone(JobHistory_Details.this,dropOffDestphone,"Phone : "));
			destphone.setMovementMethod(LinkMovementMethod.getInstance());
		}else{
			destphone.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(incphone)){
			inciphone.setText(SecondaryTowUtils.getClickablePhone(JobHistory_Details.this,incphone,"Phone : "));
			inciphone.setMovementMethod(LinkMovementMethod.getInstance());
		}else{
			inciphone.setVisibility(View.GONE);
		}

		// At most one group applies: normal tows show key location, complex tows show storage,
		// paid-through date and both amounts, and other service types show none of them. The
		// amount rows pass "0.00" to the helper alongside the value and the "$" prefix.
		if(SecondaryTowUtils.isNormalTow(serviceType)) {
			SecondaryTowUtils.checkValueAndHide(keyLoc, vehKeyLoc, "Key location : ");
		}else if(SecondaryTowUtils.isComplexTow(serviceType)){
			SecondaryTowUtils.checkValueAndHide(isStoageTxt, SecondaryTowUtils.getFormattedYesNoValue(isStoage), "Is Vehicle in Storage Facility? : ");
			SecondaryTowUtils.checkValueAndHide(amountpaidThruTxt, paidTillDte, "Paid through date : ");
			SecondaryTowUtils.checkValueAndHide(releaseAmtTxt, releaseAmt, "Cash Amount Owed : $", "0.00");
			SecondaryTowUtils.checkValueAndHide(amountpaidTxt, impoundAmt, "Amount paid : $", "0.00");

		}
		// A stored documents identifier reveals the release-receipt row; its click later hands the
		// same identifier to the review screen as contentId.
		if(!TextUtils.isEmpty(queue_documentsidentifier)){
			findViewById(R.id.vL_ul_releaseoclayout_receipt).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows the e-sign outcome only when the helper derives skip text from eSignStatusCode. Skip
	 * text equal to "signature" in any case shows the signed state with a tappable view link; any
	 * other text is shown after "No Signature added: " and the status button label is switched to
	 * the drop-off status.
	 */
	private void showEsignLayout() {

		String skipMsg = SecondaryTowUtils.getSkipReasonText(eSignStatusCode);

		if(TextUtils.isEmpty(skipMsg)){
			return ;
		}

		findViewById(R.id.esign_uploaded_layout).setVisibility(View.VISIBLE);

		if (skipMsg.equalsIgnoreCase("signature")) {
			findViewById(R.id.esign_signadded).setVisibility(View.VISIBLE);
			findViewById(R.id.esign_viewsign).setVisibility(View.VISIBLE);
			findViewById(R.id.esign_viewsign).setOnClickListener(esignViewListener);
		}else{
			TextView username = (TextView) findViewById(R.id.esign_notadded);
			username.setVisibility(View.VISIBLE);
			username.setText("No Signature added: ".concat(skipMsg));

			btn_status.setText(SpeedConstants.dropOffStatus);
		}
	}

	/**
	 * Opens the signature screen in history mode for this PO, flagging a signature as available
	 * when eSignStatusCode is non-empty, then finishes this screen so it leaves the back stack.
	 */
	View.OnClickListener esignViewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent esignIntent = new Intent(JobHistory_Details.this, EsignActivity.class);
			esignIntent.putExtra("poNumber",ponumber);
			esignIntent.putExtra("fromHistory",true);
			esignIntent.putExtra("signatureAvailable", (!TextUtils.isEmpty(eSignStatusCode)) ? true: false);
			startActivity(esignIntent);
			finish();
		}
	};

	/**
	 * Expects the first child of the esign_status_message group to be a TextView; the group is
	 * made visible and that child receives the message.
	 */
	private void setEsignMessage(String message) {
		ViewGroup drop_off_group = (ViewGroup) findViewById(R.id.esign_status_message);
		drop_off_group.setVisibility(View.VISIBLE);
		TextView message_txt = (TextView) drop_off_group.getChildAt(0);
		message_txt.setText(message);
	}

	/**
	 * Inflates one of two layouts, binds the views, then fills each section from decrypted history
	 * entries, hiding a view whenever its value is empty or a placeholder such as "NA" or "null".
	 * It also registers this activity as the shared current context, picks the page title and
	 * colors from the job status, wires the click listeners and, if a new-job alert was held back,
	 * shows it.
	 */
	private void showHistoryJobData() {
		// Clearing the background flag here means the first onResume after creation does not start
		// a queue sync; onPause sets it again.
		Constants.appMinflag_BG = false;

		LayoutInflater inflater = LayoutInflater.from(JobHistory_Details.this);
		// A true smallfontflg selects the regular layout and anything else the high variant; both
		// layouts must declare the same view ids, since the lookups below do not branch on which
		// one was inflated.
		if (applicationPreference.getBoolean("smallfontflg", false)) {
			app = inflater.inflate(R.layout.jobhistory_details, null);
			JobHistory_Details.this.setContentView(app);
		} else if (!applicationPreference.getBoolean("smallfontflg", false)) {
			app = inflater
					.inflate(R.layout.jobhistory_detailshigh, null);
			JobHistory_Details.this.setContentView(app);
		}

		// Later dialogs, syncs and preference reads use these static references, so they must
		// point at this screen before any of them run.
		myClassContext = JobHistory_Details.this;
		Constants.currentContext = JobHistory_Details.this;
		Constants.activity = JobHistory_Details.this;
		Constants.isBackground = false;

		// Reopened through this activity now that Constants.currentContext points here; the editor
		// below belongs to this handle.
		applicationPreference = Constants.currentContext
				.getSharedPreferences(Constants.APPSTORAGE,
						Context.MODE_PRIVATE);

		applicationPreferenceEditor = applicationPreference.edit();

		txt_serviceType = (TextView) findViewById(R.id.txt_ServiceType);
		txt_modelName = (TextView) findViewById(R.id.txt_ModelName);
		txt_ETA = (TextView) findViewById(R.id.txt_ETAvalue);
		txt_ATA = (TextView) findViewById(R.id.txt_ATAvalue);
		txt_date = (TextView) findViewById(R.id.txt_date);
		txt_accceptedtime = (TextView) findViewById(R.id.txt_accceptedtime);
		txt_Completedvalue = (TextView) findViewById(R.id.txt_Completedvalue);
		txt_DispLocationName = (TextView) findViewById(R.id.txt_Disab_Loc_Name);
		txt_DispLocationAddress = (TextView) findViewById(R.id.txt_LocationAddress);
		txt_DispLocationAddress_2 = (TextView) findViewById(R.id.txt_LocationAddress_2);
		txt_DispCrossStreet = (TextView) findViewById(R.id.txt_CrossStreet);
		txt_unloadedMiles = (TextView) findViewById(R.id.txt_unloadedMiles);
		txt_ConsumerName = (TextView) findViewById(R.id.txt_ConsumerName);
		txt_Comments = (TextView) findViewById(R.id.txt_DispatcherComment);
		lbl_job = (TextView) findViewById(R.id.label_JOB);
		lbl_Po = (TextView) findViewById(R.id.label_PO);
		txt_poNumber = (TextView) findViewById(R.id.txt_PONumber);
		txt_VINnumber = (TextView) findViewById(R.id.txt_vinNumber);
		txt_jobNumber = (TextView) findViewById(R.id.txt_Jobno);

		txt_towLocationLabel = (TextView) findViewById(R.id.txt_TowLocaionLabel);
		txt_TowLocationName = (TextView) findViewById(R.id.txt_TowLocationName);
		txt_TowLocationAddress = (TextView) findViewById(R.id.txt_TowLocationAddress);
		txt_TowLocationAddress_2 = (TextView) findViewById(R.id.txt_TowLocationAddress_2);
		txt_towDestCrossStreet = (TextView) findViewById(R.id.txt_towDestCrossStreet);

		txt_loadedMiles = (TextView) findViewById(R.id.txt_loadedMiles);
		txt_EventType = (TextView) findViewById(R.id.txt_eventType);
		txt_EquipType = (TextView) findViewById(R.id.txt_equipType);
		txt_vehmileage = (TextView) findViewById(R.id.txt_vehiclemileageCust);
		txt_BenefitdollarLimit = (TextView) findViewById(R.id.txt_benefitdollarLimit);
		txt_BenefitmileLimit = (TextView) findViewById(R.id.txt_mileLimitCust);

		tbl_towLocationDetails = (LinearLayout) findViewById(R.id.tbl_TowLocationDetails);
		txt_performanceLabel = (TextView) findViewById(R.id.txt_PerformanceLabel);
		tbl_PerformanceDetails = (RelativeLayout) findViewById(R.id.tbl_PerformanceDetails);
		txt_shiftsIntoNeutral = (TextView) findViewById(R.id.txt_shiftsIntoNeutral);
		txt_garage = (TextView) findViewById(R.id.txt_garage);
		txt_tireIsFlat = (TextView) findViewById(R.id.txt_tireIsFlat);
		img_rat_indicator1 = (ImageView) findViewById(R.id.indicator_rating1);
		img_rat_indicator2 = (ImageView) findViewById(R.id.indicator_rating2);
		img_rat_indicator3 = (ImageView) findViewById(R.id.indicator_rating3);
		img_rat_indicator4 = (ImageView) findViewById(R.id.indicator_rating4);
		img_rat_indicator5 = (ImageView) findViewById(R.id.indicator_rating5);
		txt_current_status = (TextView) findViewById(R.id.txt_current_status);
		txt_secondarytask = (TextView) findViewById(R.id.txt_secondarytask);
		layout_performance = (RelativeLayout) findViewById(R.id.layout_Performance);
		layout_Comments = (RelativeLayout) findViewById(R.id.layout_Comments);
		layout_CommentsDetails = (RelativeLayout) findViewById(R.id.layout_CommentsDetails);
		layout_TowLocaion = (RelativeLayout) findViewById(R.id.layout_TowLocaion);
		layout_secondarytask = (RelativeLayout) findViewById(R.id.layout_secondarytask);

                layout_servicedetailsmain = (RelativeLayout) findViewById(R.id.layout_ServiceDetailsMain);
		img_non_ars = (ImageView) findViewById(R.id.img_non_ars);
		horiontalline_cmt1_history = findViewById(R.id.view7);
		horiontalline_cmt2_history = findViewById(R.id.view8);
		layout_specialInstruction_history = (RelativeLayout) findViewById(R.id.specialInstruction);
		txt_specialInstruction_history = (TextView) findViewById(R.id.specialInstructionTV);
		txt_spcInstrNext_history = (TextView) findViewById(R.id.specInstrNext);
		horizontalline_performance = (View) findViewById(R.id.view_performance);
		horizontalline_comments = (View) findViewById(R.id.view4);
		horizontalline_tow = (View) findViewById(R.id.view3);
		txt_secondarytask = (TextView) findViewById(R.id.txt_secondarytask);
		btn_status = (Button) findViewById(R.id.btn_statusUpdate);
		layout_button_container = (RelativeLayout) findViewById(R.id.button_container);

		txt_RideAlongPassenger = (TextView) findViewById(R.id.txt_rideAlongPassengers);
		txt_fuelLimit = (TextView) findViewById(R.id.txt_fuelLimitCust);
		txt_amountToBeCollected = (TextView) findViewById(R.id.txt_ammountTobeCollected);
		txt_membershipName = (TextView) findViewById(R.id.txt_membership);

		txt_info = (TextView) findViewById(R.id.txt_info);
		edu_text = (TextView) findViewById(R.id.edu_text);

		// The how-to link is shown only when a reference URL is stored and is neither the "NA"
		// default nor the text "null"; the view holds a fixed underlined label, and the edu_text
		// click later swaps that label for the stored URL.
		if (encryptionUtils.decrypt(applicationPreference,
				"HistoryDetails_vehicleReferenceURL", "NA") != null
				&& !encryptionUtils.decrypt(applicationPreference,
						"HistoryDetails_vehicleReferenceURL", "NA")
						.equalsIgnoreCase("NA")
				&& !encryptionUtils.decrypt(applicationPreference,
						"HistoryDetails_vehicleReferenceURL", "NA")
						.equalsIgnoreCase("null")) {
			SpannableString content = new SpannableString("How-To Guides");
			content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
			edu_text.setText(content);
		} else {
			edu_text.setVisibility(View.GONE);
			txt_info.setVisibility(View.GONE);
		}

		final String HISTORYDETAILS_PRIMARYTASK = "HistoryDetails_primarytask";
		final String HISTORYDETAILS_SECONDARYTASK = "HistoryDetails_secondaryTask";
		// The service type text is the weight, one space, then the primary task; with no weight it
		// is the task alone, so weight W and task T give "W T" and no weight gives "T".
		String primarytask = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_PRIMARYTASK, null);
		final String HISTORYDETAILS_SERVICE_WEIGHT = "HistoryDetails_serviceWeight";
		String serviceWeight = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_SERVICE_WEIGHT, null);
		String servicetype = !TextUtils.isEmpty(serviceWeight) ? serviceWeight.concat(" ") : "";
		servicetype = servicetype.concat(primarytask);
		txt_serviceType.setText(servicetype);
		// The secondary task is shown only if it is stored and not empty, "NA" or "null";
		// otherwise both its text and its whole row are hidden.
		if (encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_SECONDARYTASK, "NA") != null
				&& !encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_SECONDARYTASK, "NA").equalsIgnoreCase("NA")
				&& !encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_SECONDARYTASK, "NA").equalsIgnoreCase("")
				&& !encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_SECONDARYTASK, "NA").equalsIgnoreCase("null")) {

			txt_secondarytask.setText(encryptionUtils.decrypt(applicationPreference, HISTORYDETAILS_SECONDARYTASK, "NA"));
		}else{
			txt_secondarytask.setVisibility(View.GONE);
			layout_secondarytask.setVisibility(View.GONE);
		}



		// Long-pressing the VIN offers a copy-to-clipboard menu through onLongClick.
		txt_VINnumber.setOnLongClickListener(this);
		final String HISTORYDETAILS_YEAR = "HistoryDetails_year";
		final String HISTORYDETAILS_MAKE = "HistoryDetails_make";
		final String HISTORYDETAILS_MODEL = "HistoryDetails_model";
		final String HISTORYDETAILS_COLOR = "HistoryDetails_color";
		final String HISTORYDETAILS_JOBARRIVEDDATE = "HistoryDetails_jobarriveddate";
		// Year, make, model and color are joined by single spaces and missing parts become empty
		// strings, so a job with none of them gives three spaces, which the trim below treats as
		// empty and hides the row.
		model = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_YEAR, "")
				+ " "
				+ encryptionUtils.decrypt(applicationPreference,
						HISTORYDETAILS_MAKE, "")
				+ " "
				+ encryptionUtils.decrypt(applicationPreference,
						HISTORYDETAILS_MODEL, "")
				+ " "
				+ encryptionUtils.decrypt(applicationPreference,
						HISTORYDETAILS_COLOR, "");

		if (model != null && !model.trim().equals("")) {
			txt_modelName.setText(model);
		}else {
			txt_modelName.setVisibility(View.GONE);
		}

		// The arrived date is split on spaces: three parts, such as a date, a time and an AM/PM
		// marker, give the date from the first part and the time from the second and third joined
		// by a space; any other count puts the first part in both labels. When this branch does
		// not run, both labels keep their initial null values.
		if (encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_JOBARRIVEDDATE, "") != null
				&& encryptionUtils.decrypt(applicationPreference,
						HISTORYDETAILS_JOBARRIVEDDATE, "") != "") {
			acceptedDateTime = encryptionUtils.decrypt(applicationPreference,
					HISTORYDETAILS_JOBARRIVEDDATE, "").split(" ");

			if (acceptedDateTime.length == 3) {
				accepteddate = acceptedDateTime[0];
				acceptedtime = acceptedDateTime[1] + " " + acceptedDateTime[2];
			} else {
				accepteddate = acceptedDateTime[0];
				acceptedtime = acceptedDateTime[0];
			}
		}

		txt_date.setText(accepteddate);
		txt_accceptedtime.setText(acceptedtime);

		final String HISTORYDETAILS_CUSTFNAME = "HistoryDetails_custFName";
		final String HISTORYDETAILS_CUSTLNAME = "HistoryDetails_custLName";
		final String HISTORYDETAILS_CUSTMOBILENUMBER = "HistoryDetails_custMobileNumber";
		// First and last name are joined by one space; when both are missing only that space
		// remains, which trims to empty and hides the name row.
		consumerName = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_CUSTFNAME, "")
				+ " "
				+ encryptionUtils.decrypt(applicationPreference,
						HISTORYDETAILS_CUSTLNAME, "");
		if (consumerName != null
				&& !consumerName.trim().equalsIgnoreCase("")) {
			// Display the Consumer Name
			txt_ConsumerName.setText(consumerName);
		}else {
			txt_ConsumerName.setVisibility(View.GONE);
		}

		btn_ConsumerPhone = (TextView) findViewById(R.id.btn_ConsumerPhone);
		// Presence is checked against the "NA" default and the literal "null". A ten-character
		// value is shown in 3-3-4 groups, so 0123456789 appears as 012-345-6789; any other length
		// is shown as stored. Both forms are underlined, and onClick strips non-digits again
		// before dialing.
		if (encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_CUSTMOBILENUMBER, "NA") != null
				&& !encryptionUtils.decrypt(applicationPreference,
						HISTORYDETAILS_CUSTMOBILENUMBER, "NA")
						.equalsIgnoreCase("NA")
				&& !encryptionUtils.decrypt(applicationPreference,
						HISTORYDETAILS_CUSTMOBILENUMBER, "NA")
						.equalsIgnoreCase("null")) {
			SpannableString contentPhone;
			if (encryptionUtils.decrypt(applicationPreference,
					HISTORYDETAILS_CUSTMOBILENUMBER, "").length() == 10) {
				contentPhone = new SpannableString(encryptionUtils.decrypt(
						applicationPreference,
						HISTORYDETAILS_CUSTMOBILENUMBER, "")
						.substring(0, 3)
						+ "-"
						+ encryptionUtils.decrypt(
								applicationPreference,
								HISTORYDETAILS_CUSTMOBILENUMBER, "").substring(
								3, 6)
						+ "-"
						+ encryptionUtils.decrypt(
								applicationPreference,
								HISTORYDETAILS_CUSTMOBILENUMBER, "").substring(
								6, 10));
				contentPhone.setSpan(new UnderlineSpan(), 0,
						contentPhone.length(), 0);
			} else {
				contentPhone = new SpannableString(encryptionUtils.decrypt(
						applicationPreference,
						HISTORYDETAILS_CUSTMOBILENUMBER, ""));
				contentPhone.setSpan(new UnderlineSpan(), 0,
						contentPhone.length(), 0);
			}
			btn_ConsumerPhone.setText(contentPhone);
		} else {
			btn_ConsumerPhone.setVisibility(View.GONE);
		}

		final String HISTORYDETAILS_CURRENTSTATUS = "HistoryDetails_currentStatus";
		// Times and rating are filled only for completed jobs; the status block further down hides
		// the performance section for the other statuses.
		if (encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_CURRENTSTATUS, "NA").equalsIgnoreCase(
				"completed")) {
			final String HISTORYDETAILS_ETA = "HistoryDetails_eta";
			final String HISTORYDETAILS_ATA = "HistoryDetails_ata";
			final String HISTORYDETAILS_COMPLETEDTIME = "HistoryDetails_completedtime";
			final String HISTORYDETAILS_CSAT = "HistoryDetails_csat";

			txt_ETA.setText(encryptionUtils.decrypt(applicationPreference,
					HISTORYDETAILS_ETA,
					Constants.DefaultHtryDetails_eta_ata_cmpltdtime));
			txt_ATA.setText(encryptionUtils.decrypt(applicationPreference,
					HISTORYDETAILS_ATA,
					Constants.DefaultHtryDetails_eta_ata_cmpltdtime));
			txt_Completedvalue
					.setText(encryptionUtils.decrypt(applicationPreference,
							HISTORYDETAILS_COMPLETEDTIME,
							Constants.DefaultHtryDetails_eta_ata_cmpltdtime));
			// csat falls back to a default constant and must parse as a number; rateIndication
			// lights stars only for exact half steps from 0.5 to 5.0.
			csat = encryptionUtils.decrypt(applicationPreference,
					HISTORYDETAILS_CSAT, Constants.DefaultHtryDetails_csat);
			rateIndication(new Float(csat));
		}

		final String HISTORYDETAILS_ISARSJOB = "HistoryDetails_isARSJob";
		// A missing ARS flag counts as "Y"; only "N" shows the non-ARS badge, and any other
		// non-empty value keeps the badge's space in the layout through INVISIBLE rather than
		// GONE.
		isarsjob = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_ISARSJOB, "Y");
		if (isarsjob != null && !isarsjob.equalsIgnoreCase("")) {
			if (isarsjob.equalsIgnoreCase("N"))
			{
				img_non_ars.setVisibility(View.VISIBLE);
				img_non_ars.setImageResource(R.drawable.non_ars);
			} else {
				img_non_ars.setVisibility(View.INVISIBLE);
			}
		}

		// The special-instruction link, its arrow and its two dividers appear only for completed
		// ARS jobs.
		if (isarsjob != null && isarsjob.equalsIgnoreCase("Y")
				&& encryptionUtils.decrypt(applicationPreference,
						HISTORYDETAILS_CURRENTSTATUS, "NA").equalsIgnoreCase(
						"completed"))
		{
			layout_specialInstruction_history.setVisibility(View.VISIBLE);
			txt_specialInstruction_history.setVisibility(View.VISIBLE);
			txt_spcInstrNext_history.setVisibility(View.VISIBLE);
			horiontalline_cmt1_history.setVisibility(View.VISIBLE);
			horiontalline_cmt2_history.setVisibility(View.VISIBLE);
		}

		final String HISTORYDETAILS_INCADDR1 = "HistoryDetails_incAddr1";
		final String HISTORYDETAILS_INCADDR2 = "HistoryDetails_incAddr2";
		final String HISTORYDETAILS_INCLAT = "HistoryDetails_incLat";
		final String HISTORYDETAILS_INCLONG = "HistoryDetails_incLong";
		final String HISTORYDETAILS_INCIDENTBIZNAME = "HistoryDetails_incidentBizName";
		// The incident lat/long default to null so the map and navigation handlers can detect a
		// missing location and show the error dialog.
		dispaddress = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_INCADDR1, "");
		dispaddress2 = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_INCADDR2, "");
		strInciLat = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_INCLAT, null);
		strInciLong = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_INCLONG, null);
		dispname = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_INCIDENTBIZNAME, "");
		// Set the Disablement Business Name

		if (!dispname.equalsIgnoreCase(""))
				txt_DispLocationName.setText(dispname);
		else
			txt_DispLocationName.setVisibility(View.GONE);

		txt_DispLocationAddress.setText(dispaddress);
		// The second address line is split on commas and its first part bolded, so "City,ST,00000"
		// becomes "<b>City</b>, ST, 00000" and is rendered through Html.fromHtml. A missing, "NA"
		// or "null" value leaves the view as laid out.
		if (dispaddress2 != null && !dispaddress2.equalsIgnoreCase("NA")
				&& !dispaddress2.equalsIgnoreCase("")
				&& !dispaddress2.equalsIgnoreCase("null")) {
			String dispAdd2[] = dispaddress2.split(",");
			String sDispAdd2 = "";
			for (int i = 0; i < dispAdd2.length; i++) {
				if (i == 0) {
					sDispAdd2 = "<b>" + dispAdd2[i] + "</b>";
				} else {
					sDispAdd2 += ", " + dispAdd2[i];
				}
			}
			txt_DispLocationAddress_2.setText(Html.fromHtml(sDispAdd2));
		}
		final String HISTORYDETAILS_INCIDENTCROSSSTREET = "HistoryDetails_incidentCrossStreet";
		dispcrsstreet = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_INCIDENTCROSSSTREET, "");
		if (!dispcrsstreet.equalsIgnoreCase(""))
						txt_DispCrossStreet.setText(dispcrsstreet);
		else
			txt_DispCrossStreet.setVisibility(View.GONE);

		final String HISTORYDETAILS_ESTUNLOADEDMILES = "HistoryDetails_estUnloadedMiles";
		unloadedMiles = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_ESTUNLOADEDMILES, "");

		// Shown only for real distances: empty, "NA", "null" and "0" keep it hidden, while a value
		// of 12 shows "Est. Distance from HQ: 12 miles".
		if (unloadedMiles != null
				&& !unloadedMiles.equalsIgnoreCase("")
				&& !unloadedMiles.equalsIgnoreCase("NA")
				&& !unloadedMiles.equalsIgnoreCase("null")
				&& !unloadedMiles.equalsIgnoreCase("0")) {
			txt_unloadedMiles.setVisibility(View.VISIBLE);
			txt_unloadedMiles.setText(
					"Est. Distance from HQ: "+
							unloadedMiles + " miles");
		}

		// Equipment Request
		final String HISTORYDETAILS_EQUIPMENTTYPE = "HistoryDetails_equipmentType";
		// Equipment, situation, mileage, dollar limit, neutral, garage and flat-tire rows follow
		// one rule: a stored value is appended to its label string, and an empty one hides the
		// row.
		equiptype = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_EQUIPMENTTYPE, "");

		if (!equiptype.equalsIgnoreCase(""))
						txt_EquipType.setText(getString(R.string.jobHistory_eqReq)
								+ equiptype);
	else
		txt_EquipType.setVisibility(View.GONE);

	// Disablement Type (Event Type)
	final String HISTORYDETAILS_DISABLEMENTDETAILS = "HistoryDetails_disablementDetails";
	eventtype = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_DISABLEMENTDETAILS, "");

	if (!eventtype.equalsIgnoreCase(""))
					txt_EventType.setText(getString(R.string.jobHistory_situation)
							+ eventtype);
else
	txt_EventType.setVisibility(View.GONE);

	// Vehicle Mileage
	final String HISTORYDETAILS_VEHICLEMILEAGE = "HistoryDetails_vehicleMileage";

	vehmileage = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_VEHICLEMILEAGE, "");

	if (!vehmileage.equalsIgnoreCase(""))
					txt_vehmileage
							.setText(getString(R.string.jobHistory_vehicleMileage)
									+ vehmileage);
	else
		txt_vehmileage.setVisibility(View.GONE);

	// Benefit Mile Limit
	final String HISTORYDETAILS_BENEFITMILELIMIT = "HistoryDetails_benefitMileLimit";
	benefitmilelimit = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_BENEFITMILELIMIT, "");
	// serviceType is assigned here from the primary task with an empty default; the steps onCreate
	// runs after this method and checkAndEnableDocUpload all read it.
	serviceType = encryptionUtils.decrypt(applicationPreference,
			"HistoryDetails_primarytask", "");
	String secondaryService = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_SECONDARYTASK, "");

	// The mile limit appears only when a limit exists and either the primary or the secondary task
	// is "Tow" in any case.
	if (!benefitmilelimit.equalsIgnoreCase("")) {
		if (serviceType.equalsIgnoreCase("Tow")
				|| secondaryService.equalsIgnoreCase("Tow"))
			txt_BenefitmileLimit
					.setText(getString(R.string.jobHistory_mileageLimit)
							+ benefitmilelimit);
		else
			txt_BenefitmileLimit.setVisibility(View.GONE);
	} else {
		txt_BenefitmileLimit.setVisibility(View.GONE);
	}

	// Benefit Limit Dollar
	final String HISTORYDETAILS_BENEFITDOLLARLIMIT = "HistoryDetails_benefitDollarLimit";
	benefitdollarlimit = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_BENEFITDOLLARLIMIT, "");
	if (!benefitdollarlimit.equalsIgnoreCase(""))
					txt_BenefitdollarLimit
							.setText(getString(R.string.jobHistory_dollarLimit)
									+ benefitdollarlimit);
	else
		txt_BenefitdollarLimit.setVisibility(View.GONE);

	// Shifts Into Neutral
	final String HISTORYDETAILS_NEUTRALCAPABLE = "HistoryDetails_neutralCapable";
	// Kept in a field because showSecondaryTowValues later uses the same value to decide on the
	// additional-details block.
	shiftsIntoNeutral = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_NEUTRALCAPABLE, "");
	if (!shiftsIntoNeutral.equalsIgnoreCase(""))
					txt_shiftsIntoNeutral
							.setText(getString(R.string.jobHistory_shiftsIntoNeutral)
									+ shiftsIntoNeutral);
	else
		txt_shiftsIntoNeutral.setVisibility(View.GONE);

	// Garage
	final String HISTORYDETAILS_ISGARAGED = "HistoryDetails_isGaraged";
	isGaraged = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_ISGARAGED, "");
	if (!isGaraged.equalsIgnoreCase(""))
					txt_garage.setText(getString(R.string.jobHistory_inGarage)
							+ isGaraged);
	else
		txt_garage.setVisibility(View.GONE);

	// Tire is Flat
	final String HISTORYDETAILS_TIRESFLAT = "HistoryDetails_tiresFlat";
	tireIsFlat = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_TIRESFLAT, "");
	if (!tireIsFlat.equalsIgnoreCase(""))
					txt_tireIsFlat.setText(getString(R.string.jobHistory_faltTire)
							+ tireIsFlat);
	else
		txt_tireIsFlat.setVisibility(View.GONE);

	// Tow Location
	final String HISTORYDETAILS_TOWADDR1 = "HistoryDetails_towAddr1";
	final String HISTORYDETAILS_TOWADDR2 = "HistoryDetails_towAddr2";
	final String HISTORYDETAILS_DESTBIZNAME = "HistoryDetails_destBizName";
	final String HISTORYDETAILS_TOWLAT = "HistoryDetails_towLat";
	final String HISTORYDETAILS_TOWLONG = "HistoryDetails_towLong";
	final String HISTORYDETAILS_TOWCROSSSTREET = "HistoryDetails_towCrossStreet";
	// The first tow address line decides the whole tow section: with it, name, both lines,
	// coordinates and cross street are filled; without it the section, its header and divider are
	// hidden and the tow coordinates stay null, so tow map taps show the location error.
	if (encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_TOWADDR1, null) != null
			&& !encryptionUtils
					.decrypt(applicationPreference,
							HISTORYDETAILS_TOWADDR1, null)
					.equalsIgnoreCase("")) {
		towaddress = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_TOWADDR1, "");
		towaddress2 = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_TOWADDR2, "");
		towlocname = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_DESTBIZNAME, "");

		if (!towlocname.equalsIgnoreCase(""))
						txt_TowLocationName.setText(towlocname);
		else
			txt_TowLocationName.setVisibility(View.GONE);

		txt_TowLocationAddress.setText(towaddress);
		if (towaddress2 != null
				&& !towaddress2.equalsIgnoreCase("NA")
				&& !towaddress2.equalsIgnoreCase("")
				&& !towaddress2.equalsIgnoreCase("null")) {
			// Same comma split with a bolded first part as the incident address line.
			String towAddress2[] = towaddress2.split(",");
			String sTowAdd2 = "";
			for (int i = 0; i < towAddress2.length; i++) {
				if (i == 0) {
					sTowAdd2 = "<b>" + towAddress2[i] + "</b>";
				} else {
					sTowAdd2 += ", " + towAddress2[i];
				}
			}
			txt_TowLocationAddress_2.setText(Html.fromHtml(sTowAdd2));
		}
		strTowLat = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_TOWLAT, null);
		strTowLong = encryptionUtils.decrypt(
				applicationPreference, HISTORYDETAILS_TOWLONG, null);

		towDestCrossStreet = encryptionUtils
				.decrypt(applicationPreference,
						HISTORYDETAILS_TOWCROSSSTREET, "");
		if (towDestCrossStreet != null
				&& !towDestCrossStreet.equalsIgnoreCase("")
				&& !towDestCrossStreet.equalsIgnoreCase("NA")
				&& !towDestCrossStreet.equalsIgnoreCase("null")) {
			txt_towDestCrossStreet.setText(towDestCrossStreet);
		} else {
			txt_towDestCrossStreet.setVisibility(View.GONE);
		}
	} else {
		// Hide the Regions
		tbl_towLocationDetails.setVisibility(View.GONE);
		horizontalline_tow.setVisibility(View.GONE);
		layout_TowLocaion.setVisibility(View.GONE);
	}

	// Est. Loaded Miles
	final String HISTORYDETAILS_ESTLOADEDMILES = "HistoryDetails_estLoadedMiles";

	loadedMiles = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_ESTLOADEDMILES, "");

	// Loaded distance appears only for vehicle tows with a real value, using the same placeholder
	// list as the unloaded distance.
	if (SecondaryTowUtils.isVehicleTow(serviceType) && loadedMiles != null
			&& !loadedMiles.equalsIgnoreCase("")
			&& !loadedMiles.equalsIgnoreCase("NA")
			&& !loadedMiles.equalsIgnoreCase("null")
			&& !loadedMiles.equalsIgnoreCase("0")) {
		txt_loadedMiles.setVisibility(View.VISIBLE);
		txt_loadedMiles.setText(
						"Est. Loaded Distance: "+
								loadedMiles + " miles");
	}

	final String HISTORYDETAILS_COMMENTS = "HistoryDetails_comments";

	// Dispatcher Comments
	if (!encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_COMMENTS, "").equalsIgnoreCase("")
			&& !encryptionUtils.decrypt(applicationPreference,
					HISTORYDETAILS_COMMENTS, "").equalsIgnoreCase("NA")) {
		txt_Comments.setText(encryptionUtils.decrypt(
				applicationPreference, HISTORYDETAILS_COMMENTS, ""));
	} else {
		layout_Comments.setVisibility(View.GONE);
		layout_CommentsDetails.setVisibility(View.GONE);
		horizontalline_comments.setVisibility(View.GONE);
	}

	// VIN Number
	final String HISTORYDETAILS_VIN_ = "HistoryDetails_vin#";

	// The VIN row is the label string followed by the VIN; onLongClick later drops the first six
	// characters of this displayed text to get the value it copies.
	vinNumber = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_VIN_, "");

	if (!vinNumber.equalsIgnoreCase(""))
					txt_VINnumber.setText(getString(R.string.jobHistory_VIN)
							+ vinNumber);
	else
		txt_VINnumber.setVisibility(View.GONE);

	// PO Number
	final String HISTORYDETAILS_PO_ = "HistoryDetails_po#";

	// ponumber is a field read by the e-sign listener and the document upload flow; empty, "null"
	// or "NA" hides both the number and its label.
	ponumber = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_PO_, "");
	if (ponumber != null && !ponumber.equalsIgnoreCase("")
			&& !ponumber.equalsIgnoreCase("null")
			&& !ponumber.equalsIgnoreCase("NA"))
					txt_poNumber.setText(ponumber);
	else {
		txt_poNumber.setVisibility(View.GONE);
		lbl_Po.setVisibility(View.GONE);
	}

	// Job Number
	final String HISTORYDETAILS_JOBNO = "HistoryDetails_jobno";

	jobnumber = encryptionUtils.decrypt(applicationPreference,
			HISTORYDETAILS_JOBNO, "");

	if (!jobnumber.equalsIgnoreCase(""))
					txt_jobNumber.setText(jobnumber);
	else {
		txt_jobNumber.setVisibility(View.GONE);
		lbl_job.setVisibility(View.GONE);
	}

	// Display the Performance Details, if the Job is Completed

	String CurrentStatus = encryptionUtils.decrypt(applicationPreference,
			"HistoryDetails_currentStatus", null);
	if (CurrentStatus != null) {
		if (CurrentStatus.equalsIgnoreCase("completed")) {
			pageTitle = "Job History Details";
			txt_current_status.setText(CurrentStatus);
			txt_current_status
					.setTextColor(getResources().getColor(R.color.completed_clr));
			txt_serviceType
					.setTextColor(getResources().getColor(R.color.completed_clr));
		} else if (CurrentStatus.equalsIgnoreCase("canceled")) {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(CurrentStatus);
			txt_current_status.setTextColor(getResources()
					.getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(
					R.color.incomingjob_clr));

		} else if (CurrentStatus.equalsIgnoreCase("timed out")) {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(CurrentStatus);
			txt_current_status.setTextColor(getResources()
					.getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(
					R.color.incomingjob_clr));
		} else if (CurrentStatus.equalsIgnoreCase("Declined")) {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(CurrentStatus);
			txt_current_status.setTextColor(getResources()
					.getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(
					R.color.incomingjob_clr));
		} else if (CurrentStatus.equalsIgnoreCase("Rejected")) {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(CurrentStatus);
			txt_current_status.setTextColor(getResources()
					.getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(
					R.color.incomingjob_clr));
		} else if (CurrentStatus.equalsIgnoreCase("Call Me")) {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(CurrentStatus);
			txt_current_status.setTextColor(getResources()
					.getColor(R.color.bluebtnClrpsd));
			txt_serviceType.setTextColor(getResources().getColor(
					R.color.bluebtnClrpsd));
		} else if (CurrentStatus.equalsIgnoreCase("Call Me Error")) {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(CurrentStatus);
			txt_current_status.setTextColor(getResources()
					.getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(
					R.color.incomingjob_clr));
		} else if (CurrentStatus
				.equalsIgnoreCase("Accept Error")) {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(CurrentStatus);
			txt_current_status.setTextColor(getResources()
					.getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(
					R.color.incomingjob_clr));
		} else if (CurrentStatus.equalsIgnoreCase("System Error")) {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(CurrentStatus);
			txt_current_status.setTextColor(getResources()
					.getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(
					R.color.incomingjob_clr));
		} else if (CurrentStatus
				.equalsIgnoreCase("CSR DECLINED")) {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(CurrentStatus);
			txt_current_status.setTextColor(getResources()
					.getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(
					R.color.incomingjob_clr));

		} else if (CurrentStatus
				.equalsIgnoreCase("GOA TIMEOUT")
				|| CurrentStatus
						.equalsIgnoreCase("GOA APPROVED")
				|| CurrentStatus
						.equalsIgnoreCase("GOA NOT APPROVED")) {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(CurrentStatus);
			txt_current_status.setTextColor(getResources()
					.getColor(R.color.txt_blackcolor));
		} else {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job History Details";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);

		}
	}
	// The action-bar setup receives the inflated view only after pageTitle is known from the
	// status above.
	setView(this, app, null, pageTitle, "Back");
	img_icon = (ImageView) findViewById(R.id.icon);
	final String MOBILEDIRECT = "mobileDirect";
	// mobileDirect and mobileWebDirect are plain preference values, not decrypted; mobileDirect is
	// compared with "on" only when the on-duty flag is set.
	String mobileDirectValue = applicationPreference.getString(
			MOBILEDIRECT, null);
	final String MOBILEWEBDIRECT = "mobileWebDirect";
		boolean mobileWebDirect = applicationPreference.getBoolean(
				MOBILEWEBDIRECT, false);
	final String HISTORYDETAILS_ELIGIBLE_FOR_PAYMENT = "HistoryDetails_eligibleForPayment";
	String eligibleForPayment = encryptionUtils.decrypt(
				applicationPreference,
		HISTORYDETAILS_ELIGIBLE_FOR_PAYMENT, "");
		// "Y" shows the container and the Review Invoice button, whose tap opens
		// showReviewInvoiceDlg; any other value that is not empty, "null" or "N" hides only the
		// button; empty, "null" or "N" hides the button and its container.
		if (eligibleForPayment != null
				&& !eligibleForPayment.equalsIgnoreCase("")
				&& !eligibleForPayment.equalsIgnoreCase("null") && !eligibleForPayment.equalsIgnoreCase("N")) {
			try {
			 if(eligibleForPayment.equalsIgnoreCase("Y")) {
				layout_button_container.setVisibility(View.VISIBLE);
				btn_status.setVisibility(View.VISIBLE);
				btn_status.setText(SpeedConstants.reviewInvoice);
				} else {
					btn_status.setVisibility(View.GONE);
				}

		} catch (Exception e) {
				ClassLog
						.writetoFile("Exception :Class :JobHistory_Details \tDriverEligibility checkLine No:634");
				Mint.logException(e);
			}
		} else {
			layout_button_container.setVisibility(View.GONE);
			btn_status.setVisibility(View.GONE);
		}

		final String HISTORYDETAILS_DISABLEMENTIMAGE = "HistoryDetails_disablementImage";
		disablementImage = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_DISABLEMENTIMAGE, null);

				// The stored image is hex text converted to bytes and decoded into bMap, and an
				// exception falls back to the placeholder drawable. With no image the thumbnail is
				// removed, the model, name and phone views may wrap onto several lines, and the
				// service-details block's layout params are widened to fill the parent with a
				// right margin of 13.
				if (disablementImage != null
					&& !disablementImage.trim().equalsIgnoreCase("")) {
				try {
					byteImageConverted = UpdateDatabaseOnAccept
							.hex2Byte(disablementImage);
					bMap = BitmapFactory.decodeByteArray(byteImageConverted, 0,
							byteImageConverted.length);
					img_icon.setImageBitmap(bMap);
				} catch (Exception e) {
					ClassLog
							.writetoFile("Exception :Class :JobHistory_Details Method :onCreateLine No:417");
					Mint.logException(e);

					img_icon.setImageResource(R.drawable.tow_nophoto);
				}
			} else {
			img_icon.setVisibility(View.GONE);
			txt_modelName.setSingleLine(false);
			txt_ConsumerName.setSingleLine(false);
			btn_ConsumerPhone.setSingleLine(false);
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_servicedetailsmain
					.getLayoutParams();
		    lp.width = LinearLayout.LayoutParams.FILL_PARENT;
		    lp.rightMargin=13;

		}
		// The thumbnail tap opens the enlarged image through onClick; when there is no image the
		// view is GONE and gets no taps.
		img_icon.setOnClickListener(this);
		// Footer Status
		img_FooterImage = (ImageView) findViewById(R.id.img_loginInfo);
		txt_FooterStatus = (TextView) findViewById(R.id.txt_FooterStatus);
		// Off duty shows red with the unavailable text; on duty shows blue with the mobile-web or
		// mobile-direct text when mobileDirect is "on", otherwise green with the available text.
		// With neither flag the footer stays as laid out. Each text ends with
		// Constants.offlineString.
		if (Constants.isOffDutyFlagSet()) {
			img_FooterImage.setImageResource(R.drawable.status_red);
			txt_FooterStatus.setText(getString(R.string.jobHistoryDet_unavailable)
					+ Constants.offlineString);
		} else if (Constants.isOnDutyFlagSet()) {
			if (mobileDirectValue.equalsIgnoreCase("on")) {
				img_FooterImage.setImageResource(R.drawable.status_blue);
				if (mobileWebDirect) {
					txt_FooterStatus.setText(getString(R.string.mobileweb_directOn)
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

		btn_dispMapIt = (Button) findViewById(R.id.btn_dispmapit);
		btn_towMapIt = (Button) findViewById(R.id.btn_Towmapit);
		btn_dispTurnbyTurn = (Button) findViewById(R.id.btn_dispturnbyturn);
		btn_towTurnbyTurn = (Button) findViewById(R.id.btn_Towturnbyturn);

		btn_dispMapIt.setOnClickListener(this);
		btn_towMapIt.setOnClickListener(this);
		btn_dispTurnbyTurn.setOnClickListener(this);
		btn_towTurnbyTurn.setOnClickListener(this);
		btn_ConsumerPhone.setOnClickListener(this);
		btn_status.setOnClickListener(this);
		edu_text.setOnClickListener(this);

		// Ride Along Passengers count
		final String HISTORYDETAILS_RIDEALONGPASSENGERCOUNT = "HistoryDetails_rideAlongPassengerCount";
		final String HISTORYDETAILS_ISRIDEALONGPASSENGERADDRESSEXIST = "HistoryDetails_isRideAlongPassengerAddressExist";

		rideAlongPassengerCount = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_RIDEALONGPASSENGERCOUNT, "");
		isRideAlongPassengerAddressExist = encryptionUtils.decrypt(
				applicationPreference,
				HISTORYDETAILS_ISRIDEALONGPASSENGERADDRESSEXIST, "");

		// The passenger count is shown when not empty, "NA" or "0"; a stored passenger address
		// flag of "Y" changes the text, so a count of 2 gives "Ride Along Passengers: 2 - See
		// Notes".
		if (rideAlongPassengerCount != null
				&& !rideAlongPassengerCount.equalsIgnoreCase("")
				&& !rideAlongPassengerCount.equalsIgnoreCase("NA")
				&& !rideAlongPassengerCount.equalsIgnoreCase("0")) {
			if (isRideAlongPassengerAddressExist.equalsIgnoreCase("Y")) {
				String sPassengerText = "Ride Along Passengers: "
						+ rideAlongPassengerCount + " - See Notes";
				txt_RideAlongPassenger.setText(sPassengerText);
			} else {
				String sPassengerText = getString(R.string.jobHistoryDet_rideAlongPassenger)
						+ rideAlongPassengerCount;
				txt_RideAlongPassenger.setText(sPassengerText);
			}
		} else {
			txt_RideAlongPassenger.setVisibility(View.GONE);
		}

		final String HISTORYDETAILS_MEMBERSHIPNAME = "HistoryDetails_membershipName";
		membershipName = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_MEMBERSHIPNAME, "");

		// Unlike most rows, a missing membership is not hidden but shows the not-available string.
		if (membershipName != null && !membershipName.equalsIgnoreCase("")
				&& !membershipName.equalsIgnoreCase("NA")) {
			String sMemberName = getString(R.string.jobHistoryDet_membership)
					+ membershipName;
			txt_membershipName.setText(sMemberName);
		} else {
			txt_membershipName.setText(R.string.jobHistoryDet_memberShipNA);
		}

		final String HISTORYDETAILS_FUELBENEFITLIMIT = "HistoryDetails_fuelBenefitLimit";
		final String HISTORYDETAILS_OVERAGES = "HistoryDetails_overages";
		fuelLimit = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_FUELBENEFITLIMIT, "");
		amountToBeCollected = encryptionUtils.decrypt(applicationPreference,
				HISTORYDETAILS_OVERAGES, "");

		// Fuel limit appears only on fuel jobs, where the primary or secondary task is "Fuel",
		// that also have a limit; a limit of 10 gives "Fuel Limit: 10 Gallons".
		if (!serviceType.equalsIgnoreCase("Fuel")
				&& !secondaryService.equalsIgnoreCase("Fuel")) {
			txt_fuelLimit.setVisibility(View.GONE);
		} else {
			if (fuelLimit != null && !fuelLimit.equalsIgnoreCase("")
					&& !fuelLimit.equalsIgnoreCase("NA")) {
				String sFuelLimit = "Fuel Limit: " + fuelLimit + " Gallons";
				txt_fuelLimit.setText(sFuelLimit);
			} else {
				txt_fuelLimit.setVisibility(View.GONE);
			}
		}

		// "0" and "0.0" show a fixed amount-due string; any other value is parsed and formatted
		// with two decimals, so "12.5" becomes "12.50" and "7" becomes "7.00". A value that is not
		// a number throws NumberFormatException, which onCreate catches.
		if (amountToBeCollected != null
				&& !amountToBeCollected.equalsIgnoreCase("")
				&& !amountToBeCollected.equalsIgnoreCase("NA")) {
			if (amountToBeCollected.equalsIgnoreCase("0")
					|| amountToBeCollected.equalsIgnoreCase("0.0")) {
				txt_amountToBeCollected
						.setText(R.string.jobHistoryDet_amountDue);
			} else {
				float value = Float.parseFloat(amountToBeCollected);
				DecimalFormat decimalFormatter = new DecimalFormat("0.00");
				decimalFormatter.setMaximumFractionDigits(2);
				amountToBeCollected = decimalFormatter.format(value);
				String sAmount = getString(R.string.jobHistoryDet_amountDueCust)
						+ amountToBeCollected;
				txt_amountToBeCollected.setText(sAmount);
			}
		} else {
			txt_amountToBeCollected.setVisibility(View.GONE);
		}
	// A new-job alert that was held back is replayed here: the background job stops, the alert is
	// built and shown, its timer starts, and the waiting flag is cleared so the alert is shown
	// only once.
	if (Constants.jobAlertWaiting) {
			try {
				AppTimerHelper.stopBackgroundJob();
				HandleNewJobRequest jobHandlehere = new HandleNewJobRequest();
				jobHandlehere.showNewJobAlert();
				DialogHelper.jobAlertDialog.show();
				AppTimerHelper.startDialogTimer();
				Constants.dialogPresent = true;
				Constants.jobAlertWaiting = false;
			}catch (Exception e){
				ClassLog.writetoFile("Exception :Class :JobHistory_Details Method :onCreateLine No:523");
				Mint.logException(e);
			}

			String jobPrimaryTask = encryptionUtils.decrypt(applicationPreference,
					HISTORYDETAILS_PRIMARYTASK, "");
			// In the same case the document upload section is enabled for jobs with a PO number
			// whose primary task is not winch.
			if (jobPrimaryTask != null && !TextUtils.isEmpty(ponumber) && !jobPrimaryTask.equalsIgnoreCase("winch")) {
				findViewById(R.id.uploadDocslayout).setVisibility(View.VISIBLE);
				checkAndEnableDocUpload(ponumber);
			}
	}
	}

	/**
	 * Resets all five stars to empty, then fills them by exact match on half steps: 3.5 gives
	 * three full stars and a half fourth, 5.0 gives five full. Any value between steps, below 0.5
	 * or above 5.0, such as 3.7, leaves all five empty. Half steps convert exactly from float to
	 * double, so the equality tests hold for them.
	 */
	public void rateIndication(float rating) {

		img_rat_indicator1 = (ImageView) findViewById(R.id.indicator_rating1);
		img_rat_indicator2 = (ImageView) findViewById(R.id.indicator_rating2);
		img_rat_indicator3 = (ImageView) findViewById(R.id.indicator_rating3);
		img_rat_indicator4 = (ImageView) findViewById(R.id.indicator_rating4);
		img_rat_indicator5 = (ImageView) findViewById(R.id.indicator_rating5);
		img_rat_indicator1.setImageResource(R.drawable.star_perf_empty);
		img_rat_indicator2.setImageResource(R.drawable.star_perf_empty);
		img_rat_indicator3.setImageResource(R.drawable.star_perf_empty);
		img_rat_indicator4.setImageResource(R.drawable.star_perf_empty);
		img_rat_indicator5.setImageResource(R.drawable.star_perf_empty);

		double j = rating;

		if (j == 0.5) {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_half);
		} else if (j == 1.0) {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
		} else if (j == 1.5) {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_half);
		} else if (j == 2.0) {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
		} else if (j == 2.5) {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_half);
		} else if (j == 3.0) {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
		} else if (j == 3.5) {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator4.setImageResource(R.drawable.star_perf_half);
		} else if (j == 4.0) {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator4.setImageResource(R.drawable.star_perf_full);
		} else if (j == 4.5) {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator4.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator5.setImageResource(R.drawable.star_perf_half);
		} else if (j == 5.0) {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator4.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator5.setImageResource(R.drawable.star_perf_full);
		} else {
			img_rat_indicator1.setImageResource(R.drawable.star_perf_empty);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_empty);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_empty);
			img_rat_indicator4.setImageResource(R.drawable.star_perf_empty);
			img_rat_indicator5.setImageResource(R.drawable.star_perf_empty);
		}
	}

	/**
	 * Shows a non-cancelable spinner on the shared current context, stores it in
	 * DialogHelper.progressSync and raises both dialog flags; a failure is only logged.
	 */
	public void showJobStatusSyncDialog() {
		try {
			DialogHelper.progressSync = new ProgressDialog(
					Constants.currentContext);

			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog
					.writetoFile("Exception :Class :JobHistory_Details Method :showJobStatusSyncDialogLine No:811");
			Mint.logException(e);
		}
	}

	/**
	 * An expired session starts logout and skips the rest. A notification launch checks for the
	 * inactive-driver code in either the stored push response or the intent extra and, if found,
	 * shows the inactive logout dialog. Otherwise a return from background, marked by
	 * appMinflag_BG from onPause, starts a queue sync behind a spinner unless the pause was for
	 * the invoice or the map screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (isSessionExpired()) {
			startLogoutFlow();
			return;
		}
		Constants.currentContext = JobHistory_Details.this;
		// The login check is repeated on every resume, so a cleared flag sends the user to the
		// splash screen again.
		if (!applicationPreference.getBoolean("LoginFlag", false)) {
			Intent iLogin = new Intent(JobHistory_Details.this,
					CheckAppSplash.class);
			startActivity(iLogin);
		}
		Constants.isBackground = false;
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey("fromNotifcation")) {
			if (applicationPreference.getString("pushRespCode", "NA")
					.equalsIgnoreCase(Constants.InactiveDriverCode_Push)
					|| extras
							.getString("inactivePushCode")
							.equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
				// The logout dialog receives the stored inactive message, which defaults to empty,
				// and the push code from the intent extras.
				String message = applicationPreference.getString(
						"InactiveErrMessage", "");
				String inactivePushCode = extras.getString("inactivePushCode");
				// show the alert dialog to logout
				InActiveLogout.showLogoutInactiveDialog(
						Constants.inActiveLogoutTitle, message,
						inactivePushCode);
			}
		} else {

			if (Constants.appMinflag_BG && !SpeedConstants.isfrmHist_Invoice && !Constants.isfromMap) {
				showJobStatusSyncDialog();
				AppTimerHelper.stopBackgroundJob();
				JobQueueSyncData syncToServer = new JobQueueSyncData(
						Constants.activity);
				syncToServer.doJobQueue();
				Constants.syncQflag = true;
			}
		}

		// These one-shot markers are cleared on every resume, so only the next return from the
		// invoice or map screen skips the sync.
		SpeedConstants.isfrmHist_Invoice = false;
		Constants.isfromMap = false;
	}

	/**
	 * Sets the flags onResume reads: appMinflag_BG makes the next resume sync the job queue unless
	 * another marker exempts it, and isfrmHist_details records that the pause came from this
	 * screen.
	 */
	@Override
	public void onPause() {
		super.onPause();
		Mint.setFlushOnlyOverWiFi(true);
		Constants.isBackground = true;
		Constants.appMinflag_BG = true;
		Constants.isfrmHist_details = true;
	}

	/**
	 * Frees the decoded image's pixel memory; the null check covers screens with no image and
	 * screens that stopped at the login check.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		try {
			if (bMap != null) {
				bMap.recycle();
				bMap = null;
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobHistory_Details Method :onDestroyLine No:585");
			Mint.logException(e);
		}
	}

	/**
	 * Single dispatcher for this activity's click listeners; each branch catches and logs its own
	 * exceptions, so a failing action leaves the screen open.
	 */
	@Override
	public void onClick(View v) {

		// The timeout dialog's OK closes that dialog, then shows a spinner and starts a job queue
		// sync.
		if (v == dialog_Ok_Button) {
			DialogHelper.jobTimeOutDialog.dismiss();
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);

			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync
					.setMessage("Loading...");
			DialogHelper.progressSync
					.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
			DialogHelper.progressSync.show();
			JobQueueSyncData syncToServer = new JobQueueSyncData(
					Constants.activity);
			syncToServer.doJobQueue();
		} else if (v == btn_dispMapIt)
		{
			try {
				// Null, "null", "0", "0.0", "" or "NA" in either coordinate counts as an unknown
				// location and shows the error dialog instead of opening the map.
				if (strInciLat == null
						|| strInciLat.equalsIgnoreCase("null")
						|| strInciLat.equalsIgnoreCase("0.0")
						|| strInciLat.equalsIgnoreCase("")
						|| strInciLat.equalsIgnoreCase("NA")
						|| strInciLat.equalsIgnoreCase("0")
						|| strInciLong == null
						|| strInciLong.equalsIgnoreCase("null")
						|| strInciLong.equalsIgnoreCase("0.0")
						|| strInciLong.equalsIgnoreCase("")
						|| strInciLong.equalsIgnoreCase("NA")
						|| strInciLong.equalsIgnoreCase("0")) {
					showLocErrDefaultdialog(ErrorMessages.error,
							ErrorMessages.locUnavailable);
				} else {
					// The map screen gets the raw coordinate strings, both incident address lines,
					// the customer name and the incident business name.
					Intent mapIntent = new Intent(myClassContext, MapViewActivity.class);
					mapIntent.putExtra("strLat", strInciLat);
					mapIntent.putExtra("strLong", strInciLong);
							mapIntent.putExtra("addr1", dispaddress);
					mapIntent.putExtra("addr2", dispaddress2);
					mapIntent.putExtra("cusName", consumerName);
					mapIntent.putExtra("incBizName", dispname);
					startActivity(mapIntent);
				}
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:621");
				Mint.logException(e);
			}
		}

		else if (v == btn_towMapIt)
		{
			try {

				if (strTowLat == null || strTowLat.equalsIgnoreCase("null")
						|| strTowLat.equalsIgnoreCase("0.0")
						|| strTowLat.equalsIgnoreCase("")
						|| strTowLat.equalsIgnoreCase("NA")
						|| strTowLat.equalsIgnoreCase("0") || strTowLong == null
						|| strTowLong.equalsIgnoreCase("null")
						|| strTowLong.equalsIgnoreCase("0.0")
						|| strTowLong.equalsIgnoreCase("")
						|| strTowLong.equalsIgnoreCase("NA")
						|| strTowLong.equalsIgnoreCase("0")) {
					showLocErrDefaultdialog(ErrorMessages.error,
							ErrorMessages.locUnavailable);
				} else {
					// Same checks and extras as the incident map, with tow coordinates, tow
					// address lines and the destination business name.
					Intent mapIntent = new Intent(myClassContext, MapViewActivity.class);
					mapIntent.putExtra("strLat", strTowLat);
					mapIntent.putExtra("strLong", strTowLong);
							mapIntent.putExtra("addr1", towaddress);
					mapIntent.putExtra("addr2", towaddress2);
					mapIntent.putExtra("cusName", consumerName);
					mapIntent.putExtra("incBizName", towlocname);
					startActivity(mapIntent);
				}

			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:640");
				Mint.logException(e);
			}
		} else if (v == btn_dispTurnbyTurn)
		{
			try {

				if (strInciLat == null
						|| strInciLat.equalsIgnoreCase("null")
						|| strInciLat.equalsIgnoreCase("0.0")
						|| strInciLat.equalsIgnoreCase("")
						|| strInciLat.equalsIgnoreCase("NA")
						|| strInciLat.equalsIgnoreCase("0")
						|| strInciLong == null
						|| strInciLong.equalsIgnoreCase("null")
						|| strInciLong.equalsIgnoreCase("0.0")
						|| strInciLong.equalsIgnoreCase("")
						|| strInciLong.equalsIgnoreCase("NA")
						|| strInciLong.equalsIgnoreCase("0")) {
					showLocErrDefaultdialog(ErrorMessages.error,
							ErrorMessages.locUnavailable);
				} else {
					// Hands the coordinates to an external navigation app as a navigation URI of
					// the form q=lat,long; if no app handles it, the resulting
					// ActivityNotFoundException is caught and logged by the handler below.
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+strInciLat+","+strInciLong)));				}
			} catch (Exception e) {
				ClassLog
						.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:651");
				Mint.logException(e);
			}
		} else if (v == btn_towTurnbyTurn)
		{
			try {

				if (strTowLat == null || strTowLat.equalsIgnoreCase("null")
						|| strTowLat.equalsIgnoreCase("0.0")
						|| strTowLat.equalsIgnoreCase("")
						|| strTowLat.equalsIgnoreCase("NA")
						|| strTowLat.equalsIgnoreCase("0") || strTowLong == null
						|| strTowLong.equalsIgnoreCase("null")
						|| strTowLong.equalsIgnoreCase("0.0")
						|| strTowLong.equalsIgnoreCase("")
						|| strTowLong.equalsIgnoreCase("NA")
						|| strTowLong.equalsIgnoreCase("0")) {
					showLocErrDefaultdialog(ErrorMessages.error,
							ErrorMessages.locUnavailable);
				} else {
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("google.navigation:q="+strTowLat+","+strTowLong)));				}
			} catch (Exception e) {
				ClassLog
						.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:660");
				Mint.logException(e);
			}
		} else if (v.equals(img_icon)) {

			try {
				// The enlarged image opens only while showDialog is true; showImageDialog is the
				// path that clears it.
				if (showDialog) {
					showFragmentImageDialog();
				}

			} catch (Exception e) {
				ClassLog
						.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:671");
				Mint.logException(e);
			}
		} else if (v.equals(btn_cnclDialog)) {
			// Cancel in the image popup reopens the gate and dismisses the popup if it is showing.
			showDialog = true;

			try {
				if (DialogHelper.img_Dialog != null
						&& DialogHelper.img_Dialog.isShowing())
					DialogHelper.img_Dialog.dismiss();
			} catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:685");
				Mint.logException(e);
			}

		} else if (v.equals(btn_ConsumerPhone)) {

			try {
				// Builds a tel: URI from the displayed phone with every non-digit removed, so
				// 012-345-6789 dials 0123456789. CALL_PHONE must already be granted, for which
				// checkSelfPermission returns 0; otherwise a toast is shown and no call starts.
				String sNumber = "tel: " + btn_ConsumerPhone.getText().toString().replaceAll("\\D", "");
				if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != 0) {
					Toast.makeText(this, "Missing permissions, Please go to settings to grand permission", Toast.LENGTH_LONG).show();
					return;
				}
				Intent call = new Intent(Intent.ACTION_CALL, Uri.parse(sNumber));
				startActivity(call);
			} catch (ActivityNotFoundException e) {
				ClassLog.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:697");
				Mint.logException(e);
			} catch (Exception e) {
				ClassLog
						.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:702");
				Mint.logException(e);
			}
		}
		else if (v.equals(btn_status)) {
			try {
				// Only the confirmation dialog opens here; the invoice update itself starts from
				// its Next button.
				showReviewInvoiceDlg();
			} catch (Exception e) {
				ClassLog
						.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:1030");
				Mint.logException(e);
			}
		} else if (v.equals(edu_text)) {
			try {

				String update = "";
				// The link view holds exactly the fixed label, so replacing that label with the
				// stored reference URL yields the URL itself, which is then opened with a view
				// intent.
				update = edu_text.getText().toString().replaceAll("How-To Guides", encryptionUtils.decrypt(applicationPreference, "HistoryDetails_vehicleReferenceURL", ""));
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(update));
				startActivity(i);
			} catch (ActivityNotFoundException e) {
				ClassLog
						.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:909");
				Mint.logException(e);
			} catch (Exception e) {
				ClassLog
						.writetoFile("Exception :Class :JobHistory_Details Method :onClickLine No:702");
				Mint.logException(e);
			}
		}
	}

	/**
	 * Non-cancelable alert styled through the custom dialog theme; Constants.dialogPresent stays
	 * true until OK is pressed.
	 */
	public void showLocErrDefaultdialog(String title, String message) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);
			Constants.dialogPresent = true;
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Constants.dialogPresent = false;
							dialog.dismiss();
						}
					});
			builder.show();

		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobHistoryDetails Method :showLocErrDefaultdialogLine No:1000");
			Mint.logException(e);
		}
	}

	/**
	 * Asks for confirmation first: Next shows a spinner and sends a review-invoice status update
	 * through JobInvoiceUpdate for the current activity, keeping it in invoiceStatus; No only
	 * closes the dialog.
	 */
	public void showReviewInvoiceDlg() {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(Constants.currentContext);
			builder.setTitle("Review Invoice?");
			builder.setMessage(SpeedConstants.reviewInvoice_alert);
			builder.setCancelable(false);
			Constants.dialogPresent = true;
			builder.setPositiveButton("Next",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,	int which) {
							try {
								dialog.dismiss();
								Constants.dialogPresent = false;
								DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
								DialogHelper.progressSync.setCancelable(false);
								DialogHelper.progressSync.setMessage("Loading...");
								DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
								DialogHelper.progressSync.show();
								DialogHelper.progressDialogPresent = true;
								Constants.dialogPresent = true;
								invoiceStatus = new JobInvoiceUpdate(
										Constants.activity,
										SpeedConstants.reviewInvoice);
								invoiceStatus.doJobInvoiceUpdate();
							} catch (Exception e) {
								ClassLog
										.writetoFile("Exception :Class :JobHistoryDetails Method :showReviewInvoiceDlgLine No:1078");
								Mint.logException(e);
							}
						}
					});

			builder.setNegativeButton("No",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,	int which) {
							dialog.dismiss();
						}
					});

			builder.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobHistoryDetails Method :showReviewInvoiceDlgLine No:1188");
			Mint.logException(e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Returning false lets the menu key go to default handling. Home finishes the activity.
		// All other keys are passed on to the superclass.
		case KeyEvent.KEYCODE_MENU:
			return false;

		case KeyEvent.KEYCODE_HOME:
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * Menu actions are handled by the shared menuHere helper, with this activity passed as both
	 * the context and the target.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		return menuHere.applyFirstSetMenuAction(this, item, this);
	}

	/**
	 * Builds a popup showing the decoded bMap, or the placeholder when no image text exists, and
	 * closes the showDialog gate until its cancel button is pressed. Window features are requested
	 * before setContentView, which Android requires.
	 */
	public void showImageDialog() {
		showDialog = false;

		try {
			DialogHelper.img_Dialog = new Dialog(Constants.currentContext);
			DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			DialogHelper.img_Dialog.setContentView(R.layout.image_dialog);
			// The cancel button is looked up inside the dialog rather than the activity and routed
			// to this activity's onClick, where it is recognised by comparing with btn_cnclDialog.
			btn_cnclDialog = (Button) DialogHelper.img_Dialog.findViewById(R.id.btn_cnclDialog);
			btn_cnclDialog.setOnClickListener(this);
			DialogHelper.img_Dialog.setCancelable(false);
			dialog_imageview = (ImageView) DialogHelper.img_Dialog.findViewById(R.id.img_dialog);

			// The placeholder is set first, so the popup shows it whenever no bitmap replaces it
			// below.
			dialog_imageview.setImageResource(R.drawable.tow_nophoto);
			if (disablementImage != null
					&& !disablementImage.trim().equalsIgnoreCase("")) {

				try {
					dialog_imageview.setImageBitmap(bMap);
				} catch (Exception e) {
					ClassLog
							.writetoFile("Exception :Class :JobHistory_Details Method :showImageDialogLine No:773");
					Mint.logException(e);
					dialog_imageview.setImageResource(R.drawable.tow_nophoto);
				}
			} else {
				dialog_imageview.setImageResource(R.drawable.tow_nophoto);
			}

			DialogHelper.img_Dialog.show();
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobHistory_Details Method :showImageDialogLine No:789");
			Mint.logException(e);
		}
	}

	// Opens the special instructions screen
	public void clickSpecialInstructionTV(View v) {

		Intent intent = new Intent(JobHistory_Details.this,SpecialInstructionsActivity.class);
		startActivity(intent);
	}

	/**
	 * Same target as clickSpecialInstructionTV; both have the public void (View) shape that an XML
	 * onClick attribute requires.
	 */
	public void clickNext(View v) {
		Intent intent = new Intent(JobHistory_Details.this,SpecialInstructionsActivity.class);
		startActivity(intent);
	}

	/**
	 * This method displays the Doc upload layout along with the pending and uploaded counts.
	 */
	private void checkAndEnableDocUpload(String jobNum){
		// Visibility depends on the ponumber field and serviceType, not on jobNum, which only keys
		// the counts; winch jobs never get the section. Each of the three rows opens the review
		// screen through docSectionClickListener.
		if(serviceType != null && !TextUtils.isEmpty(ponumber) && !serviceType.equalsIgnoreCase("winch")){
			findViewById(R.id.uploadDocslayout).setVisibility(View.VISIBLE);
			LinearLayout receiptUploadSection = (LinearLayout)findViewById(R.id.vL_ul_uploaddoclayout_receipt);
			LinearLayout photosUploadSection = (LinearLayout)findViewById(R.id.vL_ul_uploaddoclayout_photos);
			manageDocUploadSection(receiptUploadSection, photosUploadSection,jobNum);

			receiptUploadSection.setOnClickListener(docSectionClickListener);
			photosUploadSection.setOnClickListener(docSectionClickListener);
			findViewById(R.id.vR_ul_releaselayout).setOnClickListener(docSectionClickListener);
		}
	}

	/**
	 * This method shows the pending and uploaded counts of the receipt and photo sections.
	 */
	private void manageDocUploadSection(ViewGroup receiptLayout, ViewGroup photoLayout, String jobNum){
		// Receipts and vehicle-damage photos are handled alike: the pending count comes from files
		// on disk, the uploaded count from preferences. The status row appears if either count is
		// non-zero and each count row only when its own count is non-zero, so 2 pending and 0
		// uploaded shows the row with a pending count of 2 and no uploaded count.
		int uploadCount = getPendingDocUploadCount(DocManageConstants.DocUploadSectionType.ARS_RECEIPT_INVOICE,jobNum);
		int DBCount = DocManageUtils.getUploadedCountInPref(this,DocManageConstants.DocUploadSectionType.ARS_RECEIPT_INVOICE, jobNum);

		if(uploadCount != 0 || DBCount != 0)
			receiptLayout.findViewById(R.id.receipt_status_layout).setVisibility(View.VISIBLE);

		if(uploadCount != 0){
			receiptLayout.findViewById(R.id.receipt_pending_count_layout).setVisibility(View.VISIBLE);
			((TextView)receiptLayout.findViewById(R.id.receipt_pending_count)).setText(String.valueOf(uploadCount));
		}

		if(DBCount != 0){
			receiptLayout.findViewById(R.id.receipt_uploaded_layout).setVisibility(View.VISIBLE);
			((TextView)receiptLayout.findViewById(R.id.receipt_uploaded_count)).setText(String.valueOf(DBCount));
		}

		uploadCount = getPendingDocUploadCount(DocManageConstants.DocUploadSectionType.ARS_VEHICLE_DAMAGE,jobNum);
		DBCount = DocManageUtils.getUploadedCountInPref(this,DocManageConstants.DocUploadSectionType.ARS_VEHICLE_DAMAGE,jobNum);

		if(uploadCount != 0 || DBCount != 0)
			photoLayout.findViewById(R.id.photos_pending_layout).setVisibility(View.VISIBLE);

		if(uploadCount != 0){
			photoLayout.findViewById(R.id.photos_pending_count_layout).setVisibility(View.VISIBLE);
			((TextView)photoLayout.findViewById(R.id.photos_pending_count)).setText(String.valueOf(uploadCount));
		}

		if(DBCount != 0){
			photoLayout.findViewById(R.id.photos_uploaded_layout).setVisibility(View.VISIBLE);
			((TextView)photoLayout.findViewById(R.id.photos_uploaded_count)).setText(String.valueOf(DBCount));
		}
	}

	/**
	 * Maps the tapped row to a section type, and the release row also passes the documents
	 * identifier as contentId. Every tap sends fromHistory and the PO number as the unique key,
	 * then finishes this screen before starting the review screen.
	 */
	View.OnClickListener docSectionClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent docManageIntent = new Intent(JobHistory_Details.this, ReviewPhotos.class);
			Bundle data = new Bundle();
			if(v.getId() == R.id.vL_ul_uploaddoclayout_receipt) // only for invoice document type
				data.putSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE, DocManageConstants.DocUploadSectionType.ARS_RECEIPT_INVOICE);
			else if(v.getId() == R.id.vL_ul_uploaddoclayout_photos) // only for Disablement photos document type
				data.putSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE, DocManageConstants.DocUploadSectionType.ARS_VEHICLE_DAMAGE);
			else if(v.getId() == R.id.vR_ul_releaselayout){ // only for release document type
				data.putSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE, DocManageConstants.DocUploadSectionType.ARS_RELEASE_PHOTOS);
				data.putString("contentId",queue_documentsidentifier);
			}
			data.putBoolean("fromHistory", true);
			data.putString(DocManageConstants.DOC_UPLOAD_UNIQUE_NO,ponumber);
			docManageIntent.putExtras(data);
			finish();
			startActivity(docManageIntent);
		}
	};

	/**
	 * This method returns the number of pending files for a job in the section's storage folder.
	 */
	public int getPendingDocUploadCount(DocManageConstants.DocUploadSectionType sectionType, String ponumber){
		int pendingCount = 0;
		// The folder name is the section enum name followed by the key, so ARS_RECEIPT_INVOICE
		// with PO 123 gives ARS_RECEIPT_INVOICE123. Only files whose absolute path contains
		// IMAGE_DEFAULT_NAME count; a folder that is missing or not a directory gives 0. The
		// ponumber parameter shadows the field and carries whatever key the caller passed.
		File folder = DocManageUtils.getStorageFolderPath(this,sectionType.name().concat(ponumber));
		if(folder.isDirectory()) {
			File[] files = folder.listFiles();
			for (int index=0;index < files.length;index++) {
				if (files[index].getAbsolutePath().contains(DocManageUtils.IMAGE_DEFAULT_NAME)) {
					pendingCount++;
				}
			}
		}
		return pendingCount;
	}

	/**
	 * Shows a one-item dialog without a title whose button copies textVal to the clipboard and
	 * closes the dialog. requestFeature must come before setContentView.
	 */
	public void createDialog() {
		contextDialog = new Dialog(JobHistory_Details.this);
		window = contextDialog.getWindow();
		window.requestFeature(Window.FEATURE_NO_TITLE);
		contextDialog.setContentView(R.layout.context_menu_layout);
		contextDialog.show(); 
		contextButton = (Button) contextDialog.findViewById(R.id.menuItemText);
		contextButton.setText(getString(R.string.jobHistoryDet_copyVIN) + textVal);
		contextButton.setOnClickListener(new View.OnClickListener() {
												 @Override
												 public void onClick(View v) {
													 // Uses the text-only ClipboardManager from
													 // android.text, so the VIN goes onto the clipboard
													 // as plain text.
													 ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
													 clipboard.setText(textVal);
													 contextDialog.dismiss();
												 }
											 });
	}

	/**
	 * Drops the first six characters of the VIN row text before handing it to the copy dialog.
	 * Returns false, so the long click is not reported as consumed.
	 */
	@Override
	public boolean onLongClick(View v) {
		if (v.equals(txt_VINnumber)){
			textVal =txt_VINnumber.getText().toString();
			textVal=textVal.substring(6, textVal.length());
			createDialog();
		}

		return false;
	}

	// Displays the disablement image in a dialog fragment
	private void showFragmentImageDialog() {
		// Passes the title, the hex image text, the decoded bitmap and the placeholder to the
		// dialog fragment, then shows it through the support fragment manager under a fixed tag.
		FragmentManager fm = getSupportFragmentManager();
		ImageViewDialog alertDialog = new ImageViewDialog();

		alertDialog.newInstance("Enlarged Image",disablementImage, bMap, R.drawable.tow_nophoto);
		alertDialog.show(fm, "fragment_edit_name");
	}
}
