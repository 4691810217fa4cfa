/*
 * Notice parsed from raw JSON text. An id of 0, including a missing id, skips content and dates,
 * so they keep their prior values.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Date;

public class Notice implements Serializable {

    public int id;
    public String content;
    public Date statDay;
    public Date createTime;

    public void load(String text) {
        JSONObject object = JSON.parseObject(text);
        id = object.getIntValue("id");
        if(id != 0) {
            content = object.getString("content");
            statDay = object.getDate("statDay");
            createTime = object.getDate("createTime");
        }
    }

}
