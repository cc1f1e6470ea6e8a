/*
 * Binds the bjTv TextView of PureTextWebViewActivity from its layout by id, and unbind sets it
 * back to null.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.R;

public class PureTextWebViewActivity_ViewBinding implements Unbinder {
  private PureTextWebViewActivity target;

  @UiThread
  public PureTextWebViewActivity_ViewBinding(PureTextWebViewActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PureTextWebViewActivity_ViewBinding(PureTextWebViewActivity target, View source) {
    this.target = target;

    target.bjTv = Utils.findRequiredViewAsType(source, R.id.bj_tv, "field 'bjTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PureTextWebViewActivity target = this.target;
    // unbind works once: target is set to null on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bjTv = null;
  }
}
