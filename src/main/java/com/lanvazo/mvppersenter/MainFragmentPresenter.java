/*
 * Drives a screen that shows a rotating QR code. getQrNumber reads timing and cache size from the
 * first SysConf row and drops stored codes that are about to expire. It then shows a stored code
 * when offline, or asks the server for enough codes to refill the local cache and shows one of
 * them. Once a code is shown, handlerRefreshAndVibrator posts two delayed tasks on mHandler: a
 * vibration five seconds before the refresh, and the refresh itself, which calls getQrNumber again
 * and so repeats the cycle. pauseRefresh gates both tasks, and setPauseRefresh, resumeStatus,
 * forceRefresh and detachView stop, restart or cancel the cycle by setting it and clearing
 * mHandler's queue.
 */
package com.lanvazo.mvppersenter;

import android.os.Handler;
import android.os.Vibrator;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.bean.MyQrCodeNumber;
import com.lanvazo.bean.QrCodeNumber;
import com.lanvazo.bean.QrCodeNumberRequest;
import com.lanvazo.bean.QrCodeNumberResult;
import com.lanvazo.bean.SysConf;
import com.lanvazo.bean.greendao.DaoSession;
import com.lanvazo.bean.greendao.MyQrCodeNumberDao;
import com.lanvazo.bean.greendao.SysConfDao;
import com.lanvazo.constants.Constant;
import com.lanvazo.mvpview.MainFragmentMvpView;
import com.lanvazo.net.retrofitrxjava.RxSubscribe;
import com.lanvazo.retrofitrxjava.HttpApi;
import com.lanvazo.retrofitrxjava.NetworkDateSource;
import com.lanvazo.retrofitrxjava.RxNetworkHelp;
import com.lanvazo.tools.CommonUtils;
import com.lanvazo.utils.L;
import com.lanvazo.utils.ObjectSignatureUtil;
import com.lanvazo.utils.SecureSharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class MainFragmentPresenter extends AppBasePresenter<MainFragmentMvpView> {

    @Inject
    NetworkDateSource mNetworkDateSource;

    /**
     * The Handler is built here, so it binds to the Looper of the thread that creates the
     * presenter, and every refresh and vibration task runs on that thread.
     */
    @Inject
    public MainFragmentPresenter() {
        getComponent().inject(this);
        mHandler = new Handler();
    }

    /**
     * Starts true, so no queued task acts before the first getQrNumber clears it. Both delayed
     * tasks read it when they run, so setting it stops a pending tick without taking it out of the
     * queue.
     */
    private boolean pauseRefresh = true;
    /**
     * True only when the latest getQrNumber pass actually showed a code. It decides whether the
     * next refresh is scheduled and, together with pauseRefresh, what isShowingCode reports.
     */
    private boolean needRefreshCode = false;
    /**
     * Seconds between refreshes; 60 until a SysConf row replaces it on a getQrNumber call.
     */
    private int qrImgRefreshTime = 60;
    /**
     * Seconds a stored spare code stays valid after it is saved; 60 until SysConf replaces it.
     */
    private int qrAvaliTime = 60;
    private Handler mHandler;

    public void getQrNumber() {
        checkViewAttached();
        // The Vibrator needs the attached view's activity, so it is fetched here rather than in
        // the constructor; it is null until the first call, which is why the stop paths check it.
        mVibrator = (Vibrator) getActivity().getSystemService(getActivity().VIBRATOR_SERVICE);
        pauseRefresh = false;
        DaoSession daoSession = LanvaZoAppInit.getInstance().getDaoSession();
        SysConfDao sysConConfDao = daoSession.getSysConfDao();
        MyQrCodeNumberDao myQrCodeNumberDao = daoSession.getMyQrCodeNumberDao();
        // With no SysConf row, offlineCount stays 0 and the timing fields keep their previous
        // values.
        int offlineCount = 0;
        List<SysConf> sysConfList = sysConConfDao.loadAll();
        if (sysConfList != null && sysConfList.size() > 0) {
            SysConf sysConf = sysConfList.get(0);
            offlineCount = sysConf.getOfflineCount();
            qrAvaliTime = sysConf.getQrAvaliTime();
            qrImgRefreshTime = sysConf.getQrImgRefreshTime();
        }
        boolean hasNetwork = CommonUtils.hasNetwork(getActivity());
        // Cleared first, so a pass that shows nothing leaves no refresh scheduled.
        needRefreshCode = false;
        //删除过期订单码
        List<MyQrCodeNumber> myQrCodeNumbers = myQrCodeNumberDao.loadAll();
        for (MyQrCodeNumber myQr : myQrCodeNumbers) {
            // A code is dropped one second before it lapses: with an expireTime of 100000 ms it is
            // deleted once the clock passes 99000, so a code about to become invalid is never
            // shown.
            if (System.currentTimeMillis() > (myQr.getExpireTime() - 1000)) {
                myQrCodeNumberDao.delete(myQr);
            }
        }
        // Reloaded after the deletions, so localQrCount counts only live codes.
        List<MyQrCodeNumber> myQrCodeNumberList = myQrCodeNumberDao.loadAll();
        int localQrCount = myQrCodeNumberList.size();
        if (!hasNetwork) {
            // Offline, the first live stored code is shown under an authorised result code. It is
            // not deleted, so later ticks can show it again until it expires.
            if (localQrCount > 0) {
                MyQrCodeNumber myQrCodeNumber = myQrCodeNumberList.get(0);
                QrCodeNumberResult qrCodeNumberResult = new QrCodeNumberResult();
                qrCodeNumberResult.setResultCode(Constant.QUERY_QR_RESULT_AUTHED);
                qrCodeNumberResult.setQrCode(myQrCodeNumber.getQrNumber());
                getMvpView().onGainQrCodeNumber(qrCodeNumberResult);
                needRefreshCode = true;
            } else {
                // With no network and no stored code, needRefreshCode stays false, so the call
                // below schedules nothing and the cycle ends here.
                getMvpView().onNoQrCodeUsed();
            }
            handlerRefreshAndVibrator(qrImgRefreshTime);
        } else {
            HttpApi httpApi = mNetworkDateSource.getHttpApi();
            QrCodeNumberRequest request = new QrCodeNumberRequest();
            // Asks for enough codes to refill the cache plus one to show. With offlineCount 5 and
            // 2 live codes the count is 5 - 2 + 1 = 4: one is displayed and three are stored,
            // leaving 5 spares.
            request.setCount((offlineCount - localQrCount + 1) + "");
            String longitude = SecureSharedPreferences.getString(Constant.LONGITUDE);
            String latitude = SecureSharedPreferences.getString(Constant.LATITUDE);
            request.setLnt(longitude);
            request.setLat(latitude);
            // Signing comes after the count and location are set, so whatever signatureRequest
            // reads from the request sees the final values.
            ObjectSignatureUtil.signatureRequest(request);
            httpApi.getQrNumber(request).compose(RxNetworkHelp.<QrCodeNumberResult>handleResult())
                    .subscribe(new RxSubscribe<QrCodeNumberResult>(getActivity()) {
                        @Override
                        protected void onOk(QrCodeNumberResult qrCodeNumberResult) {
                            // Only an authorised result is unpacked, stored and allowed to restart
                            // the timer. Any other result code reaches the view unchanged, and no
                            // refresh is scheduled.
                            if (Constant.QUERY_QR_RESULT_AUTHED.equals(qrCodeNumberResult.getResultCode())) {
                                List<QrCodeNumber> qrCodeNumbers = qrCodeNumberResult.getQrList();
                                List<String> qrNumber = new ArrayList<>();
                                for (QrCodeNumber qrCodeNumber : qrCodeNumbers) {
                                    qrNumber.add(qrCodeNumber.getQrString());
                                }
                                // The code to display is drawn at random from all received codes
                                // before the spares are saved. Entry 0 is shown and not saved;
                                // entries 1 onward are stored, each expiring qrAvaliTime seconds
                                // from now.
                                Collections.shuffle(qrNumber);
                                if (qrNumber.size() > 1) {
                                    for (int i = 1; i < qrNumber.size(); i++) {
                                        String qr = qrNumber.get(i);
                                        // qrAvaliTime * 1000 turns seconds into milliseconds: 60
                                        // gives an expiry 60000 ms after the moment each code is
                                        // saved.
                                        long expireTime = System.currentTimeMillis() + qrAvaliTime * 1000;
                                        MyQrCodeNumber myQrCodeNumber = new MyQrCodeNumber();
                                        myQrCodeNumber.setExpireTime(expireTime);
                                        myQrCodeNumber.setQrNumber(qr);
                                        myQrCodeNumberDao.insert(myQrCodeNumber);
                                    }
                                }
                                if (qrNumber.size() > 0) {
                                    // The shuffled pick overwrites the result's qrCode, so the
                                    // view receives the code that was not stored.
                                    qrCodeNumberResult.setQrCode(qrNumber.get(0));
                                    needRefreshCode = true;
                                }
                                handlerRefreshAndVibrator(qrImgRefreshTime);
                            }
                            // The view may have been detached before the response arrived, hence
                            // the null check here and in onFailure.
                            if (getMvpView() != null) {
                                getMvpView().onGainQrCodeNumber(qrCodeNumberResult);
                            }
                        }

                        // On failure the base handling runs first, then the view is told. No
                        // refresh is scheduled, so the cycle stops until something calls
                        // getQrNumber again.
                        @Override
                        protected void onFailure(Throwable e, int errorCode) {
                            super.onFailure(e, errorCode);
                            if (getMvpView() != null) {
                                getMvpView().onGainQrCodeException();
                            }
                        }

                        @Override
                        public boolean showDialog() {
                            return false;
                        }
                    });
        }


    }

    /**
     * Schedules the next round only when the last pass showed a code. With imgRefreshTime 60, the
     * refresh runs after 60000 ms and the vibration after 55000 ms.
     */
    private void handlerRefreshAndVibrator(int imgRefreshTime) {
        if (needRefreshCode) {
            //定时刷新订单号
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Checked when the task runs, because pausing sets the flag instead of
                    // removing the task.
                    if (!pauseRefresh) {
                        getQrNumber();
                    }
                }
            }, imgRefreshTime * 1000);
            //刷新前5秒，调用震动
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!pauseRefresh) {
                        L.e(System.currentTimeMillis() + "---------------------------处理handlerVibrator ");
                        handlerVibrator();
                    }
                }
            }, (imgRefreshTime * 1000 - 5000));
        }
    }

    private void handlerVibrator() {
        mVibrator.vibrate(1000);
    }

    private Vibrator mVibrator;

    /**
     * True only while a code is on screen and the cycle is not paused; the non-short-circuit &
     * still yields the plain conjunction.
     */
    public boolean isShowingCode() {
        return needRefreshCode & !pauseRefresh;
    }

    /**
     * Passing false resumes through resumeStatus. Passing true cancels any vibration and sets the
     * flag, so the queued tasks find it set and do nothing.
     */
    public void setPauseRefresh(boolean pauseRefresh) {
        if (pauseRefresh == false) {
            resumeStatus();
        } else {
            if (mVibrator != null) {
                mVibrator.cancel();
            }
            this.pauseRefresh = pauseRefresh;
        }
    }

    public void forceRefresh() {
        // Every queued refresh and vibration is removed before fetching; otherwise the old timers
        // would still fire and two refresh chains would run at once.
        mHandler.removeCallbacksAndMessages(null);
        getQrNumber();
    }

    public void resumeStatus() {
        // A fresh code is fetched only if the cycle was paused while a code was showing, and the
        // stale timers are cleared first so only the new pass schedules. In every other case this
        // only stops the vibration.
        if (pauseRefresh && needRefreshCode) {
            mHandler.removeCallbacksAndMessages(null);
            getQrNumber();
        } else {
            if (mVibrator != null) {
                mVibrator.cancel();
            }
        }
        // Cleared after the branch because the branch tests the old value; the getQrNumber call
        // above also clears it.
        pauseRefresh = false;
    }

    /**
     * Stops everything in turn: the vibration, the flag that any task still to run will check, and
     * every queued task, so nothing keeps cycling after the view is gone.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (mVibrator != null) {
            mVibrator.cancel();
        }
        pauseRefresh = true;
        mHandler.removeCallbacksAndMessages(null);
    }
}
