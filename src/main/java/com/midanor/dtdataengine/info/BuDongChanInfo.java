/*
 * Holds a record of nine string fields plus two lists of BdclistItem and QlrlistItem entries, with
 * getters that tidy values on read. Three getters pass through deal, turning empty text into the
 * placeholder. Three date getters pass through dealDate, which reparses the value and rewrites it
 * as yyyy-MM-dd. The remaining three strings and both lists come back as set.
 */
package com.midanor.dtdataengine.info;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BuDongChanInfo {

    private String qllx;
    private String cqzh;
    private String fj;
    private String cqzhjc;
    private String fwsx;
    private String dbsj;
    private String qljssj;
    private String bdclxmc;
    private String qlqssj;
    private List<BdclistItem> bdclist;
    private List<QlrlistItem> qlrlist;

    public List<QlrlistItem> getQlrlist() {
        return qlrlist;
    }

    public void setQlrlist(List<QlrlistItem> qlrlist) {
        this.qlrlist = qlrlist;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public List<BdclistItem> getBdclist() {
        // Returns the list itself, so changes the caller makes to it show up in this object; it is
        // null if never set.
        return bdclist;
    }

    public void setBdclist(List<BdclistItem> bdclist) {
        this.bdclist = bdclist;
    }

    public String getCqzh() {
        return deal(cqzh);
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getFj() {
        return deal(fj);
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getCqzhjc() {
        return cqzhjc;
    }

    public void setCqzhjc(String cqzhjc) {
        this.cqzhjc = cqzhjc;
    }

    public String getFwsx() {
        return fwsx;
    }

    public void setFwsx(String fwsx) {
        this.fwsx = fwsx;
    }

    public String getDbsj() {
        return dealDate(dbsj);
    }

    public void setDbsj(String dbsj) {
        this.dbsj = dbsj;
    }

    public String getQljssj() {
        return dealDate(qljssj);
    }

    public void setQljssj(String qljssj) {
        this.qljssj = qljssj;
    }

    public String getBdclxmc() {
        return deal(bdclxmc);
    }

    public void setBdclxmc(String bdclxmc) {
        this.bdclxmc = bdclxmc;
    }

    public String getQlqssj() {
        return dealDate(qlqssj);
    }

    public void setQlqssj(String qlqssj) {
        this.qlqssj = qlqssj;
    }


    // Replaces an empty value with a "no data" placeholder
    private String deal(String str) {
        if (TextUtils.isEmpty(str)) {
            return "暂无数据";
        }
        return str;
    }

    // Normalizes a date to yyyy-MM-dd; returns an empty string if it can't be parsed
    private String dealDate(String timeStr) {
        // Null is handled here because parse cannot take it; an empty string instead fails to
        // parse below and also yields "".
        if (timeStr == null) {
            return "";
        }
        // A new formatter is made on each call, since SimpleDateFormat keeps parsing state and is
        // not thread-safe to share.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = null;
        try {
            // parse reads from the start and ignores trailing text, so "2019-03-05 10:20:30"
            // becomes 2019-03-05, and the default lenient mode rolls "2019-13-01" over to
            // 2020-01-01.
            date = format.parse(timeStr);
        } catch (ParseException e) {
            // Unparseable text such as "unknown" is printed as a stack trace and shown as an empty
            // string, not the deal placeholder.
            e.printStackTrace();
            return "";
        }

        return format.format(date);
    }

}
