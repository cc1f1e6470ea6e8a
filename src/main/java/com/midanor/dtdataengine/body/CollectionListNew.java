/*
 * Filled through setters. pageNo, pageSize and type are ints, so any that a caller leaves unset
 * stay 0.
 */
package com.midanor.dtdataengine.body;

/**
 * Page of the user's collection; type selects the kind of entries.
 */
public class CollectionListNew {
    private int pageNo;
    private int pageSize;
    private int type;

    public CollectionListNew() {
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }
}
