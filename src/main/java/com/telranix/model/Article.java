package com.telranix.model;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

/**
 * News article entity filled from JSON by parse, which reads every field whatever the id. The
 * image path gets the site prefix and sets hasImage, and link is built from id.
 */
public class Article extends BaseEntity {

    public int id;
    public int isInTop;
    public int isHot;
    public String imageUrl;
    public String title;
    public String introduce;
    public String link;
    public String summary;
    public boolean hasImage;
    public Date createTime;

    @Override
    protected BaseEntity parse(JSONObject o) {
        id = o.getIntValue("id");
        imageUrl = o.getString("titleimg");
        // A null or empty titleimg gives imageUrl "" and hasImage false; otherwise the path is
        // appended to the site prefix.
        if(imageUrl != null && !"".equals(imageUrl)) {
            hasImage = true;
            imageUrl = "http://app.moviehub.example" + imageUrl;
        } else {
            imageUrl = "";
            hasImage = false;
        }
        title = o.getString("title");
        introduce = o.getString("introduce");
        createTime = o.getDate("createTime");
        isInTop = o.getIntValue("isInTop");
        isHot = o.getIntValue("isHot");
        // link depends only on id, so an id of 0 still yields a link ending in ?id=0.
        link = "http://app.moviehub.example/api/v1/article/view.html?id=" + id;
        return this;
    }

    public Article(){
        hasImage = true;
        // parse never sets summary, so it stays empty unless it is assigned directly.
        summary = "";
    }

}
