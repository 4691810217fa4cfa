/*
 * When run, loads the activity's article link into its WebView.
 */
package com.telranix;

class LoadUrlRunnable implements Runnable {
	final ArticleDetailActivity activity;

	LoadUrlRunnable(ArticleDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.loadUrl(activity.article.link);
	}
}
