/*
 * Error action whose call ignores the throwable it receives.
 */
package com.lanvazo.net.retrofitrxjava;

import rx.functions.Action1;

public class SubscribeError implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
    }
}
