/*
 * Loads the movie's url into the activity's web view. The activity's movie must be set before this
 * runs.
 */
package com.telranix;

class MovieDetailLoadRunnable implements Runnable {
	final MovieActivityDetailActivity activity;
	MovieDetailLoadRunnable(MovieActivityDetailActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.webView.loadUrl(activity.movie.url);
	}

}
