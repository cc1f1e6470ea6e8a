/*
 * One bill entry as received, plus two fields that the list fills in for month grouping. Status
 * and trade type are plain int codes. The money is a long in cents, so 12.34 is held as 1234.
 */
package com.lanvazo.bean;

/**
 * 一条账单
 */
public class BillItem extends BaseBean {

    // 金额，单位分
    private long money;

    // 交易状态 0：失败 1：成功 2：交易中
    private int status;

    // 交易类型 0：充值 1：消费 2：结息 3：提现 5：退款
    private int tradeType;

    // 交易时间 yyyyMMddHHmmss
    private String time;

    // 以下两项由列表本地设置：月份分组的标题
    private boolean showTitle;

    private String month;

    public long getMoney() {
        return money;
    }

    public void setMoney(long money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }
}
