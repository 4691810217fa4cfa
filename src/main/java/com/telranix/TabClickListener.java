/*
 * Handles a tap on a new-movies tab by highlighting it and turning the pager. Index 2 moves the
 * pager to page 3, and every other index moves it to the page with the same number.
 */
package com.telranix;

import android.view.View;

// 标题点击监听器
class TabClickListener implements View.OnClickListener {
    final NewMoviesActivity activity;
    private final int index;

    TabClickListener(NewMoviesActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectTab(this.index);
        if (this.index == 2) {
            this.activity.vPage.setCurrentItem(this.index + 1);
        } else {
            this.activity.vPage.setCurrentItem(this.index);
        }
    }
}
