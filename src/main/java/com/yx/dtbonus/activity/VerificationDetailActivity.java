/*
 * Shows the read-only record of a prize that has already been verified. initView builds the
 * SellerController, then getIntentData encrypts the "prizeCode" extra and requests the record with
 * getVerificationDetail. setData renders the result: the photo with a fallback image, the name,
 * the verification time, the code as text and as a QR image, the instructions, and the winner's
 * and verifier's mobiles. The back button is the only listener.
 */
package com.yx.dtbonus.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.QRCodeUtil;
import com.midanor.dtdataengine.bean.SellerVerifyInfo;
import com.yx.dtbonus.R;
import com.yx.dtbonus.controller.SellerController;
import com.yx.dtbonus.util.EncryptUtil;

public class VerificationDetailActivity extends BaseActivity {

    private static final String TAG = "verification";

    private ImageView     mIvBack;
    private TextView      mTvTitle;
    private ImageView     mIvPrize;
    private TextView      mTvPrizeName;
    private TextView      mTvVerificationTime;
    private View          mVDotted;
    private ImageView     mIvCode;
    private TextView      mTvCode;
    private TextView      mTvDetail;
    /**
     * Filled from getMobile().
     */
    private TextView      mTvPrizedAccount;     // 获奖人手机号码
    /**
     * Filled from getVerifyMobile().
     */
    private TextView      mTvVerificationAccount; // 核销人手机号码
    private SellerController mSellerController;

    @Override
    protected int initLayout() {
        return R.layout.dtbonus_activity_verification_detail;
    }

    @Override
    protected void findView() {
        mIvBack = (ImageView) findViewById(R.id.iv_left);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvPrize = (ImageView) findViewById(R.id.iv_prize);
        mTvPrizeName = (TextView) findViewById(R.id.tv_prize_name);
        mTvVerificationTime = (TextView) findViewById(R.id.tv_prize_claimed_time);
        mVDotted = findViewById(R.id.v_dotted);
        mIvCode = (ImageView) findViewById(R.id.iv_prize_code);
        mTvCode = (TextView) findViewById(R.id.tv_prize_code);
        mTvDetail = (TextView) findViewById(R.id.tv_prize_detail);
        mTvPrizedAccount = (TextView) findViewById(R.id.tv_lottery_account);
        mTvVerificationAccount = (TextView) findViewById(R.id.tv_hexiao_account);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("奖品核销");
        // Draws only this divider in a software layer; the rest of the window keeps its normal
        // rendering.
        mVDotted.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Must come before getIntentData, which uses the controller at once.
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
    }

    private void getIntentData() {
        // Without extras no request is sent and the screen stays empty.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String prizeCode = getIntent().getExtras().getString("prizeCode");
            Log.e(TAG, "the prizeCode is:" + prizeCode);
            // The plaintext code is encrypted before it leaves this screen; the list adapter
            // passes it in unencrypted.
            String secretPrizeCode = EncryptUtil.getInstance(BaseApplication.sContext).encrypt(prizeCode);
            // 获取加密后的奖品码
            Log.e(TAG, "the secret string is:" + secretPrizeCode);

            // This screen calls getVerificationDetail, while the confirm screen uses
            // getVerifyDetail.
            mSellerController.getVerificationDetail(secretPrizeCode);
        }
    }

    public void setData(SellerVerifyInfo result) {
        if (result != null && result.getData() != null) {
            SellerVerifyInfo.DataDTO data = result.getData();
            // The QR payload is the fixed prefix joined to the plaintext code, so code "A1"
            // becomes "smartwj:A1".
            String qrCodeStr = "smartwj:" + data.getPrizeCode();
            RequestOptions options = new RequestOptions();
            // The default prize image replaces the photo when loading fails.
            options.error(R.drawable.dtbonus_img_prize_default);
            Glide.with(this).load(data.getPrizePhoto()).apply(options).into(mIvPrize);
            mTvPrizeName.setText(data.getPrizeName());
            // The label is joined to the raw value, so a null time shows as "核销时间:null".
            mTvVerificationTime.setText("核销时间:" + data.getVerifyTime());
            mTvCode.setText(data.getPrizeCode());
            // Builds a 400×400 bitmap on the calling thread each time setData runs.
            Bitmap qrCodeBitmap = QRCodeUtil.createQRCodeBitmap(qrCodeStr, 400, 400);
            mIvCode.setImageBitmap(qrCodeBitmap);
            mTvDetail.setText(data.getPrizeInstruction());
            mTvPrizedAccount.setText(data.getMobile());
            mTvVerificationAccount.setText(data.getVerifyMobile());
        }
    }
}
