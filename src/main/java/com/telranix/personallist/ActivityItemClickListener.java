/*
 * Click handler that asks the adapter's owning activity list to open the detail screen for the
 * list position fixed when the listener was built.
 */
package com.telranix.personallist;

import android.view.View;

class ActivityItemClickListener implements View.OnClickListener {

	final PersonActivityAdapter adapter;
	private final int position;

	ActivityItemClickListener(PersonActivityAdapter _adapter,int _position) {
		this.adapter = _adapter;
		this.position = _position;
	}

	@Override
	public void onClick(View v) {
		adapter.page.openDetail(position);
	}
}
