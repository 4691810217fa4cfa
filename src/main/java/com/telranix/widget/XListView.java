/*
 * Adds pull gestures to a ListView: onTouchEvent adds half of each finger move to pull, grows the
 * header or the footer's bottom margin while dragging, and on release picks between onRefresh,
 * collapsing the header, or startLoadMore. The pullRefreshing and pullLoading flags keep a second
 * gesture of the same kind from starting until stopRefresh or stopLoadMore clears them, and
 * setPullLoadEnable resets the footer whenever load-more is switched.
 */
package com.telranix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * ListView with a pull-to-refresh header (list position 0) and a load-more footer. Pulling down
 * at the top past the header height fires onRefresh; pulling up at the bottom past the footer
 * height, or tapping the footer, fires onLoadMore.
 */
public class XListView extends ListView {
    XListViewFooter footerView;
    /**
     * Not assigned in this class; while it is 0, any upward pull with the last row showing calls
     * startLoadMore on release.
     */
    int footerHeight;

    private XListViewHeader header;
    private int headerHeight;
    private XListViewListener listener;
    private OnScrollListener scrollListener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean pullRefreshing;
    private boolean pullLoading;
    private float lastY;
    // Distance pulled in this gesture: > 0 opens the header, < 0 lifts the footer.
    private float pull;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        header = new XListViewHeader(context);
        // 60 dp in pixels: at density 2.0 this is 120 px, so the finger must travel over 240 px
        // down, since pull counts half the travel.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        addHeaderView(header);
        footerView = new XListViewFooter(context);
        addFooterView(footerView);
        // Load-more starts off: the footer content is hidden and its click listener removed.
        setPullLoadEnable(false);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
        super.setOnScrollListener(l);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Switching either way drops any load in progress and puts the footer back to state 0.
        pullLoading = false;
        footerView.setState(0);
        // Only the footer's first child is hidden, so the footer row itself stays in the list.
        footerView.getChildAt(0).setVisibility(enable ? VISIBLE : GONE);
        footerView.setOnClickListener(enable ? new LoadMoreClickListener(this) : null);
        if (enable) {
            // Measured at the next layout, once the footer shows.
            getViewTreeObserver().addOnGlobalLayoutListener(new FooterHeightListener(this));
        }
    }

    public boolean getPullRefreshing() {
        return pullRefreshing;
    }

    public boolean getPullLoading() {
        return pullLoading;
    }

    public void startLoadMore() {
        // Set before the listener runs, so upward pulls are ignored until stopLoadMore.
        pullLoading = true;
        footerView.setState(2);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    public void stopRefresh() {
        // Clears the flag that ignores new pull-downs and collapses the header to 0 height.
        pullRefreshing = false;
        header.setState(0);
        header.setVisibleHeight(0);
    }

    public void stopLoadMore() {
        pullLoading = false;
        footerView.setState(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Half of the travel since the last event is added: a 100 px drag adds 50.
                pull += (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // A pull-down counts only while position 0, the header row, is the first visible
                // one.
                if (pull > 0 && pullRefreshEnable && !pullRefreshing && getFirstVisiblePosition() == 0) {
                    header.setVisibleHeight((int) pull);
                    header.setState(pull > headerHeight ? 1 : 0);
                } else if (pull < 0 && pullLoadEnable && !pullLoading && getLastVisiblePosition() == getCount() - 1) {
                    footerView.setBottomMargin((int) -pull);
                    footerView.setState(-pull > footerHeight ? 1 : 0);
                } else {
                    // A move that fits neither case drops the whole pull, so list scrolling in
                    // between never adds up to a refresh or load.
                    pull = 0;
                }
                // The scroll listener hears about pull moves only when it is an XScrollListener.
                if (pull != 0 && scrollListener instanceof XScrollListener) {
                    ((XScrollListener) scrollListener).onViewScrolled(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pull can only exceed headerHeight here if refresh was enabled and idle during
                // the moves, since the move branch zeroes it otherwise; a longer pull holds the
                // header at full height and calls onRefresh, a shorter pull-down just collapses
                // it, and an upward pull past footerHeight loads more.
                if (pull > headerHeight) {
                    pullRefreshing = true;
                    header.setState(2);
                    header.setVisibleHeight(headerHeight);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                } else if (pull > 0) {
                    header.setVisibleHeight(0);
                } else if (pull < -footerHeight) {
                    startLoadMore();
                }
                // Runs on every release, whichever case ran above.
                footerView.setBottomMargin(0);
                pull = 0;
        }
        // The event still reaches ListView, so ordinary scrolling and clicks keep working
        // alongside the pull handling.
        return super.onTouchEvent(ev);
    }
}
