/*
 * Opens pages through Router: a null or empty target does nothing, a string starting with "http"
 * (https included) opens the "web" route with the address as its "url" extra, and anything else is
 * used as the route name, optionally with a Bundle of extras.
 */
package com.lanvazo.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.chenenyu.router.Router;

public class JumpUtils {

    public static void jump(Context context, String pageUrl, int requestCode) {
        Bundle bundle = new Bundle();
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        if (pageUrl.startsWith("http")) {
            Router.build("web").with("url", pageUrl).go(context);
            return;
        }
        Router.build(pageUrl).go(context);
    }


    /**
     * 跳转到原生界面
     *
     * @param context 当前上下文
     * @param page    页面
     * @param bundle  参数
     */
    public static void jumptoNatvie(Context context, String page, int requestCode, Bundle bundle) {
        if (TextUtils.isEmpty(page)) {
            return;
        }
        Router.build(page).with(bundle).go(context);
    }
}
