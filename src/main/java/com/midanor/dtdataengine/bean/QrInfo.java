/*
 * Envelope of the QR reply. success, errorDetail and data stay false or null when the reply lacks
 * them, since nothing here sets them.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/card/buildEidQrForInfo: the text to encode as the user's QR code.
 */
public class QrInfo {

    private boolean success;
    private String errorDetail;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public String getData() {
        return data;
    }
}
