/*
 * Declares callback-style lottery operations that match the LotteryService endpoints one for one,
 * with the same names, argument types and result beans. The difference is that each result goes to
 * an IRequestCallback instead of being returned as a Call. Calls that need no input, such as
 * getRaffleInfo, take only the callback.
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

public interface LotteryData {
    void getLotteryDetail(LotteryDetailBody body, IRequestCallback<PrizeDetailInfo> callback);

    void getLotteryList(LotteryListBody body, IRequestCallback<UserPrizeInfo> callback);

    /**
     * Takes no request data, which matches the parameterless GET it pairs with; getRaffleInfo and
     * getExistRaffle have the same shape.
     */
    void getLotteryWinRollInfo(IRequestCallback<LotteryRollInfo> callback);

    void runLottery(Token token,IRequestCallback<LotteryInfo> requestCallback);

    void getRaffleInfo(IRequestCallback<LotteryRaffleInfo> requestCallback);

    void getExistRaffle(IRequestCallback<CommonInfo> requestCallback);

    void accountVerify(Token token,IRequestCallback<CommonInfo> requestCallback);

    void getVerificationDetail(LotteryDetailBody body,IRequestCallback<SellerVerifyInfo> requestCallback);

    void verifyPrize(LotteryDetailBody body,IRequestCallback<CommonInfo> requestCallback);

    void getVerificationList(VerificationListBody body, IRequestCallback<SellerLotteryList> callback);

    void getLotteryLimitNumber(Token token,IRequestCallback<CommonInfo> requestCallback);

    void getNumber(Token token , IRequestCallback<LotteryStatistics> callback);

    /**
     * Has the same argument and result types as getVerificationDetail, but in LotteryService the
     * two go to different paths.
     */
    void getVerifyDetail(LotteryDetailBody body,IRequestCallback<SellerVerifyInfo> requestCallback);

}
