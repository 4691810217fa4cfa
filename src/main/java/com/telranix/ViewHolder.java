/*
 * Holds the header-letter and name TextViews of one recycled category row, so that getView can
 * reuse them.
 */
package com.telranix;

import android.widget.TextView;

// 列表项
class ViewHolder {
    TextView alphaView;
    final MovieCategoryAdapter adapter;
    TextView nameView;

    ViewHolder(MovieCategoryAdapter adapter) {
        this.adapter = adapter;
    }
}
