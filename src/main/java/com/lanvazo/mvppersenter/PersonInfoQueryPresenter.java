/*
 * Fetches user information with a common signed request and passes the returned User to the view's
 * onGainPersonInfo; the type parameter lets subclasses bind any view extending
 * PersonInfoQueryMvpView while reusing this call.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.User;
import com.lanvazo.mvpview.PersonInfoQueryMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

/**
 * 个人信息查询
 */
public class PersonInfoQueryPresenter<V extends PersonInfoQueryMvpView> extends AppBasePresenter<V>{
    /**
     * Set at construction from NetworkDateSource.getInstance() rather than by injection;
     * subclasses that declare a field of the same name hide it, and getPersonInfo reads this one.
     */
    NetworkDateSource mNetworkDateSource = NetworkDateSource.getInstance();

    /**
     * 获取个人信息
     **/
    public void getPersonInfo(){
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        httpApi.getUserInfo(ObjectSignatureUtil.getCommonRequest())
                .compose(RxNetworkHelp.<User>handleResult())
                .subscribe(new RxSubscribe<User>(getActivity()) {
                    @Override
                    protected void onOk(User user) {
                        getMvpView().onGainPersonInfo(user);
                    }
                });
    }
}
