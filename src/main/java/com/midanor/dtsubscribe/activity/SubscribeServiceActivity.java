/*
 * Screen that shows up to seven subscribed apps above a list of service categories, and lets the
 * user add, remove and drag-reorder subscriptions in an edit mode. The routed type extra picks
 * what is loaded at startup: one value loads category data for all services, the other loads the
 * user's subscriptions. Changes go into mSubscribeInfoList, which is handed to both the subscribe
 * adapter and the category binder, so every edit is followed by notifying both adapters. Edits
 * stay in memory until the done button passes them to the controller, and cancel rebuilds the list
 * from the database.
 */
package com.midanor.dtsubscribe.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.OpenUrlUtil;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.ServiceInfo;
import com.midanor.dtdataengine.bean.SubscribeInfo;
import com.midanor.dtsubscribe.R;
import com.midanor.dtsubscribe.adapter.SubscribeAdapter;
import com.midanor.dtsubscribe.binder.AllServiceH4PlusViewBinder;
import com.midanor.dtsubscribe.binder.AllServiceH4PlusViewHolder;
import com.midanor.dtsubscribe.controller.SubscribeController;
import com.midanor.dtsubscribe.util.PositionUtil;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

@Route(path = "/subscribe/SubscribeServiceActivity")
public class SubscribeServiceActivity extends BaseActivity implements View.OnClickListener, View.OnDragListener, SubscribeAdapter.OnDragListener, SubscribeAdapter.OnCancelSubscribeListener, AllServiceH4PlusViewHolder.OnSubscribeClickListener {

    /**
     * Values of the routed type extra, compared against mType in initView and setServiceData.
     */
    private static final String TYPE_ALL_SERVICE = "0";
    private static final String TYPE_SUBSCRIBE = "1";
    /**
     * Caps the subscribed list and sizes the header icon and label arrays; findView fills exactly
     * seven slots, so raising this alone would leave array entries null.
     */
    public static final int MAX_SUBSCRIBE_NUMBER = 7;
    /**
     * Injected by ARouter in initView; both must be set before the switch there and the name
     * lookup in setServiceData read them.
     */
    @Autowired(name = "type")
    String mType;
    @Autowired(name = "name")
    String mName;
    private RelativeLayout mRlHeader;
    private ImageView mIvBack;
    private ImageView mIvLeft;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvSearch;
    private RelativeLayout mRlSearch;
    private RecyclerView mRvCategory;
    private RecyclerView mRvSubscribe;
    private MultiTypeAdapter mMultiTypeAdapter;
    private SubscribeAdapter mSubscribeAdapter;
    private AllServiceH4PlusViewBinder mAllServiceH4PlusViewBinder;
    private CardView mCvSubscribeHeader;
    private CardView mCvSubscribe;
    private LinearLayout mLlSubscribeEmpty;
    private TextView mTvTitle;
    private List<SubscribeInfo> mSubscribeInfoList;
    private SubscribeController mSubscribeController;
    private LinearLayout mLlEmpty;
    private LinearLayout mLlData, mLlUpData, mLlBottomData;
    private ImageView[] mImageViews;
    /**
     * Slot under the drag point, from PositionUtil; -1 means there is no valid target.
     */
    private int mNewPosition = -1;
    /**
     * Index of the dragged item, set through onDragPosition and moved along after each step in
     * onDrag so the next move starts from the item's new place.
     */
    private int mCurrentPosition = -1;
    private TextView[] mTextViews;
    private RequestManager mRequestManager;

    @Override
    protected int initLayout() {
        return R.layout.dtsubscribe_activity_subscribe_service;
    }

    @Override
    protected void findView() {
        mTvLeft = (TextView) findViewById(R.id.tv_left);
        mIvLeft = (ImageView) findViewById(R.id.iv_left);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mImageViews = new ImageView[MAX_SUBSCRIBE_NUMBER];
        mImageViews[0] = (ImageView) findViewById(R.id.iv_0);
        mImageViews[1] = (ImageView) findViewById(R.id.iv_1);
        mImageViews[2] = (ImageView) findViewById(R.id.iv_2);
        mImageViews[3] = (ImageView) findViewById(R.id.iv_3);
        mImageViews[4] = (ImageView) findViewById(R.id.iv_4);
        mImageViews[5] = (ImageView) findViewById(R.id.iv_5);
        mImageViews[6] = (ImageView) findViewById(R.id.iv_6);
        mTextViews = new TextView[MAX_SUBSCRIBE_NUMBER];
        mTextViews[0] = (TextView) findViewById(R.id.tv_0);
        mTextViews[1] = (TextView) findViewById(R.id.tv_1);
        mTextViews[2] = (TextView) findViewById(R.id.tv_2);
        mTextViews[3] = (TextView) findViewById(R.id.tv_3);
        mTextViews[4] = (TextView) findViewById(R.id.tv_4);
        mTextViews[5] = (TextView) findViewById(R.id.tv_5);
        mTextViews[6] = (TextView) findViewById(R.id.tv_6);
        mCvSubscribe = (CardView) findViewById(R.id.cv_subscribe);
        mCvSubscribeHeader = (CardView) findViewById(R.id.cv_subscribeHeader);
        mRvCategory = (RecyclerView) findViewById(R.id.rv_category);
        mRvSubscribe = (RecyclerView) findViewById(R.id.rv_subscribe);
        mRlHeader = (RelativeLayout) findViewById(R.id.header);

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mRlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        mLlEmpty = (LinearLayout) findViewById(R.id.ll_empty);
        mLlData = (LinearLayout) findViewById(R.id.ll_data);
        mLlUpData = (LinearLayout) findViewById(R.id.ll_up_data);
        mLlBottomData = (LinearLayout) findViewById(R.id.ll_bottom_data);
        mLlSubscribeEmpty = (LinearLayout) findViewById(R.id.ll_subscribe_empty);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        mTvLeft.setText("取消");
        mTvRight.setText("编辑");
        mRequestManager = Glide.with(this);
        initSubscribeRv();
        initAllServiceRv();

        // The stored city code gets the 999 suffix unless it is the default code, and it is sent
        // only with the all-services request.
        String cityCode = SharedPreferencesUtil.getString("cityCode", GlobalConstant.DEFAULT_CITY_CODE);
        if (!cityCode.equals(GlobalConstant.DEFAULT_CITY_CODE)) {
            cityCode += "999";
        }
        mSubscribeController = new SubscribeController(this);
        // Injection must run before the switch below, which reads mType.
        ARouter.getInstance().inject(this);
        // Only the two known type values start a load; any other value starts none.
        switch (mType) {
            case TYPE_ALL_SERVICE:
                mTvTitle.setText("全部应用");
                mTvRight.setVisibility(View.GONE);
                mCvSubscribeHeader.setVisibility(View.GONE);
                mSubscribeController.fetchMainData(cityCode, "SHOUYE2");
                break;
            case TYPE_SUBSCRIBE:
                mTvTitle.setText("应用订阅");
                mTvRight.setVisibility(View.VISIBLE);
                mSubscribeController.fetchSubscribeService();
                break;
        }
    }

    private void initSubscribeRv() {
        mSubscribeAdapter = new SubscribeAdapter(this);
        // Four-column grid, so seven subscriptions fill one full row and three cells of the next.
        mRvSubscribe.setLayoutManager(new GridLayoutManager(this, 4));
        mRvSubscribe.setAdapter(mSubscribeAdapter);
    }

    private void initAllServiceRv() {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mAllServiceH4PlusViewBinder = new AllServiceH4PlusViewBinder();
        // Every category item is a ServiceInfo.DataBean drawn by this binder, which reports
        // subscribe taps back through onSubscribeClick.
        mMultiTypeAdapter.register(ServiceInfo.DataBean.class, mAllServiceH4PlusViewBinder);
        mRvCategory.setLayoutManager(new LinearLayoutManager(this));
        mRvCategory.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 12dp above the first category card and 12dp below the cards.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = Tools.dp2px(12);
                }
                if (parent.getChildAdapterPosition(view) < parent.getAdapter().getItemCount()) {
                    outRect.bottom = Tools.dp2px(12);
                }
            }
        });
        mRvCategory.setAdapter(mMultiTypeAdapter);
    }

    @Override
    protected void initListener() {
        mIvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
        mTvLeft.setOnClickListener(this);
        mTvSearch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        // The grid itself receives drag events, while the adapter reports the dragged item's index
        // and cancel taps.
        mRvSubscribe.setOnDragListener(this);
        mSubscribeAdapter.setOnDragListener(this);
        mSubscribeAdapter.setOnCancelSubscribeListener(this);
        mAllServiceH4PlusViewBinder.setOnSubscribeClickListener(this);
    }

    @Override
    public void onSubscribeClick(View view) {
        // The tapped view carries its SubscribeInfo as tag. Adding is refused with a toast once
        // seven are subscribed, e.g. a list of size 7 fails the check and nothing changes.
        SubscribeInfo subscribeInfo = (SubscribeInfo) view.getTag();
        if (mSubscribeInfoList.size() < MAX_SUBSCRIBE_NUMBER) {
            mSubscribeInfoList.add(subscribeInfo);
            mSubscribeAdapter.notifyDataSetChanged();
            mMultiTypeAdapter.notifyDataSetChanged();
            if (mSubscribeInfoList.size() == 0) {
                mLlSubscribeEmpty.setVisibility(View.VISIBLE);
                mRvSubscribe.setVisibility(View.GONE);
            } else {
                mLlSubscribeEmpty.setVisibility(View.GONE);
                mRvSubscribe.setVisibility(View.VISIBLE);
            }
        } else {
            Tools.showToast("最多只能订阅" + MAX_SUBSCRIBE_NUMBER + "个应用.");
        }
    }

    @Override
    public void onCancelSubscribeClick(View view) {
        // Removal goes through equals on SubscribeInfo, so only the first matching entry is
        // dropped; the empty placeholder replaces the grid once the last one is gone.
        SubscribeInfo subscribeInfo = (SubscribeInfo) view.getTag();
        mSubscribeInfoList.remove(subscribeInfo);
        mSubscribeAdapter.notifyDataSetChanged();
        mMultiTypeAdapter.notifyDataSetChanged();
        if (mSubscribeInfoList.size() == 0) {
            mLlSubscribeEmpty.setVisibility(View.VISIBLE);
            mRvSubscribe.setVisibility(View.GONE);
        } else {
            mLlSubscribeEmpty.setVisibility(View.GONE);
            mRvSubscribe.setVisibility(View.VISIBLE);
        }
    }

    public void setTvSearch(String text) {
        mTvSearch.setText(text);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_left) {
            // Cancel discards in-memory edits: the list is rebuilt from the database, trimmed by
            // getData and handed again to the adapter and binder before edit mode is left.
            mSubscribeInfoList = getData(mSubscribeController.getDataFromDatabase());
            mSubscribeAdapter.setData(mSubscribeInfoList);
            mAllServiceH4PlusViewBinder.setSubscribeInfoList(mSubscribeInfoList);
            updateView(true);
            mTvRight.setText("编辑");
        } else if (id == R.id.tv_right) {
            // Edit mode is tracked only through this label's text, so the literals set here, in
            // saveData and in the cancel branch must stay in sync.
            if (mTvRight.getText().equals("编辑")) {
                updateView(false);
                mTvRight.setText("完成");
            } else {
                saveData();
            }
        } else if (id == R.id.iv_left || id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_search) {
            ARouter.getInstance().build("/search/SearchActivity").navigation();
        }
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Between four and seven subscriptions can be saved; e.g. three items show the toast and
        // the screen stays in edit mode.
        if (mSubscribeInfoList.size() < 4) {
            Tools.showToast("最少保留4个应用");
        } else {
            updateView(true);
            // Passes the list in its current order, as rearranged by onDrag, to the controller.
            mSubscribeController.advanceSortSubscribeService(mSubscribeInfoList);
            mTvRight.setText("编辑");
        }
    }

    @Override
    public void onDragPosition(int position) {
        // Called by the adapter with the index of the dragged item; onDrag uses it as the source
        // of each move.
        this.mCurrentPosition = position;
    }

    /**
     * 更新界面
     *
     * @param isDefaultState isDefaultState
     */
    private void updateView(boolean isDefaultState) {
        // true is the normal state, with the icon header shown, the edit card hidden and subscribe
        // buttons off; false is edit mode, where the editable grid or its empty placeholder is
        // shown.
        mCvSubscribe.setVisibility(isDefaultState ? View.GONE : View.VISIBLE);
        if (!isDefaultState) {
            if (mSubscribeInfoList.size() == 0) {
                mRvSubscribe.setVisibility(View.GONE);
                mLlSubscribeEmpty.setVisibility(View.VISIBLE);
            } else {
                mRvSubscribe.setVisibility(View.VISIBLE);
                mLlSubscribeEmpty.setVisibility(View.GONE);
            }
        }
        mAllServiceH4PlusViewBinder.setShowSubscribe(!isDefaultState);
        mMultiTypeAdapter.notifyDataSetChanged();
        mSubscribeAdapter.notifyDataSetChanged();
        mCvSubscribeHeader.setVisibility(isDefaultState ? View.VISIBLE : View.GONE);
        // Both states show the title header and hide the search bar; the left side shows the back
        // icon normally and the cancel text while editing, and INVISIBLE keeps the icon's space.
        mRlHeader.setVisibility(View.VISIBLE);
        mRlSearch.setVisibility(View.GONE);
        mTvLeft.setVisibility(isDefaultState ? View.GONE : View.VISIBLE);
        mIvLeft.setVisibility(isDefaultState ? View.VISIBLE : View.INVISIBLE);
    }

    public void setSubscribeData(List<SubscribeInfo> list) {
        // The grid works on a new list trimmed to seven items, while the header icons are built
        // from the untrimmed list, whose extra entries initImageView never reaches.
        mSubscribeInfoList = getData(list);
        mSubscribeAdapter.setData(mSubscribeInfoList);
        mSubscribeAdapter.notifyDataSetChanged();
        mAllServiceH4PlusViewBinder.setSubscribeInfoList(mSubscribeInfoList);
        initImageView(list);
    }

    /**
     * 获取订阅列表的数据
     *
     * @param oldList oldList
     * @return List<SubscribeInfo>
     */
    private List<SubscribeInfo> getData(List<SubscribeInfo> oldList) {
        List<SubscribeInfo> list = new ArrayList<>();
        // Builds a new ArrayList holding at most the first seven entries, so later reordering and
        // removal act on it rather than on oldList; e.g. ten items give items 0 to 6, five give
        // all five.
        if (oldList.size() < MAX_SUBSCRIBE_NUMBER + 1) {
            list.addAll(oldList);
        } else {
            for (int i = 0; i < MAX_SUBSCRIBE_NUMBER; i++) {
                list.add(oldList.get(i));
            }
        }
        return list;
    }

    /**
     * 初始化首页订阅的图标
     */
    public void initImageView(List<SubscribeInfo> list) {


        // An empty list shows the empty layout instead of the icon rows.
        if (list.isEmpty()) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mLlData.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mLlData.setVisibility(View.VISIBLE);

            // The bottom icon row is shown only for more than four items (MAX_SUBSCRIBE_NUMBER - 3
            // = 4); e.g. five items show both rows.
            if (list.size() <= MAX_SUBSCRIBE_NUMBER - 3) {
                mLlBottomData.setVisibility(View.GONE);
            } else {
                mLlBottomData.setVisibility(View.VISIBLE);
            }
            // Fills slot i from item i and hides the unused slots, e.g. five items fill slots 0 to
            // 4 and hide 5 and 6; each click listener captures its own slot's SubscribeInfo
            // through the final local.
            for (int i = 0; i < mImageViews.length; i++) {
                if (list.size() > i) {
                    final SubscribeInfo subscribeInfo = list.get(i);
                    mRequestManager.load(list.get(i).getImgUrl()).into(mImageViews[i]);
                    mImageViews[i].setVisibility(View.VISIBLE);
                    mTextViews[i].setVisibility(View.VISIBLE);
                    mTextViews[i].setText(list.get(i).getName());
                    mImageViews[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OpenUrlUtil.startServiceInSubscribeV3(SubscribeServiceActivity.this, subscribeInfo);
                        }
                    });
                } else {
                    mImageViews[i].setVisibility(View.GONE);
                    mTextViews[i].setVisibility(View.GONE);
                }
            }
        }
    }

    public void setServiceData(List<ServiceInfo.DataBean> data) {
        // In all-services mode, scrolls so that the category whose exhibition name matches the
        // routed name sits at the top; with no match it stays at position 0.
        mMultiTypeAdapter.setItems(data);
        mMultiTypeAdapter.notifyDataSetChanged();
        if (mType.equals(TYPE_ALL_SERVICE)) {
            int position = 0;
            for (int i = 0; i < data.size(); i++) {
                ServiceInfo.DataBean bean = data.get(i);
                if (mName.equals(bean.getExhibitionName())) {
                    position = i;
                    break;
                }
            }
            ((LinearLayoutManager) mRvCategory.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {
        // 拖拽中的View
        View view = (View) event.getLocalState();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                // A slot index past the last item becomes -1, so an item cannot be moved into an
                // empty cell.
                mNewPosition = PositionUtil.getPosition(event.getX(), event.getY());
                if (mNewPosition >= mSubscribeInfoList.size() && mSubscribeInfoList.size() <= MAX_SUBSCRIBE_NUMBER) {
                    mNewPosition = -1;
                }
                // Moves the dragged item straight into the hovered slot and keeps the adapter
                // animation and the list order matching; e.g. with A,B,C,D, moving from 1 to 3
                // gives A,C,D,B and the current position becomes 3.
                if (mNewPosition != -1 && mNewPosition != mCurrentPosition) {
                    mRvSubscribe.getAdapter().notifyItemMoved(mCurrentPosition, mNewPosition);
                    SubscribeInfo subscribeInfo = mSubscribeInfoList.get(mCurrentPosition);
                    mSubscribeInfoList.remove(mCurrentPosition);
                    mSubscribeInfoList.add(mNewPosition, subscribeInfo);
                    mCurrentPosition = mNewPosition;
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                view.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Returning true keeps this grid receiving the rest of the drag's events.
        return true;
    }
}
