/*
 * Asks the business repository whether an app update exists and, on success, passes the version
 * info to MainActivity so it can show an update dialog. Construction also runs addPointsByLogin
 * straight after the base setup.
 */
package com.midanor.awjgovernment.controller;

import com.midanor.awjgovernment.activity.MainActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.VersionInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class MainController extends BaseController {

    public MainController(BaseActivity activity) {
        super(activity);
        // This runs once for every MainController constructed, after super(activity) has stored
        // the activity.
        addPointsByLogin();
    }

    public void update(String url) {
        ParamInfo<VersionInfo> params = new ParamInfo<>(
                false, "",
                new IRequestCallback<VersionInfo>() {
                    @Override
                    public void onFetchSuccess(VersionInfo info) {

                        // Only a MainActivity host gets the dialog; other hosts receive nothing.
                        if (mBaseActivity instanceof MainActivity) {
                            ((MainActivity) mBaseActivity).showUpdateDialog(info);
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage message) {

                    }
                });
        // The callback goes inside ParamInfo with a false flag and an empty string, and 1 and the
        // caller's url are passed straight through.
        DataRepository.sRemoteBusinessDataRepository.updateApp(params, 1, url);
    }


}
