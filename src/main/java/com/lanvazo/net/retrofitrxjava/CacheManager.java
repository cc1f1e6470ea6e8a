package com.lanvazo.net.retrofitrxjava;

import android.content.Context;

import com.lanvazo.tools.CommonUtils;
import com.lanvazo.tools.SerializableUtil;

import java.io.File;

/**
 * File cache for serialized objects. Every method hashes the key with CommonUtils.toMD5 first, so
 * save, read and clear must all be given the same raw key.
 */
public class CacheManager {

    /**
     * 保存缓存
     *
     * @param mContext 上下文
     * @param key      缓存名称
     * @param mValue   要存入的值
     */
    public static void saveObject(Context mContext, String key, Object mValue) {
        key = CommonUtils.toMD5(key);
        SerializableUtil.saveObject(mContext, key, mValue);
    }

    /**
     * 读取缓存
     *
     * @param mContext          上下文
     * @param key               缓存名称
     * @param cacheDaTimeOut    缓存时间
     * @return 返回读取的缓存数据，过期时返回 null
     */
    public static Object readObject(Context mContext, String key, long cacheDaTimeOut) {
        // The raw key is passed here because the timeout check hashes it itself; hashing it first
        // would hash it twice.
        if (!checkDataCacheTimeout(mContext, key, cacheDaTimeOut)){
            key = CommonUtils.toMD5(key);
            return SerializableUtil.restoreObject(mContext, key);
        } else
            return null;
    }

    /**
     * 清除缓存数据
     *
     * @param key      缓存名称
     */
    public static void clearCacheObject(Context mContext, String key) {
        key = CommonUtils.toMD5(key);
        File file = SerializableUtil.getCacheFile(mContext,key);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    /**
     * 判断缓存数据是否已过期
     *
     * @param key         缓存名称
     * @param cacheDaTimeOut   缓存时间
     * @return 是否过期
     */
    private static boolean checkDataCacheTimeout(Context mContext, String key, long cacheDaTimeOut) {
        // The data counts as expired unless a file is found and its age is within the timeout, so
        // a null file also reads as expired.
        boolean result = true;
        key = CommonUtils.toMD5(key);
        File file = SerializableUtil.getCacheFile(mContext,key);
        if (file != null) {
            long lastModify = file.lastModified();
            long nowDataTime = System.currentTimeMillis();
            // File.lastModified returns 0 for a missing file, so a missing file counts as expired.
            // Example: saved at 1,000 ms, checked at 61,000 ms with a timeout of 60,000, the age
            // is 60,000, which is not over the timeout, so the data is still fresh.
            if (nowDataTime - lastModify <= cacheDaTimeOut)
                result = false;
        }
        return result;
    }
}
