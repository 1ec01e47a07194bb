/*
 * Drives MaintenanceService through its two static entry points and then runs the started
 * IntentService by hand. A ResultReceiver collects each result code and the CipherHelper the
 * service hands back. The test checks four cases: a server key is stored when none is stored; a
 * new key arriving an hour later is ignored; a key arriving two days after the first replaces it;
 * and receiveCipherHelper alone reports only success.
 */
package com.syvadex.device.maintenance;

import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.util.Base64;

import com.syvadex.provider.generic.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J49: the maintenance service nothing in the app starts, run through its public entries with the test as the caller. */
public class MaintenanceServiceTest extends AppTest {
    /**
     * Cleared at the start of every maintain call, so each assertion sees only that run's codes.
     */
    private final List<Integer> codes = new ArrayList<>();
    /**
     * Overwritten on every callback, so after a run it holds the helper from the last result.
     */
    private CipherHelper handed;
    /**
     * With a null handler, the result is delivered directly on the thread that sends it, so the
     * lists fill while the service runs.
     */
    private final ResultReceiver receiver = new ResultReceiver(null) {
        @Override
        protected void onReceiveResult(int code, Bundle data) {
            codes.add(code);
            handed = data.getParcelable(MaintenanceService.EXTRA_CIPHER);
        }
    };

    /** The caller registers its recyclable tables (it has none) and calls the entry; Android then runs the service it asked for. */
    private void maintain(String serverKey, String keyTime) {
        codes.clear();
        // An empty list gives the service no tables to recycle.
        RecycleableDBFactory.setRecycleableTables(new ArrayList<>());
        // A null keyTime selects the entry that only asks for the helper.
        if (keyTime == null) MaintenanceService.receiveCipherHelper(app, receiver, serverKey);
        else MaintenanceService.startMaintenanceProcess(app, receiver, serverKey, keyTime);
        // Robolectric records the started service instead of running it; running the handler here
        // on this thread delivers all results before maintain returns.
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(MaintenanceService.class, started).create().handleIntent().destroy();
    }

    private static String encryptedWith(String key) throws Exception {
        // Builds a separate helper from the decoded key, so a round trip through handed shows both
        // use the same key.
        return new CipherHelper(Base64.decode(key, Base64.DEFAULT)).encryptString("81000001");
    }

    @Test
    public void serverKeyIsTakenOnlyWhenNoneIsStoredOrTheStoredOneExpired() throws Exception {
        String first = "AAECAwQFBgcICQoLDA0ODw==", second = "EBESExQVFhcYGRobHB0eHw==";
        maintain(first, "12/01/2026 08:00:00");
        assertEquals(List.of(MaintenanceService.OP_INPROGRESS, MaintenanceService.OP_SUCCESS), codes);
        assertEquals(first, NativeKeyManager.getInstance(app).getPrimaryKey());
        assertEquals("81000001", handed.decryptString(encryptedWith(first)));
        // An hour later the stored key still counts as current, so the second key is ignored.
        maintain(second, "12/01/2026 09:00:00");
        assertEquals(first, NativeKeyManager.getInstance(app).getPrimaryKey());
        assertEquals("81000001", handed.decryptString(encryptedWith(first)));
        // Two days after the first key, the stored one counts as expired and is replaced.
        maintain(second, "12/03/2026 09:00:00");
        assertEquals(second, NativeKeyManager.getInstance(app).getPrimaryKey());
        maintain(null, null);
        assertEquals(List.of(MaintenanceService.OP_SUCCESS), codes);
        assertEquals("81000001", handed.decryptString(encryptedWith(second)));
    }
}
