/*
 * Builds a vertical layout of a header text, a ListView and a footer placed inside the list, and
 * turns taps, drags and scroll stops into onRefresh and onLoadMore callbacks. Three flags gate the
 * callbacks: refreshing blocks a second refresh and any load-more, loadingMore blocks repeat
 * loads, and noMoreData stops load-more. The owner must answer each callback with notifyDidRefresh
 * or notifyDidLoadMore, because only those clear the flags. The footer text is always recomputed
 * from the flags by showFooter.
 */
package com.alvavia.android.ui.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的列表：顶部一条刷新栏（点击或在列表顶部下拉后松开即刷新），
 * 列表底部一条"加载更多"（点击，或开启自动装载后滚动到最后几行时加载）。
 */
public class PullDownView extends LinearLayout implements View.OnClickListener,
		View.OnTouchListener, AbsListView.OnScrollListener {

	/**
	 * 刷新与加载更多的回调
	 */
	public interface OnPullDownListener {
		void onRefresh();

		void onLoadMore();
	}

	/** 下拉超过此距离(dp)松开即刷新 */
	private static final int PULL_DISTANCE = 60;

	private TextView header;
	private TextView footer;
	private ListView listView;
	private OnPullDownListener listener;

	private boolean refreshing = false;
	private boolean loadingMore = false;
	private boolean noMoreData = false;
	private boolean autoFetchMore = false;
	/**
	 * Counts rows from the end; with 0, the last position (the footer) must be visible before
	 * auto-load fires.
	 */
	private int autoFetchIndex = 0;
	/** 按下时列表在顶部的起点，-1 表示不在顶部 */
	private float downY = -1;
	/**
	 * Set during a move when the drag from downY passes the pull distance; ACTION_UP reads it to
	 * decide whether to refresh.
	 */
	private boolean pulled = false;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		int pad = dp(10);

		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(pad, pad, pad, pad);
		header.setText("下拉或点击刷新");
		header.setOnClickListener(this);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		listView = new ListView(context);
		listView.setOnTouchListener(this);
		listView.setOnScrollListener(this);
		// A height of 0 with weight 1 lets the list take all the space the header leaves.
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(pad, pad, pad, pad);
		footer.setOnClickListener(this);
		// 不作为列表项，点击不会走列表的OnItemClickListener
		listView.addFooterView(footer, null, false);
		// All flags are still false here, so the footer starts as the tap-to-load text.
		showFooter();
	}

	public void setOnPullDownListener(OnPullDownListener listener) {
		this.listener = listener;
	}

	public ListView getListView() {
		return listView;
	}

	/**
	 * 开启自动装载：滚动停下时最后一行距末尾不多于index行就加载更多
	 */
	public void enableAutoFetchMore(boolean enable, int index) {
		autoFetchMore = enable;
		autoFetchIndex = index;
	}

	/** 首次数据装载完成 */
	public void notifyDidDataLoad(boolean noMoreData) {
		this.noMoreData = noMoreData;
		showFooter();
	}

	/** 刷新完成 */
	public void notifyDidRefresh(boolean noMoreData) {
		// Clearing this lets a new refresh or load-more start again.
		refreshing = false;
		header.setText("下拉或点击刷新");
		this.noMoreData = noMoreData;
		showFooter();
	}

	/** 加载更多完成 */
	public void notifyDidLoadMore(boolean noMoreData) {
		loadingMore = false;
		this.noMoreData = noMoreData;
		showFooter();
	}

	private void refresh() {
		// Without a listener a tap does nothing and the flag stays false, so a later tap still
		// works once a listener is set.
		if (refreshing || listener == null) {
			return;
		}
		refreshing = true;
		header.setText("正在刷新...");
		listener.onRefresh();
	}

	private void loadMore() {
		// Load-more waits while a refresh runs, so the two callbacks are never in progress
		// together.
		if (refreshing || loadingMore || noMoreData || listener == null) {
			return;
		}
		loadingMore = true;
		// showFooter runs after loadingMore is set, so the footer shows the loading text before
		// the callback starts.
		showFooter();
		listener.onLoadMore();
	}

	private void showFooter() {
		if (loadingMore) {
			footer.setText("正在加载...");
		} else if (noMoreData) {
			footer.setText("没有更多了");
		} else {
			footer.setText("点击加载更多");
		}
	}

	private boolean isAtTop() {
		// The list is "at the top" when position 0 is first and its top edge is not above the
		// list's padding; an empty list always counts as at the top.
		return listView.getFirstVisiblePosition() == 0
				&& (listView.getChildCount() == 0 || listView.getChildAt(0).getTop() >= listView.getPaddingTop());
	}

	private int dp(int value) {
		// Adding 0.5 rounds to the nearest pixel: at density 2.75, dp(10) is 27.5 + 0.5, giving
		// 28.
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	@Override
	public void onClick(View v) {
		if (v == header) {
			refresh();
		} else if (v == footer) {
			loadMore();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The start point is kept only if the list is already at the top; otherwise -1 lets
			// the move handler pick it up once the top is reached.
			downY = isAtTop() ? event.getY() : -1;
			pulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that began mid-list starts measuring from the point where it reaches the top.
			if (downY < 0 && isAtTop()) {
				downY = event.getY();
			}
			if (downY >= 0 && !refreshing) {
				// A pull needs both the top position and more than dp(60) of downward travel: at
				// density 2, that is 120 px, so 121 px past downY qualifies and 120 does not.
				pulled = isAtTop() && event.getY() - downY > dp(PULL_DISTANCE);
				header.setText(pulled ? "松开刷新" : "下拉或点击刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
			if (pulled) {
				refresh();
			}
			// Reset so the next gesture starts fresh.
			downY = -1;
			pulled = false;
			break;
		case MotionEvent.ACTION_CANCEL:
			downY = -1;
			pulled = false;
			break;
		}
		// 不消费事件，列表照常滚动
		return false;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// 只在用户滚动停下时自动装载，避免数据刷新引起的重复加载
		if (autoFetchMore && scrollState == SCROLL_STATE_IDLE && view.getCount() > 1
				&& view.getLastVisiblePosition() >= view.getCount() - 1 - autoFetchIndex) {
			// getCount includes the footer, so count > 1 means at least one data row. For example,
			// with 10 rows the count is 11, and with autoFetchIndex 2 loading starts once the last
			// visible position reaches 8.
			loadMore();
		}
	}

	/**
	 * Required by the interface; all auto-load work happens at scroll stops.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
