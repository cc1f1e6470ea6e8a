package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;
import com.midanor.dtdataengine.body.AdvanceSortSubscribe;

/**
 * Results arrive through the callback, not a returned Call. The two methods documented as updating
 * the sort order differ: advanceSortSubscribeService takes an AdvanceSortSubscribe object, while
 * sortSubscribeService takes a single string. getSubscribeServiceWithMore returns
 * SubscribeExhibitionInfoWithMore, not SubscribeExhibitionInfo.
 */
public interface SubscribeData {
    /**
     * 添加为常用
     * @param token
     * @param serviceId
     * @param img
     * @param requestCallback
     */
    void addSubscribeService(String token, String serviceId, String img, IRequestCallback<CommonInfo> requestCallback);

    /**
     * 更新常用排序信息
     * @param token
     * @param advanceSortSubscribe
     * @param requestCallback
     */
    void advanceSortSubscribeService(String token, AdvanceSortSubscribe advanceSortSubscribe, IRequestCallback<CommonInfo> requestCallback);

    /**
     * 删除常用
     * @param token
     * @param serviceId
     * @param requestCallback
     */
    void deleteSubscribeService(String token, String serviceId, IRequestCallback<CommonInfo> requestCallback);

    /**
     * 更新常用排序信息
     * @param token
     * @param sortParam
     * @param requestCallback
     */
    void sortSubscribeService(String token, String sortParam, IRequestCallback<CommonInfo> requestCallback);

    /**
     * 我的常用数据接口
     * @param token
     * @param cityCode
     * @param requestCallback
     */
    void getSubscribeService(String token, String cityCode,
                             IRequestCallback<SubscribeExhibitionInfo> requestCallback);

    /**
     * 支持获取更多常用
     * @param token
     * @param cityCode
     * @param requestCallback
     */
    void getSubscribeServiceWithMore(String token, String cityCode,
                             IRequestCallback<SubscribeExhibitionInfoWithMore> requestCallback);

}
