// Stand-in for RxPermissions 0.7 (com.tbruyelle.rxpermissions.RxPermissions), not served by Maven Central (the
// getInstance API is gone from 0.9 on). Small working replacement on RxJava 1: request() asks the system through a
// headless fragment added to the activity and emits true when every permission was granted, else false.
package com.tbruyelle.rxpermissions;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RxPermissions {

    private static final String FRAGMENT_TAG = "RxPermissionsStandInFragment";

    private final WeakReference<Context> mContext;

    private RxPermissions(Context context) {
        mContext = new WeakReference<>(context);
    }

    /**
     * Builds a new instance on every call, each holding its context weakly; RxPermissions 0.7
     * keeps one shared instance.
     */
    public static RxPermissions getInstance(Context context) {
        return new RxPermissions(context);
    }

    public boolean isGranted(String permission) {
        Context context = mContext.get();
        if (context == null) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Emits once, on the main thread of the request: true when all are granted; then completes. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (!isGranted(permission)) {
                        missing.add(permission);
                    }
                }
                Context context = mContext.get();
                // A context that is not an activity gives false without asking, whereas
                // RxPermissions 0.7 asks through its own shadow activity from any context.
                if (missing.isEmpty() || !(context instanceof Activity)
                        || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    emit(subscriber, missing.isEmpty());
                    return;
                }
                Activity activity = (Activity) context;
                FragmentManager manager = activity.getFragmentManager();
                PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(FRAGMENT_TAG);
                if (fragment == null) {
                    fragment = new PermissionFragment();
                    manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
                    manager.executePendingTransactions();
                }
                fragment.ask(missing.toArray(new String[0]), new PermissionFragment.Callback() {
                    @Override
                    public void onResult(boolean allGranted) {
                        emit(subscriber, allGranted);
                    }
                });
            }
        });
    }

    private static void emit(Subscriber<? super Boolean> subscriber, boolean granted) {
        if (!subscriber.isUnsubscribed()) {
            subscriber.onNext(granted);
            subscriber.onCompleted();
        }
    }
}
