/*
 * Scroll listener that adds a per-view scroll callback to AbsListView's scroll events.
 */
package com.telranix.widget;

import android.view.View;
import android.widget.AbsListView;

public interface XScrollListener extends AbsListView.OnScrollListener {
	public void onViewScrolled(View view);
}
