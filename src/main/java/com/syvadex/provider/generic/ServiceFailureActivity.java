/*
 * Lets a logged-in driver report that a service could not be completed. The driver picks a reason
 * from a list that depends on the job's primary task, states through a switch and radio buttons
 * whether a tow is needed, adds comments and submits. All answers gather in one GoaRequestVo:
 * getReasonCode sets the reason code, isAllFieldsValidated sets the tow value and onClick copies
 * the comment text, then submitServiceFailure sends it through GoneOnArrivalSync. The activity
 * also keeps the shared Constants flags for foreground, background and open dialogs up to date,
 * and sends a user without the login flag to CheckAppSplash.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.syvadex.provider.generic.GOA.GoaRequestVo;
import com.syvadex.provider.generic.GOA.GoneOnArrivalSync;
import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This Activity reports whether service can be completed or not
 */
public class ServiceFailureActivity extends GenericActionBarActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private SharedPreferences applicationPreference;
    ImageView img_FooterImage;
    TextView title_text, yesICanDoItCheckedText;
    android.widget.Switch switch1;
    Button btn_Back, btn_Reason, btn_Submit;
    /**
     * requestReason is the label picked in the reason dialog and stays null until a pick is made.
     * isAllFieldsValidated compares it with the reason button's text.
     */
    String requestReason, comments, serviceType;
    private LinearLayout commentLinearLayout;
    RadioGroup towRequiredRadioGroup;
    EditText et_additional;
    private AppMenu menuHere;
    /**
     * Created once in onCreate, then filled in piece by piece by the reason dialog, validation and
     * each click before it is submitted.
     */
    private GoaRequestVo goaRequestVo;
    View viewSeperator;
    Spinner spinner;
    private TextView txt_FooterStatus;
    /**
     * The reason list for the current job's task, rebuilt on each tap of the reason button just
     * before the dialog is built from it.
     */
    String[] Reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            goaRequestVo = new GoaRequestVo();
            applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
            boolean isLogin = applicationPreference.getBoolean("LoginFlag", false);
            // Without the login flag the activity starts the splash screen and finishes, and none
            // of the view fields are set on this path.
            if (!isLogin) {
                Intent intent = new Intent(this, CheckAppSplash.class);
                startActivity(intent);
                finish();
            } else {
                // Clearing appMinflag_BG here means the first onResume after creation does not
                // resync the job queue. Only a return from onPause does.
                Constants.appMinflag_BG = false;
                LayoutInflater inflater = LayoutInflater.from(this);
                // Later code uses these shared values as the current screen, for example showAlert
                // and the GoneOnArrivalSync call.
                Constants.activity = this;
                Constants.currentContext = this;
                Constants.isBackground = false;
                String MobileDispatcher = applicationPreference.getString("mobileDispatcher", "N");

                // Both branches inflate the same layout and title. Only the other branch also
                // brings up a job alert that arrived while the user was elsewhere.
                if (MobileDispatcher.equalsIgnoreCase("Y")) {

                    app = inflater.inflate(R.layout.activity_service_failure, null);
                    setContentView(app);
                    setView(this, app, null, "Service Failed", "Back");
                } else {
                    app = inflater.inflate(R.layout.activity_service_failure, null);
                    setContentView(app);
                    setView(this, app, null, "Service Failed", "Back");
                    // Show a new job request that is still waiting for the user
                    if (Constants.jobAlertWaiting) {
                        try {
                            // The background job is stopped and the dialog timer started around
                            // the alert, and jobAlertWaiting is cleared so the same alert is not
                            // shown twice.
                            AppTimerHelper.stopBackgroundJob();
                            HandleNewJobRequest newjob = new HandleNewJobRequest();
                            newjob.showNewJobAlert();
                            DialogHelper.jobAlertDialog.show();
                            AppTimerHelper.startDialogTimer();
                            Constants.dialogPresent = true;
                            Constants.jobAlertWaiting = false;
                        } catch (Exception e) {
                            ClassLog.writetoFile("Exception :Class :ServiceFailureActivity Method :onCreateLine No:185");
                            Mint.logException(e);
                        }
                    }
                }

                String mobileDirect = applicationPreference.getString("mobileDirect", null);
                boolean label = applicationPreference.getBoolean("mobileWebDirect", false);

                img_FooterImage = (ImageView) findViewById(R.id.img_loginInfo);
                txt_FooterStatus = (TextView) findViewById(R.id.txt_FooterStatus);

                yesICanDoItCheckedText = (TextView) app.findViewById(R.id.yesICanDoItCheckedText);
                viewSeperator = (View) app.findViewById(R.id.view);
                towRequiredRadioGroup = (RadioGroup) app.findViewById(R.id.radiobuttongrp);
                towRequiredRadioGroup.setOnCheckedChangeListener(this);
                commentLinearLayout = (LinearLayout) app.findViewById(R.id.ll);
                btn_Back = (Button) findViewById(R.id.btn_Back);
                btn_Submit = (Button) findViewById(R.id.btn_Submit);
                switch1 = (Switch) app.findViewById(R.id.switch1);
                et_additional = (EditText) app.findViewById(R.id.et_additional);


                btn_Reason = (Button) app.findViewById(R.id.sp_Reason);

                btn_Back.setOnClickListener(this);
                btn_Submit.setOnClickListener(this);
                btn_Reason.setOnClickListener(this);

                // Comments start shown and the separator hidden, the same views the switch
                // listener shows and hides when the switch is off.
                commentLinearLayout.setVisibility(View.VISIBLE);
                viewSeperator.setVisibility(View.GONE);

                initSwitchListener();

                // The footer colour depends on Constants.offlineString, which is also appended to
                // every status text below.
                if (Constants.offlineString != "") {
                    txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_redcolor));
                } else {
                    txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_whitecolor));
                }
                // Off duty shows red. On duty shows blue when mobileDirect is on, with one of two
                // labels chosen by the mobileWebDirect preference, and green otherwise. With
                // neither flag set, the footer keeps its layout defaults.
                if (Constants.isOffDutyFlagSet()) {

                    img_FooterImage.setImageResource(R.drawable.status_red);
                    txt_FooterStatus.setText(getString(R.string.cancelJob_unavailable)
                            + Constants.offlineString);

                } else if (Constants.isOnDutyFlagSet()) {
                    if (mobileDirect.equalsIgnoreCase("on")) {
                        img_FooterImage.setImageResource(R.drawable.status_blue);
                        if (label) {
                            txt_FooterStatus.setText(getString(R.string.mobileweb_directOn) + Constants.offlineString);

                        } else {
                            txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON) + Constants.offlineString);
                        }
                    } else {
                        img_FooterImage.setImageResource(R.drawable.status_green);
                        txt_FooterStatus.setText(getString(R.string.jobQueueDet_available)
                                + Constants.offlineString);

                    }
                }

            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :ServiceFailureActivity Method :onCreateLine No:195");
            Mint.logException(e);
        }
    }

    /**
     * Shows Reason as a single-choice list in a dialog. Picking an item sets requestReason, the
     * reason code and the button text together, and validation later checks that the button text
     * and requestReason still match.
     */
    private void onSelectReason() {

        try {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, Reason) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Use the super class to create the View
                    View v = super.getView(position, convertView, parent);
                    TextView tv = (TextView) v.findViewById(android.R.id.text1);
                    // setTextSize takes scaled pixels here, so every item is 19sp dark gray
                    // whatever the list style's defaults are.
                    tv.setTextColor(Color.DKGRAY);
                    tv.setTextSize(19);

                    return v;
                }
            };

            DialogHelper.reasonDialog = new Dialog(this);
            DialogHelper.reasonDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
            DialogHelper.reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogHelper.reasonDialog.setContentView(R.layout.spinner_dialog);
            ListView spinnerList = (ListView) DialogHelper.reasonDialog.findViewById(R.id.List);
            spinnerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            spinnerList.setAdapter(arrayAdapter);
            spinnerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The dialog is dismissed only if it is still showing, but dialogPresent is
                    // cleared whenever the dialog object exists.
                    if (DialogHelper.reasonDialog != null) {
                        if (DialogHelper.reasonDialog.isShowing()) {
                            DialogHelper.reasonDialog.dismiss();
                        }
                        Constants.dialogPresent = false;
                    }
                    requestReason = (String) parent.getItemAtPosition(position);
                    getReasonCode(requestReason);
                    btn_Reason.setText(requestReason);
                }
            });

            // Cancelling with back or an outside touch leaves requestReason and the button text as
            // they were.
            DialogHelper.reasonDialog.setCanceledOnTouchOutside(true);
            DialogHelper.reasonDialog.setCancelable(true);

            // A job alert still on screen is closed first, so the reason dialog is the only one
            // showing.
            if (DialogHelper.jobAlertDialog != null) {
                if (DialogHelper.jobAlertDialog.isShowing()) {
                    DialogHelper.jobAlertDialog.dismiss();
                }
            }
            DialogHelper.reasonDialog.show();
            Constants.dialogPresent = true;

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :ServiceFailureActivity Method :showDeclineReasonAlertLine No:132");
            Mint.logException(e);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // whenever this activity comes in foreground
        Constants.isBackground = false;
        // Unlike onCreate, this path only starts the splash screen and does not finish the
        // activity.
        boolean isLogin = applicationPreference.getBoolean("LoginFlag", false);
        if (!isLogin) {
            Intent intent = new Intent(this, CheckAppSplash.class);
            startActivity(intent);
        }
        Bundle bundle = getIntent().getExtras();
        // When the activity is opened from a notification, an inactive-driver code in either the
        // stored push response or the intent extra brings up the inactive logout dialog. The job
        // queue resync is skipped on this path.
        if (bundle != null && bundle.containsKey("fromNotifcation")) {
            String pushRespCode = applicationPreference.getString("pushRespCode", "NA");
            if (pushRespCode.equalsIgnoreCase(Constants.InactiveDriverCode_Push)
                    || bundle.getString("inactivePushCode").equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
                String inactiveErrMessage = applicationPreference.getString("InactiveErrMessage", "");
                String inactivePushCode = bundle.getString("inactivePushCode");
                InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, inactiveErrMessage, inactivePushCode);
            }
        } else {
            // onPause sets appMinflag_BG and onCreate clears it, so the queue is resynced only
            // when the activity returns from the background, and syncQflag records that a sync was
            // started.
            if (Constants.appMinflag_BG) {
                new JobQueueSyncData(Constants.activity).doJobQueue();
                Constants.syncQflag = true;
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // These flags tell onResume and other screens that the app went to the background. Mint is
        // also told to send its data only over Wi-Fi.
        Mint.setFlushOnlyOverWiFi(true);
        Constants.isBackground = true;
        Constants.appMinflag_BG = true;
    }

    @Override
    public void onClick(View v) {

        // The comment text is copied into the request on every click, so a submit always carries
        // the latest text.
        goaRequestVo.setComments(et_additional.getText().toString());
        if (v.getId() == R.id.btn_Back) {
            finish();
        }

        // submitServiceFailure runs only after validation passes, and validation is also what sets
        // the tow-needed value in the request.
        if (v.getId() == R.id.btn_Submit) {
            if (isAllFieldsValidated()) {
                submitServiceFailure();
                DialogHelper.progressSync.dismiss();
                Constants.dialogPresent = false;
            }
        }
        if (v.getId() == R.id.sp_Reason) {
            try {

                // The primary task stored in preferences chooses the reason list. For example,
                // Start gives index 2 and the three battery reasons, and any task not listed keeps
                // -1 and gets the single generic reason.
                serviceType = applicationPreference.getString("Queue_primaryTask", null);
                int Ser_iteration = -1;

                switch (serviceType) {
                    case "Tow": {
                        Ser_iteration = 0;
                        break;
                    }
                    case "Fuel Delivery": {
                        Ser_iteration = 1;
                        break;
                    }
                    case "Start": {
                        Ser_iteration = 2;
                        break;
                    }
                    case "Lock-out": {
                        Ser_iteration = 3;
                        break;
                    }
                    case "Tire Change": {
                        Ser_iteration = 4;
                        break;
                    }
                }

                switch (Ser_iteration) {

                    case 0:
                        Reason = new String[]{"Tow vehicle too big, low clearance", "Incorrect tow equipment: Needs dollies", "Incorrect tow equipment: Needs flatbed",
                                "Incorrect tow equipment: Needs Heavy Duty", "Tow Hook/Tow Eye Not Available"};
                        break;
                    case 1:
                        Reason = new String[]{"Fuel service failed, needs tow"};
                        break;

                    case 2:
                        Reason = new String[]{"Incorrect Voltage", "Jump failed", "Battery not accessible"};
                        break;
                    case 3:
                        Reason = new String[]{"Lockout failed"};
                        break;
                    case 4:
                        Reason = new String[]{"Wheel lock, no key", "No Spare", "Unable to remove tire", "Spare tire damaged", "Multiple Flats"};
                        break;
                    default:
                        Reason = new String[]{"Service could not be completed "};
                        break;
                }
                onSelectReason();
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :ServiceFailureActivity Method :onClickLine No:519");
                Mint.logException(e);
            }
        }

    }


    /**
     * A reason counts as chosen only if the button text equals requestReason, ignoring case.
     * Before any pick requestReason is null, equalsIgnoreCase returns false and the alert is
     * shown.
     */
    private boolean isAllFieldsValidated() {

        if (!btn_Reason.getText().toString().equalsIgnoreCase(requestReason)) {
            showAlert("Please select a valid reason");
            return false;
        }
        // With the switch on, the first radio child means Y and the second means P, so the group
        // must hold these two RadioButtons first. With the switch off, N is always sent.
        if (switch1.isChecked()) {
            RadioButton rb1 = (RadioButton) towRequiredRadioGroup.getChildAt(0);
            RadioButton rb2 = (RadioButton) towRequiredRadioGroup.getChildAt(1);

            if (!rb1.isChecked() && !rb2.isChecked()) {
                showAlert("Please select one option");
                return false;
            } else {
                if (rb1.isChecked()) {
                    goaRequestVo.setTowNeededValue("Y");
                } else {
                    goaRequestVo.setTowNeededValue("P");
                }
            }

        } else {
            goaRequestVo.setTowNeededValue("N");
        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Picking the yes option hides the comments and shows the confirmation text. Any other id,
        // including the -1 that clearCheck reports, brings the comments back.
        if (checkedId == R.id.yes) {
            yesICanDoItCheckedText.setVisibility(View.VISIBLE);
            commentLinearLayout.setVisibility(View.GONE);
        } else {
            yesICanDoItCheckedText.setVisibility(View.GONE);
            commentLinearLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Maps the displayed label to its reason code by exact, case-sensitive match. Labels not
     * listed, such as the generic "Service could not be completed " entry, get R1041. The code is
     * stored in goaRequestVo, not returned.
     */
    public void getReasonCode(String reason) {
        String reasonCode;
        switch (reason) {
            //  Tow
            case "Tow vehicle too big, low clearance":
                reasonCode = "R1035";
                break;
            case "Incorrect tow equipment: Needs dollies":
                reasonCode = "R1036";
                break;
            case "Incorrect tow equipment: Needs flatbed":
                reasonCode = "R1037";
                break;
            case "Incorrect tow equipment: Needs Heavy Duty":
                reasonCode = "R1038";
                break;
            case "Tow Hook/Tow Eye Not Available":
                reasonCode = "R1039";
                break;
            //Fuel Delivery
            case "Fuel service failed, needs tow":
                reasonCode = "R1029";
                break;
            //  Start
            case "Incorrect Voltage":
                reasonCode = "R1028";
                break;
            case "Jump failed":
                reasonCode = "R1030";
                break;
            case "Battery not accessible":
                reasonCode = "R1031";
                break;
            //Lock out
            case "Lockout failed":
                reasonCode = "R1032";
                break;
            //  Tire Change
            case "Wheel lock, no key":
                reasonCode = "R1023";
                break;
            case "No Spare":
                reasonCode = "R1024";
                break;
            case "Unable to remove tire":
                reasonCode = "R1025";
                break;
            case "Spare tire damaged":
                reasonCode = "R1026";
                break;
            case "Multiple Flats":
                reasonCode = "R1027";
                break;
            //  common
            default:
                reasonCode = "R1041";
                break;
        }
        goaRequestVo.setReasonCode(reasonCode);
    }


    /**
     * Clearing the radio group first means a tow answer never survives a toggle, and the -1 that
     * clearCheck reports also resets the comment views through onCheckedChanged.
     */
    public void initSwitchListener() {
        switch1.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                towRequiredRadioGroup.clearCheck();
                if (isChecked) {
                    towRequiredRadioGroup.setVisibility(View.VISIBLE);
                    commentLinearLayout.setVisibility(View.VISIBLE);
                    viewSeperator.setVisibility(View.VISIBLE);
                } else {
                    towRequiredRadioGroup.setVisibility(View.GONE);
                    commentLinearLayout.setVisibility(View.VISIBLE);
                    yesICanDoItCheckedText.setVisibility(View.GONE);
                    viewSeperator.setVisibility(View.GONE);
                }
            }
        });
    }

    /*Calling service api goneOnArrival */
    private void submitServiceFailure() {
        // The decline dialog is closed and any waiting job alert shown before the progress dialog
        // comes up.
        if (DialogHelper.declineDialog != null) {
            if (DialogHelper.declineDialog.isShowing()) {
                DialogHelper.declineDialog.dismiss();
            }
            Constants.dialogPresent = false;
        }

        // Show a new job request that is still waiting for the user
        if (Constants.jobAlertWaiting) {
            DialogHelper.jobAlertDialog.show();
            AppTimerHelper.startDialogTimer();
            Constants.jobAlertWaiting = false;
        }
        Utility utility = new Utility(this);
        utility.showProgressDialog();
        // The current time, formatted as MM-dd-yyyy HH:mm:ss, is compared with
        // Constants.retry_time, and the difference from DateDiff is subtracted from
        // Constants.retry_eta.
        Date resultdate = new Date();
        Date currentTime = new Date(resultdate.getTime());
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        String currentDateTime = sdf.format(currentTime);
        int timediff = ResponseStringManipulator.DateDiff(Constants.retry_time, currentDateTime);
        Constants.retry_eta = Constants.retry_eta - timediff;
        utility = new Utility(this);
        // With a network, the request goes to GoneOnArrivalSync with the flag S1040. Without one,
        // only a no-network alert is shown and nothing is sent.
        boolean network_enabled = isNetworkAvailable(Constants.currentContext);
        if (network_enabled) {
            utility.showProgressDialog();
            GoneOnArrivalSync gsyn = new GoneOnArrivalSync(Constants.activity);
            String flagGOA_SFV = "S1040";
            gsyn.doGoneOnArrival(goaRequestVo, flagGOA_SFV);

        } else {
            utility.showNoNetworkAlert(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
        }

    }

    /**
     * Builds a themed validation alert and sets dialogPresent before showing it. OK clears the
     * flag, closes the alert and also dismisses DialogHelper.progressSync.
     */
    private void showAlert(String aMessage) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
        builder.setTitle("Select Reason");
        builder.setMessage(aMessage);
        builder.setCancelable(true);
        Constants.dialogPresent = true;
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Constants.dialogPresent = false;
                        dialog.dismiss();
                        DialogHelper.progressSync.dismiss();
                    }
                });
        builder.show();
    }
}
