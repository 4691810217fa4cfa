/*
 * Paged list of BoxOffice rows. Its JSON nests the page under pagedList and adds a market summary
 * under dapan, which is parsed into stat.
 */
package com.telranix.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class BoxOfficePage extends PagedList{

    public StatInfo stat = new StatInfo();

    public StatInfo getStat(){
        return stat;
    }

    @Override
    protected void parseExtra(JSONObject object) {
        stat.parse(object.getJSONObject("dapan"));
    }

    @Override
    public void load(String content) {
        JSONObject o = JSON.parseObject(content);
        // load is overridden because the page sits one level down; parseExtra still receives the
        // root object.
        parsePage(o.getJSONObject("pagedList"));
        parseExtra(o);
    }

    @Override
    protected BaseEntity newItem() {
        return createDailyItem();
    }

    protected BoxOffice createDailyItem(){
        return new BoxOffice();
    }

}
