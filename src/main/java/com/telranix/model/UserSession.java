/*
 * Logged-in user state, parsed from JSON and sent back as request parameters. A session counts as
 * logged in when id is above 0; clear resets id to 0 and the strings to empty.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSONObject;
import java.io.Serializable;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class UserSession implements Serializable {

	public int id;
	public String phone;
	public String accessToken;
	public long accessTime;

	public UserSession() {
		id = 0;
	}

	/**
	 * Paired by index with the values built in addParams.
	 */
	private static String[] fieldNames = new String[] { "id",
			"phone", "accessToken", "accessTime" };

	public void parse(JSONObject object) {
		id = object.getIntValue("id");
		phone = object.getString("phone");
		accessToken = object.getString("accessToken");
		accessTime = object.getLongValue("accessTime");
	}

	/**
	 * Skips null or empty values, so a cleared session still sends id "0" and accessTime "0" but
	 * leaves out phone and accessToken.
	 */
	public void addParams(List nvps) {
		String[] values = new String[] { String.valueOf(id), phone, accessToken, String.valueOf(accessTime)};

		for (int i = 0; i < values.length; i++) {
			if(values[i] != null && !"".equals(values[i])) {
				nvps.add(new BasicNameValuePair(fieldNames[i],
						values[i]));
			}
		}
	}

	public boolean isLoggedIn(){
		return (id > 0);
	}

	public void clear() {
		id = 0;
		phone = "";
		accessToken = "";
		accessTime = 0;
	}

}
