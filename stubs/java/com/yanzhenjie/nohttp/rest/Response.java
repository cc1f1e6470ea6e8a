// Stand-in for NoHttp (com.yanzhenjie.nohttp.rest.Response), not served by Maven Central.
package com.yanzhenjie.nohttp.rest;

/** A finished request: the parsed result, the HTTP code (0 when no answer came) and the error, if any. */
public interface Response<T> {

    T get();

    int responseCode();

    Exception getException();
}
