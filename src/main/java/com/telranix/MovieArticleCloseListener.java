/*
 * Click listener that finishes the article detail activity it was built with.
 */
package com.telranix;

import android.view.View;

class MovieArticleCloseListener implements View.OnClickListener {
	final MovieArticleDetailActivity activity;
	MovieArticleCloseListener(MovieArticleDetailActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
