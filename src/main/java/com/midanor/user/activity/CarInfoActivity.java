/*
 * Lists vehicle registration entries taken from the JSON in the "Car" intent extra. getIntentData
 * parses the extra with Gson and hands the result to setCarInfo. For each identity whose idType is
 * 16, setCarInfo builds one CardInfoBean from that identity's map fields and the top-level name.
 * The binder and the spacing are added only when at least one entry matched; otherwise a toast
 * says that no vehicle registration information is available.
 */
package com.midanor.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CarInfo;
import com.midanor.dtview.component.CarInfoBinder;
import com.midanor.dtview.component.CarInfoBinder.CardInfoBean;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.google.gson.Gson;

import me.drakeet.multitype.Items;

public class CarInfoActivity extends BaseUserDataActivity {
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        setTvTitle("车辆登记信息");
        getIntentData();
    }

    private void setCarInfo(CarInfo carInfo) {
        Items items = new Items();
        // Only identities whose idType is 16 become rows. For example, identities with types 16, 1
        // and 16 give two rows.
        for (CarInfo.DataBean.IdentitiesBean bean : carInfo.getData().getIdentities()) {
            CardInfoBean cardInfoBean = new CardInfoBean();
            if (bean.getIdType()==16) {
                cardInfoBean.setCarNumber(bean.getIdCode());
                CarInfo.DataBean.MapBean mapBean = bean.getMap();
                // A missing map is replaced by a new empty MapBean, so the setters receive that
                // bean's default values.
                if (mapBean == null) {
                    mapBean = new CarInfo.DataBean.MapBean();
                }
                cardInfoBean.setCLLX(mapBean.getCLLX());
                cardInfoBean.setCLSBDM(mapBean.getCLSBDM());
                cardInfoBean.setFDJH(mapBean.getFDJH());
                cardInfoBean.setCPHM(mapBean.getCPHM());
                cardInfoBean.setJYYXQZ(mapBean.getJYYXQZ());
                cardInfoBean.setSFZH(mapBean.getSFZH());
                cardInfoBean.setDJDH(mapBean.getDJDH());
                cardInfoBean.setYYXZ(mapBean.getYYXZ());
                cardInfoBean.setXM(mapBean.getXM());

                // Every row gets the same name, taken from the top-level data rather than from the
                // identity.
                cardInfoBean.setName(carInfo.getData().getName());
                items.add(cardInfoBean);
            }
        }
        // The decoration and binder are added only when there is something to show, so an empty
        // result leaves the list untouched.
        if(items.size() >0){
            mUserDataFragment.mRecyclerView.addItemDecoration(new GeneralDecoration.Builder()
                    .decorationWidth(10).build());
            mUserDataFragment.mMultiTypeAdapter.register(CardInfoBean.class, new CarInfoBinder());
            mUserDataFragment.setData(items);
        }else{
            Tools.showToast("暂无车辆登记信息");
        }

    }

    /**
     * The parsed object goes straight to setCarInfo, which reads getData().getIdentities() without
     * a null check.
     */
    public void getIntentData() {
        Intent intent1 = getIntent();
        String s = intent1.getStringExtra("Car");
        Gson gson = new Gson();
        CarInfo carInfo = gson.fromJson(s, CarInfo.class);
        setCarInfo(carInfo);
    }
}
