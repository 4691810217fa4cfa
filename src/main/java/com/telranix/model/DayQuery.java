/*
 * Query for one day's data: it writes the day under the key "day" into a parameter map and adds
 * curpage only when page is above 0.
 */
package com.telranix.model;

import java.io.Serializable;
import java.util.Map;

public class DayQuery implements Serializable {

    public String day;
    public int page;
    public boolean enabled;
    public String extra;

    public void fillParams(Map params) {
        params.put(keys[0], day);
        // The default page 0 leaves out curpage; page 3 adds curpage as the Integer 3.
        if(page > 0) {
            params.put("curpage", page);
        }
    }

    public DayQuery() {
        enabled = true;
        page = 0;
        extra = "";
    }

    private static String[] keys = {"day"};

}
