package com.syvadex.provider.generic;

import android.app.Notification;
import android.app.NotificationManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J41: a message with text only, after a new-job message, is notified as a plain message, not as the earlier code. */
public class PushTextOnlyTest extends JobsTest {
    @Test
    public void textOnlyMessageDoesNotRepeatTheLastCode() throws Exception {
        loginToQueue("driver1", "tow1001");
        String id = offer("1001", "");
        home();
        push("New job offered~" + id + "~S1001");
        push("Please call the office");
        Notification shown = null;
        for (Notification n : shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications())
            if ("Please call the office".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) shown = n;
        assertEquals("Default", shown.getChannelId());
    }
}
