/*
 * Declares Retrofit endpoints under /society/app_api. Each path starts with a slash, so Retrofit
 * resolves it from the host root and drops any path on the base URL. The POSTs send their single
 * argument as the request body through the configured converter, and the three GETs take no
 * arguments. No method adds headers, so a Token argument travels only inside the body.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.LotteryInfo;
import com.midanor.dtdataengine.bean.LotteryRaffleInfo;
import com.midanor.dtdataengine.bean.LotteryRollInfo;
import com.midanor.dtdataengine.bean.LotteryStatistics;
import com.midanor.dtdataengine.bean.PrizeDetailInfo;
import com.midanor.dtdataengine.bean.SellerLotteryList;
import com.midanor.dtdataengine.bean.SellerVerifyInfo;
import com.midanor.dtdataengine.bean.UserPrizeInfo;
import com.midanor.dtdataengine.body.LotteryDetailBody;
import com.midanor.dtdataengine.body.LotteryListBody;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.VerificationListBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface LotteryService {
    @POST("/society/app_api/lotteryWin/detail")
    Call<PrizeDetailInfo>getLotteryDetail(@Body LotteryDetailBody body);

    @POST("/society/app_api/lotteryWin/pages")
    Call<UserPrizeInfo>getLotteryList(@Body LotteryListBody body);

    @GET("/society/app_api/lotteryWin/roll")
    Call<LotteryRollInfo> getLotteryWinRollInfo();

    @POST("/society/app_api/lottery/run")
    Call<LotteryInfo> runLottery(@Body Token token);

    @GET("/society/app_api/raffleInfo")
    Call<LotteryRaffleInfo>getRaffleInfo();

    @GET("/society/app_api/getExistRaffle")
    Call<CommonInfo> getExistRaffle();

    @POST("/society/app_api/merchant/accountVerify")
    Call<CommonInfo> accountVerify(@Body Token token);

    /**
     * Only the path separates this call from verifyPrize and getVerifyDetail, which take the same
     * LotteryDetailBody.
     */
    @POST("/society/app_api/merchant/lotteryWin/detail")
    Call<SellerVerifyInfo>getVerificationDetail(@Body LotteryDetailBody body);

    @POST("/society/app_api/merchant/verify")
    Call<CommonInfo> verifyPrize(@Body LotteryDetailBody body);

    @POST("/society/app_api/merchant/lotteryWin")
    Call<SellerLotteryList>getVerificationList(@Body VerificationListBody body);

    @POST("/society/app_api/lotteryLimit")
    Call<CommonInfo>getLotteryLimitNumber(@Body Token token);

    /**
     * The method is named getNumber here and in LotteryData, while the path is
     * merchant/statistics.
     */
    @POST("/society/app_api/merchant/statistics")
    Call<LotteryStatistics>getNumber(@Body Token token);

    @POST("/society/app_api/merchant/lotteryWin/verifyDetail")
    Call<SellerVerifyInfo>getVerifyDetail(@Body LotteryDetailBody body);
}
