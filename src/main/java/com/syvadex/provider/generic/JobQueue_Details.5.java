package com.syvadex.provider.generic;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;
import com.syvadex.provider.generic.secondarytow.SecondaryTowUtils;
import com.splunk.mint.Mint;

import java.io.File;

public class JobQueue_Details extends GenericActionBarActivity implements View.OnClickListener {
    private String queue_gpsaccuracy;
    String strJobid;
    private String jobPONumber;
    private String queue_destinationphoneStr;
    private String queue_incidentphoneStr;
    private String queue_vehicleskeyslocation;
    private String queue_isstoragefacilityStr;
    private String queue_lotpaidthrudate;
    private String queue_amount_paid;
    private String queue_releasecashamount;

    public class DetailsAdapter extends ArrayAdapter<String> implements View.OnClickListener, android.view.View.OnLongClickListener {
        private String[] items;

        @Override
        public int getCount() {
            return items.length;
        }

        private void showSimpleAndComplexFIelds(ViewHolder holder) {

            // Both phone views are made visible first. A view set to GONE for an earlier empty
            // number then reappears once a number is present.
            holder.Queue_destinationPhoneTxt.setVisibility(View.VISIBLE);
            holder.Queue_incidentPhoneTxt.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(queue_destinationphoneStr)) {
                holder.Queue_destinationPhoneTxt.setText(SecondaryTowUtils.getClickablePhone(JobQueue_Details.this, queue_destinationphoneStr, "Phone : "));
                // The link movement method makes the phone span returned by getClickablePhone
                // respond to taps.
                holder.Queue_destinationPhoneTxt.setMovementMethod(LinkMovementMethod.getInstance());
            } else
                holder.Queue_destinationPhoneTxt.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(queue_incidentphoneStr)) {
                holder.Queue_incidentPhoneTxt.setText(SecondaryTowUtils.getClickablePhone(JobQueue_Details.this, queue_incidentphoneStr, "Phone : "));
                holder.Queue_incidentPhoneTxt.setMovementMethod(LinkMovementMethod.getInstance());
            } else
                holder.Queue_incidentPhoneTxt.setVisibility(View.GONE);

            // A normal tow shows only the key location. A complex tow shows the storage,
            // paid-through and amount fields. Any other service type shows neither group. The GPS
            // line below runs for every type.
            if (SecondaryTowUtils.isNormalTow(serviceType))
                SecondaryTowUtils.checkValueAndHide(holder.Queue_keylocation, queue_vehicleskeyslocation,
                        "Key location : ");
            else if (SecondaryTowUtils.isComplexTow(serviceType)) {
                SecondaryTowUtils.checkValueAndHide(holder.Queue_isStorageFacilityTxt,
                        SecondaryTowUtils.getFormattedYesNoValue(queue_isstoragefacilityStr), "Is Vehicle in Storage Facility? : ");
                SecondaryTowUtils.checkValueAndHide(holder.Queue_paidthru, queue_lotpaidthrudate, "Paid through date : ");
                SecondaryTowUtils.checkValueAndHide(holder.Queue_release_amount, queue_releasecashamount, "Cash Amount Owed : $", "0.00");
                SecondaryTowUtils.checkValueAndHide(holder.Queue_amount_paid, queue_amount_paid, "Amount paid : $", "0.00");
            }
            SecondaryTowUtils.showGPSFromCustomer(holder.Queue_gpsAccuracyTxt, serviceType, queue_gpsaccuracy);

        }

        private void manageDocUploadSection(ViewGroup group, ViewGroup group1) {
            TextView tvValue;
            // The key is the PO number when one is set, otherwise the job id. The pending-file
            // folder and the uploaded-count preference are both looked up by this same key, so the
            // two counts refer to the same job.
            String jobID = TextUtils.isEmpty(jobPONumber) ? strJobid : jobPONumber;
            int pendingCount = getPendingDocUploadCount(DocManageConstants.DocUploadSectionType.ARS_RECEIPT_INVOICE, jobID);
            int uploadedCount = DocManageUtils.getUploadedCountInPref(JobQueue_Details.this, DocManageConstants.DocUploadSectionType.ARS_RECEIPT_INVOICE, jobID);
            // The status block appears when either count is non-zero. Each row inside it appears
            // only for its own non-zero count. This method only ever sets views to VISIBLE and
            // never hides them.
            if (pendingCount != 0 || uploadedCount != 0)
                group.findViewById(R.id.receipt_status_layout).setVisibility(View.VISIBLE);
            if (pendingCount != 0) {
                group.findViewById(R.id.receipt_pending_count_layout).setVisibility(View.VISIBLE);
                tvValue = (TextView) group.findViewById(R.id.receipt_pending_count);
                tvValue.setText(String.valueOf(pendingCount));
            }
            if (uploadedCount != 0) {
                group.findViewById(R.id.receipt_uploaded_layout).setVisibility(View.VISIBLE);
                tvValue = (TextView) group.findViewById(R.id.receipt_uploaded_count);
                tvValue.setText(String.valueOf(uploadedCount));
            }

            // The same checks run for vehicle damage photos, using the same key, but they target
            // the views in group1.
            pendingCount = getPendingDocUploadCount(DocManageConstants.DocUploadSectionType.ARS_VEHICLE_DAMAGE, jobID);
            uploadedCount = DocManageUtils.getUploadedCountInPref(JobQueue_Details.this, DocManageConstants.DocUploadSectionType.ARS_VEHICLE_DAMAGE, jobID);
            if (pendingCount != 0 || uploadedCount != 0)
                group1.findViewById(R.id.photos_pending_layout).setVisibility(View.VISIBLE);
            if (pendingCount != 0) {
                group1.findViewById(R.id.photos_pending_count_layout).setVisibility(View.VISIBLE);
                tvValue = (TextView) group1.findViewById(R.id.photos_pending_count);
                tvValue.setText(String.valueOf(pendingCount));
            }
            if (uploadedCount != 0) {
                group1.findViewById(R.id.photos_uploaded_layout).setVisibility(View.VISIBLE);
                tvValue = (TextView) group1.findViewById(R.id.photos_uploaded_count);
                tvValue.setText(String.valueOf(uploadedCount));
            }
        }

        public int getPendingDocUploadCount(DocManageConstants.DocUploadSectionType docType, String jobPoID) {
            int count = 0;
            // The folder name is the section type name followed directly by the key. For example,
            // ARS_RECEIPT_INVOICE and key 12345 give ARS_RECEIPT_INVOICE12345.
            File file = DocManageUtils.getStorageFolderPath(JobQueue_Details.this, docType.name() + jobPoID);
            // If the folder is not a directory, the count stays 0.
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                // Only files whose absolute path contains IMAGE_DEFAULT_NAME are counted. Other
                // files in the folder are ignored.
                for (int i = 0; i < files.length; i++)
                    if (files[i].getAbsolutePath().contains(DocManageUtils.IMAGE_DEFAULT_NAME))
                        count = count + 1;
            }
            return count;
        }

        public void showLocErrDefaultdialog(String title, String Des) {
            try {
                // The dialog is built on Constants.currentContext, not on this activity.
                AlertDialog.Builder alert = new AlertDialog.Builder(new ContextThemeWrapper(Constants.currentContext, R.style.AlertDialogCustom));
                alert.setTitle(title);
                alert.setMessage(Des);
                alert.setCancelable(false);
                // The flag is set before the dialog is shown. Because the dialog cannot be
                // cancelled, only the OK button clears it.
                Constants.dialogPresent = true;
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        Constants.dialogPresent = false;
                        dialog.dismiss();
                    }
                });
                alert.show();
            } catch (Exception e) {
                ClassLog.writetoFile(
                        "Exception :Class :JobqueueDetails Method :showLocErrDefaultdialog"
                                + "Line No:1903");
                Mint.logException(e);
            }

        }

        @Override
        public void onClick(View v) {
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }

    /**
     * Holds references to the row's views so they are not looked up again for each bind.
     */
    static class ViewHolder {

        TextView Queue_amount_paid, Queue_contantname, Queue_destinationPhoneTxt, Queue_gpsAccuracyTxt, Queue_incidentPhoneTxt, Queue_isKeyAvailableTxt,
                Queue_isStorageFacilityTxt, Queue_keylocation, Queue_paidthru, Queue_release_amount, btn_ConsumerPhone, driverName, txt_shiftsIntoNeutral,
                txt_Comments, txt_ConsumerName, txt_DispCrossStreet, txt_DispLocationAddress, txt_DispLocationAddress_2,
                txt_DispLocationName, txt_TowLocationAddress_2, txt_Vin, txt_amountToBeCollected, gpsFromCustomerTxt,
                txt_TowLocationName, txt_BenefitdollarLimit, txt_BenefitmileLimit, txt_ETA,
                txt_ETAValue, txt_fuelLimit, txt_loadedMiles, txt_membershipName, txt_modelName,
                txt_RideAlongPassenger, txt_PoId, lbl_PoId, txt_EventType, txt_TowLocationAddress, txt_info, edu_text, txt_spcInstrNext, txt_unloadedMiles,
                txt_current_status, txt_jobId, txt_serviceType, txt_towDestCrossStreet, txt_towLocationLabel, txt_specialInstruction;
        TextView txt_EquipType, txt_secondarytask, txt_VehMileage, txt_tireIsFlat, txt_garage;
        Button assignorReassign, img_non_ars, img_context_reg, vB_jqda_updateeta, btn_dispMapIt, btn_towMapIt, btn_towTurnbyTurn, btn_dispTurnbyTurn;

        ImageView nonars_flg, img_non_ars1, img_icon;

        RelativeLayout tbl_towLocationheader, layout_ServiceDetailsMain, layout_Comments, layout_specialInstruction,
                layout_secondarytask, layout_Eta, uploadDocslayout;

        LinearLayout tbl_towLocationDetails;

        View towhorizontalline, horiontalline_cmt, horiontalline_cmt1, horiontalline_cmt2;

        LinearLayout vR_ul_releaselayout, vL_ul_uploaddoclayout_photos, vL_ul_uploaddoclayout_receipt;

        private RelativeLayout etalayoutindetails, driverLayout;
    }
}
