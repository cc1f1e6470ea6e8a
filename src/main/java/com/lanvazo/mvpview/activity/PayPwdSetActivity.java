/*
 * Screen that either sets a first payment password or changes an existing one, chosen by the
 * boolean intent extra "type". The OK click checks that the old, new and confirmation entries are
 * six characters each; the old-password check is skipped when setting. It then calls the
 * presenter's setPayPassword or modifyPayPassword. On a successful set it marks the stored
 * pre-auth result as authed and posts event messages before closing, and the codes posted depend
 * on the "MainFragment" extra. Failures show a tip and clear the inputs.
 */
package com.lanvazo.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.bean.MessageEvent;
import com.lanvazo.bean.PreAuthResult;
import com.lanvazo.constants.Constant;
import com.lanvazo.engine.GlobalVariables;
import com.lanvazo.mvppersenter.PayPwdSetOrModifyPresenter;
import com.lanvazo.mvpview.PayPwdSetOrModifyMvpView;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.tools.StringUtils;

import javax.inject.Inject;

public class PayPwdSetActivity extends AppBaseActivity implements
		PayPwdSetOrModifyMvpView {

	@Inject
	PayPwdSetOrModifyPresenter mPayPwdSetOrModifyPresenter;

	@BindView(R.id.et_qr_old_pwd)
	EditText et_qr_old_pwd;
	@BindView(R.id.et_qr_new_pwd)
	EditText et_qr_new_pwd;
	@BindView(R.id.et_qr_new_pwd2)
	EditText et_qr_new_pwd2;
	@BindView(R.id.tv_qr_ok)
	TextView tv_qr_ok;

	private boolean firstSet = false;
	private boolean isMain;

	@Override
	protected CharSequence getTopTitle() {
		// Both flags are read from the intent here, not in onCreate; firstSet stays false until
		// this method runs.
		firstSet = getIntent().getBooleanExtra("type", false);
		isMain = getIntent().getBooleanExtra("MainFragment", false);
		if (firstSet) {
			return getString(R.string.qr_set_pwd);
		} else {
			return getString(R.string.qr_modify_pwd);
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getComponent().inject(this);
		setContentView(R.layout.qr_activity_paypwdset);
		// This branch reads firstSet, which only getTopTitle assigns, so the old-password field is
		// hidden only if the title was fetched before this line.
		if (firstSet) {
			et_qr_old_pwd.setVisibility(View.GONE);
		} else {
			et_qr_old_pwd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected BasePresenter[] initPresenters() {
		return new BasePresenter[] { mPayPwdSetOrModifyPresenter };
	}

	@OnClick(R.id.tv_qr_ok)
	public void onClickView(View v) {
		if (R.id.tv_qr_ok == v.getId()) {
			String oldPwd = et_qr_old_pwd.getText().toString();
			String pwd = et_qr_new_pwd.getText().toString();
			String cpwd = et_qr_new_pwd2.getText().toString();
			// In modify mode the old password must be present and exactly six characters long. In
			// set mode both old-password checks are skipped and the hidden field's text is never
			// used.
			if (!firstSet && TextUtils.isEmpty(oldPwd)) {
				PubUtils.popTipOrWarn(this,
						getString(R.string.qr_old_pwd_empty));
				return;
			}
			if (!firstSet && oldPwd.length() != 6) {
				PubUtils.popTipOrWarn(this, "原密码位数不对");
				return;
			}
			if (StringUtils.isEmpty(pwd)) {
				PubUtils.popTipOrWarn(this, getString(R.string.qr_pwd_empty));
				return;
			}
			// Length is counted in chars, so "12345" or "1234567" fails with a tip while "123456"
			// passes on to the confirmation checks.
			if (pwd.length() != 6) {
				PubUtils.popTipOrWarn(this, "新密码位数不对");
				return;
			}
			if (StringUtils.isEmpty(cpwd)) {
				PubUtils.popTipOrWarn(this,
						getString(R.string.qr_confirm_pwd_empty));
				return;
			}
			if (cpwd.length() != 6) {
				PubUtils.popTipOrWarn(this, "确认密码位数不对");
				return;
			}
			// The confirmation must match exactly. Because each failing check shows its tip and
			// returns, no presenter call is made until every check passes.
			if (!pwd.equals(cpwd)) {
				PubUtils.popTipOrWarn(this, "两次输入的密码不匹配");
				return;
			}
			if (firstSet) {
				mPayPwdSetOrModifyPresenter.setPayPassword(pwd);
			} else {
				mPayPwdSetOrModifyPresenter.modifyPayPassword(oldPwd, pwd);
			}
		}
	}

	@Override
	public void onPayPwdSetSuccess() {
		PubUtils.popTipOrWarn(this, getString(R.string.qr_pwd_set_success));
		// The cached pre-auth result is updated and then written back through setPreAuthResult, so
		// later readers see the authed status.
		PreAuthResult auth = GlobalVariables.getInstance(this).getPreAuthResult();
		auth.setUserStatus(Constant.QUERY_QR_RESULT_AUTHED);
		GlobalVariables.getInstance(this).setPreAuthResult(this, auth);
		// The MainFragment extra read in getTopTitle picks the messages: one code is posted when
		// it is true, two codes when it is false.
		if (isMain) {
			eventBus.post(new MessageEvent(90004));
		} else {
			eventBus.post(new MessageEvent(90003));
			eventBus.post(new MessageEvent(90005));
		}
		finish();
	}

	@Override
	public void onPayPwdSetFailure() {
		PubUtils.popTipOrWarn(this, getString(R.string.qr_pwd_set_failure));
		// Only the two new-password fields are cleared here; the modify failure below also clears
		// the old one.
		et_qr_new_pwd2.setText("");
		et_qr_new_pwd.setText("");
	}

	@Override
	public void onPayPwdModifySuccess() {
		PubUtils.popTipOrWarn(this, "支付密码修改成功!");
		eventBus.post(new MessageEvent(90003));
		finish();
	}

	@Override
	public void onPayPwdModifyFail() {
		PubUtils.popTipOrWarn(this, "支付密码修改失败!");
		et_qr_new_pwd2.setText("");
		et_qr_new_pwd.setText("");
		et_qr_old_pwd.setText("");
	}
}
