// Stand-in for nohttp's com.yanzhenjie.nohttp.rest.OnResponseListener (com.yanzhenjie.nohttp:nohttp 1.1.11 is
// not on Maven Central). Only the two results the project's statistics listeners handle.
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    /** The server answered with a 2xx status. */
    void onSucceed(int what, Response<T> response);

    /** No answer came, or the server answered with another status. */
    void onFailed(int what, Response<T> response);
}
