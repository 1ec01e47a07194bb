package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J1: the start checks the version with the backend and prompts when a newer one is published. */
public class StartTest extends AppTest {
    @Test
    public void newerVersionIsOfferedThenStartGoesOn() throws Exception {
        admin("release", "versionNumber=6.2");
        launch();
        tap("I Acknowledge");
        waitUntil("the version prompt", () -> shows(app.getString(R.string.version_message)));
        assertTrue(admin("requests", "service=AppVersion").contains("\"version\":\"6.1\""));
        tap("CANCEL");
        next(Licence_Agreement.class);
    }
}
