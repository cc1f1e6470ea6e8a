/*
 * Holds one record as twelve scalar strings plus two lists of nested entries: QLR entries with
 * nine string fields each and BDC entries with seventeen. Every member is a getter or setter that
 * stores or returns the value as given, with no parsing, validation or derived values. Nothing
 * links a QLR or BDC entry to the outer fields or to each other. Both nested types are non-static
 * inner classes, so entries are created through an outer instance and each keeps a hidden
 * reference to it.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Does not implement Serializable, so standard Java serialization of an instance fails with
 * NotSerializableException.
 */
public class SECEstateBean {

    /**
     * All twelve scalar fields are strings kept verbatim. Values that look like numbers or dates
     * are not converted, and null stays distinct from an empty string.
     */
    private String cqzh;
    private String qllx;
    private String fj;
    private String bdclxmc;
    private String dbjs;
    private String dbsj;
    private String bh;
    private String fwsx;
    private String qljssj;
    private String cqzhjc;
    private String qlqssj;
    private String dwmc;
    /**
     * Both lists are null until set rather than empty, so callers must check for null before
     * iterating. No size relation between the two lists is enforced.
     */
    private List<QLR> qlrList;
    private List<BDC> bdcList;

    public String getQlqssj() {
        return qlqssj;
    }

    public void setQlqssj(String qlqssj) {
        this.qlqssj = qlqssj;
    }

    public String getDwmc() {
        return dwmc;
    }

    public void setDwmc(String dwmc) {
        this.dwmc = dwmc;
    }

    public String getCqzh() {
        return cqzh;
    }

    public void setCqzh(String cqzh) {
        this.cqzh = cqzh;
    }

    public String getQllx() {
        return qllx;
    }

    public void setQllx(String qllx) {
        this.qllx = qllx;
    }

    public String getFj() {
        return fj;
    }

    public void setFj(String fj) {
        this.fj = fj;
    }

    public String getBdclxmc() {
        return bdclxmc;
    }

    public void setBdclxmc(String bdclxmc) {
        this.bdclxmc = bdclxmc;
    }

    public String getDbjs() {
        return dbjs;
    }

    public void setDbjs(String dbjs) {
        this.dbjs = dbjs;
    }

    public String getDbsj() {
        return dbsj;
    }

    public void setDbsj(String dbsj) {
        this.dbsj = dbsj;
    }

    public String getBh() {
        return bh;
    }

    public void setBh(String bh) {
        this.bh = bh;
    }

    public String getFwsx() {
        return fwsx;
    }

    public void setFwsx(String fwsx) {
        this.fwsx = fwsx;
    }

    public String getQljssj() {
        return qljssj;
    }

    public void setQljssj(String qljssj) {
        this.qljssj = qljssj;
    }

    public String getCqzhjc() {
        return cqzhjc;
    }

    public void setCqzhjc(String cqzhjc) {
        this.cqzhjc = cqzhjc;
    }

    public List<QLR> getQlrList() {
        return qlrList;
    }

    /**
     * Stores the caller's list itself, so later additions or removals on that list are visible
     * through getQlrList.
     */
    public void setQlrList(List<QLR> qlrList) {
        this.qlrList = qlrList;
    }

    public List<BDC> getBdcList() {
        return bdcList;
    }

    public void setBdcList(List<BDC> bdcList) {
        this.bdcList = bdcList;
    }

    /**
     * Non-static inner class: an entry is created as bean.new QLR() and keeps a reference to that
     * bean, which keeps the bean reachable for as long as the entry is.
     */
    public class QLR {

        private String qlrmc;
        private String qlrlxdh;
        /**
         * Although bdcqzh sits beside the outer cqzh, nothing here checks that the two hold
         * matching values.
         */
        private String bdcqzh;
        private String qlrtxdz;
        private String gybl;
        private String qlrzjh;
        private String qlrzjlxdm;
        private String qlrzjlx;
        private String gyfs;

        public String getBdcqzh() {
            return bdcqzh;
        }

        public void setBdcqzh(String bdcqzh) {
            this.bdcqzh = bdcqzh;
        }

        public String getGybl() {
            return gybl;
        }

        public void setGybl(String gybl) {
            this.gybl = gybl;
        }

        public String getQlrtxdz() {
            return qlrtxdz;
        }

        public void setQlrtxdz(String qlrtxdz) {
            this.qlrtxdz = qlrtxdz;
        }

        public String getQlrzjlxdm() {
            return qlrzjlxdm;
        }

        public void setQlrzjlxdm(String qlrzjlxdm) {
            this.qlrzjlxdm = qlrzjlxdm;
        }

        public String getQlrzjh() {
            return qlrzjh;
        }

        public void setQlrzjh(String qlrzjh) {
            this.qlrzjh = qlrzjh;
        }

        public String getGyfs() {
            return gyfs;
        }

        public void setGyfs(String gyfs) {
            this.gyfs = gyfs;
        }

        public String getQlrzjlx() {
            return qlrzjlx;
        }

        public void setQlrzjlx(String qlrzjlx) {
            this.qlrzjlx = qlrzjlx;
        }

        public String getQlrmc() {
            return qlrmc;
        }

        public void setQlrmc(String qlrmc) {
            this.qlrmc = qlrmc;
        }

        public String getQlrlxdh() {
            return qlrlxdh;
        }

        public void setQlrlxdh(String qlrlxdh) {
            this.qlrlxdh = qlrlxdh;
        }
    }

    /**
     * Also an inner class bound to an enclosing bean. Its seventeen fields are independent strings
     * with no parsing, so numeric-looking values stay as text.
     */
    public class BDC {

        private String szc;
        private String zcs;
        private String zh;
        private String szmyc;
        private String quanh;
        private String zl;
        private String ftmj;
        private String jznd;
        private String qh;
        private String fzmj;
        private String fh;
        private String sjyt;
        private String fjh;
        private String tnmj;
        private String jzjg;
        /**
         * Neither bdcdyh nor fwbm is checked for uniqueness, so several BDC entries in one list
         * may share the same value.
         */
        private String bdcdyh;
        private String fwbm;

        public String getZcs() {
            return zcs;
        }

        public void setZcs(String zcs) {
            this.zcs = zcs;
        }

        public String getFh() {
            return fh;
        }

        public void setFh(String fh) {
            this.fh = fh;
        }

        public String getQuanh() {
            return quanh;
        }

        public void setQuanh(String quanh) {
            this.quanh = quanh;
        }

        public String getJznd() {
            return jznd;
        }

        public void setJznd(String jznd) {
            this.jznd = jznd;
        }

        public String getTnmj() {
            return tnmj;
        }

        public void setTnmj(String tnmj) {
            this.tnmj = tnmj;
        }

        public String getSzmyc() {
            return szmyc;
        }

        public void setSzmyc(String szmyc) {
            this.szmyc = szmyc;
        }

        public String getBdcdyh() {
            return bdcdyh;
        }

        public void setBdcdyh(String bdcdyh) {
            this.bdcdyh = bdcdyh;
        }

        public String getSzc() {
            return szc;
        }

        public void setSzc(String szc) {
            this.szc = szc;
        }

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getZl() {
            return zl;
        }

        public void setZl(String zl) {
            this.zl = zl;
        }

        public String getFtmj() {
            return ftmj;
        }

        public void setFtmj(String ftmj) {
            this.ftmj = ftmj;
        }

        public String getJzjg() {
            return jzjg;
        }

        public void setJzjg(String jzjg) {
            this.jzjg = jzjg;
        }

        public String getSjyt() {
            return sjyt;
        }

        public void setSjyt(String sjyt) {
            this.sjyt = sjyt;
        }

        public String getFwbm() {
            return fwbm;
        }

        public void setFwbm(String fwbm) {
            this.fwbm = fwbm;
        }

        public String getFzmj() {
            return fzmj;
        }

        public void setFzmj(String fzmj) {
            this.fzmj = fzmj;
        }

        public String getQh() {
            return qh;
        }

        public void setQh(String qh) {
            this.qh = qh;
        }

        public String getFjh() {
            return fjh;
        }

        /**
         * Like every setter in the class, it assigns the argument directly, with no trimming or
         * null check.
         */
        public void setFjh(String fjh) {
            this.fjh = fjh;
        }
    }
}
