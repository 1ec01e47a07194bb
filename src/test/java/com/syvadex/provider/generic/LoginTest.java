/*
 * Checks that the screen's own check stops an empty password before any request is sent. A wrong
 * password reaches the server, and its refusal also leaves the user on Login.
 */
package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J3: the Login screen's own check and the server's refusal both keep the user on Login. */
public class LoginTest extends AppTest {
    @Test
    public void emptyPasswordIsStoppedAndWrongPasswordRefused() throws Exception {
        Login login = toLogin();
        type(R.id.edittxt_UserName, "driver1");
        tap(R.id.btn_Login);
        assertTrue(shows(ErrorMessages.pwdNotExist));
        tap("OK");
        // An empty request list proves that the empty-password check ran on the device alone.
        assertEquals("[]", admin("requests", "service=Login"));

        type(R.id.edittxt_Password, "wrong");
        tap(R.id.btn_Login);
        // A push-notification warning appears first and must be skipped before the login reply is
        // shown.
        waitUntil("the push warning", () -> shows("Dispatch Alerts"));
        tap("Skip");
        waitUntil("the refusal", () -> shows("Login Failed"));
        assertTrue(shows("Invalid user name or password."));
        tap("OK");
        assertTrue(!login.isFinishing() && shows("Forgot password?"));
        // The refusal came from the server, which received the request for driver1.
        assertTrue(admin("requests", "service=Login").contains("\"userName\":\"driver1\""));
    }
}
