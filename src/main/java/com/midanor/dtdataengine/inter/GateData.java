package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.AirQualityInfo;
import com.midanor.dtdataengine.body.AirQuality;

/***
 * @description GateData
 */
public interface GateData {
    /**
     * 获取实时空气数据
     * @param airQuality
     * @param requestCallback
     */
    void fetchAirQuality(AirQuality airQuality , IRequestCallback<AirQualityInfo> requestCallback);

}
