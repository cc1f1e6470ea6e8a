/*
 * Asks the user to authorize access to one category of personal data, chosen by the Type extra,
 * and shows their masked name and ID number. The name and ID come from shared preferences or, if
 * either is empty, from an asynchronous user-info request that fills the views when it returns.
 * initView sets the tip text, logo and an optional notice per type. The auth button, once the
 * agreement box is checked, maps the type to a UserDataType id, or the Id extra for other types,
 * and asks the controller to set that status to 1. turnTo reports success, returns RESULT_OK and
 * finishes.
 */
package com.midanor.user.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.R;
import com.midanor.user.controller.InfoAuthController;
import com.midanor.user.module.UserDataType;
import com.midanor.user.util.UserInfoUtil;

public class InfoAuthActivity extends BaseActivity {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvIDNumber;
    @Deprecated
    private TextView mTvLicenseID;
    @Deprecated
    private TextView mTvLicenseName;
    @Deprecated
    private LinearLayout mLlLicense;
    @Deprecated
    private LinearLayout mLlPerson;
    private Button mBtnAuth;
    private CheckBox mCheckBox;
    private TextView mTvAuthTip;
    private ImageView mIvAuthLogo;
    private TextView mTvLicenseAgreement;

    /**
     * Selects the branch in both initView and the auth button handler, so the two switches must
     * list the same type constants.
     */
    private String mType;
    /**
     * Defaults to -1 when the extra is absent; it is only read by the default branch of the auth
     * button.
     */
    private int mId;
    /**
     * Logo URL and provider name for types outside the named constants; they are used only in
     * initView's default branch.
     */
    private String mImg;
    private String mAuthName;
    private String mPersonalSettingInfo;
    private InfoAuthController mInfoAuthController;
    private String mName, mIdNumber;

    public static final String INFO_TYPE = "Type";
    public static final String INFO_ID = "Id";
    public static final String INFO_IMG = "Img";
    public static final String INFO_NAME = "Name";

    /**
     * Values of the Type extra; any other value is treated as a generic provider described by the
     * Img and Name extras.
     */
    public static final String PERSONAL_INFO = "Person";
    public static final String SHE_BAO_INFO = "SheBao";
    public static final String GONG_JI_JIN = "GongJiJin";
    public static final String BU_DONG_CHAN = "BuDongChanInfo";
    public static final String CAR_INFO = "Car";
    public static final String LICENSE_INFO = "License";
    public static final String BIRTH_CERTIFICATE = "BirthCertificate";
    public static final String PROFILE_PICTURE = "ProfilePicture";

    @Override
    protected int initLayout() {
        return R.layout.user_activity_info_auth;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvName = findViewById(R.id.tv_name);
        mTvIDNumber = findViewById(R.id.tv_IDNumber);
        mTvLicenseID = findViewById(R.id.tv_licenseID);
        mTvLicenseName = findViewById(R.id.tv_licenseName);
        mLlLicense = findViewById(R.id.ll_license);
        mLlPerson = findViewById(R.id.ll_person);
        mBtnAuth = findViewById(R.id.btn_auth);
        mCheckBox = findViewById(R.id.cb_agreement);
        mTvAuthTip = findViewById(R.id.tv_auth_tip);
        mIvAuthLogo = findViewById(R.id.iv_auth_logo);
        mTvLicenseAgreement = findViewById(R.id.tv_license_agreement);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("数据访问授权");
        mType = getIntent().getStringExtra(INFO_TYPE);
        mId = getIntent().getIntExtra(INFO_ID, -1);
        mImg = getIntent().getStringExtra(INFO_IMG);
        mAuthName = getIntent().getStringExtra(INFO_NAME);
        // Both values are needed for display; if either is empty, the remote request replaces both
        // and the local values are not shown.
        mName = SharedPreferencesUtil.getString("user_original_name","");
        mIdNumber = SharedPreferencesUtil.getString("id_original_number","");
        if (TextUtils.isEmpty(mName) || TextUtils.isEmpty(mIdNumber)){
            getUser_2();
        }else{
            mTvName.setText(UserInfoUtil.disRealName(mName));
            mTvIDNumber.setText(UserInfoUtil.disPassword(mIdNumber));
        }

        // The 公积金, car, licence and profile-picture types change nothing here, so the layout's
        // default tip and logo remain.
        switch (mType) {
            case PERSONAL_INFO://个人信息
                initPersonalInfo();
                break;
            case SHE_BAO_INFO://社保
                mTvAuthTip.setText("您同意将您在吴江人力资源与社会保障局的个人信息授权给智慧吴江app");
                break;
            case BU_DONG_CHAN://不动产
                mTvAuthTip.setText("您同意将您在江苏国土资源的个人信息授权给智慧吴江app");
                mIvAuthLogo.setImageResource(R.drawable.user_ic_auth_logo3);
                // The notice cannot be cancelled by tapping outside or pressing back, so the
                // single button is the only way to dismiss it.
                new AlertDialog.Builder(mActivity)
                        .setTitle("温馨提示")
                        .setMessage("本数据来源于吴江区不动产登记系统，如有疑问请至吴江区不动产登记中心进一步查询。")
                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setCancelable(false)
                        .create()
                        .show();
                break;
            case GONG_JI_JIN://公积金
                break;
            case CAR_INFO:
                break;
            case LICENSE_INFO://驾驶证信息
                break;

            case PROFILE_PICTURE://用户头像
                break;

            default:
                // Loads the provider logo from the Img extra. A missing Name extra is concatenated
                // into the tip as the text null.
                Glide.with(this).load(mImg).into(mIvAuthLogo);
                mTvAuthTip.setText("您同意将您在" + mAuthName + "的个人信息授权给智慧吴江app");
                break;
        }
        // Created after the switch; it is used only later, from the auth button handler.
        mInfoAuthController = new InfoAuthController(InfoAuthActivity.this);
    }

    private void initPersonalInfo() {
        // Reads an extra whose key is the same string as the PERSONAL_INFO type value.
        mPersonalSettingInfo = getIntent().getStringExtra(PERSONAL_INFO);
    }

    /**
     * Uses the stored access token, empty if none. The views update only when the response has
     * data with a non-null auth level, and a failure is ignored, leaving the name and ID blank.
     * The result is not saved back to preferences, so every opening without stored values repeats
     * the request.
     */
    private void getUser_2() {
        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(SharedPreferencesUtil.getString("access_token", "")), new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo user) {
                if (user.getData() != null) {
                    if (user.getData().getAuthlevel() != null) {
                        mName = user.getData().getOriginalName();
                        mIdNumber = user.getData().getOriginalIdnum();
                        mTvName.setText(UserInfoUtil.disRealName(mName));
                        mTvIDNumber.setText(UserInfoUtil.disPassword(mIdNumber));
                    }
                }
            }
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, ""));
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTvLicenseAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenUrlUtil.openUrl(mActivity, "https://portal.example:10002/views/impower.html", "用户信息授权协议");
            }
        });

        mBtnAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check comes before any status change, so an unchecked box only
                // shows a toast.
                if (!mCheckBox.isChecked()) {
                    Tools.showToast("请同意《用户信息授权协议》");
                    return;
                }

                switch (mType) {
                    case LICENSE_INFO://驾驶证信息
                        mInfoAuthController.changeAuthStatus(UserDataType.LICENSE.getId(), 1);
                        break;
                    case CAR_INFO:
                        mInfoAuthController.changeAuthStatus(UserDataType.CAR_INFO.getId(), 1);
                        break;
                    case PERSONAL_INFO:
                        mInfoAuthController.changeAuthStatus(UserDataType.PERSON.getId(), 1);
                        break;
                    case SHE_BAO_INFO:
                        mInfoAuthController.changeAuthStatus(UserDataType.SHE_BAO.getId(), 1);
                        break;
                    case GONG_JI_JIN:
                        mInfoAuthController.changeAuthStatus(UserDataType.GONG_JI_JIN.getId(), 1);
                        break;
                    case BU_DONG_CHAN:
                        mInfoAuthController.changeAuthStatus(UserDataType.BU_DONG_CHAN.getId(), 1);
                        break;
                    case PROFILE_PICTURE:
                        mInfoAuthController.changeAuthStatus(UserDataType.PROFILE_PICTURE.getId(), 1);
                        break;
                    default:
                        // Types without a UserDataType constant use the Id extra, which is -1 if
                        // the caller omitted it.
                        mInfoAuthController.changeAuthStatus(mId, 1);
                        break;
                }
            }
        });
    }

    /**
     * Sets RESULT_OK before finishing so a caller that started this screen for a result sees the
     * authorization as granted.
     */
    public void turnTo() {
        Tools.showToast("授权成功");
        setResult(RESULT_OK);
        finish();
    }

}
