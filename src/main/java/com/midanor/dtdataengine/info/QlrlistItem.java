/*
 * Holds five string fields for one entry of a list, each with a getter and setter. Only getGybl
 * goes through deal, so an empty gybl reads back as the placeholder text, while the other four
 * return whatever was stored, including null.
 */
package com.midanor.dtdataengine.info;

import android.text.TextUtils;

public class QlrlistItem {

    private String qlrmc;
    private String qlrzjlx;
    private String qlrzjh;
    private String gybl;
    private String gyfs;

    public String getQlrmc() {
        return qlrmc;
    }

    public void setQlrmc(String qlrmc) {
        this.qlrmc = qlrmc;
    }

    public String getQlrzjlx() {
        return qlrzjlx;
    }

    public void setQlrzjlx(String qlrzjlx) {
        this.qlrzjlx = qlrzjlx;
    }

    public String getQlrzjh() {
        return qlrzjh;
    }

    public void setQlrzjh(String qlrzjh) {
        this.qlrzjh = qlrzjh;
    }

    /**
     * The substitution happens on read, and the stored field keeps its null or empty value.
     */
    public String getGybl() {
        return deal(gybl);
    }

    public void setGybl(String gybl) {
        this.gybl = gybl;
    }

    public String getGyfs() {
        return gyfs;
    }

    public void setGyfs(String gyfs) {
        this.gyfs = gyfs;
    }

    // Replaces an empty value with a "no data" placeholder
    private String deal(String str) {
        if (TextUtils.isEmpty(str)) {
            return "暂无数据";
        }
        return str;
    }
}
