// Stand-in for the UMeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA), a vendor SDK not on Maven Central.
package com.umeng.socialize.bean;

/**
 * Fewer platforms than UMeng.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    ALIPAY
}
