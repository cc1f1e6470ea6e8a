/*
 * Withdraws money from the account balance to the user's bank card. onCreate requests the user's
 * cards and the balance. Their callbacks fill the card row and store the balance as the upper
 * limit. The withdraw button checks the typed amount against that limit, then opens a
 * payment-password popup. A password of six characters or more is sent to the presenter for
 * checking. onCheckSuccess then submits the withdrawal in hundredths of the typed unit, using the
 * amount saved in money at click time. On success a MessageEvent is posted and the activity
 * finishes. Every popup dims the window, and a shared dismiss listener restores it.
 */
package com.lanvazo.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.BankCard;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.mvppersenter.MyBankCardPresenter;
import com.lanvazo.mvppersenter.WithdrawalsPresenter;
import com.lanvazo.mvpview.MyBankCardMvpView;
import com.lanvazo.mvpview.WithdrawalsMvpView;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.utils.CashierInputFilter;
import com.lanvazo.widget.PayPsdInputView;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class WithdrawalsActivity extends AppBaseActivity implements WithdrawalsMvpView, MyBankCardMvpView{

    @Inject WithdrawalsPresenter mWithdrawalsPresenter;
    @Inject MyBankCardPresenter mMyBankCardPresenter;
    @BindView(R.id.iv_qr_bank_icon)ImageView iv_qr_bank_icon;
    @BindView(R.id.tv_qr_bank_name)TextView tv_qr_bank_name;
    @BindView(R.id.tv_qr_bank_numl4)TextView tv_qr_bank_numl4;
    @BindView(R.id.et_qr_recharge)EditText et_qr_recharge;
    private BankCard bankCard;
    /**
     * The limit is in hundredths, the same unit as the amount after movePointRight(2). It stays 0
     * until onGainBalance runs, so any positive amount is rejected before the balance arrives.
     */
    private int maxMoney=0;
    /**
     * The text typed at click time is kept here, because onCheckSuccess converts this saved value,
     * not the current field, into the amount it submits.
     */
    private String money;
    private PopupWindow popResult;
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);
        setContentView(R.layout.qr_activity_withdrawals);
        mMyBankCardPresenter.gainMyBankCard();
        mWithdrawalsPresenter.getBalance();
        InputFilter[] filters={new CashierInputFilter()};
        et_qr_recharge.setFilters(filters);
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[]{mWithdrawalsPresenter,mMyBankCardPresenter};
    }

    @OnClick(R.id.tv_qr_recharge)public void onClickView(final View v){
        switch (v.getId()){
            case R.id.tv_qr_recharge:
                money = et_qr_recharge.getText().toString();
                if (TextUtils.isEmpty(money)){
                    showTipDialog("请输入提现金额");
                }else if(new BigDecimal(money).movePointRight(2).intValue()>maxMoney){
                    showTipDialog("提现金额不能大于账户余额");
                }else {
                    showPassword(v);
                }
                break;
        }
    }
    @Override protected CharSequence getTopTitle() {
        return getString(R.string.qr_withdrawals);
    }

    @Override
    public void onGainBalance(int balance) {
        // The balance becomes both the upper limit and the field's hint, formatted by PubUtils.
        maxMoney=balance;
        et_qr_recharge.setHint(PubUtils.decimalFormatPrice(maxMoney));
    }

    @Override
    public void onGainBalanceFail() {

    }

    @Override
    public void onGainMyBankCard(List<BankCard> bankCards) {
        // Only the first card is used, so the list must hold at least one card. An empty list
        // throws IndexOutOfBoundsException here.
        bankCard=bankCards.get(0);
        Glide.with(this)
                .load(bankCard.getBankIconUrl())
                .placeholder(R.drawable.qr_ic_banklog)
                .error(R.drawable.qr_ic_banklog)
                .into(iv_qr_bank_icon);
        tv_qr_bank_name.setText(""+bankCard.getBankName());
        tv_qr_bank_numl4.setText(""+bankCard.getBankCardNumber());
    }

    @Override
    public void onGainMyBankCardFail() {

    }

    @Override
    public void onCheckSuccess() {
        if (bankCard == null) {
            showTipDialog("未获取到银行卡");
            return;
        }
        // bankCard stays null until onGainMyBankCard runs, hence the guard. The amount uses the
        // same ×100 truncation as the click check, so "0.5" is submitted as 50.
        mWithdrawalsPresenter.tixian(new BigDecimal(money).movePointRight(2).intValue(),bankCard.getBankCardId());
    }

    @Override
    public void onCheckFailed() {

    }

    @Override
    public void onWithdrawalsSuccess() {
        PubUtils.popTipOrWarn(this, "提现成功！");
        // The event notifies other subscribers of the success before this screen closes.
        eventBus.post(new MessageEvent(90002));
        finish();

    }

    @Override
    public void onWithdrawalsFailed() {
    }

    private void showPassword(View v) {
        View contentView = getLayoutInflater().inflate(R.layout.qr_pop_password, null);
        PayPsdInputView payPsdInputView = (PayPsdInputView) contentView.findViewById(R.id.password);
        TextView tv_qr_cancel = (TextView) contentView.findViewById(R.id.tv_qr_cancel);
        TextView tv_qr_ok = (TextView) contentView.findViewById(R.id.tv_qr_ok);
        // Passing true makes the popup focusable, so the password view can take keyboard input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // 重要，要加上，不然弹出软件盘会挡住输入框
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //动画效果
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        //设置背景透明度
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        tv_qr_cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        tv_qr_ok.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                String str = payPsdInputView.getPasswordString();
                // A password shorter than six characters keeps the popup open and shows a tip.
                // Otherwise the popup closes before the check request is sent.
                if (str.length() < 6) {
                    showTipDialog("密码位数不全");
                    return;
                }
                popupWindow.dismiss();
                mWithdrawalsPresenter.checkPayPassword(str);
            }
        });
        popupWindow.setOnDismissListener(new poponDismissListener());
    }

    /**
     * 设置背景透明度
     *
     */
    private void backgroundAlpha(float alpha) {
        // Changing the window's alpha dims the whole activity behind a popup; 1f restores full
        // opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            // Both popups use this listener, so the window regains full opacity however a popup is
            // closed.
            backgroundAlpha(1f);
        }
    }
    /**
     * Builds a centered result popup with a success or failure icon and message. Its OK button
     * closes it, and finishes the activity only on success.
     */
    private void showResult(boolean success){
        View contentView = getLayoutInflater().inflate(R.layout.qr_pop_recharge_result, null);
        TextView tv_qr_ok = (TextView) contentView.findViewById(R.id.tv_qr_ok);
        ImageView iv_qr_recharge_status = (ImageView) contentView.findViewById(R.id.iv_qr_recharge_status);
        TextView tv_qr_recharge_message = (TextView) contentView.findViewById(R.id.tv_qr_recharge_message);
        TextView tv_qr_recharge_tip = (TextView) contentView.findViewById(R.id.tv_qr_recharge_tip);
        if (success){
            iv_qr_recharge_status.setImageResource(R.drawable.qr_recharge_success);
            tv_qr_recharge_message.setText("充值成功");
            tv_qr_recharge_tip.setVisibility(View.VISIBLE);
        }else {
            iv_qr_recharge_status.setImageResource(R.drawable.qr_recharge_failed);
            tv_qr_recharge_message.setText("充值失败");
            tv_qr_recharge_tip.setVisibility(View.GONE);
        }
        // The popup is anchored at the centre of the ll_qr_recharge view, so that id must exist in
        // this activity's layout.
        popResult = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //动画效果
        popResult.setAnimationStyle(android.R.style.Animation_Dialog);
        //设置背景透明度
        backgroundAlpha(0.5f);
        popResult.showAtLocation((View) findViewById(R.id.ll_qr_recharge), Gravity.CENTER, 0, 0);
        tv_qr_ok.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                popResult.dismiss();
                if (success){
                    finish();
                }
            }
        });
        popResult.setOnDismissListener(new poponDismissListener());
    }

    private void showTipDialog(String tip) {
        PubUtils.popTipOrWarn(this, tip);
    }
}
