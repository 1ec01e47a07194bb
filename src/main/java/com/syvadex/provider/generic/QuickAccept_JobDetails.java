package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvadex.provider.generic.secondarytow.SecondaryTowUtils;
import com.syvadex.provider.generic.sessionExpiry.SessionLogoutUtils;
import com.splunk.mint.Mint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimerTask;

public class QuickAccept_JobDetails extends FragmentActivity implements View.OnClickListener,
                View.OnLongClickListener, View.OnTouchListener {
    Intent iLatLongService;
    private TextView btn_ConsumerPhone;
    private NewJobDetails detailsBean;
    JobStatusUpdate jobStatus;
    private TextView txt_RideAlongPassenger;
   private ArrayList<NewJobDetails> newjobDetails;
    private RelativeLayout relativeLayoutMain;
    private ImageView img_isnonars;
    private Handler handler = new Handler();
    private SharedPreferences applicationPreference;
    private View horizontaline_tow,horizontalline_cmt;
    private RelativeLayout layout_Comments,layout_CommentsDetails,layout_TowLocaion;
    private RelativeLayout layout_servicedetailsmain;
    private LinearLayout layout_TowLocationDetails;
    private Button dialog_Ok_Button;
    private TextView txt_EquipType,txt_EventType,txt_Timer,txt_serviceType,
            txt_modelName,txt_DispLocationName,txt_DispLocationAddress,
            txt_DispLocationAddress_2,txt_DispCrossStreet,txt_ConsumerName,
            txt_CommentsValue,txt_CommentHeader,txt_towLocationLabel,txt_TowLocationName,
            txt_TowLocationAddress,txt_TowLocationAddress_2,txt_towDestCrossStreet,
            txt_unloadedMiles,txt_loadedMiles,txt_vin,txt_jobno = null;
    private TextView txt_FooterStatus;
    private String disablementImage = "";
    private ImageView img_FooterImage;
    private RelativeLayout layout_secondarytask;
    private TextView txt_distance;
    private String ConsumerphoneNumber;
    private ImageView img_icon;

    private Dialog dialog;
    private ImageView dialog_imageview;
    private Button btn_dispMapIt,btn_towMapIt,btn_Accept,btn_Decline,btn_Callme,dialog_Minus_Button,dialog_Plus_Button;
    private SpannableString contentConsumerPhone;
    private LinearLayout tbl_towLocationDetails;
    private TextView txt_BenefitdollarLimit,txt_BenefitmileLimit,txt_shiftsIntoNeutral,txt_garage,txt_tireIsFlat,
                    txt_vehmileage,txt_Eta_Value,txt_secondarytask;

    private Context myClassContext;

    private boolean imagePopup = true;
    private Button btn_cnclDialog;
    byte[] byteImageConverted;
    private SharedPreferences.Editor  applicationPreferenceEditor;
    private String dispname=null,dispaddress1=null,dispaddress2=null;
    private String towlocname=null,towaddress1=null,towaddress2=null;
    private String vinNumber=null,model=null,equiptype=null;
    private String vehmileage=null,eventtype=null,dispcrsstreet=null;
    private String customerName,isRideAlongPassengerAddressExist;
    private String benefitmilelimit,benefitdollarlimit,fuelLimit,membershipName;
    String incidentAddrLine1;
    String incidentAddrLine2;
    String strInciLat;
    String strInciLong;
    String strTowLat;
    String strTowLong;
    private String rideAlongPassengerCount;
    private String secondary_task;
	Button contextButton;
    public static String newJobIncidentLat,newJobIncidentLong;
    Bitmap bMap = null;
    String textVal;
    TextView txt_fuelLimit;
    TextView txt_membershipName;
    Dialog contextDialog;
    private void showSimpleAndComplexFIelds() {
        String destPhone = detailsBean.getNewJobDestinationPhone();
        String incidentPhone = detailsBean.getNewJobIncidentPhone();
        String storageFacility = detailsBean.getNewJobIsStorageFacility();
        detailsBean.getNewJobIsKeyAvailable();
        TextView destPhoneView = (TextView) findViewById(R.id.Queue_destinationPhoneTxt);
        TextView incidentPhoneView = (TextView) findViewById(R.id.Queue_incidentPhoneTxt);
        TextView storageFacilityView = (TextView) findViewById(R.id.Queue_isStorageFacilityTxt);
        TextView keyAvailbleView = (TextView) findViewById(R.id.Queue_isKeyAvailableTxt);
        TextView amountOwedView = (TextView) findViewById(R.id.Queue_release_amount);
        TextView amountPaidView = (TextView) findViewById(R.id.Queue_amount_paid);
        TextView paidDateView = (TextView) findViewById(R.id.Queue_paidthru);
        TextView contactNameView = (TextView) findViewById(R.id.Queue_contantname);
        TextView gpsView = (TextView) findViewById(R.id.gpsFromCustomer);
        destPhoneView.setVisibility(View.VISIBLE);
        incidentPhoneView.setVisibility(View.VISIBLE);
        if(!TextUtils.isEmpty(destPhone)) {
            destPhoneView.setText(SecondaryTowUtils.getClickablePhone(this, destPhone, "Phone : "));
            destPhoneView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
            destPhoneView.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(incidentPhone)) {
            incidentPhoneView.setText(SecondaryTowUtils.getClickablePhone(this, incidentPhone, "Phone : "));
            incidentPhoneView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
            incidentPhoneView.setVisibility(View.GONE);
        SecondaryTowUtils.showGPSFromCustomer(gpsView, detailsBean.getNewJobPrimaryTask(), detailsBean.getNewJobGpsAccuracy());
        if(SecondaryTowUtils.isComplexTow(detailsBean.getNewJobPrimaryTask())) {
            SecondaryTowUtils.checkValueAndHide(storageFacilityView, SecondaryTowUtils.getFormattedYesNoValue(storageFacility), "Is Vehicle in Storage Facility? : ");
            SecondaryTowUtils.checkValueAndHide(paidDateView, detailsBean.getNewJobLotPaidThruDate(), "Paid through date : ");
            SecondaryTowUtils.checkValueAndHide(amountOwedView, detailsBean.getNewJobReleaseCashAmount(), "Cash Amount Owed : $", "0.00");
            SecondaryTowUtils.checkValueAndHide(amountPaidView, detailsBean.getNewJobVehicleOutOfImpoundAmt(), "Amount paid : $", "0.00");
        }
    }

    private void showSecondaryTowDetails() {
        if(!SecondaryTowUtils.isNormalTow(detailsBean.getNewJobPrimaryTask())) {
            findViewById(R.id.viewCust).setVisibility(View.GONE);
            findViewById(R.id.layout_CustomerInfodetails).setVisibility(View.GONE);
            findViewById(R.id.layout_CustomerInfo).setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(detailsBean.getNewJobShiftsIntoNeutral())) {
            findViewById(R.id.layout_Additionaldtls).setVisibility(View.GONE);
            findViewById(R.id.layout_Additionaldetails).setVisibility(View.GONE);
            findViewById(R.id.view5).setVisibility(View.GONE);
        } else
            SecondaryTowUtils.showAdditionalForTowShiftNeutral(findViewById(R.id.layout_Additionaldetails));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Keep job details out of screenshots and the recent-apps preview
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);

        try {
            super.onCreate(savedInstanceState);

            if (DialogHelper.progressDialogPresent) {
                DialogHelper.progressSync.dismiss();
                DialogHelper.progressDialogPresent = false;
            }
            applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                newjobDetails = bundle.getParcelableArrayList("newJobDetail");
            }
            detailsBean = newjobDetails.get(0);

            if (!applicationPreference.getBoolean("LoginFlag", false)) {
                startActivity(new Intent(this, CheckAppSplash.class));
            } else {
                if (DialogHelper.progressDialogPresent) {
                    DialogHelper.progressSync.dismiss();
                    DialogHelper.progressDialogPresent = false;
                }
               
                Constants.currentContext = this;
                Constants.isBackground = false;
                this.requestWindowFeature(Window.FEATURE_NO_TITLE);

                if (applicationPreference.getBoolean("smallfontflg", false)) {
                    setContentView(R.layout.incoming_job_details_tow);
                } else if (!applicationPreference.getBoolean("smallfontflg", false)) {
                    setContentView(R.layout.incoming_job_details_tow_high);
                }
                getReference();
                txt_vin.setOnLongClickListener(this);
                applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
                applicationPreferenceEditor = applicationPreference.edit();

                TextView title_text = (TextView) findViewById(R.id.incoming_title_text);
                title_text.setText("Incoming Job Details");

                contentConsumerPhone = new SpannableString(detailsBean.getNewJobCustomerMobileNumber());
                contentConsumerPhone.setSpan(new UnderlineSpan(), 0, contentConsumerPhone.length(), 0);

                checkNullAndSetValues();
                Constants.newjobExstflag_FG = true;
                dispaddress1 = applicationPreference.getString("incAddr1", "");
                dispaddress2 = applicationPreference.getString("incAddr2", "");
                txt_distance = (TextView) findViewById(R.id.distance_value);
                img_icon = (ImageView) findViewById(R.id.icon);
                String mobDirflag = applicationPreference.getString("mobileDirect", null);
                boolean mobileWebDirect = applicationPreference
                        .getBoolean("mobileWebDirect", false);
                img_icon.setOnClickListener(this);
                
                if (Constants.isOffDutyFlagSet()) {
                    img_FooterImage.setImageResource(R.drawable.status_red);
                    txt_FooterStatus.setText(getString(R.string.cancelJob_unavailable) + Constants.offlineString);
                } else if (Constants.isOnDutyFlagSet()) {
                    if (mobDirflag.equalsIgnoreCase("on")) {
                        img_FooterImage.setImageResource(R.drawable.status_blue);
                        if (mobileWebDirect)
                            txt_FooterStatus.setText(getString(R.string.mobileweb_directOn) + Constants.offlineString);
                        else
                            txt_FooterStatus.setText(getString(R.string.jobQueueDet_MDON) + Constants.offlineString);
                    } else {

                        img_FooterImage.setImageResource(R.drawable.status_green);
                        txt_FooterStatus.setText(getString(R.string.jobQueueDet_available) + Constants.offlineString);
                    }
                }
                if (Constants.gpsExceeds) {
                    Constants.gpsExceeds = false;
                    AppTimerHelper.isBackgroundTaskRunning = false;
                    AppTimerHelper.startBackgroundJob();
                }
                btn_Accept.setOnClickListener(this);
                btn_Decline.setOnClickListener(this);
                btn_Callme.setOnClickListener(this);
                btn_dispMapIt.setOnClickListener(this);
                btn_towMapIt.setOnClickListener(this);
                btn_ConsumerPhone.setOnClickListener(this);
                dialog_Minus_Button.setOnClickListener(this);
                dialog_Minus_Button.setOnLongClickListener(this);
                dialog_Minus_Button.setOnTouchListener(this);
                dialog_Plus_Button.setOnClickListener(this);
                dialog_Plus_Button.setOnLongClickListener(this);
                dialog_Plus_Button.setOnTouchListener(this);

                Constants.mediaPlayer = Constants.getMediaPlayer();
                AppTimerHelper.setUpdateTask(updTask);
                initValueEditText();
                myClassContext = this;
                AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC), 0);
                if (Constants.mediaPlayer != null) {
                    Constants.mediaPlayer.start();
                    Constants.mediaPlayer.setLooping(true);
                    Constants.isMediaPlaying = true;
                }
                AppTimerHelper.stopBackgroundJob();
                AppTimerHelper.startDialogTimer();
                if (DialogHelper.progressDialogPresent) {
                    DialogHelper.progressSync.dismiss();
                    DialogHelper.progressDialogPresent = false;
                }
                try {
                    newJobIncidentLat = detailsBean.getNewJobIncidentLat();
                    newJobIncidentLong = detailsBean.getNewJobIncidentLong();
                } catch (Exception e) {
                    ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onCreateLine No:424");
                    Mint.logException(e);
                }
                if (SecondaryTowUtils.isVehicleTow(detailsBean.getNewJobPrimaryTask()))
                    showSecondaryTowDetails();
                showSimpleAndComplexFIelds();
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onCreateLine No:424");
            Mint.logException(e);
            showJobStatusSyncDialog();
            new JobQueueSyncData(Constants.activity).doJobQueue();
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        if (SessionLogoutUtils.isSessionTimeExpired(this, applicationPreference)) {
            SessionLogoutUtils.startLogoutFlow(applicationPreference, this);
            return;
        }
        applicationPreference = Constants.currentContext.getSharedPreferences(Constants.APPSTORAGE, 0);
        Constants.currentContext = this;

        try {
            if (DialogHelper.progressDialogPresent) {
                DialogHelper.progressSync.dismiss();
                DialogHelper.progressDialogPresent = false;
            }
            Intent intent_admin = new Intent(Constants.currentContext, JobPollLocationService.class);
            Constants.currentContext.stopService(intent_admin);
            if (!applicationPreference.getBoolean("LoginFlag", false)) {
                startActivity(new Intent(this, CheckAppSplash.class));
            }
            if (Constants.nNotificationManager != null)
                Constants.nNotificationManager.cancelAll();

            Constants.appMinflag_BG = false;
            Constants.isBackground = false;
            Constants.isfromQuickAccept = false;

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onResumeLine No:458");
            Mint.logException(e);
            showJobStatusSyncDialog();
            new JobQueueSyncData(Constants.activity).doJobQueue();
        }

    }

    @Override
    public void onPause() {

        try {
            super.onPause();
            Mint.setFlushOnlyOverWiFi(true);
            Constants.isBackground = true;
            if (DialogHelper.progressDialogPresent) {
                DialogHelper.progressSync.dismiss();
                DialogHelper.progressDialogPresent = false;
            }

            if (Constants.mediaPlayer != null) {
                Constants.stopMediaPlayer();
            }

            Constants.isMediaPlaying = false;
            Constants.newjobExstflag_FG = false;
            Constants.isfromQuickAccept = true;

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onPauseLine No:487");
            Mint.logException(e);
            showJobStatusSyncDialog();
            new JobQueueSyncData(Constants.activity).doJobQueue();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (bMap != null) {
                bMap.recycle();
                bMap = null;
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onDestroyLine No:509");
            Mint.logException(e);
        }
    }

    public void showTimeOutAlrt() {
        try {
            DialogHelper.jobTimeOutDialog = new Dialog(Constants.currentContext);
            DialogHelper.jobTimeOutDialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);

            DialogHelper.jobTimeOutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogHelper.jobTimeOutDialog.setContentView(R.layout.job_timeout_alert);
            dialog_Ok_Button = (Button) DialogHelper.jobTimeOutDialog.findViewById(R.id.btn_ok);
            dialog_Ok_Button.setOnClickListener(this);
            DialogHelper.jobTimeOutDialog.setCancelable(false);
            Constants.dialogPresent = true;
            DialogHelper.jobTimeOutDialog.show();

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :showTimeOutAlertLine No:597");
            Mint.logException(e);
        }
    }

    public void showTimeOutDefaultalert() {

        try {
            AlertDialog.Builder dlgAlert = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
            dlgAlert.setTitle("Job Offer Timeout");
            dlgAlert
                            .setMessage("You have not responded within the allotted time.\nThis job is no longer available.");
            Constants.dialogPresent = true;
            JobPollLocationService.StartPollLocationService();
            dlgAlert.setCancelable(false);
            dlgAlert.setPositiveButton("OK",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                int whichButton) {
                                    try {
                                        
                                        String dispatchFlag = null;
                                        if (applicationPreference.getString("mobileDirect", null) != null && applicationPreference.getString("mobileDirect", null).equalsIgnoreCase("on"))
                                            dispatchFlag = "S1020";
                                        else
                                            dispatchFlag = "S1018";

                                        dialog.dismiss();
                                        Constants.dialogPresent = false;
                                        String response_id = newjobDetails.get(0).getNewJobResponseId();
                                        AppTimerHelper.stopDialogTimer();
                                        AppTimerHelper.startBackgroundJob();
                                        showJobStatusSyncDialog();
                                        Constants.isFromDetail = true;
                                        jobStatus = new JobStatusUpdate(Constants.activity, dispatchFlag, response_id);
                                        jobStatus.doJobStatusUpdate();

                                    } catch (Exception e) {
                                        ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :showTimeOutDefaultalertLine No:644");
                                        Mint.logException(e);
                                    }
                                }
                            });
            dlgAlert.show();

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :showTimeOutDefaultalertLine No653");
            Mint.logException(e);
        }
    }

    @Override
    public void onClick(View v) {
        if ((v == dialog_Ok_Button)) {
            try {
               
                String dispatchFlag = null;
                if (applicationPreference.getString("mobileDirect", null) != null && applicationPreference.getString("mobileDirect", null).equalsIgnoreCase("on"))
                    dispatchFlag = "S1020";
                else
                    dispatchFlag = "S1018";

                DialogHelper.jobTimeOutDialog.dismiss();
                Constants.dialogPresent = false;
                String response_id = newjobDetails.get(0).getNewJobResponseId();
                AppTimerHelper.stopDialogTimer();
                showJobStatusSyncDialog();
                Constants.isFromDetail = true;
                jobStatus = new JobStatusUpdate(Constants.activity, dispatchFlag, response_id);
                jobStatus.doJobStatusUpdate();
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:631");
                Mint.logException(e);
            }
        } else if (v == dialog_Minus_Button) {
            try {
                if (Constants.mediaPlayer != null) {
                    Constants.stopMediaPlayer();
                }
                Constants.isMediaPlaying = false;
                decrement();
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:642");
                Mint.logException(e);
            }
        } else if (v == dialog_Plus_Button) {
            try {
                if (Constants.mediaPlayer != null) {
                    Constants.stopMediaPlayer();
                }
                Constants.isMediaPlaying = false;
                increment();
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:650");
                Mint.logException(e);
            }
        } else if (v == btn_Accept) {
            try {
                if (Constants.mediaPlayer != null) {
                    Constants.stopMediaPlayer();
                }
                Constants.isMediaPlaying = false;
                Constants.isFromDetail = true;
                ActiveJobHelper activeJobObject = ActiveJobHelper.getInstance();
                String curr_eta_value = txt_Eta_Value.getText().toString();
                Date currDate = new Date();
                SimpleDateFormat etaFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                long etaTime = Long.parseLong(Integer.parseInt(curr_eta_value) * 60000 + "");
                long currentDate = currDate.getTime();
                etaTime = currentDate + etaTime;
                String eta = etaFormat.format(new Date(etaTime));
                Constants.retry_string = "Accept";
                SimpleDateFormat currFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

                Constants.retry_time = currFormat.format(new Date(currentDate));
                Constants.retry_eta = Integer.parseInt(txt_Timer.getText().toString());
                String response_id = detailsBean.getNewJobResponseId();
                applicationPreferenceEditor.putString("ETATimeStamp", String.valueOf(etaTime));
                applicationPreferenceEditor.putString("ETAUpdated", curr_eta_value);
                applicationPreferenceEditor.commit();
                activeJobObject.updateObject(response_id, response_id, null, null, curr_eta_value, eta);
                AppTimerHelper.stopDialogTimer();
                Constants.showProgress = true;

                Constants.dialogPresent = true;
                DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
                DialogHelper.progressSync.setCancelable(false);
                DialogHelper.progressSync
                                .setMessage("Loading...");
                DialogHelper.progressSync
                                .setProgressStyle(ProgressDialog.STYLE_SPINNER);
                DialogHelper.progressSync.show();
                DialogHelper.progressDialogPresent = true;
                Constants.dialogPresent = true;
                new Job_Accept_Sync(Constants.activity).doJobAcceptSync();
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:695");
                Mint.logException(e);
            }
        } else if (v == btn_Callme) {
            try {
                if (Constants.mediaPlayer != null)
                    Constants.stopMediaPlayer();

                Constants.isMediaPlaying = false;
                Constants.isFromDetail = true;
                Constants.isFromDetail = true;
                ActiveJobHelper.getInstance();
                String dispatchFlag = null;

                if (applicationPreference.getString("mobileDirect", null) != null && applicationPreference.getString("mobileDirect", null).equalsIgnoreCase("on"))
                    dispatchFlag = "S1012";
                else
                    dispatchFlag = "S1013";

                Date currDate = new Date();
                Constants.retry_string = "callme";
                SimpleDateFormat currFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
                long currentDate = currDate.getTime();
                Constants.retry_time = currFormat.format(new Date(currentDate));
                Constants.retry_eta = Integer.parseInt(txt_Timer.getText().toString());
                String response_id = detailsBean.getNewJobResponseId();
                Constants.retry_callmejobrspid = detailsBean.getNewJobResponseId();
                Constants.retry_callmeupdataestatus = dispatchFlag;
                AppTimerHelper.stopDialogTimer();
                
                showJobStatusSyncDialog();
                jobStatus = new JobStatusUpdate(Constants.activity, dispatchFlag, response_id);
                jobStatus.doJobStatusUpdate();

            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:732");
                Mint.logException(e);
            }

        } else if (v == btn_Decline) {
            try {
                if (Constants.mediaPlayer != null) {
                    Constants.stopMediaPlayer();
                }
                Constants.isMediaPlaying = false;
                Constants.isFromDetail = true;
                ActiveJobHelper activeJobObject = ActiveJobHelper.getInstance();
                AppTimerHelper.stopDialogTimer();
               
                Decline_Job job = new Decline_Job(Constants.activity);
                String curr_eta_value = txt_Eta_Value.getText().toString();
                Date currDate = new Date();
                SimpleDateFormat etaFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                long etaTime = Long.parseLong(Integer.parseInt(curr_eta_value) * 60000 + "");
                long currentDate = currDate.getTime();
                etaTime = currentDate + etaTime;
                String eta = etaFormat.format(new Date(etaTime));
                Constants.retry_string = "Decline";
                SimpleDateFormat currFormat = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");

                Constants.retry_time = currFormat.format(new Date(currentDate));
                Constants.retry_eta = Integer.parseInt(txt_Timer.getText().toString());
                String response_id = detailsBean.getNewJobResponseId();
                applicationPreferenceEditor.putString(
                                "ETATimeStamp", String.valueOf(etaTime));
                applicationPreferenceEditor.putString(
                                "ETAUpdated", curr_eta_value);
                applicationPreferenceEditor.commit();
                activeJobObject.updateObject(response_id, response_id, null, null, curr_eta_value, eta);
                job.showDeclineReasonDefaultalert();

            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:771");
                Mint.logException(e);
            }
        } else if (v == btn_dispMapIt) {
            try {
                if (Constants.mediaPlayer != null)
                    Constants.stopMediaPlayer();

                Constants.isMediaPlaying = false;
                
                if (strInciLat != null && !strInciLat.equalsIgnoreCase("null") && !strInciLat.equalsIgnoreCase("0.0") &&
                                !strInciLat.equalsIgnoreCase("") && !strInciLat.equalsIgnoreCase("NA") && !strInciLat.equalsIgnoreCase("0") &&
                                strInciLong != null && !strInciLong.equalsIgnoreCase("null") && !strInciLong.equalsIgnoreCase("0.0") &&
                                !strInciLong.equalsIgnoreCase("") && !strInciLong.equalsIgnoreCase("NA") && !strInciLong.equalsIgnoreCase("0")) {
                    Intent mapView = new Intent(myClassContext, MapViewActivity.class);
                    mapView.putExtra("strLat", strInciLat);
                    mapView.putExtra("strLong", strInciLong);
                    mapView.putExtra("addr1", incidentAddrLine1);
                    mapView.putExtra("addr2", incidentAddrLine2);
                    mapView.putExtra("cusName", customerName);
                    mapView.putExtra("incBizName", dispname);
                    startActivity(mapView);

                } else {
                    showLocErrDefaultdialog(ErrorMessages.error, ErrorMessages.locUnavailable);
                }

            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:793");
                Mint.logException(e);
            }
        } else if (v == btn_towMapIt) {
            try {
                if (Constants.mediaPlayer != null)
                    Constants.stopMediaPlayer();

                Constants.isMediaPlaying = false;
                
                if (strTowLat != null && !strTowLat.equalsIgnoreCase("null") && !strTowLat.equalsIgnoreCase("0.0") &&
                                !strTowLat.equalsIgnoreCase("") && !strTowLat.equalsIgnoreCase("NA") && !strTowLat.equalsIgnoreCase("0") &&
                                strTowLong != null && !strTowLong.equalsIgnoreCase("null") && !strTowLong.equalsIgnoreCase("0.0") &&
                                !strTowLong.equalsIgnoreCase("") && !strTowLong.equalsIgnoreCase("NA") && !strTowLong.equalsIgnoreCase("0")) {
                    Intent mapView = new Intent(myClassContext, MapViewActivity.class);
                    mapView.putExtra("strLat", strTowLat);
                    mapView.putExtra("strLong", strTowLong);
                    mapView.putExtra("addr1", towaddress1);
                    mapView.putExtra("addr2", towaddress2);
                    mapView.putExtra("cusName", customerName);
                    mapView.putExtra("incBizName", towlocname);
                    startActivity(mapView);

                } else {
                    showLocErrDefaultdialog(ErrorMessages.error, ErrorMessages.locUnavailable);
                }

            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:817");
                Mint.logException(e);
            }
        } else if (v.equals(img_icon)) {
            try {
                if (imagePopup)
                    showFragmentImageDialog();
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:830");
                Mint.logException(e);
            }
        } else if (v.equals(btn_cnclDialog)) {
            try {
                imagePopup = true;
                if (DialogHelper.img_Dialog != null && DialogHelper.img_Dialog.isShowing())
                    DialogHelper.img_Dialog.dismiss();

            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:844");
                Mint.logException(e);
            }
        } else if (v.equals(btn_ConsumerPhone)) {
            try {
                String btnconsPhone = "tel: " + btn_ConsumerPhone.getText().toString().replaceAll("\\D", "");

                
                startActivity(new Intent(Intent.ACTION_CALL, Uri
                                .parse(btnconsPhone)));

            } catch (ActivityNotFoundException e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:857");
                Mint.logException(e);
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onClickLine No:862");
                Mint.logException(e);
            }

        }
    }

    Window window;
    private void initValueEditText() {
        try {
            if (applicationPreference.getString("ars_rsp", null).equalsIgnoreCase("rsp")) {
                this.value = Integer.parseInt(detailsBean.getNewJobETA());
            } else {
                this.value = Constants.DefaultETA;
            }

            txt_Eta_Value.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    int tempValue = value;

                    try {
                        value = Integer.parseInt(((EditText) v).getText()
                                        .toString());
                    } catch (NumberFormatException nfe) {
                        Mint.logException(nfe);
                        value = tempValue;
                    }

                    return false;
                }
            });

            txt_Eta_Value
                            .setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        ((EditText) v).selectAll();
                                    }
                                }
                            });

            txt_Eta_Value.setText(Integer.toString(value));
            txt_Eta_Value.setInputType(InputType.TYPE_CLASS_NUMBER);
            txt_Eta_Value.setFocusable(false);
        } catch (Exception e) {
            Mint.logException(e);
        }
    }



    public int value;
    private final int MINIMUM = 5, MAXIMUM = 990;


    class RepetetiveUpdater implements Runnable {
        public void run() {
            try {
                if (autoIncrement) {
                    increment();
                    repeatUpdateHandler.postDelayed(new RepetetiveUpdater(),
                                    REPEAT_DELAY);
                } else if (autoDecrement) {
                    decrement();
                    repeatUpdateHandler.postDelayed(new RepetetiveUpdater(),
                                    REPEAT_DELAY);
                }
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :RepetetiveUpdaterLine No:1019");
                Mint.logException(e);
            }
        }
    }

    public void increment() {
        try {
            if (value < MAXIMUM) {
                value = value + MINIMUM;
                txt_Eta_Value.setText(Integer.toString(value));
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :incrementLine No:935");
            Mint.logException(e);
        }
    }

    public void decrement() {
        try {
            if (value > MINIMUM) {
                value = value - MINIMUM;
                txt_Eta_Value.setText(Integer.toString(value));
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :decrementLine No:954");
            Mint.logException(e);
        }
    }

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        if (value > MAXIMUM) {
            value = MAXIMUM;
        }

        if (value >= 0) {
            try {
                
                this.value = value;
                txt_Eta_Value.setText(Integer.toString(this.value));
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :setValueLine No:989");
                Mint.logException(e);
            }
        }
    }


    private final long REPEAT_DELAY = 50;
    private Handler repeatUpdateHandler = new Handler();
    private boolean autoIncrement = false;
    private boolean autoDecrement = false;




    @Override
    public boolean onLongClick(View v) {
        try {
            if (v == dialog_Plus_Button) {
                autoIncrement = true;
                repeatUpdateHandler.post(new RepetetiveUpdater());
            } else if (v == dialog_Minus_Button) {
                autoDecrement = true;
                repeatUpdateHandler.post(new RepetetiveUpdater());
            }
            
            if(v.equals(txt_vin)){
			    textVal = txt_vin.getText().toString();
			    textVal = textVal.substring(6, textVal.length());
			    createDialog();	
			    }

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onLongClickLine No:1045");
            Mint.logException(e);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (v == dialog_Plus_Button) {
                if ((event.getAction() == MotionEvent.ACTION_UP)
                                && (autoIncrement)) {
                    autoIncrement = false;

                }
            } else if (v == dialog_Minus_Button) {
                if ((event.getAction() == MotionEvent.ACTION_UP)
                                && (autoDecrement)) {
                    autoDecrement = false;

                }
            }
        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :onTouchLine No:1066");
            Mint.logException(e);
        }
        return false;
    }

	@Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        // Every key, Back included, is consumed while the job offer is shown
        return true;
    }

    private void showFragmentImageDialog() {
        FragmentManager fm = getSupportFragmentManager();
        ImageViewDialog editNameDialog = new ImageViewDialog();
        editNameDialog.newInstance("Enlarged Image", Constants.newjob_Image, bMap, R.drawable.tow_nophoto);
        editNameDialog.show(fm, "fragment_edit_name");
    }

    public void showLocErrDefaultdialog(String Title, String msg) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
            builder.setTitle(Title);
            builder.setMessage(msg);
            builder.setCancelable(false);
            Constants.dialogPresent = true;
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Constants.dialogPresent = false;
                    dialog.dismiss();
                }
            });

            builder.show();

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :JobHistoryDetails Method :showLocErrDefaultdialogLine No:1000");
            Mint.logException(e);
        }
    }

    public void showImageDialog() {
        try {
            imagePopup = false;
            DialogHelper.img_Dialog = new Dialog(Constants.currentContext);
            DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogHelper.img_Dialog.requestWindowFeature(Window.FEATURE_LEFT_ICON);
            DialogHelper.img_Dialog.setContentView(R.layout.image_dialog);
            btn_cnclDialog = (Button) DialogHelper.img_Dialog.findViewById(R.id.btn_cnclDialog);
            btn_cnclDialog.setOnClickListener(this);
            DialogHelper.img_Dialog.setCancelable(false);
            dialog_imageview = (ImageView) DialogHelper.img_Dialog.findViewById(R.id.img_dialog);
            dialog_imageview.setImageResource(R.drawable.tow_nophoto);
            if (bMap != null) {
                try {
                    dialog_imageview.setImageBitmap(bMap);
                } catch (Exception e) {
                    ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :showImageDialogLine No:1111");
                    Mint.logException(e);
                    dialog_imageview.setImageResource(R.drawable.tow_nophoto);
                }
            } else
                dialog_imageview.setImageResource(R.drawable.tow_nophoto);

            DialogHelper.img_Dialog.show();

        } catch (Exception e) {
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :showImageDialogLine No:1123");
            Mint.logException(e);
        }
    }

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
            ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :showJobStatusSyncDialogLine No:1142");
            Mint.logException(e);
        }
    }



    public void getReference() {

        txt_Timer = (TextView) findViewById(R.id.txt_ServiceTime);

        txt_serviceType = (TextView) findViewById(R.id.txt_ServiceType);

        txt_modelName = (TextView) findViewById(R.id.txt_ModelName);

        txt_DispLocationName = (TextView) findViewById(R.id.txt_Disab_Loc_Name);

        txt_DispLocationAddress = (TextView) findViewById(R.id.txt_LocationAddress);

        txt_DispLocationAddress_2 = (TextView) findViewById(R.id.txt_LocationAddress_2);

        txt_DispCrossStreet = (TextView) findViewById(R.id.txt_CrossStreet);

        txt_unloadedMiles = (TextView) findViewById(R.id.txt_unloadedMiles);
        txt_ConsumerName = (TextView) findViewById(R.id.txt_ConsumerName);

        txt_CommentsValue = (TextView) findViewById(R.id.txt_CommentValue);

        txt_CommentHeader = (TextView) findViewById(R.id.txt_Comments);

        txt_towLocationLabel = (TextView) findViewById(R.id.txt_TowLocaionLabel);

        txt_TowLocationName = (TextView) findViewById(R.id.txt_TowLocationName);

        txt_TowLocationAddress = (TextView) findViewById(R.id.txt_TowLocationAddress);

        txt_TowLocationAddress_2 = (TextView) findViewById(R.id.txt_TowLocationAddress_2);

        txt_towDestCrossStreet = (TextView) findViewById(R.id.txt_towDestCrossStreet);

        txt_loadedMiles = (TextView) findViewById(R.id.txt_loadedMiles);

        txt_EventType = (TextView) findViewById(R.id.txt_eventType);

        txt_EquipType = (TextView) findViewById(R.id.txt_equipType);
        txt_vehmileage = (TextView) findViewById(R.id.txt_vehiclemileageCust);
        txt_BenefitdollarLimit = (TextView) findViewById(R.id.txt_benefitdollarLimit);
        txt_BenefitmileLimit = (TextView) findViewById(R.id.txt_mileLimitCust);
        txt_shiftsIntoNeutral = (TextView) findViewById(R.id.txt_shiftsIntoNeutral);
        txt_garage = (TextView) findViewById(R.id.txt_garage);
        txt_tireIsFlat = (TextView) findViewById(R.id.txt_tireIsFlat);
        tbl_towLocationDetails = (LinearLayout) findViewById(R.id.layout_TowLocationDetails);
        txt_vin = (TextView) findViewById(R.id.txt_vinNumber);
        txt_Eta_Value = (TextView) findViewById(R.id.eta_time_value);
        txt_distance = (TextView) findViewById(R.id.distance_value);
        img_icon = (ImageView) findViewById(R.id.icon);
        img_FooterImage = (ImageView) findViewById(R.id.img_loginInfo);
        txt_FooterStatus = (TextView) findViewById(R.id.txt_FooterStatus);

        btn_ConsumerPhone = (TextView) findViewById(R.id.btn_ConsumerPhone);
        btn_dispMapIt = (Button) findViewById(R.id.btn_dispmapit);
        btn_towMapIt = (Button) findViewById(R.id.btn_Towmapit);
        btn_Accept = (Button) findViewById(R.id.btn_accept);
            btn_Decline = (Button) findViewById(R.id.btn_decline);
        btn_Callme = (Button) findViewById(R.id.btn_callme);
        dialog_Minus_Button = (Button) findViewById(R.id.btn_minus_eta);
        dialog_Plus_Button = (Button) findViewById(R.id.btn_plus_eta);

        txt_jobno = (TextView) findViewById(R.id.txt_jono);
        relativeLayoutMain = (RelativeLayout) findViewById(R.id.mainlayout);

        layout_Comments = (RelativeLayout) findViewById(R.id.layout_Comments);

        layout_CommentsDetails = (RelativeLayout) findViewById(R.id.layout_CommentsDetails);

        layout_TowLocaion = (RelativeLayout) findViewById(R.id.layout_TowLocaion);

        layout_TowLocationDetails = (LinearLayout) findViewById(R.id.layout_TowLocationDetails);
        horizontalline_cmt = (View) findViewById(R.id.view4);
        horizontaline_tow = (View) findViewById(R.id.view3);
        layout_secondarytask= (RelativeLayout) findViewById(R.id.layout_secondarytask);
        txt_secondarytask=(TextView)findViewById(R.id.txt_secondarytask);
        layout_servicedetailsmain = (RelativeLayout) findViewById(R.id.layout_ServiceDetailsMain);
        img_isnonars = (ImageView) findViewById(R.id.img_non_ars);
        txt_RideAlongPassenger = (TextView) findViewById(R.id.txt_rideAlongPassengers);
        txt_fuelLimit = (TextView) findViewById(R.id.txt_fuelLimitCust);
        txt_membershipName = (TextView) findViewById(R.id.txt_membership);

    }

    private TimerTask updTask = new TimerTask() {
        @Override
        public void run() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (applicationPreference.getString("ars_rsp", null).equalsIgnoreCase("ars")) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Constants.jobExpiryTimeLeft--;
                                    if (Constants.jobExpiryTimeLeft < 1) {
                                        AppTimerHelper.stopDialogTimer();
                                        if (Constants.mediaPlayer != null) {
                                            Constants.stopMediaPlayer();
                                        }
                                        Constants.isMediaPlaying = false;
                                        showTimeOutDefaultalert();
                                    }
                                    txt_Timer
                                                    .setText(Integer.toString(Constants.jobExpiryTimeLeft));
                                }
                            });
                        } else {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Constants.jobExpiryTimeLeft--;
                                    if (Constants.jobExpiryTimeLeft < 1) {
                                        AppTimerHelper.stopDialogTimer();
                                        if (Constants.mediaPlayer != null) {
                                            Constants.stopMediaPlayer();
                                        }
                                        Constants.isMediaPlaying = false;
                                        showTimeOutDefaultalert();
                                    }
                                    txt_Timer
                                                    .setText(Integer.toString(Constants.jobExpiryTimeLeft));
                                }
                            });
                        }

                    } catch (Exception e1) {
                        ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :updTaskLine No:566");
                        Mint.logException(e1);
                    }
                }
            }).start();
        }
    };



    public void checkNullAndSetValues() {
        strInciLat = detailsBean.getNewJobIncidentLat();
        strInciLong = detailsBean.getNewJobIncidentLong();
        strTowLat = detailsBean.getNewJobDestLat();
        strTowLong = detailsBean.getNewJobDestLong();

        try {
            if (detailsBean.getNewJobDistance() != null && !detailsBean.getNewJobDistance().equalsIgnoreCase("null"))
                txt_distance.setText(
                   detailsBean.getNewJobDistance());
            else {
                txt_distance.setText(
                                "null");
            }

            if (Constants.tempDistanceValue) {
                txt_distance.setText("N/A");
                Constants.tempDistanceValue = false;
            }
        } catch (Exception e1) {
            Mint.logException(e1);
        }

        if (detailsBean.getNewJobPrimaryTask() != null
                        && !detailsBean.getNewJobPrimaryTask().equalsIgnoreCase("NA") && !detailsBean.getNewJobPrimaryTask().equalsIgnoreCase("") && !detailsBean.getNewJobPrimaryTask().equalsIgnoreCase("null")) {
            String primTask = !TextUtils.isEmpty(detailsBean.getNewJobServiceWeight()) ? detailsBean.getNewJobServiceWeight()+" " : "";
            primTask += detailsBean.getNewJobPrimaryTask();
            txt_serviceType.setText(primTask);
            if(detailsBean.getNewJobPrimaryTask().equalsIgnoreCase("TOW"))
                btn_Callme.setVisibility(View.GONE);
        } else {
            txt_serviceType.setVisibility(View.GONE);
        }
        btn_Callme.setVisibility(View.GONE);
        if (detailsBean.getNewJobSecondaryTask() != null && !detailsBean.getNewJobSecondaryTask().equalsIgnoreCase("NA") && !detailsBean.getNewJobSecondaryTask().equalsIgnoreCase("") && !detailsBean.getNewJobSecondaryTask().equalsIgnoreCase("null")) {
            txt_secondarytask.setText(detailsBean.getNewJobSecondaryTask());
        } else {
            txt_secondarytask.setVisibility(View.GONE);
            layout_secondarytask.setVisibility(View.GONE);
        }
        if (detailsBean.getNewJobYear() == null
                        || detailsBean.getNewJobYear().equalsIgnoreCase("NA") ||
                        detailsBean.getNewJobYear().equalsIgnoreCase("") || detailsBean.getNewJobYear().equalsIgnoreCase("null")) {
            detailsBean.setNewJobYear("");
        }
        if (detailsBean.getNewJobColor() == null
                        || detailsBean.getNewJobColor().equalsIgnoreCase("NA") || detailsBean.getNewJobColor().equalsIgnoreCase("") || detailsBean.getNewJobColor().equalsIgnoreCase("null")) {
            detailsBean.setNewJobColor("");
        }
        if (detailsBean.getNewJobMake() == null
                        || detailsBean.getNewJobMake().equalsIgnoreCase("NA") || detailsBean.getNewJobMake().equalsIgnoreCase("") || detailsBean.getNewJobMake().equalsIgnoreCase("null")) {
            detailsBean.setNewJobMake("");
        }
        if (detailsBean.getNewJobModel() == null
                        || detailsBean.getNewJobModel().equalsIgnoreCase("NA") || detailsBean.getNewJobModel().equalsIgnoreCase("") || detailsBean.getNewJobModel().equalsIgnoreCase("null")) {
            detailsBean.setNewJobModel("");
        }

        if (detailsBean.getNewJobYear().equalsIgnoreCase("") && detailsBean.getNewJobColor().equalsIgnoreCase("") && detailsBean.getNewJobMake().equalsIgnoreCase("") && detailsBean.getNewJobModel().equalsIgnoreCase("")) {
            txt_modelName.setVisibility(View.GONE);
        } else {
            txt_modelName.setText(detailsBean.getNewJobYear() + " " + detailsBean.getNewJobMake() + " " + detailsBean.getNewJobModel() + " " + detailsBean.getNewJobColor());
        }

        if (detailsBean.getNewJobIncidentAddressLine1() != null
                        && !detailsBean.getNewJobIncidentAddressLine1().equalsIgnoreCase("NA") && !detailsBean.getNewJobIncidentAddressLine1().equalsIgnoreCase("")
                        && !detailsBean.getNewJobIncidentAddressLine1().equalsIgnoreCase("null")) {

            incidentAddrLine1 = detailsBean.getNewJobIncidentAddressLine1();
            if (detailsBean.getNewJobIncidentAddressLine2() != null
                        && !detailsBean.getNewJobIncidentAddressLine2().equalsIgnoreCase("NA") && !detailsBean.getNewJobIncidentAddressLine2().equalsIgnoreCase("") && !detailsBean.getNewJobIncidentAddressLine2().equalsIgnoreCase("null"))
                incidentAddrLine1 += " " + detailsBean.getNewJobIncidentAddressLine2();
            txt_DispLocationAddress.setText(incidentAddrLine1);

        } else {
            txt_DispLocationAddress.setVisibility(View.GONE);
        }

        if (detailsBean.getNewJobIncidentBizName() != null
                        && !detailsBean.getNewJobIncidentBizName().equalsIgnoreCase("NA") && !detailsBean.getNewJobIncidentBizName().equalsIgnoreCase("") && !detailsBean.getNewJobIncidentBizName().equalsIgnoreCase("null")) {
            dispname = detailsBean.getNewJobIncidentBizName();
        } else {
            dispname = "";
        }

        if (detailsBean.getNewJobDestBizname() != null
                        && !detailsBean.getNewJobDestBizname().equalsIgnoreCase("NA") && !detailsBean.getNewJobDestBizname().equalsIgnoreCase("") && !detailsBean.getNewJobDestBizname().equalsIgnoreCase("null")) {
            towlocname = detailsBean.getNewJobDestBizname();
        } else {
            towlocname = "";
        }
        if (detailsBean.getNewJobIncidentState() != null
                        && !detailsBean.getNewJobIncidentState().equalsIgnoreCase("NA") && !detailsBean.getNewJobIncidentState().equalsIgnoreCase("")
                        && (!detailsBean.getNewJobIncidentState().equalsIgnoreCase("null") || detailsBean.getNewJobIncidentCity() != null)
                        && !detailsBean.getNewJobIncidentCity().equalsIgnoreCase("NA") && !detailsBean.getNewJobIncidentCity().equalsIgnoreCase("")
                        && (!detailsBean.getNewJobIncidentCity().equalsIgnoreCase("null") || detailsBean.getNewJobIncidentZip() != null)
                        && !detailsBean.getNewJobIncidentZip().equalsIgnoreCase("NA") && !detailsBean.getNewJobIncidentZip().equalsIgnoreCase("") && !detailsBean.getNewJobIncidentZip().equalsIgnoreCase("null")) {

            incidentAddrLine2 = detailsBean.getNewJobIncidentCity() + ", " +
                            detailsBean.getNewJobIncidentState() + " " + detailsBean.getNewJobIncidentZip();
            txt_DispLocationAddress_2.setText(Html.fromHtml("<b>" + detailsBean.getNewJobIncidentCity() + "</b>" + ", " +
                            detailsBean.getNewJobIncidentState() + " " + detailsBean.getNewJobIncidentZip()));

        } else {
            txt_DispLocationAddress_2.setVisibility(View.GONE);
        }

        if (detailsBean.getNewJobTowDestinationAddressLine1() != null
                        && !detailsBean.getNewJobTowDestinationAddressLine1().equalsIgnoreCase("NA") && !detailsBean.getNewJobTowDestinationAddressLine1().equalsIgnoreCase("") || detailsBean.getNewJobTowDestinationAddressLine2() != null
                        && !detailsBean.getNewJobTowDestinationAddressLine2().equalsIgnoreCase("NA") && !detailsBean.getNewJobTowDestinationAddressLine2().equalsIgnoreCase("")) {
            if (detailsBean.getNewJobTowDestinationAddressLine2().equalsIgnoreCase("null") && !detailsBean.getNewJobTowDestinationAddressLine1().equalsIgnoreCase("null")) {
                towaddress1 = detailsBean.getNewJobTowDestinationAddressLine1();
                txt_TowLocationAddress.setText(detailsBean.getNewJobTowDestinationAddressLine1());

            } else if (detailsBean.getNewJobTowDestinationAddressLine1().equalsIgnoreCase("null") && !detailsBean.getNewJobTowDestinationAddressLine2().equalsIgnoreCase("null")) {
                towaddress1 = detailsBean.getNewJobTowDestinationAddressLine2();
                txt_TowLocationAddress.setText(detailsBean.getNewJobTowDestinationAddressLine2());

            } else if (!detailsBean.getNewJobTowDestinationAddressLine1().equalsIgnoreCase("null") && !detailsBean.getNewJobTowDestinationAddressLine2().equalsIgnoreCase("null")) {
                towaddress1 = detailsBean.getNewJobTowDestinationAddressLine1() + " " +
                                detailsBean.getNewJobTowDestinationAddressLine2();
                txt_TowLocationAddress.setText(detailsBean.getNewJobTowDestinationAddressLine1() + " " +
                                detailsBean.getNewJobTowDestinationAddressLine2());
            }
        } else {
            detailsBean.setNewJobTowDestinationAddressLine1("");
            towaddress1 = "";
            txt_TowLocationAddress.setVisibility(View.GONE);
        }


        if (detailsBean.getNewJobTowDestinationCity() != null
                        && !detailsBean.getNewJobTowDestinationCity().equalsIgnoreCase("NA") && !detailsBean.getNewJobTowDestinationCity().equalsIgnoreCase("")
                        && (!detailsBean.getNewJobTowDestinationCity().equalsIgnoreCase("null") || detailsBean.getNewJobTowDestinationState() != null)
                        && !detailsBean.getNewJobTowDestinationState().equalsIgnoreCase("NA") && !detailsBean.getNewJobTowDestinationState().equalsIgnoreCase("")
                        && (!detailsBean.getNewJobTowDestinationState().equalsIgnoreCase("null") || detailsBean.getNewJobTowDestinationZip() != null)
                        && !detailsBean.getNewJobTowDestinationZip().equalsIgnoreCase("NA") && !detailsBean.getNewJobTowDestinationZip().equalsIgnoreCase("") && !detailsBean.getNewJobTowDestinationZip().equalsIgnoreCase("null")) {
            towaddress2 = detailsBean.getNewJobTowDestinationCity() + ", " +
                            detailsBean.getNewJobTowDestinationState() + " " + detailsBean.getNewJobTowDestinationZip();
            txt_TowLocationAddress_2.setText(Html.fromHtml("<b>" + detailsBean.getNewJobTowDestinationCity() + "</b>" + ", " +
                            detailsBean.getNewJobTowDestinationState() + " " + detailsBean.getNewJobTowDestinationZip()));

        } else {
            detailsBean.setNewJobTowDestinationAddressLine2("");
            towaddress2 = "";
            txt_TowLocationAddress_2.setVisibility(View.GONE);
        }

        if (detailsBean.getNewJobTowDestinationCrossStreet() != null
                        && !detailsBean.getNewJobTowDestinationCrossStreet().equalsIgnoreCase("NA") && !detailsBean.getNewJobTowDestinationCrossStreet().equalsIgnoreCase("") && !detailsBean.getNewJobTowDestinationCrossStreet().equalsIgnoreCase("null")) {
            txt_towDestCrossStreet.setText(detailsBean.getNewJobTowDestinationCrossStreet());
        } else {
            detailsBean.setNewJobTowDestinationCrossStreet("");
            txt_towDestCrossStreet.setVisibility(View.GONE);
        }

        if(SecondaryTowUtils.isVehicleTow(detailsBean.getNewJobPrimaryTask())) {
            if (detailsBean.getNewJobEstLoadedMiles() != null
                            && !detailsBean.getNewJobEstLoadedMiles().equalsIgnoreCase("NA") && !detailsBean.getNewJobEstLoadedMiles().equalsIgnoreCase("") && !detailsBean.getNewJobEstLoadedMiles().equalsIgnoreCase("null") && !detailsBean.getNewJobEstLoadedMiles().equalsIgnoreCase("0")) {
                txt_loadedMiles.setVisibility(View.VISIBLE);
                txt_loadedMiles.setText("Est. Loaded Distance: " + detailsBean.getNewJobEstLoadedMiles() + " miles");
            }
        }
        if ((detailsBean.getNewJobTowDestinationAddressLine1() == null || detailsBean.getNewJobTowDestinationAddressLine1().equalsIgnoreCase("NA") || detailsBean.getNewJobTowDestinationAddressLine1().equalsIgnoreCase("") || detailsBean.getNewJobTowDestinationAddressLine1().equalsIgnoreCase("null"))
                        && (detailsBean.getNewJobTowDestinationAddressLine2() == null || detailsBean.getNewJobTowDestinationAddressLine2().equalsIgnoreCase("NA") || detailsBean.getNewJobTowDestinationAddressLine2().equalsIgnoreCase("") || detailsBean.getNewJobTowDestinationAddressLine2().equalsIgnoreCase("null"))
                        && (detailsBean.getNewJobTowDestinationCity() == null || detailsBean.getNewJobTowDestinationCity().equalsIgnoreCase("NA") || detailsBean.getNewJobTowDestinationCity().equalsIgnoreCase("") || detailsBean.getNewJobTowDestinationCity().equalsIgnoreCase("null"))
                        && (detailsBean.getNewJobTowDestinationState() == null || detailsBean.getNewJobTowDestinationState().equalsIgnoreCase("NA") || detailsBean.getNewJobTowDestinationState().equalsIgnoreCase("") || detailsBean.getNewJobTowDestinationState().equalsIgnoreCase("null"))
                        && (detailsBean.getNewJobTowDestinationZip() == null || detailsBean.getNewJobTowDestinationZip().equalsIgnoreCase("NA") || detailsBean.getNewJobTowDestinationZip().equalsIgnoreCase("") || detailsBean.getNewJobTowDestinationZip().equalsIgnoreCase("null"))
                        && (detailsBean.getNewJobTowDestinationCrossStreet() == null || detailsBean.getNewJobTowDestinationCrossStreet().equalsIgnoreCase("NA") || detailsBean.getNewJobTowDestinationCrossStreet().equalsIgnoreCase("") || detailsBean.getNewJobTowDestinationCrossStreet().equalsIgnoreCase("null"))) {

            layout_TowLocaion.setVisibility(View.GONE);
            layout_TowLocationDetails.setVisibility(View.GONE);
            horizontaline_tow.setVisibility(View.GONE);
        }

        if (detailsBean.getNewJobCustomerFirstName() == null ||
                        detailsBean.getNewJobCustomerFirstName().equalsIgnoreCase("NA") || detailsBean.getNewJobCustomerFirstName().equalsIgnoreCase("") || detailsBean.getNewJobCustomerFirstName().equalsIgnoreCase("null")) {
            detailsBean.setNewJobCustomerFirstName("");
        }
        if (detailsBean.getNewJobCustomerLastName() == null ||
                        detailsBean.getNewJobCustomerLastName().equalsIgnoreCase("NA") || detailsBean.getNewJobCustomerLastName().equalsIgnoreCase("") || detailsBean.getNewJobCustomerLastName().equalsIgnoreCase("null")) {
            detailsBean.setNewJobCustomerLastName("");
        }


        if (detailsBean.getNewJobCustomerFirstName().trim().equalsIgnoreCase("") && detailsBean.getNewJobCustomerLastName().trim().equalsIgnoreCase("")) {
            txt_ConsumerName.setVisibility(View.GONE);
        } else {

            customerName = detailsBean.getNewJobCustomerFirstName() +
                            detailsBean.getNewJobCustomerLastName();
            txt_ConsumerName.setText(detailsBean.getNewJobCustomerFirstName() + " " +
                            detailsBean.getNewJobCustomerLastName());
        }
        if (detailsBean.getNewJobCustomerMobileNumber() != null
                        && !detailsBean.getNewJobCustomerMobileNumber().equalsIgnoreCase("NA") && !detailsBean.getNewJobCustomerMobileNumber().equalsIgnoreCase("")) {
            detailsBean.getNewJobCustomerMobileNumber().equalsIgnoreCase("null");
        }


        if (detailsBean.getNewJobEquipmentType() != null
                        && !detailsBean.getNewJobEquipmentType().equalsIgnoreCase("NA") && !detailsBean.getNewJobEquipmentType().equalsIgnoreCase("") && !detailsBean.getNewJobEquipmentType().equalsIgnoreCase("null")) {
            txt_EquipType.setText("Equip.Requested: " + detailsBean.getNewJobEquipmentType());
        } else {
            txt_EquipType.setVisibility(View.GONE);
        }
        if (detailsBean.getNewJobDisablementDetails() != null
                        && !detailsBean.getNewJobDisablementDetails().equalsIgnoreCase("NA") && !detailsBean.getNewJobDisablementDetails().equalsIgnoreCase("") && !detailsBean.getNewJobDisablementDetails().equalsIgnoreCase("null")) {
            txt_EventType.setText("Situation: " + detailsBean.getNewJobDisablementDetails());
        } else {
            txt_EventType.setVisibility(View.GONE);
        }


        if (detailsBean.getNewJobIncidentBizName() != null
                        && !detailsBean.getNewJobIncidentBizName().equalsIgnoreCase("NA") && !detailsBean.getNewJobIncidentBizName().equalsIgnoreCase("") && !detailsBean.getNewJobIncidentBizName().equalsIgnoreCase("null")) {
            txt_DispLocationName.setText(detailsBean.getNewJobIncidentBizName());
        } else {
            txt_DispLocationName.setVisibility(View.GONE);
        }

        if (detailsBean.getNewJobDestBizname() != null
                        && !detailsBean.getNewJobDestBizname().equalsIgnoreCase("NA") && !detailsBean.getNewJobDestBizname().equalsIgnoreCase("") && !detailsBean.getNewJobDestBizname().equalsIgnoreCase("null")) {
            txt_TowLocationName.setText(detailsBean.getNewJobDestBizname());
        } else {
            txt_TowLocationName.setVisibility(View.GONE);
        }
        if (detailsBean.getNewJobDollarLimit() != null
                        && !detailsBean.getNewJobDollarLimit().equalsIgnoreCase("NA") && !detailsBean.getNewJobDollarLimit().equalsIgnoreCase("") && !detailsBean.getNewJobDollarLimit().equalsIgnoreCase("null")) {
            txt_BenefitdollarLimit.setText("Dollar Limit: $" + detailsBean.getNewJobDollarLimit());
        } else {
            txt_BenefitdollarLimit.setVisibility(View.GONE);
        }
        if (detailsBean.getNewJobMileLimit() != null
                        && !detailsBean.getNewJobMileLimit().equalsIgnoreCase("NA") && !detailsBean.getNewJobMileLimit().equalsIgnoreCase("") && !detailsBean.getNewJobMileLimit().equalsIgnoreCase("null")) {
            if (detailsBean.getNewJobPrimaryTask() != null && (detailsBean.getNewJobPrimaryTask().equalsIgnoreCase("Tow")) || detailsBean.getNewJobSecondaryTask() != null && (detailsBean.getNewJobSecondaryTask().equalsIgnoreCase("Tow")))
                txt_BenefitmileLimit.setText("Mileage Limit: " + detailsBean.getNewJobMileLimit());
            else
            {
                txt_BenefitmileLimit.setVisibility(View.GONE);
            }
        } else {
            txt_BenefitmileLimit.setVisibility(View.GONE);
        }
        if (detailsBean.getNewJobShiftsIntoNeutral() != null
                        && !detailsBean.getNewJobShiftsIntoNeutral().equalsIgnoreCase("NA") && !detailsBean.getNewJobShiftsIntoNeutral().equalsIgnoreCase("") && !detailsBean.getNewJobShiftsIntoNeutral().equalsIgnoreCase("null")) {

            txt_shiftsIntoNeutral.setText("Shifts Into Neutral? " + detailsBean.getNewJobShiftsIntoNeutral());

        } else {
            txt_shiftsIntoNeutral.setVisibility(View.GONE);
        }

        if (detailsBean.getNewJobIsGaraged() != null
                        && !detailsBean.getNewJobIsGaraged().equalsIgnoreCase("NA") && !detailsBean.getNewJobIsGaraged().equalsIgnoreCase("") && !detailsBean.getNewJobIsGaraged().equalsIgnoreCase("null")) {
            txt_garage.setText("In Garage? " + detailsBean.getNewJobIsGaraged());
        } else {
            txt_garage.setVisibility(View.GONE);
        }
        if (detailsBean.getNewJobTireIsFlat() != null
                        && !detailsBean.getNewJobTireIsFlat().equalsIgnoreCase("NA") && !detailsBean.getNewJobTireIsFlat().equalsIgnoreCase("") && !detailsBean.getNewJobTireIsFlat().equalsIgnoreCase("null")) {
            txt_tireIsFlat.setText("Flat Tire? " + detailsBean.getNewJobTireIsFlat());

        } else {
            txt_tireIsFlat.setVisibility(View.GONE);
        }
        if (detailsBean.getNewJobIncidentCrossStreet() != null
                        && !detailsBean.getNewJobIncidentCrossStreet().equalsIgnoreCase("NA") && !detailsBean.getNewJobIncidentCrossStreet().equalsIgnoreCase("") && !detailsBean.getNewJobIncidentCrossStreet().equalsIgnoreCase("null")) {
            txt_DispCrossStreet.setText(detailsBean.getNewJobIncidentCrossStreet());
        } else {
            txt_DispCrossStreet.setVisibility(View.GONE);
        }
        if (detailsBean.getNewJobEstUnloadedMiles() != null
                        && !detailsBean.getNewJobEstUnloadedMiles().equalsIgnoreCase("NA") && !detailsBean.getNewJobEstUnloadedMiles().equalsIgnoreCase("") && !detailsBean.getNewJobEstUnloadedMiles().equalsIgnoreCase("null") && !detailsBean.getNewJobEstUnloadedMiles().equalsIgnoreCase("0")) {
            txt_unloadedMiles.setVisibility(View.VISIBLE);
            txt_unloadedMiles.setText("Est. Distance from HQ: " + detailsBean.getNewJobEstUnloadedMiles() + " miles");
        }

        if (detailsBean.getNewJobVehicleMilage() != null
                        && !detailsBean.getNewJobVehicleMilage().equalsIgnoreCase("NA") && !detailsBean.getNewJobVehicleMilage().equalsIgnoreCase("") && !detailsBean.getNewJobVehicleMilage().equalsIgnoreCase("null")) {
            txt_vehmileage.setText("Vehicle Mileage: " + detailsBean.getNewJobVehicleMilage());
        } else {
            txt_vehmileage.setVisibility(View.GONE);
        }

        if (detailsBean.getNewJobResponseId() != null
                        && !detailsBean.getNewJobResponseId().equalsIgnoreCase("NA") && !detailsBean.getNewJobResponseId().equalsIgnoreCase("") && !detailsBean.getNewJobResponseId().equalsIgnoreCase("null")) {
            txt_jobno.setText("Job # " + detailsBean.getNewJobResponseId());
        } else {
            txt_jobno.setVisibility(View.GONE);
        }


        if (detailsBean.getNewJobDisablementImg() != null
                        && !detailsBean.getNewJobDisablementImg().equalsIgnoreCase("NA") && !detailsBean.getNewJobDisablementImg().equalsIgnoreCase("") && !detailsBean.getNewJobDisablementImg().equalsIgnoreCase("null")) {
            try {
                Constants.newjob_Image = detailsBean.getNewJobDisablementImg().toString();
                byteImageConverted = UpdateDatabaseOnAccept.hex2Byte(detailsBean.getNewJobDisablementImg());
                bMap = BitmapFactory.decodeByteArray(byteImageConverted, 0, byteImageConverted.length);
                img_icon.setImageBitmap(bMap);
            } catch (Exception e) {
                ClassLog.writetoFile("Exception :Class :QuickAccept_JobDetails Method :checkNullAndSetValuesLine No:1397");
                Mint.logException(e);
                img_icon.setImageResource(R.drawable.tow_nophoto);
            }
        } else {

            Constants.newjob_Image = "";
            img_icon.setVisibility(View.GONE);
            txt_modelName.setSingleLine(false);
            txt_ConsumerName.setSingleLine(false);
            btn_ConsumerPhone.setSingleLine(false);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout_servicedetailsmain.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.rightMargin = 13;

        }

        if (detailsBean.getNewJobisARSjob() != null
                        && !detailsBean.getNewJobisARSjob().equalsIgnoreCase("NA") && !detailsBean.getNewJobisARSjob().equalsIgnoreCase("") && !detailsBean.getNewJobisARSjob().equalsIgnoreCase("Y")) {

            img_isnonars.setVisibility(View.VISIBLE);
            img_isnonars.setBackgroundResource(R.drawable.non_ars);
        } else {
            img_isnonars.setVisibility(View.INVISIBLE);
        }

        if (detailsBean.getNewJobUpdateTime() != null
                        && !detailsBean.getNewJobUpdateTime().equalsIgnoreCase("NA")) {
            detailsBean.getNewJobUpdateTime().equalsIgnoreCase("");
        }

        if (detailsBean.getNewJobDispStatus() != null
                        && !detailsBean.getNewJobDispStatus().equalsIgnoreCase("NA")) {
            detailsBean.getNewJobDispStatus().equalsIgnoreCase("");
        }

        if (detailsBean.getNewJobQueueRfrshflg() != null
                        && !detailsBean.getNewJobQueueRfrshflg().equalsIgnoreCase("NA")) {
            detailsBean.getNewJobQueueRfrshflg().equalsIgnoreCase("");
        }

        if (detailsBean.getNewJobComment() != null
                        && !detailsBean.getNewJobComment().equalsIgnoreCase("NA") && !detailsBean.getNewJobComment().equalsIgnoreCase("") && !detailsBean.getNewJobComment().equalsIgnoreCase("null")) {
            txt_CommentsValue.setText(detailsBean.getNewJobComment());

        } else {
            layout_Comments.setVisibility(View.GONE);
            layout_CommentsDetails.setVisibility(View.GONE);
            horizontalline_cmt.setVisibility(View.GONE);
        }
        if (detailsBean.getNewJobVin() != null
                        && !detailsBean.getNewJobVin().equalsIgnoreCase("NA") && !detailsBean.getNewJobVin().equalsIgnoreCase("") && !detailsBean.getNewJobVin().equalsIgnoreCase("null")) {
            txt_vin.setText("VIN#: " + detailsBean.getNewJobVin());

        } else {
            txt_vin.setVisibility(View.GONE);
        }
        if (!contentConsumerPhone
                        .toString().equalsIgnoreCase("0000000000") &&
                        !contentConsumerPhone.toString().equalsIgnoreCase("") && !contentConsumerPhone.toString().equalsIgnoreCase("null") && !contentConsumerPhone.toString().equalsIgnoreCase("NA")) {
            if (contentConsumerPhone.length() == 10) {
                contentConsumerPhone = new SpannableString(
                                contentConsumerPhone.toString().substring(0, 3) + "-"
                                                + contentConsumerPhone.toString().substring(3, 6) + "-"
                                                + contentConsumerPhone.toString().substring(6, 10));
                contentConsumerPhone.setSpan(new UnderlineSpan(), 0, contentConsumerPhone.length(), 0);
                contentConsumerPhone.setSpan(new UnderlineSpan(), 0, contentConsumerPhone.length(), 0);

                btn_ConsumerPhone.setText(contentConsumerPhone);
            } else {
                contentConsumerPhone.setSpan(new UnderlineSpan(), 0, contentConsumerPhone.length(), 0);
                btn_ConsumerPhone.setText(contentConsumerPhone);
            }
        } else {
            btn_ConsumerPhone.setVisibility(View.GONE);
        }


        if (applicationPreference.getString("ars_rsp", "null").equalsIgnoreCase("rsp")) {
            txt_Eta_Value.setText(detailsBean.getNewJobETA());
        } else {
            txt_Eta_Value.setText("" + Constants.DefaultETA);
        }

        if (Constants.jobExpiryTimeLeft < 1) {
            Constants.jobExpiryTimeLeft = 1;
            txt_Timer.setText(Integer.toString(Constants.jobExpiryTimeLeft));
        } else
            txt_Timer.setText(Integer.toString(Constants.jobExpiryTimeLeft));


        rideAlongPassengerCount = detailsBean.getNewJobRideAlongCount();
        isRideAlongPassengerAddressExist = detailsBean.getNewJobIsRAPAdrrExist();
        if (rideAlongPassengerCount == null || rideAlongPassengerCount.equalsIgnoreCase("") || rideAlongPassengerCount.equalsIgnoreCase("NA") || rideAlongPassengerCount.equalsIgnoreCase("0")) {
            txt_RideAlongPassenger.setVisibility(View.GONE);

        } else {
            if (isRideAlongPassengerAddressExist.equalsIgnoreCase("Y")) {
                txt_RideAlongPassenger.setText("Ride Along Passengers: " + rideAlongPassengerCount + " - See Notes");
            } else {
                txt_RideAlongPassenger.setText("Ride Along Passengers: " + rideAlongPassengerCount);
            }
        }

        membershipName = detailsBean.getNewJobMembershipName();
        if (membershipName == null || membershipName.equalsIgnoreCase("") || membershipName.equalsIgnoreCase("NA")) {
            txt_membershipName.setText("Membership: N/A");
        } else {
            txt_membershipName.setText("Membership: " + membershipName);
        }


        fuelLimit = detailsBean.getNewJobFuelBenefitLimit();
        if ((detailsBean.getNewJobPrimaryTask() != null && (detailsBean.getNewJobPrimaryTask().equalsIgnoreCase("Fuel"))) ||
                        (detailsBean.getNewJobSecondaryTask() != null && (detailsBean.getNewJobSecondaryTask().equalsIgnoreCase("Fuel")))) {
            if (fuelLimit == null || fuelLimit.equalsIgnoreCase("") || fuelLimit.equalsIgnoreCase("NA")) {
                txt_fuelLimit.setVisibility(View.GONE);
            } else
                txt_fuelLimit.setText("Fuel Limit: " + fuelLimit + " Gallons");
        } else {
            txt_fuelLimit.setVisibility(View.GONE);
        }
    }
    
    public void createDialog() {
        contextDialog = new Dialog(this);

        window = contextDialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        contextDialog.setContentView(R.layout.context_menu_layout);
       
        contextDialog.show();

        contextButton = (Button) contextDialog.findViewById(R.id.menuItemText);
        contextButton.setText("Copy VIN : \n"+textVal);
        contextButton.setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {

                ClipboardManager Clip_vin = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                Clip_vin.setText(textVal);
                contextDialog.dismiss();
            }
        });

    }
}
