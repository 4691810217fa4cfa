/*
 * Keeps the tab strip matched to the pager and, each time page 0 to 4 is selected, asks that
 * page's presenter to refresh if its data is stale. Any other position only moves the tab.
 */
package com.telranix;

import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;

// 页切换监听器
public class OnlinePiaofangPageChangeListener implements ViewPager.OnPageChangeListener {
    final OnlinePiaofangActivity activity;
    private SparseBooleanArray visitedPages;

    public OnlinePiaofangPageChangeListener(OnlinePiaofangActivity activity) {
        this.activity = activity;
        this.visitedPages = new SparseBooleanArray();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.selectTab(position);
        this.visitedPages.put(position, true);
        // There is no first-visit check on this path: selecting page 3 twice calls
        // tomorrowPresenter.refreshIfStale twice, and the presenter decides whether to reload.
        if (position == 0) {
            this.activity.yesterdayPresenter.refreshIfStale();
        } else if (position == 1) {
            this.activity.todayRealtimePresenter.refreshIfStale();
        } else if (position == 2) {
            this.activity.todayPredictPresenter.refreshIfStale();
        } else if (position == 3) {
            this.activity.tomorrowPresenter.refreshIfStale();
        } else if (position == 4) {
            this.activity.dayAfterPresenter.refreshIfStale();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
