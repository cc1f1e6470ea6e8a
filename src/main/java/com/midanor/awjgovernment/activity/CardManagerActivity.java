/*
 * Manages the user's card wallet. One two-column grid holds the cards the user already holds, and
 * one list holds every card service for the default city code. Both lists are loaded through
 * CardManagerPresenter, and its callbacks feed the two adapters. The toolbar button switches both
 * adapters between view and edit mode. Leaving edit mode sends the own-card order as a
 * comma-separated code string. In edit mode, tapping an owned card removes it and tapping an
 * eligible card from the full list adds it. After each change the full list is given the updated
 * own list so both stay in step.
 */
package com.midanor.awjgovernment.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midanor.awjgovernment.R;
import com.midanor.awjgovernment.adapter.CardAllAdapter;
import com.midanor.awjgovernment.adapter.CardOwnAdapter;
import com.midanor.dtbase.base.BaseActivity;
import com.midanor.dtbase.common.GlobalConstant;
import com.midanor.dtbase.utils.Tools;
import com.midanor.dtdataengine.bean.CardOwnInfo;
import com.midanor.dtdataengine.bean.CommonInfo;
import com.midanor.dtdataengine.bean.CredentialsInfo;
import com.midanor.dtdataengine.body.CardAll;
import com.midanor.dtdataengine.body.EditOwnCard;
import com.midanor.dtdataengine.body.UserOwnCard;

import java.util.List;
import java.util.Map;

public class CardManagerActivity extends BaseActivity implements CardManagerPresenter.ICardManagerPresenter,
        CardAllAdapter.ICardAllAdapter, CardOwnAdapter.ICardOwnAdapter {

    private ImageView ivBack;
    private TextView tvTitle;
    private RecyclerView rvUserOwnCard;
    private RecyclerView rvAllCard;
    private TextView tvRight;
    private TextView tvEdit;
    private CardOwnAdapter cardOwnAdapter;
    private CardAllAdapter cardAllAdapter;
    private CardManagerPresenter cardManagerPresenter;
    // 当前处于编辑状态
    private boolean editStatus = false;

    @Override
    protected void findView() {
        ivBack = findViewById(R.id.iv_left);
        tvTitle = findViewById(R.id.tv_title);
        rvUserOwnCard = findViewById(R.id.rv_own_card);
        rvAllCard = findViewById(R.id.rv_all_card);
        tvRight = findViewById(R.id.tv_right);
        tvEdit = findViewById(R.id.tv_edit);
    }

    /**
     * init must run first because it creates cardManagerPresenter, which both list setups use to
     * start their requests.
     */
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        init();
        initUserOwnCardList();
        initAllCardList();
    }

    private void init() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("编辑");
        tvRight.setTextColor(Color.parseColor("#0078D7"));
        tvTitle.setText("卡包编辑");

        cardManagerPresenter = new CardManagerPresenter(this);
    }

    private void initUserOwnCardList() {
        cardOwnAdapter = new CardOwnAdapter(this);
        rvUserOwnCard.setLayoutManager(new GridLayoutManager(this, 2));
        rvUserOwnCard.setAdapter(cardOwnAdapter);

        UserOwnCard userOwnCard = new UserOwnCard();
        userOwnCard.setCityCode(GlobalConstant.DEFAULT_CITY_CODE);
        // The request is asynchronous; its result arrives in onUserOwnCardListSuccess, which fills
        // both adapters.
        cardManagerPresenter.fetchUserOwnCardList(userOwnCard);

        // 拖动排序
        CardItemDragCallback callback = new CardItemDragCallback();
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(rvUserOwnCard);
    }

    private void initAllCardList() {
        cardAllAdapter = new CardAllAdapter(this);
        rvAllCard.setLayoutManager(new LinearLayoutManager(this));
        rvAllCard.setAdapter(cardAllAdapter);
        CardAll cardAll = new CardAll();
        cardAll.setCityCode(GlobalConstant.DEFAULT_CITY_CODE);
        cardAll.setChannel("a");
        cardAll.setShowList(true);
        cardManagerPresenter.fetchAllCard(cardAll);
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(v -> finish());
        tvRight.setOnClickListener(v -> onEditClick());
    }

    /**
     * A tap while editing ends edit mode and saves. Any other tap enables editing in both adapters
     * without touching the server.
     */
    private void onEditClick() {
        if (editStatus) {
            //此时处于编辑状态，点击时保存
            tvRight.setText("编辑");
            tvEdit.setVisibility(View.GONE);
            cardOwnAdapter.setEditStatus(false);
            cardAllAdapter.setEditStatus(false);
            // 保存
            EditOwnCard editOwnCard = new EditOwnCard();
            // The saved order is the adapter's current list order, which includes any drag moves
            // and add/remove taps made in this session.
            editOwnCard.setCardCodes(getCardCodes());
            cardManagerPresenter.editUserOwnCardList(editOwnCard);
        } else {
            //此时未处于编辑状态，点击时开启编辑状态
            tvRight.setText("完成");
            tvEdit.setVisibility(View.VISIBLE);
            cardAllAdapter.setEditStatus(true);
            cardOwnAdapter.setEditStatus(true);
        }
        editStatus = !editStatus;
    }

    /**
     * Joins each own card's cardCode with commas and no trailing separator. For example, codes A,
     * B and C give "A,B,C", one card gives "A", and an empty list gives "".
     */
    private String getCardCodes() {
        StringBuilder builder = new StringBuilder();
        List<Map<String, String>> userOwnList = cardOwnAdapter.getUserOwnList();

        for (int i = 0; i < userOwnList.size(); i++) {
            builder.append(userOwnList.get(i).get("cardCode"));
            if (i < userOwnList.size() - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

    // 已、未领取卡
    @Override
    public void onUserOwnCardListSuccess(CardOwnInfo info) {
        if (info != null) {
            updateRecycleView(info);
        }
    }

    /**
     * Both adapters receive the same own-card data, so they start from the same own-card state.
     */
    private void updateRecycleView(CardOwnInfo info) {
        cardOwnAdapter.setUserOwnList(info.getData());
        cardAllAdapter.setUserOwnList(info.getData());
    }

    @Override
    public void onUserOwnCardListFail(String errorDetail) {

    }

    // 区划下的所有卡服务
    @Override
    public void onAllCardSuccess(CredentialsInfo info) {
        // Both the response and its data are checked, because getCardBagVOList is read from the
        // nested data object.
        if (info != null && info.getData() != null) {
            cardAllAdapter.setCardAllList(info.getData().getCardBagVOList());
        }
    }

    @Override
    public void onAllCardFail(String errorDetail) {

    }

    //批量保存卡顺序
    @Override
    public void onEditUserOwnCardListSuccess(CommonInfo info) {
        Tools.showToast("保存成功");
    }

    @Override
    public void onEditUserOwnCardListFail(String errorDetail) {
        Tools.showToast("保存失败");
    }

    //点击已领取卡删除卡
    @Override
    public void onCardOwnItemClick(Map<String, String> map) {
        // The full list is re-synced from cardOwnAdapter after removal, so its view of owned cards
        // matches the grid.
        cardOwnAdapter.removeUserOwn(map);
        cardAllAdapter.setUserOwnList(cardOwnAdapter.getUserOwnList());
    }

    //点击未领取卡添加卡
    @Override
    public void onCardAllItemClick(Map<String, String> map) {
        // Cards with an empty userOwn value are ignored silently, with no toast.
        if (Tools.isEmpty(map.get("userOwn"))) {
            return;
        }
        // Only the value "0" lets the card be added. Any other non-empty value shows a toast
        // asking the user to bind the card first.
        if (isUserOwn(map.get("userOwn"))) {
            cardOwnAdapter.addUserOwn(map);
            cardAllAdapter.setUserOwnList(cardOwnAdapter.getUserOwnList());
        } else {
            Tools.showToast("该卡尚未绑定，请先绑定该卡");
        }
    }

    private boolean isUserOwn(@Nullable String userOwn) {
        // Comparing from the literal side returns false for null instead of throwing.
        return "0".equals(userOwn);
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_card_manager;
    }
}
