/*
 * Search criteria for movie queries, plus paging state in firstPage and curPage. toParams turns
 * these into HTTP name-value pairs.
 */
package com.telranix.model;

import java.io.Serializable;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class SearchParams implements Serializable{
	
	/**
	 * The order must match the values array in toParams: title, director, firstcat, secondcat,
	 * showyear, country.
	 */
	static private String[] KEYS = new String[]{"title", "director", "firstcat", "secondcat", "showyear", "country"};
	
	public String showYear = "";
	
	public String title = "";
	
	public String  director = "";
	
	public String firstCat = "";

	public String secondCat = "";
	
	public String country = "";
	
	public boolean firstPage = true;
	public int curPage = 0;
	
	public String remark = "";

	
	public void copyFrom(SearchParams params) {
		this.showYear = params.showYear;
		this.title = params.title;
		this.director = params.director;
		this.firstCat = params.firstCat;
		this.country = params.country;
	}
	
	public void toParams(List params){
		String[] values = new String[]{title, director, firstCat, secondCat, showYear, country};
		
		for (int i = 0; i < values.length; i++) {
			// Null or empty criteria are skipped, so a blank search sends only the page value, if
			// there is one.
			if (values[i] != null && !"".equals(values[i]))
				params.add(new BasicNameValuePair(KEYS[i], values[i]));
		}
		
		// Page 0 is omitted. For example, curPage 2 adds curpage=2.
		if (curPage > 0) {
			params.add(new BasicNameValuePair("curpage", String.valueOf(curPage)));
		}
	}
}
