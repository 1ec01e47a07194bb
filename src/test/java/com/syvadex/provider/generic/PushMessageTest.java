package com.syvadex.provider.generic;

import android.app.Notification;
import android.app.NotificationManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J41: an FCM message text~respId~respCode while the app is in the background becomes the new-job
 * notification, its receipt goes through LoggingIntentService to the backend, and a tap on the
 * notification brings the offer to the screen.
 */
public class PushMessageTest extends JobsTest {
    @Test
    public void messageInTheBackgroundIsNotifiedAndLogged() throws Exception {
        loginToQueue("driver1", "tow1001");
        String id = offer("1001", "");
        home();
        push("New job offered~" + id + "~S1001");
        Notification shown = null;
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications())
            if ("New Job".equals(n.getChannelId())) shown = n;
        assertEquals("Road Assist", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New job offered", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        runEnqueuedWork();
        await("the receipt", 10, () -> pushLog().size() > 0);
        JsonObject receipt = pushLog().get(0).getAsJsonObject();
        assertEquals("S1001", receipt.get("NotificationCode").getAsString());
        assertEquals(id, receipt.get("JobID").getAsString());
        assertEquals("BG", receipt.get("PushReceivedIn").getAsString());

        shown.contentIntent.send(); // the driver taps it
        reach(QuickAccept_JobDetails.class);
        assertTrue(shows("Job # " + id));
    }

    private static JsonArray pushLog() {
        try {
            return JsonParser.parseString(admin("pushlog", "")).getAsJsonArray();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
