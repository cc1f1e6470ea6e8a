/*
 * Base RxJava subscriber for network calls that shows a non-cancelable loading dialog on start and
 * dismisses it on completion or error. Errors are sorted into four types, each showing a tip and
 * calling onFailure. Subclasses implement onOk for each item and may override showDialog,
 * onBusinessException and onFailure.
 */
package com.lanvazo.net.retrofitrxjava;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;

import com.lanvazo.R;
import com.lanvazo.mvpview.dialog.NetRequestTipsDialog;
import com.lanvazo.tools.CommonUtils;
import com.lanvazo.tools.PubUtils;

import java.io.IOException;
import java.net.ConnectException;

import rx.Subscriber;

public abstract class RxSubscribe<T> extends Subscriber<T> {

    public static final int ERROR_TYPE_NO_NETWORK = 1;//网络问题
    public static final int ERROR_TYPE_CONNECTORIO_EXCEPTION = 2;//连接或IO异常
    public static final int ERROR_TYPE_SERVER_EXCEPTION = 3;//业务异常码 0001
    public static final int ERROR_TYPE_UNKNOW_EXCEPTION = 4;//其他异常

    private Context mContext;
    private NetRequestTipsDialog mNetRequestTipsDialog;
    private String mMsg;

    public RxSubscribe(Context context) {
        // A null context falls back to a fixed English loading text, but onStart then shows no
        // dialog because it also requires mContext.
        this(context, context != null ? context.getResources().getString(R.string.qr_tip_loading) : "Loading...");
    }

    public RxSubscribe(Context context, String msg) {
        mContext = context;
        mMsg = msg;
    }

    /** 是否需要弹出网络请求对话框 */
    public boolean showDialog() {
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (showDialog() && mContext != null) {
            if (mNetRequestTipsDialog == null)
                mNetRequestTipsDialog = new NetRequestTipsDialog();

            if (!mNetRequestTipsDialog.isAdded()) {
                // The cast requires the context to be an Activity whenever showDialog returns
                // true.
                FragmentTransaction ft = ((Activity)mContext).getFragmentManager().beginTransaction();
                ft.add(mNetRequestTipsDialog, getClass().getSimpleName());
                ft.commitAllowingStateLoss();
            }

            // 不可取消
            mNetRequestTipsDialog.setCancelable(false);
        }
    }

    private void dismissLoadingDialog() {
        if (mNetRequestTipsDialog != null) {
            mNetRequestTipsDialog.dismissAllowingStateLoss();
            // Nulling the field lets the next onStart build a fresh dialog instead of reusing a
            // dismissed one.
            mNetRequestTipsDialog = null;
        }
    }

    @Override
    public void onCompleted() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(Throwable e) {
        //网络异常
        e.printStackTrace();
        // Connectivity is checked first, so an IOException raised while offline is reported as
        // ERROR_TYPE_NO_NETWORK rather than as type 2.
        if (!CommonUtils.hasNetwork(mContext)){
            PubUtils.popTipOrWarn(mContext, "no network connection！");
            onFailure(e, ERROR_TYPE_NO_NETWORK);
        } else {
            //连接异常
            if (e instanceof ConnectException || e instanceof IOException) {
                //网络异常，请稍候重试
                PubUtils.popTipOrWarn(mContext, "网络异常，请稍候重试！");
                onFailure(e, ERROR_TYPE_CONNECTORIO_EXCEPTION);
            } else {
                //可以自定义 业务异常
                if (e instanceof ServerException) {
                    String code = ((ServerException)e).getCode();

                    PubUtils.popTipOrWarn(mContext, e.getMessage());
                    // Every ServerException reaches onBusinessException, but only code "0001" also
                    // calls onFailure; other codes get no onFailure call.
                    onBusinessException(code, e.getMessage());
                    if (code != null && code.equals("0001")) {
                        onFailure(e, ERROR_TYPE_SERVER_EXCEPTION);
                    }
                } else {
                    //其他未知异常
                    PubUtils.popTipOrWarn(mContext, "网络繁忙！");
                    onFailure(e, ERROR_TYPE_UNKNOW_EXCEPTION);
                }
            }
        }

        // The dialog is dismissed after the callbacks, so it stays up while onFailure or
        // onBusinessException runs.
        dismissLoadingDialog();
    }

    @Override
    public void onNext(T t) {
        onOk(t);
    }

    protected abstract void onOk(T t);

    /** 业务异常，@param code 业务异常码；@param msg 业务异常信息 */
    protected void onBusinessException(String code, String msg) {

    }

    /** 基本类型异常, @param err 异常信息，具体@param type 异常类型，1：ERROR_TYPE_NO_NETWORK 2：ERROR_TYPE_CONNECTORIO_EXCEPTION
    3：ERROR_TYPE_SERVER_EXCEPTION 4：ERROR_TYPE_UNKNOW_EXCEPTION */
    protected void onFailure(Throwable err, int type) {

    }
}
