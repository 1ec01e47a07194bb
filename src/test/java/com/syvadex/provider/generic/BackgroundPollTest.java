package com.syvadex.provider.generic;

import android.widget.TextView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J38: the background poll service, started after login, polls PushJobInfo and brings a new offer. */
public class BackgroundPollTest extends JobsTest {
    @Test
    public void pollBringsANewOffer() throws Exception {
        loginToQueue("driver1", "tow1001");
        assertTrue(pollAlarm() && services.containsKey(JobPollGenericBGService.class.getName()));
        String id = offer("1001", "&ars=N&eta=50");
        // no message, no tap: the poll (every 30 s by the login reply) finds the offer
        await("the poll to bring the offer", 45, () -> shadowOf(app).peekNextStartedActivity() != null);
        next(QuickAccept_JobDetails.class);
        assertTrue(shows("Job # " + id));
        assertEquals("50", ((TextView) current.findViewById(R.id.eta_time_value)).getText().toString());
    }
}
