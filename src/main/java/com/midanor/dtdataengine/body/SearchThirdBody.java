/*
 * Holds a search keyword in a capitalized field named KeyWord, which can be read and replaced
 * through its getter and setter.
 */
package com.midanor.dtdataengine.body;

public class SearchThirdBody {
    private String KeyWord;

    public SearchThirdBody(String keyWord) {
        KeyWord = keyWord;
    }

    public String getKeyWord() {
        return KeyWord;
    }

    public void setKeyWord(String keyword) {
        KeyWord = keyword;
    }
}
