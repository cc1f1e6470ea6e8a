/*
 * Requests a play URL for an index code from the live service, attaching a fresh timestamp and
 * random nonce to each call. Success needs both a 2xx status and a non-null body; anything else
 * becomes the fixed NET_ERROR text. Transport failures go through getHttpExceptionErrorDetail.
 */
package com.midanor.dtdataengine.remote;

import com.midanor.dtdataengine.bean.LiveResponseInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.inter.LiveData;
import com.midanor.dtdataengine.utils.RetrofitUtil;

import java.util.Date;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RemoteLiveDataDataRepository extends BaseDataRepository implements LiveData {

    /**
     * Fallback text for any reply that is not 2xx or has no body.
     */
    private static final String NET_ERROR = "网络开了个小差~请检查网络设置";

    @Override
    public void getPlayUrlByIndexCode(String indexCode, String token, final IRequestCallback<LiveResponseInfo> requestCallback) {
        // Date.getTime gives milliseconds since the epoch, taken fresh on every call.
        String timeStamp = String.valueOf(new Date().getTime());
        // A new random UUID per call, so each request carries its own nonce.
        String nonce = UUID.randomUUID().toString();
        // replaceAll takes a regex, and "\\n" matches newline characters, so "AB\nC" becomes
        // "ABC". A null indexCode throws NullPointerException here, before any request is sent.
        String code = indexCode.replaceAll("\\n","");
        RetrofitUtil.getLiveService().getPlayUrlByIndexCode(timeStamp,nonce,code,token).enqueue(new Callback<LiveResponseInfo>() {
            @Override
            public void onResponse(Call<LiveResponseInfo> call, Response<LiveResponseInfo> response) {
                // The body's contents are not inspected; any 2xx reply with a body counts as
                // success.
                if (response.isSuccessful() && response.body() != null) {
                    requestCallback.onFetchSuccess(response.body());
                } else {
                    requestCallback.onFetchFail(new ErrorMessage(NET_ERROR));
                }
            }

            @Override
            public void onFailure(Call<LiveResponseInfo> call, Throwable t) {
                requestCallback.onFetchFail(new ErrorMessage(getHttpExceptionErrorDetail(t)));
            }
        });
    }
}
