/*
 * Loads the home page's banner, booth, service and hot-word data for HomeFragment. fetchBanner,
 * fetchBooth and fetchService each set a completion flag on success and failure alike, store their
 * result or null, and call setData. Once those three flags are set, setData passes the data to the
 * fragment and resets every flag. fetchMsgInfo follows the same pattern, but its flag is not part
 * of the gate and its result is never passed on. searchHotWords delivers its result directly.
 */
package com.midanor.awjgovernment.controller;

import com.midanor.awjgovernment.fragment.HomeFragment;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class HomeController extends BaseController {

    private static final String BANNER_INFO = "BannerInfo";
    private static final String MSG_INFO = "MsgInfo";
    private static final String BOOTH_INFO = "BoothInfo";

    private BannerInfo mBannerInfo;
    private MessageInfo mMessageInfo;
    private SubscribeExhibitionInfoWithMore mBoothInfo;
    /**
     * This holds the whole ServiceInfo response, not just its data list.
     */
    private ServiceInfo mServiceInfo;

    /**
     * Each flag means the request has finished, whatever its outcome, so a failed call cannot
     * block delivery.
     */
    private boolean isBannerOK = false;
    private boolean isMsgOK = false;
    private boolean isBoothOK = false;
    //服务
    private boolean isServiceOk = false;

    public HomeController(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * The banner uses the default city code. Both outcomes first call setHomeBg(null) on the
     * fragment.
     */
    public void fetchBanner() {
        DataRepository.sRemoteBusinessDataRepository.fetchBannerData(
                new ParamInfo<>(true, BANNER_INFO, new IRequestCallback<BannerInfo>() {
                    @Override
                    public void onFetchSuccess(BannerInfo bannerInfo) {
                        if (mBaseFragment instanceof HomeFragment) {
                            ((HomeFragment) mBaseFragment).setHomeBg(null);
                        }
                        isBannerOK = true;
                        mBannerInfo = bannerInfo;
                        setData();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        if (mBaseFragment instanceof HomeFragment) {
                            ((HomeFragment) mBaseFragment).setHomeBg(null);
                        }
                        isBannerOK = true;
                        mBannerInfo = null;
                        setData();
                    }
                }),
                GlobalConstant.DEFAULT_CITY_CODE,
                SharedPreferencesUtil.getToken());
    }

    public void fetchMsgInfo(AllMessage allMessage) {
        // When logged out, the message step is marked done with no request, and any earlier
        // mMessageInfo stays.
        if (!Tools.isLogin()) {
            isMsgOK = true;
            setData();
            return;
        }
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.fetchAllMessage(
                new ParamInfo<>(true, MSG_INFO + accessToken, new IRequestCallback<MessageInfo>() {
                    @Override
                    public void onFetchSuccess(MessageInfo messageInfo) {
                        mMessageInfo = messageInfo;
                        isMsgOK = true;
                        setData();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                            Tools.showToast(errorMessage.getErrorDetail());
                        }
                        isMsgOK = true;
                        mMessageInfo = null;
                        setData();
                    }
                }),
                accessToken,
                allMessage);
    }

    public void fetchBooth() {
        //获取全部展品输入相应的districCode
        DataRepository.sRemoteSubscribeDataRepository.getSubscribeServiceWithMore(
                SharedPreferencesUtil.getString("access_token", ""),
                SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE),
                new IRequestCallback<SubscribeExhibitionInfoWithMore>() {
                    @Override
                    public void onFetchSuccess(SubscribeExhibitionInfoWithMore subscribeExhibitionInfoWithMore) {
                        isBoothOK = true;
                        mBoothInfo = subscribeExhibitionInfoWithMore;
                        setData();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        isBoothOK = true;
                        mBoothInfo = null;
                        setData();
                    }
                });
    }

    private void setData() {
        // Delivery needs only the banner, booth and service flags, so message loading never delays
        // the home data.
        if (isBannerOK && isBoothOK && isServiceOk) {
            if (mBaseFragment instanceof HomeFragment) {
                ((HomeFragment) mBaseFragment).setHomeData(mBannerInfo, mBoothInfo, mServiceInfo);
                // Flags are reset only after delivery to a HomeFragment, and isMsgOK is cleared
                // too. Under any other host they stay set, and later callbacks pass the gate at
                // once.
                resetStatus();
            }
        }
    }

    /**
     * Requests the "SHOUYE2" module for the default city code. A success stores the response even
     * when it is null, while a failure keeps the previous mServiceInfo.
     */
    public void fetchService() {
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceData(new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo serviceInfo) {
                isServiceOk = true;
                mServiceInfo = serviceInfo;
                setData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isServiceOk = true;
                setData();
            }
        }, GlobalConstant.DEFAULT_CITY_CODE, "SHOUYE2", SharedPreferencesUtil.getToken());
    }

    /**
     * 获取搜索热词
     */
    public void searchHotWords() {
        String cityCode = SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
        // A stored code "1234" becomes "1234999", while "1200" and "1299" are sent unchanged.
        if(!(cityCode.endsWith("00") || cityCode.endsWith("99"))){
            cityCode += "999";
        }
        DataRepository.sRemoteSearchDataRepository.searchHotWords(
                cityCode,
                new IRequestCallback<SearchHotWordsInfo>() {
                    @Override
                    public void onFetchSuccess(SearchHotWordsInfo searchHotWordsInfo) {
                        // A null result, like a failure, leaves the fragment untouched.
                        if (searchHotWordsInfo != null) {
                            if (mBaseFragment instanceof HomeFragment) {
                                ((HomeFragment) mBaseFragment).setHotWord(searchHotWordsInfo);
                            }
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                    }
                });
    }

    /**
     * isMsgOK is cleared with the rest, so the next round's message state starts over even though
     * the gate ignores it.
     */
    private void resetStatus() {
        isMsgOK = false;
        isBannerOK = false;
        isBoothOK = false;
        isServiceOk = false;
    }
}
