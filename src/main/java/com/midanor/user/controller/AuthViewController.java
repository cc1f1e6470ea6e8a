/*
 * Wraps three server requests for the authentication screens and turns each callback into a single
 * OnResultListener call or a toast. getUserInfo always answers the listener, with null on failure,
 * while ocr and bankAuth answer only on success and otherwise show a toast, so a screen must not
 * wait on the listener to leave a busy state. Before any request, ocr reads the image file into a
 * Base64 string on the calling thread through readBase64, and it stops with a toast when that
 * fails. Each call to getInstance returns a new controller tied to the given activity.
 */
package com.midanor.user.controller;

import android.util.Base64;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.BankAuthBean;
import com.midanor.dtdataengine.bean.OcrPersonBean;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.OcrBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Requests shared by the ID-card and bank-card authentication screens: the stored profile, ID-card
 * recognition of a photo, and the bank-card check. Results come back through a one-method
 * listener, so callers pass lambdas.
 */
public class AuthViewController extends BaseController {

    /**
     * AppCode of the ID-card recognition market API. The real value is configuration that is not
     * part of the source.
     */
    private static final String OCR_APP_CODE = "YOUR_OCR_APP_CODE";

    public interface OnResultListener<T> {
        void onResult(T data);
    }

    private AuthViewController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * A new controller for the given screen; dialogs and toasts belong to that screen.
     */
    public static AuthViewController getInstance(BaseActivity baseActivity) {
        return new AuthViewController(baseActivity);
    }

    /**
     * The listener gets null when the profile can't be loaded, so the screen leaves the fields
     * editable.
     */
    public void getUserInfo(final OnResultListener<UserInfo> listener) {
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(token), new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo userInfo) {
                listener.onResult(userInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // A failure and a null success both reach the listener as null, so the listener
                // cannot tell them apart.
                listener.onResult(null);
            }
        }, ""));
    }

    /**
     * Sends the picture at imagePath, Base64-encoded, to the recognition service. The listener is
     * called only when the front side of an ID card was recognised.
     */
    public void ocr(String imagePath, final OnResultListener<OcrPersonBean> listener) {
        // readBase64 returns null for an empty path, a missing file or a read error, and all three
        // cases end in the same toast.
        String image = readBase64(imagePath);
        if (Tools.isEmpty(image)) {
            Tools.showToast("图片读取失败");
            return;
        }
        // The dialog opens only after the file has been read, so the early return above leaves no
        // dialog to dismiss.
        showDialog("正在识别");
        DataRepository.sRemoteUserDataRepository.ocrPerson(OCR_APP_CODE, new OcrBody(image), new IRequestCallback<OcrPersonBean>() {
            @Override
            public void onFetchSuccess(OcrPersonBean bean) {
                dismissDialog();
                // A reply without PERSON_ID_ENTITY counts as not recognised, even though the
                // request itself succeeded.
                if (bean == null || bean.getPERSON_ID_ENTITY() == null) {
                    Tools.showToast("未识别到身份证信息");
                    return;
                }
                listener.onResult(bean);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(Tools.isEmpty(errorMessage.getErrorDetail()) ? "识别失败" : errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * Checks the bank card against the holder's name and ID number. The listener is called only
     * when the server accepts the card; any refusal is shown as a toast.
     */
    public void bankAuth(String accountNo, String idCardCode, String name, final OnResultListener<BankAuthBean> listener) {
        // Each value is put into the map as given; HashMap accepts null, so a missing token or
        // field goes in as null.
        Map<String, String> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getToken());
        params.put("accountNo", accountNo);
        params.put("idCardCode", idCardCode);
        params.put("name", name);
        showDialog("身份信息认证中");
        DataRepository.sRemoteUserDataRepository.bankAuthentication(params, new IRequestCallback<BankAuthBean>() {
            @Override
            public void onFetchSuccess(BankAuthBean bankAuthBean) {
                dismissDialog();
                listener.onResult(bankAuthBean);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                dismissDialog();
                Tools.showToast(Tools.isEmpty(errorMessage.getErrorDetail()) ? "认证失败" : errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * The whole file is read into memory before encoding, and Base64 adds a third to the size: a 3
     * MB photo becomes a 4 MB string.
     */
    private static String readBase64(String path) {
        if (Tools.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at end of file; each pass writes only the bytes just read, so a
            // short last read does not copy stale bytes from the buffer.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // NO_WRAP keeps the string on one line, without the line breaks that Base64.DEFAULT
            // inserts every 76 characters.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return null;
        } finally {
            // Closing in finally releases the stream after the successful return as well as after
            // an IOException; an error on close is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
