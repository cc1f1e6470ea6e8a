/*
 * Signs request beans: toMap gathers each non-null getter value into a map sorted by key,
 * SIgnUtil.generateSign turns that map and a key into a signature, and setSignature stores it on
 * the request. The key is the pre-auth token from GlobalVariables for logged-in requests,
 * RequestParamUtils.getKey for pre-auth requests, or the "token" string cached in ACache.
 */
package com.lanvazo.utils;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.bean.PreAuthResult;
import com.lanvazo.bean.requestvo.BaseRequest;
import com.lanvazo.bean.requestvo.CommonRequest;
import com.lanvazo.engine.GlobalVariables;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.TreeMap;

public class ObjectSignatureUtil {

    public static CommonRequest getCommonRequest() {
        PreAuthResult preAuthResult = GlobalVariables.getInstance(LanvaZoAppInit.getInstance().getContext()).getPreAuthResult();
        CommonRequest commonRequest = new CommonRequest();
        // Without a stored pre-auth result no request is built, and callers get null.
        if (preAuthResult == null) {
            return null;
        }
        commonRequest.setOpenId(preAuthResult.getOpenId());
        signatureRequest(commonRequest, preAuthResult.getToken());
        return commonRequest;
    }

    public static void signaturePreAuthRequest(BaseRequest baseRequest) {
        signatureRequest(baseRequest, RequestParamUtils.getKey());
    }

    public static void signatureRequest(CommonRequest request) {
        PreAuthResult preAuthResult = GlobalVariables.getInstance(LanvaZoAppInit.getInstance().getContext()).getPreAuthResult();
        if (preAuthResult == null) {
            // 登录已失效
            return;
        }
        // The open id is set before signing so that it is part of the signed map.
        request.setOpenId(preAuthResult.getOpenId());

        String signature = SIgnUtil.generateSign(toMap(request), preAuthResult.getToken());
        request.setSignature(signature);
    }

    public static void signatureRequest(BaseRequest request, String accessToken) {
        request.setSignature(SIgnUtil.generateSign(toMap(request), accessToken));
    }

    /**
     * 对象的getter结果转成TreeMap形式
     */
    private static Map<String, String> toMap(Object o) {

        Class cls = o.getClass();
        // TreeMap keeps keys in natural string order, so the map's order does not depend on the
        // order in which reflection returns methods.
        Map<String, String> result = new TreeMap<>();

        // Walks from the object's class up through its superclasses, stopping before Object, so
        // inherited getters are included too.
        while (cls != null && !cls.getName().equals("java.lang.Object")) {
            Method[] methods = cls.getDeclaredMethods();
            for (Method method : methods) {
                if (method.getName().startsWith("get")) {
                    String name = method.getName();
                    String key = name.substring(3, name.length());
                    // Strips "get" and lowercases the next letter: getOpenId gives the key openId.
                    String realKey = key.substring(0, 1).toLowerCase() + key.substring(1, key.length());
                    try {
                        Object invoke = method.invoke(o);
                        // A getter that returns null leaves its key out of the map entirely.
                        if (invoke != null) {
                            result.put(realKey, invoke.toString());
                        }
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return result;

    }



    /**
     * Signs with the "token" string held in ACache.
     */
    public static void signatureZhsz(BaseRequest request,String key) {
        String asString = ACache.get(LanvaZoAppInit.getInstance().getContext()).getAsString("token");
        signatureRequest(request, asString);
    }
}
