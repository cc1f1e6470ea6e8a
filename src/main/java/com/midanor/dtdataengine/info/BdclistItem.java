/*
 * Holds one item of fifteen string fields with plain getters and setters. Four getters, for fzmj,
 * sjyt, zl and bdcdyh, pass the stored value through deal, so an empty or null value reads back as
 * the placeholder text; the other eleven return exactly what was set. Setters store raw values, so
 * the substitution happens on every read and never changes the field.
 */
package com.midanor.dtdataengine.info;

import android.text.TextUtils;

public class BdclistItem {

    private String tnmj;
    private String fzmj;
    private String fh;
    private String sjyt;
    private String zcs;
    private String fwbm;
    private String zh;
    private String zl;
    private String jznd;
    private String qh;
    private String quanh;
    private String bdcdyh;
    private String ftmj;
    private String szc;
    private String jzjg;

    /**
     * Returned as stored, so null stays null here, unlike the getters that go through deal.
     */
    public String getTnmj() {
        return tnmj;
    }

    public void setTnmj(String tnmj) {
        this.tnmj = tnmj;
    }

    /**
     * Read through deal, so null or "" gives the placeholder, while any non-empty value comes back
     * unchanged.
     */
    public String getFzmj() {
        return deal(fzmj);
    }

    public void setFzmj(String fzmj) {
        this.fzmj = fzmj;
    }

    public String getFh() {
        return fh;
    }

    public void setFh(String fh) {
        this.fh = fh;
    }

    public String getSjyt() {
        return deal(sjyt);
    }

    public void setSjyt(String sjyt) {
        this.sjyt = sjyt;
    }

    public String getZcs() {
        return zcs;
    }

    public void setZcs(String zcs) {
        this.zcs = zcs;
    }

    public String getFwbm() {
        return fwbm;
    }

    public void setFwbm(String fwbm) {
        this.fwbm = fwbm;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getZl() {
        return deal(zl);
    }

    public void setZl(String zl) {
        this.zl = zl;
    }

    public String getJznd() {
        return jznd;
    }

    public void setJznd(String jznd) {
        this.jznd = jznd;
    }

    public String getQh() {
        return qh;
    }

    public void setQh(String qh) {
        this.qh = qh;
    }

    public String getQuanh() {
        return quanh;
    }

    public void setQuanh(String quanh) {
        this.quanh = quanh;
    }

    public String getBdcdyh() {
        return deal(bdcdyh);
    }

    public void setBdcdyh(String bdcdyh) {
        this.bdcdyh = bdcdyh;
    }

    public String getFtmj() {
        return ftmj;
    }

    public void setFtmj(String ftmj) {
        this.ftmj = ftmj;
    }

    public String getSzc() {
        return szc;
    }

    public void setSzc(String szc) {
        this.szc = szc;
    }

    public String getJzjg() {
        return jzjg;
    }

    public void setJzjg(String jzjg) {
        this.jzjg = jzjg;
    }

    // Replaces an empty value with a "no data" placeholder
    private String deal(String str) {
        // TextUtils.isEmpty is true only for null or a zero-length string, so a value of a single
        // space passes through unchanged rather than becoming the placeholder.
        if (TextUtils.isEmpty(str)) {
            return "暂无数据";
        }
        return str;
    }
}
