/*
 * Banner parsed from raw JSON text. id is read only when present, and the image, link and title
 * only when id is non-zero.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class Banner extends BaseText {

    public int id;
    public String imageUrl;
    public String link;
    public String title;

    public Banner(){
        id = 0;
    }

    public void load(String text){
        JSONObject object = JSON.parseObject(text);
        // A missing id keeps the earlier id, 0 on a new object, which then skips the other fields.
        if(object.containsKey("id")) {
            id = object.getIntValue("id");
        }
        if(id != 0) {
            imageUrl = object.getString("img");
            link = object.getString("link");
            title = object.getString("title");
        }
    }

}
