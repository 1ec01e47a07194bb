/*
 * An ImageView measured with its width spec for both sides.
 */
package com.syvadex.provider.generic.secondarytow.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {

    /**
     * ImageView whose height follows its width, keeping it square.
     */

    public SquareImageView(final Context context) {
        super(context);
    }

    public SquareImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height gets the width spec, so a tile given an exact width of 300 pixels is measured 300
        // by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
