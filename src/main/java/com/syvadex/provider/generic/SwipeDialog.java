/*
 * Turns touches on the dialog into job-queue actions. A fast horizontal fling records its
 * direction in Constants.isLeftIn and calls JobQueue.onDismisss. A finger lift that the gesture
 * detector leaves unconsumed calls JobQueue.onDismisssTap.
 */
package com.syvadex.provider.generic;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.splunk.mint.Mint;

public class SwipeDialog extends Dialog {
	MyGestureDetector gestDetec = new MyGestureDetector();
	GestureDetector gestureDetector;

	public SwipeDialog(Context context, int theme) {
		super(context, theme);
		gestureDetector = new GestureDetector(gestDetec);
		View.OnTouchListener gestureListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (gestureDetector.onTouchEvent(event)) {
					return true;
				}
				return false;
			}

		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
	}

	/**
	 * A fling must exceed both limits: this one in pixels per second, the distance one in pixels.
	 */
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	private static final int SWIPE_THRESHOLD = 100;

	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			try {
				float diffY = e2.getY() - e1.getY();
				float diffX = e2.getX() - e1.getX();

				// Only mostly horizontal flings count: dx 150, dy 30 and velocityX 500 passes,
				// while dx 80 fails the distance limit.
				if (Math.abs(diffX) > Math.abs(diffY)) {
					if (Math.abs(diffX) > SWIPE_THRESHOLD
							&& Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
						// A positive dx is a left-to-right swipe, recorded as isLeftIn false.
						if (diffX > 0) {
							Constants.isLeftIn = false;
							JobQueue.onDismisss();
						} else {
							Constants.isLeftIn = true;
							JobQueue.onDismisss();
						}
					}
				}
			} catch (Exception e) {

				Mint.logException(e);
			}
			// Returning false leaves the fling unconsumed, so the up event that ends it also
			// reaches the ACTION_UP branch in onTouchEvent.
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		if (gestureDetector.onTouchEvent(event)) {
			return true;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			JobQueue.onDismisssTap();
		}

		return false;
	}
}
