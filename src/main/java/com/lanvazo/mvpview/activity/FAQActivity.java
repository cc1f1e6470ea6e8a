/*
 * Shows a list of question-and-answer entries. onCreate injects the presenter, sets the layout and
 * asks the presenter to load entries, and the presenter reports back through onGetQASuccess or
 * onGetQAFail. On success the list fills a RecyclerView through an adapter that shows each entry's
 * title. Tapping a row opens QuestionDetailActivity with that entry. Injection must come before
 * getFAQ, because faqPresenter is null until then.
 */
package com.lanvazo.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.Qa;
import com.lanvazo.mvppersenter.FAQPresenter;
import com.lanvazo.mvpview.FAQMvpView;

import java.util.List;

import javax.inject.Inject;

public class FAQActivity extends AppBaseActivity implements FAQMvpView
{

    @Inject
    FAQPresenter faqPresenter;
    @BindView(R.id.rv_qr_list)
    RecyclerView rv_qr_list;

    @Override
    protected CharSequence getTopTitle()
    {
        // Fixed screen title that does not depend on the loaded data.
        return "常见问题";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_recyclerview);
        faqPresenter.getFAQ();
    }

    @Override
    protected BasePresenter[] initPresenters()
    {
        // Hands the presenter to the base class through this override; it is non-null only after
        // onCreate's inject call.
        return new BasePresenter[]{faqPresenter};
    }

    @Override
    public void onGetQAFail()
    {

    }

    @Override
    public void onGetQASuccess(final List<Qa> list)
    {
        // A new layout manager and adapter are built on every success, so a repeated load replaces
        // the shown list instead of adding to it.
        rv_qr_list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<Qa, BaseViewHolder> adapter = new BaseQuickAdapter<Qa, BaseViewHolder>(R.layout.qr_item_faq, list)
        {
            @Override
            protected void convert(BaseViewHolder helper, Qa item)
            {
                helper.setText(R.id.tv_qr_title, item.getTitle());
            }
        };
        adapter.openLoadAnimation();
        rv_qr_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                // position indexes the same list the adapter was built from, so row N opens entry
                // N; putExtra takes the Qa directly, which requires Qa to be Serializable or
                // Parcelable.
                Qa item = list.get(position);
                Intent intent = new Intent(FAQActivity.this, QuestionDetailActivity.class);
                intent.putExtra("faq", item);
                startActivity(intent);
            }
        });
    }
}
