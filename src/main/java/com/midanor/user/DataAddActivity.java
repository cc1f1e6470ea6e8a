/*
 * Shows one category of the user's saved personal data, chosen by the "biaoti" title extra:
 * contact address ("通讯地址"), workplace ("工作单位") or education and school ("学历学校"). onResume maps the
 * title to a type code and asks DataSecretaryController for the data. turnPersonal fills up to
 * four label/value rows, hides the unused rows and caches the values in shared preferences. The
 * edit button reads those cached values and forwards them to DataAddChangeActivity.
 */
package com.midanor.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.AddDataInfo;

public class DataAddActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Shows when the category was added, as the returned time followed by "已添加".
     */
    private TextView mAddTime;
    /**
     * mTvOne to mTvFour hold the values and mTvOneTv to mTvFourTv hold the labels of four generic
     * rows, which each category relabels.
     */
    private TextView mTvOne;
    private TextView mTvTwo;
    private TextView mTvThree;
    private TextView mTvFour;
    private TextView mTvOneTv;
    private TextView mTvTwoTv;
    private TextView mTvThreeTv;
    private TextView mTvFourTv;
    private TextView mTvChangeMessage;

    /**
     * Row containers that turnPersonal hides when a category uses fewer than four rows.
     */
    private LinearLayout mLlOne;
    private LinearLayout mLlTwo;
    private LinearLayout mLlThree;
    private LinearLayout mLlFour;

    /**
     * Dividers between rows one and two, two and three, and three and four, hidden together with
     * the rows they separate.
     */
    private View mVOne;
    private View mVTwo;
    private View mVThree;


    private DataSecretaryController mDataSecretaryController;


    @Override
    protected int initLayout() {
        return R.layout.data_add;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mAddTime = (TextView) findViewById(R.id.tv_addtime);
        mTvOne = (TextView) findViewById(R.id.tv_one);
        mTvTwo = (TextView) findViewById(R.id.tv_two);
        mTvThree = (TextView) findViewById(R.id.tv_three);
        mTvFour = (TextView) findViewById(R.id.tv_four);
        mVOne = findViewById(R.id.v_one);
        mVTwo = findViewById(R.id.v_two);
        mVThree = findViewById(R.id.v_three);
        mLlOne = (LinearLayout) findViewById(R.id.ll_one);
        mLlTwo = (LinearLayout) findViewById(R.id.ll_two);
        mLlThree = (LinearLayout) findViewById(R.id.ll_three);
        mLlFour = (LinearLayout) findViewById(R.id.ll_four);
        mTvOneTv = (TextView) findViewById(R.id.tv_one_tv);
        mTvTwoTv = (TextView) findViewById(R.id.tv_two_tv);
        mTvThreeTv = (TextView) findViewById(R.id.tv_three_tv);
        mTvFourTv = (TextView) findViewById(R.id.tv_four_tv);
        mTvChangeMessage = (TextView) findViewById(R.id.tv_change_message);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The same title extra sets the header here and selects the category in onResume, onClick
        // and turnPersonal.
        String biaoti = getIntent().getExtras().getString("biaoti");
        mTvTitle.setText(biaoti);
        mDataSecretaryController = new DataSecretaryController(this);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvChangeMessage.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The address title fetches type "0", workplace "2" and education "1"; any other title
        // fetches nothing, so the rows keep their layout defaults.
        String biaoti = getIntent().getExtras().getString("biaoti");
        if (biaoti.equals("通讯地址")) {
            mDataSecretaryController.fetchAddData("0");
        } else if (biaoti.equals("工作单位")) {
            mDataSecretaryController.fetchAddData("2");
        } else if (biaoti.equals("学历学校")) {
            mDataSecretaryController.fetchAddData("1");
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_change_message) {
            // The category is passed as "biaoti2", and every value comes from preferences written
            // by turnPersonal. A key that was never written is sent as an empty string.
            Intent intent1 = new Intent(this, DataAddChangeActivity.class);
            intent1.putExtra("biaoti2", getIntent().getExtras().getString("biaoti"));
            intent1.putExtra("lianxiren", SharedPreferencesUtil.getString("lianxiren", ""));
            intent1.putExtra("lianxidianhua", SharedPreferencesUtil.getString("lianxidianhua", ""));
            intent1.putExtra("diqu", SharedPreferencesUtil.getString("diqu", ""));
            intent1.putExtra("xiangxidizhi", SharedPreferencesUtil.getString("xiangxidizhi", ""));
            intent1.putExtra("gongzuodanwei", SharedPreferencesUtil.getString("gongzuodanwei", ""));
            intent1.putExtra("xueli", SharedPreferencesUtil.getString("xueli", ""));
            intent1.putExtra("xuexiaomingcheng", SharedPreferencesUtil.getString("xuexiaomingcheng", ""));
            startActivity(intent1);
        }

    }

    /**
     * Fills the rows for the category named by the title extra and caches each shown value in
     * preferences, so the edit screen can be prefilled from onClick.
     */
    public void turnPersonal(AddDataInfo addDataInfo) {
        String biaoti = getIntent().getExtras().getString("biaoti");
        // The education code is read for every category but used only in the education branch.
        String xueli = addDataInfo.getData().getEducation();
        if (biaoti.equals("通讯地址")) {
            SharedPreferencesUtil.putString("lianxiren", addDataInfo.getData().getContacts());
            SharedPreferencesUtil.putString("lianxidianhua", addDataInfo.getData().getPhone());
            SharedPreferencesUtil.putString("diqu", addDataInfo.getData().getFullname());
            // The district id is cached under "qu" along with the displayed address fields.
            SharedPreferencesUtil.putString("qu", addDataInfo.getData().getDistrictId());
            SharedPreferencesUtil.putString("xiangxidizhi", addDataInfo.getData().getDetailedAddress());
            mAddTime.setText(addDataInfo.getData().getContactsTime() + "已添加");
            mTvOneTv.setText("联系人");
            mTvOne.setText(addDataInfo.getData().getContacts());
            mTvTwoTv.setText("联系电话");
            mTvTwo.setText(addDataInfo.getData().getPhone());
            mTvThreeTv.setText("地区");
            mTvThree.setText(addDataInfo.getData().getFullname());
            mTvFourTv.setText("详细地址");
            mTvFour.setText(addDataInfo.getData().getDetailedAddress());

        } else if (biaoti.equals("工作单位")) {
            SharedPreferencesUtil.putString("gongzuodanwei", addDataInfo.getData().getWorkOrganization());
            mAddTime.setText(addDataInfo.getData().getWorkTime() + "已添加");
            mTvOneTv.setText("工作单位");
            mTvOne.setText(addDataInfo.getData().getWorkOrganization());
            // Workplace uses only row one, so rows two to four and all three dividers are hidden.
            // They are never shown again, because the title is fixed for this activity.
            mLlTwo.setVisibility(View.GONE);
            mLlThree.setVisibility(View.GONE);
            mLlFour.setVisibility(View.GONE);
            mVOne.setVisibility(View.GONE);
            mVTwo.setVisibility(View.GONE);
            mVThree.setVisibility(View.GONE);
        } else if (biaoti.equals("学历学校")) {
            SharedPreferencesUtil.putString("xueli", addDataInfo.getData().getEducation());
            SharedPreferencesUtil.putString("xuexiaomingcheng", addDataInfo.getData().getSchool());
            mAddTime.setText(addDataInfo.getData().getSchoolTime() + "已添加");
            mTvOneTv.setText("学历");
            // Codes "1" to "7" map to education levels, from no education up to graduate study;
            // for example "6" shows 本科. An empty or unknown code leaves the value text unchanged.
            if (!xueli.equals("")) {
                if (xueli.equals("1")) {
                    mTvOne.setText("无学历");
                } else if (xueli.equals("2")) {
                    mTvOne.setText("小学");
                } else if (xueli.equals("3")) {
                    mTvOne.setText("初中");
                } else if (xueli.equals("4")) {
                    mTvOne.setText("高中（职高、中专）");
                } else if (xueli.equals("5")) {
                    mTvOne.setText("大专（高职）");
                } else if (xueli.equals("6")) {
                    mTvOne.setText("本科");
                } else if (xueli.equals("7")) {
                    mTvOne.setText("研究生");
                }
            }
            mTvTwoTv.setText("学校名称");
            mTvTwo.setText(addDataInfo.getData().getSchool());
            // Education uses two rows, so rows three and four are hidden along with the second and
            // third dividers, which keeps the divider between rows one and two.
            mLlThree.setVisibility(View.GONE);
            mLlFour.setVisibility(View.GONE);
            mVTwo.setVisibility(View.GONE);
            mVThree.setVisibility(View.GONE);
        }
    }
}
