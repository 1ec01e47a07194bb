package com.syvadex.provider.generic.hamburgermenu;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.splunk.mint.Mint;

/**
 * Watches touches on the sliding menu. A mostly horizontal fling, past the same distance and
 * speed thresholds as the list swipes, tells the context's GestureDetectInterface to close the
 * menu.
 */
public class GestureDetectorListener extends GestureDetector.SimpleOnGestureListener {

	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	private Context context;

	public GestureDetectorListener(Context context) {
		this.context = context;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try {
			float diffX = e2.getX() - e1.getX();
			if (Math.abs(diffX) > Math.abs(e2.getY() - e1.getY()) && Math.abs(diffX) > SWIPE_THRESHOLD
					&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
				((GestureDetectInterface) context).returnGestureReturnValue(true);
				return true;
			}
		} catch (Exception e) {
			Mint.logException(e);
		}
		return false;
	}
}
