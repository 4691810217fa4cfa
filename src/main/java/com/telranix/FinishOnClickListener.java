/*
 * Closes the article detail screen when the bound view is clicked.
 */
package com.telranix;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
	final ArticleDetailActivity activity;

	FinishOnClickListener(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
