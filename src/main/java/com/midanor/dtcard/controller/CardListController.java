/*
 * Fetches the user's card bag list from the remote card repository and reports it to a
 * FetchCredentialsListener. fetchCardListInfo requests the first page of ten cards for the default
 * city and picks the endpoint from the activity type. The success callback hands the result to
 * handelData, which separates the empty case from the non-empty one.
 */
package com.midanor.dtcard.controller;

import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtcard.FetchCredentialsListener;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CredentialsInfo;
import com.midanor.dtdataengine.body.CardAll;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class CardListController {
    private FetchCredentialsListener mFetchCredentialsListener;
    /**
     * The one-argument constructor leaves this at 0, which selects the card index endpoint; 2
     * selects the user's credentials endpoint.
     */
    private int activityType;

    public CardListController(FetchCredentialsListener fetchCredentialsListener) {
        mFetchCredentialsListener = fetchCredentialsListener;
    }

    public CardListController(FetchCredentialsListener fetchCredentialsListener, int type) {
        mFetchCredentialsListener = fetchCredentialsListener;
        activityType = type;
    }

    public void fetchCardListInfo(){
        String cityCode = GlobalConstant.DEFAULT_CITY_CODE;
        CardAll cardAll = new CardAll();
        cardAll.setChannel("a");
        cardAll.setCityCode(cityCode);
        cardAll.setPageNo("1");
        cardAll.setPageSize("10");
        cardAll.setShowList(true);
        String path = "/app_api/card/index/v1";
        if (activityType == 2){
            path = "/app_api/user/myCredentials";
        }
        DataRepository.sRemoteCardDataRepository.fetchAllUserCardInfo(path, SharedPreferencesUtil.getToken(), cardAll, new IRequestCallback<CredentialsInfo>() {
            @Override
            public void onFetchSuccess(CredentialsInfo object) {
                handelData(object);
            }

            @Override
            public void onFetchFail(ErrorMessage error) {
                // On failure the listener is never called; the error detail is shown only when it
                // is non-empty.
                if (!Tools.isEmpty(error.getErrorDetail())) {
                    Tools.showToast(error.getErrorDetail());
                }
            }
        });
    }

    private void handelData(CredentialsInfo credentialsInfo){
        // Null data, a null list and an empty list all end in onEmpty, so onSuccess always
        // receives at least one card.
        if (credentialsInfo.getData() == null || credentialsInfo.getData().getCardBagVOList() == null
            || credentialsInfo.getData().getCardBagVOList().size() <= 0){
            mFetchCredentialsListener.onEmpty();
            return;
        }
        mFetchCredentialsListener.onSuccess(credentialsInfo.getData().getCardBagVOList());

    }
}
