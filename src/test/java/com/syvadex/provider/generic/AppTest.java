package com.syvadex.provider.generic;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.AdapterView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import backend.DispatchServer;
import host.AppRunner;
import host.Screen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app from its start under Robolectric against the backend stand-in. The host's part:
 * the permissions a user grants, the launcher's intent, each activity the app starts brought up as
 * Android would, and a user's taps and typing on what the screens show.
 */
@RunWith(AppRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public abstract class AppTest {
    protected Application app;
    protected Activity current;
    private ActivityController<? extends Activity> controller;

    @Before
    public void startHost() throws Exception {
        DispatchServer.ensureRunning();
        admin("reset", "");
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    @After
    public void stopTimers() {
        AppTimerHelper.stopBackgroundJob();
        AppTimerHelper.stopDialogTimer();
    }

    /** Sends a request to the backend stand-in's admin path and returns its JSON answer. */
    protected static String admin(String path, String query) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://api.example/admin/" + path).openConnection();
        c.setReadTimeout(20000);
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(query.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            return body.toString("UTF-8");
        }
    }

    /** Starts the launcher activity as the launcher does, and acknowledges the decommission notice. */
    protected Activity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return bringUp(CheckAppSplash.class, launch);
    }

    /** Launches, acknowledges the notice, accepts the licence and logs in; returns the screen reached. */
    protected Activity login(String user, String password) {
        launch();
        tap("I Acknowledge");
        if (next() instanceof Licence_Agreement) {
            tap(R.id.accept_button);
            next(Login.class);
        }
        type(R.id.edittxt_UserName, user);
        type(R.id.edittxt_Password, password);
        tap(R.id.btn_Login);
        // no push token without Google Play services: the app warns, and the user skips
        waitUntil("the push warning", () -> shows("Dispatch Alerts"));
        tap("Skip");
        return next();
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's threads and the main looper run until the condition holds (20 s at most). */
    protected void waitUntil(String what, BooleanSupplier condition) {
        long end = System.nanoTime() + 20_000_000_000L;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.nanoTime() > end) fail("timed out waiting for " + what + "; screen shows " + Screen.texts());
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the app to start an activity, and brings it up as Android would. */
    protected Activity next() {
        Intent[] started = new Intent[1];
        waitUntil("an activity to start", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return bringUp(type, started[0]);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** As Android does: the activity on screen is paused and stopped (its window hidden), the new one brought up. */
    private Activity bringUp(Class<? extends Activity> type, Intent intent) {
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop();
            if (controller.get().isFinishing()) controller.destroy();
            else controller.get().getWindow().getDecorView().setVisibility(View.INVISIBLE);
        }
        controller = Robolectric.buildActivity(type, intent).setup();
        current = controller.get();
        idle();
        return current;
    }

    /** The minutes shown before "MIN ETA" on the screen. */
    protected static int minutesLeft() {
        List<String> texts = Screen.texts();
        return Integer.parseInt(texts.get(texts.indexOf("MIN ETA") - 1));
    }

    protected <T extends Activity> T next(Class<T> expected) {
        Activity activity = next();
        assertTrue("expected " + expected.getSimpleName() + " but got " + activity.getClass().getSimpleName(),
                expected.isInstance(activity));
        return expected.cast(activity);
    }

    /** Taps the visible view whose text is this, in the topmost window that shows it. */
    protected void tap(String text) {
        View view = null;
        for (View root : Screen.windows()) {
            View found = find(root, text);
            if (found != null) view = found;
        }
        if (view == null) fail("no \"" + text + "\" on the screen: " + Screen.texts());
        view.performClick();
        idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) return view;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    protected void tap(int id) {
        View view = current.findViewById(id);
        if (view == null) fail("no view " + app.getResources().getResourceEntryName(id) + " on " + current);
        view.performClick();
        idle();
    }

    protected void type(int id, String text) {
        ((EditText) current.findViewById(id)).setText(text);
    }

    protected boolean shows(String text) {
        for (String t : Screen.texts()) if (t.contains(text)) return true;
        return false;
    }

    /** Launches, acknowledges the notice and accepts the licence; returns the Login screen. */
    protected Login toLogin() {
        launch();
        tap("I Acknowledge");
        next(Licence_Agreement.class);
        tap(R.id.accept_button);
        return next(Login.class);
    }

    /** Taps the list row (or popup menu item) that shows this text, in the topmost window that has it, as a finger does. */
    protected void tapRow(String text) {
        List<View> windows = Screen.windows();
        Collections.reverse(windows);
        for (View root : windows) {
            for (AdapterView<?> list : lists(root, new ArrayList<>())) {
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (has(list.getChildAt(i), text)) {
                        int position = list.getFirstVisiblePosition() + i;
                        list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                        idle();
                        return;
                    }
                }
            }
        }
        fail("no row shows \"" + text + "\": " + Screen.texts());
    }

    protected static boolean has(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (has(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    protected static List<AdapterView<?>> lists(View v, List<AdapterView<?>> found) {
        if (v instanceof AdapterView && v.isShown()) found.add((AdapterView<?>) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), found);
        return found;
    }

    /** Pulls the list down from its top and lets go, as a finger asks for a refresh. */
    protected void pullDown(View list) {
        float x = list.getWidth() / 2f, pull = 160 * list.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int k = 1; k <= 4; k++)
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * k, MotionEvent.ACTION_MOVE, x, 10 + pull * k / 4, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 10 + pull, 0));
        idle();
    }

    /** A dispatch centre offers (or with assign=Y assigns) a job to the driver; returns its id. */
    protected static String offer(String driverId, String more) throws Exception {
        return JsonParser.parseString(admin("offer", "driverId=" + driverId + more)).getAsJsonObject().get("id").getAsString();
    }

    /** The backend's record of a job. */
    protected static JsonObject job(String id) throws Exception {
        for (var j : JsonParser.parseString(admin("jobs", "")).getAsJsonArray())
            if (j.getAsJsonObject().get("id").getAsString().equals(id)) return j.getAsJsonObject();
        throw new AssertionError("no job " + id);
    }

    /** Types into the field with this id in the topmost window that has it (a dialog's, say). */
    protected void typeInWindow(int id, String text) {
        EditText field = null;
        for (View root : Screen.windows()) if (root.findViewById(id) instanceof EditText) field = root.findViewById(id);
        if (field == null) fail("no field " + app.getResources().getResourceEntryName(id) + " on the screen");
        field.setText(text);
    }

    /** Starts an activity as Android does for an explicit intent from outside the app (nothing in the app starts it). */
    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app, type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        return type.cast(bringUp(type, intent));
    }

    /** The user leaves the app (Home): the activity on screen is paused and stopped, its window hidden, as Android does. */
    protected void home() {
        controller.pause().stop();
        current.getWindow().getDecorView().setVisibility(View.INVISIBLE);
        idle();
    }

    /**
     * As Android does when the activity on screen, started for a result, finishes: it goes away,
     * its result goes to the caller, and the caller is on screen again.
     */
    protected void returnResult(Activity caller) {
        Activity finished = current;
        assertTrue(finished + " has not finished", finished.isFinishing());
        controller.pause().stop().destroy();
        caller.getWindow().getDecorView().setVisibility(View.VISIBLE);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        current = caller;
        idle();
    }
}
