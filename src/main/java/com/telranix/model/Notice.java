package com.telranix.model;

import com.a.a.a_2;
import com.a.a.e;

import java.io.Serializable;
import java.util.Date;

/**
 * Notice fields are read only when the id is non-zero; otherwise they keep their earlier values.
 */
public class Notice implements Serializable {

    public int id;
    public String content;
    public Date statDay;
    public Date createTime;

    public void load(String text) {
        e object = a_2.b(text);
        id = object.g("id");
        if(id != 0) {
            content = object.i("content");
            statDay = object.j("statDay");
            createTime = object.j("createTime");
        }
    }

}
