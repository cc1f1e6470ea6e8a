/*
 * Binds BillFragment's list and empty-state views by id when constructed. findRequiredViewAsType
 * fails if a view is missing or has the wrong type. unbind nulls both fields and its own target
 * reference.
 */
package com.lanvazo.mvpview.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class BillFragment_ViewBinding implements Unbinder {
  private BillFragment target;

  @UiThread
  public BillFragment_ViewBinding(BillFragment target, View source) {
    this.target = target;

    target.rv_qr_bill = Utils.findRequiredViewAsType(source, R.id.rv_qr_bill, "field 'rv_qr_bill'", RecyclerView.class);
    target.rl_qr_norecord = Utils.findRequiredViewAsType(source, R.id.rl_qr_norecord, "field 'rl_qr_norecord'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillFragment target = this.target;
    // A second call throws, because the target reference was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_qr_bill = null;
    target.rl_qr_norecord = null;
  }
}
