/*
 * Film entity filled from JSON by loadFrom, to which parse delegates. loadFrom also derives
 * display values: whether the first showing falls in the current month and year, the weekday of
 * the show date text, and a reformatted show date string. weekdayOf reads date text in either of
 * two formats using shared static SimpleDateFormat objects and maps the day of week to a
 * one-character name. buildReminder turns the first show date into a calendar event on the day
 * before.
 */
package com.telranix.model;

import android.text.format.DateUtils;

import com.alibaba.fastjson.JSONObject;
import com.telranix.util.CalendarEvent;
import com.telranix.util.CalendarHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Movie extends BaseEntity{

    public int movieId;
    public String mainPoster;
    public Date firstShowDate;
    public String rawShowTime;
    public String name;
    public String subtitle;
    public String showTimeText;
    public String country;
    public String notes;

    /**
     * Tries the month-day format first and assumes the current year; if that fails, it tries the
     * full year-month-day format and takes that year. Null, empty or unparseable text returns "".
     * The date is then rebuilt as yyyy-MM-dd with the chosen year, so DAY_OF_WEEK reflects that
     * year and not the 1970 default a month-day parse leaves.
     */
    public static String weekdayOf(String value){
        String result = "";
        if(value != null && !"".equals(value)){
            Date dt = null;
            int year = 0;
            try {
                dt = monthDayFormat.parse(value);
                year = Calendar.getInstance().get(Calendar.YEAR);
            } catch (ParseException e) {
                try {
                    dt = fullDateFormat.parse(value);
                    year = Integer.parseInt(yearFormat.format(dt));
                } catch(Exception ex){
                    return result;
                }
            }
            try {
                String month = monthFormat.format(dt);
                String day = dayFormat.format(dt);
                String fullDate = year + "-" + month + "-" + day;
                Date dt2 = isoDateFormat.parse(fullDate);
                GregorianCalendar gc = new GregorianCalendar();
                gc.setTime(dt2);
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so index 0 of weekdayNames is
                // never used.
                result = weekdayNames[gc.get(Calendar.DAY_OF_WEEK)];
            } catch (ParseException e) {
            }
        }
        return result;
    }

    @Override
    protected BaseEntity parse(JSONObject o) {
        loadFrom(o);
        return this;
    }

    public CalendarEvent buildReminder() {
        CalendarEvent event = new CalendarEvent();
        // The reminder date is exactly 24 hours before firstShowDate, so loadFrom must have set
        // firstShowDate first.
        Date remindTime = new Date(firstShowDate.getTime() - DateUtils.DAY_IN_MILLIS);
        event.title = "《" + name + "》明天上映";
        event.description = "影迷App温馨提醒：《" + name + "》明天就要上映了！";
        // Start and end both come from CalendarHelper, built from the reminder date with the
        // arguments 11,0,0 and 21,0,0.
        event.dtStart = CalendarHelper.parseDateTime(remindTime, 11, 0, 0);
        event.dtEnd = CalendarHelper.parseDateTime(remindTime, 21, 0, 0);
        event.reminderMinutes = 60;
        return event;
    }

    public boolean showingThisMonth = false;
    public String weekday = "";

    public void loadFrom(JSONObject object) {
        movieId = object.getIntValue("id");
        mainPoster = object.getString("mainPoster");
        name = object.getString("name");
        country = object.getString("country");
        firstShowDate = object.getDate("firstShowTime");
        Date date = Calendar.getInstance().getTime();
        // Compares the month and year of firstShowDate with those of the current time; a film
        // first shown in March this year gives true only during March.
        showingThisMonth = (firstShowDate.getMonth() == date.getMonth() && firstShowDate.getYear() == date.getYear());
        rawShowTime = object.getString("firstShowTimeStr");
        showTimeText = rawShowTime;
        // The weekday is taken from the raw text before it is reformatted below.
        weekday = weekdayOf(showTimeText);
        // When the day character appears past position 0, the year marker becomes a line break,
        // the month marker a dot and the day marker is dropped, so "2015年03月20日" becomes
        // "2015\n03.20". Otherwise only a line break is added after the year marker.
        if(showTimeText.indexOf("日") > 0){
            showTimeText = showTimeText.replaceAll("年", "\n").replaceAll("月", ".").replaceAll("日", "");
        } else {
            showTimeText = showTimeText.replaceAll("年", "年\n");
        }
        notes = object.getString("notes");
        subtitle = "";
    }

    public boolean ready = false;

    /**
     * Static formatters shared by every call to weekdayOf.
     */
    private static SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    private static SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.CHINA);
    private static SimpleDateFormat monthFormat = new SimpleDateFormat("MM", Locale.CHINA);
    private static SimpleDateFormat dayFormat = new SimpleDateFormat("dd", Locale.CHINA);
    private static SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private static SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
    private static String[] weekdayNames = {"", "日", "一", "二", "三", "四", "五", "六"};

}
