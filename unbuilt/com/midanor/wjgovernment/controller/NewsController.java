/*
 * Loads news for two fragment types. Categories and the banner go to NewsFragment, and pages of
 * news items go to NewsItemFragment. Each callback checks the host's type, so one controller class
 * can serve either screen but delivers only what fits its host. getNewsList uses the page number
 * to tell a refresh from a load-more.
 */
package com.midanor.wjgovernment.controller;

import android.text.TextUtils;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.NewsInfo;
import com.midanor.dtdataengine.bean.NewsListInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtdataengine.remote.RemoteNewsDataRepository;
import com.midanor.wjgovernment.fragment.NewsFragment;
import com.midanor.wjgovernment.fragment.NewsItemFragment;

public class NewsController extends BaseController{

    /**
     * Taken once, when the controller is constructed, from the static repository.
     */
    private RemoteNewsDataRepository mRepo = DataRepository.sRemoteNewsDataRepository;

    public NewsController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * 获取新闻类目
     * @param cityCode 城市代码
     */
    public void getNewsCategory(String cityCode){
        mRepo.fetchNewsData(new ParamInfo<>(true, new IRequestCallback<NewsInfo>() {
            @Override
            public void onFetchSuccess(NewsInfo data) {
                if(mBaseFragment instanceof NewsFragment){
                    ((NewsFragment) mBaseFragment).setData(data);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Only category loading tells the user of a failure; the other requests fail
                // silently.
                Tools.showToast("获取失败");
            }
        }, cityCode));
    }

    /**
     * 获取新闻列表
     * @param categoryId 类目id
     * @param pageId 当前页数
     * @param pageSize 每页数量
     * @param cityCode 城市代码
     */
    public void getNewsList(final String categoryId, final int pageId, int pageSize, String cityCode){
        // No request is made without a category id, so the fragment gets no callback in that case.
        if(TextUtils.isEmpty(categoryId)){
            return;
        }
        mRepo.fetchNewsList(new ParamInfo<>(true, new IRequestCallback<NewsListInfo>() {
            @Override
            public void onFetchSuccess(NewsListInfo newsListInfo) {

                if(mBaseFragment instanceof NewsItemFragment && newsListInfo != null){
                    // Page 1 or lower goes to onRefreshComplete; page 2 and later go to
                    // onLoadMoreComplete.
                    if(pageId > 1){
                        ((NewsItemFragment) mBaseFragment).onLoadMoreComplete(newsListInfo.getData());
                    }else{
                        ((NewsItemFragment) mBaseFragment).onRefreshComplete(newsListInfo.getData());
                    }
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        }, ""), categoryId, String.valueOf(pageId), String.valueOf(pageSize), cityCode);
    }

    /**
     * 获取banner
     */
    public void getBanner(){
        // The banner's city comes from the saved cityCode, falling back to the default city code.
        DataRepository.sRemoteBusinessDataRepository.fetchExhibitionByIdOrCode(new ParamInfo<>(true, "news_banner", new IRequestCallback<ExhibitionInfo>() {
                    @Override
                    public void onFetchSuccess(ExhibitionInfo exhibitionInfo) {
                        if(mBaseFragment instanceof NewsFragment){
                            ((NewsFragment) mBaseFragment).setBanner(exhibitionInfo.getData());
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {

                    }
                }), SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE),
                "110");
    }
}
