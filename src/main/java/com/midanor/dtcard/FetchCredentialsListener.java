/*
 * Receives the card bag list: onSuccess for a non-empty list, onEmpty otherwise.
 */
package com.midanor.dtcard;

import com.midanor.dtdataengine.bean.CredentialsInfo;

import java.util.List;

public interface FetchCredentialsListener {
    void onSuccess(List<CredentialsInfo.DataBean.CardBagVOListBean> cardBagVOList);

    void onEmpty();
}
