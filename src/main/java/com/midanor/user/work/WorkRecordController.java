/*
 * Connects fragments and activities to the remote data repositories, attaching the stored token to
 * each request. getWorkList fetches records for a status and hands them to the WorkRecordFragment
 * the controller was built with. getPrizeDetail fetches a prize detail for one of two prize detail
 * activities. Each result is delivered only when the host passes the instanceof check; otherwise
 * it is dropped.
 */
package com.midanor.user.work;

import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.PrizeDetailInfo;
import com.midanor.dtdataengine.bean.WorkRecordInfo;
import com.midanor.dtdataengine.body.LotteryDetailBody;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;
import com.yx.dtbonus.activity.ClaimedPrizeDetailActivity;
import com.yx.dtbonus.activity.UnclaimedPrizeDetailActivity;

public class WorkRecordController extends BaseController {

    public WorkRecordController(BaseActivity activity) {
        super(activity);
    }

    public WorkRecordController(BaseFragment fragment) {
        super(fragment);
    }


    public void getWorkList(String status) {
        // The token is read when the request is made, so the call uses whatever token is stored at
        // that moment.
        DataRepository.sRemoteUserDataRepository.handleAffairsRecords(status, SharedPreferencesUtil.getToken(), new IRequestCallback<WorkRecordInfo>() {
            @Override
            public void onFetchSuccess(WorkRecordInfo workRecordInfo) {
                // When the host is not a WorkRecordFragment, including when it is null, the result
                // is silently discarded.
                if (mBaseFragment instanceof WorkRecordFragment) {
                    ((WorkRecordFragment) mBaseFragment).setData(workRecordInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // Failure passes null, which setData handles like an empty list by showing the
                // empty layout.
                if (mBaseFragment instanceof WorkRecordFragment) {
                    ((WorkRecordFragment) mBaseFragment).setData(null);
                }
            }
        });
    }


    public void getPrizeDetail(String prizeCode) {
        LotteryDetailBody body = new LotteryDetailBody();
        body.setPrizeCode(prizeCode);
        body.setToken(SharedPreferencesUtil.getToken());

        DataRepository.sRemoteLotteryDataRepository.getLotteryDetail(body, new IRequestCallback<PrizeDetailInfo>() {
            @Override
            public void onFetchSuccess(PrizeDetailInfo prizeDetailInfo) {
                // These are two independent checks; a host that is neither activity receives
                // nothing.
                if (mBaseActivity instanceof UnclaimedPrizeDetailActivity) {
                    ((UnclaimedPrizeDetailActivity) mBaseActivity).setData(prizeDetailInfo);
                }

                if (mBaseActivity instanceof ClaimedPrizeDetailActivity) {
                    ((ClaimedPrizeDetailActivity) mBaseActivity).setData(prizeDetailInfo);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage errorMessage) {
                // On failure only a toast is shown; no setData is called, so the activity keeps
                // whatever it displayed before.
                Tools.showToast(errorMessage.getErrorDetail());
            }
        });
    }


}
