/*
 * Reacts to a letter picked on the index bar by scrolling the category list to that letter's first
 * row, then shows the letter in a floating overlay that hides itself 1.5 seconds later.
 */
package com.telranix;

import android.view.View;

import com.telranix.widget.CategoryLetterChangeListener;

// 字母索引选中回调
class CategoryLetterListener implements CategoryLetterChangeListener {
    final MovieCategoryListView categoryListView;

    CategoryLetterListener(MovieCategoryListView categoryListView) {
        this.categoryListView = categoryListView;
    }

    @Override
    public void onLetterChanged(String letter) {
        // "#" always jumps to the top and shows no overlay.
        if ("#".equals(letter)) {
            this.categoryListView.listView.setSelection(0);
        } else if (this.categoryListView.categoryMap.get(letter) != null) {
            // Only letters found in categoryMap move the list; an unknown letter leaves it where
            // it is.
            int pos = (Integer) this.categoryListView.categoryMap.get(letter);
            this.categoryListView.listView.setSelection(pos);
            this.categoryListView.overlayView.setText(this.categoryListView.letters[pos]);
            this.categoryListView.overlayView.setVisibility(View.VISIBLE);
            // Cancelling the pending hide first restarts the 1500 ms timer, so rapid picks keep
            // the overlay up until 1.5 s after the last one.
            this.categoryListView.handler.removeCallbacks(this.categoryListView.hideOverlayTask);
            this.categoryListView.handler.postDelayed(this.categoryListView.hideOverlayTask, 1500);
        }
    }
}
