/*
 * Turns a downward pull on the job details screen into a refresh. onInterceptTouchEvent records
 * the down position and the last move position, then judges the whole gesture on release, and only
 * while Constants.scrollYPosition is not above 0. changeView then shows a blocking Loading
 * spinner, stops the background timer job and starts a JobQueue_DetailsSync of the details.
 */
package com.syvadex.provider.generic;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * This class is used to capture the down swipe gesture on the Job details screen to refresh the details
 */
public class RelativeLayout_DetailsClass extends RelativeLayout {

    private float initialY = 0;
    private float finalY = 0;
    private float initialX = 0;
    private float finalX = 0;
    private float xDistance = 0;
    private float yDistance = 0;
    RelativeLayout_DetailsClass relative_layout_class;
    ScrollView scroll;

    public RelativeLayout_DetailsClass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelativeLayout_DetailsClass(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = ev.getX();
                initialY = ev.getY();
                // Copying the down position into the final position makes a tap with no move give
                // zero for both distances. Zero fails the yDistance > xDistance test, so a tap
                // never refreshes.
                finalX = initialX;
                finalY = initialY;
                break;
            case MotionEvent.ACTION_MOVE:
                finalX = ev.getX();
                finalY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:

                xDistance = Math.abs(initialX - finalX);
                yDistance = Math.abs(initialY - finalY);

                // The test spans the gesture from down to release. For example, down at y 100 and
                // last move at y 300 with 20 of sideways drift refreshes when the scroll position
                // is 0.
                if (yDistance > xDistance && finalY > initialY && Constants.scrollYPosition <= 0) {
                    initialX = finalX;
                    initialY = finalY;
                    changeView();
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private void changeView() {
        // The spinner cannot be cancelled, and the shared dialog flags are set before it shows and
        // before the sync starts.
        DialogHelper.progressSync = new ProgressDialog(Constants.currentContext);
        DialogHelper.progressSync.setCancelable(false);
        DialogHelper.progressSync.setMessage("Loading...");
        DialogHelper.progressSync.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        DialogHelper.progressDialogPresent = true;
        Constants.dialogPresent = true;
        DialogHelper.progressSync.show();
        AppTimerHelper.stopBackgroundJob();
        new JobQueue_DetailsSync(Constants.activity).doJobQueueDetails();
    }

}
