/*
 * One FAQ entry with a title and its answer. It implements Serializable, so it can go through Java
 * serialization, for example as an Intent extra.
 */
package com.lanvazo.bean;

import java.io.Serializable;

/**
 * 常见问题的一条：标题和解答
 */
public class Qa implements Serializable {

    private String title;

    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
