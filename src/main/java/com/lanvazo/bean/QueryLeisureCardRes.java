/*
 * Response bean with a plain list of strings under leisur_cards, with no per-card details.
 */
package com.lanvazo.bean;

import java.util.List;

public class QueryLeisureCardRes extends BaseBean{

    private List<String> leisur_cards;

    public List<String> getLeisur_cards() {
        return leisur_cards;
    }

    public void setLeisur_cards(List<String> leisur_cards) {
        this.leisur_cards = leisur_cards;
    }
}
