package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.WJBusInfo;
import com.midanor.dtdataengine.bean.WJBusStopInfo;
import com.midanor.dtdataengine.bean.WJCitizenCardBalanceInfo;
import com.midanor.dtdataengine.bean.WJHospitalInfo;
import com.midanor.dtdataengine.bean.WJHospitalQueueInfo;
import com.midanor.dtdataengine.bean.WJKeeperInfo;
import com.midanor.dtdataengine.bean.WJReservationRecordInfo;
import com.midanor.dtdataengine.bean.WJTransferHistoryInfo;
import com.midanor.dtdataengine.body.WJBus;
import com.midanor.dtdataengine.body.WJHospital;

/**
 * 定制接口模块
 */
public interface WJBusinessData {

    //========================BUS=====================

    //获取周边公交车站信息
    void fetchAroundBusStopInfo(String location, String radius, String offset, String page, IRequestCallback<WJBusStopInfo> iRequestCallback);

    //获取公交车到站实时信息
    void fetchWJBusInfo(WJBus wjBus, IRequestCallback<WJBusInfo> iRequestCallback);

    //============================HOSPITAL=================

    //获取医院信息
    void fetchWJHospitalInfo(WJHospital wjHospital, IRequestCallback<WJHospitalInfo> iRequestCallback);

    //获取医院在线排队信息
    void fetchHospitalQueueInfo(String userId, IRequestCallback<WJHospitalQueueInfo> iRequestCallback);

    //获取预约挂号记录
    void fetchReservationRecordInfo(String userId, IRequestCallback<WJReservationRecordInfo> iRequestCallback);

    //============================CITIZEN_CARD=============
    //获取市民卡余额
    void fetchCitizenCardBalanceInfo(String cardNo, IRequestCallback<WJCitizenCardBalanceInfo> iRequestCallback);

    //获取换乘历史记录
    void fetchTransferHistory(String userId, IRequestCallback<WJTransferHistoryInfo> iRequestCallback);

    //===========================HOUSEKEEPER================
    /**
     * 获取管家小事信息
     */
    void fetchWJKeeperInfo(String token, int module, IRequestCallback<WJKeeperInfo> iRequestCallback);
    /**
     * 设置管家小事
     */
    void setWJKeeperOn(String token, int hsid, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * 取消管家小事
     */
    void setWJKeeperOff(String token, int hsid, IRequestCallback<CommonInfo> iRequestCallback);

    /**
     * 修改管家小事
     */
    void changeWJKeeperStatus(String token, int hsid, int hslevel, IRequestCallback<CommonInfo> iRequestCallback);


}
