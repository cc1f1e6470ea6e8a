/*
 * Shows the user's identity details: name, gender, birthday, idnum and verification time. onResume
 * asks DataSecretaryController for personal info and keeper info. turnPersonal and setSwitchStatus
 * are public methods that fill the views from those results, and turnPersonal also caches the
 * values in SharedPreferences. The eye icon flips status, and setData refills the views from that
 * cache: the "original" keys are used when status is true and the plain keys otherwise.
 */
package com.midanor.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.WJKeeperInfo;

/**
 * 身份信息
 */
public class DataCheckActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvGender;
    private TextView mTvBd;
    private TextView mTvIdNum;
    private TextView mTvAuthTime;
    private DataSecretaryController mDataSecretaryController;
    public ImageView imageView;
    /**
     * False at start, so the hide icon is shown first and the first tap switches the views to the
     * original values.
     */
    private Boolean status = false;

    @Override
    protected int initLayout() {
        return R.layout.data_check;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvName = findViewById(R.id.tv_name);
        mTvGender = findViewById(R.id.tv_gender);
        mTvBd = findViewById(R.id.tv_bd);
        mTvIdNum = findViewById(R.id.tv_idnum);
        mTvAuthTime = findViewById(R.id.tv_authtime);
        imageView = findViewById(R.id.iv_right);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        mTvTitle.setText("身份信息");

        if (status == true) {
            setRight(R.drawable.user_ic_pwd_show);
        } else {
            setRight(R.drawable.user_ic_pwd_hide);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap swaps the icon, flips status and refills the views from
                // SharedPreferences. Keys never stored show as "".
                if (status == true) {
                    setRight(R.drawable.user_ic_pwd_hide);
                    status = false;
                    setData();
                } else {
                    setRight(R.drawable.user_ic_pwd_show);
                    status = true;
                    setData();
                }
            }
        });
        mDataSecretaryController = new DataSecretaryController(this);

    }

    public void setRight(int resId) {
        // The null check covers calls made before findView has assigned the view.
        if (imageView != null)
            imageView.setImageResource(resId);
    }

    private void setData() {
        // Gender and birthday come from the same keys in both states; only the name and idnum
        // switch between the original and the plain keys.
        if (status == true) {
            mTvName.setText(SharedPreferencesUtil.getString("originalname", ""));
            mTvGender.setText("1".equals(SharedPreferencesUtil.getString("sex", "")) ? "男" : "女");
            mTvBd.setText(getBirthday(SharedPreferencesUtil.getString("originalidnum", "")));
            mTvIdNum.setText(SharedPreferencesUtil.getString("originalidnum", ""));
        } else {
            mTvName.setText(SharedPreferencesUtil.getString("username", ""));
            mTvGender.setText("1".equals(SharedPreferencesUtil.getString("sex", "")) ? "男" : "女");
            mTvBd.setText(getBirthday(SharedPreferencesUtil.getString("originalidnum", "")));
            mTvIdNum.setText(SharedPreferencesUtil.getString("idnum", ""));

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both fetches run on every resume, so returning to the screen refreshes the data.
        mDataSecretaryController.fetchPersonInfo();//身份信息
        mDataSecretaryController.fetchKeeperInfo();//身份时间
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_left) {
            finish();
        }
    }

    private String getBirthday(String idCardNum) {
        // A 15-digit number has a 2-digit year at offset 6 and gets a "19" prefix. Other lengths
        // are read as an 18-digit number with a 4-digit year at offset 6. For example, digits
        // "900101" at offset 6 of a 15-digit number give "1990-01-01". An empty string gives "".
        // A non-empty string shorter than 12 or 14 characters throws.
        if (idCardNum.isEmpty()) {
            return "";
        }
        int year_index = idCardNum.length() == 15 ? 2 : 4;  // 根据身份证长度位置
        // For an 18-character number this reads the year from offsets 6 to 10, the month from 10
        // to 12 and the day from 12 to 14.
        String birthday = (year_index == 2 ? "19" : "") + idCardNum.substring(6, year_index + 6) + "-" +
                idCardNum.substring(year_index + 6, year_index + 8) + "-" +
                idCardNum.substring(year_index + 8, year_index + 10);
        return birthday;
    }

    public void turnPersonal(PersonalSettingInfo info) {
        // Fills the plain name and idnum, as setData does when status is false, while the birthday
        // is taken from the original idnum.
        mTvName.setText(info.getData().getUsername());
        mTvGender.setText("1".equals(info.getData().getSex()) ? "男" : "女");
        mTvBd.setText(getBirthday(info.getData().getOriginalIdnum()));
        mTvIdNum.setText(info.getData().getIdnum());
        // All five values are cached so that setData can switch the views without a new fetch.
        SharedPreferencesUtil.putString("username", info.getData().getUsername());
        SharedPreferencesUtil.putString("sex", info.getData().getSex());
        SharedPreferencesUtil.putString("originalidnum", info.getData().getOriginalIdnum());
        SharedPreferencesUtil.putString("idnum", info.getData().getIdnum());
        SharedPreferencesUtil.putString("originalname", info.getData().getOriginalName());
    }

    public void setSwitchStatus(WJKeeperInfo info) {
        // Keeps the part of the first entry's createAt before its first space. The list needs at
        // least one entry and createAt needs a space, or the call throws.
        String AuthTime = info.getData().get(0).getCreateAt().substring(0, info.getData().get(0).getCreateAt().indexOf(" "));
        Log.d("TAG", "AuthTime: " + AuthTime);
        mTvAuthTime.setText(AuthTime + "已认证");
    }


}
