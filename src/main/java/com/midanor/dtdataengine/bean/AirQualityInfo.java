/*
 * Holds a reply with one nested object whose value is itself JSON text, so the reading needs a
 * second parse after this object is built.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of the air quality gateway. It carries no status fields; the reading sits in content.value.
 */
public class AirQualityInfo {

    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public static class ContentBean {

        /**
         * JSON object text with the keys CLASS, RECENT24HOURSAQI and RGBVALUE.
         */
        private String value;

        public String getValue() {
            return value;
        }
    }
}
