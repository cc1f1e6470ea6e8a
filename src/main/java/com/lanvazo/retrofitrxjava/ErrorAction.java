package com.lanvazo.retrofitrxjava;

import rx.functions.Action1;

/**
 * An error action whose call passes the throwable to onCall; subclasses must implement onCall.
 */
public abstract class ErrorAction implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
        onCall(throwable);
    }

    public abstract void onCall(Throwable throwable);
}
