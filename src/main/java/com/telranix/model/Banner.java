package com.telranix.model;

import com.a.a.a_2;
import com.a.a.e;

/**
 * Banner fields are filled only for a non-zero id; an id of 0 means there is no banner.
 */
public class Banner extends BaseText {

    public int id;
    public String imageUrl;
    public String link;
    public String title;

    public Banner(){
        id = 0;
    }

    public void load(String text){
        e object = a_2.b(text);
        // Without an id key, id stays 0 and the other fields stay unset.
        if(object.containsKey("id")) {
            id = object.g("id");
        }
        if(id != 0) {
            imageUrl = object.i("img");
            link = object.i("link");
            title = object.i("title");
        }
    }

}
