package com.eldero.android.utils.httputils;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Key check of the JS-SDK server: is this app (key, secret, package, platform) allowed to use
 * the SDK. The reply is JSON text with an "isvalid" field.
 */
public interface CheckValidService {

    /**
     * @param url          full address of the check (Constant.JSSDK_CHECK_APP)
     * @param type         platform: 3 = Android
     * @param clientNumber client number of the caller
     * @param time         milliseconds, also part of the password
     * @param password     MD5 of time + client secret + client number
     */
    @FormUrlEncoded
    @POST
    Call<String> check(@Url String url,
                       @Field("appkey") String appkey,
                       @Field("appsecret") String appsecret,
                       @Field("packagename") String packageName,
                       @Field("type") int type,
                       @Field("clientnumber") String clientNumber,
                       @Field("time") String time,
                       @Field("password") String password);
}
