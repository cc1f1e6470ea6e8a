/*
 * Reads the saved-news reply as success, errorDetail and an untyped data, so the caller casts or
 * re-parses the saved items.
 */
package com.midanor.dtdataengine.bean;

/**
 * Reply of /app_api/favorites/select: the user's saved news. Only the envelope is read; data is
 * kept as whatever JSON value the server sent.
 */
public class NewsCollectionInfo {

    private boolean success;
    private String errorDetail;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public Object getData() {
        return data;
    }
}
