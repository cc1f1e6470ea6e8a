/*
 * Runs the lottery screen. initView asks LotteryController for the activity details and the
 * winners list, and onResume asks for the remaining draws. The public set methods fill the screen
 * from the answers and record mRaffleLoaded and mNum. startLottery reads that state to decide
 * between logging in, asking again for missing data, or drawing. setGameFinish shows the result
 * and asks again for draws and winners. A main-thread handler rotates the winners list and is
 * emptied in onDestroy.
 */
package com.yx.dtbonus.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LotteryInfo;
import com.midanor.dtdataengine.bean.LotteryRaffleInfo;
import com.midanor.dtdataengine.bean.LotteryRollInfo;
import com.yx.dtbonus.R;
import com.yx.dtbonus.controller.LotteryController;
import com.yx.dtbonus.dialog.LotteryFailedDialog;
import com.yx.dtbonus.dialog.LotterySuccessDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖：活动信息、中奖播报、剩余次数和抽奖。抽奖本身在服务器上进行，这里只展示结果。
 * Reached from the home gallery banner through the link wjzwfw://Lottery.
 */
public class BonusActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 中奖播报每条停留的时间
     */
    private static final long ROLL_INTERVAL = 3000;

    private ImageView mIvBack;
    private TextView mTvTitle, mTvRaffleName, mTvRaffleTime, mTvRoll, mTvNum, mTvStart, mTvRaffleRule;
    private LinearLayout mLlPrizes;
    private LotteryController mLotteryController;
    /**
     * 剩余抽奖次数；-1 表示还没拿到（未登录或请求失败）
     */
    private int mNum = -1;
    private boolean mRaffleLoaded;
    private final List<String> mRollList = new ArrayList<>();
    private int mRollIndex;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself every ROLL_INTERVAL and steps the index round the list. With three lines it
     * shows 0, 1, 2, then (2 + 1) % 3 = 0 again. An emptied list ends the loop.
     */
    private final Runnable mRollRunnable = new Runnable() {
        @Override
        public void run() {
            if (mRollList.isEmpty()) {
                return;
            }
            mRollIndex = (mRollIndex + 1) % mRollList.size();
            mTvRoll.setText(mRollList.get(mRollIndex));
            mHandler.postDelayed(this, ROLL_INTERVAL);
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.dtbonus_activity_bonus;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mTvRaffleName = findViewById(R.id.tv_raffle_name);
        mTvRaffleTime = findViewById(R.id.tv_raffle_time);
        mTvRoll = findViewById(R.id.tv_roll);
        mLlPrizes = findViewById(R.id.ll_prizes);
        mTvNum = findViewById(R.id.tv_num);
        mTvStart = findViewById(R.id.tv_start);
        mTvRaffleRule = findViewById(R.id.tv_raffle_rule);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("幸运抽奖");
        mLotteryController = new LotteryController(this);
        // onResume uses mLotteryController, so this must have run before the first onResume.
        mLotteryController.getRaffleInfo();
        mLotteryController.getLotteryWinRollInfo();
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(this);
        mTvStart.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 每次回到页面（比如登录回来）都重新取剩余次数
        if (Tools.isLogin()) {
            mLotteryController.getNum();
        } else {
            // Reset so that a draw count from an earlier login isn't reused after logging out.
            mNum = -1;
            mTvNum.setText("登录后即可参与抽奖");
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the winners rotation, so no posted runnable touches views or keeps this activity
        // after it is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_left) {
            finish();
        } else if (id == R.id.tv_start) {
            startLottery();
        }
    }

    private void startLottery() {
        if (!Tools.isLogin()) {
            ARouter.getInstance().build("/user/LoginActivity").navigation();
            return;
        }
        // The checks run in this order, and each missing piece is requested again, so a later tap
        // can go through once the answer has arrived. A count of 0 needs no new request.
        if (!mRaffleLoaded) {
            Tools.showToast("活动信息加载中，请稍后再试");
            mLotteryController.getRaffleInfo();
            return;
        }
        if (mNum < 0) {
            Tools.showToast("未获取到抽奖次数，请稍后再试");
            mLotteryController.getNum();
            return;
        }
        if (mNum == 0) {
            Tools.showToast("您的抽奖次数已用完");
            return;
        }
        // 结果回来之前的重复点击不再发请求
        if (Tools.isFastDoubleClick()) {
            return;
        }
        mLotteryController.runLottery();
    }

    /**
     * 中奖播报；null（请求失败）或空列表时隐藏
     */
    public void setRollInfo(LotteryRollInfo info) {
        // setRollInfo can run many times, since the winners are requested again after every draw.
        // Removing the pending rotation first keeps at most one loop; without it each call would
        // add a loop and speed up the rotation.
        mHandler.removeCallbacks(mRollRunnable);
        mRollList.clear();
        if (info != null && info.getData() != null) {
            for (LotteryRollInfo.DataDTO item : info.getData()) {
                if (item != null) {
                    mRollList.add("恭喜 " + maskMobile(item.getMobile()) + " 抽中 " + item.getPrizeName());
                }
            }
        }
        if (mRollList.isEmpty()) {
            mTvRoll.setVisibility(View.GONE);
            return;
        }
        mRollIndex = 0;
        mTvRoll.setText(mRollList.get(0));
        mTvRoll.setVisibility(View.VISIBLE);
        // A single line needs no rotation, so the loop starts only with two or more.
        if (mRollList.size() > 1) {
            mHandler.postDelayed(mRollRunnable, ROLL_INTERVAL);
        }
    }

    /**
     * 活动信息：名称、时间、规则、奖品
     */
    public void setRaffleInfo(LotteryRaffleInfo info) {
        if (info == null || info.getData() == null) {
            return;
        }
        LotteryRaffleInfo.DataDTO data = info.getData();
        // Set only once real data has arrived; startLottery blocks draws until then.
        mRaffleLoaded = true;
        mTvRaffleName.setText(data.getRaffleName());
        mTvRaffleTime.setText("活动时间：" + data.getStartTime() + " - " + data.getEndTime());
        mTvRaffleRule.setText(data.getRaffleRule());
        // Emptied first so that a repeated answer (startLottery requests it again) doesn't add the
        // prizes twice.
        mLlPrizes.removeAllViews();
        if (data.getPrizeList() != null) {
            LayoutInflater inflater = LayoutInflater.from(this);
            RequestOptions requestOptions = new RequestOptions();
            // One options object serves every prize; a failed picture load shows the default prize
            // image.
            requestOptions.error(R.drawable.dtbonus_img_prize_default);
            for (LotteryRaffleInfo.DataDTO.PrizeDTO prize : data.getPrizeList()) {
                if (prize == null) {
                    continue;
                }
                // Inflated with the list as parent but not attached, so its layout params come
                // from LinearLayout before addView.
                View item = inflater.inflate(R.layout.dtbonus_item_raffle_prize, mLlPrizes, false);
                TextView tvName = item.findViewById(R.id.tv_prize_name);
                ImageView ivPrize = item.findViewById(R.id.iv_prize);
                tvName.setText(prize.getPrizeName());
                Glide.with(this).load(prize.getPrizePhoto()).apply(requestOptions).into(ivPrize);
                mLlPrizes.addView(item);
            }
        }
    }

    /**
     * 剩余次数：data 是一个数字；null 表示请求失败
     */
    public void setNum(CommonInfo info) {
        // Any failure becomes -1, which startLottery treats as an unknown count and answers by
        // asking again.
        mNum = info == null ? -1 : parseNum(info.getData());
        if (mNum < 0) {
            mTvNum.setText("剩余抽奖次数获取失败");
        } else {
            mTvNum.setText("剩余抽奖次数：" + mNum);
        }
    }

    /**
     * 一次抽奖的结果：中奖弹出奖品，未中奖弹出提示；之后刷新次数和播报
     */
    public void setGameFinish(LotteryInfo info) {
        // The result can arrive while the screen is closing, and a dialog on a finishing activity
        // would have no window to attach to.
        if (isFinishing()) {
            return;
        }
        LotteryInfo.DataDTO data = info == null ? null : info.getData();
        // Null info, null data and a loss all show the failed dialog.
        if (data != null && data.isWin()) {
            new LotterySuccessDialog(this, data.getPrizeName(), data.getPrizePhoto()).show();
        } else {
            new LotteryFailedDialog(this).show();
        }
        mLotteryController.getNum();
        mLotteryController.getLotteryWinRollInfo();
    }

    /**
     * Gson reads a bare JSON number into Double; text is accepted too. -1 when it is neither.
     */
    private static int parseNum(Object data) {
        // A Double 3.0 gives 3. The text "2.9" parses to 2.9 and is cut to 2, while "abc" or null
        // give -1.
        if (data instanceof Number) {
            return ((Number) data).intValue();
        }
        if (data != null) {
            try {
                return (int) Double.parseDouble(data.toString().trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    /**
     * 11 位手机号中间四位打码，其余原样显示
     */
    private static String maskMobile(String mobile) {
        if (mobile != null && mobile.matches("\\d{11}")) {
            // Keeps the first three and last four digits, so 13912345678 becomes 139****5678.
            // Anything that isn't exactly 11 digits is shown unchanged.
            return mobile.substring(0, 3) + "****" + mobile.substring(7);
        }
        return mobile == null ? "" : mobile;
    }
}
