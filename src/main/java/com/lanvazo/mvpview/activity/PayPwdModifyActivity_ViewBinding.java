/*
 * Connects PayPwdModifyActivity's two password inputs and OK button to its fields and routes
 * button clicks into onClickView. The constructor looks up each required view under the source
 * view and keeps the button in btnQrOkView so unbind can detach its listener. unbind then nulls
 * every bound field and the stored button reference, and a second call throws.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;
import com.lanvazo.widget.PayPsdInputView;

public class PayPwdModifyActivity_ViewBinding implements Unbinder {
	private PayPwdModifyActivity target;

	private View btnQrOkView;

	@UiThread
	public PayPwdModifyActivity_ViewBinding(PayPwdModifyActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PayPwdModifyActivity_ViewBinding(final PayPwdModifyActivity target,
			View source) {
		this.target = target;

		target.ppiv_qr_oldpwd = Utils.findRequiredViewAsType(source,
				R.id.ppiv_qr_oldpwd, "field 'ppiv_qr_oldpwd'",
				PayPsdInputView.class);
		target.ppiv_qr_newpwd = Utils.findRequiredViewAsType(source,
				R.id.ppiv_qr_newpwd, "field 'ppiv_qr_newpwd'",
				PayPsdInputView.class);
		View view;
		// The button is found as a plain View first, so the same reference can be cast for the
		// field and kept for the listener.
		view = Utils.findRequiredView(source, R.id.btn_qr_ok,
				"field 'btn_qr_ok' and method 'onClickView'");
		target.btn_qr_ok = Utils.castView(view, R.id.btn_qr_ok,
				"field 'btn_qr_ok'", Button.class);
		btnQrOkView = view;
		// The debouncing listener drops clicks that arrive in quick succession, so one tap reaches
		// onClickView once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickView(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PayPwdModifyActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ppiv_qr_oldpwd = null;
		target.ppiv_qr_newpwd = null;
		target.btn_qr_ok = null;

		btnQrOkView.setOnClickListener(null);
		btnQrOkView = null;
	}
}
