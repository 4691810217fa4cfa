package com.telranix.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.a.a.e;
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
	
	/**
	 * Does nothing; population goes through parseFields.
	 */
	@Override
	protected BaseEntity parse(e json) {
		return this;
	}

	public void parseFields(e json) {
		id = json.g("id");
		movieId = json.g("movieid");
		name = json.i("name");

		paipianRatio = json.i("paipianRatio");
		// The ratio arrives as text such as "12.5%"; the percent sign is stripped so "12.5" can be
		// parsed.
		paipianRatioValue = DoubleParser.parseDouble(paipianRatio.replace("%", ""));
		
		statDay = json.j("statDay");
		
		city = json.i("city");
		cityLevel = json.g("cityLevel");
		cityIsTotal  = json.g("cityIsTotal");
		// Only a total row carries nested per-city details, each parsed with this same method.
		if (cityIsTotal != 0) {
			Iterable<e> all = (Iterable<e>) json.e("details");
			for (e each : all) {
				CityDailyBoxOffice detail = new CityDailyBoxOffice();
				detail.parseFields(each);
				details.add(detail);
			}
		}
	}


}
