/*
 * Scrolls the city list when the side index letter changes. "#" jumps to the top; any other letter
 * jumps to the first city under that letter and shows the letter briefly in an overlay.
 */
package com.telranix;

import android.view.View;

import com.telranix.widget.LetterChangeListener;

class CityIndexListener implements LetterChangeListener {
	final CityListView listView;

	CityIndexListener(CityListView listView) {
		this.listView = listView;
	}

	@Override
	public void onLetterChanged(String letter) {
		if ("#".equals(letter)) {
			listView.cityListView.setSelection(0);
		} else {
			// A letter with no city in the map is ignored.
			if (listView.indexMap.get(letter) != null) {
				int index = (Integer) listView.indexMap.get(letter);
				listView.cityListView.setSelection(index);
				listView.overlay.setText(listView.letters[index]);
				listView.overlay.setVisibility(View.VISIBLE);
				// Removing the pending hide first restarts the 1.5-second timer, so quick
				// scrubbing keeps the overlay visible.
				listView.handler.removeCallbacks(listView.hideOverlayRunnable);
				listView.handler.postDelayed(listView.hideOverlayRunnable, 1500L);
			}
		}
	}
}
