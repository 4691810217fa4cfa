// Stand-in for fastjson's JSONObject under the name a shrinker gave it (com.a.a.e), because that
// shrunk build can't be had: each call is handed on to fastjson 1.2.83.
package com.a.a;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class e extends JSONObject {

    public e(Map<String, Object> map) {
        super(map);
    }

    public int g(String key) {
        return getIntValue(key);
    }

    public long h(String key) {
        return getLongValue(key);
    }

    public String i(String key) {
        return getString(key);
    }

    public Date j(String key) {
        return getDate(key);
    }

    public Integer f(String key) {
        return getInteger(key);
    }

    public e d(String key) {
        JSONObject o = getJSONObject(key);
        return o == null ? null : new e(o);
    }

    public List<e> e(String key) {
        return a_2.list(getJSONArray(key));
    }

    public String a() {
        return toJSONString();
    }
}
