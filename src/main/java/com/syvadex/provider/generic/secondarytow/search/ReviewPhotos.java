/*
 * Shows one job's documents for one section in a two-column grid. The grid holds photos still on
 * the device, documents already on the server, and, except for release documents, a tile that
 * opens the camera. Server documents come from an intent extra or from DocSearchPresenter, whose
 * results arrive through the View callbacks and are merged with local files in refresh. Camera
 * access goes through PermissionUtil and its listener callbacks before CameraCustom starts. A
 * successful result from the camera, upload or viewer screen reloads the list from the server.
 */
package com.syvadex.provider.generic.secondarytow.search;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.GenericActionBarActivity;
import com.syvadex.provider.generic.JobHistory_Details;
import com.syvadex.provider.generic.JobQueue_Details;
import com.syvadex.provider.generic.R;
import com.syvadex.provider.generic.Utility;
import com.syvadex.provider.generic.permission.PermissionUtil;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;
import com.syvadex.provider.generic.secondarytow.camera.CameraCustom;
import com.syvadex.provider.generic.secondarytow.retrieve.ViewuploadeddocumentActivity;
import com.syvadex.provider.generic.secondarytow.upload.UploaddocumentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ReviewPhotos extends Activity implements View.OnClickListener, UploadDocumentAdapter.PictureSelectionListener,
        DocSearchContract.View, PermissionUtil.PermissionAskListener {

    private ImageView back_button;
    private TextView title_text;
    private TextView vT_arp_submit;
    private RecyclerView vR_arp_uploaddocumentsView;
    private ProgressDialog progressDialog;
    private UploadDocumentAdapter uploadDocumentadapter;
    /**
     * Backing list of the adapter, rebuilt in place by refresh so the adapter keeps the same
     * instance.
     */
    private ArrayList<DocumentVo> imagesArray = new ArrayList<>();
    /**
     * Server documents from the last load; refresh places them after the local files.
     */
    private ArrayList<DocumentVo> uploadedImageArray = new ArrayList<>();
    private SharedPreferences sharedPref;
    private Location currentLocation;
    private String jobNumber;
    /**
     * Request code for the camera screen; like any request other than settings, a RESULT_OK reply
     * reloads the list.
     */
    public static int GET_PICTURE = 103;
    public static int PREVIEW_IMAGE = 102;

    private DocManageConstants.DocUploadSectionType docUploadSectionType;
    private DocSearchPresenter docRetrievePresenter;

    private AlertDialog permissionDisabledAlert;
    /**
     * Request code for the runtime permission dialog, matched in onRequestPermissionsResult.
     */
    private final static int MY_PERMISSIONS_REQUEST = 2323;
    private PermissionUtil permissionsUtils;
    private String [] permissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Set only from the intent; a non-empty value puts the screen into release-document mode.
     */
    private String contentId;
    /**
     * Allows at most one token retry, and because it is never cleared the limit holds for the life
     * of this activity.
     */
    private boolean tokenRetried = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_photos);
        // Intent data is read first because setValues, reached from initViews, needs the section
        // type and contentId.
        getJobInfoFromIntent();
        initViews();
        // Created after initViews, which creates the progress dialog that retrieval shows.
        docRetrievePresenter = new DocSearchPresenter(this, this);
        // A list passed in the intent is shown as is, with no server request and no progress
        // dialog.
        if (getIntent().hasExtra(DocManageConstants.DOC_UPLOAD_IMAGE_LIST))
            showUploadedImages(getIntent().getExtras().<DocumentVo>getParcelableArrayList(DocManageConstants.DOC_UPLOAD_IMAGE_LIST));
        else
            retrieveUploadedImages();

        // Needed only once the user taps the camera tile, so creating it after the first load
        // starts is enough.
        permissionsUtils = new PermissionUtil(this);
    }

    private void checkPermission(){
        // Passes this activity as the listener, so the outcome comes back through the callbacks
        // below.
        permissionsUtils.checkPermission(this, permissions);
    }

    @Override
    public void onNeedPermission() {
        requestPermissions(permissions,MY_PERMISSIONS_REQUEST);
    }

    @Override
    public void onPermissionPreviouslyDenied() {
        requestPermissions(permissions, MY_PERMISSIONS_REQUEST);
    }

    @Override
    public void onPermissionDisabled() {
        // Prevents a second dialog from stacking on one that is already showing.
        if ((permissionDisabledAlert != null) && (permissionDisabledAlert.isShowing())) {
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Permission denied");
        alertDialogBuilder.setMessage("Please enable the permission in the settings page to use Camera. ");
        alertDialogBuilder.setPositiveButton("Navigate", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                permissionDisabledAlert.dismiss();
                Intent i = new Intent();
                i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                i.setData(Uri.fromParts("package", getPackageName(), null));
                // When the user returns from settings, request 1011 makes onActivityResult run the
                // permission check again.
                startActivityForResult(i, 1011);
            }
        });
        alertDialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                permissionDisabledAlert.dismiss();
            }
        });
        // Not cancelable, so it closes only through one of its two buttons.
        alertDialogBuilder.setCancelable(false);
        permissionDisabledAlert = alertDialogBuilder.create();
        permissionDisabledAlert.show();
    }

    @Override
    public void onPermissionGranted() {
        // Closes the settings prompt if the permission was granted while it was open.
        if ((permissionDisabledAlert != null) && (permissionDisabledAlert.isShowing())) {
            permissionDisabledAlert.dismiss();
        }
        navigateToCamera();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String [] permissions, int[] grantResults){
        if(requestCode == MY_PERMISSIONS_REQUEST){
            // Checks again with the returned permissions, so the granted case ends in
            // onPermissionGranted and then navigateToCamera.
            permissionsUtils.checkPermission(this, permissions);
        }
    }

    private void navigateToCamera(){
            Intent intent = new Intent(ReviewPhotos.this, CameraCustom.class);
            // The id is the section type name followed by the job number, e.g. ARS_VEHICLE_DAMAGE
            // and J100 give ARS_VEHICLE_DAMAGEJ100, the same key getFromSdcard uses for the photo
            // folder.
            intent.putExtra("jobUniqueId", docUploadSectionType.name().concat(jobNumber));
            startActivityForResult(intent, GET_PICTURE);
    }

    private void retrieveUploadedImages() {
        // Cleared before the request, so a failed load shows no stale server entries.
        uploadedImageArray.clear();
        progressDialog.setMessage("loading...");
        if (isReleaseDocument())
            docRetrievePresenter.retrieveDocumentWithClientId(contentId);
        else
            docRetrievePresenter.retrieveDocument(jobNumber);
        // Shown after the task starts; onDocRetrieved or onDocRetrieveFailed dismisses it.
        progressDialog.show();
    }

    private boolean isReleaseDocument() {
        // A null or an empty contentId both mean normal mode.
        return !TextUtils.isEmpty(contentId);
    }

    private void getJobInfoFromIntent() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            docUploadSectionType = (DocManageConstants.DocUploadSectionType) getIntent().getExtras().
                    getSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE);
            jobNumber = (String) getIntent().getExtras().get(DocManageConstants.DOC_UPLOAD_UNIQUE_NO);

            // Left null when the key is absent, which keeps isReleaseDocument false.
            if (getIntent().getExtras().containsKey("contentId"))
                contentId = (String) getIntent().getExtras().get("contentId");
        }
    }

    private void initViews() {
        sharedPref = getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
        back_button = (ImageView) findViewById(R.id.back_button);
        title_text = (TextView) findViewById(R.id.title_text);
        vT_arp_submit = (TextView) findViewById(R.id.vT_arp_submit);
        vR_arp_uploaddocumentsView = (RecyclerView) findViewById(R.id.vR_arp_uploaddocumentsView);
        //noinspection deprecation
        progressDialog = new ProgressDialog(this);
        // Default text; retrieveUploadedImages replaces it with a loading message.
        progressDialog.setMessage("Saving..");
        progressDialog.setCanceledOnTouchOutside(false);
        setValues();
    }

    private void setValues() {
        // The invoices title is the default; the two section types below override it.
        title_text.setText(R.string.invoices_receipts);

        if (docUploadSectionType.equals(DocManageConstants.DocUploadSectionType.ARS_VEHICLE_DAMAGE))
            title_text.setText(R.string.vehicle_damage_photos);
        else if (docUploadSectionType.equals(DocManageConstants.DocUploadSectionType.ARS_RELEASE_PHOTOS))
            title_text.setText(R.string.vehicle_release_doc);

        vR_arp_uploaddocumentsView.setHasFixedSize(true);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        vR_arp_uploaddocumentsView.setLayoutManager(manager);
        // Release mode adds no camera tile and hides the bottom upload bar, so nothing can be
        // added there.
        if (!isReleaseDocument())
            imagesArray.add(new DocumentVo(UploadDocumentAdapter.TYPE_CAPTURE));
        else
            findViewById(R.id.bottom_upload_layout).setVisibility(View.INVISIBLE);

        // The adapter keeps imagesArray itself, so refresh only has to change the list and notify.
        uploadDocumentadapter = new UploadDocumentAdapter(this, imagesArray, this);
        vR_arp_uploaddocumentsView.setAdapter(uploadDocumentadapter);

        back_button.setOnClickListener(this);
        vT_arp_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_button:
                // Closes this screen and then starts the job screen chosen by
                // navigateToPreviousScreen.
                finish();
                navigateToPreviousScreen();
                break;
            case R.id.vT_arp_submit:
                // Upload needs a network; without one only an error dialog is shown.
                if(GenericActionBarActivity.isNetworkAvailable(Constants.currentContext)){
                    Intent imageIntent = new Intent(this, UploaddocumentActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable(DocManageConstants.PARAM_DOC_UPLOAD_SECTION_TYPE, docUploadSectionType);
                    bundle.putString(DocManageConstants.DOC_UPLOAD_UNIQUE_NO, jobNumber);

                    imageIntent.putExtras(bundle);

                    // A RESULT_OK reply reloads the grid from the server in onActivityResult.
                    startActivityForResult(imageIntent, PREVIEW_IMAGE);
                }else{
                    showUploadFailedMessage(getString(R.string.doc_upload_no_internet));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void openCamera() {
            // The camera opens only after the permission flow reaches onPermissionGranted.
            checkPermission();
    }

    @Override
    public void deletePhotoFromGallery(final String imageUrl) {
        Utility u = new Utility(this);
        AlertDialog.Builder alertDialogBuilder = u.showAlertDialogforcontinue(getResources().getString(R.string.confirmationMassage), this);
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
                // imageUrl is the local path the adapter set as the remove button's tag.
                File file = new File(imageUrl);
                SharedPreferences.Editor editor = sharedPref.edit();
                // The picture's saved info is cleared before the file is removed, even if the
                // delete then fails.
                DocManageUtils.clearPicInfo(editor, imageUrl);
                // The grid is rebuilt only when the file was actually deleted.
                if (file.delete()) {
                    refresh();
                }
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }


    @Override
    public void viewUploadDocument(DocumentVo document) {
        Intent intent = new Intent(ReviewPhotos.this, ViewuploadeddocumentActivity.class);
        // Sent as a Parcelable extra, which DocumentVo supports.
        intent.putExtra("data", document);
        intent.putExtra("title", title_text.getText().toString());
        startActivityForResult(intent, PREVIEW_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageIntent) {
        // 1011 is the settings screen; its result code is ignored and the permission is checked
        // again.
        if (requestCode == 1011) {
            permissionsUtils.checkPermission(this, permissions);
        } else if (resultCode == Activity.RESULT_OK) {
            retrieveUploadedImages();
        }
    }

    public void refresh() {
        // Rebuilt in a fixed order: local files first, then server documents, then the camera tile
        // last.
        imagesArray.clear();
        getFromSdcard();

        // Checked before server items are added, so only local files enable submit. For example, 2
        // local and 3 server items give 6 tiles with submit on, while 0 local files leave it off.
        vT_arp_submit.setEnabled(imagesArray.size() != 0);

        imagesArray.addAll(uploadedImageArray);

        if (!isReleaseDocument())
            imagesArray.add(new DocumentVo(UploadDocumentAdapter.TYPE_CAPTURE));
        try {
            uploadDocumentadapter.notifyItemRangeChanged(0, imagesArray.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadDocumentadapter.notifyDataSetChanged();
    }

    public void getFromSdcard() {
        // Uses the same folder key as the jobUniqueId passed to the camera.
        File file = DocManageUtils.getStorageFolderPath(this, docUploadSectionType.name().concat(jobNumber));
        if (file.isDirectory()) {
            File[] listFile = file.listFiles();
            for (int i = 0; i < listFile.length; i++) {
                // Only files whose path contains the default image name count as captured photos.
                if (listFile[i].getAbsolutePath().contains(DocManageUtils.IMAGE_DEFAULT_NAME)) {
                    String imagePath = listFile[i].getAbsolutePath();
                    // These have no display type and no contentId, so the adapter draws them as
                    // local tiles with a remove control.
                    DocumentVo docInfo = new DocumentVo();
                    docInfo.setImageUrl(imagePath);
                    imagesArray.add(docInfo);
                }
            }
        }
    }

    @Override
    public void onDocRetrieved(HashMap<DocManageConstants.DocUploadSectionType, ArrayList<DocumentVo>> docUploadSectionTypeArrayListHashMap) {
        // Only this screen's section is used; a missing section gives null, which
        // showUploadedImages treats as an empty list.
        showUploadedImages(docUploadSectionTypeArrayListHashMap.get(docUploadSectionType));
        progressDialog.dismiss();
    }

    private void showUploadedImages(ArrayList<DocumentVo> data) {
        uploadedImageArray.clear();
        if (data != null)
            uploadedImageArray.addAll(data);

        // The server count is saved per section and job before the grid is rebuilt.
        DocManageUtils.saveUploadedCountInPref(ReviewPhotos.this, docUploadSectionType, jobNumber, uploadedImageArray.size());
        refresh();
    }

    @Override
    public void onDocRetrieveFailed(String failedMsg) {
        progressDialog.dismiss();
        // A null message skips the dialog but still refreshes, so local photos still show.
        if (failedMsg != null)
            showUploadFailedMessage(failedMsg);
        refresh();
    }

    @Override
    public void invalidToken() {
        // Retries once with the same lookup as retrieveUploadedImages; a further UNAUTHORIZED
        // answer is reported as a failure.
        if (tokenRetried) {
            // Uses the generic upload error text; onDocRetrieveFailed also dismisses the progress
            // dialog and refreshes.
            onDocRetrieveFailed(getString(R.string.doc_upload_error_message));
            return;
        }
        tokenRetried = true;
        // The progress dialog from the first request stays open while the retry runs.
        if (isReleaseDocument())
            docRetrievePresenter.retrieveDocumentWithClientId(contentId);
        else
            docRetrievePresenter.retrieveDocument(jobNumber);
    }

    public void showUploadFailedMessage(String msg) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage(msg);
        alertDialogBuilder.setTitle("Server Error");
        // Continue only closes the dialog.
        alertDialogBuilder.setPositiveButton(
                "Continue",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super finishes this activity, and then the job screen is started again.
        navigateToPreviousScreen();
    }

    private void navigateToPreviousScreen(){
        // Only the presence of the fromHistory key matters, not its value: with it the history
        // details open, otherwise the queue details.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("fromHistory")){
            startActivity(new Intent(ReviewPhotos.this, JobHistory_Details.class));
        }else
            startActivity(new Intent(ReviewPhotos.this, JobQueue_Details.class));
    }
}
