/*
 * Shows the logged-in user's info and card list in a pull-to-refresh RecyclerView, or a login
 * prompt when no user is logged in. updateView checks the login state and the stored access token,
 * then asks CardController to fetch the user info. setData receives the fetched user and card list
 * and rebuilds the item list, with the user first and the card list second. initView must run
 * before updateView or setData, because both use the adapter, items and controller it creates.
 */
package com.midanor.wjgovernment.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.midanor.dtbase.base.BaseFragment;
import com.midanor.dtbase.utils.SharedPreferencesUtil;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CardListInfo;
import com.midanor.dtdataengine.bean.UserInfo;
import com.midanor.dtrouter.Routers;
import com.midanor.wjgovernment.R;
import com.midanor.wjgovernment.binder.CardListBinder;
import com.midanor.wjgovernment.binder.CardServiceBinder;
import com.midanor.wjgovernment.controller.CardController;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class CardFragment extends BaseFragment implements View.OnClickListener {
    private SmartRefreshLayout mSmartRefreshLayout;
    private RecyclerView mRvCard;
    private LinearLayout mLlCardNotLogin;
    private LinearLayout mLlNotEmpty;
    private Button mBtLogin;

    private MultiTypeAdapter mMultiTypeAdapter;
    private Items mItems;

    private String userToken;
    private CardController mCardController;

    @Override
    public int initLayout() {
        return R.layout.fragment_card;
    }

    @Override
    public void findView(View view) {
        mSmartRefreshLayout = view.findViewById(R.id.srl_card);
        mRvCard = view.findViewById(R.id.rv_card);
        mLlCardNotLogin = view.findViewById(R.id.ll_card_not_login);
        mLlNotEmpty = view.findViewById(R.id.ll_card_login);
        mBtLogin = view.findViewById(R.id.btn_login);

        // A vertical list that is not reversed.
        mRvCard.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        mMultiTypeAdapter = new MultiTypeAdapter();
        // Each item class is mapped to one binder, so only UserInfo and CardListInfo objects can
        // be put into mItems.
        mMultiTypeAdapter.register(UserInfo.class, new CardListBinder());
        mMultiTypeAdapter.register(CardListInfo.class, new CardServiceBinder());

        mItems = new Items();
        // The adapter and this fragment share the same Items instance, so clearing or adding to
        // mItems changes what the list shows once the adapter is notified.
        mMultiTypeAdapter.setItems(mItems);
        mRvCard.setAdapter(mMultiTypeAdapter);

        mCardController = new CardController(this);
    }

    @Override
    public void initListener() {
        mBtLogin.setOnClickListener(this);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                updateView();
                // The spinner closes after 2000 ms even if no data has arrived yet; setData can
                // close it sooner.
                mSmartRefreshLayout.finishRefresh(2000);
            }
        });
    }

    @Override
    public void updateView() {
        // With no activity attached the views are not touched.
        if (mActivity == null) {
            return;
        }

        if (Tools.isLogin()) {

            if (TextUtils.isEmpty(userToken)) {
                // On the first logged-in call the token is only recorded, so the list is not
                // cleared.
                userToken = SharedPreferencesUtil.getString("access_token", "");
            } else {
                String token = SharedPreferencesUtil.getString("access_token", "");
                if (!userToken.equals(token)) {//当userToken不相等时，说明注销重新更新本地token。需要更新view。
                    mItems.clear();
                    mMultiTypeAdapter.setItems(mItems);
                    mMultiTypeAdapter.notifyDataSetChanged();

                }
                userToken = token;
            }


            // A fetch is started on every logged-in update; the content panel stays as it was
            // until setData shows it.
            mCardController.fetchUserInfo1();
            mLlCardNotLogin.setVisibility(View.GONE);

        } else {
            mLlCardNotLogin.setVisibility(View.VISIBLE);
            // The loaded items are kept and only hidden, so they reappear if the panel is shown
            // again.
            mLlNotEmpty.setVisibility(View.GONE);
        }
    }

    public void setData(UserInfo userObject, CardListInfo cardListObject) {
        mSmartRefreshLayout.finishRefresh();
        mLlNotEmpty.setVisibility(View.VISIBLE);
        mItems.clear();

        // Null results are skipped; for example, a user with a null card list gives a single row.
        if (userObject != null) {
            mItems.add(userObject);
        }

        if (cardListObject != null) {
            mItems.add(cardListObject);
        }


        mMultiTypeAdapter.setItems(mItems);
        mMultiTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                Routers.open(mActivity, "router://LoginActivity");
                break;
            default:
                break;
        }
    }
}
