/*
 * Paged trade response: a total page count and month-grouped TradeListItem entries.
 */
package com.lanvazo.bean;

import java.util.List;

public class TradesResponse extends BaseBean{

    /**
     * totalPage is a String, so any paging logic must parse it before comparing it with a page
     * number.
     */
    private String totalPage;

    private List<TradeListItem> tradeList;

    public String getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(String totalPage) {
        this.totalPage = totalPage;
    }

    public List<TradeListItem> getTradeList() {
        return tradeList;
    }

    public void setTradeList(List<TradeListItem> list) {
        this.tradeList = list;
    }
}
