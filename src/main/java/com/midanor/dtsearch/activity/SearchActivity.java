/*
 * Runs the search screen: a suggestion list of hot words and saved history, a result list, and an
 * empty-state panel, with only one of them shown at a time. Keywords come from typing (falling
 * back to the hint), from tapping a hot or history word, or from a new intent, and each goes to
 * SearchController.search and into the history table. The controller calls back into initHotWords
 * and the two setSearchResult overloads. The SearchInfo overload clears the shared data list and
 * the third-party overload appends to it, so a keyword's SearchInfo results must arrive before its
 * third-party results.
 */
package com.midanor.dtsearch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.DataRepository;
import com.midanor.dtdataengine.bean.FeedbackQuestionBean;
import com.midanor.dtdataengine.bean.SearchInfo;
import com.midanor.dtdataengine.bean.SearchThirdAndQuestionBean;
import com.midanor.dtdataengine.bean.SearchThirdBean;
import com.midanor.dtdataengine.local.entity.SearchData;
import com.midanor.dtdataengine.local.greendao.SearchDataDao;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.adapter.SearchAdapter;
import com.midanor.dtsearch.adapter.SearchResultAdapter;
import com.midanor.dtsearch.adapter.SearchResultItemAdapter;
import com.midanor.dtsearch.bean.SearchChildBean;
import com.midanor.dtsearch.bean.SearchResultBean;
import com.midanor.dtsearch.controller.SearchController;
import com.midanor.dtsearch.decoration.SearchResultDecoration;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Route(path = "/search/SearchActivity")
public class SearchActivity extends BaseActivity implements View.OnClickListener, SearchAdapter.OnHistoryItemClick,
        SearchAdapter.OnHotItemClick, SearchAdapter.OnDeleteImageClick, TextView.OnEditorActionListener, TextWatcher {

    /**
     * Prefix on every history row id. A row's key is this prefix plus the keyword, so saving the
     * same keyword again replaces its row instead of adding one.
     */
    private static final String SEARCH_WORDS = "历史记录";
    /**
     * Upper bound on saved history rows and on how many are loaded for display.
     */
    private static final int MAX_SIZE = 10;
    private EditText mEtSearch;
    private TextView mTvCancel;
    private RecyclerView mRvSearch;
    private ImageView mIvVoice;
    private ImageView mIvBack;
    private ImageView mIvClean;
    private ImageView mIvEmpty;
    private TextView mTvEmpty;
    private LinearLayout mLlEmpty;
    private RecyclerView mRvSearchResult;
    private LinearLayout mLlSearchResult;

    private SearchAdapter mSearchAdapter;

    private SearchController mSearchController;

    private SearchResultAdapter mSearchResultAdapter;

    private String mHotWord;
    private String[] mHotWords;

    /**
     * History rows currently shown by mSearchAdapter, newest first. History click positions index
     * into this list, so it must match what the adapter displays.
     */
    private List<SearchData> mSearchData;

    /**
     * Result groups, one SearchResultBean per category. itemAdapter is built on this same list, so
     * clearing or appending here changes what the adapter will draw on its next refresh.
     */
    List<SearchResultBean> data = new ArrayList<>();
    SearchResultItemAdapter itemAdapter;
    /**
     * Latest SearchInfo result, kept so the third-party callback can use its empty-state image and
     * description when nothing was found.
     */
    SearchInfo mCurrentSearchInfo;

    private String mCityCode;
    /**
     * Last searched keyword. The no-match message uses it, and so does itemAdapter, which gets it
     * only when the adapter is first created.
     */
    private String mWord;

    @Override
    protected int initLayout() {
        return R.layout.dtsearch_activity_search;
    }

    @Override
    protected void findView() {
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mRvSearch = (RecyclerView) findViewById(R.id.rv_search);
        mIvVoice = (ImageView) findViewById(R.id.iv_voice);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRvSearchResult = (RecyclerView) findViewById(R.id.rv_searchResult);
        mLlSearchResult = (LinearLayout) fvById(R.id.ll_searchResult);
        mIvClean = (ImageView) findViewById(R.id.iv_clean);
        mIvEmpty = (ImageView) findViewById(R.id.iv_empty_result);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
    }

    /**
     * Creates the adapters and controller, derives the city code, requests hot words and loads
     * history. initHotWords reads mSearchData, which initHistoryWords fills at the end of this
     * method.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mSearchAdapter = new SearchAdapter(this);
        mSearchController = new SearchController(this);
        mSearchResultAdapter = new SearchResultAdapter(this);
        mRvSearchResult.addItemDecoration(new SearchResultDecoration());
        String selectedCityCode = SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
        // Codes ending in 00 or 99 are used as stored, and any other code gets 999 appended:
        // 330100 stays 330100, while 330106 becomes 330106999.
        if (selectedCityCode.endsWith("00") || selectedCityCode.endsWith("99")) {
            mCityCode = selectedCityCode;
        } else {
            mCityCode = selectedCityCode + "999";
        }
        mSearchController.searchHotWords(mCityCode);
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.setAdapter(mSearchAdapter);
        initHistoryWords();
    }

    /**
     * Handles a keyword delivered to an already running instance through the Search_key extra. The
     * intent is stored first so getIntent returns the new one, and an empty extra is ignored.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        String mWords = getIntent().getStringExtra("Search_key");
        if (!Tools.isEmpty(mWords)) {
            this.mWord = mWords;
            mSearchController.search(mWord, mCityCode, 5);
            mEtSearch.setText(mWord);
            insetOrReplaceHistoryWord(mWord);
        }
    }

    /**
     * mIvClean is used without a null check, while the cancel, back and voice views are
     * null-checked, so layouts may omit those three but not the clean button.
     */
    @Override
    protected void initListener() {
        mIvClean.setOnClickListener(this);
        if (mTvCancel != null) {
            mTvCancel.setOnClickListener(this);
        }
        if (mIvBack != null) {
            mIvBack.setOnClickListener(this);
        }
        if (mIvVoice != null) {
            mIvVoice.setOnClickListener(this);
        }
        mSearchAdapter.setOnHotItemClick(this);
        mSearchAdapter.setOnDeleteClick(this);
        mSearchAdapter.setOnHistoryItemClick(this);
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(this);
    }

    /**
     * Controller callback with the top hot word and the hot word list. The top word becomes the
     * hint, with an empty hint when it is missing, and onEditorAction searches for the hint when
     * the box is empty. History is pushed again so both sections refresh together.
     */
    public void initHotWords(String topOneQuerySysnonymHotWord, String[] mHotWords) {
        mHotWord = topOneQuerySysnonymHotWord;
        this.mHotWords = mHotWords;
        String placeholder = Tools.isEmpty(mHotWord) ? "" : mHotWord;
        mEtSearch.setHint(placeholder);
        mSearchAdapter.setHotSearchWords(this.mHotWords);
        mSearchAdapter.setHistorySearchWords(mSearchData);
        mSearchAdapter.notifyDataSetChanged();
    }

    public void initHistory() {
        mSearchAdapter.setHistorySearchWords(mSearchData);
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * First half of a result delivery. It switches to the result panel, empties data and rebuilds
     * it from the SearchInfo categories. It does not notify the adapter, so the rows appear when
     * the third-party overload calls changeData.
     */
    public void setSearchResult(SearchInfo info) {
        mCurrentSearchInfo = info;
        mRvSearch.setVisibility(View.GONE);
        mLlSearchResult.setVisibility(View.VISIBLE);
        data.clear();
        // The adapter is created only once and keeps pointing at data, so later deliveries only
        // need to refill the list.
        if (itemAdapter == null) {
            itemAdapter = new SearchResultItemAdapter(this, data, mWord);
            mRvSearchResult.setLayoutManager(new LinearLayoutManager(this));
            mRvSearchResult.setAdapter(itemAdapter);
        }
        if (info != null && info.getData() != null && info.getData().getResults() != null) {
            for (SearchInfo.DataBean.ResultsBean bean : info.getData().getResults()) {
                // Category 01 becomes group type 0 and category 03 becomes group type 1.
                // Categories with any other code, and categories with no hits, add no group.
                if (bean.getCategoryCode().equals("01") && bean.getHits() != null && bean.getHits().size() > 0) {
                    List<SearchChildBean> childBeans = new ArrayList<>();
                    for (SearchInfo.DataBean.ResultsBean.HitsBean hitsBean : bean.getHits()) {
                        childBeans.add(new SearchChildBean(0, hitsBean));
                    }
                    addData(0, childBeans);
                } else if (bean.getCategoryCode().equals("03") && bean.getHits() != null && bean.getHits().size() > 0) {
                    List<SearchChildBean> childBeans = new ArrayList<>();
                    for (SearchInfo.DataBean.ResultsBean.HitsBean hitsBean : bean.getHits()) {
                        childBeans.add(new SearchChildBean(1, hitsBean));
                    }
                    addData(1, childBeans);
                }
            }
        }
    }

    /**
     * Second half of a result delivery. It appends group 2 for third-party items and group 3 for
     * knowledge questions after the SearchInfo groups, then refreshes the adapter. When data is
     * still empty, it shows the empty panel with the SearchInfo image and text if an image URL
     * exists, or else a no-match message naming mWord.
     */
    public void setSearchResult(SearchThirdAndQuestionBean beans) {
        if (itemAdapter == null) {
            itemAdapter = new SearchResultItemAdapter(this, data, mWord);
            mRvSearchResult.setLayoutManager(new LinearLayoutManager(this));
            mRvSearchResult.setAdapter(itemAdapter);
        }
        // This branch is taken when beans is null or both lists are null or empty. It still
        // refreshes with the groups from the SearchInfo overload, so those rows stay visible.
        if (beans == null || ((beans.getKnowledgeDoList() == null || beans.getKnowledgeDoList().size() <= 0)
                && (beans.getSearchDtoList() == null || beans.getSearchDtoList().size() <= 0))) {
            itemAdapter.changeData(data);
            if (data.size() <= 0) {
                if (mCurrentSearchInfo != null && mCurrentSearchInfo.getData() != null &&
                        !TextUtils.isEmpty(mCurrentSearchInfo.getData().getEmptyUrl())) {
                        showEmptyView(mCurrentSearchInfo.getData().getEmptyUrl(), mCurrentSearchInfo.getData().getEmptyDescription());
                } else {
                    showEmptyView("", "找不到任何与“" + mWord + "”匹配内容");
                }
            }
            return;
        }
        if (beans.getSearchDtoList() != null && beans.getSearchDtoList().size() > 0) {
            List<SearchChildBean> childBeans = new ArrayList<>();
            for (SearchThirdBean result : beans.getSearchDtoList()) {
                childBeans.add(new SearchChildBean(result));
            }
            addData(2, childBeans);
        }
        if (beans.getKnowledgeDoList() != null && beans.getKnowledgeDoList().size() > 0) {
            List<SearchChildBean> childBeans = new ArrayList<>();
            for (FeedbackQuestionBean result : beans.getKnowledgeDoList()) {
                childBeans.add(new SearchChildBean(result));
            }
            addData(3, childBeans);
        }
        itemAdapter.changeData(data);
        if (data.size() <= 0) {
            if (mCurrentSearchInfo != null && mCurrentSearchInfo.getData() != null &&
                    !TextUtils.isEmpty(mCurrentSearchInfo.getData().getEmptyUrl())) {
                    showEmptyView(mCurrentSearchInfo.getData().getEmptyUrl(), mCurrentSearchInfo.getData().getEmptyDescription());
            } else {
                showEmptyView("", "找不到任何与“" + mWord + "”匹配内容");
            }
        }
    }

    /**
     * Wraps one category's children in a group tagged with type. The value is 0 or 1 for
     * SearchInfo categories and 2 or 3 for the third-party lists. Groups keep the order in which
     * they are added.
     */
    private void addData(int type, List<SearchChildBean> childs) {
        SearchResultBean tempBean = new SearchResultBean();
        tempBean.setType(type);
        tempBean.setChildBeans(childs);
        data.add(tempBean);
    }

    /**
     * Redraws the current rows without rebuilding data, so item state changes outside this class
     * show up in place.
     */
    public void updateSubscribeData() {
        if (itemAdapter != null) {
            itemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces both lists with the empty panel. The fallback message passes an empty URL, so the
     * image view then depends on the placeholder drawable.
     */
    public void showEmptyView(String url, String empty) {
        mRvSearch.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
        mLlSearchResult.setVisibility(View.GONE);
            Glide.with(this).load(url)
                    .placeholder(R.drawable.dtsearch_img_empty)
                    .into(mIvEmpty);
        mTvEmpty.setText(empty);
    }

    /**
     * Returns from results or the empty panel to the suggestion list. It reloads history from the
     * database, because searches made since the last load may have added or reordered rows.
     * Clearing the text also hides the clean button through afterTextChanged.
     */
    private void showSearchView() {
        initHistoryWords();
        mEtSearch.setText("");
        mLlEmpty.setVisibility(View.GONE);
        mRvSearch.setVisibility(View.VISIBLE);
        mLlSearchResult.setVisibility(View.GONE);
        mSearchAdapter.setHistorySearchWords(mSearchData);
        mSearchAdapter.notifyDataSetChanged();
    }

    /**
     * The first query matches the bare prefix without a wildcard and only serves as a guard. If it
     * gives no list, mSearchData keeps its earlier value. Otherwise the prefixed rows are loaded
     * newest first, at most MAX_SIZE of them.
     */
    public void initHistoryWords() {
        List<SearchData> listOne = DataRepository.sDaoSession.getSearchDataDao().queryBuilder().where
                (SearchDataDao.Properties.Id.like(SEARCH_WORDS)).list();
        if (listOne != null) {
            mSearchData = DataRepository.sDaoSession.getSearchDataDao().queryBuilder().where
                    (SearchDataDao.Properties.Id.like(SEARCH_WORDS + "%")).orderDesc(SearchDataDao.Properties.Date).limit(MAX_SIZE).list();
        }
    }

    /**
     * Saves or refreshes a keyword with the current date, then trims history when it grows past
     * MAX_SIZE. Only one row is removed per call: with 11 rows, the slice starting at offset 10
     * holds the oldest row, and that row is deleted, leaving 10. An empty keyword is not saved.
     */
    public void insetOrReplaceHistoryWord(String data) {
        if (!Tools.isEmpty(data)) {
            DataRepository.sDaoSession.getSearchDataDao().insertOrReplace(new SearchData(SEARCH_WORDS + data, data, new Date()));

            List<SearchData> listTwo = DataRepository.sDaoSession.getSearchDataDao().queryBuilder().where
                    (SearchDataDao.Properties.Id.like(SEARCH_WORDS + "%")).orderDesc(SearchDataDao.Properties.Date).list();
            if (listTwo.size() > MAX_SIZE) {
                // entries beyond the newest MAX_SIZE; the first of them is dropped
                List<SearchData> overflow = DataRepository.sDaoSession.getSearchDataDao().queryBuilder().where
                        (SearchDataDao.Properties.Id.like(SEARCH_WORDS + "%")).limit(MAX_SIZE).offset(MAX_SIZE).orderDesc(SearchDataDao.Properties.Date).list();
                // The overflow slice is kept local, so mSearchData still holds the shown history list.
                deleteHistoryWord(overflow.get(0).getData());
            }
        }
    }

    /**
     * Deletes by the same prefix-plus-keyword key that insertOrReplace writes.
     */
    public void deleteHistoryWord(String data) {
        DataRepository.sDaoSession.getSearchDataDao().deleteByKey(SEARCH_WORDS + data);
    }

    /**
     * deleteAll clears the whole SearchData table, not only the rows with the history prefix.
     */
    public void deleteAllHistoryWords() {
        DataRepository.sDaoSession.getSearchDataDao().deleteAll();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel || id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_clean) {
            showSearchView();
        } else if (id == R.id.iv_voice) {
            turnToNextActivity(SearchVoiceActivity.class);
        }
    }

    /**
     * The clicked view's tag holds its position in mSearchData. The keyword is searched, shown in
     * the box and moved to the front of stored history, while the on-screen list keeps its order
     * until the next reload.
     */
    @Override
    public void onHistoryClick(View view) {
        int position = (int) view.getTag();
        String keyword = mSearchData.get(position).getData();
        mWord = keyword;
        mEtSearch.setText(keyword);
        mSearchController.search(keyword, mCityCode, 5);
        insetOrReplaceHistoryWord(keyword);
    }

    /**
     * The tag indexes mHotWords, the same array passed to the adapter in initHotWords.
     */
    @Override
    public void onHotClick(View view) {
        int position = (int) view.getTag();
        String keyword = mHotWords[position];
        mWord = keyword;
        mEtSearch.setText(keyword);
        mSearchController.search(keyword, mCityCode, 5);
        insetOrReplaceHistoryWord(keyword);
    }

    /**
     * Asks for confirmation before clearing history. Only the positive button deletes, then
     * reloads and refreshes the list, so it shows as empty.
     */
    @Override
    public void onDeleteClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定删除全部搜索记录吗？");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteAllHistoryWords();
                initHistoryWords();
                mSearchAdapter.setHistorySearchWords(mSearchData);
                mSearchAdapter.notifyDataSetChanged();
            }
        });
        builder.show();
    }

    /**
     * While the result or empty panel is showing, Back returns to the suggestion list. Only from
     * the suggestion list does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (mLlSearchResult.getVisibility() == View.VISIBLE || mLlEmpty.getVisibility() == View.VISIBLE) {
            showSearchView();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * An empty box falls back to the hint, and that fallback fills the box for any editor action.
     * Only the search and go actions run a search. If the hint was also empty, the user gets a
     * toast. Returning false leaves the event to the default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        String searchKeyWords = mEtSearch.getText().toString().trim();
        if (Tools.isEmpty(searchKeyWords) && mEtSearch.getHint() != null) {
            searchKeyWords = mEtSearch.getHint().toString().trim();
            mEtSearch.setText(searchKeyWords);
        }
        if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_GO) {
            mWord = searchKeyWords;
            if (Tools.isEmpty(searchKeyWords)) {
                Tools.showToast("请输入搜索的内容");
            } else {
                mSearchController.search(searchKeyWords, mCityCode, 5);
                // Hides a leftover empty panel so the new search's panels are not drawn over it.
                // setSearchResult later shows the result panel again.
                if (mLlEmpty.getVisibility() == View.VISIBLE) {
                    mLlEmpty.setVisibility(View.GONE);
                }
                insetOrReplaceHistoryWord(searchKeyWords);
            }
        }

        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * INVISIBLE rather than GONE keeps the clean button's space in the layout, so the search box
     * does not shift as text comes and goes.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (Tools.isEmpty(mEtSearch.getText().toString())) {
            mIvClean.setVisibility(View.INVISIBLE);
        } else {
            mIvClean.setVisibility(View.VISIBLE);
        }
    }

}
