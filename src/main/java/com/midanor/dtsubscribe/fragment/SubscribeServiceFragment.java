/*
 * Shows the user's subscribed services as a draggable grid and all services as a category list,
 * and lets a logged-in user add, remove and reorder subscriptions in an edit mode. updateView asks
 * SubscribeController to fetch data, and the public setSubscribeData and setServiceData fill the
 * two lists. The fragment passes one list reference, mSubscribeInfoList, to both SubscribeAdapter
 * and the binder. It then mutates that list and notifies both adapters. The tv_edit button enters
 * edit mode, tv_right sends the edited order to the controller, and tv_left reloads the saved list
 * from the database. initListener uses objects created in initView, so initView must run first.
 */
package com.midanor.dtsubscribe.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtsubscribe.R;
import com.midanor.dtsubscribe.adapter.SubscribeAdapter;
import com.midanor.dtsubscribe.bean.FooterInfo;
import com.midanor.dtsubscribe.binder.AllServiceH4PlusViewBinder;
import com.midanor.dtsubscribe.binder.AllServiceH4PlusViewHolder;
import com.midanor.dtsubscribe.binder.FooterViewBinder;
import com.midanor.dtsubscribe.controller.SubscribeController;
import com.midanor.dtsubscribe.util.PositionUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class SubscribeServiceFragment extends BaseFragment implements View.OnClickListener, View.OnDragListener, SubscribeAdapter.OnDragListener, SubscribeAdapter.OnCancelSubscribeListener, AllServiceH4PlusViewHolder.OnSubscribeClickListener {

    /**
     * Grid slot under the drag pointer, or -1 when the pointer is over no slot or past the last
     * item.
     */
    private int mNewPosition = -1;
    /**
     * Cap checked in onSubscribeClick: an add is allowed while the size is below 11, so that path
     * never grows the list past 11.
     */
    public static final int MAX_SUBSCRIBE_NUMBER = 11;
    /**
     * Working copy of the subscriptions, replaced by setSubscribeData or a tv_left reload and
     * changed in place by drag, add and cancel.
     */
    private List<SubscribeInfo> mSubscribeInfoList;
    private RequestManager mRequestManager;
    /**
     * Index of the item being dragged: set by onDragPosition and moved along after each swap in
     * onDrag.
     */
    private int mCurrentPosition = -1;

    @Override
    public int initLayout() {
        return R.layout.dtsubscribe_fragment_subscribe_service;
    }

    @Override
    public void findView(View view) {
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mIvLeft = (ImageView) view.findViewById(R.id.iv_left);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvEdit = (TextView) view.findViewById(R.id.tv_edit);
        mImageViews[0] = (ImageView) view.findViewById(R.id.iv_0);
        mImageViews[1] = (ImageView) view.findViewById(R.id.iv_1);
        mImageViews[2] = (ImageView) view.findViewById(R.id.iv_2);
        mImageViews[3] = (ImageView) view.findViewById(R.id.iv_3);
        mImageViews[4] = (ImageView) view.findViewById(R.id.iv_4);
        mImageViews[5] = (ImageView) view.findViewById(R.id.iv_5);
        mCvSubscribe = (CardView) view.findViewById(R.id.cv_subscribe);
        mCvSubscribeHeader = (CardView) view.findViewById(R.id.cv_subscribeHeader);
        mRvCategory = (RecyclerView) view.findViewById(R.id.rv_service_view);
        mRvSubscribe = (RecyclerView) view.findViewById(R.id.rv_subscribe);
        mLlSubscribe = (LinearLayout) view.findViewById(R.id.ll_subscribe);
        mSrlServiceView = (SmartRefreshLayout) view.findViewById(R.id.srl_service_view);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mTvTitle.setText("服务");
        mTvLeft.setText("取消");
        mIvLeft.setVisibility(View.GONE);
        mTvRight.setText("完成");
        mRequestManager = Glide.with(this);
        mSubscribeAdapter = new SubscribeAdapter(mActivity);
        // Four columns, matching the four-column layout that PositionUtil assumes when it turns
        // drag coordinates into slots.
        mRvSubscribe.setLayoutManager(new GridLayoutManager(mActivity, 4));
        mRvSubscribe.setAdapter(mSubscribeAdapter);
        mSubscribeController = new SubscribeController(this);
        initSrl();
        // initRecyclerView creates mAllServiceH4PlusViewBinder, which initListener registers a
        // listener on.
        initRecyclerView();
    }

    @Override
    public void initListener() {
        mTvRight.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
        mTvEdit.setOnClickListener(this);
        mRvSubscribe.setOnDragListener(this);
        mSubscribeAdapter.setOnDragListener(this);
        mSubscribeAdapter.setOnCancelSubscribeListener(this);
        mAllServiceH4PlusViewBinder.setOnSubscribeClickListener(this);
    }

    @Override
    public void updateView() {
        // Skips the fetch while the activity or controller is not yet set, for example before
        // initView has run.
        if (mActivity != null && mSubscribeController != null) {
            mSubscribeController.fetchSubscribeService();
            mTvEdit.setVisibility(Tools.isLogin() ? View.VISIBLE : View.INVISIBLE);
            mCvSubscribeHeader.setVisibility(Tools.isLogin() ? View.VISIBLE : View.GONE);
        }
    }

    private void initSrl() {
        mSrlServiceView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // After a 2000 ms delay the fetch is triggered, and finishRefresh then closes the
                // indicator once that call returns.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSubscribeController.fetchSubscribeService();
                        mSrlServiceView.finishRefresh();
                    }
                }, 2000);
            }
        });
    }

    private void initRecyclerView() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mAllServiceH4PlusViewBinder = new AllServiceH4PlusViewBinder();
        // Service rows are bound by the subscribe-aware binder and the single trailing FooterInfo
        // by FooterViewBinder.
        mMultiTypeAdapter.register(ServiceInfo.DataBean.class, mAllServiceH4PlusViewBinder);
        mMultiTypeAdapter.register(FooterInfo.class, new FooterViewBinder());
        mRvCategory.setLayoutManager(new LinearLayoutManager(mActivity));
        mRvCategory.setAdapter(mMultiTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // "Done" leaves edit mode and passes the reordered list to the controller.
        if (id == R.id.tv_right) {
            updateView(true);
            mSubscribeController.advanceSortSubscribeService(mSubscribeInfoList);
        } else if (id == R.id.tv_left) {
            mSubscribeInfoList = mSubscribeController.getDataFromDatabase();
            mSubscribeAdapter.setData(mSubscribeInfoList);
            mAllServiceH4PlusViewBinder.setSubscribeInfoList(mSubscribeInfoList);
            updateView(true);
        } else if (id == R.id.tv_edit) {
            updateView(false);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        View view = (View) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // Example with a screen width of 1080: x = 300 and y = 100 gives slot 1. With only
                // one subscription, 1 >= 1 makes it -1, so nothing moves.
                mNewPosition = PositionUtil.getPosition(event.getX(), event.getY());
                // Slots past the last item are rejected.
                if (mNewPosition >= mSubscribeInfoList.size()) {
                    mNewPosition = -1;
                }
                if (mNewPosition != -1) {
                    // The adapter is told of the move, the backing list is swapped, and the
                    // current index follows the item. Dragging from slot 0 across 1 to 2 therefore
                    // swaps 0↔1 and then 1↔2.
                    mRvSubscribe.getAdapter().notifyItemMoved(mCurrentPosition, mNewPosition);
                    Collections.swap(mSubscribeInfoList, mCurrentPosition, mNewPosition);
                    mCurrentPosition = mNewPosition;
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                // The drag's local-state view is made visible again when the drag ends.
                view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Returning true for every event, including ACTION_DRAG_STARTED, keeps this view receiving
        // the later location and end events.
        return true;
    }


    @Override
    public void onSubscribeClick(View view) {
        // The clicked view's tag carries the SubscribeInfo to add.
        SubscribeInfo subscribeInfo = (SubscribeInfo) view.getTag();
        // With 10 items the add succeeds and the list reaches 11. At 11, only the "at most 11"
        // toast is shown.
        if (mSubscribeInfoList.size() < MAX_SUBSCRIBE_NUMBER) {
            mSubscribeInfoList.add(subscribeInfo);
            mSubscribeAdapter.notifyDataSetChanged();
            // Both adapters are refreshed because both the subscribe grid and the service list
            // were given this list.
            mMultiTypeAdapter.notifyDataSetChanged();
        } else {
            Tools.showToast("最多支持订阅" + MAX_SUBSCRIBE_NUMBER + "个应用");
        }
    }

    @Override
    public void onCancelSubscribeClick(View view) {
        // The tag holds the item's index. Unboxing to int makes remove delete by position, not by
        // object.
        int position = (int) view.getTag();
        mSubscribeInfoList.remove(position);
        mSubscribeAdapter.notifyDataSetChanged();
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDragPosition(int position) {
        mCurrentPosition = position;
    }

    /**
     * 更新页面view
     *
     * @param exitEdit true 表示退出编辑状态
     */
    private void updateView(boolean exitEdit) {
        // exitEdit hides the subscribe card and shows the header card, hiding Done and Cancel.
        // false reverses each of these.
        mCvSubscribe.setVisibility(exitEdit ? View.GONE : View.VISIBLE);
        mAllServiceH4PlusViewBinder.setShowSubscribe(!exitEdit);
        // Rows are rebound after the binder's show-subscribe flag changes.
        mMultiTypeAdapter.notifyDataSetChanged();
        mSubscribeAdapter.notifyDataSetChanged();
        mCvSubscribeHeader.setVisibility(exitEdit ? View.VISIBLE : View.GONE);
        mTvRight.setVisibility(exitEdit ? View.INVISIBLE : View.VISIBLE);
        mTvLeft.setVisibility(exitEdit ? View.INVISIBLE : View.VISIBLE);
    }

    public void setSubscribeData(List<SubscribeInfo> list) {
        mSubscribeInfoList = list;
        mSubscribeAdapter.setData(mSubscribeInfoList);
        mSubscribeAdapter.notifyDataSetChanged();
        mAllServiceH4PlusViewBinder.setSubscribeInfoList(mSubscribeInfoList);
        // The header icons are refreshed from the same list.
        initImageView(list);
    }

    public void initImageView(List<SubscribeInfo> subscribeInfoList) {
        // Fills up to six header icons. A list of 4 loads icons 0–3 and hides 4–5, and an empty
        // list hides all six; INVISIBLE keeps their space.
        for (int i = 0; i < mImageViews.length; i++) {
            if (subscribeInfoList.size() > i) {
                mRequestManager.load(subscribeInfoList.get(i).getImgUrl()).into(mImageViews[i]);
                mImageViews[i].setVisibility(View.VISIBLE);
            } else {
                mImageViews[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    private SmartRefreshLayout mSrlServiceView;
    private RecyclerView mRvCategory;
    private MultiTypeAdapter mMultiTypeAdapter;
    /**
     * Six header icon slots, filled in findView.
     */
    private ImageView[] mImageViews = new ImageView[6];
    private CardView mCvSubscribe;
    private RecyclerView mRvSubscribe;
    private LinearLayout mLlSubscribe;
    private ImageView mIvLeft;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private AllServiceH4PlusViewBinder mAllServiceH4PlusViewBinder;
    private CardView mCvSubscribeHeader;
    private SubscribeAdapter mSubscribeAdapter;
    private SubscribeController mSubscribeController;

    public void setServiceData(Items items) {
        FooterInfo footerInfo = new FooterInfo();
        // The footer is appended to the caller's Items in place, so it is always the last row.
        items.add(footerInfo);
        mMultiTypeAdapter.setItems(items);
        mMultiTypeAdapter.notifyDataSetChanged();
    }
}
