// Stand-in for fastjson's JSON under the name a shrinker gave it (com.a.a.a_2), because that
// shrunk build can't be had: parsing is handed on to fastjson 1.2.83.
package com.a.a;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

    public static e b(String text) {
        JSONObject o = JSON.parseObject(text);
        return o == null ? null : new e(o);
    }

    public static List<e> c(String text) {
        return list(JSON.parseArray(text));
    }

    static List<e> list(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<e> items = new ArrayList<e>();
        for (int n = 0; n < array.size(); n++) {
            items.add(new e(array.getJSONObject(n)));
        }
        return items;
    }
}
