/*
 * Turns horizontal flings into moves between help pages by starting a new GenericHelpActivity with
 * a one-step-higher or one-step-lower "count" extra and a matching slide animation. The context
 * must be an Activity for the transition call.
 */
package com.syvadex.provider.generic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.splunk.mint.Mint;

public class GenericHelpTouchListener extends GestureDetector.SimpleOnGestureListener{

	private int count;
	private Context context;
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	public GenericHelpTouchListener(Context cont, int cnt){
		context = cont;
		count = cnt;
	}

	@Override
	public boolean onDown(MotionEvent e){
		// Returning true from onDown lets the gesture detector go on to report the fling.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		try{
			// Flings drifting more than 250 pixels vertically are rejected before any direction
			// check.
			if(Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH){
				return false;
			}
			if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
				// count is changed even when no screen starts: from 4 a left fling gives 5 and
				// returns false, and a later right fling clamps that to 4 and then steps to 3.
				if(count < 1){
					count = 1;
				}
				count = count + 1;
				if(count < 5){
					Intent intent = new Intent(context, GenericHelpActivity.class);
					intent.putExtra("count", count);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
				} else{
					return false;
				}
				return true;
			} else if(e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
					&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY){
				if(count > 4){
					count = 4;
				}
				// From 1 a right fling gives 0 and returns false, so there is no page before the
				// first.
				count = count - 1;
				if(count >0){
					Intent intent = new Intent(context, GenericHelpActivity.class);
					intent.putExtra("count", count);
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				} else{
					return false;
				}
				return true;
			}
		} catch (Exception e){
			Mint.logException(e);
		}
		return false;
	}

}
