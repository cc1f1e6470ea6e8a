/*
 * Response bean for QR data: a result code, today's QR count, one qrCode string and a list of
 * QrCodeNumber entries.
 */
package com.lanvazo.bean;

import java.util.List;

public class QrCodeNumberResult extends BaseBean{

    private String resultCode;
    /**
     * Because this is a primitive int, it reads 0 when never set. The String and list fields stay
     * null instead.
     */
    private int countOfQrToday;
    private String qrCode;
    private List<QrCodeNumber> qrList;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public List<QrCodeNumber> getQrList() {
        return qrList;
    }

    public void setQrList(List<QrCodeNumber> qrList) {
        this.qrList = qrList;
    }

    public int getCountOfQrToday() {
        return countOfQrToday;
    }

    public void setCountOfQrToday(int countOfQrToday) {
        this.countOfQrToday = countOfQrToday;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

}
