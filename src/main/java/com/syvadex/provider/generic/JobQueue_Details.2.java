package com.syvadex.provider.generic;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.splunk.mint.Mint;

/**
 * Details screen of a queued job.
 */
public class JobQueue_Details extends GenericActionBarActivity implements View.OnClickListener {

    private Handler handler = new Handler();

    private SharedPreferences applicationPreference;

    private Utility utilityObj;

    private Button btn_status;

    private boolean showDialog = true;
    private String updateStatus;

    Bundle extras;
    private AppMenu menuHere;
    Bitmap bMap = null;

    private ImageView dialog_imageview;
    private Button btn_cnclDialog;
    private String dispaddress, dispaddress2;
    private String model, queue_destinationphoneStr, queue_incidentphoneStr, queue_isstoragefacilityStr;
    String serviceWeight;

    private String city, state, zip;
    private String towaddress;
    private String disablementImage = "";
    private String queue_amount_paid;
    String amountToBeCollected;
    private String queue_vehicleskeyslocation;
    private String queue_lotpaidthrudate;
    private String queue_documentsidentifier;
    private String queue_releasecashamount;
    private String queue_esignstatuscode;
    private String queue_gpsaccuracy;
    private Button dialog_Ok_Button;

    Cursor c = null;


    String rideAlongPassengerCount,isRideAlongPassengerAddressExist;
    String  isarsjobDB,consumerNameDB,queuesecondaryTaskDB,dispevnttypeDB,dispequiptypeDB,dispnameDB,towlocnameDB;
    String dispcrsstreetDB,towaddressDB,towaddress2DB,strTowCityDB,strTowStateDB,strTowZipDB,towDestCrossStreetDB,customerPhoneDB,dispcmmntsDB,dispdollrlimitDB,dispmilelimitDB,dispvhlmlgDB,dispvinDB,fuelLimit;

    private String current_status;

    private String jobPONumber;



    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false hides the options menu while the job queue is refreshing, so menu
        // actions cannot run during a refresh.
        return !Constants.isQueueRefreshing; 
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // HOME closes the screen and MENU returns false so the system handles it. Every other key,
        // including BACK, falls through to return true and is consumed without any action.
        switch(keyCode) {
        case KeyEvent.KEYCODE_HOME:
            finish();

            break;
        case KeyEvent.KEYCODE_MENU:
            return false;
        }

        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return menuHere.applyFirstSetMenuAction(this, item, this);

    }

    /**
     * The dialog is stored in DialogHelper.img_Dialog so onClick can dismiss it. It cannot be
     * cancelled, so btn_cnclDialog is the only way to close it.
     */
    public void showImageDialog() {
        showDialog = false;
        try{
            DialogHelper.img_Dialog=new Dialog(Constants.currentContext);
            // Window features must be requested before setContentView, or Android throws.
            DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

            DialogHelper.img_Dialog.setContentView(R.layout.image_dialog);
            btn_cnclDialog=(Button)DialogHelper.img_Dialog.findViewById(R.id.btn_cnclDialog);
            btn_cnclDialog.setOnClickListener(this);
            DialogHelper.img_Dialog.setCancelable(false);
            this.dialog_imageview=(ImageView)DialogHelper.img_Dialog.findViewById(R.id.img_dialog);

            // The placeholder is set first. bMap replaces it only when disablementImage is
            // non-blank, and a failure falls back to the placeholder.
            this.dialog_imageview.setImageResource(R.drawable.tow_nophoto);
            if(disablementImage!=null && !disablementImage.trim().equalsIgnoreCase("")){
                try{
                    this.dialog_imageview.setImageBitmap(bMap);
                }catch(Exception e){
                    ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :showImageDialogLine No:909");
                    Mint.logException(e);
                    dialog_imageview.setImageResource(R.drawable.tow_nophoto);
                }
            }else{
                this.dialog_imageview.setImageResource(R.drawable.tow_nophoto);
            }

            DialogHelper.img_Dialog.show();
        }
        catch(Exception e){
            ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :showImageDialogLine No:923");
            Mint.logException(e);
        }
    }

    private void showFragmentImageDialog() {
        FragmentManager fm = getSupportFragmentManager();
        ImageViewDialog fmt = new ImageViewDialog();
        // Passes the title, image path, bitmap and the drawable to use when no image is available.
        fmt.newInstance("Enlarged Image",this.disablementImage , bMap, R.drawable.tow_nophoto);
        fmt.show(fm, "fragment_edit_name");
    }

    public void getValuesFromDB() {

        EncryptionHelper degrypter = new EncryptionHelper(Constants.currentContext);

        String responseId = null;
        try {
            responseId = degrypter.encryptString(Constants.PresentKey,extras.getString("jobResponseId"));

            // The id is encrypted with the same key before the query, so it is compared against
            // the stored encrypted column. This needs extras to hold jobResponseId.
            Cursor c = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null,
                    "job_response_id =" + "'"+responseId+"'",null,null);
            // Only the first matching row is read. With no rows, every field keeps its earlier
            // value.
            if(c.getCount()>0){
                c.moveToFirst();
                dispaddress = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("incaddr1")));
                dispaddress2 = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("incaddr2")));
                jobPONumber = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("po_no")));
                // Four decrypted fields are joined with single spaces and nothing is skipped. For
                // example, year "2015" with an empty make gives "2015  " followed by model and
                // color, with a double space.
                model = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("year")))+" "+
                        degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("make")))+" "+
                        degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("model")))+" "+
                        degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("color")));

                serviceType = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("primary_task")));
                serviceWeight =  degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobServiceWeight")));
                current_status = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("display_status")));
                city = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("inccity")));
                state = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("incstate")));
                zip = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("inczip")));

                dispcrsstreetDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("incident_cross_street")));
                towaddressDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("towaddr1")));
                // The same towaddr1 column fills both towaddress and towaddressDB.
                towaddress = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("towaddr1")));
                towaddress2DB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("towaddr2")));
                strTowCityDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("tow_city")));
                strTowStateDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("tow_state")));
                strTowZipDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("tow_zip")));
                towDestCrossStreetDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("towdest_cross_street")));
                customerPhoneDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("customer_mobile_number")));
                dispnameDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("incident_biz_name")));
                towlocnameDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("dest_biz_name")));
                String strCFName = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("customer_firstname")));
                String strCLName = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("customer_lastname")));
                // A name part counts only if it is non-null and not "NA", "" or "null", ignoring
                // case. Both parts give "first last". One part gives that part alone. Neither
                // gives "". For example, first "NA" and last "B" gives "B".
                consumerNameDB ="";
                if((strCFName!=null)&&(!strCFName.equalsIgnoreCase("NA"))&&(!strCFName.equalsIgnoreCase(""))&&(!strCFName.equalsIgnoreCase("null")))
                {
                    consumerNameDB =strCFName;
                    if((strCLName!=null)&&(!strCLName.equalsIgnoreCase("NA"))&&(!strCLName.equalsIgnoreCase(""))&&(!strCLName.equalsIgnoreCase("null"))){
                        consumerNameDB =consumerNameDB+" "+strCLName;
                    }
                }else if((strCLName!=null)&&(!strCLName.equalsIgnoreCase("NA"))&&(!strCLName.equalsIgnoreCase(""))&&(!strCLName.equalsIgnoreCase("null"))){
                    consumerNameDB =strCLName;
                }
                dispcmmntsDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_comments")));
                dispdollrlimitDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_dollarlmt")));
                dispmilelimitDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_milelmt")));
                dispvhlmlgDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_vehlmilge")));
                dispvinDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_vin")));
                dispevnttypeDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_eventtype")));
                dispequiptypeDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_equiptype")));
                isarsjobDB= degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_nonarsflag")));
                queuesecondaryTaskDB = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_sectask")));

                rideAlongPassengerCount = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_rideAlongPassengerCount")));
                isRideAlongPassengerAddressExist = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_isRAPAddrExist")));
                fuelLimit = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_fuelLimitCustSec")));
                amountToBeCollected = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("actjob_amtToBeCollected")));

                queue_destinationphoneStr= degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobDestinationPhone")));
                queue_incidentphoneStr= degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobIncidentPhone")));
                queue_isstoragefacilityStr= degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobIsStorageFacility")));
                queue_amount_paid= degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobVehicleOutOfImpoundAmt")));
                queue_vehicleskeyslocation = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobVehiclesKeysLocation")));
                queue_lotpaidthrudate = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobLotPaidThruDate")));
                queue_documentsidentifier = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobDocumentsIdentifier")));
                queue_releasecashamount = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobReleaseCashAmount")));
                queue_esignstatuscode = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobESignStatusCode")));
                queue_gpsaccuracy = degrypter.decryptString(Constants.PresentKey,c.getString(c.getColumnIndex("activeJobGpsAccuracy")));
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :getValuesFromDBLine No:957");
            Mint.logException(e);
        }
    }


	@Override
	public void onClick(View v) {

        // The OK button of the job timeout dialog is matched by reference. The other buttons are
        // matched with equals.
        if(v == dialog_Ok_Button)
        {
            try {
                // The timeout dialog is dismissed before the progress dialog is shown. The shared
                // flags are set so other screens know a dialog is up while the queue syncs.
                DialogHelper.jobTimeOutDialog.dismiss();

                DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
                DialogHelper.progressSync.setCancelable(false);
                DialogHelper.progressSync.setMessage("Loading...");
                DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                DialogHelper.progressDialogPresent = true;
                Constants.dialogPresent = true;
                DialogHelper.progressSync.show();

                new JobQueueSyncData(Constants.activity).doJobQueue();
            }
            catch(Exception e)
            {
                ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:646");
                Mint.logException(e);
            }
        }

        else if (v.equals(btn_cnclDialog)) {
            try{
                // Clears the flag that showImageDialog set to false.
                showDialog = true;
                if(DialogHelper.img_Dialog.isShowing())
                    DialogHelper.img_Dialog.dismiss();
            }catch(Exception e){
                ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:721");
                Mint.logException(e);
            }
        }

        else if(v.equals(btn_status) && !Constants.isQueueRefreshing){
            try {
                // A network is required only when Constants.fromAllJobs is set. Otherwise the
                // status flow runs without one.
                if (isNetworkAvailable(Constants.currentContext) || !Constants.fromAllJobs)
                {
                    // The action is chosen from the button's visible text. Any change to these
                    // strings or SpeedConstants texts must keep the matches in step.
                    if(btn_status.getText().toString().equalsIgnoreCase("I'm En Route")){
                        // When the mobileDispatcher preference is "Y" and the job came from the
                        // NotAssigned section, the job is assigned first instead of moving en
                        // route.
                        if(applicationPreference.getString("mobileDispatcher","N").equalsIgnoreCase("Y") && Constants.fromWhichSection != null && Constants.fromWhichSection.equalsIgnoreCase("NotAssigned")){
                            assignJobAlert("Yourself");
                        }else{
                            // The label changes to arrived onsite before the S1007 update is sent.
                            btn_status.setText(R.string.jobQueueDet_arrivedOnsite);
                            manualEnroute();
                        }

                    }
                    else if (btn_status.getText().toString().equalsIgnoreCase(SpeedConstants.confirmVehicleDropOff)) {
                        navigateToESignature();
                    }
                    else {
                    	// Map the button's current text to the status code sent to the server
                    	if(btn_status.getText().toString().equalsIgnoreCase("I've Arrived Onsite")){
                        	updateStatus = "S1009";
                        }else if(btn_status.getText().toString().equalsIgnoreCase("I've Loaded the Vehicle")){
                        	updateStatus = "S1010";
                        }else if(btn_status.getText().toString().equalsIgnoreCase(SpeedConstants.dropOffButtonText)){
                            updateStatus = SpeedConstants.dropOffStatusCode;
                        }else if(btn_status.getText().toString().equalsIgnoreCase("I've Completed the Job")){
                        	updateStatus = "S1011";
                        }else if(btn_status.getText().toString().equalsIgnoreCase(SpeedConstants.moveToHistoryText)){
                            updateStatus = SpeedConstants.moveToHistoryCode;
                        }else if(btn_status.getText().toString().equalsIgnoreCase(SpeedConstants.dropOffStatus)){
                            updateStatus = "S1009";
                        }
                        // If no text matches, updateStatus keeps the value it already held, which
                        // is null the first time, and the update is still sent.
                        showProgressDialog();
                        updateJobStatus();
                    }
                } else {
                    utilityObj.showNoNetworkAlert(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
                }
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :onClickLine No:776");
                Mint.logException(e);
            }

        }
    }

    private void updateJobStatus() {
        // The response id comes from the Queue_responseId preference, or null if it is absent.
        JobStatusUpdate jobStatusUpdateObj =new JobStatusUpdate(this,updateStatus,applicationPreference.getString("Queue_responseId",null));
        jobStatusUpdateObj.doJobStatusUpdate();
    }

    /**
     * The new thread only posts to handler, so the dialog and status update run on the thread that
     * built this activity. The handler is created with the activity, so that is the main thread.
     */
    void manualEnroute()
    {
        new Thread(new Runnable() {

            @Override
            public void run() {

                handler.post(new Runnable() {

                    @Override
                    public void run() {


                        try
                        {

                            // The spinner cannot be cancelled, and the dialog flags are set so
                            // other code can see it is showing.
                            DialogHelper.progressSync=new ProgressDialog(Constants.currentContext);
                            DialogHelper.progressSync.setCancelable(false);
                            DialogHelper.progressSync.setMessage("Loading...");
                            DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            DialogHelper.progressSync.show();
                            DialogHelper.progressDialogPresent=true;
                            Constants.dialogPresent=true;

                            // Preferences are reloaded from the current context, or from the
                            // application context when the current context is null.
                            if(Constants.currentContext!=null)
                                applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
                            else
                                applicationPreference=getApplicationContext().getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);


                            // The S1007 update is sent only when Queue_responseId is stored and
                            // non-empty. Otherwise only the progress dialog is shown.
                            Constants.POResponseId = applicationPreference.getString("Queue_responseId", "");
                            Log.d("POResponseId", "POResponseId" +Constants.POResponseId);

                            if((Constants.POResponseId != null) && (!Constants.POResponseId.equalsIgnoreCase("")) && (Constants.POResponseId != null) && (!Constants.POResponseId.equalsIgnoreCase("")))
                            {

                                String statusCode = "S1007";
                                JobStatusUpdate jobStatusSync = new JobStatusUpdate(Constants.activity, statusCode, Constants.POResponseId);
                                jobStatusSync.doJobStatusUpdate();
                            }

                        }

                        catch (Exception e)
                        {
                            ClassLog.writetoFile("Exception :Class :JobQueue_Details Method :manualEnrouteLine No:829");
                            Mint.logException(e);
                        }
                        finally
                        {
                            // This runs whether the update was sent or threw, so
                            // Constants.POResponseId holds the id only during this call.
                            Constants.POResponseId = "";
                            if(c != null)
                                c.close();

                        }
                    }
                });

            }
        }).start();
    }

}
