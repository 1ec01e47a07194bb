package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syvadex.device.maintenance.EncryptionHelper;
import com.syvadex.provider.generic.GOA.GoneOnArrival;
import com.syvadex.provider.generic.hamburgermenu.GestureDetectInterface;
import com.syvadex.provider.generic.hamburgermenu.GestureDetectorListener;
import com.syvadex.provider.generic.sessionExpiry.ManualLoginListener;
import com.syvadex.provider.generic.sessionExpiry.SessionLogoutUtils;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.splunk.mint.Mint;

/**
 * View.OnClickListener.onClick is not implemented here, so every concrete subclass must supply it,
 * while onLoginSuccess and returnGestureReturnValue are implemented below for ManualLoginListener
 * and GestureDetectInterface.
 */
public abstract class GenericActionBarActivity extends AppCompatActivity implements View.OnClickListener,
        ManualLoginListener, GestureDetectInterface {

    /**
     * Rebuilt on every showPopupMenu call and anchored to btnThreeDots, so it is only valid after
     * setView has found that view.
     */
    private PopupMenu popup = null;
    /**
     * This is static, so it holds the list of the "SlidingMenu" activity last set up or resumed,
     * and is cleared when that activity is destroyed. GenericScrolling.calculateScrollWidth reads
     * it from a static context.
     */
    protected static ListView listView;
    /**
     * Header view passed to setView; the tab bar and slide button are looked up inside it.
     */
    protected View app = null;
    /**
     * Sliding menu layout inflated with no parent in gestureInitialization; setView later reads
     * its list, and GenericScrolling measures its width to find the closed scroll position.
     */
    protected View menu = null;
    /**
     * Scroll view holding both menu and header; GenericScrolling scrolls it to open or close the
     * menu.
     */
    protected CustomHorizontalScrollView scrollView = null;
    protected ImageView btnSlide = null;
    protected ImageView btnThreeDots = null;
    protected TextView txtHeading = null;
    protected NavigationMenuAdapter menuAdapter = null;
    protected String[] menuTitle;
    /**
     * When true, showPopupMenu hides cancelJob, goneOnArrivel and serviceFailed, whatever the
     * other flags say.
     */
    protected boolean isGOARequested;
    /**
     * Static, so the open or closed state is shared by every activity and every GenericScrolling
     * instance; onClick and closeslidingMenu flip it, and the logout dialog's NO button forces it
     * to false.
     */
    static boolean menuOut = false;
    /**
     * Set in onCreate from the private APPSTORAGE file and reassigned from
     * Constants.currentContext in several handlers; it must be set before checkKeyExpiryAndUpdated
     * and checkExpiryFlowFromBackground run, because both read it.
     */
    private SharedPreferences applicationPreferences;
    GestureDetector gestureDetector;
    WifiManager wifiManager;
    SpannableString phoneNumber;
    /**
     * Holds the most recent JobStatusUpdate started from a dialog button.
     */
    JobStatusUpdate jobStatus;
    JobInvoiceUpdate invoiceStatus;
    /**
     * Sent as the serviceType extra when the popup launches GoneOnArrival.
     */
    String serviceType;
    /**
     * Title given to setView; onKeyUp and the generic back button compare it with "Job Queue" and
     * "Job Details".
     */
    String pageTitle;
    LayoutInflater inflater;
    private SessionLogoutBroadCast sessionLogoutBroadCast;
    /**
     * Fields of the most recently built login alert, read by popupClickListener when Login is
     * pressed.
     */
    private EditText userNamePopup, passwordPopup;
    /**
     * Kept so a new login alert can dismiss the previous one and so Login or Postpone can close
     * it.
     */
    private AlertDialog sessionAlert;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialogs, intents and the popup handlers below all use this shared context, so it must
        // point at the newly created activity before anything else runs.
        Constants.currentContext = this;
        applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE,
                Context.MODE_PRIVATE);
        // The header comes from the layout passed to setView, so the framework action bar stays
        // hidden.
        getSupportActionBar().hide();
        // Must run after applicationPreferences is set, because the re-encryption steps receive
        // that preferences object.
        checkKeyExpiryAndUpdated();

        // Created here so the receiver object already exists when onStart registers it.
        sessionLogoutBroadCast = new SessionLogoutBroadCast();
        // Reads applicationPreferences, so it also depends on the assignment above.
        checkExpiryFlowFromBackground();

        /***
         * Get the layout inflater for inflating navigation_sliding_menu later
         ***/
        gestureInitialization();
    }

    /**
     * Must run before setView, which reads the menu list from the view inflated here.
     */
    public void gestureInitialization(){
        gestureDetector = new GestureDetector(new GestureDetectorListener(Constants.currentContext));
        inflater = LayoutInflater.from(this);
        menu = inflater.inflate(R.layout.navigation_sliding_menu, null);
        // The touch listener feeds every event on containerView to the detector and returns true,
        // so the container consumes the whole gesture stream and the detector sees each move and
        // up event.
        menu.findViewById(R.id.containerView).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                gestureDetector.onTouchEvent(event);
                return true;
            }

        });
    }

    /**
     * Re-keys stored data when the stored key has expired or no current key is held; a new key is
     * generated first, then the database and five preference groups are re-encrypted, and
     * Constants.PresentKey is assigned only after every one of those calls has returned.
     */
    public void checkKeyExpiryAndUpdated() {
        EncryptionHelper encryptionHelper = new EncryptionHelper(Constants.currentContext);
        // An empty PresentKey, as on a fresh process, takes the same path as an expired key.
        if (encryptionHelper.isStoredKeyExpired() || TextUtils.isEmpty(Constants.PresentKey)) {
            EncryptionUtils encryptionUtils = new EncryptionUtils(this);
            Utility.generateNewKey();
            encryptionUtils.reEncrypteDatabase();
            encryptionUtils.reEncryptJoqQueuePreferences(applicationPreferences, encryptionHelper);
            encryptionUtils.reEncryptNewJobDetailsPreferences(applicationPreferences, encryptionHelper);
            encryptionUtils.reEncryptJobDetailsPreferences(applicationPreferences, encryptionHelper);
            encryptionUtils.reEncryptJobHistoryPreferences(applicationPreferences, encryptionHelper);
            encryptionUtils.reEncryptJobHistoryDetailsPreferences(applicationPreferences, encryptionHelper);
            Constants.PresentKey = Constants.NewKEY;
        }
    }

    /*******************************************************************************************************
     * @method method
     * @param view
     * @description Click listener for the three dots
     *******************************************************************************************************/
    public void btnThreeDotsClick(View view) {
        // Ignored while the job queue is refreshing, so the popup cannot start a job action in the
        // middle of a sync.
        if (!Constants.isQueueRefreshing) {
            showPopupMenu();
        }
    }

    /***************************************************************************
     * @param gesturereturnValue
     * @description Return value from the gesture detector
     ******************************************************************************/
    @Override
    public void returnGestureReturnValue(boolean gesturereturnValue) {
        // A true result closes the menu by scrolling only; passing false leaves the menu view
        // visible.
        if (gesturereturnValue) {
            new GenericScrolling(scrollView, menu).closeslidingMenu(false);
        }
    }

    /*****************************************************************
     *
     * @param _c
     * @param header
     * @param _scrollView
     * @param header1
     * @description Initialise the calling activity if it any components of this layout and respective listeners
     ******************************************************************/
    protected void setView(Context _c, View header, CustomHorizontalScrollView _scrollView, String header1, String menu_type) {

        try {

            // The header, scroll view and title are stored first because the click handlers
            // created below read app, scrollView and pageTitle later.
            app = header;
            scrollView = _scrollView;
            btnThreeDots = (ImageView) header.findViewById(R.id.btnThreeDots);
            txtHeading = (TextView) header.findViewById(R.id.txtHeading);
            txtHeading.setText(header1);
            pageTitle = header1;
            // Only "SlidingMenu" builds the navigation list; "Back" turns the slide button into a
            // back button; any other value only sets the title and, for the two job titles, the
            // three dots.
            if (menu_type.equals("SlidingMenu")) {
                // Assigns the static listView used by GenericScrolling.calculateScrollWidth;
                // onResume and onDestroy keep it pointing at the foreground activity's list.
                listView = (ListView) menu.findViewById(R.id.list);
                View listHeaderView = inflater.inflate(R.layout.jobqueue_menuheader, null);
                // The header view occupies list position 0, so the first adapter row is clicked as
                // position 1 and the handler below counts from 1.
                listView.addHeaderView(listHeaderView);
                // Defined Array values to show in ListView
                menuTitle = getResources().getStringArray(R.array.roadsmart_menu);
                menuAdapter = new NavigationMenuAdapter(this, menuTitle);
                listView.setAdapter(menuAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        ImageView menuIcon = (ImageView) view.findViewById(R.id.navMenuIcon);
                        TextView title = (TextView) view.findViewById(R.id.navMenuTitle);
                        // The menu is closed before any row acts, so a new screen or dialog opens
                        // over the content rather than over the open menu.
                        new GenericScrolling(scrollView, menu).closeslidingMenu(false);
                        // My Jobs: polling stops first; a mobile dispatcher who is online gets a
                        // spinner and a fetch of all provider jobs, while everyone else, or a
                        // dispatcher offline, sets fromMyJobs and runs the plain job queue sync.
                        if (position == 1) {
                            //Disabling Periodic Server poling
                            AppTimerHelper.stopBackgroundJob();
                            if (applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y") && isNetworkAvailable(Constants.currentContext)) {
                                DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
                                DialogHelper.progressSync.setCancelable(false);
                                DialogHelper.progressSync.setMessage("Loading...");
                                DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                DialogHelper.progressDialogPresent = true;
                                Constants.dialogPresent = true;
                                DialogHelper.progressSync.show();
                                new AllJobsSync(Constants.activity).fetchProviderQueueJobs();
                            } else {
                                Constants.fromMyJobs = true;
                                new JobQueueSyncData(Constants.activity).doJobQueue();
                            }
                        } else if (position == 2) {
                            // Job history requires a network; offline the user only sees the
                            // no-internet dialog.
                            if (isNetworkAvailable(Constants.currentContext)) {
                                Intent HistJoblist = new Intent(Constants.currentContext,
                                        JobHistory.class);
                                Constants.currentContext.startActivity(HistJoblist);
                            } else {
                                showErrorDefaultdialog(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
                            }
                        } else if (position == 3) {
                            // Spinner first, then polling stops, then the performance sync starts,
                            // so no background poll runs during it.
                            showProgressSyncDialog();
                            AppTimerHelper.stopBackgroundJob();
                            new Performance_Syn_Page(Constants.activity).doPerformanceSync();
                        } else if (position == 4) {
                            Intent MroeSetting = new Intent(Constants.currentContext,
                                    MoreSetting.class);
                            Constants.currentContext.startActivity(MroeSetting);
                        }else if (position == 5) {
                            Intent help = new Intent(Constants.currentContext,
                                    GenericHelpActivity.class);
                            Constants.currentContext.startActivity(help);
                        } else if (position == 6) {
                            // Logging out always goes through the confirmation dialog, which calls
                            // func_Logoff only on YES.
                            showlogoutcnfrmDialog();
                        }else if (position == 7) {
                            Intent help = new Intent(Constants.currentContext,
                                    DriverList.class);
                            Constants.currentContext.startActivity(help);
                        }
                    }
                });
                ViewGroup tab = (ViewGroup) app.findViewById(R.id.tabBar);
                btnSlide = (ImageView) tab.findViewById(R.id.BtnSlide);

                btnSlide.setBackgroundResource(R.drawable.navigationbtn_style);
                // The same GenericScrolling both opens and closes the menu on each tap, using the
                // shared menuOut flag to choose the direction.
                btnSlide.setOnClickListener(new GenericScrolling(scrollView, menu));
                // Menu and header become the scroll children, with GenericMenu as the size
                // callback that narrows the width by the slide button's measured width.
                scrollView.genericScrollView(new View[]{menu, app}, 1,
                        new GenericMenu(btnSlide));
            } else if (menu_type.equals("Back")) {
                // On the "RoadSmart Mobile" screen the three dots are hidden and back always
                // starts the Login screen.
                if (header1.equalsIgnoreCase("RoadSmart Mobile")) {
                    btnThreeDots.setVisibility(View.GONE);
                    ViewGroup tab = (ViewGroup) app.findViewById(R.id.tabBar);
                    btnSlide = (ImageView) tab.findViewById(R.id.BtnSlide);
                    btnSlide.setBackgroundResource(R.drawable.actionbckbtn_style);
                    btnSlide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Constants.currentContext.startActivity(new Intent(Constants.currentContext, Login.class));
                        }
                    });
                } else if (header1.equalsIgnoreCase("Job Details") && applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
                    ViewGroup tab = (ViewGroup) app.findViewById(R.id.tabBar);
                    btnSlide = (ImageView) tab.findViewById(R.id.BtnSlide);
                    btnSlide.setBackgroundResource(R.drawable.actionbckbtn_style);
                    final Utility utilityObj = new Utility(this);
                    btnSlide.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            utilityObj.showProgressDialog();
                            if (Constants.fromMyJobsDetails) {
                                navigateToMyJobs();
                            } else if (utilityObj.isNetworkAvailable()) {
                                Constants.resultBean.clear();
                                AppTimerHelper.stopBackgroundJob();
                                new AllJobsSync(Constants.activity).fetchProviderQueueJobs();
                            } else {
                                navigateToMyJobs();
                            }
                        }
                    });
                } else {
                    ViewGroup tab = (ViewGroup) app.findViewById(R.id.tabBar);
                    btnSlide = (ImageView) tab.findViewById(R.id.BtnSlide);
                    btnSlide.setImageResource(R.drawable.actionbckbtn_style);
                    btnSlide.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Ignored while the queue refreshes. From Job Details it sets
                            // isfromDetails and starts JobQueue before onBackPressed finishes this
                            // screen.
                            if (!Constants.isQueueRefreshing) {
                                if (pageTitle.equalsIgnoreCase("Job Details")) {
                                    Constants.isfromDetails = true;
                                    navigateToMyJobs();
                                }
                                Constants.appMinflag_BG = false;
                                onBackPressed();
                            }

                        }
                    });
                }
            }
            // Runs for every menu type, so these two titles show the three dots even in the
            // back-button layouts.
            if (header1.equalsIgnoreCase("Job Queue") || header1.equalsIgnoreCase("Job Details")) {
                btnThreeDots.setVisibility(View.VISIBLE);
            }
        } catch (Resources.NotFoundException e) {

        }
    }

    /**
     * startActivity returns before JobQueue is created, so by the time JobQueue starts both flags
     * below are already false.
     */
    private void navigateToMyJobs() {
        Intent intent = new Intent(Constants.currentContext, JobQueue.class);
        intent.putExtra("isDispatcher", true);
        Constants.currentContext.startActivity(intent);
        Constants.fromMyJobsDetails = false;
        Constants.fromAllJobs = false;
    }

    /***************************************************
     * @description showlogoutcnfrmDialog
     ****************************************************/
    public void showlogoutcnfrmDialog() {
        try {
            // Themed from Constants.currentContext, so the dialog opens on whichever activity last
            // set that field.
            AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
            dialog.setTitle("Please Confirm");
            dialog.setMessage("Are you sure you want to log out?");
            dialog.setCancelable(false);

            dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The dialog is dismissed before func_Logoff, which may show its own error
                        // or progress dialog.
                        func_Logoff();
                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :Class :GenericActionebarActivity Method :showlogoutcnfrmDialogLine No:261");
                        Mint.logException(e);
                    }
                }
            });
            dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Forces the menu state to closed, since the row click that opened this
                        // dialog already scrolled the menu shut; the next slide-button tap then
                        // opens it.
                        menuOut = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :Class :GenericActionebarActivity Method :showlogoutcnfrmDialogLine No:280");
                        Mint.logException(e);
                    }
                }
            });
            dialog.show();
            Constants.dialogPresent = true;
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :GenericActionebarActivity Method :showlogoutcnfrmDialogLine No:290");
            Mint.logException(e);
        }
    }

    /*******************************************************************************************************
     * @method onKeyUp
     * @description Opens the three dots sub menu when the menu key is released
     *******************************************************************************************************/
    public boolean onKeyUp(int keyCode, KeyEvent event) {

        // Only the menu key is consumed, on every page; on Job Queue or Job Details it opens the
        // popup unless the queue is refreshing or the navigation menu is open, and any other key
        // goes to the default handling.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_MENU) {
                if (pageTitle.equalsIgnoreCase("Job Queue") || pageTitle.equalsIgnoreCase("Job Details")) {
                    if (!Constants.isQueueRefreshing && !Constants.isNavMenuClicked) {
                        showPopupMenu();
                    }
                }
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @SuppressWarnings("ResourceType")
    /*******************************************************************************************************
     * @method show Popup Menu
     * @description To display three dots sub menu
     *******************************************************************************************************/
    private void showPopupMenu() {
        // Anchored to btnThreeDots, so setView must have run first; the listener is rebuilt on
        // every call and reads the latest preference values.
        popup = new PopupMenu(this, btnThreeDots);
        popup.getMenuInflater().inflate(R.menu.actionbar_menu_jobqueue, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @SuppressWarnings("deprecation")
            public boolean onMenuItemClick(MenuItem item) {

                try {
                    if (item.getItemId() == R.id.callAllstate) {
                        // Non-digits are stripped before building the URI, so the default
                        // "555-555-0100" dials "tel:5555550100". ACTION_CALL dials directly, and
                        // any exception it raises is logged by the catch below.
                        String dialech = "tel:" + applicationPreferences.getString("ARS_CSR_Number", "555-555-0100").replaceAll("\\D", "");
                        Constants.currentContext.startActivity(new Intent("android.intent.action.CALL", Uri.parse(dialech)));
                    } else if (item.getItemId() == R.id.callDispatcher) {
                        String dialech = "tel:" + applicationPreferences.getString("providerPhoneNumber", Constants.DefaultDispatcher_Number).replaceAll("\\D", "");
                        Constants.currentContext.startActivity(new Intent("android.intent.action.CALL", Uri.parse(dialech)));

                    } else if (item.getItemId() == R.id.cancelJob) {
                        // Preferences are re-read here and in the other job actions so the current
                        // mobileDirect and mobileDispatcher values are used.
                        applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
                        String mdoff = applicationPreferences.getString("mobileDirect", null);
                        // Cancel needs a network. In dispatcher mode an ARS job opens CancelJob,
                        // while a non-ARS job shows the mdoff cancel text when mobileDirect is
                        // "On" and otherwise the call-dispatcher prompt; outside dispatcher mode,
                        // "On" opens CancelJob for ARS and the cancel text for non-ARS, and any
                        // other value shows the prompt.
                        if (isNetworkAvailable(Constants.currentContext)) {
                            if (applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
                                if (!Constants.is_nonArs) {
                                    Intent dialerIntent = new Intent(Constants.currentContext, CancelJob.class);
                                    Constants.currentContext.startActivity(dialerIntent);
                                } else {
                                    if (mdoff.equalsIgnoreCase("On")) {
                                        showDefaultDialog(Constants.mdoff_canceltext);
                                    } else {
                                        showRequestServiceFailedGOAMdOffDialog("CancelJob");
                                    }
                                }
                            } else {
                                if (!Constants.is_nonArs) {
                                    if (mdoff.equalsIgnoreCase("On")) {
                                        String ArsCsr = applicationPreferences.getString("ARS_CSR_Number", "5555550100").replaceAll("\\D", "");
                                        Intent dialerIntent = new Intent(Constants.currentContext, CancelJob.class);
                                        Constants.currentContext.startActivity(dialerIntent);
                                    } else {
                                        showRequestServiceFailedGOAMdOffDialog("CancelJob");
                                    }
                                } else {
                                    if (mdoff.equalsIgnoreCase("On")) {
                                        String ArsCsr = applicationPreferences.getString("ARS_CSR_Number", "5555550100").replaceAll("\\D", "");
                                        // A 10-digit number is grouped 3-3-4, so "5555550100"
                                        // becomes "555-555-0100"; other lengths are kept as plain
                                        // digits.
                                        if (ArsCsr.length() == 10) {
                                            phoneNumber = new SpannableString(ArsCsr.substring(0, 3) + "-" + ArsCsr.substring(3, 6) + "-" + ArsCsr.substring(6, 10));
                                        } else {
                                            phoneNumber = new SpannableString(ArsCsr);
                                        }
                                        showDefaultDialog(Constants.mdoff_canceltext);
                                    } else {
                                        showRequestServiceFailedGOAMdOffDialog("CancelJob");
                                    }
                                }
                            }
                        } else {
                            showErrorDefaultdialog(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
                        }
                    } else if (item.getItemId() == R.id.goneOnArrivel) {
                        applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
                        String mdoff = applicationPreferences.getString("mobileDirect", null);
                        if (isNetworkAvailable(Constants.currentContext)) {
                            // GOA needs either at least one active job in resultBean or the
                            // all-jobs flow, then mobileDirect "On" or dispatcher mode; even then
                            // nothing happens unless the popup was opened from job details.
                            if ((Constants.resultBean != null && Constants.resultBean.size() > 0) || Constants.fromAllJobs) {
                                if (mdoff.equalsIgnoreCase("On") || applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
                                    if (Constants.isfrmdetails) {
                                        // The spinner is shown and polling stopped before
                                        // GoneOnArrival starts; this method does not dismiss the
                                        // spinner.
                                        DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
                                        DialogHelper.progressSync.setCancelable(false);
                                        DialogHelper.progressSync.setMessage("Loading...");
                                        DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                                        DialogHelper.progressDialogPresent = true;
                                        Constants.dialogPresent = true;
                                        DialogHelper.progressSync.show();

                                        AppTimerHelper.stopBackgroundJob();
                                        Intent GOA = new Intent(Constants.currentContext,
                                                GoneOnArrival.class);
                                        GOA.putExtra("serviceType", serviceType);
                                        Constants.currentContext.startActivity(GOA);
                                    }
                                } else {
                                    showRequestServiceFailedGOAMdOffDialog("GOA");
                                }
                            } else {
                                showErrorDefaultdialog(ErrorMessages.error, ErrorMessages.noActiveJobs);
                            }
                        } else {
                            showErrorDefaultdialog(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
                        }
                    } else if (item.getItemId() == R.id.serviceFailed) {
                        applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
                        String mdoff = applicationPreferences.getString("mobileDirect", null);
                        if (isNetworkAvailable(Constants.currentContext)) {
                            // Service failed opens ServiceFailureActivity when mobileDirect is
                            // "On" or dispatcher mode is set; otherwise the call-dispatcher prompt
                            // is shown.
                            if (!mdoff.equalsIgnoreCase("On") && !applicationPreferences.getString("mobileDispatcher", "N").equalsIgnoreCase("Y")) {
                                showRequestServiceFailedGOAMdOffDialog("serviceFailed");
                            } else {
                                Intent dialerIntent = new Intent(Constants.currentContext, ServiceFailureActivity.class);
                                Constants.currentContext.startActivity(dialerIntent);
                            }
                        } else {
                            showErrorDefaultdialog(ErrorMessages.noInternet, ErrorMessages.noInternetErrmsg);
                        }
                    }
                } catch (Exception e) {
                    ClassLog.writetoFile("Exception :Class :GenericActionBarActivity Method :showProgressSyncDialogLine No:393");
                    Mint.logException(e);
                }
                // Every item reports the click as not consumed.
                return false;
            }
        });

        // Outside job details the three job actions are hidden; inside job details a non-ARS job
        // hides GOA, service failed and the customer-care call. A pending GOA request then hides
        // the three job actions, so details plus non-ARS plus GOA requested leaves callDispatcher
        // as the only one of these five items shown.
        Menu mainMenu = popup.getMenu();
        if (Constants.isfrmdetails) {
            if (Constants.is_nonArs) {
                mainMenu.findItem(R.id.goneOnArrivel).setVisible(false);
                mainMenu.findItem(R.id.serviceFailed).setVisible(false);
                mainMenu.findItem(R.id.callAllstate).setVisible(false);
            }
        } else {
            mainMenu.findItem(R.id.cancelJob).setVisible(false);
            mainMenu.findItem(R.id.goneOnArrivel).setVisible(false);
            mainMenu.findItem(R.id.serviceFailed).setVisible(false);
        }
        if (isGOARequested) {
            mainMenu.findItem(R.id.cancelJob).setVisible(false);
            mainMenu.findItem(R.id.goneOnArrivel).setVisible(false);
            mainMenu.findItem(R.id.serviceFailed).setVisible(false);
        }

        popup.show();
    }

    /**
     * Unlike showCancelSyncDialog, this spinner leaves Constants.dialogPresent unchanged; it is
     * not cancelable, so the code that finishes the sync has to dismiss DialogHelper.progressSync.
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
            ClassLog.writetoFile("Exception :Class :GenericActionBarActivity Method :showProgressSyncDialogLine No:502");
            Mint.logException(e);
        }
    }

    /***************************************************
     * @description Logs the driver off, unless logging off is currently not allowed
     ****************************************************/
    public void func_Logoff() {
        Cursor rs = null;
        Cursor jobcheck = null;
        try {
            applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);

            // moveToFirst followed by moveToNext is true only when the active-jobs query returns
            // at least two rows, and that only decides whether rs is queried; whether logoff
            // proceeds depends on Constants.logOutFlag alone.
            jobcheck = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, null, null, null);
            jobcheck.moveToFirst();


            if (jobcheck.moveToNext()) {

                rs = Constants.currentContext.getContentResolver().query(ProviderDBUpdated.CONTENT_URI_ACTIVE_JOBS, null, "driver_id = ? AND confirmation_status = 'Yes'", new String[]{applicationPreferences.getString(Constants.driverID, "NA")}, null);
            }
            if (!Constants.logOutFlag) {
                showErrorDefaultdialog(ErrorMessages.cantLogoutTitle, ErrorMessages.jobAvailable);
            } else {
                try {
                    // The spinner is shown before the logoff sync starts, so the user cannot act
                    // while it runs.
                    showProgressSyncDialog();
                    new Logoff_Sync_Page(Constants.activity).doLogOffSync();

                } catch (IllegalArgumentException e) {
                    ClassLog.writetoFile("Exception :Class :GenericActionBarActivity Method :func_LogoffLine No:459");
                    Mint.logException(e);
                } catch (SecurityException e) {
                    ClassLog.writetoFile("Exception :Class :GenericActionBarActivity Method :func_LogoffLine No:465");
                    Mint.logException(e);
                } catch (IllegalStateException e) {
                    ClassLog.writetoFile("Exception :Class :GenericActionBarActivity Method :func_LogoffLine No:470");
                    Mint.logException(e);
                }
                // These flags are set even when one of the three exceptions above was caught and
                // logged.
                Constants.loginFlag = false;
                Constants.logoffFlag = true;
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :GenericActionBarActivity Method :func_LogoffLine No:479");
            Mint.logException(e);
        } finally {
            // Both cursors are closed here whichever branch ran, including when an exception
            // skipped the rest.
            if (rs != null)
                rs.close();
            if (jobcheck != null)
                jobcheck.close();
        }

    }

    /*******************************************************************************************************
     * @method showErrorDialog
     * @param title
     * @param message
     * @description A custom dialog with error message passed from the calling class
     *******************************************************************************************************/
    public void showErrorDialog(String title, String message) {
        try {
            final Dialog dialog = new Dialog(Constants.currentContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.forgotpassword_alert);
            // Because this dialog is cancelable, closing it with back skips the OK handler, so the
            // cancel listener clears dialogPresent and shows a waiting job alert.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    Constants.dialogPresent = false;
                    if (Constants.jobAlertWaiting) {
                        DialogHelper.jobAlertDialog.show();
                        AppTimerHelper.startDialogTimer();
                        Constants.jobAlertWaiting = false;
                    }
                }
            });

            TextView dialog_Header = (TextView) dialog.findViewById(R.id.dialog_title);
            dialog_Header.setText(title);
            TextView dialog_message = (TextView) dialog.findViewById(R.id.textview_1);
            dialog_message.setText(message);
            Button dialogButtonOk = (Button) dialog.findViewById(R.id.btn_ok);
            // OK dismisses the dialog, clears dialogPresent and then shows a job alert that was
            // held back while the dialog was up, starting its timer and clearing jobAlertWaiting
            // so the alert appears only once.
            dialogButtonOk.setText(R.string.GenericActionBar_OK);
            dialogButtonOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Constants.dialogPresent = false;
                    if (Constants.jobAlertWaiting) {
                        DialogHelper.jobAlertDialog.show();
                        AppTimerHelper.startDialogTimer();
                        Constants.jobAlertWaiting = false;
                    }
                }
            });
            dialog.show();
            // Set after show so the job alert logic treats this dialog as on screen until OK or
            // back clears it.
            Constants.dialogPresent = true;
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :GenericActionBarActivity Method :showErrorDialogLine No:542");
            Mint.logException(e);
        }
    }
    /*******************************************************************************************************
     * @method showErrorDefaultdialog
     * @param title
     * @param message
     * @description A custom default dialog with error message passed from the calling class
     *******************************************************************************************************/
    public void showErrorDefaultdialog(String title, String message) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
            dialog.setTitle(title);
            dialog.setMessage(message);
            // Not cancelable, so OK is the only way out and the held-back job alert check below
            // always runs when the dialog closes.
            dialog.setCancelable(false);
            dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Constants.dialogPresent = false;
                    if (Constants.jobAlertWaiting) {
                        DialogHelper.jobAlertDialog.show();
                        AppTimerHelper.startDialogTimer();
                        Constants.jobAlertWaiting = false;
                    }
                }
            });
            dialog.show();
            Constants.dialogPresent = true;
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :GenericActionBarActivity Method :showErrorDefaultdialogLine No:559");
            Mint.logException(e);
        }
    }
    /***************************************************
     * @description showjobcancelmdoffDialog
     ****************************************************/
    public void showjobcancelmdoffDialog() {
        try {
            // Built on this activity rather than Constants.currentContext, unlike the error
            // dialogs.
            AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            dialog.setTitle("Please Confirm");
            dialog.setMessage("To Cancel a job, you must call your dispatcher and cancel the job through the RoadSmart Gateway.  Would you like to place a call now?");
            dialog.setCancelable(false);
            dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Constants.dialogPresent = false;
                        applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
                        // The dispatcher number falls back to Constants.DefaultCancelJob_Number
                        // and is reduced to digits before dialing.
                        String dialec1 = "tel:" + applicationPreferences.getString("providerPhoneNumber", Constants.DefaultCancelJob_Number).replaceAll("\\D", "");

                        // When the job already reads "CUSTOMER CANCELED" only the queue is
                        // resynced; otherwise the dispatcher is called and status "S1025" is sent
                        // with no job id.
                        if (SpeedConstants.cancel_jobstatus != null && !SpeedConstants.cancel_jobstatus.equalsIgnoreCase("") && SpeedConstants.cancel_jobstatus.equalsIgnoreCase("CUSTOMER CANCELED")) {
                            AppTimerHelper.stopBackgroundJob();
                            new JobQueueSyncData(Constants.activity).doJobQueue();
                        } else {
                            Constants.currentContext.startActivity(new Intent("android.intent.action.CALL", Uri.parse(dialec1)));
                            jobStatus = new JobStatusUpdate(Constants.activity, "S1025", null);
                            jobStatus.doJobStatusUpdate();
                        }
                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :Class :GenericActionbarActivityLine No:659");
                        Mint.logException(e);
                    }
                }
            });
            dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null)
                            dialog.dismiss();
                        Constants.dialogPresent = false;
                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :Class :GenericActionbarActivityLine No:654");
                        Mint.logException(e);
                    }
                }
            });
            dialog.show();
            Constants.dialogPresent = true;
        } catch (Exception e) {
        }
    }
    /*******************************************************************************************************
     * @method showDefaultDialog
     * @param msg
     * @description A custom dialog for passing the corresponding message from the calling class for Job cancel
     *******************************************************************************************************/
    public void showDefaultDialog(String msg) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            dialog.setTitle("Please Confirm");
            TextView editTextRaw = new TextView(Constants.currentContext);
            SpannableString spannableString = new SpannableString(msg);
            // Phone numbers in the message become tel: links, and LinkMovementMethod makes them
            // tappable inside the dialog.
            Linkify.addLinks(spannableString, Linkify.PHONE_NUMBERS);
            editTextRaw.setText(spannableString);
            editTextRaw.setMovementMethod(LinkMovementMethod.getInstance());
            // Black text from API 14 up and white below it; padding is 20 pixels on each side and
            // the size 17 is in sp.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                editTextRaw.setTextColor(Color.BLACK);
            } else {
                editTextRaw.setTextColor(Color.WHITE);
            }
            editTextRaw.setPadding(20, 20, 20, 20);
            editTextRaw.setTextSize(17);
            dialog.setView(editTextRaw);
            dialog.setCancelable(false);
            dialog.setPositiveButton("YES, CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // dialogPresent is cleared and then set again at once by
                        // showCancelSyncDialog, so the flag stays set while the cancel request
                        // runs.
                        Constants.dialogPresent = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showCancelSyncDialog();

                        // An already customer-canceled job only resyncs the queue; otherwise
                        // status "S1016" is sent for the job id stored as Queue_jobId.
                        if (SpeedConstants.cancel_jobstatus != null && !SpeedConstants.cancel_jobstatus.equalsIgnoreCase("") && SpeedConstants.cancel_jobstatus.equalsIgnoreCase("CUSTOMER CANCELED")) {
                            AppTimerHelper.stopBackgroundJob();
                            new JobQueueSyncData(Constants.activity).doJobQueue();
                        } else {
                            jobStatus = new JobStatusUpdate(Constants.activity, "S1016", applicationPreferences.getString("Queue_jobId", null));
                            jobStatus.doJobStatusUpdate();
                        }

                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :Class :JobCancel Method :onClickLine No:491");
                        Mint.logException(e);
                    }
                }
            });
            dialog.setNegativeButton("NO, DON'T CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Constants.dialogPresent = false;
                        if (dialog != null) {
                            dialog.dismiss();
                        }

                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :Class :JobCancel Method :onClickLine No:506");
                        Mint.logException(e);
                    }
                }
            });
            dialog.show();
            Constants.dialogPresent = true;
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :JobCancel Method :showDefaultDialogLine No:775");
            Mint.logException(e);
        }
    }
    /*******************************************************************************************************
     * @method showCancelSyncDialog
     * @description // Loading screen
     *******************************************************************************************************/
    public void showCancelSyncDialog() {
        // Also sets Constants.dialogPresent, unlike showProgressSyncDialog and
        // showLoginSyncDialog.
        try {
            DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
            DialogHelper.progressSync.setCancelable(false);
            DialogHelper.progressSync.setMessage("Loading...");
            DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            DialogHelper.progressSync.show();
            DialogHelper.progressDialogPresent = true;
            Constants.dialogPresent = true;
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :JobCancel Method :showCancelSyncDialogLine No:536");
            Mint.logException(e);
        }
    }

    /************************************************************************************************************
     * @method isNetworkAvailable
     * @return boolean
     * @description Check network availability
     ***************************************************************************************************************/
    public static boolean isNetworkAvailable(Context activity) {
        // Static, so screens can call it without this activity; it returns false when no active
        // network exists, when it is not available, or when the lookup throws.
        boolean available = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = cm.getActiveNetworkInfo();

            if (network != null && network.isAvailable()) {
                available = true;
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :Performance_Syn_Page Method :isNetworkAvailableLine No:146");
            Mint.logException(e);
        }
        return available;
    }

    /***************************************************
     * @description showRequestServiceFailedGOAMdOffDialog
     ****************************************************/
    public void showRequestServiceFailedGOAMdOffDialog(final String socketTimeoutMsg) {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            dialog.setTitle("Please Confirm");
            // The argument comes from showPopupMenu: "GOA" and "serviceFailed" get their own
            // wording, and anything else, such as "CancelJob", gets the cancel wording.
            if (socketTimeoutMsg == "GOA") {
                dialog.setMessage("To request a Goa job, you must call your dispatcher and request the job through the RoadSmart Gateway.  Would you like to place a call now?");
            } else if (socketTimeoutMsg == "serviceFailed") {
                dialog.setMessage("To request a Service Failed, you must call your dispatcher and request the job through the RoadSmart Gateway.  Would you like to place a call now?");
            } else {
                dialog.setMessage("To cancel this job, you must call your dispatcher and request the job through the RoadSmart Gateway.  Would you like to place a call now?");
            }
            dialog.setCancelable(false);
            dialog.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        Constants.dialogPresent = false;
                        applicationPreferences = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
                        String dialec1 = "tel:" + applicationPreferences.getString("providerPhoneNumber", Constants.DefaultCancelJob_Number).replaceAll("\\D", "");
                        // For GOA, a job already reading "GOA REQUESTED" only triggers a queue
                        // resync. Otherwise the dispatcher is called and, with no job id, status
                        // "S1039" (GOA requested) is sent for GOA and "S1025" (call dispatcher) for
                        // cancel and service failed.
                        if (socketTimeoutMsg == "GOA" && SpeedConstants.GOA_jobstatus != null && !SpeedConstants.GOA_jobstatus.equalsIgnoreCase("") && SpeedConstants.GOA_jobstatus.equalsIgnoreCase("GOA REQUESTED")) {
                            AppTimerHelper.stopBackgroundJob();
                            new JobQueueSyncData(Constants.activity).doJobQueue();
                        } else {
                            Constants.currentContext.startActivity(new Intent("android.intent.action.CALL", Uri.parse(dialec1)));
                            jobStatus = new JobStatusUpdate(Constants.activity, socketTimeoutMsg == "GOA" ? "S1039" : "S1025", null);
                            jobStatus.doJobStatusUpdate();
                        }
                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :Class :GenericActionbarActivityLine No:659");
                        Mint.logException(e);
                    }
                }
            });
            dialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        if (dialog != null)
                            dialog.dismiss();
                        Constants.dialogPresent = false;
                    } catch (Exception e) {
                        ClassLog.writetoFile("Exception :Class :GenericActionbarActivityLine No:654");
                        Mint.logException(e);
                    }
                }
            });
            dialog.show();
            Constants.dialogPresent = true;
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session receiver listens for the local "session_intent" broadcast only while the
        // activity is started; onStop unregisters it.
        IntentFilter sessionLogoutIntentFilter = new IntentFilter("session_intent");
        LocalBroadcastManager.getInstance(this).registerReceiver(sessionLogoutBroadCast, sessionLogoutIntentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sessionLogoutBroadCast);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an activity that built a sliding menu has a menuAdapter, so only such an activity
        // points the static listView back at its own list when it returns to the foreground.
        if (menuAdapter != null && menu != null) {
            listView = (ListView) menu.findViewById(R.id.list);
        }
    }

    @Override
    protected void onDestroy() {
        // The static list is cleared only if it still belongs to this activity, so destroying a
        // background screen leaves the foreground screen's list in place.
        if (listView != null && menu != null && listView == menu.findViewById(R.id.list)) {
            listView = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the login alert if it was requested while the app was in the background and the session
     * has not expired yet.
     */
    public void checkExpiryFlowFromBackground() {
        // Any pending session notification is cleared on every create, whether or not the alert is
        // shown.
        SessionLogoutUtils.clearNotification(this);

        // The flag defaults to false, so without it no alert appears; with it set but the session
        // already expired, no alert is shown either.
        if (applicationPreferences.getBoolean("session_pref_show_login_alert", false) && !isSessionExpired()) {
            showSessionLoginAlert();
        }
    }

    private void showSessionLoginAlert() {


        // A new dialog is built on each call; the previous one is dismissed below so at most one
        // login alert is showing.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.session_login, null);
        builder.setView(view);
        userNamePopup = (EditText) view.findViewById(R.id.edittxt_UserName);
        passwordPopup = (EditText) view.findViewById(R.id.edittxt_Password);
        view.findViewById(R.id.btn_Login).setOnClickListener(popupClickListener);
        view.findViewById(R.id.btn_postpone).setOnClickListener(popupClickListener);

        ((TextView) view.findViewById(R.id.login_header)).setText(String.format(
                getString(R.string.session_logout_alert_message), SessionLogoutUtils.getExpiryDate(this, applicationPreferences)));


        if (sessionAlert != null && sessionAlert.isShowing()) {
            sessionAlert.dismiss();
        }

        // The stored user name is pre-filled, so usually only the password has to be typed.
        if (!TextUtils.isEmpty(Constants.getUserName())) {
            userNamePopup.setText(Constants.getUserName());
        }
        sessionAlert = builder.create();
        // Neither back nor an outside tap closes it; only Postpone or a Login attempt that passes
        // validation dismisses it.
        sessionAlert.setCancelable(false);
        sessionAlert.setCanceledOnTouchOutside(false);
        sessionAlert.show();
    }

    View.OnClickListener popupClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The show-login-alert flag is cleared on either button before anything else, so a
            // later create will not show the alert again even if the login input then fails
            // validation.
            applicationPreferences.edit().putBoolean("session_pref_show_login_alert", false).apply();

            switch (view.getId()) {
                case R.id.btn_Login:
                    callLoginApi(userNamePopup, passwordPopup);
                    break;
                case R.id.btn_postpone:
                    if (sessionAlert != null) {
                        sessionAlert.dismiss();
                    }
                    break;
            }
        }
    };

    /**
     * Checks whether the session time has expired or the user is no longer logged in.
     *
     * @return boolean
     */
    protected boolean isSessionExpired() {
        // Any one condition counts as expired: elapsed session time, a missing uniqueId, or
        // LoginFlag false. For example, a missing uniqueId returns true even with session time
        // left.
        return SessionLogoutUtils.isSessionTimeExpired(this, applicationPreferences)
                || applicationPreferences.getString("uniqueId", null) == null
                || !applicationPreferences.getBoolean("LoginFlag", false);
    }

    protected void startLogoutFlow() {
        SessionLogoutUtils.startLogoutFlow(applicationPreferences, this);
    }

    @Override
    public void onLoginSuccess() {
        // Registers the session logout alarm again after a manual login, passing a preferences
        // editor to SessionLogoutUtils.
        SessionLogoutUtils.sessionLogoutAlarmRegistration(this, applicationPreferences.edit());
    }

    /**
     * Both fields are trimmed first, so a name of only spaces counts as empty. With both present,
     * the name must be at most 25 characters and the password at most 30 before credentials are
     * stored and the login sync starts; each other case shows a toast and leaves the alert open.
     */
    private void callLoginApi(EditText uname, EditText pwd) {
        boolean isdataOk = false;
        String passwdtext, usernametext;
        usernametext = uname.getText().toString().trim();
        passwdtext = pwd.getText().toString().trim();
        isdataOk = !TextUtils.isEmpty(usernametext);
        boolean isPswdTextOk = !TextUtils.isEmpty(passwdtext);
        // Set so the spinner and the login sync use this activity.
        Constants.currentContext = this;
        try {
            if (isdataOk && isPswdTextOk) {
                if (ChckUserNameMaxLen(usernametext)) {
                    if (ChckPasswdMaxLen(passwdtext)) {
                        // The password field is cleared as soon as input passes the checks, before
                        // the sync runs.
                        pwd.setText("");
                        Constants.setUserInformation(usernametext, passwdtext);
                        showLoginSyncDialog();
                        if (applicationPreferences.getString("PushRegistered", "NA").equalsIgnoreCase("NA") || applicationPreferences.getString("PushRegistered", "NA") == null || applicationPreferences.getString("PushRegistered", "NA").equalsIgnoreCase("")) {
                            GooglePlayServicesUtil.isGooglePlayServicesAvailable(Constants.currentContext);
                        }
                        // The alert closes only here, after validation, so invalid input keeps it
                        // open for another try.
                        if (sessionAlert != null) {
                            sessionAlert.dismiss();
                        }
                        LocationService.StartLocationService();
                        new Login_Syncscreen(this).doLoginSync();
                    } else {
                        showToast(ErrorMessages.invalidCredentials, ErrorMessages.pwdMaxLen);
                    }
                } else {
                    showToast(ErrorMessages.invalidCredentials, ErrorMessages.unameMaxLen);
                }
            } else if (!isdataOk && isPswdTextOk) // if user name is not given but password is given
            {
                // A password entered without a user name is wiped, so the next attempt starts with
                // an empty password.
                pwd.setText("");  // clear the password
                showToast(ErrorMessages.invalidCredentials, ErrorMessages.unameNotExist);
            } else if (!isPswdTextOk && isdataOk) // if password is not given but user name is given
            {
                pwd.setText("");
                showToast(ErrorMessages.invalidCredentials, ErrorMessages.pwdNotExist);
            } else // if both user name and password not given
            {
                showToast(ErrorMessages.invalidCredentials, ErrorMessages.validNamePwd);
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :Login Method :onClickLine No:233");
            Mint.logException(e);
        }
    }

    private void showToast(String message1, String message2) {
        // The two messages are joined with a comma and no space, so "A" and "B" show as "A,B".
        Toast.makeText(this, message1.concat(",").concat(message2), Toast.LENGTH_LONG).show();
    }

    /****************************************************************************************************
     *
     * @return boolean
     * @description To check for Password maximum length
     *****************************************************************************************************/
    private boolean ChckPasswdMaxLen(String password) {
        try {
            // The limit is inclusive: 30 characters pass and 31 fail.
            return (password.length() <= 30);
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :Login Method :ChckPasswdMaxLenLine No:404");
            Mint.logException(e);
            return false;
        }
    }

    /******************************************************************************************************
     *
     * @return boolean
     * @description To check for Username Maximum Length
     *******************************************************************************************************/
    private boolean ChckUserNameMaxLen(String username) {
        try {
            // The limit is inclusive: 25 characters pass and 26 fail.
            return (username.length() <= 25);
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :Login Method :ChckUserNameMaxLenLine No:420");
            Mint.logException(e);
            return false;
        }
    }

    /***********************************************
     * @description showLoginSyncDialog
     ************************************************/
    public void showLoginSyncDialog() {
        try {
            DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
            DialogHelper.progressSync.setCancelable(false);
            DialogHelper.progressSync.setMessage("Loading...");
            DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            DialogHelper.progressSync.show();
            DialogHelper.progressDialogPresent = true;
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :Login Method :showLoginSyncDialogLine No:314");
            Mint.logException(e);
        }
    }


    /**
     * Reacts to the local "session_intent" broadcast while registered: it clears the notification,
     * then either starts the logout flow when isSessionExpired is true or shows the login alert.
     */
    class SessionLogoutBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SessionLogoutUtils.clearNotification(GenericActionBarActivity.this);
            if (isSessionExpired()) {
                startLogoutFlow();
            } else {
                showSessionLoginAlert();
            }
        }
    }

    /*******************************************************************************************************
     * Class Name GenericMenu
     * @description Sizes the scroll view children, leaving room for the slide button
     *******************************************************************************************************/
    static class GenericMenu implements CustomHorizontalScrollView.GenericCallBack {
        /**
         * Measured width of the slide button; it stays 0, so nothing is subtracted, until
         * genericGlobalLayout has run.
         */
        int genricActionBarbtnWidth;
        View genericActionBarSliding;

        public GenericMenu(View _menuVeiw) {
            genericActionBarSliding = _menuVeiw;
        }

        /**
         * Must run after layout; before measurement getMeasuredWidth returns 0.
         */
        public void genericGlobalLayout() {
            this.genricActionBarbtnWidth = genericActionBarSliding.getMeasuredWidth();
        }

        @Override
        public void genericViewSize(int orientation, int w, int h, int size[]) {
            size[0] = w;
            size[1] = h;
            if (orientation == 0) {
                size[0] = w - genricActionBarbtnWidth;
            }
        }
    }

    /*******************************************************************************************************
     * Class Generic Scrolling
     * @description This method is used to scroll the main layout view horizontally invoked from the activity classes
     *******************************************************************************************************/
    static class GenericScrolling implements View.OnClickListener {
        HorizontalScrollView genericScrollView;
        View genericMenu;

        public GenericScrolling(HorizontalScrollView _scrollView, View _menuVeiw) {
            genericScrollView = _scrollView;
            genericMenu = _menuVeiw;
        }

        public void onClick(View v) {
            // Ignored while the queue refreshes. When menuOut is false the view scrolls to the
            // open offset from calculateScrollWidth; otherwise it scrolls to the menu width, the
            // closed position.
            if (!Constants.isQueueRefreshing) {
                int menuWidth = genericMenu.getMeasuredWidth();
                // The menu is made visible first because closeslidingMenu(true) may have hidden
                // it.
                genericMenu.setVisibility(View.VISIBLE);
                int scrollWidth = calculateScrollWidth();
                if (!menuOut) {
                    Constants.isNavMenuClicked = true;
                    genericScrollView.smoothScrollTo(scrollWidth, 0);
                } else {
                    Constants.isNavMenuClicked = false;
                    genericScrollView.smoothScrollTo(menuWidth, 0);
                }
                // While history is loading the scroll still happens but menuOut does not flip, so
                // the next tap scrolls in the same direction again.
                if (!Constants.histLoading) {
                    menuOut = !menuOut;
                }
            }
        }

        /**
         * The open offset is screen width minus a fixed pixel margin per density bucket and minus
         * the list's layout width; for example a medium-density screen 480 wide with a 300-pixel
         * list gives 480 - (35 + 300) = 145. Densities beyond extra-high use 80.
         */
        private int calculateScrollWidth() {
            float density = Constants.activity.getResources().getDisplayMetrics().density;
            Display display = Constants.activity.getWindowManager().getDefaultDisplay();
            final int screenWidth = display.getWidth();
            int scrollWidth = 0;

            // Reads the static listView, so a sliding-menu activity must have run setView or
            // onResume to set it.
            switch (Constants.activity.getResources().getDisplayMetrics().densityDpi) {
                case DisplayMetrics.DENSITY_LOW:
                    scrollWidth = screenWidth - (20 + listView.getLayoutParams().width);
                    break;
                case DisplayMetrics.DENSITY_MEDIUM:
                    scrollWidth = screenWidth - (35 + listView.getLayoutParams().width);
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    scrollWidth = screenWidth - (50 + listView.getLayoutParams().width);
                    break;
                case DisplayMetrics.DENSITY_XHIGH:
                    scrollWidth = screenWidth - (65 + listView.getLayoutParams().width);
                    break;
                default:
                    scrollWidth = screenWidth - (80 + listView.getLayoutParams().width);
                    break;
            }
            return scrollWidth;
        }

        public void closeslidingMenu(boolean fromitemclick) {
            // Clearing isNavMenuClicked lets onKeyUp show the popup again.
            Constants.isNavMenuClicked = false;
            int MenuWidth = genericMenu.getMeasuredWidth();
            if (fromitemclick) {
                genericMenu.setVisibility(View.INVISIBLE);
            }
            // Before the menu is measured its width is 0, so nothing scrolls and menuOut keeps its
            // value; otherwise menuOut is toggled, not set, and the next slide-button tap takes
            // its direction from the flipped value.
            if (MenuWidth > 0) {
                genericScrollView.smoothScrollTo(MenuWidth, 0);
                menuOut = !menuOut;
            }
        }
    }

}
