package com.telranix.model;

import java.io.Serializable;

import com.a.a.a_2;
import com.a.a.e;

public class ResponseData implements Serializable{
	public ArticleListFactory articleList;
	public Movie movieInfo;
	
	public ResponseData() {
		articleList = new ArticleListFactory();
		movieInfo = new Movie();
	}

	/**
	 * Movie info and the paged article list come from two sibling objects in the one response.
	 */
	public void parseResponse(String jsonString) {
		e json = a_2.b(jsonString);
		e movieInfoJson = json.d("movieinfo");
		movieInfo.loadFrom(movieInfoJson);
		
		// The paged list is turned back into text and parsed again by the list loader.
		String articleJson = json.d("pagedList").a();
		articleList.load(articleJson);
	}
}
