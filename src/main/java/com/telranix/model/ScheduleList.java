/*
 * Holds daily city box-office entries parsed from JSON array text, along with a note string.
 * parseItems appends to items, so repeated calls accumulate, and text without an opening brace
 * adds nothing.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ScheduleList implements Serializable {

    public List items = new ArrayList();
    public String note = "";

    public List getItems() {
        return items;
    }

    public void parseItems(String text) {
        if(text.indexOf("{") >= 0) {
            Iterable<JSONObject> array = JSON.parseArray(text, JSONObject.class);
            for(JSONObject item:array) {
                CityDailyBoxOffice dtoItem = new CityDailyBoxOffice();
                // Each element is filled by CityDailyBoxOffice.parseFields and added in array
                // order.
                dtoItem.parseFields(item);
                items.add(dtoItem);
            }
        }
    }

    public void setNote(String note) {
        this.note = note;
    }

}
