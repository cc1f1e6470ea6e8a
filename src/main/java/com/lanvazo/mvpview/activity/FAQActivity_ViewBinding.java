/*
 * Finds the FAQ list view under a root view and stores it in the activity's field; unbind clears
 * that field, and a second unbind throws.
 */
package com.lanvazo.mvpview.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvazo.R;

/**
 * Binds the question list of FAQActivity.
 */
public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  @UiThread
  public FAQActivity_ViewBinding(FAQActivity target) {
    // With only the activity given, the search root is the window's decor view, so the list must
    // be somewhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FAQActivity_ViewBinding(final FAQActivity target, View source) {
    this.target = target;

    target.rv_qr_list = Utils.findRequiredViewAsType(source, R.id.rv_qr_list, "field 'rv_qr_list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FAQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_qr_list = null;
  }
}
