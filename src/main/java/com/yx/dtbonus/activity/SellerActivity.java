/*
 * Merchant home screen showing monthly and total verification counts and a paged list of verified
 * prizes. A verification starts either by typing the code in InputCodeActivity or by scanning a QR
 * code, whose "smartwj:"-prefixed text is cut down to the code for VerificationConfirmActivity.
 * Each onResume asks the SellerController for the counts and the first page. setData replaces the
 * list, setMoreData appends to it, and both share mPageNum and mTotal with the pull-up handler.
 */
package com.yx.dtbonus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.LotteryStatistics;
import com.midanor.dtdataengine.bean.SellerLotteryList;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.yx.dtbonus.R;
import com.yx.dtbonus.adapter.ClaimedPrizeAdapter;
import com.yx.dtbonus.controller.SellerController;
import com.zhq.dtqrcode.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

public class SellerActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack, mIvInput, mIvScan;
    private TextView mTvTitle, mTvHeXiao, mTvHeXiaoTotal;
    private LinearLayout mLlUp, mLlData, mLlEmpty;
    private RecyclerView mRvClaimedPrize;
    /**
     * Request code for the scanner started by openCaptureActivity and checked in onActivityResult.
     */
    private static final int SCAN_CODE = 1101;
    private SellerController mSellerController;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Backing list handed to ClaimedPrizeAdapter; setData and setMoreData change it in place and
     * then notify that adapter.
     */
    private List<SellerLotteryList.DataDTO.Item> mList = new ArrayList<>();
    /**
     * Page number the next load-more asks for. setData sets it to 2 when more pages exist, and
     * setMoreData advances it after each appended page.
     */
    private int mPageNum = 1;
    private int mPageSize = 10;
    private ClaimedPrizeAdapter mClaimedPrizeAdapter;
    /**
     * Total item count from the last first-page response; setMoreData compares the list size
     * against it.
     */
    private int mTotal;

    @Override
    protected int initLayout() {
        return R.layout.dtbonus_activity_seller;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mIvInput = findViewById(R.id.iv_input);
        mIvScan = findViewById(R.id.iv_scan);
        mLlUp = findViewById(R.id.ll_up);
        mTvHeXiao = findViewById(R.id.tv_hexiao);
        mTvHeXiaoTotal = findViewById(R.id.tv_hexiao_total);
        mLlData = findViewById(R.id.ll_data);
        mSmartRefreshLayout = findViewById(R.id.smart_data);
        mRvClaimedPrize = findViewById(R.id.rv_claimed_prize);
        mLlEmpty = findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mSellerController = new SellerController(this);
        initRv();
        initRefreshLayout();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mIvInput.setOnClickListener(this);
        mIvScan.setOnClickListener(this);
    }

    private void initRv() {
        mClaimedPrizeAdapter = new ClaimedPrizeAdapter(this, mList);
        mRvClaimedPrize.setLayoutManager(new LinearLayoutManager(this));
        mRvClaimedPrize.setAdapter(mClaimedPrizeAdapter);
    }

    private void initRefreshLayout() {
        mSmartRefreshLayout.setEnableRefresh(true);
        // Automatic loading at the end of the list is off, so more pages load only when the user
        // pulls up.
        mSmartRefreshLayout.setEnableAutoLoadmore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh restarts paging at page 1; setData later moves mPageNum on to 2 if the
                // total exceeds one page.
                mPageNum = 1;
                mSellerController.getVerificationList(mPageNum, mPageSize);
                // The indicator closes after a fixed 1000 ms delay, not when the response arrives.
                mSmartRefreshLayout.finishRefresh(1000);
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                mSellerController.getMoreVerificationList(mPageNum, mPageSize);
                mSmartRefreshLayout.finishLoadmore(1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.iv_input) {
            turnToNextActivity(InputCodeActivity.class);
        } else if (id == R.id.iv_scan) {
            openCaptureActivity();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the counts and the first page each time the screen comes back to the front, for
        // example after a verification. The null check skips this if initView has not yet created
        // the controller.
        if (mSellerController != null) {
            mSellerController.getNumber();
            mSellerController.getVerificationList(1, mPageSize);
        }
    }

    private void openCaptureActivity() {
        Intent intent = new Intent(this, CaptureActivity.class);
        startActivityForResult(intent, SCAN_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                String codeStr = data.getStringExtra("result");
                // The scanner returns its text in the "result" extra. substring(8) drops the eight
                // characters of "smartwj:", so "smartwj:A123" yields "A123"; text without the
                // prefix only shows a toast.
                if (codeStr.contains("smartwj:")) {
                    String prizeCode = codeStr.substring(8);
                    Bundle bundle = new Bundle();
                    bundle.putString("prizeCode", prizeCode);
                    // Unlike InputCodeActivity, this opens the confirmation without asking for a
                    // result; onResume reloads the counts and list when the user comes back.
                    turnToNextActivity(VerificationConfirmActivity.class, bundle);
                } else {
                    Tools.showToast("您所扫描的核销码不对，请确认后重试");
                }
            }
        }
    }

    public void setNumber(LotteryStatistics info) {
        if (info != null && info.getData() != null) {
            mTvHeXiao.setText(info.getData().getMonthVerifyCount() + "");
            mTvHeXiaoTotal.setText(info.getData().getTotalVerifyCount() + "");
            mTvTitle.setText(info.getData().getMerchantName());
        } else {
            mTvHeXiao.setText("0");
            mTvHeXiaoTotal.setText("0");
        }
    }

    public void setData(SellerLotteryList info) {
        if (info == null || info.getData() == null || info.getData().getList() == null || info.getData().getList().isEmpty()) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mLlData.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mLlData.setVisibility(View.VISIBLE);
            mTotal = info.getData().getTotal();
            // Load-more is enabled only when the total exceeds one page. For example, a total of
            // 25 with a page size of 10 enables it and points mPageNum at page 2.
            if (mTotal > mPageSize) {
                mSmartRefreshLayout.setEnableLoadmore(true);
                mSmartRefreshLayout.setEnableLoadmoreWhenContentNotFull(true);
                mPageNum = 2;
            } else {
                mSmartRefreshLayout.setEnableLoadmore(false);
            }
            mList.clear();
            mList.addAll(info.getData().getList());
            mClaimedPrizeAdapter.notifyDataSetChanged();
        }
    }

    public void setMoreData(SellerLotteryList info) {
        // Appends while the list is shorter than mTotal, and disables load-more once it is not.
        // With 25 items and pages of 10, pages 2 and 3 bring the list to 20 and then 25 and
        // mPageNum to 4. The next pull-up requests page 4, and its response only switches
        // load-more off.
        if (mList.size() < mTotal) {
            mList.addAll(info.getData().getList());
            mClaimedPrizeAdapter.notifyDataSetChanged();
            mPageNum++;
        } else {
            mSmartRefreshLayout.setEnableLoadmore(false);
            mSmartRefreshLayout.setEnableLoadmoreWhenContentNotFull(false);
        }
    }
}
