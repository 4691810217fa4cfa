/*
 * Callbacks that an XListView user implements to handle refresh and load-more requests.
 */
package com.telranix.widget;

public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
