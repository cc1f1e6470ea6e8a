package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.AirQualityInfo;
import com.midanor.dtdataengine.body.AirQuality;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/***
 * @description GateService
 */
public interface GateService {

    /**
     * 获取实时空气数据
     * @param airQuality
     * @return
     */
    @POST("/zwfw/gateway/wujiang")
    @Headers({"Content-Type: application/json", "appid: YOUR_APP_ID"})
    Call<AirQualityInfo> fetchAirQuality(@Body AirQuality airQuality);
}
