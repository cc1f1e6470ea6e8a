/*
 * Opens a mini app named by the appid query parameter of a VIEW intent. It looks up the app's
 * details from the remote repository using the saved city code and token. Depending on the app's
 * level it either opens the app's URL directly or defers to the user-level handling. A progress
 * dialog covers the request.
 */
package com.midanor.wjgovernment.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.dialog.AuthorityAlterDialog;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AppInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.wjgovernment.R;

public class MiniAppActivity extends BaseActivity {

    private String id;

    @Override
    protected int initLayout() {
        return R.layout.activity_miniapp;
    }

    @Override
    protected void findView() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        showDialog();
        getIntentData();
        // With no VIEW action, no URI or no appid, id stays unset and the activity closes.
        if (!Tools.isEmpty(id)) {
            openAppWithId(id);
        } else {
            finish();
        }
    }

    @Override
    protected void initListener() {

    }

    private void getIntentData() {
        Intent getValue = getIntent();
        String action = getValue.getAction();
        if ("android.intent.action.VIEW".equals(action)) {
            Uri uri = getValue.getData();
            if (uri != null) {
                id = uri.getQueryParameter("appid");
            }
        }
    }

    private void openAppWithId(String appId) {
        String cityCode = SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
        DataRepository.sRemoteBusinessDataRepository.getAppInfoWithAppId(appId, "2", cityCode, SharedPreferencesUtil.getToken(),
                new IRequestCallback<AppInfo>() {
                    @Override
                    public void onFetchSuccess(AppInfo data) {
                        dismissDialog();
                        // An empty or missing result list closes the activity without opening
                        // anything.
                        if (data.getData() != null && data.getData().size() > 0) {
                            final AppInfo.DataBean appInfo = data.getData().get(0);
                            // When dealUserLevel returns true, the activity stays open until one
                            // of the two listeners finishes it. When it returns false, the URL is
                            // opened here.
                            if (!OpenUrlUtil.dealUserLevel(mActivity, appInfo.getLevel(), null, -1, -1, "", new OpenUrlUtil.OnUserLevelDealListener() {
                                @Override
                                public void onDeal(boolean result) {
                                    finish();
                                }
                            }, new AuthorityAlterDialog.OnAuthorityClickListener() {
                                @Override
                                public void onAuthorityClick() {
                                    finish();
                                }
                            })) {
                                OpenUrlUtil.openUrl(mActivity, appInfo.getUrl(), appInfo.getLevel(), appInfo.getType(), appInfo.getStatus());
                                finish();
                            }
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {

                        // On failure the error detail is shown as a toast before closing.
                        dismissDialog();
                        Tools.showToast(errorMessage.getErrorDetail());
                        finish();
                    }
                });
    }
}
