package com.syvadex.provider.generic;


import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;



/** Steps the issue-10 jobs share: list rows, the sliding menu, a driver's completed job, what reached the backend. */
abstract class DriverJobs extends AppTest {
    /** Opens the sliding menu and picks an entry. */
    protected void menu(String entry) {
        tap(R.id.BtnSlide);
        tapRow(entry);
    }

    /** A job offered to driver1, who logs in and accepts it on the offer screen; returns its id, on the job queue. */
    protected String acceptedJob(String offer) throws Exception {
        String id = offer("1001", "&" + offer);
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
        String id = offer(driver, "&tow=N");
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

}
