/*
 * Loads, deletes and sets the default among the user's saved receiving addresses through
 * sRemoteUserDataRepository. Each call sends the access_token read from SharedPreferences, or ""
 * when none is stored. Delete and set-default show the loading dialog first and dismiss it on
 * either outcome, while loading the list shows no dialog. A successful set-default reloads the
 * whole list through getAllAddress, whereas a successful delete only calls the screen's
 * deleteAddress(). Screen updates happen only when the host is a ReceivingAddressActivity.
 */
package com.midanor.dtaddress.controller;

import com.midanor.dtaddress.activity.ReceivingAddressActivity;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.base.BaseController;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.AddressInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.body.DeleteAddress;
import com.midanor.dtdataengine.body.SetDefaultAddress;
import com.midanor.dtdataengine.body.Token;
import com.midanor.dtdataengine.info.ErrorMessage;
import com.midanor.dtdataengine.inter.IRequestCallback;

public class ReceivingAddressController extends BaseController  {

    public ReceivingAddressController(BaseActivity baseActivity) {
        super(baseActivity);
    }

    /**
     * 查询地址
     */
    public void getAllAddress(){
        // The token is read again on every call, so a token stored after this controller was built
        // is still used.
        String access_token = SharedPreferencesUtil.getString("access_token","");
        DataRepository.sRemoteUserDataRepository.getAddress(new Token(access_token), new IRequestCallback<AddressInfo>() {
            @Override
            public void onFetchSuccess(AddressInfo data) {
                if (mBaseActivity instanceof ReceivingAddressActivity){
                    ((ReceivingAddressActivity) mBaseActivity).initAddress(data);
                }
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                // Any failure, whatever its error detail, switches the screen to its empty state
                // instead of showing a toast.
                if (mBaseActivity instanceof ReceivingAddressActivity){
                    ((ReceivingAddressActivity) mBaseActivity).setEmpty();
                }
            }
        });
    }

    /**
     * 删除地址
     */
    public void deleteAddress(String addressId){
        showDialog();
        String access_token = SharedPreferencesUtil.getString("access_token","");
        DeleteAddress deleteAddress = new DeleteAddress(addressId,access_token);
        DataRepository.sRemoteUserDataRepository.deleteAddress(deleteAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                dismissDialog();
                if (mBaseActivity instanceof ReceivingAddressActivity){
                    ((ReceivingAddressActivity) mBaseActivity).deleteAddress();
                }
                // This toast appears even when the host is not a ReceivingAddressActivity and the
                // screen was not updated.
                Tools.showToast("删除成功");
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                dismissDialog();
                if (!Tools.isEmpty(message.getErrorDetail())) {
                    Tools.showToast(message.getErrorDetail());
                }
            }
        });
    }

    /**
     * 设置默认地址
     */
    public void setDefaultAddress(String addressId){
        showDialog();
        String access_token = SharedPreferencesUtil.getString("access_token","");
        SetDefaultAddress setDefaultAddress = new SetDefaultAddress(addressId,access_token);
        DataRepository.sRemoteUserDataRepository.setDefaultAddress(setDefaultAddress, new IRequestCallback<CommonInfo>() {
            @Override
            public void onFetchSuccess(CommonInfo data) {
                dismissDialog();
                // The list is fetched again rather than patched locally, so the default flag shown
                // comes from the server. No dialog covers this reload.
                getAllAddress();
            }

            @Override
            public void onFetchFail(ErrorMessage message) {
                dismissDialog();
                if (!Tools.isEmpty(message.getErrorDetail())) {
                    Tools.showToast(message.getErrorDetail());
                }
            }
        });
    }
}
