/*
 * Holds one shared array; the class is final and cannot be instantiated.
 */
package com.midanor.dthybridlib;

/**
 * Constants of the web container.
 */
public final class HybridConstant {

    /**
     * URL schemes a page may open outside the web view (other apps, the dialler...); links with
     * any other non-http scheme are ignored.
     */
    public static final String[] URL_SCHEMES = {
            "alipays://", "alipay://", "weixin://", "tel:", "sms:", "mailto:"
    };

    /**
     * Private, so no instance is ever made.
     */
    private HybridConstant() {
    }
}
