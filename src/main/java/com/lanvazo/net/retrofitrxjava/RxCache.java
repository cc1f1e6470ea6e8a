/*
 * Returns cached data when it is fresh and otherwise the network result, saving every network item
 * to the serialized cache under the same key. The cache read runs on the io scheduler and delivers
 * on the Android main thread.
 */
package com.lanvazo.net.retrofitrxjava;

import android.content.Context;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxCache {
    /**
     * 读取缓存 或者 读取网络返回数据
     *
     * @param context       上下文
     * @param key           缓存名称
     * @param cacheDaTimeOut   缓存时间
     * @param source        要执行的网络请求
     * @param isForceRefresh 是否强制刷新
     * @return 返回 请求结果或缓存结果
     */
    public static <T> Observable<T> loadCach(final Context context, final String key, final long cacheDaTimeOut,
                                             Observable<T> source, boolean isForceRefresh) {
        //读取数据缓存
        Observable<T> acache = Observable.create(new Observable.OnSubscribe<T>() {
                    @Override
                    public void call(Subscriber<? super T> subscriber) {
                        // readObject gives null for a missing file or for one older than
                        // cacheDaTimeOut milliseconds: with a timeout of 60000, a file written 90
                        // seconds ago counts as expired.
                        Object object = CacheManager.readObject(context, key, cacheDaTimeOut);
                        if (object != null) {
                            T obj = (T) object;
                            subscriber.onNext(obj);
                        } else {
                            subscriber.onCompleted();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

        //请求网络 将网络返回 保存到本地一份
        Observable<T> network = source.map(new Func1<T, T>() {
            @Override
            public T call(T result) {
                CacheManager.saveObject(context, key, result);
                return result;
            }
        });

        if (isForceRefresh) {
            return network; //强制刷新则 只拉网络数据
        } else {
            // first() stops after one item, so a cache hit never subscribes to network. An empty
            // cache completes, and concat then moves on to network. If network is also empty,
            // first() ends with an error.
            return Observable.concat(acache, network).first();
        }
    }
}
