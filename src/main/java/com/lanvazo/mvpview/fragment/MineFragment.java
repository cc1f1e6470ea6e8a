/*
 * Shows the account page (nickname, phone, signature and balance) and routes taps on its entries
 * to other screens. onRefresh asks the injected MinePresenter for the balance and person info, and
 * the MineMvpView callbacks at the end write the results into the bound views. onEvent can
 * re-request either one on its own. Each tap first reads the PreAuthResult held in
 * GlobalVariables, and its user status decides whether a money or bank card entry opens its own
 * screen or sends the user to bank card binding or safe settings.
 */
package com.lanvazo.mvpview.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.LanvaZoAppInit;
import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.bean.PreAuthResult;
import com.lanvazo.bean.SysConf;
import com.lanvazo.bean.User;
import com.lanvazo.constants.Constant;
import com.lanvazo.engine.GlobalVariables;
import com.lanvazo.mvppersenter.MinePresenter;
import com.lanvazo.mvpview.MineMvpView;
import com.lanvazo.mvpview.activity.BindBankCardActivity;
import com.lanvazo.mvpview.activity.FAQActivity;
import com.lanvazo.mvpview.activity.MyBankCardActivity;
import com.lanvazo.mvpview.activity.MyCitizenCardActivity;
import com.lanvazo.mvpview.activity.PersonInfoEditActivity;
import com.lanvazo.mvpview.activity.RealNameAuthenticationActivity;
import com.lanvazo.mvpview.activity.RechargeActivity;
import com.lanvazo.mvpview.activity.SafeSettingActivity;
import com.lanvazo.mvpview.activity.WithdrawalsActivity;
import com.lanvazo.mvpview.dialog.ItemPopWindow;
import com.lanvazo.tools.CommonUtils;
import com.lanvazo.tools.PubUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MineFragment extends AppBaseFragment implements OnFragmentRefresh, MineMvpView {
    @BindView(R.id.tv_qr_nick_name)
    TextView tv_qr_nick_name;
    @BindView(R.id.tv_qr_signature)
    TextView tv_qr_signature;
    @BindView(R.id.tv_qr_mine_balance)
    TextView tv_qr_mine_balance;
    @BindView(R.id.iv_qr_person_pic)
    ImageView iv_qr_person_pic;
    @BindView(R.id.tv_qr_phone_number) TextView tv_qr_phone_number;
    private boolean isChecked;
    /**
     * Formatted balance text. It stays "0" until onGainBalance replaces it, and onViewCreated
     * shows whatever it holds.
     */
    private String mMyBalance = "0";// 余额
    /**
     * Empty or "0" means the limit is not loaded yet, so onRefresh keeps reading the config table.
     * Once a positive limit is formatted into it, that reload stops.
     */
    private String mBalanceLitmitMoney = "0";
    /**
     * First row of the SysConf table, set only in onRefresh. Until it is set, the contact entry
     * does nothing.
     */
    private SysConf sysConf;
    private User user;

    @Inject MinePresenter mMinePresenter;

    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // Injection runs before inflating, so mMinePresenter is already set when initPresenters
        // hands it to the base fragment.
        getComponent().inject(this);
        return inflater.inflate(R.layout.qr_fragment_mine, container, false);
    }

    @Override
    public void onRefresh() {
        // Without a PreAuthResult no request is made, and the views keep their initial text.
        if (GlobalVariables.getInstance(getContext()).getPreAuthResult() == null) {
            return;
        }
        // These calls only start the requests; the onGain callbacks below write the results.
        mMinePresenter.getBalance();
        mMinePresenter.getPersonInfo();

        // Example: a stored limit of 0 leaves this field at "0", so the table is read again on the
        // next refresh. sysConf is still assigned whenever the table has a row.
        if (TextUtils.isEmpty(mBalanceLitmitMoney) || mBalanceLitmitMoney.equals("0")) {
            List<SysConf> list = LanvaZoAppInit.getInstance().getDaoSession().getSysConfDao().loadAll();
            if (list != null && list.size() > 0) {
                sysConf = list.get(0);
                long limitMoney = CommonUtils.getLong(sysConf.getLimitMoney());
                if (limitMoney > 0) {
                    mBalanceLitmitMoney = PubUtils.decimalFormatPrice(limitMoney);
                    String.format(getResources().getString(R.string.qr_no_enough_balance_limit), mBalanceLitmitMoney);
                }
            }
        }


    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isChecked = true;
        // Shows the cached balance, which is "0" on first creation, until a request returns.
        tv_qr_mine_balance.setText(String.format(getString(R.string.qr_mine_balance), mMyBalance));
    }

    @Override
    protected BasePresenter[] initPresenters() {
        return new BasePresenter[] { mMinePresenter };
    }

    @OnClick({
            R.id.tv_qr_edit_person_info, R.id.btn_qr_withdrawals, R.id.bll_qr_my_bank_card,
            R.id.bll_qr_realname_auth, R.id.btn_qr_recharge, R.id.bll_qr_security_set,
            R.id.bll_qr_my_ctizen_card, R.id.bll_qr_qa, R.id.bll_qr_contact_us
    }) public void onClickView(View v) {
        // Every entry, including those that ignore the status, is blocked with a tip while no
        // PreAuthResult is stored.
        PreAuthResult preAuthResult =
                GlobalVariables.getInstance(getContext()).getPreAuthResult();
        if (preAuthResult == null) {
            PubUtils.popTipOrWarn(getContext(), "认证失败，正常功能无法使用");
            return;
        }
        String userStatus = preAuthResult.getUserStatus();

        if (R.id.tv_qr_edit_person_info == v.getId()) {
            //编辑个人信息
            launch(PersonInfoEditActivity.class);
        } else if (R.id.btn_qr_withdrawals == v.getId()) {
            // A NO_AUTH user is sent to bind a bank card, and a user without a payment password
            // goes to safe settings. Only other statuses reach the withdrawal screen. Recharge
            // below follows the same three-way rule.
            if (Constant.QUERY_QR_RESULT_NO_AUTH.equals(userStatus)) {
                PubUtils.popTipOrWarn(getContext(), "请先绑定银行卡");
                Intent intent0 = new Intent(getActivity(), BindBankCardActivity.class);
                startActivity(intent0);
            } else if (Constant.QUERY_QR_RESULT_NO_PAY_PWD_SET.equals(userStatus)) {
                PubUtils.popTipOrWarn(getContext(), "请先设置交易密码");
                launch(SafeSettingActivity.class);
            } else {
                //提现
                launch(WithdrawalsActivity.class);
            }
        } else if (R.id.btn_qr_recharge == v.getId()) {
            //充值
            if (Constant.QUERY_QR_RESULT_NO_AUTH.equals(userStatus)) {
                PubUtils.popTipOrWarn(getContext(), "请先绑定银行卡");
                Intent intent0 = new Intent(getActivity(), BindBankCardActivity.class);
                startActivity(intent0);
            } else if (Constant.QUERY_QR_RESULT_NO_PAY_PWD_SET.equals(userStatus)) {
                PubUtils.popTipOrWarn(getContext(), "请先设置交易密码");
                launch(SafeSettingActivity.class);
            } else {
                launch(RechargeActivity.class);
            }
        } else if (R.id.bll_qr_my_bank_card == v.getId()) {
            //我的银行卡
            if (Constant.QUERY_QR_RESULT_NO_AUTH.equals(userStatus)) {
                PubUtils.popTipOrWarn(getContext(), "请先绑定银行卡");
                Intent intent0 = new Intent(getActivity(), BindBankCardActivity.class);
                // Unlike the withdrawal and recharge branches, this one passes isRealName "0" to
                // the binding screen.
                intent0.putExtra("isRealName", "0");
                startActivity(intent0);
            } else {
                launch(MyBankCardActivity.class);
            }
        } else if (R.id.bll_qr_my_ctizen_card == v.getId()) {
            //我的市民卡
            launch(MyCitizenCardActivity.class);
        } else if (R.id.bll_qr_realname_auth == v.getId()) {
            //实名认证
            startActivity(new Intent(getActivity(), RealNameAuthenticationActivity.class));
        } else if (R.id.bll_qr_security_set == v.getId()) {
            //安全中心
            if (Constant.QUERY_QR_RESULT_NO_AUTH.equals(userStatus)) {
                // Security settings check only NO_AUTH, so a user without a payment password goes
                // straight to SafeSettingActivity.
                PubUtils.popTipOrWarn(getContext(), "请先绑定银行卡");
                Intent intent0 = new Intent(getActivity(), BindBankCardActivity.class);
                intent0.putExtra("isRealName", "0");
                startActivity(intent0);
            } else {
                launch(SafeSettingActivity.class);
            }
        } else if (R.id.bll_qr_qa == v.getId()) {
            //问题常见
            launch(FAQActivity.class);
        } else if (R.id.bll_qr_contact_us == v.getId()) {
            //联系我们
            if (sysConf != null) {
                // sysConf comes only from onRefresh, so this tap is ignored until a refresh has
                // found a config row.
                showHelpPopDialog(v);
            }
        }
    }

    /**
     * Builds a one-item popup holding the service number and shows it at the bottom center of the
     * window. Choosing that item (position 0) opens the dialer prefilled with the number through
     * ACTION_DIAL, so the user must still place the call.
     */
    private void showHelpPopDialog(View view) {
        ItemPopWindow.PopItem tmpItem = null;
        List<ItemPopWindow.PopItem> tmpItems = new ArrayList<>();
        tmpItem = new ItemPopWindow.PopItem();
        tmpItem.setName("客服电话 ：" + sysConf.getServiceNumber());
        tmpItem.setPosition(0);
        tmpItems.add(tmpItem);
        new ItemPopWindow(getActivity(), new ItemPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(ItemPopWindow.PopItem item) {
                if (item.getPosition() == 0) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                            .parse("tel:" + sysConf.getServiceNumber()));
                    startActivity(intent);
                }
            }
        }, tmpItems, -1, Color.parseColor("#36A3F9")).showAtLocation(view,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    protected CharSequence getTopTitle() {
        return "";
    }

    @Override
    public void onEvent(MessageEvent messageEvent) {
        // Code 90001 re-requests only the person info and 90002 only the balance; any other code
        // is ignored.
        if (90001 == messageEvent.getCode()) {
            mMinePresenter.getPersonInfo();
        } else if (90002 == messageEvent.getCode()) {
            mMinePresenter.getBalance();
        }
    }

    @Override public void onGainBalance(long money) {
        // The raw long is formatted by decimalFormatPrice and kept in mMyBalance, so a recreated
        // view shows this last value from onViewCreated.
        mMyBalance = PubUtils.decimalFormatPrice(money);
        tv_qr_mine_balance.setText(String.format(getString(R.string.qr_mine_balance), mMyBalance));
    }

    @Override public void onGainBalanceFail() {
        // Shows a placeholder but leaves mMyBalance unchanged, so a recreated view falls back to
        // the last good value.
        tv_qr_mine_balance.setText("--元");
    }

    @Override public void onGainPersonInfo(User user) {
        this.user = user;
        tv_qr_nick_name.setText(user.getNickName());
        tv_qr_phone_number.setText(user.getMobile());
        tv_qr_signature.setText(user.getPersonalSignature());
        PreAuthResult preAuthResult =
                GlobalVariables.getInstance(getContext()).getPreAuthResult();
        // If isRealName is anything but "0" while the stored status is still NO_AUTH, the status
        // becomes NO_PAY_PWD_SET and is saved. Later taps then send the user to safe settings
        // instead of bank card binding.
        if (!user.getIsRealName().equals("0") && preAuthResult.getUserStatus()
                .equals(Constant.QUERY_QR_RESULT_NO_AUTH)) {
            preAuthResult.setUserStatus(Constant.QUERY_QR_RESULT_NO_PAY_PWD_SET);
            GlobalVariables.getInstance(getContext()).setPreAuthResult(getContext(), preAuthResult);
        }

    }
}
