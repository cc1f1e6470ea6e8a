/*
 * Holds one knowledge-base entry: its id, the question text, the reply and its image list. No
 * serialVersionUID is declared, so adding or renaming a field changes the one Java computes.
 */
package com.midanor.dtdataengine.bean;

import java.io.Serializable;

/**
 * One known question of the feedback knowledge base. Serializable because search results carrying
 * it travel in a Bundle.
 */
public class FeedbackQuestionBean implements Serializable {

    private long id;
    private String questionInfo;
    private String reply;
    /**
     * Image urls separated by ",".
     */
    private String imgs;

    public long getId() {
        return id;
    }

    public String getQuestionInfo() {
        return questionInfo;
    }

    public String getReply() {
        return reply;
    }

    public String getImgs() {
        return imgs;
    }
}
