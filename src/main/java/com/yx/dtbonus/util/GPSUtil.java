/*
 * Thin wrappers that hand every conversion to the web container's GPSUtil and return its arrays,
 * latitude first.
 */
package com.yx.dtbonus.util;

/**
 * 坐标系转换：WGS-84（GPS）、GCJ-02（高德、腾讯、谷歌中国）、BD-09（百度）、图吧坐标。
 * Every method takes and returns latitude first, then longitude. The conversions are those of
 * the web container's {@link com.midanor.dthybridlib.internal.utils.GPSUtil}.
 */
public class GPSUtil {

    private GPSUtil() {
    }

    /**
     * 图吧坐标 → WGS-84
     */
    public static Double[] mapBar2WGS84(double lat, double lon) {
        double[] wgs = com.midanor.dthybridlib.internal.utils.GPSUtil.mapBar2WGS84(lat, lon);
        // Copies the two values into boxed Doubles; the other methods return the delegate's array
        // as it comes.
        return new Double[]{wgs[0], wgs[1]};
    }

    public static double[] gps84_To_Gcj02(Double lat, Double lon) {
        return com.midanor.dthybridlib.internal.utils.GPSUtil.gps84_To_Gcj02(lat, lon);
    }

    public static double[] gcj02_To_Bd09(double lat, double lon) {
        return com.midanor.dthybridlib.internal.utils.GPSUtil.gcj02_To_Bd09(lat, lon);
    }

    public static double[] bd09_To_Gcj02(double lat, double lon) {
        return com.midanor.dthybridlib.internal.utils.GPSUtil.bd09_To_Gcj02(lat, lon);
    }

    /**
     * Converts from WGS-84 to BD-09 in one delegated call rather than chaining the two methods
     * here.
     */
    public static double[] gps84_To_bd09(Double lat, Double lon) {
        return com.midanor.dthybridlib.internal.utils.GPSUtil.gps84_To_bd09(lat, lon);
    }
}
