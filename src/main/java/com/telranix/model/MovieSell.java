package com.telranix.model;

import com.a.a.e;

import java.util.Date;

/**
 * One movie's daily sales figures.
 */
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
	protected BaseEntity parse(e o) {
		movieId = o.g("movieid");
		name = o.i("name");
		statDay = o.j("statDay");
		firstShowTime = o.j("firstShowTime");
		oneDaySell = o.h("oneDaySell");
		oneDaySellStr = o.i("oneDaySellStr");
		takeSeatRatio = o.i("takeSeatRatio");
		paipianRatio = o.i("paipianRatio");
		return this;
	}

}
