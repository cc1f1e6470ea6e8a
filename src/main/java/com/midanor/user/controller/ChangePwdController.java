/*
 * Sends a password change to one of two endpoints and, on success, ends the session on this screen
 * by opening the login screen. changePwd builds one callback and shares it between both branches,
 * so the dialog, the toast and the navigation behave the same for every account type. A failure
 * only closes the dialog and shows the server's detail when there is one, which leaves the user on
 * the screen to try again.
 */
package com.midanor.user.controller;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.EditPwd;
import com.midanor.dtdataengine.body.kt.LegalChangePwd;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

/**
 * Changes the password of the signed-in account. Legal accounts (user type 1) use the legal
 * endpoint, every other type the personal one. After a change the session is no longer valid, so
 * the user is sent to the login screen.
 */
public class ChangePwdController extends BaseController {

    public ChangePwdController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void changePwd(String oldPwd, String newPwd, int userType) {
        showDialog();
        String token = SharedPreferencesUtil.getToken();
        // Built before the branch so that both requests dismiss the dialog and handle the reply in
        // exactly the same way.
        IRequestCallback<CommonInfo> callback = new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                changePwdSuccess();
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                    Tools.showToast(errorMessage.getErrorDetail());
                }
            }
        };
        // Any value other than 1, including 0 or an unknown type, goes to the personal endpoint.
        if (userType == 1) {
            // LegalChangePwd takes the new password before the old one.
            DataRepository.sRemoteUserDataRepository.editLegalPersonPwd(new LegalChangePwd(token, newPwd, oldPwd), callback);
        } else {
            EditPwd editPwd = new EditPwd();
            editPwd.setToken(token);
            editPwd.setOldPasswd(oldPwd);
            editPwd.setPasswd(newPwd);
            DataRepository.sRemoteUserDataRepository.editPwd(editPwd, callback);
        }
    }

    /**
     * The login screen clears the stored session when it opens, so the user signs in again with
     * the new password.
     */
    private void changePwdSuccess() {
        Tools.showToast("密码修改成功，请重新登录");
        ARouter.getInstance().build("/user/LoginActivity").navigation(mBaseActivity);
        // Finishing after the navigation removes the change-password screen, so back does not
        // return to it.
        mBaseActivity.finish();
    }
}
