/*
 * Static coordinate conversions with no shared state. WGS-84 to GCJ-02 adds an offset from delta:
 * polynomial and sine terms of the point's distance from 105°E, 35°N, scaled to degrees by the
 * ellipsoid's local radii. GCJ-02 and BD-09 convert into each other by slightly changing the
 * point's polar distance and angle, around a small fixed shift of the origin.
 */
package com.midanor.dthybridlib.internal.utils;

/**
 * Conversions between the coordinate systems map apps use: WGS-84 (GPS), GCJ-02 (AMap, Tencent,
 * Google China), BD-09 (Baidu) and Mapbar's encoded coordinates. Every method takes latitude
 * then longitude and returns {latitude, longitude}.
 */
public final class GPSUtil {

    private static final double PI = Math.PI;
    private static final double X_PI = PI * 3000.0 / 180.0;
    /** Semi-major axis of the Krasovsky 1940 ellipsoid that GCJ-02 is based on. */
    private static final double A = 6378245.0;
    /** Its first eccentricity squared. */
    private static final double EE = 0.00669342162296594323;

    private GPSUtil() {
    }

    /**
     * Decodes a Mapbar coordinate to WGS-84.
     */
    public static double[] mapBar2WGS84(double lat, double lon) {
        // Works in units of 1e-5 degree, wrapped modulo 36000000 (360 degrees). The first pass
        // estimates the correction from the raw values. The second recomputes it from that
        // estimate and steps one unit away from zero. Each pass truncates to whole units through
        // the long cast.
        double x = lon * 100000 % 36000000;
        double y = lat * 100000 % 36000000;
        double x1 = (long) (-((Math.cos(y / 100000) * (x / 18000)) + (Math.sin(x / 100000) * (y / 9000))) + x);
        double y1 = (long) (-((Math.sin(y / 100000) * (x / 18000)) + (Math.cos(x / 100000) * (y / 9000))) + y);
        double x2 = (long) (-((Math.cos(y1 / 100000) * (x1 / 18000)) + (Math.sin(x1 / 100000) * (y1 / 9000)))
                + x + (x > 0 ? 1 : -1));
        double y2 = (long) (-((Math.sin(y1 / 100000) * (x1 / 18000)) + (Math.cos(x1 / 100000) * (y1 / 9000)))
                + y + (y > 0 ? 1 : -1));
        return new double[]{y2 / 100000.0, x2 / 100000.0};
    }

    /**
     * WGS-84 to GCJ-02. Points outside China are not shifted.
     */
    public static double[] gps84_To_Gcj02(Double lat, Double lon) {
        // Outside the box, the input point is returned unchanged; inside it, the offset from delta
        // is added to each axis.
        if (outOfChina(lat, lon)) {
            return new double[]{lat, lon};
        }
        double[] delta = delta(lat, lon);
        return new double[]{lat + delta[0], lon + delta[1]};
    }

    /**
     * GCJ-02 to BD-09.
     */
    public static double[] gcj02_To_Bd09(double lat, double lon) {
        // Works in polar form: z is the distance from the origin and theta the angle, each nudged
        // by a small term of one axis, before the fixed shift is added to each axis.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new double[]{bdLat, bdLon};
    }

    /**
     * BD-09 to GCJ-02.
     */
    public static double[] bd09_To_Gcj02(double lat, double lon) {
        // Removes the shift first, then applies the nudges with the opposite sign. The nudges are
        // computed from the shifted-back point rather than the unknown original, so a round trip
        // comes close to the start but is not exact.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /**
     * WGS-84 to BD-09 (through GCJ-02).
     */
    public static double[] gps84_To_bd09(Double lat, Double lon) {
        double[] gcj = gps84_To_Gcj02(lat, lon);
        return gcj02_To_Bd09(gcj[0], gcj[1]);
    }

    /**
     * Both transforms take the offsets from 105°E, 35°N. The results are converted to degrees by
     * dividing by the meridian radius A(1-EE)/magic^1.5 for latitude and by the parallel radius
     * A/sqrt(magic)·cos(lat) for longitude, then multiplying by 180/PI.
     */
    private static double[] delta(double lat, double lon) {
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLon};
    }

    private static boolean outOfChina(double lat, double lon) {
        // A plain rectangular box in degrees, so each axis is tested on its own.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        // Polynomial terms in x and y plus sine terms of several periods; delta scales the sum to
        // degrees.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
