/*
 * Keeps the history search tabs matched to swipes. Each page selection highlights the matching tab
 * and marks that page index as visited, and the scroll callbacks do nothing.
 */
package com.telranix;

import android.support.v4.view.ViewPager;
import android.util.SparseBooleanArray;

public class PageChangeListener implements ViewPager.OnPageChangeListener {
	private SparseBooleanArray visitedPages;
	final HistorySearchActivity activity;
	public PageChangeListener(HistorySearchActivity activity) {
		this.activity = activity;
		visitedPages = new SparseBooleanArray();
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		activity.highlightTab(position);
		// A position is set to true the first time it is selected, and later selections leave it
		// unchanged.
		if (visitedPages.indexOfKey(position) < 0 || !visitedPages.get(position)){
			visitedPages.put(position, true);
		}
	}
}
