/*
 * Checks that declining the licence shows a warning and leaves Licence_Agreement open. Accepting
 * it opens Login and stores the acceptance flag.
 */
package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J2: the licence must be accepted before Login; declining says so and stays. */
public class LicenceTest extends AppTest {
    @Test
    public void declineStaysAndAcceptLeadsToLogin() {
        launch();
        tap("I Acknowledge");
        Licence_Agreement licence = next(Licence_Agreement.class);
        tap(R.id.decline_button);
        assertTrue(shows("you must agree to the End User License Agreement"));
        tap("OK");
        // The activity is not finishing, so declining did not close the licence screen.
        assertFalse(licence.isFinishing());
        assertFalse(shows("you must agree"));
        tap(R.id.accept_button);
        next(Login.class);
        // The default is false, so this passes only if the acceptance was written.
        assertTrue(app.getSharedPreferences(Constants.APPSTORAGE, 0).getBoolean(Constants.New_License_Accepted, false));
    }
}
