package com.syvadex.provider.generic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import host.Screen;

import static org.junit.Assert.fail;

/** Working a job: a driver logged in through the real screens with an offered job accepted. */
public abstract class JobWork extends AppTest {
    protected String job;

    /** Offers a job (admin/offer with these fields) to driver1, logs in, accepts it; the queue is on screen. */
    protected JobQueue accepted(String fields) throws Exception {
        job = admin("offer", "driverId=1001&" + fields).replaceFirst("(?s).*?\"id\":\"(\\d+)\".*", "$1");
        login("driver1", "tow1001");
        tap("Skip");
        next(QuickAccept_JobDetails.class);
        tap("Accept");
        JobQueue queue = next(JobQueue.class);
        tap("OK");
        return queue;
    }

    /** The job accepted and its details opened from the queue. */
    protected JobQueue_Details details(String fields) throws Exception {
        accepted(fields);
        tapRow("Honda");
        return next(JobQueue_Details.class);
    }

    /** Taps the list row that shows this text, as a finger on the row does. */
    protected void tapRow(String text) {
        for (View root : Screen.windows()) {
            AdapterView<?> list = list(root);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (has(list.getChildAt(i), text)) {
                    list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                    idle();
                    return;
                }
            }
        }
        fail("no row shows \"" + text + "\": " + Screen.texts());
    }

    private static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    private static AdapterView<?> list(View v) {
        if (v instanceof AdapterView && v.isShown()) return (AdapterView<?>) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            AdapterView<?> a = list(((ViewGroup) v).getChildAt(i));
            if (a != null) return a;
        }
        return null;
    }

    /** The requests the backend got for this service, with their parameters and replies. */
    protected String requests(String service) throws Exception {
        return admin("requests", "service=" + service);
    }
}
