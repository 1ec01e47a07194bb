package com.syvadex.provider.generic;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J9: the inactive-driver push (S1038) logs the driver out through the backend's Logoff. */
public class InactivePushTest extends AppTest {
    @Test
    public void inactivePushLogsTheDriverOut() throws Exception {
        login("driver1", "tow1001");
        tap("Skip");
        next(Performance_Screen.class);
        admin("update", "driverId=1001&active=N");
        // the device plays the app's sounds
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Bundle data = new Bundle();
        data.putString("message", "Your account is no longer active~1001~S1038");
        Robolectric.buildService(FCMListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        idle();
        assertTrue(shows("Your account is no longer active"));
        tap("OK");
        next(Login.class);
        assertTrue(admin("requests", "service=Logoff").contains("\"driverId\":\"1001\""));
        SharedPreferences prefs = app.getSharedPreferences(Constants.APPSTORAGE, 0);
        assertNull(prefs.getString("uniqueId", null));
        assertFalse(prefs.getBoolean("LoginFlag", true));
    }
}
