/*
 * Shows a list of messages for one app id, with pull-to-refresh and load-more. findView reads the
 * id from the intent, falling back to "0". initView then builds the list and asks MsgController
 * for page 1 with 10 items per page. MsgController receives this activity, and the public methods
 * setMsgDetailData and showEmpty switch between the list and the empty view. mPageId carries the
 * next page number from setMsgDetailData, which derives it from the item count, to the load-more
 * handler.
 */
package com.midanor.user.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.user.R;
import com.midanor.user.adapter.MessageViewBinder;
import com.midanor.user.controller.MsgController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/MsgDetailActivity")
public class MsgDetailActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private LinearLayout mLlEmpty;

    private Items mItems = new Items();
    private MultiTypeAdapter mMultiTypeAdapter;
    private RecyclerView mRvMsgDetail;
    private SmartRefreshLayout mSrlMsgDetail;
    private MsgController mMsgController;

    @Autowired(name = "appId")
    String mAppId;
    @Autowired(name = "title")
    String mTitle;

    /**
     * Size of the last list passed to setMsgDetailData. It is compared against the server total to
     * decide whether more pages exist.
     */
    private int mTotal;
    /**
     * Next page to request on load-more. It is 0 until a refresh sets it to 1 or setMsgDetailData
     * recomputes it.
     */
    private int mPageId;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_msg_detail;
    }

    @Override
    protected void findView() {
        // Fills mAppId and mTitle from the "appId" and "title" intent extras. It runs in findView,
        // so the fields are set before initView. Without an app id it asks for "0", all apps.
        ARouter.getInstance().inject(this);
        if (Tools.isEmpty(mAppId)) {
            mAppId = "0";
        }
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mRvMsgDetail = findViewById(R.id.rv_msgDetail);
        mSrlMsgDetail = findViewById(R.id.srl_msgDetail);
        mLlEmpty = findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        initSrl();
        initRvMsgDetail();

        mTvTitle.setText("我的消息");
        mMsgController = new MsgController(this);
        mMsgController.getMessageDetail(mAppId, 1, 10);
    }

    private void getIntentData() {
        mAppId = getIntent().getStringExtra("appId");
        mTitle = getIntent().getStringExtra("title");
    }

    private void initSrl() {
        mSrlMsgDetail.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh restarts at page 1. The header closes after a fixed 2000 ms delay, not
                // when the response arrives.
                mPageId = 1;
                mMsgController.getMessageDetail(mAppId, mPageId, 10);
                mSrlMsgDetail.finishRefresh(2000);
            }
        });

        mSrlMsgDetail.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Requests the mPageId last set by setMsgDetailData. The footer also closes after
                // 2000 ms, whatever the response.
                mMsgController.getMoreMessageDetail(mAppId, mPageId, 10, false);
                mSrlMsgDetail.finishLoadmore(2000);
            }
        });
    }

    private void initRvMsgDetail() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Only MessageInfo.DataBeanX.DataBean items have a registered binder, so the list may hold
        // only that type.
        mMultiTypeAdapter.register(MessageInfo.DataBeanX.DataBean.class, new MessageViewBinder());
        mRvMsgDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvMsgDetail.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every adapter position is below the item count, so each row gets 24 dp above it.
                // The last row also gets 44 dp below it.
                if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount()) {
                    outRect.top = Tools.dp2px(24);
                }
                if (parent.getChildAdapterPosition(view) == (parent.getAdapter().getItemCount()) - 1) {
                    outRect.bottom = Tools.dp2px(44);
                }
            }
        });
        mRvMsgDetail.setAdapter(mMultiTypeAdapter);
    }

    @Override
    protected void initListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void setMsgDetailData(Items msgDetailItem, int total) {
        mLlEmpty.setVisibility(View.GONE);
        mSrlMsgDetail.setVisibility(View.VISIBLE);
        // The given list replaces the current one, and mTotal counts only what it holds. The
        // caller must therefore pass every loaded item, not just the newest page.
        this.mItems = msgDetailItem;
        mTotal = mItems.size();
        // While fewer items are held than the server total, load-more stays open and the next page
        // is derived: 25 items give 25/10+1 = 3. Load-more is re-enabled only when mPageId is 1,
        // that is, right after a refresh.
        if (mTotal<total){
            if (mPageId == 1){
                mSrlMsgDetail.setLoadmoreFinished(false);
                mSrlMsgDetail.setEnableLoadmore(true);
            }
            mPageId = mTotal/10+1;
        }else {
            mSrlMsgDetail.setLoadmoreFinished(true);
            mSrlMsgDetail.setEnableLoadmore(false);
        }
        mMultiTypeAdapter.setItems(msgDetailItem);;
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the list and shows the empty view; setMsgDetailData reverses this.
     */
    public void showEmpty() {
        mLlEmpty.setVisibility(View.VISIBLE);
        mSrlMsgDetail.setVisibility(View.GONE);
    }
}
