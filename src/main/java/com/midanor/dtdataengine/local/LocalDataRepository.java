/*
 * Serves each LocalData fetch from the local cache table instead of the network. Every fetch
 * method hands its ParamInfo and the expected result class to one generic helper. The helper finds
 * the cached row by the request's id, parses the stored JSON with a lazily created Gson and passes
 * the object to the request's callback. When no row exists for the id, or the row's data is null,
 * the callback is never called, so the caller gets neither a success nor a failure from this
 * class. Rows are read through the static DAO session held by DataRepository, which must be
 * non-null before any fetch runs.
 */
package com.midanor.dtdataengine.local;

import com.midanor.dtdataengine.AddDataInfo;
import com.midanor.dtdataengine.AuthDetailsInfo;
import com.midanor.dtdataengine.AuthMessageInfo;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.UserDataInfo;
import com.midanor.dtdataengine.bean.AuthResultInfo;
import com.midanor.dtdataengine.bean.BannerInfo;
import com.midanor.dtdataengine.bean.BannerInfo2;
import com.midanor.dtdataengine.bean.CollectionInfo;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.LegalPersonalInfo;
import com.midanor.dtdataengine.bean.LiveAppInfo;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtdataengine.bean.NestedServiceInfo;
import com.midanor.dtdataengine.bean.NewsBannerInfo;
import com.midanor.dtdataengine.bean.NewsCollectionInfo;
import com.midanor.dtdataengine.bean.PersonalSettingInfo;
import com.midanor.dtdataengine.bean.ServiceAppInfo;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubjectInfo;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.LocalData;
import com.midanor.dtdataengine.local.entity.CacheData;
import com.midanor.dtdataengine.local.greendao.CacheDataDao;
import com.google.gson.Gson;

public class LocalDataRepository implements LocalData{
    /**
     * Created on the first cache hit and reused for every later parse.
     */
    private Gson mGson;

    /**
     * Matches on the Id column; unique() gives null when no row has this id, which the helper
     * treats as a cache miss.
     */
    private CacheData getCacheData(String id){
        return DataRepository.sDaoSession.getCacheDataDao().queryBuilder().where(CacheDataDao.Properties.Id.eq(id)).build().unique();
    }

    /**
     * tClass fixes the type Gson builds, so it has to be the type the request's callback expects
     * to receive.
     */
    private <T> void getDataObject(ParamInfo info,Class<T> tClass){
        CacheData cacheData = getCacheData(info.getId());
        // A missing row and a row stored with null data are handled the same way: the method
        // returns without notifying the callback.
        if (cacheData != null && cacheData.getData() != null) {
            if (mGson == null) {
                mGson = new Gson();
            }
            // Gson throws if the stored text is not valid JSON for tClass, and that exception
            // reaches the fetch method's caller instead of the callback.
            info.getRequestCallback().onFetchSuccess(mGson.fromJson(cacheData.getData(),tClass));
        }
    }

    @Override
    public void fetchBannerData(ParamInfo<BannerInfo> info) {
        getDataObject(info,BannerInfo.class);
    }

    @Override
    public void fetchBannerData2(ParamInfo<BannerInfo2> info) {
        getDataObject(info,BannerInfo2.class);
    }

    @Override
    public void fetchHotServiceData(ParamInfo<ExhibitionInfo> info) {
        getDataObject(info,ExhibitionInfo.class);
    }

    @Override
    public void fetchNewsBannerData(ParamInfo<NewsBannerInfo> info) {
        getDataObject(info,NewsBannerInfo.class);
    }

    @Override
    public void fetchAllServiceData(ParamInfo<ServiceInfo> info) {
        getDataObject(info,ServiceInfo.class);
    }

    @Override
    public void fetchUserInfo(ParamInfo<UserInfo> info) {
        getDataObject(info,UserInfo.class);
    }

    @Override
    public void getPersonInfo(ParamInfo<PersonalSettingInfo> info) {
        getDataObject(info,PersonalSettingInfo.class);
    }

    @Override
    public void getAuthList(ParamInfo<AuthMessageInfo> info) {
        getDataObject(info,AuthMessageInfo.class);
    }

    @Override
    public void getUserData(ParamInfo<UserDataInfo> info) {
        getDataObject(info,UserDataInfo.class);
    }

    @Override
    public void getAddData(ParamInfo<AddDataInfo> info) {
        getDataObject(info,AddDataInfo.class);
    }

    @Override
    public void getAuthDetails(ParamInfo<AuthDetailsInfo> info) {
        getDataObject(info,AuthDetailsInfo.class);
    }

    /**
     * Reads the same UserDataInfo type as getUserData, so which cached row it returns depends only
     * on the id inside info.
     */
    @Override
    public void getPercentage(ParamInfo<UserDataInfo> info) {
        getDataObject(info,UserDataInfo.class);
    }

    @Override
    public void getLegalPersonInfo(ParamInfo<LegalPersonalInfo> info) {
        getDataObject(info,LegalPersonalInfo.class);
    }

    @Override
    public void fetchAllMessage(ParamInfo<MessageInfo> info) {
        getDataObject(info,MessageInfo.class);
    }

    /**
     * Parses MessageInfo like fetchAllMessage; the two differ only in the cache id their ParamInfo
     * carries.
     */
    @Override
    public void fetchAppMessage(ParamInfo<MessageInfo> info) {
        getDataObject(info,MessageInfo.class);
    }

    @Override
    public void fetchAllServiceDataList(ParamInfo<NestedServiceInfo> info) {
        getDataObject(info,NestedServiceInfo.class);
    }

    @Override
    public void fetchServiceAppData(ParamInfo<ServiceAppInfo> info) {
        getDataObject(info,ServiceAppInfo.class);
    }

    @Override
    public void fetchSubjectData(ParamInfo<SubjectInfo> info) {
        getDataObject(info,SubjectInfo.class);
    }

    @Override
    public void fetchCollection(ParamInfo<NewsCollectionInfo> info) {
        getDataObject(info,NewsCollectionInfo.class);
    }

    @Override
    public void fetchCollectionNew(ParamInfo<CollectionInfo> info) {
        getDataObject(info,CollectionInfo.class);
    }

    @Override
    public void fetchLiveApp(ParamInfo<LiveAppInfo> info) {
        getDataObject(info,LiveAppInfo.class);
    }

    @Override
    public void fetchUserCard(ParamInfo<UserCardInfo> info) {
        getDataObject(info,UserCardInfo.class);
    }

    @Override
    public void fetchAuthResult(ParamInfo<AuthResultInfo> info) {
        getDataObject(info,AuthResultInfo.class);
    }

    @Override
    public void fetchCaringServiceData(ParamInfo<ServiceInfo> info) {
        // Uses ServiceInfo like fetchAllServiceData, so the id in info decides which cached list
        // comes back.
        getDataObject(info,ServiceInfo.class);
    }
}
