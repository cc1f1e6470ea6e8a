/*
 * Pairs two result lists, one of feedback question entries and one of search entries. Their
 * getters and setters store and return the list references as given, and each list is null until
 * it is set.
 */
package com.midanor.dtdataengine.bean;

import java.io.Serializable;
import java.util.List;

public class SearchThirdAndQuestionBean implements Serializable{
    private List<FeedbackQuestionBean> knowledgeDoList;

    public List<FeedbackQuestionBean> getKnowledgeDoList() {
        return knowledgeDoList;
    }

    public void setKnowledgeDoList(List<FeedbackQuestionBean> knowledgeDoList) {
        this.knowledgeDoList = knowledgeDoList;
    }

    public List<SearchThirdBean> getSearchDtoList() {
        return searchDtoList;
    }

    public void setSearchDtoList(List<SearchThirdBean> searchDtoList) {
        this.searchDtoList = searchDtoList;
    }

    private List<SearchThirdBean> searchDtoList;

}
