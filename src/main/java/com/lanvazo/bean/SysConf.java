/*
 * System configuration record: channel name, fee limits, QR refresh and validity times in seconds,
 * supported offline count, balance cap, service number and card icon.
 */
package com.lanvazo.bean;

/**
 * 系统配置表
 */

public class SysConf extends BaseBean{

    /**
     * Boxed Long, so the id can be null, unlike the int fields, which default to 0.
     */
    private Long id;

    //渠道
    private String channelName;

    // 最大充值金额
    private String maxFee;

    // 小智刷新刷新二维码时间（s）
    private int qrImgRefreshTime;

    // 充值金额
    private int rechargeFee;

    // 付款码刷新时间（s）
    private int qrAvaliTime;

    // 支持的脱机笔数
    private int offlineCount;

    // 卡余额上限
    private String limitMoney;

    // 服务电话
    private String serviceNumber;

    // 市民卡icon
    private String citizenCardIcon;

    /**
     * Assigns every field in declaration order. Callers must keep this exact order:
     * qrImgRefreshTime, rechargeFee, qrAvaliTime and offlineCount are all ints, and so are maxFee,
     * limitMoney, serviceNumber and citizenCardIcon all strings, so swapping two neighbours still
     * compiles but stores wrong values.
     */
    public SysConf(Long id, String channelName, String maxFee,
            int qrImgRefreshTime, int rechargeFee, int qrAvaliTime,
            int offlineCount, String limitMoney, String serviceNumber,
            String citizenCardIcon) {
        this.id = id;
        this.channelName = channelName;
        this.maxFee = maxFee;
        this.qrImgRefreshTime = qrImgRefreshTime;
        this.rechargeFee = rechargeFee;
        this.qrAvaliTime = qrAvaliTime;
        this.offlineCount = offlineCount;
        this.limitMoney = limitMoney;
        this.serviceNumber = serviceNumber;
        this.citizenCardIcon = citizenCardIcon;
    }

    /**
     * The empty constructor leaves id and every String null and every int at 0.
     */
    public SysConf() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * maxFee and limitMoney are held as strings, while rechargeFee is an int. Comparing a recharge
     * amount with these limits therefore needs parsing first.
     */
    public String getMaxFee() {
        return maxFee;
    }

    public void setMaxFee(String maxFee) {
        this.maxFee = maxFee;
    }

    /**
     * The two time values are in seconds, per the field comments. A value of 0 means it was never
     * set.
     */
    public int getQrImgRefreshTime() {
        return qrImgRefreshTime;
    }

    public void setQrImgRefreshTime(int qrImgRefreshTime) {
        this.qrImgRefreshTime = qrImgRefreshTime;
    }

    public int getRechargeFee() {
        return rechargeFee;
    }

    public void setRechargeFee(int rechargeFee) {
        this.rechargeFee = rechargeFee;
    }

    public int getQrAvaliTime() {
        return qrAvaliTime;
    }

    public void setQrAvaliTime(int qrAvaliTime) {
        this.qrAvaliTime = qrAvaliTime;
    }

    public int getOfflineCount() {
        return offlineCount;
    }

    public void setOfflineCount(int offlineCount) {
        this.offlineCount = offlineCount;
    }

    public String getLimitMoney() {
        return limitMoney;
    }

    public void setLimitMoney(String limitMoney) {
        this.limitMoney = limitMoney;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getCitizenCardIcon() {
        return citizenCardIcon;
    }

    public void setCitizenCardIcon(String citizenCardIcon) {
        this.citizenCardIcon = citizenCardIcon;
    }
}
