/*
 * Submits an identity-verification body to the remote user repository behind a progress dialog. On
 * success it records the real name, the ID number and an auth level in shared preferences, closes
 * the activity and awards points for the real-name task. On failure it only dismisses the dialog
 * and toasts any server detail.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AuthIdentity;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class PoliceAuthController extends BaseController {
    private static final String REAL_NAME_TASK = "completeRealName";

    public PoliceAuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * The stored name and number come from idNum and realName, not from body, so callers must pass
     * the same values they put into body; they are stored only after a successful reply.
     */
    public void policeAuth(AuthIdentity body, final String idNum, final String realName) {
        showDialog("身份信息认证中");
        DataRepository.sRemoteUserDataRepository.authIdentity(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("认证成功");
                SharedPreferencesUtil.putString("auth_level", "2");
                SharedPreferencesUtil.putString("user_original_name", realName);
                SharedPreferencesUtil.putString("id_original_number", idNum);
                mBaseActivity.finish();
                addPointsByTask(REAL_NAME_TASK);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        });
    }
}
