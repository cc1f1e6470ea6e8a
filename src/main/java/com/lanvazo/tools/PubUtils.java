/*
 * Static UI helpers: a short Toast that falls back to the context from LanvaZoAppInit, and
 * formatting of cents as yuan.
 */
package com.lanvazo.tools;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvazo.LanvaZoAppInit;

import java.text.DecimalFormat;

/**
 * 公共方法：提示信息、金额格式化
 */
public class PubUtils {

    /**
     * 以 Toast 提示；context 为 null 时用应用 Context，消息为空时不提示
     */
    public static void popTipOrWarn(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Context ctx = context != null ? context : LanvaZoAppInit.getInstance().getContext();
        if (ctx == null) {
            return;
        }
        Toast.makeText(ctx.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 分转元，保留两位小数并带千分位，例如 123456 → "1,234.56"
     */
    public static String decimalFormatPrice(long money) {
        // Divides as a double, so the cents survive. For example, 5 gives 0.05, because the
        // pattern always prints at least one integer digit and two decimals.
        return new DecimalFormat("#,##0.00").format((double) money / 100);
    }
}
