/*
 * Loads the full service list and hands it to ServiceFragment as MultiType Items. Each service
 * entry is wrapped in a ServiceAllItemBinder.ServiceAllExhibitionInfo so the matching binder
 * renders it. The class is marked @Deprecated.
 */
package com.midanor.wjgovernment.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.wjgovernment.binder.ServiceAllItemBinder;
import com.midanor.wjgovernment.fragment.ServiceFragment;

import me.drakeet.multitype.Items;

/**
 * 获取所有服务列表
 */

@Deprecated
public class ServiceController extends BaseController {

    /**
     * Kept with its concrete type, so results reach the fragment without a cast or type check.
     */
    private ServiceFragment mServiceFragment;

    public ServiceController(ServiceFragment baseFragment) {
        super(baseFragment);
        mServiceFragment = baseFragment;
    }

    public void fetch() {
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceData(
                new ParamInfo<>(false, "", new IRequestCallback<ServiceInfo>() {

                    @Override
                    public void onFetchSuccess(ServiceInfo serviceInfo) {

                        // A fresh Items list per response, so each delivery holds only this
                        // response's entries.
                        Items mItems = new Items();
                        // Null or empty data still calls onRefreshComplete, with an empty list.
                        if (serviceInfo != null && serviceInfo.getData() != null && serviceInfo.getData().size() > 0) {
                            for (int i = 0; i < serviceInfo.getData().size(); i++) {
                                ServiceAllItemBinder.ServiceAllExhibitionInfo itemExhibitionInfo
                                        = new ServiceAllItemBinder.ServiceAllExhibitionInfo();
                                itemExhibitionInfo.setData(serviceInfo.getData().get(i));
                                mItems.add(itemExhibitionInfo);
                            }
                        }
                        mServiceFragment.onRefreshComplete(mItems);
                    }

                    // A failure calls nothing on the fragment.
                    @Override
                    public void onFetchFail(ErrorMessage errorMsg) {

                    }
                }), GlobalConstant.DEFAULT_CITY_CODE, "1");
    }
}
