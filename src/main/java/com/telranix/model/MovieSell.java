/*
 * One film's daily sales row read from JSON by parse: id, name, stat day, first show time, the
 * day's sales as a long and as a formatted string, and two ratio strings.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class MovieSell extends BaseEntity{

	public String name;
	public int movieId;
	public String oneDaySellStr;
	public long oneDaySell;
	public String takeSeatRatio;
	public String paipianRatio;
	public Date statDay;
	public Date firstShowTime;

	@Override
	protected BaseEntity parse(JSONObject o) {
		movieId = o.getIntValue("movieid");
		name = o.getString("name");
		statDay = o.getDate("statDay");
		firstShowTime = o.getDate("firstShowTime");
		// getLongValue gives 0 for a missing oneDaySell, so a zero value and an absent one look
		// the same.
		oneDaySell = o.getLongValue("oneDaySell");
		oneDaySellStr = o.getString("oneDaySellStr");
		takeSeatRatio = o.getString("takeSeatRatio");
		paipianRatio = o.getString("paipianRatio");
		return this;
	}

}
