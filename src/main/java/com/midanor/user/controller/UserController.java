/*
 * Loads the data for the user's own page and passes each result to the hosting fragment, but only
 * when that fragment is a UserFragment. The stored "user_type" decides which requests run. Type 2
 * requests the daily sign status and then the personal info, and type 1 requests legal-person
 * info. The service list is chosen the same way through getUserType, with a different channel
 * string for each type. Service results are kept in mServiceInfo and rebuilt into the reused
 * mItems list by initData. Token-based calls read the token from shared preferences at call time,
 * so they always use the session stored most recently.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.PointInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.bean.kt.LegalInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.kt.KTToken;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.fragment.UserFragment;

import me.drakeet.multitype.Items;

public class UserController extends BaseController {

    /**
     * Passed as the tag inside ParamInfo with the personal-info request. It has package
     * visibility, so other classes in this package can refer to the same tag.
     */
    static final String USER_INFO = "UserInfo";
    private static final String USER_BOOTH_GROUP = "UserBoothGroup";
    /**
     * Holds the last successful service response. Failures do not clear it, so initData may show
     * an older result again.
     */
    private ServiceInfo mServiceInfo;
    /**
     * This single list is reused on every refresh. initData clears it and refills it instead of
     * building a new one.
     */
    private Items mItems = new Items();

    public UserController(BaseFragment fragment) {
        super(fragment);
    }

    public void fetchUserData() {
        fetchUseInfo();
    }

    //我的页面，实名认证判断
    public void accountVerify() {
        Token token = new Token(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteLotteryDataRepository.accountVerify(token, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // The controller accepts any BaseFragment, so every callback checks the type
                // first. A fragment of another type gets nothing.
                if (mBaseFragment instanceof UserFragment) {
                    ((UserFragment) mBaseFragment).setVerifyData(commonInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // On failure null is passed in, so setVerifyData must accept null as the "unknown"
                // result.
                if (mBaseFragment instanceof UserFragment) {
                    ((UserFragment) mBaseFragment).setVerifyData(null);
                }
            }
        });
    }

    //获取今日签到状态
    private void fetchSignStatus() {
        DataRepository.sRemotePointDataRepository.fetchSignStatus(SharedPreferencesUtil.getToken(), new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo pointInfo) {
                if (mBaseFragment instanceof UserFragment) {
                    ((UserFragment) mBaseFragment).setSignStatus(pointInfo);
                }
                // The personal-info request is sent only after the sign status has been delivered.
                // The failure branch sends it too, so the personal info still loads when the
                // sign-status request fails.
                fetchPersonInfo();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                fetchPersonInfo();
            }
        });
    }

    //按用户类型获取用户信息（2 为个人，1 为法人）
    private void fetchUseInfo() {
        // When nothing is stored the value defaults to 2, the personal branch. Any value other
        // than 1 or 2 matches neither case, so nothing is fetched and the fragment receives no
        // update.
        int userType = SharedPreferencesUtil.getInt("user_type", 2);
        switch (userType) {
            case 2:
                fetchSignStatus();
                break;
            case 1:
                fetchLegalInfo();
                break;
        }
    }

    //获取法人基本信息
    private void fetchLegalInfo() {
        // The token is read straight from the "access_token" key with an explicit default, not
        // through getToken like the other calls here.
        DataRepository.sRemoteLegalDataRepository.legalFetchLegalInfo(new KTToken(SharedPreferencesUtil.getString("access_token", "")), new IRequestCallback<KTCommonInfo<LegalInfo>>() {
            @Override
            public void onFetchSuccess(KTCommonInfo<LegalInfo> legalInfoKTCommonInfo) {
                if (mBaseFragment instanceof UserFragment) {
                    ((UserFragment) mBaseFragment).setLegalInfo(legalInfoKTCommonInfo.getData());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Only a toast appears on failure. setLegalInfo is not called, so the fragment
                // keeps whatever it showed before.
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    //获取个人基本信息
    private void fetchPersonInfo() {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        // On success the info goes to the fragment. On failure the fragment is not called, and the
        // user sees only the error toast.
        DataRepository.sRemoteUserDataRepository.getPersonInfo(new Token(accessToken), new ParamInfo<>(true, USER_INFO, new IRequestCallback<PersonalSettingInfo>() {
            @Override
            public void onFetchSuccess(PersonalSettingInfo personInfo) {
                if (mBaseFragment instanceof UserFragment) {
                    ((UserFragment) mBaseFragment).setUserInfo(personInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                if (!Tools.isEmpty(message.getErrorDetail())) {
                    Tools.showToast(message.getErrorDetail());
                }
            }
        }));
    }


    //签到增加积分
    public void addPointBySign() {
        // Failure is silent: signSuccess runs only on success, and nothing runs otherwise.
        DataRepository.sRemotePointDataRepository.addPointsBySign(SharedPreferencesUtil.getToken(), new IRequestCallback<PointInfo>() {
            @Override
            public void onFetchSuccess(PointInfo pointInfo) {
                if (mBaseFragment instanceof UserFragment) {
                    ((UserFragment) mBaseFragment).signSuccess(pointInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
            }
        });
    }

    //获取我的里头的服务列表
    public void fetchUserExhibition() {
        // Unlike fetchUseInfo, this reads the type through getUserType. A value other than 1 or 2
        // starts no request, and the list is left as it was.
        int userType = SharedPreferencesUtil.getUserType();
        switch (userType) {
            case 2:
                fetchExhibition();
                break;
            case 1:
                fetchLegalExhibition();
                break;
        }
    }

    //获取法人展台
    private void fetchLegalExhibition() {
        // Falls back to the default city code when no city has been stored.
        String cityCode = SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceData(new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo serviceInfo) {
                mServiceInfo = serviceInfo;
                initData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
                // initData runs on failure as well, so the fragment always receives a list. That
                // list may be empty or left from an earlier success.
                initData();
            }
        }, cityCode, "farengyonghu", SharedPreferencesUtil.getToken());
    }

    //获取个人展台
    private void fetchExhibition() {
        String cityCode = SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceData(new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo serviceInfo) {
                mServiceInfo = serviceInfo;
                initData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
                initData();
            }
        }, cityCode, "YONGHU2", SharedPreferencesUtil.getToken());
    }

    /**
     * The list is rebuilt from scratch on each call. If the first fetch returns 5 services the
     * list holds 5. If a later fetch fails, mServiceInfo still holds those 5, and the list is
     * refilled with the same 5. If no fetch has ever succeeded, the list is handed over empty.
     */
    private void initData() {
        if (mBaseFragment instanceof UserFragment) {
            mItems.clear();
            if (null != mServiceInfo && null != mServiceInfo.getData()) {
                mItems.addAll(mServiceInfo.getData());
            }
            ((UserFragment) mBaseFragment).setItems(mItems);
        }
    }
}
