/*
 * Shows the data-access authorization screen that is registered for the route
 * "/user/AuthorizationActivity". findView runs ARouter injection first, so mServiceId is already
 * filled when initView fetches the authorization details with the saved token. A successful fetch
 * fills in the partner logo, the tip text and the list of requested items. It also stores appId
 * and the authorizations string for later. When the agreement box is checked, the authorize button
 * sends those two stored values back. Success closes the screen and failure shows the error. If
 * the fetch has not succeeded, both values are still null when they are sent.
 */
package com.midanor.user.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseTuanActitivy;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AuthorizationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.R;
import com.midanor.user.adapter.AuthItemAdapter;

import java.util.Arrays;

@Route(path = "/user/AuthorizationActivity")
public class AuthorizationActivity extends BaseTuanActitivy {

    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * Filled by the generated Autowired injector from the "serviceId" intent extra, not by code in
     * this class.
     */
    @Autowired(name = "serviceId")
    String mServiceId;
    @Deprecated
    private LinearLayout mLlPerson;
    private CheckBox mCheckBox;
    private Button mBtnAuth;
    private TextView mTvAuthTip;
    private TextView mTvAuthContent;
    private ImageView mIvAuthLogo;
    private ImageView mIvAuthLogo2;
    private TextView mTvLicenseAgreement;

    private RecyclerView mRecyData;

    private AuthItemAdapter authItemAdapter;
    private String datas;
    private String appId;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_info_auth;
    }

    @Override
    protected void findView() {
        // This must run before initView, because getAuthInfo reads mServiceId and this injection
        // is what sets it.
        ARouter.getInstance().inject(this);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlPerson = (LinearLayout) findViewById(R.id.ll_person);
        mCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        mBtnAuth = (Button) findViewById(R.id.btn_auth);
        mTvAuthTip = (TextView) findViewById(R.id.tv_auth_tip);
        mTvAuthContent = (TextView) findViewById(R.id.tv_auth_content);
        mIvAuthLogo = (ImageView) findViewById(R.id.iv_auth_logo);
        mIvAuthLogo2 = (ImageView)findViewById(R.id.iv_auth_logo2);
        mTvLicenseAgreement = (TextView)findViewById(R.id.tv_license_agreement);
        mRecyData = fvById(R.id.recy_date);
        mRecyData.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The person section is always hidden on this screen, and the requested items are listed
        // in mRecyData instead.
        mLlPerson.setVisibility(View.GONE);
        Log.e("",""+mServiceId);
        getAuthInfo();
    }
    /**
     * Requests the authorization details for mServiceId with the stored login token. Only a
     * successful reply changes the screen; on failure the views stay empty and appId and datas
     * stay unset.
     */
    private void getAuthInfo(){
        DataRepository.sRemoteBusinessDataRepository.getAuthorization(SharedPreferencesUtil.getToken(), mServiceId, new IRequestCallback<AuthorizationInfo>() {

            @Override
            public void onFetchSuccess(AuthorizationInfo info) {
                setData(info);
            }

            @Override
            public void onFetchFail(ErrorMessage message) {

            }
        });
    }
    /**
     * Keeps appId and the authorizations string for addAuth, then fills the views from the same
     * reply. The code reads getData() and getServiceInfoDTO() without null checks.
     */
    private void setData(AuthorizationInfo info){
        appId = info.getData().getServiceInfoDTO().getAppID();
        datas = info.getData().getAuthorizations();
        String[] item = info.getData().getItem();
        // The image field holds a comma-separated list, and only its first entry is loaded. For
        // example, "a.png,b.png" loads a.png into mIvAuthLogo2; mIvAuthLogo never gets an image.
        String[] imgs= info.getData().getServiceInfoDTO().getImg().split(",");
        Glide.with(this).load(imgs[0]).into(mIvAuthLogo2);
        mTvAuthTip.setText("您同意将您在吴江智慧APP的个人信息授权给"+info.getData().getServiceInfoDTO().getName());
        // Each entry of the item array becomes one row in the list, in array order.
        authItemAdapter = new AuthItemAdapter(this,Arrays.asList(item));
        mRecyData.setAdapter(authItemAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTvLicenseAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OpenUrlUtil.openUrl(mActivity, "https://app.example:10029/statement/impower.html", "用户信息授权协议");
            }
        });

        // An unchecked agreement box only shows a toast, and no request is sent.
        mBtnAuth.setOnClickListener((v)->{
            if(!mCheckBox.isChecked()){
                Tools.showToast("请同意《用户信息授权协议》");
                return;
            }
            addAuth();
        });
    }

    /**
     * Sends the appId and datas saved by setData. On success it shows a toast and finishes; on
     * failure it shows the ErrorMessage's toString and the screen stays open.
     */
    private void addAuth(){
        DataRepository.sRemoteBusinessDataRepository.addAuthorization(SharedPreferencesUtil.getToken(), appId, datas, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo info) {
                Tools.showToast("成功授权");
                finish();
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
              Tools.showToast(message.toString());
            }
        });
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public int getRightImage() {
        return 0;
    }

    @Override
    public String getRightStr() {
        return null;
    }

    @Override
    public String getTitleStr() {
        return "数据访问授权";
    }

    @Override
    public void initBundleExtras(Bundle bundle) {

    }
}
