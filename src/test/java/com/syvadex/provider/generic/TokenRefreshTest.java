package com.syvadex.provider.generic;

import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J42: a push token refresh is stored as PushRegistered, and the next calls send it. */
public class TokenRefreshTest extends JobsTest {
    @Test
    public void refreshedTokenIsStoredAndSent() throws Exception {
        // FCM's token-refresh event, delivered to the service that filters for it
        Intent event = new Intent(FirebaseInstanceIdService.INSTANCE_ID_EVENT).setClass(app, InstanceIdListenerService.class);
        Robolectric.buildService(InstanceIdListenerService.class, event).create().startCommand(0, 1);
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, app.getSharedPreferences(Constants.APPSTORAGE, 0).getString("PushRegistered", null));

        loginToQueue("driver1", "tow1001");
        assertEquals(token, sent("AppVersion", "deviceToken"));
        boolean stored = false;
        for (JsonElement d : JsonParser.parseString(admin("drivers", "")).getAsJsonArray())
            stored |= d.getAsJsonObject().get("id").getAsString().equals("1001") && token.equals(d.getAsJsonObject().get("deviceToken").getAsString());
        assertTrue(stored);
    }
}
