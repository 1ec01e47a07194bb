/*
 * Settings screen where a logged-in user switches between available and unavailable, chooses small
 * or large text, and picks an alert tone. onCreate sends the user to the splash screen when the
 * stored login flag is false. Otherwise it inflates one of two layouts based on the "smallfontflg"
 * preference, fills the footer status, and marks the radio images that match the current duty and
 * font state. Row clicks show a shared progress spinner kept in DialogHelper and then start a sync
 * object; the tone dialog keeps the picked row in tonePosition until OK writes it to preferences.
 * Much of the state is global and shared through Constants, such as currentContext, activity,
 * dialogPresent and appMinflag_BG.
 */
package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.splunk.mint.Mint;

import java.util.ArrayList;

/**
 * ***************************************************************************
 * Purpose : This class is act as a class for showing setting options end of the screen.
 * ************************************************************************************
 */
public class MoreSetting extends GenericActionBarActivity implements View.OnClickListener {


    private ArrayAdapter<Status_bean> mListAdapter;
    private ArrayAdapter<Font_bean> mfontListAdapter;
    private ArrayList<Status_bean> fetchstatus = new ArrayList<>();
    private ArrayList<Font_bean> fetchfont = new ArrayList<>();
    String updateSetting;
    TextView tone_txt, title_text;
    // Footer
    private TextView txt_FooterStatus;
    ImageView img_FooterImage, img_avlbl, img_unavlbl, img_smallfnt, img_lrgfnt;
    /**
     * Static, so it outlives this activity instance; the tone list's item click writes it and the
     * OK branch of onClick reads it. OK stays disabled until a row is clicked, so the value saved
     * always comes from a click in the current dialog.
     */
    public static int tonePosition;
    private SharedPreferences applicationPreferences;
    private SharedPreferences.Editor applicationPreferenceEditor;
    private AppMenu menuHere;
    RelativeLayout available_layout, unavailable_layout, smalltxt_layout, lrgtxt_layout;
    SettingSync SettingSync;
    private Button btn_Ok, btn_cncl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
            // When not logged in, the screen starts the splash activity, finishes and returns, so
            // none of the view fields below are bound.
            if (!applicationPreferences.getBoolean("LoginFlag", false)) {
                Intent startActivity = new Intent(this, CheckAppSplash.class);
                startActivity(startActivity);
                finish();
                return;
            } else {
                // Clearing this flag means the first onResume after creation skips the background
                // job-queue sync; onPause sets it again.
                Constants.appMinflag_BG = false;
                Constants.activity = this;
                final LayoutInflater inflater = LayoutInflater.from(this);
                scrollView = (CustomHorizontalScrollView) inflater.inflate(R.layout.navigation_sliding_list, null);
                setContentView(scrollView);
                if (applicationPreferences.getBoolean("smallfontflg", false)) {
                    app = inflater.inflate(R.layout.more, null);
                } else if (!applicationPreferences.getBoolean("smallfontflg", false)) {
                    app = inflater.inflate(R.layout.more_high, null);
                }

                setView(this, app, scrollView, "Settings", "SlidingMenu");

                applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
                applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
                applicationPreferenceEditor = applicationPreferences.edit();
                String mobileDirect = applicationPreferences.getString("mobileDirect", null);
                boolean mobileWebDirect = applicationPreferences.getBoolean("mobileWebDirect", false);

                img_FooterImage = (ImageView) findViewById(R.id.img_loginInfo);
                txt_FooterStatus = (TextView) findViewById(R.id.txt_FooterStatus);
                available_layout = (RelativeLayout) findViewById(R.id.choice_one);
                unavailable_layout = (RelativeLayout) findViewById(R.id.choice_two);
                smalltxt_layout = (RelativeLayout) findViewById(R.id.choice_five);
                lrgtxt_layout = (RelativeLayout) findViewById(R.id.choice_six);

                img_avlbl = (ImageView) findViewById(R.id.avlble_img);
                img_unavlbl = (ImageView) findViewById(R.id.unavlble_img);
                img_smallfnt = (ImageView) findViewById(R.id.smalltxt_img);
                img_lrgfnt = (ImageView) findViewById(R.id.lrgtxt_img);

                available_layout.setOnClickListener(this);
                unavailable_layout.setOnClickListener(this);
                smalltxt_layout.setOnClickListener(this);
                lrgtxt_layout.setOnClickListener(this);


                if (Constants.offlineString != "") {

                    txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_redcolor));
                } else {

                    txt_FooterStatus.setTextColor(getResources().getColor(R.color.txt_whitecolor));
                }

                // Footer states: off duty shows a red icon and "UNAVAILABLE"; on duty with
                // mobileDirect "on" (any case) shows a blue icon and one of two strings chosen by
                // mobileWebDirect; on duty with any other mobileDirect shows green and
                // "available". Each text gets the offline suffix appended.
                if (Constants.isOffDutyFlagSet()) {
                    img_FooterImage.setImageResource(R.drawable.status_red);
                    txt_FooterStatus.setText("UNAVAILABLE" + Constants.offlineString);
                } else {
                    if (Constants.isOnDutyFlagSet() && (mobileDirect != null)) {
                        if (mobileDirect.equalsIgnoreCase("on")) {
                            img_FooterImage.setImageResource(R.drawable.status_blue);
                            if (mobileWebDirect)
                                txt_FooterStatus.setText(getResources().getString(R.string.mobileweb_directOn) + Constants.offlineString);
                            else
                                txt_FooterStatus.setText(getResources().getString(R.string.jobQueueDet_MDON) + Constants.offlineString);
                        } else {
                            img_FooterImage.setImageResource(R.drawable.status_green);
                            txt_FooterStatus.setText(getResources().getString(R.string.jobQueueDet_available) + Constants.offlineString);
                        }

                    }
                }

            }
            // Later dialogs (progress, error, tone) are built on Constants.currentContext, so this
            // assignment makes them attach to this screen.
            Constants.currentContext = this;
            // Off duty is checked first, so it wins if both flags are set; with neither flag set
            // both radio images keep their layout backgrounds.
            if (Constants.isOffDutyFlagSet()) {
                img_unavlbl.setBackgroundResource(R.drawable.radiobtn_sel);
                img_avlbl.setBackgroundResource(R.drawable.radiobtn_reg);
            } else if (Constants.isOnDutyFlagSet()) {
                img_unavlbl.setBackgroundResource(R.drawable.radiobtn_reg);
                img_avlbl.setBackgroundResource(R.drawable.radiobtn_sel);
            }

            if (applicationPreferences.getBoolean("smallfontflg", false)) {
                img_lrgfnt.setBackgroundResource(R.drawable.radiobtn_reg);
                img_smallfnt.setBackgroundResource(R.drawable.radiobtn_sel);

            } else if (!applicationPreferences.getBoolean("smallfontflg", false)) {
                img_lrgfnt.setBackgroundResource(R.drawable.radiobtn_sel);
                img_smallfnt.setBackgroundResource(R.drawable.radiobtn_reg);
            }

        } catch (Exception e) {
            // Any exception part way through setup is only logged, so later views may stay unbound
            // or unmarked.
            ClassLog.writetoFile("Exception :Class :MoreSetting Method :onCreateLine No:89");
            Mint.logException(e);
        }
    }

    @Override
    protected void onPause() {
        // Marks the app as backgrounded; appMinflag_BG set here makes the next onResume run the
        // job-queue sync.
        super.onPause();
        Mint.setFlushOnlyOverWiFi(true);
        Constants.isBackground = true;

        Constants.appMinflag_BG = true;

    }


    /**
     * Builds a non-cancelable spinner and stores it in DialogHelper.progressSync, replacing any
     * reference held there. Unlike showProgressSyncDialog, it also sets Constants.dialogPresent
     * after showing.
     */
    public void showJobStatusSyncDialog() {

        try {
            DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
            DialogHelper.progressSync.setCancelable(false);
            DialogHelper.progressSync.setMessage("Loading...");
            DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            DialogHelper.progressSync.show();

            DialogHelper.progressDialogPresent = true;
            Constants.dialogPresent = true;
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :MoreSetting Method :showJobStatusSyncDialogLine No:225");
            Mint.logException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // An expired session goes straight to the logout flow and returns before any other resume
        // work.
        if (isSessionExpired()) {
            startLogoutFlow();
            return;
        }

        Constants.isBackground = false;

        // This starts the splash screen but neither finishes nor returns, so the steps below still
        // run.
        if (!applicationPreferences.getBoolean("LoginFlag", false)) {

            Intent startActivity = new Intent(this, CheckAppSplash.class);

            startActivity(startActivity);
        }

        // The sliding menu is closed on every resume, using the scroll view and menu held by the
        // base class.
        GenericScrolling genScrolling = new GenericScrolling(scrollView, menu);
        genScrolling.closeslidingMenu(true);

        Bundle bundle = getIntent().getExtras();
        // When launched from a notification, an inactive-driver code in either the stored
        // "pushRespCode" or the "inactivePushCode" extra shows the inactive logout dialog with the
        // stored message. The method returns in both cases, so the background sync below is
        // skipped.
        if (bundle != null && bundle.containsKey("fromNotifcation")) {
            String respPushcode = applicationPreferences.getString("pushRespCode", "NA");
            if (respPushcode.equalsIgnoreCase(Constants.InactiveDriverCode_Push) || bundle.getString("inactivePushCode").equalsIgnoreCase(Constants.InactiveDriverCode_Push)) {
                String errMess = applicationPreferences.getString("InactiveErrMessage", "");
                String respCode = bundle.getString("inactivePushCode");
                InActiveLogout.showLogoutInactiveDialog(Constants.inActiveLogoutTitle, errMess, respCode);
            }
            return;
        }

        // Coming back from the background (flag set in onPause) shows the spinner, runs the job
        // queue sync against Constants.activity, and records that a queue sync was started.
        if (Constants.appMinflag_BG) {

            showJobStatusSyncDialog();
            JobQueueSyncData jobqueueAsync = new JobQueueSyncData(Constants.activity);
            jobqueueAsync.doJobQueue();
            Constants.syncQflag = true;

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu handling is delegated to the AppMenu helper, with this activity passed twice; its
        // result is returned as the handled flag.
        return menuHere.applyFirstSetMenuAction(this, item, this);
    }

    @Override
    /***
     * The method will get all the key events
     * @return code
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Menu returns false so the system handles it; Home finishes this activity. Search and
        // every other key, Back included, return true without calling super, so their default
        // handling does not run.
        switch (keyCode) {

            case KeyEvent.KEYCODE_MENU:
                return false;
            case KeyEvent.KEYCODE_HOME:

                finish();

                break;

            case KeyEvent.KEYCODE_SEARCH:
                break;
        }
        return true;

    }


    @Override
    public void showProgressSyncDialog() {

        try {
            DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
            DialogHelper.progressSync.setCancelable(false);
            DialogHelper.progressSync.setMessage("Loading...");
            DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            DialogHelper.progressDialogPresent = true;
            DialogHelper.progressSync.show();
        } catch (Exception e) {
            Mint.logException(e);
        }
    }

    /**
     * This method used to display the error message on the screen..
     *
     * @param title   : Title of the custom popup
     * @param message : Message updated on the popup
     */
    @Override
    public void showErrorDialog(String title, String message) {


        // The dialog is cancelable, and its OK button dismisses it and clears dialogPresent. If a
        // job alert was queued while it was open (jobAlertWaiting), OK also shows that alert,
        // restarts the dialog timer and clears the queue flag.
        try {

            final Dialog errorDialog = new Dialog(Constants.currentContext);
            errorDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            errorDialog.setContentView(R.layout.forgotpassword_alert);
            errorDialog.setCancelable(true);
            TextView dialogTitle = (TextView) errorDialog.findViewById(R.id.dialog_title);
            dialogTitle.setText(title);

            TextView dialogMessage = (TextView) errorDialog.findViewById(R.id.textview_1);
            dialogMessage.setText(message);

            Button okBtn = (Button) errorDialog.findViewById(R.id.btn_ok);

            okBtn.setText("OK");
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    errorDialog.dismiss();
                    Constants.dialogPresent = false;
                    if (Constants.jobAlertWaiting) {
                        DialogHelper.jobAlertDialog.show();
                        AppTimerHelper.startDialogTimer();
                        Constants.jobAlertWaiting = false;
                    }
                }
            });

            errorDialog.show();

            Constants.dialogPresent = true;

        } catch (Exception e) {
            Mint.logException(e);

        }

    }


    /**
     * This method used to display the error message on the screen..
     *
     * @param title   : Title of the default popup(
     *                <Android Default Popup>
     *                )
     * @param message : Message updated on the popup
     */
    public void showErrordefaultDialog(String title, String message) {
        // Same OK flow as showErrorDialog, but it uses the platform AlertDialog themed with
        // AlertDialogCustom and is not cancelable, so OK is the only way to close it.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    Constants.dialogPresent = false;
                    if (Constants.jobAlertWaiting) {
                        DialogHelper.jobAlertDialog.show();
                        AppTimerHelper.startDialogTimer();
                        Constants.jobAlertWaiting = false;
                    }
                }
            });


            builder.show();
            Constants.dialogPresent = true;

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :Moresettings Method :showErrordefaultDialogLine No:336");
            Mint.logException(e);


        }
    }


    /**
     * Shows the alert tone dialog with a single-choice radio button list;
     * the OK button is enabled once an item is selected.
     */
    public void showToneAlert() {

        applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
        try {
            // Each tone row uses the platform single-choice layout, recoloured dark gray at size
            // 19 sp.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(Constants.currentContext, android.R.layout.simple_list_item_single_choice, Constants.alert_tones) {

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = super.getView(position, convertView, parent);

                    TextView textView = (TextView) view.findViewById(android.R.id.text1);

                    textView.setTextColor(Color.DKGRAY);
                    textView.setTextSize(19);
                    return view;
                }
            };
            DialogHelper.alerttoneDialog = new Dialog(Constants.currentContext);
            // Window features must be requested before setContentView, so both requests come
            // first.
            DialogHelper.alerttoneDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
            DialogHelper.alerttoneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogHelper.alerttoneDialog.setContentView(R.layout.alert_tones);
            btn_Ok = (Button) DialogHelper.alerttoneDialog.findViewById(R.id.btn_OK);
            btn_Ok.setOnClickListener(this);
            // OK starts disabled with the disabled drawable; the item click listener enables it,
            // so the preselected row alone cannot be confirmed.
            btn_Ok.setEnabled(false);
            btn_Ok.setBackgroundResource(R.drawable.md_green_button_disabled);

            btn_cncl = (Button) DialogHelper.alerttoneDialog.findViewById(R.id.btn_cancel_decline);
            btn_cncl.setOnClickListener(this);


            ListView listView = (ListView) DialogHelper.alerttoneDialog.findViewById(R.id.List);
            listView.setAdapter(adapter);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

            // The preselected row reflects the stored preference: true checks row 0, and false
            // checks row 1.
            if (applicationPreferences.getBoolean("defaultringtone", false)) {
                listView.setItemChecked(0, true);
            } else if (!applicationPreferences.getBoolean("defaultringtone", false)) {
                listView.setItemChecked(1, true);
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    btn_Ok.setEnabled(true);
                    btn_Ok.setBackgroundResource(R.drawable.md_green_style);
                    tonePosition = position;

                }
            });
            DialogHelper.alerttoneDialog.setCancelable(false);
            // A showing job alert is dismissed so that the tone dialog is not opened on top of it.
            if (DialogHelper.jobAlertDialog != null && DialogHelper.jobAlertDialog.isShowing())
                DialogHelper.jobAlertDialog.dismiss();

            DialogHelper.alerttoneDialog.show();
            Constants.dialogPresent = true;


        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :Decline_Job Method :showAlerttoneLine No:132");
            Mint.logException(e);

        }
    }

    @Override
    /**
     * This method will get all the click events
     * @param v original view
     */
    public void onClick(View v) {
        // Preferences and the editor are fetched again on every click from
        // Constants.currentContext.
        applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
        applicationPreferenceEditor = applicationPreferences.edit();
        // All clicks are ignored while the navigation menu click flag is set.
        if (!Constants.isNavMenuClicked) {
            // Available and Unavailable each show the spinner, record the chosen label in
            // AppMenu.mobileDispatchString, and start the matching on or off dispatch sync against
            // Constants.activity.
            if (v.equals(available_layout)) {
                try {

                    showProgressSyncDialog();
                    AppMenu.mobileDispatchString = "Available";

                    MobileDispatchOnSync mobiledispatch = new MobileDispatchOnSync(Constants.activity);
                    mobiledispatch.doDispatchOnSync();
                } catch (Exception e) {
                    Mint.logException(e);
                }

            } else if (v.equals(unavailable_layout)) {
                try {

                    showProgressSyncDialog();
                    AppMenu.mobileDispatchString = "Unavailable";
                    MobileDispatchOffSync mobiledispatch = new MobileDispatchOffSync(Constants.activity);
                    mobiledispatch.doDispatchOffSync();
                } catch (Exception e) {
                    Mint.logException(e);
                }

            } else if (v.equals(smalltxt_layout)) {

                // The setting is sent as a "key|value" string, here font size S; this branch does
                // not change the local "smallfontflg" preference or the layout.
                updateSetting = "FONT_SZ|S";
                showProgressSyncDialog();
                SettingSync = new SettingSync(Constants.activity, updateSetting);
                SettingSync.doSettingSync();


            } else if (v.equals(lrgtxt_layout)) {

                updateSetting = "FONT_SZ|L";
                showProgressSyncDialog();
                SettingSync = new SettingSync(Constants.activity, updateSetting);
                SettingSync.doSettingSync();

            } else if (v.equals(btn_Ok)) {
                // Only row 0 stores true; any other row, for example 2, stores false just as row 1
                // does. commit writes synchronously before the dialog closes.
                applicationPreferenceEditor.putBoolean("defaultringtone", tonePosition == 0);
                applicationPreferenceEditor.commit();
                DialogHelper.alerttoneDialog.dismiss();
                Constants.dialogPresent = false;
            } else if (v.equals(btn_cncl)) {
                // Cancel closes the tone dialog without saving, leaving tonePosition at its last
                // clicked value.
                DialogHelper.alerttoneDialog.dismiss();
                Constants.dialogPresent = false;
            }

        }
    }

}
