/*
 * Shows the details of a prize not yet claimed. It encrypts the "prizeCode" extra and requests the
 * detail through LotteryController. setData then fills in the name, redemption window, code,
 * photo, rules and a QR image of the code prefixed with "smartwj:". Every merchant in the detail's
 * list is shown in a RecyclerView through SellerRouteAdapter, backed by mList.
 */
package com.yx.dtbonus.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.yx.dtbonus.adapter.SellerRouteAdapter;
import com.yx.dtbonus.controller.LotteryController;
import com.yx.dtbonus.util.EncryptUtil;

import java.util.ArrayList;
import java.util.List;

public class UnclaimedPrizeDetailActivity extends BaseActivity {

    private static final String TAG = "Unclaimed";
    private ImageView mIvBack, mIvPrize, mIvPrizeCode;
    private TextView mTvTitle, mTvPrizeName, mTvPrizeTime, mTvPrizeCode, mTvPrizeDetail;
    private View mVDotted;
    private LinearLayout mLlRoute;
    private RecyclerView mRvPrizeSeller;
    /**
     * Merchants listed in the route section; setData replaces its contents and notifies
     * mSellerRouteAdapter.
     */
    private List<PrizeDetailInfo.DataDTO.LotteryWinMerchantListDTO> mList = new ArrayList<>();
    private SellerRouteAdapter mSellerRouteAdapter;
    private LotteryController mLotteryController;

    @Override
    protected int initLayout() {
        return R.layout.dtbonus_activity_unclaimed_prize_detail;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mIvPrize = findViewById(R.id.iv_prize);
        mTvPrizeName = findViewById(R.id.tv_prize_name);
        mTvPrizeTime = findViewById(R.id.tv_prize_outdated_time);
        mVDotted = findViewById(R.id.v_dotted);
        mIvPrizeCode = findViewById(R.id.iv_prize_code);
        mTvPrizeCode = findViewById(R.id.tv_prize_code);
        mTvPrizeDetail = findViewById(R.id.tv_prize_detail);
        mLlRoute = findViewById(R.id.ll_route);
        mRvPrizeSeller = findViewById(R.id.rv_prize_sellers);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("奖品详情");
        // Only the dotted separator is switched to a software layer.
        mVDotted.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //实例化controller
        mLotteryController = new LotteryController(this);
        // The adapter is attached before getIntentData sends the detail request, so it already
        // exists when the request goes out.
        initRv();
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

    private void initRv() {
        mSellerRouteAdapter = new SellerRouteAdapter(this, mList);
        mRvPrizeSeller.setLayoutManager(new LinearLayoutManager(this));
        mRvPrizeSeller.setAdapter(mSellerRouteAdapter);
    }

    private void getIntentData() {
        // No request is made when the intent has no extras; otherwise only the
        // EncryptUtil-encrypted form of the code is passed to getPrizeDetail.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String prizeCode = getIntent().getExtras().getString("prizeCode");
            Log.e(TAG, "the prizeCode is:" + prizeCode);
            String encryptString = EncryptUtil.getInstance(BaseApplication.sContext).encrypt(prizeCode);
            Log.e(TAG, "the secret string is:" + encryptString);
            mLotteryController.getPrizeDetail(encryptString);
        }
    }

    /**
     * Nothing in this class calls setData, and a null info or null data leaves the screen
     * untouched. The redemption window is shown as the start and end times joined by a hyphen
     * after the label.
     */
    public void setData(PrizeDetailInfo info) {
        if (info != null && info.getData() != null) {
            String prizeCode = info.getData().getPrizeCode();
            // Uses the same payload format as the claimed screen: "A123" becomes "smartwj:A123",
            // which SellerActivity's scan handler turns back into "A123".
            String qrCodeInfo = "smartwj:" + prizeCode;
            //奖品名称
            mTvPrizeName.setText(info.getData().getPrizeName());
            //兑换时间
            mTvPrizeTime.setText("兑换时间:" + info.getData().getCashStartTime() + "-" + info.getData().getCashEndTime());
            //奖品核销码
            mTvPrizeCode.setText(prizeCode);
            RequestOptions requestOptions = new RequestOptions();
            // Falls back to the default prize drawable if the photo cannot be loaded.
            requestOptions.error(R.drawable.dtbonus_img_prize_default);
            Glide.with(this).load(info.getData().getPrizePhoto()).apply(requestOptions).into(mIvPrize);
            //奖品规则
            mTvPrizeDetail.setText(info.getData().getPrizeInstruction());
            //奖品核销二维码
            Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(qrCodeInfo, 400, 400);
            mIvPrizeCode.setImageBitmap(bitmap);
            //核销商户列表
            if (info.getData().getLotteryWinMerchantList() == null ||
                    info.getData().getLotteryWinMerchantList().isEmpty()) {
                // Hides the route section when the merchant list is null or empty.
                mLlRoute.setVisibility(View.GONE);
            } else {
                mLlRoute.setVisibility(View.VISIBLE);
                // Shows all merchants, not just the first. Clearing before adding keeps entries
                // from an earlier setData from piling up.
                mList.clear();
                mList.addAll(info.getData().getLotteryWinMerchantList());
                mSellerRouteAdapter.notifyDataSetChanged();
            }
        }
    }
}
