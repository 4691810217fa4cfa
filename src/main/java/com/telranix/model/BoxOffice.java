/*
 * Daily box-office row for one film, read from JSON by parse. It holds sales both as numbers and
 * as preformatted strings.
 */
package com.telranix.model;

import android.text.format.DateUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class BoxOffice extends BaseEntity{

	public int movieId;
	public String name;
	public long oneDaySell;
	public String oneDaySellStr;
	public long totalSell;
	public String totalSellStr;
	public String takeSeatRatio;
	public String paipianRatioStr;
	public Date statDay;
	public Date firstShowTime;
	public long dayCount;

	@Override
	protected BaseEntity parse(JSONObject o) {
		movieId = o.getIntValue("movieid");
		statDay = o.getDate("statDay");
		firstShowTime = o.getDate("firstShowTime");
		name = o.getString("name");
		oneDaySell = o.getLongValue("oneDaySell");
		oneDaySellStr = o.getString("oneDaySellStr");
		totalSell = o.getLongValue("totalSell");
		totalSellStr = o.getString("totalSellStr");
		takeSeatRatio = o.getString("takeSeatRatio");
		paipianRatioStr = o.getString("paipianRatioStr");
		// Counts days since the first showing, inclusively. If statDay is one day after
		// firstShowTime, the result is 1 day / DAY_IN_MILLIS + 1 = 2; the same day gives 1;
		// integer division drops partial days.
		dayCount = ((statDay.getTime() - firstShowTime.getTime()) / DateUtils.DAY_IN_MILLIS) + 1L;
		return this;
	}

}
