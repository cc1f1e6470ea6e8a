/*
 * Loads service data for three work fragments. getExhibitionGroupData fetches the "SHOUYE2"
 * service group for the default city and routes it to a ServiceMarketFragment.
 * getServiceByUserType fetches services for a type code and group code and routes them to a
 * PersonWorkFragment or a LegalPersonWorkFragment. Both failure paths pass null to the method used
 * on success, so each fragment has to accept a null result.
 */
package com.midanor.awjgovernment.controller;

import com.midanor.awjgovernment.fragment.LegalPersonWorkFragment;
import com.midanor.awjgovernment.fragment.PersonWorkFragment;
import com.midanor.awjgovernment.fragment.ServiceMarketFragment;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.UserTypeServiceInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class WorkController extends BaseController {
    public WorkController(BaseFragment fragment) {
        super(fragment);
    }

    public void getExhibitionGroupData() {
        DataRepository.sRemoteBusinessDataRepository.fetchAllServiceData(new IRequestCallback<ServiceInfo>() {

            @Override
            public void onFetchSuccess(ServiceInfo info) {
                // Success and failure share initData, so the fragment check lives in one place.
                initData(info);
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                // Failure passes null to the same method, so a ServiceMarketFragment is still told
                // that the load ended.
                initData(null);
            }
        }, GlobalConstant.DEFAULT_CITY_CODE, "SHOUYE2", SharedPreferencesUtil.getToken());
    }

    public void getServiceByUserType(int codeName, String groupCode) {
        // codeName and groupCode are forwarded unchanged to the repository call.
        DataRepository.sRemoteBusinessDataRepository.selectServiceByUserType(codeName, groupCode, new IRequestCallback<UserTypeServiceInfo>() {
            @Override
            public void onFetchSuccess(UserTypeServiceInfo info) {
                // The two checks are separate ifs rather than else-if; a fragment of neither type
                // receives nothing.
                if (mBaseFragment instanceof PersonWorkFragment) {
                    ((PersonWorkFragment) mBaseFragment).initServiceData(info);
                }
                if (mBaseFragment instanceof LegalPersonWorkFragment) {
                    ((LegalPersonWorkFragment) mBaseFragment).initServiceData(info);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                // The failure path reuses initServiceData with null for whichever of the two
                // fragment types is attached.
                if (mBaseFragment instanceof PersonWorkFragment) {
                    ((PersonWorkFragment) mBaseFragment).initServiceData(null);
                }
                if (mBaseFragment instanceof LegalPersonWorkFragment) {
                    ((LegalPersonWorkFragment) mBaseFragment).initServiceData(null);
                }
            }
        });
    }

    /**
     * Delivers only to a ServiceMarketFragment; any other attached fragment ignores the data.
     */
    private void initData(ServiceInfo info) {
        if (mBaseFragment instanceof ServiceMarketFragment) {
            ((ServiceMarketFragment) mBaseFragment).initServiceData(info);
        }
    }
}
