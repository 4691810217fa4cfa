/*
 * Caches the letter-header and name views of one city row so a recycled row can be reused.
 */
package com.telranix;

import android.widget.TextView;

class CityItemHolder {
	TextView alphaView;
	TextView nameView;
	final CityListAdapter adapter;

	CityItemHolder(CityListAdapter adapter) {
		this.adapter = adapter;
	}
}
