package com.syvadex.provider.generic;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvadex.provider.generic.secondarytow.esign.EsignActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J26: the customer signs at drop-off; the signature goes up through the document API, S1043 follows, and it can be viewed again. */
public class EsignTest extends JobWork {
    @Test
    public void signatureIsUploadedConfirmedAndShownAgain() throws Exception {
        toDropOff("");
        tap("Confirm Vehicle Drop-off");
        next(EsignActivity.class);
        stroke(current.findViewById(R.id.drawing_view), 30, 60, 220);
        tap("Confirm");
        next(JobQueue_Details.class);
        assertTrue(shows("Vehicle drop-off confirmed with signature"));
        assertTrue(shows("I've Completed the Job"));
        assertTrue(history().endsWith("S1030 online, S1043 online, "));
        JsonObject doc = JsonParser.parseString(admin("docs", "")).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(stored().get("po").getAsString(), doc.get("poNumber").getAsString());
        assertEquals("IMG_ESIGN", doc.get("documentType").getAsString());
        assertEquals("image/jpeg", doc.get("mimeType").getAsString());

        tap("View");
        next(EsignActivity.class);
        waitUntil("the signature", () -> current.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && current.findViewById(R.id.esign_image).getVisibility() == View.VISIBLE);
        assertNotNull(((BitmapDrawable) ((ImageView) current.findViewById(R.id.esign_image)).getDrawable()).getBitmap());
        assertTrue(shows("Close") && !shows("Confirm"));
    }
}
