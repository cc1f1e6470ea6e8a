/*
 * Opens the phone dialer or the SMS app from a bridge call, using the phoneNumber sent by the
 * page. Both methods only launch an Intent and send a callback only on failure.
 */
package com.midanor.dthybridlib.biz;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.midanor.dthybridlib.internal.jsbridge.BridgeWebView;
import com.midanor.dthybridlib.internal.jsbridge.CallBackFunction;
import com.midanor.dthybridlib.internal.result.FailResult;
import com.midanor.dthybridlib.internal.utils.ResultCallBack;

import org.json.JSONObject;

public class Telephone {
    private Context context;
    private BridgeWebView webView;

    public Telephone(BridgeWebView webView,Context context) {
        this.webView = webView;
        this.context = context;
    }

    public void call(String data, CallBackFunction function) {
        // Without CALL_PHONE the page is told to grant it first and the system permission request
        // (request code 12) is shown; the call is not retried after the user answers.
        if (PackageManager.PERMISSION_DENIED == ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE)) {
            function.onCallBack(new FailResult("请先授予打电话权限").toJson());
            ActivityCompat.requestPermissions((Activity) context,new String[]{Manifest.permission.CALL_PHONE},12);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The raw number is prefixed with "tel:", for example "tel:123456"; ACTION_DIAL shows
            // the number in the dialer for the user to confirm.
            Uri uri = Uri.parse("tel:" + jsonObject.getString("phoneNumber"));
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            context.startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new ResultCallBack().onFailResult("失败"));
        }

    }

    public void sms(String data, CallBackFunction function) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // phoneNumber and text are both required; a missing one ends in the "失败" reply.
            String number = jsonObject.getString("phoneNumber");
            String smsBody = jsonObject.getString("text");
            Uri smsToUri = Uri.parse("sms:" + number);
            Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
            // sms_body pre-fills the message text in the SMS app opened for the sms: URI.
            intent.putExtra("sms_body", smsBody);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            function.onCallBack(new ResultCallBack().onFailResult("失败"));
        }

    }
}
