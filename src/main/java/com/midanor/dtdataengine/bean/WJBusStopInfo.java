/*
 * Maps nearby stops into a string status, an error text and a list of stops that carry only a
 * name.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /busApi/around: the bus stops near a location. Success is status "1", not a boolean.
 */
public class WJBusStopInfo {

    /**
     * Null when the reply lacks it, so the comparison "1".equals(status) avoids a null
     * dereference.
     */
    private String status;
    private String errorDetail;
    private List<PoisBean> pois;

    public String getStatus() {
        return status;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<PoisBean> getPois() {
        return pois;
    }

    /**
     * One stop.
     */
    public static class PoisBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
