/*
 * Lists the user's bank cards and lets them change the card after confirming their pay password.
 * onCreate sets up a RecyclerView adapter and asks MyBankCardPresenter for the cards.
 * onGainMyBankCard fills the list and shows the change button; the failure callback hides the
 * button. The change button opens a dimmed password popup that sends the password to
 * RechargePresenter.checkPayPassword. On success the screen opens BindBankCardActivity. An event
 * with code 90001 reloads the card list.
 */
package com.lanvazo.mvpview.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.BankCard;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.mvppersenter.MyBankCardPresenter;
import com.lanvazo.mvppersenter.RechargePresenter;
import com.lanvazo.mvpview.MyBankCardMvpView;
import com.lanvazo.mvpview.RechargeMvpView;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.widget.PayPsdInputView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyBankCardActivity extends AppBaseActivity implements MyBankCardMvpView, RechargeMvpView {
    @Inject
    MyBankCardPresenter mMyBankCardPresenter;
    @Inject
    RechargePresenter rechargePresenter;
    @BindView(R.id.cv_qr_my_bank_card)
    RecyclerView cv_qr_my_bank_card;
    @BindView(R.id.tv_qr_change_bank_card)
    Button tv_qr_change_bank_card;
    /**
     * Declared raw, but it holds the BankCard adapter built in onCreate, whose data
     * onGainMyBankCard replaces.
     */
    private BaseQuickAdapter mAdapter;
    /**
     * Kept as a field so the button listeners can dismiss it. Each showPassword call replaces it
     * with a new popup.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_my_bank_card);
        cv_qr_my_bank_card.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the bank name and card number. The bank icon loads through Glide and
        // falls back to qr_ic_banklog while loading and on error.
        mAdapter = new BaseQuickAdapter<BankCard, BaseViewHolder>(R.layout.qr_item_my_bank_card, new ArrayList()) {
            @Override
            protected void convert(BaseViewHolder helper, BankCard item) {
                helper.setText(R.id.tv_qr_bank_name, item.getBankName());
                helper.setText(R.id.tv_qr_last_card_number, item.getBankCardNumber());
                ImageView imageView = helper.getView(R.id.iv_qr_bank_url);
                Glide.with(MyBankCardActivity.this)
                        .load(item.getBankIconUrl())
                        .placeholder(R.drawable.qr_ic_banklog)
                        .error(R.drawable.qr_ic_banklog)
                        .into(imageView);
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        cv_qr_my_bank_card.setAdapter(mAdapter);
        // The first card load; onEvent repeats it later.
        mMyBankCardPresenter.gainMyBankCard();
    }


    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.qr_my_bank_card);
    }

    @Override
    protected BasePresenter[] initPresenters() {
        // Both injected presenters go to the base class, matching the two MVP views this activity
        // implements.
        return new BasePresenter[]{mMyBankCardPresenter, rechargePresenter};
    }

    @OnClick({R.id.tv_qr_change_bank_card})
    public void onClickView(View v) {
        if (R.id.tv_qr_change_bank_card == v.getId()) {
            showPassword(v);

        }
    }

    /**
     * Inflates the password layout into a full-width, focusable popup at the bottom of the given
     * view. Being focusable lets the password field take the keyboard.
     */
    private void showPassword(View view) {

        View popView = MyBankCardActivity.this.getLayoutInflater().inflate(R.layout.qr_pop_password, null);
        final PayPsdInputView payPsdInputView=(PayPsdInputView)popView.findViewById(R.id.password);
        TextView cancle = (TextView) popView.findViewById(R.id.tv_qr_cancel);
        TextView ok = (TextView) popView.findViewById(R.id.tv_qr_ok);
        popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // The second call replaces the mode set just above, so ADJUST_RESIZE is the mode that
        // applies.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 动画效果
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Dims the window while the popup is up. The dismiss listener restores it.
        backgroundAlpha(0.5f);

        popupWindow.showAtLocation(view,Gravity.BOTTOM, 0,0);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password=payPsdInputView.getPasswordString();
                // A password shorter than 6 characters shows a tip and leaves the popup open. For
                // example, 5 characters stays; 6 or more dismisses the popup and goes to the
                // presenter.
                if(password.length()<6){
                    showTipDialog("密码位数不全");
                }else{
                    popupWindow.dismiss();
                    rechargePresenter.checkPayPassword(password);
                }
            }
        });
        // Every dismissal, by cancel or by OK, goes through this listener, so the window's alpha
        // always returns to 1.
        popupWindow.setOnDismissListener(new poponDismissListener());
    }
    private void showTipDialog(String msg){
        PubUtils.popTipOrWarn(this,msg);
    }

    @Override
    public void onCheckSuccess() {
        // The extra "type" set to 1 tells BindBankCardActivity how it was opened.
        Intent intent=new Intent(MyBankCardActivity.this,BindBankCardActivity.class);
        intent.putExtra("type",1);
        startActivity(intent);
    }

    @Override
    public void onCheckFailed() {

    }

    @Override
    public void onRechargeSuccess() {

    }

    @Override
    public void onRechargeFailed() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onEvent(MessageEvent msg) {
        // Only code 90001 triggers a reload; other events are ignored.
        if (90001 == msg.getCode()) {
            mMyBankCardPresenter.gainMyBankCard();
        }
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(1f);
        }
    }
    /**
     * Sets the alpha of the whole activity window: 0.5 dims it, 1 restores it.
     */
    private void backgroundAlpha(float bgAlpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onGainMyBankCard(List<BankCard> myBankCards) {
        // The change button is shown only after a successful load, and hidden again by the failure
        // callback.
        tv_qr_change_bank_card.setVisibility(View.VISIBLE);
        mAdapter.setNewData(myBankCards);
    }

    @Override
    public void onGainMyBankCardFail() {
        tv_qr_change_bank_card.setVisibility(View.GONE);
    }
}
