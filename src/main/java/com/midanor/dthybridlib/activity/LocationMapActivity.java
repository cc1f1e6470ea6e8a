/*
 * initView starts a single high-accuracy AMap fix with address lookup, and onLocationChanged
 * stores a successful fix in mLocation and enables the confirm button. confirm then sends the
 * stored fields as a broadcast restricted to the app's package and finishes, and onDestroy
 * releases the client. findView must run before initView and initListener, which use the text
 * views it looks up.
 */
package com.midanor.dthybridlib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dthybridlib.R;

/**
 * Location screen of the map API (biz.baseMap.locate / search): locates the device once and shows
 * the address found (with the search word the page gave, if any); confirming broadcasts the
 * point ({@link #ACTION_POI_LOCATION}) and closes the screen.
 */
public class LocationMapActivity extends BaseActivity implements AMapLocationListener {

    /** Broadcast with the confirmed point: latitude, longitude, address, province, city... */
    public static final String ACTION_POI_LOCATION = "com.midanor.dthybridlib.action.POI_LOCATION";

    private TextView mTvAddress;
    private TextView mTvConfirm;
    private AMapLocationClient mLocationClient;
    /**
     * Null until a fix succeeds; confirm does nothing while it is null.
     */
    private AMapLocation mLocation;

    @Override
    protected int initLayout() {
        return R.layout.dthybrid_activity_location_map;
    }

    @Override
    protected void findView() {
        mTvAddress = findViewById(R.id.tv_address);
        mTvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        String search = getIntent().getStringExtra("search");
        TextView title = findViewById(R.id.tv_title);
        // A missing or empty search extra falls back to the default title.
        title.setText(TextUtils.isEmpty(search) ? "当前位置" : search);
        mTvAddress.setText("定位中…");
        // Stays disabled until a successful fix; if the client fails to start, it never becomes
        // enabled.
        mTvConfirm.setEnabled(false);
        try {
            mLocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Once mode delivers one result and stops, so a failed fix is not retried on this
            // screen.
            option.setOnceLocation(true);
            // Without address lookup, the address, province, city and POI fields of the result
            // would not be filled.
            option.setNeedAddress(true);
            mLocationClient.setLocationOption(option);
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
            mTvAddress.setText("定位失败");
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 is AMap's success; any other code shows its error text and leaves confirm
        // disabled.
        if (location != null && location.getErrorCode() == 0) {
            mLocation = location;
            mTvAddress.setText(location.getAddress());
            mTvConfirm.setEnabled(true);
        } else {
            mTvAddress.setText(location == null ? "定位失败" : "定位失败：" + location.getErrorInfo());
        }
    }

    private void confirm() {
        if (mLocation == null) {
            return;
        }
        Intent intent = new Intent(ACTION_POI_LOCATION);
        // Limiting the broadcast to this package keeps the location away from other apps'
        // receivers.
        intent.setPackage(getPackageName());
        intent.putExtra("latitude", mLocation.getLatitude());
        intent.putExtra("longitude", mLocation.getLongitude());
        intent.putExtra("address", mLocation.getAddress());
        intent.putExtra("province", mLocation.getProvince());
        intent.putExtra("city", mLocation.getCity());
        // adName carries the district, snippet the street and title the POI name.
        intent.putExtra("adName", mLocation.getDistrict());
        intent.putExtra("snippet", mLocation.getStreet());
        intent.putExtra("cityCode", mLocation.getCityCode());
        intent.putExtra("adCode", mLocation.getAdCode());
        intent.putExtra("title", mLocation.getPoiName());
        sendBroadcast(intent);
        // Finishing right after the send means a page receives at most one point per screen.
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mLocationClient != null) {
            // The client was built from the application context but holds this activity as its
            // listener, so it is stopped and destroyed here to end updates and drop that
            // reference.
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }
}
