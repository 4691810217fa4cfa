/*
 * Caches the name TextView of one recycled city row so that getView can skip findViewById.
 */
package com.telranix;

import android.widget.TextView;

class CityViewHolder {
    final MovieMakeCityAdapter adapter;
    TextView nameView;

    CityViewHolder(MovieMakeCityAdapter adapter) {
        this.adapter = adapter;
    }
}
