/*
 * Holds only a reference to the movie activity detail screen.
 */
package com.telranix;

class MovieDetailHolder {
	final MovieActivityDetailActivity activity;
	MovieDetailHolder(MovieActivityDetailActivity activity){
		this.activity = activity;
	}
}
