/*
 * Lists the user's leisure year cards in a dialog and passes the chosen one to a callback along
 * with a status code. The public constructor stores the card list and the callback. onCreate
 * inflates the layout, binds the views with ButterKnife and hands off to initView, which fills the
 * RecyclerView, tracks the tapped card in lcTemp and wires the buttons. The list must be non-null
 * before onCreate, because initView reads its size.
 */
package com.lanvazo.mvpview.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvazo.R;
import com.lanvazo.bean.QuerLeisureCardsInfoRes;
import com.lanvazo.mvpview.adapter.LeisureYearCardsDialogAdapter;
import com.lanvazo.utils.ACache;

import java.util.List;

/**
 * 休闲年卡列表选择
 */
public class LeisureYearCardsDialog extends Dialog {

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    @BindView(R.id.btn_cancel)
    Button btn_cancel;
    @BindView(R.id.btn_ok)
    Button btn_ok;

    /**
     * The last card tapped in the list; it stays null until the adapter reports a tap.
     */
    QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean lcTemp;
    List<QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean> leisur_cards;

    @SuppressLint("ResourceType")
    public LeisureYearCardsDialog(@NonNull Context context, ILeisureYearCardsDialog iLeisureYearCardsDialog, List<QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean> leisur_cards) {
        // Delegates to the protected constructor, which applies its own fixed theme.
        this(context, 2132083337);
        this.leisur_cards = leisur_cards;
        this.iLeisureYearCardsDialog = iLeisureYearCardsDialog;
        // Looks up the platform title divider by name and hides it when the window has one.
        int dividerId = context.getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = findViewById(dividerId);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }
    }

    ILeisureYearCardsDialog iLeisureYearCardsDialog;

    public interface ILeisureYearCardsDialog {
        void lyCardsCallBack(QuerLeisureCardsInfoRes.QuerLeisureCardsInfoBean bean,int stutas);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_leisureyearcards, null);
        setContentView(rootView);
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view.
        ButterKnife.bind(this);
        initView();
    }

    LeisureYearCardsDialogAdapter adapter;

    private void initView() {
        adapter = new LeisureYearCardsDialogAdapter(getContext(), leisur_cards);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(adapter);
        // Each tap replaces the selection and resets the OK label. The label switches to the
        // add-avatar wording only for account type 0 without a picture, which is the same case
        // that later yields status 1.
        adapter.setiLycardsAdatperCallBack(bean -> {
            lcTemp = bean;
            btn_ok.setText("确认");
            if (bean.getAcctType() ==0 && bean.getIsHavingPicture() !=1){
                btn_ok.setText("添加头像");
            }
        });
        ACache.get(getContext()).getAsString("userinfo");
        // A single card gets a plain notice; any other count, zero included, asks the user to
        // choose one.
        if (leisur_cards.size() == 1) {
            tv_tip.setText("您的休闲年卡卡号如下");
        } else {
            tv_tip.setText("请选择一张您的休闲年卡卡号，添加至身份码。");
        }
        btn_cancel.setOnClickListener(view -> {
            dismiss();
        });
        iv_close.setOnClickListener(view -> {
            dismiss();
        });
        btn_ok.setOnClickListener(view -> {

            // Pressing OK without a selection only shows a toast and keeps the dialog open.
            if (lcTemp == null) {
                Toast.makeText(getContext(), "请选择一张休闲年卡", Toast.LENGTH_LONG).show();
                return;
            }
            // Status 1 means account type 0 with isHavingPicture other than 1; every other card,
            // including type 0 with a picture, gets -1. OK does not close the dialog itself.
            if (lcTemp.getAcctType() == 0) {
                if (lcTemp.getIsHavingPicture() != 1) {
                    iLeisureYearCardsDialog.lyCardsCallBack(lcTemp,1);
                } else {
                    iLeisureYearCardsDialog.lyCardsCallBack(lcTemp,-1);
                }
            } else {
                iLeisureYearCardsDialog.lyCardsCallBack(lcTemp,-1);
            }


        });
    }

    @SuppressLint("ResourceType")
    protected LeisureYearCardsDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, 2132083332);
    }

}
