/*
 * Reads the driving licence reply: the envelope, then under data the holder's name, a list of
 * identities each with an idCode, and map, whose upper-case fields carry the licence details.
 * resultCode reads as 0 and the strings as null when their keys are absent.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/user/checkPersonalData/V2 for the driver channel: the user's driving licence.
 */
public class LicenseInfo {

    private boolean success;
    private int resultCode;
    private String errorDetail;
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

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        /**
         * Each entry carries only idCode; the list is null when its key is missing.
         */
        private List<IdentitiesBean> identities;
        /**
         * The field names of MapBean must match the JSON keys letter for letter, upper case
         * included, or their values stay null.
         */
        private MapBean map;

        public String getName() {
            return name;
        }

        public List<IdentitiesBean> getIdentities() {
            return identities;
        }

        public MapBean getMap() {
            return map;
        }

        public static class IdentitiesBean {

            private String idCode;

            public String getIdCode() {
                return idCode;
            }
        }

        public static class MapBean {

            /**
             * Permitted vehicle classes.
             */
            private String ZJCX;
            /**
             * Licence state.
             */
            private String JSZZT;
            /**
             * Date of first issue.
             */
            private String ZJDJRQ;
            /**
             * Address.
             */
            private String DZ;
            /**
             * Phone number.
             */
            private String LXDH;

            /**
             * The getters keep the field names' case, for example getZJCX for ZJCX.
             */
            public String getZJCX() {
                return ZJCX;
            }

            public String getJSZZT() {
                return JSZZT;
            }

            public String getZJDJRQ() {
                return ZJDJRQ;
            }

            public String getDZ() {
                return DZ;
            }

            public String getLXDH() {
                return LXDH;
            }
        }
    }
}
