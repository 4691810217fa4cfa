package com.telranix.model;

import com.a.a.e;

import java.util.Date;

/**
 * One movie's box office figures for a statistics day.
 */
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
	protected BaseEntity parse(e o) {
		movieId = o.g("movieid");
		statDay = o.j("statDay");
		firstShowTime = o.j("firstShowTime");
		name = o.i("name");
		oneDaySell = o.h("oneDaySell");
		oneDaySellStr = o.i("oneDaySellStr");
		totalSell = o.h("totalSell");
		totalSellStr = o.i("totalSellStr");
		takeSeatRatio = o.i("takeSeatRatio");
		paipianRatioStr = o.i("paipianRatioStr");
		// Counts the release day as day 1: a stat day two days after release gives 3; whole days
		// only, with the remainder dropped.
		dayCount = ((statDay.getTime() - firstShowTime.getTime()) / (24L * 3600L * 1000L)) + 1L;
		return this;
	}

}
