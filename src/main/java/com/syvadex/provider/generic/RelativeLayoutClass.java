/*
 * Watches touches passing through this layout for a downward drag, and uses it to fill in a
 * distance label that still reads N/A. onInterceptTouchEvent compares each move with the event
 * before it and calls changeView on every step that goes mostly downward, without ever taking the
 * gesture from the children. changeView reads the incident coordinates from QuickAccept_JobDetails
 * and the driver coordinates from shared preferences, then writes the distance between them in
 * whole miles into distance_value.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * This class is used to capture the down swipe gesture
 */
public class RelativeLayoutClass extends RelativeLayout {
    /**
     * These hold the previous event's position, and each move overwrites them, so the test
     * compares consecutive steps rather than the whole drag from the first touch.
     */
    private float initialY = 0;
    private float finalY = 0;
    private float initialX = 0;
    private float finalX = 0;
    private float xDistance = 0;
    private float yDistance = 0;
    TextView distance_value;

    public RelativeLayoutClass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayoutClass(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                finalX = ev.getX();
                finalY = ev.getY();
                xDistance = Math.abs(initialX - finalX);
                yDistance = Math.abs(initialY - finalY);
                // A larger y means downward. For example, a step from (100, 200) to (110, 240)
                // gives yDistance 40 against xDistance 10, which triggers changeView. Returning
                // false leaves the touch with the children, so scrolling inside still works.
                if (yDistance > xDistance && finalY > initialY) {
                    initialX = finalX;
                    initialY = finalY;
                    changeView();
                    return false;
                }
                initialX = finalX;
                initialY = finalY;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void changeView() {
        distance_value = (TextView) findViewById(R.id.distance_value);
        // Only a label still showing N/A is computed, so once it holds a number, later swipes
        // change nothing.
        if (distance_value.getText().toString().equalsIgnoreCase("N/A")) {
            LocationService.StartLocationService();
            float[] result = new float[3];
            SharedPreferences applicationPreference = Constants.currentContext.getSharedPreferences(
                    Constants.APPSTORAGE, 0);

            String ilatitude = QuickAccept_JobDetails.newJobIncidentLat;
            String ilongitude = QuickAccept_JobDetails.newJobIncidentLong;

            String dlatitude = applicationPreference.getString("Driver_Latitude", "0.0");
            String dlongitude = applicationPreference.getString("Driver_Longitude", "0.0");
            // The incident values must not be NA, null or empty, and neither driver value may
            // equal the 0.0 default. Otherwise the label keeps N/A.
            if (!(ilatitude.equals(null)) && !(ilatitude.equalsIgnoreCase("NA")) && !(ilatitude
                    .equalsIgnoreCase("null")) && !(ilatitude.equalsIgnoreCase("")) && !(ilongitude.equals(null)) && !(
                    ilongitude.equalsIgnoreCase("NA")) && !(ilongitude.equalsIgnoreCase(
                    "null")) && !(ilongitude.equalsIgnoreCase("")) && (!(dlatitude.equalsIgnoreCase("0.0")) && !(
                    dlongitude.equalsIgnoreCase("0.0")))) {
                // incident latitude and longitude
                double g_ilatitude = Double.parseDouble(ilatitude);
                double g_ilongitude = Double.parseDouble(ilongitude);
                // driver latitude and longitude
                double dsc_latitude = Double.parseDouble(applicationPreference.getString(
                        "Driver_Latitude",
                        "0.0"));
                double dsc_logitude = Double.parseDouble(applicationPreference.getString(
                        "Driver_Longitude",
                        "0.0"));
                Location.distanceBetween(g_ilatitude, g_ilongitude, dsc_latitude,
                        dsc_logitude, result);
                // distanceBetween puts metres in result[0], and 0.00062137 turns them into miles.
                // For example, 16093 m gives 9.9997, which rounds to 10.
                int miles = (int) Math.round(result[0] * 0.00062137);
                distance_value.setText("" + miles);
            }
        }
    }
}
