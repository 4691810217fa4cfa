package com.telranix.model;

/**
 * The year, month (1 to 12) and day picked for the one-day search.
 */
public class Counts {

    public int month;
    public int year;
    public int day;

}
