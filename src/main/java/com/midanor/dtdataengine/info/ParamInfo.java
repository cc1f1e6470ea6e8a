/*
 * Bundles a cache flag, an id and a typed IRequestCallback for one request. The two constructors
 * take the same three values with the id and callback in swapped positions, and both store them
 * identically. All three values are read-only after construction.
 */
package com.midanor.dtdataengine.info;

import android.support.annotation.NonNull;

import com.midanor.dtdataengine.inter.IRequestCallback;

public class ParamInfo<T> {
    private boolean isCache;
    private String id;
    private IRequestCallback<T> iRequestCallback;

    public ParamInfo(boolean isCache, @NonNull IRequestCallback<T> iRequestCallback, @NonNull String id) {
        this.id = id;
        this.isCache = isCache;
        this.iRequestCallback = iRequestCallback;
    }

    public ParamInfo(boolean isCache, @NonNull String id, @NonNull IRequestCallback<T> iRequestCallback) {
        this.id = id;
        this.isCache = isCache;
        this.iRequestCallback = iRequestCallback;
    }

    public boolean isCache() {
        return isCache;
    }

    public IRequestCallback<T> getRequestCallback() {
        return iRequestCallback;
    }

    public String getId() {
        return id;
    }
}
