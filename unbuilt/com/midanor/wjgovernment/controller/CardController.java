/*
 * Loads the card screen's data in a chain. fetchUserInfo1 gets the user, then starts
 * fetchUserCardList and fetchCardList(1,10) side by side. Card-list results and failures reach the
 * CardFragment together with the stored user. Every request sends the access token read from
 * SharedPreferences. Card numbers from fetchUserCardList are kept in public static fields, so they
 * outlive this controller and any class can read the last loaded values.
 */
package com.midanor.wjgovernment.controller;

import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CardListInfo;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.midanor.wjgovernment.fragment.CardFragment;

/**
 * user card fragment presenter
 */
public class CardController extends BaseController{

    /**
     * 虚拟身份证件号
     */
    public static String mCardNumber = null;

    /**
     * 虚拟社保卡
     */
    public static String mSheBaoCardNumber = null;

    /**
     * 用户基本信息
     */
    private UserInfo mUserInfo;

    /**
     * Last successful card list, kept so a failed card-number fetch can still redraw with it.
     */
    private CardListInfo mCardListInfo;

    public CardController(BaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * 获取卡片列表
     */
    public void fetchCardList(int page, int pageSize){
        // An empty string is sent when no token is stored.
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteCardDataRepository.fetchCardList(page, pageSize, token, new IRequestCallback<CardListInfo>() {
            @Override
            public void onFetchSuccess(CardListInfo cardListInfo) {
                mCardListInfo = cardListInfo;
                // Passes mUserInfo, which is null if fetchUserInfo1 has not succeeded yet.
                setData(mUserInfo, cardListInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // The fragment still gets the user, with no card list.
                setData(mUserInfo, null);
            }
        });
    }

    /**
     * 获取用户信息，成功后再获取用户卡号和卡片列表
     */
    public void fetchUserInfo1(){
        DataRepository.sRemoteUserDataRepository.getUserInfo(new Token(SharedPreferencesUtil.getString("access_token", "")), new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
            @Override
            public void onFetchSuccess(UserInfo userInfo) {
                mUserInfo = userInfo;
                // mUserInfo is set before both calls so their callbacks can hand it on.
                fetchUserCardList();
                fetchCardList(1,10);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // The fragment is updated with neither a user nor cards.
                setData(null, null);
            }
        }, ""));
    }

    private void setData(UserInfo userInfo, CardListInfo cardListInfo){
        // Only a CardFragment host receives data; with any other host the call does nothing.
        if(mBaseFragment instanceof CardFragment){
            ((CardFragment) mBaseFragment).setData(userInfo, cardListInfo);
        }
    }

    /**
     * 获取虚拟身份证和社保卡卡号
     */
    public void fetchUserCardList(){
        String token = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteCardDataRepository.fetchUserCardList(new Token(token), new ParamInfo<>(false, "", new IRequestCallback<UserCardInfo>() {
            @Override
            public void onFetchSuccess(UserCardInfo userCardInfo) {
                // Both numbers are cleared first so values from an earlier load never outlive a
                // new response.
                mCardNumber = null;
                mSheBaoCardNumber = null;
                if(userCardInfo != null && userCardInfo.getData() != null && userCardInfo.getData().size() > 0){
                    for(UserCardInfo.DataBean dataBean : userCardInfo.getData()){
                        // Entries with this one card code fill mCardNumber, and every other entry
                        // fills mSheBaoCardNumber. With several entries of one kind, the last in
                        // the list wins.
                        if(dataBean.getCardCode() == 133288241800413184L){
                            mCardNumber = dataBean.getCardNum();
                        }else{
                            mSheBaoCardNumber = dataBean.getCardNum();
                        }
                    }
                }else{
                    mCardNumber = null;
                    mSheBaoCardNumber = null;
                }

            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Redraws with the user and the last card list already held.
                setData(mUserInfo, mCardListInfo);
            }
        }));
    }
}
