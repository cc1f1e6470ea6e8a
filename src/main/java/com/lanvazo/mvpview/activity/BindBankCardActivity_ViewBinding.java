/*
 * Looks up the bank-card binding screen's text and input views from a root view, stores them in
 * the activity's fields, and sends clicks on three views to the activity's onClickView. The
 * constructor does every lookup and listener setup in one pass, and unbind reverses it by clearing
 * the activity's fields and detaching the listeners. The private View fields exist so unbind can
 * reach the clickable views again, including two that have no activity field. unbind can run once,
 * after construction.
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

public class BindBankCardActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is what makes a second unbind throw.
   */
  private BindBankCardActivity target;

  private View tvQrGetPinView;

  private View tvQrBanklistView;

  private View tvQrBindView;

  @UiThread
  public BindBankCardActivity_ViewBinding(BindBankCardActivity target) {
    // Searches from the window's decor view, so the activity's content must already be set or the
    // first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindBankCardActivity_ViewBinding(final BindBankCardActivity target, View source) {
    this.target = target;

    View view;
    target.tv_qr_name = Utils.findRequiredViewAsType(source, R.id.tv_qr_name, "field 'tv_qr_name'", TextView.class);
    target.tv_qr_id = Utils.findRequiredViewAsType(source, R.id.tv_qr_id, "field 'tv_qr_id'", TextView.class);
    target.et_qr_bank_card = Utils.findRequiredViewAsType(source, R.id.et_qr_bank_card, "field 'et_qr_bank_card'", EditText.class);
    target.tv_qr_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_qr_bank_name, "field 'tv_qr_bank_name'", TextView.class);
    target.et_qr_phone_number = Utils.findRequiredViewAsType(source, R.id.et_qr_phone_number, "field 'et_qr_phone_number'", EditText.class);
    target.et_qr_phone_pin = Utils.findRequiredViewAsType(source, R.id.et_qr_phone_pin, "field 'et_qr_phone_pin'", EditText.class);
    // One lookup serves both the field and the listener, and the description names both so a
    // missing id reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.tv_qr_get_pin, "field 'tv_qr_get_pin' and method 'onClickView'");
    target.tv_qr_get_pin = Utils.castView(view, R.id.tv_qr_get_pin, "field 'tv_qr_get_pin'", TextView.class);
    tvQrGetPinView = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread re-enables it, so a
    // fast double tap reaches onClickView once; all three listeners pass the clicked view, so
    // onClickView must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Bound for the click only: the activity has no field for this view, so tvQrBanklistView holds
    // the only reference.
    view = Utils.findRequiredView(source, R.id.tv_qr_banklist, "method 'onClickView'");
    tvQrBanklistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_qr_bind, "method 'onClickView'");
    tvQrBindView = view;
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
    BindBankCardActivity target = this.target;
    // Copying target to a local and nulling the field first makes a second call fail at once
    // instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_qr_name = null;
    target.tv_qr_id = null;
    target.et_qr_bank_card = null;
    target.tv_qr_bank_name = null;
    target.et_qr_phone_number = null;
    target.et_qr_phone_pin = null;
    target.tv_qr_get_pin = null;

    // Each listener is removed before its reference is dropped, so the views stop holding
    // callbacks that capture the activity.
    tvQrGetPinView.setOnClickListener(null);
    tvQrGetPinView = null;
    tvQrBanklistView.setOnClickListener(null);
    tvQrBanklistView = null;
    tvQrBindView.setOnClickListener(null);
    tvQrBindView = null;
  }
}
