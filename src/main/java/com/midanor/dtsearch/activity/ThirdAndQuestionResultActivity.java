/*
 * Shows the child entries of one SearchResultBean in a vertical list under a given title, and
 * passes the search keyword to SearchChildAdapter. Callers launch it through start, which packs
 * the bean, title and keyword into intent extras under the same keys that initBundleExtras reads
 * back. findView attaches a LinearLayoutManager to the list, and initData then builds the adapter.
 * initData therefore depends on initBundleExtras and findView having already run.
 */
package com.midanor.dtsearch.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.midanor.dtbase.base.BaseTuanActitivy;
import com.midanor.dtsearch.R;
import com.midanor.dtsearch.adapter.SearchChildAdapter;
import com.midanor.dtsearch.bean.SearchResultBean;

public class ThirdAndQuestionResultActivity extends BaseTuanActitivy {

    /**
     * Read from the serializable extra; initData calls getChildBeans on it, so it has to be
     * present.
     */
    SearchResultBean mResultBean;

    @Override
    protected boolean isBindEventBus() {
        return false;
    }

    @Override
    public String getTitleStr() {
        // Null until initBundleExtras has read the title extra.
        return mTitle;
    }

    @Override
    public int getRightImage() {
        return 0;
    }

    @Override
    public String getRightStr() {
        return null;
    }

    String mTitle;

    String mKeyword;

    RecyclerView mRecyResult;

    SearchChildAdapter mAdapter;

    public static void start(Context context, SearchResultBean resultBean, String title, String keyword) {
        Intent intent = new Intent(context, ThirdAndQuestionResultActivity.class);
        intent.putExtra("resultBean", resultBean);
        intent.putExtra("keyword", keyword);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    public void initBundleExtras(Bundle extras) {
        mResultBean = (SearchResultBean) extras.getSerializable("resultBean");
        mTitle = extras.getString("title");
        setTitle(mTitle);
        mKeyword = extras.getString("keyword");
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_third_question_result;
    }

    @Override
    protected void initData() {
        mAdapter = new SearchChildAdapter(this, mResultBean.getChildBeans(), mKeyword);
        mRecyResult.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void findView() {
        mRecyResult = fvById(R.id.rv_search);
        mRecyResult.setLayoutManager(new LinearLayoutManager(this));
    }
}
