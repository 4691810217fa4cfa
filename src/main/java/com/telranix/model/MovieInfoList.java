/*
 * Builds a page of MovieInfo items from JSON text that holds totalPages, totalElements and a
 * content array; each element is filled through MovieInfo.parseFrom in array order.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MovieInfoList extends BaseText {

    public int totalPages;
    public int totalElements;

    private List items = new ArrayList();

    /**
     * Text with no opening brace returns null instead of a list, so callers must handle null; any
     * text that contains a brace is parsed as an object.
     */
    public static MovieInfoList parseList(String content){
        if(content.indexOf("{") >= 0) {
            MovieInfoList result = new MovieInfoList();
            JSONObject root = JSON.parseObject(content);
            result.totalPages = root.getIntValue("totalPages");
            result.totalElements = root.getIntValue("totalElements");
            // Each array element is converted to a JSONObject before parsing.
            Iterable<JSONObject> array = root.getJSONArray("content").toJavaList(JSONObject.class);
            for(JSONObject item:array) {
                MovieInfo dtoItem = new MovieInfo();
                dtoItem.parseFrom(item);
                result.getItems().add(dtoItem);
            }
            return result;
        } else {
            return null;
        }

    }

    public int getTotalPages() {
        return totalPages;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public List getItems() {
        return items;
    }

}
