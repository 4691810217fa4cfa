/*
 * Splits one JSON response into a movie record from "movieinfo" and an article page from
 * "pagedList". The page object is written back to text because its load method takes a string.
 */
package com.telranix.model;

import java.io.Serializable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class ResponseData implements Serializable{
	public ArticleListFactory articleList;
	public Movie movieInfo;
	
	public ResponseData() {
		articleList = new ArticleListFactory();
		movieInfo = new Movie();
	}

	public void parseResponse(String jsonString) {
		JSONObject json = JSON.parseObject(jsonString);
		movieInfo.loadFrom(json.getJSONObject("movieinfo"));
		
		String articleJson = json.getJSONObject("pagedList").toJSONString();
		articleList.load(articleJson);
	}
}
