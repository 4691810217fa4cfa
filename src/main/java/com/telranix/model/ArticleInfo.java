/*
 * Article that runs the base parse first, then points its link at the server's view page for its
 * id.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSONObject;

public class ArticleInfo extends Article {

	@Override
	protected BaseEntity parse(JSONObject json) {
		super.parse(json); 

		link = "http://app.filmstats.example/api/v1/moviearticle/view.html?id=" + id;
		
		return this;
	}
	


}
