/*
 * Binds WithdrawalsActivity's card icon, bank name, card number and amount fields to views in its
 * layout. It also routes clicks on tv_qr_recharge to onClickView. unbind nulls those fields and
 * detaches the click listener. The clicked view is kept in a field so unbind can reach it.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class WithdrawalsActivity_ViewBinding implements Unbinder {
  private WithdrawalsActivity target;

  private View view2131428187;

  @UiThread
  public WithdrawalsActivity_ViewBinding(WithdrawalsActivity target) {
    // With no root given, lookups search the window's decor view. The views must already exist
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsActivity_ViewBinding(final WithdrawalsActivity target, View source) {
    this.target = target;

    View view;
    target.iv_qr_bank_icon = Utils.findRequiredViewAsType(source, R.id.iv_qr_bank_icon, "field 'iv_qr_bank_icon'", ImageView.class);
    target.tv_qr_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_qr_bank_name, "field 'tv_qr_bank_name'", TextView.class);
    target.tv_qr_bank_numl4 = Utils.findRequiredViewAsType(source, R.id.tv_qr_bank_numl4, "field 'tv_qr_bank_numl4'", TextView.class);
    target.et_qr_recharge = Utils.findRequiredViewAsType(source, R.id.et_qr_recharge, "field 'et_qr_recharge'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_qr_recharge, "method 'onClickView'");
    view2131428187 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has finished,
    // so a fast double tap calls onClickView once.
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
    WithdrawalsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qr_bank_icon = null;
    target.tv_qr_bank_name = null;
    target.tv_qr_bank_numl4 = null;
    target.et_qr_recharge = null;

    // The listener is removed so the view no longer holds a reference back to the activity. A
    // second unbind has already thrown above, so this field is never null here.
    view2131428187.setOnClickListener(null);
    view2131428187 = null;
  }
}
