// Stand-in for NoHttp (com.yanzhenjie.nohttp.rest.OnResponseListener), not served by Maven Central.
package com.yanzhenjie.nohttp.rest;

/** The outcome of a request, told with the caller's {@code what}. */
public interface OnResponseListener<T> {

    /**
     * Lacks NoHttp's onStart and onFinish.
     */
    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);
}
