/*
 * Shows the list of banks the presenter reports as supported. onCreate injects the presenter and
 * requests the list. The answer comes back through the BankListMvpView callback, which fills the
 * RecyclerView with each bank's name and icon. The presenter is passed to AppBaseActivity through
 * initPresenters.
 */
package com.lanvazo.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.Bank;
import com.lanvazo.mvppersenter.BankPresenter;
import com.lanvazo.mvpview.BankListMvpView;

import java.util.List;

import javax.inject.Inject;

public class SupportBankListActivity extends AppBaseActivity implements BankListMvpView{

    @BindView(R.id.rv_qr_list)RecyclerView rv_qr_list;
    @Inject BankPresenter bankPresenter;
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before the request below, because bankPresenter is null until it
        // runs.
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_recyclerview);
        bankPresenter.getSupportBankList();
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{bankPresenter};
    }

    @Override protected CharSequence getTopTitle() {
        return getString(R.string.qr_bank_list);
    }

    @Override public void onGetBanksInfo(List<Bank> banks) {
        // Each callback installs a new layout manager and a new adapter, so a repeated result
        // replaces the list instead of adding to it.
        rv_qr_list.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<Bank, BaseViewHolder> adapter = new BaseQuickAdapter<Bank, BaseViewHolder>(R.layout.qr_item_support_bank, banks) {
            @Override protected void convert(BaseViewHolder helper, Bank item) {
                helper.setText(R.id.tv_qr_bank_name, item.getBankName());
                ImageView view=helper.getView(R.id.iv_qr_bank_icon);
                // While an icon URL loads, and when it fails, the local bank logo drawable is
                // shown in its place.
                Glide.with(SupportBankListActivity.this)
                        .load(item.getBankIconUrl())
                        .placeholder(R.drawable.qr_ic_banklog)
                        .error(R.drawable.qr_ic_banklog)
                        .into(view);
            }
        };
        adapter.openLoadAnimation();
        rv_qr_list.setAdapter(adapter);

    }

    @Override public void onGetBanksFail() {

    }
}
