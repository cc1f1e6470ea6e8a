/*
 * Wraps one search list entry that holds an app hit, a third-party result or a feedback question,
 * with an int type telling which of these is filled. The single-argument constructors fix the type
 * to 2 for a third-party bean and 3 for a question, while the hit constructor takes its type from
 * the caller. Setters can later change any field without touching type.
 */
package com.midanor.dtsearch.bean;

import com.midanor.dtdataengine.bean.FeedbackQuestionBean;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.bean.SearchThirdBean;

import java.io.Serializable;

public class SearchChildBean implements Serializable {
    /**
     * Read this before picking a getter; on a freshly constructed entry the other two payload
     * fields stay null.
     */
    private int type;

    private SearchInfo.DataBean.ResultsBean.HitsBean appBean;
    private FeedbackQuestionBean questionBean;
    private SearchThirdBean thirdBean;

    public SearchChildBean(int type, SearchInfo.DataBean.ResultsBean.HitsBean bean) {
        this.type = type;
        appBean = bean;
    }

    public SearchChildBean(FeedbackQuestionBean questionBean) {
        type = 3;
        this.questionBean = questionBean;
    }

    public SearchChildBean(SearchThirdBean thirdBean) {
        type = 2;
        this.thirdBean = thirdBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public SearchInfo.DataBean.ResultsBean.HitsBean getAppBean() {
        return appBean;
    }

    public void setAppBean(SearchInfo.DataBean.ResultsBean.HitsBean appBean) {
        this.appBean = appBean;
    }

    public FeedbackQuestionBean getQuestionBean() {
        return questionBean;
    }

    public void setQuestionBean(FeedbackQuestionBean questionBean) {
        this.questionBean = questionBean;
    }

    public SearchThirdBean getThirdBean() {
        return thirdBean;
    }

    public void setThirdBean(SearchThirdBean thirdBean) {
        this.thirdBean = thirdBean;
    }
}
