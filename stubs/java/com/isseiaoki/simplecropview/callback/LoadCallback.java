// Stand-in for SimpleCropView (com.isseiaoki.simplecropview.callback.LoadCallback), not served by Maven Central.
package com.isseiaoki.simplecropview.callback;

public interface LoadCallback {

    void onSuccess();

    void onError(Throwable e);
}
