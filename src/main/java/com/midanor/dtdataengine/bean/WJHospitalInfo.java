/*
 * Has the same two fields as WJBusInfo but is a separate class. A missing success reads false.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of POST /gateway/zwfw/ (hospital query). Only the outcome is read: the success flag and,
 * on failure, msg.
 */
public class WJHospitalInfo {

    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
