/*
 * Filled through setters with the token and paging values. pageNum and pageSize are ints, so any
 * left unset stay 0.
 */
package com.midanor.dtdataengine.body;

/**
 * Page of the prizes a merchant has verified.
 */
public class VerificationListBody {
    private String token;
    private int pageNum;
    private int pageSize;

    public VerificationListBody() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
