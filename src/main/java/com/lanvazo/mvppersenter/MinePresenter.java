/*
 * Loads the account balance for a MineMvpView. getBalance sends the signed common request through
 * RxNetworkHelp.handleResult and hands the subscription to addSubscription. The presenter extends
 * PersonInfoQueryPresenter and gets its network source injected in the constructor.
 */
package com.lanvazo.mvppersenter;

import com.lanvazo.bean.BalanceVo;
import com.lanvazo.mvpview.MineMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.tools.CommonUtils;
import com.lanvazo.utils.ObjectSignatureUtil;

import javax.inject.Inject;

public class MinePresenter extends PersonInfoQueryPresenter<MineMvpView> {
    @Inject
    NetworkDateSource mNetworkDateSource;
    @Inject
    public MinePresenter() {
        getComponent().inject(this);
    }

    public void getBalance(){
        checkViewAttached();
        addSubscription(mNetworkDateSource.getHttpApi().getBalance(ObjectSignatureUtil.getCommonRequest())
                .compose(RxNetworkHelp.<BalanceVo>handleResult())
                .subscribe(new RxSubscribe<BalanceVo>(getActivity()) {
                    @Override
                    protected void onOk(BalanceVo o) {
                        // A null body counts as a failure, so the view gets the same
                        // onGainBalanceFail callback as for a network error. Otherwise the money
                        // field goes through CommonUtils.getLong and is passed on as a long.
                        if(o == null){
                            getMvpView().onGainBalanceFail();
                        }else{
                            long money = CommonUtils.getLong(o.getMoney());
                            getMvpView().onGainBalance(money);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, int errorCode) {
                        super.onFailure(e, errorCode);
                        getMvpView().onGainBalanceFail();
                    }
                }));
    }
}
