/*
 * Shows the details of a prize that has already been claimed. On start it reads the prize code
 * from the launching intent, encrypts it and asks a LotteryController for the prize detail.
 * setData then fills the screen from a PrizeDetailInfo: photo, name, claim time, code, rules, a QR
 * image of the code prefixed with "smartwj:", and the first listed merchant, whose number the
 * phone button dials.
 */
package com.yx.dtbonus.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseApplication;
import com.midanor.dtbase.utils.QRCodeUtil;
import com.midanor.dtdataengine.bean.PrizeDetailInfo;
import com.yx.dtbonus.R;
import com.yx.dtbonus.controller.LotteryController;
import com.yx.dtbonus.util.EncryptUtil;

public class ClaimedPrizeDetailActivity extends BaseActivity {

    private static final String TAG = "Claimed";
    private ImageView mIvBack, mIvPrize, mIvPrizedCode, mIvPhone;
    private TextView mTvTitle, mTvPrizeName, mTvPrizeClaimedTime, mTvPrizeCode,
            mTvPrizeDetail, mTvSellerName, mTvSellerAddress;
    private View mVDotted;
    private LinearLayout mLlSeller, mLlLocation;
    private LotteryController mLotteryController;
    /**
     * Mobile number of the first merchant from the last detail shown. It stays null until setData
     * finds a merchant, and the phone button's handler reads it.
     */
    private String mSellerPhone;

    @Override
    protected int initLayout() {
        return R.layout.dtbonus_activity_claimed_prize_detail;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mIvPrize = findViewById(R.id.iv_prize);
        mTvPrizeName = findViewById(R.id.tv_prize_name);
        mTvPrizeClaimedTime = findViewById(R.id.tv_prize_claimed_time);
        mTvPrizeCode = findViewById(R.id.tv_prize_code);
        mVDotted = findViewById(R.id.v_dotted);
        mIvPrizedCode = findViewById(R.id.iv_prize_code);
        mTvPrizeDetail = findViewById(R.id.tv_prize_detail);
        mLlSeller = findViewById(R.id.ll_seller);
        mLlLocation = findViewById(R.id.ll_location);
        mTvSellerName = findViewById(R.id.tv_seller_name);
        mTvSellerAddress = findViewById(R.id.tv_seller_address);
        mIvPhone = findViewById(R.id.iv_phone);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("奖品详情");
        // Puts only the dotted separator on a software layer; the rest of the window keeps its
        // default layer type.
        mVDotted.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //实例化controller
        mLotteryController = new LotteryController(this);
        // initView uses views that findView assigns, and the controller must exist before
        // getIntentData sends the detail request through it.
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

        mLlLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mIvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mSellerPhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        });
    }

    private void getIntentData() {
        // No request is made when the intent has no extras. Otherwise the "prizeCode" extra is
        // encrypted with EncryptUtil, and only the encrypted string is passed to getPrizeDetail.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String prizeCode = getIntent().getExtras().getString("prizeCode");
            Log.e(TAG, "the prizeCode is:" + prizeCode);
            String encryptString = EncryptUtil.getInstance(BaseApplication.sContext).encrypt(prizeCode);
            Log.e(TAG, "the secret string is:" + encryptString);
            mLotteryController.getPrizeDetail(encryptString);
        }
    }

    /**
     * Nothing in this class calls setData. A null info or null data leaves the screen unchanged;
     * otherwise every field is filled from the same DataDTO.
     */
    public void setData(PrizeDetailInfo info) {
        if (info != null && info.getData() != null) {
            String prizeCode = info.getData().getPrizeCode();
            // The QR payload is the code behind a fixed prefix, so code "A123" gives
            // "smartwj:A123". SellerActivity strips these eight characters from scanned text to
            // get the code back.
            String qrCodeInfo = "smartwj:" + prizeCode;
            //奖品图片
            RequestOptions requestOptions = new RequestOptions();
            // If the photo fails to load, Glide shows the default prize drawable instead.
            requestOptions.error(R.drawable.dtbonus_img_prize_default);
            Glide.with(this).load(info.getData().getPrizePhoto()).apply(requestOptions).into(mIvPrize);
            //奖品名称
            mTvPrizeName.setText(info.getData().getPrizeName());
            //领取时间
            mTvPrizeClaimedTime.setText("领取时间:" + info.getData().getCashTime());
            //核销码
            mTvPrizeCode.setText(prizeCode);
            //奖品详情
            mTvPrizeDetail.setText(info.getData().getPrizeInstruction());
            //核销二维码
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(qrCodeInfo, 400, 400);
            mIvPrizedCode.setImageBitmap(bitmap);
            //核销商户列表
            if (info.getData().getLotteryWinMerchantList() == null ||
                    info.getData().getLotteryWinMerchantList().isEmpty() ||
                    info.getData().getLotteryWinMerchantList().get(0) == null) {
                // Hides the whole seller block when the merchant list is null, empty or starts
                // with a null entry.
                mLlSeller.setVisibility(View.GONE);
            } else {
                // Only the first merchant is shown: with three merchants, entries 1 and 2 are
                // ignored. Its mobile number becomes the one the phone button dials.
                PrizeDetailInfo.DataDTO.LotteryWinMerchantListDTO lotteryWinMerchantListDTO = info.getData().getLotteryWinMerchantList().get(0);
                mLlSeller.setVisibility(View.VISIBLE);
                //商户名称
                mTvSellerName.setText(lotteryWinMerchantListDTO.getName());
                //商户地址
                mTvSellerAddress.setText(lotteryWinMerchantListDTO.getAddress());
                //商户手机号
                mSellerPhone = lotteryWinMerchantListDTO.getMobile();
            }
        }
    }
}
