/*
 * Builds a read-only screen for one past job. onCreate checks the login flag, inflates a compact
 * or large-font layout, and decrypts each stored job field. Each field's view is filled or hidden
 * depending on whether it has a usable value. The job status sets the colours and whether the
 * performance block shows, a fees list is built from a shared collection, and a payment button
 * appears when the job is eligible. Click handlers reuse coordinates, addresses and the decoded
 * photo kept in fields by onCreate to open a map, start navigation, place a call, enlarge the
 * photo or submit payment. Lifecycle methods set static flags on Constants and SpeedConstants so
 * other screens know whether this activity is current or backgrounded.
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
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.text.ClipboardManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.util.Map;

/**
 * Read-only invoice view of one job from history. Every value is read from the HistoryDetails_*
 * shared-preference keys written (encrypted) before this activity starts, not from intent extras.
 */
public class JobInvoice_Details extends GenericActionBarActivity implements View.OnClickListener, View.OnLongClickListener{

	/**
	 * Five star images for the satisfaction rating, the enlarged-photo view inside the custom
	 * image dialog, and the badge shown when the job's isARSJob value is "N".
	 */
	private ImageView img_FooterImage, img_rat_indicator1, img_rat_indicator2,
			img_rat_indicator3, img_rat_indicator4, img_rat_indicator5,
			dialog_imageview, img_non_ars;

	private Button  btn_dispMapIt, btn_towMapIt,
			btn_dispTurnbyTurn, btn_towTurnbyTurn, btn_cnclDialog,
			dialog_Ok_Button,btn_status,btn_Accept,btn_Decline,btn_Callme;
	private CheckBox iAgreeCheck;

	private TextView txt_serviceType, txt_date, txt_modelName, txt_ConsumerName,
			txt_DispLocationName, txt_DispLocationAddress, txt_Timer,
			txt_DispLocationAddress_2, txt_DispCrossStreet, txt_Comments,
			txt_TowLocationName, txt_TowLocationAddress,
			txt_TowLocationAddress_2, txt_ETA,
			txt_jobNumber,lbl_job,lbl_Po, txt_poNumber, txt_address, txt_distance, title_text;

	/**
	 * Job and PO numbers are decrypted once in onCreate and only shown; nothing here sends them
	 * anywhere.
	 */
	private String jobnumber;
	/**
	 * VIN text with its display label removed; onLongClick sets it and createDialog reads it for
	 * the button caption and the clipboard copy.
	 */
	String textVal;
	private String ponumber;
	private TextView txt_FooterStatus, txt_ATA, txt_accceptedtime;
	private ImageView img_icon;

	private Handler handler = new Handler();
	/**
	 * Gates the photo tap: showImageDialog sets it false and the dialog's cancel button sets it
	 * back to true, so only one custom image dialog opens at a time.
	 */
	private boolean showDialog = true;

	/**
	 * Hex-encoded disablement photo; stays empty or null when the job has none, and
	 * showImageDialog checks that to choose the placeholder.
	 */
	private String disablementImage = "";

	/**
	 * Incident and tow address lines are kept in fields because the map buttons pass them on to
	 * MapViewActivity.
	 */
	private String dispaddress, dispaddress2, towaddress, towaddress2;
	/**
	 * Coordinates stay as strings, null when the key is absent; onClick checks them against
	 * several "no value" spellings before use, and the tow pair stays null when the job has no tow
	 * address.
	 */
	String strInciLat, strInciLong, strTowLat, strTowLong;

	private TextView txt_eventType, txt_vehmileage, txt_BenefitmileLimit,txt_BenefitdollarLimit, txt_towLocationLabel;
	private String eventtype, vehmileage, benefitmilelimit,benefitdollarlimit;

	private String dispname, dispcrsstreet, towlocname;
	private String consumerName;

	/**
	 * Decoded photo shared by the thumbnail, the fragment dialog and the custom dialog; onDestroy
	 * recycles it and clears the field.
	 */
	Bitmap bMap = null;
	private AppMenu menuHere;
	byte[] byteImageConverted;
	Dialog contextDialog;
	Intent iLatLongService;
	String pageTitle;
	private SharedPreferences applicationPreference;
	/**
	 * Built at field initialisation with this activity as its argument; every stored value below
	 * goes through its decrypt(prefs, key, default).
	 */
	private EncryptionUtils encryptionUtils = new EncryptionUtils(this);
	private Context myClassContext;
	private SharedPreferences.Editor applicationPreferenceEditor;

	private TextView txt_VINnumber,txt_current_status,txt_secondarytask;
	private String vinNumber, accepteddate, acceptedtime,secondary_task;
	private String isarsjob;
	/**
	 * Result of splitting the arrived date-time on single spaces; onCreate reads only its first
	 * three parts.
	 */
	String[] acceptedDateTime;
	Window window;
	Button contextButton;
	/**
	 * Section containers that onCreate hides with GONE when their data is missing, so the sections
	 * below move up instead of leaving gaps.
	 */
	private RelativeLayout tbl_towLocationDetails, tbl_PerformanceDetails,layout_performance,layout_Comments,layout_TowLocaion,layout_secondarytask,layout_CommentsDetails,layout_servicedetailsmain,layout_button_container;
	private TextView txt_performanceLabel,txt_Completedvalue;
	/**
	 * Divider lines that are hidden together with their sections; the performance divider may be
	 * shown again in the payment check.
	 */
	private View	horizontalline_performance,horizontalline_comments,horizontalline_tow,horizontalline_feesDue;
	private String model, csat;
	private TextView txt_Eta_Value ,txt_FeesDueLabel;
	private RelativeLayout layout_FeesDue;
	private LinearLayout layout_FeesDueDetails;
	private RatingBar rat_indicatorRatingBar;
	private String ConsumerphoneNumber;
	private TextView btn_ConsumerPhone;
	/**
	 * True when the large-font layout was inflated; createfeesTable reads it to size the fee rows
	 * at 18 or 13.
	 */
	private boolean isLargeFont;
	
	/**
	 * All content is filled once here. A NumberFormatException raised anywhere in the body is
	 * logged by the outer catch, and the rest of the setup is skipped from that point.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Opens the preferences through whichever context is registered, falling back to the
			// application context; both open the same named file, which is opened again after this
			// activity registers itself.
			if(Constants.currentContext !=null)
				applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE,Context.MODE_PRIVATE);
			else
				applicationPreference = getApplicationContext().getSharedPreferences(Constants.APPSTORAGE,Context.MODE_PRIVATE);
			// When not logged in, the splash screen is started, but this activity is not finished,
			// and none of the views below are filled.
			boolean isLogin = applicationPreference.getBoolean("LoginFlag",false);
			if(!isLogin){
				Intent iMain = new Intent(JobInvoice_Details.this,CheckAppSplash.class);
				startActivity(iMain);
			} else{
			Constants.appMinflag_BG=false;
			LayoutInflater mainInflater = LayoutInflater.from(this);
			// A stored small-font flag of true picks the compact layout; false or a missing flag
			// picks the large layout. The else-if only negates the first test, so exactly one
			// branch runs.
			if(applicationPreference.getBoolean("smallfontflg", false)){
				app = mainInflater.inflate(R.layout.job_invoice_details, null);
				isLargeFont = false;
				setContentView(app);

			}else if(!applicationPreference.getBoolean("smallfontflg", false)){
				isLargeFont = true;
				app = mainInflater.inflate(R.layout.job_invoice_details_high, null);
				setContentView(app);

			}


			myClassContext = this;
			// Static registration lets code outside this class build dialogs and run syncs on this
			// activity; the progress and error dialogs below are created on
			// Constants.currentContext.
			Constants.currentContext = this;
			Constants.activity = this;
			Constants.isBackground = false;
			applicationPreference = Constants.currentContext
					.getSharedPreferences(Constants.APPSTORAGE,
							Context.MODE_PRIVATE);
			applicationPreferenceEditor = applicationPreference.edit();

			// text view variable initialization

			txt_serviceType = (TextView) findViewById(R.id.txt_ServiceType);
			txt_modelName = (TextView) findViewById(R.id.txt_ModelName);
			
			txt_ETA = (TextView) findViewById(R.id.txt_ETAvalue);
			txt_ATA = (TextView) findViewById(R.id.txt_ATAvalue);
			
			txt_date = (TextView) findViewById(R.id.txt_date);
			txt_accceptedtime = (TextView) findViewById(R.id.txt_accceptedtime);
			txt_Completedvalue=(TextView)findViewById(R.id.txt_Completedvalue);
			
			txt_DispLocationName = (TextView) findViewById(R.id.txt_Disab_Loc_Name);
			txt_DispLocationAddress = (TextView) findViewById(R.id.txt_LocationAddress);
			txt_DispLocationAddress_2 = (TextView) findViewById(R.id.txt_LocationAddress_2);
			txt_DispCrossStreet = (TextView) findViewById(R.id.txt_CrossStreet);
			txt_ConsumerName = (TextView) findViewById(R.id.txt_ConsumerName);
			txt_Comments = (TextView) findViewById(R.id.txt_DispatcherComment);
			lbl_job = (TextView) findViewById(R.id.label_JOB);
			lbl_Po = (TextView) findViewById(R.id.label_PO);
			txt_poNumber=(TextView) findViewById(R.id.txt_PONumber);
			txt_VINnumber=(TextView) findViewById(R.id.txt_VINnumber);
			txt_jobNumber = (TextView) findViewById(R.id.txt_Jobno);

			txt_towLocationLabel = (TextView) findViewById(R.id.txt_TowLocaionLabel);
			txt_TowLocationName = (TextView) findViewById(R.id.txt_TowLocationName);
			txt_TowLocationAddress = (TextView) findViewById(R.id.txt_TowLocationAddress);
			txt_TowLocationAddress_2 = (TextView) findViewById(R.id.txt_TowLocationAddress_2);

			txt_eventType = (TextView) findViewById(R.id.txt_eventType);
			txt_vehmileage = (TextView) findViewById(R.id.txt_vehicleMileage);
			txt_BenefitdollarLimit = (TextView) findViewById(R.id.txt_benefitdollarLimit);
			txt_BenefitmileLimit = (TextView) findViewById(R.id.txt_benefitMileLimit);
			
			tbl_towLocationDetails=(RelativeLayout)findViewById(R.id.tbl_TowLocationDetails);
			
			txt_performanceLabel=(TextView)findViewById(R.id.txt_PerformanceLabel);
			
			tbl_PerformanceDetails=(RelativeLayout)findViewById(R.id.tbl_PerformanceDetails);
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
			layout_TowLocaion=(RelativeLayout) findViewById(R.id.layout_TowLocaion);
			layout_secondarytask=(RelativeLayout) findViewById(R.id.layout_secondarytask);
			
			layout_servicedetailsmain=(RelativeLayout) findViewById(R.id.layout_ServiceDetailsMain);
			img_non_ars=(ImageView)findViewById(R.id.img_non_ars);
			horizontalline_performance=(View)findViewById(R.id.view_performance);
			horizontalline_comments=(View)findViewById(R.id.view4);
			horizontalline_tow=(View)findViewById(R.id.view3);
			txt_secondarytask = (TextView) findViewById(R.id.txt_secondarytask);			
			btn_status=(Button)findViewById(R.id.btn_statusUpdate);
			layout_button_container=(RelativeLayout)findViewById(R.id.button_container);
			
			layout_FeesDue	= (RelativeLayout)findViewById(R.id.layout_FeesDue);
			layout_FeesDueDetails=(LinearLayout)findViewById(R.id.feesdetails);
			txt_FeesDueLabel=(TextView)findViewById(R.id.txt_FeesDueLabel);
			horizontalline_feesDue=(View)findViewById(R.id.view_feesdue);
			iAgreeCheck=(CheckBox)findViewById(R.id.checkbox_agree);
			// setting the values to the text views

			txt_serviceType.setText(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_primarytask", null));
			// The secondary task is shown only when the decrypted value (default "NA") is not
			// "NA", not empty and not "null", ignoring case. Otherwise both the text and its row
			// are removed. Each test decrypts the key again.
			if(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_secondaryTask", "NA")!=null&&
					!encryptionUtils.decrypt(applicationPreference, "HistoryDetails_secondaryTask", "NA").equalsIgnoreCase("NA")&&
					!encryptionUtils.decrypt(applicationPreference, "HistoryDetails_secondaryTask", "NA").equalsIgnoreCase("")
					&&!encryptionUtils.decrypt(applicationPreference, "HistoryDetails_secondaryTask", "NA").equalsIgnoreCase("null")){
				txt_secondarytask.setText(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_secondaryTask", "NA"));
			} else{
				txt_secondarytask.setVisibility(View.GONE);
				layout_secondarytask.setVisibility(View.GONE);
			}
			
			txt_VINnumber.setOnLongClickListener(this);
			// Year, make, model and colour are joined with single spaces. When all four are
			// missing the result is three spaces, which trims to empty, so the line is hidden; a
			// value such as "2015 Ford Focus Blue" is shown as is.
			model=(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_year", "")+" "+encryptionUtils.decrypt(applicationPreference, "HistoryDetails_make", "")+ " "+
					encryptionUtils.decrypt(applicationPreference, "HistoryDetails_model", "")+ " "+encryptionUtils.decrypt(applicationPreference, "HistoryDetails_color", ""));
		     if(model!=null && !model.trim().equals("")){
		    	 txt_modelName.setText(model);
		     }else{
		    	 txt_modelName.setVisibility(View.GONE);
		     }
			if(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_jobarriveddate", "")!=null && encryptionUtils.decrypt(applicationPreference, "HistoryDetails_jobarriveddate", "")!="")
			{
				// Three space-separated parts "A B C" give date A and time "B C". Any other count
				// puts the first part into both the date and the time.
				acceptedDateTime = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_jobarriveddate", "").split(" ");
				if(acceptedDateTime.length ==3){
					accepteddate = acceptedDateTime[0];
					acceptedtime = acceptedDateTime[1]+" "+acceptedDateTime[2];
				}else{
					accepteddate = acceptedDateTime[0];
					acceptedtime = acceptedDateTime[0];
				}
			}
			
			txt_date.setText(accepteddate);
			txt_accceptedtime.setText(acceptedtime);
			// The first and last names are joined by one space, so two empty names give " ", which
			// trims to empty and hides the view.
			consumerName = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_custFName", "")+" "+encryptionUtils.decrypt(applicationPreference, "HistoryDetails_custLName", "");

			if(consumerName!=null && !consumerName.trim().equalsIgnoreCase("")){
				txt_ConsumerName.setText(consumerName);
			}else {
				txt_ConsumerName.setVisibility(View.GONE);
			}

			btn_ConsumerPhone=(TextView) findViewById(R.id.btn_ConsumerPhone);
			// The phone view is hidden when the number is missing (the default "NA" applies) or
			// stored as "null".
			if(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_custMobileNumber","NA")!=null&&
					!encryptionUtils.decrypt(applicationPreference, "HistoryDetails_custMobileNumber","NA").equalsIgnoreCase("NA")
					&&!encryptionUtils.decrypt(applicationPreference, "HistoryDetails_custMobileNumber","NA").equalsIgnoreCase("null")){
				SpannableString phoneText;

				// A number of exactly ten characters is shown in 3-3-4 form, for example
				// 5551234567 as 555-123-4567. Other lengths are shown unchanged. Both forms are
				// underlined because tapping the view dials it.
				if(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_custMobileNumber","").length()==10)
				{
					 phoneText = new SpannableString
							(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_custMobileNumber","").substring(0, 3)+"-"+
									encryptionUtils.decrypt(applicationPreference, "HistoryDetails_custMobileNumber","").substring(3, 6)+"-"+
									encryptionUtils.decrypt(applicationPreference, "HistoryDetails_custMobileNumber","").substring(6, 10));
					phoneText.setSpan(new UnderlineSpan(), 0, phoneText.length(), 0);
				} else{
					 phoneText = new SpannableString(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_custMobileNumber",""));
					phoneText.setSpan(new UnderlineSpan(), 0, phoneText.length(), 0);
				}
				btn_ConsumerPhone.setText(phoneText);
			}else{
				btn_ConsumerPhone.setVisibility(View.GONE);
			}
			
			// ETA, ATA, completion time and stars are filled only for completed jobs; for other
			// statuses the performance block is hidden further down.
			if(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_currentStatus", "NA").equalsIgnoreCase("completed"))
			{
				txt_ETA.setText(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_eta",Constants.DefaultHtryDetails_eta_ata_cmpltdtime));
				txt_ATA.setText(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_ata",Constants.DefaultHtryDetails_eta_ata_cmpltdtime));
				txt_Completedvalue.setText(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_completedtime",Constants.DefaultHtryDetails_eta_ata_cmpltdtime));
				csat=encryptionUtils.decrypt(applicationPreference, "HistoryDetails_csat", Constants.DefaultHtryDetails_csat);
				// A stored rating that cannot be parsed as a number throws NumberFormatException,
				// which the outer catch logs, and setup stops at this point.
				rateIndication(new Float(csat));
			}
			

			// Getting location values from previous activity
			isarsjob=encryptionUtils.decrypt(applicationPreference, "HistoryDetails_isARSJob", "Y");
			// "N" shows the badge. Any other non-empty value, including the default "Y", makes it
			// INVISIBLE, which unlike GONE keeps its space in the layout.
			if(isarsjob!=null && !isarsjob.equalsIgnoreCase("")){
				if(isarsjob.equalsIgnoreCase("N")){
					img_non_ars.setVisibility(View.VISIBLE);
					img_non_ars.setImageResource(R.drawable.non_ars);
				}else{
					img_non_ars.setVisibility(View.INVISIBLE);
				}
			}
			// The incident coordinates default to null, and the map and navigation clicks rely on
			// that when the key was never stored.
			dispaddress = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_incAddr1", "");
			dispaddress2 = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_incAddr2", "");
			strInciLat = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_incLat", null);
			strInciLong = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_incLong", null);
			dispname = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_incidentBizName", "");

			// The same pattern repeats for the business name, cross street, situation, mileage and
			// both benefit limits: a non-empty value is shown, with a label prefix where one
			// applies, and an empty value hides the view.
			if (!dispname.equalsIgnoreCase("")) {
				txt_DispLocationName.setText(dispname);
			} else {
				txt_DispLocationName.setVisibility(View.GONE);
			}

			txt_DispLocationAddress.setText(dispaddress);
			txt_DispLocationAddress_2.setText(dispaddress2);

			dispcrsstreet = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_incidentCrossStreet", "");

			if (!dispcrsstreet.equalsIgnoreCase("")) {
				txt_DispCrossStreet.setText(dispcrsstreet);
			} else {
				txt_DispCrossStreet.setVisibility(View.GONE);
			}

			eventtype = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_disablementDetails", "");

			if (!eventtype.equalsIgnoreCase("")) {
				txt_eventType.setText(getString(R.string.jobInvoiceDet_situation)+ eventtype);
			} else {
				txt_eventType.setVisibility(View.GONE);
			}

			vehmileage = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_vehicleMileage", "");

			if (!vehmileage.equalsIgnoreCase("")) {
				txt_vehmileage.setText(getString(R.string.jobInvoiceDet_vehMileage)+ vehmileage);
			} else {
				txt_vehmileage.setVisibility(View.GONE);
			}

			benefitmilelimit = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_benefitMileLimit", "");

			if (!benefitmilelimit.equalsIgnoreCase("")) {
				txt_BenefitmileLimit.setText(getString(R.string.jobInvoiceDet_mileLimit)+ benefitmilelimit);
			} else {
				txt_BenefitmileLimit.setVisibility(View.GONE);
			}
			
			benefitdollarlimit = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_benefitDollarLimit", "");

			if (!benefitdollarlimit.equalsIgnoreCase("")) {
				txt_BenefitdollarLimit.setText(getString(R.string.jobInvoiceDet_dollarLimit)+ benefitdollarlimit);
			} else {
				txt_BenefitdollarLimit.setVisibility(View.GONE);
			}
			

			if (encryptionUtils.decrypt(applicationPreference, "HistoryDetails_towAddr1", null)!=null && 
					!encryptionUtils.decrypt(applicationPreference, "HistoryDetails_towAddr1", null).equalsIgnoreCase("")) {
				towaddress = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_towAddr1", "");
				towaddress2 = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_towAddr2", "");

				towlocname = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_destBizName", "");						
					
					if (!towlocname.equalsIgnoreCase("")) {
					    txt_TowLocationName.setText(towlocname);
					} else {
						txt_TowLocationName.setVisibility(View.GONE);
					}
					
					txt_TowLocationAddress.setText(towaddress);
					txt_TowLocationAddress_2.setText(towaddress2);
					strTowLat = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_towLat", null);
					strTowLong  = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_towLong", null);									
				
			}
			else
			{	
				tbl_towLocationDetails.setVisibility(View.GONE);
				horizontalline_tow.setVisibility(View.GONE);
				layout_TowLocaion.setVisibility(View.GONE);
			}
			// Comments stored as "NA" are treated like empty ones, and the comment header, body
			// and divider are hidden together.
			if (!encryptionUtils.decrypt(applicationPreference, "HistoryDetails_comments", "").equalsIgnoreCase("")
					&&!encryptionUtils.decrypt(applicationPreference, "HistoryDetails_comments", "").equalsIgnoreCase("NA")){
				txt_Comments.setText(encryptionUtils.decrypt(applicationPreference, "HistoryDetails_comments", ""));
			}
			else
			{
				layout_Comments.setVisibility(View.GONE);
				layout_CommentsDetails.setVisibility(View.GONE);
				horizontalline_comments.setVisibility(View.GONE);
			}
			vinNumber= encryptionUtils.decrypt(applicationPreference, "HistoryDetails_vin#", "");
			if (!vinNumber.equalsIgnoreCase("")) {
				// onLongClick removes the first six characters of this text to recover the bare
				// VIN, so the label prefix is expected to be six characters long.
				txt_VINnumber.setText(getString(R.string.jobInvoiceDet_VIN)+vinNumber);
			} else {
				txt_VINnumber.setVisibility(View.GONE);
			}
			ponumber = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_po#", "");
			// The PO number and its label are hidden together for empty, "null" or "NA" values;
			// the job number and its label below follow the same pattern for an empty value.
			if (ponumber!=null && !ponumber.equalsIgnoreCase("") && !ponumber.equalsIgnoreCase("null")
					&& !ponumber.equalsIgnoreCase("NA")) {
				txt_poNumber.setText(ponumber);
			} else {
				txt_poNumber.setVisibility(View.GONE);
				lbl_Po.setVisibility(View.GONE);
			}
			jobnumber = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_jobno", "");
			if(!jobnumber.equalsIgnoreCase("")){
				txt_jobNumber.setText(jobnumber);
			}else{
				txt_jobNumber.setVisibility(View.GONE);
				lbl_job.setVisibility(View.GONE);
			}
			
			// Status decides colours and the performance block. "completed" keeps the block and
			// uses the completed colour. "Call Me" uses the blue button colour. The other listed
			// statuses use the incoming-job colour and hide the block. An unlisted status also
			// hides the block but leaves the status text empty. The title is "Job Invoice" in
			// every branch.
			String currentStatus = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_currentStatus", null);
			if(currentStatus.equalsIgnoreCase("completed")){
			pageTitle = "Job Invoice";
			txt_current_status.setText(currentStatus);
			txt_current_status.setTextColor(getResources().getColor(R.color.completed_clr));
			txt_serviceType.setTextColor(getResources().getColor(R.color.completed_clr));
			}
			else if(currentStatus.equalsIgnoreCase("canceled")){
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job Invoice";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(currentStatus);
			txt_current_status.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			}
			else if(currentStatus.equalsIgnoreCase("timed out")){
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job Invoice";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(currentStatus);
			txt_current_status.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			}else if(currentStatus.equalsIgnoreCase("Declined")){
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job Invoice";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(currentStatus);
			txt_current_status.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			}else if(currentStatus.equalsIgnoreCase("Rejected")){
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job Invoice";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(currentStatus);
			txt_current_status.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			}else if(currentStatus.equalsIgnoreCase("Call Me")){
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job Invoice";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(currentStatus);
			txt_current_status.setTextColor(getResources().getColor(R.color.bluebtnClrpsd));
			txt_serviceType.setTextColor(getResources().getColor(R.color.bluebtnClrpsd));
			}else if(currentStatus.equalsIgnoreCase("Call Me Error")){
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job Invoice";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(currentStatus);
			txt_current_status.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			}else if(currentStatus.equalsIgnoreCase("Accept Error")){
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job Invoice";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(currentStatus);
			txt_current_status.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			}else if(currentStatus.equalsIgnoreCase("System Error")){
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job Invoice";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(currentStatus);
			txt_current_status.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			}else if(currentStatus.equalsIgnoreCase("CSR DECLINED")){
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job Invoice";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			txt_current_status.setText(currentStatus);
			txt_current_status.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			txt_serviceType.setTextColor(getResources().getColor(R.color.incomingjob_clr));
			}	
			else {
			tbl_PerformanceDetails.setVisibility(View.GONE);
			pageTitle = "Job Invoice";
			layout_performance.setVisibility(View.GONE);
			horizontalline_performance.setVisibility(View.GONE);
			}	
			
			
			// The title must be chosen before this call because it is handed to the base class
			// here along with the inflated layout.
			setView(this,app, null, pageTitle,"Back");
			img_icon = (ImageView)findViewById(R.id.icon);
			
			// The footer below reads mobileDirect only on the on-duty path; the mobileWebDirect
			// flag picks which of two texts the blue footer uses.
			String mobileDirect 	= applicationPreference.getString("mobileDirect", null);
			boolean mobileWebDirect 		= applicationPreference.getBoolean("mobileWebDirect", false);
			String invoiceCount 	= applicationPreference.getString("invoiceCount", "0");
			try
			{
			// invoiceCount is a stored string defaulting to "0". A positive count builds one row
			// per entry of the shared fees set. A zero, negative or non-numeric value hides the
			// whole fees section; a non-numeric value is caught and logged here, and setup
			// continues.
			if(Integer.parseInt(invoiceCount) > 0)
			{
				createfeesTable();
			}
			else
			{
				layout_FeesDue.setVisibility(View.GONE);
				txt_FeesDueLabel.setVisibility(View.GONE);
				horizontalline_feesDue.setVisibility(View.GONE);
				layout_FeesDueDetails.setVisibility(View.GONE);
			}
			}
			catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobInvoice DetailscreateFeesTable MethodLine No:628");
				Mint.logException(e);
			}
			// Ticking the agreement box enables the status button and unticking disables it; its
			// state before any tick comes from the layout.
			iAgreeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
					if(iAgreeCheck.isChecked()){
						btn_status.setEnabled(true);
					}else if(!iAgreeCheck.isChecked()){
						btn_status.setEnabled(false);
					}
					
				}
			});
			String eligibleForPayment = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_eligibleForPayment", "");
			// Only "Y" shows the payment button, labelled with the submit-payment text. "N",
			// empty, "null" or any other value hides the button and its container.
			if(eligibleForPayment!=null && !eligibleForPayment.equalsIgnoreCase("") && !eligibleForPayment.equalsIgnoreCase("null")
					&& !eligibleForPayment.equalsIgnoreCase("N")){
				try
				{
					if(eligibleForPayment.equalsIgnoreCase("Y"))
					{
						layout_button_container.setVisibility(View.VISIBLE);
						btn_status.setVisibility(View.VISIBLE);
						// The performance divider was hidden above for every status except
						// completed, so it is shown again here only for completed jobs.
						if(currentStatus.equalsIgnoreCase("completed")){
						horizontalline_performance.setVisibility(View.VISIBLE);}
						else{
							horizontalline_performance.setVisibility(View.GONE);
						}
						btn_status.setText(SpeedConstants.submitPayment);
					}
					else
					{
						layout_button_container.setVisibility(View.GONE);
						btn_status.setVisibility(View.GONE);
					}
					}
				
				catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :JobInvoice Details \tPaymentEligibility checkLine No:692");
					Mint.logException(e);
				}
			}else{
				layout_button_container.setVisibility(View.GONE);
				btn_status.setVisibility(View.GONE);
			}
	
			disablementImage = encryptionUtils.decrypt(applicationPreference, "HistoryDetails_disablementImage", null);
			if(disablementImage!=null && !disablementImage.trim().equalsIgnoreCase(""))
			{	
				try{
					// The hex string is turned into bytes and decoded. decodeByteArray returns
					// null for bytes that are not an image, while a thrown exception falls back to
					// the placeholder drawable.
					byteImageConverted = UpdateDatabaseOnAccept.hex2Byte(disablementImage);
					bMap = BitmapFactory.decodeByteArray(byteImageConverted, 0, byteImageConverted.length);
					img_icon.setImageBitmap(bMap);
				}catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onCreateLine No:720");
					Mint.logException(e);
					img_icon.setImageResource(R.drawable.tow_nophoto);
				}
			}
			else
			{
				// Without an image the details take the remaining width
				img_icon.setVisibility(View.GONE);
				// With the thumbnail gone these lines get the extra width, so they are allowed to
				// wrap instead of staying on one line.
				txt_modelName.setSingleLine(false);
				txt_ConsumerName.setSingleLine(false);
				btn_ConsumerPhone.setSingleLine(false);
				// The existing layout params are changed in place: width becomes fill-parent and
				// the right margin 13 pixels. The change is picked up at the first layout pass
				// because it happens during onCreate.
				@SuppressWarnings("deprecation")
				RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) layout_servicedetailsmain.getLayoutParams();
				layout.width=RelativeLayout.LayoutParams.FILL_PARENT;
				layout.rightMargin=13;
								
			}
			// The listener is attached even when the thumbnail is hidden; a GONE view receives no
			// taps.
			img_icon.setOnClickListener(this);
			//To show current loggIn user's status.
			img_FooterImage = (ImageView) findViewById(R.id.img_loginInfo);
			txt_FooterStatus = (TextView) findViewById(R.id.txt_FooterStatus);
			// Footer colours: red when off duty; blue when on duty with mobileDirect "on"; green
			// when on duty otherwise. When neither flag is set the footer keeps whatever the
			// layout defines.
			if(Constants.isOffDutyFlagSet()){
				//Set OffDuty Image
				img_FooterImage.setImageResource(R.drawable.status_red);					
				txt_FooterStatus.setText(getString(R.string.jobInvoiceDet_unavailable)+ Constants.offlineString);					
			}else if(Constants.isOnDutyFlagSet()){
				if(mobileDirect.equalsIgnoreCase("on"))
					{
					img_FooterImage.setImageResource(R.drawable.status_blue);
						if(mobileWebDirect)
							txt_FooterStatus.setText(getString(R.string.mobileweb_directOn)+ Constants.offlineString);					
						else
							txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON)+ Constants.offlineString);					
					}
				else
					{
				     //Set onDuty Image
					img_FooterImage.setImageResource(R.drawable.status_green);					
				     txt_FooterStatus.setText(getString(R.string.jobQueueDet_available)+ Constants.offlineString);					
					}
			}

			// binding the buttons to its id
			
			btn_dispMapIt = (Button) findViewById(R.id.btn_dispmapit);
			// The four location buttons, the phone view and the status button all go to this
			// activity's onClick, which tells them apart by object identity.
			btn_towMapIt = (Button) findViewById(R.id.btn_Towmapit);
			btn_dispTurnbyTurn = (Button) findViewById(R.id.btn_dispturnbyturn);
			btn_towTurnbyTurn = (Button) findViewById(R.id.btn_Towturnbyturn);

			// setting the click listener to the buttons

			btn_dispMapIt.setOnClickListener(this);
			btn_towMapIt.setOnClickListener(this);
			btn_dispTurnbyTurn.setOnClickListener(this);
			btn_towTurnbyTurn.setOnClickListener(this);
			btn_ConsumerPhone.setOnClickListener(this);
			btn_status.setOnClickListener(this);
			
			// Shows a new-job alert that was queued while no screen could show it. The background
			// job is stopped before the alert and its timer start. The waiting flag is cleared
			// only after these steps succeed, so if one throws, the flag stays set.
			if (Constants.jobAlertWaiting) 
			{
				try {
					AppTimerHelper.stopBackgroundJob();
					HandleNewJobRequest call = new HandleNewJobRequest();
					call.showNewJobAlert();
					DialogHelper.jobAlertDialog.show();
					AppTimerHelper.startDialogTimer();
					Constants.dialogPresent = true;
					Constants.jobAlertWaiting = false;
				    
				} catch (Exception e) {
					ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onCreateLine No:837");
					Mint.logException(e);
				}
			}

		}
		} catch (NumberFormatException e) {
			ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onCreateLine No:846");
			Mint.logException(e);
		}
	}
	
	/**
	 * Resets all five stars to empty, then fills them from the rating in half-star steps, finding
	 * the five views again first.
	 */
	public void rateIndication(float rating){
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
		
		
		   	// The float is widened to double for exact comparison. Halves are exact in binary, so
		   	// 3.5f equals 3.5 and gives three full stars, a half fourth and an empty fifth.
		   	double ratingValue = rating;
		   	
		     // Fill the stars according to the rating
		     if(ratingValue == 0.5){

		    	 img_rat_indicator1.setImageResource(R.drawable.star_perf_half);
		    	
		 		
		 	} else  if(ratingValue == 1.0){
		 		img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
		 		
		 	
		 	} else  if(ratingValue == 1.5){
		 		img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator2.setImageResource(R.drawable.star_perf_half);
		 		
		 	} else  if(ratingValue == 2.0){
		 		img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
		 		
		 	} else  if(ratingValue == 2.5){
		 		img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator3.setImageResource(R.drawable.star_perf_half);
		 		
		 	} else if(ratingValue == 3.0){
		 		img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
		 		
		 	} else if(ratingValue == 3.5){
		 		img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator4.setImageResource(R.drawable.star_perf_half);
		 		
		 	} else if(ratingValue == 4.0){
		 		img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator4.setImageResource(R.drawable.star_perf_full);
		 		
		 	} else if(ratingValue == 4.5){
		 		img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator4.setImageResource(R.drawable.star_perf_full);
		 		img_rat_indicator5.setImageResource(R.drawable.star_perf_half);
		 		
		 	}   else if(ratingValue == 5.0){	 		
		 		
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
	 * An expired session starts the logout flow and skips the rest. Otherwise this activity
	 * registers itself again and checks the login flag once more.
	 */
	public void onResume() {
		super.onResume();		
		if(isSessionExpired())
		{
			startLogoutFlow();			
		}
		else
		{
		Constants.currentContext=this;
		boolean isLogin = applicationPreference.getBoolean("LoginFlag",false);
		if(!isLogin){
			Intent iMain = new Intent(JobInvoice_Details.this,CheckAppSplash.class);
			startActivity(iMain);
		}
		Constants.isBackground=false;
		
		Bundle iNotify = getIntent().getExtras();
			
			// When opened from a notification, the inactive-driver logout dialog appears if either
			// the stored push code or the intent's code matches the inactive code.
			if(iNotify!=null && iNotify.containsKey("fromNotifcation"))
			{
				String pushCode = applicationPreference.getString("pushRespCode", "NA");
				String inactivePushCode = iNotify.getString("inactivePushCode");
				if((pushCode.equalsIgnoreCase(Constants.InactiveDriverCode_Push))
						|| (inactivePushCode.equalsIgnoreCase(Constants.InactiveDriverCode_Push)))
				{
					String errMessage = applicationPreference.getString("InactiveErrMessage","");
					inactivePushCode = iNotify.getString("inactivePushCode");
					
					InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errMessage , inactivePushCode);
				}
			}
			else if(Constants.appMinflag_BG && !Constants.isfromMap)
			{
				showJobStatusSyncDialog();
				AppTimerHelper.stopBackgroundJob();
				JobQueueSyncData obj = new JobQueueSyncData(Constants.activity);
				obj.doJobQueue();
				Constants.syncQflag = true;
			}
		}
		
	}
	
	/**
	 * Marks the app as backgrounded so the next onResume resyncs, records that the history invoice
	 * was the last screen, and limits crash-report uploads to Wi-Fi.
	 */
	public void onPause() {
		super.onPause();
		Mint.setFlushOnlyOverWiFi(true);
		Constants.isBackground=true;
		Constants.appMinflag_BG = true;
		SpeedConstants.isfrmHist_Invoice = true;
	}


	public void onDestroy() {
		super.onDestroy();

		try {
			// The bitmap is recycled here and the field cleared, so a second call skips it; a
			// recycled bitmap can no longer be drawn.
			if (null != bMap) {
				bMap.recycle();
				bMap = null;
			}
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onDestroyLine No:972");
			Mint.logException(e);
		}
	}

	public void onClick(View v) {
		if(v==dialog_Ok_Button){
			DialogHelper.jobTimeOutDialog.dismiss();
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);			
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
			DialogHelper.progressSync.show();
			JobQueueSyncData obj = new JobQueueSyncData(Constants.activity);
			obj.doJobQueue();
			return;
		}
		else if (v == btn_dispMapIt) {
			
			
			try{
				// Coordinates count as present only when neither is null, "null", "0.0", "", "NA"
				// or "0", ignoring case; a value such as "0.00" still passes. The same test guards
				// the other three location buttons.
				if(strInciLat!=null&&!strInciLat.equalsIgnoreCase("null")&&
						!strInciLat.equalsIgnoreCase("0.0")&&!strInciLat.equalsIgnoreCase("")
						&&!strInciLat.equalsIgnoreCase("NA")&&!strInciLat.equalsIgnoreCase("0")&&
						strInciLong!=null&&!strInciLong.equalsIgnoreCase("null")&&
						!strInciLong.equalsIgnoreCase("0.0")&&
						!strInciLong.equalsIgnoreCase("")&&!strInciLong.equalsIgnoreCase("NA")&&
						!strInciLong.equalsIgnoreCase("0"))	
					{
					// The map screen gets the raw coordinate strings plus the address lines, the
					// customer name and the business name for its label.
					Intent iMapIt = new Intent(myClassContext,
							MapViewActivity.class);
					iMapIt.putExtra("strLat", strInciLat);
					iMapIt.putExtra("strLong", strInciLong);
					iMapIt.putExtra("addr1", dispaddress);
					iMapIt.putExtra("addr2", dispaddress2);
					iMapIt.putExtra("cusName", consumerName);
					iMapIt.putExtra("incBizName", dispname);
					startActivity(iMapIt);
					}
					else{
					
						showLocErrDefaultdialog(ErrorMessages.error, ErrorMessages.locUnavailable);
						
					}
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onClickLine No:1014");
				Mint.logException(e);
			}
			
		} else if (v == btn_towMapIt) {
			
			try{
				// Same as the incident map, but with the tow destination values, which stay null
				// when the job had no tow address.
				if(strTowLat!=null&&!strTowLat.equalsIgnoreCase("null")&&!strTowLat.equalsIgnoreCase("0.0")&&
						!strTowLat.equalsIgnoreCase("")&&
						!strTowLat.equalsIgnoreCase("NA")&&!strTowLat.equalsIgnoreCase("0")&&strTowLong!=null
						&&!strTowLong.equalsIgnoreCase("null")&&
						!strTowLong.equalsIgnoreCase("0.0")&&!strTowLong.equalsIgnoreCase("")
						&&!strTowLong.equalsIgnoreCase("NA")&&!strTowLong.equalsIgnoreCase("0"))
				{
					Intent iMapIt = new Intent(myClassContext,
							MapViewActivity.class);
					iMapIt.putExtra("strLat", strTowLat);
					iMapIt.putExtra("strLong", strTowLong);
					iMapIt.putExtra("addr1", towaddress);
					iMapIt.putExtra("addr2", towaddress2);
					iMapIt.putExtra("cusName", consumerName);
					iMapIt.putExtra("incBizName", towlocname);
					startActivity(iMapIt);
					}
					else{showLocErrDefaultdialog(ErrorMessages.error, ErrorMessages.locUnavailable);						
					}
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onClickLine No:1038");
				Mint.logException(e);
			}
			
		} else if (v == btn_dispTurnbyTurn) {
			
			try{
				if(strInciLat!=null&&!strInciLat.equalsIgnoreCase("null")
						&&!strInciLat.equalsIgnoreCase("0.0")&&!strInciLat.equalsIgnoreCase("")
						&&!strInciLat.equalsIgnoreCase("NA")&&!strInciLat.equalsIgnoreCase("0")
						&&strInciLong!=null&&!strInciLong.equalsIgnoreCase("null")
						&&!strInciLong.equalsIgnoreCase("0.0")&&!strInciLong.equalsIgnoreCase("")
						&&!strInciLong.equalsIgnoreCase("NA")&&!strInciLong.equalsIgnoreCase("0"))			
	
				{
					// The google.navigation URI opens turn-by-turn directions in Google Maps;
					// without an app to handle it, startActivity throws, and the catch logs the
					// error.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("google.navigation:q=" + strInciLat + ","
								+ strInciLong)));
					}
					else{
								
						showLocErrDefaultdialog(ErrorMessages.error, ErrorMessages.locUnavailable);						
					}
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onClickLine No:1055");
				Mint.logException(e);
			}			
		} else if (v == btn_towTurnbyTurn) {
			
			try{
				if(strTowLat!=null&&!strTowLat.equalsIgnoreCase("null")&&
						!strTowLat.equalsIgnoreCase("0.0")&&
						!strTowLat.equalsIgnoreCase("")&&!strTowLat.equalsIgnoreCase("NA")&&
						!strTowLat.equalsIgnoreCase("0")&&strTowLong!=null&&!strTowLong.equalsIgnoreCase("null")&&
						!strTowLong.equalsIgnoreCase("0.0")&&!strTowLong.equalsIgnoreCase("")&&!strTowLong.equalsIgnoreCase("NA")&&
						!strTowLong.equalsIgnoreCase("0"))
	
				{
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("google.navigation:q=" + strTowLat + ","
									+ strTowLong)));
					}
					else{
						
						
						showLocErrDefaultdialog(ErrorMessages.error, ErrorMessages.locUnavailable);						
					}
			} catch(Exception e){
				ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onClickLine No:1070");
				Mint.logException(e);
			}			
		}else if(v.equals(img_icon)){
			
			try{
				// This path opens the fragment dialog and leaves showDialog unchanged, so only the
				// custom showImageDialog path blocks further taps.
				if(showDialog){
						showFragmentImageDialog();
				}
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onClickLine No:1082");
				Mint.logException(e);
			}
			
		}
		else if(v.equals(btn_cnclDialog)){
			// Cancel button of the custom image dialog: it re-arms the thumbnail tap before
			// dismissing.
			showDialog = true;
					
			try{
				if(DialogHelper.img_Dialog!=null && DialogHelper.img_Dialog.isShowing()){
					DialogHelper.img_Dialog.dismiss();				
				}
			} catch(Exception e){
				ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onClickLine No:1096");
				Mint.logException(e);
			}				
		}
		else if(v.equals(btn_ConsumerPhone)){
			try {
				// Every non-digit is stripped from the shown text, so "555-123-4567" dials "tel:
				// 5551234567". ACTION_CALL places the call directly and throws SecurityException
				// without the call permission; the generic catch logs that case.
				String uri = "tel: " + btn_ConsumerPhone.getText().toString().replaceAll("\\D", "");
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
				startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onClickLine No:1108");
				Mint.logException(ex);
			}
			catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onClickLine No:1113");
				Mint.logException(e);
			}
		}else if(v.equals(btn_status)){
			try
			{
				// The same non-cancelable spinner used for syncs is stored in the shared
				// DialogHelper.progressSync, so code outside this class can dismiss it. The
				// invoice update then starts with the submit-payment action.
				DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
				DialogHelper.progressSync.setCancelable(false);			
				DialogHelper.progressSync.setMessage("Loading...");
				DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				DialogHelper.progressSync.show();
				DialogHelper.progressDialogPresent = true;
				Constants.dialogPresent = true;
				invoiceStatus=new JobInvoiceUpdate(Constants.activity,SpeedConstants.submitPayment);
				invoiceStatus.doJobInvoiceUpdate();
			}
			catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :onClickLine No:1125");
				Mint.logException(e);
			}
		}
		
	}
	public void showLocErrDefaultdialog(String title ,String reason){
		try{

			// The themed, non-cancelable alert leaves OK as the only way out.
			// Constants.dialogPresent stays true while it is open, and the OK handler clears it.
			AlertDialog.Builder ad = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
			ad.setTitle(title);
			ad.setMessage(reason);
			ad.setCancelable(false);
			Constants.dialogPresent = true;
			ad.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						Constants.dialogPresent = false;	
						dialog.dismiss();
						
						}
					});
			ad.show();

		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :showLocErrDefaultdialogLine No:1151");
			Mint.logException(e);
		}
	}
	public void showPaymentSubmissionDlg(){
		try{

			// Confirmation before payment: Submit dismisses the alert, then shows the spinner and
			// starts the same invoice update as the status button; No only dismisses.
			AlertDialog.Builder ad = new AlertDialog.Builder(Constants.currentContext);
			ad.setTitle("Submit for Payment?");
			ad.setMessage(SpeedConstants.submitPayment_alert);
			ad.setCancelable(false);
			Constants.dialogPresent = true;
			ad.setPositiveButton("Submit",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						try{
							dialog.dismiss();
							Constants.dialogPresent = false;
							DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
							DialogHelper.progressSync.setCancelable(false);			
							DialogHelper.progressSync.setMessage("Loading...");
							DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
							DialogHelper.progressSync.show();
							DialogHelper.progressDialogPresent = true;
							Constants.dialogPresent = true;
							invoiceStatus=new JobInvoiceUpdate(Constants.activity,SpeedConstants.submitPayment);
							invoiceStatus.doJobInvoiceUpdate();
						}
						catch (Exception e) {
							ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :showPaymentSubmissionDlgLine No:1185");
							Mint.logException(e);
						}
						
						}
					});
			ad.setNegativeButton("No", 
					 new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();						
						}
					});
			ad.show();

		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :showPaymentSubmissionDlgLine No:1201");
			Mint.logException(e);
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// every key except menu is consumed here
		if (keyCode != KeyEvent.KEYCODE_MENU) {
			// Returning true for BACK and other keys means their default handling, such as closing
			// the screen, does not run from here; MENU returns false and falls through.
			switch (keyCode) {
			case KeyEvent.KEYCODE_HOME:
				finish();
				break;
			default:
				break;
			}
			return true;
		}
		return false;

	}
		public void onStop() {
		super.onStop();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return menuHere.applyFirstSetMenuAction(this, item, this);
	}
	public void showImageDialog() {
		// The flag is cleared first so thumbnail taps are ignored until the cancel button restores
		// it.
		showDialog = false;
		try {			
				DialogHelper.img_Dialog = new Dialog(Constants.currentContext);
					// Window features must be requested before setContentView, so these two calls
					// come first.
					DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
				DialogHelper.img_Dialog.setContentView(R.layout.image_dialog);
				
				btn_cnclDialog = (Button) DialogHelper.img_Dialog.findViewById(R.id.btn_cnclDialog);
				btn_cnclDialog.setOnClickListener(this);
				// Not cancelable, so back or an outside tap will not close it; only the cancel
				// button closes it and re-arms the thumbnail.
				DialogHelper.img_Dialog.setCancelable(false);
				dialog_imageview = (ImageView) DialogHelper.img_Dialog.findViewById(R.id.img_dialog);
				// The placeholder is set before the decoded photo; when setting the photo throws,
				// the placeholder is set again.
				dialog_imageview.setImageResource(R.drawable.tow_nophoto);
				if(disablementImage!=null && !disablementImage.trim().equalsIgnoreCase(""))
				{				
					try{
						dialog_imageview.setImageBitmap(bMap);
					}catch(Exception e){
						ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :showImageDialogLine No:1271");
						Mint.logException(e);
						dialog_imageview.setImageResource(R.drawable.tow_nophoto);
					}
				}
				else
				{
					dialog_imageview.setImageResource(R.drawable.tow_nophoto);
				}				
					
				DialogHelper.img_Dialog.show();
			
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobInvoice Details Method :showImageDialogLine No:1287");
			Mint.logException(e);
		} 
	}
	
	private void showFragmentImageDialog() {
		// The enlarged photo is shown as a support-library DialogFragment. It is handed the title,
		// the hex string, the decoded bitmap and the placeholder drawable, and is shown under a
		// fixed tag.
		FragmentManager fm = getSupportFragmentManager();
		ImageViewDialog imgViewDialog = new ImageViewDialog();
		imgViewDialog.newInstance("Enlarged Image", disablementImage, bMap, R.drawable.tow_nophoto);
		imgViewDialog.show (fm, "fragment_edit_name");
	}
	
	public void createDialog(){
		
	  // A title-less single-button dialog; the feature is requested on its window before the
	  // content view is set.
	  contextDialog = new Dialog(this);	  
	  window = contextDialog.getWindow();
	  window.requestFeature(Window.FEATURE_NO_TITLE);
	  contextDialog.setContentView(R.layout.context_menu_layout);	  
	  contextDialog.show();	  
	  contextButton = (Button) contextDialog.findViewById(R.id.menuItemText);	  
	  // The caption is the copy-VIN label followed by the VIN that onLongClick saved; tapping it
	  // copies the bare VIN to the clipboard and closes the dialog.
	  contextButton.setText(getString(R.string.jobInvoiceDet_copyVIN)+textVal);	
	  contextButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				ClipboardManager clipboard =(ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				clipboard.setText(textVal);				
				contextDialog.dismiss();
				
			}
		});
	  
	}
	
	@Override
	public boolean onLongClick(View v) {
		if(v.equals(txt_VINnumber)){
			
			// The first six characters of the shown text are removed, so a label prefix followed
			// by ABC123 leaves ABC123. A text shorter than six characters makes substring throw.
			textVal = txt_VINnumber.getText().toString();
			textVal = textVal.substring(6,textVal.length());
			
			createDialog();
				
		}	
		
		// Returning false reports the long press as not consumed.
		return false;
	}
	
	public void createfeesTable()
	{
		LinearLayout linearParent = (LinearLayout) findViewById(R.id.feesdetails);
		// The entries are raw and their keys and values are cast to String. A non-String entry
		// throws ClassCastException, which the caller's try in onCreate logs. Rows are appended,
		// not replaced, so each call adds a full set.
		for (Map.Entry entry1 : SpeedConstants.responseFeesSet) {	

			// 1) create a tableRow and set properties to tableRow

			LinearLayout tableRow = null;

			//create First Table Cell and add textview to tablecell first child
			tableRow = new LinearLayout(this);
			tableRow.setOrientation(LinearLayout.HORIZONTAL);

			TextView tvName = new TextView(this);			

			// An entry with key "Tow " and value " 45.00" shows "Tow:" on the left and "$45.00" on
			// the right.
			tvName.setText(((String) entry1.getKey()).trim()+":");
			tvName.setTextColor(getResources().getColor(R.color.txtcolor));
			tvName.setTypeface(Typeface.create("sans", Typeface.NORMAL));
			if(isLargeFont){
				// The sizes are in scaled pixels: 18 for the large-font layout and 13 for the
				// compact one, for both the name and the amount.
				tvName.setTextSize(18);
			}else{
				tvName.setTextSize(13);
			}

			tableRow.addView(tvName);

			View view = new View(this);

			// The spacer has zero width and weight 1, so it takes all the leftover width and
			// pushes the amount to the right edge.
			LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.FILL_PARENT);
			params.weight=1.0f;
			view.setLayoutParams(params);

			tableRow.addView(view);

			TextView tvVal = new TextView(this);

			tvVal.setText("$"+((String) entry1.getValue()).trim());
			tvVal.setTextColor(getResources().getColor(R.color.txtcolor));
			tvVal.setTypeface(Typeface.create("sans", Typeface.NORMAL));
			if(isLargeFont){
				tvVal.setTextSize(18);
			}else{
				tvVal.setTextSize(13);
			}
			// The 13-pixel right padding matches the right margin that onCreate gives the details
			// block when there is no photo.
			tvVal.setPadding(0, 0,13, 0);
			tableRow.addView(tvVal);

			linearParent.addView(tableRow);
		}
	}
	
	public void showJobStatusSyncDialog(){
		try {
			// Shown by onResume before the job-queue sync starts. It is kept in the shared static
			// field and flagged as present, so code outside this class can find it and dismiss it.
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);			
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		} catch (Exception e) {
			ClassLog.writetoFile("Exception :Class :JobInvoice_Details Method :showJobStatusSyncDialogLine No:1409");
			Mint.logException(e);
		}
	}
}
