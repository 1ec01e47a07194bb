/*
 * Lets the user draw and upload a signature for the job keyed by poNumber, show one that already
 * exists, or skip it with a reason, then moves on to a job status update or back to the job
 * screens. onCreate picks the starting state from intent extras: a remote lookup through
 * DocSearchPresenter and then DocRetrievePresenter, a locally saved image, or the blank drawing
 * pad. Confirm saves the drawing area and uploads it. Success deletes the local file, clears the
 * stored skip reason and sets signatureUploaded before callJobDetailsAndContinue runs. Skip opens
 * EsignSkipReasonActivity with request code 1011, and its OK result takes the same continue path
 * using the stored skip reason.
 */
package com.syvadex.provider.generic.secondarytow.esign;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.JobHistory_Details;
import com.syvadex.provider.generic.JobQueue_Details;
import com.syvadex.provider.generic.JobStatusUpdate;
import com.syvadex.provider.generic.R;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;
import com.syvadex.provider.generic.secondarytow.retrieve.DocRetrieveContract;
import com.syvadex.provider.generic.secondarytow.retrieve.DocRetrievePresenter;
import com.syvadex.provider.generic.secondarytow.search.DocSearchContract;
import com.syvadex.provider.generic.secondarytow.search.DocSearchPresenter;
import com.syvadex.provider.generic.secondarytow.search.DocSearchResponse;
import com.syvadex.provider.generic.secondarytow.search.DocumentVo;
import com.syvadex.provider.generic.secondarytow.upload.DocUploadContract;
import com.syvadex.provider.generic.secondarytow.upload.DocUploadPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class EsignActivity extends AppCompatActivity implements View.OnClickListener, DocSearchContract.View, BrushDrawingView.onClearEnableListener, DocUploadContract.View,DocRetrieveContract.View {


    /**
     * Drawing pad for a new signature; it is hidden whenever an existing signature image is shown
     * instead.
     */
    private BrushDrawingView brushDrawingView;
    /**
     * Path returned by saveEsignAsImage, sent as the upload's image URL and deleted as a file in
     * onDocumentUploaded, so it is only set once saveImage has run.
     */
    private String esignPath;
    /**
     * Shared by the loading and saving states; built in onCreate when a signature is already
     * available, otherwise built in saveImage, and reused with a new message each time.
     */
    private ProgressDialog progressDialog;
    /**
     * Stays null when the intent has no "poNumber" extra; it keys the saved image path, the
     * upload's file name and the stored skip reason.
     */
    private String poNumber;
    private ImageView esignImage;
    /**
     * Non-null only when a locally saved signature image exists for this PO.
     */
    private String esignSavedImagePath;
    /**
     * The same APPSTORAGE store that EsignSkipReasonActivity writes; it supplies the skip reason
     * and "Queue_responseId" for the status update.
     */
    private SharedPreferences applicationPreference;
    /**
     * Set only after a successful upload; it makes signatureOrSkipReasonStatusUpdate send S1043
     * instead of a skip-reason status.
     */
    private boolean signatureUploaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        setContentView(R.layout.activity_esign);
        brushDrawingView = (BrushDrawingView) findViewById(R.id.drawing_view);
        brushDrawingView.setBrushColor(Color.BLACK);
        // showClearButton unregisters this listener, and the clear button registers it again, so
        // the clear button reappears after the next drawing on an emptied pad.
        brushDrawingView.setOnClearEnableListenerr(this);
        findViewById(R.id.clearBtn).setOnClickListener(this);
        findViewById(R.id.confirmBtn).setOnClickListener(this);
        findViewById(R.id.skipBtn).setOnClickListener(this);
        findViewById(R.id.back_button).setOnClickListener(this);
        findViewById(R.id.closeBtn).setOnClickListener(this);

        esignImage = (ImageView) findViewById(R.id.esign_image);
        applicationPreference=getSharedPreferences(Constants.APPSTORAGE,0);

        // Without an intent the pad stays in its default drawing state and poNumber stays null.
        if (getIntent() == null) {
            return;
        }
        if (getIntent().hasExtra("poNumber")) {
            poNumber = getIntent().getStringExtra("poNumber");
        }

        // A signature is said to exist on the server: search by PO and keep the dialog up until
        // onDocRetrieved(HashMap) or onDocRetrieveFailed dismisses it.
        if ((getIntent().hasExtra("signatureAvailable")) && getIntent().getBooleanExtra("signatureAvailable", false)) {
            DocSearchPresenter presenter = new DocSearchPresenter(this, this);
            presenter.retrieveDocument(poNumber);
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        } else {
            // A local image replaces the pad, but confirm stays visible and enabled so that image
            // can still be uploaded.
            esignSavedImagePath = DocManageUtils.getEsignImageStoragePath(this, poNumber);
            if (esignSavedImagePath != null) {

                esignImage.setVisibility(View.VISIBLE);
                showImageAvailableLayout();
                findViewById(R.id.confirmBtn).setVisibility(View.VISIBLE);
                // Has to come after showImageAvailableLayout, which makes the close button
                // visible.
                findViewById(R.id.closeBtn).setVisibility(View.GONE);
                findViewById(R.id.confirmBtn).setEnabled(true);

                // Decode the saved signature once the image view has been measured
                esignImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first so that later layout passes do not decode the file again.
                        esignImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Width and height are only non-zero after measuring, which is why this
                        // runs in the layout callback and not directly in onCreate.
                        Bitmap bitmap = DocManageUtils.decodeSampledBitmapFromFile(esignSavedImagePath, esignImage.getWidth(), esignImage.getHeight());
                        esignImage.setImageBitmap(bitmap);
                    }
                });

                TextView infoText = (TextView) findViewById(R.id.infotext);
                infoText.setText("The digital signature you provided is in the box below.");

            }

        }
    }

    /**
     * Replaces confirm with a progress bar and fetches the document by content id;
     * onDocRetrieved(DocDetails) hides the bar again.
     */
    private void showUploadedEsign(String contentId) {

        findViewById(R.id.confirmBtn).setVisibility(View.GONE);
        findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
        showImageAvailableLayout();
        DocRetrievePresenter docRetrievePresenter= new DocRetrievePresenter(this,this);
        docRetrievePresenter.retrieveDocument(contentId);

    }

    /**
     * Swaps the pad and its buttons for the close button; callers that need a different close
     * state change it afterwards.
     */
    private void showImageAvailableLayout() {
        brushDrawingView.setVisibility(View.GONE);
        findViewById(R.id.clearBtn).setVisibility(View.GONE);
        findViewById(R.id.skipBtn).setVisibility(View.GONE);
        findViewById(R.id.closeBtn).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // Back and close behave the same: both leave and explicitly open the previous job
                // screen.
                finish();
                navigateToPreviousScreen();
                break;
            case R.id.closeBtn:
                finish();
                navigateToPreviousScreen();
                break;
            case R.id.confirmBtn:
                saveImage();
                break;
            case R.id.clearBtn:
                // Empties the image, hides clear and disables confirm until showClearButton sees
                // new drawing, which the re-registered listener reports.
                esignImage.setImageBitmap(null);
                findViewById(R.id.clearBtn).setVisibility(View.GONE);
                brushDrawingView.setOnClearEnableListenerr(this);
                findViewById(R.id.confirmBtn).setEnabled(false);
                brushDrawingView.clearAll();
                break;
            case R.id.skipBtn:
                Intent intent = new Intent(this, EsignSkipReasonActivity.class);
                intent.putExtra("poNumber", poNumber);
                // Request code 1011 is the one onActivityResult checks for.
                startActivityForResult(intent, 1011);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1011) {
            // The skip screen sets RESULT_OK only after storing the reason; going back from it
            // leaves this screen unchanged.
            if (resultCode == RESULT_OK) {
                callJobDetailsAndContinue();

            }

        }
    }

    /**
     * Saves the drawing area to a file, then uploads it as an IMG_ESIGN document named from the
     * PO; the result arrives in onDocumentUploaded or onDocUploadFailed.
     */
    private void saveImage() {
        esignPath = DocManageUtils.saveEsignAsImage(this, (ViewGroup) findViewById(R.id.drawingParentView), poNumber);

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage("Saving...");
        progressDialog.show();
        DocUploadPresenter docUploadPresenter = new DocUploadPresenter(this, this);
        DocumentVo vo = new DocumentVo();
        vo.setDocUploadType(DocManageConstants.DocUploadSectionType.IMG_ESIGN.toString());
        vo.setPoNumber(poNumber);
        vo.setImageName(DocManageUtils.getEsignFileName(poNumber));
        vo.setImageUrl(esignPath);
        docUploadPresenter.uploadDocument(vo);

    }

    /**
     * Called by the pad; unregistering makes it act only once until the clear button registers the
     * listener again.
     */
    @Override
    public void showClearButton() {
        brushDrawingView.setOnClearEnableListenerr(null);
        findViewById(R.id.clearBtn).setVisibility(View.VISIBLE);
        findViewById(R.id.confirmBtn).setEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        navigateToPreviousScreen();

    }


    private void callJobDetailsAndContinue() {
        // Only the presence of the "fromHistory" key matters, not its value; history jobs return
        // to history details without a status update.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fromHistory")) {
            startActivity(new Intent(EsignActivity.this, JobHistory_Details.class));
        } else {
            signatureOrSkipReasonStatusUpdate();
        }
        finish();

    }

    /**
     * Uses the same "fromHistory" check as callJobDetailsAndContinue, but falls back to job queue
     * details instead of a status update.
     */
    private void navigateToPreviousScreen() {
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fromHistory")) {
            startActivity(new Intent(EsignActivity.this, JobHistory_Details.class));
        } else {
            startActivity(new Intent(EsignActivity.this, JobQueue_Details.class));
        }
        finish();


    }

    @Override
    public void onDocUploadCancelled() {

    }

    @Override
    public void onDocumentUploaded() {

        // Dismisses without a null check because saveImage always creates the dialog before
        // uploading.
        progressDialog.dismiss();
        File file = new File(esignPath);
        file.delete();
        // Clears any earlier skip reason for this PO, so a later skip-based status cannot come
        // from a stale entry.
        DocManageUtils.clearSkipReasonnPref(getSharedPreferences(Constants.APPSTORAGE, 0).edit(), poNumber);
        // Must be set before callJobDetailsAndContinue so the status update picks S1043.
        signatureUploaded=true;
        callJobDetailsAndContinue();

    }

    @Override
    public void onDocUploadFailed(String message) {
        showUploadFailedMessage(message);
        progressDialog.dismiss();
    }

    @Override
    public void showDocUploadProgress(Integer integer) {

    }

    /**
     * Not cancelable, so Continue, which leaves for the previous job screen, is the only way out;
     * used for upload errors, retrieve errors and formats that cannot be shown.
     */
    public void showUploadFailedMessage(String message) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setTitle("Server Error");

        dialogBuilder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
                navigateToPreviousScreen();
            }
        });

        AlertDialog b = dialogBuilder.create();
        b.show();
    }



    /**
     * Decodes only JPEG or PNG content from Base64; if fileEncoded is null nothing is shown, but
     * the progress bar is still hidden below.
     */
    @Override
    public void onDocRetrieved(DocSearchResponse.DocDetails details) {
        if (details.fileEncoded != null) {

            if (details.mimeTypeCode.equals(DocManageConstants.DocFileFormat.FILE_JPEG.getValue()) || details.mimeTypeCode.equals(DocManageConstants.DocFileFormat.FILE_PNG.getValue())) {
                byte[] decodedString = Base64.decode(details.fileEncoded, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                // Content that BitmapFactory cannot decode returns null, so an error text is shown
                // and the image is hidden instead.
                if (decodedByte == null) {
                    findViewById(R.id.error_message).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    esignImage.setVisibility(View.INVISIBLE);
                    return;
                }
                esignImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                esignImage.setVisibility(View.VISIBLE);
                esignImage.setImageBitmap(decodedByte);

            } else {

                showUploadFailedMessage("This document cannot be viewed on your mobile device \u2014 please use the Roadsmart or Claims portal instead.");
            }
        }



        // Reached in every case except the early return, which hides the bar itself.
        findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    /**
     * Search result: only the first IMG_ESIGN entry is fetched; with none, the dialog just closes
     * and the pad state stays.
     */
    @Override
    public void onDocRetrieved(HashMap<DocManageConstants.DocUploadSectionType, ArrayList<DocumentVo>> docList) {
        if (docList.containsKey(DocManageConstants.DocUploadSectionType.IMG_ESIGN)) {
            ArrayList<DocumentVo> imageESginList = docList.get(DocManageConstants.DocUploadSectionType.IMG_ESIGN);
            if (imageESginList != null && !imageESginList.isEmpty()) {
                showUploadedEsign(imageESginList.get(0).getContentId());
            }
        }
        progressDialog.dismiss();
    }

    @Override
    public void onDocRetrieveFailed(String errormMessage) {
        // Checked because the dialog is only created on the signature-available and saving paths.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        showUploadFailedMessage(errormMessage);
    }

    @Override
    public void invalidToken() {

    }

    /**
     * Picks the status code: S1043 after an upload, otherwise it is chosen by which SKIP_REASONS
     * entry matches the stored reason, ignoring case. For example, a stored reason equal to
     * SKIP_REASONS[1] gives S1045. With no stored reason nothing is sent.
     */
    private void signatureOrSkipReasonStatusUpdate() {
        String status = "";
        if (signatureUploaded) {
            status = "S1043";
        } else {

            String skipReason = DocManageUtils.getSkipReasonnPref(applicationPreference,poNumber);
            if(skipReason==null)
                return;
            if (skipReason.equalsIgnoreCase(DocManageConstants.SKIP_REASONS[0])) {
                status = "S1044";
            } else if (skipReason.equalsIgnoreCase(DocManageConstants.SKIP_REASONS[1])) {
                status = "S1045";
            } else if (skipReason.equalsIgnoreCase(DocManageConstants.SKIP_REASONS[2])) {
                status = "S1046";
            }
        }
        Constants.isStatusUpdating = true;
        // The response id is read from the shared preferences and is null if "Queue_responseId"
        // was never stored.
        JobStatusUpdate statusUpdate = new JobStatusUpdate(this, status, applicationPreference.getString("Queue_responseId", null));
        statusUpdate.doJobStatusUpdate();
    }

}
