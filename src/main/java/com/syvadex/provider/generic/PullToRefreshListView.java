package com.syvadex.provider.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that asks for a refresh when it is pulled down from its top. A drag that starts with
 * the first row fully shown and moves down past the threshold calls the listener once, on
 * release; the list then counts as refreshing until onRefreshComplete. Touches are watched in
 * dispatchTouchEvent, so an OnTouchListener set by the screen does not hide them. Position 0 is
 * the (empty) refresh header, so the screens' rows start at position 1.
 */
public class PullToRefreshListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh();
	}

	private static final int PULL_THRESHOLD_DP = 80;
	private OnRefreshListener onRefreshListener;
	private boolean refreshing = false;
	private float startY = -1;
	private boolean pulled = false;

	public PullToRefreshListView(Context context) {
		super(context);
		addHeaderView(new View(context), null, false);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		addHeaderView(new View(context), null, false);
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void onRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull only counts when it starts with the list at its very top.
			boolean atTop = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			startY = atTop ? ev.getY() : -1;
			pulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (startY != -1 && ev.getY() - startY
					> PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density) {
				pulled = true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pulled && !refreshing && onRefreshListener != null) {
				refreshing = true;
				onRefreshListener.onRefresh();
			}
			startY = -1;
			pulled = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			startY = -1;
			pulled = false;
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
