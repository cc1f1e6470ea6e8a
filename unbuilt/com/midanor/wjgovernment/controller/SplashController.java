/*
 * Keeps the local splash image in step with the server. fetchSplashData asks for the current image
 * URL, and initSplashData compares it with the URL stored under SPLASH_IMG_URL. An empty URL
 * deletes splash.jpg from the app's files directory and clears the stored URL. A changed URL is
 * stored, and SplashActivity is asked to download it. Unlike the other controllers, this class
 * doesn't extend BaseController and holds its activity directly.
 */
package com.midanor.wjgovernment.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.SplashPicInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.wjgovernment.activity.SplashActivity;

import java.io.File;

/**
 * 获取splash相关数据
 */
public class SplashController {
    /**
     * SharedPreferences key of the last image URL for which a download was started.
     */
    private static final String SPLASH_IMG_URL = "SplashImgUrl";
    private BaseActivity mBaseActivity;

    public SplashController(BaseActivity baseActivity) {
        mBaseActivity = baseActivity;
    }

    public void fetchSplashData() {
        DataRepository.sRemoteBusinessDataRepository.fetchSplashData(new IRequestCallback<SplashPicInfo>() {
            @Override
            public void onFetchSuccess(SplashPicInfo data) {
                initSplashData(data);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    //图片地址为空时删除本地启动图，地址变化时重新下载
    private void initSplashData(SplashPicInfo splashPicInfo) {
        // A null response or missing data changes nothing, leaving the file on disk as it is.
        if (splashPicInfo != null && splashPicInfo.getData() != null) {
            if (Tools.isEmpty(splashPicInfo.getData().getImg())) {
                File file = new File(mBaseActivity.getFilesDir(), "splash.jpg");
                if (file.exists()) {
                    file.delete();
                }
                SharedPreferencesUtil.putString(SPLASH_IMG_URL, "");

            } else {//有图才判断
                // With any other host, the stored URL isn't updated either, so a later check tries
                // again.
                if (mBaseActivity instanceof SplashActivity) {
                    String url = SharedPreferencesUtil.getString(SPLASH_IMG_URL, "");
                    // Stored "" and server URL "u" differ, so "u" is saved and downloaded; a
                    // second check with "u" does nothing.
                    if (!url.equals(splashPicInfo.getData().getImg())) {
                        // Saved before the download starts, so the same URL starts no new download
                        // whatever this one's outcome.
                        SharedPreferencesUtil.putString(SPLASH_IMG_URL, splashPicInfo.getData().getImg());
                        ((SplashActivity) mBaseActivity).downloadSplashImg(splashPicInfo.getData().getImg());
                    }
                }
            }
        }
    }
}
