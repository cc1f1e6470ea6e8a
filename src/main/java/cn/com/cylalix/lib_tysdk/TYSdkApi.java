/*
 * Builds the SDK's shared toast state in CardUtils when constructed, reads an NFC card from a tag
 * intent and reports the requested fields through an OnBusinessListener, and opens the SDK's
 * charge and synergy screens from its stored context. getInstance hands out one instance, held
 * through a weak reference, and points it at the most recent Activity. The constructor must run
 * before the read and launch methods, and readCard leaves its card channel in
 * CardUtils.cardChannel.
 */
package cn.com.cylalix.lib_tysdk;

import nfc.model.CardInfo;
import nfc.card.NfcCardManager;
import ty.sdk.lib.core.common.DebugConfig;
import ty.sdk.lib.core.common.toast.IToastStrategy;
import ty.sdk.lib.core.common.toast.ToastInterceptor;
import ty.sdk.lib.core.common.toast.ToastStrategy;
import ty.sdk.lib.core.common.toast.style.DimenHelper;
import ty.sdk.lib.core.common.toast.style.DimenHelperImpl;
import app.nfc.card.CardUtils;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.cylalix.lib_tysdk.cons.BusinessCons;
import cn.com.cylalix.lib_tysdk.cons.CardInfoType;
import cn.com.cylalix.lib_tysdk.interf.OnBusinessListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * SDK接口类
 */
public class TYSdkApi {
    /**
     * Held weakly, so once callers drop every strong reference, the next getInstance builds a
     * fresh instance and runs the toast setup again.
     */
    public static WeakReference<TYSdkApi> instance;
    /**
     * Starts out as the Activity given to the constructor or to getInstance; goCharge casts it
     * back to Activity so it can start for a result, while goSynergy and readCard() only call
     * startActivity.
     */
    public Context context;

    public TYSdkApi(Activity context) {
        this.context = context;
        Application application = context.getApplication();
        DimenHelper dimenHelper = new DimenHelperImpl(application);
        // 初始化全局Toast及其拦截器、策略
        CardUtils.checkNotNull(application);
        // The interceptor and strategy are static in CardUtils and are created only when absent,
        // so building the API again reuses them.
        if (CardUtils.toastInterceptor == null) {
            ToastInterceptor interceptor = new ToastInterceptor();
            CardUtils.checkNotNull(interceptor);
            CardUtils.toastInterceptor = interceptor;
        }
        if (CardUtils.toastStrategy == null) {
            ToastStrategy strategy = new ToastStrategy();
            CardUtils.checkNotNull(strategy);
            CardUtils.toastStrategy = strategy;
            // A toast that existed before the new strategy is bound to it at once.
            Toast currentToast = CardUtils.toast;
            if (currentToast != null) {
                ((ToastStrategy) CardUtils.toastStrategy).bind(currentToast);
            }
        }
        // Each construction makes a new toast from the application context, and it replaces
        // CardUtils.toast below.
        Toast toast = ((ToastStrategy) CardUtils.toastStrategy).createToast(application);
        CardUtils.checkNotNull(toast);
        // 沿用旧Toast的视图与位置
        if (CardUtils.toast != null && toast.getView() == null) {
            toast.setView(CardUtils.toast.getView());
            toast.setGravity(CardUtils.toast.getGravity(), CardUtils.toast.getXOffset(), CardUtils.toast.getYOffset());
            toast.setMargin(CardUtils.toast.getHorizontalMargin(), CardUtils.toast.getVerticalMargin());
        }
        CardUtils.toast = toast;
        // The strategy is bound again to the replacement toast so that it controls the toast now
        // stored in CardUtils.
        IToastStrategy toastStrategy = CardUtils.toastStrategy;
        if (toastStrategy != null) {
            Toast currentToast = CardUtils.toast;
            ((ToastStrategy) toastStrategy).bind(currentToast);
        }
        // 默认Toast样式
        TextView view = new TextView(application);
        view.setId(android.R.id.message);
        view.setTextColor(-1842205);
        view.setTextSize(0, (int) TypedValue.applyDimension(2, 12.0F, dimenHelper.context.getResources().getDisplayMetrics()));
        // On API 16 and above the relative padding and setBackground are used, and older versions
        // fall back to setPadding and setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16) {
            view.setPaddingRelative(dimenHelper.dp2px(16.0F), dimenHelper.dp2px(14.0F), dimenHelper.getHorizontalPadding(), dimenHelper.getVerticalPadding());
        } else {
            view.setPadding(dimenHelper.dp2px(16.0F), dimenHelper.dp2px(14.0F), dimenHelper.getHorizontalPadding(), dimenHelper.getVerticalPadding());
        }
        view.setLayoutParams(new ViewGroup.LayoutParams(-2, -2));
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(-13421773);
        drawable.setCornerRadius(dimenHelper.dp2px(4.0F));
        if (Build.VERSION.SDK_INT >= 16) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
        // Elevation is set only where API 21 supports setZ.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setZ(0);
        }
        view.setMaxLines(5);
        CardUtils.checkToastState();
        CardUtils.checkNotNull(view);
        // The view was created from the application context, so this Activity or Service check
        // passes here.
        Context viewContext = view.getContext();
        if (viewContext instanceof Activity || viewContext instanceof Service) {
            throw new IllegalArgumentException("The view must be initialized using the context of the application");
        }
        // The current toast is cancelled before its view is swapped, and then gravity is applied
        // through CardUtils with zero offsets.
        Toast currentToast = CardUtils.toast;
        if (currentToast != null) {
            currentToast.cancel();
            CardUtils.toast.setView(view);
        }
        CardUtils.setGravity(17, 0, 0);
    }

    /**
     * 读卡信息
     *
     * @param intent   tag信息
     * @param typeList 读取信息的类型参数
     * @param listener 业务回调
     */
    public void readCard(Intent intent, int[] typeList, OnBusinessListener listener) {
        // The listener must not be null. Each early return reports an error code with a null
        // bundle: a null intent gives ERROR_NFC, a null or empty typeList gives ERROR_TYPE, and a
        // missing tag gives ERROR_NFC.
        if (null == intent) {
            listener.onBusinessResponse(BusinessCons.ERROR_NFC, "NFC模块异常", null);
            return;
        }
        if (null == typeList || typeList.length == 0) {
            listener.onBusinessResponse(BusinessCons.ERROR_TYPE, "请求类型错误", null);
            return;
        }
        // The types are boxed into a list so contains can check each CardInfoType, and duplicate
        // entries do no harm.
        List<Integer> types = new ArrayList<>();
        Bundle bundle = new Bundle();
        for (int type : typeList) {
            types.add(type);
        }
        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if (null == tag) {
            listener.onBusinessResponse(BusinessCons.ERROR_NFC, "NFC模块异常", null);
            return;
        }
        // The UID comes from the tag id in hex and is later written over cardInfo.uid, whatever
        // readCardInfo returned for it.
        String uid = CardUtils.bytesToHex(tag.getId());

        IsoDep localIsoDep = IsoDep.get(tag);
        // Each read replaces the static card channel with a new one over the tag's IsoDep.
        CardUtils.cardChannel = new NfcCardManager(localIsoDep);
        int cardType = CardUtils.cardChannel.detectCardType();
        // A detected type of 0 is treated as an unsupported card, and no fields are read.
        if (cardType == 0) {
            listener.onBusinessResponse(BusinessCons.ERROR_CARD_SUPPORT, CardUtils.getStringRes(R.string.ty_card_support_error), null);
        } else {
            CardInfo cardInfo = CardUtils.cardChannel.readCardInfo(cardType);
            cardInfo.uid = uid;
            if (types.contains(CardInfoType.UID)) {
                bundle.putString("uid",cardInfo.uid);
            }
            if (types.contains(CardInfoType.CARD_NO)) {
                bundle.putString("card_no",cardInfo.cardNo);
            }
            if (types.contains(CardInfoType.CARD_BALANCE)) {
                // The balance needs its own readCounter call, made only when it is requested; for
                // example, typeList {100, 200} fills card_no and card_balance.
                cardInfo.balance = CardUtils.cardChannel.readCounter(cardType);
                bundle.putString("card_balance",cardInfo.getCardBalance());
            }
            if (types.contains(CardInfoType.CARD_VALIDATE)) {
                bundle.putString("card_validate",cardInfo.validate);
            }
            // Success is always READ_CARD, even when the types match no known constant and the
            // bundle stays empty.
            listener.onBusinessResponse(BusinessCons.READ_CARD, "读取完成", bundle);
        }
    }

    /**
     * 获取API实例
     */
    public synchronized static TYSdkApi getInstance(Activity context) {
        // While the instance is alive, later calls rebind it to the given Activity, so results
        // and launches go to the latest Activity.
        TYSdkApi sdkApi = null == instance ? null : instance.get();
        // Synchronized on the class, so concurrent first calls build a single instance.
        if (null == sdkApi) {
            sdkApi = new TYSdkApi(context);
            instance = new WeakReference<>(sdkApi);
        } else {
            sdkApi.context = context;
        }
        return sdkApi;
    }

    /**
     * 充值
     *
     * @param channelNo 渠道号
     */
    public void goCharge(String channelNo) {
        // The extras are nested in a Bundle under the key "bundle", as in the other launchers, and
        // the result comes back to the Activity's onActivityResult with request code GO_PAY.
        Intent intent = new Intent(context, ChargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("channelNo", channelNo);
        intent.putExtra("bundle", bundle);
        ((Activity) context).startActivityForResult(intent, BusinessCons.GO_PAY);
    }

    /**
     * 充值
     *
     * @param channelNo 渠道号
     * @param cardNo    卡号
     */
    public void goCharge(String channelNo, String cardNo) {
        // Both arguments are checked before any intent is built.
        if (null == channelNo) {
            throw new NullPointerException("channelNo is not null");
        }
        if (null == cardNo) {
            throw new NullPointerException("cardNo is not null");
        }
        Intent intent = new Intent(context, ChargeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("channelNo", channelNo);
        bundle.putString("cardNo", cardNo);
        intent.putExtra("bundle", bundle);
        ((Activity) context).startActivityForResult(intent, BusinessCons.GO_PAY);
    }

    /**
     * 打开协同页面
     *
     * @param channelNo 渠道号
     */
    public void goSynergy(String channelNo) {
        if (null == channelNo) {
            throw new NullPointerException("channelNo is not null");
        }
        Intent intent = new Intent(context, SynergyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("channelNo", channelNo);
        intent.putExtra("bundle", bundle);
        // Started without a request code, so no result is delivered.
        context.startActivity(intent);
    }

    /**
     * 读卡
     */
    public void readCard() {
        // Starts ChargeActivity with no "bundle" extra, unlike goCharge.
        Intent intent = new Intent(context, ChargeActivity.class);
        context.startActivity(intent);
    }

    /**
     * 设置是否开启调试模式
     */
    public void setDebug(boolean enable) {
        // The flag is static, so it applies to every instance.
        DebugConfig.enabled = enable;
    }
}
