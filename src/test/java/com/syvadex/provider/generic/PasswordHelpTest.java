package com.syvadex.provider.generic;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: a forgotten password is answered by a call to the assistance number the backend gave. */
public class PasswordHelpTest extends AppTest {
    @Test
    public void forgotPasswordCallsTheAssistanceNumber() {
        toLogin();
        tap("Forgot password?");
        assertTrue(shows(Constants.forgotpwd_assist));
        tap("CALL");
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:8005550199", call.getDataString());
    }
}
