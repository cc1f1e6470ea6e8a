/*
 * Read-only response envelope whose payload is a list of strings. getData returns the stored list
 * itself, or null if no data was filled.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

public class BirthCertificateListInfo {
    private boolean success;
    private int resultCode;
    private String errorDetail;
    private List<String> data;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<String> getData() {
        return data;
    }
}
