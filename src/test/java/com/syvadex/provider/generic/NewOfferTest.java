/*
 * Checks a new offer delivered by an FCM message: the offer screen opens with its details and a
 * countdown. The test also checks that the ETA buttons step the value, and that Map it opens a map
 * at the offer's location.
 */
package com.syvadex.provider.generic;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J13: a new offer, brought by an FCM message, shown with its countdown, ETA plus/minus and Map it. */
public class NewOfferTest extends JobsTest {
    @Test
    public void offerShowsCountdownEtaButtonsAndMapIt() throws Exception {
        loginToQueue("driver1", "tow1001");
        // The gpsAccuracy field makes the screen report that the customer supplied the GPS
        // position.
        String id = offer("1001", "&gpsAccuracy=12.5");
        // The message has the form text~respId~respCode, here with the offer's id and code S1001.
        push("New job offered~" + id + "~S1001");
        // Goes through at most four started screens until the quick-accept screen appears.
        reach(QuickAccept_JobDetails.class);
        assertTrue(shows("Job # " + id) && shows("Incoming Job Details"));
        assertTrue(shows("100 Main St"));
        assertFalse(shows("Call Me"));
        assertTrue(shows("GPS from Customer? : Y"));

        TextView timer = current.findViewById(R.id.txt_ServiceTime), eta = current.findViewById(R.id.eta_time_value);
        // The countdown starts at 600 seconds.
        assertEquals("600", timer.getText().toString());
        // The countdown runs on the app's own timers, so real time is allowed to pass, up to 5 s,
        // until it drops below 600.
        await("the countdown", 5, () -> Integer.parseInt(timer.getText().toString()) < 600);

        assertEquals("30", eta.getText().toString());
        tap("+");
        // Each tap moves the ETA by 5: 30 plus 5 gives 35, and two taps on minus then give 25.
        assertEquals("35", eta.getText().toString());
        tap("-");
        tap("-");
        assertEquals("25", eta.getText().toString());

        tap(R.id.btn_dispmapit);
        next(MapViewActivity.class);
        assertTrue(shows("Map at 39.7817,-89.6501"));
    }
}
