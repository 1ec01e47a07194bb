package com.syvadex.provider.generic;

import android.widget.ListView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J46: the reason picker nothing in the app opens, started by an explicit intent: the chosen reason and its code are handed back. */
public class EtaReasonsTest extends DriverJobs {
    @Test
    public void driverPicksAReason() throws Exception {
        loginPastHelp("driver1", "tow1001");
        next(Performance_Screen.class);
        ETAReasons picker = start(ETAReasons.class);
        assertEquals(7, ((ListView) picker.findViewById(R.id.reason_list)).getAdapter().getCount());
        assertTrue(shows("ETA Reason") && shows("Customer Request"));
        assertFalse(picker.findViewById(R.id.txt_reason_cont).isEnabled());
        tapRow("Traffic");
        tap(R.id.txt_reason_cont);
        assertTrue(picker.isFinishing());
        assertEquals("Traffic", SpeedConstants.reasonSelected);
        assertEquals("1803", SpeedConstants.reasonCode);

        // opened again, the earlier choice stands checked and Continue hands it back
        ETAReasons again = start(ETAReasons.class);
        assertTrue(again.findViewById(R.id.txt_reason_cont).isEnabled());
        tap(R.id.txt_reason_cont);
        assertEquals("Traffic", SpeedConstants.reasonSelected);
    }
}
