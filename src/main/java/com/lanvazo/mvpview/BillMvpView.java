/*
 * View callbacks that report a trades query, passing the TradesResponse on success.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.TradesResponse;

public interface BillMvpView extends MvpView {

    void onGetBillSuccess(TradesResponse response);

    void onGetBillFail();
}
