/*
 * Shows the user's cards in a pull-to-refresh list when logged in, and a login prompt otherwise.
 * findView, initView and initListener bind views, register one binder per item type on a single
 * shared Items list, and hook up refresh and clicks. updateView checks login state, clears the
 * list when the stored access token changes, and asks CardController to fetch. setData rebuilds
 * the list from user, legal and owned-card data.
 */
package com.midanor.awjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.binder.CardAddBinder;
import com.midanor.awjgovernment.binder.CardListBinder;
import com.midanor.awjgovernment.binder.CardOwnBinder;
import com.midanor.awjgovernment.binder.CardTitleBinder;
import com.midanor.awjgovernment.binder.LegalCardListBinder;
import com.midanor.awjgovernment.controller.CardController;
import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CardOwnInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtdataengine.bean.kt.LegalInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 放置卡片的Fragment
 */
public class CardFragment extends BaseFragment implements View.OnClickListener {
    private RecyclerView mRvCard;
    private SmartRefreshLayout mSmartRefreshLayout;
    private MultiTypeAdapter mMultiTypeAdapter;
    private Items mItems;
    /**
     * Token recorded at the last updateView; a different stored value causes the list to be
     * cleared before refetching.
     */
    private String mUserToken;
    private CardController mCardController;
    private LinearLayout mLlCardNotLogin;
    private Button mBtLogin;
    private LinearLayout mLlNotEmpty;
    private ImageView mIvBack;

    @Override
    public void findView(View view) {
        mIvBack = (ImageView) view.findViewById(R.id.iv_left);
        mSmartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.srl_card);
        mRvCard = (RecyclerView) view.findViewById(R.id.rv_card);
        mLlCardNotLogin = (LinearLayout) view.findViewById(R.id.ll_card_not_login);
        mLlNotEmpty = (LinearLayout) view.findViewById(R.id.ll_card_login);
        mBtLogin = (Button) view.findViewById(R.id.btn_login);
        mRvCard.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_card;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mMultiTypeAdapter = new MultiTypeAdapter();
        mMultiTypeAdapter.register(LegalInfo.class, new LegalCardListBinder());
        mMultiTypeAdapter.register(UserInfo.class, new CardListBinder());
        mMultiTypeAdapter.register(CardTitleBinder.FakeCardTitleInfo.class, new CardTitleBinder());
        // The raw Class cast lets a Map binder take the owned-card entries added in setData.
        // Object is registered last as the binder for the plain Object appended after the owned
        // cards.
        mMultiTypeAdapter.register((Class) Map.class, new CardOwnBinder());
        mMultiTypeAdapter.register(Object.class, new CardAddBinder());
        mItems = new Items();
        // The adapter and fragment share this one Items instance, so setData edits it in place and
        // then notifies.
        mMultiTypeAdapter.setItems(mItems);
        mRvCard.setAdapter(mMultiTypeAdapter);
        mCardController = new CardController(this);
    }

    @Override
    public void initListener() {
        mBtLogin.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh reuses updateView; setData's finishRefresh() can end the animation
                // before the two seconds pass.
                updateView();
                //两秒钟过后结束刷新动画
                mSmartRefreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void updateView() {
        if (mActivity == null) return;  //防止Fragment未加载就调用updateView()取用mActivity
        if (Tools.isLogin()) {
            // On the first pass after login there is no earlier token to compare against, so it is
            // only recorded.
            if (TextUtils.isEmpty(mUserToken)) {
                mUserToken = SharedPreferencesUtil.getString("access_token", "");
            } else {
                String token = SharedPreferencesUtil.getString("access_token", "");
                // A changed token means the current items belong to the previous session, so they
                // are cleared and redrawn before the new fetch.
                if (!mUserToken.equals(token)) {
                    mItems.clear();
                    mMultiTypeAdapter.setItems(mItems);
                    mMultiTypeAdapter.notifyDataSetChanged();
                }
                mUserToken = token;
            }
            // This only hides the login prompt; the content panel is made visible in setData.
            mCardController.fetchUserInfo1();
            mLlCardNotLogin.setVisibility(View.GONE);
        } else {
            mLlCardNotLogin.setVisibility(View.VISIBLE);
            mLlNotEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * 显示数据
     */
    public void setData(UserInfo userInfo, LegalInfo legalInfo, CardOwnInfo cardOwnInfo) {
        mSmartRefreshLayout.finishRefresh();
        mLlNotEmpty.setVisibility(View.VISIBLE);
        // Items are rebuilt in a fixed order: user card, legal card, then title, owned cards and
        // the add-card item.
        mItems.clear();
        if (null != userInfo) {
            // A non-null userInfo is assumed to carry non-null data.
            SharedPreferencesUtil.putString("auth_level", userInfo.getData().getAuthlevel());
            mItems.add(userInfo);
        }
        if (null != legalInfo) {
            // When both infos are present, the legal one is written second, so its auth level is
            // the one kept.
            SharedPreferencesUtil.putString("auth_level", legalInfo.getAuthlevel());
            mItems.add(legalInfo);
        }
        if (null != cardOwnInfo && null != cardOwnInfo.getData()) {
            // The title and trailing add-card Object are added whenever data is non-null, so an
            // empty card list still shows both.
            mItems.add(new CardTitleBinder.FakeCardTitleInfo());
            mItems.addAll(cardOwnInfo.getData());
            mItems.add(new Object());
        }
        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Login opens the route "/user/LoginActivity"; the back icon finishes the host activity.
        int i = view.getId();
        if (i == R.id.btn_login) {
            ARouter.getInstance().build("/user/LoginActivity").navigation();

        } else if (i == R.id.iv_left) {
                mActivity.finish();

        }
    }
}
