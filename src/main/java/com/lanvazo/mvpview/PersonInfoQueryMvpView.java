/*
 * A single callback that delivers the queried User to the view.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.User;

public interface PersonInfoQueryMvpView extends MvpView {

    void onGainPersonInfo(User user);

}
