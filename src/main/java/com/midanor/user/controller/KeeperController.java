/*
 * Reads and updates per-item status switches for the signed-in user through the business
 * repository, using the access_token stored at login. fetchKeeperInfo hands the whole response to
 * KeeperActivity to set its switches. changeKeeperStatus sends one switch change and mirrors
 * selected results into shared preferences. Neither call shows a progress dialog.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.WJKeeperInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.KeeperActivity;

public class KeeperController extends BaseController {
    public KeeperController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void fetchKeeperInfo() {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sWJRemoteBusinessDataRepository.fetchWJKeeperInfo(accessToken,1, new IRequestCallback<WJKeeperInfo>() {
            @Override
            public void onFetchSuccess(WJKeeperInfo wjKeeperInfo) {
                setSwitchData(wjKeeperInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                if (!Tools.isEmpty(error.getErrorDetail())) {
                    Tools.showToast(error.getErrorDetail());
                }
            }
        });
    }

    /**
     * Preferences are written only after the server succeeds, so a failed change leaves the cached
     * value as it was. Ids other than 1 and 3 are sent but not cached.
     */
    public void changeKeeperStatus(final int id, final int status) {
        String accessToken=SharedPreferencesUtil.getString("access_token","");
        DataRepository.sWJRemoteBusinessDataRepository.changeWJKeeperStatus(accessToken,id, status, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // For example, changeKeeperStatus(1, 0) stores 0 under TRAVEL_STATUS, and
                // changeKeeperStatus(3, 1) stores 1 under MEDICAL_STATUS.
                if (id == 1) {
                    SharedPreferencesUtil.putInt("TRAVEL_STATUS", status);
                }
                if (id == 3) {
                    SharedPreferencesUtil.putInt("MEDICAL_STATUS", status);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                if (!Tools.isEmpty(error.getErrorDetail())) {
                    Tools.showToast(error.getErrorDetail());
                }
            }
        });
    }

    /**
     * Does nothing when the controller is attached to anything other than KeeperActivity.
     */
    private void setSwitchData(WJKeeperInfo wjKeeperInfo) {
        if (mBaseActivity instanceof KeeperActivity) {
            ((KeeperActivity) mBaseActivity).setSwitchStatus(wjKeeperInfo);
        }
    }
}
