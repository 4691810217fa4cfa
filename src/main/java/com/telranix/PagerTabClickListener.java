/*
 * Tab click listener bound to one page index. It highlights that tab and switches the view pager
 * to the same page.
 */
package com.telranix;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
	final HistorySearchActivity activity;
	private final int position;

	PagerTabClickListener(HistorySearchActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.highlightTab(position);
		activity.viewPager.setCurrentItem(position);
	}
}
