/*
 * Mutable response model: an envelope of success, resultCode and errorDetail wraps a DataBean with
 * a name and a list of IdentitiesBean. Each identity carries an int idType, a string idCode and a
 * MapBean of string fields. Every level has getters and setters, so the tree can be built by hand
 * as well as filled by a deserializer. Nothing here validates values, and getters return exactly
 * what was stored, including null.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

public class CarInfo {

    private boolean success;
    private int resultCode;
    private String errorDetail;
    /**
     * Null until setData is called or the field is filled; getData never creates an empty
     * DataBean.
     */
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setErrorDetail(String errorDetail) {
        this.errorDetail = errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        /**
         * The list is stored and returned by reference, so changes made to the caller's list after
         * setIdentities also show up here.
         */
        private List<IdentitiesBean> identities;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<IdentitiesBean> getIdentities() {
            return identities;
        }

        public void setIdentities(List<IdentitiesBean> identities) {
            this.identities = identities;
        }

        public static class IdentitiesBean {

            private MapBean map;
            /**
             * An int, so a missing idType reads as 0 and cannot be told apart from a real 0.
             */
            private int idType;
            private String idCode;

            public MapBean getMap() {
                return map;
            }

            public void setMap(MapBean map) {
                this.map = map;
            }

            public int getIdType() {
                return idType;
            }

            public void setIdType(int idType) {
                this.idType = idType;
            }

            public String getIdCode() {
                return idCode;
            }

            public void setIdCode(String idCode) {
                this.idCode = idCode;
            }
        }

        /**
         * Declared inside DataBean rather than IdentitiesBean, yet only IdentitiesBean.map refers
         * to it; outside code must name it CarInfo.DataBean.MapBean.
         */
        public static class MapBean {

            /**
             * Field names are upper-case and kept exactly as written. Java names are
             * case-sensitive, so any mapping by field name needs keys spelled the same way. Each
             * getter and setter pair reads and writes only its own field.
             */
            private String XM;
            private String YYXZ;
            private String DJDH;
            private String SFZH;
            private String JYYXQZ;
            private String FDJH;
            private String CPHM;
            private String CLLX;
            private String CLSBDM;

            public String getCLSBDM() {
                return CLSBDM;
            }

            public void setCLSBDM(String CLSBDM) {
                this.CLSBDM = CLSBDM;
            }

            public String getCLLX() {
                return CLLX;
            }

            public void setCLLX(String CLLX) {
                this.CLLX = CLLX;
            }

            public String getFDJH() {
                return FDJH;
            }

            public void setFDJH(String FDJH) {
                this.FDJH = FDJH;
            }

            public String getCPHM() {
                return CPHM;
            }

            public void setCPHM(String CPHM) {
                this.CPHM = CPHM;
            }

            public String getJYYXQZ() {
                return JYYXQZ;
            }

            public void setJYYXQZ(String JYYXQZ) {
                this.JYYXQZ = JYYXQZ;
            }

            public String getSFZH() {
                return SFZH;
            }

            public void setSFZH(String SFZH) {
                this.SFZH = SFZH;
            }

            public String getDJDH() {
                return DJDH;
            }

            public void setDJDH(String DJDH) {
                this.DJDH = DJDH;
            }

            public String getYYXZ() {
                return YYXZ;
            }

            public void setYYXZ(String YYXZ) {
                this.YYXZ = YYXZ;
            }

            public String getXM() {
                return XM;
            }

            public void setXM(String XM) {
                this.XM = XM;
            }
        }
    }
}
