/*
 * Fetches air-quality data by sending an AirQuality object to the gate service from RetrofitUtil
 * and reporting through an IRequestCallback. Any HTTP response passes its body, possibly null, to
 * onFetchSuccess; only transport failures go to onFetchFail via getHttpExceptionErrorDetail.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.AirQualityInfo;
import com.midanor.dtdataengine.body.AirQuality;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.GateData;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteGateDataRepository extends BaseDataRepository implements GateData {

    @Override
    public void fetchAirQuality(AirQuality airQuality, final IRequestCallback<AirQualityInfo> callback) {
        RetrofitUtil.getGateService().fetchAirQuality(airQuality).enqueue(new Callback<AirQualityInfo>() {
            @Override
            public void onResponse(Call<AirQualityInfo> call, Response<AirQualityInfo> response) {
                // On a non-2xx status the body is null, and that null is still delivered as
                // success.
                callback.onFetchSuccess(response.body());
            }

            @Override
            public void onFailure(Call<AirQualityInfo> call, Throwable t) {
                callback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }
}
