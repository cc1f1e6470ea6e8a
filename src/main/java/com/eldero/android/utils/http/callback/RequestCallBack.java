/*
 * Callers subclass this with the reply type; HttpUtils uses it with String and passes the raw
 * reply text to onSuccess.
 */
package com.eldero.android.utils.http.callback;

/**
 * Outcome of a request made with HttpUtils. Exactly one method is called, on the main thread.
 */
public abstract class RequestCallBack<T> {

    public abstract void onSuccess(T t);

    /**
     * @param errorNo the HTTP status, or -1 when no response arrived
     */
    public abstract void onFail(int errorNo, String strMsg);
}
