/*
 * Base callback for the success slot of the data-source wrappers. It can show a non-cancelable
 * loading dialog when it is built, then sorts each response by its code into onOk, onNext,
 * onUnlogin or onFailure, and finally removes the dialog. Subclasses must implement onOk and may
 * override the other handlers.
 */
package com.lanvazo.retrofitrxjava;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;

import com.lanvazo.bean.BaseBean;
import com.lanvazo.mvpview.dialog.NetRequestTipsDialog;

import rx.functions.Action1;

public abstract class SubscribeResult<T extends BaseBean> implements Action1<T> {



    private NetRequestTipsDialog mNetRequestTipsDialog;
    private Context mContext;
    private String mMsg;

    public SubscribeResult(){}

    /**
     * Only this constructor shows the dialog; the no-argument constructor and the one taking msg
     * never call StartDialog.
     */
    public SubscribeResult(Context context) {
        this.mContext = context;
        StartDialog();
    }

    /**
     * Called from the constructor, so an overriding showDialog runs before the subclass's own
     * fields are set and should return a constant. The context must be an Activity or the cast
     * throws ClassCastException, and commitAllowingStateLoss avoids the exception a plain commit
     * throws after the activity has saved its state.
     */
    private void StartDialog() {

        if (showDialog() && mContext != null) {
            if (null == mNetRequestTipsDialog) {
                mNetRequestTipsDialog = new NetRequestTipsDialog();
            }
            if (!mNetRequestTipsDialog.isAdded()) {
                Activity mActivity = (Activity) mContext;
                android.app.FragmentManager fragmentManager = mActivity.getFragmentManager();
                android.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(mNetRequestTipsDialog, this.getClass().getSimpleName());
                transaction.commitAllowingStateLoss();
            }
            mNetRequestTipsDialog.setCancelable(false);
        }

    }

    public SubscribeResult(Context context, String msg){
        this.mContext = context;
        this.mMsg = msg;

    }

    /**
     * 是否显示进度对话框，默认显示
     */
    public boolean showDialog() {
        return true;
    }

    @Override
    public void call(T result) {
        // The literal is compared against getCode(), so a null code goes to onFailure instead of
        // throwing.
        if ("000000".equals(result.getCode()) || "0000".equals(result.getCode())) {
            onOk(result);

        } else if ("000001".equals(result.getCode())) {
            onNext(result);
        } else if("000004".equals(result.getCode()) || "000002".equals(result.getCode())
                ||"000016".equals(result.getCode())) {
            onUnlogin(result);
        }
        else {
            onFailure(result);
        }
        // The dialog is removed only here, after the handler returns; when the stream fails,
        // onError runs instead and call is never reached.
        dismissLoadingDialog();
    }

    private void dismissLoadingDialog() {
        if (null != mNetRequestTipsDialog) {
            mNetRequestTipsDialog.dismissAllowingStateLoss();
            mNetRequestTipsDialog = null;
        }
    }




    protected void onNext(T result) {

    }
    /**
     * 未登录
     * @param result
     */
    protected void onUnlogin(T result){

    }


    protected abstract void onOk(T result);

    protected void onFailure(T result) {

    }
}
