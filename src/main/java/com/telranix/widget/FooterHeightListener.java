/*
 * One-shot global layout listener that copies the footer view's measured height into the
 * XListView's footerHeight field after layout, then unregisters itself.
 */
package com.telranix.widget;

import android.view.ViewTreeObserver;

class FooterHeightListener implements
        ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    FooterHeightListener(XListView listView) {
        this.listView = listView;
    }

    // Record the measured height once, then stop listening.
    @Override
    public void onGlobalLayout() {
        this.listView.footerHeight = this.listView.footerView.getHeight();
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
