/*
 * Asks the server about an app update for the given version. When the host is MainActivity, the
 * returned VersionInfo goes to its showUpdateDialog. Failures are ignored.
 */
package com.midanor.wjgovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.wjgovernment.activity.MainActivity;

public class MainController extends BaseController {

    public MainController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void update(String version){
        DataRepository.sRemoteBusinessDataRepository
                .updateApp(new ParamInfo<>(false, "", new IRequestCallback<VersionInfo>() {
                    @Override
                    public void onFetchSuccess(VersionInfo data) {
                        // No version comparison happens here; every successful response is passed
                        // on unfiltered.
                        if(mBaseActivity instanceof MainActivity){
                            ((MainActivity) mBaseActivity).showUpdateDialog(data);
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {

                    }
                }), 1, version);
    }
}
