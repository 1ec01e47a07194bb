/*
 * Shows a four-page swipeable help carousel to a logged-in user and, when the skip or done button
 * is pressed, starts one of several sync flows chosen from stored preferences. onCreate first
 * checks the LoginFlag preference and sends a logged-out user to CheckAppSplash; otherwise it
 * connects MyAdapter to the ViewPager and lets PageListener update the page-dot image and the
 * button label. The skip handler, its exception path and onResume all share
 * showJobStatusSyncDialog, which keeps one spinner in DialogHelper.progressSync. The activity
 * publishes itself into Constants.currentContext and Constants.activity, which the sync classes
 * read, and onPause sets the background flags that onResume uses to restart a job-queue sync.
 */
package com.syvadex.provider.generic;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.splunk.mint.Mint;

public class GenericHelpActivity extends FragmentActivity {
	
	private Utility utilityObj;
	private ViewPager mPager;
	private MyAdapter mAdapter;
	PageListener pageListener;
	/**
	 * Last page index reported by PageListener, from 0 to 3 for this adapter.
	 */
	private int currentPage;
	private SharedPreferences applicationPreferences;
	/**
	 * Created only in the logged-in branch of onCreate, so it stays null when the activity
	 * redirects to the splash screen.
	 */
	private SharedPreferences.Editor applicationPreferencesEditor;
	private static final String Window = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read through whatever context Constants.currentContext held before this activity stores
		// itself there further down.
		applicationPreferences = Constants.currentContext.getSharedPreferences(
	   			  Constants.APPSTORAGE, Context.MODE_PRIVATE);
	   		// When not logged in, the activity redirects and finishes, and the rest of onCreate is
	   		// skipped, leaving mPager, utilityObj and the editor unset.
	   		if (applicationPreferences.getBoolean("LoginFlag", false) == false) {
	   			Intent intent = new Intent(GenericHelpActivity.this,CheckAppSplash.class);
	   				  startActivity(intent);
	   				  finish();
	   			  }
	   		  else{

	   			  
	   			  // Cleared so that the first onResume does not start a job-queue sync; onPause
	   			  // sets it back to true, so only a resume after a pause triggers that sync.
	   			  Constants.appMinflag_BG=false;
		setContentView(R.layout.generic_help); 

		applicationPreferencesEditor = applicationPreferences.edit();
		mAdapter = new MyAdapter(getSupportFragmentManager());
		mPager = (ViewPager) findViewById(R.id.pager);
		mPager.setAdapter(mAdapter);

		// Must happen before any sync starts, because showJobStatusSyncDialog and the sync classes
		// build their dialogs on Constants.currentContext and Constants.activity.
		Constants.currentContext = this;
		Constants.activity = this;
        utilityObj = new Utility(this);
        pageListener = new PageListener();       
        mPager.setOnPageChangeListener(pageListener);

        Button skipButton = (Button) findViewById(R.id.btn_skip);
        // In dispatcher mode with active jobs, an online device fetches the provider queue and an
        // offline one opens JobQueue with isDispatcher set, without a spinner. Dispatcher mode
        // without active jobs runs the performance sync. Otherwise the active-job count picks the
        // job-queue sync when above zero and the performance sync when zero.
        skipButton.setOnClickListener(new View.OnClickListener() {	
   	 
   		@Override
   		public void onClick(View v) {
   			try{
   				// Preferences are fetched again at tap time, so values written since onCreate are
   				// seen.
   				applicationPreferences = Constants.currentContext.getSharedPreferences(
					  Constants.APPSTORAGE, Context.MODE_PRIVATE);
   			applicationPreferencesEditor=applicationPreferences.edit();
   		
   			
   			 if (applicationPreferences.getString("mobileDispatcher","N")
   					  .equalsIgnoreCase("Y"))
   			 {
   				if (applicationPreferences.getString("isActiveJobsExistforProvider",
   	   		   			"N").equalsIgnoreCase("Y")) {
   	   				 if (utilityObj.isNetworkAvailable()) {
   	   					showJobStatusSyncDialog();
   	   				AppTimerHelper.stopBackgroundJob();
   	   				
   	   				new AllJobsSync(Constants.activity)
   	   				.fetchProviderQueueJobs();
   	   				 }
   	   				 else
   	   				 {
   	   					 
   	   					Intent intent = new Intent(Constants.activity, JobQueue.class);
   	   					intent.putExtra("isDispatcher", true);
   	   					startActivity(intent);
   	   					
   	   				 	}
   	   				 }
   				 else
					   {
   					showJobStatusSyncDialog();
   					AppTimerHelper.stopBackgroundJob();
   					 Constants.isFromHelp = true;
					   
					   new Performance_Syn_Page(Constants.activity)
						.doPerformanceSync();
					
					   }
   		
   			}
				 
   			else
   			{
   				 // A null activeJobIds value skips counting and goes to the performance sync.
   				 String activeJobIds = applicationPreferences.getString(
				    	  "activeJobIds", null);
   				 int activeJobIdsLength = 0;
				      
				      if (activeJobIds != null)
				      {
				      // On the first tap after login the count comes from the underscore-separated
				      // id string, for example "12_34_56" gives 3, and an empty string leaves it
				      // at 0. The flag is cleared and committed first, so later taps count
				      // database rows instead.
				      if (applicationPreferences.getBoolean("isFromLoginFirst",
							  false)) {
									
									applicationPreferencesEditor.putBoolean("isFromLoginFirst", false);
									applicationPreferencesEditor.commit();
									
									if (!applicationPreferences.getString(
											  "activeJobIds", null).equalsIgnoreCase("")) {
										String[] jobIdsArray = applicationPreferences.getString(
												   "activeJobIds", null).split("_");
										activeJobIdsLength = jobIdsArray.length;
									}
								} else
								{
									int ActiveJobsLength = 0;
										// Counts rows in the active-jobs table; an empty cursor
										// fails moveToFirst and leaves the count at 0.
										Cursor cAll = Constants.currentContext.getContentResolver()
												.query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null,
														null, null);
										if (cAll.moveToFirst()) {
											ActiveJobsLength = cAll.getCount();
										}
										activeJobIdsLength = ActiveJobsLength;
										cAll.close();
								}
				
				      // Job-queue sync path; unlike the performance-sync paths it does not set
				      // Constants.isFromHelp.
				      if (activeJobIdsLength > 0) {
								showJobStatusSyncDialog();
								AppTimerHelper.stopBackgroundJob();
								JobQueueSyncData initSync = new JobQueueSyncData(
									Constants.activity);
							initSync.doJobQueue();
								
				      }
								else
								{
									showJobStatusSyncDialog();
									AppTimerHelper.stopBackgroundJob();
									Constants.isFromHelp = true;
								   
								   new Performance_Syn_Page(Constants.activity)
									.doPerformanceSync();
								
								   }
								
				      }
				      else
					   {
						   
				    	  showJobStatusSyncDialog();
				    	  AppTimerHelper.stopBackgroundJob();
						   Constants.isFromHelp = true;
						   
						   new Performance_Syn_Page(Constants.activity)
							.doPerformanceSync();
						
						   }
				      
   			}
   		}
   			catch (Exception e)
   			{
   				// Any exception in the decision tree falls back to the same performance sync as
   				// the no-jobs case.
   				ClassLog.writetoFile(
		 			      "Exception :Class :GenericHelpActivity Method :onClickLine No:147");
		 			      Mint.logException(e);
   				showJobStatusSyncDialog();
				AppTimerHelper.stopBackgroundJob();
				Constants.isFromHelp = true;
				   
				   new Performance_Syn_Page(Constants.activity)
					.doPerformanceSync();
				
   			}
			
   		}
        });
   	 }
	}
	
/**
 * Dismisses a spinner that is still showing before creating a new one, so only one is shown, then
 * sets both the DialogHelper and Constants dialog flags. A failure is logged and leaves no new
 * dialog.
 */
public void showJobStatusSyncDialog() {
		
		try {
				
			if (DialogHelper.progressSync != null && DialogHelper.progressSync.isShowing()) {
				DialogHelper.progressSync.dismiss();
			}
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		}catch (Exception e) {
			ClassLog.writetoFile(
 			      "Exception :Class :CadillacHelp Method :showJobStatusSyncDialogLine No:162");
 			      Mint.logException(e);
		}
		
	}
		
	@Override
	protected void onResume() {
		 Constants.isBackground = false;

		 // Checked again because onResume also runs when returning from other screens. After the
		 // splash is started this activity finishes and the code below is skipped.
		 if (applicationPreferences.getBoolean("LoginFlag", false) == false) 
  	   		{
  	   			Intent intent = new Intent(GenericHelpActivity.this,CheckAppSplash.class);
  	   				  startActivity(intent);
  	   				  finish();
  	   				  super.onResume();
  	   				  return;
  	   			  }
  		  
		
		// Opened from a notification: the logout dialog appears when either the stored
		// pushRespCode or the extra's inactivePushCode equals the inactive-driver code, and the
		// stored value is checked first.
		Bundle inactivepushbundle = getIntent().getExtras();
		if(inactivepushbundle != null && inactivepushbundle.containsKey("fromNotifcation")){
			
			if(applicationPreferences.getString("pushRespCode", "NA").equalsIgnoreCase(Constants.InactiveDriverCode_Push)||
			inactivepushbundle.getString("inactivePushCode").equalsIgnoreCase(Constants.InactiveDriverCode_Push)){
			
			String err_message = applicationPreferences.getString("InactiveErrMessage", "");	
			String code = inactivepushbundle.getString("inactivePushCode");
			InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, err_message,code);
			}
			
		}
		
		else
		{
			// True only after onPause, so coming back from the background shows the spinner, runs
			// a job-queue sync and marks syncQflag.
			if(Constants.appMinflag_BG)
			{
							   
							    showJobStatusSyncDialog();
								JobQueueSyncData initSync = new JobQueueSyncData(
									Constants.activity);
				                  initSync.doJobQueue();
				                  Constants.syncQflag=true;
				
		    }
		}
		super.onResume();
		
	}

	@Override
	protected void onPause() {
super.onPause();
// Crash reports from Mint are only flushed over Wi-Fi while the activity is paused.
Mint.setFlushOnlyOverWiFi(true);
Constants.isBackground = true;
	Constants.appMinflag_BG=true;
	// The editor is only created when the user is logged in
	if (applicationPreferencesEditor != null) {
	applicationPreferencesEditor.putBoolean("isFromLoginFirst", false);
	applicationPreferencesEditor.commit();
	}
}
	/**
	 * Menu returns false so normal handling continues, Home finishes the activity, and every other
	 * key, back included, is reported as handled without calling the superclass.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		switch(keyCode){
		case KeyEvent.KEYCODE_MENU:
			return false;
			
			case KeyEvent.KEYCODE_HOME:
			finish();
			break;
		}
		return true;
}

/**
 * Resets the button to the skip label on each page change, then shows the dot image for pages 0 to
 * 3 and switches the label to done only on page 3; other positions keep the previous image.
 */
private class PageListener extends ViewPager.SimpleOnPageChangeListener {
    @Override
    public void onPageSelected(int position) {
    	currentPage = position;
    	Button skipButton = (Button) findViewById(R.id.btn_skip);
    	skipButton.setText(R.string.GenericHelp_skip);
    	if(currentPage == 0){
    		ImageView helpBottomImage = (ImageView) findViewById(R.id.helpBottomImage);
    		helpBottomImage.setImageResource(R.drawable.pagedot1);
    	} else if(currentPage == 1){
    		ImageView helpBottomImage = (ImageView) findViewById(R.id.helpBottomImage);
    		helpBottomImage.setImageResource(R.drawable.pagedot2);
    	} else if(currentPage == 2){
    		ImageView helpBottomImage = (ImageView) findViewById(R.id.helpBottomImage);
    		helpBottomImage.setImageResource(R.drawable.pagedot3);
    	} else if(currentPage == 3){
    		ImageView helpBottomImage = (ImageView) findViewById(R.id.helpBottomImage);
    		helpBottomImage.setImageResource(R.drawable.pagedot4);
    		skipButton.setText(R.string.genericHelp_done);
    	}
    }
}
	
	/**
	 * Supplies four fixed image pages; getCount returns 4, so only cases 0 to 3 are reached and
	 * the default case repeats the first image.
	 */
	public static class MyAdapter extends FragmentPagerAdapter {
		public MyAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			switch(position){
			case 0:
				return new HelpImageFragment(R.drawable.an_nav_screen);
			case 1:
				return new HelpImageFragment(R.drawable.an_cont_screen);
			case 2:
				return new HelpImageFragment(R.drawable.an_swipe_screen);
			case 3:
				return new HelpImageFragment(R.drawable.an_job1_screen);
			default:
				return new HelpImageFragment(R.drawable.an_nav_screen);
					
			}
		}
		@Override
		public int getCount() {
			return 4;
		}
	}
	
		

}
