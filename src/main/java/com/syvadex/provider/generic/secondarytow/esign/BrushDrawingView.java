/*
 * Collects touches into a single Path and redraws it on every accepted event with a round-capped
 * stroke. Each ACTION_DOWN starts a new subpath, so strokes accumulate until clearAll resets the
 * path. The start of every stroke notifies the listener, if one is set, so the caller can show a
 * clear button.
 */
package com.syvadex.provider.generic.secondarytow.esign;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: draws the finger's strokes in the brush colour.
 */
public class BrushDrawingView extends View {

    /**
     * Called at the start of each stroke for as long as the listener stays set.
     */
    public interface onClearEnableListener {
        void showClearButton();
    }

    /**
     * Holds every stroke since the last clear; moveTo starts a subpath, so a new stroke is not
     * joined to the previous one.
     */
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private onClearEnableListener clearEnableListener;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // The width is 4 dp converted to pixels: on a screen with density 2.0 the line is 8 px
        // wide.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setBrushColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * The listener hears of the next stroke; EsignActivity removes it there and sets it again on
     * clear.
     */
    public void setOnClearEnableListenerr(onClearEnableListener listener) {
        clearEnableListener = listener;
    }

    public void clearAll() {
        path.reset();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // Only down, move and up are handled; any other action, such as ACTION_CANCEL, returns
        // false and does not redraw.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                if (clearEnableListener != null) {
                    clearEnableListener.showClearButton();
                }
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                break;
            default:
                return false;
        }
        // Each accepted event redraws the whole path, not just the new segment.
        invalidate();
        return true;
    }
}
