/*
 * Routes a tap on a card, given as a string map of its fields, to the right way of opening it.
 * openCard runs checks in a fixed order (maintenance, login, authority level, opening relation),
 * and the first check that fails shows a toast, the login page or an authority dialog and stops. A
 * card that passes goes to openCardWithType with either its detail type and cardUrl or its apply
 * type and entUrl, and that method picks the opener. Only the H5 opener builds and opens a URL,
 * adding card, device and session parameters to it.
 */
package com.midanor.dtcard;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.DeviceUuidUtil;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class CardManager {

    /**
     * All flags are compared as strings, so a missing key reads as null and counts as off for
     * every check below; for example, a card with no needLogin skips both the login and authority
     * checks.
     */
    public static void openCard(Context context, Map<String, String> card) {
        String relation = card.get("relation");
        String needLogin = card.get("needLogin");
        String userOwn = card.get("userOwn");
        String status = card.get("status");
        String cardUrl = card.get("cardUrl");
        String entUrl = card.get("entUrl");
        String authLevel = card.get("authLevel");
        String detailType = card.get("detailType");
        String applyType = card.get("applyType");

        if (checkMaintainStatus(status)) {
            Tools.showToast("维护中");
            return;
        }
        // This runs only when login is required; a guest goes to the login page and this call
        // returns, so the card is not opened once login finishes.
        if (!checkLoginStatus() && isNeedLogin(needLogin)) {
            ARouter.getInstance().build("/user/LoginActivity").navigation();
            return;
        }
        // The authority level is checked only for cards that need login, so a card with authLevel
        // 3 but needLogin 0 opens for anyone.
        if (isNeedLogin(needLogin) && checkAuthStatus(authLevel)) {
            new AuthorityAlterDialog(context, authLevel).show();
            return;
        }
        // For a card that needs opening, userOwn 0 means the user already has it and goes to the
        // detail page; any other value, null included, leads to the apply flow with applyType and
        // entUrl.
        if (isNeedRelation(relation)) {
            if (checkRelationStatus(userOwn)) {
                openCardWithType(card, context, detailType, cardUrl);
            } else {
                openCardWithType(card, context, applyType, entUrl);
            }
            return;
        }
        openCardWithType(card, context, detailType, cardUrl);

    }

    /**
     * 检查维护状态
     *
     * @return true  维护中
     * false 运行中
     */
    private static boolean checkMaintainStatus(String status) {
        return "1".equals(status);
    }

    /**
     * 是否需要开通
     *
     * @return true  需要
     * false 不需要
     */
    private static boolean isNeedRelation(String relation) {
        return "1".equals(relation);
    }

    /**
     * 是否需要登录
     *
     * @return true  需要
     * false 不需要
     */
    private static boolean isNeedLogin(String needLogin) {
        return "1".equals(needLogin);
    }


    /**
     * @return true  已登录
     * false 未登录
     */
    private static boolean checkLoginStatus() {

        return Tools.isLogin();
    }

    /**
     * @return true  用户等级低于卡片要求的认证等级
     */
    private static boolean checkAuthStatus(String authLevel) {
        // Returns true when the stored level is too low: authLevel 2 accepts user levels 2 and 3,
        // so a level 1 user gets true; authLevel 3 accepts only 3. Level 1, null and unknown
        // levels never block.
        if (authLevel == null) {
            return false;
        }
        switch (authLevel) {
            case "1":
                return false;
            case "2":
                String userLevel = SharedPreferencesUtil.getUserLevel();
                return !("2".equals(userLevel) || "3".equals(userLevel));
            case "3":
                return !"3".equals(SharedPreferencesUtil.getUserLevel());
            default:
                return false;
        }
    }

    /**
     * @return true   用户已经开通
     * false  用户没有开通
     */
    private static boolean checkRelationStatus(String userOwn) {
        return "0".equals(userOwn);
    }

    /**
     * 根据类型打开卡片
     */
    private static void openCardWithType(Map<String, String> card, Context context, String type, String url) {
        // A null type or URL, for example a card with no detailType key, stops here with an
        // upgrade toast and never reaches the switch.
        if (type == null || url == null) {
            Tools.showToast("该类链接暂不支持、请升级到最新版本");
            return;
        }
        // Type 1 goes to the mini program opener, 2 to the H5 opener and 3 to the native opener;
        // any other value shows an upgrade toast.
        switch (type) {
            case "1":
                openCardWithMpass(context, card, url);
                break;
            case "2":
                openCardWithH5(context, card, url);
                break;
            case "3":
                openCardWithNative(context, card, url);
                break;
            default:
                Tools.showToast("尚不支持该种链接类型，请及时升级最新版本");
                break;
        }
    }

    /**
     * 打开H5卡包
     */
    private static void openCardWithH5(Context context, Map<String, String> card, String url) {
        String destUrl = url;
        // The separator depends on whether the URL already has a query: path?a=1 gets &cardNo=...,
        // while a bare path gets ?cardNo=.... A blank card number or code becomes an empty value.
        // Device id, token and user id are always encoded, and token and user id fall back to
        // empty strings when they are not stored.
        String str = destUrl + (destUrl.contains("?") ? "&" : "?") + "cardNo="
                + (Tools.isEmpty(card.get("cardNum")) ? "" : encodeParam(card.get("cardNum")))
                + "&cardCode=" + (Tools.isEmpty(card.get("cardCode")) ? "" : encodeParam(card.get("cardCode")))
                + "&buildDeviceId=" + encodeParam(new DeviceUuidUtil(context).getUuid())
                + "&token=" + encodeParam(SharedPreferencesUtil.getString("access_token", ""))
                + "&userId=" + encodeParam(SharedPreferencesUtil.getString("user_id", ""))
                + "&buildModel=1";
        OpenUrlUtil.openUrl(context, str);
    }

    private static String encodeParam(String value) {
        // This encodes as UTF-8 form data, so a space becomes + and & becomes %26; if the charset
        // were refused, the text would be returned unencoded.
        String text = String.valueOf(value);
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /**
     * 打开小程序卡
     */
    private static void openCardWithMpass(Context context, Map<String, String> card, String url) {
        Tools.showToast("小程序容器打开、暂时不支持");
    }

    private static void openCardWithNative(Context context, Map<String, String> card, String url) {
        Tools.showToast("原生打开、暂时不支持");
    }

    private static String urlWithParam(Map<String, String> card, String url) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("&");
        for (Map.Entry<String, String> stringStringEntry : card.entrySet()) {
            if (stringStringEntry.getKey().equals("cardUrl") || stringStringEntry.getKey().equals("entUrl")) {
                continue;
            }
            stringBuilder.append(stringStringEntry.getKey());
            stringBuilder.append("=");
            stringBuilder.append(stringStringEntry.getValue());
            stringBuilder.append("&");
        }
        stringBuilder.append("cityCode=").append(GlobalConstant.DEFAULT_CITY_CODE).append("&");
        stringBuilder.append("type=detail");
        try {
            return url + URLEncoder.encode(stringBuilder.toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return url;
        }
    }

    private static boolean isNeedAuth() {

        return false;
    }
}
