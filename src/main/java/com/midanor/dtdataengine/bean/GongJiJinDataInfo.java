/*
 * Mutable wrapper for a list of GongJiJinInfo records in its body field; the list is null until
 * set.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

public class GongJiJinDataInfo {
    private List<GongJiJinInfo> body;

    public List<GongJiJinInfo> getBody() {
        return body;
    }

    public void setBody(List<GongJiJinInfo> body) {
        this.body = body;
    }
}
