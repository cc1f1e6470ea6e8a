/*
 * Static helpers for an Android app: they read device, build, SIM and network details, keep a few
 * values in the default shared preferences, and format distances, durations and numbers for
 * display. Every method is independent and keeps no instance state; the only shared storage is the
 * preference keys "log_text" and "bind_flag", and the "androidId" key handed to ACache. Most
 * device getters also write the value they read to the error log before returning it.
 */
package com.lanvazo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AndroidUtils {
    /**
     * Log tag constant; the methods below log under their own literal tags instead.
     */
    public static final String TAG = "PushDemoActivity";

    /**
     * Intent action and extra names kept here as shared string constants.
     */
    public static final String ACTION_MESSAGE = "com.baiud.pushdemo.action.MESSAGE";
    public static final String ACTION_RESPONSE = "bccsclient.action.RESPONSE";
    public static final String ACTION_SHOW_MESSAGE = "bccsclient.action.SHOW_MESSAGE";
    public static final String EXTRA_MESSAGE = "message";

    /**
     * Keys for the fields of a response: error code, content and method name.
     */
    public static final String RESPONSE_ERRCODE = "errcode";
    public static final String RESPONSE_CONTENT = "content";
    public static final String RESPONSE_METHOD = "method";

    public static String logStringCache = "";


    /**
     * Stores the text under the "log_text" key in the default preferences; commit() writes
     * synchronously, so a getLogText call right after sees the new value.
     */
    public static void setLogText(Context context, String text) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("log_text", text);
        editor.commit();

    }


    public static String getLogText(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Returns "" when nothing has been stored yet.
        return sp.getString("log_text", "");
    }

    /**
     * Builds an identifier through a fallback chain: telephony device ID, then the secure
     * ANDROID_ID setting, then the Wi-Fi MAC, then a value kept in ACache. A step runs only when
     * every earlier one gave null or "".
     */
    public static String getAndroidId(Context context) {
        String devId = null;
        try {
            TelephonyManager tm = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Exceptions such as a missing phone permission are swallowed, so the chain simply
            // moves on.
            devId = tm.getDeviceId();
        } catch (Exception e) {
        }
        if (devId == null || "".equals(devId)) {
            try {
                devId = android.provider.Settings.Secure.getString(context
                                .getContentResolver(),
                        android.provider.Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
            }
        }
        if (devId == null || "".equals(devId)) {
            // Unlike the two steps above, this one is not inside a try, so an exception here
            // reaches the caller.
            WifiManager wifi = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            devId = info.getMacAddress();
        }
        if (devId == null || "".equals(devId)) {
            devId = com.lanvazo.utils.ACache.get(context).getAsString("androidId");
            if (devId == null || "".equals(devId)) {
                // As a last resort a random 16-character string is made and handed to ACache under
                // the same "androidId" key read just above.
                devId  = getRandomString(16);
                com.lanvazo.utils.ACache.get(context).put("androidId",devId);
            }
        }
        return devId;
    }
    /**
     * 获取一个指定长度的随机字符串
     * @param length
     * @return
     */
    public static String getRandomString(int length) {
        // 36 possible characters; a length of zero or less leaves the loop unrun and returns "".
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        // A new Random is seeded on each call, so repeated calls give unrelated strings.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * Gets the line number from TelephonyManager; the result may be null when the SIM gives none.
     */
    public static String getPhoneNum(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String phoneNum = telephonyManager.getLine1Number();
        Log.e("getPhoneNum","====================phoneNum:"+phoneNum);
        return phoneNum;
    }

    public static String getIMEI(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String IMEI = telephonyManager.getDeviceId();
        Log.e("getPhoneNum","====================getIMEI:"+IMEI);
        return IMEI;
    }

    public static String getDeviceSoftwareVersion(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceSoftwareVersion = telephonyManager.getDeviceSoftwareVersion();
        Log.e("getPhoneNum","====================DeviceSoftwareVersion:"+deviceSoftwareVersion);
        return deviceSoftwareVersion;
    }

    public static int getPhoneType(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneType = telephonyManager.getPhoneType();
        Log.e("getPhoneNum","====================PhoneType:"+phoneType);
        return phoneType;
    }


    public static String getSimCountryIso(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = telephonyManager.getSimCountryIso();
        Log.e("getPhoneNum","====================SimCountryIso:"+simCountryIso);
        return simCountryIso;
    }

    public static String getSimSerialNumber(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simSerialNumber = telephonyManager.getSimSerialNumber();
        Log.e("getPhoneNum","====================SimSerialNumber:"+simSerialNumber);
        return simSerialNumber;
    }

    public static String getSubscriberId(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String subscriberId = telephonyManager.getSubscriberId();
        Log.e("getPhoneNum","====================SubscriberId:"+subscriberId);
        return subscriberId;
    }

    public static String getHardware(Context context){
        String hardware = Build.HARDWARE;
        Log.e("getPhoneNum","====================hardware:"+hardware);
        return hardware;
    }

    public static String getHost(Context context){
        String host = Build.HOST;
        Log.e("getPhoneNum","====================host:"+host);
        return host;
    }

    public static String getID(Context context){
        String id = Build.ID;
        Log.e("getPhoneNum","====================id:"+id);
        return id;
    }
    /**
     * 设备厂商
     * @param context
     * @return
     */
    public static String getManufacture(Context context){
        String manufacture = Build.MANUFACTURER;
        Log.e("getPhoneNum","====================manufacture:"+manufacture);
        return manufacture;
    }

    public static String getVERSIONSDK(Context context){
        String sdk = Build.VERSION.SDK;
        Log.e("getPhoneNum","====================sdk:"+sdk);
        return sdk;
    }

    public static String getModel(Context context){
        String model = Build.MODEL;
        Log.e("getPhoneNum","====================model:"+model);
        return model;
    }

    public static String getProduct(Context context){
        String product = Build.PRODUCT;
        Log.e("getPhoneNum","====================poduct:"+product);
        return product;
    }

    public static String getRadio(Context context){
        String radio = Build.PRODUCT;
        Log.e("getPhoneNum","====================radio:"+radio);
        return radio;
    }

    public static String getUser(Context context){
        String user = Build.USER;
        Log.e("getPhoneNum","====================user:"+user);
        return user;
    }

    public static String getTime(Context context){
        // Build.TIME is a long in milliseconds; it is turned into a string by concatenating it
        // with "".
        long time = Build.TIME;
        Log.e("getPhoneNum","====================time:"+time);
        return time+"";
    }

    public static String getType(Context context){
        String type = Build.TYPE;
        Log.e("getPhoneNum","====================type:"+type);
        return type;
    }

    /**
     * 手机版本号
     * @param context
     * @return
     */
    public static String getVERSIONRELEASE(Context context){
        String release = Build.VERSION.RELEASE;
        Log.e("getPhoneNum","====================release:"+release);
        return release;
    }

    public static String getVersionCodeName(Context context) {
        String codename = Build.VERSION.RELEASE;
        Log.e("getPhoneNum","====================versionCodeName:"+codename);
        return codename;
    }

    public static String getBoard(Context context) {
        String board = Build.BOARD;
        Log.e("getPhoneNum","====================board:"+board);
        return board;
    }
    public static String getBootloader(Context context) {
        String bootLoader = Build.BOOTLOADER;
        Log.e("getPhoneNum","====================bootLoader:"+bootLoader);
        return bootLoader;
    }
    public static String getBrand(Context context) {
        String brand = Build.BRAND;
        Log.e("getPhoneNum","====================brand:"+brand);
        return brand;
    }
    public static String getDevice(Context context) {
        String device = Build.DEVICE;
        Log.e("getPhoneNum","====================device:"+device);
        return device;
    }

    /**
     * Reads the MAC from the current Wi-Fi connection info with no null checks on the manager or
     * the info.
     */
    public static String getMac(Context context) {
        String macAddr = null;
        WifiManager wifiMan = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        macAddr = wifiInfo.getMacAddress();
        return macAddr;
    }

    /**
     * Matches the release string by prefix, so "4.4.2" gives "KitKat" and "2.1-update1" gives
     * "Eclair". Any release not listed, such as "6.0", returns "", and a null argument throws.
     */
    public static String getOsName(String codename) {
        String versionName = "";
        if (codename.startsWith("1.5")) {
            versionName = "Cupcake";
        } else if (codename.startsWith("1.6")) {
            versionName = "Donut";
        } else if (codename.startsWith("2.0") || codename.startsWith("2.1")) {
            versionName = "Eclair";

        } else if (codename.startsWith("2.2")) {
            versionName = "Froyo";

        } else if (codename.startsWith("2.3")) {
            versionName = "Gingerbread";

        } else if (codename.startsWith("3")) {
            versionName = "Honeycomb";

        }else if (codename.startsWith("4.0")) {
            versionName = "Ice Cream Sandwich";

        }else if (codename.startsWith("4.1")||codename.startsWith("4.2") || codename.startsWith("4.3")) {
            versionName = "Jelly Bean";

        }else if (codename.startsWith("4.4")) {
            versionName = "KitKat";

        }else if (codename.startsWith("5")) {
            versionName = "Lollipop";

        }

        return versionName;
    }


    /**
     * True only for exactly 16 decimal digits, e.g. "1234567890123456"; 15 or 17 digits, spaces or
     * signs all fail, and null throws.
     */
    public static boolean isNumber(String thenumber) {
        Pattern p = Pattern.compile("^(\\d{16})$");
        Matcher m = p.matcher(thenumber);
        return m.matches();
    }

    /**
     * 地图路程距离
     * @param distance
     * @return
     */
    public static String getDetailsMapDistance(int distance){
        String str = "";
        if(distance > 1000){
            str = Math.round(distance / 100.0) / 10.0 + " 公里";
        }else{
            str = distance + "米";
        }
        return str;
    }

    /***
     * 地图时间
     * @param duration
     * @return
     */
    public static String getDetailMapDate(int duration){

        // Splits a duration in seconds into days, hours and minutes using the helpers below. m
        // starts at 1, so any duration of a minute or less, e.g. 30, prints as "1分".
        int day = 0;
        int h = 0;
        int m = 1;

        if(duration > 24*60*60){
            day = AndroidUtils.getDay(duration);
            // The remainder after whole days goes through the same hour and minute split. For
            // example, 93720 gives day 1, dayleft 7320, h 2, hleft 120, m 2, and the output "1 天
            // 2时2分".
            int dayleft = duration%(24*60*60);
            if(dayleft>60*60){
                h = AndroidUtils.getHour(dayleft);
                int hleft = dayleft%3600;
                if(hleft > 60){
                    m = AndroidUtils.getMinute(hleft);
                }
            }else if(dayleft > 60){
                m = AndroidUtils.getMinute(dayleft);
            }
        }else if(duration > 60*60){
            h = AndroidUtils.getHour(duration);
            int hleft = duration%3600;
            if(hleft > 60){
                m = AndroidUtils.getMinute(hleft);
            }
        }else if(duration > 60){
            m = AndroidUtils.getMinute(duration);
        }

        String str ="";
        // When there are days but no hours, the hour is still printed as 0. For example, 86700
        // gives dayleft 300, m 5, and "1 天 0 时 5 分".
        if(day != 0){
            str = day + " 天 ";
            if(h != 0){
                str = str +h+"时";
                if(m != 0){
                    str = str +m+"分";
                }
            }else{
                if(m != 0){
                    str = str+h+" 时 "+m+" 分";
                }
            }
        }else{
            // Under a day, e.g. 3700 gives h 1, hleft 100, m 1, and "1时1分".
            if(h != 0){
                str = h+"时";
                if(m != 0){
                    str = str +m+"分";
                }
            }else{
                str = m+"分";
            }
        }
        return str;
    }


    /**
     * Integer division truncates, e.g. 7320 / 3600 gives 2 hours and drops the 120 seconds left
     * over.
     */
    public static int getDay(int duration){
        return duration/(24*60*60);
    }

    public static int getHour(int duration){
        return duration/3600;
    }

    public static int getMinute(int duration){
        return duration/60;
    }

    public static String getDoubleValues(double d){
        // Always shows two decimals, e.g. 2.5 gives "2.50". DecimalFormat rounds half-even by
        // default.
        DecimalFormat df = new DecimalFormat("0.00");
        String values = df.format(d);
        return values;
    }

    /**
     * Scans every installed package for one fixed package name, ignoring case. The loop does not
     * stop at the first match, so it always walks the whole list.
     */
    public static boolean isHaveAlipayGphone(Context context){
        boolean ishave = false;
        List<PackageInfo> paklist = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < paklist.size(); i++) {
            String pakName = paklist.get(i).packageName;
            if (pakName.equalsIgnoreCase("com.eg.android.AlipayGphone")) {
                ishave = true;
            }
        }
        return ishave;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo gives null and the method returns false.
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    public static String getFormatNumber(String number){
        String fromateName = "";
        // Null or empty input gives "0.00". Any other text must parse as a double, or parseDouble
        // throws NumberFormatException; "3.14159" gives "3.14".
        if(number == null || "".equals(number)){
            fromateName = "0.00";
        }else{
            DecimalFormat df =new DecimalFormat("0.00");
            fromateName = df.format(Double.parseDouble(number));
        }
        return fromateName;
    }


    /**
     * Copies the file at the first path to the second. The destination is created first, so it
     * exists even when the source does not. An existing destination is overwritten, because
     * FileOutputStream truncates it.
     */
    public static void copyFile(String bitmapDir,String currentPath) {
        try {
            File bitFile = new File(bitmapDir);
            File currentFile = new File(currentPath);
            if (!currentFile.exists()) {
                currentFile.createNewFile();
            }
            if (bitFile.exists()) {
                InputStream inFile = new FileInputStream(bitmapDir);
                FileOutputStream outFile = new FileOutputStream(currentPath);
                // The copy reads 1444-byte chunks and writes only the c bytes actually read, so
                // the last partial chunk is written correctly.
                byte[] buffer = new byte[1444];
                int c;

                while ((c = inFile.read(buffer)) != -1) {
                    outFile.write(buffer, 0, c);
                }
                inFile.close();
                outFile.close();
            }
        } catch (Exception e) {
            // Any I/O failure is only printed; the caller gets no sign that the copy failed.
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }

    }

    /**
     * Reads a string from the application's manifest meta-data. It returns null when either
     * argument is null, the package lookup fails, there is no meta-data, or the key is missing or
     * does not hold a string.
     */
    public static String getMetaValue(Context context, String metaKey) {
        Bundle metaData = null;
        String apiKey = null;
        if (context == null || metaKey == null) {
            return null;
        }
        try {
            ApplicationInfo ai = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            if (null != ai) {
                metaData = ai.metaData;
            }
            if (null != metaData) {
                apiKey = metaData.getString(metaKey);
            }
        } catch (PackageManager.NameNotFoundException e) {

        }

        Log.e("Push Key", "=================:" + apiKey);

        return apiKey;
    }

    /**
     * True only when "bind_flag" holds "ok" in any letter case; an absent key reads as "" and
     * gives false.
     */
    public static boolean hasBind(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        String flag = sp.getString("bind_flag", "");
        if ("ok".equalsIgnoreCase(flag)) {
            return true;
        }
        return false;
    }

    /**
     * Stores "ok" or "not" under the same key hasBind reads, written synchronously with commit().
     */
    public static void setBind(Context context, boolean flag) {
        String flagStr = "not";
        if (flag) {
            flagStr = "ok";
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("bind_flag", flagStr);
        editor.commit();
    }

    /**
     * Splits on every comma and keeps empty pieces, so "a,,b" gives ["a", "", "b"] and "a," gives
     * ["a", ""]. Null or empty input returns null, not an empty list.
     */
    public static List<String> getTagsList(String originalText) {
        if (originalText == null || originalText.equals("")) {
            return null;
        }
        List<String> tags = new ArrayList<String>();
        int indexOfComma = originalText.indexOf(',');
        String tag;
        while (indexOfComma != -1) {
            tag = originalText.substring(0, indexOfComma);
            tags.add(tag);

            originalText = originalText.substring(indexOfComma + 1);
            indexOfComma = originalText.indexOf(',');
        }

        // The text after the last comma, or the whole text when there is no comma, becomes the
        // final tag.
        tags.add(originalText);
        return tags;
    }

    protected static final String EXTRA_ACCESS_TOKEN = "access_token";

    protected static final String ACTION_LOGIN = "com.baidu.pushdemo.action.LOGIN";

}
