/*
 * Keeps only success and errorDetail from the reply; other keys in the body have no field here and
 * are not stored.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of app_api/citizenTel/groupCitizenTelInfoByCityCode. Only the status fields are read.
 */
public class AddressBookInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
