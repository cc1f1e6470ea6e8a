/*
 * Decodes the reply listing the user's data services into one DataBean per service. isSuccess and
 * getErrorDetail tell whether the call worked, and getData returns the list. data has no default,
 * so it stays null whenever the reply did not fill it; check it before iterating.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /app_api/user_housekeeper/select: the user's data services (travel, medical, licences,
 * housing fund...) and whether each is switched on.
 */
public class WJKeeperInfo {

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

    /**
     * One service entry. housekeeperId and status are ints, so an entry that lacks them reads as
     * 0, and a status of 0 counts as switched off.
     */
    public static class DataBean {

        /**
         * Which service this is; callers compare it with their type ids.
         */
        private int housekeeperId;
        /**
         * 1 switched on (authorised), 0 off.
         */
        private int status;
        private String url;
        /**
         * orgName and orgIcon are separate from housekeeperName and icon below; each pair is kept
         * as sent.
         */
        private String orgName;
        private String orgIcon;
        /**
         * Name and icon of the data service, as listed on the "my data" screen.
         */
        private String housekeeperName;
        private String icon;
        /**
         * "yyyy-MM-dd HH:mm:ss".
         */
        private String createAt;

        public int getHousekeeperId() {
            return housekeeperId;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrgIcon() {
            return orgIcon;
        }

        /**
         * createAt stays text in the pattern above; any parsing into a date is left to callers.
         */
        public String getCreateAt() {
            return createAt;
        }

        public String getHousekeeperName() {
            return housekeeperName;
        }

        public String getIcon() {
            return icon;
        }
    }
}
