/*
 * A ScrollView that passes every scroll change to one optional ScrollViewListener after the base
 * class has applied it. With no listener set, it behaves like a plain ScrollView.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * This is a custom ScrollView class to capture the scroll position
 */
public class ScrollViewClass extends ScrollView {
    private ScrollViewListener scrollViewListener = null;

    public ScrollViewClass(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewClass(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewClass(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener, and passing null stops the callbacks.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }

}
