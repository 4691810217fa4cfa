/*
 * Entity for an event listing and, once booked, its booking fields, filled from a JSON object by
 * parse. An id of 0 marks an empty record; parse then leaves every other field at its prior value.
 * A non-empty title image path is turned into a full URL by adding a fixed site prefix, and a
 * detail page URL is built from the id.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class ActivityItem extends BaseEntity {

    public int id;
    public int movieId;
    public String moviename;
    public String name;
    public String address;
    public String areaCondition;
    public String introduce;
    public String titleImage;
    public Date beginTime;
    public Date endTime;
    public Date activityBeginTime;
    public int fee;

    public int userId;
    public Date bookTime;
    public int bookState;
    public String bookCode;

    public boolean hasImage;
    public String detailUrl;

    @Override
    protected BaseEntity parse(JSONObject o) {
        id = o.getIntValue("id");
        // A missing or zero id skips all other fields, so such an item keeps hasImage true from
        // the constructor.
        if(id != 0) {
            movieId = o.getIntValue("movieid");
            fee = o.getIntValue("fee");
            moviename = o.getString("moviename");
            name = o.getString("name");
            address = o.getString("address");
            areaCondition = o.getString("areacondition");
            introduce = o.getString("introduce");
            titleImage = o.getString("titleimg");
            // A null or empty path gives "" and hasImage false; otherwise, for example,
            // "/img/a.jpg" becomes the site prefix followed by that path.
            if(titleImage != null && !"".equals(titleImage)) {
                hasImage = true;
                titleImage = "http://app.moviehub.example" + titleImage;
            } else {
                titleImage = "";
                hasImage = false;
            }
            beginTime = o.getDate("begintime");
            endTime = o.getDate("endtime");
            activityBeginTime = o.getDate("activityBeginTime");
            // The detail link depends only on id; for example, id 42 gives a URL ending in ?id=42.
            detailUrl = "http://app.moviehub.example/api/v1/activity/view.html?id=" + id;
            bookTime = o.getDate("booktime");
            userId = o.getIntValue("userid");
            bookState = o.getIntValue("bookstate");
            bookCode = o.getString("bookCode");
        }
        return this;
    }

    /**
     * hasImage stays true for items that are never parsed, such as those BookingList.addIfAbsent
     * creates with only an id.
     */
    public ActivityItem(){
        id = 0;
        hasImage = true;
    }

}
