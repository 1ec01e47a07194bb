/*
 * Starts two manifest components directly, as the platform would, and checks what each does: the
 * driver-licence activity hands a bundled JPEG to a share chooser, and the location fetch service
 * keeps a GPS listener only between its start and its destroy.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.syvadex.provider.generic.secondarytow.DriverLicenceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J47 and J48: an activity and a service declared in the manifest that nothing in the app starts, started as Android would. */
public class PartsNothingOpensTest extends AppTest {
    @Test
    public void driverLicenceSampleIsSharedAsAnImage() {
        start(DriverLicenceActivity.class);
        assertTrue(shows("Driver License"));
        // The tap opens no camera; the next started activity is a chooser that wraps an
        // ACTION_SEND, whose stream is the drawable's android.resource URI built from the package
        // name and resource id.
        tap(R.id.vT_arp_selectcamera);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals("android.resource://" + app.getPackageName() + "/" + R.drawable.driverlicensedummy,
                String.valueOf(share.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    @Test
    public void locationFetchListensToGpsWhileItRuns() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // create() then startCommand runs the service's start; exactly one GPS listener must then
        // be registered, and destroy must remove it, leaving zero.
        ServiceController<LatLongFetchService> service =
                Robolectric.buildService(LatLongFetchService.class, new Intent(app, LatLongFetchService.class)).create().startCommand(0, 1);
        assertEquals(1, shadowOf(location).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
        service.destroy();
        assertEquals(0, shadowOf(location).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size());
    }
}
