/*
 * Immutable event whose integer code tells receivers what changed; the code is fixed at
 * construction.
 */
package com.lanvazo.bean;

/**
 * 页面间的 EventBus 事件，code 表示事件类型：
 * 90001 个人信息/银行卡已变更，90002 余额已变更，90003 支付密码已设置或修改，
 * 90004 付款码页需重新预授权，90005 支付密码首次设置完成
 */
public class MessageEvent {

    private final int code;

    public MessageEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
