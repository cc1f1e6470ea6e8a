/*
 * Sends lottery requests to the shared remote repository and hands each result to the screen the
 * controller was built with, after checking that screen's type. Requests tied to the user read the
 * token from shared preferences at call time, so each call uses whatever token is stored then. A
 * result for a screen of any other type is dropped. Failures take one of two forms: some methods
 * pass null to the screen's setter, and others show the server's error detail in a toast.
 */
package com.yx.dtbonus.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LotteryInfo;
import com.midanor.dtdataengine.bean.LotteryRaffleInfo;
import com.midanor.dtdataengine.bean.LotteryRollInfo;
import com.midanor.dtdataengine.bean.PrizeDetailInfo;
import com.midanor.dtdataengine.bean.UserPrizeInfo;
import com.midanor.dtdataengine.body.LotteryDetailBody;
import com.midanor.dtdataengine.body.LotteryListBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.yx.dtbonus.activity.BonusActivity;
import com.yx.dtbonus.activity.ClaimedPrizeDetailActivity;
import com.yx.dtbonus.activity.UnclaimedPrizeDetailActivity;
import com.yx.dtbonus.fragment.ClaimedFragment;
import com.yx.dtbonus.fragment.OutdatedPrizeFragment;
import com.yx.dtbonus.fragment.UnclaimedFragment;

/**
 * 中奖控制层
 */
public class LotteryController extends BaseController {


    /**
     * Use this for activity-hosted calls. Every method except getPrizeList delivers only to
     * mBaseActivity.
     */
    public LotteryController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * Use this for getPrizeList, the only method that delivers to mBaseFragment.
     */
    public LotteryController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * 获取中奖播报信息
     */
    public void getLotteryWinRollInfo() {
        // No token is sent. A failure passes null to setRollInfo instead of showing a toast.
        DataRepository.sRemoteLotteryDataRepository.getLotteryWinRollInfo(new IRequestCallback<LotteryRollInfo>() {
            @Override
            public void onFetchSuccess(LotteryRollInfo lotteryRollInfo) {
                if (mBaseActivity instanceof BonusActivity) {
                    ((BonusActivity) mBaseActivity).setRollInfo(lotteryRollInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof BonusActivity) {
                    ((BonusActivity) mBaseActivity).setRollInfo(null);
                }
            }
        });
    }

    /**
     * 抽奖信息
     */
    public void getRaffleInfo() {
        // No token is sent. On failure the activity is not called at all, and the error detail is
        // toasted.
        DataRepository.sRemoteLotteryDataRepository.getRaffleInfo(new IRequestCallback<LotteryRaffleInfo>() {
            @Override
            public void onFetchSuccess(LotteryRaffleInfo lotteryRaffleInfo) {
                if (mBaseActivity instanceof BonusActivity) {
                    ((BonusActivity) mBaseActivity).setRaffleInfo(lotteryRaffleInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 获取剩余次数
     */
    public void getNum() {
        // The remaining count arrives as CommonInfo. On failure setNum receives null, so the
        // activity must accept a null argument.
        Token token = new Token(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteLotteryDataRepository.getLotteryLimitNumber(token, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                if (mBaseActivity instanceof BonusActivity) {
                    ((BonusActivity) mBaseActivity).setNum(commonInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof BonusActivity) {
                    ((BonusActivity) mBaseActivity).setNum(null);
                }
            }
        });
    }

    /**
     * 开启抽奖
     */
    public void runLottery() {
        Token token = new Token(SharedPreferencesUtil.getToken());
        // On success setGameFinish receives the draw result. A failed draw only shows a toast, and
        // the activity gets no callback.
        DataRepository.sRemoteLotteryDataRepository.runLottery(token, new IRequestCallback<LotteryInfo>() {
            @Override
            public void onFetchSuccess(LotteryInfo lotteryInfo) {
                if (mBaseActivity instanceof BonusActivity) {
                    ((BonusActivity) mBaseActivity).setGameFinish(lotteryInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 获取我的奖品列表
     * @param status 奖品状态
     */
    public void getPrizeList(int status) {
        LotteryListBody body = new LotteryListBody();
        body.setStatus(status);
        body.setToken(SharedPreferencesUtil.getToken());
        // Requests page 1 with a size of 1000 in a single call; this method never asks for a
        // second page.
        body.setPageNum(1);
        body.setPageSize(1000);
        DataRepository.sRemoteLotteryDataRepository.getLotteryList(body, new IRequestCallback<UserPrizeInfo>() {
            @Override
            public void onFetchSuccess(UserPrizeInfo userPrizeInfo) {
                // Each if tests one fragment type. A host that is none of these three receives
                // nothing.
                if (mBaseFragment instanceof UnclaimedFragment) {
                    ((UnclaimedFragment) mBaseFragment).setData(userPrizeInfo);
                }
                if (mBaseFragment instanceof ClaimedFragment) {
                    ((ClaimedFragment) mBaseFragment).setData(userPrizeInfo);
                }
                if (mBaseFragment instanceof OutdatedPrizeFragment) {
                    ((OutdatedPrizeFragment) mBaseFragment).setData(userPrizeInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Failure mirrors success with null, so each fragment's setData must handle a null
                // result.
                if (mBaseFragment instanceof UnclaimedFragment) {
                    ((UnclaimedFragment) mBaseFragment).setData(null);
                }
                if (mBaseFragment instanceof ClaimedFragment) {
                    ((ClaimedFragment) mBaseFragment).setData(null);
                }
                if (mBaseFragment instanceof OutdatedPrizeFragment) {
                    ((OutdatedPrizeFragment) mBaseFragment).setData(null);
                }
            }
        });
    }

    /**
     * 获取奖品详情
     * @param prizeCode 奖品编码
     */
    public void getPrizeDetail(String prizeCode) {
        LotteryDetailBody body = new LotteryDetailBody();
        body.setPrizeCode(prizeCode);
        body.setToken(SharedPreferencesUtil.getToken());
        // One call serves both prize-detail screens, and the host's type decides which setData
        // runs. A failure only shows a toast.
        DataRepository.sRemoteLotteryDataRepository.getLotteryDetail(body, new IRequestCallback<PrizeDetailInfo>() {
            @Override
            public void onFetchSuccess(PrizeDetailInfo prizeDetailInfo) {
                if (mBaseActivity instanceof UnclaimedPrizeDetailActivity) {
                    ((UnclaimedPrizeDetailActivity) mBaseActivity).setData(prizeDetailInfo);
                }
                if (mBaseActivity instanceof ClaimedPrizeDetailActivity) {
                    ((ClaimedPrizeDetailActivity) mBaseActivity).setData(prizeDetailInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }
}
