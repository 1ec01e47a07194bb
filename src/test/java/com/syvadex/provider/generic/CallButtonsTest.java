package com.syvadex.provider.generic;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J30: every call button of the details screen hands the system an ACTION_CALL intent with its party's number. */
public class CallButtonsTest extends JobWork {
    @Test
    public void callButtonsDialTheirNumbers() throws Exception {
        details("");
        tap(R.id.btn_ConsumerPhone);
        assertEquals("2175550123", dialed());
        tapLink(R.id.Queue_incidentPhoneTxt);
        assertEquals("2175550188", dialed());
        tapLink(R.id.Queue_destinationPhoneTxt);
        assertEquals("2175550142", dialed());
        tap(R.id.btnThreeDots);
        tapRow("Call Dispatcher");
        assertEquals("2175550100", dialed());
        tap(R.id.btnThreeDots);
        tapRow("Call Northwind");
        assertEquals("8005550100", dialed());
    }

    /** A tap on the phone link in this text, as LinkMovementMethod hands it to the link. */
    private void tapLink(int id) {
        TextView text = current.findViewById(id);
        ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
        idle();
    }

    private String dialed() {
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel", call.getData().getScheme());
        return call.getData().getSchemeSpecificPart().trim();
    }
}
