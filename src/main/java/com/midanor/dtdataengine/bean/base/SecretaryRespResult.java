/*
 * Envelope that exposes only data; it has no success flag or error text to check.
 */
package com.midanor.dtdataengine.bean.base;

/**
 * Response wrapper of the data-secretary open API, with the typed payload in data.
 */
public class SecretaryRespResult<T> {
    private T data;

    public T getData() {
        return data;
    }
}
