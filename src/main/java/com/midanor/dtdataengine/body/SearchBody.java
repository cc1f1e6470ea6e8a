/*
 * Filled through setters with the token, the search word, the region, the paging values and a
 * category code. All six are Strings, so numeric paging must be turned into text before setting;
 * any value left unset stays null.
 */
package com.midanor.dtdataengine.body;

/**
 * Search request. startNo and size page the hits; categoryCode limits them to one category.
 */
public class SearchBody {
    private String token;
    private String word;
    private String regionCode;
    private String startNo;
    private String size;
    private String categoryCode;

    public SearchBody() {
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setStartNo(String startNo) {
        this.startNo = startNo;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }
}
