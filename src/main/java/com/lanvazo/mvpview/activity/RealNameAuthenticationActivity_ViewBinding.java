/*
 * Binds the name and ID inputs and the next button of RealNameAuthenticationActivity, and sends
 * next clicks to onClickView through a debouncing listener. unbind sets the three fields to null
 * and detaches that listener, and it can run only once.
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

public class RealNameAuthenticationActivity_ViewBinding implements Unbinder {
  private RealNameAuthenticationActivity target;

  /**
   * The next button's view, kept so unbind can remove its listener.
   */
  private View view2131428181;

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(RealNameAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameAuthenticationActivity_ViewBinding(final RealNameAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    target.et_qr_name = Utils.findRequiredViewAsType(source, R.id.et_qr_name, "field 'et_qr_name'", EditText.class);
    target.et_qr_id = Utils.findRequiredViewAsType(source, R.id.et_qr_id, "field 'et_qr_id'", EditText.class);
    // A single lookup both fills tv_qr_next and receives the click listener.
    view = Utils.findRequiredView(source, R.id.tv_qr_next, "field 'tv_qr_next' and method 'onClickView'");
    target.tv_qr_next = Utils.castView(view, R.id.tv_qr_next, "field 'tv_qr_next'", TextView.class);
    view2131428181 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameAuthenticationActivity target = this.target;
    // Throws if this binding has already been unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_qr_name = null;
    target.et_qr_id = null;
    target.tv_qr_next = null;

    view2131428181.setOnClickListener(null);
    view2131428181 = null;
  }
}
