/*
 * Sends a user's edited profile to the server and tells the PersonInfoEditMvpView when the update
 * succeeds; getPersonInfo is inherited from PersonInfoQueryPresenter. The constructor asks
 * getComponent() to inject this object. The class declares its own mNetworkDateSource, which hides
 * the base-class field of the same name, so updatePersonInfo uses the injected source while the
 * inherited getPersonInfo reads the base field.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.User;
import com.lanvazo.bean.requestvo.UserInfoUpdateRequest;
import com.lanvazo.mvpview.PersonInfoEditMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.utils.ObjectSignatureUtil;

import javax.inject.Inject;

public class PersonInfoEditPresenter extends PersonInfoQueryPresenter<PersonInfoEditMvpView>{
    @Inject
    NetworkDateSource mNetworkDateSource;

    @Inject
    public PersonInfoEditPresenter() {
        getComponent().inject(this);
    }

    /**
     * 更新个人信息
     * @param user 用户信息
     */
    public void updatePersonInfo(User user) {
        checkViewAttached();
        HttpApi httpApi = mNetworkDateSource.getHttpApi();
        // Only six profile fields are copied into the request; a null user throws
        // NullPointerException on the first getter, before anything is sent.
        UserInfoUpdateRequest request = new UserInfoUpdateRequest();
        request.setDegree(user.getDegree());
        request.setEmail(user.getEmail());
        request.setNickName(user.getNickName());
        request.setPersonalSignature(user.getPersonalSignature());
        request.setGender(user.getGender());
        request.setStarSign(user.getStarSign());
        // Signing comes after every setter, so it sees the completed request.
        ObjectSignatureUtil.signatureRequest(request);
        httpApi.updateUserInfo(request)
                .compose(RxNetworkHelp.handleResult())
                .subscribe(new RxSubscribe<String>(getActivity()) {
                    @Override
                    protected void onOk(String result) {
                        getMvpView().onUpdatePersonInfoSuccess();
                    }
                });
    }
}
