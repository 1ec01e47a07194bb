package com.syvadex.provider.generic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import host.Screen;

import static org.junit.Assert.fail;

/** Steps the issue-10 jobs share: list rows, the sliding menu, a driver's completed job, what reached the backend. */
abstract class DriverJobs extends AppTest {
    /** Taps the row of a visible list that shows this text, as a finger on the row does. */
    protected void tapRow(String text) {
        for (View root : Screen.windows()) {
            ListView list = list(root, text);
            if (list == null) continue;
            for (int i = 0; i < list.getChildCount(); i++) {
                if (!shows(list.getChildAt(i), text)) continue;
                int at = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), at, list.getItemIdAtPosition(at));
                idle();
                return;
            }
        }
        fail("no row \"" + text + "\" on the screen: " + Screen.texts());
    }

    private static ListView list(View view, String text) {
        if (view instanceof ListView && shows(view, text)) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = list(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().equalsIgnoreCase(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** Opens the sliding menu and picks an entry. */
    protected void menu(String entry) {
        tap(R.id.BtnSlide);
        tapRow(entry);
    }

    /** A job offered to driver1, who logs in and accepts it on the offer screen; returns its id, on the job queue. */
    protected String acceptedJob(String offer) throws Exception {
        String id = JsonParser.parseString(admin("offer", "driverId=1001&" + offer)).getAsJsonObject().get("id").getAsString();
        loginPastHelp("driver1", "tow1001");
        next(QuickAccept_JobDetails.class);
        tap("Accept");
        next(JobQueue.class);
        tap("OK");
        return id;
    }

    /** From a driver's completed tow job to its details, through Job History; returns the job's id. */
    protected String historyDetailsOfCompletedTow() throws Exception {
        String id = acceptedJob("tow=Y");
        admin("update", "job=" + id + "&code=S1011");
        menu("Job History");
        next(JobHistory.class);
        waitUntil("the history list", () -> shows("Tow"));
        tapRow("Tow");
        next(JobHistory_Details.class);
        return id;
    }

    /** A job offered to this driver and, through the backend's admin path, accepted (with these fields) and completed. */
    protected static void finished(String driver, String accept) throws Exception {
        String id = JsonParser.parseString(admin("offer", "driverId=" + driver + "&tow=N")).getAsJsonObject().get("id").getAsString();
        admin("update", "job=" + id + "&code=S1003" + accept);
        admin("update", "job=" + id + "&code=S1011");
    }

    /** Logs in and goes on from the help pages to the screen the app shows next. */
    protected void loginPastHelp(String user, String password) {
        login(user, password);
        tap(R.id.btn_skip);
    }

    /** The requests of a service that reached the backend, oldest first, as their fields. */
    protected static JsonObject[] sent(String service) throws Exception {
        JsonArray all = JsonParser.parseString(admin("requests", "service=" + service)).getAsJsonArray();
        JsonObject[] out = new JsonObject[all.size()];
        for (int i = 0; i < out.length; i++) out[i] = all.get(i).getAsJsonObject().getAsJsonObject("params");
        return out;
    }

    protected static JsonObject job(String id) throws Exception {
        for (var j : JsonParser.parseString(admin("jobs", "")).getAsJsonArray())
            if (j.getAsJsonObject().get("id").getAsString().equals(id)) return j.getAsJsonObject();
        throw new AssertionError("no job " + id);
    }
}
