/*
 * Submits a feedback entry. commitFeedback packs each screenshot file as an "image" form part,
 * plus the default city code, into a multipart form body. It then sends that body through the
 * remote data repository together with the stored access token, the feedback type and the city
 * code. The outcome is shown only when the owning activity is an AddFeedbackActivity: a thank-you
 * message on success, or the error detail on failure.
 */
package com.midanor.dtfeedback.controller;

import android.util.Log;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dtfeedback.activity.AddFeedbackActivity;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FeedbackController extends BaseController {
    private String userId;

    public FeedbackController(BaseActivity activity) {
        super(activity);
        // Read once when the controller is built, giving an empty string if no user id is stored.
        userId = SharedPreferencesUtil.getString("user_id", "");
    }

    /**
     * 提交反馈信息
     *
     * @param content 反馈内容
     * @param type    反馈类型
     * @param files   截屏
     */
    public void commitFeedback(String content, String type, ArrayList<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // An empty list adds no image parts, so the form then carries only the city field.
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image"), file);
            builder.addFormDataPart("image", file.getName(), requestBody);
        }
        builder.addFormDataPart("city", GlobalConstant.DEFAULT_CITY_CODE);
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        // The token is read at submit time, so a token stored after the controller was created is
        // still used.
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteBusinessDataRepository.addFeedback(new ParamInfo<CommonInfo>(false, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                Log.d("Feedback", "commit status: " + commonInfo.getResultCode());
                if (mBaseActivity instanceof AddFeedbackActivity) {
                    ((AddFeedbackActivity) mBaseActivity).showResult("感谢您的反馈，我们会尽快处理");
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Log.d("Feedback", "Commit fail: " + errorMessage.getErrorDetail());
                // Errors that report isExpired are only logged and not shown to the user.
                if (!errorMessage.isExpired() && mBaseActivity instanceof AddFeedbackActivity) {
                    ((AddFeedbackActivity) mBaseActivity).showErrorResult(errorMessage.getErrorDetail());
                }
            }
        }, null), multipartBody, accessToken, type, GlobalConstant.DEFAULT_CITY_CODE);
    }

}
