/*
 * Shows a full-screen camera preview with a capture button and takes a single JPEG. It hands the
 * JPEG and the last known device orientation to DocManageUtils, which stores the image under the
 * job's folder. It then records a capture-time caption for the stored path in the app's
 * SharedPreferences and finishes with RESULT_OK. The camera is opened in onResume and released in
 * onPause. The preview starts only once both the camera and the surface holder exist, so whichever
 * arrives second triggers startPreview.
 */
package com.syvadex.provider.generic.secondarytow.camera;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.syvadex.provider.generic.Constants;
import com.syvadex.provider.generic.secondarytow.DocManageUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes one picture for ReviewPhotos. The picture is saved in the folder named by the
 * "jobUniqueId" extra and the screen returns RESULT_OK.
 */
public class CameraCustom extends Activity implements SurfaceHolder.Callback, Camera.PictureCallback, View.OnClickListener {

    /**
     * Exists only between onResume and onPause; onPause releases it and sets it back to null.
     */
    private Camera camera;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; together with camera it decides when
     * the preview can start.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Listens to the sensor only between onResume and onPause; its last reading decides how
     * onPictureTaken's image is turned.
     */
    private OrientationManager orientationManager;
    /**
     * Passed through unchanged to DocManageUtils as the target folder; it is null if the starting
     * intent lacks the extra.
     */
    private String jobUniqueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jobUniqueId = getIntent().getStringExtra("jobUniqueId");
        orientationManager = new OrientationManager(this);

        // The layout is built in code: the preview fills the frame and the button floats over it
        // at the bottom centre.
        FrameLayout layout = new FrameLayout(this);
        SurfaceView preview = new SurfaceView(this);
        layout.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button capture = new Button(this);
        capture.setText("Capture");
        capture.setOnClickListener(this);
        layout.addView(capture, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setContentView(layout);
        // With the callback registered here, surfaceCreated may come before or after onResume
        // opens the camera, and both paths call startPreview.
        preview.getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationManager.enable();
        camera = Camera.open();
        // In portrait the preview is turned 90 degrees, otherwise 0; this affects only the
        // preview, not the JPEG data, which is why the bitmap is turned separately when saved.
        camera.setDisplayOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? 90 : 0);
        // On the first resume the surface usually does not exist yet, and surfaceCreated starts
        // the preview instead.
        if (surfaceHolder != null) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        orientationManager.disable();
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling it lets surfaceCreated tell that no camera is open.
            camera = null;
        }
    }

    private void startPreview() {
        try {
            // setPreviewDisplay can throw IOException; a failure is only logged, leaving the
            // screen without a preview.
            camera.setPreviewDisplay(surfaceHolder);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (camera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing it keeps onResume from starting a preview on a destroyed surface.
        surfaceHolder = null;
    }

    @Override
    public void onClick(View v) {
        // One picture per visit: a second press while the camera is busy would fail.
        v.setEnabled(false);
        // Shutter and raw callbacks are null, so only the JPEG callback, onPictureTaken here,
        // receives data.
        camera.takePicture(null, null, this);
    }

    /**
     * Turns the JPEG upright, stores it with its capture time as the picture info, and closes.
     */
    @Override
    public void onPictureTaken(byte[] data, Camera cam) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        // decodeByteArray returns null for bytes it cannot decode; the screen then closes without
        // setting a result, so the caller gets RESULT_CANCELED.
        if (bitmap == null) {
            finish();
            return;
        }
        // The orientation is still null if the sensor has not reported a reading yet.
        String imagePath = DocManageUtils.moveImageToApplicationMemory(this, bitmap,
                orientationManager.getScreenOrientation(), jobUniqueId);
        // A 12-hour time with an AM/PM marker; Locale.US keeps the digits and the marker
        // independent of the device language.
        String info = "Taken on " + new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(new Date());
        DocManageUtils.savePicInfo(getSharedPreferences(Constants.APPSTORAGE, Context.MODE_PRIVATE).edit(), imagePath, info);
        setResult(RESULT_OK);
        finish();
    }
}
