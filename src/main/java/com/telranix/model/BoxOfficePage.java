package com.telranix.model;

import com.a.a.a_2;
import com.a.a.e;

/**
 * Daily box office page with an extra summary object next to the paged list.
 */
public class BoxOfficePage extends PagedList{

    public StatInfo stat = new StatInfo();

    public StatInfo getStat(){
        return stat;
    }

    @Override
    protected void parseExtra(e object) {
        e dapanObject = object.d("dapan");
        stat.parse(dapanObject);
    }

    @Override
    public void load(String content) {
        e o = a_2.b(content);
        e pageObject = o.d("pagedList");
        parsePage(pageObject);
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
