/*
 * Binds SupportBankListActivity's RecyclerView field to the view with id rv_qr_list and clears
 * that field again on unbind.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class SupportBankListActivity_ViewBinding implements Unbinder {
  private SupportBankListActivity target;

  @UiThread
  public SupportBankListActivity_ViewBinding(SupportBankListActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupportBankListActivity_ViewBinding(SupportBankListActivity target, View source) {
    this.target = target;

    target.rv_qr_list = Utils.findRequiredViewAsType(source, R.id.rv_qr_list, "field 'rv_qr_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportBankListActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_qr_list = null;
  }
}
