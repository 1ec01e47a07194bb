package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartAndLoginTest extends AppTest {
    @Test
    public void startShowsTheDecommissionNotice() {
        launch();
        assertTrue(shows(app.getString(R.string.decommission_Text)));
        assertTrue(shows("I Acknowledge"));
    }

    @Test
    public void driverLogsInForTheFirstTimeAndSeesHelp() throws Exception {
        assertEquals(GenericHelpActivity.class, login("driver1", "tow1001").getClass());
    }
}
