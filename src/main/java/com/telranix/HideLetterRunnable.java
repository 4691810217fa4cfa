/*
 * Hides the city list's letter overlay; CityIndexListener posts it with a 1.5-second delay.
 */
package com.telranix;

import android.view.View;

class HideLetterRunnable implements Runnable {
	final CityListView listView;

	HideLetterRunnable(CityListView listView) {
		this.listView = listView;
	}
	public void run() {
		listView.overlay.setVisibility(View.GONE);
	}
}
