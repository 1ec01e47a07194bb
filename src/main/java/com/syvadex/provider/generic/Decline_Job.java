/*
 * Presents a picker for why the active job is being declined, either as a custom Dialog built from
 * a layout (showDeclineReasonAlert) or as a themed AlertDialog (showDeclineReasonDefaultalert). In
 * both, tapping a row enables OK and maps the row position to a reason code and a remark kept in
 * static fields. Confirming writes both to ActiveJobHelper, stops the dialog timer, re-shows any
 * job alert that was waiting, shows a progress spinner, reduces Constants.retry_eta and starts
 * Decline_Job_Sync. Cancelling clears the reason and the pause flag and dismisses the picker.
 * State is shared through static fields of Constants, DialogHelper and AppTimerHelper.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as the click listener for the custom dialog's two buttons. onClick tells them apart by
 * identity, so it only reacts to buttons found by this same instance's showDeclineReasonAlert.
 */
public class Decline_Job implements View.OnClickListener {

        /**
         * Static, so every instance shares it. A row selection sets it, and either cancel path
         * resets it to null. It stays null if the selected position has no mapping in
         * getDeclineReason.
         */
        private static String declineReason;
        /**
         * Set alongside declineReason in getDeclineReason. The cancel paths don't clear it, so it
         * keeps the last mapped remark.
         */
        private static String rejectRemarks;
        /**
         * Only use in this class is being handed to Decline_Job_Sync when a decline is confirmed.
         */
        private Activity activity;
        private Button btn_Ok,btn_declineButton;
        /**
         * Assigned in showDeclineReasonDefaultalert right after the dialog is shown. The
         * single-choice listener there enables it on the first tap.
         */
        Button buttonPositive;

        private SharedPreferences applicationPreference;
        private SharedPreferences.Editor applicationPreferenceEditor;
        /**
         * Building an instance starts the dialog timer, which is stopped when a decline is
         * confirmed. A failure here is logged and the object is still created, leaving the
         * preference fields null.
         */
        public Decline_Job(Activity activity) {
            super();
            this.activity=activity;

            try {
                applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE,
                        Context.MODE_APPEND);
                applicationPreferenceEditor = applicationPreference.edit();
                AppTimerHelper.startDialogTimer();
            }catch(Exception e){
                ClassLog.writetoFile("Exception :"+"Class :"+"Decline_Job"+ " Method :"+"Constructor"+"Line No:"+"56");
                Mint.logException(e);
            }
        }

        //  Shows the Decline Reason Alert with the List of Values.
        public void showDeclineReasonAlert(){
            try{
                // Overrides getView so each row of the built-in single-choice layout draws its
                // text1 view in dark gray at 19sp.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(Constants.currentContext,
                        android.R.layout.simple_list_item_single_choice, Constants.decline_Reasons){
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View v =super.getView(position, convertView, parent);
                        TextView tv = (TextView)v.findViewById(android.R.id.text1);
                        tv.setTextColor(Color.DKGRAY);
                        tv.setTextSize(19f);
                        return v;
                    }
                };

                // Stored in DialogHelper so onClick and other code can reach the same dialog to
                // check and dismiss it.
                DialogHelper.declineDialog = new Dialog(Constants.currentContext);
                DialogHelper.declineDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
                DialogHelper.declineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogHelper.declineDialog.setContentView(R.layout.decline_reasons_dialog);

                btn_Ok = (Button) DialogHelper.declineDialog.findViewById(R.id.btn_OK);

                btn_Ok.setOnClickListener(this);
                // OK starts disabled with the disabled drawable and is only enabled once a row is
                // tapped.
                btn_Ok.setEnabled(false);
                btn_Ok.setBackgroundResource(R.drawable.md_green_button_disabled);
                btn_declineButton = (Button)DialogHelper.declineDialog.findViewById(R.id.btn_cancel_decline);
                btn_declineButton.setOnClickListener(this);
                ListView lv = (ListView)DialogHelper.declineDialog.findViewById(R.id.List);

                lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        btn_Ok.setEnabled(true);
                        btn_Ok.setBackgroundResource(R.drawable.modal_md_green_style);
                        // ArrayAdapter reports an item's position as its id, so the cast gives the
                        // row index. Tapping the third row, for example, gives id 2, which maps to
                        // "EQUIPMENT NOT AVAILABLE" with the remark "Tech Not Available-already on
                        // call".
                        declineReason=getDeclineReason((int)id);
                    }
                });
                lv.setAdapter(adapter);
                // Back press and outside taps can't close it, so the dialog only closes through OK
                // or cancel.
                DialogHelper.declineDialog.setCancelable(false);

                // Closes a job alert that is currently showing before the decline dialog appears.
                if((DialogHelper.jobAlertDialog!=null)&&(DialogHelper.jobAlertDialog.isShowing())){
                    DialogHelper.jobAlertDialog.dismiss();
                }

                DialogHelper.declineDialog.show();
                // Tells other code that a dialog is on screen. Both the confirm and cancel paths
                // set it back to false.
                Constants.dialogPresent=true;

            }catch (Exception e){
                ClassLog.writetoFile("Exception :"+"Class :"+"Decline_Job"+ " Method :"+"showDeclineReasonAlert"+"Line No:"+"132");
                Mint.logException(e);
            }
        }
        /**
         * Maps positions 0 to 4 to a reason code and a remark, storing the remark in the static
         * field as a side effect. Positions 1 to 3 share one code but carry different remarks. Any
         * other position returns null and leaves rejectRemarks unchanged.
         */
        public String getDeclineReason(int pos){
            String str=null;
            switch(pos){
                case 0:
                    str="NO LONGER COVERS ZIP";
                    rejectRemarks="Out of Radius";
                    break;
                case 1:
                    str="EQUIPMENT NOT AVAILABLE";
                    rejectRemarks="Vehicle Not Available";
                    break;
                case 2:
                    str="EQUIPMENT NOT AVAILABLE";
                    rejectRemarks="Tech Not Available-already on call";
                    break;
                case 3:
                    str="EQUIPMENT NOT AVAILABLE";
                    rejectRemarks="Tech Not Available";
                    break;
                case 4:
                    str="RESTRICTED ROADWAY";
                    rejectRemarks="Restricted Roadway";
                    break;
            }
            return str;
        }
        public void showDeclineReasonDefaultalert(){
            try {
                // Wraps the current context with the AlertDialogCustom style so the builder's
                // dialog uses that theme.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
                builder.setTitle("Reason For Declining");
                builder.setCancelable(false);
                // Passing -1 means no item starts checked, so nothing is chosen until the user
                // taps a row.
                builder.setSingleChoiceItems(Constants.decline_Reasons, -1, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {
                        // buttonPositive is already assigned here because it is fetched straight
                        // after show, before any tap can happen.
                        buttonPositive.setEnabled(true);
                        declineReason=getDeclineReason((int)item);
                    }
                });

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try{
                            ActiveJobHelper jobObj = ActiveJobHelper.getInstance();
                            String jobId = jobObj.getJobId();
                            String jobResponseId = jobObj.getJobResponseID();
                            // Records the chosen code and remark on the active job before the
                            // timer stops and the sync starts. The two trailing arguments are
                            // passed as null.
                            jobObj.updateObject(jobId, jobResponseId, declineReason, rejectRemarks,null,null);
                            //Stop the Dialog timer
                            AppTimerHelper.stopDialogTimer();

                            if(dialog!=null)
                                dialog.dismiss();

                            Constants.dialogPresent=false;

                            // If a job alert arrived while this picker was open, it is shown now
                            // and the dialog timer restarted for it. The flag is cleared so the
                            // alert is only shown once.
                            if (Constants.jobAlertWaiting) {
                                DialogHelper.jobAlertDialog.show();
                                AppTimerHelper.startDialogTimer();
                                Constants.jobAlertWaiting = false;
                            }
                            // Non-cancelable spinner shown while the decline sync runs. It is not
                            // dismissed here, and progressDialogPresent records that it is up.
                            DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
                            DialogHelper.progressSync.setCancelable(false);
                            DialogHelper.progressSync.setMessage("Loading...");
                            DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                            DialogHelper.progressSync.show();
                            DialogHelper.progressDialogPresent=true;
                            Date goTime = new Date();
                            SimpleDateFormat sdf;
                            sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

                            String eamXact_Date_Format = sdf.format(
                                    new Date(goTime.getTime()));

                            // Formats the current time with the MM-dd-yyyy HH:mm:ss pattern, then
                            // subtracts DateDiff of Constants.retry_time and that string from
                            // Constants.retry_eta.
                            int timevariable = ResponseStringManipulator.DateDiff(Constants.retry_time,eamXact_Date_Format);
                            Constants.retry_eta = Constants.retry_eta - timevariable;
                            Decline_Job_Sync dec_Sync = new Decline_Job_Sync(activity);
                            dec_Sync.doDeclineSync();
                        }catch (Exception e){
                            ClassLog.writetoFile("Exception :"+"Class :"+"Decline_Job"+ " Method :"+"showDeclineReasonDefaultalert"+"Line No:"+"191");
                            Mint.logException(e);
                        }

                    }
                });
                // Cancel path: clears the pause flag and the chosen reason, then closes the dialog
                // without updating the job or syncing.
                builder.setNegativeButton("DISMISS", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            Constants.isPaused=false;
                            declineReason=null;
                            dialog.dismiss();
                            Constants.dialogPresent=false;
                        }catch (Exception e){
                            ClassLog.writetoFile("Exception :"+"Class :"+"Decline_Job"+ " Method :"+"showDeclineReasonDefaultalert"+"Line No:"+"197");
                            Mint.logException(e);
                        }
                    }
                });


                AlertDialog dialog = builder.create();
                dialog.show();
                // getButton is called after show and disables OK until a choice is made.
                buttonPositive=dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                buttonPositive.setEnabled(false);
                Constants.dialogPresent=true;
            }catch (Exception e){
                ClassLog.writetoFile("Exception :"+"Class :"+"Decline_Job"+ " Method :"+"showDeclineReasonDefaultalert"+"Line No:"+"197");
                Mint.logException(e);
            }
        }


        /**
         * Handles the custom dialog's buttons. OK follows the same confirm sequence as the default
         * alert's positive button: update the job, stop the timer, close, re-show a waiting alert,
         * show the spinner, adjust retry_eta and sync. The cancel button mirrors the DISMISS path.
         */
        @Override
        public  void onClick(View v) {
            Date goTime;
            SimpleDateFormat sdf;
            String eamXact_Date_Format;
            if(v==btn_Ok){
                try{
                    ActiveJobHelper jobObj = ActiveJobHelper.getInstance();
                    String jobId = jobObj.getJobId();
                    String jobResponseId = jobObj.getJobResponseID();
                    jobObj.updateObject(jobId, jobResponseId, declineReason,rejectRemarks,null,null);
                    //Stop the Dialog timer
                    AppTimerHelper.stopDialogTimer();
                    // Clears dialogPresent whenever the dialog object exists, and dismisses it
                    // only if it is still showing.
                    if(DialogHelper.declineDialog!=null){
                        if(DialogHelper.declineDialog.isShowing())
                            DialogHelper.declineDialog.dismiss();
                        Constants.dialogPresent=false;
                    }
                    if (Constants.jobAlertWaiting) {
                        DialogHelper.jobAlertDialog.show();
                        AppTimerHelper.startDialogTimer();
                        Constants.jobAlertWaiting = false;
                    }
                    DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
                    DialogHelper.progressSync.setCancelable(false);
                    DialogHelper.progressSync.setMessage("Loading...");
                    DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    DialogHelper.progressSync.show();
                    DialogHelper.progressDialogPresent=true;
                    goTime = new Date();
                    sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

                    eamXact_Date_Format = sdf.format(
                            new Date(goTime.getTime()));

                    // Same retry_eta reduction as the default alert: the DateDiff of retry_time
                    // and the current time in MM-dd-yyyy HH:mm:ss.
                    int timevariable = ResponseStringManipulator.DateDiff(Constants.retry_time,eamXact_Date_Format);
                    Constants.retry_eta = Constants.retry_eta - timevariable;
                    Decline_Job_Sync dec_Sync = new Decline_Job_Sync(activity);
                    dec_Sync.doDeclineSync();
                }catch (Exception e){
                    ClassLog.writetoFile("Exception :"+"Class :"+"Decline_Job"+ " Method :"+"onClick"+"Line No:"+"223");
                    Mint.logException(e);
                }
            }else if(v==btn_declineButton){
                try{
                    Constants.isPaused=false;
                    declineReason=null;
                    DialogHelper.declineDialog.dismiss();
                    Constants.dialogPresent=false;
                }catch(Exception e){
                    ClassLog.writetoFile("Exception :"+"Class :"+"Decline_Job"+ " Method :"+"onClick"+"Line No:"+"256");
                    Mint.logException(e);
                }
            }
        }

    }
