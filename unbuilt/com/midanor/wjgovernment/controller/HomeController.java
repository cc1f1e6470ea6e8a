/*
 * Gathers the four parts of the home screen from independent requests and hands them to
 * HomeFragment in one call: banner, messages, subscribed booths and services. Each fetch sets its
 * own flag in both its success and failure callbacks, then calls setData. setData delivers only
 * when all four flags are true, then clears them for the next round. A refresh must therefore call
 * fetchBanner, fetchMsgInfo, fetchBooth and fetchService once each; if one is skipped, the
 * fragment is never updated. Weather is fetched apart from this and goes straight to the fragment.
 */
package com.midanor.wjgovernment.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtdataengine.bean.WeatherInfo;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.wjgovernment.fragment.HomeFragment;

import java.util.List;

/**
 * HomeFragment相关数据获取
 */

public class HomeController extends BaseController {

    /**
     * Keys passed in ParamInfo; MSG_INFO is joined with the token so each token gets a distinct
     * key.
     */
    private static final String BOOTH_INFO = "BoothInfo";
    private static final String BANNER_INFO = "BannerInfo";
    private static final String MSG_INFO = "MsgInfo";



    /**
     * Last received data, kept across rounds. A failed fetch hands the fragment the previous
     * value, or null if none has arrived yet.
     */
    private BannerInfo mBannerInfo;
    private SubscribeExhibitionInfoWithMore mBoothInfo;
    private MessageInfo mMessageInfo;
    private List<ServiceInfo.DataBean> mServiceInfo;

    /**
     * Completion flags, set whether a request succeeded or failed; setData needs all four.
     */
    private boolean isBannerOK = false;
    private boolean isMsgOK = false;
    private boolean isBoothOK = false;
    private boolean isServiceOk = false;

    public HomeController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    public void fetchBanner() {
        DataRepository.sRemoteBusinessDataRepository
                .fetchBannerData(new ParamInfo<>(true, BANNER_INFO, new IRequestCallback<BannerInfo>() {
                    @Override
                    public void onFetchSuccess(BannerInfo data) {
                        mBannerInfo = data;
                        isBannerOK = true;
                        setData();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        isBannerOK = true;
                        setData();
                    }
                }), GlobalConstant.DEFAULT_CITY_CODE);
    }

    public void fetchMsgInfo(AllMessage body) {
        // When logged out no request is made, and the flag is set at once so the round can still
        // complete.
        if (!Tools.isLogin()) {
            isMsgOK = true;
            setData();
        } else {
            String token = SharedPreferencesUtil.getString("access_token", "");
            DataRepository.sRemoteBusinessDataRepository.fetchAllMessage(new ParamInfo<>(true, MSG_INFO + token, new IRequestCallback<MessageInfo>() {
                @Override
                public void onFetchSuccess(MessageInfo data) {
                    mMessageInfo = data;
                    isMsgOK = true;
                    setData();
                }

                @Override
                public void onFetchFail(ErrorMessage errorMessage) {
                    isMsgOK = true;
                    setData();
                }
            }), token, body);
        }
    }

    public void fetchBooth() {
        String access_token = SharedPreferencesUtil.getString("access_token", "");
        // The saved cityCode is used, falling back to the default city code.
        String cityId = SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
        DataRepository.sRemoteSubscribeDataRepository.getSubscribeServiceWithMore(
                access_token, cityId, new IRequestCallback<SubscribeExhibitionInfoWithMore>() {
                    @Override
                    public void onFetchSuccess(SubscribeExhibitionInfoWithMore data) {
                        isBoothOK = true;
                        mBoothInfo = data;
                        setData();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        isBoothOK = true;
                        setData();
                    }
                });
    }

    private void setData() {
        // The host type check is part of the same condition, so with a non-HomeFragment host the
        // flags stay set and resetStatus never runs.
        if (isBannerOK && isMsgOK && isBoothOK && isServiceOk && (mBaseFragment instanceof HomeFragment)) {
            ((HomeFragment) mBaseFragment).setHomeData(mBannerInfo, mMessageInfo, mBoothInfo, mServiceInfo);
            // After delivery the next round again waits for all four callbacks, so a single late
            // callback can't trigger delivery on its own.
            resetStatus();
        }
    }

    public void fetchService() {
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceData(new ParamInfo<>(false, "home_service", new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo serviceInfo) {
                isServiceOk = true;
                // A missing or empty list leaves mServiceInfo as it was.
                if (serviceInfo != null && serviceInfo.getData() != null && serviceInfo.getData().size() > 0) {
                    mServiceInfo = serviceInfo.getData();
                }
                setData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isServiceOk = true;
                setData();
            }
        }), GlobalConstant.DEFAULT_CITY_CODE, "SHOUYE2");
    }

    public void fetchWeather(String city) {
        DataRepository.sRemoteBusinessDataRepository.fetchWeatherData(new IRequestCallback<WeatherInfo>() {
            @Override
            public void onFetchSuccess(WeatherInfo data) {
                // A null result is dropped and the fragment is not updated.
                if(data != null && mBaseFragment instanceof HomeFragment){
                    ((HomeFragment)mBaseFragment).updateWeather(data);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, city);
    }

    private void resetStatus(){
        isMsgOK = false;
        isBannerOK = false;
        isBoothOK = false;
        isServiceOk = false;
    }
}
