/*
 * Shows one document, either a local image file or a document fetched from the server by content
 * id. For a local file, setValues loads it with Picasso, shows its stored details and allows
 * deletion. Otherwise a DocRetrievePresenter is started, and onDocRetrieved takes the Base64
 * payload. JPEG and PNG are decoded straight into a bitmap. PDF data is written to a cache file
 * and drawn one page at a time with PdfRenderer, with arrow buttons, horizontal swipes and pinch
 * zoom. Failures show a dialog that closes the screen, and an invalid token triggers exactly one
 * repeated request.
 */
package com.syvadex.provider.generic.secondarytow.retrieve;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.R;
import com.syvadex.provider.generic.Utility;
import com.syvadex.provider.generic.secondarytow.DocManageConstants;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;
import com.syvadex.provider.generic.secondarytow.search.DocSearchResponse;
import com.syvadex.provider.generic.secondarytow.search.DocumentVo;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ViewuploadeddocumentActivity extends Activity implements View.OnClickListener, DocRetrieveContract.View {

    private ImageView back_button, imageViewPdf;
    private TextView title_text, vT_avd_deleteDocs, pageCountTextView;
    private ImageView vI_avd_documentImage;
    private DocumentVo documentVo;
    /**
     * Page shown first when a PDF opens; page changes read currentPage's index instead.
     */
    private int pageIndex;
    /**
     * The renderer, the open page and the descriptor are created together in openRenderer and
     * showPage, and are released in closeRenderer.
     */
    private PdfRenderer pdfRenderer;
    private PdfRenderer.Page currentPage;
    private DocRetrievePresenter docRetrievePresenter;
    private ParcelFileDescriptor parcelFileDescriptor;
    /**
     * Null until a PDF is shown, and set back to null if the PDF cannot be opened; onTouchEvent
     * uses this to decide whether gestures apply.
     */
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Pinch zoom accumulated across scale events and clamped to the range 1 to 10.
     */
    private float mScaleFactor = 1.f;
    /**
     * Screen Y of the PDF view, added to touch Y to put touchPoint into screen coordinates.
     */
    private int topOffset;
    /**
     * Start and end X of a swipe, read on finger down and finger up.
     */
    float x1, x2 = 0;
    /**
     * Minimum horizontal travel, in pixels, for a swipe to turn the page.
     */
    final int MIN_DISTANCE = 150;
    Point touchPoint = new Point();
    private int imageViewWidth;
    private int imageViewHeight;
    private int deviceWidth;
    /**
     * While zoomed in, finger down and up are consumed, so panning does not turn pages.
     */
    private boolean isZoomed = false;
    /**
     * Allows only one repeat of the request after an UNAUTHORIZED answer.
     */
    private boolean tokenRetried = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_document_layout);
        initViews();
    }

    private void initViews() {

        back_button = (ImageView) findViewById(R.id.back_button);
        title_text = (TextView) findViewById(R.id.title_text);
        vT_avd_deleteDocs = (TextView) findViewById(R.id.vT_avd_deleteDocs);
        vI_avd_documentImage = (ImageView) findViewById(R.id.vI_avd_documentImage);
        setValues();
    }

    private void setValues() {

        back_button.setOnClickListener(this);
        vT_avd_deleteDocs.setOnClickListener(this);
        // Without a "data" extra, nothing is loaded and the screen stays empty apart from the back
        // button.
        if (getIntent().hasExtra("data")) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            documentVo = (DocumentVo) getIntent().getParcelableExtra("data");
            // A non-empty image path means a local file, shown directly. Any other document is
            // fetched from the server by its content id.
            if (!TextUtils.isEmpty(documentVo.getImageUrl())) {
                vI_avd_documentImage.setVisibility(View.VISIBLE);
                Picasso.with(this)
                        .load(new File(documentVo.getImageUrl()))
                        .config(Bitmap.Config.RGB_565)
                        .fit()
                        .centerInside()
                        .into(vI_avd_documentImage);
                showImageDetails(documentVo.getImageUrl());
            } else {
                // The options layout is hidden for server documents, so it is only offered for
                // local files.
                findViewById(R.id.vL_avd_optionsLayout).setVisibility(View.GONE);
                docRetrievePresenter = new DocRetrievePresenter(this, this);
                docRetrievePresenter.retrieveDocument(documentVo.getContentId());
            }

            if (getIntent().hasExtra("title")) {
                String title = getIntent().getStringExtra("title");
                title_text.setText(title);
            }
        }
    }

    private void showPdf() {
        findViewById(R.id.vR_avd_docslayout).setVisibility(View.GONE);
        findViewById(R.id.pdf_view_layout).setVisibility(View.VISIBLE);
        pageIndex = 0;
        imageViewPdf = (ImageView) findViewById(R.id.imagepdf);
        mScaleGestureDetector = new ScaleGestureDetector(this, new ScaleListener());
        // Posted so the code runs after layout; before that, the view's size and screen position
        // would still read as zero.
        imageViewPdf.post(new Runnable() {
            @Override
            public void run() {
                int location[] = new int[2];
                int windowLocation[] = new int[2];
                imageViewPdf.getLocationOnScreen(location);
                imageViewPdf.getLocationInWindow(windowLocation);
                topOffset = location[1];
                imageViewWidth = imageViewPdf.getWidth();
                imageViewHeight = imageViewPdf.getHeight();
            }
        });

        // Full display width is the distance a page slides in from when it changes.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        deviceWidth = size.x;

        findViewById(R.id.toRight).setOnClickListener(this);
        findViewById(R.id.toLeft).setOnClickListener(this);
        pageCountTextView = (TextView) findViewById(R.id.pagecount);
    }

    /**
     * Shows the details saved in the shared app preferences for this image path.
     */
    private void showImageDetails(String imageUrl) {

        if (!TextUtils.isEmpty(imageUrl)) {
            SharedPreferences prefs = getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE);
            TextView imageDetails = (TextView) findViewById(R.id.imageDetails);
            imageDetails.setVisibility(View.VISIBLE);
            imageDetails.setText(DocManageUtils.getPicInfo(prefs, imageUrl));
        }
    }

    /**
     * Every caller ends here on failure. Pressing Continue finishes the activity, so an error
     * always closes the screen.
     */
    public void showUploadFailedMessage(String title, String message) {

        AlertDialog.Builder alertMessage = new AlertDialog.Builder(this);
        alertMessage.setMessage(message);
        alertMessage.setTitle(title);
        alertMessage.setPositiveButton("Continue", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        ViewuploadeddocumentActivity.this.finish();
                    }

                }
        );
        alertMessage.create().show();
    }


    /**
     * Asks for confirmation before deleting the local image file. RESULT_OK is set and the screen
     * closes only if the delete succeeds. If it fails, the dialog closes and the screen stays
     * open.
     */
    public void showAlertforcancel()    {

        Utility utility = new Utility(
                this);
        AlertDialog.Builder builder1 = utility
                .showAlertDialogforcontinue(
                        getResources().getString(
                                R.string.confirmationMassage),
                        ViewuploadeddocumentActivity.this);
        builder1.setCancelable(false);
        builder1.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        File path = new File(documentVo.getImageUrl());
                        if(path.delete()){
                            setResult(RESULT_OK);
                            ViewuploadeddocumentActivity.this.finish();
                        }
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();

    }
    /**
     * Called from the presenter's task once a document arrives. The progress bar is hidden first.
     * A null payload then leaves the screen without content. The mime code decides the renderer:
     * JPEG and PNG become a bitmap, PDF goes to PdfRenderer, and any other type gets an alert that
     * closes the screen.
     */
    @Override
    public void onDocRetrieved(DocSearchResponse.DocDetails retrievedDocument) {
        vI_avd_documentImage.setVisibility(View.VISIBLE);
        findViewById(R.id.progressBar).setVisibility(View.GONE);
        if (retrievedDocument.fileEncoded != null) {
            if (retrievedDocument.mimeTypeCode.equals(DocManageConstants.DocFileFormat.FILE_JPEG.getValue())
                    || retrievedDocument.mimeTypeCode.equals(DocManageConstants.DocFileFormat.FILE_PNG.getValue())) {
                // Flag 0 is Base64.DEFAULT, which accepts standard Base64 with line breaks.
                byte[] decodedString = Base64.decode(retrievedDocument.fileEncoded, 0);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                // decodeByteArray returns null when the bytes are not a decodable image, so an
                // inline error replaces the image.
                if (decodedByte == null) {
                    findViewById(R.id.error_message).setVisibility(View.VISIBLE);
                    findViewById(R.id.progressBar).setVisibility(View.GONE);
                    vI_avd_documentImage.setVisibility(View.INVISIBLE);
                    return;
                }
                vI_avd_documentImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                vI_avd_documentImage.setImageBitmap(decodedByte);
            } else if (retrievedDocument.mimeTypeCode.equals(DocManageConstants.DocFileFormat.FILE_PDF.getValue())) {
                byte[] decodedString = Base64.decode(retrievedDocument.fileEncoded, 0);
                // showPdf must run first: it sets up imageViewPdf and the page counter that
                // onStartPDFRender draws into.
                showPdf();
                onStartPDFRender(decodedString);
            } else
                showUploadFailedMessage("Alert", "This document cannot be viewed on your mobile device — please use the Roadsmart or Claims portal instead.");
        }

    }

    @Override
    public void onDocRetrieveFailed(String message) {
        vI_avd_documentImage.setVisibility(View.VISIBLE);
        showUploadFailedMessage("Server Error", message);
    }

    @Override
    public void invalidToken() {
        // Runs after the presenter cleared the stored token. The request is repeated once; a
        // further UNAUTHORIZED answer is reported as a failure.
        if (docRetrievePresenter != null)
            docRetrievePresenter.clear();
        if (tokenRetried) {
            onDocRetrieveFailed(getString(R.string.doc_upload_error_message));
            return;
        }
        tokenRetried = true;
        // A new presenter is needed because clear() above set the shared static view to null. The
        // constructor stores this activity as the view again.
        docRetrievePresenter = new DocRetrievePresenter(this, this);
        docRetrievePresenter.retrieveDocument(documentVo.getContentId());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Gestures only apply once a PDF is shown
        if (mScaleGestureDetector == null)
            return super.onTouchEvent(event);
        mScaleGestureDetector.onTouchEvent(event);
        // Built from the view-relative touch point plus the top offset measured in showPdf.
        touchPoint.set((int)event.getX(), (int)(topOffset + event.getY()));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remember where we started
                imageViewPdf.setPivotX(event.getX());
                imageViewPdf.setPivotY(event.getY());
                if (isZoomed)
                    return true;
                // Swipe start is recorded only when not zoomed.
                x1 = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float x_f = event.getX();
                float y_f = event.getY();
                // Moving the pivot with the finger makes a pinch zoom around the current touch
                // point.
                imageViewPdf.setPivotX(x_f);
                imageViewPdf.setPivotY(y_f);
                break;
            case MotionEvent.ACTION_UP:
                if (isZoomed)
                    return true;
                x2 = event.getX();
                float deltaX = x2 - x1;
                // For example, going down at x 400 and up at x 200 gives deltaX of -200. That is
                // beyond 150 and leftward, so it clicks toRight and shows the next page. A
                // rightward swipe shows the previous page instead.
                if (Math.abs(deltaX) > MIN_DISTANCE) {
                    if (x2 > x1)
                        findViewById(R.id.toLeft).performClick();
                    else
                        findViewById(R.id.toRight).performClick();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Scale factors from the detector are relative per event, so they are multiplied into
            // the running total. For example, 1.0 times 0.8 gives 0.8, which is clamped back to
            // 1.0. isZoomed is then false.
            mScaleFactor *= detector.getScaleFactor();
            mScaleFactor = Math.max(1.0f, Math.min(mScaleFactor, 10.0f));
            isZoomed = mScaleFactor != 1.0f;
            imageViewPdf.setScaleX(mScaleFactor);
            imageViewPdf.setScaleY(mScaleFactor);
            imageViewPdf.setPivotX(detector.getFocusX());
            imageViewPdf.setPivotY(detector.getFocusY());
            return true;
        }
    }

    /**
     * On an IOException the gesture detector is set to null so touches fall through. The page
     * arrows are hidden and an alert closes the screen.
     */
    protected void onStartPDFRender(byte[] bytes) {
        try {
            openRenderer(getApplicationContext(), bytes);
            showPage(pageIndex, null);
        } catch (IOException e) {
            e.printStackTrace();
            mScaleGestureDetector = null;
            findViewById(R.id.toRight).setVisibility(View.GONE);
            findViewById(R.id.toLeft).setVisibility(View.GONE);
            showUploadFailedMessage("Alert", "This document could not be opened.");
        }
    }

    /**
     * Index is zero-based, so the first of 5 pages reads "1 / 5".
     */
    private void updatePageCount(int index) {
        String pageCount = (index + 1) + " / " + pdfRenderer.getPageCount();
        pageCountTextView.setText(pageCount);
    }

    @Override
    public void onDestroy() {
        try {
            // Cleared first so a request still running cannot call back into a destroyed activity.
            if (docRetrievePresenter != null)
                docRetrievePresenter.clear();
            closeRenderer();
        } catch (IOException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Any click, including a page arrow, resets the zoom flag so swipes work again.
        isZoomed = false;
        switch (view.getId()) {
            case R.id.back_button:
                finish();
                break;
            case R.id.toLeft:
                findViewById(R.id.toLeft).setVisibility(View.VISIBLE);
                // On the first page the button hides itself instead of moving. Otherwise the
                // previous page slides in from the left edge.
                if (currentPage.getIndex() > 0) {
                    ObjectAnimator anim = ObjectAnimator.ofFloat(imageViewPdf, "translationX", -deviceWidth, 0);
                    showPage(currentPage.getIndex() - 1, anim);
                } else
                    findViewById(R.id.toLeft).setVisibility(View.GONE);
                break;
            case R.id.toRight:
                // Slides in from the right. showPage ignores indexes past the last page, so
                // clicking on the last page does nothing.
                ObjectAnimator anim = ObjectAnimator.ofFloat(imageViewPdf, "translationX", deviceWidth, 0);
                showPage(currentPage.getIndex() + 1, anim);
                break;
            case R.id.vT_avd_deleteDocs:
                showAlertforcancel();
                break;
            default:
                break;
        }
    }

    private void openRenderer(Context context, byte[] bytes) throws IOException {
        // One fixed cache file is reused, so each PDF replaces the previous one. PdfRenderer reads
        // from a file descriptor, so the bytes have to be written to a file first.
        File file = new File(context.getCacheDir(), "temppdf.pdf");
        if (file.exists())
            file.delete();
        FileOutputStream writer = new FileOutputStream(file);
        try {
            writer.write(bytes, 0, bytes.length);
        } finally {
            writer.close();
        }
        parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        if (parcelFileDescriptor != null)
            pdfRenderer = new PdfRenderer(parcelFileDescriptor);
    }

    private void hideOrShowNav(int index) {
        findViewById(R.id.toRight).setVisibility(View.VISIBLE);
        findViewById(R.id.toLeft).setVisibility(View.VISIBLE);
        // For example, with 3 pages, index 2 hides the right arrow and index 0 hides the left one.
        // A single page hides both.
        if (pdfRenderer.getPageCount() <= index + 1)
            findViewById(R.id.toRight).setVisibility(View.GONE);
        if (index <= 0)
            findViewById(R.id.toLeft).setVisibility(View.GONE);
    }

    private void closeRenderer() throws IOException {
        // The open page is closed before the renderer, because PdfRenderer does not allow closing
        // while a page is still open.
        if (currentPage != null) {
            currentPage.close();
        }
        if (pdfRenderer != null) {
            pdfRenderer.close();
            parcelFileDescriptor.close();
        }
    }

    private void showPage(int index, ObjectAnimator anim) {
        // Indexes at or past the page count are ignored. Negative ones are not checked here; the
        // previous-page click only asks for one when the current index is above 0.
        if (pdfRenderer.getPageCount() <= index) {
            return;
        }
        hideOrShowNav(index);
        updatePageCount(index);
        // Storing 0 makes the next pinch product 0, which the clamp in onScale lifts to 1.0. Zoom
        // therefore restarts unscaled on the new page.
        mScaleFactor = 0;
        imageViewPdf.setScaleX(1.0f);
        imageViewPdf.setScaleY(1.0f);
        if (anim != null)
            anim.start();
        // The previous page is closed first, because PdfRenderer allows only one page open at a
        // time.
        if (currentPage != null) {
            try {
                currentPage.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        currentPage = pdfRenderer.openPage(index);
        // The bitmap matches the page's own width and height. ARGB_8888 is used since PdfRenderer
        // renders into that config.
        Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT);
        imageViewPdf.setImageBitmap(bitmap);
    }

}
