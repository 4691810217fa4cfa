package com.telranix;

import android.view.View;

import com.telranix.widget.LetterChangeListener;

class CityIndexListener implements LetterChangeListener {
	final CityListView listView;

	CityIndexListener(CityListView listView) {
		this.listView = listView;
	}

	@Override
	public void onLetterChanged(String s) {
		if ("#".equals(s)) {
			listView.cityListView.setSelection(0);
		} else {
			if (listView.indexMap.get(s) != null) {
				int index = (Integer) listView.indexMap.get(s);
				listView.cityListView.setSelection(index);
				listView.overlay.setText(listView.letters[index]);
				listView.overlay.setVisibility(View.VISIBLE);
				listView.handler.removeCallbacks(listView.helper);
				listView.handler.postDelayed(listView.helper, 1500L);
			}
		}
	}
}
