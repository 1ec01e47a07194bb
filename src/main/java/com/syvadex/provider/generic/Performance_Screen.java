/*
 * Shows the logged-in provider's performance figures, read from shared preferences: name, photo,
 * job acceptance, average ETA, on-time percent and a five-star rating. onCreate checks the login
 * flag, builds the sliding-menu layout, sets the footer duty status and restarts background
 * polling and location services. It then fills the screen through showPrformanceScreen, which ends
 * in rateIndication. State is shared through static fields in Constants and DialogHelper: the
 * current context and activity, the background and dialog flags, and the progress dialog. onPause
 * sets appMinflag_BG so that the next onResume shows a loading dialog and syncs the job queue
 * again.
 */
package com.syvadex.provider.generic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.splunk.mint.Mint;

public class Performance_Screen extends GenericActionBarActivity implements View.OnClickListener{
	
	Intent iLatLongService;
	

	private SharedPreferences applicationPreferences;
	private  String providerName ;
	private String providerPhotoRaw ;
	private  byte[] providerPhoto;
	private TextView txt_driverName;
	private ImageView img_driverPhoto;
	
	private RatingBar rat_indicatorRatingBar;
	private TextView txt_jobAcceptance_Value;
	private TextView txt_avgEtVvalue;
	private TextView txt_on_Time_Value;
	private ImageView img_rat_indicator1;
	private ImageView img_rat_indicator2;
	private ImageView img_rat_indicator3;
	private ImageView img_rat_indicator4;
	private ImageView img_rat_indicator5;
	
	
	private String jobAcceptancePercent;
	private String avgEta;
	private String onTimePer;
	private String csat;
	
	private ImageView img_FooterImage;
	private TextView txt_FooterStatus;
	private Button btn_jobqueue;
	
	private AppMenu menuHere;
	
	/**
	 * Hex-encoded photo string from the "driverphoto" preference; null or blank means the
	 * placeholder image is shown.
	 */
	private String driverImage= "";
	/**
	 * Bitmap decoded from driverImage, reused by the image dialogs and recycled in onDestroy.
	 */
	Bitmap bMap = null;
	/**
	 * False while the dialog from showImageDialog is open and set back to true by its cancel
	 * button; onClick opens the enlarged photo only while it is true.
	 */
	private boolean showDialog = true;
	private TextView title_text;
	
	 /** Called when the activity is first created. */  
    @ Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         
        Constants.currentContext=this;
        
        //set prefs to be checked anywhere
        try
        {
        if(Constants.currentContext!=null)
        {
        applicationPreferences 	  = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, MODE_PRIVATE);
        }
        else
        {
        	applicationPreferences 	  = getApplicationContext().getSharedPreferences(Constants.APPSTORAGE, MODE_PRIVATE);
        }
        boolean LoginFlag;
		LoginFlag = applicationPreferences.getBoolean("LoginFlag", false);
		
		
		// Without a stored login the splash activity is started and every later setup step is
		// skipped; this activity itself is not finished here.
		if (!LoginFlag) {
			startActivity(new Intent(Performance_Screen.this, CheckAppSplash.class));
			
		}
		else
		{

        // Cleared on creation so the first onResume after onCreate does not run the job queue sync
        // meant for returning from background.
        Constants.appMinflag_BG = false;
        LayoutInflater inflater = LayoutInflater.from(this);
		 
		scrollView = (CustomHorizontalScrollView) inflater.inflate(R.layout.navigation_sliding_list,null);
		setContentView(scrollView);
		app = inflater.inflate(R.layout.performance, null);

		setView(this, app, scrollView, "Performance", "SlidingMenu");

		
        // put current context in a member variable to be accessed across application
		Constants.currentContext=this;
    	Constants.activity=this;
    	Constants.isBackground=false;
		
		//Check if Driver is available
		
		String Status=applicationPreferences.getString("mobileDirect", null);
		
		boolean mobDirectFlag=applicationPreferences.getBoolean("mobileWebDirect", false);
		
		img_FooterImage = (ImageView) findViewById(R.id.img_loginInfo);
		txt_FooterStatus=(TextView) findViewById(R.id.txt_FooterStatus);
		
		// Off duty gives a red icon. On duty with "mobileDirect" equal to "on" (any case) gives
		// blue, with text chosen by the "mobileWebDirect" flag. Any other non-null value gives
		// green "available". If on duty but the preference is null, or neither flag is set, the
		// footer keeps its layout defaults.
		if(Constants.isOffDutyFlagSet())
		{
		  	img_FooterImage.setImageResource(R.drawable.status_red);
		  	
		  	txt_FooterStatus.setText(getString(R.string.cancelJob_unavailable)+Constants.offlineString);
		  	
		}else if(Constants.isOnDutyFlagSet() && (Status!=null))
		{
		
		if(Status.equalsIgnoreCase("on"))
			{
			    //Change ON Duty icon
		  		img_FooterImage.setImageResource(R.drawable.status_blue);
		  		
		  		
		  		if(mobDirectFlag)
	  			{
		  			txt_FooterStatus.setText(getString(R.string.mobileweb_directOn)+Constants.offlineString);
	  			}
		  		else
		  		{
		  			txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON)+Constants.offlineString);
		  		}
			}
			else
			{
		  		//Change Available icon
		  		img_FooterImage.setImageResource(R.drawable.status_green);
		 		txt_FooterStatus.setText(getString(R.string.jobQueueDet_available)+Constants.offlineString);
			}
		}
		
		
		
		// Cancelling before starting restarts the polling timer each time this screen is created.
		JobPollGenericBGService.cancelBGPollingTimer();
		JobPollGenericBGService.startBGPollingTimer();
		
		Constants.gpsFlag=true;
		
		JobPollLocationService.StartPollLocationService();
		AppTimerHelper.startBackgroundJob();
		
		showPrformanceScreen();
		
		// A job alert left waiting is shown now. The background job is stopped while the alert and
		// its timer run, and the waiting flag is cleared so the same alert is not raised again.
		if(Constants.jobAlertWaiting)
		{
			try{
				AppTimerHelper.stopBackgroundJob();
				new HandleNewJobRequest().showNewJobAlert();
				
				DialogHelper.jobAlertDialog.show();
				
				AppTimerHelper.startDialogTimer();
				
				
				Constants.dialogPresent=true;
				
				Constants.jobAlertWaiting=false;
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :Performance_Screen Method :onCreateLine No:129");
				Mint.logException(e);
			}
			
		}
		
		
		}
		}
        catch(Exception e)
        {

        	// Any failure during setup lands here, for example a non-numeric CSAT preference that
        	// makes new Float throw. The fallback is a non-cancelable loading dialog and a full
        	// job queue sync.
        	ClassLog.writetoFile("Exception :Class :Performance_Screen Method :onCreateLine No:137");
        	
        	Mint.logException(e);
        	
        	if(Constants.currentContext!=null)
        		DialogHelper.progressSync =  new ProgressDialog(Constants.currentContext);
        	else
        		DialogHelper.progressSync =  new ProgressDialog(getApplicationContext());
        	
        	DialogHelper.progressSync.setCancelable(false);
    		DialogHelper.progressSync.setMessage("Loading...");
    		DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			
    		DialogHelper.progressDialogPresent=true;
    		
    		Constants.dialogPresent=true;
    		
    		DialogHelper.progressSync.show();
 
        	JobQueueSyncData jobqueue = new JobQueueSyncData(Constants.activity);
    		jobqueue.doJobQueue();
        }
        
        
    }
    
    
    
    
    /**
     * Shows a non-cancelable spinner on the current context and marks a dialog as present;
     * onResume calls it just before starting the job queue sync.
     */
    public void showJobStatusSyncDialog()
	{
    	 
    	try{
    		DialogHelper.progressSync =  new ProgressDialog(Constants.currentContext);
			
    		DialogHelper.progressSync.setCancelable(false);
    		DialogHelper.progressSync.setMessage("Loading...");
    		DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
    		DialogHelper.progressDialogPresent=true;
    		
    		Constants.dialogPresent=true;
       	 }
    	catch(Exception e)
    	{

    		ClassLog.writetoFile("Exception :Class :Performance Method :showJobStatusSyncDialogLine No:191");
    		Mint.logException(e);
		}
    	 
	}
    
    
    
    
    @ Override
    public void onResume() {
        super.onResume();
        
        // Session expiry is checked first; when expired, the logout flow runs and none of the rest
        // of onResume runs.
        if (isSessionExpired()) {
        	startLogoutFlow();
			return;
		}
        
		boolean LoginFlag;

		LoginFlag = applicationPreferences.getBoolean("LoginFlag", false);
		
		
		if (!LoginFlag) {
			startActivity(new Intent(Performance_Screen.this, CheckAppSplash.class));
			
		}
              
		// Closes the sliding menu so the screen always resumes with the content showing.
		new GenericScrolling(scrollView, menu).closeslidingMenu(true);
		
		Intent iInbound=getIntent();
		
		
		Bundle extras=iInbound.getExtras();
		
		// When opened from a notification, the inactive-provider logout dialog appears if either
		// the stored "pushRespCode" or the intent's "inactivePushCode" matches the inactive code.
		// The stored error message and the intent's reason are passed to it.
		if (extras!=null && extras.containsKey("fromNotifcation")) {
		 
			String pushDBcode = applicationPreferences.getString("pushRespCode", "NA");
			if (pushDBcode.equalsIgnoreCase(Constants.InactiveDriverCode_Push)
					|| extras.getString("inactivePushCode").equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
				
				String errorMessage = applicationPreferences.getString("InactiveErrMessage", "");
				String InactiveReason=extras.getString("inactivePushCode");

				InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle,errorMessage,InactiveReason);
			}
		}
		else
		{
			// True only after onPause has run, so returning from the background triggers a loading
			// dialog and a fresh job queue sync.
			if(Constants.appMinflag_BG)
			{

				showJobStatusSyncDialog();
				
				JobQueueSyncData jobqueue = new JobQueueSyncData(Constants.activity);
				jobqueue.doJobQueue();
			   
				Constants.syncQflag=true;
			}		
		}
			
		Constants.isBackground=false;
		Constants.currentContext = this;
    }
    @ Override
    public void onPause() {
        super.onPause();
        // Limits Mint's sending of collected reports to WiFi connections.
        Mint.setFlushOnlyOverWiFi(true);
        
        Constants.isBackground=true;
        
        // Set on every pause; onResume reads it to decide whether to sync the job queue.
        Constants.appMinflag_BG = true;

        
    }
    
    @ Override
    public void onDestroy() {
        super.onDestroy();
        
        try{
        	
        	//Recycle bitmaps
        	if(bMap!=null){
	            // Frees the bitmap's pixel memory; the field is nulled so the dialogs never get a
	            // recycled bitmap.
	            bMap.recycle();
	            bMap=null;
        	}
        	
        }catch(Exception e){
        	ClassLog.writetoFile("Exception :Class :Performance_Screen Method :onDestroyLine No:197");
        	
        	Mint.logException(e);
        }
		
    }
    
    
    //Show Calculated Performance Screen
    public void showPrformanceScreen()
    {

        // Missing preferences stay null and are concatenated as text, so a missing acceptance
        // value shows "null%". Only CSAT has a default.
        providerName = applicationPreferences.getString("drivername", null);
        providerPhotoRaw= applicationPreferences.getString("driverphoto", null);
        jobAcceptancePercent=applicationPreferences.getString("JobAcceptance%", null);
        avgEta = applicationPreferences.getString("AvgEta", null);
        onTimePer= applicationPreferences.getString("OnTime%", null);
        csat= applicationPreferences.getString("CSAT", Constants.DefaultPerfDetails_csat);       
      
       // CSAT is stored as a string, for example "3.5" parses to 3.5f; a non-numeric value throws
       // here before any view is filled.
       Float csatRating= new Float(csat);
        
        txt_driverName = (TextView)findViewById(R.id.txt_driverName);
        img_driverPhoto = (ImageView) findViewById(R.id.image_driver);
        
		
		
        txt_jobAcceptance_Value=(TextView)findViewById(R.id.job_acceptance_value);
        txt_avgEtVvalue=(TextView)findViewById(R.id.average_eta_value);
        txt_on_Time_Value=(TextView)findViewById(R.id.on_time_value);
        
        btn_jobqueue=(Button)findViewById(R.id.btn_Queue);
        
        txt_driverName.setText(providerName);
        txt_jobAcceptance_Value.setText(jobAcceptancePercent+"%");
        driverImage=applicationPreferences.getString("driverphoto", null);
        // Counts the rows of the active jobs table, so the button reads for example "Job Queue
        // (2)" when two rows exist.
        int activejobcount=getActivejobcount();
        btn_jobqueue.setText("Job Queue (" + activejobcount+")");
        btn_jobqueue.setOnClickListener(this);
        
        // The photo is converted from hex to bytes and decoded. BitmapFactory.decodeByteArray
        // returns null instead of throwing on unreadable data, so the placeholder in the catch
        // shows only when conversion or display throws.
        if(driverImage!=null && !(driverImage.trim().equalsIgnoreCase("")))
        {
		        try
		        {
		        	
		           byteImageConverted = UpdateDatabaseOnAccept.hex2Byte(driverImage);
		           bMap = BitmapFactory.decodeByteArray(byteImageConverted, 0, byteImageConverted.length);
		           img_driverPhoto.setImageBitmap(bMap);
		        }
		        catch(Exception e)
		        {

		        	ClassLog.writetoFile("Exception :Class :Performance_Screen Method :showPrformanceScreenLine No:252");
		        	
		        	Mint.logException(e);
		        	 img_driverPhoto.setImageResource(R.drawable.performance_nophoto);
		        }
		}
		else
		{
			img_driverPhoto.setImageResource(R.drawable.performance_nophoto);
		}

        img_driverPhoto.setOnClickListener(this);
         
        txt_avgEtVvalue.setText(avgEta+" min");
        
        txt_on_Time_Value.setText(onTimePer+"%");
        
        rateIndication(csatRating);
    }
   
 	/**
 	 * Raw photo bytes from the last hex conversion in showPrformanceScreen.
 	 */
 	byte[] byteImageConverted;

	/**
	 * Every star is reset to empty first, then exact half-step values from 0.5 to 5 fill stars.
	 * For example 3.5 gives three full stars and a half fourth. Any other value, such as 0 or 3.7,
	 * leaves all five empty. The exact comparisons hold for these values because halves are stored
	 * exactly in a float.
	 */
	public void rateIndication(float rating)
	{

		img_rat_indicator1 = (ImageView)findViewById(R.id.indicator_rating1);
		img_rat_indicator2 = (ImageView)findViewById(R.id.indicator_rating2);
		img_rat_indicator3 = (ImageView)findViewById(R.id.indicator_rating3);
		img_rat_indicator4 = (ImageView)findViewById(R.id.indicator_rating4);
		img_rat_indicator5 = (ImageView)findViewById(R.id.indicator_rating5);
		
		img_rat_indicator1.setImageResource(R.drawable.star_perf_empty);
		img_rat_indicator2.setImageResource(R.drawable.star_perf_empty);
		img_rat_indicator3.setImageResource(R.drawable.star_perf_empty);
		img_rat_indicator4.setImageResource(R.drawable.star_perf_empty);
		img_rat_indicator5.setImageResource(R.drawable.star_perf_empty);
		
		if(rating==0.5){
			img_rat_indicator1.setImageResource(R.drawable.star_perf_half);
		}else if(rating==1){
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
		}else if(rating==1.5){
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_half);
		}else if(rating==2){
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
		}else if(rating==2.5){
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_half);
		}else if(rating==3){
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
		}else if(rating==3.5){
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator4.setImageResource(R.drawable.star_perf_half);
		}else if(rating==4){
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator4.setImageResource(R.drawable.star_perf_full);
		}else if(rating==4.5){
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator4.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator5.setImageResource(R.drawable.star_perf_half);
		}else if(rating==5){
			img_rat_indicator1.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator4.setImageResource(R.drawable.star_perf_full);
			img_rat_indicator5.setImageResource(R.drawable.star_perf_full);
		}else{
			img_rat_indicator1.setImageResource(R.drawable.star_perf_empty);
			img_rat_indicator2.setImageResource(R.drawable.star_perf_empty);
			img_rat_indicator3.setImageResource(R.drawable.star_perf_empty);
			img_rat_indicator4.setImageResource(R.drawable.star_perf_empty);
			img_rat_indicator5.setImageResource(R.drawable.star_perf_empty);
		}
	}

	@ Override
	public boolean onOptionsItemSelected(MenuItem item)
	{	
		return menuHere.applyFirstSetMenuAction(Performance_Screen.this, item,Performance_Screen.this);
	}

	public void showImageDialog() {
		
		// Cleared before building the dialog so further photo taps are ignored until the cancel
		// button runs.
		showDialog = false;
		try {
			DialogHelper.img_Dialog = new Dialog(Constants.currentContext);
			// Window features must be requested before setContentView, which is why these calls
			// come first.
			DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

			DialogHelper.img_Dialog.setContentView(R.layout.image_dialog);
			btn_cnclDialog = (Button) DialogHelper.img_Dialog
					.findViewById(R.id.btn_cnclDialog);
			btn_cnclDialog.setOnClickListener(this);
			DialogHelper.img_Dialog.setCancelable(false);
			dialog_imageview = (ImageView) DialogHelper.img_Dialog
					.findViewById(R.id.img_dialog);
			dialog_imageview.setImageResource(R.drawable.performance_nophoto);

			// The stored bitmap is shown only when a photo string exists; otherwise, or on
			// failure, the placeholder set above remains.
			if (driverImage != null
					&& !(driverImage.trim().equalsIgnoreCase(""))) {
				try {
					dialog_imageview.setImageBitmap(bMap);
				} catch (Exception e) {

					ClassLog.writetoFile("Exception :Class :Performance_Screen Method :showImageDialogLine No:317");
					Mint.logException(e);
					dialog_imageview.setImageResource(R.drawable.performance_nophoto);
				}
			} else {
				dialog_imageview.setImageResource(R.drawable.performance_nophoto);
			}
			DialogHelper.img_Dialog.show();
		
		} catch (Exception e) {

			ClassLog.writetoFile("Exception :Class :Performance_Screen Method :showImageDialogLine No:335");
			Mint.logException(e);
		}

	}
	
	private ImageView dialog_imageview;
	
	private Button btn_cnclDialog;
	
	@ Override
	public void onClick(View v) {

		try {
			// Views are matched by identity against the fields set in showPrformanceScreen and
			// showImageDialog. While the navigation menu is open, taps on the photo and the queue
			// button are ignored.
			if (v.equals(img_driverPhoto)) {
				if (showDialog) {
					if (!Constants.isNavMenuClicked)
						showFragmentImageDialog();
				}
			} else if (v.equals(btn_cnclDialog)) {
				 showDialog=true; DialogHelper.img_Dialog.dismiss();
			}
			else if(v.equals(btn_jobqueue))
			{
				if(!Constants.isNavMenuClicked)
				{
					// A non-cancelable spinner is shown and the background job stopped before
					// syncing. The "mobileDispatcher" preference picks the sync: "Y" (any case)
					// fetches provider queue jobs; anything else, including the default "N", runs
					// the job queue sync.
					DialogHelper.progressSync =  new ProgressDialog(Constants.currentContext);
					
					DialogHelper.progressSync.setCancelable(false);
		    		DialogHelper.progressSync.setMessage("Loading...");
		    		DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		    		
		    		
		    		DialogHelper.progressDialogPresent=true;
		    		Constants.dialogPresent=true;
		    		
		    		DialogHelper.progressSync.show();
		    		
		    		AppTimerHelper.stopBackgroundJob();
		    		
		    		if(applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y"))
		    		{
		    			AllJobsSync allJobsSync=new AllJobsSync(Constants.activity);
		    			allJobsSync.fetchProviderQueueJobs();
		    			
		    		}
		    		
		    		else
		    		{
			    		JobQueueSyncData jobqueue = new JobQueueSyncData(Constants.activity);
			    		jobqueue.doJobQueue();		    				    
		    		}
		    		
					
				}
			}
		} catch (Exception e) {

			ClassLog.writetoFile("Exception :Class :Performance_Screen Method :onClickLine No:355");
			Mint.logException(e);
		}

	}
	

	
	/**
	 * Opens the enlarged photo as a fragment dialog. It receives the hex string, the decoded
	 * bitmap and the placeholder resource, so it has the same data as the inline display.
	 */
	private void showFragmentImageDialog(){
			FragmentManager fm = getSupportFragmentManager();
			ImageViewDialog edImageDialog = new ImageViewDialog();
			edImageDialog.newInstance("Enlarged Image", driverImage, bMap, R.drawable.performance_nophoto);
			edImageDialog.show(fm, "fragment_edit_name");
	}
	

	// To get active job count
	public static int getActivejobcount() {

		Cursor vListCursor = Constants.currentContext.getContentResolver()
				.query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null,
						null, null);

		int count = vListCursor.getCount();
		vListCursor.close();
		return count;

	}
	



// Every key except the menu key is consumed
@ Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	// Returning false for the menu key leaves it to default handling. Returning true for every
	// other key, including back, means the back key does nothing on this screen.
	if (keyCode == KeyEvent.KEYCODE_MENU) {
		return false;
	}
	return true;
}
  
   

}
