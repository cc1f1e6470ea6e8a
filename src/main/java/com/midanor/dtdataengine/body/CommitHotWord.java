/*
 * Filled through setters with the searched word, the region it was searched in, and the user's id
 * and token. Fields left unset stay null.
 */
package com.midanor.dtdataengine.body;

/**
 * Search word reported for the hot-word list.
 */
public class CommitHotWord {
    private String word;
    private String regionCode;
    private String userId;
    private String token;

    public CommitHotWord() {
    }

    public void setWord(String word) {
        this.word = word;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
