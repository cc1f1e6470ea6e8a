/*
 * Builds a HybridConfig through chained setters, each of which returns the creator, and copies
 * every value across in create. By default debugging is off, all share flags are on and the
 * subscribe count is 7. The uaa site and icon collections start empty, and unset strings stay
 * null.
 */
package com.midanor.dthybridlib;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.midanor.dthybridlib.internal.bean.HybridConfig;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HybridConfigCreator {
    private boolean debuggable = false;

    /**
     * Immutable empty defaults. uaaSites replaces this with a fresh HashSet, while menuIcons
     * stores the caller's map reference as given, so later changes to that map are visible through
     * the config.
     */
    private Set<String> uaaSites = Collections.<String>emptySet();
    private Map<String, Integer> iconMap = Collections.<String, Integer>emptyMap();
    private String customUserAgent = null;
    private String jssdkUrl;

    private String uploadSite;
    private String collectSite;
    private String evaluateSite;
    private String newsSite;
    private String subscribeSite;
    private String activitySite;
    private boolean shareWeiBo = true;
    private boolean shareWeiXin = true;
    public boolean shareAlipay = true;

    public HybridConfigCreator jssdkUrl(@NonNull String url) {
        this.jssdkUrl = url;
        return this;
    }

    public HybridConfigCreator uaaSites(@NonNull String... sites) {
        return uaaSites(Arrays.asList(sites));
    }

    public HybridConfigCreator uaaSites(@NonNull List<String> sites) {
        this.uaaSites = new HashSet<>(sites);
        return this;
    }

    public HybridConfigCreator debuggable(boolean debuggable) {
        this.debuggable = debuggable;
        return this;
    }

    public HybridConfigCreator uploadSite(@NonNull String uploadSite) {
        this.uploadSite = uploadSite;
        return this;
    }

    public HybridConfigCreator newsSite(@NonNull String newsSite) {
        this.newsSite = newsSite;
        return this;
    }

    public HybridConfigCreator evaluateSite(@NonNull String evaluateSite) {
        this.evaluateSite = evaluateSite;
        return this;
    }

    public HybridConfigCreator subscribeSite(@NonNull String subscribeSite) {
        this.subscribeSite = subscribeSite;
        return this;
    }

    public HybridConfigCreator collectSite(@NonNull String collectSite) {
        this.collectSite = collectSite;
        return this;
    }

    /**
     * null is accepted and stored as is.
     */
    public HybridConfigCreator appendUserAgent(@Nullable String customUserAgent) {
        this.customUserAgent = customUserAgent;
        return this;
    }

    public HybridConfigCreator menuIcons(Map<String, Integer> iconMap) {
        this.iconMap = iconMap;
        return this;
    }

    public HybridConfigCreator shareWeiBo(boolean shareWeiBo) {
        this.shareWeiBo = shareWeiBo;
        return this;
    }

    public HybridConfigCreator shareWeiXin(boolean shareWeiXin) {
        this.shareWeiXin = shareWeiXin;
        return this;
    }

    public HybridConfigCreator shareDD(boolean shareDD) {
        this.shareDD = shareDD;
        return this;
    }

    public HybridConfigCreator shareAlipay(boolean shareAlipay) {
        this.shareAlipay = shareAlipay;
        return this;
    }

    public HybridConfigCreator subscribeNun(int newSubscribeNum) {
        this.subscribeNum = newSubscribeNum;
        return this;
    }

    /**
     * Only the upload site is required: if it is null or empty, IllegalArgumentException is thrown
     * before anything is written. Values are written into the object returned by
     * HybridConfig.getDefaultInstance, and that same object is returned.
     */
    public HybridConfig create() {
        if (TextUtils.isEmpty(uploadSite)) {
            throw new IllegalArgumentException("上传图片地址不能为空");
        }
        HybridConfig config = HybridConfig.getDefaultInstance();
        config.customUserAgent = this.customUserAgent;
        config.debuggable = this.debuggable;
        config.uploadSite = this.uploadSite;
        config.collectSite = this.collectSite;
        config.evaluateSite = this.evaluateSite;
        config.subscribeSite = this.subscribeSite;
        config.newsSite = this.newsSite;
        config.uaaSites = this.uaaSites;
        config.menuIcons = this.iconMap;
        config.shareWeiBo = this.shareWeiBo;
        config.shareWeiXin = this.shareWeiXin;
        config.shareDD = this.shareDD;
        config.shareAlipay = this.shareAlipay;
        config.jssdkUrl = this.jssdkUrl;
        config.subscribeNum = this.subscribeNum;
        return config;
    }

    public boolean shareDD = true;
    /**
     * Used when subscribeNun is never called.
     */
    private int subscribeNum = 7;
}
