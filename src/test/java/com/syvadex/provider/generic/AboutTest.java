package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J6: About opens from Login, shows the version, and its back button returns to Login. */
public class AboutTest extends AppTest {
    @Test
    public void aboutFromLoginAndBack() {
        toLogin();
        tap(R.id.btn_info);
        next(AboutScreen.class);
        assertTrue(shows("Version 6.1"));
        tap(R.id.BtnSlide);
        next(Login.class);
    }
}
