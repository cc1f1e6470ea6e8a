/*
 * A bottom navigation bar with three radio tabs and a tappable center text view, built as a
 * LinearLayout that inflates its own layout in the constructor. When the bar is inflated from XML,
 * onFinishInflate looks up the child views. The caller then sets the label strings, the checked
 * and unchecked top drawables, the colors and the center drawable, and calls initView. initView
 * applies the unchecked look, wires the listeners and checks the first tab. Each check change then
 * updates mPosition, notifies the position listener and redraws all three tabs. Clicks on the
 * center view go to a separate center listener.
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
 * 底部导航栏
 */

@SuppressWarnings({"all"})

public class BottomNavigation extends LinearLayout implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    // Kept for ContextCompat.getColor, which turns the stored color resource ids into color values
    // on every redraw.
    protected Context mContext;
    private RadioButton mRb0;
    private RadioButton mRb1;
    private RadioButton mRb2;
    // Drawable ids indexed by tab position 0 to 2; isDataOK requires exactly three entries here,
    // in the unchecked array and in mStrings.
    private int[] mRbCheckedTopDrawableResIdList;
    private int[] mRbUncheckedTopDrawableResIdList;
    private String[] mStrings;
    // Both color ids stay 0 until set; getColor then throws Resources.NotFoundException, which
    // every caller catches and only prints.
    private int mCheckedColorResId;
    private int mUncheckedColorResId;
    private RadioGroup mRadioGroup;
    private OnClickPositionListener mOnClickPositionListener;
    // Index of the last checked tab; it keeps its old value when the checked id matches none of
    // the three buttons.
    private int mPosition;
    private TextView mTv;
    private int mTvTopDrawableResId;
    private OnClickCenterListener mOnClickCenterListener;

    public BottomNavigation(Context context) {
        this(context, null);
    }

    public BottomNavigation(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomNavigation(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation happens here so the children exist before onFinishInflate runs.
        init(context);
    }

    protected void init(Context context) {
        mContext = context;
        // attachToRoot is true, so the layout's views become direct children of this bar and
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.dtview_bottom_navigation, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The view lookup depends on onFinishInflate; until it has run, every view field is null.
        findView();
    }

    private void findView() {

        mTv = (TextView) findViewById(R.id.tv);

        mRb0 = (RadioButton) findViewById(R.id.rb_0);
        mRb1 = (RadioButton) findViewById(R.id.rb_1);
        mRb2 = (RadioButton) findViewById(R.id.rb_2);

        mRadioGroup = (RadioGroup) findViewById(R.id.rg);
    }

    /**
     * 设置数据后再调用
     */
    public void initView() {
        // If any array is missing or does not hold exactly three items, the whole setup is
        // skipped: no labels, no listeners and no default selection.
        if (isDataOK()) {
            initTextView();
            initRadioButton();
            // Listeners are attached before the default check, so checking rb_0 fires
            // onCheckedChanged, which reports position 0 and redraws rb_0 as checked.
            initListener();
            // 设置默认选择的按钮
            mRadioGroup.check(R.id.rb_0);
        }
    }

    private void initTextView() {
        try {
            // The center text always uses the unchecked color. If the color is not found, the
            // drawable call below is skipped as well.
            mTv.setTextColor(ContextCompat.getColor(mContext, mUncheckedColorResId));
            // A 0 for a side means no drawable there, so only the top icon is set.
            mTv.setCompoundDrawablesWithIntrinsicBounds(0, mTvTopDrawableResId, 0, 0);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initRadioButton() {
        // One try block covers all three tabs, so a missing color on rb_0 leaves rb_1 and rb_2
        // without text or icons.
        try {
            mRb0.setText(mStrings[0]);
            mRb0.setTextColor(ContextCompat.getColor(mContext, mUncheckedColorResId));
            mRb0.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    mRbUncheckedTopDrawableResIdList[0],
                    0,
                    0);

            mRb1.setText(mStrings[1]);
            mRb1.setTextColor(ContextCompat.getColor(mContext, mUncheckedColorResId));
            mRb1.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    mRbUncheckedTopDrawableResIdList[1],
                    0,
                    0);

            mRb2.setText(mStrings[2]);
            mRb2.setTextColor(ContextCompat.getColor(mContext, mUncheckedColorResId));
            mRb2.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    mRbUncheckedTopDrawableResIdList[2],
                    0,
                    0);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private void initListener() {
        mTv.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no center listener set, the tap is ignored.
        if (null != mOnClickCenterListener) {
            mOnClickCenterListener.onClickCenter(v);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // Maps the checked view id to a tab index; any other id, such as the group being cleared,
        // keeps the previous mPosition.
        if (checkedId == R.id.rb_0) {
            mPosition = 0;
        } else if (checkedId == R.id.rb_1) {
            mPosition = 1;
        } else if (checkedId == R.id.rb_2) {
            mPosition = 2;
        }

        if (mOnClickPositionListener != null) {
            // The listener is called before the icons change and also fires for checks made in
            // code, through initView and setCheckedStatus.
            mOnClickPositionListener.onClickPosition(mPosition);
        }
        // All three tabs are redrawn because the RadioGroup has just unchecked the previous tab,
        // and only this pass gives it back its unchecked icon and color.
        changeCheckStatus(mRb0, 0);
        changeCheckStatus(mRb1, 1);
        changeCheckStatus(mRb2, 2);
    }

    private void changeCheckStatus(RadioButton radioButton, int position) {
        try {
            // The position picks the entry from the array that matches the button's state; for
            // example, with rb_1 checked, it gets checked[1], while rb_0 and rb_2 get unchecked[0]
            // and unchecked[2].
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
        // Only the three arrays are checked; colors and the center drawable may still be 0.
        boolean isCheckedOk = mRbCheckedTopDrawableResIdList != null && mRbCheckedTopDrawableResIdList.length == 3;
        boolean isUncheckedOk = mRbUncheckedTopDrawableResIdList != null && mRbUncheckedTopDrawableResIdList.length == 3;
        boolean isStringOk = mStrings != null && mStrings.length == 3;

        return isCheckedOk && isUncheckedOk && isStringOk;
    }

    //===========================Setter Getter===========================

    public void showQuickAccess(boolean isShow) {
        // GONE also frees the view's space in the layout, unlike INVISIBLE.
        mTv.setVisibility(isShow? View.VISIBLE : View.GONE);
    }

    public void setText(String str) {
        mTv.setText(str);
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

    // The argument is used as a tab index 0 to 2, not as a view id; any other value passes id 0 to
    // RadioGroup.check.
    public void setCheckedStatus(@IdRes int position) {
        int resId = 0;
        switch (position) {
            case 0:
                resId = R.id.rb_0;
                break;
            case 1:
                resId = R.id.rb_1;
                break;
            case 2:
                resId = R.id.rb_2;
                break;
            default:
                break;
        }

        try {
            // check triggers onCheckedChanged, so the position listener is called and the tabs are
            // redrawn just as they are for a user tap.
            mRadioGroup.check(resId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setRbCheckedTopDrawableResIdList(int[] rbCheckedTopDrawableResIdList) {
        // Only the array reference is stored; it is read each time the tabs are drawn, so it
        // should be set before initView.
        mRbCheckedTopDrawableResIdList = rbCheckedTopDrawableResIdList;
    }

    public void setRbUncheckedTopDrawableResIdList(int[] rbUncheckedTopDrawableResIdList) {
        mRbUncheckedTopDrawableResIdList = rbUncheckedTopDrawableResIdList;
    }

    public void setOnClickPositionListener(OnClickPositionListener listener) {
        mOnClickPositionListener = listener;
    }

    public void setOnClickCenterListener(OnClickCenterListener listener) {
        mOnClickCenterListener = listener;
    }

    // Receives the tab index 0 to 2 after each check change, whether a user tapped the tab or code
    // set it.
    public interface OnClickPositionListener {
        void onClickPosition(int position);
    }

    // Receives the clicked center text view.
    public interface OnClickCenterListener {
        void onClickCenter(View view);
    }

}
