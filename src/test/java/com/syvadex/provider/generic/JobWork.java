package com.syvadex.provider.generic;

import android.app.Service;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;

import java.util.ArrayList;

import host.Screen;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Working a job: a driver logged in through the real screens with an offered job accepted. */
public abstract class JobWork extends AppTest {
    protected String job;

    /** Offers a job (admin/offer with these fields) to driver1, logs in, accepts it; the queue is on screen. */
    protected JobQueue accepted(String fields) throws Exception {
        return accepted(1, fields);
    }

    /** The same for driver n (1: mobile direct off, 2: mobile direct on). */
    protected JobQueue accepted(int n, String fields) throws Exception {
        job = offer("100" + n, "&" + fields);
        login("driver" + n, "tow100" + n);
        tap("Skip");
        next(QuickAccept_JobDetails.class);
        tap("Accept");
        JobQueue queue = next(JobQueue.class);
        tap("OK");
        return queue;
    }

    /** The job accepted and its details opened from the queue. */
    protected JobQueue_Details details(String fields) throws Exception {
        return details(1, fields);
    }

    protected JobQueue_Details details(int n, String fields) throws Exception {
        accepted(n, fields);
        tapRow("Honda");
        return next(JobQueue_Details.class);
    }

    /** Swipes a finger across the list row that shows this text, dx pixels sideways. */
    protected void swipeRow(String text, float dx) {
        for (View root : Screen.windows()) {
            for (AdapterView<?> list : lists(root, new ArrayList<>())) for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (!has(row, text)) continue;
                float x = list.getWidth() / 2f - dx / 2, y = row.getTop() + row.getHeight() / 2f;
                long t = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                for (int k = 1; k <= 4; k++)
                    list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * k, MotionEvent.ACTION_MOVE, x + dx * k / 4, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x + dx, y, 0));
                idle();
                return;
            }
        }
        fail("no row shows \"" + text + "\": " + Screen.texts());
    }

    /** Takes the job (a tow unless fields say otherwise) from the details screen to At Drop Off. */
    protected void toDropOff(String fields) throws Exception {
        details(fields);
        for (String step : new String[]{"I'm En Route", "I've Arrived Onsite", "I've Loaded the Vehicle", "At Drop Off"}) {
            tap(step);
            next(JobQueue_Details.class);
        }
    }

    /** A finger's stroke across the view, from (x, y) dx to the right and down and up again. */
    protected void stroke(View view, float x, float y, float dx) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int k = 1; k <= 8; k++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 15 * k, MotionEvent.ACTION_MOVE, x + dx * k / 8, y + (k % 2) * 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 135, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle();
    }

    /** Brings up the service of this class the app has started, as Android does for startService. */
    protected void runService(Class<? extends Service> type) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null) {
            if (type.getName().equals(started.getComponent().getClassName())) {
                Robolectric.buildService(type, started).create().startCommand(0, 1);
                idle();
                return;
            }
        }
        fail(type.getSimpleName() + " was not started");
    }

    /** Taps the view with this id in the topmost window that has it (a dialog's before the activity's). */
    protected void tapIn(int id) {
        View view = null;
        for (View root : Screen.windows()) if (root.findViewById(id) != null) view = root.findViewById(id);
        if (view == null) fail("no view " + app.getResources().getResourceEntryName(id) + ": " + Screen.texts());
        view.performClick();
        idle();
    }

    /** The job as the backend keeps it (admin/jobs). */
    protected JsonObject stored() throws Exception {
        return JsonParser.parseString(admin("jobs", "")).getAsJsonArray().get(0).getAsJsonObject();
    }

    /** The status codes the backend recorded for the job, in order, each with where it came from ("S1007 online"). */
    protected String history() throws Exception {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : stored().getAsJsonArray("history"))
            b.append(e.getAsJsonObject().get("code").getAsString()).append(' ').append(e.getAsJsonObject().get("source").getAsString()).append(", ");
        return b.toString();
    }

    /** Waits until the backend got a request for this service containing this text; returns those requests. */
    protected String sent(String service, String text) {
        String[] got = {""};
        waitUntil(service + " with " + text, () -> {
            try {
                return (got[0] = requests(service)).contains(text);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return got[0];
    }

    /** The requests the backend got for this service, with their parameters and replies. */
    protected String requests(String service) throws Exception {
        return admin("requests", "service=" + service);
    }
}
