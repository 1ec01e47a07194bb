package com.syvadex.provider.generic;

import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J39: the location services store the driver's position from location updates; it reaches the backend with the next call. */
public class LocationTest extends JobsTest {
    @Test
    public void positionFromLocationUpdatesReachesTheBackend() {
        loginToQueue("driver1", "tow1001");
        SharedPreferences prefs = app.getSharedPreferences(Constants.APPSTORAGE, 0);
        fix(39.7901, -89.6441);
        assertEquals("39.7901", prefs.getString("Driver_Latitude", ""));
        assertEquals("HIGH", prefs.getString("GPSAccuracyFlag", ""));
        fix(39.8102, -89.6205); // two kilometres on: the poll runs at once
        assertEquals("-89.6205", prefs.getString("Driver_Longitude", ""));
        await("the next call", 10, () -> "39.8102".equals(sent("PushJobInfo", "driverLatitude")));
        assertEquals("-89.6205", sent("PushJobInfo", "driverLongitude"));
    }

    /** The platform delivers a GPS fix to the listeners registered with the location manager. */
    private void fix(double lat, double lon) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lon);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(l);
        idle();
    }
}
