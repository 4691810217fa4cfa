/*
 * Opens the city list screen for a result when clicked, and the choice comes back to the
 * activity's onActivityResult with request code 80002.
 */
package com.telranix;

import android.content.Intent;
import android.view.View;

class CityListOpenListener implements View.OnClickListener {
	final HistorySearchActivity activity;

	CityListOpenListener(HistorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent it = new Intent(activity,MovieMakeCityListView.class);
		activity.startActivityForResult(it, 80002);	
	}
}
