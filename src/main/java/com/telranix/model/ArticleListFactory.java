/*
 * Article page whose creation hook produces ArticleInfo objects.
 */
package com.telranix.model;

public class ArticleListFactory extends ArticlePage {
	

	@Override
	protected Article createArticle() {
		return newArticle();
	}
	
	protected ArticleInfo newArticle() {return new ArticleInfo();};
}
