package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.LiveResponseInfo;

/**
 * Only signature and index code come in; LiveService also needs timestamp and nonce headers.
 */
public interface LiveData {
    /**
     * 查询播放url
     * @param signature
     * @param indexCode
     * @param requestCallback
     */
    void getPlayUrlByIndexCode(String signature, String indexCode, IRequestCallback<LiveResponseInfo> requestCallback);
}
