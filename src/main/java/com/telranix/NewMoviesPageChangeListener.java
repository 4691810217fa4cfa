/*
 * Keeps the tab strip in step with the pager and loads page data lazily. Page 0 asks its presenter
 * to refresh on every selection if the data is stale. Pages 1, 2 and 3 load only on their first
 * selection, which is tracked in visitedPages.
 */
package com.telranix;

import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;

// 页切换监听器
public class NewMoviesPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewMoviesActivity activity;
    private SparseBooleanArray visitedPages;

    public NewMoviesPageChangeListener(NewMoviesActivity activity) {
        this.activity = activity;
        this.visitedPages = new SparseBooleanArray();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.selectTab(position);
        if (position == 0) {
            this.activity.articlePresenter.refreshIfStale();
        }
        // A page that is absent from the sparse array or mapped to false counts as unvisited. It
        // is marked before loading, so selecting 1, 0 and then 1 again calls
        // waitListPresenter.loadMovies only once.
        if (this.visitedPages.indexOfKey(position) < 0 || !this.visitedPages.get(position)) {
            this.visitedPages.put(position, true);
            if (position == 1) {
                this.activity.waitListPresenter.loadMovies();
            } else if (position == 2) {
                this.activity.waitTwoWeeksPresenter.loadMovies();
            } else if (position == 3) {
                this.activity.activityPresenter.loadActivities(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
