/*
 * Loads the current article's link into the activity's web view. The activity's article must be
 * set first.
 */
package com.telranix;

class MovieArticleLoadRunnable implements Runnable {
	final MovieArticleDetailActivity activity;
	MovieArticleLoadRunnable(MovieArticleDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.loadUrl(activity.article.link);
	}

}
