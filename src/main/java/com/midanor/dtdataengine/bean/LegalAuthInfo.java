/*
 * Reads the channels open to a legal person: the envelope, then data as a list holding one
 * certChannel string per open channel. An empty or null list means that no channel came back.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/user/getCertChannel: the authentication channels open to a legal person.
 */
public class LegalAuthInfo {

    private boolean success;
    private String errorDetail;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * For example "wjgongshang" or "legal_site".
         */
        private String certChannel;

        public String getCertChannel() {
            return certChannel;
        }
    }
}
