/*
 * greenDAO entity whose String id is the primary key, so each key maps to at most one row; the
 * empty constructor and setters let a row be built field by field.
 */
package com.midanor.dtdataengine.local.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * One cached response: the JSON text of a response (data) under a caller-chosen key (id).
 */
@Entity
public class CacheData {
    @Id
    private String id;
    private String data;

    public CacheData(String id, String data) {
        this.id = id;
        this.data = data;
    }

    public CacheData() {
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
}
