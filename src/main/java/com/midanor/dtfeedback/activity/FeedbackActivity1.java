/*
 * Lists help questions in two RecyclerViews, one of hot questions and one of question types, and
 * lets the user search them or open the new-feedback screen. mType comes from the launch extras,
 * and goSearch uses it to pick the FeedbackListController request: a detail request for one
 * second-level type when mType is 1, otherwise the full list or a keyword search. Results enter
 * through getAll, getSecondAll and getKeywordList, which all pass into changeView as modes 0, 2
 * and 1. getFailed empties both lists. The fields hot and all back the two adapters and are
 * refilled in place rather than replaced.
 */
package com.midanor.dtfeedback.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtbase.base.BaseTuanActitivy;
import com.midanor.dtdataengine.bean.FeedbackQuestionAllBean;
import com.midanor.dtdataengine.bean.FeedbackQuestionBean;
import com.midanor.dtdataengine.bean.FeedbackQuestionTypeBean;
import com.midanor.dtfeedback.R;
import com.midanor.dtfeedback.adapter.FeedBackAdapter;
import com.midanor.dtfeedback.adapter.FeedBackTypeAdapter;
import com.midanor.dtfeedback.controller.FeedbackListController;
import com.midanor.dtview.decoration.GeneralDecoration;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/feedback/FeedbackListActivity")
public class FeedbackActivity1 extends BaseTuanActitivy {
    RecyclerView mRecyHot;
    RecyclerView mRecyAll;
    /**
     * Backing list given to hotAdapter in findView; in changeView modes 1 and 2 it also holds the
     * single flat result list.
     */
    List<FeedbackQuestionBean> hot = new ArrayList<>();
    /**
     * Backing list for allAdapter; only changeView mode 0 fills it, and every other path clears
     * it.
     */
    List<FeedbackQuestionTypeBean> all = new ArrayList<>();
    FeedBackAdapter hotAdapter;
    FeedBackTypeAdapter allAdapter;

    TextView mTvHot;
    TextView mTvAll;
    EditText mEditSearch;
    TextView mTvSubmit;
    FeedbackListController mController;
    TextView mTvEmpty;
    FeedbackQuestionTypeBean mSecondType;
    LinearLayout mLlAll;
    /**
     * A value of 1 selects second-level mode, where goSearch requests the detail of mSecondType
     * and the section headers are hidden; read from the "type" extra with a default of 0.
     */
    int mType;

    public static void start(Context context){
        context.startActivity(new Intent(context,FeedbackActivity1.class));
    }

    /**
     * The bean is sent as a Serializable extra under "typeBean", the key that initBundleExtras
     * reads back.
     */
    public static void start(Context context,int type,FeedbackQuestionTypeBean second){
        Intent intent = new Intent(context,FeedbackActivity1.class);
        intent.putExtra("type",type);
        intent.putExtra("typeBean",second);
        context.startActivity(intent);
    }

    @Override
    public void initBundleExtras(Bundle bundle) {
        mSecondType = (FeedbackQuestionTypeBean) bundle.getSerializable("typeBean");
        mType = bundle.getInt("type",0);
        if (mType==1){
            mTvHot.setVisibility(View.GONE);
            mTvAll.setVisibility(View.GONE);
            mRecyAll.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        mController = new FeedbackListController(this);
        // The first load passes true as the controller flag, while refresh and keyword search pass
        // false.
        goSearch(true,null);
    }

    @Override
    public void rightClick(View view) {
        super.rightClick(view);
        turnToActivityNoFinish(FeedbackListActivity.class);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_feedback_list;
    }

    @Override
    protected void initView(@Nullable Bundle bundle) {

    }

    @Override
    protected void findView() {
        mLlAll = (LinearLayout) findViewById(R.id.ll_all);
        mTvHot = fvById(R.id.tv_hot);
        mTvAll = fvById(R.id.tv_all);
        mTvSubmit = fvById(R.id.bt_submit);
        mRecyHot = fvById(R.id.recy_hot);
        mRecyAll = fvById(R.id.recy_all);
        mEditSearch = fvById(R.id.et_search);
        mTvEmpty = fvById(R.id.tv_empty);
        mRecyHot.setLayoutManager(new LinearLayoutManager(this));
        mRecyHot.addItemDecoration(new GeneralDecoration.Builder()
                .color("#f0f0f0")
                .paddingLeft(12)
                .paddingRight(12).build());
        mRecyAll.setLayoutManager(new LinearLayoutManager(this));
        mRecyAll.addItemDecoration(new GeneralDecoration.Builder()
                .color("#f0f0f0")
                .paddingLeft(12)
                .paddingRight(12).build());
        hotAdapter = new FeedBackAdapter(this,hot);
        allAdapter = new FeedBackTypeAdapter(this,all);
        mRecyHot.setAdapter(hotAdapter);
        mRecyAll.setAdapter(allAdapter);

    }

    @Override
    protected void initListener() {
        // Only the IME search action starts a query and consumes the event by returning true; any
        // other action returns false and gets default handling.
        mEditSearch.setOnEditorActionListener((view, actionId, event) -> {
            boolean b = false;
            if (actionId==EditorInfo.IME_ACTION_SEARCH||
                    (actionId==EditorInfo.IME_ACTION_SEARCH)){
                b = true;
                hideInputSoftware(mEditSearch);
                // The keyword is trimmed, so input made only of spaces reaches goSearch as an
                // empty string.
                goSearch(false,mEditSearch.getText().toString().trim());
            }
            return b;
        });
        mTvSubmit.setOnClickListener(view -> turnToActivityNoFinish(AddFeedbackActivity.class));

    }

    private void goSearch(boolean isShow,String keyword){
        if (mType==1){
            // Mode 1 ignores the keyword and requests the detail of the stored type's id with a
            // last argument of 0; FeedbackDetailActivity1 makes the same call with 1.
            mController.getDetail(isShow,mSecondType.getId(),0);
        }else {
            // The keyword request is made only when isEmpty rejects the keyword; initData and
            // onRefresh pass null.
            if (isEmpty(keyword)){
                mController.getList(isShow);
            }else {
                mController.getList(isShow,keyword);
            }
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        super.onRefresh(layout);
        // Refresh passes null as the keyword, so it does not repeat the last search term.
        goSearch(false,null);
    }

    /**
     * Mode 0 of changeView calls the bean's getters directly, so this bean must not be null.
     */
    public void getAll(FeedbackQuestionAllBean bean){
        changeView(0,bean,null);
    }


    /**
     * Shows the empty label, hides the headers and the type section, then pushes the cleared lists
     * to both adapters so no old rows stay on screen.
     */
    public void getFailed() {
        mTvEmpty.setVisibility(View.VISIBLE);
        mTvHot.setVisibility(View.GONE);
        mLlAll.setVisibility(View.GONE);
        mTvAll.setVisibility(View.GONE);
        mRecyAll.setVisibility(View.GONE);
        hot.clear();
        all.clear();
        allAdapter.changeData(all);
        hotAdapter.changeData(hot);
    }

    public void getKeywordList(List<FeedbackQuestionBean> list){
        changeView(2,null,list);
    }

    public void getSecondAll(List<FeedbackQuestionBean> list){
        changeView(1,null,list);
    }

    /**
     * The empty label is hidden when the bean has at least one hot question or question type, or
     * when the list has at least one entry. For example, getKeywordList with an empty list shows
     * the label and empties the hot list. Modes 1 and 2 hide the same views and leave the type
     * list's own visibility as it is, clearing its data instead.
     */
    public void changeView(int type,FeedbackQuestionAllBean bean,List<FeedbackQuestionBean> list){
        if ((bean!=null&&(
                (bean.getHotQuestion()!=null&&bean.getHotQuestion().size()>0)||
                        (bean.getQuestionType()!=null&&bean.getQuestionType().size()>0))
                )||
                (list!=null&&list.size()>0)
                ){
            mTvEmpty.setVisibility(View.GONE);
        }else {
            mTvEmpty.setVisibility(View.VISIBLE);
        }
        if (type==0) {
            mTvHot.setText("热门问题");
            mTvAll.setText("全部问题");
            mLlAll.setVisibility(View.VISIBLE);
            mTvAll.setVisibility(View.VISIBLE);
            mRecyAll.setVisibility(View.VISIBLE);
            mTvHot.setVisibility(View.VISIBLE);
            hot.clear();
            // A null list from the bean becomes an empty one, so addAll never receives null.
            hot.addAll(bean.getHotQuestion() == null ? new ArrayList<>() : bean.getHotQuestion());
            all.clear();
            all.addAll(bean.getQuestionType() == null ? new ArrayList<>() : bean.getQuestionType());
            allAdapter.changeData(all);
            hotAdapter.changeData(hot);
        }else if (type==1){
            mTvHot.setVisibility(View.GONE);
            mTvAll.setVisibility(View.GONE);
            mLlAll.setVisibility(View.GONE);
            hot.clear();
            hot.addAll(list==null?new ArrayList<>():list);
            all.clear();
            allAdapter.changeData(all);
            hotAdapter.changeData(hot);
        }else if (type==2){
            mTvAll.setVisibility(View.GONE);
            mLlAll.setVisibility(View.GONE);
            mTvHot.setVisibility(View.GONE);
            hot.clear();
            hot.addAll(list==null?new ArrayList<>():list);
            all.clear();
            allAdapter.changeData(all);
            hotAdapter.changeData(hot);
        }
    }

    @Override
    public int getRightImage() {
        return 0;
    }

    @Override
    public String getRightStr() {
        return "反馈记录";
    }

    @Override
    public String getTitleStr() {
        return "帮助与反馈";
    }

    @Override
    protected boolean isBindEventBus() {
        return false;
    }




}
