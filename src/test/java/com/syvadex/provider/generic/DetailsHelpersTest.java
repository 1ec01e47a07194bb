package com.syvadex.provider.generic;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.HexFormat;

import javax.imageio.ImageIO;

import host.Screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31: long-press copies the VIN, the How-To Guides link opens its page, the disablement image enlarges. */
public class DetailsHelpersTest extends JobWork {
    @Test
    public void copyVinHowToGuidesAndDisablementImage() throws Exception {
        BufferedImage photo = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(photo, "jpg", jpeg);
        details("vehicleReferenceURL=https://provider.example/guides/civic&disablementImage=" + HexFormat.of().formatHex(jpeg.toByteArray()));
        String vin = stored().getAsJsonObject("f").get("vin").getAsString();

        current.findViewById(R.id.txt_vinNumber).performLongClick();
        idle();
        tapIn(R.id.menuItemText);
        assertEquals(vin, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        tap("How-To Guides");
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://provider.example/guides/civic", page.getDataString());

        tap(R.id.icon);
        assertTrue(shows("Enlarged Image"));
        ImageView enlarged = Screen.windows().get(Screen.windows().size() - 1).findViewById(R.id.imgPerformance);
        assertEquals(40, ((BitmapDrawable) enlarged.getDrawable()).getBitmap().getWidth());
    }
}
