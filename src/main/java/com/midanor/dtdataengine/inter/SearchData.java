/*
 * Declares search calls that each hand their result to an IRequestCallback. search and searchThird
 * take body objects, hot-word lookup takes only a token, and hot-word submission is answered with
 * a CommonInfo.
 */
package com.midanor.dtdataengine.inter;

import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.SearchHotWordsInfo;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.bean.SearchThirdAndQuestionBean;
import com.midanor.dtdataengine.body.CommitHotWord;
import com.midanor.dtdataengine.body.SearchBody;
import com.midanor.dtdataengine.body.SearchThirdBody;

public interface SearchData {
    void search(SearchBody body, IRequestCallback<SearchInfo> requestCallback);

    void searchHotWords(String token, IRequestCallback<SearchHotWordsInfo> requestCallback);

    void commitHotWord(CommitHotWord hotWord, IRequestCallback<CommonInfo> requestCallback);

    void searchThird(SearchThirdBody body, IRequestCallback<SearchThirdAndQuestionBean> searchData);

}
