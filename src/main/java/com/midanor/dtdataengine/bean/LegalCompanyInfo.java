/*
 * Carries the outcome of one remote call: a list of DataDTO entries, three independent status
 * flags, a numeric result code and an error text. Every member is a plain getter or setter, so the
 * class does no checking and keeps no link between the flags and the data. A caller has to read
 * success, interfaceFail, loginFail and resultCode itself before trusting the list. Unset fields
 * keep Java defaults, so a fresh instance reads as not successful, with code 0, null data and a
 * null errorDetail.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

public class LegalCompanyInfo {

    /**
     * Held by reference: setData stores the caller's list as it is and getData hands that same
     * list back, so a change made through either side shows up in the other. The field is null
     * until set.
     */
    private List<DataDTO> data;
    /**
     * The three flags are separate booleans. Nothing here stops success and a failure flag from
     * both being true, so callers must decide which one takes precedence.
     */
    private boolean interfaceFail;
    private boolean loginFail;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real code of 0.
     */
    private int resultCode;
    private boolean success;
    private String errorDetail;

    public List<DataDTO> getData() {
        return data;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public boolean isInterfaceFail() {
        return interfaceFail;
    }

    public void setInterfaceFail(boolean interfaceFail) {
        this.interfaceFail = interfaceFail;
    }

    public boolean isLoginFail() {
        return loginFail;
    }

    public void setLoginFail(boolean loginFail) {
        this.loginFail = loginFail;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    /**
     * Static nested, so an entry can be created without an enclosing LegalCompanyInfo and holds no
     * reference to one.
     */
    public static class DataDTO {

        /**
         * 核定经营期限
         */
        private String fareTermEnd;
        /**
         * Every value except pracPersonNum is kept as a raw string. Values such as realCaPi,
         * regCaPi and checkDate are neither parsed nor validated here.
         */
        private String realCaPi;
        private String addr;
        private String belongOrgName;
        private String belongTradeName;
        private String checkDate;
        private String corpName;
        private String corptatuscn;
        private String econKind;
        private String fareScope;
        private String operManName;
        /**
         * Primitive int defaulting to 0, so an absent count and a count of zero look the same.
         */
        private int pracPersonNum;
        private String regCaPi;
        private String regNo;

        public String getFareTermEnd() {
            return fareTermEnd;
        }

        public void setFareTermEnd(String fareTermEnd) {
            this.fareTermEnd = fareTermEnd;
        }

        public String getRealCaPi() {
            return realCaPi;
        }

        public void setRealCaPi(String realCaPi) {
            this.realCaPi = realCaPi;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getBelongOrgName() {
            return belongOrgName;
        }

        public void setBelongOrgName(String belongOrgName) {
            this.belongOrgName = belongOrgName;
        }

        public String getBelongTradeName() {
            return belongTradeName;
        }

        public void setBelongTradeName(String belongTradeName) {
            this.belongTradeName = belongTradeName;
        }

        public String getCheckDate() {
            return checkDate;
        }

        public void setCheckDate(String checkDate) {
            this.checkDate = checkDate;
        }

        public String getCorpName() {
            return corpName;
        }

        public void setCorpName(String corpName) {
            this.corpName = corpName;
        }

        public String getCorptatuscn() {
            return corptatuscn;
        }

        public void setCorptatuscn(String corptatuscn) {
            this.corptatuscn = corptatuscn;
        }

        public String getEconKind() {
            return econKind;
        }

        public void setEconKind(String econKind) {
            this.econKind = econKind;
        }

        public String getFareScope() {
            return fareScope;
        }

        public void setFareScope(String fareScope) {
            this.fareScope = fareScope;
        }

        public String getOperManName() {
            return operManName;
        }

        public void setOperManName(String operManName) {
            this.operManName = operManName;
        }

        public int getPracPersonNum() {
            return pracPersonNum;
        }

        public void setPracPersonNum(int pracPersonNum) {
            this.pracPersonNum = pracPersonNum;
        }

        public String getRegCaPi() {
            return regCaPi;
        }

        public void setRegCaPi(String regCaPi) {
            this.regCaPi = regCaPi;
        }

        public String getRegNo() {
            return regNo;
        }

        public void setRegNo(String regNo) {
            this.regNo = regNo;
        }
    }
}
