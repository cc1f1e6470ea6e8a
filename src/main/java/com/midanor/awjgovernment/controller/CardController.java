/*
 * Loads what the card screen shows and passes it to CardFragment. fetchUserInfo1 reads the stored
 * user type and fetches legal-entity info for type 1 or personal info for type 2, which is also
 * the default. Each success stores the profile and chains into fetchCardList. That call's result,
 * or null on failure, goes to setData together with the stored profiles. Because the other profile
 * field is cleared before each fetch, the fragment receives either userInfo or legalInfo, never
 * both. fetchUserCardList runs on its own and fills the two static card-number fields.
 */
package com.midanor.awjgovernment.controller;

import com.midanor.awjgovernment.fragment.CardFragment;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CardListInfo;
import com.midanor.dtdataengine.bean.CardOwnInfo;
import com.midanor.dtdataengine.bean.UserCardInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.kt.KTCommonInfo;
import com.midanor.dtdataengine.bean.kt.LegalInfo;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.body.UserOwnCard;
import com.midanor.dtdataengine.body.kt.KTToken;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class CardController extends BaseController {

    private CardListInfo mCardListInfo;
    private LegalInfo mLegalInfo;
    private UserInfo mUserInfo;

    /**
     * These are static, so every instance and any other class reads the same values. Each
     * successful fetchUserCardList overwrites them, and they are null when no matching card came
     * back.
     */
    public static String mSheBaoCardNumber;
    public static String mCardNumber;


    public CardController(BaseFragment fragment) {
        super(fragment);
    }

    /**
     * On failure the fragment still gets the current profile with a null card list.
     */
    public void fetchCardList(int page, int pageSize) {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteCardDataRepository.fetchUserOwnCardList(accessToken, new UserOwnCard(), new IRequestCallback<CardOwnInfo>() {
            @Override
            public void onFetchSuccess(CardOwnInfo cardOwnInfo) {
                setData(mUserInfo, mLegalInfo, cardOwnInfo);
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                setData(mUserInfo, mLegalInfo, null);
            }
        });
    }

    public void fetchUserInfo1() {
        // A missing preference counts as type 2. Any value other than 1 or 2 sends no request, and
        // nothing reaches the fragment.
        int userType = SharedPreferencesUtil.getInt("user_type", 2);
        switch (userType) {
            case 1:
                mUserInfo = null;
                fetchLegalInfo();
                break;
            case 2:
                mLegalInfo = null;
                fetchPersonInfo();
                break;
            default:
        }
    }

    private void fetchPersonInfo() {
        // When logged out, this returns without a request or a setData call, so the fragment is
        // not updated.
        if (!Tools.isLogin()) return;

        DataRepository.sRemoteUserDataRepository.getUserInfo(
                new Token(SharedPreferencesUtil.getString("access_token", "")),
                new ParamInfo<>(false, new IRequestCallback<UserInfo>() {
                    @Override
                    public void onFetchSuccess(UserInfo userInfo) {
                        // The profile is stored before chaining because fetchCardList's callbacks
                        // read mUserInfo when they call setData.
                        mUserInfo = userInfo;
                        fetchCardList(1, 10);
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        // A toast is shown only when the server gave a non-empty detail.
                        if (!Tools.isEmpty(errorMessage.getErrorDetail())) {
                            Tools.showToast(errorMessage.getErrorDetail());
                        }
                        // The fragment is called with all nulls.
                        setData(null, null, null);
                    }
                }, ""));
    }

    private void fetchLegalInfo() {
        if (!Tools.isLogin()) return;

        DataRepository.sRemoteLegalDataRepository.legalFetchLegalInfo(
                new KTToken(SharedPreferencesUtil.getString("access_token", "")),
                new IRequestCallback<KTCommonInfo<LegalInfo>>() {
                    @Override
                    public void onFetchSuccess(KTCommonInfo<LegalInfo> legalInfoKTCommonInfo) {
                        // The legal profile is unwrapped from the KTCommonInfo envelope before the
                        // card list is requested.
                        mLegalInfo = legalInfoKTCommonInfo.getData();
                        fetchCardList(1, 10);
                    }

                    @Override
                    public void onFetchFail(ErrorMessage errorMessage) {
                        // Unlike the personal path, this failure shows no toast.
                        setData(null, null, null);
                    }
                });
    }

    private void setData(UserInfo userInfo, LegalInfo legalInfo, CardOwnInfo cardOwnInfo) {
        // When the host fragment is not a CardFragment, the data is dropped.
        if (mBaseFragment instanceof CardFragment) {
            ((CardFragment) mBaseFragment).setData(userInfo, legalInfo, cardOwnInfo);
        }
    }

    public void fetchUserCardList() {
        String accessToken = SharedPreferencesUtil.getString("access_token", "");
        DataRepository.sRemoteCardDataRepository.fetchUserCardList(new Token(accessToken), new ParamInfo<>(false, "",new IRequestCallback<UserCardInfo>() {
            @Override
            public void onFetchSuccess(UserCardInfo userCardInfo) {
                // Both numbers are cleared before the scan so values from an earlier response
                // cannot survive.
                mCardNumber = null;
                mSheBaoCardNumber = null;
                if (userCardInfo != null && userCardInfo.getData() != null && userCardInfo.getData().size() > 0){
                    for (UserCardInfo.DataBean data : userCardInfo.getData()) {
                        // A card whose code equals this constant goes to mCardNumber. Every other
                        // card overwrites mSheBaoCardNumber, so with several such cards the last
                        // one in the list wins.
                        if (data.getCardCode() == 133288241800413184L){
                            mCardNumber = data.getCardNum();
                        }else {
                            mSheBaoCardNumber = data.getCardNum();
                        }
                    }
                }else {
                    // A null or empty response leaves both numbers null.
                    mCardNumber = null;
                    mSheBaoCardNumber = null;
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // On failure the fragment gets new, empty UserInfo and CardOwnInfo objects rather
                // than nulls.
                setData(new UserInfo(), null, new CardOwnInfo());
            }
        }));
    }
}
