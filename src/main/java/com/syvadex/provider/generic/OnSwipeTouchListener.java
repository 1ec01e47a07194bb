/*
 * Sorts fling gestures on a PullToRefreshListView into four swipe directions and highlights the
 * row under a press. The inner GestureListener records the press point in onDown and colours that
 * row through setColorDown. In onFling it compares the start and end points to call one of the
 * onSwipe hooks, which are empty here and act only when overridden. Both callbacks run through the
 * GestureDetector built in the constructor, so they fire only for events passed to that detector.
 * onTouch itself returns false and leaves each event to the view.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.splunk.mint.Mint;

public class OnSwipeTouchListener implements View.OnTouchListener {

    PullToRefreshListView pullList;

    public OnSwipeTouchListener(Context ctx, PullToRefreshListView pullList){
        this.pullList = pullList;
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }

    protected final GestureDetector gestureDetector;
    /**
     * The press point is set by onDown and the fling start point by onFling, both in the view's
     * own pixel coordinates.
     */
    protected float eeXTouch, eeYTouch, eeX, eeY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public void onSwipeRight() {
    }

    public void onSwipeLeft() {
    }

    public void onSwipeTop() {
    }

    public void onSwipeBottom() {
    }

    public void setColorDown() {
        // pointToPosition gives an adapter position, but getChildAt needs an index among the
        // visible children, so the first visible position is subtracted. With position 8 and first
        // visible 5, the child index is 3. The check skips position 0 and the -1 returned when no
        // row is hit.
        int position = pullList.pointToPosition((int) eeXTouch, (int) eeYTouch);
        if(position > 0) {
            if (pullList.getFirstVisiblePosition() == 0) {
                pullList.getChildAt(position).setBackgroundResource(R.color.slctdtxtcolor);
            } else {
                pullList.getChildAt(position - pullList.getFirstVisiblePosition()).setBackgroundResource(R.color.slctdtxtcolor);
            }
        }
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            eeXTouch = e.getX();
            eeYTouch = e.getY();
            setColorDown();
            // Returning true from onDown is what lets GestureDetector go on to report the fling
            // for this gesture.
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            try {

                eeX = e1.getX();
                eeY = e1.getY();

                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger axis decides the direction. For example, dx 150, dy 40 and x velocity
                // 300 pass both limits of 100, and the positive dx calls onSwipeRight; a dx of 80
                // calls nothing.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffX > 0) {
                            onSwipeRight();
                        } else {
                            onSwipeLeft();
                        }
                    }
                } else {
                    if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                        if (diffY > 0) {
                            onSwipeBottom();
                        } else {
                            onSwipeTop();
                        }
                    }
                }
            } catch (Exception e) {
                Mint.logException(e);
            }
            // Returning false leaves the fling unconsumed, whichever hook ran.
            return false;
        }
    }

}
