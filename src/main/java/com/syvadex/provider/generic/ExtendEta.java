/*
 * Lets the user adjust an estimated arrival time in minutes, starting from a default passed in the
 * launching intent. Plus and minus taps move the value to the next 5-minute step, or to the
 * default when it is less than 5 away. enableSubmitbutton then decides which buttons are enabled:
 * a larger value needs a reason picked from a list dialog, while a smaller one can be submitted
 * directly. Submitting stores the value under "selected_eta", asks for confirmation and then
 * starts Etaupdate_Sync behind a spinner. Static state on Constants, SpeedConstants and
 * DialogHelper (current context, dialog flags, chosen reason) ties this screen to the rest of the
 * app, and onResume may run a job queue sync after the app returns from the background.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ExtendEta extends Activity implements View.OnClickListener {

    boolean check;
    private TextView title_text, vT_eta_minEta, vT_eta_minetavalue,
            vT_eta_expectedtime;
    private TextView etasubmit_button, vT_eta_backbutton;
    private Dialog declineDialog;
    private ImageView img_FooterImage;
    private Button btn_Reason;
    private TextView txt_FooterStatus;
    /**
     * Created in initializeViews, so it exists only when the login check in onCreate passed;
     * onClick and the confirm dialog write through it.
     */
    private SharedPreferences.Editor applicationPreferenceEditor;
    private SharedPreferences applicationPreference;
    /**
     * Parallel to SpeedConstants.decline_Reasons by index: the reason shown at position n is sent
     * as the code at position n. It is filled in addReasonstolist.
     */
    private List<String> reasonCodes;
    /**
     * Default ETA in minutes from the "defaultETA" extra; it stays 0 when the intent has no
     * extras. Every step and button rule compares against it.
     */
    int defaultVal;
    /**
     * From the "n_eta" extra; when true, returning the value to the default leaves the button
     * states as they were.
     */
    boolean minuseta;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);



        try {

            // Reads preferences through the context stored in Constants.currentContext rather than
            // this activity.
            applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE,
                    Context.MODE_PRIVATE);

            // When not logged in, the splash screen is started and no views are set up, so view
            // fields stay null; recursiveMethod null-checks the reason and submit buttons for that
            // reason.
            if (!applicationPreference.getBoolean("LoginFlag", false)) {

                Intent intent = new Intent(this, CheckAppSplash.class);
                startActivity(intent);

            } else {
                initializeViews();

            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :ExtendEta Method :onCreateLine No:77");
            Mint.logException(e);
        }

        // Runs after initializeViews so the reason list and dialog exist before btn_Reason can be
        // tapped; it also runs when the login check failed.
        initReasonAlert();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, including the first one right after onCreate.
        recursiveMethod();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home finishes the screen and Menu is passed on as unhandled; every other key returns
        // true without reaching super.
        switch (keyCode) {
            case KeyEvent.KEYCODE_HOME:
                finish();
                break;
            case KeyEvent.KEYCODE_MENU:
                return false;
        }

        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // These flags record that the app left the foreground from this screen; recursiveMethod
        // checks appMinflag_BG on the next resume to decide whether to sync the job queue.
        Mint.setFlushOnlyOverWiFi(true);
        Constants.isBackground = true;
        Constants.appMinflag_BG = true;
        SpeedConstants.isfrmEta_screen = true;
    }

    @Override
    public void onClick(View view) {

        if (view == etasubmit_button) {
            // The trimmed value is saved before the confirm dialog opens; choosing No there
            // removes it again.
            applicationPreferenceEditor.putString("selected_eta", vT_eta_minetavalue.getText().toString().trim());
            applicationPreferenceEditor.commit();
            showConfirmDialog();
        } else if (view == vT_eta_backbutton) {
            // Back is ignored while a queue refresh is running.
            if (!Constants.isQueueRefreshing) {
                onBackPressed();
                overridePendingTransition(0, R.anim.slide_out_left);
            }
        } else if (view.getId() == R.id.vT_eta_plus) {

            // The value field holds a bare integer (setValues writes defaultVal with no suffix),
            // which is why it can be parsed directly.
            calculateAdditionalEta(Integer.parseInt(vT_eta_minetavalue.getText()
                    .toString().trim()));

            // Button states are re-evaluated after each step, because the rules depend on whether
            // the new value is above, below or equal to the default.
            enableSubmitbutton();

        }else if (view.getId() == R.id.vI_eta_minus) {

            calculateSubstractionofEta(Integer.parseInt(vT_eta_minetavalue.getText()
                    .toString().trim()));

            enableSubmitbutton();

        } else if (view.getId() == R.id.btn_Reason) {
            declineDialog.show();
        }

    }

    /**
     * Sets Constants.activity, which the sync objects receive later. It clears appMinflag_BG so
     * the first onResume does not start a job queue sync.
     */
    public void initializeViews() {
        Constants.activity = this;
        Constants.appMinflag_BG = false;

        // The title feature must be requested before setContentView, or the request has no effect.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.extend_eta);

        reasonCodes = new ArrayList<String>();

        title_text = (TextView) findViewById(R.id.title_text);
        applicationPreferenceEditor = applicationPreference.edit();
        img_FooterImage = (ImageView) findViewById(R.id.img_loginInfo);
        txt_FooterStatus = (TextView) findViewById(R.id.txt_FooterStatus);
        vT_eta_backbutton = (TextView) findViewById(R.id.vT_eta_backbutton);

        etasubmit_button = (TextView) findViewById(R.id.etasubmit_button);

        vT_eta_minEta = (TextView) findViewById(R.id.vT_eta_minEta);
        vT_eta_minetavalue = (TextView) findViewById(R.id.vT_eta_minetavalue);
        ImageView vI_eta_minus = (ImageView)findViewById(R.id.vI_eta_minus);
        ImageView vT_eta_plus = (ImageView) findViewById(R.id.vT_eta_plus);
        btn_Reason = (Button) findViewById(R.id.btn_Reason);

        vT_eta_expectedtime = (TextView) findViewById(R.id.vT_eta_expectedtime);

        etasubmit_button.setOnClickListener(this);
        vT_eta_backbutton.setOnClickListener(this);
        vT_eta_plus.setOnClickListener(this);
        vI_eta_minus.setOnClickListener(this);
        btn_Reason.setOnClickListener(this);
        setValues();
    }

    /**
     * Example: defaultVal 20 at 2:50 PM shows "03:10 PM" as the expected time, "20 Minutes" as the
     * current ETA and "20" as the editable value. Submit and reason buttons start disabled, so
     * nothing can be sent until the value changes.
     */
    public void setValues() {
        title_text.setText(R.string.adjusteta);
        String mobileDirect = applicationPreference.getString("mobileDirect", null);
        boolean mobileWebDirect = applicationPreference.getBoolean("mobileWebDirect", false);

        // The codes are added here, before any reason can be picked, so positions in the reason
        // dialog map to entries of reasonCodes.
        addReasonstolist();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            defaultVal = extras.getInt("defaultETA");
            minuseta = extras.getBoolean("n_eta");
        }

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);

        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MINUTE, defaultVal);
        vT_eta_expectedtime.setText(String.valueOf(sdf.format(cal.getTime())));

        String say = defaultVal + " Minutes";

        String say1 = defaultVal + "";
        vT_eta_minEta.setText(say);
        vT_eta_minetavalue.setText(say1);
        etasubmit_button.setEnabled(false);
        btn_Reason.setEnabled(false);
        Constants.currentContext = this;

        // A non-empty offline text turns the footer red, and that text is appended to each footer
        // message below. If neither duty flag is set, the footer text is left as the layout has
        // it.
        if(!Constants.offlineString.equalsIgnoreCase("")){
            txt_FooterStatus.setTextColor(getResources().getColor(
                    R.color.txt_redcolor));
        }else{
            txt_FooterStatus.setTextColor(getResources().getColor(
                    R.color.txt_whitecolor));
        }
        if (Constants.isOffDutyFlagSet()) {
            img_FooterImage.setImageResource(R.drawable.status_red);
            txt_FooterStatus.setText(getString(R.string.ExtendETA_unavailable).concat(Constants.offlineString));
        } else if (Constants.isOnDutyFlagSet()) {

            if (mobileDirect.equalsIgnoreCase("on")) {
                img_FooterImage.setImageResource(R.drawable.status_blue);
                if (mobileWebDirect) {
                    txt_FooterStatus.setText(getString(R.string.mobileweb_directOn).concat(Constants.offlineString));
                } else {
                    txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON).concat(Constants.offlineString));
                }
            } else {
                img_FooterImage.setImageResource(R.drawable.status_green);
                txt_FooterStatus.setText(getString(R.string.jobQueueDet_available).concat(Constants.offlineString));
            }
        }
    }

    public void recursiveMethod() {

        Constants.isBackground = false;
        Constants.currentContext = ExtendEta.this;
        if (!applicationPreference.getBoolean("LoginFlag", false)) {

            Intent intent = new Intent(this, CheckAppSplash.class);
            startActivity(intent);
        }

        Bundle extras = getIntent().getExtras();
        // Opened from a notification: an inactive-driver code, taken from preferences or from the
        // extras, brings up the forced logout dialog. The background sync below is skipped on this
        // path.
        if (extras != null && extras.containsKey("fromNotifcation")) {
            if (applicationPreference.getString("pushRespCode", "NA").equalsIgnoreCase(Constants.InactiveDriverCode_Push)
                    || extras.getString("inactivePushCode").equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
                String inActiveErrorMessage = applicationPreference.getString("InactiveErrMessage", "");
                String InactiveErrCode = extras.getString("inactivePushCode");
                InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, inActiveErrorMessage, InactiveErrCode);
            }

        } else {
            // Back from the background (onPause set appMinflag_BG), but not back from picking a
            // reason: this shows a spinner, stops the background timer job, runs a job queue sync
            // and sets syncQflag.
            if (Constants.appMinflag_BG && !SpeedConstants.isfrmEta_reason) {

                showJobStatusSyncDialog();
                AppTimerHelper.stopBackgroundJob();
                new JobQueueSyncData(Constants.activity).doJobQueue();
                Constants.syncQflag = true;
            }
        }
        // Cleared here so the reason-picker exemption covers only a single resume.
        SpeedConstants.isfrmEta_reason = false;
        // An empty selected reason disables the reason button. Any other value, including null,
        // enables both buttons and shows the reason text on btn_Reason.
        if (SpeedConstants.reasonSelected != null && SpeedConstants.reasonSelected.equalsIgnoreCase("")) {
            if (btn_Reason != null) {
                btn_Reason.setEnabled(false);
            }
        } else {
            if (btn_Reason != null) {
                btn_Reason.setEnabled(true);
            }
            if (etasubmit_button != null) {
                etasubmit_button.setEnabled(true);
            }

            if (btn_Reason != null) {
                btn_Reason.setText(SpeedConstants.reasonSelected);
            }
        }

    }

    /**
     * Example with default 20: a value of 25 disables submit and enables the reason button; once a
     * reason is picked, the last check enables submit. A value of 15 enables submit and clears any
     * chosen reason. At 20 with minuseta false both buttons are disabled; with minuseta true
     * nothing changes.
     */
    public void enableSubmitbutton() {

        int value = Integer.parseInt(vT_eta_minetavalue.getText()
                .toString().trim());
        if (value > defaultVal) {
            etasubmit_button.setEnabled(false);
            btn_Reason.setEnabled(true);
        }

        if (value < defaultVal) {
            etasubmit_button.setEnabled(true);
            btn_Reason.setEnabled(false);
            SpeedConstants.reasonCode = "";
            SpeedConstants.reasonSelected = "";
            SpeedConstants.itemPosition = -1;
            btn_Reason.setText(getResources().getString(R.string.selectetaReason));
        }

        if (value == defaultVal && !minuseta) {
            etasubmit_button.setEnabled(false);
            btn_Reason.setEnabled(false);
            SpeedConstants.reasonCode = "";
            SpeedConstants.reasonSelected = "";
            SpeedConstants.itemPosition = -1;
            btn_Reason.setText(getResources().getString(R.string.selectetaReason));
        }

        // Must come after the first check, which disables submit for any value above the default;
        // it turns submit back on once a reason exists.
        if (value > defaultVal
                && SpeedConstants.reasonSelected != null
                && !SpeedConstants.reasonSelected.equalsIgnoreCase("")) {
            etasubmit_button.setEnabled(true);
        }

    }


    /**
     * Constants.dialogPresent is held true while the confirmation is open. Yes stops the
     * background job, shows a spinner and starts the ETA update with Constants.activity. No
     * removes the stored "selected_eta" and leaves the screen.
     */
    public void showConfirmDialog() {

        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(
                    new ContextThemeWrapper(this, R.style.AlertDialogCustom));

            builder.setTitle("Please Confirm");
            builder.setMessage("Are you sure you want to change your ETA?");
            builder.setCancelable(false);

            Constants.dialogPresent = true;
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try{

                        if (dialog != null) {
                            dialog.dismiss();
                        }

                        Constants.dialogPresent = false;
                        // The background timer job is stopped before the update starts, in the
                        // same way the resume sync does before doJobQueue.
                        AppTimerHelper.stopBackgroundJob();

                        showProgressSyncDialog();

                        new Etaupdate_Sync(Constants.activity).doEtaupdateSync();

                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :Class :extendeta Method :onClickLine No:279");
                        Mint.logException(e);
                    }
                }

            });

            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try{
                        Constants.dialogPresent = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The value stored by the submit tap is removed, so it is not left over
                        // after a cancelled change.
                        if(applicationPreference.contains("selected_eta")) {
                            applicationPreferenceEditor.remove("selected_eta");
                        }
                        applicationPreferenceEditor.commit();
                        onBackPressed();
                    }
                    catch (Exception e) {
                        ClassLog.writetoFile("Exception :Class :extendeta Method :showConfirmDialogLine No:302");
                        Mint.logException(e);
                    }
                }
            });
            builder.show();
        }
        catch (Exception e){
            ClassLog.writetoFile("Exception :Class :extendeta Method :showConfirmDialogLine No:311");
            Mint.logException(e);
        }

    }


    /**
     * The spinner is stored in DialogHelper.progressSync, so code outside this class can dismiss
     * it. It cannot be cancelled by the user and is built on Constants.currentContext, which
     * setValues and recursiveMethod point at this activity.
     */
    public void showProgressSyncDialog() {
        try {

            DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
            DialogHelper.progressSync.setCancelable(false);
            DialogHelper.progressSync.setMessage("Loading...");
            DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            DialogHelper.progressDialogPresent = true;
            DialogHelper.progressSync.show();

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :ExtendEta Method :showProgressSyncDialogLine No:502");
            Mint.logException(e);
        }
    }


    /**
     * Same spinner as showProgressSyncDialog, but it also sets Constants.dialogPresent. It is
     * shown before the job queue sync in recursiveMethod.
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
            ClassLog.writetoFile("Exception :Class :ExtendEta Method :showJobStatusSyncDialogLine No:389");
            Mint.logException(e);
        }
    }





    /**
     * Builds the reason picker once per onCreate from SpeedConstants.decline_Reasons, with gray
     * 19sp rows. btn_Reason only shows it, so a selection survives reopening.
     */
    private void initReasonAlert() {
        try {
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                    SpeedConstants.decline_Reasons) {

                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    View v = super.getView(position, view, parent);
                    TextView tv = (TextView) v.findViewById(android.R.id.text1);
                    tv.setTextColor(Color.GRAY);
                    tv.setTextSize(19f);
                    return v;
                }
            };

            declineDialog = new Dialog(this);
            declineDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
            declineDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            declineDialog.setContentView(R.layout.spinner_dialog);
            ListView list = (ListView) declineDialog.findViewById(R.id.List);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(adapter);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int postion, long id) {

                    // For an ArrayAdapter the item id equals the row position, so it indexes both
                    // reasonCodes and decline_Reasons; the two lists must stay in the same order
                    // and length.
                    int Id = (int) id;
                    SpeedConstants.reasonCode = reasonCodes.get(Id);

                    if (declineDialog != null) {
                        declineDialog.dismiss();
                        // dismiss() does not fire the cancel listener, so the dialog flag is
                        // cleared here by hand.
                        Constants.dialogPresent = false;
                    }

                    SpeedConstants.reasonSelected = SpeedConstants.decline_Reasons[Id];
                    // With a value above the default, the new reason makes enableSubmitbutton
                    // enable submit.
                    enableSubmitbutton();
                    btn_Reason.setText(SpeedConstants.decline_Reasons[Id]);


                }
            });

            declineDialog.setCanceledOnTouchOutside(true);
            declineDialog.setCancelable(true);
            // Any job alert already on screen is closed while this screen sets up.
            if (DialogHelper.jobAlertDialog != null && DialogHelper.jobAlertDialog.isShowing()) {
                DialogHelper.jobAlertDialog.dismiss();
            }
            // The show and cancel listeners keep Constants.dialogPresent in step with the picker
            // when it opens or is dismissed by back or an outside touch.
            declineDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    Constants.dialogPresent = true;
                }
            });
            declineDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    Constants.dialogPresent = false;
                }
            });


        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :GoneOnArrival Method :showDeclineReasonAlertLine No:132");
            Mint.logException(e);
        }
    }

    /**
     * Order matters: each code pairs with the reason at the same position in
     * SpeedConstants.decline_Reasons.
     */
    public void addReasonstolist() {

        reasonCodes.add("1789");
        reasonCodes.add("1796");
        reasonCodes.add("1804");
        reasonCodes.add("1805");
        reasonCodes.add("1803");
        reasonCodes.add("1802");
        reasonCodes.add("1806");
    }

    /**
     * Values of 995 and above are left unchanged, so the largest reachable value is 995. If the
     * default is 1 to 4 minutes above the value, the value jumps to the default: default 22, value
     * 20 becomes 22. Otherwise it rounds up to the next multiple of 5: 22 becomes 25, and 25
     * becomes 30.
     */
    public void calculateAdditionalEta(int eta) {

        if (eta < 995) {
            int remainder;
            int inc = 5;
            int diff = defaultVal - eta;

            if (diff > 0 && diff < 5) {
                vT_eta_minetavalue.setText(String.valueOf(eta + diff));
            } else {
                remainder = eta % 5;
                if (remainder == 0) {
                    int temp = eta / 5;
                    vT_eta_minetavalue.setText(String.valueOf((temp + 1) * inc));
                } else {
                    vT_eta_minetavalue.setText(String.valueOf(eta + (5 - remainder)));
                }

            }
        }

    }

    /**
     * Values of 5 and below are left unchanged, so 5 is the smallest reachable value (6 drops to
     * 5). If the value is 1 to 4 minutes above the default, it falls back to the default: default
     * 22, value 25 becomes 22. Otherwise a multiple of 5 drops by 5 (20 to 15), and any other
     * value drops to the multiple below it (23 to 20).
     */
    public void calculateSubstractionofEta(int eta) {


        if (eta > 5)  {
            int remainder;
            int inc = 5;
            int diff = eta - defaultVal;

            if (diff > 0 && diff < 5) {
                vT_eta_minetavalue.setText(String.valueOf(eta - diff));
            } else {
                remainder = eta % 5;
                if (remainder == 0) {
                    vT_eta_minetavalue.setText(String.valueOf(eta - inc));
                } else {
                    vT_eta_minetavalue.setText(String.valueOf(eta - remainder));
                }

            }
        }
        }

    }
