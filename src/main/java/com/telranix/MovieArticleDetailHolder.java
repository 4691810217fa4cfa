/*
 * Holds a reference to the article detail activity and nothing else.
 */
package com.telranix;

class MovieArticleDetailHolder {
	final MovieArticleDetailActivity activity;
	MovieArticleDetailHolder(MovieArticleDetailActivity activity){
		this.activity = activity;
	}
}
