/*
 * Screen for changing the payment password, with an old-password input and a new-password input. A
 * click on the OK button checks the two entries. Only when both are non-empty and different does
 * it pass them to the presenter's modifyPayPassword. The presenter reports back through the view
 * callbacks, and a successful change shows a tip and closes the screen.
 */
package com.lanvazo.mvpview.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvazo.R;
import com.lanvazo.basemvp.BasePresenter;
import com.lanvazo.mvppersenter.PayPwdSetOrModifyPresenter;
import com.lanvazo.mvpview.PayPwdSetOrModifyMvpView;
import com.lanvazo.tools.PubUtils;
import com.lanvazo.tools.StringUtils;
import com.lanvazo.widget.PayPsdInputView;

import javax.inject.Inject;

public class PayPwdModifyActivity extends AppBaseActivity implements
		PayPwdSetOrModifyMvpView {

	@Inject
	PayPwdSetOrModifyPresenter mPayPwdSetOrModifyPresenter;

	@BindView(R.id.ppiv_qr_oldpwd)
	PayPsdInputView ppiv_qr_oldpwd;
	@BindView(R.id.ppiv_qr_newpwd)
	PayPsdInputView ppiv_qr_newpwd;
	@BindView(R.id.btn_qr_ok)
	Button btn_qr_ok;

	@Override
	protected CharSequence getTopTitle() {
		return getString(R.string.qr_set_pwd);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection precedes setContentView, so the presenter is in place before any click on the
		// bound button can reach onClickView.
		this.getComponent().inject(this);
		setContentView(R.layout.qr_activity_paypwdmodify);
	}

	@Override
	protected BasePresenter[] initPresenters() {
		return new BasePresenter[] { mPayPwdSetOrModifyPresenter };
	}

	@OnClick(R.id.btn_qr_ok)
	public void onClickView(View v) {
		// Only the OK button's id is handled; any other view passed in is ignored.
		if (R.id.btn_qr_ok == v.getId()) {
			String oldPwd = ppiv_qr_oldpwd.getEditableText().toString();
			String newPwd = ppiv_qr_newpwd.getEditableText().toString();
			// Checks run in the order old, new, then equality. The first failure shows its tip and
			// stops, so at most one message appears per click.
			if (StringUtils.isEmpty(oldPwd)) {
				PubUtils.popTipOrWarn(this,
						getString(R.string.qr_pwd_empty));
				return;
			}
			if (StringUtils.isEmpty(newPwd)) {
				PubUtils.popTipOrWarn(this,
						getString(R.string.qr_new_pwd_empty));
				return;
			}
			// An unchanged password is rejected locally, before any presenter call.
			if(oldPwd.equals(newPwd)) {
				PubUtils.popTipOrWarn(this, getString(R.string.qr_new_old_same));
				return;
			}
			mPayPwdSetOrModifyPresenter.modifyPayPassword(oldPwd, newPwd);
		}
	}

	@Override
	public void onPayPwdSetSuccess() {

	}

	@Override
	public void onPayPwdSetFailure() {

	}

	@Override
	public void onPayPwdModifySuccess() {
		PubUtils.popTipOrWarn(this,
				getString(R.string.qr_pwd_modify_success));
		// The screen closes only on success, so after a failure the user stays here with both
		// inputs still filled.
		finish();
	}

	@Override
	public void onPayPwdModifyFail() {

	}
}
