package com.telranix.model;

/**
 * Plain paging counters with no behavior.
 */
public class Counts {

    public int pageSize;
    public int pageIndex;
    public int totalCount;

}
