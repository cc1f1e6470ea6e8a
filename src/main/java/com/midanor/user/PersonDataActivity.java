/*
 * Shows the user's personal data page: contact details filled from a user-data bean, plus one tile
 * per data category whose visibility and authorized or not-authorized label come from a list of
 * status entries. Two controllers, created in initView, are asked for fresh data on every
 * onResume. The public turnTo*, turnPersonal and setSwitchStatus methods are not called inside
 * this class; they take the loaded beans and either fill the views or open a detail screen. A
 * click on a category tile whose cached status is 0 starts InfoAuthActivity for a result; any
 * other status asks the controller to load that category, and a successful result also triggers
 * that load. An ACTION_VERIFY broadcast sends the user to the verify route and closes this page.
 */
package com.midanor.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.UserDataInfo;
import com.midanor.dtdataengine.bean.BuDongChanResp;
import com.midanor.dtdataengine.bean.CarInfo;
import com.midanor.dtdataengine.bean.GongJiJinResp;
import com.midanor.dtdataengine.bean.LicenseInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.ProfilePictureResp;
import com.midanor.dtdataengine.bean.WJKeeperInfo;
import com.midanor.user.activity.BuDongChanInfoActivity;
import com.midanor.user.activity.CarInfoActivity;
import com.midanor.user.activity.GongJiJinActivity;
import com.midanor.user.activity.InfoAuthActivity;
import com.midanor.user.activity.LicenseInfoActivity;
import com.midanor.user.activity.PersonInfoActivity;
import com.midanor.user.activity.ProfilePictureActivity;
import com.midanor.user.controller.UserDataController;
import com.midanor.user.module.UserDataType;
import com.google.gson.Gson;

/**
 * Registered with ARouter under this path, so the page can be opened by the path string instead of
 * by class.
 */
@Route(path = "/data/PersonDataActivity")
public class PersonDataActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request codes for the authorization screen, one per category. onActivityResult maps each
     * code back to the load for that category, so the codes must stay distinct.
     */
    private static final int REQUEST_PERSON_INFO = 10;
    private static final int REQUEST_SHE_BAO = 20;
    private static final int REQUEST_LICENSE = 30;
    private static final int REQUEST_CAR_INFO = 40;
    private static final int REQUEST_BU_DONG_CHAN = 50;
    private static final int REQUEST_GONG_JI_JIN = 60;
    private static final int REQUEST_PROFILE_PICTURE = 70;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvPhNumber;
    private TextView mTvAccess;
    private TextView mTvWork;
    private TextView mTvSchool;
    private TextView mTvIdMessage;
    private LinearLayout mLlIdMessage;
    private LinearLayout mLlConAddress;
    private LinearLayout mLlWork;
    private LinearLayout mLlSchool;
    private LinearLayout mLlContent;
    private LinearLayout mLlPerson;
    private LinearLayout mLlLicense;
    private LinearLayout mLlSheBao;
    private LinearLayout mLlCarInfo;
    private LinearLayout mLlBuDongChan;
    private LinearLayout mLlGongJiJin;
    private LinearLayout mLlProfilePicture;
    private TextView mTvPersonStatus;
    private TextView mTvLicenseStatus;
    private TextView mTvCarInfoStatus;
    private TextView mTvBuDongChanStatus;
    private TextView mTvSheBaoStatus;
    private TextView mTvGongJiJinStatus;
    private TextView mTvProfilePictureStatus;
    /**
     * Last status seen for each category in setSwitchStatus. A value of 0 means not authorized. It
     * is also the default until a status list arrives, so an early tile click opens the
     * authorization screen.
     */
    private int mPersonStatus;
    private int mLicenseStatus;
    private int mSheBaoStatus;
    private int mCarInfoStatus;
    private int mBuDongChanStatus;
    private int mGongJiJinStatus;
    private int mProfilePictureStatus;
    /**
     * Read once, when the activity object is built. A value of "1" blocks every category tile
     * click in onClick.
     */
    private String authLevel = SharedPreferencesUtil.getString("auth_level", "");
    /**
     * Starting values come from preferences and are replaced by turnPersonal(UserDataInfo). They
     * decide which screen the address, work and school rows open.
     */
    private boolean addressSt=SharedPreferencesUtil.getBoolean("addressSt",false);
    private boolean workSt=SharedPreferencesUtil.getBoolean("workSt",false);
    private boolean schoolSt=SharedPreferencesUtil.getBoolean("schoolSt",false);
    /**
     * Broadcast action that, when received while this page is registered, sends the user to
     * verification and closes the page.
     */
    public static final String ACTION_VERIFY = "com.midanor.user.verify";
    private VerifyBroadcast mVerifyBroadcast;
    /**
     * 个人数据
     */
    private DataSecretaryController mDataSecretaryController;
    private UserDataController mUserDataController;

    @Override
    protected int initLayout() {
         return R.layout.data_personal;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView)findViewById(R.id.iv_left);
        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mTvName=(TextView)findViewById(R.id.dp_name);
        mTvPhNumber=(TextView)findViewById(R.id.tv_phnumber);
        mTvAccess=(TextView)findViewById(R.id.tv_access);
        mTvWork=(TextView)findViewById(R.id.tv_work);
        mTvSchool=(TextView)findViewById(R.id.tv_school);
        mTvIdMessage=(TextView)findViewById(R.id.tv_idmessage);
        mLlIdMessage=(LinearLayout)findViewById(R.id.ll_idmessage);
        mLlConAddress=(LinearLayout)findViewById(R.id.ll_conaddress);
        mLlWork=(LinearLayout)findViewById(R.id.ll_work);
        mLlSchool=(LinearLayout)findViewById(R.id.ll_school);
        mLlContent=(LinearLayout)findViewById(R.id.ll_content);
        mLlPerson=(LinearLayout)findViewById(R.id.ll_personInfo);
        mLlLicense=(LinearLayout)findViewById(R.id.ll_licenseInfo);
        mLlSheBao=(LinearLayout)findViewById(R.id.ll_she_bao);
        mLlCarInfo=(LinearLayout)findViewById(R.id.ll_car_info);
        mLlBuDongChan = (LinearLayout)findViewById(R.id.ll_bu_dong_chan);
        mLlGongJiJin = (LinearLayout)findViewById(R.id.ll_gong_ji_jin);
        mLlProfilePicture = (LinearLayout)findViewById(R.id.ll_profile_picture);
        mTvPersonStatus = (TextView)findViewById(R.id.tv_personStatus);
        mTvLicenseStatus = (TextView)findViewById(R.id.tv_license_info);
        mTvCarInfoStatus = (TextView)findViewById(R.id.tv_car_status);
        mTvCarInfoStatus = (TextView)findViewById(R.id.tv_car_status);
        mTvBuDongChanStatus = (TextView)findViewById(R.id.tv_bu_dong_chan_status);
        mTvSheBaoStatus = (TextView)findViewById(R.id.tv_she_bao_status);
        mTvGongJiJinStatus = (TextView)findViewById(R.id.tv_gong_ji_jin_status);
        mTvProfilePictureStatus = (TextView)findViewById(R.id.tv_profile_picture_status);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("个人数据");
        // Both controllers get this activity. The receiver is registered here and unregistered in
        // onDestroy.
        mDataSecretaryController = new DataSecretaryController(this);
        mUserDataController = new UserDataController(this);
        mVerifyBroadcast = new VerifyBroadcast(mActivity);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_VERIFY);
        registerReceiver(mVerifyBroadcast,intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mVerifyBroadcast != null){
            unregisterReceiver(mVerifyBroadcast);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so closing a detail or authorization screen
        // reloads both the contact data and the category statuses.
        mDataSecretaryController.fetchUserData();
        mUserDataController.fetchKeeperInfo();
        // Tile listeners are attached here rather than in initListener, so tiles respond only
        // after the activity has resumed.
        mLlPerson.setOnClickListener(this);
        mLlLicense.setOnClickListener(this);
        mLlSheBao.setOnClickListener(this);
        mLlCarInfo.setOnClickListener(this);
        mLlBuDongChan.setOnClickListener(this);
        mLlGongJiJin.setOnClickListener(this);
        mLlProfilePicture.setOnClickListener(this);
    }

    @Override
    protected void initListener() {
        // Back, identity and the three contact rows do not depend on authorization state, so their
        // listeners are set once.
        mIvBack.setOnClickListener(this);
        mLlIdMessage.setOnClickListener(this);
        mLlConAddress.setOnClickListener(this);
        mLlWork.setOnClickListener(this);
        mLlSchool.setOnClickListener(this);
    }

    /**
     * Matches each entry's housekeeperId against the UserDataType ids. For a match it shows that
     * tile, caches its status, and labels it not authorized for 0 or authorized for any other
     * value. For example, an entry with the LICENSE id and status 1 shows the license tile as
     * authorized, so a later click loads license data instead of opening InfoAuthActivity. Entries
     * with unknown ids are skipped, a repeated id keeps the last entry's status, and a null list
     * leaves all views as they were.
     */
    public void setSwitchStatus(WJKeeperInfo status){
        if (status.getData() != null){
            // The content area appears as soon as any list arrives, even an empty one. Each tile
            // stays as it was until an entry names it.
            mLlContent.setVisibility(View.VISIBLE);
            for (int i = 0 ; i < status.getData().size() ; i++){
                if (UserDataType.PERSON.getId() == status.getData().get(i).getHousekeeperId()    ){
                    mLlPerson.setVisibility(View.VISIBLE);
                    mPersonStatus = status.getData().get(i).getStatus();
                    mTvPersonStatus.setText(mPersonStatus == 0 ?  "未授权" : "已授权");
                } else if (UserDataType.LICENSE.getId() == status.getData().get(i).getHousekeeperId()){
                    mLlLicense.setVisibility(View.VISIBLE);
                    mLicenseStatus = status.getData().get(i).getStatus();
                    mTvLicenseStatus.setText(mLicenseStatus == 0 ? "未授权" : "已授权");
                } else if (UserDataType.SHE_BAO.getId() == status.getData().get(i).getHousekeeperId()){
                    mLlSheBao.setVisibility(View.VISIBLE);
                    mSheBaoStatus = status.getData().get(i).getStatus();
                    mTvSheBaoStatus.setText(mSheBaoStatus == 0 ? "未授权" : "已授权");
                } else if (UserDataType.CAR_INFO.getId() == status.getData().get(i).getHousekeeperId()){
                    mLlCarInfo.setVisibility(View.VISIBLE);
                    mCarInfoStatus = status.getData().get(i).getStatus();
                    mTvCarInfoStatus.setText(mCarInfoStatus == 0 ? "未授权" : "已授权");
                } else if (UserDataType.BU_DONG_CHAN.getId() == status.getData().get(i).getHousekeeperId()){
                    mLlBuDongChan.setVisibility(View.VISIBLE);
                    mBuDongChanStatus = status.getData().get(i).getStatus();
                    mTvBuDongChanStatus.setText(mBuDongChanStatus == 0 ? "未授权" : "已授权");
                } else if (UserDataType.GONG_JI_JIN.getId() == status.getData().get(i).getHousekeeperId()){
                    mLlGongJiJin.setVisibility(View.VISIBLE);
                    mGongJiJinStatus = status.getData().get(i).getStatus();
                    mTvGongJiJinStatus.setText(mGongJiJinStatus == 0 ? "未授权" : "已授权");
                } else if (UserDataType.PROFILE_PICTURE.getId() == status.getData().get(i).getHousekeeperId()){
                    mLlProfilePicture.setVisibility(View.VISIBLE);
                    mProfilePictureStatus = status.getData().get(i).getStatus();
                    mTvProfilePictureStatus.setText(mProfilePictureStatus == 0 ? "未授权" : "已授权");
                }
            }
        }
    }

    /**
     * Works in two stages. The first chain handles back, identity and the contact rows. If the id
     * is none of these and auth_level is "1", a toast asks for identity verification and the click
     * ends. Otherwise the second chain handles the category tiles: status 0 opens the
     * authorization screen, and any other status loads that category. Ids from the first stage
     * match nothing in the second chain, so they do nothing more there.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.ll_idmessage) {
            Intent intent = new Intent(PersonDataActivity.this,DataCheckActivity.class);
            startActivity(intent);
        } else if (id == R.id.ll_conaddress) {
            // When addressSt is true the row opens DataAddActivity, otherwise DataAddNoActivity.
            // Both receive the row title through the "biaoti" extra, and the work and school rows
            // below follow the same pattern.
            if(addressSt){
                Intent intent = new Intent(PersonDataActivity.this,DataAddActivity.class);
                intent.putExtra("biaoti","通讯地址");
                startActivity(intent);
            }else{
                Intent intent = new Intent(PersonDataActivity.this,DataAddNoActivity.class);
                intent.putExtra("biaoti","通讯地址");
                startActivity(intent);
            }
        } else if (id == R.id.ll_work) {
            if(workSt){
                Intent intent = new Intent(PersonDataActivity.this,DataAddActivity.class);
                intent.putExtra("biaoti","工作单位");
                startActivity(intent);
            }else{
                Intent intent = new Intent(PersonDataActivity.this,DataAddNoActivity.class);
                intent.putExtra("biaoti","工作单位");
                startActivity(intent);
            }
        } else if (id == R.id.ll_school) {
            if(schoolSt){
                Intent intent = new Intent(PersonDataActivity.this,DataAddActivity.class);
                intent.putExtra("biaoti","学历学校");
                startActivity(intent);
            }else{
                Intent intent = new Intent(PersonDataActivity.this,DataAddNoActivity.class);
                intent.putExtra("biaoti","学历学校");
                startActivity(intent);
            }
        } else if(authLevel.equals("1")){
            Tools.showToast("授权失败，请先进行身份认证");
            return;
        }
        if (id == R.id.ll_licenseInfo) {
            if (mLicenseStatus == 0) {
                    jump("License", REQUEST_LICENSE);
            } else {
                mUserDataController.fetchLicenseInfo();
            }
        } else if (id == R.id.ll_personInfo) {
            if (mPersonStatus == 0) {
                    jump("Person", REQUEST_PERSON_INFO);
            } else {
                mUserDataController.fetchPersonalInfo();
            }
        } else if (id == R.id.ll_she_bao) {
            if (mSheBaoStatus == 0) {
                jump("SheBao",REQUEST_SHE_BAO);
            } else {
                // Social insurance has no controller load; an authorized click opens the web page
                // directly.
                turnToSheBao();
            }
        } else if (id == R.id.ll_car_info) {
            if (mCarInfoStatus == 0){
                jump("Car",REQUEST_CAR_INFO);
            } else {
                mUserDataController.fetchCarInfo();
            }
        } else if (id == R.id.ll_bu_dong_chan) {
            if (mBuDongChanStatus == 0 ){
                jump("BuDongChanInfo",REQUEST_BU_DONG_CHAN);
            } else {
                fetchBuDongChan();
            }
        } else if (id == R.id.ll_gong_ji_jin) {
            if (mGongJiJinStatus == 0){
                jump("GongJiJin",REQUEST_GONG_JI_JIN);
            } else {
                mUserDataController.fetchGongJiJin();
            }
        } else if (id == R.id.ll_profile_picture) {
            if (mProfilePictureStatus == 0){
                jump("ProfilePicture",REQUEST_PROFILE_PICTURE);
            } else {
                mUserDataController.fetchProfilePicture();
            }
        }
    }

    /**
     * Starts InfoAuthActivity with the category name in the "Type" extra. The request code comes
     * back in onActivityResult.
     */
    private void jump(String type, int request) {
        Intent intent = new Intent();
        intent.setClass(PersonDataActivity.this, InfoAuthActivity.class);
        intent.putExtra("Type",type);
        startActivityForResult(intent,request);
    }

    private void fetchBuDongChan() {
        mUserDataController.fetchBuDongChan();
    }

    /**
     * Shows a no-license toast when the data, its identity list, or that list's contents are
     * missing. Otherwise it passes only the data part, as JSON, under "License".
     */
    public void turnToLicense(LicenseInfo licenseInfo) {
        Intent intent = new Intent();
        if (licenseInfo.getData() == null || licenseInfo.getData().getIdentities() == null || licenseInfo.getData().getIdentities().size() == 0){
            Tools.showToast("暂无驾照信息");
        } else {
            intent.setClass(this, LicenseInfoActivity.class);
            intent.putExtra("License", new Gson().toJson(licenseInfo.getData()));
            startActivity(intent);
        }
    }

    /**
     * Besides a non-empty identity list, this needs at least one identity whose idType is 16;
     * without one, the same no-vehicle-registration toast shows. The whole response, not only its
     * data part, is sent as JSON under "Car".
     */
    public void turnToCarInfo(CarInfo carInfo) {
        Intent intent = new Intent();
        if (carInfo.getData() == null || carInfo.getData().getIdentities() == null || carInfo.getData().getIdentities().size() == 0){
            Tools.showToast("暂无车辆登记信息");
        } else {
            boolean isCheckPassed = false;
            for (CarInfo.DataBean.IdentitiesBean identitiesBean : carInfo.getData().getIdentities()) {
                if (identitiesBean.getIdType() == 16){
                    isCheckPassed = true;
                    break;
                }
            }
            if (isCheckPassed) {
                intent.setClass(this, CarInfoActivity.class);
                intent.putExtra("Car", new Gson().toJson(carInfo));
                startActivity(intent);
            } else {
                Tools.showToast("暂无车辆登记信息");
            }
        }
    }

    /**
     * A null or empty list shows a no-real-estate-data toast. Otherwise the whole response is
     * passed as JSON under "BuDongChanInfo".
     */
    public void turnToBuDongChan(BuDongChanResp buDongChanResp) {
        if (buDongChanResp.getData() == null || buDongChanResp.getData().size() <= 0){
            Tools.showToast("未查到相关不动产数据，如有疑问联系吴江不动产登记中心。");
        } else {
            Intent intent = new Intent(this,BuDongChanInfoActivity.class);
            intent.putExtra("BuDongChanInfo",new Gson().toJson(buDongChanResp));
            startActivity(intent);
        }
    }

    /**
     * Passes the data part as JSON under "Person" without the empty check the other detail screens
     * make.
     */
    public void turnPersonal(PersonalSettingInfo personalSettingInfo) {
        Intent intent = new Intent(this, PersonInfoActivity.class);
        intent.putExtra("Person", new Gson().toJson(personalSettingInfo.getData()));
        startActivity(intent);
    }

    /**
     * Builds the page address by appending the stored phone, name and ID number as query
     * parameters, using an empty string for any missing preference. It then opens the address
     * through OpenUrlUtil.
     */
    public void turnToSheBao() {
        String url = "https://203.0.113.10:10070/dist/index.html?phone=" + SharedPreferencesUtil.getString("phone","") + "&name=" + SharedPreferencesUtil.getString("user_original_name","") + "&idCode=" + SharedPreferencesUtil.getString("id_original_number","");
        OpenUrlUtil.openUrl(this, url);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK acts here. A cancelled authorization leaves statuses and screens
        // unchanged until the next onResume reload.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == REQUEST_PERSON_INFO){
                //个人信息授权成功后刷新个人信息
                mUserDataController.fetchPersonalInfo();
            } else if (requestCode == REQUEST_SHE_BAO){
                //社保信息授权成功后打开社保页面
                turnToSheBao();
            } else if (requestCode == REQUEST_CAR_INFO){
                //车辆登记信息授权成功后刷新数据
                mUserDataController.fetchCarInfo();
            } else if (requestCode == REQUEST_LICENSE){
                //驾照信息授权成功后刷新数据
                mUserDataController.fetchLicenseInfo();
            } else if (requestCode == REQUEST_BU_DONG_CHAN){
                fetchBuDongChan();
            } else if (requestCode == REQUEST_GONG_JI_JIN){
                mUserDataController.fetchGongJiJin();
            } else if (requestCode == REQUEST_PROFILE_PICTURE ){
                mUserDataController.fetchProfilePicture();
            }
        }
    }

    /**
     * A null data part and a null or empty body both give the same no-housing-fund toast. Only a
     * non-empty body opens the detail screen, with the whole response as JSON under "GongJiJin".
     */
    public void turnToGongJiJin(GongJiJinResp gongJiJinResp) {
        if (gongJiJinResp.getData() == null){
            Tools.showToast("暂无公积金信息");
        } else {
            if (gongJiJinResp.getData().getBody() == null || gongJiJinResp.getData().getBody().size() == 0){
                Tools.showToast("暂无公积金信息");
            } else {
                Intent intent = new Intent(this,GongJiJinActivity.class);
                intent.putExtra("GongJiJin",new Gson().toJson(gongJiJinResp));
                startActivity(intent);
            }
        }
    }

    /**
     * Checks only that data is non-null. The detail screen starts with no extras attached.
     */
    public void turnToProfilePicture(ProfilePictureResp profilePictureResp) {
        if (profilePictureResp.getData() == null) {
                Tools.showToast("暂无电子证件照信息");
        }else {
            Intent intent = new Intent(this, ProfilePictureActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Fills the contact rows and stores the three flags that onClick uses. The name keeps all but
     * its first character behind an asterisk, so a three-character name ABC shows as *BC. An
     * address longer than six characters shows its first five plus "***", so a ten-character
     * address becomes five characters and three asterisks; six or fewer characters show whole.
     * Rows whose flag is not "1" keep their current text and color.
     */
    public void turnPersonal(UserDataInfo userDataInfo){
        mTvName.setText("*"+userDataInfo.getData().getUserName().substring(1));
        mTvPhNumber.setText(userDataInfo.getData().getMobilephone());
        if(userDataInfo.getData().getAddressSt().equals("1")){
            if(userDataInfo.getData().getAddress().length()>6){
                mTvAccess.setText(userDataInfo.getData().getAddress().substring(0,5)+"***");
                mTvAccess.setTextColor(Color.parseColor("#2E2E32"));
            }else{
                mTvAccess.setText(userDataInfo.getData().getAddress());
                mTvAccess.setTextColor(Color.parseColor("#2E2E32"));
            }
        }
        if(userDataInfo.getData().getWorkSt().equals("1")){
            mTvWork.setText(userDataInfo.getData().getWork());
            mTvWork.setTextColor(Color.parseColor("#2E2E32"));
        }
        if (userDataInfo.getData().getSchoolSt().equals("1")){
            mTvSchool.setText(userDataInfo.getData().getSchool());
            mTvSchool.setTextColor(Color.parseColor("#2E2E32"));
        }
        // The flags go both to preferences, so the next instance starts with them, and to the
        // fields, so this instance routes clicks correctly at once.
        if(userDataInfo.getData().getAddressSt().equals("1")){
            SharedPreferencesUtil.putBoolean("addressSt",true);
        }else{
            SharedPreferencesUtil.putBoolean("addressSt",false);
        }
        if(userDataInfo.getData().getWorkSt().equals("1")){
            SharedPreferencesUtil.putBoolean("workSt",true);
        }else{
            SharedPreferencesUtil.putBoolean("workSt",false);
        }
        if(userDataInfo.getData().getSchoolSt().equals("1")){
            SharedPreferencesUtil.putBoolean("schoolSt",true);
        }else {
            SharedPreferencesUtil.putBoolean("schoolSt", false);
        }
        addressSt = userDataInfo.getData().getAddressSt().equals("1");
        workSt = userDataInfo.getData().getWorkSt().equals("1");
        schoolSt = userDataInfo.getData().getSchoolSt().equals("1");
    }

    /**
     * Holds the activity passed in so it can finish that activity after navigating to the verify
     * route.
     */
    private class VerifyBroadcast extends BroadcastReceiver {

        private Activity mActivity;

        public VerifyBroadcast(Activity activity){
            mActivity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            ARouter.getInstance().build("/user/VerifyActivity").navigation();
            mActivity.finish();
        }
    }
}
