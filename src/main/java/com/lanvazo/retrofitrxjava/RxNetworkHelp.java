/*
 * Turns BaseRes server envelopes into their data payload inside RxJava 1 chains, applied with
 * compose(handleResult()). Code "0000" unwraps getData into a one-item Observable. Code "0001"
 * opens MainActivity with a "finish" extra and fails the stream with a ServerException. Any other
 * code fails with a ServerException that carries the server message and code.
 */
package com.lanvazo.retrofitrxjava;

import android.content.Intent;
import android.util.Log;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.bean.BaseRes;
import com.lanvazo.mvpview.activity.MainActivity;
import com.lanvazo.net.retrofitrxjava.ServerException;
import com.lanvazo.tools.StringUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxNetworkHelp {

    /**
     * 统一处理token失效和异常等
     *
     */
    public static <T> Observable.Transformer<BaseRes<T>, T> handleResult() {
        return new Observable.Transformer<BaseRes<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseRes<T>> tObservable) {

                // Runs once, when compose applies the transformer, not once per response.
                Log.i("123","2412");
                return tObservable.flatMap(new Func1<BaseRes<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseRes<T> result) {
                        if ("0000".equals(result.getCode())) {
                            return createData(result.getData());
                        } else if ("0001".equals(result.getCode())) {
                            Intent intent = new Intent(LanvaZoAppInit.getInstance().getContext(), MainActivity.class);
                            // The activity is started from the application context rather than an
                            // Activity, which Android allows only with FLAG_ACTIVITY_NEW_TASK.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra("finish",true);
                            LanvaZoAppInit.getInstance().getContext().startActivity(intent);
                            ServerException serverException = new ServerException(result.getMessage());
                            //code是获取错误的
                            serverException.setCode(result.getCode());
                            // The stream still errors after the navigation, so subscribers get
                            // onError and their success path is skipped.
                            return Observable.error(serverException);


                        } else {
                            String message = result.getMessage();
                            // A null or empty server message falls back to a fixed text, so the
                            // exception always has a message to show.
                            if (StringUtils.isEmpty(message)) {
                                message = "未知错误";
                            }
                            ServerException serverException = new ServerException(
                                    message);
                            //code是获取错误的
                            serverException.setCode(result.getCode());
                            return Observable.error(serverException);
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    /**
     * 发射一个经过包装的Observable
     *
     */
    private static Observable<BaseRes> createBusinessExceptionData(final BaseRes result) {
        // Same one-shot emission as createData, but for a whole BaseRes.
        return Observable.create(new Observable.OnSubscribe<BaseRes>() {
            @Override
            public void call(Subscriber<? super BaseRes> subscriber) {
                try {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }


    /**
     * Emits t once per subscription and then completes. RxJava 1 accepts null items, so a "0000"
     * response without data reaches onNext with null.
     */
    private static <T> Observable<T> createData(final T t) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(t);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
