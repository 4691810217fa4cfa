/*
 * Click handler that calls the owning XListView's startLoadMore, no matter which view was clicked.
 */
package com.telranix.widget;

import android.view.View;

/**
 * 点击加载更多
 */
class LoadMoreClickListener implements View.OnClickListener {
    final XListView listView;

    LoadMoreClickListener(XListView listView) {
        this.listView = listView;
    }

    @Override
    public void onClick(View v) {
        this.listView.startLoadMore();
    }

}
