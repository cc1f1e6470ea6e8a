/*
 * Fetches the signed-in user's profile, license, car, BuDongChan, GongJiJin, keeper and
 * profile-picture data from the DataRepository remote repositories and hands each result to
 * whichever screen owns this controller. Every request reads the token stored under
 * "access_token", and most wrap the call in showDialog/dismissDialog so the progress dialog closes
 * on both success and failure. Success handlers dispatch on the runtime type of mBaseActivity (or
 * mBaseFragment for the detail list), so a host of any other type silently receives nothing. Apart
 * from fetchKeeperInfo and fetchPersonalInfo, a result code equal to
 * RemoteCardDataRepository.USER_DATA_NOT_VERIFY opens the verify route and closes the current
 * activity instead of delivering data.
 */
package com.midanor.user.controller;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BuDongChanResp;
import com.midanor.dtdataengine.bean.CarInfo;
import com.midanor.dtdataengine.bean.GongJiJinResp;
import com.midanor.dtdataengine.bean.LicenseInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.ProfilePictureResp;
import com.midanor.dtdataengine.bean.WJKeeperInfo;
import com.midanor.dtdataengine.body.GongJiJin;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.WJLicense;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteCardDataRepository;
import com.midanor.user.DataSecretaryActivity;
import com.midanor.user.PersonDataActivity;
import com.midanor.user.activity.UserDataActivity;
import com.midanor.user.fragment.GongJiJinDetailFragment;

/**
 * Holds no state of its own; each public method starts one independent request, and the callbacks
 * reach the UI only through the mBaseActivity and mBaseFragment references inherited from
 * BaseController.
 */
public class UserDataController extends BaseController {
    /**
     * Task key handed to addPointsByTask once keeper info has loaded.
     */
    private static final String USER_DATA = "useAttributes";

    /**
     * Binds the controller to a fragment host; in this class only fetchGongJiJinDetail dispatches
     * through mBaseFragment.
     */
    public UserDataController(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * Binds the controller to an activity host, which every fetch except fetchGongJiJinDetail uses
     * to route its result.
     */
    public UserDataController(BaseActivity activity) {
        super(activity);
    }

    /**
     * Loads keeper info without a progress dialog and pushes it into the switch controls of
     * whichever of UserDataActivity, PersonDataActivity or DataSecretaryActivity is the host.
     */
    public void fetchKeeperInfo() {
        // A missing token yields an empty string rather than null, and the request is sent
        // regardless.
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sWJRemoteBusinessDataRepository.fetchWJKeeperInfo(token, 2, new IRequestCallback<WJKeeperInfo>() {
            @Override
            public void onFetchSuccess(WJKeeperInfo data) {
                // Both helpers run unconditionally; each checks its own activity type and does
                // nothing for other hosts.
                setSwitchData(data);
                setSwitchData2(data);

                if (mBaseActivity instanceof DataSecretaryActivity) {
                    ((DataSecretaryActivity) mBaseActivity).setSwitchStatus(data);
                }

                // Runs after the UI update and for any host type, including hosts that matched
                // none of the checks above.
                addPointsByTask(USER_DATA);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Failures surface only as a toast, and only when the error carries a non-empty
                // detail; otherwise the failure is silent.
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Loads personal settings with a progress dialog and passes them to the host's turnPersonal or
     * turnToPersonal method; unlike the card fetches, it has no unverified-user redirect.
     */
    public void fetchPersonalInfo() {
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        // The ParamInfo wrapper carries false and an empty string alongside the callback, whereas
        // UserInfoController passes true and "UserInfo" for the same getPersonInfo call.
        DataRepository.sRemoteUserDataRepository.getPersonInfo(new Token(token), new ParamInfo<>(false, "", new IRequestCallback<PersonalSettingInfo>() {
            @Override
            public void onFetchSuccess(PersonalSettingInfo data) {
                // Dismissing before the type checks keeps the dialog from staying up when the host
                // is of a type no branch handles.
                dismissDialog();
                if (mBaseActivity instanceof UserDataActivity) {
                    ((UserDataActivity) mBaseActivity).turnPersonal(data);
                }

                if (mBaseActivity instanceof PersonDataActivity) {
                    ((PersonDataActivity) mBaseActivity).turnPersonal(data);
                }

                if (mBaseActivity instanceof DataSecretaryActivity) {
                    ((DataSecretaryActivity) mBaseActivity).turnToPersonal(data);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // The dialog is dismissed on failure too; without this the dialog opened by
                // showDialog would remain on screen.
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }));
    }

    /**
     * Loads the license record through a WJLicense body whose channel is "driver" here and "car"
     * in fetchCarInfo, the only difference between the two request bodies.
     */
    public void fetchLicenseInfo() {
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        WJLicense wjLicense = new WJLicense();
        wjLicense.setChannel("driver");
        wjLicense.setToken(token);
        DataRepository.sRemoteCardDataRepository.fetchUserLicense(wjLicense, new IRequestCallback<LicenseInfo>() {
            @Override
            public void onFetchSuccess(LicenseInfo data) {
                dismissDialog();
                if (mBaseActivity instanceof UserDataActivity) {
                    // Example: when getResultCode equals USER_DATA_NOT_VERIFY the license is
                    // discarded, ARouter opens "/user/VerifyActivity" and this activity finishes,
                    // so pressing back from the verify screen does not return to it.
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((UserDataActivity) mBaseActivity).turnToLicense(data);
                    }
                }

                if (mBaseActivity instanceof PersonDataActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((PersonDataActivity) mBaseActivity).turnToLicense(data);
                    }
                }

                // The same redirect rule is repeated per host type; a change to the unverified
                // handling has to be made in every branch of every fetch.
                if (mBaseActivity instanceof DataSecretaryActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((DataSecretaryActivity) mBaseActivity).turnToLicense(data);
                    }
                }

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Same flow as fetchLicenseInfo with channel "car", delivering a CarInfo to the host's
     * turnToCarInfo.
     */
    public void fetchCarInfo() {
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        WJLicense wjLicense = new WJLicense();
        wjLicense.setChannel("car");
        wjLicense.setToken(token);
        DataRepository.sRemoteCardDataRepository.fetchCarInfo(wjLicense, new IRequestCallback<CarInfo>() {
            @Override
            public void onFetchSuccess(CarInfo data) {
                dismissDialog();
                if (mBaseActivity instanceof UserDataActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((UserDataActivity) mBaseActivity).turnToCarInfo(data);
                    }
                }

                if (mBaseActivity instanceof PersonDataActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((PersonDataActivity) mBaseActivity).turnToCarInfo(data);
                    }
                }

                if (mBaseActivity instanceof DataSecretaryActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((DataSecretaryActivity) mBaseActivity).turnToCarInfo(data);
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Same flow as the license and car fetches, but the WJLicense body carries only the token and
     * no channel.
     */
    public void fetchBuDongChan() {
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        WJLicense wjLicense = new WJLicense();
        wjLicense.setToken(token);
        DataRepository.sRemoteCardDataRepository.fetchBuDongChan(wjLicense, new IRequestCallback<BuDongChanResp>() {
            @Override
            public void onFetchSuccess(BuDongChanResp data) {
                dismissDialog();
                if (mBaseActivity instanceof UserDataActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((UserDataActivity) mBaseActivity).turnToBuDongChan(data);
                    }
                }

                if (mBaseActivity instanceof PersonDataActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((PersonDataActivity) mBaseActivity).turnToBuDongChan(data);
                    }
                }

                if (mBaseActivity instanceof DataSecretaryActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((DataSecretaryActivity) mBaseActivity).turnToBuDongChan(data);
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Loads the GongJiJin summary through sRemoteUserDataRepository with channel "CX001"; the
     * detail list uses "CX002" on the same getGongJiJin call.
     */
    public void fetchGongJiJin() {
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        GongJiJin gongJiJin = new GongJiJin();
        gongJiJin.setToken(token);
        gongJiJin.setChannel("CX001");
        DataRepository.sRemoteUserDataRepository.getGongJiJin(gongJiJin, new IRequestCallback<GongJiJinResp>() {
            @Override
            public void onFetchSuccess(GongJiJinResp data) {
                dismissDialog();
                if (mBaseActivity instanceof UserDataActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((UserDataActivity) mBaseActivity).turnToGongJiJin(data);
                    }
                }

                if (mBaseActivity instanceof PersonDataActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((PersonDataActivity) mBaseActivity).turnToGongJiJin(data);
                    }
                }

                if (mBaseActivity instanceof DataSecretaryActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((DataSecretaryActivity) mBaseActivity).turnToGongJiJin(data);
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Loads one page of GongJiJin detail rows for an account and hands them to
     * GongJiJinDetailFragment.onComplete together with the requested page number. No progress
     * dialog is shown, and page is final so the anonymous callback can read it.
     */
    public void fetchGongJiJinDetail(String account, final int page) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        GongJiJin gongJiJin = new GongJiJin();
        gongJiJin.setToken(token);
        gongJiJin.setChannel("CX002");
        gongJiJin.setAccount(account);
        // The page is sent as given; nothing here checks that it is positive.
        gongJiJin.setPageNo(page);
        DataRepository.sRemoteUserDataRepository.getGongJiJin(gongJiJin, new IRequestCallback<GongJiJinResp>() {
            @Override
            public void onFetchSuccess(GongJiJinResp data) {
                // Dispatch goes through mBaseFragment, so rows are delivered only when the
                // controller was built with the fragment constructor and that fragment is a
                // GongJiJinDetailFragment.
                if (mBaseFragment instanceof GongJiJinDetailFragment) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        // A success with null data delivers nothing, so the fragment gets no
                        // onComplete call for that page.
                        if (data.getData() != null) {
                            if (page == 1) {
                                ((GongJiJinDetailFragment) mBaseFragment).onComplete(page, data.getData().getBody());
                            } else {
                                ((GongJiJinDetailFragment) mBaseFragment).onComplete(page, data.getData().getBody());
                            }
                        }
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Loads the profile picture with a progress dialog; only PersonDataActivity and
     * DataSecretaryActivity receive it, so on a UserDataActivity host the response is dropped
     * after the dialog closes.
     */
    public void fetchProfilePicture() {
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteCardDataRepository.fetchProfilePicture(token, new IRequestCallback<ProfilePictureResp>() {
            @Override
            public void onFetchSuccess(ProfilePictureResp data) {
                dismissDialog();
                if (mBaseActivity instanceof PersonDataActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((PersonDataActivity) mBaseActivity).turnToProfilePicture(data);
                    }
                }

                if (mBaseActivity instanceof DataSecretaryActivity) {
                    if (data.getResultCode() == RemoteCardDataRepository.USER_DATA_NOT_VERIFY) {
                        ARouter.getInstance().build("/user/VerifyActivity").navigation();
                        mBaseActivity.finish();
                    } else {
                        ((DataSecretaryActivity) mBaseActivity).turnToProfilePicture(data);
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    /**
     * Forwards keeper info to UserDataActivity hosts only; setSwitchData2 covers
     * PersonDataActivity, and the DataSecretaryActivity case is handled inline in fetchKeeperInfo.
     */
    private void setSwitchData(WJKeeperInfo data) {
        if (mBaseActivity instanceof UserDataActivity) {
            ((UserDataActivity) mBaseActivity).setSwitchStatus(data);
        }
    }

    /**
     * Counterpart of setSwitchData for PersonDataActivity hosts.
     */
    private void setSwitchData2(WJKeeperInfo data) {
        if (mBaseActivity instanceof PersonDataActivity) {
            ((PersonDataActivity) mBaseActivity).setSwitchStatus(data);
        }
    }
}
