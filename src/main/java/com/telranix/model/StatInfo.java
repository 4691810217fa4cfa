/*
 * Market summary entry. parse reads the dates and content only when an id key exists and is
 * non-zero, so a missing or zero id leaves the previous values.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;

public class StatInfo extends BaseEntity{

    public int statId;
    public String content;
    public Date statDay;
    public Date createTime;

    @Override
    protected BaseEntity parse(JSONObject o) {
        if(o.containsKey("id")) {
            statId = o.getIntValue("id");
            if(statId != 0) {
                statDay = o.getDate("statDay");
                createTime = o.getDate("createTime");
                content = o.getString("content");
            }
        }
        return this;
    }

}
