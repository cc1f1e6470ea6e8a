/*
 * Mutable Serializable bean for a bank check response, holding respMsg, detailCode and respCode as
 * strings with plain getters and setters.
 */
package com.midanor.dtdataengine.bean;

import java.io.Serializable;

public class BankAuthBean implements Serializable {

    /**
     * respMsg : 1.姓名校验不通过；180.身份证号码校验不通过；185.银行卡校验不通过；ARO18009.无该发卡行
     * detailCode : ARO18009
     * respCode : 180
     */

    private String respMsg;
    private String detailCode;
    /**
     * respCode is a String, so compare it with equals. The sample shows that respMsg can list
     * several code-and-message pairs in one string.
     */
    private String respCode;

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public String getDetailCode() {
        return detailCode;
    }

    public void setDetailCode(String detailCode) {
        this.detailCode = detailCode;
    }

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }
}
