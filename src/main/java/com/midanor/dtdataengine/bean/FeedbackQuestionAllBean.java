/*
 * Mutable bean with two FeedbackQuestionBean lists, question and HotQuestion, and a list of
 * FeedbackQuestionTypeBean, all stored and returned by reference.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;

public class FeedbackQuestionAllBean {

    private List<FeedbackQuestionBean> question;
    /**
     * The field name starts with a capital letter while its accessors are getHotQuestion and
     * setHotQuestion, so any mapping by field name expects the key HotQuestion.
     */
    private List<FeedbackQuestionBean> HotQuestion;
    private List<FeedbackQuestionTypeBean> questionType;

    public List<FeedbackQuestionBean> getQuestion() {
        return question;
    }

    public void setQuestion(List<FeedbackQuestionBean> question) {
        this.question = question;
    }

    public List<FeedbackQuestionBean> getHotQuestion() {
        return HotQuestion;
    }

    public void setHotQuestion(List<FeedbackQuestionBean> hotQuestion) {
        HotQuestion = hotQuestion;
    }

    public List<FeedbackQuestionTypeBean> getQuestionType() {
        return questionType;
    }

    public void setQuestionType(List<FeedbackQuestionTypeBean> questionType) {
        this.questionType = questionType;
    }
}
