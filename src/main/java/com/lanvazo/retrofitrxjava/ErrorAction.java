package com.lanvazo.retrofitrxjava;

import rx.functions.Action1;

/**
 * An error action whose call does nothing with the throwable; subclasses must implement onCall.
 */
public abstract class ErrorAction implements Action1<Throwable> {

    @Override
    public void call(Throwable throwable) {
    }

    public abstract void onCall(Throwable throwable);
}
