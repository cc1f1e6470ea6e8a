// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.footer.ClassicsFooter), not served by Maven Central.
// Small working replacement: a row with a spinner and a title, driven by SmartRefreshLayout.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ClassicsFooter extends LinearLayout {

    public static final String TEXT_PULL_UP = "上拉加载更多";
    public static final String TEXT_RELEASE = "释放立即加载";
    public static final String TEXT_LOADING = "正在加载...";
    public static final String TEXT_NOTHING = "没有更多数据了";

    private final TextView mTitleText;
    private final ProgressBar mProgress;
    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(8);
        setPadding(pad, pad, pad, pad);
        setMinimumHeight(dp(60));
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mProgress.setVisibility(View.GONE);
        LayoutParams lp = new LayoutParams(dp(20), dp(20));
        lp.rightMargin = dp(10);
        addView(mProgress, lp);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setText(TEXT_PULL_UP);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTitleText() {
        return mTitleText;
    }

    /** Called by SmartRefreshLayout while the user drags; {@code release} when letting go would load. */
    public void onPulling(boolean release) {
        if (!mNoMoreData) {
            mProgress.setVisibility(View.GONE);
            mTitleText.setText(release ? TEXT_RELEASE : TEXT_PULL_UP);
        }
    }

    public void onLoading() {
        mProgress.setVisibility(View.VISIBLE);
        mTitleText.setText(TEXT_LOADING);
    }

    /**
     * Takes no arguments and returns nothing in this stub, unlike the library's footer, whose
     * onFinish(RefreshLayout, boolean) returns the delay to keep the footer shown.
     */
    public void onFinish() {
        mProgress.setVisibility(View.GONE);
        if (!mNoMoreData) {
            mTitleText.setText(TEXT_PULL_UP);
        }
    }

    /** Shows the "no more data" title; the caller may change the title afterwards. */
    public void setNoMoreData(boolean noMoreData) {
        if (mNoMoreData == noMoreData) {
            return;
        }
        mNoMoreData = noMoreData;
        mProgress.setVisibility(View.GONE);
        mTitleText.setText(noMoreData ? TEXT_NOTHING : TEXT_PULL_UP);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
