/*
 * Records timestamps for two events, location and camera, as millisecond values in
 * SharedPreferencesUtil and reports whether more than 48 hours have passed since each. Callers
 * check with getLocationCheck or getCameraCheck and record with saveLocation or saveCamera. The
 * singleton holds no state of its own, so every caller sees the same stored values.
 */
package com.midanor.dtbase.utils;

public class Check48hoursUtil {
    private static Check48hoursUtil mCheck48hoursUtil;
    private static final String LOCATION_TIME = "sp_location";
    private static final String CAMERA_TIME = "sp_camera";

    public static Check48hoursUtil getInstance(){
        if (mCheck48hoursUtil == null){
            mCheck48hoursUtil = new Check48hoursUtil();
        }return mCheck48hoursUtil;
    }

    public boolean getLocationCheck(){
        long previous_time = SharedPreferencesUtil.getLong(LOCATION_TIME,0);
        long currentTimeMillis = System.currentTimeMillis();
        // 48 hours is 172,800,000 ms, which fits in an int. A missing key reads as 0, so the first
        // check returns true, while a clock set back before the saved time gives a negative
        // difference and returns false.
        if (currentTimeMillis - previous_time > 48 * 60 * 60 * 1000){
            return true;
        }else {
            return false;
        }
    }

    public void saveLocation(){
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferencesUtil.putLong("sp_location",currentTimeMillis);
    }

    public boolean getCameraCheck(){
        long previous_time = SharedPreferencesUtil.getLong(CAMERA_TIME,0);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - previous_time > 48 * 60 * 60 * 1000){
            return true;
        }else {
            return false;
        }
    }

    public void saveCamera(){
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferencesUtil.putLong(CAMERA_TIME,currentTimeMillis);
    }
}
