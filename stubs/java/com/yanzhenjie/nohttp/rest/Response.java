// Stand-in for nohttp's com.yanzhenjie.nohttp.rest.Response (com.yanzhenjie.nohttp:nohttp 1.1.11 is not on
// Maven Central). Only what the project's statistics listeners read.
package com.yanzhenjie.nohttp.rest;

public interface Response<T> {

    /** The parsed answer, or null if there was none. */
    T get();

    /** The HTTP status code, or 0 if no answer came. */
    int responseCode();

    /** Why no answer came (e.g. an IOException), or null. */
    Exception getException();
}
