/*
 * Checks that turn-by-turn hands the system a navigation VIEW intent with the job's coordinates.
 * It also checks that Map It opens a map centred on the tow destination, whose map type can be
 * switched.
 */
package com.syvadex.provider.generic;

import android.content.Intent;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25: turn-by-turn hands a google.navigation intent to the system; Map It shows the tow destination on the map. */
public class MapItTest extends JobWork {
    @Test
    public void turnByTurnAndMapIt() throws Exception {
        details("");
        tap(R.id.btn_dispturnbyturn);
        Intent navigation = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // These are the same coordinates the offer's map shows, not the tow destination's.
        assertEquals("google.navigation:q=39.7817,-89.6501", navigation.getDataString());
        tap(R.id.btn_Towmapit);
        next(MapViewActivity.class);
        // Map It centres the map on the tow destination at zoom level 16.
        assertTrue(shows("Map at 39.7456,-89.6174 zoom 16.0"));
        assertTrue(shows("Springfield Auto Service (39.7456,-89.6174) 2500 Auto Plaza Dr Springfield, IL 62703"));
        tap("Satellite");
        // Switching to satellite keeps the same centre.
        assertTrue(shows("Satellite at 39.7456,-89.6174"));
    }
}
