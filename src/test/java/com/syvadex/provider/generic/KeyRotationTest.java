package com.syvadex.provider.generic;

import android.content.SharedPreferences;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** J43: the storage key has expired when a screen opens; the base activity makes a new one and the stored job still reads back. */
public class KeyRotationTest extends DriverJobs {
    @Test
    public void expiredKeyIsReplacedAndStoredJobsStillRead() throws Exception {
        String id = acceptedJob("tow=N");
        tapRow("Light Duty Jump Start");
        next(JobQueue_Details.class);
        // A day passes. The app reads the wall clock (System.currentTimeMillis), which Robolectric's
        // clock does not move in the app's classes, so the key's age is set where the app keeps it.
        SharedPreferences keys = app.getSharedPreferences("maintenance_store", 0);
        String old = keys.getString("primaryKey", null);
        keys.edit().putLong("primaryKeyTime", keys.getLong("primaryKeyTime", 0) - 25 * 3600_000L).commit();
        int polls = sent("PushJobInfo").length;
        tap(R.id.BtnSlide);
        next(JobQueue.class);
        assertNotEquals(old, keys.getString("primaryKey", null));
        assertTrue(shows("Light Duty Jump Start") && shows("2018 Honda Civic Blue") && shows("Accepted"));
        assertEquals(polls, sent("PushJobInfo").length);
        SharedPreferences values = app.getSharedPreferences(Constants.APPSTORAGE, 0);
        assertEquals(job(id).get("po").getAsString(), new EncryptionUtils(app).decrypt(values, "Queue_PONumber", null));
    }
}
