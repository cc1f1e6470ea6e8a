/*
 * A recharge screen. On create it loads the first stored system configuration, which supplies a
 * minimum amount, and asks the bank card presenter for the user's cards, showing the first one it
 * receives. The user picks a preset amount or types one. Pressing recharge validates the amount
 * and opens a popup for a six-digit pay password, which goes to the recharge presenter. Only after
 * onCheckSuccess does it submit the amount in hundredths with the card id. The fields money and
 * bankCard carry state from the click and the card callback to that point. A result popup closes
 * the screen on success after posting an event.
 */
package com.lanvazo.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.IdRes;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.BankCard;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.bean.PreAuthResult;
import com.lanvazo.bean.SysConf;
import com.lanvazo.constants.Constant;
import com.lanvazo.engine.GlobalVariables;
import com.lanvazo.mvppersenter.MyBankCardPresenter;
import com.lanvazo.mvppersenter.RechargePresenter;
import com.lanvazo.mvpview.MyBankCardMvpView;
import com.lanvazo.mvpview.RechargeMvpView;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.utils.CashierInputFilter;
import com.lanvazo.widget.PayPsdInputView;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

public class RechargeActivity extends AppBaseActivity implements RechargeMvpView,MyBankCardMvpView {

    @Inject
    RechargePresenter rechargePresenter;

    @Inject
    MyBankCardPresenter mMyBankCardPresenter;

    @BindView(R.id.rg_qr_select)
    RadioGroup rg_qr_select;

    @BindView(R.id.et_qr_recharge)
    EditText et_qr_recharge;

    @BindView(R.id.iv_qr_bank_icon)
    ImageView iv_qr_bank_icon;

    @BindView(R.id.tv_qr_bank_name)
    TextView tv_qr_bank_name;

    @BindView(R.id.tv_qr_bank_numl4)
    TextView tv_qr_bank_numl4;

    /**
     * Stays null when the configuration table is empty, and the minimum-amount check in
     * onClickView is then skipped.
     */
    private SysConf sysConf;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent().inject(this);

        setContentView(R.layout.qr_activity_recharge);

        //充值卡等参数
        List<SysConf> sysConfs = LanvaZoAppInit.getInstance().getDaoSession().getSysConfDao().loadAll();
        // Only the first configuration row is used; any further rows are ignored.
        if (sysConfs != null && sysConfs.size() > 0) {
            sysConf = sysConfs.get(0);
        }

        // Defaults to false when the extra is absent; it selects which event code showResult posts
        // after a successful recharge.
        isMain = getIntent().getBooleanExtra("MainFragment",false);

        // The answer comes back through onGainMyBankCard or onGainMyBankCardFail; until then
        // bankCard is null.
        mMyBankCardPresenter.gainMyBankCard();

        // setFilters replaces any filters already on the field with this single one.
        InputFilter[] filters = {new CashierInputFilter()};
        et_qr_recharge.setFilters(filters);

        // Picking a preset copies the button label into the amount field with the yuan character
        // stripped, e.g. "100元" becomes "100"; the user can still edit it afterwards.
        rg_qr_select.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                RadioButton checkRadioBt = group.findViewById(checkedId);
                String charge = checkRadioBt.getText().toString();
                et_qr_recharge.setText(charge.replace("元",""));
            }
        });

    }

    @Override
    protected BasePresenter[] initPresenters() {
        // Both injected presenters are returned to the base class.
        return new BasePresenter[]{rechargePresenter, mMyBankCardPresenter};
    }

    @Override
    protected CharSequence getTopTitle() {
        return getString(R.string.qr_recharge);
    }


    /**
     * Set only by onGainMyBankCard; onCheckSuccess refuses to recharge while it is still null.
     */
    private BankCard bankCard;

    @Override
    public void onGainMyBankCard(List<BankCard> mBankCards) {//有银行卡
        // Only the first card in the list is displayed and later charged.
        bankCard = mBankCards.get(0);
        // The default bank logo is shown while the icon loads and again if loading fails.
        Glide.with(this).load(bankCard.getBankIconUrl()).placeholder(R.drawable.qr_ic_banklog).error(
                R.drawable.qr_ic_banklog).into(iv_qr_bank_icon);
        tv_qr_bank_name.setText(bankCard.getBankName() + "");
        tv_qr_bank_numl4.setText(bankCard.getBankCardNumber() + "");
    }

    @Override
    public void onGainMyBankCardFail() {//无银行卡

    }

    @OnClick(R.id.tv_qr_recharge)
    public void onClickView(View view) {

        if (view.getId() == R.id.tv_qr_recharge) {
            // Kept in a field because onCheckSuccess reads it again after the asynchronous
            // password check.
            money = et_qr_recharge.getText().toString();

            if (TextUtils.isEmpty(money)) {
                showTipDialog("请输入充值金额");
                return;
            }

            // The amount is scaled to hundredths before comparing, e.g. "12.5" gives 1250. The
            // message divides the fee by 100 to show it in yuan.
            if (sysConf != null && new BigDecimal(money).movePointRight(2).intValue() < sysConf
                    .getRechargeFee()) {
                showTipDialog("单次充值金额不能小于" + sysConf.getRechargeFee() / 100 + "元");
                return;
            }
            // Reaching here means the amount is non-empty and meets the minimum, or that no
            // configuration was found.
            showPassword(view);
        }

    }

    /**
     * Kept as fields so the popup's button listeners and onCheckSuccess can reach them.
     */
    private PopupWindow popupWindow;
    private String money;

    private void showPassword(View view) {
        View contentView = getLayoutInflater().inflate(R.layout.qr_pop_password, null);
        final PayPsdInputView payPsdInputView = (PayPsdInputView) contentView.findViewById(R.id.password);
        TextView cancel = (TextView) contentView.findViewById(R.id.tv_qr_cancel);
        TextView ok = (TextView) contentView.findViewById(R.id.tv_qr_ok);

        // The focusable flag lets the password view inside the popup take keyboard input.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Resizing lets the soft keyboard push the bottom-anchored popup up instead of covering
        // it.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        // Dims the window; the dismiss listener set below restores it on every way the popup
        // closes.
        backgroundAlpha(0.5f);
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String passwordString = payPsdInputView.getPasswordString();
                // Fewer than six characters keeps the popup open and shows a tip.
                if (passwordString.length() < 6) {
                    showTipDialog("密码位数不全");
                    return;
                }
                // The popup is closed before the check; the outcome arrives via onCheckSuccess or
                // onCheckFailed.
                popupWindow.dismiss();
                rechargePresenter.checkPayPassword(passwordString);

            }
        });
        //popupWindow关闭时恢复背景透明度
        popupWindow.setOnDismissListener(new poponDismissListener());

    }

    /**
     * 设置背景透明度      0.0f - 1.0f
     *
     * @param alpha
     */
    private void backgroundAlpha(float alpha) {
        // Changes the alpha of the whole activity window: 0.5 dims it behind a popup, 1 restores
        // it.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * //添加pop窗口关闭事件，主要是实现关闭时改变背景的透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Runs for both popups, whether closed by a button or otherwise.
            backgroundAlpha(1f);
        }

    }

    @Override
    public void onCheckFailed() {
        //密码错误
    }

    @Override
    public void onCheckSuccess() {
        //密码正确
        if (bankCard == null) {
            showTipDialog("请先绑定银行卡");
            return;
        }
        // Re-parses the validated amount the same way as the check, e.g. "12.5" is sent as 1250.
        rechargePresenter.recharge(new BigDecimal(money).movePointRight(2).intValue(), bankCard.getBankCardId());
    }


    private boolean  isMain;
    @Override
    public void onRechargeSuccess() {
        // Marks the stored pre-auth result as authorised and writes it back before showing the
        // success popup.
        PreAuthResult result = GlobalVariables.getInstance(this).getPreAuthResult();
        result.setUserStatus(Constant.QUERY_QR_RESULT_AUTHED);
        GlobalVariables.getInstance(this).setPreAuthResult(this,result);
        showResult(true);
    }

    @Override
    public void onRechargeFailed() {
        //充值失败
        showResult(false);
    }

    private PopupWindow popResult;

    /**
     * Success shows the success image and the extra tip line; failure shows the failed image and
     * hides the tip.
     */
    private void showResult(final boolean success) {
        View contentView = getLayoutInflater().inflate(R.layout.qr_pop_recharge_result, null);
        TextView ok = (TextView) contentView.findViewById(R.id.tv_qr_ok);
        ImageView iv = contentView.findViewById(R.id.iv_qr_recharge_status);
        TextView message = contentView.findViewById(R.id.tv_qr_recharge_message);
        TextView tv_qr_recharge_tip = contentView.findViewById(R.id.tv_qr_recharge_tip);

        if (success) {
            iv.setImageResource(R.drawable.qr_recharge_success);
            message.setText("充值成功");
            tv_qr_recharge_tip.setVisibility(View.VISIBLE);
        } else {
            iv.setImageResource(R.drawable.qr_recharge_failed);
            message.setText("充值失败");
            tv_qr_recharge_tip.setVisibility(View.GONE);
        }

        popResult = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popResult.setAnimationStyle(android.R.style.Animation_Dialog);
        backgroundAlpha(0.5f);
        // Centred over the screen's root layout rather than anchored to the clicked view.
        popResult.showAtLocation((View) findViewById(R.id.ll_qr_recharge), Gravity.CENTER, 0, 0);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popResult.dismiss();
                // Only success posts an event and closes the screen; after a failure the user
                // stays here to retry.
                if (success) {
                   // When opened from the main fragment one event code is posted, otherwise the
                   // other.
                   if (isMain){
                       eventBus.post(new MessageEvent(90004));
                   }else {
                       eventBus.post(new MessageEvent(90002));
                   }

                    finish();
                }
            }
        });
        //popupWindow关闭时恢复背景透明度
        popResult.setOnDismissListener(new poponDismissListener());

    }


    /**
     * All validation and flow messages go through this single helper.
     */
    private void showTipDialog(String tip) {
        PubUtils.popTipOrWarn(this,tip);
    }

}
