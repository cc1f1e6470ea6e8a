/*
 * Uploads a new avatar in two requests. uploadImg sends the file as a multipart form, and on
 * success its reply data, cast to String, is passed as the head URL to updateAvatar, which saves
 * it for the user. The dialog shown by uploadImg stays up across both requests and is dismissed by
 * whichever callback ends the chain. updateLegalAvatar saves a URL through a separate endpoint,
 * without the screen update or the points award.
 */
package com.midanor.user.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.SetAvatar;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.user.activity.UserInfoActivity;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SetAvatarController extends BaseController {
    private static final String AVATAR_TASK = "uploadHeadPortrait";

    public SetAvatarController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    public void uploadImg(File avatarFile) {
        showDialog();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The form holds a single part, keyed imgsfile and named after the file's own name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("imgsfile"), avatarFile);
        builder.addFormDataPart("imgsfile", avatarFile.getName(), fileBody);
        builder.setType(MultipartBody.FORM);
        final MultipartBody multipartBody = builder.build();
        DataRepository.sRemoteUserDataRepository.uploadImg(multipartBody, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                // No dismissDialog here; the callbacks in updateAvatar close the dialog opened
                // above.
                updateAvatar((String) commonInfo.getData());
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast("上传头像失败");
            }
        });
    }

    /**
     * Can be called with any URL; on success it updates the avatar only when the activity is a
     * UserInfoActivity, but it awards the avatar task points whatever the activity type.
     */
    public void updateAvatar(final String headUrl) {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        SetAvatar body = new SetAvatar(accessToken, headUrl);
        DataRepository.sRemoteUserDataRepository.updateAvatar2(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                if(mBaseActivity instanceof UserInfoActivity) {
                    ((UserInfoActivity) mBaseActivity).updateAvatar(headUrl);
                }
                addPointsByTask(AVATAR_TASK);
                Tools.showToast("头像上传成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast("上传头像失败");
            }
        });
    }

    /**
     * Shows no dialog of its own but calls dismissDialog on both outcomes; on success it only
     * toasts.
     */
    public void updateLegalAvatar(final String headUrl){
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        SetAvatar body = new SetAvatar(accessToken, headUrl);
        DataRepository.sRemoteUserDataRepository.updateLegalAvatar(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                dismissDialog();
                Tools.showToast("头像上传成功");
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast("上传头像失败");
            }
        });
    }
}
