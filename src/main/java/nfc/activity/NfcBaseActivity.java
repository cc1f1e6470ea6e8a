/*
 * Base activity for NFC card screens. onCreate styles the window, inflates the subclass layout
 * from getLayoutId, calls initViews, then checks NFC support: it shows a message when NFC is
 * absent, or a dialog leading to system settings when it is off. While the activity is resumed,
 * foreground dispatch routes IsoDep or NfcA tags back to this same activity through a single-top
 * pending intent. It also provides a shared loading dialog and empty NfcListener callbacks for
 * subclasses to override, and pins the font scale to 1.0.
 */
package nfc.activity;

import nfc.common.MessageHelper;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;
import android.nfc.tech.NfcA;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cylalix.lib_tysdk.R;

import nfc.adapter.NfcStatusChecker;
import nfc.listener.NfcListener;
import nfc.model.CardData2;
import nfc.model.CardInfo;

/**
 * 抽取Activity通用操作
 */
public abstract class NfcBaseActivity extends FragmentActivity implements NfcListener{
    /**
     * Current loading dialog; showLoading replaces it and dismissLoading hides it, and it stays
     * null until the first showLoading call.
     */
    public Dialog loadingDialog;
    /**
     * 文字提示
     */
    public MessageHelper messageHelper;
    /**
     * Set in onCreate to the instance being created, so it refers to whichever subclass activity
     * was created most recently.
     */
    public static Context appContext;

    /**
     * Null when the device has no NFC hardware; onResume and onPause then skip foreground
     * dispatch.
     */
    public NfcAdapter nfcAdapter;
    public PendingIntent pendingIntent;

    /**
     * Built lazily in onCreate only when NFC is found disabled; otherwise it stays null.
     */
    public Dialog nfcDialog;
    /**
     * Each inner array lists technologies that must all be present, and a tag matches if any inner
     * array matches, so a tag offering either IsoDep or NfcA is dispatched.
     */
    public static String[][] techLists;
    public static IntentFilter[] techFilters;
    static {
        // The IntentFilter constructor that takes a MIME type declares a checked exception, hence
        // the catch; if it were thrown, techFilters would stay null.
        try {
            techLists = new String[][] {
                    new String[] {
                            IsoDep.class.getName()
                    },
                    new String[] {
                            NfcA.class.getName()
                    }
            };
            techFilters = new IntentFilter[] {
                    new IntentFilter("android.nfc.action.TECH_DISCOVERED", "*/*"),
            };
        } catch (Exception e) {
        }
    }
    /**
     * 显示加载对话框
     *
     * @param message 提示文字
     */
    public void showLoading(String message) {
        // A fresh dialog is built on every call, so the message text and the spinning animation
        // are set up anew each time.
        Dialog dialog = new Dialog(this, R.style.ty_loadingDialog);
        dialog.setContentView(R.layout.progress_dialog_layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);// 背景透明
        ImageView loadingImg = (ImageView) dialog.findViewById(R.id.loadingImg);
        TextView loadingMsgTv = (TextView) dialog.findViewById(R.id.loadingMsgTv);
        loadingMsgTv.setText(message);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.loading_rotate);
        loadingImg.startAnimation(animation);
        // Not cancelable, so the back key does not close it; callers must call dismissLoading when
        // the work ends.
        dialog.setCancelable(false);
        // The previous dialog is dismissed before the field is overwritten; otherwise it would
        // stay on screen with no reference left to close it.
        dismissLoading();
        loadingDialog = dialog;
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes super.onCreate
        // and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题
        super.onCreate(savedInstanceState);
        appContext = this;
        //设置状态栏样式
        Window window = getWindow();
        // The light status bar flag draws dark icons, which stay readable on the white status bar
        // set below.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(Color.WHITE);
            window.setNavigationBarColor(Color.TRANSPARENT);
        }
        // The layout is inflated before initViews so that subclasses can look up their views
        // there.
        setContentView(getLayoutId());
        //初始化信息显示
        messageHelper = new MessageHelper();

        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Single-top makes a discovered tag arrive at the running instance instead of starting a
        // new copy; the target class comes from getClass, so each subclass targets itself.
        pendingIntent = PendingIntent.getActivity(
                this,
                0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                // NFC fills the tag into the intent, so it must stay mutable (required from API 31)
                PendingIntent.FLAG_UPDATE_CURRENT
                        | (android.os.Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_MUTABLE : 0));

        initViews();

        // -1：不支持 0：未启用 1：已启用
        int status = NfcStatusChecker.instance.checkStatus(this);
        // -1 (no adapter) only shows a message; 1 (enabled) needs no action.
        if (status == -1) {
            messageHelper.show("手机不支持NFC功能");
        } else if (status == 0) {
            // The dialog is created once and kept in nfcDialog, so both listeners, which dismiss
            // nfcDialog, act on the same instance.
            if (null == nfcDialog) {
                // 点击事件
                View.OnClickListener confirmClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Dismissed before opening the NFC settings screen so that it is no longer
                        // shown on return.
                        nfcDialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_NFC_SETTINGS);
                        startActivity(intent);
                    }
                };
                View.OnClickListener cancelClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        nfcDialog.dismiss();
                    }
                };
                // 初始化dialog
                Dialog dialog = new Dialog(this, R.style.ty_DialogStyle);
                dialog.setContentView(R.layout.notice_dialog_layout);
                TextView msgText = (TextView) dialog.findViewById(R.id.ty_msgText);
                TextView confirmBtnText = (TextView) dialog.findViewById(R.id.ty_confirmBtn);
                TextView cancelBtnText = (TextView) dialog.findViewById(R.id.ty_cancelBtn);
                msgText.setText("NFC功能未开启，\r\n请前往设置中心开启NFC功能");
                confirmBtnText.setText("立即开启");
                confirmBtnText.setOnClickListener(confirmClickListener);
                cancelBtnText.setText("暂不开启");
                cancelBtnText.setOnClickListener(cancelClickListener);
                nfcDialog = dialog;
            }
            if (!nfcDialog.isShowing()) {
                nfcDialog.show();
            }
        }
    }

    /**
     * 隐藏加载对话框
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }



    /**
     * 初始化控件对象
     */
    public abstract void initViews();

    /**
     * 获取布局Layout的id
     *
     * @return 布局id
     */
    public abstract int getLayoutId();

    /**
     * 使字体大小不受app内字体设置的影响(统一变成1.0f)
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = res.getConfiguration();
        DisplayMetrics metrics = res.getDisplayMetrics();
        // Resources are rebuilt only when the user font scale differs from 1.0; with the scale
        // forced to 1.0, scaledDensity equals density, so sp sizes render like dp.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f;
            res = createConfigurationContext(config).getResources();
            metrics.scaledDensity = metrics.density * config.fontScale;
        }
        return res;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Foreground dispatch must be released when the activity leaves the foreground; the null
        // check covers devices without NFC.
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // Enabled on every resume because onPause turns it off; tags matching techFilters and
            // techLists are then delivered to this activity through pendingIntent.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, techFilters, techLists);
        }
    }

    /**
     * These callbacks are no-ops here so that subclasses override only the ones they use.
     */
    @Override
    public void onCardInfo(CardInfo cardInfo) {

    }

    @Override
    public void onCardEvent(int eventCode, CardInfo cardInfo, CardData2 cardData2) {

    }

    @Override
    public void onStatus(String status) {

    }

    @Override
    public void onResult(String aid, String s) {

    }

    @Override
    public void onMessage(String data) {

    }

    @Override
    public void onDetail(String code, String msg, String desc) {

    }


}
