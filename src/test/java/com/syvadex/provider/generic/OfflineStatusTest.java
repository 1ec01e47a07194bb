package com.syvadex.provider.generic;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J20 offline: an update made without a network is kept, shown, and sent once with the next call,
 * whether that call is the next status update or a refresh of the details.
 */
public class OfflineStatusTest extends JobWork {
    @Test
    public void offlineUpdatesAreKeptAndSentOnceWithTheNextCall() throws Exception {
        details("primaryTask=Winch");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        tap("I'm En Route");
        next(JobQueue_Details.class);
        assertTrue(shows("EN ROUTE") && shows("(OFFLINE)"));
        assertTrue(history().endsWith("S1003 online, "));
        shadowOf(cm).setActiveNetworkInfo(network);
        tap("I've Arrived Onsite");
        next(JobQueue_Details.class);
        assertTrue(shows("ONSITE"));

        shadowOf(cm).setActiveNetworkInfo(null);
        tap("I've Loaded the Vehicle");
        next(JobQueue_Details.class);
        assertTrue(shows("LOADED") && shows("(OFFLINE)"));
        shadowOf(cm).setActiveNetworkInfo(network);
        pullDown(current.findViewById(R.id.customlist_pull));
        next(JobQueue_Details.class);
        tap("At Drop Off");
        next(JobQueue_Details.class);
        assertTrue(shows("At Drop Off"));
        assertTrue(history(), history().endsWith("S1003 online, S1007 offline, S1009 online, S1010 offline, S1030 online, "));
    }
}
