/*
 * Binds MainFragment's view fields from the inflated layout and sends clicks on the QR image and
 * the status button to onClickView. The constructor resolves each required id and fails if a view
 * is missing or has the wrong type. It keeps the two clickable views so that unbind can later
 * detach their listeners, and unbind clears every bound field.
 */
package com.lanvazo.mvpview.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class MainFragment_ViewBinding implements Unbinder {
  private MainFragment target;

  /**
   * Kept only so that unbind can remove the click listener from this view.
   */
  private View viewIvQrCode;

  private View viewBtnQrOther;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_qr_code, "field 'iv_qr_code' and method 'onClickView'");
    target.iv_qr_code = Utils.castView(view, R.id.iv_qr_code, "field 'iv_qr_code'", ImageView.class);
    viewIvQrCode = view;
    // The debouncing listener drops rapid repeat clicks before it calls onClickView with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.cl_qr_code = Utils.findRequiredViewAsType(source, R.id.cl_qr_code, "field 'cl_qr_code'", ConstraintLayout.class);
    target.cl_qr_no_net = Utils.findRequiredViewAsType(source, R.id.cl_qr_no_net, "field 'cl_qr_no_net'", ConstraintLayout.class);
    target.cl_qr_other = Utils.findRequiredViewAsType(source, R.id.cl_qr_other, "field 'cl_qr_other'", ConstraintLayout.class);
    target.cl_qr_limit = Utils.findRequiredViewAsType(source, R.id.cl_qr_limit, "field 'cl_qr_limit'", LinearLayout.class);
    target.tv_qr_other_tip = Utils.findRequiredViewAsType(source, R.id.tv_qr_other_tip, "field 'tv_qr_other_tip'", TextView.class);
    target.iv_qr_other = Utils.findRequiredViewAsType(source, R.id.iv_qr_other, "field 'iv_qr_other'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_qr_other, "field 'btn_qr_other' and method 'onClickView'");
    target.btn_qr_other = Utils.castView(view, R.id.btn_qr_other, "field 'btn_qr_other'", Button.class);
    viewBtnQrOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.tv_qr_location = Utils.findRequiredViewAsType(source, R.id.tv_qr_location, "field 'tv_qr_location'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment target = this.target;
    // A second unbind throws because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_qr_code = null;
    target.cl_qr_code = null;
    target.cl_qr_no_net = null;
    target.cl_qr_other = null;
    target.cl_qr_limit = null;
    target.tv_qr_other_tip = null;
    target.iv_qr_other = null;
    target.btn_qr_other = null;
    target.tv_qr_location = null;

    // Removing the listeners drops the references that the anonymous listeners hold to the
    // fragment through target.
    viewIvQrCode.setOnClickListener(null);
    viewIvQrCode = null;
    viewBtnQrOther.setOnClickListener(null);
    viewBtnQrOther = null;
  }
}
