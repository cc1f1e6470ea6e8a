/*
 * Fetches the full service list for the default city and wraps each returned entry in a
 * ServiceAllExhibitionInfo so ServiceFragment's multitype list can render it. The controller keeps
 * its own typed reference to the fragment, so results are delivered without a cast. On success the
 * fragment always gets a list, empty when the response has no entries. On failure nothing is
 * delivered.
 */
package com.midanor.awjgovernment.controller;

import com.midanor.awjgovernment.binder.ServiceAllItemBinder;
import com.midanor.awjgovernment.fragment.ServiceFragment;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

import me.drakeet.multitype.Items;

@Deprecated
public class ServiceController extends BaseController {
    /**
     * This is the same fragment that is passed to super, stored with its concrete type.
     */
    private ServiceFragment mServiceFragment;

    public ServiceController(ServiceFragment fragment) {
        super(fragment);
        mServiceFragment = fragment;
    }

    public void fetch() {
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceData(new IRequestCallback<ServiceInfo>() {
            @Override
            public void onFetchSuccess(ServiceInfo info) {
                Items result = new Items();
                // A null response, null data or zero entries skip the loop and leave result empty;
                // three entries yield three wrapped items in the same order.
                if (info != null && info.getData() != null && info.getData().size() > 0) {
                    for (int i = 0; i < info.getData().size(); i++) {
                        ServiceAllItemBinder.ServiceAllExhibitionInfo exhibitionInfo = new ServiceAllItemBinder.ServiceAllExhibitionInfo();
                        exhibitionInfo.setData(info.getData().get(i));
                        result.add(exhibitionInfo);
                    }
                }
                // This runs outside the if statement, so an empty result still reaches
                // onRefreshComplete.
                mServiceFragment.onRefreshComplete(result);
            }

            @Override
            public void onFetchFail(ErrorMessage message) {

            }
        }, GlobalConstant.DEFAULT_CITY_CODE, "1" , SharedPreferencesUtil.getToken());
    }
}
