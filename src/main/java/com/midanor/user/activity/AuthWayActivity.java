/*
 * Lists the identity-verification channels with a tick icon per channel and routes each row to its
 * verification flow. Every onResume requests the auth results; setAuthStatus stores the returned
 * list, makes the rows clickable and shows each icon whose channel record has result 1. The icon's
 * visibility then acts as the authenticated flag, since onClick starts a flow only while the
 * matching icon is INVISIBLE. Most rows open AuthActivity with a title string that selects its
 * route there, Alipay goes through AlipayAuthController, and bank verification opens
 * BankAuthActivity.
 */
package com.midanor.user.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.AuthResultInfo;
import com.midanor.user.R;
import com.midanor.user.controller.AlipayAuthController;
import com.midanor.user.controller.YundunAuthController;
import com.hjq.toast.ToastUtils;

import java.util.List;

/**
 * 认证方式选择界面
 */
@Route(path = "/user/AuthIdentityActivity")
public class AuthWayActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values compared with DataBean.getAuthenticationChannel; each one drives a single row icon in
     * setAuthStatus.
     */
    private static final int POLICE = 1;
    private static final int YUNDUN = 0;
    private static final int ALIPAY = 8;
    private static final int POLICE_AUTH = 20;
    private static final int GONGANBU = 21;
    private static final int BANKAUTH = 13;
    private static final int JSZWAUTH = 50;

    private ImageView mIvBack;
    private RelativeLayout mRlPolice;
    private RelativeLayout mRlPoliceAuth;
    private RelativeLayout mRlGongAnBuAuth;
    private RelativeLayout mRlAliPay;
    private RelativeLayout mRlYundun;
    private RelativeLayout mRlBank;
    private RelativeLayout mRlJszwAuth;

    private ImageView mIvYundunAuthStatus;
    private ImageView mIvPoliceAuthStatus2;
    private ImageView mIvGongAnBuAuthStatus;
    private ImageView mIvPoliceAuthStatus;
    private ImageView mIvAliPayAuthStatus;
    private ImageView mIvBankAuthStatus;
    private ImageView mIvJszwAuthStatus;
    private TextView mTvTitle;

    private YundunAuthController mYundunAuthController;
    private AlipayAuthController mAlipayAuthController;

    /**
     * Latest status records; null until setAuthStatus assigns a non-null list, and isAuthed is
     * only reached after that assignment.
     */
    private List<AuthResultInfo.DataBean> mDataList;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_auth_way;
    }

    @Override
    protected void findView() {
        mTvTitle = findViewById(R.id.tv_title);
        mIvBack = findViewById(R.id.iv_left);
        mRlPolice = findViewById(R.id.rl_police);
        mRlPoliceAuth = findViewById(R.id.rl_police_auth);
        mRlAliPay = findViewById(R.id.rl_ali_pay);
        mRlGongAnBuAuth = findViewById(R.id.rl_gonganbu_auth);
        mRlYundun = findViewById(R.id.rl_yundun);

        mIvYundunAuthStatus = findViewById(R.id.iv_yundun_auth_status);
        // mIvPoliceAuthStatus2 is the icon for the rl_police_auth row (POLICE_AUTH), while
        // mIvPoliceAuthStatus below is the icon for rl_police (POLICE).
        mIvPoliceAuthStatus2 = findViewById(R.id.iv_police_auth_status);
        mIvGongAnBuAuthStatus = findViewById(R.id.iv_gonganbu_auth_status);
        mIvPoliceAuthStatus = findViewById(R.id.iv_policeAuthStatus);
        mIvAliPayAuthStatus = findViewById(R.id.iv_ali_pay_AuthStatus);
        mRlBank = findViewById(R.id.rl_bank);
        mIvBankAuthStatus = findViewById(R.id.iv_bank_AuthStatus);
        mIvJszwAuthStatus = findViewById(R.id.iv_jszw_auth_status);
        mRlJszwAuth = findViewById(R.id.rl_jszw_auth);

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("身份认证");
        mYundunAuthController = new YundunAuthController(this);
        mAlipayAuthController = new AlipayAuthController(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume updates the icons after returning from AuthActivity or
        // BankAuthActivity; the null check skips the calls if initView has not created the
        // controller.
        if (mYundunAuthController != null) {
            mYundunAuthController.getAuthResult();
            mYundunAuthController.getUserInfo();
        }

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mRlPolice.setOnClickListener(this);
        mRlPoliceAuth.setOnClickListener(this);
        mRlGongAnBuAuth.setOnClickListener(this);
        mRlYundun.setOnClickListener(this);
        // 获取到认证状态前不可点击
        mRlPolice.setClickable(false);
        mRlPoliceAuth.setClickable(false);
        mRlGongAnBuAuth.setClickable(false);
        mRlYundun.setClickable(false);
        // setOnClickListener makes a view clickable, so the setClickable(false) calls must follow
        // the four registrations above; the Jszw, Alipay and bank rows registered here are
        // clickable at once, each still guarded by its icon check.
        mRlJszwAuth.setOnClickListener(this);
        mRlAliPay.setOnClickListener(this);
        mRlBank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_police) {
            // Titles passed here must equal the strings AuthActivity.gotoNext compares; a tap on
            // an authenticated row does nothing.
            if (mIvPoliceAuthStatus.getVisibility() == View.INVISIBLE) {
                Intent intent =  new Intent(AuthWayActivity.this, AuthActivity.class);
                intent.putExtra("title", "常住人口实名认证");
                startActivity(intent);
            }
        } else if (viewId == R.id.rl_yundun) {
            if (mIvYundunAuthStatus.getVisibility() == View.INVISIBLE) {
                Intent intent =  new Intent(AuthWayActivity.this, AuthActivity.class);
                intent.putExtra("title", "人脸识别认证通道一");
                startActivity(intent);
            }
        } else if (viewId == R.id.rl_ali_pay) {
            if (mIvAliPayAuthStatus.getVisibility() == View.INVISIBLE) {
                // Checks that some app can open the Alipay scheme before asking the controller for
                // auth info.
                if (isAliPayInstalled(this)) {
                    mAlipayAuthController.getAlipayAuthInfo();
                } else {
                    Tools.showToast("未安装支付宝");
                }
            }
        } else if (viewId == R.id.iv_left) {
            finish();
        } else if (viewId == R.id.rl_police_auth) {
            if (mIvPoliceAuthStatus2.getVisibility() == View.INVISIBLE) {
                Intent intent =  new Intent(AuthWayActivity.this, AuthActivity.class);
                intent.putExtra("title", "公安部实名认证");
                startActivity(intent);
            }
        } else if (viewId == R.id.rl_gonganbu_auth) {
            if (mIvGongAnBuAuthStatus.getVisibility() == View.INVISIBLE) {
                Intent intent =  new Intent(AuthWayActivity.this, AuthActivity.class);
                intent.putExtra("title", "人脸识别认证通道二");
                startActivity(intent);
            }
        } else if (viewId == R.id.rl_bank) {
            if (mIvBankAuthStatus.getVisibility() == View.INVISIBLE) {
                BankAuthActivity.start(this);
            } else {
                ToastUtils.show("已认证完成，无需再次认证");
            }
        } else if (viewId == R.id.rl_jszw_auth) {
            if (mIvJszwAuthStatus.getVisibility() == View.INVISIBLE) {
                Intent intent =  new Intent(AuthWayActivity.this, AuthActivity.class);
                intent.putExtra("title", "人脸识别认证通道三");
                startActivity(intent);
            }
        }
    }

    private boolean isAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // A non-null component means at least one installed activity accepts a VIEW intent for
        // this scheme.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    public void changeAliAuthStatusSuccess() {
        // The icon shows at once, and the refresh lets setAuthStatus later replace it with the
        // server's value.
        mYundunAuthController.getAuthResult();
        mIvAliPayAuthStatus.setVisibility(View.VISIBLE);
        Tools.showToast("认证成功");
    }

    public void changeAliAuthStatusFailure(String description) {
        Tools.showToast(description);
    }

    /**
     * 设置各个认证方式的认证状态
     * @param authResultInfo authResultInfo model
     */
    public void setAuthStatus(AuthResultInfo authResultInfo) {
        // A null response or null data leaves rows unclickable and icons as they were.
        if (authResultInfo != null && authResultInfo.getData() != null) {
            mRlPolice.setClickable(true);
            mRlYundun.setClickable(true);
            mRlGongAnBuAuth.setClickable(true);
            mRlPoliceAuth.setClickable(true);
            mRlJszwAuth.setClickable(true);

            mDataList = authResultInfo.getData();
            // Example: records [{channel 21, result 1}, {channel 1, result 0}] show only the
            // GONGANBU icon; POLICE has result 0 and every other channel has no record, so their
            // icons are hidden.
            if (isAuthed(POLICE)) {
                mIvPoliceAuthStatus.setVisibility(View.VISIBLE);
            } else {
                mIvPoliceAuthStatus.setVisibility(View.INVISIBLE);
            }

            if (isAuthed(YUNDUN)) {
                mIvYundunAuthStatus.setVisibility(View.VISIBLE);
            } else {
                mIvYundunAuthStatus.setVisibility(View.INVISIBLE);
            }
            if (isAuthed(POLICE_AUTH)) {
                mIvPoliceAuthStatus2.setVisibility(View.VISIBLE);
            } else {
                mIvPoliceAuthStatus2.setVisibility(View.INVISIBLE);
            }
            if (isAuthed(GONGANBU)) {
                mIvGongAnBuAuthStatus.setVisibility(View.VISIBLE);
            } else {
                mIvGongAnBuAuthStatus.setVisibility(View.INVISIBLE);
            }
            if (isAuthed(JSZWAUTH)) {
                mIvJszwAuthStatus.setVisibility(View.VISIBLE);
            } else {
                mIvJszwAuthStatus.setVisibility(View.INVISIBLE);
            }
            if (isAuthed(ALIPAY)) {
                mIvAliPayAuthStatus.setVisibility(View.VISIBLE);
            } else {
                mIvAliPayAuthStatus.setVisibility(View.INVISIBLE);
            }
            if (isAuthed(BANKAUTH)) {
                mIvBankAuthStatus.setVisibility(View.VISIBLE);
            } else {
                mIvBankAuthStatus.setVisibility(View.INVISIBLE);
            }
        }
    }

    private AuthResultInfo.DataBean getAuthenticationChannel(int channel) {
        // Linear search returning the first record with the channel; later duplicates are ignored.
        for (AuthResultInfo.DataBean dataBean : mDataList) {
            if (channel == dataBean.getAuthenticationChannel())
                return dataBean;
        }
        return null;
    }

    private boolean isAuthed(int channel) {
        AuthResultInfo.DataBean dataBean = getAuthenticationChannel(channel);
        // Only result 1 counts; a missing record or any other value means not authenticated.
        return dataBean != null && 1 == dataBean.getAuthenticationResult();
    }
}
