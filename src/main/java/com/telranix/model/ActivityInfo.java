/*
 * Event record filled from a fastjson object by parse(). A missing or zero id stops parsing right
 * after the id. Otherwise the title image path and a view-page link are made absolute against the
 * app's server.
 */
package com.telranix.model;

import java.util.Date;

import com.alibaba.fastjson.JSONObject;

public class ActivityInfo extends BaseEntity{
	public int id;
	public int movieId;
	public int availableCount;
	public String movieName;
	public String name;
	public String areaCondition;
	public Date beginTime;
	public Date endTime;
	public String introduce;
	public String titleImage;
	public String address;
	public int fee;
	public String url;
	public String subtitle = "";
	
	public Date activityBeginTime;

	public boolean hasTitleImage = true;

	@Override
	protected BaseEntity parse(JSONObject json) {
		id = json.getIntValue("id");
		// getIntValue gives 0 for a missing id, so such an entry comes back with every other field
		// still at its default.
		if (id == 0) return this;
		
		availableCount = json.getIntValue("aviablecount");
		movieId = json.getIntValue("movieid");
		fee = json.getIntValue("fee");

		movieName = json.getString("moviename");
		name = json.getString("name");
		
		address = json.getString("address");
		areaCondition = json.getString("areacondition");
		introduce = json.getString("introduce");
		titleImage = json.getString("titleimg");
		
		// A null or empty path becomes "" with hasTitleImage false, so the host prefix is added
		// only to real paths.
		if (titleImage == null || "".equals(titleImage)) {
			titleImage = "";
			hasTitleImage = false;
		} else {
			hasTitleImage = true;
			titleImage = "http://app.filmstats.example" + titleImage;
		}

		beginTime = json.getDate("begintime");
		endTime = json.getDate("endtime");
		

		activityBeginTime = json.getDate("activityBeginTime");

		url = "http://app.filmstats.example/api/v1/activity/view.html?id=" + id;
		
		return this;
	}



}
