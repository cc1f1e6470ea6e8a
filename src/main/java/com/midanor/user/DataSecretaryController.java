/*
 * Issues the network requests behind the data-secretary screens and routes each reply to the host
 * screen that asked for it. Each method reads the stored access token, calls one DataRepository
 * endpoint and passes an anonymous IRequestCallback. On success, the callback checks mBaseActivity
 * with instanceof and hands the result to the matching activity, so a host of any other type
 * receives nothing. Most failure paths close the progress dialog and show the server's error
 * detail as a toast when it is not empty. The auth list is the only reply kept as state:
 * fetchAuthList stores it in mServiceInfo before initData copies it into mItems.
 */
package com.midanor.user;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.AddDataInfo;
import com.midanor.dtdataengine.AddressSetBean;
import com.midanor.dtdataengine.AuthDetailsInfo;
import com.midanor.dtdataengine.AuthMessageInfo;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.Id;
import com.midanor.dtdataengine.IdAndStatus;
import com.midanor.dtdataengine.Type;
import com.midanor.dtdataengine.UserDataInfo;
import com.midanor.dtdataengine.bean.BirthCertificateListInfo;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.WJKeeperInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.PersonInfoActivity2;

import me.drakeet.multitype.Items;

/**
 * 数据秘书Controller
 */
public class DataSecretaryController extends BaseController {
    /**
     * A single list instance handed to AuthMessageActivity; initData clears and refills it instead
     * of creating a new one for each reply.
     */
    private Items mItems = new Items();
    private static final String USER_DATA = "useAttributes";
    /**
     * Latest auth-list reply, written only in fetchAuthList's success callback and read by
     * initData; it stays null until that request first succeeds.
     */
    private AuthMessageInfo mServiceInfo;

    public DataSecretaryController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public DataSecretaryController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * Requests keeper info with the fixed argument 2 and forwards it through setSwitchData, which
     * only acts when the host is DataCheckActivity; no dismissDialog call is made on either path.
     */
    public void fetchKeeperInfo() {

        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sWJRemoteBusinessDataRepository.fetchWJKeeperInfo(token, 2, new IRequestCallback<WJKeeperInfo>() {
            @Override
            public void onFetchSuccess(WJKeeperInfo result) {
                setSwitchData(result);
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
     * The same UserDataInfo can serve two screens: PersonDataActivity gets turnPersonal and
     * PersonInfoActivity2 gets setPersonalInfo. The checks are separate ifs, and any other host
     * only has its dialog dismissed.
     */
    public void fetchUserData() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getUserData(token, new ParamInfo<>(false, "", new IRequestCallback<UserDataInfo>() {
            @Override
            public void onFetchSuccess(UserDataInfo result) {
                dismissDialog();
                if (mBaseActivity instanceof PersonDataActivity) {
                    ((PersonDataActivity) mBaseActivity).turnPersonal(result);
                }
                if (mBaseActivity instanceof PersonInfoActivity2) {
                    ((PersonInfoActivity2) mBaseActivity).setPersonalInfo(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }));

    }

    /**
     * The caller's type string is wrapped in a Type request body, and the reply reaches only
     * DataAddActivity.
     */
    public void fetchAddData(String type) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getAddData(token, new Type(type), new ParamInfo<>(false, "", new IRequestCallback<AddDataInfo>() {
            @Override
            public void onFetchSuccess(AddDataInfo result) {
                dismissDialog();
                if (mBaseActivity instanceof DataAddActivity) {
                    ((DataAddActivity) mBaseActivity).turnPersonal(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }));
    }

    /**
     * The caller's id is wrapped in an Id request body, and the reply reaches only
     * AuthDetailsActivity.
     */
    public void fetchAuthDetails(String id) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getAuthDetails(token, new Id(id), new ParamInfo<>(false, "", new IRequestCallback<AuthDetailsInfo>() {
            @Override
            public void onFetchSuccess(AuthDetailsInfo result) {
                dismissDialog();
                if (mBaseActivity instanceof AuthDetailsActivity) {
                    ((AuthDetailsActivity) mBaseActivity).turnPersonal(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }));
    }

    /**
     * Sends the fixed string "2" with the token and passes the UserDataInfo reply to
     * DataSecretaryActivity.turnPersonal.
     */
    public void fetchPercentage() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getPercentage(token, "2", new ParamInfo<>(false, "", new IRequestCallback<UserDataInfo>() {
            @Override
            public void onFetchSuccess(UserDataInfo result) {
                dismissDialog();
                if (mBaseActivity instanceof DataSecretaryActivity) {
                    ((DataSecretaryActivity) mBaseActivity).turnPersonal(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
                // DataSecretaryActivity is told about the failure through setDefaultBg even when
                // the error detail is empty and no toast was shown.
                if (mBaseActivity instanceof DataSecretaryActivity) {
                    ((DataSecretaryActivity) mBaseActivity).setDefaultBg();
                }
            }
        }));
    }

    /**
     * The token goes in a Token body here. The reply feeds DataCheckActivity, the same screen
     * whose switch state fetchKeeperInfo sets.
     */
    public void fetchPersonInfo() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getPersonInfo(new Token(token), new ParamInfo<>(false, "", new IRequestCallback<PersonalSettingInfo>() {
            @Override
            public void onFetchSuccess(PersonalSettingInfo result) {
                dismissDialog();
                if (mBaseActivity instanceof DataCheckActivity) {
                    ((DataCheckActivity) mBaseActivity).turnPersonal(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }));
    }

    /**
     * 获取所有城市的位置信息
     */
    public void getAllCity(String userId) {
        // Sends the userId directly instead of an access token, and uses the ParamInfo form that
        // takes true and the tag "AllCity"; the city data reaches only
        // DataAddChangeActivity.initCity.
        DataRepository.sRemoteBusinessDataRepository.getLocation(userId, new ParamInfo<>(true, new IRequestCallback<CityLocationInfo>() {
            @Override
            public void onFetchSuccess(CityLocationInfo result) {
                dismissDialog();
                if (mBaseActivity instanceof DataAddChangeActivity) {
                    ((DataAddChangeActivity) mBaseActivity).initCity(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }, "AllCity"));
    }


    /**
     * The CommonInfo reply content is not read; any success goes to addAddressSuccess.
     */
    public void setAddress(AddressSetBean bean) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.setAddress(token, bean, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo result) {
                addAddressSuccess();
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
     * Shares addAddressSuccess with setAddress, so a successful status change made from
     * DataAddChangeActivity also shows "添加成功" and closes that screen.
     */
    public void setStatus(IdAndStatus status) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.setStatus(token, status, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo result) {
                addAddressSuccess();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }

    public void fetchAuthList() {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getAuthList(token, new ParamInfo<>(false, "", new IRequestCallback<AuthMessageInfo>() {
            @Override
            public void onFetchSuccess(AuthMessageInfo result) {
                dismissDialog();
                // The reply has to be stored before initData runs, because initData reads the
                // field instead of taking a parameter.
                mServiceInfo = result;
                initData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        }));
    }

    /**
     * 获取出生证明关联的数据
     */
    public void getBirthCertificateList() {
        // Shows the progress dialog before the request; both callbacks dismiss it.
        showDialog();
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteCardDataRepository.getBirthCertificate(token, new IRequestCallback<BirthCertificateListInfo>() {
            @Override
            public void onFetchSuccess(BirthCertificateListInfo result) {
                dismissDialog();
                if (mBaseActivity instanceof BirthCertificateActivity) {
                    ((BirthCertificateActivity) mBaseActivity).setData(result);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(errorMessage.getErrorDetail());
                // On failure, setData is called with null instead of a result.
                if (mBaseActivity instanceof BirthCertificateActivity) {
                    ((BirthCertificateActivity) mBaseActivity).setData(null);
                }
            }
        });
    }

    /**
     * Only DataAddChangeActivity reacts: it shows the success toast and finishes. Any other host
     * gets no feedback from setAddress or setStatus.
     */
    private void addAddressSuccess() {
        if (mBaseActivity instanceof DataAddChangeActivity) {
            Tools.showToast("添加成功");
            mBaseActivity.finish();
        }
    }

    private void initData() {
        if (mBaseActivity instanceof AuthMessageActivity) {
            // Clearing first makes a repeated fetch replace the list rather than append to it. A
            // null reply or null data leaves mItems empty, but the empty list is still passed to
            // setItems.
            mItems.clear();
            if (mServiceInfo != null && mServiceInfo.getData() != null) {
                mItems.addAll(mServiceInfo.getData());
            }
            ((AuthMessageActivity) mBaseActivity).setItems(mItems);
        }
    }

    /**
     * Forwards keeper info only when the host is DataCheckActivity; other hosts drop it.
     */
    private void setSwitchData(WJKeeperInfo wjKeeperInfo) {
        if (mBaseActivity instanceof DataCheckActivity) {
            ((DataCheckActivity) mBaseActivity).setSwitchStatus(wjKeeperInfo);
        }
    }
}
