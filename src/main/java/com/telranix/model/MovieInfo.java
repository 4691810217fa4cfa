/*
 * Film summary from JSON with its statistics and metadata as strings. The constructor sets every
 * field to "" so unread fields show as empty, while parseFrom overwrites its fields and leaves
 * null for missing keys. parseFrom does not touch cover, subtitle or boxOfficeRank.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class MovieInfo implements Serializable {

    /**
     * Formats as year, a line break, then month and day; 20 March 2015 becomes "2015\n0320".
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy\nMMdd", Locale.CHINA);

    public String name;
    public String totalShowCountStr;
    public String cover;
    public String subtitle;
    public String totalViewPeopleCountStr;
    public String boxOfficeRank;
    public String totalSellStr;
    public String firstShowDateStr;
    public String director;
    public String firstCategory;
    public String country;

    public MovieInfo() {
        name = "";
        totalShowCountStr = "";
        cover = "";
        subtitle = "";
        totalViewPeopleCountStr = "";
        boxOfficeRank = "";
        totalSellStr = "";
        firstShowDateStr = "";
        director = "";
        firstCategory = "";
        country = "";
    }

    public void parseFrom(JSONObject o) {
        name = o.getString("name");
        totalShowCountStr = o.getString("totalShowCountStr");
        totalViewPeopleCountStr = o.getString("totalViewPeopleCountStr");
        totalSellStr = o.getString("totalSellStr");
        director = o.getString("director");
        // firstShowTime must be present, because the formatter needs a non-null date.
        firstShowDateStr = dateFormat.format(o.getDate("firstShowTime"));
        firstCategory = o.getString("firstCategory");
        country = o.getString("country");
    }

}
