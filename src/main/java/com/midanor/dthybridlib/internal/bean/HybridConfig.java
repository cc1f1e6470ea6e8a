/*
 * Holds hybrid settings in one lazily created shared instance whose public fields callers read and
 * assign directly, so a change is seen everywhere.
 */
package com.midanor.dthybridlib.internal.bean;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class HybridConfig {

    public boolean debuggable;
    public boolean shareWeiBo = true;
    public boolean shareWeiXin = true;
    public boolean shareAlipay = true;
    public boolean shareDD = true;
    public int subscribeNum = 7;
    public String newsSite;
    public String subscribeSite;
    public String uploadSite;
    public String collectSite;
    public String evaluateSite;
    public String jssdkUrl;
    public String customUserAgent;
    /**
     * Defaults are immutable empty collections; assign a new set or map instead of adding to them.
     */
    public Set<String> uaaSites = Collections.emptySet();
    public Map<String, Integer> menuIcons = Collections.emptyMap();

    private HybridConfig() {
    }

    public static HybridConfig getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Resets and returns the shared instance, not a copy; only debuggable and uploadSite are
     * reset, and other fields keep their earlier values.
     */
    public static HybridConfig getDefaultInstance() {
        HybridConfig config = getInstance();
        config.reset();
        return config;
    }

    private void reset() {
        debuggable = false;
        uploadSite = "http://203.0.113.10:8006/img/add";
    }

    private static class Holder {

        private static final HybridConfig INSTANCE = new HybridConfig();

    }
}
