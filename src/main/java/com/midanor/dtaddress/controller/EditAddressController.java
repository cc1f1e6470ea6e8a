/*
 * Connects the address edit screen to the remote repositories. It loads the region list for the
 * picker, submits a new or edited address, and then updates or closes the hosting screen depending
 * on the server result. Before either submit, a selection with no district is shifted down one
 * level so that the district, city and province fields all stay filled. Every failure callback
 * shows the server's error detail as a toast, but only when that detail is non-empty. The success
 * paths touch the screen only when the host is an EditAddressActivity.
 */
package com.midanor.dtaddress.controller;

import android.text.TextUtils;

import com.midanor.dtaddress.activity.EditAddressActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.CityLocationInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.AddAddress;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.info.ParamInfo;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class EditAddressController extends BaseController {

    /**
     * Task code passed to addPointsByTask after a successful add, so that saving a new address can
     * earn points.
     */
    private static final String ADDRESS_TASK = "writeMailAddress";

    public EditAddressController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 获取所有地区
     */
    public void getAllCity(String value) {
        // value is passed unchanged to getLocation, and the callback travels wrapped in a
        // ParamInfo together with the "AllCity" tag.
        DataRepository.sRemoteBusinessDataRepository.getLocation(value, new ParamInfo<>(true, new IRequestCallback<CityLocationInfo>() {
            @Override
            public void onFetchSuccess(CityLocationInfo data) {
                // The loading dialog is dismissed on both success and failure, before the screen
                // receives the data.
                dismissDialog();
                // The controller accepts any BaseActivity, but only EditAddressActivity has
                // initCity, so other hosts ignore the result.
                if (mBaseActivity instanceof EditAddressActivity) {
                    ((EditAddressActivity) mBaseActivity).initCity(data);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                dismissDialog();
                if (!Tools.isEmpty(message.getErrorDetail())) {
                    Tools.showToast(message.getErrorDetail());
                }
            }
        }, "AllCity"));

    }

    /**
     * 添加新地址
     */
    public void addAddress(AddAddress addAddress) {
        // An empty district means only two levels were picked, so each value moves down one level.
        // For example, province P and city C become province "中国", city P and district C. Each
        // field is copied before it is overwritten, so this order must be kept.
        if (TextUtils.isEmpty(addAddress.getDistrict())){
            addAddress.setDistrict(addAddress.getCity());
            addAddress.setDistrictCode(addAddress.getCityCode());
            addAddress.setCity(addAddress.getProvince());
            addAddress.setCityCode(addAddress.getProvinceCode());
            addAddress.setProvince("中国");
            addAddress.setProvinceCode("");
        }
        DataRepository.sRemoteUserDataRepository.addAddress(addAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                addAddressSuccess();
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                if (!Tools.isEmpty(message.getErrorDetail())) {
                    Tools.showToast(message.getErrorDetail());
                }
            }
        });
    }

    /**
     * 修改地址
     */
    public void updateAddress(AddAddress addAddress) {
        // This is the same shift as in addAddress, but it is skipped when the province is already
        // "中国". That way an address already shifted by an earlier save is not pushed down a second
        // time.
        if (TextUtils.isEmpty(addAddress.getDistrict()) && !"中国".equals(addAddress.getProvince())){
            addAddress.setDistrict(addAddress.getCity());
            addAddress.setDistrictCode(addAddress.getCityCode());
            addAddress.setCity(addAddress.getProvince());
            addAddress.setCityCode(addAddress.getProvinceCode());
            addAddress.setProvince("中国");
            addAddress.setProvinceCode("");
        }
        DataRepository.sRemoteUserDataRepository.editAddress(addAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                updateAddressSuccess();
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                if (!Tools.isEmpty(message.getErrorDetail())) {
                    Tools.showToast(message.getErrorDetail());
                }
            }
        });
    }

    /**
     * The toast and finish happen only for an EditAddressActivity host. On any other host, success
     * has no visible effect.
     */
    private void updateAddressSuccess() {
        if (mBaseActivity instanceof EditAddressActivity) {
            Tools.showToast("地址修改成功");
            mBaseActivity.finish();
        }
    }

    private void addAddressSuccess() {
        if (mBaseActivity instanceof EditAddressActivity) {
            Tools.showToast("地址添加成功");
            // Points are requested after the toast and before the screen closes. addPointsByTask
            // itself does nothing for logged-out users or user type 1.
            addPointsByTask(ADDRESS_TASK);
            mBaseActivity.finish();
        }
    }

}
