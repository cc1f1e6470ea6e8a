/*
 * Decodes the weather reply as a tree: errorDetail at the top, one DataBean with the city's
 * current values, and one ForecastBean per day in its forecast list. Unlike the other replies it
 * has no success flag. Callers judge the outcome from errorDetail and from whether data is null.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

/**
 * Reply of /weather_mini: the current weather of a city and its forecast, today first.
 */
public class WeatherInfo {

    private String errorDetail;
    private DataBean data;

    public String getErrorDetail() {
        return errorDetail;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * City name as the service returns it, which may differ from the name used in the request.
         */
        private String city;
        /**
         * Current temperature in degrees Celsius, as text.
         */
        private String wendu;
        /**
         * Air quality index; may be absent.
         */
        private String aqi;
        /**
         * getForecast returns this same list reference, not a copy, so changes made by a caller
         * show up here.
         */
        private List<ForecastBean> forecast;

        public String getCity() {
            return city;
        }

        public String getWendu() {
            return wendu;
        }

        public String getAqi() {
            return aqi;
        }

        public List<ForecastBean> getForecast() {
            return forecast;
        }

        /**
         * One day. All values are display text as the weather service sends them.
         */
        public static class ForecastBean {

            private String date;
            /**
             * Kind of weather, such as "晴".
             */
            private String type;
            /**
             * high and low are strings. Parse them before comparing or sorting temperatures.
             */
            private String high;
            private String low;

            public String getDate() {
                return date;
            }

            public String getType() {
                return type;
            }

            public String getHigh() {
                return high;
            }

            public String getLow() {
                return low;
            }
        }
    }
}
