package com.syvadex.provider.generic;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.syvadex.provider.generic.secondarytow.SecondaryTowUtils;
import com.splunk.mint.Mint;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows one queued job in detail through DetailsAdapter. Fields ending in DB are read when
 * Constants.flgOffline is set, and the others when it is not.
 */
public class JobQueue_Details extends GenericActionBarActivity implements
		View.OnClickListener {

	private boolean showDialog = true;
	ArrayList<JobQueueDetailsBean> searchResults;

	boolean isMobilewebdirectOn;

	
	private SharedPreferences applicationPreference;
	
	private EncryptionUtils encryptionUtils;
	
	String textVal;
	String customerPhoneDB;
	String dispnameDB;
	String consumerNameDB;
	String dispcrsstreetDB;
	String membershipName;
	
	RelativeLayout RL;
	
	private String customerName;
	
	private String zip;
	private String towaddress;
	private String towaddress2, towDestCrossStreet;
	private String towlocname;
	private String disablementImage = "";
	byte[] byteImageConverted;	
	Bitmap bMap = null;
	
	String strJobid;
	/**
	 * Stays 0 until the first getView call builds the screen, then becomes 1.
	 */
	int getviewCount = 0;

	int arrayListObjectMarker;

	private TextView txt_ETAValue;
	private TextView txt_ETA;
	
	private String vehmileage;
	private String benefitmilelimit;
	private String benefitdollarlimit;
	private String shiftsIntoNeutral, isGaraged, tireIsFlat;
	private String eventtype;
	private String city;
	private String state;
	private String dispname;
	private String customerVin;
	private String consumerName;
	private String dispaddress;
	private String dispaddress2;
	private String equiptype;
	private TextView txt_FooterStatus;
	private ImageView img_FooterImage;
	private String current_status;
	private String dispcrsstreet;
	String commentTxt;
	String towaddress2DB;
	private String isarsjob, jobPONumber;
	String isarsjobDB;
	/**
	 * Static, so every instance shares it, and it keeps the last computed time left after the
	 * screen closes.
	 */
	static int ETAValue;
	private Context myClassContext;
	Bundle extras;
	private String queuesecondaryTask, model;
	String queuesecondaryTaskDB;
	private Button btn_status;
	private String driverName;
	private WifiManager wifiManager;
	
	String strTowCityDB,strTowStateDB,strTowZipDB;
	String strTowLat,strTowLong,strInciLat,strInciLong;
	String mobileDirect;
	
	String fuelLimit;
	String rideAlongPassengerCount;
	String isRideAlongPassengerAddressExist;
	String amountToBeCollected;
	String dispevnttypeDB;
	String dispequiptypeDB;
	String dispcmmntsDB;
	String towDestCrossStreetDB;
	private String unloadedMiles;
	
	String dispvinDB, dispvhlmlgDB, dispdollrlimitDB, dispmilelimitDB;
	private String loadedMiles, educationLink;
	String towaddressDB,towlocnameDB,serviceWeight;
	private String queue_documentsidentifier, queue_esignstatuscode;
	
	/**
	 * Adapter for the single detail view. It is filled from the enclosing activity's fields, not
	 * from its list items.
	 */
	public class DetailsAdapter extends ArrayAdapter<String> implements View.OnClickListener, View.OnLongClickListener {
	
	  @Override
		public View getView(final int position, View convertView, ViewGroup parent) {
		  // getView builds the screen only on its first call. Every later call skips all of this
		  // and returns the view kept in convertview, whatever position is asked for. The adapter
		  // therefore shows a single job, and getviewCount has to go back to 0 before the view can
		  // be rebuilt with new data.
		  if(getviewCount==0){
			  getviewCount = 1;
			  
			  ViewHolder holder;
			 
			  	convertview = convertView;
			 
			  	LayoutInflater inflater = (LayoutInflater) context
			  			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			 
				if (convertview == null) {
					holder = new ViewHolder();

					// smallfontflg true picks jobqueue_details, otherwise jobqueue_detailshigh.
					// Both layouts must contain every id looked up below.
					if (applicationPreference.getBoolean("smallfontflg", false))
						convertview = inflater.inflate(R.layout.jobqueue_details, null);
					
					else if (applicationPreference.getBoolean("smallfontflg", false) == false) 
						convertview = inflater.inflate(R.layout.jobqueue_detailshigh, null);
					
					

					// These activity fields point at the same ETA views the holder keeps.
					txt_ETAValue = (TextView) convertview.findViewById(R.id.txt_ETAValue);
					txt_ETA = (TextView) convertview.findViewById(R.id.txt_ETAMIN);
					
					holder.txt_DispLocationName = (TextView) convertview.findViewById(R.id.txt_Disab_Loc_Name);
					holder.txt_DispLocationAddress = (TextView) convertview.findViewById(R.id.txt_LocationAddress);
					holder.txt_DispLocationAddress_2 = (TextView) convertview.findViewById(R.id.txt_LocationAddress_2);
					holder.txt_DispCrossStreet = (TextView) convertview.findViewById(R.id.txt_CrossStreet);
					holder.txt_unloadedMiles = (TextView) convertview.findViewById(R.id.txt_unloadedMiles);
					
					holder.txt_ConsumerName = (TextView) convertview.findViewById(R.id.txt_ConsumerName);
					holder.txt_Comments = (TextView) convertview.findViewById(R.id.txt_DispatcherComment);
					
					holder.txt_towLocationLabel = (TextView) convertview.findViewById(R.id.txt_TowLocaionLabel);
					
					holder.txt_TowLocationName = (TextView) convertview.findViewById(R.id.txt_TowLocationName);
					holder.txt_TowLocationAddress = (TextView) convertview.findViewById(R.id.txt_TowLocationAddress);
					holder.txt_TowLocationAddress_2 = (TextView) convertview.findViewById(R.id.txt_TowLocationAddress_2);
					holder.txt_towDestCrossStreet = (TextView) convertview.findViewById(R.id.txt_towDestCrossStreet);
					holder.txt_loadedMiles = (TextView) convertview.findViewById(R.id.txt_loadedMiles);
					
					holder.txt_EventType = (TextView) convertview.findViewById(R.id.txt_eventType);
					holder.txt_VehMileage = (TextView) convertview.findViewById(R.id.txt_vehiclemileageCust);
					holder.txt_BenefitdollarLimit = (TextView) convertview.findViewById(R.id.txt_benefitdollarLimit);
					holder.txt_BenefitmileLimit = (TextView) convertview.findViewById(R.id.txt_mileLimitCust);
					holder.txt_shiftsIntoNeutral = (TextView) convertview.findViewById(R.id.txt_shiftsIntoNeutral);
					holder.txt_garage = (TextView) convertview.findViewById(R.id.txt_garage);
					holder.txt_tireIsFlat = (TextView) convertview.findViewById(R.id.txt_tireIsFlat);
					
					holder.tbl_towLocationheader = (RelativeLayout) convertview.findViewById(R.id.layout_TowLocaion);
					holder.towhorizontalline = convertview.findViewById(R.id.view3);
					holder.tbl_towLocationDetails = (LinearLayout) convertview.findViewById(R.id.layout_TowLocationDetails);
					
					
					holder.txt_serviceType=(TextView) convertview.findViewById(R.id.txt_ServiceType);
					
					holder.txt_modelName = (TextView) convertview.findViewById(R.id.txt_ModelName);
					holder.txt_ETA =(TextView) convertview.findViewById(R.id.txt_ETAMIN);
					holder.txt_ETAValue = (TextView) convertview.findViewById(R.id.txt_ETAValue);
					holder.driverLayout=(RelativeLayout) convertview.findViewById(R.id.driverlayoutindetails);
					
					holder.driverName=(TextView) convertview.findViewById(R.id.driverName);
					holder.assignorReassign=(Button) convertview.findViewById(R.id.assignorReassign);
					holder.img_non_ars1 =(ImageView) convertview.findViewById(R.id.img_non_ars1);
					
					
					holder.txt_EquipType = (TextView) convertview.findViewById(R.id.txt_equipType);
					holder.edu_text = (TextView) convertview.findViewById(R.id.edu_text);
					  holder.txt_info= (TextView) convertview.findViewById(R.id.txt_info);
					
					holder.vL_ul_uploaddoclayout_receipt=
							(LinearLayout) convertview.findViewById(R.id.vL_ul_uploaddoclayout_receipt);
					
					holder.vL_ul_uploaddoclayout_photos=
							(LinearLayout) convertview.findViewById(R.id.vL_ul_uploaddoclayout_photos);
					
					holder.vR_ul_releaselayout=
							(LinearLayout) convertview.findViewById(R.id.vR_ul_releaselayout);
					
					 holder.uploadDocslayout= (RelativeLayout) convertview.findViewById(R.id.uploadDocslayout);
					
					holder.vB_jqda_updateeta=
							(Button) convertview.findViewById(R.id.vB_jqda_updateeta);
					
					holder.etalayoutindetails= (RelativeLayout) convertview.findViewById(R.id.etalayoutindetails);
					
					holder.Queue_destinationPhoneTxt = (TextView) convertview.findViewById(R.id.Queue_destinationPhoneTxt);
					holder.Queue_incidentPhoneTxt = (TextView)convertview.findViewById(R.id.Queue_incidentPhoneTxt);
					holder.Queue_isStorageFacilityTxt = (TextView) convertview.findViewById(R.id.Queue_isStorageFacilityTxt);
					holder.Queue_amount_paid = (TextView) convertview.findViewById(R.id.Queue_amount_paid);
					holder.Queue_release_amount = (TextView) convertview.findViewById(R.id.Queue_release_amount);
					holder.Queue_paidthru = (TextView) convertview.findViewById(R.id.Queue_paidthru);
					holder.Queue_contantname= (TextView) convertview.findViewById(R.id.Queue_contantname);
					holder.Queue_keylocation= (TextView) convertview.findViewById(R.id.Queue_keylocation);
					holder.Queue_gpsAccuracyTxt=(TextView) convertview.findViewById(R.id.gpsFromCustomer);
					
					
					if(educationLink!=null&&(!educationLink.equalsIgnoreCase("NA"))&&(!educationLink.equalsIgnoreCase(""))){
						// This literal is swapped for the URL when the link is tapped, so keep it
						// in step with the click handler.
						SpannableString styledstr = new SpannableString("How-To Guides");
						styledstr.setSpan(new UnderlineSpan(), 0, styledstr.length(), 0);
					holder.edu_text.setText(styledstr);
					}else{
						holder.edu_text.setVisibility(View.GONE);
						holder.txt_info.setVisibility(View.GONE);
					}
					
												
					// current_status must be non-null by here. The update-ETA button shows only
					// for accepted, en route and approaching; otherwise INVISIBLE hides it but
					// keeps its space.
					if(current_status.equalsIgnoreCase("Accepted")|| current_status.equalsIgnoreCase("en route")
						||current_status.equalsIgnoreCase("approaching")){
						
					holder.vB_jqda_updateeta.setVisibility(View.VISIBLE);
					}else{
						holder.vB_jqda_updateeta.setVisibility(View.INVISIBLE);
					}
					
					if(current_status.equalsIgnoreCase("CUSTOMER CANCELED")){
						holder.etalayoutindetails.setVisibility(View.GONE);
					}
					
					holder.vB_jqda_updateeta.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Taps are ignored while the queue refresh flag is set.
							if(!Constants.isQueueRefreshing){
								// The status is checked again at tap time, because it may have
								// changed since the view was built.
								if((!Constants.isQueueRefreshing)&&(current_status.equalsIgnoreCase("Accepted")|| current_status.equalsIgnoreCase("en route")
										||current_status.equalsIgnoreCase("approaching"))){
							 
													
								wifiManager = (WifiManager) Constants.currentContext.getSystemService(Context.WIFI_SERVICE);
						 		if (wifiManager.isWifiEnabled()){
						 			wifiManager.setWifiEnabled(true);
						 		}
						 		boolean isConnected = isNetworkAvailable(Constants.currentContext);
						 		
						 		if (isConnected){
						 		Intent in_eta = new Intent(Constants.currentContext, ExtendEta.class);
						 		
						 		// A positive ETA is passed on as the default. Zero or less sends 5
						 		// with n_eta set to true.
						 		if(ETAValue > 0){
						 			in_eta.putExtra("defaultETA", ETAValue);
						 			}else{
						 				if (ETAValue <= 0){
						 					in_eta.putExtra("defaultETA", 5);
						 					in_eta.putExtra("n_eta", true);
						 				}
						 			}
								
								// Resets the shared reason selection before ExtendEta opens.
								SpeedConstants.reasonSelected = "";
								SpeedConstants.reasonCode = "";
								SpeedConstants.itemPosition = -1;
								startActivity(in_eta);
								overridePendingTransition(android.R.anim.slide_in_left, 0);
						 		}else{
						 			// With no network only a dialog is shown, and ExtendEta is not
						 			// started.
						 			showLocErrDefaultdialog(ErrorMessages.noInternet,ErrorMessages.noInternetErrmsg);
						 			return;
						 		}
						
							}
							}
							}
					});
					
					holder.txt_jobId = (TextView) convertview.findViewById(R.id.txt_jobId);
					holder.txt_PoId = (TextView) convertview.findViewById(R.id.txt_PoId);
					holder.lbl_PoId =(TextView) convertview.findViewById(R.id.label_PoId);

					holder.txt_Vin = (TextView) convertview.findViewById(R.id.txt_vinNumber);
					holder.btn_ConsumerPhone = (TextView) convertview.findViewById(R.id.btn_ConsumerPhone);
					
					holder.img_icon = (ImageView) convertview.findViewById(R.id.icon);
					
					holder.btn_dispMapIt = (Button) convertview.findViewById(R.id.btn_dispmapit);
					holder.btn_towMapIt = (Button) convertview.findViewById(R.id.btn_Towmapit);
					
					holder.btn_dispTurnbyTurn = (Button) convertview.findViewById(R.id.btn_dispturnbyturn);
					holder.btn_towTurnbyTurn = (Button) convertview.findViewById(R.id.btn_Towturnbyturn);
					holder.txt_current_status = (TextView) convertview.findViewById(R.id.txt_current_status);
					holder.layout_Comments=(RelativeLayout)convertview.findViewById(R.id.layout_Comments);
					holder.layout_ServiceDetailsMain=(RelativeLayout)convertview.findViewById(R.id.layout_ServiceDetailsMain); 
					holder.layout_secondarytask=(RelativeLayout)convertview.findViewById(R.id.layout_secondarytask);
					holder.horiontalline_cmt=(View)convertview.findViewById(R.id.view4);
					holder.horiontalline_cmt1=(View)convertview.findViewById(R.id.view7);
					holder.horiontalline_cmt2=(View)convertview.findViewById(R.id.view8);
					holder.txt_secondarytask=(TextView) convertview.findViewById(R.id.txt_secondarytask);
					holder.layout_specialInstruction=(RelativeLayout)convertview.findViewById(R.id.specialInstruction);
					holder.txt_specialInstruction=(TextView)convertview.findViewById(R.id.specialInstructionTV);
					holder.txt_spcInstrNext=(TextView)convertview.findViewById(R.id.specInstrNext);
					
					
					holder.nonars_flg=(ImageView)convertview.findViewById(R.id.img_non_ars);
					holder.txt_RideAlongPassenger=(TextView)convertview.findViewById(R.id.txt_rideAlongPassengers);
					
					holder.txt_fuelLimit = (TextView)convertview.findViewById(R.id.txt_fuelLimitCust);
					holder.txt_amountToBeCollected = (TextView)convertview.findViewById(R.id.txt_ammountTobeCollected);
					
					holder.txt_membershipName = (TextView)convertview.findViewById(R.id.txt_membership);
					
			
					convertview.setTag(holder);
				} else {

					holder = (ViewHolder) convertview.getTag();

				}
				
				manageDocUploadSection(holder.vL_ul_uploaddoclayout_receipt,holder.vL_ul_uploaddoclayout_photos);
				
				holder.vL_ul_uploaddoclayout_receipt.setOnClickListener(docSectionClickListener);
				holder.vL_ul_uploaddoclayout_photos.setOnClickListener(docSectionClickListener);
				holder.vR_ul_releaselayout.setOnClickListener(docSectionClickListener);
				
			
				
									
				// The driver row appears only in mobile-dispatcher mode. A driverName of "Mobile
				// Driver null" counts as no driver, so the button offers Assign rather than
				// Reassign.
				if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y")){
					holder.driverLayout.setVisibility(View.VISIBLE);
					if(driverName!=null && !driverName.equalsIgnoreCase("Mobile Driver null")){
						holder.assignorReassign.setText(R.string.jobQueueDet_reAssign);
					}else{
						holder.assignorReassign.setText(R.string.jobQueueDet_assign);
					}
					
				}else{
					holder.driverLayout.setVisibility(View.GONE);
				}
				
				try{
					// The PO number is shown only when, after trimming, it is non-blank and not
					// "null" or "NA"; otherwise the PO label and value are both hidden. The job id
					// is shown in either case.
					if(jobPONumber!=null && !jobPONumber.trim().equalsIgnoreCase("") &&
							!jobPONumber.trim().equalsIgnoreCase("null")&& !jobPONumber.trim().equalsIgnoreCase("NA")){
						
						holder.txt_PoId.setText(jobPONumber);
						holder.txt_jobId.setText(strJobid);
						
					}else{
						holder.txt_jobId.setText(strJobid);
						holder.lbl_PoId.setVisibility(View.GONE);
						holder.txt_PoId.setVisibility(View.GONE);
					}
					
				}catch(Exception e){
					ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onCreateLine No:1039");
					Mint.logException(e);
				}
				
				
				// The ETA is looked up only while the ETA text is still empty or "null". On a
				// fresh view it comes from the matching bean in Constants.resultBean, and any text
				// already in the layout skips the whole lookup.
				if (holder.txt_ETAValue.getText().toString().equalsIgnoreCase("null")
						|| holder.txt_ETAValue.getText().toString().equalsIgnoreCase("")) {
						
				// A null result list counts as empty and leaves the ETA text untouched.
				searchResults = Constants.resultBean;
				int search_results_size = 0;
				if (searchResults == null)
					search_results_size = 0;
				else
					search_results_size = searchResults.size();
				
					if (search_results_size > 0) {

						for (int iList = 0; iList < search_results_size; iList++) {

							try {
								JobQueueDetailsBean objListBean = searchResults.get(iList);
								Log.d("responseId", objListBean.getResponseId());
								// Only the first bean whose response id equals the stored
								// Queue_responseId is used, since both branches below break after
								// it. A bean with a null response id throws, and the catch below
								// ends the search with the ETA left as it was.
								if (objListBean.getResponseId().equals(
										applicationPreference.getString("Queue_responseId", null))) {
									
									// ETAValue is static, so the value found here outlives this
									// screen and is what the update-ETA button passes on.
									ETAValue = objListBean.gettimeLeft();
									
									// Index of the bean whose ETA is shown.
									arrayListObjectMarker = iList;

									// A negative time left means the job is overdue, and it is
									// shown with a leading "+". From -990 to -121 it is shown in
									// hours: -150 gives 150 / 60 = 2.5 and "+2.5", and -180 gives
									// "+3" because the pattern drops a zero decimal. From -120 to
									// -1 it stays in minutes, so -45 gives "+45".
									if (ETAValue < 0) {
										String pattern = "##.#";
										DecimalFormat decimalFormat = new DecimalFormat(pattern);
										if (ETAValue < -990) {
											holder.txt_ETAValue.setText("+990");
											// Overdue beyond 990 minutes is shown as a fixed 16.5 hours
											double absHours = 16.5;
											holder.txt_ETAValue.setText("+"+ decimalFormat.format(absHours));
											holder.txt_ETA.setText(R.string.jobQueueDet_HRSETA4);
										}
										else if (ETAValue < -120) {
											double hours = Math.abs(ETAValue / 60.0);
											holder.txt_ETAValue.setText("+"
													+ decimalFormat.format(hours));
											holder.txt_ETA
													.setText(R.string.jobQueueDet_HRSETA5);
										} else {
											int absETAValue = Math.abs(ETAValue);
											holder.txt_ETAValue.setText("+" + String.valueOf(absETAValue));
											holder.txt_ETA.setText(R.string.jobQueueDet_MINETA3);
										}

										if (current_status != null) {
											if (current_status.equalsIgnoreCase("en route")
													|| current_status.equalsIgnoreCase("approaching")
													|| current_status.equalsIgnoreCase("accepted")) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.incomingjob_clr));
											} else if (current_status.equalsIgnoreCase("ONSITE")
													|| current_status.equalsIgnoreCase("LOADED")) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.onsite_clr));
											} else if (current_status.equalsIgnoreCase(SpeedConstants.dropOffStatus)) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.dropoff_clr));
											}else if (current_status.equalsIgnoreCase(SpeedConstants.cancelStatus)) {
												holder.txt_ETAValue.setVisibility(View.GONE);
												holder.txt_ETA.setVisibility(View.GONE);
											}
										}
										break;
									} else {

										if (current_status != null) {
											if (current_status.equalsIgnoreCase("en route")
													|| current_status.equalsIgnoreCase("approaching")) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.jobsts_clr));

											}

											else if (current_status.equalsIgnoreCase("accepted")) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.accepted_clr));
											}

											else if (current_status.equalsIgnoreCase("ONSITE")
													|| current_status.equalsIgnoreCase("LOADED")) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.onsite_clr));
											} else if (current_status.equalsIgnoreCase(SpeedConstants.dropOffStatus)) {
												holder.txt_ETAValue.setTextColor(getResources().getColor(
														R.color.dropoff_clr));
											}else if(current_status.equalsIgnoreCase(SpeedConstants.cancelStatus)) {
												holder.txt_ETAValue.setVisibility(View.GONE);
												holder.txt_ETA.setVisibility(View.GONE);
											}
										}
										// Over 120 minutes is shown as hours to one decimal: 150
										// gives "2.5", and 125 gives 125 / 60 = 2.083, shown as
										// "2.1". From 0 to 120 it is shown as whole minutes.
										if (ETAValue > 120) { // show hours with one decimal place
											double hours = Math.abs(ETAValue / 60.0);
											String pattern = "##.#";
											DecimalFormat decimalFormat = new DecimalFormat(pattern);
											holder.txt_ETAValue.setText("" + decimalFormat.format(hours));
											holder.txt_ETA.setText(R.string.jobQueueDet_HRSETA6);
										} else {
											holder.txt_ETAValue.setText("" + ETAValue);
											holder.txt_ETA.setText(R.string.jobQueueDet_MINETA4);
										}
										break;
									}

								}

							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onCreateLine No:228");
								Mint.logException(e);
								break;
							}
						}
					}
				}
				
				
				// When a weight exists, the service text is the weight, a space, then the type, so
				// weight "W" and type "Tow" give "W Tow". The upload-documents section appears
				// only with a PO number and for types other than winch.
				if(serviceType!=null &&!serviceType.equalsIgnoreCase("NA")&&!serviceType.equalsIgnoreCase("")){
					String servicetotal="";
					if(!TextUtils.isEmpty(serviceWeight))
						servicetotal = servicetotal.concat(serviceWeight).concat(" "); 
					holder.txt_serviceType.setText(servicetotal.concat(serviceType));
					if(!TextUtils.isEmpty(jobPONumber) && !serviceType.equalsIgnoreCase("winch")){
						holder.uploadDocslayout.setVisibility(View.VISIBLE);
					}
				}else{
					holder.txt_serviceType.setVisibility(View.GONE);
				}
				
				
				// "NA", empty and "null" all count as no secondary task.
				if(queuesecondaryTask!=null&&(!queuesecondaryTask.equalsIgnoreCase("NA"))&&(!queuesecondaryTask.equalsIgnoreCase(""))&&(!queuesecondaryTask.equalsIgnoreCase("null"))){
					holder.txt_secondarytask.setText(queuesecondaryTask);
				}else{
					holder.txt_secondarytask.setVisibility(View.GONE);
					holder.layout_secondarytask.setVisibility(View.GONE);
				}
			
				if(model!=null&&(!model.equalsIgnoreCase("NA"))&&(!model.equalsIgnoreCase(""))){
					holder.txt_modelName.setText(model);
				}else{
					holder.txt_modelName.setVisibility(View.GONE);
				}
							
				Log.d("flgOffline", String.valueOf(Constants.flgOffline));
				// Offline, the screen reads the fields ending in DB plus some shared ones; online,
				// it reads the other fields. Each block sits in a single try, so an exception part
				// way through leaves every later field of that block at its layout default.
				if (Constants.flgOffline){
				
					try {

						// Offline, the DB value overrides what the online value set just above,
						// including making the rows visible again.
						if(queuesecondaryTaskDB!=null&&(!queuesecondaryTaskDB.equalsIgnoreCase("NA"))&&(!queuesecondaryTaskDB.equalsIgnoreCase(""))&&(!queuesecondaryTaskDB.equalsIgnoreCase("null"))){
							holder.txt_secondarytask.setVisibility(View.VISIBLE);
							holder.layout_secondarytask.setVisibility(View.VISIBLE);
							holder.txt_secondarytask.setText(queuesecondaryTaskDB);
						}else{
							holder.txt_secondarytask.setVisibility(View.GONE);
							holder.layout_secondarytask.setVisibility(View.GONE);
						}
						
						Log.d("isarsjobDB", String.valueOf(isarsjobDB));
					// In mobile-dispatcher mode the img_non_ars1 icon carries the non-ARS marker
					// and nonars_flg is hidden; otherwise nonars_flg carries it.
					// Constants.is_nonArs is only ever set to true here, never cleared.
					if(isarsjobDB!=null&&(!isarsjobDB.equalsIgnoreCase(""))){
							Log.d("mobileDispatcherOff", String.valueOf(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y")));
						if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y")) {
								if(isarsjobDB.equalsIgnoreCase("N")){
									holder.img_non_ars1.setVisibility(View.VISIBLE);
									holder.img_non_ars1.setImageResource(R.drawable.non_ars);
									holder.nonars_flg.setVisibility(View.INVISIBLE);
									Constants.is_nonArs= true;
								}
								else{
									holder.nonars_flg.setVisibility(View.INVISIBLE);
									holder.img_non_ars1.setVisibility(View.INVISIBLE);
								}
							}else{
								if(isarsjobDB.equalsIgnoreCase("N")){
									holder.nonars_flg.setVisibility(View.VISIBLE);
									holder.nonars_flg.setImageResource(R.drawable.non_ars);
									Constants.is_nonArs= true;
								}
								else
									holder.nonars_flg.setVisibility(View.INVISIBLE);
						}
							
					}
					
					if( dispcrsstreetDB != null && 
							(!dispcrsstreetDB.equalsIgnoreCase("")) 
							&& (!dispcrsstreetDB.equalsIgnoreCase("null")) &&
							(!dispcrsstreetDB.equalsIgnoreCase("NA"))){
						
						holder.txt_DispCrossStreet.setText(dispcrsstreetDB);
					} else {
						holder.txt_DispCrossStreet.setVisibility(View.GONE);
					}
					
					if( dispcmmntsDB != null && 
							(!dispcmmntsDB.equalsIgnoreCase("")) 
							&& (!dispcmmntsDB.equalsIgnoreCase("null")) &&
							(!dispcmmntsDB.equalsIgnoreCase("NA"))){
						
						holder.txt_Comments.setText(dispcmmntsDB);
					} else {
						holder.txt_Comments.setVisibility(View.GONE);
						holder.layout_Comments.setVisibility(View.GONE);
						holder.horiontalline_cmt.setVisibility(View.GONE);
					}
					
					if( dispvhlmlgDB != null && 
							(!dispvhlmlgDB.equalsIgnoreCase("")) 
							&& (!dispvhlmlgDB.equalsIgnoreCase("null")) &&
							(!dispvhlmlgDB.equalsIgnoreCase("NA"))){
						
						holder.txt_VehMileage.setText(getString(R.string.jobQueueDet_vehMileage) + dispvhlmlgDB);
					} else {
						holder.txt_VehMileage.setVisibility(View.GONE);
						
					}
					
					if( dispmilelimitDB != null && 
							(!dispmilelimitDB.equalsIgnoreCase("")) 
							&& (!dispmilelimitDB.equalsIgnoreCase("null")) &&
							(!dispmilelimitDB.equalsIgnoreCase("NA"))){
						// serviceType and queuesecondaryTaskDB are both dereferenced here. Either
						// being null ends the offline block through its catch.
						if(serviceType.equalsIgnoreCase("Tow") || queuesecondaryTaskDB.equalsIgnoreCase("Tow")){
							holder.txt_BenefitmileLimit.setText(getString(R.string.jobQueueDet_mileageLimit)+dispmilelimitDB);
						}else{
							holder.txt_BenefitmileLimit.setVisibility(View.GONE);
						}
					} else {
						holder.txt_BenefitmileLimit.setVisibility(View.GONE);
						
					}
					
					if( dispdollrlimitDB != null && 
							(!dispdollrlimitDB.equalsIgnoreCase("")) 
							&& (!dispdollrlimitDB.equalsIgnoreCase("null")) &&
							(!dispdollrlimitDB.equalsIgnoreCase("NA"))){
						
						holder.txt_BenefitdollarLimit.setText(getString(R.string.jobQueueDet_dollarLimit)+dispdollrlimitDB);
					} else {
						holder.txt_BenefitdollarLimit.setVisibility(View.GONE);		
					}
					
					final ViewHolder holder1 = holder;
					
					if( dispvinDB != null && 
							(!dispvinDB.equalsIgnoreCase("")) 
							&& (!dispvinDB.equalsIgnoreCase("null")) &&
							(!dispvinDB.equalsIgnoreCase("NA"))){
						
						holder.txt_Vin.setText(getString(R.string.jobQueueDet_VIN)+dispvinDB);	
					} else {
						holder.txt_Vin.setVisibility(View.GONE);
						
					}
					
					
					holder.txt_Vin.setOnLongClickListener(new View.OnLongClickListener() {
						
						@Override
						public boolean onLongClick(View v) {
							if((!Constants.isQueueRefreshing) && (v.equals(holder1.txt_Vin))){
								textVal=holder1.txt_Vin.getText().toString();
								// Keeps everything after the first five characters of the VIN
								// text, so it relies on the label put in front of the VIN being
								// exactly five characters long. Text shorter than five characters
								// throws here, outside any try.
								textVal = textVal.substring(5, textVal.length());
								createDialog();
							}
							return false;
						}
					});
					
					if( dispequiptypeDB != null && 
							(!dispequiptypeDB.equalsIgnoreCase("")) 
							&& (!dispequiptypeDB.equalsIgnoreCase("null")) &&
							(!dispequiptypeDB.equalsIgnoreCase("NA"))){	
						
						holder.txt_EquipType.setText(getString(R.string.jobQueueDet_equipReq)+dispequiptypeDB);
						
					} else {
						holder.txt_EquipType.setVisibility(View.GONE);	
					}
					
					
					if( dispevnttypeDB != null && 
							(!dispevnttypeDB.equalsIgnoreCase("")) 
							&& (!dispevnttypeDB.equalsIgnoreCase("null")) &&
							(!dispevnttypeDB.equalsIgnoreCase("NA"))){	
						
						holder.txt_EventType.setText(getString(R.string.jobQueueDet_situation)+dispevnttypeDB);
					} else {
						holder.txt_EventType.setVisibility(View.GONE);	
					}
					
					// With no tow address, the whole tow destination block is hidden. Inside it,
					// the name, second line and cross street are each hidden on their own when
					// missing.
					if( towaddressDB != null && 
							(!towaddressDB.equalsIgnoreCase("")) 
							&& (!towaddressDB.equalsIgnoreCase("null")) &&
							(!towaddressDB.equalsIgnoreCase("NA"))){	
						
						if( towlocnameDB != null && 
								(!towlocnameDB.trim().equalsIgnoreCase("")) 
								&& (!towlocnameDB.equalsIgnoreCase("null")) &&
								(!towlocnameDB.equalsIgnoreCase("NA"))){	
							holder.txt_TowLocationName.setText(towlocnameDB);
						}else{
							holder.txt_TowLocationName.setVisibility(View.GONE);
						}
						
						
				
						if( towaddress2DB != null && 
								(!towaddress2DB.equalsIgnoreCase("")) 
								&& (!towaddress2DB.equalsIgnoreCase("null")) &&
								(!towaddress2DB.equalsIgnoreCase("NA"))){
							holder.txt_TowLocationAddress.setText(towaddressDB+" "+towaddress2DB);
						}else{
							holder.txt_TowLocationAddress.setText(towaddressDB);
						}
							
							
						// The city is set in bold, then comes ", state" and two spaces before the
						// zip, for example "Town, ST  12345". Concatenation turns any null part
						// into the text "null".
						String strInCity =strTowCityDB+ ", "+strTowStateDB+ "  "+strTowZipDB;
						
						if( strInCity != null && 
								(!strInCity.equalsIgnoreCase("NA")) 
								&& (!strInCity.equalsIgnoreCase("null")) &&
								(!strInCity.equalsIgnoreCase("NA"))){	
							
							holder.txt_TowLocationAddress_2.setText(Html.fromHtml("<b>"+strTowCityDB+"</b>"+ ", " + strTowStateDB + "  " + strTowZipDB));
							
						
						} else {
							holder.txt_TowLocationAddress_2.setVisibility(View.GONE);
						}
						
						
						
						if( towDestCrossStreetDB != null && 
								(!towDestCrossStreetDB.equalsIgnoreCase("")) 
								&& (!towDestCrossStreetDB.equalsIgnoreCase("null")) &&
								(!towDestCrossStreetDB.equalsIgnoreCase("NA"))){	
							
							holder.txt_towDestCrossStreet.setText(towDestCrossStreetDB);
						} else {
							holder.txt_towDestCrossStreet.setVisibility(View.GONE);
						}
					} else {
						holder.towhorizontalline.setVisibility(View.VISIBLE);
						holder.tbl_towLocationDetails.setVisibility(View.GONE);
						holder.tbl_towLocationheader.setVisibility(View.GONE);
					}
				
					if( dispnameDB != null && 
							(!dispnameDB.equalsIgnoreCase("")) 
							&& (!dispnameDB.equalsIgnoreCase("null")) &&
							(!dispnameDB.equalsIgnoreCase("NA"))){	
						
						holder.txt_DispLocationName.setText(dispnameDB);
					} else {
						holder.txt_DispLocationName.setVisibility(View.GONE);
					}
					
					if( consumerNameDB != null && 
							(!consumerNameDB.equalsIgnoreCase("")) 
							&& (!consumerNameDB.equalsIgnoreCase("null")) &&
							(!consumerNameDB.equalsIgnoreCase("NA"))){
						
						holder.txt_ConsumerName.setText(consumerNameDB);
					} else {
						holder.txt_ConsumerName.setVisibility(View.GONE);
					}
					
					if (customerPhoneDB != null && 
							(!customerPhoneDB.equalsIgnoreCase("NA")) 
							&&(!customerPhoneDB.equalsIgnoreCase("")) 
							&&(!customerPhoneDB.equalsIgnoreCase("null")) ) {
						
						SpannableString styledstr;
						// Ten-digit numbers are shown as 3-3-4, so "1234567890" becomes
						// "123-456-7890". Any other length is shown as stored, and both forms are
						// underlined.
						if(customerPhoneDB.length()==10){
							styledstr = new SpannableString(customerPhoneDB.substring(0,3)+"-"+ customerPhoneDB.substring(3,6)+"-"+ customerPhoneDB.substring(6,10));
							styledstr.setSpan(new UnderlineSpan(), 0, styledstr.length(), 0);
						}else{
						styledstr = new SpannableString(customerPhoneDB);
						styledstr.setSpan(new UnderlineSpan(), 0, styledstr.length(), 0);
						}
						holder.btn_ConsumerPhone.setText(styledstr);
					}
					
					// Offline, the address shows only when both lines exist, joined by a space.
					if( dispaddress != null && 
							(!dispaddress.equalsIgnoreCase("NA")) 
							&& (!dispaddress.equalsIgnoreCase(""))&&
							(!dispaddress.equalsIgnoreCase("null"))
							&& dispaddress2 != null && 
							(!dispaddress2.equalsIgnoreCase("NA")) 
							&& (!dispaddress2.equalsIgnoreCase(""))&&
							(!dispaddress2.equalsIgnoreCase("null"))){
						
						holder.txt_DispLocationAddress.setText(dispaddress+ " "+dispaddress2);
					} else {
						holder.txt_DispLocationAddress.setVisibility(View.GONE);
					}
					
					
					// The city is bold; a null city, state or zip appears as "null" in the text.
					String cityZipString = "<b>" + city + "</b>" + ", " + state + "  " + zip ;
					if( cityZipString != null && 
							(!cityZipString.equalsIgnoreCase("NA")) 
							&& (!cityZipString.equalsIgnoreCase(""))){
						
						
						holder.txt_DispLocationAddress_2.setText(Html.fromHtml(cityZipString));
					} else {
						holder.txt_DispLocationAddress_2.setVisibility(View.GONE);
					}
					
					// A count of "0" hides the line. When the line is shown,
					// isRideAlongPassengerAddressExist must be non-null, and "Y" adds the
					// see-notes hint.
					if( rideAlongPassengerCount != null && 
							(!rideAlongPassengerCount.equalsIgnoreCase("")) 
							&& (!rideAlongPassengerCount.equalsIgnoreCase("NA")) &&
							(!rideAlongPassengerCount.equalsIgnoreCase("0"))){
						
						
						   if (isRideAlongPassengerAddressExist.equalsIgnoreCase("Y")) {
							   holder.txt_RideAlongPassenger.setText("Ride Along Passengers: "+rideAlongPassengerCount+" - See Notes");

						    } else {
						    	holder.txt_RideAlongPassenger.setText(getString(R.string.jobQueueDet_rideAlongPassanger)+rideAlongPassengerCount);
						    }
						   
					} else {
						holder.txt_RideAlongPassenger.setVisibility(View.GONE);
					}
					
					if( membershipName != null && 
							(!membershipName.equalsIgnoreCase("")) 
							&& (!membershipName.equalsIgnoreCase("NA"))){
						
						
						holder.txt_membershipName.setText(getString(R.string.jobQueueDet_membership)+membershipName);
						
					} else {
						holder.txt_membershipName.setVisibility(View.GONE);
						
					}
					
					// Loaded distance shows only for vehicle tows with a nonzero value; otherwise
					// the view stays at its layout default.
					if(SecondaryTowUtils.isVehicleTow(serviceType)){
					if( loadedMiles != null && 
							(!loadedMiles.equalsIgnoreCase("NA")) 
							&& (!loadedMiles.equalsIgnoreCase("")) && (!loadedMiles.equalsIgnoreCase("null")) && (!loadedMiles.equalsIgnoreCase("0"))){
						holder.txt_loadedMiles.setVisibility(View.VISIBLE);
						holder.txt_loadedMiles.setText("Est. Loaded Distance: "+loadedMiles+" miles");
					}
					
					}
					
					if(serviceType.equalsIgnoreCase("Fuel") || queuesecondaryTaskDB.equalsIgnoreCase("Fuel")){
					if( (fuelLimit != null) && !fuelLimit.equalsIgnoreCase("") && !fuelLimit.equalsIgnoreCase("NA")){
						holder.txt_fuelLimit.setText("Fuel Limit: "+fuelLimit +" Gallons");
					}else{
						holder.txt_fuelLimit.setVisibility(View.GONE);
					}
					}else{
						holder.txt_fuelLimit.setVisibility(View.GONE);
					}
					
					// "0" or "0.0" shows the fixed amount-due text. Anything else is parsed and
					// formatted to two decimals, so "12.5" gives "12.50" and "0.00" gives "0.00".
					// The formatted text is written back to amountToBeCollected, and a non-numeric
					// value throws and ends the block through its catch.
					if(amountToBeCollected != null && !amountToBeCollected.equalsIgnoreCase("") && !amountToBeCollected.equalsIgnoreCase("NA")){

						if(amountToBeCollected.equalsIgnoreCase("0") || amountToBeCollected.equalsIgnoreCase("0.0")){
							holder.txt_amountToBeCollected.setText(R.string.jobQueueDet_amtDue);
												}else{
													Float amtCollect = Float.parseFloat(amountToBeCollected);
													DecimalFormat df = new DecimalFormat("0.00");
													df.setMaximumFractionDigits(2);
													amountToBeCollected = df.format(amtCollect);
													holder.txt_amountToBeCollected.setText(getString(R.string.jobQueueDet_amtDueCust)+amountToBeCollected);
												}
					
					}else{
					
						holder.txt_amountToBeCollected.setVisibility(View.GONE);
					}
					
					
					if(SecondaryTowUtils.isVehicleTow(serviceType)){
						if( loadedMiles != null && 
								(!loadedMiles.equalsIgnoreCase("NA")) 
								&& (!loadedMiles.equalsIgnoreCase("")) && (!loadedMiles.equalsIgnoreCase("null")) && (!loadedMiles.equalsIgnoreCase("0"))){
							holder.txt_loadedMiles.setVisibility(View.VISIBLE);
							holder.txt_loadedMiles.setText("Est. Loaded Distance: "+loadedMiles+" miles");
						}
						
						}
					
					
					// Offline always hides the driver row, even when the mobile-dispatcher setting
					// made it visible earlier.
					holder.driverLayout.setVisibility(View.GONE);
					
					}catch (Exception e) {
					
					ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :getview -- OFFLINE BLOCKLine No:1374");
					Mint.logException(e);
				}

				} else {
					
					try {
						
						// Same non-ARS rule as offline. Online, an ARS job also shows the
						// special-instruction row and its divider.
						if(isarsjob!=null&&(!isarsjob.equalsIgnoreCase("")))

						{
							if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y")){
								if(isarsjob.equalsIgnoreCase("N"))
								{
									holder.img_non_ars1.setVisibility(View.VISIBLE);
									holder.img_non_ars1.setImageResource(R.drawable.non_ars);
									holder.nonars_flg.setVisibility(View.INVISIBLE);
									Constants.is_nonArs= true;

								}
								else
								{
									holder.nonars_flg.setVisibility(View.INVISIBLE);
									holder.img_non_ars1.setVisibility(View.INVISIBLE);
									holder.layout_specialInstruction.setVisibility(View.VISIBLE);
									holder.horiontalline_cmt1.setVisibility(View.VISIBLE);
								}
							}else{
								if(isarsjob.equalsIgnoreCase("N"))
								{
									holder.nonars_flg.setVisibility(View.VISIBLE);
									holder.nonars_flg.setImageResource(R.drawable.non_ars);
									Constants.is_nonArs= true;
								}
								else{
									holder.nonars_flg.setVisibility(View.INVISIBLE);
									holder.layout_specialInstruction.setVisibility(View.VISIBLE);
									holder.horiontalline_cmt1.setVisibility(View.VISIBLE);
								}
							}
						}
						
						if( dispcrsstreet != null && 
								(!dispcrsstreet.equalsIgnoreCase("")) 
								&& (!dispcrsstreet.equalsIgnoreCase("null")) &&
								(!dispcrsstreet.equalsIgnoreCase("NA"))){
							
							holder.txt_DispCrossStreet.setText(dispcrsstreet);
						} else {
							holder.txt_DispCrossStreet.setVisibility(View.GONE);
						}
						
						// Shown only for a nonzero value, and never hidden here otherwise.
						if( unloadedMiles != null && 
								(!unloadedMiles.equalsIgnoreCase("")) 
								&& (!unloadedMiles.equalsIgnoreCase("null")) &&
								(!unloadedMiles.equalsIgnoreCase("NA")) && (!unloadedMiles.equalsIgnoreCase("0"))){
							
							holder.txt_unloadedMiles.setVisibility(View.VISIBLE);
							holder.txt_unloadedMiles.setText("Est. Distance from HQ: "+unloadedMiles+" miles");
						}
						
						if( towaddress != null && (!towaddress.equalsIgnoreCase("")) 
								&& (!towaddress.equalsIgnoreCase("null")) &&(!towaddress.equalsIgnoreCase("NA"))){	
							
							if( towlocname != null && 
									(!towlocname.trim().equalsIgnoreCase("")) 
									&& (!towlocname.equalsIgnoreCase("null")) &&
									(!towlocname.equalsIgnoreCase("NA"))){
								
								holder.txt_TowLocationName.setText(towlocname);
							}else{
								holder.txt_TowLocationName.setVisibility(View.GONE);
							}
					
							holder.txt_TowLocationAddress.setText(towaddress);
									
							if( towaddress2 != null && 
									(!towaddress2.equalsIgnoreCase("NA")) 
									&& (!towaddress2.equalsIgnoreCase(""))&&
									(!towaddress2.equalsIgnoreCase("null"))){
								
								// First comma-separated part is shown in bold
								String s = towaddress2;
								// The part after each comma keeps its leading space, so "Town, ST
								// 12345" becomes "<b>Town</b>,  ST 12345". The result goes through
								// Html.fromHtml, so any markup characters in the address are read
								// as HTML.
								String[] split = s.split(",");

								 String result="";
								  for (int i = 0; i < split.length; i++) {

								   if (i==0) {
								    result =  "<b>"+split[i]+"</b>";
								   }else{
								    result = result+", "+split[i];
								   }
								  }
								  holder.txt_TowLocationAddress_2.setText(Html.fromHtml(result));
								
							}
							
							
	
							if( towDestCrossStreet != null && 
									(!towDestCrossStreet.equalsIgnoreCase("NA")) 
									&& (!towDestCrossStreet.equalsIgnoreCase(""))&&
									(!towDestCrossStreet.equalsIgnoreCase("null"))){
								
								holder.txt_towDestCrossStreet.setText(towDestCrossStreet);
									
							} else {
								holder.txt_towDestCrossStreet.setVisibility(View.GONE);
	
							}
							
						} else {
							
								holder.towhorizontalline.setVisibility(View.INVISIBLE);
								holder.tbl_towLocationDetails.setVisibility(View.GONE);
								holder.tbl_towLocationheader.setVisibility(View.GONE);
							
						}
						
						
						if(SecondaryTowUtils.isVehicleTow(serviceType)){
						if( loadedMiles != null && 
								(!loadedMiles.equalsIgnoreCase("NA")) 
								&& (!loadedMiles.equalsIgnoreCase("")) && (!loadedMiles.equalsIgnoreCase("null")) && (!loadedMiles.equalsIgnoreCase("0"))){
							holder.txt_loadedMiles.setVisibility(View.VISIBLE);
							holder.txt_loadedMiles.setText("Est. Loaded Distance: "+loadedMiles+" miles");
						}
						
						}
						
						if( dispname != null && 
								(!dispname.equalsIgnoreCase("")) 
								&& (!dispname.equalsIgnoreCase("null")) &&
								(!dispname.equalsIgnoreCase("NA"))){	
							
							holder.txt_DispLocationName.setText(dispname);
						} else {
							holder.txt_DispLocationName.setVisibility(View.GONE);
						}
						
						if( consumerName != null && 
								(!consumerName.trim().equalsIgnoreCase("")) 
								&& (!consumerName.equalsIgnoreCase("null")) &&
								(!consumerName.equalsIgnoreCase("NA"))){
							
							holder.txt_ConsumerName.setText(consumerName);
						} else {
							holder.txt_ConsumerName.setVisibility(View.GONE);
						}
						
						// The customer number is kept encrypted in preferences. A missing value
						// decrypts to the default "NA" and hides the phone button.
						String customerNumber = encryptionUtils.decrypt(applicationPreference, "Queue_custMobileNumber","NA");
						if (customerNumber != null && !customerNumber.equalsIgnoreCase("NA") && !customerNumber.equalsIgnoreCase("null")) {
							holder.btn_ConsumerPhone.setText(SecondaryTowUtils.getFormattedPhoneNo(JobQueue_Details.this, customerNumber, null));
						}else {
							holder.btn_ConsumerPhone.setVisibility(View.GONE);
						}
						
						if( dispaddress != null && 
								(!dispaddress.equalsIgnoreCase("NA")) 
								&& (!dispaddress.equalsIgnoreCase(""))&&
								(!dispaddress.equalsIgnoreCase("null"))){
							
							holder.txt_DispLocationAddress.setText(dispaddress);
						} else {
							holder.txt_DispLocationAddress.setVisibility(View.GONE);
						}
						
						if( dispaddress2 != null && 
								(!dispaddress2.equalsIgnoreCase("NA")) 
								&& (!dispaddress2.equalsIgnoreCase(""))&&
								(!dispaddress2.equalsIgnoreCase("null"))){
							
							// Same bolding as the tow address: the text before the first comma is
							// wrapped in <b> and the rest is joined back with ", ".
							String s = dispaddress2;
							String[] split = s.split(",");

							 String result="";
							  for (int i = 0; i < split.length; i++) {

							   if (i==0) {
							    result =  "<b>"+split[i]+"</b>";
							   }else{
							    result = result+", "+split[i];
							   }
							  }
							  holder.txt_DispLocationAddress_2.setText(Html.fromHtml(result));
							
							
						} else {
							holder.txt_DispLocationAddress_2.setVisibility(View.GONE);
						}
											
						if( commentTxt != null && 
								(!commentTxt.equalsIgnoreCase("NA")) 
								&& (!commentTxt.equalsIgnoreCase("NA"))){	
							
							holder.txt_Comments.setText(commentTxt);
						} else {
							holder.txt_Comments.setVisibility(View.GONE);
							holder.layout_Comments.setVisibility(View.GONE);
							holder.horiontalline_cmt.setVisibility(View.GONE);
						}
								
						
						if( vehmileage != null && 
								(!vehmileage.equalsIgnoreCase("")) 
								&& (!vehmileage.equalsIgnoreCase("NA"))){	
							
							holder.txt_VehMileage.setText(getString(R.string.jobQueueDet_vehicleMileage)+vehmileage);
						} else {
							holder.txt_VehMileage.setVisibility(View.GONE);
						}
						
						
						
						if( benefitmilelimit != null && 
								(!benefitmilelimit.equalsIgnoreCase("")) 
								&& (!benefitmilelimit.equalsIgnoreCase("NA"))){
							
							// serviceType and queuesecondaryTask are dereferenced here. The
							// secondary-task check above allows null, and a null here ends the
							// online block through its catch.
							if(serviceType.equalsIgnoreCase("Tow") || queuesecondaryTask.equalsIgnoreCase("Tow")){
								holder.txt_BenefitmileLimit.setText(getString(R.string.jobQueueDet_mileage)+benefitmilelimit);
							}else{
								holder.txt_BenefitmileLimit.setVisibility(View.GONE);
							}
						} else {
							holder.txt_BenefitmileLimit.setVisibility(View.GONE);
						}
						
						if( benefitdollarlimit != null && 
								(!benefitdollarlimit.equalsIgnoreCase("")) 
								&& (!benefitdollarlimit.equalsIgnoreCase("NA"))){
							
							holder.txt_BenefitdollarLimit.setText(getString(R.string.jobQueueDet_dollarLim)+benefitdollarlimit);
						} else {
							holder.txt_BenefitdollarLimit.setVisibility(View.GONE);
						}
						
						// These three rows are only ever made visible here; nothing hides them
						// when the value is missing.
						if( shiftsIntoNeutral != null && 
								(!shiftsIntoNeutral.equalsIgnoreCase("")) 
								&& (!shiftsIntoNeutral.equalsIgnoreCase("NA"))){
							
							holder.txt_shiftsIntoNeutral.setVisibility(View.VISIBLE);
							holder.txt_shiftsIntoNeutral.setText(getString(R.string.jobQueueDet_shiftsIntoNeutral)+shiftsIntoNeutral);
						} 
						
						if( isGaraged != null && 
								(!isGaraged.equalsIgnoreCase("")) 
								&& (!isGaraged.equalsIgnoreCase("NA"))){
							
							holder.txt_garage.setVisibility(View.VISIBLE);
							holder.txt_garage.setText(getString(R.string.jobQueueDet_inGarage)+isGaraged);
						} 
						
						
						
						if( tireIsFlat != null && 
								(!tireIsFlat.equalsIgnoreCase("")) 
								&& (!tireIsFlat.equalsIgnoreCase("NA"))){
							
							holder.txt_tireIsFlat.setVisibility(View.VISIBLE);
							holder.txt_tireIsFlat.setText(getString(R.string.jobQueueDet_flatTire)+tireIsFlat);
						} 

						if( customerVin != null && 
								(!customerVin.equalsIgnoreCase("")) 
								&& (!customerVin.equalsIgnoreCase("NA"))){
							
							holder.txt_Vin.setText(getString(R.string.jobQueueDet_VIN1)+customerVin);
						} else {
							holder.txt_Vin.setVisibility(View.GONE);
						}
						
						
						
						final ViewHolder holder2=holder;
						
						
						holder.txt_Vin.setOnLongClickListener(new View.OnLongClickListener() {
							
							@Override
							public boolean onLongClick(View v) {
								if((!Constants.isQueueRefreshing) && (v.equals(holder2.txt_Vin))){
									textVal=holder2.txt_Vin.getText().toString();
									// Same five-character rule as the offline listener, but here
									// the label comes from the other VIN string resource, so both
									// resources have to stay five characters long.
									textVal = textVal.substring(5, textVal.length());
									createDialog();
								}
								return false;
							}
						});

						if( equiptype != null && 
								(!equiptype.equalsIgnoreCase("")) 
								&& (!equiptype.equalsIgnoreCase("NA"))){	
							
							holder.txt_EquipType.setText(getString(R.string.jobQueueDet_equipReq1)+equiptype);
						} else {
							holder.txt_EquipType.setVisibility(View.GONE);	
						}
												
						if( eventtype != null && 
								(!eventtype.equalsIgnoreCase("")) 
								&& (!eventtype.equalsIgnoreCase("NA"))){	
							
							holder.txt_EventType.setText(getString(R.string.jobQueueDet_sit)+eventtype);
						} else {
							holder.txt_EventType.setVisibility(View.GONE);	
						}
						
						if( rideAlongPassengerCount != null && 
								(!rideAlongPassengerCount.equalsIgnoreCase("")) 
								&& (!rideAlongPassengerCount.equalsIgnoreCase("NA")) &&
								(!rideAlongPassengerCount.equalsIgnoreCase("0"))){
							
							
							   if (isRideAlongPassengerAddressExist.equalsIgnoreCase("Y")) {
								   holder.txt_RideAlongPassenger.setText("Ride Along Passengers: "+rideAlongPassengerCount+" - See Notes");

							    } else {
							    	holder.txt_RideAlongPassenger.setText(getString(R.string.jobQueueDet_RideAlngPangr)+rideAlongPassengerCount);
							    }
							   
						} else {
							holder.txt_RideAlongPassenger.setVisibility(View.GONE);
						}
						
						if( membershipName != null && 
								(!membershipName.equalsIgnoreCase("")) 
								&& (!membershipName.equalsIgnoreCase("NA"))){
							
							
							holder.txt_membershipName.setText(getString(R.string.jobQueueDet_memberShip)+membershipName);
							
						} else {
							// Online, a missing membership shows the not-available text instead of
							// hiding the row as offline does.
							holder.txt_membershipName.setText(R.string.jobQueueDet_memberShipNA);
							
						}
						
						if(serviceType.equalsIgnoreCase("Fuel") || queuesecondaryTask.equalsIgnoreCase("Fuel")){
						if( (fuelLimit != null) && !fuelLimit.equalsIgnoreCase("") && !fuelLimit.equalsIgnoreCase("NA")){
							holder.txt_fuelLimit.setText("Fuel Limit: "+fuelLimit +" Gallons");
						}else{
							holder.txt_fuelLimit.setVisibility(View.GONE);
						}
						}else{
							holder.txt_fuelLimit.setVisibility(View.GONE);
						}
						
						if(amountToBeCollected != null && !amountToBeCollected.equalsIgnoreCase("") && !amountToBeCollected.equalsIgnoreCase("NA")){

						if(amountToBeCollected.equalsIgnoreCase("0") || amountToBeCollected.equalsIgnoreCase("0.0")){
							holder.txt_amountToBeCollected.setText(R.string.jobQueueDet_amt);
												}else{
													Float amtCollect = Float.parseFloat(amountToBeCollected);
													DecimalFormat df = new DecimalFormat("0.00");
													df.setMaximumFractionDigits(2);
													amountToBeCollected = df.format(amtCollect);
													holder.txt_amountToBeCollected.setText(getString(R.string.jobQueueDet_amtCust1)+amountToBeCollected);
												}
						
						}else{
						
							holder.txt_amountToBeCollected.setVisibility(View.GONE);
						}
						
						// "Mobile Driver null" counts as unassigned and is shown as not assigned
						// in the incoming-job colour.
						if(driverName!=null&&(!driverName.equalsIgnoreCase(""))&&(!driverName.equalsIgnoreCase("NA"))&&(!driverName.equalsIgnoreCase("Mobile Driver null"))){
							holder.driverName.setText(driverName);
						}else{
							holder.driverName.setText(R.string.jobQueueDet_notAssigned);
							holder.driverName.setTextColor(getResources().getColor(R.color.incomingjob_clr));
							}
					} catch (Exception e) {
						
						ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :getview -- ONLINE BLOCKLine No:1544");
						Mint.logException(e);
					}

				}

				// Sets the status button text and the status colours, and the order of the
				// branches matters. An onsite job gets the loaded-vehicle button when it has a tow
				// address or is a vehicle tow, and gets the completed button only otherwise. A
				// drop-off on a vehicle tow asks for drop-off confirmation until a signature is
				// either done or skipped.
				if (current_status != null) {

					try {
						// Stored before the branches below, so it is set even when one of them
						// throws.
						SpeedConstants.cancel_jobstatus = current_status;
						if (current_status.equalsIgnoreCase("en route")||current_status.equalsIgnoreCase("approaching")) {
							
							btn_status.setText(R.string.jobQueueDet_iveArrived);
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.jobsts_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.jobsts_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.jobsts_clr));
						}else if(current_status.equalsIgnoreCase("onsite")&&
								((towaddress!=null&&(!towaddress.equalsIgnoreCase("")))&&(!towaddress.equalsIgnoreCase("NA")) || (SecondaryTowUtils.isVehicleTow(serviceType)))){
							
							btn_status.setText(R.string.jobQueueDet_iveLoadedVehicle);	
							
							holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.onsite_clr));
							
						}else if(current_status.equalsIgnoreCase("onsite")&&
								(towaddress==null||(towaddress.equalsIgnoreCase(""))||towaddress.equalsIgnoreCase("NA"))){
																	
							btn_status.setText(R.string.jobQueueDet_iveCompleted);	
							holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.onsite_clr));
							
						}else if(current_status.equalsIgnoreCase("loaded")){
																				
							btn_status.setText(SpeedConstants.dropOffButtonText);	
							holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.onsite_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.onsite_clr));
							
						}else if(current_status.equalsIgnoreCase(SpeedConstants.dropOffStatus) && SecondaryTowUtils.isVehicleTow(serviceType) &&  !isSignatureDone() && !isESignSkipped()){
																
							btn_status.setText(R.string.jobQueueDet_confirmDropOff);	
							holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.dropoff_clr));
							
						}else if (current_status.equalsIgnoreCase(SpeedConstants.dropOffStatus)) {
							
							btn_status.setText(R.string.jobQueueDet_completedJob);
							holder.txt_ETAValue.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.dropoff_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.dropoff_clr));
						}
						
						else if(current_status.equalsIgnoreCase(SpeedConstants.cancelStatus)){
							
							btn_status.setText(SpeedConstants.moveToHistoryText);	
							holder.txt_ETAValue.setVisibility(View.GONE);
							holder.txt_ETA.setVisibility(View.GONE);
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(R.color.customer_cancel_clr));
							holder.txt_serviceType.setTextColor(getResources().getColor(R.color.customer_cancel_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(R.color.customer_cancel_clr));
						}
						else if (current_status.equalsIgnoreCase("accepted") || current_status.equalsIgnoreCase("CUST NEEDS HELP")) {
							
							btn_status.setText(R.string.jobQueueDet_enRoute);
							holder.txt_serviceType.setTextColor(getResources().getColor(
									R.color.accepted_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(
									R.color.accepted_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.accepted_clr));
						

						} 
						else if (current_status.equalsIgnoreCase("driver declined") || current_status.equalsIgnoreCase("driver requests call") || current_status.equalsIgnoreCase("driver timeout")) {
							
							btn_status.setText(R.string.jobQueueDet_enRoute);
							holder.txt_serviceType.setTextColor(getResources().getColor(
									R.color.redbtnClrpsd));
							holder.txt_secondarytask.setTextColor(getResources().getColor(
									R.color.redbtnClrpsd));
							
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.redbtnClrpsd));
						

						}
						else if(current_status.equalsIgnoreCase("Waiting for driver")) {
							
							// Waiting for driver hides RL and leaves the status button text as it
							// was.
							RL.setVisibility(LinearLayout.GONE);
							holder.txt_serviceType.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							
						}
						else if(current_status.equalsIgnoreCase("ETA updated")) {
							
							btn_status.setText(R.string.jobQueueDet_enRoute);
							holder.txt_serviceType.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							
						}
						
						else if(current_status.equalsIgnoreCase("GOA cancelled by ARS")) {
							
							RL.setVisibility(LinearLayout.GONE);
							holder.assignorReassign.setVisibility(View.GONE);
							holder.txt_serviceType.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_secondarytask.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.jobsts_clr));
							
							
						}
						
						// This second check runs whichever branch above matched. GOA states hide
						// RL and the assign button on top of what the first chain set, and CUST
						// NEEDS HELP has its status text coloured a second time.
						if (current_status.equalsIgnoreCase(
								"GOA REQUESTED")||current_status.equalsIgnoreCase("GOA TIMEOUT")
								||current_status.equalsIgnoreCase("GOA APPROVED")
								||current_status.equalsIgnoreCase("GOA NOT APPROVED")) {
							
							RL.setVisibility(LinearLayout.GONE);
							holder.assignorReassign.setVisibility(View.INVISIBLE);
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.txt_blackcolor));
						
						} else if (current_status.equalsIgnoreCase(
								"CUSTOMER CANCELED")) {
							
							
							holder.assignorReassign.setVisibility(View.INVISIBLE);
						} else if (current_status.equalsIgnoreCase(
								"CUST NEEDS HELP")) {
							
							holder.txt_current_status.setText(current_status);
							holder.txt_current_status.setTextColor(getResources().getColor(
									R.color.accepted_clr));
						}

					} catch (Exception e) {
						
						ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :getview -- Line No:1606");
						Mint.logException(e);
					}

				} else {

					// Without a status, RL is hidden and the status button is disabled.
					RL.setVisibility(LinearLayout.GONE);
					btn_status.setEnabled(false);
				}


				// The disablement image arrives as a hex string and is turned into bytes, then
				// into a bitmap. Any exception along the way shows the tow_nophoto placeholder
				// instead.
				if (disablementImage != null
						&& !disablementImage.trim().equalsIgnoreCase("")) {

					try {

						try {

							if (disablementImage != null && !disablementImage.trim().equalsIgnoreCase("")) {

								byteImageConverted = UpdateDatabaseOnAccept.hex2Byte(disablementImage);
								
								// Bytes that are not an image give a null bitmap here rather than
								// an exception.
								bMap = BitmapFactory.decodeByteArray(byteImageConverted, 0, byteImageConverted.length);
							
								holder.img_icon.setImageBitmap(bMap);
							}

						} catch (Exception e) {
							ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onCreateLine No:451");
							Mint.logException(e);
							holder.img_icon
									.setImageResource(R.drawable.tow_nophoto);
						} finally {

						}

						
					} finally {

					}

				} else {
					// With no image, the icon is hidden and the model, name and phone may wrap.
					// The service details block takes the full width with a right margin of 13
					// pixels.
					holder.img_icon.setVisibility(View.GONE);
				
					holder.txt_modelName.setSingleLine(false);
					holder.txt_ConsumerName.setSingleLine(false);
					holder.btn_ConsumerPhone.setSingleLine(false);
					
					LinearLayout.LayoutParams marginParams =(LinearLayout.LayoutParams)holder.layout_ServiceDetailsMain.getLayoutParams();
					marginParams.width = LinearLayout.LayoutParams.FILL_PARENT;
					marginParams.rightMargin = (int) (13);
					
				}

				holder.img_icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if(!Constants.isQueueRefreshing){
						try {
							// The image dialog opens only while showDialog is true.
							if(showDialog)
							showFragmentImageDialog();
							
							
						} catch (Exception e) {
							ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:710");
							Mint.logException(e);
						}
						}
					}

				});
	

				if (Constants.offlineString != "") {
					txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_redcolor));
				} else {
					txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_whitecolor));
				}
				
				// Off duty shows red. On duty shows blue with the direct text when mobileDirect is
				// "on", and green otherwise. Constants.offlineString is appended in every case,
				// and mobileDirect must be non-null while on duty.
				if (Constants.isOffDutyFlagSet()){
					img_FooterImage.setImageResource(R.drawable.status_red);
					txt_FooterStatus.setText(getString(R.string.jobQueueDet_availabe) + Constants.offlineString);
				}else if(Constants.isOnDutyFlagSet()){
					if (mobileDirect.equalsIgnoreCase("on")) {
						img_FooterImage.setImageResource(R.drawable.status_blue);
						if(isMobilewebdirectOn){
							txt_FooterStatus.setText(getString(R.string.mobileweb_directOn) + Constants.offlineString);
						}
						else{
							txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON) + Constants.offlineString);
						}
					}else {
						img_FooterImage.setImageResource(R.drawable.status_green);
						txt_FooterStatus.setText(getString(R.string.jobQueueDet_available) + Constants.offlineString);
					}
				}
	
	
				
				// When the activity was started with extras, all four map and navigation buttons
				// are hidden and get no listeners.
				if (extras != null) {
					holder.btn_dispMapIt.setVisibility(View.GONE);
					holder.btn_dispTurnbyTurn.setVisibility(View.GONE);
					
					holder.btn_towMapIt.setVisibility(View.GONE);
					holder.btn_towTurnbyTurn.setVisibility(View.GONE);
					
				}else{
					holder.btn_dispTurnbyTurn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							if(!Constants.isQueueRefreshing){
							
							try
							{
								
								// Coordinates count only when both are present and neither is
								// "null", "", "NA", "0" or "0.0"; otherwise a location error
								// dialog is shown. The google.navigation URI needs an app that
								// handles it, and if none does, the exception is logged.
								if (strInciLat != null && !strInciLat.equalsIgnoreCase("null") && !strInciLat.equalsIgnoreCase("0.0") && !strInciLat.equalsIgnoreCase("") && !strInciLat.equalsIgnoreCase("NA") && !strInciLat.equalsIgnoreCase("0") &&
									strInciLong != null && !strInciLong.equalsIgnoreCase("null") && !strInciLong.equalsIgnoreCase("0.0") && !strInciLong.equalsIgnoreCase("") && !strInciLong.equalsIgnoreCase("NA")&& !strInciLong.equalsIgnoreCase("0")) {
									
								Intent intently = new Intent(android.content.Intent.ACTION_VIEW, 
										Uri.parse("google.navigation:q="+strInciLat+","+strInciLong));
								
								
								startActivity(intently);
								
								}
								else{		
									showLocErrDefaultdialog(ErrorMessages.error,ErrorMessages.locUnavailable);
								}
								
							}
							catch (Exception e)
							{
								
								ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:690");
								Mint.logException(e);
							}
						
							}
						}
					});
					
					holder.btn_towTurnbyTurn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(!Constants.isQueueRefreshing){
							
							try
							{
								
								if (strTowLat != null && !strTowLat.equalsIgnoreCase("null") && !strTowLat.equalsIgnoreCase("0.0") && !strTowLat.equalsIgnoreCase("") && !strTowLat.equalsIgnoreCase("NA") && !strTowLat.equalsIgnoreCase("0") &&
									strTowLong != null && !strTowLong.equalsIgnoreCase("null") && !strTowLong.equalsIgnoreCase("0.0") && !strTowLong.equalsIgnoreCase("") && !strTowLong.equalsIgnoreCase("NA")&& !strTowLong.equalsIgnoreCase("0")) {
									
								Intent intently = new Intent(android.content.Intent.ACTION_VIEW, 
										Uri.parse("google.navigation:q="+strTowLat+","+strTowLong));
								startActivity(intently);
								
								}
								else{		
									showLocErrDefaultdialog(ErrorMessages.error,ErrorMessages.locUnavailable);
								}
								
							}
							catch (Exception e)
							{
								
								ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:699");
								Mint.logException(e);
							}
						
							}
						}

					});
					
					holder.btn_dispMapIt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if(!Constants.isQueueRefreshing){
							try {

								if (strInciLat != null && !strInciLat.equalsIgnoreCase("null") && !strInciLat.equalsIgnoreCase("0.0") && !strInciLat.equalsIgnoreCase("") && !strInciLat.equalsIgnoreCase("NA") && !strInciLat.equalsIgnoreCase("0") &&
										strInciLong != null && !strInciLong.equalsIgnoreCase("null") && !strInciLong.equalsIgnoreCase("0.0") && !strInciLong.equalsIgnoreCase("") && !strInciLong.equalsIgnoreCase("NA")&& !strInciLong.equalsIgnoreCase("0")) {
								
									// Opens the in-app map with the incident coordinates plus the
									// address lines and names to display.
									Intent mapintent = new Intent(myClassContext,MapViewActivity.class);
									mapintent.putExtra("strLat", strInciLat);
									mapintent.putExtra("strLong", strInciLong);
									mapintent.putExtra("addr1", dispaddress);
									mapintent.putExtra("addr2", dispaddress2);
									mapintent.putExtra("cusName", customerName);
									mapintent.putExtra("incBizName", dispname);
									startActivity(mapintent);
								} else {
									showLocErrDefaultdialog(ErrorMessages.error,ErrorMessages.locUnavailable);
								}
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:662");
								Mint.logException(e);
							}
							}

						}

					});
					
					holder.btn_towMapIt.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if(!Constants.isQueueRefreshing){
							try {

								if (strTowLat != null && !strTowLat.equalsIgnoreCase("null") && !strTowLat.equalsIgnoreCase("0.0") && !strTowLat.equalsIgnoreCase("") && !strTowLat.equalsIgnoreCase("NA") && !strTowLat.equalsIgnoreCase("0") &&
									strTowLong != null && !strTowLong.equalsIgnoreCase("null") && !strTowLong.equalsIgnoreCase("0.0") && !strTowLong.equalsIgnoreCase("") && !strTowLong.equalsIgnoreCase("NA")&& !strTowLong.equalsIgnoreCase("0")) {
								
									// Same as the incident map, but with the tow destination
									// values.
									Intent mapintent = new Intent(myClassContext,MapViewActivity.class);
									mapintent.putExtra("strLat", strTowLat);
									mapintent.putExtra("strLong", strTowLong);
									mapintent.putExtra("addr1", towaddress);
									mapintent.putExtra("addr2", towaddress2);
									mapintent.putExtra("cusName", customerName);
									mapintent.putExtra("incBizName", towlocname);
									startActivity(mapintent);
								} else {
									showLocErrDefaultdialog(ErrorMessages.error,ErrorMessages.locUnavailable);
								}
							} catch (Exception e) {
								ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:680");
								Mint.logException(e);
							}
							}

						}

					});
				
				}
				
				// A final copy of the holder so the listeners below can use it.
				final ViewHolder holder1 = holder;
				
				
				holder.btn_ConsumerPhone.setOnClickListener(new View.OnClickListener() {		
				
					
				@Override
					public void onClick(View v) {
					
				if(!Constants.isQueueRefreshing){
						try {
							
							
								// Strips every non-digit from the shown number, so "123-456-7890"
								// gives "tel: 1234567890". ACTION_CALL dials at once and needs
								// CALL_PHONE; without that permission only a toast is shown.
								String uri_number="tel: "+holder1.btn_ConsumerPhone.getText().toString().replaceAll("\\D", "");
								
								if (ActivityCompat.checkSelfPermission(JobQueue_Details.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
									Toast.makeText(context
											,"Please enable Phone call permission in Settings",Toast.LENGTH_LONG).show();
									return;
								}
								startActivity(new Intent(Intent.ACTION_CALL, Uri.parse(uri_number)));
						
						} catch (Exception e1) {
							
							e1.printStackTrace();
						}
					}
						}

				});
				
				holder.edu_text.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View view) {
					
						// Replaces the link label with the decrypted URL, so the label must match
						// the text set when the view was built. Any other text would be parsed as
						// the URL unchanged.
						String educationalLinkTxt = holder1.edu_text.getText().toString();
						educationalLinkTxt = educationalLinkTxt.replaceAll("How-To Guides",
								encryptionUtils.decrypt(applicationPreference, "Queue_vehicleReferenceURL", ""));
						Intent visitUrl = new Intent(
								"android.intent.action.VIEW", Uri
										.parse(educationalLinkTxt));
						startActivity(visitUrl);
					}
				
				});
				
				// Shows a new-job alert that arrived while this screen was busy. The background
				// job is stopped before the alert and the dialog timer started after it. The flag
				// is cleared last, so it stays set if any step throws.
				if (Constants.jobAlertWaiting) {
					try {// check if activity is waiting for a user decision

						AppTimerHelper.stopBackgroundJob();
						// bring up a new alert to acknowledge this new job
						new HandleNewJobRequest().showNewJobAlert();						
						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.dialogPresent = true;
						Constants.jobAlertWaiting = false;						
					} catch (Exception e) {
						ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onCreateLine No:543");
						Mint.logException(e);
					}
				}
				// Vehicle tows other than the normal tow hide the customer info section
				if(SecondaryTowUtils.isVehicleTow(serviceType)){
					
					if(!SecondaryTowUtils.isNormalTow(serviceType)){
						convertview.findViewById(R.id.layout_CustomerInfo).setVisibility(View.GONE);
						convertview.findViewById(R.id.layout_CustomerInfodetails).setVisibility(View.GONE);
						convertview.findViewById(R.id.viewCust).setVisibility(View.GONE);
						
						//Show or hide shift to neutral field
						if(TextUtils.isEmpty(shiftsIntoNeutral)){
							// Empty or null shiftsIntoNeutral hides the whole additional-details
							// section along with its divider.
							convertview.findViewById(R.id.layout_Additionaldtls).setVisibility(View.GONE);
							convertview.findViewById(R.id.layout_Additionaldetails).setVisibility(View.GONE);
							convertview.findViewById(R.id.view5).setVisibility(View.GONE);
						} else{
							SecondaryTowUtils.showAdditionalForTowShiftNeutral(convertview);
					}					
					}

					 // current_status is read here without a null check, so it has to be set for
					 // vehicle tows.
					 if (current_status.equalsIgnoreCase(SpeedConstants.dropOffStatus)) {						
							// Signed and skipped are checked separately, and each shows its own
							// message in the uploaded layout.
							if (isSignatureDone()) {					
								convertview.findViewById(R.id.esign_signadded).setVisibility(View.VISIBLE);
							convertview
									.findViewById(R.id.esign_uploaded_layout)
									.setVisibility(View.VISIBLE);
							convertview.findViewById(R.id.esign_viewsign)
									.setVisibility(View.VISIBLE);
							convertview.findViewById(R.id.esign_viewsign)
									.setOnClickListener(esignViewListener);

							setEsignMessage(convertview,
									"Vehicle drop-off confirmed with signature");
							
							}
							if (isESignSkipped()) {
								setEsignMessage(convertview,
										"Vehicle drop-off without signature");
								TextView no_sign = (TextView) convertview
										.findViewById(R.id.esign_notadded);
								convertview
										.findViewById(R.id.esign_uploaded_layout)
										.setVisibility(View.VISIBLE);
								no_sign.setVisibility(View.VISIBLE);
								// The skip reason text is looked up from queue_esignstatuscode.
								no_sign.setText("No Signature added: "
										.concat(SecondaryTowUtils
												.getSkipReasonText(queue_esignstatuscode)));
							}
						}
					
				}
				
				// The release receipt row appears only when a documents identifier exists.
				if(!TextUtils.isEmpty(queue_documentsidentifier))
				{
					convertview.findViewById(R.id.vL_ul_releaseoclayout_receipt).setVisibility(View.VISIBLE);
				}
				
				// Runs after all the visibility above has been set.
				showSimpleAndComplexFIelds(holder);
			
			}
			
				return convertview;
				
		  }
		/**
		 * Holds the built view, which later getView calls return unchanged.
		 */
		private View convertview;
		private Context context;
		
		/**
		 * Resource id 0 is never used, because getView inflates its own layout.
		 */
		public DetailsAdapter(Context context, List objects) {
			super(context, 0, objects);
			this.context = context;
			
		}
		/**
		 * Opens the signature screen from the view-signature link.
		 */
		View.OnClickListener esignViewListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				navigateToESignature();
			}
		};

		@Override
		public void onClick(View v) {
		}

		/**
		 * Returns false so the long click is not consumed.
		 */
		@Override
		public boolean onLongClick(View v) {
			return false;
		}
		
	}
}
