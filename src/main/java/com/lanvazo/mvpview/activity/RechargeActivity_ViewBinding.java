/*
 * Attaches RechargeActivity's amount selector, amount input, bank icon, bank name and bank number
 * view to its fields, and forwards taps on the recharge button to onClickView. Views are searched
 * under the given source root, or under the window decor view when only the activity is passed.
 * unbind nulls those fields and then detaches the button listener; calling it twice throws.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

/**
 * Binds the amount choices, the amount input and the bank card views of RechargeActivity; the recharge button routes to onClickView.
 */
public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  /**
   * The recharge button has no field on the activity, so this is the only reference unbind can use
   * to detach its listener.
   */
  private View viewTvQrRecharge;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(final RechargeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws during binding if the id is missing or the view is of another type.
    target.rg_qr_select = Utils.findRequiredViewAsType(source, R.id.rg_qr_select, "field 'rg_qr_select'", RadioGroup.class);
    target.et_qr_recharge = Utils.findRequiredViewAsType(source, R.id.et_qr_recharge, "field 'et_qr_recharge'", EditText.class);
    target.iv_qr_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_qr_bank_icon, "field 'iv_qr_bank_icon'", ImageView.class);
    target.tv_qr_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_qr_bank_name, "field 'tv_qr_bank_name'", TextView.class);
    target.tv_qr_bank_numl4 = Utils.findRequiredViewAsType(source, R.id.tv_qr_bank_numl4, "field 'tv_qr_bank_numl4'", TextView.class);
    // The listener is debounced, so a quick double tap normally triggers only one onClickView
    // call.
    view = Utils.findRequiredView(source, R.id.tv_qr_recharge, "method 'onClickView'");
    viewTvQrRecharge = view;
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
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_qr_select = null;
    target.et_qr_recharge = null;
    target.iv_qr_bank_icon = null;
    target.tv_qr_bank_name = null;
    target.tv_qr_bank_numl4 = null;

    viewTvQrRecharge.setOnClickListener(null);
    viewTvQrRecharge = null;
  }
}
