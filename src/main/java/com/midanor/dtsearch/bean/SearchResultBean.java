/*
 * Plain data holder for one result group: type says which kind of group it is and childBeans
 * carries its entries, both written and read only through the accessors below.
 */
package com.midanor.dtsearch.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One group of search results: type 0 apps, 1 news, 2 third-party results, 3 help questions.
 * Serializable so a whole group can be handed to ThirdAndQuestionResultActivity.
 */
public class SearchResultBean implements Serializable {

    private int type;
    private List<SearchChildBean> childBeans;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<SearchChildBean> getChildBeans() {
        return childBeans;
    }

    public void setChildBeans(List<SearchChildBean> childBeans) {
        this.childBeans = childBeans;
    }
}
