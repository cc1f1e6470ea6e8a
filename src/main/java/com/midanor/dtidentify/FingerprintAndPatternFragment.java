/*
 * Runs the fingerprint and gesture unlock checks inside one fragment and reports the outcome to
 * its host activity. onActivityCreated sets up fingerprint first, then gesture, then listeners.
 * The fingerprint auth dialog starts the identifier when shown and cancels it when dismissed. A
 * completed gesture is checked against bytes stored per user. The remaining gesture attempts live
 * both in maxAuthTimes and in the "PatternAuthTimes" preference, so the count survives reopening.
 * Reaching zero clears the gesture setting and the user and offers login again. After a success
 * the fragment notifies a matching host, clears two preference flags and removes itself.
 */
package com.midanor.dtidentify;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtidentify.fingerprint.FingerPrintTipDialog;
import com.midanor.dtidentify.fingerprint.FingerprintAuthDialog;
import com.midanor.dtidentify.fingerprint.FingerprintManager;
import com.midanor.dtidentify.fingerprint.FingerprintSetActivity;
import com.midanor.dtidentify.pattern.PatternForgotTipDialog;
import com.midanor.dtidentify.pattern.PatternTipDialog;
import com.midanor.dtidentify.pattern.widget.ACache;
import com.midanor.dtidentify.pattern.widget.LockPatternUtil;
import com.midanor.dtidentify.pattern.widget.LockPatternView;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.util.List;

/**
 * <p>当前类作用是集成指纹和手势认证
 */

public class FingerprintAndPatternFragment extends Fragment
        implements BaseFingerprint.FingerprintIdentifyListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
        FingerprintAuthDialog.OnCancelListener, FingerPrintTipDialog.OnCancelListener, View.OnKeyListener,
        LockPatternView.OnPatternListener, PatternTipDialog.OnLoginListener, PatternForgotTipDialog.OnForgotDialogListener {
    private LinearLayout llFingerprint;
    private TextView tvLogin;
    private TextView tvFingerprint;
    private ImageView ivFingerprint;
    private ConstraintLayout clPattern;
    private TextView tvTip;
    private TextView tvForgot;
    private LockPatternView lockPatternView;
    private TextView tvLoginPattern;
    private FingerprintIdentify mFingerprintIdentify;
    private FingerprintAuthDialog mFingerprintAuthDialog;
    private FingerPrintTipDialog mFingerPrintTipDialog;
    private PatternTipDialog mPatternTipDialog;
    private PatternForgotTipDialog mPatternForgotTipDialog;
    private Context mContext;
    /**
     * Gesture attempts left. It starts at 5 and is replaced in initPattern by the saved
     * "PatternAuthTimes" value.
     */
    private int maxAuthTimes = 5;
    /**
     * Milliseconds a wrong gesture stays drawn in the error style before the view clears it.
     */
    private static final long DELAY_TIME = 600L;
    /**
     * Stored gesture of the current user, loaded only when gesture auth is on.
     */
    private byte[] bytes;

    /**
     * Pairs each gesture state with the tip string and text colour resource that updateStatus
     * applies.
     */
    private enum Status {
        /**
         * 默认的状态
         */
        DEFAULT(R.string.gesture_default, R.color.grey_9e9e9e),

        /**
         * 密码输入错误
         */
        ERROR(R.string.gesture_error, R.color.red_f43a3a),

        /**
         * 密码输入正确
         */
        CORRECT(R.string.gesture_correct, R.color.grey_9e9e9e);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the dialogs, the fingerprint identifier and the ACache lookup, which are all
        // built from a Context.
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated unattached, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.dtidentify_fragment_fingerprint_and_pattern, container, false);
        llFingerprint = view.findViewById(R.id.ll_fingerprint);
        tvLogin = view.findViewById(R.id.tv_login);
        tvFingerprint = view.findViewById(R.id.tv_fingerprint);
        ivFingerprint = view.findViewById(R.id.iv_fingerprint);
        clPattern = view.findViewById(R.id.cl_pattern);
        tvTip = view.findViewById(R.id.tv_tip);
        tvForgot = view.findViewById(R.id.tv_forgot);
        tvLoginPattern = view.findViewById(R.id.tv_loginPattern);
        lockPatternView = view.findViewById(R.id.lock_pattern_view);
        return view;
    }

    /**
     * Runs after onCreateView, so every view the init methods touch already exists. The order
     * matters: initListener needs the views that the first two steps configure.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化指纹
        initFingerprint();
        //初始化手势
        initPattern();
        //初始化监听
        initListener();
    }

    private void initPattern() {
        // Restores the count left by earlier wrong attempts, defaulting to 5, so reopening the
        // screen does not grant fresh tries.
        maxAuthTimes = SharedPreferencesUtil.getInt("PatternAuthTimes", 5);
        // Only one panel is visible. An enabled gesture lock shows the pattern panel and hides the
        // fingerprint one, although a fingerprint dialog opened by initFingerprint may already be
        // on top.
        if (SharedPreferencesUtil.getPatternAuth()) {
            clPattern.setVisibility(View.VISIBLE);
            llFingerprint.setVisibility(View.GONE);
            bytes = ACache.get(mContext).getAsBinary("PatternPwd" + SharedPreferencesUtil.getUserId());
            // Stealth mode hides the drawn track when the user has turned track display off.
            lockPatternView.setInStealthMode(!SharedPreferencesUtil.getPatternTrack());
            // Shows the starting tip. For example, with 3 saved attempts the default string is
            // formatted with 3.
            updateStatus(Status.DEFAULT);
        } else {
            clPattern.setVisibility(View.GONE);
            llFingerprint.setVisibility(View.VISIBLE);
        }
    }

    private void initFingerprint() {
        //已开启指纹认证或参数要求设置指纹时，启动指纹认证
        boolean setFingerprintAuth = getArguments() != null && getArguments().getBoolean("SetFingerprintAuth");
        // Otherwise the identifier and both fingerprint dialogs stay null, a case that onShow,
        // onDismiss, onNotMatch, managerDialog and onDestroy test for.
        if (SharedPreferencesUtil.getFingerprintAuth() || setFingerprintAuth) {
            mFingerprintIdentify = new FingerprintIdentify(mContext);
            mFingerPrintTipDialog = new FingerPrintTipDialog(mContext, this);
            mFingerprintAuthDialog = new FingerprintAuthDialog(mContext, this);
            // These two listeners tie the sensor to the dialog's lifetime through onShow and
            // onDismiss.
            mFingerprintAuthDialog.setOnShowListener(this);
            mFingerprintAuthDialog.setOnDismissListener(this);
            showTipOrAuthDialog();
        }
    }

    private void showTipOrAuthDialog() {
        // Without a usable fingerprint on the device, a tip dialog asks the user to turn one on or
        // enroll one in settings.
        if (FingerprintManager.isFingerprintEnable(mContext)) {
            mFingerprintAuthDialog.show();
        } else {
            mFingerPrintTipDialog.show();
            mFingerPrintTipDialog.setContent("指纹没有开启或没有录入，请前往设置开启");
        }
    }

    private void initListener() {
        lockPatternView.setOnPatternListener(this);
        // Made focusable so the key listener can receive events; onKey returns false, leaving
        // every key to default handling.
        tvFingerprint.setFocusable(true);
        tvFingerprint.setOnKeyListener(this);
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/LoginActivity")
                        .navigation();
                // Routes to login and removes the fragment without reporting anything to the host
                // listener.
                removeFragment();
            }
        });

        tvFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and the icon both reopen the auth dialog, or the tip dialog when
                // fingerprint is unavailable.
                showTipOrAuthDialog();
            }
        });
        ivFingerprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipOrAuthDialog();
            }
        });
        tvLoginPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/user/LoginActivity")
                        .navigation();
                removeFragment();
            }
        });
        tvForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotTipDialog();
            }
        });
    }

    private void showForgotTipDialog() {
        // A new dialog is built on every tap; onForgotCancel dismisses the latest one.
        mPatternForgotTipDialog = new PatternForgotTipDialog(mContext, this);
        mPatternForgotTipDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        //setFocusableInTouchMode()、requestFocus和getView（）可以确保下面的OnKey可以重写物理返回键
        if (getView() != null && !(getActivity() instanceof FingerprintAndPatternActivity)) {
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Handles the release only, so one press triggers finishAllActivity once while
                    // the down event falls through unhandled.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        BaseApplication.sInstance.finishAllActivity();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the auth and lockout dialogs if they exist, so they do not stay on screen
        // after the fragment is gone.
        if (mFingerprintAuthDialog != null) {
            mFingerprintAuthDialog.dismiss();
        }
        if (mPatternTipDialog != null) {
            mPatternTipDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // ---------------------------------------------指纹

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, whether by the user, by managerDialog or in onDestroy, stops the sensor
        // listening.
        if (mFingerprintIdentify != null) {
            mFingerprintIdentify.cancelIdentify();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (mFingerprintIdentify != null) {
            // Allows 5 tries in this session; results arrive through onSucceed, onNotMatch,
            // onFailed and onStartFailedByDeviceLocked.
            mFingerprintIdentify.startIdentify(5, this);
        }
    }

    /**
     * Notifies the host only if it is FingerprintSetActivity or FingerprintAndPatternActivity. It
     * then clears the flags and removes the fragment, leaving the auth dialog for onDestroy to
     * dismiss.
     */
    @Override
    public void onSucceed() {
        //指纹设置页的指纹认证回调
        if (getActivity() instanceof FingerprintSetActivity) {
            ((FingerprintAuthListener) getActivity()).onSuccess();
        }
        //进入解锁认证的回调
        if (getActivity() instanceof FingerprintAndPatternActivity) {
            ((FingerprintAuthListener) getActivity()).onSuccess();
        }
        resetFlag();
        removeFragment();
    }

    @Override
    public void onNotMatch(int availableTimes) {
        // Keeps the dialog open with a retry title while the sensor keeps listening until its
        // tries run out.
        if (mFingerprintAuthDialog != null) {
            mFingerprintAuthDialog.setTvTitle("再试一次");
        }
    }

    @Override
    public void onFailed(boolean isDeviceLocked) {
        // Only FingerprintSetActivity hears about the failure, but every host gets the tip dialog
        // asking to retry in 30 seconds.
        if (getActivity() instanceof FingerprintSetActivity) {
            ((FingerprintAuthListener) getActivity()).onFailed();
        }
        managerDialog("多次验证不通过，请30秒之后再试");
    }

    @Override
    public void onStartFailedByDeviceLocked() {
        // Same pattern as onFailed, with a message suggesting waiting or account-and-password
        // verification instead.
        if (getActivity() instanceof FingerprintSetActivity) {
            ((FingerprintAuthListener) getActivity()).onDeviceLocked();
        }
        managerDialog("操作太频繁，请稍候再试，或者帐号密码验证");
    }

    @Override
    public void onCancel() {
        if (getActivity() instanceof FingerprintSetActivity) {
            ((FingerprintAuthListener) getActivity()).onCancel();
        }
    }

    private void resetFlag() {
        // Both flags are set to false after every success, fingerprint or gesture.
        SharedPreferencesUtil.putBoolean("SplashFingerAuth", false);
        SharedPreferencesUtil.putBoolean("BackFingerprintAuth", false);
    }

    private void removeFragment() {
        // Skipped once the fragment is detached, when getActivity returns null.
        if (getActivity() != null) {
            // commitAllowingStateLoss lets the removal go through even after the host has saved
            // its state, for example when a callback arrives while it is stopping.
            getActivity().getSupportFragmentManager().beginTransaction().remove(FingerprintAndPatternFragment.this).commitAllowingStateLoss();
        }
    }

    /**
     * Replaces the auth dialog with the tip dialog showing the given text. Dismissing the auth
     * dialog also cancels identification through onDismiss.
     */
    private void managerDialog(String content) {
        if (mFingerprintAuthDialog != null) {
            mFingerprintAuthDialog.dismiss();
        }
        if (mFingerPrintTipDialog != null) {
            mFingerPrintTipDialog.show();
            mFingerPrintTipDialog.setContent(content);
        }
    }

    // ---------------------------------------------------手势

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPatternStart() {
        // Cancels a clear still pending from a wrong attempt, so it cannot wipe the pattern now
        // being drawn.
        lockPatternView.removePostClearPatternRunnable();
    }

    @Override
    public void onPatternComplete(List<LockPatternView.Cell> cellPattern) {
        // A null pattern is ignored and uses up no attempt.
        if (cellPattern != null) {
            if (LockPatternUtil.checkPattern(cellPattern, bytes)) {
                updateStatus(Status.CORRECT);
                // Removes the saved count, and loginGestureSuccess then writes 5 back.
                SharedPreferencesUtil.clearData("PatternAuthTimes");
            } else {
                updateStatus(Status.ERROR);
            }
        }
    }

    private void updateStatus(Status status) {
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // The tip is formatted with the attempts left, for example 5 on a fresh start.
                tvTip.setText(String.format(getResources().getString(status.strId), maxAuthTimes));
                tvTip.setTextColor(getResources().getColor(status.colorId));
                break;
            case ERROR:
                // Decrements before saving. For example, 5 left becomes 4, and 4 is stored and
                // shown. At 1 it becomes 0, 0 is stored, and the failure dialog appears instead of
                // the tip.
                maxAuthTimes--;
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // Clears the red pattern after DELAY_TIME unless onPatternStart cancels it first.
                lockPatternView.postClearPatternRunnable(DELAY_TIME);
                SharedPreferencesUtil.putInt("PatternAuthTimes", maxAuthTimes);
                if (maxAuthTimes == 0) {
                    showGestureFailureDialog();
                } else {
                    tvTip.setText(String.format(getResources().getString(status.strId), maxAuthTimes));
                    tvTip.setTextColor(getResources().getColor(status.colorId));
                }
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                loginGestureSuccess();
                break;
            default:
                break;
        }
    }

    /**
     * The gesture setting and the user are cleared before the dialog shows, so dismissing the
     * dialog does not bring them back.
     */
    private void showGestureFailureDialog() {
        //手势锁验证多次失败清除手势解锁记录
        SharedPreferencesUtil.clearPatternAuth();
        //手势锁验证多次失败清除用户信息
        SharedPreferencesUtil.clearUser();
        mPatternTipDialog = new PatternTipDialog(mContext, this);
        mPatternTipDialog.show();
    }

    /**
     * Restores 5 attempts and notifies only a FingerprintAndPatternActivity host. It then removes
     * the fragment and clears both flags.
     */
    private void loginGestureSuccess() {
        //恢复最大密码输入次数
        SharedPreferencesUtil.putInt("PatternAuthTimes", 5);
        //手势登录成功，进入主界面或者上一界面
        if (getActivity() instanceof FingerprintAndPatternActivity) {
            ((PatternAuthListener) getActivity()).onPatternSuccess();
        }
        removeFragment();
        //手势登录成功键标志设置为false
        resetFlag();
    }

    @Override
    public void onLogin() {
        // Reached from the lockout dialog, which showGestureFailureDialog assigned just before
        // showing it. The login screen receives a "patternLockFail" extra.
        mPatternTipDialog.dismiss();
        SharedPreferencesUtil.clearPatternAuth();
        ARouter.getInstance().build("/user/LoginActivity")
                .withString("patternLockFail", "手势失效")
                .navigation();
        removeFragment();
    }

    @Override
    public void onForgotLogin() {
        // Same route as onLogin but from the forgot dialog; unlike the lockout path, only the
        // gesture setting is cleared here, not the user.
        SharedPreferencesUtil.clearPatternAuth();
        ARouter.getInstance().build("/user/LoginActivity")
                .withString("patternLockFail", "手势失效")
                .navigation();
        removeFragment();
    }

    @Override
    public void onForgotCancel() {
        if (mPatternForgotTipDialog != null) {
            mPatternForgotTipDialog.dismiss();
        }
    }

    /**
     * Implemented by hosts that want fingerprint outcomes. The fragment casts getActivity() to it
     * only after checking the host's class.
     */
    public interface FingerprintAuthListener {
        void onSuccess();

        void onFailed();

        void onDeviceLocked();

        void onCancel();
    }

    /**
     * Gesture outcome callback; only success is reported.
     */
    public interface PatternAuthListener {
        void onPatternSuccess();
    }
}
