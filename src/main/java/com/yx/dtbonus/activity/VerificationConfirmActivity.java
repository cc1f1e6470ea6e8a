/*
 * Shows one prize looked up by its code and lets the user confirm its verification. initView
 * builds a SellerController bound to this activity, then getIntentData encrypts the "prizeCode"
 * extra and asks the controller for the prize detail. setData fills the views from a
 * SellerVerifyInfo result and caches the prize name and mobile. The confirm button sends the same
 * encrypted code to verifyPrize, and verify() opens a success dialog from the cached values.
 * Completing that dialog returns RESULT_OK to the caller and closes the screen.
 */
package com.yx.dtbonus.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtdataengine.bean.SellerVerifyInfo;
import com.yx.dtbonus.R;
import com.yx.dtbonus.controller.SellerController;
import com.yx.dtbonus.dialog.VerificationSuccessAlertDialog;
import com.yx.dtbonus.util.EncryptUtil;

public class VerificationConfirmActivity extends BaseActivity {

    private static final String TAG = "VerificationConfirm";

    private ImageView     mIvBack;
    private TextView      mTvTitle;
    private ImageView     mIvPrize;
    private TextView      mTvName;
    private TextView      mTvCode;
    private TextView      mTvDetail;
    private TextView      mTvPrizedAccount;
    private TextView      mTvConfirm;
    private SellerController mSellerController;
    /**
     * Plaintext code from the intent; it is only logged and encrypted here.
     */
    private String        mPrizeCode;        // 奖品码
    /**
     * Set once in getIntentData and reused by the confirm click, so the detail request and the
     * verify request carry the same ciphertext; it stays null when the intent has no extras.
     */
    private String        mSecretPrizeCode;  // 加密的奖品码
    /**
     * Stays null until setData receives non-null data, and verify() passes it to the dialog as is.
     */
    private String        mDialogMobile;     // 用户手机号码
    private String        mDialogPrizeName;  // 奖品名称


    @Override
    protected int initLayout() {
        return R.layout.dtbonus_activity_verification_confirm;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvPrize = (ImageView) findViewById(R.id.iv_prize);
        mTvName = (TextView) findViewById(R.id.tv_prize_name);
        mTvCode = (TextView) findViewById(R.id.tv_prize_code);
        mTvDetail = (TextView) findViewById(R.id.tv_prize_detail);
        mTvPrizedAccount = (TextView) findViewById(R.id.tv_prized_account);
        mTvConfirm = (TextView) findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("奖品核销");
        // The controller must exist before getIntentData runs, because that method calls it
        // straight away.
        mSellerController = new SellerController(this);
        getIntentData();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the encrypted code, not mPrizeCode.
                mSellerController.verifyPrize(mSecretPrizeCode);
            }
        });
    }

    /**
     * Completing the dialog sets RESULT_OK before finishing, so the launching screen can tell that
     * verification went through.
     */
    private void showSuccessDialog(String prizeName, String prizeAccount) {
        VerificationSuccessAlertDialog dialog = new VerificationSuccessAlertDialog();
        dialog.show(getSupportFragmentManager(), "");
        dialog.setOnCompleteClick(new VerificationSuccessAlertDialog.OnCompleteClick() {
            @Override
            public void onCompleteClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        dialog.setPrizeName(prizeName);
        dialog.setPrizeAccount(prizeAccount);
    }

    private void getIntentData() {
        // Without extras no request is made and the views keep their layout defaults.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mPrizeCode = getIntent().getExtras().getString("prizeCode");
            Log.e(TAG, "the prizeCode is:" + mPrizeCode);
            // Encrypts with the application-wide context, so the helper does not hold this
            // activity.
            mSecretPrizeCode = EncryptUtil.getInstance(BaseApplication.sContext).encrypt(mPrizeCode);
            // 获取加密后的奖品码
            Log.e(TAG, "the secret string is:" + mSecretPrizeCode);
            mSellerController.getVerifyDetail(mSecretPrizeCode);
        }
    }

    public void setData(SellerVerifyInfo result) {
        // A null result or null data leaves both the views and the cached dialog fields unchanged.
        if (result != null && result.getData() != null) {
            mDialogPrizeName = result.getData().getPrizeName();
            mDialogMobile = result.getData().getMobile();
            mTvName.setText(result.getData().getPrizeName());
            // Glide ties this load to the activity lifecycle.
            Glide.with(this).load(result.getData().getPrizePhoto()).into(mIvPrize);
            mTvCode.setText(result.getData().getPrizeCode());
            mTvPrizedAccount.setText(result.getData().getMobile());
            mTvDetail.setText(result.getData().getPrizeInstruction());
        }
    }

    /**
     * Uses only what setData cached, so it shows nulls if no detail has arrived yet.
     */
    public void verify() {
        showSuccessDialog(mDialogPrizeName, mDialogMobile);
    }
}
