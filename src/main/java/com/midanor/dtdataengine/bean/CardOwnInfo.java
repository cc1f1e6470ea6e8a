/*
 * Holds a success flag, an error text and a list of cards, each a map from string keys to string
 * values, so card attributes are looked up by key rather than read through getters.
 */
package com.midanor.dtdataengine.bean;

import java.util.List;
import java.util.Map;

/**
 * Reply of /app_api/card/selectUserCardCom: the cards the user holds.
 */
public class CardOwnInfo {

    private boolean success;
    private String errorDetail;
    /**
     * Each card is a flat map of its attributes.
     */
    private List<Map<String, String>> data;

    public boolean isSuccess() {
        return success;
    }

    public String getErrorDetail() {
        return errorDetail;
    }

    public List<Map<String, String>> getData() {
        return data;
    }
}
