/*
 * Holds a category id and a title; with no serialVersionUID declared, the one Java computes
 * changes whenever the fields change.
 */
package com.midanor.dtdataengine.bean;

import java.io.Serializable;

/**
 * One question category of the feedback page. Passed between activities as a Serializable extra.
 */
public class FeedbackQuestionTypeBean implements Serializable {

    private long id;
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
