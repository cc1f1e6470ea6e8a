/*
 * Runs the data space screen: it shows a completion percentage, an authorised-item count and one
 * row per data category, each of which can be opened. On every resume it asks
 * DataSecretaryController for the percentage and UserDataController for keeper info. The public
 * methods turnPersonal, setDefaultBg, setSwitchStatus and the turnTo* family take response objects
 * to update the screen or open a detail activity; nothing in this class calls them. Tapping a
 * category row uses the status cached by setSwitchStatus to pick a path: a status of 0 opens
 * InfoAuthActivity for a result, and a RESULT_OK return then triggers the matching fetch. Any
 * other status fetches at once. A receiver registered in initView and unregistered in onDestroy
 * closes the screen when the verify broadcast arrives.
 */
package com.midanor.user;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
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
import com.midanor.user.activity.PersonInfoActivity2;
import com.midanor.user.activity.ProfilePictureActivity;
import com.midanor.user.controller.UserDataController;
import com.midanor.user.module.UserDataType;
import com.google.gson.Gson;

/**
 * 数据空间
 */
@Route(path = "/datasecretary/DataSecretaryActivity")
public class DataSecretaryActivity extends BaseActivity implements View.OnClickListener {
    private ImageView mIvBack;
    private TextView mTvTitle;
    private TextView mTvRight;
    private LinearLayout mLlNum;
    private TextView mTvPDPC;
    private TextView mTvAM;
    private LinearLayout mLlAm;
    private LinearLayout mLlContent;
    private LinearLayout mLlPerson;
    private LinearLayout mLlLicense;
    private LinearLayout mLlCarInfo;
    private LinearLayout mLlBuDongChan;
    private LinearLayout mLlGongJiJin;
    private LinearLayout mLlProfilePicture;
    private LinearLayout mLlBirthCertificate;

    /**
     * Statuses per category, written only by setSwitchStatus and read by onClick. They start at 0
     * and are never reset, so a category missing from a later keeper response keeps its earlier
     * value.
     */
    private int mPersonStatus;
    private int mLicenseStatus;
    private int mCarInfoStatus;
    private int mBuDongChanStatus;
    private int mGongJiJinStatus;
    private int mProfilePictureStatus;
    private int mBirthCertificateStatus;
    private VerifyBroadcast mVerifyBroadcast;

    /**
     * Request codes passed through jump and matched again in onActivityResult to choose which
     * category to fetch after authorisation.
     */
    private static final int REQUEST_PERSON_INFO = 10;
    private static final int REQUEST_CAR_INFO = 40;
    private static final int REQUEST_LICENSE = 30;
    private static final int REQUEST_BU_DONG_CHAN = 50;
    private static final int REQUEST_GONG_JI_JIN = 60;
    private static final int REQUEST_PROFILE_PICTURE = 70;
    private static final int REQUEST_BIRTH_CERTIFICATE = 80;


    /**
     * Both controllers get this activity as their argument and are created in initView; onResume
     * and the click handlers depend on them.
     */
    private DataSecretaryController mDataSecretaryController;
    private UserDataController mUserDataController;

    @Override
    protected int initLayout() {
        return R.layout.data_secretary_yes;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRight = findViewById(R.id.tv_right);
        mLlNum = findViewById(R.id.ll_num);
        mTvPDPC = findViewById(R.id.tv_pdpc);
        mTvAM = findViewById(R.id.tv_auth_number);
        mLlAm = findViewById(R.id.ll_auth_manage);
        mLlContent = findViewById(R.id.ll_content);
        mLlPerson = findViewById(R.id.ll_personInfo);
        mLlLicense = findViewById(R.id.ll_licenseInfo);
        mLlCarInfo = findViewById(R.id.ll_car_info);
        mLlBuDongChan = findViewById(R.id.ll_bu_dong_chan);
        mLlGongJiJin = findViewById(R.id.ll_gong_ji_jin);
        mLlProfilePicture = findViewById(R.id.ll_profile_picture);
        mLlBirthCertificate = findViewById(R.id.ll_birth_certificate);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The static flag on BaseApplication is cleared on every creation of this screen, before
        // anything else is set up.
        BaseApplication.sVerify = false;
        mTvTitle.setText("数据空间");
        mTvRight.setText("切换到法人");
        mTvRight.setVisibility(View.VISIBLE);
        mTvRight.setTextSize(14);
        mTvRight.setTextColor(getResources().getColor(R.color.color_1D2F48));
        mDataSecretaryController = new DataSecretaryController(this);
        mUserDataController = new UserDataController(this);
        mVerifyBroadcast = new VerifyBroadcast(this);
        // The receiver is registered only for this one custom action and stays registered until
        // onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.midanor.user.verify");
        registerReceiver(mVerifyBroadcast, filter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null checks let onResume run safely if the controllers have not been created yet;
        // each resume re-requests both the percentage and the keeper info.
        if (mDataSecretaryController != null) {
            mDataSecretaryController.fetchPercentage();
        }
        if (mUserDataController != null) {
            mUserDataController.fetchKeeperInfo();
        }
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mLlAm.setOnClickListener(this);
        mLlPerson.setOnClickListener(this);
        mLlLicense.setOnClickListener(this);
        mLlCarInfo.setOnClickListener(this);
        mLlBuDongChan.setOnClickListener(this);
        mLlGongJiJin.setOnClickListener(this);
        mLlProfilePicture.setOnClickListener(this);
        mLlBirthCertificate.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each category branch follows the same rule: a
        // cached status of 0 opens authorisation, and any other value goes straight to the
        // controller fetch.
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_right) {
            turnToNextActivity(LegalDataSpaceActivity.class);
        } else if (id == R.id.ll_auth_manage) {
            Intent intent = new Intent(DataSecretaryActivity.this
                    , AuthMessageActivity.class);
            // Passes on the authorised-item count last saved by turnPersonal or setDefaultBg,
            // falling back to "0" if nothing has been stored yet.
            intent.putExtra("shuliang", SharedPreferencesUtil.getString("shuliang", "0"));
            startActivity(intent);
        } else if (id == R.id.ll_licenseInfo) {
            // For example, if setSwitchStatus stored 0 for the license category, this opens
            // InfoAuthActivity with type "License" and code 30; a status of 1 calls
            // fetchLicenseInfo instead.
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
        } else if (id == R.id.ll_car_info) {
            if (mCarInfoStatus == 0) {
                jump("Car", REQUEST_CAR_INFO);
            } else {
                mUserDataController.fetchCarInfo();
            }
        } else if (id == R.id.ll_bu_dong_chan) {
            if (mBuDongChanStatus == 0) {
                jump("BuDongChanInfo", REQUEST_BU_DONG_CHAN);

            } else {
                mUserDataController.fetchBuDongChan();
            }
        } else if (id == R.id.ll_gong_ji_jin) {
            if (mGongJiJinStatus == 0) {
                jump("GongJiJin", REQUEST_GONG_JI_JIN);
            } else {
                mUserDataController.fetchGongJiJin();
            }
        } else if (id == R.id.ll_profile_picture) {
            if (mProfilePictureStatus == 0) {
                jump("ProfilePicture", REQUEST_PROFILE_PICTURE);
            } else {
                mUserDataController.fetchProfilePicture();
            }
        } else if (id == R.id.ll_birth_certificate) {
            // The birth-certificate row does not check any status and always opens its activity
            // directly.
            turnToNextActivity(BirthCertificateActivity.class);
        }
    }


    /**
     * Fills the header from the percentage data. The percentage string is parsed as a float only
     * to choose the background, so "62.5" selects the _50 drawable and "49.9" the plain one. A
     * null or non-numeric value makes parseFloat throw.
     */
    public void turnPersonal(UserDataInfo userDataInfo) {
        String percentage = userDataInfo.getData().getPercentage();
        if (Float.parseFloat(percentage) >= 50) {
            mLlNum.setBackgroundResource(R.drawable.user_bg_ll_data_space_50);
        } else {
            mLlNum.setBackgroundResource(R.drawable.user_bg_ll_data_space);
        }
        mTvPDPC.setText(percentage);
        mTvAM.setText("已授权" + userDataInfo.getData().getSize() + "项");
        // Saves the count under "shuliang" so that the auth-manage click can pass it on later.
        SharedPreferencesUtil.putString("shuliang", userDataInfo.getData().getSize());
    }

    /**
     * Resets the header to zero. It also overwrites the stored count so the auth-manage screen
     * receives "0".
     */
    public void setDefaultBg() {
        mLlNum.setBackgroundResource(R.drawable.user_bg_ll_data_space);
        mTvPDPC.setText("0");
        mTvAM.setText("已授权0项");
        SharedPreferencesUtil.putString("shuliang", "0");
    }

    /**
     * Shows the content area and each category row whose id appears in the keeper data, and caches
     * that entry's status. If data is null it returns before changing anything, including content
     * visibility. Rows are only ever made visible here, never hidden.
     */
    public void setSwitchStatus(WJKeeperInfo wjKeeperInfo) {
        if (wjKeeperInfo.getData() == null) {
            return;
        }
        mLlContent.setVisibility(View.VISIBLE);
        // Each entry is compared with the category ids in turn, and the first one that matches
        // wins. Ids that match no category are ignored, and a repeated id overwrites the earlier
        // status with the later one.
        for (int i = 0; i < wjKeeperInfo.getData().size(); i++) {
            if (UserDataType.PERSON.getId() == wjKeeperInfo.getData().get(i).getHousekeeperId()) {
                mLlPerson.setVisibility(View.VISIBLE);
                mPersonStatus = wjKeeperInfo.getData().get(i).getStatus();
            } else if (UserDataType.LICENSE.getId() == wjKeeperInfo.getData().get(i).getHousekeeperId()) {
                mLlLicense.setVisibility(View.VISIBLE);
                mLicenseStatus = wjKeeperInfo.getData().get(i).getStatus();
            } else if (UserDataType.CAR_INFO.getId() == wjKeeperInfo.getData().get(i).getHousekeeperId()) {
                mLlCarInfo.setVisibility(View.VISIBLE);
                mCarInfoStatus = wjKeeperInfo.getData().get(i).getStatus();
            } else if (UserDataType.BU_DONG_CHAN.getId() == wjKeeperInfo.getData().get(i).getHousekeeperId()) {
                mLlBuDongChan.setVisibility(View.VISIBLE);
                mBuDongChanStatus = wjKeeperInfo.getData().get(i).getStatus();
            } else if (UserDataType.GONG_JI_JIN.getId() == wjKeeperInfo.getData().get(i).getHousekeeperId()) {
                mLlGongJiJin.setVisibility(View.VISIBLE);
                mGongJiJinStatus = wjKeeperInfo.getData().get(i).getStatus();
            } else if (UserDataType.PROFILE_PICTURE.getId() == wjKeeperInfo.getData().get(i).getHousekeeperId()) {
                mLlProfilePicture.setVisibility(View.VISIBLE);
                mProfilePictureStatus = wjKeeperInfo.getData().get(i).getStatus();
            }
        }
    }

    /**
     * Opens InfoAuthActivity with a "Type" extra naming the category. Its result returns through
     * onActivityResult with the given request code.
     */
    private void jump(String type, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, InfoAuthActivity.class);
        intent.putExtra("Type", type);
        startActivityForResult(intent, requestCode);
    }


    /**
     * Serialises only the data part of the response, not the whole response, into the "Person"
     * extra.
     */
    public void turnToPersonal(PersonalSettingInfo personalSettingInfo) {
        Intent intent = new Intent(this, PersonInfoActivity2.class);
        intent.putExtra("Person", new Gson().toJson(personalSettingInfo.getData()));
        startActivity(intent);
    }

    /**
     * Any of three cases shows the same toast and opens nothing: null data, null identities, or an
     * empty identity list. Only the data part is serialised.
     */
    public void turnToLicense(LicenseInfo mLicenseInfo) {
        Intent intent = new Intent();
        if (mLicenseInfo.getData() == null) {
            Tools.showToast("暂无驾照信息");
            return;
        }
        if (mLicenseInfo.getData().getIdentities() == null) {
            Tools.showToast("暂无驾照信息");
            return;
        }
        if (mLicenseInfo.getData().getIdentities().size() == 0) {
            Tools.showToast("暂无驾照信息");
            return;
        }
        intent.setClass(this, LicenseInfoActivity.class);
        intent.putExtra("License", new Gson().toJson(mLicenseInfo.getData()));
        startActivity(intent);
    }

    /**
     * The same three empty checks apply. After them, the car screen opens only if at least one
     * identity has idType 16, and in that case the whole response object is serialised.
     */
    public void turnToCarInfo(CarInfo carInfo) {
        Intent intent = new Intent();
        if (carInfo.getData() == null) {
            Tools.showToast("暂无车辆登记信息");
            return;
        }
        if (carInfo.getData().getIdentities() == null) {
            Tools.showToast("暂无车辆登记信息");
            return;
        }
        if (carInfo.getData().getIdentities().size() == 0) {
            Tools.showToast("暂无车辆登记信息");
            return;
        }
        // The loop stops at the first match. If no identity has idType 16, the same toast is shown
        // as in the empty cases.
        boolean hasCarIdentity = false;
        for (CarInfo.DataBean.IdentitiesBean identitiesBean : carInfo.getData().getIdentities()) {
            if (identitiesBean.getIdType() == 16) {
                hasCarIdentity = true;
                break;
            }
        }
        if (hasCarIdentity) {
            intent.setClass(this, CarInfoActivity.class);
            intent.putExtra("Car", new Gson().toJson(carInfo));
            startActivity(intent);
        } else {
            Tools.showToast("暂无车辆登记信息");
        }
    }

    /**
     * Opens the detail screen only when the data list exists and is not empty, and passes the
     * whole response as JSON. Otherwise it shows a toast.
     */
    public void turnToBuDongChan(BuDongChanResp mBuDongChanResp) {
        if (mBuDongChanResp.getData() != null && mBuDongChanResp.getData().size() > 0) {
            Intent intent = new Intent(this, BuDongChanInfoActivity.class);
            intent.putExtra("BuDongChanInfo", new Gson().toJson(mBuDongChanResp));
            startActivity(intent);
        } else {
            Tools.showToast("未查到相关不动产数据，如有疑问联系吴江不动产登记中心。");
        }
    }

    /**
     * Requires both non-null data and a non-empty body list, and passes the whole response as
     * JSON.
     */
    public void turnToGongJiJin(GongJiJinResp mGongJiJinResp) {
        if (mGongJiJinResp.getData() == null) {
            Tools.showToast("暂无公积金信息");
            return;
        }
        if (mGongJiJinResp.getData().getBody() == null ||
                mGongJiJinResp.getData().getBody().size() == 0) {
            Tools.showToast("暂无公积金信息");
            return;
        }
        Intent intent = new Intent(this, GongJiJinActivity.class);
        intent.putExtra("GongJiJin", new Gson().toJson(mGongJiJinResp));
        startActivity(intent);
    }

    /**
     * Only checks that data is non-null. No extras are passed, so the profile picture screen gets
     * nothing from this response.
     */
    public void turnToProfilePicture(ProfilePictureResp mProfilePictureResp) {
        if (mProfilePictureResp.getData() == null) {
            Tools.showToast("暂无电子证件照信息");
            return;
        }
        startActivity(new Intent(this, ProfilePictureActivity.class));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, and request codes not listed here, are ignored. For
        // example, code 40 with RESULT_OK calls fetchCarInfo.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PERSON_INFO) {
                mUserDataController.fetchPersonalInfo();
            } else if (requestCode == REQUEST_CAR_INFO) {
                mUserDataController.fetchCarInfo();
            } else if (requestCode == REQUEST_LICENSE) {
                mUserDataController.fetchLicenseInfo();
            } else if (requestCode == REQUEST_BU_DONG_CHAN) {
                mUserDataController.fetchBuDongChan();
            } else if (requestCode == REQUEST_GONG_JI_JIN) {
                mUserDataController.fetchGongJiJin();
            } else if (requestCode == REQUEST_PROFILE_PICTURE) {
                mUserDataController.fetchProfilePicture();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver that initView registered, so it does not outlive the activity.
        if (mVerifyBroadcast != null) {
            unregisterReceiver(mVerifyBroadcast);
        }
    }

    /**
     * Holds the activity it was built with so it can close that activity when the broadcast
     * arrives.
     */
    private class VerifyBroadcast extends BroadcastReceiver {
        private Activity mActivity;
        public VerifyBroadcast(Activity activity) {
            mActivity = activity;
        }
        @Override
        public void onReceive(Context context, Intent intent) {
            // Routes to the verify screen through ARouter's path lookup, then finishes this screen
            // so it is not left behind it.
            ARouter.getInstance().build("/user/VerifyActivity")
                    .navigation();
            mActivity.finish();

        }
    }
}
