/*
 * Declares data loaders that each take one ParamInfo, typed with the bean it produces, and return
 * void. Any result or failure therefore has to come back through that ParamInfo rather than a
 * return value. Unlike the callback-based interfaces beside it, no method here takes an
 * IRequestCallback or separate request arguments, so whatever a call needs must also travel in the
 * ParamInfo.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.AddDataInfo;
import com.midanor.dtdataengine.AuthDetailsInfo;
import com.midanor.dtdataengine.AuthMessageInfo;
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

public interface LocalData {

    void getUserData(ParamInfo<UserDataInfo> param);

    /**
     * Shares UserDataInfo with getUserData, so both calls fill the same bean type.
     */
    void getPercentage(ParamInfo<UserDataInfo> param);

    void fetchHotServiceData(ParamInfo<ExhibitionInfo> param);

    void getAddData(ParamInfo<AddDataInfo> param);

    void fetchServiceAppData(ParamInfo<ServiceAppInfo> param);

    void fetchSubjectData(ParamInfo<SubjectInfo> param);

    void fetchBannerData(ParamInfo<BannerInfo> param);

    /**
     * Differs from fetchBannerData only in its result type, BannerInfo2 instead of BannerInfo.
     */
    void fetchBannerData2(ParamInfo<BannerInfo2> param);

    void fetchUserCard(ParamInfo<UserCardInfo> param);

    void fetchUserInfo(ParamInfo<UserInfo> param);

    void fetchCollection(ParamInfo<NewsCollectionInfo> param);

    void fetchCollectionNew(ParamInfo<CollectionInfo> param);

    void fetchNewsBannerData(ParamInfo<NewsBannerInfo> param);

    void fetchAllServiceData(ParamInfo<ServiceInfo> param);

    /**
     * Uses the same ServiceInfo type as fetchAllServiceData, while fetchAllServiceDataList yields
     * NestedServiceInfo instead.
     */
    void fetchCaringServiceData(ParamInfo<ServiceInfo> param);

    void fetchAuthResult(ParamInfo<AuthResultInfo> param);

    void getAuthList(ParamInfo<AuthMessageInfo> param);

    void getAuthDetails(ParamInfo<AuthDetailsInfo> param);

    void getPersonInfo(ParamInfo<PersonalSettingInfo> param);

    void getLegalPersonInfo(ParamInfo<LegalPersonalInfo> param);

    void fetchAllMessage(ParamInfo<MessageInfo> param);

    /**
     * Has the same MessageInfo type as fetchAllMessage, so callers tell the two results apart only
     * by which method they called.
     */
    void fetchAppMessage(ParamInfo<MessageInfo> param);

    void fetchLiveApp(ParamInfo<LiveAppInfo> param);

    void fetchAllServiceDataList(ParamInfo<NestedServiceInfo> param);

}
