/*
 * Shows the signed-in user's verification level (2 to 5) and lets a level-3 user start a live face
 * check. onCreate reads a token from the "user_info" preferences. If one is stored, initUser posts
 * a signed findUserByToken request and decrypts the reply into the name, card id, level and other
 * fields, and initUserInfo redraws the five level rows from that level. Tapping row four goes
 * through getRealAuth's permission check to startCloud. The outcome comes back as a local
 * broadcast, which, like a back press, sets result code 0 with a "result" extra of "true", "false"
 * or "cancel" and finishes.
 */
package com.eldero.android.jssdklib.realauth;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.eldero.android.jssdklib.R;
import com.eldero.android.utils.CloudWalk;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.CryptoUtils;
import com.eldero.android.utils.http.HttpUtils;
import com.eldero.android.utils.http.callback.RequestCallBack;
import com.eldero.android.utilslibrary.EncryptUtils;
import com.eldero.android.utilslibrary.SPUtils;
import com.eldero.android.utilslibrary.StringUtils;
import com.eldero.android.utilslibrary.ToastUtils;
import com.eldero.android.widget.JmTopBar;
import com.eldero.android.widget.statusbar.StatusBarCompat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 认证等级说明 2=手机认证用户
 * 3=实名认证用户
 * 4=实人认证用户
 * 5=实证认证用户
 */
@SuppressLint("NonConstantResourceId")
public class JSFouthAuthActivity extends AppCompatActivity implements View.OnClickListener {
    private JmTopBar mTopToolBar;
    private ImageView img_user_header;
    private TextView realstatus,reallevel,tv_level1,tv_level2,tv_level3,tv_level4,tv_level5;
    public ProgressDialog pDialog;
    private DefaultBroadcastReceiver receiver;
    /**
     * Starts at "2", so until the lookup reply arrives the click handler treats the user as
     * phone-verified. The reply overwrites it, possibly with an empty string, in which case
     * initUserInfo leaves the rows untouched.
     */
    private String authLevel = "2";//用户认证等级
    /**
     * Read once in onCreate and reused both for the user lookup and as the token handed to the
     * face check in startCloud.
     */
    private String token = "";
    private String userType = "";
    private String realName;//姓名
    private String cardId;//身份证号
    private String uuid;
    private String phone;//用户手机号
     @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.js_fourth_auth);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white));
        mTopToolBar =  findViewById(R.id.top_toolbar);
        img_user_header =findViewById(R.id.img_user_header);
        realstatus =findViewById(R.id.realstatus);
        reallevel =findViewById(R.id.reallevel);
        tv_level1=findViewById(R.id.tv_level1);
        tv_level2=findViewById(R.id.tv_level2);
        tv_level3=findViewById(R.id.tv_level3);
        tv_level4=findViewById(R.id.tv_level4);
        tv_level5=findViewById(R.id.tv_level5);
        mTopToolBar.setOnLeftClickListener(this::onBackPressed);
         tv_level1.setOnClickListener(this);
         tv_level2.setOnClickListener(this);
         tv_level3.setOnClickListener(this);
         tv_level4.setOnClickListener(this);
         tv_level5.setOnClickListener(this);
         //动态人脸广播
         receiver = new DefaultBroadcastReceiver();
         // Only local broadcasts carrying exactly this action reach the receiver, and it stays
         // registered until onDestroy.
         IntentFilter filter = new IntentFilter("action.broadcast.server");
         LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

         pDialog = new ProgressDialog(JSFouthAuthActivity.this);
         pDialog.setMessage("请稍等");
         // The user info is a JSON string; when the key is missing or empty, no lookup is made and
         // the rows keep their layout defaults.
         SPUtils spUtils = SPUtils.init("user_info");//  用户信息SP
         String userinfo = spUtils.getString("userinfo", "");//  用户信息
         if(userinfo!=null&&!"".equals(userinfo))
         {

             try {
                 JSONObject jsonObject = new JSONObject(userinfo);
                 token = jsonObject.optString("token", "");
                 userType = jsonObject.optString("userType", "");
             } catch (JSONException e) {
                 e.printStackTrace();
             }
             initUser(token);
         }

    }
    @SuppressLint("SimpleDateFormat")
    private void initUser(String token) {
         pDialog.show();
         if(!StringUtils.isEmpty(token)) {
            // Produces a 14-digit local-time string that is sent as the "time" field and also fed
            // into the signature, so the two go together.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");

            String timeStamp = df.format(new Date(System.currentTimeMillis()));

            // The signature input is the app mark, the app word and the timestamp joined with no
            // separators. The app word itself is never sent; it is used only here and to decrypt
            // the reply.
            String str_sign = Constant.NEW_APPMARK + Constant.NEW_APPWORD + timeStamp;

            // Hashes the joined string to its MD5 hex form for the "sign" field.
            String sign = EncryptUtils.encryptMD5ToString(str_sign);
            String servicename = "findUserByToken";

            // Wraps the token in a one-key JSON object, for example {"token":"abc"}, sent as the
            // "params" form field.
            Map<String, String> obj = new HashMap<>();
            obj.put("token", token);
            String params = JSON.toJSONString(obj);


            HttpUtils.post("https://gateway.example/gateway/interface.do")
                    .upForms("appmark", Constant.NEW_APPMARK)
                    .upForms("time", timeStamp)
                    .upForms("sign", sign)
                    .upForms("servicename", servicename)
                    .upForms("params", params)
                    .execute(new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(String returnObj) {
                            try {
                                JSONObject jsonObject = new JSONObject(returnObj);

                                String retcode = jsonObject.optString("retcode", "");//000000 成功

                                if (retcode.equals("000000")) {
                                    // The "data" field is ciphertext, decrypted with the same app
                                    // word used in the signature and then parsed as JSON.
                                    String data = jsonObject.optString("data", "");
                                    String jsonStr = CryptoUtils.decrypt(Constant.NEW_APPWORD, data);

                                    JSONObject dataObj = new JSONObject(jsonStr);
                                    realName = dataObj.optString("name", "");
                                    cardId = dataObj.optString("cardid", "");
                                    uuid = dataObj.optString("uuid", "");
                                    // Kept as a string; only "2" through "5" match a branch in
                                    // initUserInfo.
                                    authLevel = dataObj.optString("authlevel", "");
                                    phone = dataObj.optString("mobile", "");
                                    // Dismissed before the rows are redrawn.
                                    pDialog.dismiss();
                                    initUserInfo();

                                } else {
                                    pDialog.dismiss();
                                    ToastUtils.showShort("获取用户等级失败");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFail(int failCode, String message) {
                            pDialog.dismiss();
                            ToastUtils.showShort("获取用户等级失败");
                            // On a transport failure the activity closes without setting any
                            // result.
                            finish();
                        }
                    });
        }

    }

    /**
     * Marks every row up to the user's level as "已认证" with the plain shape, and every row above it
     * as "前往认证" with the selected shape, enabled. For example, level 3 gives rows 1 to 3 verified
     * (row 3 disabled) and rows 4 and 5 enabled. Rows 1 and 2 are never enabled or disabled here.
     */
    public void initUserInfo() {
        if(!StringUtils.isEmpty(authLevel)) {
            // The header image is set for any non-empty level, even one that matches no branch
            // below.
            img_user_header.setBackground(this.getResources().getDrawable(R.drawable.user_login));
            if ("2".equals(authLevel)) {
                reallevel.setText("认证等级:二级");
                realstatus.setText("手机认证用户");
                tv_level1.setText("已认证");
                tv_level2.setText("已认证");
                tv_level3.setText("前往认证");
                tv_level4.setText("前往认证");
                tv_level5.setText("前往认证");
                tv_level1.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level2.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level3.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                tv_level4.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                tv_level5.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                tv_level3.setEnabled(true);
                tv_level4.setEnabled(true);
                tv_level5.setEnabled(true);
            } else if ("3".equals(authLevel)) {
                reallevel.setText("认证等级:三级");
                realstatus.setText("实名认证用户");
                tv_level1.setText("已认证");
                tv_level2.setText("已认证");
                tv_level3.setText("已认证");
                tv_level4.setText("前往认证");
                tv_level5.setText("前往认证");
                tv_level1.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level2.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level3.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level4.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                tv_level5.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                tv_level3.setEnabled(false);
                tv_level4.setEnabled(true);
                tv_level5.setEnabled(true);
            } else if ("4".equals(authLevel)) {
                reallevel.setText("认证等级:四级");
                realstatus.setText("实人认证用户");
                tv_level1.setText("已认证");
                tv_level2.setText("已认证");
                tv_level3.setText("已认证");
                tv_level4.setText("已认证");
                tv_level5.setText("前往认证");
                tv_level1.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level2.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level3.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level4.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level5.setBackgroundResource(R.drawable.js_fouth_auth_shape_selected);
                tv_level3.setEnabled(false);
                tv_level4.setEnabled(false);
                tv_level5.setEnabled(true);
            } else if ("5".equals(authLevel)) {
                reallevel.setText("认证等级:五级");
                realstatus.setText("实证认证用户");
                tv_level1.setText("已认证");
                tv_level2.setText("已认证");
                tv_level3.setText("已认证");
                tv_level4.setText("已认证");
                tv_level5.setText("已认证");
                tv_level1.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level2.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level3.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level4.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level5.setBackgroundResource(R.drawable.js_fouth_auth_shape);
                tv_level3.setEnabled(false);
                tv_level4.setEnabled(false);
                tv_level5.setEnabled(false);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Rows 1 and 2 are registered but have no branch, so tapping them does nothing. Row 3
        // always answers "not supported" and row 5 answers "updating".
        int i = v.getId();
        if (i == R.id.tv_level3) {
            ToastUtils.showShort("暂不支持该功能");

        } else if (i == R.id.tv_level4) {
            // Only level 3 proceeds to the face check; levels 4 and 5 fall through silently, and
            // initUserInfo has already disabled row four for them.
            if ("2".equals(authLevel)) {
                ToastUtils.showShort("请先进行实名用户认证！");
            } else if ("3".equals(authLevel)) {//进行实人认证
                // Both values come from the lookup reply, since the face check needs an identity
                // already on record.
                if (!StringUtils.isEmpty(realName) && !StringUtils.isEmpty(cardId)) {
                    getRealAuth();
                } else {
                    ToastUtils.showShort("请完善信息");

                }

            }

        } else if (i == R.id.tv_level5) {
            ToastUtils.showShort("持续更新中");

        }

    }
    /**
     * On API 23 and above, collects the storage and camera permissions not yet granted. If none
     * are missing it starts the check at once; otherwise it requests them and
     * onRequestPermissionsResult resumes. Below API 23 permissions are granted at install, so it
     * starts directly.
     */
    public void getRealAuth() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0才用动态权限
            List<String> permissions = null;
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (this.checkSelfPermission(Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                // The list is created lazily, so a null list afterwards means nothing is missing.
                if(permissions==null)
                permissions = new ArrayList<>();
                permissions.add(Manifest.permission.CAMERA);
            }
            if(permissions==null)
            {
                startCloud();
            }
            else{
                String[] permissionsStr = new String[permissions.size()];
                permissions.toArray(permissionsStr);
                // Request code 0 must match the check in onRequestPermissionsResult, or the check
                // never starts after the grant.
                this.requestPermissions(permissionsStr, 0);
            }



        } else {
            startCloud();
        }
    }
    private void startCloud() {
        //调用动态人脸认证
        CloudWalk.getInstance().startLiveNew(JSFouthAuthActivity.this,"YOUR_APP_MARK",token,"1","auth");

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check and clearing keep a second onDestroy call from unregistering the same
        // receiver twice.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
            receiver = null;
        }
    }
     private class DefaultBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Read on each broadcast, so a result whose stored tag is anything other than "auth"
            // is ignored and the screen stays open.
            SPUtils spUtils = SPUtils.init("cloudWalk");
            String faceFrom = spUtils.getString("faceFrom");
            if(faceFrom.equals("auth")) {
                // 10 is the only value treated as success; any other value, including the default
                // 0 when the extra is missing, counts as failure.
                int result = intent.getIntExtra("result", 0);

                if(result==10)
                {
                    ToastUtils.showShort("认证成功");
                    Intent interdata = new Intent();
                    interdata.putExtra("result", "true");
                    // The result code is 0 for success, failure and cancel alike, so the caller
                    // must read the "result" extra string to tell them apart.
                    JSFouthAuthActivity.this.setResult(0,interdata);
                    finish();
                }
                else{
                    ToastUtils.showShort("认证失败");
                    Intent interdata = new Intent();
                    interdata.putExtra("result", "false");
                    JSFouthAuthActivity.this.setResult(0,interdata);
                    finish();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The face check starts only when every requested permission was granted.
        if (requestCode == 0) {
            // Starts false for an empty grantResults array, as when the request is interrupted, so
            // an empty reply counts as a denial.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                startCloud();
            } else {
                // Nothing retries the request; the user has to tap row four again, which repeats
                // the permission check.
                Toast.makeText(this,"权限检测失败，请检查应用权限设置",Toast.LENGTH_SHORT).show();
            }

        }

    }

    @Override
    public void onBackPressed() {
        // Also reached from the top bar's left button, wired to onBackPressed in onCreate, so both
        // report "cancel".
        Intent interdata = new Intent();
        interdata.putExtra("result", "cancel");
        setResult(0,interdata);
        finish();
    }



}
