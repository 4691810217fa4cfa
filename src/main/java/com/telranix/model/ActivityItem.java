package com.telranix.model;

import com.a.a.e;

import java.util.Date;

/**
 * Activity entry that may also carry the user's booking fields.
 */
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
    protected BaseEntity parse(e o) {
        id = o.g("id");
        // An id of 0 leaves every other field at its default value.
        if(id != 0) {
            movieId = o.g("movieid");
            fee = o.g("fee");
            moviename = o.i("moviename");
            name = o.i("name");
            address = o.i("address");
            areaCondition = o.i("areacondition");
            introduce = o.i("introduce");
            titleImage = o.i("titleimg");
            // A relative image path gets the site prefix; a missing image becomes an empty string
            // with hasImage false.
            if(titleImage != null && !"".equals(titleImage)) {
                hasImage = true;
                titleImage = "http://app.moviehub.example" + titleImage;
            } else {
                titleImage = "";
                hasImage = false;
            }
            beginTime = o.j("begintime");
            endTime = o.j("endtime");
            activityBeginTime = o.j("activityBeginTime");
            // The detail page address is built from the id rather than read from the response.
            detailUrl = "http://app.moviehub.example/api/v1/activity/view.html?id=" + id;
            bookTime = o.j("booktime");
            userId = o.g("userid");
            bookState = o.g("bookstate");
            bookCode = o.i("bookCode");
        }
        return this;
    }

    /**
     * hasImage starts true and is set for real only by parse when the id is non-zero.
     */
    public ActivityItem(){
        id = 0;
        hasImage = true;
    }

}
