/*
 * Declares calls that award points. Each takes the user token and an IRequestCallback that
 * receives a PointInfo. Read-or-share and task awards also pass a task id, and read-or-share adds
 * a url.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.PointInfo;

/***
 * @description PointData
 */
public interface PointData {

    void addPointsBySign(String token ,IRequestCallback<PointInfo> requestCallback);

    void addPointByLogin(String token ,IRequestCallback<PointInfo> requestCallback);

    void addPointByReadOrShare(String token,String pointTaskId ,String url,IRequestCallback<PointInfo> requestCallback);

    void addPointsByTask(String token,String taskId ,IRequestCallback<PointInfo> requestCallback);

    void fetchSignStatus(String token , IRequestCallback<PointInfo> requestCallback);
}
