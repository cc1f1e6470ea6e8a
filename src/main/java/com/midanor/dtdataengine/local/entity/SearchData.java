/*
 * greenDAO entity with a String primary key, so one id holds one history row; the date is kept
 * beside the word so rows can be ordered by when they were searched, and it may be null.
 */
package com.midanor.dtdataengine.local.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * One search history entry: the searched word (data), its key (id) and when it was searched.
 */
@Entity
public class SearchData {
    @Id
    private String id;
    private String data;
    /**
     * greenDAO stores a Date as its millisecond value.
     */
    private Date date;

    public SearchData(String id, String data, Date date) {
        this.id = id;
        this.data = data;
        this.date = date;
    }

    public SearchData() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getData() {
        return this.data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Date getDate() {
        return this.date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
