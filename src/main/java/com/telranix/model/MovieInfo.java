package com.telranix.model;

import com.a.a.e;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Display-ready movie details; every field starts as an empty string so views can show them before
 * parsing.
 */
public class MovieInfo implements Serializable {

    /**
     * Puts the year on its own line with month and day after it, for example "2015\n0308".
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

    /**
     * Empty strings are used instead of null so unparsed entries still render.
     */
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

    public void parseFrom(e o) {
        name = o.i("name");
        totalShowCountStr = o.i("totalShowCountStr");
        totalViewPeopleCountStr = o.i("totalViewPeopleCountStr");
        totalSellStr = o.i("totalSellStr");
        director = o.i("director");
        // Release date is stored already formatted for display; cover, subtitle and boxOfficeRank
        // are never set here and stay empty.
        firstShowDateStr = dateFormat.format(o.j("firstShowTime"));
        firstCategory = o.i("firstCategory");
        country = o.i("country");
    }

}
