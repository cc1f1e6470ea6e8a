/*
 * Gathers data for the caring-mode page and also serves hot words and news lists. fetchBanner,
 * fetchMsgInfo, fetchBooth and fetchCaringServiceData each store their result or null and set a
 * completion flag on both success and failure, then call setData. setData hands everything to
 * CareModelFragment once all four flags are set, then clears the flags for the next round.
 * Whatever getNewsCategory has stored by that moment is passed along as well. searchHotWords and
 * getNewsList skip this gate and push their results straight to HomeFragment or
 * CaringNewsItemFragment.
 */
package com.midanor.awjgovernment.controller;

import android.text.TextUtils;
import android.util.Log;

import com.midanor.awjgovernment.fragment.CareModelFragment;
import com.midanor.awjgovernment.fragment.CaringNewsItemFragment;
import com.midanor.awjgovernment.fragment.HomeFragment;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtdataengine.body.AllMessage;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteNewsDataRepository;

import java.util.List;

public class CaringNormalServiceController extends BaseController {

    private static final String BANNER_INFO = "BannerInfo";
    private static final String MSG_INFO = "MsgInfo";
    private static final String BOOTH_INFO = "BoothInfo";
    private BannerInfo mBannerInfo;
    private MessageInfo mMessageInfo;
    private SubscribeExhibitionInfoWithMore mBoothInfo;
    /**
     * 服务
     */
    private List<ServiceInfo.DataBean> mServiceInfo;

    /**
     * Each flag means the request has finished, not that it succeeded. Setting them on failure too
     * keeps one failed call from holding back the whole page.
     */
    private boolean isBannerOK = false;
    private boolean isMsgOK = false;
    private boolean isBoothOK = false;
    //帮办服务
    private boolean isServiceOk = false;
    //新闻
    private boolean isNewsInfoOk = false;

    /*
    * 新闻分类
    * */
    private NewsInfo mNewsInfo;
    /**
     * The repository is read from the static DataRepository field when the controller is
     * constructed.
     */
    private RemoteNewsDataRepository mRepo = DataRepository.sRemoteNewsDataRepository;

    /**
     * The module code and release type are passed to fetchCaringServiceData.
     */
    private String GUAI_HUAI = "GUANHUAI";
    private String RELEASE_TYPE = "0";


    public CaringNormalServiceController(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * The banner always uses the default city code, not the stored cityCode.
     */
    public void fetchBanner() {
        DataRepository.sRemoteBusinessDataRepository.fetchBannerData(
                new ParamInfo<>(true, BANNER_INFO, new IRequestCallback<BannerInfo>() {
                    @Override
                    public void onFetchSuccess(BannerInfo bannerInfo) {
                        mBannerInfo = bannerInfo;
                        isBannerOK = true;
                        setData();
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        // A toast is shown only when the server gave a non-empty detail.
                        if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                            Tools.showToast(errorMessage.getErrorDetail());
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
        // When logged out, the message step counts as done without a request, so the gate does not
        // wait for it. mMessageInfo keeps any earlier value.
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
        // The gate checks four flags, and isNewsInfoOk is not one of them. mNewsInfo is therefore
        // whatever arrived before this point, possibly null.
        if (isBannerOK && isMsgOK && isBoothOK && isServiceOk) {
            if (mBaseFragment instanceof CareModelFragment) {
                ((CareModelFragment) mBaseFragment).setCaringData(mBannerInfo, mMessageInfo, mBoothInfo,mServiceInfo,mNewsInfo);
                // Flags are reset only after delivery to a CareModelFragment. Under any other host
                // they stay set, and every later callback passes the gate at once.
                resetStatus();
            }
        }
    }


    /**
     * 获取搜索热词
     */
    public void searchHotWords() {
        // A stored code "1234" becomes "1234999", while "1200" and "1299" are sent unchanged.
        String cityCode = SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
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
     * 获取帮办服务
     */
    public void fetchCaringServiceData() {
        DataRepository.sRemoteBusinessDataRepository.fetchCaringServiceData(new ParamInfo<>(false,
                "home_service",
                new IRequestCallback<ServiceInfo>() {
                    @Override
                    public void onFetchSuccess(ServiceInfo serviceInfo) {
                        isServiceOk = true;
                        // An empty or missing list keeps the previous mServiceInfo, so services
                        // from an earlier round are passed again. A failure does the same.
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
                }),
                GlobalConstant.DEFAULT_CITY_CODE,
                GUAI_HUAI, RELEASE_TYPE);
    }

    /*
    * 获取新闻分类
    *
    * */
    public void getNewsCategory(String lettersCode) {
         mRepo.fetchNewsData(new ParamInfo<>(true, new IRequestCallback<NewsInfo>(){
            @Override
            public void onFetchSuccess(NewsInfo newsInfo) {
                isNewsInfoOk = true;
                // The news info is kept only when it has a non-empty category list; otherwise the
                // earlier value stays.
                if(newsInfo!=null && newsInfo.getData()!=null && newsInfo.getData().getCategoryList().size()>0){
                    mNewsInfo  = newsInfo;
                    Log.d("TAG","newsinfo: "+newsInfo);
                }
                setData();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                isNewsInfoOk = true;
                setData();
            }
        }, lettersCode));
    }

    public void getNewsList(String categoryId, final int pageId, final int size, String lettersCode) {
        // A null or empty category sends no request.
        if (TextUtils.isEmpty(categoryId))
            return;

        mRepo.fetchNewsList(new ParamInfo<>(true, new IRequestCallback<NewsListInfo>(){
            @Override
            public void onFetchSuccess(NewsListInfo newsListInfo) {
                // The requested pageId is handed back with the data, and a null response is
                // dropped.
                if(mBaseFragment instanceof CaringNewsItemFragment && newsListInfo!=null){
                    if (pageId > 1){
                        ((CaringNewsItemFragment)mBaseFragment).onComplete(pageId,newsListInfo.getData());

                    }else {
                        ((CaringNewsItemFragment)mBaseFragment).onComplete(pageId,newsListInfo.getData());
                    }

                }
            }

            // On failure the fragment is not told, so any loading state it holds is not ended from
            // here.
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        },""),categoryId,String.valueOf(pageId),String.valueOf(size),lettersCode);
    }

    /**
     * All five flags are cleared, the news flag included, though it does not take part in the
     * gate.
     */
    private void resetStatus() {
        isMsgOK = false;
        isBannerOK = false;
        isBoothOK = false;
        isServiceOk = false;
        isNewsInfoOk = false;
    }
}
