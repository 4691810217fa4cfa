/*
 * Hides the category list's floating letter overlay; GONE also removes the overlay from the
 * layout, not just from sight.
 */
package com.telranix;

import android.view.View;

// 延迟隐藏浮动字母
class HideOverlayTask implements Runnable {
    final MovieCategoryListView categoryListView;

    HideOverlayTask(MovieCategoryListView categoryListView) {
        this.categoryListView = categoryListView;
    }

    @Override
    public void run() {
        this.categoryListView.overlayView.setVisibility(View.GONE);
    }
}
