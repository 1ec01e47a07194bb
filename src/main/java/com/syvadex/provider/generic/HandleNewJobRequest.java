/*
 * Handles an incoming new-job response: it counts the driver's active jobs against a limit from
 * shared preferences and either declines the job automatically or stores the job fields in
 * preferences and builds an alert dialog with a countdown. The TimerTask built in the constructor
 * is handed to AppTimerHelper; each tick lowers Constants.jobExpiryTimeLeft, drives the alert
 * sound and, at zero, dismisses the alert and opens a timeout dialog whose OK button sends a job
 * status update. The same object listens for clicks, long clicks and touches on the dialogs'
 * buttons: Accept, Decline, Get Details, timeout OK and the ETA plus and minus buttons. Most state
 * lives in static fields on Constants and DialogHelper, so showNewJobAlert must create
 * DialogHelper.jobAlertDialog before the dialog timer starts, because every tick reads that
 * dialog.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.Cursor;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;



/**
 * One instance is registered as the listener on every dialog button, so each callback compares the
 * view by reference against the button fields to decide what to do.
 */
public class HandleNewJobRequest implements OnClickListener,OnLongClickListener,OnTouchListener {


	/**
	 * Opened in the constructor; if that fails it stays null and every later use throws, which the
	 * surrounding catch blocks log.
	 */
	private SharedPreferences applicationPreference;
	private Editor applicationPreferenceEditor;
	private Button btn_Accept,btn_DeclineJob,btn_MapIt,btn_getDetails,dialog_Plus_Button,dialog_Ok_Button,dialog_Minus_Button;
	private TextView txt_serviceType,txt_modelName,txt_address1,txt_address2,txt_Eta_Value,txt_distance,txt_Timer;
	private static int progress ;
	private WifiManager wifiManager;
	JobStatusUpdate jobStatus;
	private int progressStatus = 0;
	private Handler handler ;
	private TimerTask updTask;
	HashMap<String,String> responseMap;
	ResponseHandler<String> responseHandler=null;
	HttpClient httpclient = null;
	HttpGet httpget = null;
	String responseBody = null;
	/**
	 * Bounds are checked before the step of 5 is applied, so from 985 the value becomes 990 and
	 * then stops, while from 7 a decrement gives 2.
	 */
	private final int MINIMUM = 5, MAXIMUM = 990;
	/**
	 * Delay in milliseconds between steps while a plus or minus button is held, about twenty steps
	 * a second.
	 */
	private final long REPEAT_DELAY = 50;
	/**
	 * Current ETA shown in the dialog; it is boxed, so it stays null until initValueEditText or
	 * setValue assigns it, and getValue would throw on unboxing before that.
	 */
	public Integer value;
	/**
	 * A no-argument Handler binds to the looper of the thread that builds this object, so the
	 * repeated ETA steps run on that thread.
	 */
	private Handler repeatUpdateHandler = new Handler();
	/**
	 * Set by a long click and cleared by the finger lifting in onTouch; RepetetiveUpdater keeps
	 * rescheduling itself only while one of these flags is true.
	 */
	private boolean autoIncrement = false;
	private boolean autoDecrement = false;
	static int buzz;
	int timeout;
	/**
	 * Builds the countdown task first and then opens the app's private preferences from
	 * Constants.currentContext; both are needed before handleNewJobResponse runs.
	 */
	public HandleNewJobRequest()
{
		handler = new Handler();
		// Each timer tick starts a new thread that only looks up the countdown view, then posts
		// the state changes and view updates to handler so they run on the thread that created
		// this object.
		updTask = new TimerTask() {
			@Override
			public void run() {
				/** 
				 * run() method should be divided into 2 parts:
				 * 1) long running operations should be done in a separate thread(not UI thread).
				 * 2) After the long running operations are done, the UI should be updated in the UI thread using
				 *    handler.post(runnable).
				 */
				/** Long running operations are done in background*/ 
				new Thread(new Runnable() {

					@Override
					public void run() {
						try{
							// The view is looked up again on every tick because the alert dialog
							// is rebuilt for each new job by showNewJobAlert.
							txt_Timer =(TextView) DialogHelper.jobAlertDialog.findViewById(R.id.txt_ServiceTime);

							/** UI should be updated in the UI thread*/

							if(applicationPreference.getString("ars_rsp", null).equalsIgnoreCase("ars"))
							{
								
								
								// The tick's state changes, the sound and view updates run on the
								// handler's thread. The background thread only looks up the view.
								handler.post(new Runnable() {
								public void run() {
									// ARS mode: the sound is started on every tick while the alert
									// is visible, so it keeps looping for the whole countdown
									// instead of buzzing in bursts.
									if(Constants.mediaPlayer !=null && DialogHelper.jobAlertDialog.isShowing())
									{
										Constants.mediaPlayer.start();
										Constants.mediaPlayer.setLooping(true);
										Constants.isMediaPlaying = true;
									}
									
									// One second-like tick per call; with 60 left the alert closes
									// on the sixtieth tick, when the value reaches 0.
									Constants.jobExpiryTimeLeft--;
									
									if(Constants.jobExpiryTimeLeft < 1)
									{   
										
										// The dialog timer is stopped before dismissing so no
										// further ticks decrement past zero or touch the dismissed
										// dialog.
										AppTimerHelper.stopDialogTimer();
										DialogHelper.jobAlertDialog.dismiss();
										try
										{
											if(Constants.mediaPlayer!=null)
											{
												if(Constants.mediaPlayer.isPlaying())
													Constants.stopMediaPlayer();
											} 
										}catch(Exception e ){
											ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :updTaskLine No:480");
											Mint.logException(e);
										}
										// The timeout dialog's OK button is what sends the status
										// update for the expired job.
										showTimeOutAlert();
									}
									//update timer progress again
									txt_Timer.setText(Integer.toString(Constants.jobExpiryTimeLeft));

									
								}
								});
									
								
							}
							else
							{
								// RSP mode: the sound is started only on the first tick, while
								// timeCount is still 0; after that the toggle below pauses and
								// resumes it.
								if(Constants.timeCount == 0)
								{	
									if(Constants.mediaPlayer!=null)
									{
								Constants.mediaPlayer.start();
								Constants.mediaPlayer.setLooping(true);
								Constants.isMediaPlaying = true;	
									}
									}
						handler.post(new Runnable() {
								public void run() {
									
									Constants.jobExpiryTimeLeft--;
									// timeCount counts ticks since the alert was shown and is
									// compared against the moving startStopInterval mark.
									Constants.timeCount++;
									
									// At each mark the sound flips: a pause moves the next mark
									// timeInterval ticks ahead, a resume moves it 10 ticks ahead.
									// With the mark starting at 20 and timeInterval 30, sound
									// plays ticks 0 to 20, pauses until 50, plays until 60, pauses
									// until 90, plays until 100.
									if(Constants.timeCount  == Constants.startStopInterval)
									{	
										if(Constants.mediaPlayer!=null)
										{
										if(Constants.mediaPlayer.isPlaying())
										{
												Constants.pauseMediaPlayer();
												Constants.isMediaPlaying = false;
												Constants.startStopInterval = Constants.startStopInterval + Constants.timeInterval;
																	
										}else if(!Constants.mediaPlayer.isPlaying()){
											
												Constants.mediaPlayer.start();
												Constants.mediaPlayer.setLooping(true);
												Constants.isMediaPlaying = true;	
												Constants.startStopInterval = Constants.startStopInterval + 10;
												}
										}
									}
									// Same expiry handling as the ARS branch, plus a reset of the
									// buzz cycle so the next job starts from timeCount 0 and a
									// first mark of 20.
									if(Constants.jobExpiryTimeLeft < 1)
									{  	
										
										  AppTimerHelper.stopDialogTimer();
										  DialogHelper.jobAlertDialog.dismiss();
										if(Constants.mediaPlayer!=null)
										{
											if(Constants.mediaPlayer.isPlaying())
												Constants.stopMediaPlayer();
										}
										
										Constants.isMediaPlaying = false;
										Constants.timeInterval =0;
										Constants.timeCount = 0;
										Constants.startStopInterval = 20;
										showTimeOutAlert();
									}
								
									//update timer progress again
									try{
									// Wrapped separately so a failed view update is logged without
									// losing the expiry handling already done above.
									txt_Timer.setText(Integer.toString(Constants.jobExpiryTimeLeft));
									}catch(Exception e){
										ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :updTaskLine No:559");
										Mint.logException(e);
										}
								}
						});
							}

						}catch(Exception e){
							ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :updTaskLine No:572");
							Mint.logException(e);
						}
					}
				}).start();

			}
		};
		try {
			// MODE_PRIVATE keeps the preference file readable only by this app.
			applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Activity.MODE_PRIVATE);
			applicationPreferenceEditor = applicationPreference.edit();
		}catch(Exception e)
		{
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :ConstructorLine No:99");
			Mint.logException(e);
		}

	}
	/**
	 * Filters, stores and alerts a new job; any exception is logged and the response is dropped,
	 * and the cursor is always closed in finally.
	 */
	public void handleNewJobResponse(HashMap<String,String> responseMap)
	{
		this.responseMap = responseMap;
		Cursor cursor = null;
					try{
			// Non-numeric preference values make parseInt throw, which abandons the whole response
			// through the outer catch.
			buzz=Integer.parseInt(applicationPreference .getString("numberOfBuzz", ""+Constants.DefaultNumberofBuzz));
			timeout=Integer.parseInt(applicationPreference .getString("RSPJobTimeOut", ""+Constants.RSPJobTimeout));
			// Ticks between the end of one buzz and the start of the next: with a timeout of 120
			// and 3 buzzes, (120 - 30) / 3 gives 30. A buzz count of 0 throws ArithmeticException
			// and the response is dropped.
			Constants.timeInterval=(timeout-(buzz*10))/buzz;
			Constants.timeCount =0;
			
				         // Counts active jobs stored for the current driver; the driver id is
				         // placed directly into the selection, and "NA" is used when no id is
				         // stored.
				         cursor = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,null, "driver_id = '" + applicationPreference.getString(Constants.driverID, "NA") + "'",null,null);
				            	
					int maxJobs = Integer.parseInt(applicationPreference .getString("numberOfActiveJobs", Constants.DefaultMaxJobs));
					
					// The limit is reached when the count is equal to or above maxJobs, so a limit
					// of 3 refuses a fourth job.
					if(cursor.getCount() >= maxJobs)
					{
//--------------------------------------------------------------------Mobile Direct handling case for Maximum Jobs--------------------------------------//					
						
						String mobileDirect =  applicationPreference.getString("mobileDirect", null);
						
						// if Max jobs exceeded and the job is mobile Direct then preference will be stored
						
						if(mobileDirect!=null &&mobileDirect.equalsIgnoreCase("on"))
						{
							// With mobile direct on, only PreviousJob is reset to 0; no decline is
							// sent and no alert is shown.
							applicationPreferenceEditor.putInt("PreviousJob", 0);
							applicationPreferenceEditor.commit();
						}else{

						// Keys are matched case-insensitively, so "jobId" and "JOBID" both fill
						// jobId; a missing key leaves the value null when it is passed on.
						AppTimerHelper.stopBackgroundJob();
						ActiveJobHelper aHelper = ActiveJobHelper.getInstance();						
						Set set = responseMap.entrySet();
						Iterator entry = set.iterator();
						String jobId = null;
						String jobResponseID = null;						
						while(entry.hasNext())
						{
							Map.Entry obj = (Map.Entry)entry.next();
							if(obj.getKey().toString().equalsIgnoreCase("jobId"))
							{
								jobId = (String) obj.getValue();								
							}
							else if(obj.getKey().toString().equalsIgnoreCase("jobResponseID"))
							{
								jobResponseID = (String) obj.getValue();
							}
						}
						// Records the job with its decline reasons before the decline sync is
						// started, so the sync has them to send.
						aHelper.updateObject(jobId,jobResponseID,"Equipment Not Available","Tech Not Available-already on call",null,null);
						Toast toastMain = Toast.makeText(Constants.currentContext.getApplicationContext(),"Accepted the Maximum Number Of Jobs. Declining New Job. !!", Toast.LENGTH_LONG);
						toastMain.setGravity(Gravity.CENTER,0,0);
						toastMain.show();
						new Decline_Job_Sync(Constants.activity).doDeclineSync();
					}		
					}
					else
					{
					// Looked up with the exact key "jobResponseId"; a missing key gives parseInt a
					// null, which throws and drops the response.
					int jobResponseid = Integer.parseInt(responseMap.get("jobResponseId"));					
					// Closed before the variable is reused, since finally only closes the last
					// cursor assigned.
					cursor.close();
					cursor = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS,null, "job_response_id ='" +jobResponseid+ "'",null,null);
								
						if(cursor.getCount() > 0)
						{
							// A response id already stored as an active job is a repeat, so only
							// the pending job details are cleared and no alert is shown.
							new ClearJobDetails(Constants.currentContext).removeFromPreference(); 
						}
						else if(applicationPreference.getInt("PreviousJob", 0) == jobResponseid)
						{							
							// A response id equal to the last alerted job is also treated as a
							// repeat delivery and ignored the same way.
							new ClearJobDetails(Constants.currentContext).removeFromPreference();	
						}
						else
						{
						Set set = responseMap.entrySet();
						Iterator entry = set.iterator();
						while(entry.hasNext())
						{
							Map.Entry obj = (Map.Entry)entry.next();
							// Every response field is stored trimmed under its trimmed key, which
							// is where showNewJobAlert and the buttons read them from; a null
							// value throws on trim and drops the response.
							applicationPreferenceEditor.putString(((String) (obj.getKey())).trim(),((String) (obj.getValue())).trim());
						}	
						applicationPreferenceEditor.commit();
						// The countdown task is registered now, but ticks begin only when
						// startDialogTimer is called.
						AppTimerHelper.setUpdateTask(updTask);

						// A blank or missing ETA marks the job as ARS, any ETA as RSP; these
						// writes become visible to the tick and to showNewJobAlert through the
						// commit that follows.
						if(applicationPreference.getString("eta", null)==null || applicationPreference.getString("eta", null).trim().equalsIgnoreCase(""))
						{
							applicationPreferenceEditor.putString("ars_rsp", "ars");	
						}
						else
						{
							applicationPreferenceEditor.putString("ars_rsp", "rsp");
						}

						if(applicationPreference.getString("mobileDirect", null)!=null && applicationPreference.getString("mobileDirect", null).equalsIgnoreCase("on"))
						{		
							// The starting countdown depends on mobile direct: the ARS timeout
							// when on, the RSP timeout otherwise.
							Constants.jobExpiryTimeLeft =Integer.parseInt(applicationPreference .getString("ARSJobTimeOut", ""+Constants.ARSJobTimeout));
						}
						else
						{
							Constants.jobExpiryTimeLeft =Integer.parseInt(applicationPreference .getString("RSPJobTimeOut", ""+Constants.RSPJobTimeout));
						}		
	                    
						
						// Remembering this id lets the PreviousJob check above reject a second
						// delivery of the same job.
						applicationPreferenceEditor.putInt("PreviousJob", jobResponseid);
						applicationPreferenceEditor.commit();


						// When another dialog or spinner is up, the alert is built but left hidden
						// and jobAlertWaiting is set, so the error dialog's OK button can show it
						// and start the timer later.
						if(Constants.dialogPresent || DialogHelper.progressDialogPresent || DialogHelper.progressSync.isShowing())
						{									
							showNewJobAlert();
							Constants.jobAlertWaiting = true;

						}
						else
						{
							// The dialog must exist before it is shown and before the timer
							// starts, because each tick reads DialogHelper.jobAlertDialog.
							AppTimerHelper.stopBackgroundJob();
							showNewJobAlert();
							DialogHelper.jobAlertDialog.show();
							AppTimerHelper.startDialogTimer();	
							Constants.dialogPresent = true;
							Constants.jobAlertWaiting = false;
						}
						}
					}
						}
					catch(Exception e){
						ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :handleNewJobResponseLine No:283");
						Mint.logException(e);
					}finally{
						if(cursor != null)
						cursor.close();
					}		

		}
	
	/**
	 * Dispatches on which button was pressed; each branch logs its own exceptions so one failure
	 * does not affect the others.
	 */
	@Override
	public void onClick(View v) {

		if(v==dialog_Ok_Button)
		{
			try {
				String jobStatusCode ;
				
				// The status code sent for an expired job depends on the mobile direct setting.
				if(applicationPreference.getString("mobileDirect", null)!=null &&applicationPreference.getString("mobileDirect", null).equalsIgnoreCase("on"))
				{
					jobStatusCode = "S1020";
				}
				else
				{
					jobStatusCode = "S1018";
				}
			
				DialogHelper.jobTimeOutDialog.dismiss();
				
				// Cleared here and set again by showJobStatusSyncDialog, which shows a spinner
				// while the status update runs.
				Constants.dialogPresent = false;
				String jobResponseID = applicationPreference.getString("jobResponseId", null);
				AppTimerHelper.stopDialogTimer();
				showJobStatusSyncDialog();				
				// The stored jobResponseId identifies the expired job; null is passed if it was
				// never stored.
				jobStatus = new JobStatusUpdate(Constants.activity,jobStatusCode,jobResponseID);
				jobStatus.doJobStatusUpdate();

			}catch (Exception e) {
				ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :onClickLine No:327");
				Mint.logException(e);
			}
		}
		else if(v==dialog_Minus_Button)
		{
			try {
				decrement();
			}catch(Exception e )
			{
				ClassLog.writetoFile("Exception : Method :onClickLine No:335");
				Mint.logException(e);
			}	
		}
		else if(v==dialog_Plus_Button)
		{
			try {
				increment();
			}
			catch(Exception e){
				ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :onClickLine No:343");
				Mint.logException(e);
			}

		}
		else if(v==btn_DeclineJob)
		{
			
			try {			
			// Stops the countdown and sound and opens the decline reason prompt; the job alert
			// itself is not dismissed in this branch.
			AppTimerHelper.stopDialogTimer();
			if(Constants.mediaPlayer !=null)
			Constants.stopMediaPlayer();
			Constants.isMediaPlaying = false;
			Constants.startStopInterval = 20;
			 Decline_Job declineJob = new Decline_Job(Constants.activity);
				declineJob.showDeclineReasonAlert();
		
			}
			catch(Exception e)
			{
				ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :onClickLine No:360");
				Mint.logException(e);
			}

		}
		else if(v == btn_getDetails)
		{
			try {	
			
			// Stops the countdown and sound, closes the alert and shows a non-cancelable spinner
			// while the job details are fetched.
			AppTimerHelper.stopDialogTimer();
			if(Constants.mediaPlayer !=null)
			Constants.stopMediaPlayer();
			Constants.isMediaPlaying = false;
			Constants.startStopInterval = 20;
			DialogHelper.jobAlertDialog.dismiss();
				DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
				DialogHelper.progressSync.setCancelable(false);
				DialogHelper.progressSync.setMessage("Loading...");
				DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				DialogHelper.progressSync.show();
				DialogHelper.progressDialogPresent = true;
				Constants.dialogPresent = true;
				QuickAcceptJobDetails_Sync QuickDetails = new QuickAcceptJobDetails_Sync(Constants.activity);
				QuickDetails.doJobQuickDetails();
			}catch(Exception e) {
				ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :onClickLine No:389");
				Mint.logException(e);
			}

		}
		else if(v==btn_Accept)
		{
			try {		
			AppTimerHelper.stopDialogTimer();
			if(Constants.mediaPlayer !=null)
				Constants.stopMediaPlayer();
			
			Constants.isMediaPlaying = false;
			// All buzz-cycle counters are reset so the next job's sound pattern starts from the
			// beginning.
			Constants.timeInterval = 0;
			Constants.timeCount =0;
			Constants.startStopInterval = 20;
			ActiveJobHelper aHelper = ActiveJobHelper.getInstance();		
			String etaString = txt_Eta_Value.getText().toString();		
			// A non-numeric ETA text throws here and is logged, and nothing is saved or sent.
			int eta = Integer.parseInt(etaString);
			// Expected arrival is now plus the ETA in minutes; an ETA of 30 adds 30 * 60 * 1000 =
			// 1,800,000 ms.
			long currentTimeLong =new Date().getTime() + (eta * 60 * 1000);
			Date currentTime = new Date(currentTimeLong);
			// Formatted in the device's default time zone, for example 03/14/2024 09:05:00 style
			// month/day/year with 24-hour time.
			SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");		
			String exptDate  = dateFormat .format(currentTime);				
			String jobId = applicationPreference.getString("jobId", "0");
			String jobResponseID =applicationPreference.getString("jobResponseId", "0");	
			// The arrival time is stored as epoch milliseconds in string form, next to the ETA
			// minutes as typed.
			applicationPreferenceEditor.putString("ETATimeStamp", String.valueOf(currentTimeLong));
			applicationPreferenceEditor.putString("ETAUpdated", etaString);
			applicationPreferenceEditor.commit();
			// Accepted jobs carry the ETA and arrival time and no decline reasons, the reverse of
			// the automatic decline above.
			aHelper.updateObject(jobId,jobResponseID,null,null,etaString,exptDate);
			DialogHelper.jobAlertDialog.dismiss();
			Constants.showProgress = true;
			
				DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
				DialogHelper.progressSync.setCancelable(false);
				DialogHelper.progressSync.setMessage("Loading...");
				DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				DialogHelper.progressSync.show();
				DialogHelper.progressDialogPresent = true;
				Constants.dialogPresent = true;
				Job_Accept_Sync jobAccept = new Job_Accept_Sync(Constants.activity);
				jobAccept.doJobAcceptSync();



			}catch(Exception e) {
				ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :onClickLine No:438");
				Mint.logException(e);
			}

		}


	}


	/**
	 * The ETA starts from the job's own ETA in RSP mode and from the default otherwise; a
	 * non-numeric stored ETA throws, is logged, and leaves value unchanged.
	 */
	private void initValueEditText() {
		try {
			if(applicationPreference.getString("ars_rsp", null).equalsIgnoreCase("rsp"))
			{
				value = Integer.valueOf(applicationPreference.getString("eta", ""+Constants.DefaultETA));
			}
			else
			{
				value = Constants.DefaultETA;	
			}

			// Reparses the text on each key event and keeps the previous value when the text is
			// not a number, so value never holds a partial parse.
			txt_Eta_Value.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Perform action on key press
					int temp_value = value;
					try {
						value = Integer.parseInt(((EditText) v).getText().toString());
					} catch(NumberFormatException nfe) {
						ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :initValueEditTextLine No:607");
						Mint.logException(nfe);
						value = temp_value;
					}
					return false;
				}
			});

			txt_Eta_Value.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if(hasFocus) {
						((EditText)v).selectAll();
					}
				}
			});

			// Overwrites whatever showNewJobAlert put in the field with the normalised number.
			txt_Eta_Value.setText(value.toString());
			txt_Eta_Value.setInputType(InputType.TYPE_CLASS_NUMBER);
			// Not focusable, so the field normally gets no key events or focus, and the ETA
			// changes through the plus and minus buttons.
			txt_Eta_Value.setFocusable(false);
		}catch(Exception e ){
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :initValueEditTextLine No:631");
			Mint.logException(e);
		}
	}


	public void increment() {
		try {
			if(value < MAXIMUM) {
				value += 5;
				txt_Eta_Value.setText(value.toString());
			}
		} catch (Exception e){
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :incrementLine No:650");
			Mint.logException(e);
		}
	}

	public void decrement() {
		try {
			if(value > MINIMUM) {
				value -= 5;
				txt_Eta_Value.setText(value.toString());
			}
		} catch (Exception e){
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :decrementLine No:667");
			Mint.logException(e);
		}
	}
	/**
	 * @return current value.
	 */
	public int getValue() {
		return value;
	}

	/**
	 * @param value set current value.
	 * values greater than 990 are set to 990, negative values are ignored.
	 */
	public void setValue(int value) {
		if(value > MAXIMUM) {
			value = MAXIMUM;
		}
		if(value >= 0) {
		try {
			this.value = value;
			txt_Eta_Value.setText(this.value.toString());
		} catch (Exception e){
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :setValueLine No:700");
			Mint.logException(e);
		}
		}
	}

	/**
	 * A long press on plus or minus sets its flag and posts the first repeated step. Returning
	 * false leaves the long click unconsumed, so the release can also deliver a click and one more
	 * step.
	 */
	@Override
	public boolean onLongClick(View v) {
		try {

			if(v == dialog_Plus_Button)
			{
				autoIncrement = true;
				repeatUpdateHandler.post(new RepetetiveUpdater());

			} else if(v == dialog_Minus_Button) {

				autoDecrement = true;
				repeatUpdateHandler.post(new RepetetiveUpdater());

			}

		} catch (Exception e){
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :onLongClickLine No:754");
			Mint.logException(e);
		}
		return false;
	}

	/**
	 * Lifting the finger clears the flag, which ends the repeat chain; returning false lets the
	 * button still handle the touch for pressed state, clicks and long clicks.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if(v == dialog_Plus_Button) {
				if(event.getAction() == MotionEvent.ACTION_UP && autoIncrement) {
					autoIncrement = false;
				}
			}

			else if(v == dialog_Minus_Button) {

				if(event.getAction() == MotionEvent.ACTION_UP && autoDecrement) {
					autoDecrement = false;
				} 

			}
		}
		catch(Exception e)
		{
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :onTouchLine No:774");
			Mint.logException(e);
		}

		return false;
	}
	/**
	 * Each run makes one step and schedules a fresh runner REPEAT_DELAY later while its flag is
	 * set; once the flag is cleared nothing is reposted and the chain stops. Increment wins if
	 * both flags are set.
	 */
	class RepetetiveUpdater implements Runnable {
		@Override
		public void run() {
			try {
				if( autoIncrement ){
					increment();
					repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), REPEAT_DELAY );
				} else if( autoDecrement ){
					decrement();
					repeatUpdateHandler.postDelayed( new RepetetiveUpdater(), REPEAT_DELAY );
				}
			}catch(Exception e){
				ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :RepetetiveUpdaterLine No:729");
				Mint.logException(e);
			}
		}
	}


	/**
	 * Replaces the shared spinner with a new non-cancelable one and marks a dialog as present, so
	 * a new job arriving meanwhile waits.
	 */
	public void showJobStatusSyncDialog() 
	{    
		try{
			DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
			DialogHelper.progressSync.setCancelable(false);
			DialogHelper.progressSync.setMessage("Loading...");
			DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			DialogHelper.progressSync.show();
			DialogHelper.progressDialogPresent = true;
			Constants.dialogPresent = true;
		}catch(Exception e ) {
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :showJobStatusSyncDialogLine No:794");
			Mint.logException(e);
		}
	}
	/**
	 * Builds the job alert, gets a fresh media player, binds the views and listeners and fills
	 * them from preferences; it does not show the dialog, which callers do. A missing ars_rsp
	 * throws and is logged, leaving the dialog partly filled.
	 */
	public void showNewJobAlert()
	{
		try
		{	

		String jobResponseId = applicationPreference.getString("jobResponseId", "NA");
		ClassLog.writetoFile("JOB COUNT :"+String.valueOf(Constants.RIND0counter)+"------>Type :"+Constants.type+" JobType :"+Constants.JobType+" JobResponseId :"+jobResponseId);
		
	    Constants.mediaPlayer = Constants.getMediaPlayer();
		DialogHelper.jobAlertDialog = new Dialog(Constants.currentContext);
		DialogHelper.jobAlertDialog .requestWindowFeature(Window.FEATURE_LEFT_ICON);
		DialogHelper.jobAlertDialog .requestWindowFeature(Window.FEATURE_NO_TITLE);
		DialogHelper.jobAlertDialog .setContentView(R.layout.custom_job_alert);

		txt_serviceType = (TextView) DialogHelper.jobAlertDialog.findViewById(R.id.txt_ServiceType);
		txt_modelName = (TextView) DialogHelper.jobAlertDialog.findViewById(R.id.txt_ModelName);
		txt_address1 = (TextView) DialogHelper.jobAlertDialog.findViewById(R.id.txt_LocationAddress1);
		txt_address2 = (TextView) DialogHelper.jobAlertDialog.findViewById(R.id.txt_LocationAddress2);
		txt_distance= (TextView) DialogHelper.jobAlertDialog.findViewById(R.id.distance_value);
		txt_Timer = (TextView) DialogHelper.jobAlertDialog.findViewById(R.id.txt_ServiceTime);
		txt_Eta_Value = (TextView) DialogHelper.jobAlertDialog.findViewById(R.id.eta_time_value);

		btn_Accept = (Button) DialogHelper.jobAlertDialog.findViewById(R.id.btn_accept);
		btn_Accept.setOnClickListener(this);
		btn_DeclineJob = (Button) DialogHelper.jobAlertDialog.findViewById(R.id.btn_decline);			
		btn_DeclineJob.setOnClickListener(this);
		btn_getDetails = (Button) DialogHelper.jobAlertDialog.findViewById(R.id.btn_getdetails);			
		btn_getDetails.setOnClickListener(this);
		dialog_Minus_Button = (Button) DialogHelper.jobAlertDialog.findViewById(R.id.btn_minus_eta);
		dialog_Minus_Button.setOnClickListener(this);      		 
		dialog_Minus_Button.setOnLongClickListener(this);
		dialog_Minus_Button.setOnTouchListener(this);
		dialog_Plus_Button = (Button) DialogHelper.jobAlertDialog.findViewById(R.id.btn_plus_eta);
		dialog_Plus_Button.setOnClickListener(this);
		dialog_Plus_Button.setOnLongClickListener(this);
		dialog_Plus_Button.setOnTouchListener(this);
		txt_serviceType.setText(applicationPreference.getString("primaryTask", null));
		txt_Timer.setText(Constants.jobExpiryTimeLeft+"");
		// Parts are joined with single spaces and missing ones become empty, so a missing colour
		// gives a double space between year and make.
		String modelName = applicationPreference.getString("year", "") + " "+ applicationPreference.getString("color", "") +" "+ applicationPreference.getString("make", "") +" "+ applicationPreference.getString("model", "");
		txt_modelName.setText(modelName);
		txt_address1.setText(applicationPreference.getString("incAddr1", ""));
		txt_address2.setText(applicationPreference.getString("incAddr2", ""));
				
		if(applicationPreference.getString("ars_rsp", null).equalsIgnoreCase("rsp"))
		{
			txt_Eta_Value.setText(applicationPreference.getString("eta", null));
		}
		else
		{
			txt_Eta_Value.setText(""+Constants.DefaultETA);	
		}
		txt_distance.setText(applicationPreference.getString("distance", "0"));
		DialogHelper.jobAlertDialog.setCancelable(false);

		// Runs after the ETA text is set, and replaces it with the parsed value.
		initValueEditText();
		}catch(Exception e)
		{
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :showNewJobAlertLine No:896");
			Mint.logException(e);
		}

	}

	/**
	 * Not cancelable, so OK is the only way to close it, and that path dismisses it and sends the
	 * status update.
	 */
	public void showTimeOutAlert()
	{
		try {
			DialogHelper.jobTimeOutDialog = new Dialog(Constants.currentContext);
			DialogHelper.jobTimeOutDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
			DialogHelper.jobTimeOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			DialogHelper.jobTimeOutDialog.setContentView(R.layout.job_timeout_alert);

			dialog_Ok_Button = (Button) DialogHelper.jobTimeOutDialog.findViewById(R.id.btn_ok);			
			dialog_Ok_Button.setOnClickListener(this);
			// Back does not dismiss this dialog, so OK is the only way to close it and send the
			// status update.
			DialogHelper.jobTimeOutDialog.setCancelable(false);
			Constants.dialogPresent = true;
			DialogHelper.jobTimeOutDialog.show();
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :showTimeOutAlertLine No:921");
			Mint.logException(e);
		}
	}

	/**
	 * Shows a cancelable message dialog. Its OK button clears dialogPresent, shows a job alert
	 * that was left waiting and starts its timer, and if isFromDetail is set also starts a job
	 * queue sync behind a spinner.
	 */
	public void showErrorDialog(String title, String message) {

		try {
			Dialog dialog = new Dialog(Constants.currentContext);
			dialog .requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog .setContentView(R.layout.forgotpassword_alert);   	
			dialog.setCancelable(true);	    	
			TextView txt_minValue = (TextView) dialog.findViewById(R.id.dialog_title);			
			txt_minValue.setText(title);

			TextView txt_msgValue = (TextView) dialog.findViewById(R.id.textview_1);
			txt_msgValue.setText(message);

			Button ok = (Button) dialog.findViewById(R.id.btn_ok); 
			ok.setText(R.string.HandleNewJob_OK);

			ok.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();
					Constants.dialogPresent = false;
					if(Constants.jobAlertWaiting)
					{					

						DialogHelper.jobAlertDialog.show();
						AppTimerHelper.startDialogTimer();
						Constants.jobAlertWaiting = false;
					}
					if(Constants.isFromDetail)
					{
						showJobStatusSyncDialog();
						JobQueueSyncData jobSync = new JobQueueSyncData(Constants.activity);
						jobSync.doJobQueue();
						Constants.isFromDetail = false;

					}	

				}

			});	



			dialog.show();
			// Set after showing, so a job arriving while this message is open is built but kept
			// waiting.
			Constants.dialogPresent = true;
		}catch(Exception e){
			ClassLog.writetoFile("Exception :Class :HandleNewJobRequest Method :showErrorDialogLine No:970");
			Mint.logException(e);
		}
	}

}
