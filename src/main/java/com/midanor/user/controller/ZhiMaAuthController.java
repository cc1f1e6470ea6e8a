/*
 * Runs a hosted verification flow through an external payment app and records its outcome.
 * zhiMaAuth fetches a verification URL from the server and hands it to doVerify. doVerify opens
 * that URL in the app when hasApplication finds one installed, or else asks the user whether to
 * download it. sendZhiMaAuthResult reports the finished check, caches the verified name, ID number
 * and an auth level of "3", and then navigates to the user screen.
 */
package com.midanor.user.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.ZhiMaAuthInfo;
import com.midanor.dtdataengine.body.Param;
import com.midanor.dtdataengine.body.ZhiMaAuth;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

import java.net.URLEncoder;
import java.util.List;

public class ZhiMaAuthController extends BaseController {


    public ZhiMaAuthController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void zhiMaAuth(ZhiMaAuth zhiMaAuth) {
        showDialog();
        DataRepository.sRemoteUserDataRepository.getZhiMaAuthUrl(zhiMaAuth, new IRequestCallback<ZhiMaAuthInfo>() {

            @Override
            public void onFetchSuccess(ZhiMaAuthInfo zhiMaAuthInfo) {
                dismissDialog();
                // A missing data object or empty URL ends the flow silently after the dialog
                // closes.
                if (zhiMaAuthInfo.getData() != null && !Tools.isEmpty(zhiMaAuthInfo.getData().getUrl())) {
                    doVerify(zhiMaAuthInfo.getData().getUrl());
                }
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

    public void sendZhiMaAuthResult(final Param param) {
        DataRepository.sRemoteUserDataRepository.sendCertifyResult(param, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                // These cached keys are the ones YundunAuthController.getYundunAuthInfo() reads,
                // so a later face check reuses this verified identity.
                SharedPreferencesUtil.putString("auth_level", "3");
                SharedPreferencesUtil.putString("user_original_name", param.getUsername());
                SharedPreferencesUtil.putString("id_original_number", param.getIdnum());
                // Navigation goes through an ARouter path, so this class needs no compile-time
                // reference to the target activity.
                ARouter.getInstance().build("/user/UserActivity").navigation();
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

    private void doVerify(String url) {
        // The check must come first, because starting an intent for a scheme no activity resolves
        // would throw ActivityNotFoundException.
        if (hasApplication()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // The server URL is URL-encoded before it is appended as the url query value, so its
            // own ?, & and = do not split the outer query string. URLEncoder.encode without a
            // charset uses the platform default.
            intent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&url="
                    + URLEncoder.encode(url)));
            mBaseActivity.startActivity(intent);
        } else {
            // When no app handles the scheme, the user can open the download page in a browser or
            // dismiss the dialog. Declining ends the flow.
            new AlertDialog.Builder(mBaseActivity)
                    .setMessage("是否下载并安装支付宝完成认证?")
                    .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("https://m.alipay.com"));
                            mBaseActivity.startActivity(intent);
                        }
                    }).setNegativeButton("算了", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        }
    }

    private boolean hasApplication() {
        PackageManager manager = mBaseActivity.getPackageManager();
        Intent action = new Intent(Intent.ACTION_VIEW);
        action.setData(Uri.parse("alipays://"));
        // Only installed activities that resolve a VIEW intent for the bare scheme count. Both a
        // null result and an empty list mean the app is absent.
        List<ResolveInfo> list = manager.queryIntentActivities(action, PackageManager.GET_RESOLVED_FILTER);
        return list != null && list.size() > 0;
    }
}
