/*
 * Uploads locally stored job photos one at a time and shows progress, pause and completion states.
 * onCreate reads the section type and job number from the intent, builds imagesArray from matching
 * files in the job's storage folder, then hands the head of that list to DocUploadPresenter.
 * Presenter callbacks for uploaded, cancelled, failed, progress and invalid token drive the loop:
 * a success or a cancellation deletes the head file and its saved info, removes it and starts the
 * next one. The cancel text view switches between pausing, closing and showing the upload layout,
 * and a CountDownTimer simulates progress while a file is in flight.
 */
package com.syvadex.provider.generic.secondarytow.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.R;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;
import com.syvadex.provider.generic.secondarytow.search.DocumentVo;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class UploaddocumentActivity extends Activity implements View.OnClickListener, DocUploadContract.View {

    public TextView title_text;
    public TextView vT_aud_cancel;
    private ImageView back_button;
    private RelativeLayout vR_ud_submitphotoslayout, vR_ud_uploadcompletedlayout;
    private ArrayList<DocumentVo> imagesArray = new ArrayList<>();
    /**
     * isUploading is true from the moment a file is handed to the presenter until an uploaded,
     * failed or cancelled callback arrives. isResumeUpload and isPauseAlertIsShown hold the pause
     * dialog's answer and whether that dialog is still open, and onDocUploadCancelled reads both.
     */
    private boolean isResumeUpload, isPauseAlertIsShown, isUploading;
    private ProgressTimer progressTimer;
    private ProgressDialog progressDialog;
    private int counter; // up to 90%
    private DocUploadPresenter docUploadPresenter;
    private DocManageConstants.DocUploadSectionType docUploadSectionType;
    private String jobNumber;
    private SharedPreferences sharedPref;
    private ProgressBar progressBar;
    /**
     * Counts finished files plus files dropped by cancellation. It serves as the "N of M" index
     * and as a base added to the bar's progress.
     */
    private int uploadedFileCount = 0;
    /**
     * Total found at start and fixed after onCreate, so the message's denominator does not shrink
     * as imagesArray empties.
     */
    private int imageCount;
    public TextView docUploudCountView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uploaddocument);
        initViews();
        // Must run before getFromSdcard, which builds the folder path and image names from
        // docUploadSectionType and jobNumber.
        getJobInformationFromIntent();
        getFromSdcard();
        imageCount = imagesArray.size();
        docUploadPresenter = new DocUploadPresenter(this, this);
        uploadingDocuments();
    }

    private void startTimer() {
        // 50 s with a 100 ms tick gives up to 500 ticks, but ProgressTimer only pushes the bar for
        // the first 90. The simulated part therefore stops after about 9 s.
        progressTimer = new ProgressTimer(50 * 1000, 100);
        progressTimer.start();
    }

    private void initViews() {
        sharedPref = getSharedPreferences(Constants.APPSTORAGE, MODE_PRIVATE);

        back_button = (ImageView) findViewById(R.id.back_button);
        title_text = (TextView) findViewById(R.id.title_text);
        vT_aud_cancel = (TextView) findViewById(R.id.vT_aud_cancel);
        vR_ud_submitphotoslayout = (RelativeLayout) findViewById(R.id.vR_ud_submitphotoslayout);
        vR_ud_uploadcompletedlayout = (RelativeLayout) findViewById(R.id.vR_ud_uploadcompletedlayout);
        progressBar = (ProgressBar) findViewById(R.id.doc_progress);
        docUploudCountView = (TextView) findViewById(R.id.uploaded_docs);
        setValues();
    }


    private void setValues() {
        title_text.setText(R.string.upload);
        back_button.setVisibility(View.INVISIBLE);
        vT_aud_cancel.setOnClickListener(this);
    }

    private void getJobInformationFromIntent() {

        if (getIntent() != null) {

            docUploadSectionType = (DocManageConstants.DocUploadSectionType) (getIntent().getExtras().
                    getSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE));

            jobNumber = (String) (getIntent().getExtras().get(DocManageConstants.DOC_UPLOAD_UNIQUE_NO));
        }
    }


    @Override
    public void onClick(View view) {

        if(view.getId() == R.id.vT_aud_cancel){

            // The comparison ignores case, so "OK" also matches the "Ok" set by
            // uploadCompletedLayout. Any other text restores the upload layout and resets the
            // label to "Cancel".
            if (vT_aud_cancel.getText().toString().equalsIgnoreCase("Cancel")) {
                // The in-flight upload is cancelled before the dialog appears. The "Pausing.."
                // dialog stays up until onDocUploadCancelled dismisses it, or until Finish
                // dismisses it when nothing is uploading.
                cancelDocUpload();
                vT_aud_cancel.setEnabled(false);
                showPauseConfirmAlert();
            } else if (vT_aud_cancel.getText().toString().equalsIgnoreCase("OK")) {
                closeScreen();
            } else {
                vR_ud_uploadcompletedlayout.setVisibility(View.GONE);
                vR_ud_submitphotoslayout.setVisibility(View.VISIBLE);
                vT_aud_cancel.setText("Cancel");
            }
        }
    }


    public void showPauseConfirmAlert() {
        isPauseAlertIsShown = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Do you want to pause your upload now?");
        builder.setMessage("Your photos and info will be\nsaved for later.");
        builder.setPositiveButton("Pause", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isResumeUpload = false;

                isPauseAlertIsShown = false;
                progressDialog.setMessage("Pausing..");
                // If the cancel callback has already arrived (isUploading false), nothing else
                // will close the screen, so Pause closes it here. Otherwise onDocUploadCancelled
                // does it.
                if (!isUploading) {
                    closeScreen();
                }
            }
        });

        builder.setNegativeButton("Finish", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                isResumeUpload = true;
                isPauseAlertIsShown = false;
                vT_aud_cancel.setEnabled(true);
                progressDialog.setMessage("Resuming..");

                // If the cancel callback has already come back, the next file is started here.
                // Otherwise onDocUploadCancelled sees isResumeUpload and restarts.
                if (!isUploading) {
                    progressDialog.dismiss();
                    uploadingDocuments();
                }
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    private void cancelDocUpload() {


        // Only when files remain is there a running timer and a presenter upload to stop. With an
        // empty list no progress dialog is created.
        if (imagesArray.size() != 0) {
            progressTimer.cancel();
            docUploadPresenter.cancelUpload();

            progressDialog = new ProgressDialog(UploaddocumentActivity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Pausing..");
            progressDialog.show();
        }
    }


    public void getFromSdcard() {

        // The folder key is the section type's enum name joined directly to the job number with no
        // separator. Image names below use an underscore instead.
        File file = DocManageUtils.getStorageFolderPath(this, docUploadSectionType.name().concat(jobNumber));

        if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            // Upload order follows listFiles order, which the platform does not guarantee. Every
            // entry gets the same image name, built from section type and job number.
            for (int i = 0; i < listFile.length; i++) {

                if (listFile[i].getAbsolutePath().contains(DocManageUtils.IMAGE_DEFAULT_NAME)) {
                    String pic = listFile[i].getAbsolutePath();

                    DocumentVo vo = new DocumentVo();
                    vo.setImageUrl(pic);

                    vo.setImageName(docUploadSectionType.name().concat("_").concat(jobNumber).
                            concat(DocManageConstants.DOC_UPLOAD_JPEG_EXTN));

                    imagesArray.add(vo);

                }
            }
        }
    }


    public void showUploadFailedMessage(String errorMessage) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(UploaddocumentActivity.this);
        alertDialog.setMessage(errorMessage);
        // The dialog is not cancelable, so Continue is the only exit. It finishes without setting
        // a result, unlike closeScreen, and files not yet uploaded stay on disk.
        alertDialog.setCancelable(false);
        alertDialog.setTitle("Server Error");


        alertDialog.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UploaddocumentActivity.this.finish();
            }
        });

        alertDialog.create().show();
    }

    /**
     * Always uploads imagesArray.get(0). The callbacks remove that head before calling back in, so
     * repeated calls walk the list until it is empty and then show the completed layout.
     */
    public void uploadingDocuments() {
        if (imagesArray.size() != 0) {
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            // Resetting counter and restarting the timer restarts the simulated progress for each
            // file, including a retry from invalidToken.
            counter = 0;
            progressBar.setMax(100);
            startTimer();
            progressBar = (ProgressBar) findViewById(R.id.doc_progress);
            docUploudCountView.setText(String.format(Locale.US, "Uploading photo %d of %d", (uploadedFileCount + 1), imageCount));
            DocumentVo documentVo = imagesArray.get(0);
            documentVo.setDocUploadType(docUploadSectionType.name());
            documentVo.setPoNumber(jobNumber);
            isUploading = true;
            docUploadPresenter.uploadDocument(documentVo);

        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            uploadCompletedLayout();
        }
    }

    private void updateProgressBar(int count) {
        // Progress is the finished-file count plus the argument, out of 100. For example, with 2
        // files done and a tick counter of 30 the bar shows 32. The presenter's progress values
        // take the same path.
        progressBar.setProgress(uploadedFileCount + count);
    }

    @Override
    public void onDocumentUploaded() {
        uploadedFileCount++;
        deleteImageFromLocal();
        docUploudCountView.setText(String.format("Uploading Photo %d of %d", uploadedFileCount + 1, imageCount));

        // Upload the next one
        isUploading = false;
        uploadingDocuments();
    }

    /**
     * Works on index 0 only, so the list must be non-empty and its head must be the file just
     * handled. It removes that file's saved info via DocManageUtils, then deletes the file, then
     * removes the list entry.
     */
    private void deleteImageFromLocal() {
        DocManageUtils.clearPicInfo(sharedPref.edit(), imagesArray.get(0).getImageUrl());

        File file = new File(imagesArray.get(0).getImageUrl());
        file.delete();
        imagesArray.remove(0);
    }

    private void uploadCompletedLayout() {
        vR_ud_uploadcompletedlayout.setVisibility(View.VISIBLE);
        vR_ud_submitphotoslayout.setVisibility(View.GONE);
        vT_aud_cancel.setText("Ok");
    }


    @Override
    public void showDocUploadProgress(Integer progress) {
        updateProgressBar(progress);
    }

    @Override
    public void onDocUploadFailed(String message) {
        // The timer is stopped and no further file is started. The error dialog then ends the
        // screen.
        progressTimer.cancel();
        isUploading = false;
        showUploadFailedMessage(message);
    }

    @Override
    public void onDocUploadCancelled() {
        isUploading = false;
        // A cancelled file is counted and deleted like an uploaded one, so it is not retried on
        // resume.
        uploadedFileCount++;
        deleteImageFromLocal();
        progressDialog.dismiss();

        // If Finish was chosen, the next file starts. If Pause was chosen and the dialog is
        // closed, the screen closes. If the dialog is still open, nothing happens here, and its
        // button handlers act later because isUploading is now false.
        if (isResumeUpload) {
            isResumeUpload = false;
            uploadingDocuments();
        } else if (!isPauseAlertIsShown) {
            progressTimer.cancel();
            closeScreen();
        }
    }

    @Override
    public void invalidToken() {
        // Retries the same head file, since nothing was removed from the list.
        uploadingDocuments();
    }

    private void closeScreen() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Any in-flight upload is stopped, but the screen closes with RESULT_OK either way and
        // remaining files stay on disk.
        if (isUploading) {
            progressTimer.cancel();
            docUploadPresenter.cancelUpload();
        }
        closeScreen();
    }

    /**
     * Ticks every countDownInterval until millisInFuture runs out, adding one to counter per tick.
     * onFinish resets counter to 0 without touching the bar.
     */
    class ProgressTimer extends CountDownTimer {

        public ProgressTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            counter = counter + 1;
            if (counter <= 90) {
                updateProgressBar(counter);
            }
        }

        @Override
        public void onFinish() {
            counter = 0;
        }
    }
}
