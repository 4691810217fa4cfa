package com.telranix.model;

import java.util.Date;

import com.a.a.e;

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
	protected BaseEntity parse(e json) {
		id = json.g("id");
		// An id of zero means no activity; every other field is left at its default.
		if (id == 0) return this;
		
		availableCount = json.g("aviablecount");
		movieId = json.g("movieid");
		fee = json.g("fee");

		movieName = json.i("moviename");
		name = json.i("name");
		
		address = json.i("address");
		areaCondition = json.i("areacondition");
		introduce = json.i("introduce");
		titleImage = json.i("titleimg");
		
		// A null or empty image path becomes "" with the flag cleared, so views can test the flag
		// alone.
		if (titleImage == null || "".equals(titleImage)) {
			titleImage = "";
			hasTitleImage = false;
		} else {
			hasTitleImage = true;
			titleImage = "http://app.filmstats.example" + titleImage;
		}

		beginTime = json.j("begintime");
		endTime = json.j("endtime");
		

		activityBeginTime = json.j("activityBeginTime");

		// Built from the id, so it is only meaningful after a nonzero id was read.
		url = "http://app.filmstats.example/api/v1/activity/view.html?id=" + id;
		
		return this;
	}



}
