/*
 * Holds an entrance status code and a company name; with no constructor declared, the status
 * starts at 0 and the company at null until they are set.
 */
package com.midanor.dtdataengine.body;

public class EntranceBody {
    private int entranceStatus;
    private String entranceCompany;


    public void setEntranceStatus(int entranceStatus) {
        this.entranceStatus = entranceStatus;
    }

    public void setEntranceCompany(String entranceCompany) {
        this.entranceCompany = entranceCompany;
    }
}
