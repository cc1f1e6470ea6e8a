/*
 * Runs the "my data" screen, where six rows (personal info, driving license, social insurance,
 * vehicle, real estate, housing fund) each show an authorized or unauthorized label. On every
 * resume the activity asks UserDataController for keeper info; setSwitchStatus takes such a
 * WJKeeperInfo, stores each row's status in a field and updates its label. onClick reads those
 * fields to choose between starting InfoAuthActivity for a result and asking the controller for
 * that row's data; the turnTo and turnPersonal methods serialize a response with Gson and start a
 * detail screen. A successful authorization result triggers the same load as a click on an
 * authorized row, and an ACTION_VERIFY broadcast sends the user to the verify route and closes
 * this screen.
 */
package com.midanor.user.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.BuDongChanResp;
import com.midanor.dtdataengine.bean.CarInfo;
import com.midanor.dtdataengine.bean.GongJiJinResp;
import com.midanor.dtdataengine.bean.LicenseInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.WJKeeperInfo;
import com.midanor.user.R;
import com.midanor.user.controller.UserDataController;
import com.midanor.user.module.UserDataType;
import com.google.gson.Gson;

public class UserDataActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes passed to startActivityForResult in jump; onActivityResult switches on them to
     * pick which data to load once authorization returns RESULT_OK.
     */
    private static final int REQUEST_PERSON_INFO = 10;
    private static final int REQUEST_SHE_BAO = 20;
    private static final int REQUEST_LICENSE = 30;
    private static final int REQUEST_CAR_INFO = 40;
    private static final int REQUEST_BU_DONG_CHAN = 50;
    private static final int REQUEST_GONG_JI_JIN = 60;
    private LinearLayout mLlPerson;
    private LinearLayout mLlLicense;
    private LinearLayout mLlSheBao;
    private LinearLayout mLlCarInfo;
    private LinearLayout mLlBuDongChan;
    private LinearLayout mLlGongJiJin;
    private LinearLayout mLlContent;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private UserDataController mUserDataController;
    /**
     * Read once, when the activity object is constructed, so a preference change while this
     * instance lives is not seen; the value "1" blocks every row click except back.
     */
    private String authLevel;
    private VerifyBroadcast mVerifyBroadcast;
    /**
     * Action registered in initView; any broadcast carrying it opens the verify route and finishes
     * this screen.
     */
    public static final String ACTION_VERIFY = "com.midanor.user.verify";
    private TextView mTvPersonStatus;
    private TextView mTvLicenseStatus;
    private TextView mTvCarInfoStatus;
    private TextView mTvBuDongChanStatus;
    private TextView mTvSheBaoStatus;
    /**
     * Per-row status from the last keeper info: 0 means unauthorized and any other value counts as
     * authorized. Each field starts at 0, so until setSwitchStatus runs, every row click opens the
     * authorization flow.
     */
    private int mPersonStatus;
    private int mLicenseStatus;
    private int mSheBaoStatus;
    private int mCarInfoStatus;
    private int mBuDongChanStatus;
    private int mGongJiJinStatus;
    private TextView mTvGongJiJinStatus;

    public UserDataActivity() {
        // With the empty default the equals check in onClick is false, so row clicks go ahead.
        authLevel = SharedPreferencesUtil.getString("auth_level", "");
    }

    @Override
    protected int initLayout() {
        return R.layout.user_activity_data;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mLlContent = (LinearLayout) findViewById(R.id.ll_content);
        mLlPerson = (LinearLayout) findViewById(R.id.ll_personInfo);
        mLlLicense = (LinearLayout) findViewById(R.id.ll_licenseInfo);
        mLlSheBao = (LinearLayout) findViewById(R.id.ll_she_bao);
        mLlCarInfo = (LinearLayout) findViewById(R.id.ll_car_info);
        mLlBuDongChan = (LinearLayout) findViewById(R.id.ll_bu_dong_chan);
        mLlGongJiJin = (LinearLayout) findViewById(R.id.ll_gong_ji_jin);
        mTvPersonStatus = (TextView) findViewById(R.id.tv_personStatus);
        mTvLicenseStatus = (TextView) findViewById(R.id.tv_license_info);
        mTvCarInfoStatus = (TextView) findViewById(R.id.tv_car_status);
        mTvCarInfoStatus = (TextView) findViewById(R.id.tv_car_status);
        mTvBuDongChanStatus = (TextView) findViewById(R.id.tv_bu_dong_chan_status);
        mTvSheBaoStatus = (TextView) findViewById(R.id.tv_she_bao_status);
        mTvGongJiJinStatus = (TextView) findViewById(R.id.tv_gong_ji_jin_status);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("我的数据");
        mUserDataController = new UserDataController(this);
        mVerifyBroadcast = new VerifyBroadcast(mActivity);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ACTION_VERIFY);
        // Paired with the unregister in onDestroy, so the receiver does not outlive this activity.
        registerReceiver(mVerifyBroadcast,mFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVerifyBroadcast!=null){
            unregisterReceiver(mVerifyBroadcast);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the labels after returning from an authorization or
        // detail screen, since onActivityResult runs before onResume.
        mUserDataController.fetchKeeperInfo();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mLlPerson.setOnClickListener(this);
        mLlLicense.setOnClickListener(this);
        mLlSheBao.setOnClickListener(this);
        mLlCarInfo.setOnClickListener(this);
        mLlBuDongChan.setOnClickListener(this);
        mLlGongJiJin.setOnClickListener(this);
    }

    public void setSwitchStatus(WJKeeperInfo wjKeeperInfo) {
        // When data is null, mLlContent keeps the visibility the layout gives it and no label
        // changes. Entries whose housekeeper id matches no UserDataType are skipped, and a later
        // entry with the same id overwrites an earlier one.
        if(wjKeeperInfo.getData()!=null){
            mLlContent.setVisibility(View.VISIBLE);
            for(int i = 0;i<wjKeeperInfo.getData().size();i++){
                if(UserDataType.PERSON.getId() ==
                        wjKeeperInfo.getData().get(i).getHousekeeperId()){
                    mPersonStatus = wjKeeperInfo.getData().get(i).getStatus();
                    mTvPersonStatus.setText(mPersonStatus == 0 ? "未授权" :"已授权");
                }else if(UserDataType.LICENSE.getId() ==
                        wjKeeperInfo.getData().get(i).getHousekeeperId()){
                    mLicenseStatus = wjKeeperInfo.getData().get(i).getStatus();
                    mTvLicenseStatus.setText(mLicenseStatus == 0 ? "未授权" :"已授权");
                }else if(UserDataType.SHE_BAO.getId() ==
                        wjKeeperInfo.getData().get(i).getHousekeeperId()){
                    mSheBaoStatus = wjKeeperInfo.getData().get(i).getStatus();
                    mTvSheBaoStatus.setText(mSheBaoStatus == 0 ? "未授权" :"已授权");
                }else if(UserDataType.CAR_INFO.getId() ==
                        wjKeeperInfo.getData().get(i).getHousekeeperId()){
                    mCarInfoStatus = wjKeeperInfo.getData().get(i).getStatus();
                    mTvCarInfoStatus.setText(mCarInfoStatus == 0 ? "未授权" :"已授权");
                }else if(UserDataType.BU_DONG_CHAN.getId() ==
                        wjKeeperInfo.getData().get(i).getHousekeeperId()){
                    mBuDongChanStatus = wjKeeperInfo.getData().get(i).getStatus();
                    mTvBuDongChanStatus.setText(mBuDongChanStatus == 0 ?"未授权":"已授权");
                }else if(UserDataType.GONG_JI_JIN.getId() ==
                        wjKeeperInfo.getData().get(i).getHousekeeperId()){
                    mGongJiJinStatus = wjKeeperInfo.getData().get(i).getStatus();
                    mTvGongJiJinStatus.setText(mGongJiJinStatus == 0 ?"未授权":"已授权");
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else {
            // Back is handled before this check so it always works; with level "1" each row click
            // only shows a toast asking for identity verification first.
            if (authLevel.equals("1")){
                Tools.showToast("授权失败，请先进行身份认证");
                return;
            }
            // Every row follows one pattern: with mLicenseStatus 0, a click starts
            // InfoAuthActivity with Type "License" and request code 30; with any other status it
            // asks the controller for the license data directly.
            if (id == R.id.ll_licenseInfo) {
                if (mLicenseStatus == 0) {
                    jump("License", REQUEST_LICENSE);
                }else {
                    mUserDataController.fetchLicenseInfo();
                }
            } else if (id == R.id.ll_personInfo) {
                if (mPersonStatus == 0) {
                    jump("Person", REQUEST_PERSON_INFO);
                }else {
                    mUserDataController.fetchPersonalInfo();
                }
            } else if (id == R.id.ll_she_bao) {
                if (mSheBaoStatus == 0) {
                    jump("SheBao", REQUEST_SHE_BAO);
                }else {
                    turnToSheBao();
                }
            } else if (id == R.id.ll_car_info) {
                if (mCarInfoStatus == 0){
                    jump("Car",REQUEST_CAR_INFO);
                }else{
                    mUserDataController.fetchCarInfo();
                }
            } else if (id == R.id.ll_bu_dong_chan) {
                if (mBuDongChanStatus == 0){
                    jump("BuDongChanInfo",REQUEST_BU_DONG_CHAN);
                }else{
                    fetchBuDongChan();
                }
            } else if (id == R.id.ll_gong_ji_jin) {
                if (mGongJiJinStatus == 0){
                    jump("GongJiJin",REQUEST_GONG_JI_JIN);
                }else {
                    mUserDataController.fetchGongJiJin();
                }
            }
        }
    }

    /**
     * The Type string tells InfoAuthActivity which authorization to show; the request code comes
     * back to onActivityResult to choose the follow-up load.
     */
    private void jump(String s,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this,InfoAuthActivity.class);
        intent.putExtra("Type",s);
        startActivityForResult(intent,requestCode);
    }

    private void fetchBuDongChan() {
        mUserDataController.fetchBuDongChan();
    }

    public void turnToLicense(LicenseInfo licenseInfo){
        Intent intent = new Intent();
        // Shows a toast when the data, its identity list, or that list's contents are missing;
        // otherwise only the data part is passed as JSON under the "License" extra.
        if (licenseInfo.getData()==null || licenseInfo.getData()
                .getIdentities() == null || licenseInfo.getData().getIdentities().size() == 0){
            Tools.showToast("暂无驾照信息");
        }else {
            intent.setClass(this,LicenseInfoActivity.class);
            intent.putExtra("License",new Gson().toJson(licenseInfo.getData()));
            startActivity(intent);
        }

    }

    public void turnToCarInfo(CarInfo carInfo){
        Intent intent = new Intent();
        if (carInfo.getData() == null || carInfo.getData().getIdentities() == null || carInfo.getData().getIdentities().size() == 0){
            Tools.showToast("暂无车辆登记信息");
        }else {
            // The screen opens only if at least one identity has idType 16; for example identities
            // of types 3 and 16 open CarInfoActivity, while a list holding only type 3 gives the
            // same toast as an empty list. The whole CarInfo is serialized, not just its data
            // part.
            boolean b = false;
            for (CarInfo.DataBean.IdentitiesBean identitiesBean : carInfo.getData().getIdentities()){
                if (identitiesBean.getIdType() == 16){
                    b = true;
                    break;
                }
            }
            if (b){
                intent.setClass(this,CarInfoActivity.class);
                intent.putExtra("Car",new Gson().toJson(carInfo));
                startActivity(intent);
            }else {
                Tools.showToast("暂无车辆登记信息");
            }
        }
    }

    public void turnToBuDongChan(BuDongChanResp buDongChanResp){
        // A null or empty list shows a toast; otherwise the whole response goes as JSON under
        // "BuDongChanInfo".
        if (buDongChanResp.getData() == null || buDongChanResp.getData().size() <= 0){
            Tools.showToast("未查到相关不动产数据，如有疑问联系吴江不动产登记中心。");
        }else {
            Intent intent = new Intent(this,BuDongChanInfoActivity.class);
            intent.putExtra("BuDongChanInfo",new Gson().toJson(buDongChanResp));
            startActivity(intent);
        }
    }

    public void turnPersonal(PersonalSettingInfo personalSettingInfo){
        // Passes only the data part as JSON with no emptiness check, so the person screen opens
        // whenever this is called.
        Intent intent = new Intent(this,PersonInfoActivity.class);
        intent.putExtra("Person",new Gson().toJson(personalSettingInfo.getData()));
        startActivity(intent);
    }

    public static class ForgotPwdPresenter{

    }

    public void turnToSheBao(){
        // Social insurance has no controller fetch: the stored phone, name and id number are
        // appended to the query as they are stored, with empty strings when unset, and the page is
        // opened through OpenUrlUtil.
        String phone=SharedPreferencesUtil.getString("phone","");
        String name=SharedPreferencesUtil.getString("user_original_name","");
        String idCode=SharedPreferencesUtil.getString("id_original_number","");
        String url="https://203.0.113.10:10070/dist/index.html?phone=" + phone + "&name=" + name + "&idCode=" + idCode + "#/detailPage";
        OpenUrlUtil.openUrl(this,url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed authorization does nothing here; the labels still refresh in
        // onResume.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case REQUEST_PERSON_INFO:
                    mUserDataController.fetchPersonalInfo();
                    break;
                // A successful social-insurance authorization opens the web page directly, the
                // same as clicking an authorized row.
                case REQUEST_SHE_BAO:
                    turnToSheBao();
                    break;
                case REQUEST_CAR_INFO:
                    mUserDataController.fetchCarInfo();
                    break;
                case REQUEST_LICENSE:
                    mUserDataController.fetchLicenseInfo();
                    break;
                case REQUEST_BU_DONG_CHAN:
                    fetchBuDongChan();
                    break;
                case REQUEST_GONG_JI_JIN:
                    mUserDataController.fetchGongJiJin();
                    break;
            }
        }
    }

    /**
     * Shows a toast when the data, its body, or the body's entries are missing; otherwise the
     * whole response goes as JSON under "GongJiJin".
     */
    public void turnToGongJiJin(GongJiJinResp gongJiJinResp) {
        if (gongJiJinResp.getData() == null || gongJiJinResp.getData().getBody() == null || gongJiJinResp.getData().getBody().size() == 0){
            Tools.showToast("暂无公积金信息");
        }else {
            Intent intent = new Intent(this,GongJiJinActivity.class);
            intent.putExtra("GongJiJin",new Gson().toJson(gongJiJinResp));
            startActivity(intent);
        }
    }

    /**
     * Holds the activity given at construction; on receipt it navigates through ARouter to the
     * verify route, then finishes that activity so this screen leaves the back stack.
     */
    private class VerifyBroadcast extends BroadcastReceiver{
        private Activity mActivity;
        public VerifyBroadcast(Activity activity) {
            mActivity = activity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            ARouter.getInstance().build("/user/VerifyActivity").navigation();
            mActivity.finish();
        }
    }

}
