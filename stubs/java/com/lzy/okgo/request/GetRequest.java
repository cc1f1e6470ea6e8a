// Stand-in for okgo 2.x (com.lzy.okgo.request.GetRequest), not served by Maven Central.
package com.lzy.okgo.request;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetRequest extends BaseRequest {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected Request.Builder requestBuilder(HttpUrl url) {
        return new Request.Builder().url(url).get();
    }
}
