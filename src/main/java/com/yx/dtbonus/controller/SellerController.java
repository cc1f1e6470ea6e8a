/*
 * Runs the merchant-side prize requests: statistics, paged verification history, two prize-detail
 * lookups and the verification itself. Each request carries the token read from shared preferences
 * at call time. Results reach the hosting activity only when it is the screen type the method
 * checks for; otherwise they are dropped. A statistics failure passes null to the screen, while
 * first-page, detail and verify failures show a toast, and a failed load of further pages is
 * ignored.
 */
package com.yx.dtbonus.controller;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LotteryStatistics;
import com.midanor.dtdataengine.bean.SellerLotteryList;
import com.midanor.dtdataengine.bean.SellerVerifyInfo;
import com.midanor.dtdataengine.body.LotteryDetailBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.VerificationListBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.yx.dtbonus.activity.SellerActivity;
import com.yx.dtbonus.activity.VerificationConfirmActivity;
import com.yx.dtbonus.activity.VerificationDetailActivity;

/**
 * 商家控制层
 */
public class SellerController extends BaseController {
    /**
     * The only constructor takes an activity, and every method delivers to mBaseActivity.
     */
    public SellerController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 获取数字统计
     */
    public void getNumber() {
        // On failure setNumber receives null instead of a toast being shown.
        Token token = new Token(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteLotteryDataRepository.getNumber(token, new IRequestCallback<LotteryStatistics>() {
            @Override
            public void onFetchSuccess(LotteryStatistics lotteryStatistics) {
                if (mBaseActivity instanceof SellerActivity) {
                    ((SellerActivity) mBaseActivity).setNumber(lotteryStatistics);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                if (mBaseActivity instanceof SellerActivity) {
                    ((SellerActivity) mBaseActivity).setNumber(null);
                }
            }
        });
    }

    /**
     * 获取核销列表
     * @param pageNum
     * @param pageSize
     */
    public void getVerificationList(int pageNum, int pageSize) {
        // For the first load: its result goes to setData. Later pages go through
        // getMoreVerificationList so they reach setMoreData.
        VerificationListBody body = new VerificationListBody();
        body.setPageNum(pageNum);
        body.setPageSize(pageSize);
        body.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteLotteryDataRepository.getVerificationList(body, new IRequestCallback<SellerLotteryList>() {
            @Override
            public void onFetchSuccess(SellerLotteryList sellerLotteryList) {
                if (mBaseActivity instanceof SellerActivity) {
                    ((SellerActivity) mBaseActivity).setData(sellerLotteryList);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 获取更多核销列表
     * @param pageNum
     * @param pageSize
     */
    public void getMoreVerificationList(int pageNum, int pageSize) {
        // Same request body and endpoint as getVerificationList; only the destination differs. For
        // example, pageNum 2 with pageSize 10 lands in setMoreData.
        VerificationListBody body = new VerificationListBody();
        body.setPageNum(pageNum);
        body.setPageSize(pageSize);
        body.setToken(SharedPreferencesUtil.getToken());
        DataRepository.sRemoteLotteryDataRepository.getVerificationList(body, new IRequestCallback<SellerLotteryList>() {
            @Override
            public void onFetchSuccess(SellerLotteryList sellerLotteryList) {
                if (mBaseActivity instanceof SellerActivity) {
                    ((SellerActivity) mBaseActivity).setMoreData(sellerLotteryList);
                }
            }

            // A failed page load leaves the screen as it is and shows no message.
            @Override
            public void onFetchFail(ErrorMessage errorMessage) {

            }
        });
    }

    /**
     * 根据奖品编码获取核销详情
     * @param prizeCode 奖品编码
     */
    public void getVerificationDetail(String prizeCode) {
        LotteryDetailBody body = new LotteryDetailBody();
        body.setToken(SharedPreferencesUtil.getToken());
        body.setPrizeCode(prizeCode);
        // Calls the verification-detail endpoint and fills VerificationDetailActivity.
        // getVerifyDetail below sends the same body to a different endpoint for the confirm
        // screen.
        DataRepository.sRemoteLotteryDataRepository.getVerificationDetail(body, new IRequestCallback<SellerVerifyInfo>() {
            @Override
            public void onFetchSuccess(SellerVerifyInfo sellerVerifyInfo) {
                if (mBaseActivity instanceof VerificationDetailActivity) {
                    ((VerificationDetailActivity) mBaseActivity).setData(sellerVerifyInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 根据奖品编码获取核销详情
     * @param prizeCode 奖品编码
     */
    public void getVerifyDetail(String prizeCode) {
        LotteryDetailBody body = new LotteryDetailBody();
        body.setToken(SharedPreferencesUtil.getToken());
        body.setPrizeCode(prizeCode);
        // On success the result goes to VerificationConfirmActivity's setData; on failure the
        // error detail is toasted.
        DataRepository.sRemoteLotteryDataRepository.getVerifyDetail(body, new IRequestCallback<SellerVerifyInfo>() {
            @Override
            public void onFetchSuccess(SellerVerifyInfo sellerVerifyInfo) {
                if (mBaseActivity instanceof VerificationConfirmActivity) {
                    ((VerificationConfirmActivity) mBaseActivity).setData(sellerVerifyInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }

    /**
     * 核销
     * @param prizeCode 奖品编码
     */
    public void verifyPrize(String prizeCode) {
        LotteryDetailBody body = new LotteryDetailBody();
        body.setToken(SharedPreferencesUtil.getToken());
        body.setPrizeCode(prizeCode);
        // The CommonInfo result is not read: success alone triggers verify() on the confirm
        // screen. A failure leaves that screen as it is apart from the toast.
        DataRepository.sRemoteLotteryDataRepository.verifyPrize(body, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo commonInfo) {
                if (mBaseActivity instanceof VerificationConfirmActivity) {
                    ((VerificationConfirmActivity) mBaseActivity).verify();
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }
}
