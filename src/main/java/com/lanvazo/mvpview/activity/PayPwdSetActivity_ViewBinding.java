/*
 * Ties PayPwdSetActivity's three password fields and OK text view to its fields and sends clicks
 * on that text view to onClickView. Every lookup is required, so a layout missing any of the four
 * ids fails in the constructor. unbind clears the target first, nulls each field, detaches the
 * click listener through the kept tvQrOkView reference, and throws if called again.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class PayPwdSetActivity_ViewBinding implements Unbinder {
	private PayPwdSetActivity target;

	private View tvQrOkView;

	@UiThread
	public PayPwdSetActivity_ViewBinding(PayPwdSetActivity target) {
		// The one-argument form searches the activity's whole window, starting at the decor view.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PayPwdSetActivity_ViewBinding(final PayPwdSetActivity target,
			View source) {
		this.target = target;

		target.et_qr_old_pwd = Utils.findRequiredViewAsType(source,
				R.id.et_qr_old_pwd, "field 'et_qr_old_pwd'", EditText.class);
		target.et_qr_new_pwd = Utils.findRequiredViewAsType(source,
				R.id.et_qr_new_pwd, "field 'et_qr_new_pwd'", EditText.class);
		target.et_qr_new_pwd2 = Utils.findRequiredViewAsType(source,
				R.id.et_qr_new_pwd2, "field 'et_qr_new_pwd2'", EditText.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_qr_ok,
				"field 'tv_qr_ok' and method 'onClickView'");
		target.tv_qr_ok = Utils.castView(view, R.id.tv_qr_ok, "field 'tv_qr_ok'",
				TextView.class);
		tvQrOkView = view;
		// Clicks go through a debouncing listener, so quick repeat taps on OK reach onClickView
		// only once.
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
		PayPwdSetActivity target = this.target;
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.et_qr_old_pwd = null;
		target.et_qr_new_pwd = null;
		target.et_qr_new_pwd2 = null;
		target.tv_qr_ok = null;

		tvQrOkView.setOnClickListener(null);
		tvQrOkView = null;
	}
}
