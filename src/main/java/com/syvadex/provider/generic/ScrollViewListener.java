package com.syvadex.provider.generic;

/**
 * This Interface is used to capture the scroll changes of a ScrollViewClass
 */
public interface ScrollViewListener {

    /**
     * Called after each scroll change with the new and previous scroll offsets of scrollView.
     */
    void onScrollChanged(ScrollViewClass scrollView,
                         int x, int y, int oldx, int oldy);

}
