/*
 * Keeps only the success flag and error text of the phone-number search; the matched numbers
 * themselves map to no field.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of app_api/citizenTel/groupInheritedCitizenTelInfoByCityCodeAndName: the public phone
 * numbers matching a name. Only the envelope is read.
 */
public class SearchAddressBookInfo {

    private boolean success;
    private String errorDetail;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
