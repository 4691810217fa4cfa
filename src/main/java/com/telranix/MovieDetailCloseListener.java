/*
 * Click listener that finishes the movie activity detail screen it was built with.
 */
package com.telranix;

import android.view.View;

class MovieDetailCloseListener implements View.OnClickListener {
	final MovieActivityDetailActivity activity;
	MovieDetailCloseListener(MovieActivityDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
