/*
 * Holds a success flag, a result code, an error text and a list of records of an imported type.
 * Only the list has a setter, so an instance built in code keeps success false and resultCode 0
 * unless JSON sets them.
 */
package com.midanor.dtdataengine.bean;

import com.midanor.dtdataengine.info.BuDongChanInfo;
import java.util.List;

/**
 * Reply of /app_api/user/estateInfo: the user's real estate records. Also built locally to pass a
 * record list on as JSON.
 */
public class BuDongChanResp {

    private boolean success;
    private int resultCode;
    private String errorDetail;
    private List<BuDongChanInfo> data;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<BuDongChanInfo> getData() {
        return data;
    }

    /**
     * Stores the given list itself, not a copy, so later changes to that list show here; null is
     * accepted.
     */
    public void setData(List<BuDongChanInfo> data) {
        this.data = data;
    }
}
