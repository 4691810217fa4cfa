package com.telranix.model;

import com.a.a.e;

import java.util.Date;

/**
 * Article entry with absolute image and detail links built from the response.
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
    protected BaseEntity parse(e o) {
        id = o.g("id");
        imageUrl = o.i("titleimg");
        // A relative image path gets the site prefix; a missing one becomes empty with hasImage
        // false.
        if(imageUrl != null && !"".equals(imageUrl)) {
            hasImage = true;
            imageUrl = "http://app.moviehub.example" + imageUrl;
        } else {
            imageUrl = "";
            hasImage = false;
        }
        title = o.i("title");
        introduce = o.i("introduce");
        createTime = o.j("createTime");
        isInTop = o.g("isInTop");
        isHot = o.g("isHot");
        // Detail link is built from the id, so an id of 0 still gives a link.
        link = "http://app.moviehub.example/api/v1/article/view.html?id=" + id;
        return this;
    }

    public Article(){
        hasImage = true;
        summary = "";
    }

}
