/*
 * Groups bill items under one month label; TradesResponse holds a list of these.
 */
package com.lanvazo.bean;

import java.util.List;

public class TradeListItem extends BaseBean{

    private String month;
    private List<BillItem> trade;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public List<BillItem> getTrade() {
        return trade;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through
     * getTrade.
     */
    public void setTrade(List<BillItem> list) {
        this.trade = list;
    }
}
