/*
 * Lists the user's messages in a RecyclerView with a MultiTypeAdapter. MsgController requests page
 * 1 with size 10 on start and again on each pull-to-refresh. initMsgData and read are the public
 * entry points for loaded data and read state. Tapping an item records its create time, asks the
 * controller to mark it read and opens MsgDetailActivity with the item's app id and name.
 */
package com.midanor.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtdataengine.bean.MessageInfo;
import com.midanor.dtview.component.MessageCommonViewBinder;
import com.midanor.user.R;
import com.midanor.user.controller.MsgController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/user/MsgActivity")
public class MsgActivity extends BaseActivity implements MessageCommonViewBinder.onMessageCommonClickListener {

    private ImageView mIvBack;
    private TextView mTvTitle;
    private RecyclerView mRvMsg;
    private SmartRefreshLayout mSrlMsg;
    private LinearLayout mLlEmpty;
    private MultiTypeAdapter mMultiTypeAdapter;
    private MessageCommonViewBinder mMessageCommonViewBinder;
    /**
     * Holds the items shown; initMsgData replaces it, and both read and the click handler index
     * into it by adapter position.
     */
    private Items mItems = new Items();
    private MsgController mMsgController;

    @Override
    protected int initLayout() {
        return R.layout.user_activity_msg;
    }

    @Override
    protected void findView() {
        mIvBack = findViewById(R.id.iv_left);
        mTvTitle = findViewById(R.id.tv_title);
        mRvMsg = findViewById(R.id.rv_msg);
        mSrlMsg = findViewById(R.id.srl_msg);
        mLlEmpty = findViewById(R.id.ll_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initSrl();
        initRvMsg();

        mTvTitle.setText("我的消息");
        mMsgController=new MsgController(this);
        // Asks for the first page of ten items, the same request the refresh listener repeats.
        mMsgController.getMessage(1,10);
    }

    private void initSrl() {
        mSrlMsg.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                mMsgController.getMessage(1,10);
                // The refresh indicator closes after 2000 ms, whenever the request actually
                // returns.
                mSrlMsg.finishRefresh(2000);
            }
        });
    }

    private void initRvMsg() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMessageCommonViewBinder=new MessageCommonViewBinder();
        mMessageCommonViewBinder.setOnMessageCommonClickListener(this);
        mMessageCommonViewBinder.setNotificationImgRes(R.drawable.user_ic_msg_unread);
        // Only DataBean is registered, so every item in the list must be of that type.
        mMultiTypeAdapter.register(MessageInfo.DataBeanX.DataBean.class, mMessageCommonViewBinder);
        mRvMsg.setLayoutManager(new LinearLayoutManager(this));
        mRvMsg.setAdapter(mMultiTypeAdapter);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list on every return to the screen so that read markers changed elsewhere
        // show up.
        if(mMultiTypeAdapter!=null){
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    public void initMsgData(Items items){
        mItems=items;
        // An empty list shows mLlEmpty and hides the refresh layout; a non-empty one reverses that
        // and hands the same Items object to the adapter.
        if(mItems.size()==0){
            showEmpty();
        }else {
            mLlEmpty.setVisibility(View.GONE);
            mSrlMsg.setVisibility(View.VISIBLE);
            mMultiTypeAdapter.setItems(items);
            mMultiTypeAdapter.notifyDataSetChanged();
        }
    }

    public void showEmpty(){
        mLlEmpty.setVisibility(View.VISIBLE);
        mSrlMsg.setVisibility(View.GONE);
    }

    //消息设置为已读
    public void read(int position){
        ((MessageInfo.DataBeanX.DataBean)mItems.get(position)).setIsRead(1);
        // Marks the item at that position with isRead 1, then redraws the whole list.
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onMessageCommonClick(View view) {
        // The binder must store the item's adapter position as an Integer in the view's tag; any
        // other tag makes the cast fail.
        int position = (int) view.getTag();
        MessageInfo.DataBeanX.DataBean item=(MessageInfo.DataBeanX.DataBean) mItems.get(position);
        String id = SharedPreferencesUtil.getString("user_id", "");
        // Stores the create time under the key appId + "DT" + user_id; e.g. appId 7 and user 42
        // give 7DT42, and with no stored user_id the key is 7DT.
        SharedPreferencesUtil.putString(item.getAppId()+"DT"+id,item.getCreateTime());
        Intent intent = new Intent(this, MsgDetailActivity.class);
        intent.putExtra("appId",item.getAppId());
        intent.putExtra("title",item.getAppName());
        // The read request, with both position and app id, is sent before the detail screen
        // starts.
        mMsgController.readMsg(position,item.getAppId());
        startActivity(intent);

    }
}
