/*
 * Builds a bottom bar of four radio tabs plus a central text entry, filled from caller-supplied
 * labels, icon resources and colour resources. Tab and centre clicks are reported through
 * BottomNavigation's listener interfaces. Callers set the arrays, colours and listeners first and
 * then call initView; before that nothing is bound. Each check change stores the tab index in
 * mPosition, reports it, and repaints all four tabs, swapping each tab's top icon and text colour
 * by its checked state.
 */
package com.midanor.dtview.component;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midanor.dtview.R;

/**
 * 底部导航栏：四个页签，中间是快捷入口。监听器与 BottomNavigation 通用。
 */
public class BottomNavigation2 extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Every array must have exactly this length, to match the buttons rb_0 to rb_3 collected in
     * findView.
     */
    private static final int TAB_COUNT = 4;

    protected Context mContext;
    private RadioGroup mRadioGroup;
    private RadioButton[] mRadioButtons;
    private TextView mTv;
    private int[] mRbCheckedTopDrawableResIdList;
    private int[] mRbUncheckedTopDrawableResIdList;
    private String[] mStrings;
    private int mCheckedColorResId;
    private int mUncheckedColorResId;
    private int mTvTopDrawableResId;
    /**
     * Index of the checked tab. It keeps its previous value when a checked id matches no button.
     */
    private int mPosition;
    private BottomNavigation.OnClickPositionListener mOnClickPositionListener;
    private BottomNavigation.OnClickCenterListener mOnClickCenterListener;

    public BottomNavigation2(Context context) {
        this(context, null);
    }

    public BottomNavigation2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigation2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Inflating into this view makes the layout's children its own, so findView can find them
        // straight away.
        LayoutInflater.from(context).inflate(R.layout.dtview_bottom_navigation2, this, true);
        findView();
    }

    private void findView() {
        mTv = (TextView) findViewById(R.id.tv);
        mRadioGroup = (RadioGroup) findViewById(R.id.rg);
        mRadioButtons = new RadioButton[]{
                (RadioButton) findViewById(R.id.rb_0),
                (RadioButton) findViewById(R.id.rb_1),
                (RadioButton) findViewById(R.id.rb_2),
                (RadioButton) findViewById(R.id.rb_3)};
    }

    /**
     * 设置数据后再调用
     */
    public void initView() {
        // Does nothing when any array is missing or is not exactly four long. Labels, icons and
        // listeners then stay unbound, so every setter must be called first.
        if (isDataOK()) {
            initTextView();
            initRadioButton();
            // The listeners are set before the default check below, so that check fires
            // onCheckedChanged and reports position 0.
            initListener();
            // 默认选中第一个页签
            mRadioGroup.check(R.id.rb_0);
        }
    }

    private void initTextView() {
        try {
            // A colour id left at 0 makes getColor throw Resources.NotFoundException, which is
            // caught and printed. A top drawable id of 0 shows no icon.
            mTv.setTextColor(ContextCompat.getColor(mContext, mUncheckedColorResId));
            mTv.setCompoundDrawablesWithIntrinsicBounds(0, mTvTopDrawableResId, 0, 0);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initRadioButton() {
        // Index i pairs mStrings[i] and both icon arrays with button rb_i.
        for (int i = 0; i < TAB_COUNT; i++) {
            mRadioButtons[i].setText(mStrings[i]);
            changeCheckStatus(mRadioButtons[i], i);
        }
    }

    private void initListener() {
        mTv.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Passes on the clicked centre view. With no listener set, the click is ignored.
        if (null != mOnClickCenterListener) {
            mOnClickCenterListener.onClickCenter(v);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Matches the checked id against the four buttons. A cleared group passes -1, which
        // matches none.
        for (int i = 0; i < TAB_COUNT; i++) {
            if (mRadioButtons[i].getId() == checkedId) {
                mPosition = i;
            }
        }
        if (mOnClickPositionListener != null) {
            mOnClickPositionListener.onClickPosition(mPosition);
        }
        // Every tab is repainted, because the tab that was just unchecked also needs its unchecked
        // icon and colour.
        for (int i = 0; i < TAB_COUNT; i++) {
            changeCheckStatus(mRadioButtons[i], i);
        }
    }

    private void changeCheckStatus(RadioButton radioButton, int position) {
        try {
            // Both the icon and the text colour follow the button's checked state at the moment of
            // the call. Callers only ever pass positions 0 to 3.
            radioButton.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    radioButton.isChecked() ? mRbCheckedTopDrawableResIdList[position] : mRbUncheckedTopDrawableResIdList[position],
                    0,
                    0);
            radioButton.setTextColor(ContextCompat.getColor(mContext, radioButton.isChecked() ? mCheckedColorResId : mUncheckedColorResId));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断需要的数据是否完整
     */
    private boolean isDataOK() {
        boolean isCheckedOk = mRbCheckedTopDrawableResIdList != null && mRbCheckedTopDrawableResIdList.length == TAB_COUNT;
        boolean isUncheckedOk = mRbUncheckedTopDrawableResIdList != null && mRbUncheckedTopDrawableResIdList.length == TAB_COUNT;
        boolean isStringOk = mStrings != null && mStrings.length == TAB_COUNT;
        return isCheckedOk && isUncheckedOk && isStringOk;
    }

    //===========================Setter Getter===========================

    public void showQuickAccess(boolean isShow) {
        // GONE also removes the entry's space from the bar.
        mTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setStrings(String[] strings) {
        this.mStrings = strings;
    }

    public void setCheckedColorResId(@ColorRes int resId) {
        mCheckedColorResId = resId;
    }

    public void setUncheckedColorResId(@ColorRes int resId) {
        mUncheckedColorResId = resId;
    }

    public void setTvTopDrawableResId(@DrawableRes int resId) {
        mTvTopDrawableResId = resId;
    }

    public void setRbCheckedTopDrawableResIdList(int[] rbCheckedTopDrawableResIdList) {
        mRbCheckedTopDrawableResIdList = rbCheckedTopDrawableResIdList;
    }

    public void setRbUncheckedTopDrawableResIdList(int[] rbUncheckedTopDrawableResIdList) {
        mRbUncheckedTopDrawableResIdList = rbUncheckedTopDrawableResIdList;
    }

    public void setOnClickPositionListener(BottomNavigation.OnClickPositionListener listener) {
        mOnClickPositionListener = listener;
    }

    public void setOnClickCenterListener(BottomNavigation.OnClickCenterListener listener) {
        mOnClickCenterListener = listener;
    }
}
