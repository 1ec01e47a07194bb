package com.syvadex.provider.generic.secondarytow.camera;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held, so a captured picture can be turned upright.
 */
public class OrientationManager extends OrientationEventListener {

    public enum ScreenOrientation {
        PORTRAIT, REVERSED_PORTRAIT, LANDSCAPE, REVERSED_LANDSCAPE
    }

    /**
     * Null until the sensor reports a first reading.
     */
    private ScreenOrientation screenOrientation;

    public OrientationManager(Context context) {
        super(context, SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * degrees is the clockwise turn of the device from its natural position.
     */
    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN) {
            return;
        }
        if (degrees >= 60 && degrees < 140) {
            screenOrientation = ScreenOrientation.REVERSED_LANDSCAPE;
        } else if (degrees >= 140 && degrees < 220) {
            screenOrientation = ScreenOrientation.REVERSED_PORTRAIT;
        } else if (degrees >= 220 && degrees < 300) {
            screenOrientation = ScreenOrientation.LANDSCAPE;
        } else {
            screenOrientation = ScreenOrientation.PORTRAIT;
        }
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }
}
