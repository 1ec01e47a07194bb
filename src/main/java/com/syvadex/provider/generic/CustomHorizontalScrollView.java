/*
 * A horizontal scroll view that holds a set of pages whose sizes a caller computes after the first
 * layout pass, then scrolls so that the page at viewIdx is shown. genericScrollView adds the
 * pages, invisible, to the first child container and registers a one-shot global layout listener.
 * Once this view has been measured, the listener removes the pages, asks the callback for each
 * page's width and height, re-adds them at those sizes, and posts a scroll by the total width of
 * the pages before viewIdx. The view never handles touches itself; while the nav menu flag is set,
 * intercepted events are only passed on to a gesture detector.
 */
package com.syvadex.provider.generic;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;

import com.syvadex.provider.generic.hamburgermenu.GestureDetectorListener;

public class CustomHorizontalScrollView extends HorizontalScrollView {

	private GestureDetector gestureDetector;
	public CustomHorizontalScrollView(Context context,
			AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomHorizontalScrollView(Context context) {
		super(context);
		init(context);
	}
	
	void init(Context context) {
		
		this.setHorizontalFadingEdgeEnabled(false);
		this.setVerticalFadingEdgeEnabled(false);
		// The listener receives the shared Constants.currentContext rather than this view's own
		// context.
		this.gestureDetector = new GestureDetector(new GestureDetectorListener(
				Constants.currentContext));
	}

	public interface GenericCallBack {
		public void genericGlobalLayout();

		public void genericViewSize(int i, int parentWidth, int parentHeight,
				int[] resultSet);
	}

	public void genericScrollView(View[] view, int viewIdx,
			GenericCallBack genericCallback) {
		// The first child must be a ViewGroup. The pages are appended after any children it
		// already has.
		ViewGroup container = (ViewGroup) this.getChildAt(0);
		for (int i = 0; i < view.length; i++) {
			// INVISIBLE pages still take layout space but are not drawn, so nothing is shown
			// before their final sizes are applied.
			view[i].setVisibility(INVISIBLE);
			container.addView(view[i]);
		}
		ViewTreeObserver vto = this.getViewTreeObserver();
		GenericLayoutListener ls = new GenericLayoutListener(container, view,
				viewIdx, genericCallback);
		vto.addOnGlobalLayoutListener(ls);
	}

	class GenericLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
		ViewGroup group;
		View[] viewArray;
		int viewIdx;
		GenericCallBack genericCallback;
		int viewPos = 0;

		public GenericLayoutListener(ViewGroup group, View[] viewArray,
				int viewIdx, GenericCallBack genericCallback) {
			this.group = group;
			this.viewArray = viewArray;
			this.viewIdx = viewIdx;
			this.genericCallback = genericCallback;
		}

		public void onGlobalLayout() {
			ViewTreeObserver observer = CustomHorizontalScrollView.this
					.getViewTreeObserver();
			// Removing the listener first makes it run once. Re-adding the views below triggers
			// another layout, which would otherwise call it again and add the pages repeatedly.
			observer.removeGlobalOnLayoutListener(this);
			genericCallback.genericGlobalLayout();
			// This removes the first viewArray.length children, which are the pages added by
			// genericScrollView when the container started empty.
			group.removeViewsInLayout(0, viewArray.length);
			final int parentWidth = CustomHorizontalScrollView.this
					.getMeasuredWidth();
			// This is the scroll view's own measured height, matching parentWidth.
			final int parentHeight = getMeasuredHeight();
			// One array is reused for every page: the callback fills index 0 with the width and
			// index 1 with the height, and these become the layout size given to addView.
			int[] resultSet = new int[2];
			viewPos = 0;
			for (int i = 0; i < viewArray.length; i++) {
				final View view = viewArray[i];
				genericCallback.genericViewSize(i, parentWidth, parentHeight,
						resultSet);
				if (i == 0) {
					view.setVisibility(View.INVISIBLE);
				} else {
					view.setVisibility(View.VISIBLE);
				}
				group.addView(view, resultSet[0], resultSet[1]);
				// For example, page widths of 300, 500 and 400 with viewIdx 2 give viewPos 800, so
				// the scroll brings the third page to the left edge.
				if (i < viewIdx)
					viewPos += resultSet[0];
			}
			Handler handler = new Handler();
			final CustomHorizontalScrollView scrollView = CustomHorizontalScrollView.this;
			final Runnable runnable = new Runnable() {
				public void run() {
					scrollView.scrollBy(viewPos, 0);
				}
			};
			// The scroll is posted so that it runs after the layout caused by the re-added pages,
			// when the new content width is in place.
			handler.post(runnable);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Always returning false means children keep receiving every event; the detector only
		// observes touches while the menu flag is set.
		if (Constants.isNavMenuClicked) {
			gestureDetector.onTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false turns off the built-in drag scrolling, so the view moves only through
		// programmatic calls such as the scrollBy above.
		return false;
	}
}
