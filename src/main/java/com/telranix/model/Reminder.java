/*
 * Film reminder entity read from JSON, optionally with a nested movie, and written back as form
 * parameters by addParams.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSONObject;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Reminder extends BaseEntity{

	public int id;
	public int movieId;
	public int userId;
	public String phoneImsi;
	public Movie movie;

	public Reminder(){
		movie = new Movie();
	}

	/**
	 * Paired with the values in addParams by position, so the order must stay: id, userID,
	 * movieid, phoneIMSI.
	 */
	private static String[] fieldNames = new String[] { "id",
			"userID", "movieid", "phoneIMSI"};

	@Override
	protected BaseEntity parse(JSONObject o){
		id = o.getIntValue("id");
		// An id of 0 skips the rest. The nested movie is filled only when a movie key exists;
		// otherwise the empty Movie from the constructor remains.
		if(id != 0) {
			movieId = o.getIntValue("movieid");
			userId = o.getIntValue("userID");
			phoneImsi = o.getString("phoneIMSI");
			if(o.containsKey("movie")) {
				movie.loadFrom(o.getJSONObject("movie"));
			}
		}
		return this;
	}

	/**
	 * Numbers are sent as strings, so id 7 adds the pair ("id", "7"); phoneImsi is added even when
	 * it is null.
	 */
	public void addParams(List nvps) {
		String[] values = new String[] {
				String.valueOf(id),
				String.valueOf(userId),
				String.valueOf(movieId),
				phoneImsi
			};

		for (int i = 0; i < values.length; i++) {
			nvps.add(new BasicNameValuePair(fieldNames[i],
					values[i]));
		}
    }

}
