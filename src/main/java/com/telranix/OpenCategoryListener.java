/*
 * Opens the movie category list screen so that it can return a result.
 */
package com.telranix;

import android.content.Intent;
import android.view.View;

class OpenCategoryListener implements View.OnClickListener {
	final HistorySearchActivity activity;

	OpenCategoryListener(HistorySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MovieCategoryListView.class);
		// Android returns 80001 as the request code along with that screen's result.
		activity.startActivityForResult(intent, 80001);
	}
}
