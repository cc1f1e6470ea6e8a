/*
 * Shows a payment QR code screen whose panel depends on the user's stored pre-auth status, while
 * the injected presenter sends QR numbers back through the MainFragmentMvpView callbacks.
 * preAuthSuccess reads the PreAuthResult from GlobalVariables and picks one of four panels. For an
 * authorised user it starts a one-shot AMap location request. The location listener, or the
 * denied-permission path, writes longitude and latitude to SecureSharedPreferences before asking
 * the presenter for a QR number, and onGainQrCodeNumber then draws the code or a status panel.
 * Events set a refresh flag that onRefresh consumes, and the location client is stopped in onPause
 * and released in onDestroyView.
 */
package com.lanvazo.mvpview.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.bean.PreAuthResult;
import com.lanvazo.bean.QrCodeNumberResult;
import com.lanvazo.constants.Constant;
import com.lanvazo.engine.GlobalVariables;
import com.lanvazo.mvppersenter.MainFragmentPresenter;
import com.lanvazo.mvpview.MainFragmentMvpView;
import com.lanvazo.mvpview.activity.BindBankCardActivity;
import com.lanvazo.mvpview.activity.MainActivity;
import com.lanvazo.mvpview.activity.PayPwdSetActivity;
import com.lanvazo.mvpview.activity.RechargeActivity;
import com.lanvazo.tools.CommonUtils;
import com.lanvazo.utils.L;
import com.lanvazo.utils.QrCodeUtils;
import com.lanvazo.utils.RxPermissionsUtils;
import com.lanvazo.utils.SecureSharedPreferences;
import com.lanvazo.utils.SmkUtil;

import javax.inject.Inject;

public class MainFragment extends AppBaseFragment implements OnFragmentRefresh, MainFragmentMvpView {

    @BindView(R.id.iv_qr_code)
    ImageView iv_qr_code;
    @BindView(R.id.cl_qr_code)
    ConstraintLayout cl_qr_code;
    @BindView(R.id.cl_qr_no_net)
    ConstraintLayout cl_qr_no_net;
    @BindView(R.id.cl_qr_other)
    ConstraintLayout cl_qr_other;//other状态
    @BindView(R.id.cl_qr_limit)
    LinearLayout cl_qr_limit; //受限
    @BindView(R.id.tv_qr_other_tip)
    TextView tv_qr_other_tip;
    @BindView(R.id.iv_qr_other)
    ImageView iv_qr_other;
    @BindView(R.id.btn_qr_other)
    Button btn_qr_other;

    @BindView(R.id.tv_qr_location)
    TextView tv_qr_location;//当前位置

    @Inject
    MainFragmentPresenter mMainFragmentPresenter;
    /**
     * Created together with locationOption by initLocation and set back to null by
     * destroyLocation, so null means no live client.
     */
    public AMapLocationClient locationClient = null;
    public AMapLocationClientOption locationOption = null;

    /**
     * Cached copy of the stored pre-auth result, reloaded by onRefresh and preAuthSuccess; the
     * status button reads its user status, and handlerOtherStatus may update and save it.
     */
    private PreAuthResult preAuthResult = null;
    /**
     * Set by onEvent and cleared by onRefresh just before it redraws, so each set flag causes at
     * most one redraw through preAuthSuccess.
     */
    private boolean refresh = false;
    private boolean mIsFirstLocationCount = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.qr_fragment_main, null, false);
        // Injection fills mMainFragmentPresenter here, and initPresenters, the click handler and
        // the location callbacks all rely on it.
        getComponent().inject(this);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).showQrNavMenu();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mMainFragmentPresenter};
    }

    /**
     * 刷新预授权结果，需要时重新展示界面
     */
    @Override
    public void onRefresh() {
        // Brightness is raised on every refresh, but the panels are redrawn only when an event has
        // set the refresh flag.
        changeBrightness();

        preAuthResult = GlobalVariables.getInstance(getContext()).getPreAuthResult();
        if (refresh) {
            refresh = false;
            preAuthSuccess();
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
        // Code 90004 redraws at once by calling onRefresh; 90001, 90002 and 90005 only set the
        // flag, so their redraw waits for the next onRefresh call.
        if (90004 == event.getCode()) {
            refresh = true;
            onRefresh();
        } else if (90001 == event.getCode()
                || 90002 == event.getCode()
                || 90005 == event.getCode()) {
            refresh = true;
        }
    }

    /**
     * 将屏幕亮度变更至最高
     */
    private void changeBrightness() {
        int brightness = SmkUtil.getSystemBrightness(getActivity());
        // Only raises the brightness: for example a level of 120 becomes 255, while 255 is left as
        // it is.
        if (brightness < 255) {
            SmkUtil.changeSystemBrightness(getActivity().getWindow(), 255);
        }
    }

    /**
     * UI 变更时，在这里统一设置开关
     */
    public void setMainFragmentVisible(boolean bool) {
        // Visible true turns the presenter's pause off and false turns it on; the null check lets
        // this run before injection without failing.
        if (mMainFragmentPresenter != null) {
            mMainFragmentPresenter.setPauseRefresh(!bool);
        }
    }

    public boolean isShowingRefreshQrCode() {
        if (mMainFragmentPresenter != null) {
            // Reports false while no presenter has been injected.
            return mMainFragmentPresenter.isShowingCode();
        }
        return false;
    }

    public void refreshQrCode() {
        // Requires onCreateView to have injected the presenter, because there is no null check
        // here.
        mMainFragmentPresenter.forceRefresh();
    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    @OnClick({R.id.iv_qr_code, R.id.btn_qr_other})
    public void onClickView(View view) {
        if (R.id.iv_qr_code == view.getId()) {
            // The image tap reads a fresh result from GlobalVariables rather than the cached
            // field, and it forces a refresh only when some result is stored.
            PreAuthResult preAuthResult = GlobalVariables.getInstance(getContext()).getPreAuthResult();
            if (preAuthResult == null) {
                return;
            }
            mMainFragmentPresenter.forceRefresh();
        } else if (R.id.btn_qr_other == view.getId()) {
            // The status button uses the cached result and opens bank-card binding (isRealName
            // "0"), recharge or pay-password setup depending on the status; every intent carries
            // the MainFragment flag, and any other status does nothing.
            String userStatus = preAuthResult.getUserStatus();
            if (Constant.QUERY_QR_RESULT_NO_AUTH.equals(userStatus)) {
                Intent intent = new Intent(getActivity(), BindBankCardActivity.class);
                intent.putExtra("isRealName", "0");
                intent.putExtra("MainFragment", true);
                startActivity(intent);
            } else if (Constant.QUERY_QR_RESULT_NO_ENOUGH_BALANCE.equals(userStatus)) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                intent.putExtra("MainFragment", true);
                startActivity(intent);
            } else if (Constant.QUERY_QR_RESULT_NO_PAY_PWD_SET.equals(userStatus)) {
                Intent intent = new Intent(getActivity(), PayPwdSetActivity.class);
                intent.putExtra("MainFragment", true);
                intent.putExtra("type", true);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onGainQrCodeNumber(QrCodeNumberResult result) {
        // The panel is switched first and its content filled after; an authorised code re-enables
        // the image tap that onGainQrCodeException disabled.
        showConstraintLayout(result.getResultCode());
        if (Constant.QUERY_QR_RESULT_AUTHED.equals(result.getResultCode())) {
            iv_qr_code.setEnabled(true);
            String qrCode = result.getQrCode();
            L.e(System.currentTimeMillis() + "========>qrCode received");
            // The image's current width sets the QR size, and width / 5 is passed as the last
            // argument (width 500 gives 100); getWidth is 0 before the view is laid out.
            int width = iv_qr_code.getWidth();
            Bitmap bitmap;
            try {
                bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.qr_logo);
                iv_qr_code.setImageBitmap(QrCodeUtils.createQRCode(bitmap, qrCode, width, width / 5));
            } catch (Exception e) {
                // A failure while decoding or drawing is only printed, so the image view keeps
                // whatever it showed before.
                e.printStackTrace();
            }
        } else {
            handlerOtherStatus(result.getResultCode());
        }
    }

    @Override
    public void onGainQrCodeException() {
        // Keeps the code panel visible but disables tapping it, so the last image stays on screen
        // until a new number arrives.
        cl_qr_code.setVisibility(View.VISIBLE);
        cl_qr_no_net.setVisibility(View.GONE);
        cl_qr_other.setVisibility(View.GONE);
        cl_qr_limit.setVisibility(View.GONE);
        iv_qr_code.setEnabled(false);
    }

    private void handlerOtherStatus(String resultCode) {
        // Fills the button, icon and tip of the status panel for each known status; the OTHER
        // status and unknown codes leave them unchanged.
        if (Constant.QUERY_QR_RESULT_NO_AUTH.equals(resultCode)) {
            btn_qr_other.setText(R.string.qr_realname_auth);
            iv_qr_other.setImageResource(R.drawable.qr_code_go_auth);
            tv_qr_other_tip.setText(R.string.qr_please_auth);
        } else if (Constant.QUERY_QR_RESULT_NO_ENOUGH_BALANCE.equals(resultCode)) {
            btn_qr_other.setText(R.string.qr_no_enough_balance);
            iv_qr_other.setImageResource(R.drawable.qr_code_no_enough_balance);
            tv_qr_other_tip.setText(R.string.qr_recharge);
            // For low balance the status is also written into the cached result and saved through
            // GlobalVariables, so later reads see it.
            preAuthResult.setUserStatus(Constant.QUERY_QR_RESULT_NO_ENOUGH_BALANCE);
            GlobalVariables.getInstance(getContext()).setPreAuthResult(getContext(), preAuthResult);
        } else if (Constant.QUERY_QR_RESULT_NO_PAY_PWD_SET.equals(resultCode)) {
            btn_qr_other.setText(R.string.qr_please_set_paypwd);
            iv_qr_other.setImageResource(R.drawable.qr_code_set_pay_pwd);
            tv_qr_other_tip.setText(R.string.qr_set_paypwd);
        } else if (Constant.QUERY_QR_RESULT_OTHER.equals(resultCode)) {

        }
    }

    private void showConstraintLayout(String resultCode) {
        // All four panels are hidden first so that exactly one ends up visible: AUTHED shows the
        // code, NO_NET the no-network panel, OTHER the limit panel, and any other value, null
        // included, the status panel.
        cl_qr_code.setVisibility(View.GONE);
        cl_qr_no_net.setVisibility(View.GONE);
        cl_qr_other.setVisibility(View.GONE);
        cl_qr_limit.setVisibility(View.GONE);
        if (Constant.QUERY_QR_RESULT_AUTHED.equals(resultCode)) {
            cl_qr_code.setVisibility(View.VISIBLE);
        } else if (Constant.QUERY_QR_RESULT_NO_NET.equals(resultCode)) {
            cl_qr_no_net.setVisibility(View.VISIBLE);
        } else if (Constant.QUERY_QR_RESULT_OTHER.equals(resultCode)) {
            cl_qr_limit.setVisibility(View.VISIBLE);
        } else {
            cl_qr_other.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNoQrCodeUsed() {
        // Switches to the no-network panel only when the device has no network; otherwise the
        // current panel stays.
        showNoNetStatus();
    }

    /**
     * 预授权 回调使用，展示默认的界面
     */
    public void preAuthSuccess() {
        // Returns silently when nothing is stored; otherwise it shows the panel and status text,
        // and only an authorised user goes on to locating and then fetching a QR number.
        preAuthResult = GlobalVariables.getInstance(getContext()).getPreAuthResult();
        if (null == preAuthResult) {
            return;
        }
        showConstraintLayout(preAuthResult.getUserStatus());
        handlerOtherStatus(preAuthResult.getUserStatus());

        if (preAuthResult.getUserStatus().equals(Constant.QUERY_QR_RESULT_AUTHED)) {
            startGdLocation();
        }
    }

    /**
     * 无网络时展示无网络状态
     */
    private void showNoNetStatus() {
        if (!CommonUtils.hasNetwork(getActivity())) {
            showConstraintLayout(Constant.QUERY_QR_RESULT_NO_NET);
        }
    }

    /**
     * 获取地理位置信息
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            // Every path below stores coordinates and a city label before calling getQrNumber
            // once, so the presenter's request follows each location result.
            if (null != location) {
                StringBuffer sb = new StringBuffer();
                // Error code 0 means a fix was obtained: the reported city is shown and the
                // coordinates are stored as strings by appending "".
                if (location.getErrorCode() == 0) {
                    sb.append("定位成功" + "\n");
                    tv_qr_location.setText(location.getCity());
                    SecureSharedPreferences.putString(Constant.LONGITUDE, location.getLongitude() + "");
                    SecureSharedPreferences.putString(Constant.LATITUDE, location.getLatitude() + "");
                } else {
                    // On a location error, or when no location is delivered, a fixed city label
                    // and fixed coordinates are stored instead.
                    tv_qr_location.setText("苏州");
                    SecureSharedPreferences.putString(Constant.LONGITUDE, "120.610960");
                    SecureSharedPreferences.putString(Constant.LATITUDE, "31.328800");
                }
            } else {
                SecureSharedPreferences.putString(Constant.LONGITUDE, "120.610960");
                SecureSharedPreferences.putString(Constant.LATITUDE, "31.328800");
                tv_qr_location.setText("苏州");
            }
            mMainFragmentPresenter.getQrNumber();
        }
    };

    /**
     * 高德地图初始化
     */
    public void startGdLocation() {
        // The privacy calls are made before initLocation creates any AMapLocationClient.
        AMapLocationClient.updatePrivacyShow(getContext(), true, true);
        AMapLocationClient.updatePrivacyAgree(getContext(), true);
        changeBrightness();
        // When permission is granted, a client is built and started; when it is refused, fixed
        // coordinates are stored and the QR number is still requested.
        RxPermissionsUtils.setLocationPermission(getActivity(), new RxPermissionsUtils.OnDoCallback() {
            @Override
            public void onDo() {
                initLocation();
                startLocation();
            }

            @Override
            public void onUnDo() {
                SecureSharedPreferences.putString(Constant.LONGITUDE, "120.610960");
                SecureSharedPreferences.putString(Constant.LATITUDE, "31.328800");
                tv_qr_location.setText("苏州");
                mMainFragmentPresenter.getQrNumber();
            }
        });
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        // Failures are only logged. Any earlier client is released first, so on failure
        // locationClient stays null and startLocation does nothing.
        try {
            // Releasing any earlier client first keeps only one client alive when startGdLocation
            // runs again.
            destroyLocation();
            //初始化client
            locationClient = new AMapLocationClient(getContext());
            //设置定位参数
            locationOption = getDefaultOption();
            //设置定位参数
            locationClient.setLocationOption(locationOption);
            // 设置定位监听
            locationClient.setLocationListener(locationListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 默认的定位参数
     */
    private AMapLocationClientOption getDefaultOption() {
        // Asks for a single fix in battery-saving mode, with a 30000 ms network timeout and
        // address data so that getCity is filled.
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//设置定位模式
        mOption.setGpsFirst(false);//设置是否gps优先
        mOption.setHttpTimeOut(30000);//设置网络请求超时时间
        mOption.setInterval(2000);//设置定位间隔
        mOption.setNeedAddress(true);//设置是否返回逆地理地址信息
        mOption.setOnceLocation(true);//设置是否单次定位
        mOption.setOnceLocationLatest(false);//设置是否等待wifi刷新
        // setLocationProtocol is static, so HTTPS applies to every location client and not only to
        // this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);//设置网络请求的协议
        mOption.setSensorEnable(false);//设置是否使用传感器
        mOption.setWifiScan(true); //设置是否开启wifi扫描
        mOption.setLocationCacheEnable(true); //设置是否使用缓存定位
        return mOption;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops but keeps the client; within this class onResume does not restart it, so locating
        // resumes only through another startGdLocation call.
        stopLocation();
    }

    /**
     * 销毁定位
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyLocation();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // 设置定位参数
        if (null != locationClient && !locationClient.isStarted()) {
            // The option is set again before each start, and the isStarted check prevents a second
            // start on a running client.
            locationClient.setLocationOption(locationOption);
            // 启动定位
            locationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // 停止定位
        if (null != locationClient && locationClient.isStarted()) {
            locationClient.stopLocation();
        }
    }

    /**
     * 销毁定位
     */
    private void destroyLocation() {
        // Clearing both fields makes startLocation and stopLocation skip until initLocation builds
        // a new client.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}
