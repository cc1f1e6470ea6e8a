/*
 * Holds one home-page service row, either as a ready list passed to setData or derived from a
 * subscribed exhibition response passed to setInfo. While info and its data are present, getData
 * builds the list again on every call and stores it in the field. A list set earlier is then
 * overwritten. The exhibition's own entry, when present, is appended after its services.
 */
package com.midanor.awjgovernment.bean;

import com.google.gson.Gson;
import com.midanor.dtdataengine.bean.ExhibitionInfo;
import com.midanor.dtdataengine.bean.SubscribeExhibitionInfoWithMore;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务分组一行的数据：展位下的服务，最后加一个展位本身的入口
 */
public class HomeServiceGroupBean {

    private List<ExhibitionInfo.Exhibition> data;

    private SubscribeExhibitionInfoWithMore info;

    /**
     * Rebuilds the list from info on every call. Each DataBean is copied into an Exhibition
     * through a Gson round trip, and one entry built from exhibitionInfoDo's name and image is
     * added at the end. Without info the list given to setData is returned.
     */
    public List<ExhibitionInfo.Exhibition> getData() {
        if (info == null || info.getData() == null) {
            return data;
        }
        // The field is replaced, not just the return value, so a list given to setData is dropped
        // as soon as info supplies data.
        data = new ArrayList<>();
        if (info.getData().getData() != null) {
            Gson gson = new Gson();
            for (SubscribeExhibitionInfoWithMore.DataBeanX.DataBean dataBean : info.getData().getData()) {
                // Gson maps by JSON field name, so properties the two types share carry over and
                // any others are left at their defaults.
                data.add(gson.fromJson(gson.toJson(dataBean), ExhibitionInfo.Exhibition.class));
            }
        }
        // Only the name and image are filled on this last entry; its other fields keep their
        // defaults.
        if (info.getData().getExhibitionInfoDo() != null) {
            ExhibitionInfo.Exhibition exhibition = new ExhibitionInfo.Exhibition();
            exhibition.setServiceName(info.getData().getExhibitionInfoDo().getName());
            exhibition.setServiceImg(info.getData().getExhibitionInfoDo().getImg());
            data.add(exhibition);
        }
        return data;
    }

    public void setData(List<ExhibitionInfo.Exhibition> data) {
        this.data = data;
    }

    public SubscribeExhibitionInfoWithMore getInfo() {
        return info;
    }

    public void setInfo(SubscribeExhibitionInfoWithMore info) {
        this.info = info;
    }
}
