/*
 * Stores a token, real name and id code, each assigned once in the constructor's parameter order.
 */
package com.midanor.dtdataengine.body;

public class NormalAuthBody {
    public NormalAuthBody(String token,String realName,String idCOde) {
        this.token=token;
        this.realName=realName;
        this.idCode=idCOde;
    }
    private String token;
    private String realName;
    private String idCode;
}
