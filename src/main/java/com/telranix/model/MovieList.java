/*
 * Parses JSON array text into Movie objects through Movie.loadFrom, keeping array order.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MovieList extends BaseText {

	private List movies = new ArrayList();

	public static MovieList parseList(String content){
		// Returns null when the text has no opening brace; an empty array "[]" therefore gives
		// null rather than an empty list.
		if(content.indexOf("{") >= 0) {
			MovieList result = new MovieList();
			Iterable<JSONObject> array = JSON.parseArray(content, JSONObject.class);
			for(JSONObject item:array) {
				Movie dtoItem = new Movie();
				dtoItem.loadFrom(item);
				result.getMovies().add(dtoItem);
			}
			return result;
		} else {
			return null;
		}
	}

	public List getMovies() {
		return movies;
	}

}
