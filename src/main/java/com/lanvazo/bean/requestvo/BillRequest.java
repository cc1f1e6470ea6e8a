/*
 * Paged bill query, signed as a CommonRequest.
 */
package com.lanvazo.bean.requestvo;

/**
 * 账单分页请求，tradeType：0 充值 1 消费 2 全部
 */
public class BillRequest extends CommonRequest {

    /**
     * Page number and size are ints, so an unset request sends 0 for both. The code here does not
     * say whether pages start at 0 or 1.
     */
    private int pageNumber;

    private int pageSize;

    private String tradeType;

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }
}
