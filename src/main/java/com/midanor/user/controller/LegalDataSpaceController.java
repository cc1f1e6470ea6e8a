/*
 * Searches the companies affiliated with the user by name and delivers the list to
 * LegalDataSpaceActivity, with a progress dialog around the request.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.LegalCompanyInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.LegalDataSpaceActivity;

public class LegalDataSpaceController extends BaseController {
    public LegalDataSpaceController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void getCompanyList(String companyName) {
        showDialog();
        // companyName is forwarded unchanged to the repository.
        DataRepository.sRemoteUserDataRepository.getAffiliatedEnterprises(companyName, new IRequestCallback<LegalCompanyInfo>() {
            @Override
            public void onFetchSuccess(LegalCompanyInfo accountsInfo) {
                dismissDialog();
                if (mBaseActivity instanceof LegalDataSpaceActivity) {
                    ((LegalDataSpaceActivity) mBaseActivity).setData(accountsInfo);
                }

            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                dismissDialog();
                // Unlike the other controllers, failure shows no toast. It passes null to setData
                // instead, so the activity must treat null as an empty or failed result.
                if (mBaseActivity instanceof LegalDataSpaceActivity) {
                    ((LegalDataSpaceActivity) mBaseActivity).setData(null);
                }
            }
        });


    }
}
