/*
 * Holds a reference to an ArticleDetailActivity for code that needs it.
 */
package com.telranix;

class ArticleDetailRef {
	final ArticleDetailActivity activity;

	ArticleDetailRef(ArticleDetailActivity activity) {
		this.activity = activity;
	}
}
