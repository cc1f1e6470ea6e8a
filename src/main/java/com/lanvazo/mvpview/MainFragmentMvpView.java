/*
 * Three QR code outcomes reported to a view: a code number was obtained, no usable code exists, or
 * generation threw.
 */
package com.lanvazo.mvpview;

import com.lanvazo.basemvp.MvpView;
import com.lanvazo.bean.QrCodeNumberResult;

public interface MainFragmentMvpView extends MvpView{

    /**
     * 已生成二维码
     * @param qrCodeNumberResult 二维码信息
     */
    void onGainQrCodeNumber(QrCodeNumberResult qrCodeNumberResult);

    /**
     * 没有可用的二维码
     */
    void onNoQrCodeUsed();

    /**
     * 生成二维码过程中，发生异常
     */
    void onGainQrCodeException();
}
