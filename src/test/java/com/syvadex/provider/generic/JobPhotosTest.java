/*
 * Drives one damage photo through the real screens, from capture to upload to viewing, checking
 * the job details counters before and after. A Robolectric shadow replaces Camera.takePicture so
 * that the app's JPEG callback receives an encoded JPEG. The test then moves through ReviewPhotos,
 * CameraCustom, UploaddocumentActivity and ViewuploadeddocumentActivity, and hands each result
 * back to the review screen. The backend's docs list confirms the stored PO number, document type
 * and MIME type of the upload.
 */
package com.syvadex.provider.generic;

import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvadex.provider.generic.secondarytow.camera.CameraCustom;
import com.syvadex.provider.generic.secondarytow.retrieve.ViewuploadeddocumentActivity;
import com.syvadex.provider.generic.secondarytow.search.ReviewPhotos;
import com.syvadex.provider.generic.secondarytow.upload.UploaddocumentActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J28: a damage photo is taken, counted as pending, uploaded through the document API, viewed, and counted as uploaded. */
@Config(shadows = JobPhotosTest.JpegCamera.class)
public class JobPhotosTest extends JobWork {
    /** Robolectric's camera hands an empty picture to the JPEG callback; a real camera hands a JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        /**
         * Robolectric injects the Camera instance this shadow belongs to, so the callback gets the
         * same camera object the app opened.
         */
        @RealObject private Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            try {
                // A blank 64×48 RGB image is enough to give the app a decodable picture, and later
                // a bitmap with nonzero width.
                ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
            } catch (IOException e) {
                // The overridden signature cannot declare IOException, so it is rethrown
                // unchecked.
                throw new UncheckedIOException(e);
            }
            // Only the JPEG callback is invoked; the shutter and raw callbacks are never called.
            jpeg.onPictureTaken(picture.toByteArray(), camera);
        }
    }

    @Test
    public void photoIsTakenUploadedAndViewed() throws Exception {
        // Offers a job to driver1 with no extra fields, accepts it, and opens its details screen.
        details("");
        tap(R.id.vL_ul_uploaddoclayout_photos);
        ReviewPhotos review = next(ReviewPhotos.class);
        tap("Add Photo");
        next(CameraCustom.class);
        tap("Capture");
        // CameraCustom's result must be delivered to the review screen, or the captured photo is
        // never added there.
        returnResult(review);
        tap(R.id.back_button);
        next(JobQueue_Details.class);
        // One capture that has not been uploaded yet counts as one pending photo.
        assertEquals("1", ((TextView) current.findViewById(R.id.photos_pending_count)).getText().toString());

        tap(R.id.vL_ul_uploaddoclayout_photos);
        ReviewPhotos photos = next(ReviewPhotos.class);
        tap("Upload");
        next(UploaddocumentActivity.class);
        // The upload runs in the background, so the test waits for its completion message before
        // dismissing it.
        waitUntil("the upload", () -> shows("Upload completed"));
        tap("Ok");
        returnResult(photos);
        // A disabled submit button on the review screen signals that nothing is left to upload.
        waitUntil("the uploaded photo", () -> !photos.findViewById(R.id.vT_arp_submit).isEnabled());
        // Only one photo was uploaded, so the first entry of the backend's docs list is that
        // photo.
        JsonObject doc = JsonParser.parseString(admin("docs", "")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(stored().get("po").getAsString(), doc.get("poNumber").getAsString());
        assertEquals("ARS_VEHICLE_DAMAGE", doc.get("documentType").getAsString());
        assertEquals("image/jpeg", doc.get("mimeType").getAsString());

        tap(R.id.vI_dl_docImage);
        next(ViewuploadeddocumentActivity.class);
        ImageView image = current.findViewById(R.id.vI_avd_documentImage);
        // The image loads asynchronously, so the width is read only once the drawable has become a
        // BitmapDrawable.
        waitUntil("the photo", () -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() > 0);
        tap(R.id.back_button);
        returnResult(photos);
        tap(R.id.back_button);
        next(JobQueue_Details.class);
        // After the upload, the same photo counts as uploaded and the pending row is hidden.
        assertEquals("1", ((TextView) current.findViewById(R.id.photos_uploaded_count)).getText().toString());
        assertEquals(View.GONE, current.findViewById(R.id.photos_pending_count_layout).getVisibility());
    }
}
