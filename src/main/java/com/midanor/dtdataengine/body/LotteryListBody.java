/*
 * Filled through setters with the token, a prize status and the paging values. The three numbers
 * are ints, so any left unset stay 0, while an unset token stays null.
 */
package com.midanor.dtdataengine.body;

/**
 * Page of the user's prizes with one status.
 */
public class LotteryListBody {
    private String token;
    private int status;
    private int pageNum;
    private int pageSize;

    public LotteryListBody() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
