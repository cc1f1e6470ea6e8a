/*
 * For each call, ocr parses the page's JSON and settles on one Base64 string, taking the inline
 * image first and the file at imgPath second. It posts that string through
 * DataRepository.sRemoteUserDataRepository and answers through mCallbackProvider at most once. The
 * answer is a failure text for bad JSON, a missing image, an unrecognised card or a failed
 * request, the card entity on success, and nothing once the activity is finishing.
 */
package com.midanor.dthybrid.module;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.OcrPersonBean;
import com.midanor.dtdataengine.body.OcrBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.dthybridlib.internal.result.CallbackProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * biz.util.ocr: recognises the front of an ID card. The page gives the picture as Base64 text
 * ("image", a data: URL prefix is allowed) or as a local file path ("imgPath", as selectImg
 * returns it); the page receives the recognised card fields (PERSON_NAME, PERSON_ID, ...).
 */
public class OCRModule {
    public static final String OCR = "biz.util.ocr";

    /**
     * AppCode of the ID-card recognition market API. The real value is configuration that is not
     * part of the source.
     */
    private static final String OCR_APP_CODE = "YOUR_OCR_APP_CODE";

    private final Activity mActivity;
    private final CallbackProvider mCallbackProvider;

    public OCRModule(Activity activity, CallbackProvider callbackProvider) {
        mActivity = activity;
        mCallbackProvider = callbackProvider;
    }

    public void ocr(String params) {
        String image;
        try {
            JSONObject jsonObject = new JSONObject(params);
            image = jsonObject.optString("image", "");
            if (TextUtils.isEmpty(image)) {
                image = readBase64(jsonObject.optString("imgPath", ""));
            } else if (image.startsWith("data:") && image.contains(",")) {
                image = image.substring(image.indexOf(',') + 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            mCallbackProvider.emitFailResult("参数格式错误");
            return;
        }
        // Reached with an empty string when neither key is set, when the file cannot be read, or
        // when the file is empty, since Base64 of no bytes is empty.
        if (TextUtils.isEmpty(image)) {
            mCallbackProvider.emitFailResult("图片读取失败");
            return;
        }
        DataRepository.sRemoteUserDataRepository.ocrPerson(OCR_APP_CODE, new OcrBody(image), new IRequestCallback<OcrPersonBean>() {
            @Override
            public void onFetchSuccess(OcrPersonBean bean) {
                // The request may outlast the page, so a result for a finishing activity is
                // dropped instead of emitted.
                if (mActivity.isFinishing()) {
                    return;
                }
                // A response without PERSON_ID_ENTITY counts as a failed recognition, not as an
                // empty success.
                if (bean == null || bean.getPERSON_ID_ENTITY() == null) {
                    mCallbackProvider.emitFailResult("未识别到身份证信息");
                } else {
                    mCallbackProvider.emitSuccessResult(bean.getPERSON_ID_ENTITY());
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mActivity.isFinishing()) {
                    return;
                }
                // Falls back to the generic text when the error or its detail is null or empty.
                String detail = errorMessage == null ? null : errorMessage.getErrorDetail();
                mCallbackProvider.emitFailResult(TextUtils.isEmpty(detail) ? "识别失败" : detail);
            }
        });
    }

    private static String readBase64(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads the whole file into memory in 8 KB chunks; a large photo becomes a Base64
            // string about four thirds of its size.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // NO_WRAP keeps the output on one line; the default flags would insert line breaks
            // into the request body.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            // Any read error, including a missing file, yields the empty string that ocr reports
            // as a failed image read.
            e.printStackTrace();
            return "";
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
