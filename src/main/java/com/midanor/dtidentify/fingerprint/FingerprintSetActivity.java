/*
 * Lets the user turn fingerprint login on or off, but only commits the change after a fingerprint
 * dialog reports a result. A tap on the checkbox saves the box's new state in checked and adds
 * FingerprintAndPatternFragment with SET_FINGERPRINT_AUTH set to true. The result comes back
 * through the FingerprintAuthListener methods that this activity implements: onSuccess stores
 * checked, and onFailed, onCancel and onDeviceLocked restore and store !checked. Those callbacks
 * rely on a tap having set checked first. On success, the data and app switches follow the new
 * fingerprint state only while pattern login is off.
 */
package com.midanor.dtidentify.fingerprint;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtidentify.FingerprintAndPatternFragment;
import com.midanor.dtidentify.R;
import com.midanor.dtidentify.controller.IdentifyController;

public class FingerprintSetActivity extends BaseActivity implements FingerprintAndPatternFragment.FingerprintAuthListener {

    private TextView mTvTitle;
    private CheckBox mCheckBox;
    private ImageView mIvBack;
    /**
     * Holds the state the user asked for. For example, if the box was off, the tap turns it on and
     * checked becomes true; a cancel then sets the box back to off and stores false.
     */
    private boolean checked;
    private IdentifyController identifyController;

    /**
     * The argument key that tells the dialog fragment it was opened to change the fingerprint
     * setting; this class only ever puts true under it.
     */
    public static final String SET_FINGERPRINT_AUTH = "SetFingerprintAuth";

    @Override
    protected int initLayout() {
        return R.layout.dtidentify_activity_fingerprint_set;
    }

    @Override
    protected void findView() {
        mCheckBox = (CheckBox) findViewById(R.id.cb);
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("指纹密码");
        // The box starts from the stored preference, so it shows the last committed result, not an
        // unfinished tap.
        mCheckBox.setChecked(SharedPreferencesUtil.getFingerprintAuth());
    }

    @Override
    protected void initListener() {
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A CheckBox toggles itself before its click listener runs, so isChecked here
                // already gives the requested new state, not the old one.
                checked = mCheckBox.isChecked();
                FingerprintAndPatternFragment dialogFragment = new FingerprintAndPatternFragment();
                Bundle bundle = new Bundle();
                bundle.putBoolean(SET_FINGERPRINT_AUTH, true);
                dialogFragment.setArguments(bundle);
                // The dialog is added with no container; commitAllowingStateLoss lets the add go
                // through even after the activity state has been saved, at the risk of losing it
                // when the activity is restored.
                getSupportFragmentManager().beginTransaction().add(dialogFragment, "FingerprintSetActivity").commitAllowingStateLoss();
            }
        });

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        findViewById(R.id.tv_protocol).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(FingerprintProtocolActivity.sIntentForFingerprintProtocolActivity(FingerprintSetActivity.this));
            }
        });
    }

    @Override
    public void onFailed() {
        // Undoes the tap in both the box and the stored preference, so the stored setting matches
        // its value from before the tap.
        mCheckBox.setChecked(!checked);
        SharedPreferencesUtil.putFingerprintAuth(!checked);
    }

    @Override
    public void onSuccess() {
        mCheckBox.setChecked(checked);
        SharedPreferencesUtil.putFingerprintAuth(checked);
        if(checked){
            Tools.showToast("指纹开启成功");
            // While pattern login is on, the data and app switches keep their values whichever way
            // fingerprint login changes.
            if(!SharedPreferencesUtil.getPatternAuth()){  //如果图案密码没有开启，则打开数据和应用开关
                SharedPreferencesUtil.putDataAuth(true);
                SharedPreferencesUtil.putAppAuth(true);
            }
        }else{
            Tools.showToast("指纹关闭");
            if(!SharedPreferencesUtil.getPatternAuth()){  //如果图案密码没有开启，则关闭数据和应用开关
                SharedPreferencesUtil.putDataAuth(false);
                SharedPreferencesUtil.putAppAuth(false);
            }
        }
    }

    @Override
    public void onDeviceLocked() {
        // A locked device is handled the same way as a failure, and the earlier setting is put
        // back.
        mCheckBox.setChecked(!checked);
        SharedPreferencesUtil.putFingerprintAuth(!checked);
    }

    @Override
    public void onCancel() {
        // Dismissing the dialog also reverts the setting, so only onSuccess can change it.
        mCheckBox.setChecked(!checked);
        SharedPreferencesUtil.putFingerprintAuth(!checked);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh IdentifyController, bound to this activity, is made on each resume.
        identifyController = new IdentifyController(this);
    }
}
