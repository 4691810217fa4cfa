/*
 * Per-city daily box office row whose fields are read by parseFields. parse leaves the object
 * unchanged. A row flagged as a total parses its details array recursively into child rows of the
 * same type.
 */
package com.telranix.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSONObject;
import com.telranix.util.DoubleParser;

public class CityDailyBoxOffice extends BaseEntity {

	public int id;
	public int movieId;
	public String name;
	
	public double paipianRatioValue;
	public String paipianRatio;
	
	public Date statDay;
	
	public String city;
	public int cityLevel;

	public int cityIsTotal = 0;
	public List<CityDailyBoxOffice> details = new ArrayList<CityDailyBoxOffice>();
	
	@Override
	protected BaseEntity parse(JSONObject json) {
		return this;
	}

	public void parseFields(JSONObject json) {
		id = json.getIntValue("id");
		movieId = json.getIntValue("movieid");
		name = json.getString("name");

		paipianRatio = json.getString("paipianRatio");
		// The ratio arrives as text such as "12.5%". Stripping the percent sign first gives 12.5
		// in paipianRatioValue.
		paipianRatioValue = DoubleParser.parseDouble(paipianRatio.replace("%", ""));
		
		statDay = json.getDate("statDay");
		
		city = json.getString("city");
		cityLevel = json.getIntValue("cityLevel");
		cityIsTotal  = json.getIntValue("cityIsTotal");
		// Any nonzero cityIsTotal marks a total row. details is only appended to, so a second
		// parseFields call on the same object adds the children again.
		if (cityIsTotal != 0) {
			Iterable<JSONObject> all = json.getJSONArray("details").toJavaList(JSONObject.class);
			for (JSONObject each : all) {
				CityDailyBoxOffice detail = new CityDailyBoxOffice();
				detail.parseFields(each);
				details.add(detail);
			}
		}
	}


}
