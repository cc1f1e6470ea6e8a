/*
 * Mutable bean pairing one FeedbackQuestionBean, knowledgeDo, with a list of the same type,
 * knowledgeDoList. Both are stored and returned by reference and may be null.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

public class FeedbackOpenDetailBean {

    private FeedbackQuestionBean knowledgeDo;
    private List<FeedbackQuestionBean> knowledgeDoList;

    public FeedbackQuestionBean getKnowledgeDo() {
        return knowledgeDo;
    }

    public void setKnowledgeDo(FeedbackQuestionBean knowledgeDo) {
        this.knowledgeDo = knowledgeDo;
    }

    public List<FeedbackQuestionBean> getKnowledgeDoList() {
        return knowledgeDoList;
    }

    public void setKnowledgeDoList(List<FeedbackQuestionBean> knowledgeDoList) {
        this.knowledgeDoList = knowledgeDoList;
    }
}
