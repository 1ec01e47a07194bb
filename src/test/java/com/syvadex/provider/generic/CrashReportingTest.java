package com.syvadex.provider.generic;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

/** J44: the crash reporting session the start opens reaches the crash reporter (its stand-in logs under "Mint"). */
public class CrashReportingTest extends AppTest {
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("Mint").stream().anyMatch(l -> l.msg.equals(text));
    }

    @Test
    public void startOpensACrashReportingSession() {
        launch();
        tap("I Acknowledge");
        assertTrue(logged("session started for " + app.getPackageName()));
        assertTrue(logged("flush only over Wi-Fi: true"));
    }
}
