/*
 * Collects a person's name and ID-card number and sends them through one of several
 * identity-verification routes, chosen by the "title" extra. On start the Yundun controller
 * requests the profile; setUserInfo fills and locks the fields the profile already holds, and
 * afterTextChanged keeps mName, mId and the button in step with whatever the user types. A button
 * press validates the ID, then gotoNext dispatches to the police or ministry check or to one of
 * three face-scan channels, whose SDK callbacks hand results back to the controllers. A toolbar
 * image opens a picker that runs OCR on an ID-card photo and writes the name and number into the
 * fields.
 */
package com.midanor.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.security.rp.RPSDK;
import com.midanor.dtbase.base.BaseTuanActitivy;
import com.midanor.dtbase.dialog.ChooseImgDialog;
import com.midanor.dtbase.utils.ImagePressUtils;
import com.midanor.dtbase.utils.RegExUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.FDBioOnlyTokenInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.AuthIdentity;
import com.midanor.user.R;
import com.midanor.user.controller.AuthViewController;
import com.midanor.user.controller.PoliceAuthController;
import com.midanor.user.controller.YundunAuthController;
import com.midanor.user.dialog.GongAnBuAuthAlterDialog;
import com.eldero.android.utils.CloudWalk;
import com.eldero.android.utils.Constant;
import com.eldero.android.utils.JsRealFaceListener;
import com.eldero.android.utils.RealCallBack;
import com.eldero.android.utils.RealNameUtils;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;
import com.zhihu.matisse.Matisse;

import java.util.List;

public class AuthActivity extends BaseTuanActitivy implements TextWatcher, View.OnClickListener {
    /**
     * Message code that startYunDunSdk posts to mAuthHandler; the handler ignores any other code.
     */
    private static final int START_AUTH = 6;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private Button mBtnAuth;
    private EditText mEtId;
    private EditText mEtName;

    /**
     * True when the profile held a name, so mName keeps the profile's original name and the field
     * is locked; when false, mName comes from typed text.
     */
    private boolean mHasName;
    private boolean mHasId;

    private YundunAuthController mAuthController;
    private PoliceAuthController mPoliceAuthController;

    private String mTitle;
    private String mName;
    private String mId;
    /**
     * Phone from the profile; stays null when the profile has none, which makes channel three stop
     * in gotoNext.
     */
    private String mMobile;

    /**
     * Bound to the looper of the thread that builds the activity, so handleMessage runs there; it
     * sends the ticket ID together with the mName and mId current at handling time.
     */
    private Handler mAuthHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == START_AUTH) {
                String ticketId = (String) msg.obj;
                mAuthController.getFDBioOnlyResult(ticketId, mName, mId);
            }
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.user_activity_name_auth;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mEtId = findViewById(R.id.et_input_id);
        mEtName = findViewById(R.id.et_input_name);
        mBtnAuth = findViewById(R.id.btn_auth);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The title picks the route in gotoNext and must equal one of its literal strings exactly;
        // any other value makes the button do nothing after validation.
        mTitle = getIntent().getStringExtra("title");
        mAuthController = new YundunAuthController(this);
        mPoliceAuthController = new PoliceAuthController(this);
        // Until setUserInfo runs, mHasName and mHasId stay false, so afterTextChanged treats both
        // fields as user input.
        mAuthController.getUserInfo();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mBtnAuth.setOnClickListener(this);
        // Both fields share this watcher, so afterTextChanged re-reads both fields on every edit
        // instead of using its Editable argument.
        mEtId.addTextChangedListener(this);
        mEtName.addTextChangedListener(this);
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    /**
     * 展示个人信息
     * @param userInfo 个人信息model
     */
    public void setUserInfo(UserInfo userInfo) {
        // A null profile or null data falls to the else branch: both fields become editable and
        // the button stays disabled until afterTextChanged sees both filled.
        if (userInfo != null && userInfo.getData() != null) {
            // The field shows getUsername while mName keeps getOriginalName, so the submitted
            // value can differ from the shown one; TYPE_NULL stops keyboard input.
            if (!Tools.isEmpty(userInfo.getData().getOriginalName())) {
                mHasName = true;
                mName = userInfo.getData().getOriginalName();
                mEtName.setText(userInfo.getData().getUsername());
                mEtName.setInputType(InputType.TYPE_NULL);
            } else {
                mHasName = false;
                mEtName.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            if (!Tools.isEmpty(userInfo.getData().getOriginalIdnum())) {
                mHasId = true;
                mId = userInfo.getData().getOriginalIdnum();
                mEtId.setText(userInfo.getData().getIdnum());
                mEtId.setInputType(InputType.TYPE_NULL);
            } else {
                mHasId = false;
                mEtId.setInputType(InputType.TYPE_CLASS_TEXT);
            }

            // mMobile is only ever assigned here, never cleared, so a later profile without a
            // phone keeps the earlier number.
            if (!Tools.isEmpty(userInfo.getData().getOriginalPhone())) {
                mMobile = userInfo.getData().getOriginalPhone();
            }
            // Enabled here only when both values came from the profile; in every other case
            // afterTextChanged decides.
            if (mHasName && mHasId) {
                mBtnAuth.setEnabled(true);
            } else {
                mBtnAuth.setEnabled(false);
            }
        } else {
            mHasId = false;
            mHasName = false;
            mEtId.setInputType(InputType.TYPE_CLASS_TEXT);
            mEtName.setInputType(InputType.TYPE_CLASS_TEXT);
            mBtnAuth.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_auth) {
            // Validation runs on mId, which holds either the profile's original ID or the trimmed
            // typed text; gotoNext is reached only after RegExUtil.isIdentity accepts it.
            if (!RegExUtil.isIdentity(mId)) {
                Tools.showToast("请输入正确的身份证号码");
            } else {
                gotoNext(mTitle);
            }
        } else if (viewId == R.id.iv_left) {
            finish();
        }
    }

    /**
     * 跳转到各个认证接口
     * @param title 标题
     */
    private void gotoNext(String title) {
        // Exact-title dispatch: resident route to the police controller, ministry route to
        // certificationNormal, channel two to a consent dialog, channel one to a Yundun token
        // request, channel three to a face scan; an unmatched title does nothing.
        if (TextUtils.equals("常住人口实名认证", title)) {
            policeAuth();
        } else if (TextUtils.equals("公安部实名认证", title)) {
            mAuthController.certificationNormal(mName, mId);
        } else if (TextUtils.equals("人脸识别认证通道二", title)) {
            showAuthDialog();
        } else if (TextUtils.equals("人脸识别认证通道一", title)) {
            showDialog("身份信息认证中");
            mAuthController.getYundunAuthInfo(mName, mId);
        } else if (TextUtils.equals("人脸识别认证通道三", title)) {
            // Channel three needs the profile phone because setFaceData is given mMobile.
            if (Tools.isEmpty(mMobile)) {
                showToast("手机号码为空");
                return;
            }
            scanFace();
        }
    }

    private void scanFace() {
        Constant.init("YOUR_APP_KEY", "YOUR_APP_ID");
        RealNameUtils.getInstance().setFaceData(this, mName, mId, mMobile, new RealCallBack() {
            @Override
            public void onSuccess(String s, String s1) {
                // Both outcomes report through getFDBioOnlyResultV2Jszwfw: success with an empty
                // first string sends "1" with true, a non-empty one sends "200" with true, and
                // failure sends "1" with false.
                if (Tools.isEmpty(s)) {
                    mAuthController.getFDBioOnlyResultV2Jszwfw("1", mName, mId, true);
                } else {
                    mAuthController.getFDBioOnlyResultV2Jszwfw("200", mName, mId, true);
                }
            }

            @Override
            public void onFail(String s) {
                mAuthController.getFDBioOnlyResultV2Jszwfw("1", mName, mId, false);
            }
        });
    }

    private void startNewScanFace() {
        mAuthController.getTokenByJszw(mMobile, mName, mId);
    }

    public void newScanFace(String ticket) {
        String type;
        // Liveness type comes from the stored user type: type 1 gives "2", any other value, for
        // example 0, gives "1".
        if (SharedPreferencesUtil.getUserType() == 1) {
            type = "2";
        } else {
            type = "1";
        }
        CloudWalk.getInstance().startLiveNew(this, "YOUR_APP_ID", ticket, type, new JsRealFaceListener() {
            @Override
            public void realFaceResult(String s, boolean b, String s1) {
                // Maps the liveness result to the same codes scanFace uses: "200" with true on
                // pass, "1" with false otherwise.
                if (!b) {
                    mAuthController.getFDBioOnlyResultV2Jszwfw("1", mName, mId, false);
                } else {
                    mAuthController.getFDBioOnlyResultV2Jszwfw("200", mName, mId, true);
                }
            }
        });
    }

    /**
     * 公安部人脸实名认证
     */
    private void showAuthDialog() {
        GongAnBuAuthAlterDialog authAlterDialog = new GongAnBuAuthAlterDialog(this);
        authAlterDialog.setOnAuthorityClickListener(new GongAnBuAuthAlterDialog.OnAuthorityClickListener() {
            @Override
            public void onAuthorityClick() {
                // The loading dialog opens before the token request; startYunDunSdk, which
                // receives the token info, dismisses it first.
                if (mAuthController != null) {
                    showDialog("身份信息认证中");
                    mAuthController.getFDBioOnlyToken();
                }
            }
        });
        authAlterDialog.show();
    }

    /**
     * 常住人口实名认证
     */
    private void policeAuth() {
        // An absent token yields the empty-string default.
        String token = SharedPreferencesUtil.getString("access_token", "");
        AuthIdentity identity = new AuthIdentity();
        identity.setToken(token);
        identity.setIdCode(mId);
        identity.setRealName(mName);
        // The ID is upper-cased for the controller, so a trailing lowercase x check digit reaches
        // it as X, while the identity object keeps mId unchanged.
        mPoliceAuthController.policeAuth(identity, mId.toUpperCase(), mName);
    }

    /**
     * 去阿里云认证
     * @param userName 姓名
     * @param idCardNumber 身份证号码
     * @param verifyToken 阿里云提供的验真token
     */
    public void turnToYundun(final String userName, final String idCardNumber, String verifyToken,final String ticketId) {
        // Closes the loading dialog opened by gotoNext's channel-one branch before the SDK screen
        // appears.
        dismissDialog();
        RPSDK.start(verifyToken, this, new RPSDK.RPCompletedListener() {
            @Override
            public void onAuditResult(RPSDK.AUDIT audit, final String code) {
                // Only a pass continues; any other audit result ends with no dialog or toast.
                // Comparing ordinals gives the same answer as comparing the enum constants.
                if(audit.ordinal() == RPSDK.AUDIT.AUDIT_PASS.ordinal()){
                    showDialog("身份信息认证中");
                    mAuthController.changeYundunAuthStatus(userName, idCardNumber, ticketId);
                }
            }

        });
    }

    /**
     * 获取唯一token失败
     */
    public void getYundunTokenFailure(String description) {
        dismissDialog();
        if (!Tools.isEmpty(description)) {
            Tools.showToast(description);
        }
    }

    /**
     * 人脸识别
     * @param fdBioOnlyTokenInfo model
     */
    public void startYunDunSdk(final FDBioOnlyTokenInfo fdBioOnlyTokenInfo) {
        dismissDialog();
        // Null token info or data leaves only the dialog dismissal and starts nothing.
        if (fdBioOnlyTokenInfo != null && fdBioOnlyTokenInfo.getData() != null) {
            RPSDK.startVerifyByNative(fdBioOnlyTokenInfo.getData().getToken(), this, new RPSDK.RPCompletedListener() {
                @Override
                public void onAuditResult(RPSDK.AUDIT audit, String s) {
                    // Posted for every audit value, not only a pass, so getFDBioOnlyResult always
                    // runs with the ticket ID; Message.obtain takes a message from the shared
                    // pool.
                    Message message = Message.obtain();
                    message.obj = fdBioOnlyTokenInfo.getData().getTicketId();
                    message.what = START_AUTH;
                    mAuthHandler.sendMessage(message);
                }
            });
        }

    }

    /**
     * 阿里云认证成功
     */
    public void changeYundunAuthStatusSuccess() {
        dismissDialog();
        Tools.showToast("认证成功");
        // Finishing returns to the previous screen; AuthWayActivity re-requests statuses in its
        // onResume.
        finish();
    }

    /**
     * 阿里云认证失败
     * @param description 错误原因
     */
    public void changeYundunAuthStatusFailure(String description) {
        dismissDialog();
        if (!Tools.isEmpty(description)) {
            Tools.showToast(description);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Four cases by which values the profile supplied. Both: nothing to update. Neither: both
        // fields must be non-blank. ID only: the name field alone decides. Name only: the ID field
        // alone decides. For example, with the ID known, typing " abc " sets mName to "abc" and
        // enables the button; clearing the field disables it but leaves mName as "abc".
        if (mHasId && mHasName) {
            return;
        }
        if (!mHasName && !mHasId) {
            // In this case mName and mId change only while both fields are non-blank, so clearing
            // one keeps the old values but disables the button.
            if (!Tools.isEmpty(mEtName.getText().toString().trim()) && !Tools.isEmpty(mEtId.getText().toString().trim())) {
                mName = mEtName.getText().toString().trim();
                mId = mEtId.getText().toString().trim();
                mBtnAuth.setEnabled(true);
            } else {
                mBtnAuth.setEnabled(false);
            }

        }
        if (mHasId && !mHasName) {
            if (!Tools.isEmpty(mEtName.getText().toString().trim())) {
                mName = mEtName.getText().toString().trim();
                mBtnAuth.setEnabled(true);
            } else {
                mBtnAuth.setEnabled(false);
            }
        }

        if (!mHasId && mHasName) {
            if (!Tools.isEmpty(mEtId.getText().toString().trim())) {
                mId = mEtId.getText().toString().trim();
                mBtnAuth.setEnabled(true);
            } else {
                mBtnAuth.setEnabled(false);
            }
        }
    }

    @Override
    public String getTitleStr() {
        return "身份证信息认证";
    }

    @Override
    public void initBundleExtras(Bundle extras) {

    }

    @Override
    public String getRightStr() {
        return null;
    }

    @Override
    public int getRightImage() {
        // This image triggers rightClick, which opens the OCR photo picker.
        return R.drawable.ocr;
    }

    @Override
    public void rightClick(View view) {
        super.rightClick(view);
        // The picker dialog is created once and reused; the tapped item's tag is 0 for the camera
        // and 1 for the album.
        if (mChooseImgDialog == null) {
            mChooseImgDialog = new ChooseImgDialog();
            mChooseImgDialog.setOnChooseImgItemClick(view1 -> {
                int index = (int) view1.getTag();
                if (index == 0) {
                    checkCameraPermission();
                    imageCapture();
                } else if (index == 1) {
                    checkPhotoPermission();
                    selectScreenshot(1);
                }
            });
        }
        showBottomDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches scale the image at mPhotoPath, run OCR through AuthViewController and
        // write the recognised name and ID into the fields, which fires afterTextChanged. setText
        // still overwrites locked fields, but when both came from the profile afterTextChanged
        // returns at once, so mName and mId keep the profile values.
        switch (requestCode) {
            case REQUEST_CODE_CHOOSE:
                //从相册选择身份证
                if (resultCode == Activity.RESULT_OK) {
                    Matisse.obtainResult(data);
                    List<String> obtainPathResult = Matisse.obtainPathResult(data);
                    // Only the first selected path is used; an empty or null result leaves the
                    // fields unchanged.
                    if (obtainPathResult != null && obtainPathResult.size() > 0) {
                        mPhotoPath = obtainPathResult.get(0);
                        mPhotoPath = ImagePressUtils.scaleImage(mPhotoPath);
                        AuthViewController.getInstance(AuthActivity.this).ocr(mPhotoPath, bean -> {
                            mEtName.setText(bean.getPERSON_ID_ENTITY().getPERSON_NAME());
                            mEtId.setText(bean.getPERSON_ID_ENTITY().getPERSON_ID());
                        });
                    }
                }
                break;
            case REQUEST_CAMERA:
                //拍照识别身份证
                if (resultCode == Activity.RESULT_OK) {
                    // mPhotoPath still holds the capture path set before the camera opened; it is
                    // replaced by the scaled image's path.
                    mPhotoPath = ImagePressUtils.scaleImage(mPhotoPath);
                    AuthViewController.getInstance(AuthActivity.this).ocr(mPhotoPath, bean -> {
                        mEtName.setText(bean.getPERSON_ID_ENTITY().getPERSON_NAME());
                        mEtId.setText(bean.getPERSON_ID_ENTITY().getPERSON_ID());
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * Permission results are matched by request code, 112 for photos and 113 for the camera;
     * grants continue through inherited helpers and denials go to permissionFailed.
     */
    @PermissionYes(112)
    protected void getPictureYes(List<String> images) {
        permissionSuccess(1);
    }

    @PermissionNo(112)
    protected void getPictureNo(List<String> images) {
        permissionFailed();
    }

    @PermissionYes(113)
    protected void getCameraYes(List<String> list) {
        permissionCameraSuccess();
    }

    @PermissionNo(113)
    protected void getCameraNo(List<String> images) {
        permissionFailed();
    }
}
